/*
 * Holds typed references to the dialog_information layout: btnCancel, btnResetPassword and
 * btnWifiCredentials plus the infoTitle and infoMessage text views, all under a LinearLayout. The
 * inflate overloads create the view and pass it to bind, which resolves the five children in a
 * fixed order. Binding succeeds only when every one is present; otherwise a NullPointerException
 * reports the first id not found.
 */
package com.ixlavan.globalspa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixlavan.globalspa.R;

public final class DialogInformationBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final Button btnCancel;
    public final Button btnResetPassword;
    public final Button btnWifiCredentials;
    public final TextView infoMessage;
    public final TextView infoTitle;

    private DialogInformationBinding(LinearLayout rootView, Button btnCancel, Button btnResetPassword,
            Button btnWifiCredentials, TextView infoMessage, TextView infoTitle) {
        this.rootView = rootView;
        this.btnCancel = btnCancel;
        this.btnResetPassword = btnResetPassword;
        this.btnWifiCredentials = btnWifiCredentials;
        this.infoMessage = infoMessage;
        this.infoTitle = infoTitle;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Passes a null parent, so the root receives no layout params from a container.
     */
    public static DialogInformationBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflating with attach false returns the dialog root itself for bind. attachToParent then
     * adds it to parent, which must not be null in that case.
     */
    public static DialogInformationBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View view = inflater.inflate(R.layout.dialog_information, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static DialogInformationBinding bind(View view) {
        // missingId follows the lookup chain. E.g. with btn_cancel, btn_reset_password and
        // btn_wifi_credentials found but info_message absent, the exception names info_message and
        // info_title is never looked up.
        int missingId = R.id.btn_cancel;
        Button btnCancel = ViewBindings.findChildViewById(view, R.id.btn_cancel);
        if (btnCancel != null) {
            missingId = R.id.btn_reset_password;
            Button btnResetPassword = ViewBindings.findChildViewById(view, R.id.btn_reset_password);
            if (btnResetPassword != null) {
                missingId = R.id.btn_wifi_credentials;
                Button btnWifiCredentials = ViewBindings.findChildViewById(view, R.id.btn_wifi_credentials);
                if (btnWifiCredentials != null) {
                    missingId = R.id.info_message;
                    TextView infoMessage = ViewBindings.findChildViewById(view, R.id.info_message);
                    if (infoMessage != null) {
                        missingId = R.id.info_title;
                        TextView infoTitle = ViewBindings.findChildViewById(view, R.id.info_title);
                        if (infoTitle != null) {
                            return new DialogInformationBinding((LinearLayout) view, btnCancel, btnResetPassword,
                                    btnWifiCredentials, infoMessage, infoTitle);
                        }
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
