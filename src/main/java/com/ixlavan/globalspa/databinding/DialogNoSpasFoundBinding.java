/*
 * Exposes the views of the dialog_no_spas_found layout: three buttons plus title and message text
 * views under a LinearLayout root. Both inflate overloads finish in bind, which looks up
 * get_direct_connect_app_button, how_to_check_firmware_button, message, ok_button and title in
 * turn. The object is built only when all five exist. The first absent one is reported in a
 * NullPointerException.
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

public final class DialogNoSpasFoundBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final Button getDirectConnectAppButton;
    public final Button howToCheckFirmwareButton;
    public final TextView message;
    public final Button okButton;
    public final TextView title;

    private DialogNoSpasFoundBinding(LinearLayout rootView, Button getDirectConnectAppButton,
            Button howToCheckFirmwareButton, TextView message, Button okButton, TextView title) {
        this.rootView = rootView;
        this.getDirectConnectAppButton = getDirectConnectAppButton;
        this.howToCheckFirmwareButton = howToCheckFirmwareButton;
        this.message = message;
        this.okButton = okButton;
        this.title = title;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static DialogNoSpasFoundBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Using attach false at inflation keeps the returned view as the dialog root rather than
     * parent. The root is then added to parent when attachToParent is true, which needs a non-null
     * parent.
     */
    public static DialogNoSpasFoundBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View view = inflater.inflate(R.layout.dialog_no_spas_found, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static DialogNoSpasFoundBinding bind(View view) {
        // missingId is set just before each lookup, so a failed check falls through to the throw
        // with the matching id. E.g. if both named buttons exist but message does not, the
        // exception names message and the later ids are skipped.
        int missingId = R.id.get_direct_connect_app_button;
        Button getDirectConnectAppButton = ViewBindings.findChildViewById(view,
                R.id.get_direct_connect_app_button);
        if (getDirectConnectAppButton != null) {
            missingId = R.id.how_to_check_firmware_button;
            Button howToCheckFirmwareButton = ViewBindings.findChildViewById(view,
                    R.id.how_to_check_firmware_button);
            if (howToCheckFirmwareButton != null) {
                missingId = R.id.message;
                TextView message = ViewBindings.findChildViewById(view, R.id.message);
                if (message != null) {
                    missingId = R.id.ok_button;
                    Button okButton = ViewBindings.findChildViewById(view, R.id.ok_button);
                    if (okButton != null) {
                        missingId = R.id.title;
                        TextView title = ViewBindings.findChildViewById(view, R.id.title);
                        if (title != null) {
                            return new DialogNoSpasFoundBinding((LinearLayout) view, getDirectConnectAppButton,
                                    howToCheckFirmwareButton, message, okButton, title);
                        }
                    }
                }
            }
        }
        // getResourceName converts the last-set id into its package:type/entry form for the
        // exception text.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
