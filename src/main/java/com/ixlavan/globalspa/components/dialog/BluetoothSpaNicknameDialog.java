/*
 * Shows a text field pre-filled with the connected spa's current nickname and sends a changed
 * nickname to the server. onCreate reads the stored username and hashed password and gets the
 * BluetoothManager singleton. confirmNickname trims the text: an empty or unchanged value closes
 * the dialog at once, and anything else goes to updateSpaNickname. That method gets an OAuth
 * token, runs the update request on the IO scheduler and handles the result on the main thread. On
 * success the returned name is written back to BluetoothManager.connectedSpaNickname and
 * onDialogCompleted fires. The cancel listener, the error handler and onStop all dispose the one
 * shared _updateNicknameSubscription.
 */
package com.ixlavan.globalspa.components.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixlavan.globalspa.R;
import com.ixlavan.globalspa.api.oauth.AccessServerService;
import com.ixlavan.globalspa.api.oauth.OAuthHelper;
import com.ixlavan.globalspa.api.web.UpdateNicknameWebRequest;
import com.ixlavan.globalspa.data.SharedPreferencesManager;
import com.ixlavan.globalspa.databinding.BluetoothSpaNicknameDialogBinding;
import com.ixlavan.globalspa.device.BluetoothManager;
import com.ixlavan.globalspa.util.AlertManager;

import de.rheinfabrik.heimdall2.OAuth2AccessToken;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Dialog for updating the nickname of a Bluetooth-connected spa.
 */
public class BluetoothSpaNicknameDialog extends Dialog {

    private static final String TAG = "BT_FLOW";
    /**
     * One AlertManager instance is kept for the dialog's whole life, so tryHideProgressMessage in
     * each result branch hides the same progress message that updateSpaNickname showed.
     */
    private final AlertManager _progressMessage = new AlertManager();
    /**
     * Set in onCreate and cleared in onStop, which is why the click and text handlers check it for
     * null before they touch views.
     */
    private BluetoothSpaNicknameDialogBinding _binding;
    private SharedPreferencesManager _prefs;
    private OAuthHelper _oauthHelper;
    private BluetoothManager bluetoothManager;
    /**
     * Kept so that cancelling the dialog or stopping it can dispose a request that is still
     * running, so its result callbacks no longer run.
     */
    private Disposable _updateNicknameSubscription;
    /**
     * Both credentials are read once in onCreate and sent with every update request; if either is
     * null, updateSpaNickname returns without calling the server.
     */
    private String _username;
    private String _hash;
    
    // Callback for dialog lifecycle events
    private DialogCompletionListener _completionListener;

    /**
     * Callback interface for dialog completion events
     */
    public interface DialogCompletionListener {
        /**
         * Called when the nickname dialog completes successfully (either with new nickname or skip)
         */
        void onDialogCompleted();
        
        /**
         * Called when the nickname dialog is dismissed (cancel/back button)
         */
        void onDialogDismissed();
    }

    /**
     * Constructor for BluetoothSpaNicknameDialog
     * 
     * @param context the context to create the dialog in
     * @param oauthHelper the OAuth helper for API authentication (REQUIRED)
     */
    public BluetoothSpaNicknameDialog(@NonNull Context context, @NonNull OAuthHelper oauthHelper) {
        super(context);
        // @NonNull is only a lint hint, so a null helper is rejected here when the dialog is built
        // rather than failing later inside updateSpaNickname. With this constructor no listener is
        // stored, so every completion and dismissal notification is skipped.
        if (oauthHelper == null) {
            throw new IllegalArgumentException("OAuthHelper cannot be null");
        }
        _oauthHelper = oauthHelper;
    }

    /**
     * Constructor for BluetoothSpaNicknameDialog with completion callback
     * 
     * @param context the context to create the dialog in
     * @param oauthHelper the OAuth helper for API authentication (REQUIRED)
     * @param completionListener callback for dialog lifecycle events (nullable)
     */
    public BluetoothSpaNicknameDialog(@NonNull Context context, @NonNull OAuthHelper oauthHelper, @Nullable DialogCompletionListener completionListener) {
        super(context);
        // Same null check as the other constructor. The listener may be null, and every callback
        // site checks it before calling.
        if (oauthHelper == null) {
            throw new IllegalArgumentException("OAuthHelper cannot be null");
        }
        _oauthHelper = oauthHelper;
        _completionListener = completionListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "BluetoothSpaNicknameDialog: onCreate - Initializing nickname dialog");

        // Get user credentials
        _prefs = SharedPreferencesManager.getInstance(getContext());
        // Credentials are taken from shared preferences once, when the dialog is created; later
        // changes to preferences are not seen by an open dialog.
        _username = _prefs.getUsername();
        _hash = _prefs.getHashedPassword();
        
        // Only whether the hash exists is logged, not its value.
        Log.d(TAG, "BluetoothSpaNicknameDialog: User credentials - Username: " + _username + ", Hash available: " + (_hash != null));

        // Initialize binding
        _binding = BluetoothSpaNicknameDialogBinding.inflate(getLayoutInflater());
        // Android requires window features to be requested before setContentView; reversing these
        // two calls throws at runtime.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(_binding.getRoot());
        
        // Initialize Bluetooth manager
        bluetoothManager = BluetoothManager.getInstance(getContext());
        // connectedSpaGuid is read again when the request is built, so the GUID sent is the one
        // current at confirm time, not at creation.
        Log.d(TAG, "BluetoothSpaNicknameDialog: Connected spa GUID: " + bluetoothManager.connectedSpaGuid);
        Log.d(TAG, "BluetoothSpaNicknameDialog: Current spa nickname: " + bluetoothManager.connectedSpaNickname);

        // Set up the dialog views
        if (_binding != null) {
            // Pre-populate with current nickname if available
            if (bluetoothManager.connectedSpaNickname != null) {
                // Pre-filling means that confirming without editing matches connectedSpaNickname
                // in confirmNickname and skips the network call.
                _binding.nicknameEditText.setText(bluetoothManager.connectedSpaNickname);
                Log.d(TAG, "BluetoothSpaNicknameDialog: Pre-filled nickname: " + bluetoothManager.connectedSpaNickname);
            }
            
            // Implement confirm button click listener
            _binding.confirmNicknameButton.setOnClickListener(v -> confirmNickname());
            
            // Ensure the button is clickable and focusable
            _binding.confirmNicknameButton.setClickable(true);
            _binding.confirmNicknameButton.setFocusable(true);
        }

        // Configure dialog behavior
        setCancelable(true);
        
        // Runs after _binding is assigned, because setupListeners does nothing when the binding is
        // null.
        setupListeners();

        // Add cancel listener to detect when user cancels/closes dialog
        setOnCancelListener(dialog -> {
            Log.d(TAG, "BluetoothSpaNicknameDialog: Dialog dismissed by user");
            // OnCancelListener fires on back press or another cancel(), not on the dismiss() calls
            // in the confirm and success paths. So for a given close, onDialogDismissed and
            // onDialogCompleted are not both triggered by these paths.
            if (_updateNicknameSubscription != null && !_updateNicknameSubscription.isDisposed()) {
                _updateNicknameSubscription.dispose();
            }
            // Notify completion listener of dismissal
            if (_completionListener != null) {
                _completionListener.onDialogDismissed();
            }
        });
        
        Log.d(TAG, "BluetoothSpaNicknameDialog: Dialog setup complete");
    }

    private void setupListeners() {
        // Log text changes in the nickname field
        if (_binding != null) {
            // The watcher only logs the new length; it does not validate input or enable or
            // disable the confirm button.
            _binding.nicknameEditText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (_binding != null) {
                        Log.d(TAG, "BluetoothSpaNicknameDialog: Text changed - length: " + s.length());
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });
        }
    }

    /**
     * Handles the confirm button click
     */
    private void confirmNickname() {
        Log.d(TAG, "BluetoothSpaNicknameDialog: confirmNickname - User confirmed nickname");
        
        // Safety check for binding
        if (_binding == null) {
            Log.e(TAG, "BluetoothSpaNicknameDialog: confirmNickname - Binding is null");
            return;
        }
        
        // Trimming makes whitespace-only input count as empty. For example, "   " becomes "" and
        // takes the skip path, and " Deck " is compared and sent as "Deck".
        String newNickname = _binding.nicknameEditText.getText().toString().trim();
        Log.d(TAG, "BluetoothSpaNicknameDialog: confirmNickname - New nickname: '" + newNickname + "'");
        Log.d(TAG, "BluetoothSpaNicknameDialog: confirmNickname - Button enabled: " + _binding.confirmNicknameButton.isEnabled());
        
        // Allow empty nickname - user can skip without setting nickname
        if (newNickname.isEmpty()) {
            Log.d(TAG, "BluetoothSpaNicknameDialog: confirmNickname - Nickname is empty, skipping nickname update");
            // The dialog is dismissed before the listener runs, so the listener sees it already
            // closed. An empty nickname is treated as a successful skip, not as a cancel.
            dismiss();
            // Notify completion listener that skip was selected
            if (_completionListener != null) {
                _completionListener.onDialogCompleted();
            }
            return;
        }
        
        // Skip API call if nickname hasn't changed
        if (newNickname.equals(bluetoothManager.connectedSpaNickname)) {
            // If connectedSpaNickname is null, equals returns false, so any non-empty text goes on
            // to the update request.
            Log.d(TAG, "BluetoothSpaNicknameDialog: confirmNickname - Nickname unchanged ('" + newNickname + "'), skipping API call");
            dismiss();
            // Notify completion listener of successful completion
            if (_completionListener != null) {
                _completionListener.onDialogCompleted();
            }
            return;
        }
        
        // Hide keyboard if it's open
        android.view.inputmethod.InputMethodManager imm = (android.view.inputmethod.InputMethodManager) getContext().getSystemService(android.content.Context.INPUT_METHOD_SERVICE);
        // The keyboard is hidden only on the network path; the two early-exit paths above rely on
        // dismiss() closing the window.
        if (imm != null && _binding != null) {
            imm.hideSoftInputFromWindow(_binding.nicknameEditText.getWindowToken(), 0);
        }
        
        // Make the API call to update the nickname
        Log.d(TAG, "BluetoothSpaNicknameDialog: confirmNickname - Proceeding to update spa nickname");
        // The dialog stays open while the request runs, and it closes only in the success branch.
        updateSpaNickname(newNickname);
    }
    
    /**
     * Updates the spa nickname on the server
     */
    private void updateSpaNickname(final String newNickname) {
        Log.d(TAG, "BluetoothSpaNicknameDialog: updateSpaNickname - Starting nickname update process");
        Log.d(TAG, "BluetoothSpaNicknameDialog: updateSpaNickname - Target nickname: '" + newNickname + "'");
        Log.d(TAG, "BluetoothSpaNicknameDialog: updateSpaNickname - Spa GUID: " + bluetoothManager.connectedSpaGuid);
        
        // Missing data only logs an error and returns. No alert is shown, the progress message was
        // never shown, the dialog stays open and no listener callback fires.
        if (_username == null || _hash == null || bluetoothManager.connectedSpaGuid == null) {
            Log.e(TAG, "BluetoothSpaNicknameDialog: updateSpaNickname - Missing required data - Username: " + (_username != null) + ", Hash: " + (_hash != null) + ", SpaGUID: " + (bluetoothManager.connectedSpaGuid != null));
            return;
        }
        
        // Validate OAuthHelper is available
        if (_oauthHelper == null) {
            Log.e(TAG, "BluetoothSpaNicknameDialog: updateSpaNickname - OAuthHelper is null");
            AlertManager.getThemedBuilder(getContext(), R.string.error, R.string.authentication_error)
                .setPositiveButton(R.string.ok, (d, which) -> d.dismiss())
                .show();
            return;
        }
        
        Log.d(TAG, "BluetoothSpaNicknameDialog: updateSpaNickname - Showing progress dialog");
        // Shown before the token request. Each of the three result branches below (response,
        // stream error, no token) calls tryHideProgressMessage.
        _progressMessage.tryShowProgressMessage(getContext(), null, R.string.updating_spa_nickname);
        
        Log.d(TAG, "BluetoothSpaNicknameDialog: updateSpaNickname - Requesting OAuth token");
        // Get OAuth token for API authentication using the provided helper
        _oauthHelper.getToken(new OAuthHelper.TokenListener() {
            @Override
            public void onTokenRetrieved(OAuth2AccessToken token) {
                // A null token or a token without an access string goes to the else branch, which
                // shows the no-token alert instead of calling the server.
                if (token != null && token.getAccessToken() != null) {
                    Log.d(TAG, "BluetoothSpaNicknameDialog: updateSpaNickname - OAuth token received, making API call");
                    // Builds the Authorization header value in the form "Bearer " followed by the
                    // raw access token.
                    String bearerToken = "Bearer " + token.getAccessToken();
                    
                    AccessServerService service = new AccessServerService();
                    
                    // The request carries the spa GUID, the new nickname, the username and the
                    // hashed password. subscribeOn runs the network work on the IO pool, and
                    // observeOn delivers both callbacks on the main thread, where dismissing the
                    // dialog and showing alerts is allowed.
                    _updateNicknameSubscription = service.updateSpaNickname(
                        new UpdateNicknameWebRequest(bluetoothManager.connectedSpaGuid, newNickname, _username, _hash), 
                        bearerToken)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                            response -> {
                                Log.d(TAG, "BluetoothSpaNicknameDialog: updateSpaNickname - API response received");
                                Log.d(TAG, "BluetoothSpaNicknameDialog: updateSpaNickname - Response status: " + response.getStatus());
                                
                                _progressMessage.tryHideProgressMessage();
                                
                                // Only the exact status string "success" counts as success. Any
                                // other value, including null, goes to the error alert.
                                if ("success".equals(response.getStatus())) {
                                    // The server's nickname is preferred. For example, with a null
                                    // nickname in the response and "Deck" typed, "Deck" is stored
                                    // in BluetoothManager.
                                    String updatedNickname = response.getNickname() != null ? response.getNickname() : newNickname;
                                    Log.d(TAG, "BluetoothSpaNicknameDialog: updateSpaNickname - SUCCESS! Updated nickname: '" + updatedNickname + "'");
                                    
                                    // Update the nickname in BluetoothManager
                                    bluetoothManager.connectedSpaNickname = updatedNickname;
                                    
                                    // Close dialog on success
                                    dismiss();
                                    
                                    // Notify completion listener of successful completion
                                    if (_completionListener != null) {
                                        _completionListener.onDialogCompleted();
                                    }
                                } else {
                                    // The server's error text is shown as is; without one, a fixed
                                    // English fallback message is used.
                                    String errorMessage = response.getError() != null ? 
                                        response.getError() : 
                                        "Unable to update the spa nickname.";
                                    Log.e(TAG, "BluetoothSpaNicknameDialog: updateSpaNickname - FAILED! Error: " + errorMessage);
                                    
                                    // The nickname dialog stays open after this alert, so the user
                                    // can edit and confirm again.
                                    AlertManager.getThemedBuilder(getContext(), R.string.error, null)
                                        .setMessage(errorMessage)
                                        .setPositiveButton(R.string.ok, (d, which) -> d.dismiss())
                                        .show();
                                }
                            },
                            error -> {
                                // A stream error covers network and parsing failures. The progress
                                // message is hidden first so the alert is not shown under it.
                                Log.e(TAG, "BluetoothSpaNicknameDialog: updateSpaNickname - EXCEPTION! " + error.getMessage(), error);
                                
                                _progressMessage.tryHideProgressMessage();
                                
                                // Clean up subscription if it exists
                                if (_updateNicknameSubscription != null && !_updateNicknameSubscription.isDisposed()) {
                                    _updateNicknameSubscription.dispose();
                                }
                                
                                // Shows a generic connection error. The dialog stays open, and no
                                // listener callback fires.
                                AlertManager.getThemedBuilder(getContext(), R.string.error, R.string.connection_error_message)
                                    .setPositiveButton(R.string.ok, (d, which) -> d.dismiss())
                                    .show();
                            }
                        );
                } else {
                    Log.e(TAG, "BluetoothSpaNicknameDialog: updateSpaNickname - No OAuth token available");
                    // The progress message is hidden before the alert, just as in the response
                    // branch.
                    _progressMessage.tryHideProgressMessage();
                    
                    AlertManager.getThemedBuilder(getContext(), R.string.error, R.string.no_access_token_available)
                        .setPositiveButton(R.string.ok, (d, which) -> d.dismiss())
                        .show();
                }
            }
        });
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Disposing here drops any late response, so its handler cannot dismiss the dialog or
        // touch a cleared binding. Nulling _binding makes the guarded handlers return early
        // afterwards.
        if (_updateNicknameSubscription != null && !_updateNicknameSubscription.isDisposed()) {
            _updateNicknameSubscription.dispose();
        }
        _binding = null;
    }
}
