/*
 * Binds the dialog_manual_ip layout to its single ipEditText field under a LinearLayout root.
 * Inflation flows into bind, which throws a NullPointerException naming ipEditText's resource when
 * that child is missing.
 */
package com.ixlavan.globalspa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixlavan.globalspa.R;

public final class DialogManualIpBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final EditText ipEditText;

    private DialogManualIpBinding(LinearLayout rootView, EditText ipEditText) {
        this.rootView = rootView;
        this.ipEditText = ipEditText;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static DialogManualIpBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The view is inflated unattached so bind sees the new root. When attachToParent is true it is
     * then added to parent, which must be non-null.
     */
    public static DialogManualIpBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.dialog_manual_ip, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static DialogManualIpBinding bind(View view) {
        EditText ipEditText = ViewBindings.findChildViewById(view, R.id.ipEditText);
        if (ipEditText == null) {
            String resourceName = view.getResources().getResourceName(R.id.ipEditText);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        // A root that is not a LinearLayout makes this cast throw ClassCastException.
        return new DialogManualIpBinding((LinearLayout) view, ipEditText);
    }
}
