/*
 * Serves as Heimdall's token store: storeAccessToken writes the token as Gson JSON under one key,
 * and the two reads parse or check that key only when subscribed.
 */
package com.ixlavan.globalspa.data;

import android.content.SharedPreferences;

import com.google.gson.Gson;

import de.rheinfabrik.heimdall2.OAuth2AccessToken;
import de.rheinfabrik.heimdall2.OAuth2AccessTokenStorage;

import io.reactivex.Single;

import java.util.NoSuchElementException;

/**
 * Keeps the token as JSON in the given preferences, so it outlives the process.
 */
public class SharedPreferencesOAuth2AccessTokenStorage<T extends OAuth2AccessToken> implements OAuth2AccessTokenStorage<T> {
    /**
     * There is one key, so only one token is kept and each store replaces the last.
     */
    private static final String ACCESS_TOKEN = "OAuth2AccessToken";

    private final SharedPreferences _prefs;
    /**
     * Needed because T is erased at run time, so Gson must be told which class to build.
     */
    private final Class<T> _tokenClass;
    private final Gson _gson = new Gson();

    public SharedPreferencesOAuth2AccessTokenStorage(SharedPreferences prefs, Class<T> tokenClass) {
        _prefs = prefs;
        _tokenClass = tokenClass;
    }

    /** Fails with NoSuchElementException when no token is stored. */
    @Override
    public Single<T> getStoredAccessToken() {
        return Single.fromCallable(() -> {
            String json = _prefs.getString(ACCESS_TOKEN, null);
            if (json == null) {
                throw new NoSuchElementException("No stored access token");
            }
            return _gson.fromJson(json, _tokenClass);
        });
    }

    @Override
    public void storeAccessToken(T token) {
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // a read right after this sees the new token.
        _prefs.edit().putString(ACCESS_TOKEN, _gson.toJson(token)).apply();
    }

    @Override
    public Single<Boolean> hasAccessToken() {
        return Single.fromCallable(() -> _prefs.contains(ACCESS_TOKEN));
    }
}
