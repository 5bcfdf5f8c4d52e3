/*
 * Wraps the debug_list_item layout, exposing its root LinearLayout and the debug_json TextView.
 * Both inflate overloads end in bind, which requires that TextView and otherwise throws a
 * NullPointerException carrying the id's resource name.
 */
package com.ixlavan.globalspa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixlavan.globalspa.R;

public final class DebugListItemBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final TextView debugJson;

    private DebugListItemBinding(LinearLayout rootView, TextView debugJson) {
        this.rootView = rootView;
        this.debugJson = debugJson;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static DebugListItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The layout is inflated unattached and added afterwards, so bind inspects the new root and
     * not parent. Called through the one-argument overload, it gets no container layout params.
     */
    public static DebugListItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.debug_list_item, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static DebugListItemBinding bind(View view) {
        TextView debugJson = ViewBindings.findChildViewById(view, R.id.debug_json);
        if (debugJson == null) {
            // getResourceName turns the numeric id into its package:type/entry name for the
            // message.
            String resourceName = view.getResources().getResourceName(R.id.debug_json);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        return new DebugListItemBinding((LinearLayout) view, debugJson);
    }
}
