/*
 * Checks which spas the backend has this device's messaging token registered for: first for the
 * whole account right after sign-in, then for the one spa once the spa screen opens. Registration
 * happens in the background, so each check polls the api behind Hosts.start() with Wait.until
 * instead of asserting once.
 */
package com.ixlavan.globalspa.activities;

import com.google.firebase.messaging.FirebaseMessaging;
import com.ixlavan.globalspa.R;
import com.ixlavan.globalspa.Wait;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import standin.Hosts;
import standin.HostsRunner;

@RunWith(HostsRunner.class)
public class PushJobTest {
    private static final String CABIN_SPA = "6a8e3f10-2c4b-4d8e-9f01-a1b2c3d4e502";
    private static final String LAKE_SPA = "6a8e3f10-2c4b-4d8e-9f01-a1b2c3d4e503";

    @Before
    public void signedOutWithExactAlarmsAllowed() {
        LoginJobTest.signedOut();
    }

    /** Sign-in registers the device for all the account's spas; the spa screen then for the spa it shows. */
    @Test
    public void spaScreenRegistersTheDeviceForItsSpa() {
        String token = FirebaseMessaging.getInstance().getToken().getResult();
        LoginActivity login = LoginJobTest.logIn("sam", "Spa-pass2");
        // The expected value is the two spa ids joined by a comma in this order, so a different
        // order, a missing spa or an extra spa all keep the wait from passing.
        Wait.until("the account's spas registered", () -> (CABIN_SPA + "," + LAKE_SPA).equals(Hosts.start().api.registeredDevice(token)));
        // Picking the first spa is what leads to the cabin spa id expected below.
        LoginJobTest.chooseFirstSpa(login);

        Wait.started(SpaActivity.class);
        // Passes only once the registration has narrowed from both ids to the cabin id alone.
        Wait.until("the device registered for the cabin spa", () -> CABIN_SPA.equals(Hosts.start().api.registeredDevice(token)));
    }
}
