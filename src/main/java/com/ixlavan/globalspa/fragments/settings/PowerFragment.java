/*
 * Edits peak and mid-peak power options as checkboxes. These are the heater, filter and ozone
 * flags for each of the two periods, plus seven day-of-week flags. PeakSettings from MqttManager
 * fill the boxes: first from the cache when the view is created, again on each resume, and then
 * from listener updates. onSave copies the cached settings, overwrites the thirteen checkbox
 * fields, and publishes the result. It runs before the power graph screen opens and again when the
 * view is destroyed.
 */
package com.ixlavan.globalspa.fragments.settings;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.ixlavan.globalspa.activities.settings.PowerGraphActivity;
import com.ixlavan.globalspa.api.DynamicMqttCallback;
import com.ixlavan.globalspa.api.MqttManager;
import com.ixlavan.globalspa.databinding.SettingsPowerBinding;
import com.ixlavan.globalspa.json.PeakSettings;

public class PowerFragment extends Fragment implements DynamicMqttCallback {

	private SettingsPowerBinding _binding;

	@Override public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		_binding = SettingsPowerBinding.inflate(inflater, container, false);
		return _binding.getRoot();
	}

	@Override public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		_binding.powerBtn.setOnClickListener(v -> {
			// Saving before starting PowerGraphActivity publishes the checkbox edits before the
			// graph screen opens.
			onSave();

			Intent intent = new Intent(requireContext().getApplicationContext(), PowerGraphActivity.class);
			startActivity(intent);
		});

		// With nothing cached, onReceivedPeakSettings returns early and the boxes keep their
		// layout defaults.
		onReceivedPeakSettings(MqttManager.GetInstance(getContext()).getPeakSettings());
	}

	@Override public void onResume() {
		super.onResume();

		MqttManager.GetInstance(getContext()).addListener(this);

		// Refilled on resume because updates that arrived while paused never reached the listener.
		PeakSettings settings = MqttManager.GetInstance(getContext()).getPeakSettings();
		if (settings != null) {
			onReceivedPeakSettings(settings);
		}
	}

	@Override public void onPause() {
		super.onPause();

		MqttManager.GetInstance(getContext()).removeListener(this);
	}

	@Override public void onDestroyView() {
		// Runs before super.onDestroyView, so the checkbox states are read while the view still
		// exists.
		onSave();
		super.onDestroyView();
	}

	@Override public Context getInterfaceContext() {
		return getContext();
	}

	@Override public void onReceivedPeakSettings(PeakSettings settings) {
		// Null input leaves every box as it is.
		if (settings == null) {
			return;
		}

		_binding.powerPeakHeater.setChecked(settings.peak.heater);
		_binding.powerPeakFilter.setChecked(settings.peak.filter);
		_binding.powerPeakOzone.setChecked(settings.peak.ozone);
		_binding.powerMpeakHeater.setChecked(settings.mid.heater);
		_binding.powerMpeakFilter.setChecked(settings.mid.filter);
		_binding.powerMpeakOzone.setChecked(settings.mid.ozone);
		_binding.powerDowSaturday.setChecked(settings.sat);
		_binding.powerDowSunday.setChecked(settings.sun);
		_binding.powerDowMonday.setChecked(settings.mon);
		_binding.powerDowTuesday.setChecked(settings.tue);
		_binding.powerDowWednesday.setChecked(settings.wed);
		_binding.powerDowThursday.setChecked(settings.thu);
		_binding.powerDowFriday.setChecked(settings.fri);
	}

	public void onSave() {
		PeakSettings currentSettings = MqttManager.GetInstance(getContext()).getPeakSettings();
		// Edits go into a PeakSettings built from the cached one. When nothing is cached, onSave
		// publishes nothing.
		PeakSettings edit = (currentSettings != null) ? (new PeakSettings(currentSettings)) : null;

		if (edit != null) {
			edit.peak.heater = _binding.powerPeakHeater.isChecked();
			edit.peak.filter = _binding.powerPeakFilter.isChecked();
			edit.peak.ozone = _binding.powerPeakOzone.isChecked();
			edit.mid.heater = _binding.powerMpeakHeater.isChecked();
			edit.mid.filter = _binding.powerMpeakFilter.isChecked();
			edit.mid.ozone = _binding.powerMpeakOzone.isChecked();
			edit.sat = _binding.powerDowSaturday.isChecked();
			edit.sun = _binding.powerDowSunday.isChecked();
			edit.mon = _binding.powerDowMonday.isChecked();
			edit.tue = _binding.powerDowTuesday.isChecked();
			edit.wed = _binding.powerDowWednesday.isChecked();
			edit.thu = _binding.powerDowThursday.isChecked();
			edit.fri = _binding.powerDowFriday.isChecked();
			// Published on every call, even if no box changed since the last update.
			MqttManager.GetInstance(getContext()).publish(edit);
		}
	}
}
