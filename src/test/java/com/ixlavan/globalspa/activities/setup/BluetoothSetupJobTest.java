/*
 * Walks the Bluetooth spa setup: searching for a spa in range, connecting with its PIN, picking a
 * Wi-Fi network the spa reports, sending the credentials and giving the spa a nickname.
 * SpaRadio.inRange() makes the spa answer the scan, and the api behind Hosts.start() is checked
 * afterwards for the spa's owner and nickname. The spa is unregistered before and after each test
 * so an owner set by one test does not carry into the next. A second path starts signed out from
 * the login help dialog and checks that a wrong PIN shows its message and the right one still goes
 * on.
 */
package com.ixlavan.globalspa.activities.setup;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixlavan.globalspa.R;
import com.ixlavan.globalspa.Wait;
import com.ixlavan.globalspa.activities.LoginActivity;
import com.ixlavan.globalspa.activities.LoginJobTest;
import com.ixlavan.globalspa.activities.SpaActivity;
import com.ixlavan.globalspa.data.SharedPreferencesManager;
import com.ixlavan.globalspa.device.BluetoothManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;

import radio.SpaRadio;
import standin.Hosts;
import standin.HostsRunner;

@RunWith(HostsRunner.class)
public class BluetoothSetupJobTest {
    private static final String BLUETOOTH_SPA = "6a8e3f10-2c4b-4d8e-9f01-a1b2c3d4e505";

    @Before
    public void signedOutWithTheBluetoothSpaInRange() throws Exception {
        LoginJobTest.signedOut();
        // Unregistered first so each test starts with the spa having no owner.
        Hosts.start().api.unregister(BLUETOOTH_SPA);
        // Robolectric gives each test a new Bluetooth adapter, while the app keeps its manager for the process
        Field manager = BluetoothManager.class.getDeclaredField("_instance");
        manager.setAccessible(true);
        // The target is null because the field is static.
        manager.set(null, null);
        SpaRadio.inRange();
    }

    @After
    public void seedStateBack() {
        Hosts.start().api.unregister(BLUETOOTH_SPA);
    }

    /** The user allows the Bluetooth permissions the screen asks for. */
    private static void allowBluetooth(Activity activity) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // The first permission asked for must be BLUETOOTH_SCAN.
        assertEquals(Manifest.permission.BLUETOOTH_SCAN, request.requestedPermissions[0]);
        // Granting in the application first keeps later permission checks in line with the grant
        // result delivered next.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        // The result passes two grants, one for each permission the screen is expected to ask for.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[] {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
    }

    /** Picks the spa found and waits for the PIN screen. */
    private static BluetoothPinInputActivity connect(BluetoothConnectActivity spaList) {
        RecyclerView spas = spaList.findViewById(R.id.spasFoundRecyclerView);
        // Exactly one spa is expected, the one SpaRadio put in range, under the name it
        // advertises.
        Wait.until("the spa listed", () -> spas.getChildCount() == 1);
        assertEquals("my-spa-204816", ((TextView) spas.getChildAt(0).findViewById(R.id.spa_name)).getText().toString());
        spas.getChildAt(0).performClick();
        return Wait.started(BluetoothPinInputActivity.class);
    }

    private static void enterPin(BluetoothPinInputActivity pinInput, String pin) {
        ((EditText) pinInput.findViewById(R.id.pinEditText)).setText(pin);
        pinInput.findViewById(R.id.verifyPinButton).performClick();
    }

    @Test
    public void spaSetUpOverBluetoothOpensOnTheSpaScreen() {
        LoginJobTest.logIn("casey", "Spa-pass3");
        // After sign-in this account lands on RegisterFirstSpaActivity, which the setup starts
        // from.
        Wait.started(RegisterFirstSpaActivity.class).findViewById(R.id.btnSetUpSpa).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.continueInApp).performClick();

        allowBluetooth(Wait.started(BluetoothSearchActivity.class));
        enterPin(connect(Wait.started(BluetoothConnectActivity.class)), SpaRadio.PIN);

        BluetoothWifiCredentialsActivity credentials = Wait.started(BluetoothWifiCredentialsActivity.class);
        credentials.findViewById(R.id.selectSSIDButton).performClick();
        BluetoothSSIDListActivity ssidList = Wait.started(BluetoothSSIDListActivity.class);
        RecyclerView ssids = ssidList.findViewById(R.id.ssidRecyclerView);
        // Three networks are expected; the one at index 1 is then read back as "HomeNet-5G".
        Wait.until("the spa's networks", () -> ssids.getChildCount() == 3);
        ssids.getChildAt(1).performClick();
        // Robolectric does not pass the picked network back by itself, so the list's result code
        // and intent are handed to the credentials screen.
        shadowOf(credentials).receiveResult(ssidList.getIntent(), shadowOf(ssidList).getResultCode(), shadowOf(ssidList).getResultIntent());
        assertEquals("HomeNet-5G", ((EditText) credentials.findViewById(R.id.ssidEditText)).getText().toString());
        ((EditText) credentials.findViewById(R.id.passwordEditText)).setText("home-secret");
        credentials.findViewById(R.id.continueButton).performClick();

        BluetoothWifiConfirmationActivity confirmation = Wait.started(BluetoothWifiConfirmationActivity.class);
        // Polls until the latest dialog shown holds the nickname field.
        Wait.until("the nickname dialog", () -> ShadowDialog.getLatestDialog().findViewById(R.id.nicknameEditText) != null);
        Dialog nickname = ShadowDialog.getLatestDialog();
        ((EditText) nickname.findViewById(R.id.nicknameEditText)).setText("Garden Spa");
        nickname.findViewById(R.id.confirmNicknameButton).performClick();
        // Waits for the dialog to close, as it does once the nickname is saved, before returning
        // home.
        Wait.until("the nickname saved", () -> !nickname.isShowing());
        confirmation.findViewById(R.id.returnHome).performClick();

        SpaActivity spa = Wait.started(SpaActivity.class);
        TextView water = spa.findViewById(R.id.temperature_current);
        // The temperature text stays empty until the spa's first reading arrives.
        Wait.until("the water temperature", () -> water.getText().length() > 0);
        assertEquals(BLUETOOTH_SPA, SharedPreferencesManager.getInstance(spa).getSpaGUID());
        assertEquals("casey", Hosts.start().api.ownerOf(BLUETOOTH_SPA));
        assertEquals("Garden Spa", Hosts.start().api.nicknameOf(BLUETOOTH_SPA));
        // The shown temperature must be the tempF value the spa holds, followed by "°F".
        assertEquals(Hosts.start().spas.get(BLUETOOTH_SPA).get("tempF") + "°F", water.getText().toString());
    }

    @Test
    public void wrongPinShowsItsMessageAndTheRightOneGoesOn() {
        // Starts signed out from the help dialog, so the connect screen itself asks for the
        // Bluetooth permissions.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.splash_help).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_wifi_credentials).performClick();
        BluetoothConnectActivity spaList = Wait.started(BluetoothConnectActivity.class);
        allowBluetooth(spaList);
        BluetoothPinInputActivity pinInput = connect(spaList);

        // A wrong PIN; the screen must stay and show the invalid PIN message.
        enterPin(pinInput, "0000");
        // The dialog comes after the PIN check, so the wait checks that it exists, is showing and
        // has a message view.
        Wait.until("the message", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(android.R.id.message) != null);
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals(pinInput.getString(R.string.invalid_pin), message.getText().toString());

        // Dismissed so the right PIN is tried on the same screen and no later check reads this old
        // dialog.
        ShadowDialog.getLatestDialog().dismiss();
        enterPin(pinInput, SpaRadio.PIN);
        Wait.started(BluetoothWifiCredentialsActivity.class);
    }
}
