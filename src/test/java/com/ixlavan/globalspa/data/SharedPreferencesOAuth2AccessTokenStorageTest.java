package com.ixlavan.globalspa.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import de.rheinfabrik.heimdall2.OAuth2AccessToken;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SharedPreferencesOAuth2AccessTokenStorageTest {

    @Test
    public void storedTokenIsKeptAcrossInstances() {
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("tokens", Context.MODE_PRIVATE);
        OAuth2AccessToken token = new Gson().fromJson(
                "{\"access_token\":\"a.b.c\",\"refresh_token\":\"r1\",\"expires_in\":3600}", OAuth2AccessToken.class);

        assertFalse(new SharedPreferencesOAuth2AccessTokenStorage<>(prefs, OAuth2AccessToken.class).hasAccessToken().blockingGet());
        new SharedPreferencesOAuth2AccessTokenStorage<>(prefs, OAuth2AccessToken.class).storeAccessToken(token);

        SharedPreferencesOAuth2AccessTokenStorage<OAuth2AccessToken> later =
                new SharedPreferencesOAuth2AccessTokenStorage<>(prefs, OAuth2AccessToken.class);
        assertTrue(later.hasAccessToken().blockingGet());
        assertEquals("a.b.c", later.getStoredAccessToken().blockingGet().getAccessToken());
        assertEquals("r1", later.getStoredAccessToken().blockingGet().getRefreshToken());
    }
}
