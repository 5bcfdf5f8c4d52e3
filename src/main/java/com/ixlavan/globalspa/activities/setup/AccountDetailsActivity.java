package com.ixlavan.globalspa.activities.setup;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.ixlavan.globalspa.R;
import com.ixlavan.globalspa.activities.ActivityBase;
import com.ixlavan.globalspa.fragments.setup.AccountDetailsP1ContactFragment;
import com.ixlavan.globalspa.json.UserAccount;
import com.ixlavan.globalspa.util.AlertManager;

import java.util.HashMap;

/**
 * Hosts the account setup pages, starting on the contact page. It keeps the details collected so
 * far, the dealer and country lists, and the number of the last registration error.
 */
public class AccountDetailsActivity extends ActivityBase {

    /**
     * Layout id given to the base class as the fragment container.
     */
    private static final int CONTENT_VIEW_ID = 85764;

    /**
     * Recipient offered by emailSupport.
     */
    private static final String SUPPORT_EMAIL = "support@spa-support.example";

    private UserAccount _userAccount = new UserAccount();

    /**
     * 0 means no error from the last registration attempt.
     */
    private Integer _errorNumber = 0;

    @Override
    public Fragment getFragment() {
        return new AccountDetailsP1ContactFragment();
    }

    @Override
    public int getContentViewId() {
        return CONTENT_VIEW_ID;
    }

    @Override
    public Integer getActionBarTitle() {
        return null;
    }

    public Integer getErrorNumber() {
        return _errorNumber;
    }

    public void setErrorNumber(Integer errorNumber) {
        _errorNumber = errorNumber;
    }

    /**
     * Merges the given details into the stored account; the values set in details win. User input
     * is merged as it is. For the dealer and country lists each call fills one map and leaves the
     * other empty, so an empty map keeps the stored list.
     */
    public void setUserAccountDetails(UserAccount details, boolean userInput) {
        // When userInput is false, only the dealer and country maps survive this rebuild. Any
        // other field set in details is dropped.
        if (!userInput) {
            details = new UserAccount(nullIfEmpty(details.getDealershipMap()),
                    nullIfEmpty(details.getCountryMap()));
        }
        _userAccount = UserAccount.mergeUsers(_userAccount, details);
    }

    /**
     * A missing map and an empty map are treated the same.
     */
    private static HashMap<Integer, String> nullIfEmpty(HashMap<Integer, String> map) {
        return (map == null || map.isEmpty()) ? null : map;
    }

    public UserAccount getUserAccount() {
        return _userAccount;
    }

    public HashMap<Integer, String> getCountryMap() {
        return _userAccount.getCountryMap();
    }

    /**
     * Replaces the page that is showing; no back stack entry is added.
     */
    public void swapFragment(Fragment fragment) {
        // Because no back stack entry is added, back does not step through the earlier pages.
        getSupportFragmentManager().beginTransaction()
                .replace(CONTENT_VIEW_ID, fragment)
                .commit();
    }

    /**
     * Shows an alert with an OK button. With contactSupport set it also offers to email support.
     */
    public void buildAndShowAlert(int titleRes, int msgRes, boolean contactSupport) {
        // The alert cannot be cancelled, so it closes only through one of its buttons.
        AlertDialog.Builder builder = AlertManager.getThemedBuilder(this, titleRes, msgRes)
                .setCancelable(false)
                .setNegativeButton(R.string.ok, (dialog, id) -> dialog.dismiss());

        if (contactSupport) {
            builder.setPositiveButton(R.string.contact_support, (dialog, id) -> emailSupport());
        }

        builder.show();
    }

    private void emailSupport() {
        Intent intent = new Intent(Intent.ACTION_SENDTO);
        // ACTION_SENDTO with a bare mailto: URI limits the chooser to email apps. The recipient
        // goes in EXTRA_EMAIL rather than in the URI.
        intent.setData(Uri.parse("mailto:"));
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{SUPPORT_EMAIL});
        intent.putExtra(Intent.EXTRA_SUBJECT, "Report an Issue");
        try {
            startActivity(Intent.createChooser(intent, "Send Email"));
        } catch (ActivityNotFoundException ex) {
            // If no activity can take the intent, the user is told in an alert and the app does
            // not crash.
            AlertManager.dismissMessage(this, null, R.string.failed_open_send_providers);
        }
    }
}
