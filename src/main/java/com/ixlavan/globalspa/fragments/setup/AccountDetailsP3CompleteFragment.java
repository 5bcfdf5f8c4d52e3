/*
 * Final sign-in step of account setup, using the username and password passed in as fragment
 * arguments when the continue button is tapped. Authenticate makes two passes against the web
 * server: it first sends no hash, and when the reply carries a salt it hashes the password with
 * that salt and calls itself again. The last reply is stored in shared preferences. A user with no
 * spas is then sent to spa registration (or to SpaActivity in the Coldtub app); otherwise
 * OAuthHelper is asked for a token on the first spa. OAuthHelper's success callback closes the
 * hosting activity, and failures end in handleOauthError.
 */
package com.ixlavan.globalspa.fragments.setup;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.ixlavan.globalspa.R;
import com.ixlavan.globalspa.activities.SpaActivity;
import com.ixlavan.globalspa.activities.setup.AccountDetailsActivity;
import com.ixlavan.globalspa.activities.setup.RegisterFirstSpaActivity;
import com.ixlavan.globalspa.api.AuthenticationSpa;
import com.ixlavan.globalspa.api.ColdtubSessionManager;
import com.ixlavan.globalspa.api.oauth.AuthenticationRequest;
import com.ixlavan.globalspa.api.oauth.OAuthHelper;
import com.ixlavan.globalspa.api.web.ValidateUserWebRequest;
import com.ixlavan.globalspa.api.web.WebServerService;
import com.ixlavan.globalspa.data.SharedPreferencesManager;
import com.ixlavan.globalspa.databinding.AccountDetailsP3CompleteBinding;
import com.ixlavan.globalspa.util.AlertManager;
import com.ixlavan.globalspa.util.Hasher;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;

import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttToken;

public class AccountDetailsP3CompleteFragment extends Fragment {

    private final static String _tag = "AccountDetailsP3";
    /**
     * Filled from the fragment arguments in onViewCreated; they stay null when there are no
     * arguments, and loginUser rejects that case.
     */
    private String username, password;

    private Context _context;
    private AccountDetailsActivity _activity;
    private SharedPreferencesManager _prefs;
    private OAuthHelper _helper;
    /**
     * Holds the one validate request in flight; Authenticate disposes any previous one before
     * starting another, and onDestroy disposes it.
     */
    private Disposable _validateUsersSubscription;
    /**
     * A single instance, so the progress dialog shown in Authenticate can be hidden later by the
     * web and OAuth callbacks.
     */
    private final AlertManager _progressMessage = new AlertManager();
    private AccountDetailsP3CompleteBinding _binding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        _binding = AccountDetailsP3CompleteBinding.inflate(inflater, container, false);
        // The host must be an AccountDetailsActivity or this cast throws; the OAuth success
        // callback needs it to finish the activity.
        _activity = (AccountDetailsActivity)requireActivity();
        return _binding.getRoot();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        _context = requireContext();
        _prefs = SharedPreferencesManager.getInstance(_context);
        // onCreate runs before the view exists, so the helper is ready before the continue button
        // can be tapped.
        _helper = getOAuthHelper();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (getArguments() != null) {
            // Missing keys default to empty strings, which loginUser then treats as empty
            // credentials.
            username = getArguments().getString("username", "");
            password = getArguments().getString("password", "");
        }

        if(_binding != null)
            _binding.continueBtn.setOnClickListener(v -> loginUser());
    }

    private void loginUser(){
        // Only the check trims, so "  " counts as empty while " bob" is sent with its space.
        if(username == null || password == null || username.trim().isEmpty() || password.trim().isEmpty()){
            AlertManager.simpleMessage(_context, null, R.string.creds_empty);
        } else {
            try {
                // A null hash marks the first pass, which asks the server for the salt.
                Authenticate(username, password, null);
            } catch (Exception e){
                AlertManager.dismissMessage(_context, R.string.auth_comm_error, R.string.auth_restart);
                Log.e(_tag, "Authentication error: ", e);
            }
        }
    }

    private OAuthHelper getOAuthHelper(){
        return new OAuthHelper(_context, new IMqttActionListener() {
            @Override
            public void onSuccess(IMqttToken iMqttToken) {
                _progressMessage.tryHideProgressMessage();
                _activity.finish();
            }

            @Override
            public void onFailure(IMqttToken iMqttToken, Throwable throwable) {
                // The failure can arrive after the activity has closed, so the error dialog is
                // shown only while it is still alive.
                if(_activity != null && !_activity.isFinishing() && !_activity.isDestroyed()) {
                    handleOauthError(throwable);
                }
            }
        });
    }

    private void Authenticate(final String username, final String password, String hash) {
        // This runs on both passes; the recursive call shows the same AlertManager's dialog again.
        _progressMessage.tryShowProgressMessage(_context, null, R.string.signing_in);

        // On the second pass this replaces the first pass's subscription, so only the latest
        // request is tracked and disposed.
        if(_validateUsersSubscription != null && !_validateUsersSubscription.isDisposed())
            _validateUsersSubscription.dispose();

        // On the first pass hash is null; on the second it carries the salted hash.
        ValidateUserWebRequest body = new ValidateUserWebRequest(username, hash);

        _validateUsersSubscription = new WebServerService().validateUser(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(validateUserWebResponse -> {
                    if (validateUserWebResponse.Salt != null) {
                        // First pass returns the salt; retry with the salted hash
                        try {
                            String hashedPassword = Hasher.apply(password, validateUserWebResponse.Salt);
                            Authenticate(username, password, hashedPassword);
                        } catch (NoSuchAlgorithmException e) {
                            handleOauthError(e);
                        }
                    } else if (validateUserWebResponse.Spas == null || validateUserWebResponse.Spas.isEmpty()) {
                        // Spas being null or empty both lead here, and the user id is stored
                        // before setUserPreferences reads it back.
                        _prefs.setUserId(validateUserWebResponse.UserId);
                        _prefs.setIsNoSpaUser(true);

                        setUserPreferences(username, hash, validateUserWebResponse.Spas);

                        // User has no spas... Move them to register a new spa screen
                        Context ctx = requireContext();
                        // In the Coldtub app the user goes to SpaActivity, started as a new task
                        // that clears the activities above it; otherwise to the registration
                        // screen.
                        if(ColdtubSessionManager.isColdtubApp()){
                            Intent intent = new Intent(ctx, SpaActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            ctx.startActivity(intent);
                        } else {
                            startActivity(new Intent(ctx, RegisterFirstSpaActivity.class));
                        }
                    } else {
                        // A user who already has spas signs in to the first one.
                        _prefs.setUserId(validateUserWebResponse.UserId);
                        _prefs.setIsNoSpaUser(false);
                        _prefs.setUsername(username);
                        _prefs.setHashedPassword(hash);
                        // The list is not empty here because of the previous branch, so get(0)
                        // always has a spa to use.
                        _helper.grantToken(new AuthenticationRequest(username, hash, validateUserWebResponse.Spas.get(0)));
                    }
                }, this::handleOauthError);
    }

    /**
     * Stores the credentials, clears the selected spa and asks for a token with no spa, using the
     * user id the caller has just saved.
     */
    private void setUserPreferences(String username, String hash, ArrayList<AuthenticationSpa> SPAs){
        _prefs.setUsername(username);
        _prefs.setHashedPassword(hash);
        _prefs.setSpa(null); // Make sure this is always null before proceeding to spa selection or registration

        AuthenticationRequest authRequest = new AuthenticationRequest(username, hash, null, _prefs.getUserId());
        _helper.grantToken(authRequest);
    }

    private void handleOauthError(Throwable exception){
        // The throwable is not shown; the user always sees the same communication error message.
        _progressMessage.tryHideProgressMessage();
        AlertManager.dismissMessage(_context, R.string.auth_comm_error, R.string.oauth_failure);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A sign-in still running must not call back into a closed screen.
        if (_validateUsersSubscription != null) _validateUsersSubscription.dispose();
        // Released on destroy; onViewCreated checks the binding for null before it uses it.
        _binding = null;
    }
}
