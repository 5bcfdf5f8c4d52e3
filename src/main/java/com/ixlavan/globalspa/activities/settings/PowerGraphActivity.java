/*
 * Gives the ActivityBase screen its parts: a new PowerGraphFragment as content, the peak settings
 * string as the action bar title and a fixed content view number. onCreate only calls the base
 * class.
 */
package com.ixlavan.globalspa.activities.settings;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.ixlavan.globalspa.R;
import com.ixlavan.globalspa.activities.ActivityBase;
import com.ixlavan.globalspa.fragments.settings.PowerGraphFragment;

/**
 * Hosts PowerGraphFragment, the 24-hour dial of peak periods opened from the power settings.
 */
public class PowerGraphActivity extends ActivityBase {
    /**
     * This number is not used by the other activities shown here, which use 1237, 1238, 1239 and
     * 85764.
     */
    private static final int CONTENT_VIEW_ID = 1240;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public Fragment getFragment() {
        return new PowerGraphFragment();
    }

    @Override
    public Integer getActionBarTitle() {
        return R.string.peak_settings;
    }

    @Override
    public int getContentViewId() {
        return CONTENT_VIEW_ID;
    }
}
