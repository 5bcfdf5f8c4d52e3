package com.ixlavan.globalspa.activities.settings;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.ixlavan.globalspa.R;
import com.ixlavan.globalspa.activities.ActivityBase;
import com.ixlavan.globalspa.fragments.settings.SettingsFragment;

/**
 * Hosts the settings menu; a screen picked there replaces the menu and back returns to it. The
 * boolean extra SHOW_ONLY_APP_SETTINGS is read by SettingsFragment from this activity's intent.
 */
public class SettingsActivity extends ActivityBase {
    /**
     * Used as the view id of the fragment container, so it must not collide with other view ids in
     * this activity.
     */
    private static final int CONTENT_VIEW_ID = 1239;

    /**
     * Nothing is added to the base class setup.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public Fragment getFragment() {
        return new SettingsFragment();
    }

    @Override
    public Integer getActionBarTitle() {
        return R.string.settings_title;
    }

    @Override
    public int getContentViewId() {
        return CONTENT_VIEW_ID;
    }

    /**
     * The screens save their own values when their view or the fragment is destroyed, so leaving
     * one by back needs nothing more here.
     */
    public void swapFragment(Fragment fragment) {
        // Replace leaves only one screen in the container. The unnamed back stack entry is what
        // lets back return to the menu.
        getSupportFragmentManager().beginTransaction()
                .replace(CONTENT_VIEW_ID, fragment)
                .addToBackStack(null)
                .commit();
    }
}
