/*
 * Hosts a single fragment inside a frame built in code and sets up the action bar for subclasses.
 * Subclasses supply the frame id, the fragment and an optional title resource. onCreate builds the
 * frame with that id, adds the fragment only on a fresh start, and then configures the action bar.
 * The Up button finishes the screen, and back runs onSave after the default back handling.
 */
package com.ixlavan.globalspa.activities;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

public abstract class ActivityBase extends AppCompatActivity {

    /**
     * Set in onCreate from the runtime class name, so log lines name the concrete subclass.
     */
    private String TAG;

    /**
     * Returning null skips all action bar setup.
     */
    public abstract Integer getActionBarTitle();

    public void onSave(Fragment fragment) {
        //override to save state perhaps
    }

    public abstract int getContentViewId();

    public abstract Fragment getFragment();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        TAG = getClass().getSimpleName();

        // The frame takes the same id that the transaction below targets, so the fragment lands in
        // this frame.
        FrameLayout frame = new FrameLayout(this) {{
            setId(getContentViewId());
        }};

        setContentView(frame, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // On restore the fragment manager re-creates the earlier fragment itself, so adding
        // another here would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(getContentViewId(), getFragment())
                    .commit();
        }

        configureActionBar(getActionBarTitle());
    }

    private void configureActionBar(Integer stringResource) throws NullPointerException {
        if((stringResource == null)){return;}

        try {
            ActionBar actionBar = getSupportActionBar();

            actionBar.setTitle(stringResource);
            actionBar.setDisplayOptions(ActionBar.DISPLAY_HOME_AS_UP
                    | ActionBar.DISPLAY_SHOW_TITLE
                    | ActionBar.DISPLAY_USE_LOGO);
            actionBar.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        } catch (NullPointerException npe) {
            // getSupportActionBar returns null when the theme has no action bar; the exception is
            // logged so the screen still opens.
            Log.e(TAG, "Null Pointer Exception: on Configure Actionbar" + npe);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (android.R.id.home == item.getItemId()) {
            // super is still called afterwards, so the item also reaches the default handling.
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after the default back handling, with the fragment returned by getFragment.
        onSave(getFragment());
    }
}
