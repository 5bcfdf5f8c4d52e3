package com.ixlavan.globalspa.fragments.settings;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

/**
 * Fragment with no behaviour of its own beyond the default lifecycle.
 */
public class DisclaimerFragment extends Fragment {

    public DisclaimerFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

}
