/*
 * Wi-Fi setup step that asks the user to join the spa's access point. Continue launches
 * WifiSetupWifiDetailsActivity for a result, and the back and help buttons lead back or open
 * SetupAPDialog. Whenever the launched activity returns, onResult shows the connection-failed
 * message.
 */
package com.ixlavan.globalspa.fragments.setup;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.Fragment;

import com.ixlavan.globalspa.R;
import com.ixlavan.globalspa.activities.setup.WifiSetupWifiDetailsActivity;
import com.ixlavan.globalspa.components.dialog.SetupAPDialog;
import com.ixlavan.globalspa.databinding.WifiSetupApConnectBinding;
import com.ixlavan.globalspa.util.AlertManager;

public class WifiSetupAPConnectFragment extends Fragment {

    WifiSetupApConnectBinding _binding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        _binding = WifiSetupApConnectBinding.inflate(getLayoutInflater(), container, false);
        return _binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Registered in onViewCreated, before the fragment starts, which the activity result API
        // requires.
        ActivityResultLauncher<Intent> getForResult =
                registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                        result -> onResult());

        _binding.btnContinue.setOnClickListener(v -> getForResult.launch(new Intent(getContext(), WifiSetupWifiDetailsActivity.class)));

        _binding.backButton.setOnClickListener(v -> requireActivity().onBackPressed());
        _binding.noMyarcticspaAp.setOnClickListener(v -> new SetupAPDialog(requireActivity()).show());
    }

    private void onResult(){
        // The result and its code are not read, so every return from the details activity shows
        // this message.
        AlertManager.dismissMessage(getContext(), R.string.ap_connect_failed_title, R.string.ap_connect_failed);
    }
}
