/*
 * Shows and controls ozone run hours. The button toggles ozone with an on/off command, and the
 * slider's hour value goes through hourlyHandler as an OZONE settings update. Live updates set the
 * status text and icon, and settings updates set the slider and description. The slider and
 * description are filled only when a settings update reaches the registered listener. Equality
 * checks skip repaints for unchanged data.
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
import com.ixlavan.globalspa.databinding.SettingsOzone2Binding;
import com.ixlavan.globalspa.json.SpaCommand;
import com.ixlavan.globalspa.json.SpaLive;
import com.ixlavan.globalspa.json.SpaSettings;

public class Ozone2Fragment extends Fragment implements DynamicMqttCallback {

	private boolean _state = false;

	private SpaLive          _spaLive;
	private SpaSettings      _spaSettings;
	private Drawable         _on, _off;
	private SettingsOzone2Binding _binding;

	/**
	 * On the main looper, arg1 of each slider message is the hour count. It is published as an
	 * OZONE settings update and written straight into the description.
	 */
	private final Handler hourlyHandler = new Handler(Looper.getMainLooper()) {
		@Override public void handleMessage(Message msg) {
			int hours = msg.arg1;
			SpaSettings settings = new SpaSettings(SpaSettings.SpaSettingType.OZONE, hours, null);

			MqttManager.GetInstance(getContext()).publish(settings);
			updateDescription(hours);
		}
	};

	@Override public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Cached once here and swapped by toggleOzone2Button on each changed live update.
		_off = AppCompatResources.getDrawable(requireContext(), R.drawable.ic_ozone_dark);
		_on = AppCompatResources.getDrawable(requireContext(), R.drawable.ic_ozone_light);
	}

	@Override public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		_binding = SettingsOzone2Binding.inflate(inflater, container, false);
		return _binding.getRoot();
	}

	@Override public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// Slider messages are routed to hourlyHandler from here on.
		_binding.ozone2Slider.parentHandler = hourlyHandler;
		_binding.ozone2Button.setOnClickListener(v -> {
			SpaCommand command = new SpaCommand();
			command.ozone = (_state) ? 0 : 1;

			MqttManager.GetInstance(getContext()).publish(command);
		});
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

	@Override public void onReceivedSpaLive(SpaLive live) {
		// The first update is always applied because _spaLive starts null. Later updates equal to
		// the stored one change nothing.
		if (_spaLive == null || !_spaLive.equals(live)) {
			this._spaLive = live;
			// Any nonzero ozone value is treated as active. For example, 2 shows the active text
			// and the light icon.
			_state = live.ozone != 0;
			_binding.ozone2Status.setText(getString((_state) ? R.string.active : R.string.idle));
			toggleOzone2Button(_state);
		}
	}

	@Override public void onReceivedSpaSettings(SpaSettings settings) {
		if (_spaSettings == null || !_spaSettings.equals(settings)) {
			this._spaSettings = settings;
			// Slider and text both take ozoneHours.current, so they agree after each changed
			// settings update.
			_binding.ozone2Slider.setValue(settings.ozoneHours.current);
			updateDescription(settings.ozoneHours.current);
		}
	}

	private void updateDescription(int hours) {
		_binding.ozone2LongDesc.setText(getString(R.string.will_operate_with_params, getString(R.string.peak_2_ozone),
		getString(R.string.operate_total_of),
		getResources().getQuantityString(R.plurals.operation_hours, hours, hours)));
	}

	private void toggleOzone2Button(boolean state) {
		_binding.ozone2Button.setSelected(state);
		_binding.ozone2Button.setImageDrawable(state ? _on : _off);
	}
}
