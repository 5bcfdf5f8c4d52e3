/*
 * Shows four notification toggles backed by the static list notify, which holds the indexes of
 * switched-off notifications: 0 dealer message, 1 target temperature, 2 losing temperature, 3 pH
 * high. The toggles are set from the list when the view is created, and the list is written back
 * and passed to PushManager when the view is destroyed.
 */
package com.ixlavan.globalspa.fragments.settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.ixlavan.globalspa.databinding.SettingsNotificationsBinding;
import com.ixlavan.globalspa.util.PushManager;

import java.util.ArrayList;
import java.util.List;

public class NotificationsFragment extends Fragment {

	/**
	 * Static, so the choices outlive any single fragment instance; an empty list means every
	 * toggle starts on.
	 */
	public static List<Integer> notify = new ArrayList<>();

	private SettingsNotificationsBinding _binding;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		_binding = SettingsNotificationsBinding.inflate(inflater, container, false);

		return _binding.getRoot();
	}

	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// A toggle is checked unless its index is in the list.
		_binding.dealerMessageToggle.setChecked(!notify.contains(0));
		_binding.targetTempToggle.setChecked(!notify.contains(1));
		_binding.losingTempToggle.setChecked(!notify.contains(2));
		_binding.phHighToggle.setChecked(!notify.contains(3));
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();

		// Saving here runs while the toggle views can still be read.
		this.saveNotifications();
	}

	private void saveNotifications() {
		// The list is rebuilt from scratch, so it holds exactly the indexes of toggles turned off
		// at save time, as onViewCreated reads it.
		notify.clear();

		if (!_binding.dealerMessageToggle.isChecked())
			notify.add(0);
		if (!_binding.targetTempToggle.isChecked())
			notify.add(1);
		if (!_binding.losingTempToggle.isChecked())
			notify.add(2);
		if (!_binding.phHighToggle.isChecked())
			notify.add(3);

		PushManager.setNotifications(getContext(), notify);
	}
}
