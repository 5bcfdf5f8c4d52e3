/*
 * ActivityBase host for entering Wi-Fi details. It shows a WifiSetupWifiDetailsFragment and closes
 * the keyboard on every touch. Its public methods return a result to the previous screen, show a
 * list of SSIDs in a dialog, and write a chosen SSID into the SSID field.
 */
package com.ixlavan.globalspa.activities.setup;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.ixlavan.globalspa.R;
import com.ixlavan.globalspa.activities.ActivityBase;
import com.ixlavan.globalspa.discovery.SsidListDialogFragment;
import com.ixlavan.globalspa.fragments.setup.WifiSetupWifiDetailsFragment;
import com.ixlavan.globalspa.util.WindowInsetsHelper;

public class WifiSetupWifiDetailsActivity extends ActivityBase {

	private static final int CONTENT_VIEW_ID = 8887;

	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		WindowInsetsHelper.applyBottomBarInsets(this.findViewById(android.R.id.content));
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// The keyboard closes before the touch is passed on, so tapping anywhere, even inside a
		// text field, hides it; the touch itself is still delivered.
		if (getCurrentFocus() != null) {
			InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
		}
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public Fragment getFragment() {
		return new WifiSetupWifiDetailsFragment();
	}

	@Override
	public int getContentViewId() {
		return CONTENT_VIEW_ID;
	}

	@Override
	public Integer getActionBarTitle() { return null; }

	public void backToAPConnect(final Integer resultCode) {
		// The result code is returned with an empty intent, so the caller gets a code and no
		// extras.
		this.setResult(resultCode, new Intent());
		finish();
	}

	public void showSSIDList(final String[] ssidList) {
		final SsidListDialogFragment ssidListDialog = SsidListDialogFragment.newInstance(ssidList);
		ssidListDialog.show(getFragmentManager(), this.getString(R.string.dialog));
	}

	public void setSSID(final String SSID) {
		// The field is looked up in the activity's whole view tree, so it must already be on
		// screen when this is called.
		EditText editSSID = this.findViewById(R.id.editWifiSSID);
		editSSID.setText(SSID);
	}

}
