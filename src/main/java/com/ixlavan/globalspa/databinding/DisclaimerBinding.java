/*
 * Binds the disclaimer layout, exposing its root ConstraintLayout, the main_logo image and
 * textView15. inflate creates the view and hands it to bind, which requires both children and
 * throws a NullPointerException naming the first missing one.
 */
package com.ixlavan.globalspa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixlavan.globalspa.R;

public final class DisclaimerBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final AppCompatImageView mainLogo;
    public final TextView textView15;

    private DisclaimerBinding(ConstraintLayout rootView, AppCompatImageView mainLogo, TextView textView15) {
        this.rootView = rootView;
        this.mainLogo = mainLogo;
        this.textView15 = textView15;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static DisclaimerBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Using attach false keeps the inflated root as the view bind inspects. attachToParent true
     * adds it to parent afterwards, so parent must not be null then.
     */
    public static DisclaimerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.disclaimer, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static DisclaimerBinding bind(View view) {
        // If main_logo is present but textView15 is not, missingId has become R.id.textView15 by
        // the time the throw runs.
        int missingId = R.id.main_logo;
        AppCompatImageView mainLogo = ViewBindings.findChildViewById(view, R.id.main_logo);
        if (mainLogo != null) {
            missingId = R.id.textView15;
            TextView textView15 = ViewBindings.findChildViewById(view, R.id.textView15);
            if (textView15 != null) {
                return new DisclaimerBinding((ConstraintLayout) view, mainLogo, textView15);
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
