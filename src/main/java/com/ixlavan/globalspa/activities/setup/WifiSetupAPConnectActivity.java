/*
 * ActivityBase host that shows a WifiSetupAPConnectFragment in its container with no action bar
 * title, and adjusts the bottom bar for system insets when it starts.
 */
package com.ixlavan.globalspa.activities.setup;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.ixlavan.globalspa.R;
import com.ixlavan.globalspa.activities.ActivityBase;
import com.ixlavan.globalspa.fragments.setup.WifiSetupAPConnectFragment;
import com.ixlavan.globalspa.util.WindowInsetsHelper;

public class WifiSetupAPConnectActivity extends ActivityBase {

	private static final int CONTENT_VIEW_ID = 8887;

	@Override
	protected void onStart() {
		super.onStart();

		View bottomBarWrapper = findViewById(R.id.bottomBarWrapper);
		// The wrapper is looked up by id and may be absent; in that case the inset step is
		// skipped.
		if (bottomBarWrapper != null) {
			WindowInsetsHelper.applyBottomBarInsetsWithDynamicMargin(bottomBarWrapper, R.id.linearLayout5);
		}
	}

	@Override
	public Fragment getFragment() {
		// A new fragment instance is made on every call.
		return new WifiSetupAPConnectFragment();
	}

	@Override
	public int getContentViewId() {
		return CONTENT_VIEW_ID;
	}

	@Override
	public Integer getActionBarTitle() {
		return null;
	}

}
