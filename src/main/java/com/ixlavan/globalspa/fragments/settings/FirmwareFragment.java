/*
 * Shows the spa's current firmware versions next to the versions the web server offers, decides
 * whether an update is available, and drives an update over MQTT while reporting its progress. Spa
 * info comes from MqttManager, either pulled when the view is created or resumed, or pushed
 * through the listener. It fixes whether the spa is Yocto or Coldfire, fills the current versions
 * and starts a fetch of target versions. Both the spa info and the fetched versions feed updateUI,
 * which writes the panel text and compares versions unless an update is running. Progress messages
 * move the CurrentStatus state machine, and onStatusChanged is the only place that changes the
 * status, the update-control visibility and the _updating flag.
 */
package com.ixlavan.globalspa.fragments.settings;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.ixlavan.globalspa.R;
import com.ixlavan.globalspa.api.DynamicMqttCallback;
import com.ixlavan.globalspa.api.MqttManager;
import com.ixlavan.globalspa.api.web.FirmwareVersionsResponse;
import com.ixlavan.globalspa.api.web.WebServerService;
import com.ixlavan.globalspa.data.SharedPreferencesManager;
import com.ixlavan.globalspa.databinding.SettingsFirmwareBinding;
import com.ixlavan.globalspa.json.FirmwareLive;
import com.ixlavan.globalspa.json.SpaInformation;
import com.ixlavan.globalspa.util.AnalyticsManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class FirmwareFragment extends Fragment implements DynamicMqttCallback {

	private final int NOTHING = 0x0;

	SettingsFirmwareBinding _binding;

	
	/**
	 * Target versions from the server with their type marker removed; only the set matching the
	 * spa kind is filled, and the Yocto one is also normalized.
	 */
	private String _yoctoTargetVersion = null;
	private String _lpcTargetVersion = null;
	private String _spaboyTargetVersion = null;
	private String _coldfireTargetVersion = null;

	/**
	 * Current versions reported by the spa; Yocto spas fill the first three, other spas only the
	 * Coldfire one.
	 */
	private String _yoctoCurrentVersion = null;
	private String _lpcCurrentVersion = null;
	private String _spaboyCurrentVersion = null;
	private String _coldfireCurrentVersion = null;

	private SpaInformation _spaInfo;

	private Disposable _subscription;
	/**
	 * Null until the first spa info arrives, then kept for the life of the fragment; several
	 * methods return early or skip work while it is null.
	 */
	private Boolean _isYocto;

	private CurrentStatus _status = CurrentStatus.LANDING;
	/**
	 * True from the first PREPARING or UPDATING status until COMPLETED; while it is set, updateUI
	 * skips the version check so the check cannot replace the progress panel with a check result.
	 */
	private boolean _updating = false;
	/**
	 * Set by the first setPanelText call; legacy progress treats a done message as completion only
	 * once this is set.
	 */
	private boolean _firmwareTextSet = false;
	private String _lastFirmwareVersion = null;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		_binding = SettingsFirmwareBinding.inflate(inflater, container, false);

		return _binding.getRoot();
	}

	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// The button is visible only in the UPDATE_AVAILABLE status, as setStatusVisibility
		// arranges.
		_binding.updateButton.setOnClickListener(v -> this.startUpdate());

		// Pulls any spa info MqttManager already holds so the panels fill without waiting for the
		// next message.
		this.refreshData();
	}

	@Override
	public void onResume() {
		super.onResume();
		MqttManager.GetInstance(getContext()).addListener(this);

		// The listener is registered only while resumed, so this pull picks up spa info that
		// arrived while paused.
		this.refreshData();
	}

	@Override
	public void onPause() {
		super.onPause();
		MqttManager.GetInstance(getContext()).removeListener(this);
	}

	@Override
	public void onDestroy() {
		// Disposing the pending version request keeps its callbacks from touching the binding
		// after the fragment is destroyed.
		if (_subscription != null) {
			if (!_subscription.isDisposed())
				_subscription.dispose();
		}

		super.onDestroy();
	}

	@Override
	public Context getInterfaceContext() {
		return getContext();
	}

	private void refreshData() {
		SpaInformation spaInfo = MqttManager.GetInstance(getContext()).getSpaInfo();
		if (spaInfo != null)
			this.onReceivedSpaInfo(spaInfo);
	}

	@Override
	public void onReceivedSpaInfo(SpaInformation spaInfo) {
		if (spaInfo == null)
			return;

		if (_spaInfo != null) {
			if (_spaInfo.equals(spaInfo) && _status != CurrentStatus.LANDING)
				return;
		}
		
		// Current versions are stored before updateUI so the panel and the comparison see them;
		// the target fetch runs asynchronously and calls updateUI again when it returns.
		this.updateCurrentVersions(spaInfo);
		this.updateUI();
		this.fetchTargetVersions();
	}

	private void updateCurrentVersions(SpaInformation spaInfo) {
		// The spa kind and panel visibility are decided once, from the first spa info: the Spaboy
		// panel appears only on a Yocto spa that reports a spaboy, the LPC panel only on Yocto.
		if (_isYocto == null) {
			_isYocto = spaInfo.isYocto();

			_binding.panelSpaboy.setVisibility(_isYocto && spaInfo.spaboy != null ? View.VISIBLE : View.GONE);
			_binding.panelLpc.setVisibility(!_isYocto ? View.GONE : View.VISIBLE);
		}

		if (_isYocto) {
			_yoctoCurrentVersion = spaInfo.spa.software;
			_lpcCurrentVersion = spaInfo.pack.firmware;
			_spaboyCurrentVersion = spaInfo.spaboy != null ? spaInfo.spaboy.firmware : null;
		}
		else {
			_coldfireCurrentVersion = spaInfo.pack.firmware;
		}
	}

	private void fetchTargetVersions() {
		// Cancelling any earlier request means only the most recent response updates the fields
		// and UI.
		if (_subscription != null) {
			if (!_subscription.isDisposed())
				_subscription.dispose();
		}

		boolean isAwsIot = SharedPreferencesManager.getInstance(getContext()).isAwsIot();
		// The request runs on the io scheduler and its result is delivered on the main thread,
		// where the binding may be touched.
		_subscription = new WebServerService()
			.getFirmwareVersions(isAwsIot)
			.subscribeOn(Schedulers.io())
			.observeOn(AndroidSchedulers.mainThread())
			.subscribe(
				versionsInfo -> {
					// An empty list is treated like a failed request.
					if (versionsInfo.size() > 0) {
						this.parseTargetVersions(versionsInfo);
						this.updateUI();
					} 
					else {
						this.onStatusChanged(CurrentStatus.ERROR);
					}
				},
				err -> {
					// The failure is reported with the stored spa GUID before the error status is
					// shown.
					AnalyticsManager.TrackException(getContext(), "Firmware Versions", "QueryFailed",
						new Exception("Failed to query firmware versions " + err), 
						SharedPreferencesManager.getInstance(getContext()).getSpaGUID());

					this.onStatusChanged(CurrentStatus.ERROR);
				});
	}

	private void parseTargetVersions(List<FirmwareVersionsResponse> versionsInfo) {
		// Without the spa kind there is no way to tell which entries apply, so the response is
		// dropped.
		if (_isYocto == null)
			return;

		// Entries for the other spa kind and unknown types are ignored; kept versions lose their
		// marker text, for example a cf entry "1.2.S19" becomes "1.2".
		for (FirmwareVersionsResponse fwInfo : versionsInfo) {
			switch (fwInfo.type) {
				case "yocto":

					if (_isYocto) {
						_yoctoTargetVersion = normalizeVersion(fwInfo.version);
					}
					break;

				case "lpc":

					if (_isYocto) {
						_lpcTargetVersion = fwInfo.version.replace("MAIN.", "");
					}
					break;

				case "spaboy":
					if (_isYocto) {
						_spaboyTargetVersion = fwInfo.version.replace("SPABOY.", "");
					}
					break;

				case "cf":

					if (!_isYocto) {
						_coldfireTargetVersion = fwInfo.version.replace(".S19", "");
					}
					break;
			}
		}
	}

	private void updateUI() {
		this.setPanelText();

		// Comparison waits until the spa kind is known and is skipped while an update runs.
		if (!_updating && _isYocto != null) {
			this.checkForUpdates();
		}
	}

	private void checkForUpdates() {
		if (_isYocto == null) {
			return;
		}
		
		// Pairs are checked Yocto, LPC, Spaboy and checking stops at the first mismatch; a pair
		// with either side null is skipped, so missing data reads as up to date. Example: current
		// "3.04.2-7" and target "3.4.2" both normalize to "3.4.2", so no update is offered.
		boolean updateAvailable = false;

		if (_isYocto) {
			if (_yoctoCurrentVersion != null && _yoctoTargetVersion != null) {
				updateAvailable = !normalizeVersion(_yoctoCurrentVersion).equals(normalizeVersion(_yoctoTargetVersion));
			}
			
			if (!updateAvailable && _lpcCurrentVersion != null && _lpcTargetVersion != null) {
				updateAvailable = !normalizeVersion(_lpcCurrentVersion).equals(normalizeVersion(_lpcTargetVersion));
			}
			
			if (!updateAvailable && _spaboyCurrentVersion != null && _spaboyTargetVersion != null) {
				updateAvailable = !normalizeVersion(_spaboyCurrentVersion).equals(normalizeVersion(_spaboyTargetVersion));
			}
		} else {
			if (_coldfireCurrentVersion != null && _coldfireTargetVersion != null) {
				updateAvailable = !normalizeVersion(_coldfireCurrentVersion).equals(normalizeVersion(_coldfireTargetVersion));
			}
		}

		// onStatusChanged ignores a repeat of the current status, so repeated checks leave the UI
		// as it is.
		this.onStatusChanged(updateAvailable ? CurrentStatus.UPDATE_AVAILABLE : CurrentStatus.UP_TO_DATE);
	}

	private void startUpdate() {
		// START resets the bar to zero and swaps the button for the progress panel before the
		// request goes out.
		this.onStatusChanged(CurrentStatus.START);

		// send request
		FirmwareLive.FirmwareType type = _isYocto ? FirmwareLive.FirmwareType.ALL : FirmwareLive.FirmwareType.COLDFIRE;
		// A Yocto spa asks for every component at once; any other spa asks only for Coldfire.
		this.sendFirmwareUpdateRequest(type);
	}

	private void sendFirmwareUpdateRequest(FirmwareLive.FirmwareType type) {
		FirmwareLive live = new FirmwareLive();
		live.type = type;

		MqttManager.GetInstance(getContext()).publish(live);
	}

	@Override
	public void onReceivedFirmwareProgress(FirmwareLive live) {
		// After COMPLETED, further progress messages are ignored.
		if (live == null || _status == CurrentStatus.COMPLETED)
			return;

		// The message is interpreted according to the connection mode stored in preferences.
		if (SharedPreferencesManager.getInstance(getContext()).isAwsIot()) {
			this.handleAWSIOTProgress(live);
		} else {
			this.handleLegacyProgress(live);
		}
	}

	private void handleAWSIOTProgress(FirmwareLive live) {
		// Done with an empty queue ends the update; done with items still queued shows PREPARING
		// for the next component; otherwise non-negative progress is displayed, and a not-done
		// message with negative progress changes nothing.
		if (live.done && live.queue == 0) {
			this.onStatusChanged(CurrentStatus.COMPLETED);
		} else if (live.done && live.queue > 0) {
			this.onStatusChanged(CurrentStatus.PREPARING);
		} else if (!live.done && live.progress >= 0) {

			// Math.round turns 42.6 into 43; with a message containing "download" in any case and
			// type SPABOY the label reads "Downloading Spaboy: 43%", and with queue 2 the queue
			// text formatted with 2 is appended.
			int progress = Math.round(live.progress);
			_binding.updateProgressBar.setProgress(progress);

			this.onStatusChanged(CurrentStatus.UPDATING);

			// Use the backend message if available, otherwise fall back to a static message
			String label;
			if (live.message != null && !live.message.isEmpty()) {
				String typeName = getFirmwareTypeDisplayName(live.type);
				String backendMessage = live.message;
				
				// Derive the phase from the message
				if (backendMessage.toLowerCase().contains("download")) {
					label = "Downloading " + typeName + ": " + progress + "%";
				} else {
					label = "Installing " + typeName + ": " + progress + "%";
				}
			} else {
				// Fallback to static message format
				label = "Updating " + getFirmwareTypeDisplayName(live.type) + ": " + progress + "%";
			}

			// Append the number of queued updates
			if (live.queue > 0) {
				label += getString(R.string.update_progress_label_with_param, live.queue);
			}

			_binding.updateProgressLabel.setText(label);
		}
	}

	private void handleLegacyProgress(FirmwareLive live) {
		// A done message completes only after the panel text was set and with nothing queued; a
		// not-done message with success fills the bar and shows PREPARING, otherwise the rounded
		// progress shows UPDATING. A not-done message with negative progress and no success is
		// ignored.
		if (live.done && _firmwareTextSet && live.queue == 0) {
			this.onStatusChanged(CurrentStatus.COMPLETED);
		} else if (!live.done && (live.success || live.progress >= 0)) {
			int progress = 0;
			if (live.success) {
				// Complete - set to max value
				progress = _binding.updateProgressBar.getMax();
			} else {
				// Still in progress - round and display actual progress
				progress = Math.round(live.progress);
			}
			_binding.updateProgressBar.setProgress(progress);

			this.onStatusChanged(live.success ? CurrentStatus.PREPARING : CurrentStatus.UPDATING);

			// Use the backend message if available, otherwise fall back to a static message
			String label;
			if (live.message != null && !live.message.isEmpty()) {
				// Derive the phase from the message
				if (live.message.toLowerCase().contains("download")) {
					label = "Downloading: " + progress + "%";
				} else {
					label = "Installing: " + progress + "%";
				}
			} else {
				// Fallback to static message format
				label = "Updating: " + progress + "%";
			}
			
			// Append the number of queued updates
			if (live.queue > 0) {
				label += getString(R.string.update_progress_label_with_param, live.queue);
			}

			_binding.updateProgressLabel.setText(label);
		}
	}

	private void onStatusChanged(CurrentStatus status) {
		// A repeated status returns here, so the text, visibility and per-status actions below run
		// only on a change.
		if (_status.equals(status))
			return;

		_status = status;

		this.setStatusVisibility();
		_binding.updateStatus.setText(status._message);

		// ERROR and the check results need nothing beyond the status text and visibility set
		// above.
		switch (status) {
			case START:

				_binding.updateProgressBar.setProgress(0);
				break;

			case PREPARING:
			case UPDATING:

				_updating = true;
				break;

			case COMPLETED:

				_updating = false;
				_binding.updateProgressLabel.setText(R.string.complete);
				_binding.updateProgressBar.setProgress(_binding.updateProgressBar.getMax());
				break;
		}
	}

	private void setStatusVisibility() {
		// Every update phase shows the progress panel and hides the button, only UPDATE_AVAILABLE
		// shows the button, and error, landing and up-to-date hide all three controls.
		switch (_status) {
			case START:
			case PREPARING:
			case UPDATING:
			case COMPLETED:
				_binding.updateFirmware.setVisibility(View.VISIBLE);
				_binding.updateButton.setVisibility(View.GONE);
				_binding.updateProgress.setVisibility(View.VISIBLE);
				break;

			case UPDATE_AVAILABLE:

				_binding.updateFirmware.setVisibility(View.VISIBLE);
				_binding.updateButton.setVisibility(View.VISIBLE);
				_binding.updateProgress.setVisibility(View.GONE);
				break;

			default:
			case ERROR:
			case LANDING:
			case UP_TO_DATE:

				_binding.updateFirmware.setVisibility(View.GONE);
				_binding.updateButton.setVisibility(View.GONE);
				_binding.updateProgress.setVisibility(View.GONE);
				break;
		}
	}

	private void setPanelText() {
		// The flag is set even when the spa kind is still unknown and nothing is written.
		_firmwareTextSet = true;
		if (_isYocto == null)
			return;

		if (_isYocto) {
			_binding.targetFirmware.setText(_yoctoTargetVersion);
			_binding.targetLpc.setText(_lpcTargetVersion);

			_binding.currentFirmware.setText(_yoctoCurrentVersion);
			_binding.currentLpc.setText(_lpcCurrentVersion);

			// Spaboy texts are written only once a Spaboy target version is known.
			if (_spaboyTargetVersion != null) {
				_binding.targetSpaboy.setText(_spaboyTargetVersion);
				_binding.currentSpaboy.setText(_spaboyCurrentVersion);
			}
		} else {
			_binding.targetFirmware.setText(_coldfireTargetVersion);
			_binding.currentFirmware.setText(_coldfireCurrentVersion);
		}
	}

	/**
	 * Normalizes version strings for comparison by removing build info and 
	 * normalizing version format (e.g., "3.4.2-3" -> "3.4.2", "0.1.0-9" -> "0.1.0")
	 */
	private String normalizeVersion(String version) {
		// Null and empty input come back unchanged.
		if (version == null || version.isEmpty()) {
			return version;
		}
		
		// Remove build number suffix (everything after first dash)
		if (version.contains("-")) {
			version = version.substring(0, version.indexOf("-"));
		}
		
		// Split version into parts (major.minor.patch)
		String[] parts = version.split("\\.");
		
		// Build normalized version by removing leading zeros from each part
		StringBuilder normalized = new StringBuilder();
		// Each dot-separated part is parsed as an integer to drop leading zeros, so "03.010.2"
		// becomes "3.10.2"; a part such as "2b" fails to parse and is kept as is.
		for (int i = 0; i < parts.length; i++) {
			if (i > 0) {
				normalized.append(".");
			}
			
			// Try to parse as integer to remove leading zeros
			try {
				int num = Integer.parseInt(parts[i]);
				normalized.append(num);
			} catch (NumberFormatException e) {
				// If not a number, keep as-is
				normalized.append(parts[i]);
			}
		}
		
		return normalized.toString();
	}

	/**
	 * Returns a user-friendly display name for a firmware type.
	 */
	private String getFirmwareTypeDisplayName(FirmwareLive.FirmwareType type) {
		// A null type gets the generic label, as do ALL and COLDFIRE.
		if (type == null) {
			return "Firmware";
		}
		switch (type) {
			case SPABOY:
				return "Spaboy";
			case LPC:
				return "LPC";
			case ALL:
			case COLDFIRE:
			default:
				return "Firmware";
		}
	}


	/**
	 * Each status carries the string resource written to the status text when that status becomes
	 * current.
	 */
	private enum CurrentStatus {
		LANDING(R.string.fetching),
		UP_TO_DATE(R.string.firmware_up_to_date),
		UPDATE_AVAILABLE(R.string.update_available),

		START(R.string.preparing_update),
		PREPARING(R.string.preparing_next_update),
		UPDATING(R.string.update_in_progress),
		COMPLETED(R.string.up_to_date_may_restart),

		ERROR(R.string.error_loading_available_versions);

		public int _message;
		CurrentStatus(int message) {
			this._message = message;
		}
	}
}
