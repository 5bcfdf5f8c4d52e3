/*
 * Offers three actions: open the password-recovery web page in a browser, run an optional
 * Wi-Fi-credentials callback, or just close. Each button closes the dialog after doing its action.
 */
package com.ixlavan.globalspa.components.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixlavan.globalspa.R;

public class InformationDialog extends Dialog {

    /**
     * May be null; the Wi-Fi handler checks it before calling.
     */
    private Runnable _onWifiCredentialsChanged;

    public InformationDialog(
            @NonNull Context context,
            @Nullable Runnable onWifiCredentialsChanged) {
        super(context);
        _onWifiCredentialsChanged = onWifiCredentialsChanged;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must come before setContentView, because Android rejects feature requests once content
        // has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_information);

        Button buttonReset = findViewById(R.id.btn_reset_password);
        Button buttonWifi = findViewById(R.id.btn_wifi_credentials);
        Button buttonCancel = findViewById(R.id.btn_cancel);

        // The listener fields are initialised during construction, so they are already set when
        // onCreate attaches them here.
        buttonReset.setOnClickListener(
                onResetPasswordButtonPress
        );
        buttonWifi.setOnClickListener(
                onWifiButtonPress
        );
        buttonCancel.setOnClickListener(
                onCancelButtonPress
        );

    }

    private View.OnClickListener onWifiButtonPress = view -> {
        // The callback runs before dismiss(), while the dialog is still showing.
        if (null != _onWifiCredentialsChanged) {
            _onWifiCredentialsChanged.run();
        }

        dismiss();
    };

    private View.OnClickListener onResetPasswordButtonPress = view -> {
        String url = "https://portal-site.example/Recover.aspx";
        // ACTION_VIEW with a web URI hands the page to whichever app handles web links, usually a
        // browser.
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse(url));
        getContext().startActivity(i);
        dismiss();
    };

    private View.OnClickListener onCancelButtonPress = view -> {
        dismiss();
    };
}
