/*
 * Shows the ozone status and, on spas whose info reports isYocto, a choice of four ozone cycle
 * modes. The button publishes an ozone on/off command, and each mode button publishes a settings
 * update with only ozoneCycles set. The description depends on both the latest SpaInformation and
 * SpaSettings, which may arrive in either order. updateDescription therefore waits until both are
 * present. The fragment listens only between onResume and onPause.
 */
package com.ixlavan.globalspa.fragments.settings;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.fragment.app.Fragment;

import com.ixlavan.globalspa.R;
import com.ixlavan.globalspa.api.DynamicMqttCallback;
import com.ixlavan.globalspa.api.MqttManager;
import com.ixlavan.globalspa.data.SharedPreferencesManager;
import com.ixlavan.globalspa.databinding.SettingsOzone1Binding;
import com.ixlavan.globalspa.json.SpaCommand;
import com.ixlavan.globalspa.json.SpaInformation;
import com.ixlavan.globalspa.json.SpaLive;
import com.ixlavan.globalspa.json.SpaSettings;
import com.ixlavan.globalspa.json.vo.RangeValue;
import com.ixlavan.globalspa.util.AnalyticsManager;

public class Ozone1Fragment extends Fragment implements DynamicMqttCallback {

	/**
	 * Set from the last live update, where any nonzero ozone value counts as on. The click handler
	 * sends the opposite value.
	 */
	private boolean      _state = false;
	private SpaInformation   _spaInfo;
	private SpaSettings      _spaSettings;
	private SettingsOzone1Binding _binding;

	@Override public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		_binding = SettingsOzone1Binding.inflate(inflater, container, false);
		return _binding.getRoot();
	}

	@Override public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		_binding.ozone1Button.setOnClickListener(v -> {
			SpaCommand cmd = new SpaCommand();
			cmd.ozone = (_state) ? 0 : 1;

			MqttManager.GetInstance(getContext()).publish(cmd);
		});

		// Default text, kept until both info and settings have arrived.
		_binding.ozone1Description.setText(R.string.ozone1_long_desc);
		_binding.setOzoneOff.setOnClickListener(v -> setOzone(0));
		_binding.setOzoneP1Low.setOnClickListener(v -> setOzone(1));
		_binding.setOzoneP1High.setOnClickListener(v -> setOzone(2));
		_binding.setOzoneYess.setOnClickListener(v -> setOzone(3));
	}

	/**
	 * Builds a SpaSettings with only ozoneCycles.current filled in. Button order maps 0 to off, 1
	 * to P1 low, 2 to P1 high and 3 to YESS, matching the cases in updateDescription.
	 */
	private void setOzone(int value) {
		SpaSettings settings = new SpaSettings();
		settings.ozoneCycles = new RangeValue();
		settings.ozoneCycles.current = value;
		MqttManager.GetInstance(getContext()).publish(settings);
	}

	@Override public void onResume() {
		super.onResume();

		MqttManager.GetInstance(getContext()).addListener(this);
	}

	@Override public void onPause() {
		super.onPause();

		MqttManager.GetInstance(getContext()).removeListener(this);
	}

	@Override public Context getInterfaceContext() {
		return getContext();
	}

	@Override public void onReceivedSpaInfo(SpaInformation info) {
		_spaInfo = info;
		// The cycle buttons are hidden on non-Yocto spas, so setOzone is reachable only on Yocto
		// ones.
		_binding.setOzoneCycles.setVisibility(info.isYocto() ? View.VISIBLE : View.GONE);

		updateDescription();
	}

	@Override public void onReceivedSpaLive(SpaLive live) {
		SharedPreferencesManager prefManager = SharedPreferencesManager.getInstance(getContext());
		// Each live update logs a "spasLive" analytics event under the stored spa GUID before the
		// views change, with no check for repeats.
		AnalyticsManager.Track(getContext(), prefManager.getSpaGUID(), "spasLive");

		_state = (live.ozone != 0);
		_binding.ozone1Status.setText((_state ? "Active" : "Idle"));
		// The icon drawable is looked up again on every live update rather than cached.
		_binding.ozone1Button.setImageDrawable(
		AppCompatResources.getDrawable(getContext(), (_state) ? R.drawable.ic_ozone_light : R.drawable.ic_ozone_dark));
	}

	@Override public void onReceivedSpaSettings(SpaSettings settings) {
		_spaSettings = settings;

		updateDescription();
	}

	private void updateDescription() {
		// If settings arrive before info, the default text stays until info comes in; the reverse
		// order works the same way.
		if (_spaSettings == null || _spaInfo == null) {
			return;
		}

		int desc = R.string.ozone1_long_desc;

		// Non-Yocto spas always get the default text. A Yocto cycle value outside 0 to 3 matches
		// no case and also keeps the default.
		if (_spaInfo.isYocto()) {
			switch (_spaSettings.ozoneCycles.current) {
			case 0:
				desc = R.string.ozone1_off;
				break;
			case 1:
				desc = R.string.ozone1_p1_low;
				break;
			case 2:
				desc = R.string.ozone1_p1_high;
				break;
			case 3:
				desc = R.string.ozone1_yess;
				break;
			}
		}

		_binding.ozone1Description.setText(desc);
	}
}
