/*
 * Gives three choices: continue setup in the app, continue on the web portal, or cancel.
 * Continuing in the app turns off the assist-with-Wi-Fi-setup preference and then starts one of
 * two setup activities, chosen by the app check in ColdtubSessionManager. Continuing on the web
 * opens the portal in a browser. Each choice closes the dialog.
 */
package com.ixlavan.globalspa.components.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Window;

import androidx.annotation.NonNull;

import com.ixlavan.globalspa.activities.setup.BluetoothSearchActivity;
import com.ixlavan.globalspa.activities.setup.WelcomeActivity;
import com.ixlavan.globalspa.api.ColdtubSessionManager;
import com.ixlavan.globalspa.data.SharedPreferencesManager;
import com.ixlavan.globalspa.databinding.TopsideCheckDialogBinding;

public class TopsideDialog extends Dialog {
    TopsideCheckDialogBinding _binding;

    public TopsideDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstancesState) {
        super.onCreate(savedInstancesState);
        _binding = TopsideCheckDialogBinding.inflate(getLayoutInflater());
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(_binding.getRoot());

        _binding.continueInApp.setOnClickListener(view -> {
            continueToSpaSetup();
        });
        _binding.continueOnMyarcticspa.setOnClickListener(view -> {
            onWeb();
        });
        _binding.topsideCancel.setOnClickListener(view -> {
            dismiss();
        });
    }

    private void continueToSpaSetup() {
        // The preference is cleared before the setup activity starts, so that activity reads the
        // new value.
        SharedPreferencesManager.getInstance(getContext()).setAssistWithWifiSetup(false);

        // WelcomeActivity is started when isColdtubApp() is true, and BluetoothSearchActivity
        // otherwise.
        if (ColdtubSessionManager.isColdtubApp()) {
            getContext().startActivity(new Intent(getContext(), WelcomeActivity.class));
        } else {
            getContext().startActivity(new Intent(getContext(), BluetoothSearchActivity.class));
        }

        dismiss();
    }
    private void onWeb() {
        // Opens the portal through ACTION_VIEW and then closes the dialog. No preference is
        // changed on this path.
        getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://portal-site.example")));
        dismiss();
    }
}
