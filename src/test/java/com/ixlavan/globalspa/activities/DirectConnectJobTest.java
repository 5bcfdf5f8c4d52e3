/*
 * Exercises connecting to a spa on the local network without signing in to the cloud. The direct
 * connect screen must survive being recreated. A typed IP must open the spa screen showing the
 * temperature from the hosts' spa state, with the connecting overlay gone. Each test starts with
 * stored values cleared and ends by clearing MqttManager's direct connect fields and stopping NSD
 * discovery, because both singletons outlive a single test.
 */
package com.ixlavan.globalspa.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.ixlavan.globalspa.R;
import com.ixlavan.globalspa.Wait;
import com.ixlavan.globalspa.activities.setup.DirectConnectActivity;
import com.ixlavan.globalspa.api.MqttManager;
import com.ixlavan.globalspa.data.SharedPreferencesManager;
import com.ixlavan.globalspa.util.NSDResolver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import standin.Hosts;
import standin.HostsRunner;

@RunWith(HostsRunner.class)
public class DirectConnectJobTest {
    /**
     * The id used to read the spa's state from Hosts and compare it with what the screen shows.
     */
    private static final String CABIN_SPA = "6a8e3f10-2c4b-4d8e-9f01-a1b2c3d4e502";

    @Before
    public void signedOut() {
        // Clears stored values so no earlier login carries into the test.
        SharedPreferencesManager.getInstance(RuntimeEnvironment.getApplication()).deleteStoredValues();
    }

    /** The app keeps both for the process; the next test signs in through the cloud. */
    @After
    public void leaveTheLocalNetwork() {
        MqttManager mqtt = MqttManager.GetInstance(RuntimeEnvironment.getApplication());
        mqtt.directConnectIp = null;
        mqtt.isDirectConnect = false;
        // Stopping discovery keeps resolver callbacks from reaching later tests.
        NSDResolver.getInstance(RuntimeEnvironment.getApplication()).stopDiscovery();
    }

    @Test
    public void turnedDirectConnectScreenIsShownAgain() {
        Robolectric.buildActivity(LoginActivity.class).setup().get().findViewById(R.id.btnDirectConnect).performClick();
        ActivityController<DirectConnectActivity> direct = Wait.startedController(DirectConnectActivity.class);

        // recreate runs the destroy-and-create cycle of a configuration change such as rotation;
        // the manual connect button must still be visible afterwards.
        direct.recreate();

        assertTrue(direct.get().findViewById(R.id.btnManualConnect).isShown());
    }

    @Test
    public void typedIpOpensTheSpaScreenWithTheSpaState() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.btnDirectConnect).performClick();
        DirectConnectActivity direct = Wait.started(DirectConnectActivity.class);
        direct.findViewById(R.id.btnManualConnect).performClick();
        // The manual connect button opens an alert with an IP field, and it is the latest dialog
        // shown.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.ipEditText)).setText("127.0.0.1");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        SpaActivity spa = Wait.started(SpaActivity.class);
        TextView water = spa.findViewById(R.id.temperature_current);
        // The text stays empty until the first spa state arrives, so the test waits for any text
        // before comparing.
        Wait.until("the water temperature", () -> water.getText().length() > 0);

        // The screen shows the spa's tempF followed by °F; for example, 101 is shown as 101°F.
        assertEquals(Hosts.start().spas.get(CABIN_SPA).get("tempF") + "°F", water.getText().toString());
        assertEquals(View.GONE, spa.findViewById(R.id.connecting_layout).getVisibility());
    }
}
