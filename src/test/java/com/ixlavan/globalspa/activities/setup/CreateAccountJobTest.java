/*
 * Drives account creation from the login screen through AccountDetailsActivity, which shows a
 * contact page, an address page and a complete page one after another within the same activity. A
 * new account is expected to be signed in and taken to the first spa setup. A cleared dealer and a
 * taken user name each keep the user on a page with an error shown. New user names get a
 * System.nanoTime() suffix so repeated runs do not collide with accounts the api already holds.
 */
package com.ixlavan.globalspa.activities.setup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.TextView;

import com.ixlavan.globalspa.R;
import com.ixlavan.globalspa.activities.LoginJobTest;
import com.ixlavan.globalspa.Wait;
import com.ixlavan.globalspa.activities.LoginActivity;
import com.ixlavan.globalspa.data.SharedPreferencesManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import standin.Hosts;
import standin.HostsRunner;

@RunWith(HostsRunner.class)
public class CreateAccountJobTest {

    @Before
    public void signedOutWithExactAlarmsAllowed() {
        // Each test starts from the signed-out state LoginJobTest.signedOut() leaves.
        LoginJobTest.signedOut();
    }

    /** Opens the account pages from the login screen and fills the contact page, then goes on. */
    private static AccountDetailsActivity fillContactPage(String username, String email) {
        AccountDetailsActivity account = contactPageFilled(username, email);
        account.findViewById(R.id.continueBtn).performClick();
        return account;
    }

    /** Opens the account pages from the login screen and fills the contact page; the dealer is picked from the list. */
    private static AccountDetailsActivity contactPageFilled(String username, String email) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.btnCreateUser).performClick();
        AccountDetailsActivity account = Wait.started(AccountDetailsActivity.class);

        AutoCompleteTextView dealers = account.findViewById(R.id.autocompleteDealers);
        // The dealers load into the adapter after the page opens; three entries are expected
        // before any field is filled.
        Wait.until("the dealers listed", () -> dealers.getAdapter() != null && dealers.getAdapter().getCount() == 3);
        ((EditText) account.findViewById(R.id.editTextUsername)).setText(username);
        ((EditText) account.findViewById(R.id.editTextPassword)).setText("Spa-pass9");
        ((EditText) account.findViewById(R.id.editTextConfirmPassword)).setText("Spa-pass9");
        ((EditText) account.findViewById(R.id.editTextEmail)).setText(email);
        ((EditText) account.findViewById(R.id.editTextConfirmEmail)).setText(email);
        // Focus lets the dealer dropdown open; the selection is retried below until it holds.
        dealers.requestFocus();
        Wait.until("the second dealer highlighted in the list", () -> {
            // Set again on each poll, because it has no effect until the dropdown list is showing.
            dealers.setListSelection(1);
            return dealers.getListSelection() == 1;
        });
        // performCompletion puts the highlighted entry, the second dealer, into the field as if it
        // had been tapped.
        dealers.performCompletion();
        return account;
    }

    private static void fillAddressPage(AccountDetailsActivity account) {
        // The address page replaces the contact page in the same activity; createBtn appearing
        // marks it.
        Wait.until("the address page", () -> account.findViewById(R.id.createBtn) != null);
        ((EditText) account.findViewById(R.id.editTextFirstName)).setText("Robin");
        ((EditText) account.findViewById(R.id.editTextLastName)).setText("Quinn");
        ((AutoCompleteTextView) account.findViewById(R.id.autocompleteCountry)).setText("Canada");
        account.findViewById(R.id.createBtn).performClick();
    }

    @Test
    public void newAccountSignsInAndOpensSpaSetup() {
        // The nanoTime suffix keeps the name new on every run.
        String username = "robin" + System.nanoTime();
        AccountDetailsActivity account = fillContactPage(username, username + "@mail.example");
        fillAddressPage(account);

        // The complete page has continueBtn but no createBtn; checking both tells it apart from
        // the contact page, which also has continueBtn.
        Wait.until("the complete page", () -> account.findViewById(R.id.continueBtn) != null
                && account.findViewById(R.id.createBtn) == null);
        account.findViewById(R.id.continueBtn).performClick();

        Wait.started(RegisterFirstSpaActivity.class);
        // The account screen finishes some time after sign-in, so this is polled rather than
        // asserted.
        Wait.until("the account pages closed once signed in", account::isFinishing);
        // The account must exist in the api and its user name must be stored on the device.
        assertTrue(Hosts.start().api.hasUser(username));
        assertEquals(username, SharedPreferencesManager.getInstance(account).getUsername());
    }

    @Test
    public void dealerClearedAfterItWasPickedIsRequiredAgain() {
        String username = "robin" + System.nanoTime();
        AccountDetailsActivity account = contactPageFilled(username, username + "@mail.example");
        ((AutoCompleteTextView) account.findViewById(R.id.autocompleteDealers)).setText("");

        account.findViewById(R.id.continueBtn).performClick();
        // Runs pending main-thread work so the validation has happened before the checks.
        shadowOf(Looper.getMainLooper()).idle();

        // The address page must not have opened.
        assertNull(account.findViewById(R.id.createBtn));
        assertTrue(account.findViewById(R.id.dealershipRequiredError).isShown());
    }

    @Test
    public void takenUserNameShowsTheDuplicateError() {
        // A user name that already exists in the api, with a new e-mail address.
        AccountDetailsActivity account = fillContactPage("casey", "casey2@mail.example");
        fillAddressPage(account);

        // The error label shows once the api has refused the name; the dialog shown with it
        // carries the duplicate message.
        Wait.until("the user name label", () -> account.findViewById(R.id.usernameRequiredError) != null
                && account.findViewById(R.id.usernameRequiredError).isShown());
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals(account.getString(R.string.registration_error_duplicate_username_message), message.getText().toString());
    }
}
