/*
 * Drives the OAuth login for the spa app and, on success, the MQTT connection that follows.
 * grantToken records the chosen spa, asks the token manager for a new token on an IO thread and
 * handles the result on the main thread. A good token becomes the MQTT username; then the user is
 * routed to a setup or spa screen, or a spa GUID is read from the token and MQTT is connected.
 * This class calls storeAccessToken only once that connect succeeds. A first 400 from the token
 * server is retried once through the stored refresh token, which leads back into grantToken with
 * saved credentials. Every subscription is kept so that dispose can cancel it.
 */
package com.ixlavan.globalspa.api.oauth;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.ixlavan.globalspa.activities.LoginActivity;
import com.ixlavan.globalspa.activities.SpaActivity;
import com.ixlavan.globalspa.activities.setup.RegisterFirstSpaActivity;
import com.ixlavan.globalspa.api.AuthenticationSpa;
import com.ixlavan.globalspa.api.ColdtubSessionManager;
import com.ixlavan.globalspa.api.ConnectionState;
import com.ixlavan.globalspa.api.MqttManager;
import com.ixlavan.globalspa.data.SharedPreferencesManager;
import com.ixlavan.globalspa.data.SharedPreferencesOAuth2AccessTokenStorage;
import com.ixlavan.globalspa.util.Hasher;

import de.rheinfabrik.heimdall2.OAuth2AccessToken;
import de.rheinfabrik.heimdall2.OAuth2AccessTokenManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.MqttException;

import retrofit2.HttpException;

public class OAuthHelper implements Disposable {
    private final Context _context;
    private final SharedPreferencesManager _prefs;
    private final SharedPreferencesOAuth2AccessTokenStorage<OAuth2AccessToken> _storage;
    private final OAuth2AccessTokenManager _manager;

    /**
     * Gets the MQTT connect result, or the failure of any token step; only the two-argument
     * constructor sets it.
     */
    private IMqttActionListener _listener = null;
    /**
     * Holds every subscription made here so dispose and isDisposed can cover them all; entries are
     * never removed.
     */
    private final List<Disposable> _subscriptions = new ArrayList<>();
    /**
     * One-shot callback set by getToken; while it is non-null, a retrieved token goes to it
     * instead of starting a connection.
     */
    private TokenListener _tokenListener = null;
    /**
     * When true, stored-token reads take the refresh token, and a good result triggers a fresh
     * credential grant instead of the success path.
     */
    private boolean _refreshToken = false;
    /** Set while a 400 is being retried through the stored refresh token, so it is retried once. */
    private boolean _retriedWithRefreshToken = false;

    /**
     * Builds the token storage and manager over the app's raw shared preferences; no MQTT listener
     * is set.
     */
    public OAuthHelper(Context context) {
        _context = context;
        _prefs = SharedPreferencesManager.getInstance(context);
        _storage = new SharedPreferencesOAuth2AccessTokenStorage<>(_prefs.getRaw(), OAuth2AccessToken.class);
        _manager = new OAuth2AccessTokenManager(_storage);
    }

    public OAuthHelper(Context context, IMqttActionListener listener) {
        _context = context;
        _prefs = SharedPreferencesManager.getInstance(context);
        _storage = new SharedPreferencesOAuth2AccessTokenStorage<>(_prefs.getRaw(), OAuth2AccessToken.class);
        _manager = new OAuth2AccessTokenManager(_storage);
        _listener = listener;
    }

    /**
     * Spa data goes to preferences and MqttManager before the request, so later screens see it; a
     * null spa clears the saved spa and dealer id.
     */
    public void grantToken(AuthenticationRequest authRequest) {
        AuthenticationSpa spa = authRequest.getSpa();
        if (spa != null) {
            MqttManager.GetInstance(_context).setSpaGuid(spa.getId().toString());
            _prefs.setSpa(spa);
            var dealerId = spa.getDealerId();
            _prefs.setDealerID(dealerId != null ? dealerId.toString() : null);
        } else {
            _prefs.setSpa(null);
            _prefs.setDealerID(null);
        }
        try {
            AuthorizationGrant authorizationGrant = new AuthorizationGrant(authRequest);
            // The network call runs on an IO thread; results come back on the main thread, where
            // activities are started.
            Disposable subscription = this._manager.grantNewAccessToken(authorizationGrant, Calendar.getInstance())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(this::handleOAuthSuccess, this::handleOAuthError);
            _subscriptions.add(subscription);
        } catch (IllegalArgumentException iae) {
            Intent logoutIntent = new Intent(_context, LoginActivity.class);
            // NEW_TASK is needed because the context may not be an Activity; CLEAR_TOP drops
            // screens already above the login screen.
            logoutIntent.addFlags(
                    Intent.FLAG_ACTIVITY_NEW_TASK
                            | Intent.FLAG_ACTIVITY_CLEAR_TOP
            );
            _context.startActivity(logoutIntent);
        }
    }

    /**
     * The listener is consumed by reconnectWithStoredToken, so the stored token goes to the caller
     * and no MQTT connection is made.
     */
    public void getToken(TokenListener listener) {
        _tokenListener = listener;
        checkForToken(false);
    }

    public void checkForToken(boolean refreshToken) {
        // Set before the async reads, because getStoredToken and reconnectWithStoredToken read it
        // only once they run.
        _refreshToken = refreshToken;

        Disposable subscription = this._storage.hasAccessToken()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(b -> {
                    if (b) {
                        getStoredToken();
                    } else {
                        // A plain Throwable is not an HttpException, so handleOAuthError reports
                        // it at once instead of retrying.
                        handleOAuthError(new Throwable("App does not have a stored token."));
                    }
                });
        _subscriptions.add(subscription);
    }

    private void getStoredToken() {
        Disposable subscription = this._storage.getStoredAccessToken()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(x ->
                        reconnectWithStoredToken(_refreshToken
                                ? x.getRefreshToken() : x.getAccessToken()));
        _subscriptions.add(subscription);
    }

    private void reconnectWithStoredToken(String token) {
        // The stored string is wrapped in a RefreshGrant for the manager's refresh.
        Disposable subscription = this._manager.getValidAccessToken(new RefreshGrant(token))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(x -> {
                            // Order matters: a waiting token listener wins, then a refresh-driven
                            // re-grant, then the normal connect path.
                            if (_tokenListener != null) {
                                handleOAuthTokenRetrieved(x);
                            } else if (_refreshToken) {
                                handleOAuthRefresh();
                            } else {
                                handleOAuthSuccess(x);
                            }
                        },
                        _refreshToken ? this::handleOAuthErrorRefresh : this::handleOAuthError);
        _subscriptions.add(subscription);
    }

    private void handleOAuthTokenRetrieved(OAuth2AccessToken token) {
        _tokenListener.onTokenRetrieved(token);
        // Cleared so the next result takes the normal path.
        _tokenListener = null;
    }

    /**
     * The flag is cleared first so that later stored-token reads use the access token again. A 400
     * on this grant is reported, because the retry through the refresh token has been used.
     */
    private void handleOAuthRefresh() {
        _refreshToken = false;
        // Re-runs the full login with the stored username, hashed password, spa and user id.
        grantToken(new AuthenticationRequest(
                _prefs.getUsername(),
                _prefs.getHashedPassword(),
                _prefs.getSpa(),
                _prefs.getUserId())
        );
    }

    private void handleOAuthSuccess(OAuth2AccessToken token) {
        // Reset on success so a later 400 is again allowed one retry through the refresh token.
        _retriedWithRefreshToken = false;
        if (token != null) {
            MqttManager mqttManager = MqttManager.GetInstance(_context);
            // The access token is the MQTT username on every branch, so it is set before routing.
            mqttManager.setUsername(token.getAccessToken());
            // Users with no spa get no MQTT connect: the coldtub app opens the spa screen with a
            // null GUID, others go to first-spa registration.
            if (_prefs.isNoSpaUser()) {
                if (ColdtubSessionManager.isColdtubApp()) {
                    Log.d("OAuth", "Access token received");
                    _context.startActivity(SpaActivity.GenerateIntent(_context, null).addFlags(
                            Intent.FLAG_ACTIVITY_NEW_TASK
                                    | Intent.FLAG_ACTIVITY_CLEAR_TOP
                    ));
                    _listener.onSuccess(null);
                } else {
                    _context.startActivity(new Intent(_context, RegisterFirstSpaActivity.class).addFlags(
                            Intent.FLAG_ACTIVITY_NEW_TASK
                                    | Intent.FLAG_ACTIVITY_CLEAR_TOP
                    ));
                    _listener.onSuccess(null);
                }
            } else {
                // Extract spa GUID from the access token
                String spaGuid = Hasher.getSpaFromToken(token.getAccessToken());
                // A null GUID means no connection can be made, so the else branch reports failure.
                if (spaGuid != null) {
                    _prefs.setSpaGUID(spaGuid);
                    mqttManager.setSpaGuid(spaGuid);
                    mqttManager.connect(new IMqttActionListener() {
                        @Override
                        public void onSuccess(IMqttToken mqttToken) {
                            // The token is stored only after the broker accepts it, so a token
                            // that fails to connect is not saved here.
                            _storage.storeAccessToken(token);
                            _listener.onSuccess(mqttToken);
                            _context.startActivity(SpaActivity.GenerateIntent(_context, spaGuid).addFlags(
                                    Intent.FLAG_ACTIVITY_NEW_TASK
                                            | Intent.FLAG_ACTIVITY_CLEAR_TOP
                            ));
                        }

                        @Override
                        public void onFailure(IMqttToken token, Throwable cause) {
                            if (token != null && token.getException() != null) {
                                int errorCode = token.getException().getReasonCode();
                                // Only these three client-side reason codes set the error state;
                                // every failure, whatever its code, still goes to the listener.
                                if (errorCode == MqttException.REASON_CODE_CLIENT_EXCEPTION
                                        || errorCode == MqttException.REASON_CODE_CLIENT_CONNECTED
                                        || errorCode == MqttException.REASON_CODE_CONNECT_IN_PROGRESS) {
                                    ConnectionState.setErrorConnection();
                                }
                            }
                            _listener.onFailure(token, cause);
                        }
                    });
                } else {
                    Log.e("OAuth", "Failed to extract spa GUID from access token. Aborting connection.");
                    ConnectionState.setErrorConnection();
                    _listener.onFailure(null, new Exception("Invalid or missing spa GUID in access token"));
                }
            }
        } else {
            // A null token is only logged; the listener is not told.
            Log.e("OAuth", "Received null OAuth2AccessToken");
        }
    }

    private void handleOAuthError(Throwable throwable) {
        // A 400 from the token server is retried once through the stored refresh token; if that
        // refresh fails (not an HttpException), or the grant after it gets a 400 again, it is reported.
        if (!_retriedWithRefreshToken && throwable instanceof HttpException && ((HttpException) throwable).response().code() == 400) {
            // Retry using the stored refresh token
            _retriedWithRefreshToken = true;
            // The error state is set before the retry, so the UI reflects the failure while the
            // refresh runs.
            ConnectionState.setErrorConnection();
            checkForToken(true);
        } else {
            // Reset so that a later, separate attempt gets its own retry.
            _retriedWithRefreshToken = false;
            _listener.onFailure(null, throwable);
        }
    }

    private void handleOAuthErrorRefresh(Throwable throwable) {
        // The cause is replaced by a plain Throwable, which is never a 400 HttpException, so a
        // failed refresh is reported and not retried.
        handleOAuthError(new Throwable("Refresh token is expired or invalid"));
    }

    @Override
    public void dispose() {
        for (Disposable subscription : _subscriptions) {
            if (!subscription.isDisposed()) {
                subscription.dispose();
            }
        }
    }

    @Override
    public boolean isDisposed() {
        boolean isDisposed = true;
        for (Disposable subscription : _subscriptions) {
            if (!subscription.isDisposed()) {
                isDisposed = false;
                break;
            }
        }
        return isDisposed;
    }

    /**
     * Callback for getToken; it gets the token on the main thread, once per getToken call.
     */
    public interface TokenListener {
        void onTokenRetrieved(OAuth2AccessToken token);
    }
}
