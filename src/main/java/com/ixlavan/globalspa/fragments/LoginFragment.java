/*
 * Signs a user in from the username and password fields and sends them on to the spa connection.
 * The first validateUser call carries no hash; when the response returns a salt, the password is
 * hashed with it and validateUser is called again with that hash. Only the second response's
 * result is stored in SharedPreferencesManager. In the register activity, control then goes back
 * through swapFragment; otherwise the spa list decides between an automatic token grant, a spa
 * chooser dialog, or a grant with no spa. OAuthHelper reports back through an MQTT action listener
 * that finishes the activity on success, and the auto-connect path in onViewCreated reuses the
 * stored credentials.
 */
package com.ixlavan.globalspa.fragments;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.ixlavan.globalspa.R;
import com.ixlavan.globalspa.activities.setup.RegisterSpaActivity;
import com.ixlavan.globalspa.api.AuthenticationSpa;
import com.ixlavan.globalspa.api.oauth.AuthenticationRequest;
import com.ixlavan.globalspa.api.oauth.OAuthHelper;
import com.ixlavan.globalspa.api.web.ValidateUserWebRequest;
import com.ixlavan.globalspa.api.web.WebServerService;
import com.ixlavan.globalspa.data.SharedPreferencesManager;
import com.ixlavan.globalspa.databinding.LoginFieldsBinding;
import com.ixlavan.globalspa.fragments.bottom_dialog.ChooseSpaDialog;
import com.ixlavan.globalspa.json.AuthError;
import com.ixlavan.globalspa.util.AlertManager;
import com.ixlavan.globalspa.util.AnalyticsManager;
import com.ixlavan.globalspa.util.Hasher;
import com.ixlavan.globalspa.util.PushManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;

import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttToken;

public class LoginFragment extends Fragment {

    private SharedPreferencesManager _prefs;
    private OAuthHelper _helper;
    private LoginFieldsBinding _binding;

    /**
     * True only when the host activity's class is exactly RegisterSpaActivity; a subclass would
     * not match. In that flow a NO_SPAS_FOUND response counts as success and credentials are
     * stored without granting a token.
     */
    private boolean _fromRegister = false;
    private String _tag;

    private Activity _activity;
    private Context _context;

    /**
     * Holds the latest validateUser subscription; each Authenticate call replaces it, and
     * onDestroy and returnToRegisterSpa dispose it.
     */
    private Disposable _validateUsersSubscription;

    /**
     * One shared instance, so a progress message shown by Authenticate or auto-connect can be
     * hidden later by the response, error or OAuth listener callbacks.
     */
    private final AlertManager _progressMessage = new AlertManager();

    // region: Android Lifecycle
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        _context = getContext();
        _tag = this.getClass().getSimpleName();
        _prefs = SharedPreferencesManager.getInstance(_context);
        _activity = requireActivity();
        _fromRegister = _activity.getClass().equals(RegisterSpaActivity.class);
        // Must run after _context and _activity are set, because the listener built here uses
        // both.
        _helper = getOAuthHelper();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        _binding = LoginFieldsBinding.inflate(inflater, container, false);
        return _binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (_activity.getClass().equals(RegisterSpaActivity.class)) {
            _binding.loginToRegister.setVisibility(View.VISIBLE);
        }
        _binding.buttonConnect.setOnClickListener((v) ->  {
            login();
        });

        _binding.checkBox.setOnClickListener(v -> {
            // The auto-connect choice is saved as soon as the box is tapped, not when login
            // succeeds.
            _prefs.setAutoConnect(_binding.checkBox.isChecked());
        });

        _binding.checkBox.setChecked(_prefs.getAutoConnect());

        if (_prefs.getUsername() != null) {
            _binding.editTextUsername.setText(_prefs.getUsername());
        }

        // Auto connect: a user who signed in before reconnects with the stored token.
        if (!_fromRegister && _prefs.getAutoConnect() && _prefs.getHashedPassword() != null) {
            _progressMessage.tryShowProgressMessage(_context, null, R.string.signing_in);
            // The progress message shown above stays up until a helper callback hides it.
            _helper.checkForToken(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        if (_helper != null) _helper.dispose();
        // Disposing the pending validation stops its callback from touching this fragment's views
        // after destruction.
        if (_validateUsersSubscription != null && !_validateUsersSubscription.isDisposed()) _validateUsersSubscription.dispose();
        super.onDestroy();
    }
    // endregion

    private void login() {
        // The exact-alarm check only runs on API 33 (TIRAMISU) and above; older devices go
        // straight to processLogin.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            checkAlarmManagerPermissions();
        } else {
            processLogin();
        }
    }

    private void checkAlarmManagerPermissions() {
        AlarmManager alarmManager = ContextCompat.getSystemService(requireActivity(), AlarmManager.class);
        // When exact alarms are not allowed, login stops at the dialog, and returning from
        // settings does not resume it, so the user must press connect again.
        if (!alarmManager.canScheduleExactAlarms()) {
            AlertManager.getThemedBuilder(requireActivity(), R.string.alarm_manager_title, R.string.alarm_manager_rationale)
                    .setNeutralButton(R.string.alarm_manager_cancel, (dialog, which) -> dialog.cancel())
                    .setPositiveButton(R.string.alarm_manager_open, (dialog, which) -> {
                        Intent intent=new Intent(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM);
                        // The package URI points the settings screen at this app's own entry.
                        intent.setData(Uri.fromParts("package", requireActivity().getPackageName(), null));
                        startActivity(intent);
                        dialog.cancel();
                    })
                    .show();
        } else {
            processLogin();
        }
    }

    private void processLogin() {
        final String username = _binding.editTextUsername.getText().toString().trim();
        final String password = _binding.editTextPassword.getText().toString().trim();

        // Both fields are trimmed first, so an input of only spaces counts as empty and shows
        // creds_empty.
        if (username.isEmpty() || username.equals(" ") || password.isEmpty() || password.equals(" ")) {
            AlertManager.simpleMessage(_context, null, R.string.creds_empty);
            return;
        }

        try {
            // A null hash makes this first call a salt request.
            Authenticate(username, password, null);
        } catch (Exception ex) {
            AlertManager.dismissMessage(_context, R.string.auth_comm_error, R.string.auth_restart);
            Log.e(_tag, "Exception: " + ex);
        }
    }

    private void Authenticate(String username, String password, String hash) {
        _progressMessage.tryShowProgressMessage(_context, null, R.string.signing_in);

        _binding.authError.setVisibility(View.GONE);  // Reset errors visibility
        _binding.regError.setVisibility(View.GONE);

        // Dispose and set validate user subscription
        if (_validateUsersSubscription != null && !_validateUsersSubscription.isDisposed()) _validateUsersSubscription.dispose();
        // The request runs on the io scheduler and the result arrives on the main thread, because
        // the handler updates views and dialogs.
        _validateUsersSubscription = new WebServerService()
                .validateUser(new ValidateUserWebRequest(username, hash))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((response) -> {
                    // An error code is shown as a failure unless this is the register flow and the
                    // code is NO_SPAS_FOUND; that case falls through to the success branch.
                    if (response.ErrorCode != null && (!_fromRegister || response.ErrorCode != AuthError.NO_SPAS_FOUND.getValue())) {
                        _progressMessage.tryHideProgressMessage();
                        if (response.ErrorCode == AuthError.NO_SPAS_FOUND.getValue()) {
                            AnalyticsManager.Track(_context, username, "login");
                            _binding.regError.setVisibility(View.VISIBLE);  // Display a "not found" error message
                        } else if (response.ErrorCode <= AuthError.NOT_AUTHENTICATED.getValue()) {
                            _binding.authError.setVisibility(View.VISIBLE);
                        }
                        AlertManager.dismissMessage(_context, R.string.error, AuthError.getError(response.ErrorCode).getDescriptionID());
                    } else {
                        AnalyticsManager.Track(_context, username, "login");
                        if (response.UserId != null) _prefs.setUserId(response.UserId);
                        // Get the salt (for the password), then reauthenticate
                        if (response.Salt != null) {
                            try {
                                // Trace: Authenticate(u, p, null) returns a Salt, so
                                // Authenticate(u, p, Hasher.apply(p, salt)) runs; if that response
                                // has no Salt, it reaches the storing branches with the hash set.
                                Authenticate(username, password, Hasher.apply(password, response.Salt));
                            } catch (NoSuchAlgorithmException e) {
                                handleOauthError(e);
                            }
                        } else if (response.Spas != null && !response.Spas.isEmpty() || _fromRegister) {
                            _prefs.setIsNoSpaUser(false);
                            // The hash from the second pass is what gets stored and later used for
                            // the token request.
                            setUserPreferences(username, hash, response.Spas);
                        } else if(response.Spas == null || response.Spas.isEmpty()) {
                            _prefs.setIsNoSpaUser(true);
                            setUserPreferences(username, hash, response.Spas);
                        }
                    }
                }, this::handleOauthError);
    }

    private void returnToRegisterSpa() {
        // The subscription is disposed and progress hidden before the register activity swaps
        // fragments.
        if (_validateUsersSubscription != null && !_validateUsersSubscription.isDisposed()) _validateUsersSubscription.dispose();
        _progressMessage.tryHideProgressMessage();
        ((RegisterSpaActivity) _activity).swapFragment();
    }

    private void onReceivedSpas(String username, String password, ArrayList<AuthenticationSpa> spas) {
        //Spas have been returned
        PushManager.registerDevice(_context, spas);
        // The device is registered with the list before this check, even when the list is null or
        // empty.
        if (spas != null && !spas.isEmpty()) {
            // Within a non-empty list, size <= 1 means exactly one spa; if that spa is not
            // connected, the chooser dialog is shown with its single entry.
            if (spas.size() <= 1 && spas.get(0).IsConnected) {
                // If there is only 1 spa in the fetched list AND it's online, automatically select the spa.
                selectSpa(new AuthenticationRequest(username, password, spas.get(0)));
            } else {
                AnalyticsManager.Track(_context, String.valueOf(spas.size()), "spasOnline");
                _progressMessage.tryHideProgressMessage();

                //open a dialog to allow the user to select which spa to connect
                FragmentTransaction ft = requireActivity().getSupportFragmentManager().beginTransaction();
                // Progress is hidden before the dialog opens; spa selection continues from
                // ChooseSpaDialog.
                ChooseSpaDialog.newInstance(spas, true).show(ft, "ChooseSpaDialog");
            }
        } else {
            // The stored spa is cleared and a token is requested with no spa and the stored user
            // id.
            _prefs.setSpa(null);
            // The user doesn't have any Spas yet
            AuthenticationRequest request = new AuthenticationRequest(username, password, null, _prefs.getUserId());
            _helper.grantToken(request);
        }
    }

    /**
     * The password argument is the hash passed in by Authenticate, so that hash is what gets
     * stored.
     */
    private void setUserPreferences(String username, String password, ArrayList<AuthenticationSpa> spas) {
        _prefs.setUsername(username);
        _prefs.setHashedPassword(password);

        if (_fromRegister) {
            // In the register flow the fields are cleared, so they are not left filled on later
            // use of this fragment.
            _binding.editTextUsername.setText("");
            _binding.editTextPassword.setText("");
            returnToRegisterSpa();
        } else {
            // A null list leaves the multiple-spas flag at its previous value.
            if(spas != null) _prefs.setMultipleSpas(spas.size() > 1);
            onReceivedSpas(username, password, spas);
        }
    }

    private void selectSpa(AuthenticationRequest request) {
        _helper.grantToken(request);
    }

    private OAuthHelper getOAuthHelper() {
        // On success the progress message is hidden and the activity is finished; on failure the
        // error dialog is shown unless the activity is gone.
        return new OAuthHelper(_context, new IMqttActionListener() {
            @Override
            public void onSuccess(IMqttToken iMqttToken) {
                _progressMessage.tryHideProgressMessage();
                _activity.finish();
            }

            @Override
            public void onFailure(IMqttToken iMqttToken, Throwable throwable) {
                if (_activity == null || _activity.isFinishing() || _activity.isDestroyed()) return; // Dead page!
                handleOauthError(throwable);
            }
        });
    }

    private void handleOauthError(Throwable error) {
        // Every validation or OAuth failure ends here, with one generic communication-error
        // dialog.
        _progressMessage.tryHideProgressMessage();
        AlertManager.dismissMessage(_context, R.string.auth_comm_error, R.string.oauth_failure);
    }
}
