/*
 * Shows a static disclaimer screen by inflating its binding and returning the root, with no state,
 * listeners or callbacks.
 */
package com.ixlavan.globalspa.fragments.settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.ixlavan.globalspa.databinding.DisclaimerBinding;

/**
 * Shows the disclaimer layout, which holds the disclaimer text.
 */
public class DisclaimerFragment extends Fragment {

    public DisclaimerFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The binding is not kept, because nothing updates this view after inflation.
        return DisclaimerBinding.inflate(inflater, container, false).getRoot();
    }

}
