/*
 * Shows the spa's about screen and hides a debug switch in it. Data comes in through MqttManager's
 * spa info callback, which fills version, product and GUID rows. The rows are shown only after the
 * callback fills them. The listener is added in onResume and removed in onPause, so the callback
 * runs only while the screen is in front. Seven finger lifts on the container turn on the debug
 * preference once.
 */
package com.ixlavan.globalspa.fragments.settings;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.ixlavan.globalspa.R;
import com.ixlavan.globalspa.api.DynamicMqttCallback;
import com.ixlavan.globalspa.api.MqttManager;
import com.ixlavan.globalspa.data.SharedPreferencesManager;
import com.ixlavan.globalspa.databinding.SettingsAboutBinding;
import com.ixlavan.globalspa.json.SpaInformation;

public class AboutFragment extends Fragment implements DynamicMqttCallback {
    /**
     * Counts finger lifts on the container, capped at 7. It is reset in onResume, so all seven
     * must happen within one visible session.
     */
    private int _clickCount = 0;

    private SettingsAboutBinding _binding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        _binding = SettingsAboutBinding.inflate(inflater, container, false);
        _binding.aboutContainer.setOnTouchListener((view, event) -> onViewClick(view, event));
        return _binding.getRoot();
    }

    /**
     * Counts each ACTION_UP. At 7 it sets the debug preference and shows a toast, but only while
     * the preference is still off, so later taps change nothing. It returns false so the touch is
     * not consumed and the container's own handling still runs.
     */
    private boolean onViewClick(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (_clickCount < 7) {
                _clickCount++;
            }

            if (_clickCount >= 7 && !SharedPreferencesManager.getInstance(getContext()).getDebugEnabled()) {
                SharedPreferencesManager.getInstance(getContext()).setDebugEnabled(true);
                Toast.makeText(getContext(), R.string.activating_debug, Toast.LENGTH_SHORT).show();
            }
        }

        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        _clickCount = 0;
        // Pairs with removeListener in onPause, so spa info only arrives while the fragment is
        // resumed and _binding is inflated.
        MqttManager.GetInstance(this.getContext()).addListener(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MqttManager.GetInstance(this.getContext()).removeListener(this);

    }

    /**
     * If the package lookup fails, the error is logged, the app version row stays hidden and the
     * other rows still fill.
     */
    @Override
    public void onReceivedSpaInfo(SpaInformation spaInformation) {
        Context context = this.getContext();
        try {
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            _binding.aboutSoftwareVersionValue.setText(pInfo.versionName);
            _binding.aboutSoftwareVersionContainer.setVisibility(View.VISIBLE);
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(this.getClass().getSimpleName(), getString(R.string.name_not_found_exception) + e);
        }
        _binding.aboutFirmwareVersionContainer.setVisibility(View.VISIBLE);
        _binding.aboutFirmwareVersionValue.setText(spaInformation.pack.firmware);

        _binding.aboutProductIdContainer.setVisibility(View.VISIBLE);
        _binding.aboutProductIdValue.setText(spaInformation.pack.product);

        _binding.aboutGuidContainer.setVisibility(View.VISIBLE);
        // The GUID is read from shared preferences, not from the received message.
        _binding.aboutGuidValue.setText(SharedPreferencesManager.getInstance(context).getSpaGUID());
        _binding.aboutGuidValue.setVisibility(View.VISIBLE);

        // Only Yocto units set the hardware, Arctic and spaboy rows. For other units those rows
        // stay as the layout left them.
        if (spaInformation.isYocto()) {
            // The hardware version is optional and only shown when present.
            if (spaInformation.pack.hardware != null && !spaInformation.pack.hardware.isEmpty()) {
                _binding.aboutHardwareVersionContainer.setVisibility(View.VISIBLE);
                _binding.aboutHardwareVersionValue.setText(spaInformation.pack.hardware);
            }


            _binding.aboutArcticFirmwareVersionContainer.setVisibility(View.VISIBLE);
            // The Arctic firmware row shows spa.software, not a pack field.
            _binding.aboutArcticFirmwareVersionValue.setText(spaInformation.spa.software);

            if (spaInformation.spaboy != null) {
                _binding.aboutSpaboyFirmwareVersionContainer.setVisibility(View.VISIBLE);
                _binding.aboutSpaboyFirmwareVersionValue.setText(spaInformation.spaboy.firmware);

                if (spaInformation.spaboy.hardware != null && !spaInformation.spaboy.hardware.isEmpty()) {
                    _binding.aboutSpaboyHardwareVersionContainer.setVisibility(View.VISIBLE);
                    _binding.aboutSpaboyHardwareVersionValue.setText(spaInformation.spaboy.hardware);
                }
            }
        }
    }

    /**
     * The return value is null while the fragment is detached.
     */
    @Override
    public Context getInterfaceContext() {
        return this.getContext();
    }
}
