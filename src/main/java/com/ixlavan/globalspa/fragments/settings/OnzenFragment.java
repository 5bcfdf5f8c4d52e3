/*
 * Shows and controls a spa's Onzen feature. The button publishes an on/off command over MQTT, and
 * the slider's hour value is published as a settings update. Live updates from MqttManager set the
 * status text and button icon, and settings updates set the slider and the description. The
 * fragment listens only between onResume and onPause. Equality checks skip repainting when the
 * data has not changed.
 */
package com.ixlavan.globalspa.fragments.settings;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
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
import com.ixlavan.globalspa.databinding.SettingsOnzenBinding;
import com.ixlavan.globalspa.json.SpaCommand;
import com.ixlavan.globalspa.json.SpaLive;
import com.ixlavan.globalspa.json.SpaSettings;

public class OnzenFragment extends Fragment implements DynamicMqttCallback {

	/**
	 * Holds the last live onzen flag. The click handler sends its inverse, so a true state
	 * publishes onzen = 0. Only a later live update changes it; a click alone does not.
	 */
	private boolean _state = false;

	private SpaLive          _live;
	private SpaSettings      _spaSettings;
	private Drawable         _on, _off;
	private SettingsOnzenBinding _binding;

	/**
	 * Runs on the main looper, so it can touch views. Each message's arg1 is taken as the hour
	 * count, published as an ONZEN settings update, and shown in the description at once without
	 * waiting for the spa to echo it.
	 */
	private final Handler hourlyHandler = new Handler(Looper.getMainLooper()) {
		@Override public void handleMessage(Message msg) {
			int hours = msg.arg1;
			SpaSettings settings = new SpaSettings(SpaSettings.SpaSettingType.ONZEN, hours, null);

			MqttManager.GetInstance(getContext()).publish(settings);
			updateDescription(hours);
		}
	};

	@Override public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Loaded once per fragment instance and reused by toggleOnzenButton on each changed live
		// update, instead of being resolved per update.
		_off = AppCompatResources.getDrawable(requireContext(), R.drawable.ic_onzen_dark);
		_on = AppCompatResources.getDrawable(requireContext(), R.drawable.ic_onzen_light);
	}

	@Override public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		_binding = SettingsOnzenBinding.inflate(inflater, container, false);
		return _binding.getRoot();
	}

	@Override public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		_binding.onzenButton.setOnClickListener(v -> {
			SpaCommand cmd = new SpaCommand();
			cmd.onzen = (_state) ? 0 : 1;

			MqttManager.GetInstance(getContext()).publish(cmd);
		});

		// Messages the slider posts to this handler become hour updates through hourlyHandler.
		_binding.onzenSlider.parentHandler = hourlyHandler;
		// Fills the slider and text from the cached settings before any update arrives. This runs
		// before onResume registers the listener. Settings kept from an earlier view are dropped
		// first, so a recreated view is filled too.
		_spaSettings = null;
		onReceivedSpaSettings(MqttManager.GetInstance(getContext()).getSpaSettings());
	}

	@Override public void onResume() {
		super.onResume();

		// Registered only while resumed, so callbacks that write to _binding arrive only while the
		// view exists.
		MqttManager.GetInstance(getContext()).addListener(this);
	}

	@Override public void onPause() {
		super.onPause();

		MqttManager.GetInstance(getContext()).removeListener(this);
	}

	@Override public void onReceivedSpaLive(SpaLive live) {
		// The first update is always applied because _live starts null. Later updates equal to the
		// stored one leave the status and icon untouched.
		if (_live == null || !_live.equals(live)) {
			this._live = live;
			_state = live.onzen;
			_binding.onzenStatus.setText(getString(_state ? R.string.active : R.string.idle));
			toggleOnzenButton(_state);
		}
	}

	@Override public void onReceivedSpaSettings(SpaSettings settings) {
		// Both the cached settings from onViewCreated and pushed updates go through this check, so
		// a repeat of the same settings does not reset a slider the user is moving.
		if (_spaSettings == null || !_spaSettings.equals(settings)) {
			this._spaSettings = settings;
			_binding.onzenSlider.setValue(settings.onzenHours.current);
			updateDescription(settings.onzenHours.current);
		}
	}

	@Override public Context getInterfaceContext() {
		return getContext();
	}

	private void toggleOnzenButton(boolean state) {
		_binding.onzenButton.setSelected(state);
		_binding.onzenButton.setImageDrawable(state ? _on : _off);
	}

	/**
	 * The plural form follows the hour count. For example, 1 picks the singular form of
	 * operation_hours and 4 the plural, with the number filled into that form.
	 */
	private void updateDescription(int hours) {
		_binding.onzenLongDesc.setText(getString(R.string.will_operate_with_params,
		getString(R.string.onzen), getString(R.string.operate_total_of),
		getResources().getQuantityString(R.plurals.operation_hours, hours, hours)));
	}
}
