package com.ixlavan.globalspa.activities.manuals_errors;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.ixlavan.globalspa.R;
import com.ixlavan.globalspa.activities.ActivityBase;
import com.ixlavan.globalspa.fragments.ManualsAndErrorsFragment;

/**
 * Hosts ManualsAndErrorsFragment, which lists the error codes and the manuals of a model year.
 */
public class ManualsAndErrorsActivity extends ActivityBase {
    /**
     * Read by ManualsAndErrorsFragment from this activity's intent.
     */
    private static final String VERSION = "version";
    /**
     * Used as the view id of the fragment container, so it must not collide with other view ids in
     * this activity.
     */
    private static final int CONTENT_VIEW_ID = 1237;

    /**
     * Nothing is added to the base class setup. The fragment, the title and the container id come
     * from the overrides.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public Fragment getFragment() {
        return new ManualsAndErrorsFragment();
    }

    /**
     * The extra is always put, because the fragment reads it from getExtras() without a null
     * check; a model year of 0 shows the error codes only.
     */
    public static Intent GenerateIntent(Context context, int modelYear) {
        Intent intent = new Intent(context, ManualsAndErrorsActivity.class);

        // The extra is put as an int, so VERSION has to be read with an int getter. A getter for
        // another type would not see this value.
        intent.putExtra(VERSION, modelYear);
        return intent;
    }

    @Override
    public Integer getActionBarTitle() {
        return R.string.manuals_reference;
    }

    @Override
    public int getContentViewId() {
        return CONTENT_VIEW_ID;
    }

}
