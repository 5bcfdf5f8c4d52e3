/*
 * Binds the debug_filter_item layout, whose root is a LinearLayout, to a single ToggleButton
 * reference. inflate creates the view and passes it to bind, which fails with a
 * NullPointerException naming the toggle id when that child is absent.
 */
package com.ixlavan.globalspa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ToggleButton;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixlavan.globalspa.R;

public final class DebugFilterItemBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final ToggleButton toggle;

    private DebugFilterItemBinding(LinearLayout rootView, ToggleButton toggle) {
        this.rootView = rootView;
        this.toggle = toggle;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static DebugFilterItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflating with attach false keeps the returned view as the item root, so bind searches it
     * rather than parent; attachToParent true needs a non-null parent.
     */
    public static DebugFilterItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.debug_filter_item, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static DebugFilterItemBinding bind(View view) {
        ToggleButton toggle = ViewBindings.findChildViewById(view, R.id.toggle);
        if (toggle == null) {
            String resourceName = view.getResources().getResourceName(R.id.toggle);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        // The cast throws ClassCastException if the layout root is not a LinearLayout.
        return new DebugFilterItemBinding((LinearLayout) view, toggle);
    }
}
