/*
 * Checks what the app does with an expired access token when it starts again. Each test signs in
 * while the api issues tokens with a lifetime of zero, then builds a fresh LoginActivity to play a
 * restart. A refresh that succeeds must give the MQTT connection a new, unexpired token. A refused
 * refresh or a refused password must leave the user on the login screen with the sign-in message.
 * The lifetime is set back to 3600 seconds after each test, because the api reached through
 * Hosts.start() keeps that setting between tests.
 */
package com.ixlavan.globalspa.activities;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;

import com.auth0.jwt.JWT;
import com.ixlavan.globalspa.Wait;
import com.ixlavan.globalspa.api.MqttManager;
import com.ixlavan.globalspa.data.SharedPreferencesManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Date;

import standin.Hosts;
import standin.HostsRunner;

@RunWith(HostsRunner.class)
public class TokenRefreshJobTest {
    @Before
    public void signedOutWithExactAlarmsAllowed() {
        LoginJobTest.signedOut();
    }

    @After
    public void usualTokenLifetime() {
        Hosts.start().api.setTokenLifetimeSeconds(3600);
    }

    @Test
    public void expiredTokenIsRefreshedWhenTheAppReconnects() {
        Hosts.start().api.setTokenLifetimeSeconds(0);
        LoginJobTest.logIn("alex", "Spa-pass1");
        Wait.started(SpaActivity.class);
        // The MQTT username is the access token itself, as the JWT.decode on it below shows; the
        // one read here is already expired.
        String expired = mqttUsername();
        // Restored before the restart so the refreshed token lives for an hour, which the expiry
        // check at the end depends on.
        Hosts.start().api.setTokenLifetimeSeconds(3600);

        // The fresh login screen finds the stored expired token; the test expects a refresh before
        // the spa screen opens again.
        Robolectric.buildActivity(LoginActivity.class).setup();
        Wait.started(SpaActivity.class);

        assertNotEquals(expired, mqttUsername());
        // The new token must decode as a JWT whose expiry is still in the future.
        assertTrue(JWT.decode(mqttUsername()).getExpiresAt().after(new Date()));
    }

    @Test
    public void failedRefreshLeavesTheUserAtTheSignIn() {
        Hosts.start().api.setTokenLifetimeSeconds(0);
        LoginJobTest.logIn("alex", "Spa-pass1");
        Wait.started(SpaActivity.class);
        SharedPreferences stored = SharedPreferencesManager.getInstance(RuntimeEnvironment.getApplication()).getRaw();
        // Only the refresh_token value inside the stored JSON changes; for example
        // "refresh_token":"abc" becomes "refresh_token":"revoked", while the expired access token
        // stays. The refresh request is then refused.
        String token = stored.getString("OAuth2AccessToken", "").replaceAll("\"refresh_token\":\"[^\"]*\"", "\"refresh_token\":\"revoked\"");
        // commit() writes synchronously, so the change is stored before the next activity reads
        // it.
        stored.edit().putString("OAuth2AccessToken", token).commit();

        startedAgainShowsTheSignInMessage();
    }

    @Test
    public void grantRefusedAgainAfterAGoodRefreshIsReported() {
        Hosts.start().api.setTokenLifetimeSeconds(0);
        LoginJobTest.logIn("alex", "Spa-pass1");
        Wait.started(SpaActivity.class);
        Hosts.start().api.setTokenLifetimeSeconds(3600);
        SharedPreferences stored = SharedPreferencesManager.getInstance(RuntimeEnvironment.getApplication()).getRaw();
        // The refresh token stays untouched here and tokens live an hour again; only the stored
        // password hash changes, and the test expects the sign-in message to follow from that.
        stored.edit().putString("hashed_password", "changed-on-another-phone").commit();

        startedAgainShowsTheSignInMessage();
    }

    /** Starts the app again and waits for the sign-in failure message on the login screen. */
    private static void startedAgainShowsTheSignInMessage() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        LoginJobTest.signInMessageShown(login);
        // The login screen must stay open instead of finishing and handing over to the spa screen.
        assertFalse(login.isFinishing());
    }

    /**
     * Reads the username held by the MqttManager instance, which carries the current access token.
     */
    private static String mqttUsername() {
        return MqttManager.GetInstance(RuntimeEnvironment.getApplication()).getUsername();
    }
}
