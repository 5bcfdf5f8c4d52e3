/*
 * Walks the spa setup screens end to end under Robolectric against the hosts reached through
 * Hosts.start(). It checks three things: the spa's own Wi-Fi access point is handed the home
 * network, a spa typed in by serial and code ends up owned by the user and shows its water
 * temperature, and a serial of the wrong length brings up its message. Each test starts signed out
 * with the access-point spa unregistered. The helpers build on one another: registerScreen reaches
 * the register screen, signIn fills its login form, awaitRegistrationCodeField waits for the
 * registration fields, and typeSpa submits them.
 */
package com.ixlavan.globalspa.activities.setup;

import static org.junit.Assert.assertEquals;

import android.app.DialogFragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.ixlavan.globalspa.R;
import com.ixlavan.globalspa.Wait;
import com.ixlavan.globalspa.activities.LoginJobTest;
import com.ixlavan.globalspa.activities.SpaActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import standin.Hosts;
import standin.HostsRunner;

@RunWith(HostsRunner.class)
public class SpaSetupJobTest {
    /**
     * The api is told to unregister this spa both before and after each test, so a test that
     * registers it does not leave it registered for the next one.
     */
    private static final String ACCESS_POINT_SPA = "6a8e3f10-2c4b-4d8e-9f01-a1b2c3d4e504";
    /**
     * BROADCAST_HOST as it stood before the test. registerScreen overwrites that system property,
     * so seedStateBack puts this value back.
     */
    private String broadcastHost;

    @Before
    public void signedOutWithTheAccessPointSpaUnregistered() {
        LoginJobTest.signedOut();
        Hosts.start().api.unregister(ACCESS_POINT_SPA);
        // Read before any test body runs, so it holds the value from before registerScreen changes
        // it.
        broadcastHost = System.getProperty("BROADCAST_HOST");
    }

    @After
    public void seedStateBack() {
        Hosts.start().api.unregister(ACCESS_POINT_SPA);
        // Restores the property saved in the @Before method, undoing the address registerScreen
        // set.
        System.setProperty("BROADCAST_HOST", broadcastHost);
    }

    /** Skips Wi-Fi setup on a network where no spa answers the discovery broadcast. */
    private static RegisterSpaActivity registerScreen() {
        // Set before the welcome screen is built, so the screens it leads to already see this
        // broadcast address.
        System.setProperty("BROADCAST_HOST", "127.0.0.2");
        // setup() takes the activity through create, start and resume, so its skip button exists
        // and can be clicked.
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        welcome.findViewById(R.id.skip).performClick();
        // The activity Wait.started answers is the register screen the other helpers then act on.
        return Wait.started(RegisterSpaActivity.class);
    }

    /**
     * Checks for null before isShown because the registration code layout may not be inflated yet
     * when the wait begins.
     */
    private static void awaitRegistrationCodeField(RegisterSpaActivity register) {
        Wait.until("the registration code field", () -> register.findViewById(R.id.reg_code_layout) != null
                && register.findViewById(R.id.reg_code_layout).isShown());
    }

    /** The register screen with no stored credentials, signed in on its login form. */
    private static RegisterSpaActivity registerScreenSignedInAs(String username, String password) {
        // Signing in has to come before the field wait: with no stored credentials the screen
        // shows its login form first.
        RegisterSpaActivity register = registerScreen();
        signIn(register, username, password);
        // The registration code field appears only after the login has gone through.
        awaitRegistrationCodeField(register);
        return register;
    }

    /** Signs in on the login form the register screen shows when no credentials are stored. */
    private static void signIn(RegisterSpaActivity register, String username, String password) {
        // The connect button may appear only some time after the screen starts, so the form is
        // filled only once it exists.
        Wait.until("the login form", () -> register.findViewById(R.id.button_connect) != null);
        ((EditText) register.findViewById(R.id.edit_text_username)).setText(username);
        ((EditText) register.findViewById(R.id.edit_text_password)).setText(password);
        // The click sends the username and password typed just above.
        register.findViewById(R.id.button_connect).performClick();
    }

    /** The spa's network list the details screen shows, once it is another than the one given. */
    private static ListView networkList(WifiSetupWifiDetailsActivity details, ListView shown) {
        String tag = details.getString(R.string.dialog);
        // A one-element array lets the lambda hand back the list it found, since a local captured
        // by a lambda must be effectively final.
        ListView[] list = {null};
        Wait.until("the spa's network list", () -> {
            // The dialog fragment is found by the tag that the R.string.dialog resource resolves
            // to.
            DialogFragment dialog = (DialogFragment) details.getFragmentManager().findFragmentByTag(tag);
            // Stays null while the fragment or its dialog has not been created yet.
            list[0] = dialog == null || dialog.getDialog() == null ? null : ((AlertDialog) dialog.getDialog()).getListView();
            // A null shown accepts the first list that appears; passing an earlier list makes the
            // wait go on until a different dialog has replaced it.
            return list[0] != null && list[0] != shown;
        });
        return list[0];
    }

    /**
     * Fills nickname, serial and code, then submits. Callers check the outcome as a started
     * SpaActivity or a message dialog.
     */
    private static void typeSpa(RegisterSpaActivity register, String nickname, String serial, String code) {
        ((EditText) register.findViewById(R.id.editSpaNickname)).setText(nickname);
        ((EditText) register.findViewById(R.id.editSpaSerialNumber)).setText(serial);
        ((EditText) register.findViewById(R.id.editRegistrationCode)).setText(code);
        register.findViewById(R.id.register_spa_btn).performClick();
    }

    @Test
    public void accessPointSetupSendsTheHomeNetworkToTheSpa() {
        // The path runs from the first-spa home through the Bluetooth search, the welcome screen
        // and the access-point connect screen to the Wi-Fi details screen.
        RegisterFirstSpaActivity home = Robolectric.buildActivity(RegisterFirstSpaActivity.class).setup().get();
        home.findViewById(R.id.btnSetUpSpa).performClick();
        // The latest dialog is the one the set-up click just opened.
        ShadowDialog.getLatestDialog().findViewById(R.id.continueInApp).performClick();
        Wait.started(BluetoothSearchActivity.class);
        // The user takes the spa's own Wi-Fi access point instead of the Bluetooth search.
        ShadowDialog.getLatestDialog().findViewById(R.id.wifi_access_point_button).performClick();
        Wait.started(WelcomeActivity.class).findViewById(R.id.setupWifiConnection).performClick();
        Wait.started(WifiSetupAPConnectActivity.class).findViewById(R.id.btnContinue).performClick();
        // The controller is kept so the test can later take the details screen through its
        // lifecycle.
        ActivityController<WifiSetupWifiDetailsActivity> controller = Wait.startedController(WifiSetupWifiDetailsActivity.class);
        WifiSetupWifiDetailsActivity details = controller.get();

        // null as the earlier list means any network list that shows up is accepted.
        ListView networks = networkList(details, null);
        // Position 1 of the list the access point sends holds "HomeNet-5G".
        assertEquals("HomeNet-5G", networks.getAdapter().getItem(1));
        // The user leaves the app and comes back: the screen asks the spa for its networks again.
        controller.pause().stop().start().resume();
        // Passing the old list waits for the dialog the screen shows after asking again, not the
        // stale one.
        networks = networkList(details, networks);
        // Picks position 1 again, the "HomeNet-5G" entry, before typing its password, which has a
        // non-ASCII letter.
        networks.performItemClick(null, 1, 1);
        ((EditText) details.findViewById(R.id.editWifiPassword)).setText("home-sécret");
        details.findViewById(R.id.btnWifiContinue).performClick();

        WifiSetupConnectedActivity connected = Wait.started(WifiSetupConnectedActivity.class);
        // The access point records the SSID and password it was last sent; both must arrive
        // exactly as chosen and typed.
        assertEquals("HomeNet-5G", Hosts.start().accessPoint.lastSsid());
        assertEquals("home-sécret", Hosts.start().accessPoint.lastPassword());

        // Five taps on the progress shown while the spa joins the network let the user go on.
        View waiting = ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.custom)).getChildAt(0);
        // Exactly five clicks on the first child of the custom dialog area.
        for (int tap = 0; tap < 5; tap++) {
            waiting.performClick();
        }
        // Continue then leads on to the register screen.
        connected.findViewById(R.id.continueButton).performClick();
        RegisterSpaActivity register = Wait.started(RegisterSpaActivity.class);

        // Signed in there, the register screen finds the spa on the network.
        signIn(register, "casey", "Spa-pass3");
        // The serial field shows "204815" once the spa has been found on the network.
        Wait.until("the spa found on the network", () -> register.findViewById(R.id.editSpaSerialNumber) != null
                && "204815".equals(((TextView) register.findViewById(R.id.editSpaSerialNumber)).getText().toString()));
    }

    @Test
    public void spaTypedInBySerialAndCodeIsRegisteredAndShown() {
        // A user with no spa signs in and lands on the first-spa home.
        LoginJobTest.logIn("casey", "Spa-pass3");
        // The user has no spa yet, so login ends on the first-spa home.
        Wait.started(RegisterFirstSpaActivity.class);

        // The user is already signed in here, so no login form comes up and the test goes straight
        // to the registration field.
        RegisterSpaActivity register = registerScreen();
        awaitRegistrationCodeField(register);
        // Serial "204815" and code "7QX2" register the access-point spa.
        typeSpa(register, "Patio Spa", "204815", "7QX2");

        SpaActivity spa = Wait.started(SpaActivity.class);
        TextView water = spa.findViewById(R.id.temperature_current);
        Wait.until("the water temperature", () -> water.getText().length() > 0);

        // The api must now list casey as the owner of that spa.
        assertEquals("casey", Hosts.start().api.ownerOf(ACCESS_POINT_SPA));
        // The expected text is the spa's tempF with "°F" appended, so a tempF of 102 must show as
        // "102°F".
        assertEquals(Hosts.start().spas.get(ACCESS_POINT_SPA).get("tempF") + "°F", water.getText().toString());
    }

    @Test
    public void serialOfTheWrongLengthShowsItsMessage() {
        RegisterSpaActivity register = registerScreenSignedInAs("casey", "Spa-pass3");
        // "20481" has five digits, one fewer than the serial registered elsewhere; it should bring
        // up the serial-size message dialog.
        typeSpa(register, "Patio Spa", "20481", "7QX2");

        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals(register.getString(R.string.serial_number_size_msg), message.getText().toString());
    }
}
