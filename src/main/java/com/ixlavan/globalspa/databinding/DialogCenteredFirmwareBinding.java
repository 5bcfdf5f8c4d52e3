/*
 * Binds the dialog_centered_firmware layout, giving direct references to its message and title
 * TextViews and its OK button under a LinearLayout root. inflate produces the view and delegates
 * to bind. bind checks message, ok_button and title in that order and throws a
 * NullPointerException naming the first one not found.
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

public final class DialogCenteredFirmwareBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final TextView message;
    public final Button okButton;
    public final TextView title;

    private DialogCenteredFirmwareBinding(LinearLayout rootView, TextView message, Button okButton, TextView title) {
        this.rootView = rootView;
        this.message = message;
        this.okButton = okButton;
        this.title = title;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static DialogCenteredFirmwareBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflation never attaches directly, so bind receives the dialog root. The view is added to
     * parent afterwards when attachToParent is true, which needs a non-null parent.
     */
    public static DialogCenteredFirmwareBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View view = inflater.inflate(R.layout.dialog_centered_firmware, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static DialogCenteredFirmwareBinding bind(View view) {
        // Starts at R.id.message; if only title is missing, the two earlier checks move missingId
        // to R.id.title before the throw.
        int missingId = R.id.message;
        TextView message = ViewBindings.findChildViewById(view, R.id.message);
        if (message != null) {
            missingId = R.id.ok_button;
            Button okButton = ViewBindings.findChildViewById(view, R.id.ok_button);
            if (okButton != null) {
                missingId = R.id.title;
                TextView title = ViewBindings.findChildViewById(view, R.id.title);
                if (title != null) {
                    return new DialogCenteredFirmwareBinding((LinearLayout) view, message, okButton, title);
                }
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
