/*
 * Gives the ActivityBase screen its parts: a new DisclaimerFragment as content, the disclaimer
 * title string for the action bar and a fixed content view number. onCreate does nothing beyond
 * what the base class does.
 */
package com.ixlavan.globalspa.activities.manuals_errors;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.ixlavan.globalspa.R;
import com.ixlavan.globalspa.activities.ActivityBase;
import com.ixlavan.globalspa.fragments.settings.DisclaimerFragment;

/**
 * Hosts DisclaimerFragment; opened with no extras from the error code list.
 */
public class DisclaimerActivity extends ActivityBase {
    private static final int CONTENT_VIEW_ID = 1238;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public Fragment getFragment() {
        // Each call makes a new fragment instance and does not reuse one that was made earlier.
        return new DisclaimerFragment();
    }

    @Override
    public Integer getActionBarTitle() {
        return R.string.disclaimer_title;
    }

    @Override
    public int getContentViewId() {
        return CONTENT_VIEW_ID;
    }

}
