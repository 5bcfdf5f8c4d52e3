/*
 * Keeps app settings and account state in the app's default SharedPreferences behind one lazily
 * created instance. Most members are typed getters and setters for a single key, and the string
 * setters remove the key when given null. Three static caches hold the installation id, the broker
 * flag and the no-spa flag so that the static getCachedClientID methods can build a client id
 * without a Context. Only the setters fill those caches, so setInstallationID and the spa or
 * broker setters must run before those methods return the saved values. Coldtub values are stored
 * under keys prefixed by the current user id, and a counter decides when a review prompt is due.
 */
package com.ixlavan.globalspa.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.ixlavan.globalspa.api.AuthenticationSpa;
import com.google.gson.Gson;

public class SharedPreferencesManager {
    private final String SPA_GUID = "spa_guid";
    private final String USER_ID = "user_id";
    private final String IS_NO_SPA_USER = "is_no_spa_user";
    private final String SPA = "spa";
    private final String IS_AWS_IOT = "aws_iot_broker";
    private final String AUTO_CONNECT = "auto_connect";

    private final String USERNAME = "user_name";
    private final String SUPPLIES_URL = "supplies_url";
    private final String DISPLAY_DEGREES_F = "display_degrees_f";
    private final String REGISTERED = "registered";

    private final String DEFAULT_NOTIFIED = "default_notified";
    private final String MULTIPLE_SPAS = "multiple_spas";
    private final String HASHED_PASSWORD = "hashed_password";
    private final String DEBUG_ENABLED = "debug_enabled";
    private final String COLDTUB_BANNER_DISMISSED = "coldtub_banner_dismissed";
    private final String NOTIFICATION_PERMISSIONS_HANDLED = "notification_permissions_handled";
    private final String MQTT_DATA_RECEIVED = "mqtt_data_received";
    private final String ASSIST_WITH_WIFI_SETUP = "assist_with_wifi_setup";
    private final String LAST_COLDTUB_TEMP = "last_coldtub_temp";
    private final String LAST_COLDTUB_DURATION = "last_coldtub_duration";
    private final String LAST_COLDTUB_MODEL = "last_coldtub_model";
    private final String LAST_COLDTUB_IS_CELSIUS = "last_coldtub_is_celsius";
    private final String DEALER_PROMO_LAST_SEEN = "dealer_promo_last_seen";
    private final String DEALER_PROMO_LAST_ID = "dealer_promo_last_id";
    private final String SUCCESSFUL_CONNECTS_REMAINING = "remaining_connections_before_review_alert";
    /**
     * Number of readyToShowReviewAlert calls before the first prompt, and also the value the
     * counter is reset to after it reaches zero.
     */
    private final int SUCCESSFUL_CONNECTS_TO_REVIEW = 5;
    private final String APP_WAS_REVIEWED = "app_was_reviewed";
    private final String INSTALLATION_ID = "app_installation_id";

    /**
     * Created on the first getInstance call and then shared by every caller.
     */
    private static SharedPreferencesManager _instance;
    private final SharedPreferences _prefs;
    /**
     * Null until setInstallationID runs, since nothing else writes it.
     */
    private static String CACHED_INSTALLATION_ID;
    /**
     * Null until setIsAwsIot runs; the no-argument getCachedClientID treats null the same as
     * false.
     */
    private static Boolean CACHED_IS_AWSIOT;

    private static final String KEY_DEALER_ID = "dealer_id";
    /**
     * Returned by getDealerID when no dealer id is saved, including after setDealerID(null) has
     * removed the key.
     */
    private static final String DEFAULT_DEALER_ID = "44";
    private static final String HAS_SAVED_COLDTUB_TEMP = "has_saved_coldtub_temp";
    private static final int DEFAULT_COLDTUB_TEMP = 50;
    private static final int DEFAULT_COLDTUB_DURATION = 120;

    private final Gson gson = new Gson();

    /**
     * Starts true, so both getCachedClientID methods give the no-spa prefix until setSpaGUID or
     * setSpa runs; whichever of those two setters ran last decides the value.
     */
    private static Boolean CACHED_IS_NO_SPA_ON_ACCOUNT = true;
    private static String CLIENT_ID_KEY = "client_id";

    public static SharedPreferencesManager getInstance(Context context) {
        if (_instance == null) {
            // Only the application context is passed on, so the shared instance does not hold a
            // reference to a short-lived context such as the one that first called this.
            _instance = new SharedPreferencesManager(context.getApplicationContext());
        }

        return _instance;
    }

    private SharedPreferencesManager(Context context) {
        _prefs = PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * Writes made directly through this object do not refresh the static caches that setSpaGUID,
     * setSpa, setIsAwsIot and setInstallationID keep up to date.
     */
    public SharedPreferences getRaw() {
        return this._prefs;
    }

    public String getDealerID() { return _prefs.getString(KEY_DEALER_ID, DEFAULT_DEALER_ID); }

    public void setDealerID(String dealerID) {
        if (dealerID != null) {
            _prefs.edit().putString(KEY_DEALER_ID, dealerID).apply();
        } else {
            _prefs.edit().remove(KEY_DEALER_ID).apply();
        }
    }

    public void setSpaGUID(String spaGUID) {
        if (spaGUID != null) {
            _prefs.edit().putString(SPA_GUID, spaGUID).apply();
        } else {
            _prefs.edit().remove(SPA_GUID).apply();
        }

        // An empty GUID is still saved but counts as no spa; for example, setSpaGUID("") stores ""
        // and makes getCachedClientID return the no-spa prefix.
        CACHED_IS_NO_SPA_ON_ACCOUNT = (spaGUID == null || spaGUID.isEmpty());
    }

    public String getSpaGUID() {
        return _prefs.getString(SPA_GUID, null);
    }

    public void setUserId(String userId) {
        if (userId != null) {
            _prefs.edit().putString(USER_ID, userId).apply();
        } else {
            _prefs.edit().remove(USER_ID).apply();
        }
    }

    public String getUserId() {
        return _prefs.getString(USER_ID, null);
    }

    public void setIsNoSpaUser(boolean isNoSpaUser) { _prefs.edit().putBoolean(IS_NO_SPA_USER, isNoSpaUser).apply(); }

    public boolean isNoSpaUser() { return _prefs.getBoolean(IS_NO_SPA_USER, false); }

    /**
     * Reads the saved flag, which survives a restart, unlike CACHED_IS_AWSIOT, which stays null
     * until setIsAwsIot runs again.
     */
    public boolean isAwsIot() { return _prefs.getBoolean(IS_AWS_IOT, false); }

    public void setIsAwsIot(boolean isAwsIotBroker) {
        _prefs.edit().putBoolean(IS_AWS_IOT, isAwsIotBroker).apply();
        CACHED_IS_AWSIOT = isAwsIotBroker;
    }

    public void setSpa(AuthenticationSpa spa) {
        if (spa != null) {
            // The spa is kept as a JSON string, and getSpa parses it into a new AuthenticationSpa
            // on each call.
            String serializedSpa = gson.toJson(spa);
            _prefs.edit().putString(SPA, serializedSpa).apply();
        } else {
            _prefs.edit().remove(SPA).apply();
        }

        CACHED_IS_NO_SPA_ON_ACCOUNT = (spa == null); // If spa is null, then user does not have a spa on their account
    }

    public AuthenticationSpa getSpa() {
        String serializedSpa = _prefs.getString(SPA, null);
        return serializedSpa != null ? gson.fromJson(serializedSpa, AuthenticationSpa.class) : null;
    }

    public void setAutoConnect(boolean autoConnect) { _prefs.edit().putBoolean(AUTO_CONNECT, autoConnect).apply(); }

    /**
     * Returns true when the flag has never been set.
     */
    public boolean getAutoConnect() { return _prefs.getBoolean(AUTO_CONNECT, true); }

    public void setUsername(String userName) {
        if (userName != null) {
            _prefs.edit().putString(USERNAME, userName).apply();
        } else {
            _prefs.edit().remove(USERNAME).apply();
        }
    }

    public String getUsername() {
        return _prefs.getString(USERNAME, null);
    }

    public void setSuppliesUrl(String suppliesUrl) {
        if (suppliesUrl != null) {
            _prefs.edit().putString(SUPPLIES_URL, suppliesUrl).apply();
        } else {
            _prefs.edit().remove(SUPPLIES_URL).apply();
        }
    }

    public String getSuppliesUrl() {
        // Falls back to a fixed address when nothing is saved or after setSuppliesUrl(null).
        return _prefs.getString(SUPPLIES_URL, "https://supplies-shop.example/");
    }

    public void setIsDegreesF(boolean isDegreesF) {
        _prefs.edit().putBoolean(DISPLAY_DEGREES_F, isDegreesF).apply();
    }

    public boolean getIsDegreesF() { return _prefs.getBoolean(DISPLAY_DEGREES_F, true); }

    public void setRegistered(boolean registered) { _prefs.edit().putBoolean(REGISTERED, registered).apply(); }

    public void setDefaultNotified(boolean notified) { _prefs.edit().putBoolean(DEFAULT_NOTIFIED, notified).apply(); }

    public void setMultipleSpas(boolean hasMultipleSpas) { _prefs.edit().putBoolean(MULTIPLE_SPAS, hasMultipleSpas).apply(); }

    public boolean getMultipleSpas() { return _prefs.getBoolean(MULTIPLE_SPAS, false); }

    public void setAssistWithWifiSetup(boolean assist) { _prefs.edit().putBoolean(ASSIST_WITH_WIFI_SETUP, assist).apply(); }

    public boolean getAssistWithWifiSetup() { return _prefs.getBoolean(ASSIST_WITH_WIFI_SETUP, false); }

    public void setHashedPassword(String hashedPassword) {
        if (hashedPassword != null) {
            _prefs.edit().putString(HASHED_PASSWORD, hashedPassword).apply();
        } else {
            _prefs.edit().remove(HASHED_PASSWORD).apply();
        }
    }

    public String getHashedPassword() {
        return _prefs.getString(HASHED_PASSWORD, null);
    }

    public void setDealerPromoLastSeen(long lastSeenTime) {
        _prefs.edit().putLong(DEALER_PROMO_LAST_SEEN, lastSeenTime).apply();
    }

    public long getDealerPromoLastSeen() {
        // Returns 0 when no time has been saved.
        return _prefs.getLong(DEALER_PROMO_LAST_SEEN, 0);
    }

    public void setDealerPromoLastId(long lastPromoId) {
        _prefs.edit().putLong(DEALER_PROMO_LAST_ID, lastPromoId).apply();
    }

    public long getDealerPromoLastId() {
        return _prefs.getLong(DEALER_PROMO_LAST_ID, 0);
    }

    public void deleteStoredValues() {
        // commit writes synchronously, so storage is empty before this returns. Every key is
        // removed, including the per-user coldtub keys, the installation id and the review
        // counter, but the static caches keep their values.
        _prefs.edit().clear().commit();
    }

    private boolean getAppWasReviewed() { return _prefs.getBoolean(APP_WAS_REVIEWED, false); }

    public void setAppWasReviewed() { _prefs.edit().putBoolean(APP_WAS_REVIEWED, true).apply(); }

    private int getSuccessfulConnectsRemaining() {
        // A missing value reads as 5, so a fresh install starts with five connects to go.
        return _prefs.getInt(SUCCESSFUL_CONNECTS_REMAINING, SUCCESSFUL_CONNECTS_TO_REVIEW);
    }

    private void decrementSuccessfulConnectsRemaining() {
        int connectsRemaining = getSuccessfulConnectsRemaining();
        // At zero the counter wraps back to the full count instead of going negative.
        if (connectsRemaining < 1) {
            connectsRemaining = SUCCESSFUL_CONNECTS_TO_REVIEW;
        } else {
            connectsRemaining--;
        }

        _prefs.edit().putInt(SUCCESSFUL_CONNECTS_REMAINING, connectsRemaining).apply();
    }

    /**
     * Each call counts one connect. On a fresh install the stored value goes 4, 3, 2, 1, 0, so the
     * fifth call returns true. The sixth call sees 0, resets to 5 and returns false, so later
     * prompts come every sixth call until setAppWasReviewed stops the counting.
     */
    public boolean readyToShowReviewAlert() {
        if (!getAppWasReviewed()) {
            decrementSuccessfulConnectsRemaining();

            return getSuccessfulConnectsRemaining() < 1;
        }

        return false;
    }

    public void setDebugEnabled(boolean debugEnabled) { _prefs.edit().putBoolean(DEBUG_ENABLED, debugEnabled).apply(); }

    public boolean getDebugEnabled() { return _prefs.getBoolean(DEBUG_ENABLED, false); }

    public void setColdtubBannerDismissed(boolean dismissed) {
        _prefs.edit().putBoolean(COLDTUB_BANNER_DISMISSED, dismissed).apply();
    }

    public boolean getColdtubBannerDismissed() { return _prefs.getBoolean(COLDTUB_BANNER_DISMISSED, false); }

    public void setNotificationPermissionsHandled(boolean handled) {
        _prefs.edit().putBoolean(NOTIFICATION_PERMISSIONS_HANDLED, handled).apply();
    }

    public boolean getNotificationPermissionsHandled() {
        return _prefs.getBoolean(NOTIFICATION_PERMISSIONS_HANDLED, false);
    }

    public void setMqttDataReceived(boolean received) {
        _prefs.edit().putBoolean(MQTT_DATA_RECEIVED, received).apply();
    }

    public boolean getMqttDataReceived() {
        return _prefs.getBoolean(MQTT_DATA_RECEIVED, false);
    }

    public void setInstallationID(String installationID, boolean forceSave) {
        // Keeps the first id ever saved unless forceSave is true. Otherwise the argument is
        // ignored and the cache is loaded from storage, so a single call at startup fills
        // CACHED_INSTALLATION_ID either way.
        if (!_prefs.contains(INSTALLATION_ID) || forceSave) {
            _prefs.edit().putString(INSTALLATION_ID, installationID).apply();
            CACHED_INSTALLATION_ID = installationID;
        } else {
            CACHED_INSTALLATION_ID = _prefs.getString(INSTALLATION_ID, null);
        }
    }

    /**
     * Chooses the prefix from the no-spa cache first and then from the given spa's moved flag,
     * where a null spa or null flag counts as not moved. The cached installation id is appended;
     * for example, a moved spa with id "abc" gives "aws-iot-mobile_abc".
     */
    public static String getCachedClientID(AuthenticationSpa spa) {
        if (CACHED_IS_NO_SPA_ON_ACCOUNT) {
            return "no-spa-user_" + CACHED_INSTALLATION_ID;
        } else if (spa != null && spa.getIsMoved() != null && spa.getIsMoved()) {
            return "aws-iot-mobile_" + CACHED_INSTALLATION_ID;
        } else {
            return "mqtt-mobile_" + CACHED_INSTALLATION_ID;
        }
    }

    // Uses the cached broker flag instead of the spa's moved state
    public static String getCachedClientID() {
        // Follows the same order as the overload: the no-spa cache wins even when the broker flag
        // is true.
        if (CACHED_IS_NO_SPA_ON_ACCOUNT) {
            return "no-spa-user_" + CACHED_INSTALLATION_ID;
        } else if (CACHED_IS_AWSIOT != null && CACHED_IS_AWSIOT) {
            return "aws-iot-mobile_" + CACHED_INSTALLATION_ID;
        } else {
            return "mqtt-mobile_" + CACHED_INSTALLATION_ID;
        }
    }

    /**
     * Scopes a key to the current user; for example, user id "u7" turns "last_coldtub_temp" into
     * "u7_last_coldtub_temp", and no stored user gives "default_user_last_coldtub_temp".
     */
    private String getUserPrefKey(String baseKey) {
        String userId = getUserId();
        if (userId == null) {
            // Fallback when no user id is stored
            return "default_user_" + baseKey;
        }
        return userId + "_" + baseKey;
    }

    public void setLastColdtubTemp(int temp) {
        // The value and its flag are written in two separate edits, each applied on its own.
        _prefs.edit().putInt(getUserPrefKey(LAST_COLDTUB_TEMP), temp).apply();
        // Set the flag indicating we've saved a temperature for this user
        _prefs.edit().putBoolean(getUserPrefKey(HAS_SAVED_COLDTUB_TEMP), true).apply();
    }

    public int getLastColdtubTemp() {
        // Returns 0 when nothing is saved for this user; hasSavedColdtubTemp tells that case apart
        // from a saved 0.
        return _prefs.getInt(getUserPrefKey(LAST_COLDTUB_TEMP), 0);
    }

    public boolean hasSavedColdtubTemp() {
        return _prefs.getBoolean(getUserPrefKey(HAS_SAVED_COLDTUB_TEMP), false);
    }

    public void setLastColdtubDuration(int duration) {
        _prefs.edit().putInt(getUserPrefKey(LAST_COLDTUB_DURATION), duration).apply();
    }

    public int getLastColdtubDuration() {
        // Returns 120 when no duration is saved for the current user.
        return _prefs.getInt(getUserPrefKey(LAST_COLDTUB_DURATION), DEFAULT_COLDTUB_DURATION);
    }

    public void setLastColdtubModel(String model) {
        if (model != null) {
            _prefs.edit().putString(getUserPrefKey(LAST_COLDTUB_MODEL), model).apply();
        } else {
            // Null removes only the current user's model key; other users' entries stay.
            _prefs.edit().remove(getUserPrefKey(LAST_COLDTUB_MODEL)).apply();
        }
    }

    public String getLastColdtubModel() {
        // The key follows the user id stored at call time, so after setUserId changes the user,
        // these getters read that user's values and not the previous user's.
        return _prefs.getString(getUserPrefKey(LAST_COLDTUB_MODEL), null);
    }

    public void setLastColdtubIsCelsius(boolean isCelsius) {
        _prefs.edit().putBoolean(getUserPrefKey(LAST_COLDTUB_IS_CELSIUS), isCelsius).apply();
    }

    public boolean getLastColdtubIsCelsius() {
        return _prefs.getBoolean(getUserPrefKey(LAST_COLDTUB_IS_CELSIUS), false);
    }
}
