/*
 * Binds the dialog_service_selection layout, exposing a cancel button and a RecyclerView under a
 * LinearLayout root. inflate passes the new view to bind. bind checks cancel_service_selection and
 * then recyclerView, throwing a NullPointerException with the first missing id's resource name.
 */
package com.ixlavan.globalspa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixlavan.globalspa.R;

public final class DialogServiceSelectionBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final Button cancelServiceSelection;
    public final RecyclerView recyclerView;

    private DialogServiceSelectionBinding(LinearLayout rootView, Button cancelServiceSelection,
            RecyclerView recyclerView) {
        this.rootView = rootView;
        this.cancelServiceSelection = cancelServiceSelection;
        this.recyclerView = recyclerView;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static DialogServiceSelectionBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflating without attaching keeps bind working on the dialog root. attachToParent true then
     * adds the view to parent, which must not be null.
     */
    public static DialogServiceSelectionBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View view = inflater.inflate(R.layout.dialog_service_selection, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static DialogServiceSelectionBinding bind(View view) {
        // If the cancel button is found but recyclerView is not, missingId has moved to
        // R.id.recyclerView before the throw runs.
        int missingId = R.id.cancel_service_selection;
        Button cancelServiceSelection = ViewBindings.findChildViewById(view, R.id.cancel_service_selection);
        if (cancelServiceSelection != null) {
            missingId = R.id.recyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(view, R.id.recyclerView);
            if (recyclerView != null) {
                // The RecyclerView is stored as found; no adapter or layout manager is set here.
                return new DialogServiceSelectionBinding((LinearLayout) view, cancelServiceSelection, recyclerView);
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
