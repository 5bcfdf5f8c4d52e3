/*
 * Fragment host for spa registration, built on ActivityBase. It supplies a registration fragment,
 * a container id and no action bar title through the base class hooks, and it can swap the shown
 * fragment between registration and login. Backing out clears the stored username and hashed
 * password first.
 */
package com.ixlavan.globalspa.activities.setup;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.ixlavan.globalspa.activities.ActivityBase;
import com.ixlavan.globalspa.data.SharedPreferencesManager;
import com.ixlavan.globalspa.fragments.LoginFragment;
import com.ixlavan.globalspa.fragments.setup.RegisterSpaFragment;
import com.ixlavan.globalspa.util.WindowInsetsHelper;

public class RegisterSpaActivity extends ActivityBase {

    /**
     * The id under which the fragment is placed; swapFragment replaces into the same container.
     */
    private static final int CONTENT_VIEW_ID = 85763;

    private final RegisterSpaFragment _fragment = new RegisterSpaFragment();
    /**
     * Starts on the registration fragment and always points at whichever fragment swapFragment
     * last showed.
     */
    private Fragment _currentFragment = _fragment;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);

    }

    @Override
    protected void onStart() {
        super.onStart();

        View rootView = findViewById(android.R.id.content);
        if (rootView != null) {
            WindowInsetsHelper.applyBottomBarInsets(rootView);
        }
    }

    @Override
    public Fragment getFragment() {
        return _currentFragment;
    }

    @Override
    public int getContentViewId() {
        return CONTENT_VIEW_ID;
    }

    @Override
    public Integer getActionBarTitle() {
        return null;
    }

    public void swapFragment() {
        // Toggles between the two screens. From registration it shows a new LoginFragment; from
        // login it goes back to the same registration instance. The registration fragment is
        // therefore reused, but each login fragment is fresh.
        Fragment fragment = _currentFragment.equals(_fragment)
                ? new LoginFragment()
                : _fragment;
        _currentFragment = fragment;

        getSupportFragmentManager().beginTransaction()
                .replace(CONTENT_VIEW_ID, fragment)
                .commit();
    }

    @Override
    public void onBackPressed() {
        SharedPreferencesManager prefs = SharedPreferencesManager.getInstance(this);
        // Cleared before the default back handling, so the login is not kept after leaving.
        prefs.setUsername(null);
        prefs.setHashedPassword(null);
        super.onBackPressed();
    }
}
