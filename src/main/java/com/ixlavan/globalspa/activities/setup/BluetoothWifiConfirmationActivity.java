/*
 * Shows the spa's Wi-Fi setup progress after credentials were sent over Bluetooth, then sends the
 * user on to login, back to the credentials screen or to a token request. Status strings from
 * BluetoothManager callbacks are mapped to WifiConnectionProgress steps, which animate a progress
 * bar and set status text on the UI thread. A three-minute timeout on timeoutHandler counts
 * silence as failure, and failure states switch to BluetoothWifiCredentialsActivity two seconds
 * later. MQTT connection leads to the completion view and, unless setup is skipped, to the
 * nickname dialog. A successful registration result re-fetches the spa list and stores the spa
 * whose id matches the connected GUID.
 */
package com.ixlavan.globalspa.activities.setup;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import androidx.appcompat.app.AppCompatActivity;

import com.ixlavan.globalspa.R;
import com.ixlavan.globalspa.activities.LoginActivity;
import com.ixlavan.globalspa.api.AuthenticationSpa;
import com.ixlavan.globalspa.api.oauth.AuthenticationRequest;
import com.ixlavan.globalspa.api.oauth.OAuthHelper;
import com.ixlavan.globalspa.api.web.ValidateUserWebRequest;
import com.ixlavan.globalspa.api.web.WebServerService;
import com.ixlavan.globalspa.components.dialog.BluetoothSpaNicknameDialog;
import com.ixlavan.globalspa.data.SharedPreferencesManager;
import com.ixlavan.globalspa.databinding.BluetoothWifiConfirmationBinding;
import com.ixlavan.globalspa.device.BluetoothManager;
import com.ixlavan.globalspa.util.AlertManager;
import com.ixlavan.globalspa.util.PushManager;
import com.ixlavan.globalspa.util.WindowInsetsHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Map;

import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttToken;

public class BluetoothWifiConfirmationActivity extends AppCompatActivity implements BluetoothManager.BluetoothCallback {

    /**
     * Used only to hide a progress message when the OAuth token request succeeds or fails.
     */
    private final AlertManager _progressMessage = new AlertManager();
    private BluetoothWifiConfirmationBinding _binding;
    /**
     * Holds this activity so the OAuth listener can check whether it is finishing or destroyed
     * before showing an alert.
     */
    private BluetoothWifiConfirmationActivity _activity;
    private SharedPreferencesManager _prefs;
    private OAuthHelper _helper;
    private String _username;
    /**
     * Read from preferences once in onCreate; fetchRefreshedSpaList returns early when this or
     * _username is null.
     */
    private String _hash;
    /**
     * Makes sure the nickname dialog is built at most once per activity instance, even though
     * completion can be reached more than once.
     */
    private boolean _nicknameDialogShown = false;
    /**
     * Set by skip mode, by WIFI_CONNECTED or MQTT_CONNECTED events, and by setCompletionState;
     * together with _nicknameDialogCompleted it gates enableReturnHomeButtonIfReady.
     */
    private boolean _wifiConnected = false;
    /**
     * Set when the nickname dialog completes or is dismissed, or at once in assist mode, where no
     * dialog is shown.
     */
    private boolean _nicknameDialogCompleted = false;
    private boolean _skipWifiSetup = false;
    private BluetoothManager bluetoothManager;

    /**
     * 180000 ms is three minutes; the countdown starts in onCreate and restarts on every
     * WIFI_TRYING_TO_CONNECT event.
     */
    private static final long WIFI_CONNECT_TIMEOUT_MS = 180000;
    /**
     * Runs on the main looper and carries both the timeout and the two-second delayed transitions,
     * so removeCallbacksAndMessages(null) on it cancels all of them together.
     */
    private Handler timeoutHandler;

    /**
     * Starts at WIFI_FAILED and is overwritten on every updateConnectionProgress call, before the
     * UI work is posted.
     */
    private WifiConnectionProgress currentConnectionProgress = WifiConnectionProgress.WIFI_FAILED;

    private Disposable _spaListSubscription;

    /**
     * Each step carries a fraction from 0 to 1 that becomes a bar percentage by multiplying by 100
     * and truncating; ROUTER_CONNECTED gives 50, and SERVER_CONNECTION_FAILED gives (int) 1e-05 =
     * 0, so both failure steps draw an empty bar.
     */
    private enum WifiConnectionProgress {
        WIFI_FAILED(0.0f),
        SERVER_CONNECTION_FAILED(1e-07F),  // Tiny value to differentiate from WIFI_FAILED
        WIFI_TRYING_TO_CONNECT(0.25F),
        ROUTER_CONNECTED(0.50F),
        WIFI_CONNECTED(0.75F),
        MQTT_CONNECTED(1.0F);

        private final float value;

        WifiConnectionProgress(float value) {
            this.value = value;
        }

        public float getValue() {
            return value;
        }
    }

    /**
     * The binding must be inflated before anything touches _binding, and timeoutHandler must exist
     * before startWifiTimeout posts to it; the return-home button starts disabled in both
     * branches.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Set before the OAuth helper is created so the listener's guard has an activity to check.
        _activity = this;
        _prefs = SharedPreferencesManager.getInstance(this);
        _helper = getOAuthHelper();

        _username = _prefs.getUsername();
        _hash = _prefs.getHashedPassword();

        _binding = BluetoothWifiConfirmationBinding.inflate(getLayoutInflater());
        setContentView(_binding.getRoot());

        WindowInsetsHelper.applyBottomBarInsets(_binding.getRoot());

        bluetoothManager = BluetoothManager.getInstance(this);
        // Registers this activity so spa status, disconnect and Bluetooth-disabled events reach
        // the overrides below.
        bluetoothManager.setBluetoothCallback(this);

        timeoutHandler = new Handler(Looper.getMainLooper());

        _binding.returnHome.setEnabled(false);

        // Check if this is a skip setup scenario
        Intent intent = getIntent();
        // Missing extra defaults to false, which selects the normal progress flow.
        _skipWifiSetup = intent.getBooleanExtra("skip_wifi_setup", false);

        setupClickListeners();

        // Skip mode marks Wi-Fi as connected, sends empty credentials and shows the completion
        // view with the button still disabled; no timeout is started.
        if (_skipWifiSetup) {
            // Skip WiFi setup - just send empty credentials
            _wifiConnected = true;
            sendSkipMessage();
            showSkipCompletionState();
        } else {
            // Normal WiFi setup flow
            initializeProgressView();
            // Disables the return-home button; because the progress panel was just made visible,
            // setViewState leaves the labels alone.
            setViewState(false);
            startWifiTimeout();
        }
    }

    /**
     * Re-checks on every resume, so returning to the screen can enable the button if the spa
     * already has internet or an Ethernet link, bypassing the Wi-Fi and nickname conditions.
     */
    @Override
    protected void onResume() {
        super.onResume();

        // Check if spa is already connected via Ethernet or has internet connection
        if (bluetoothManager.isSpaHasInternetConnection() || bluetoothManager.isSpaConnectedViaEthernet()) {
            _binding.returnHome.setEnabled(true);
        }
    }

    private void setupClickListeners() {
        // The button never navigates directly; attemptSpaConnection decides between login and a
        // token request.
        _binding.returnHome.setOnClickListener(v -> {
            attemptSpaConnection();
        });
    }

    /**
     * Resets the screen to the progress panel with an empty determinate bar; labels, image and
     * button are hidden until completion.
     */
    private void initializeProgressView() {
        if (_binding != null) {
            _binding.wifiSetupProgress.setVisibility(View.VISIBLE);
            _binding.spinner.setVisibility(View.GONE);
            _binding.titleLabel.setVisibility(View.VISIBLE);
            _binding.titleLabel.setText("WIFI setup");

            _binding.instructionsLabel.setVisibility(View.VISIBLE);
            _binding.instructionsLabel.setText("Please wait while your spa finishes setting up...");

            _binding.wifiImageView.setVisibility(View.GONE);
            _binding.bottomInstructionsLabel.setVisibility(View.GONE);
            _binding.returnHome.setVisibility(View.GONE);

            // Important: ensure determinate progress is actually used
            _binding.wifiProgressBar.setIndeterminate(false);
            _binding.wifiProgressBar.setMax(100);
            _binding.wifiProgressBar.setProgress(0);

            // Instruction text under the bar
            _binding.wifiProgressText.setText("Waiting for spa to begin WiFi setup...");
        }
    }

    /**
     * Does nothing once the activity is finishing or destroyed. In assist mode no dialog is shown
     * and the nickname step counts as done; otherwise the dialog needs a connected spa GUID and
     * appears only once.
     */
    private void showNicknameDialogIfNeeded() {
        if (isFinishing() || isDestroyed()) return;
        if (_prefs.getAssistWithWifiSetup()) {
            // Auto-complete dialog for assist with wifi setup
            _nicknameDialogCompleted = true;
            enableReturnHomeButtonIfReady();
        } else if (bluetoothManager.connectedSpaGuid != null && !_nicknameDialogShown) {
            _nicknameDialogShown = true;
            // Completing and dismissing the dialog have the same effect: both mark the nickname
            // step done and re-check the button.
            BluetoothSpaNicknameDialog nicknameDialog = new BluetoothSpaNicknameDialog(this, _helper, new BluetoothSpaNicknameDialog.DialogCompletionListener() {
                @Override
                public void onDialogCompleted() {
                    _nicknameDialogCompleted = true;
                    enableReturnHomeButtonIfReady();
                }

                @Override
                public void onDialogDismissed() {
                    _nicknameDialogCompleted = true;
                    enableReturnHomeButtonIfReady();
                }
            });
            nicknameDialog.show();
        }
    }

    /**
     * Enables the button only when both flags are set; it never disables it.
     */
    private void enableReturnHomeButtonIfReady() {
        if (_wifiConnected && _nicknameDialogCompleted) {
            _binding.returnHome.setEnabled(true);
        }
    }

    /**
     * In assist mode the flag is cleared first, so the next visit runs the normal path, and login
     * opens with FLAG_ACTIVITY_CLEAR_TOP. Otherwise a stored spa and user id are needed, and
     * without them the click does nothing; the token result arrives through the listener built in
     * getOAuthHelper.
     */
    private void attemptSpaConnection() {
        SharedPreferencesManager preferencesManager = SharedPreferencesManager.getInstance(this);

        if (preferencesManager.getAssistWithWifiSetup()) {
            preferencesManager.setAssistWithWifiSetup(false);

            Intent intent = new Intent(this, LoginActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
            return;
        }

        if (preferencesManager.getSpa() == null || preferencesManager.getUserId() == null) {
            return;
        }

        String username = preferencesManager.getUsername();
        String hashedPassword = preferencesManager.getHashedPassword();
        AuthenticationSpa spa = preferencesManager.getSpa();
        String userId = preferencesManager.getUserId();

        AuthenticationRequest authRequest = new AuthenticationRequest(username, hashedPassword, spa, userId);
        _helper.grantToken(authRequest);
    }

    private void updateConnectionProgress(WifiConnectionProgress progress) {
        // Remember the latest progress state
        this.currentConnectionProgress = progress;

        // Posted with runOnUiThread so the view work happens on the main thread whichever thread
        // delivered the status.
        runOnUiThread(() -> {
            // After onDestroy the binding is null; a failure then still opens the credentials
            // screen at once, provided the activity is not finishing, while other steps are
            // dropped.
            if (_binding == null) {
                // No view left to update; on failure go straight to the WiFi credentials screen
                if ((progress == WifiConnectionProgress.WIFI_FAILED || progress == WifiConnectionProgress.SERVER_CONNECTION_FAILED)
                        && !isFinishing() && !isDestroyed()) {
                    Intent intent = new Intent(this, BluetoothWifiCredentialsActivity.class);
                    startActivity(intent);
                    finish();
                }
                return;
            }

            // Don't update progress view if skipping WiFi setup
            if (_skipWifiSetup) return;

            _binding.wifiSetupProgress.setVisibility(View.VISIBLE);
            _binding.spinner.setVisibility(View.GONE);

            // For example, WIFI_CONNECTED gives 0.75 * 100 = 75, and the bar animates from its
            // current value to 75.
            int progressValue = (int) (progress.getValue() * 100);

            _binding.wifiProgressBar.setIndeterminate(false);
            _binding.wifiProgressBar.setMax(100);

            animateProgressBar(_binding.wifiProgressBar.getProgress(), progressValue);

            switch (progress) {
                case WIFI_TRYING_TO_CONNECT:
                    updateConnectionStatusText(R.string.wifiSetupStatusTryingToConnect_label_text);
                    break;
                case ROUTER_CONNECTED:
                    updateConnectionStatusText(R.string.wifiSetupStatusRouterConnected_label_text);
                    break;
                case WIFI_CONNECTED:
                    updateConnectionStatusText(R.string.wifiSetupStatusWifiConnected_label_text);
                    break;
                case MQTT_CONNECTED:
                    // Show completion after a brief delay
                    updateConnectionStatusText(R.string.wifiSetupStatusMQTTConnected_label_text);
                    // Completion follows two seconds later on timeoutHandler; the MQTT event
                    // handler also schedules setCompletionState on its own handler, so it can run
                    // twice with the same result.
                    timeoutHandler.postDelayed(() -> setCompletionState(), 2000);
                    break;
                case WIFI_FAILED:
                    // Show failure message, then switch to credentials screen after delay
                    updateConnectionStatusText(R.string.wifiSetupStatusWifiFailed_label_text);
                    // Animates the bar back down to 0 from wherever it stands.
                    animateProgressBar(_binding.wifiProgressBar.getProgress(), 0);

                    // Hand off to credentials activity after a short delay
                    if (timeoutHandler != null) {
                        // Re-checks the activity state when the delay ends, because the user may
                        // have left during the two seconds.
                        timeoutHandler.postDelayed(() -> {
                            if (!isFinishing() && !isDestroyed()) {
                                Intent intent = new Intent(this, BluetoothWifiCredentialsActivity.class);
                                startActivity(intent);
                                finish();
                            }
                        }, 2000);
                    }

                    break;
                case SERVER_CONNECTION_FAILED:
                    // Show server connection failed message, then switch to credentials screen after delay
                    updateConnectionStatusText(R.string.wifiSetupStatusWifiFailed_label_text);
                    animateProgressBar(_binding.wifiProgressBar.getProgress(), 0);

                    // Hand off to credentials activity after a short delay
                    if (timeoutHandler != null) {
                        timeoutHandler.postDelayed(() -> {
                            if (!isFinishing() && !isDestroyed()) {
                                Intent intent = new Intent(this, BluetoothWifiCredentialsActivity.class);
                                startActivity(intent);
                                finish();
                            }
                        }, 2000);
                    }

                    break;
            }
        });
    }

    /**
     * Skipped after onDestroy, when the binding is null.
     */
    private void updateConnectionStatusText(int stringResId) {
        // Update the dedicated status text view under the progress bar
        if (_binding != null) {
            _binding.wifiProgressText.setText(stringResId);
        }
    }

    /**
     * Empty SSID and password, together with the stored username, form the message sent in skip
     * mode.
     */
    private void sendSkipMessage() {
        // Send empty WiFi credentials with username
        Map<String, String> skipMessage = bluetoothManager.getMessageBuilder()
                .setSSID("")
                .setPassword("")
                .setUsername(_username)
                .build();

        bluetoothManager.sendSpaMessage(skipMessage);
    }

    /**
     * Same completion layout as setCompletionState, but the spinner is hidden, the button stays
     * disabled and no nickname dialog is offered.
     */
    private void showSkipCompletionState() {
        if (_binding == null) return;

        _binding.wifiSetupProgress.setVisibility(View.GONE);
        _binding.spinner.setVisibility(View.GONE);
        _binding.titleLabel.setVisibility(View.VISIBLE);
        _binding.instructionsLabel.setVisibility(View.VISIBLE);
        _binding.returnHome.setVisibility(View.VISIBLE);
        _binding.wifiImageView.setVisibility(View.VISIBLE);
        _binding.bottomInstructionsLabel.setVisibility(View.VISIBLE);

        _binding.titleLabel.setText(R.string.wifiSetupStatusComplete_label_text);
        _binding.instructionsLabel.setText(R.string.instruction_wifi_connected);
        _binding.bottomInstructionsLabel.setText(R.string.bottom_instructions);

        _binding.returnHome.setEnabled(false);
    }

    /**
     * Runs from delayed posts, so it returns quietly once the binding has been cleared in
     * onDestroy. It enables the button directly, without waiting for the nickname flag.
     */
    private void setCompletionState() {
        if (_binding == null) return;

        _binding.wifiSetupProgress.setVisibility(View.GONE);
        _binding.titleLabel.setVisibility(View.VISIBLE);
        _binding.instructionsLabel.setVisibility(View.VISIBLE);
        _binding.returnHome.setVisibility(View.VISIBLE);
        _binding.wifiImageView.setVisibility(View.VISIBLE);
        _binding.bottomInstructionsLabel.setVisibility(View.VISIBLE);

        _binding.titleLabel.setText(R.string.wifiSetupStatusComplete_label_text);
        _binding.instructionsLabel.setText(R.string.instruction_wifi_connected);
        _binding.bottomInstructionsLabel.setText(R.string.bottom_instructions);

        _wifiConnected = true;
        _binding.returnHome.setEnabled(true);

        // Show nickname dialog if we're not skipping WiFi setup
        if (!_skipWifiSetup) {
            showNicknameDialogIfNeeded();
        }
    }

    /**
     * Animates the bar's "progress" property over 800 ms, slowing toward the end; the starting
     * value is read from the bar by callers.
     */
    private void animateProgressBar(int fromValue, int toValue) {
        if (_binding == null) return;

        ObjectAnimator progressAnimator = ObjectAnimator.ofInt(
                _binding.wifiProgressBar,
                "progress",
                fromValue,
                toValue
        );
        progressAnimator.setDuration(800);
        progressAnimator.setInterpolator(new DecelerateInterpolator());
        progressAnimator.start();
    }

    /**
     * true means connected: button enabled, spinner hidden, image and bottom text shown. false
     * disables the button and shows the spinner. Labels change only while the progress panel is
     * hidden.
     */
    private void setViewState(boolean isTransition) {
        if (_binding == null) return;

        _binding.returnHome.setEnabled(isTransition);

        // Only update success state if we're not in progress mode
        if (_binding.wifiSetupProgress.getVisibility() != View.VISIBLE) {
            _binding.titleLabel.setText(isTransition ? R.string.wifi_connected : R.string.wifi_setup_complete);
            _binding.instructionsLabel.setText(isTransition ? getString(R.string.instruction_wifi_connected) : getString(R.string.instruction_wifi_setup_complete));
            _binding.spinner.setVisibility(isTransition ? View.GONE : View.VISIBLE);
            _binding.titleLabel.setVisibility(View.VISIBLE);
            _binding.instructionsLabel.setVisibility(View.VISIBLE);
            _binding.bottomInstructionsLabel.setVisibility(isTransition ? View.VISIBLE : View.GONE);
            _binding.wifiImageView.setVisibility(isTransition ? View.VISIBLE : View.GONE);
        }
    }

    private void startWifiTimeout() {
        // Each call adds a new delayed post, so callers remove earlier callbacks first to keep a
        // single timeout pending.
        timeoutHandler.postDelayed(this::handleWifiTimeout, WIFI_CONNECT_TIMEOUT_MS);
    }

    private void handleWifiTimeout() {
        // Timeout - treat as WiFi failed to trigger credentials screen
        updateConnectionProgress(WifiConnectionProgress.WIFI_FAILED);
    }

    /**
     * Required by BluetoothCallback; this screen reacts to no write acknowledgement.
     */
    @Override
    public void onWriteCharacteristicReceived() {
    }


    /**
     * Non-String values are ignored. Statuses are tested in order, and any status containing
     * "ethernet" only enables the button without changing progress.
     */
    @Override
    public void onCharacteristicValueUpdated(Object value) {
        if (!isFinishing() && !isDestroyed() && value instanceof String) {
            String status = (String) value;

            if (BluetoothManager.SpaEventType.WIFI_TRYING_TO_CONNECT.getValue().equals(status)) {
                updateConnectionProgress(WifiConnectionProgress.WIFI_TRYING_TO_CONNECT);
                // Clearing the handler also cancels any pending delayed hand-off before the
                // three-minute timeout restarts.
                timeoutHandler.removeCallbacksAndMessages(null);
                startWifiTimeout();
            } else if (BluetoothManager.SpaEventType.ROUTER_CONNECTED.getValue().equals(status)) {
                updateConnectionProgress(WifiConnectionProgress.ROUTER_CONNECTED);
                // The timeout is cleared and not restarted, so after the router step only an
                // explicit failure event leads back to credentials.
                timeoutHandler.removeCallbacksAndMessages(null);
            } else if (BluetoothManager.SpaEventType.WIFI_CONNECTED.getValue().equals(status)) {
                _wifiConnected = true;
                updateConnectionProgress(WifiConnectionProgress.WIFI_CONNECTED);
                timeoutHandler.removeCallbacksAndMessages(null);

                // Posted to the UI thread; the labels only change if the progress panel is hidden
                // by then.
                runOnUiThread(() -> setViewState(true));
            } else if (BluetoothManager.SpaEventType.MQTT_CONNECTED.getValue().equals(status)) {
                _wifiConnected = true;
                updateConnectionProgress(WifiConnectionProgress.MQTT_CONNECTED);
                timeoutHandler.removeCallbacksAndMessages(null);

                // Enables the button at once, before the completion view appears.
                _binding.returnHome.setEnabled(true);

                // This handler is separate from timeoutHandler, so onDestroy does not cancel it; a
                // late run finds a null binding and returns.
                new Handler(Looper.getMainLooper()).postDelayed(() -> {
                    setCompletionState();
                }, 2000);
            } else if (BluetoothManager.SpaEventType.WIFI_FAILED.getValue().equals(status)) {
                // Handle WiFi failure scenarios
                updateConnectionProgress(WifiConnectionProgress.WIFI_FAILED);
            } else if ("wifi_fail".equals(status) || "connection_failed".equals(status) ||
                       "auth_failed".equals(status) || "network_error".equals(status)) {
                // Handle other failure scenarios
                updateConnectionProgress(WifiConnectionProgress.WIFI_FAILED);
            } else if ("connected:ethernet".equals(status) || status.contains("ethernet")) {
                // Handle Ethernet connection
                _binding.returnHome.setEnabled(true);
            }
        }
    }

    /**
     * On failure the user must confirm before going back to BluetoothConnectActivity; on success
     * the spa list is fetched again.
     */
    @Override
    public void onSpaRegistrationResult(boolean success) {
        runOnUiThread(() -> {
            if (success) {
                // Can fetch list again to get SPA object
                // and then pass on SPA object to perform
                // the rest of the checks/etc
                fetchRefreshedSpaList();
            } else {
                AlertManager.getThemedBuilder(this, R.string.error, R.string.couldnt_register_spa)
                        .setPositiveButton(R.string.ok, (dialog, which) -> {
                            Intent intent = new Intent(this, BluetoothConnectActivity.class);
                            startActivity(intent);
                            finish();
                        })
                        .show();
            }
        });
    }

    /*
     * Re-fetches the spa list so the newly registered spa can be stored
     */
    private void fetchRefreshedSpaList() {
        // Without stored credentials nothing is fetched, and no alert or dialog follows.
        if (_username == null || _hash == null) return;

        WebServerService webServerService = new WebServerService();
        // The request runs on the IO scheduler and results arrive on the main thread; the
        // Disposable is kept so onDestroy can cancel a pending request.
        _spaListSubscription = webServerService.validateUser(new ValidateUserWebRequest(_username, _hash))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        response -> {
                            // Any server error code shows the connection error, and nothing is
                            // stored.
                            if (response.ErrorCode != null) {
                                AlertManager.dismissMessage(this,
                                        R.string.connection_error,
                                        R.string.connection_error_message);
                                return;
                            }
                            // The user id is stored even when no matching spa is found later.
                            if (response.UserId != null) {
                                _prefs.setUserId(response.UserId);
                            }
                            if (response.Spas != null) {
                                // Find the newly registered spa
                                if (bluetoothManager.connectedSpaGuid != null) {
                                    _prefs.setUsername(_username);
                                    _prefs.setHashedPassword(_hash);

                                    /* Set multiple spas pref for push register */
                                    _prefs.setMultipleSpas(response.Spas.size() > 1);

                                    /* Set push token so can receive push registration notice if spa not yet connected */
                                    PushManager.registerDevice(this, response.Spas);

                                    // Matches by comparing the connected GUID with each spa id as
                                    // a string; spas without an id are skipped, and the first
                                    // match is stored.
                                    for (AuthenticationSpa spa : response.Spas) {
                                        if (spa.getId() != null &&
                                                bluetoothManager.connectedSpaGuid.equals(spa.getId().toString())) {
                                            _prefs.setIsNoSpaUser(false);
                                            _prefs.setSpa(spa);
                                            _prefs.setSpaGUID(spa.getId().toString());
                                            bluetoothManager.connectedSpaNickname = spa.getNickName();

                                            // Show nickname dialog now that we have the spa info
                                            showNicknameDialogIfNeeded();
                                            // Returning here skips the connection error shown
                                            // below for the case where no spa matches.
                                            return;
                                        }
                                    }
                                }
                            }

                            // Couldn't find the spa
                            AlertManager.dismissMessage(this,
                                    R.string.connection_error,
                                    R.string.connection_error_message);
                        },
                        error -> {
                            // Network or parsing errors show the same connection error as a server
                            // error code.
                            AlertManager.dismissMessage(this,
                                    R.string.connection_error,
                                    R.string.connection_error_message);
                        }
                );
    }

    /**
     * The listener is built with the activity; success only hides the progress message, and any
     * follow-up screen is left to the helper.
     */
    private OAuthHelper getOAuthHelper() {
        return new OAuthHelper(this, new IMqttActionListener() {
            @Override
            public void onSuccess(IMqttToken asyncActionToken) {
                _progressMessage.tryHideProgressMessage();
            }

            @Override
            public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
                // Skips the alert when the activity is gone or closing, since no dialog can be
                // shown then.
                if (_activity == null || _activity.isFinishing() || _activity.isDestroyed()) return;
                handleOauthError(exception);
            }
        });
    }

    private void handleOauthError(Throwable exception) {
        _progressMessage.tryHideProgressMessage();
        AlertManager.dismissMessage(this, R.string.auth_comm_error, R.string.oauth_failure);
    }

    /**
     * Not cancelable, so the only way out is the OK button, which returns to the Bluetooth connect
     * screen.
     */
    @Override
    public void onDeviceDisconnected() {
        runOnUiThread(() -> {
            AlertManager.getThemedBuilder(this, R.string.error, R.string.bluetooth_connection_lost)
                    .setPositiveButton(R.string.ok, (dialog, id) -> {
                        dialog.dismiss();
                        Intent intent = new Intent(this, BluetoothConnectActivity.class);
                        startActivity(intent);
                        finish();
                    })
                    .setCancelable(false)
                    .show();
        });
    }

    /**
     * Same non-cancelable flow as a disconnect, since setup cannot continue without Bluetooth.
     */
    @Override
    public void onBluetoothDisabled() {
        runOnUiThread(() -> {
            AlertManager.getThemedBuilder(this, R.string.error, R.string.bluetooth_connection_lost)
                    .setPositiveButton(R.string.ok, (dialog, id) -> {
                        dialog.dismiss();
                        Intent intent = new Intent(this, BluetoothConnectActivity.class);
                        startActivity(intent);
                        finish();
                    })
                    .setCancelable(false)
                    .show();
        });
    }

    /**
     * Back leads to login in assist mode, clearing the flag, and to the credentials screen
     * otherwise; this activity finishes in both cases.
     */
    @Override
    public void onBackPressed() {
        // Check if we're in assist with wifi setup mode
        SharedPreferencesManager prefs = SharedPreferencesManager.getInstance(this);
        if (prefs.getAssistWithWifiSetup()) {
            // Clear the assist flag and navigate to login screen instead
            prefs.setAssistWithWifiSetup(false);
            Intent intent = new Intent(this, LoginActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        } else {
            Intent intent = new Intent(this, BluetoothWifiCredentialsActivity.class);
            startActivity(intent);
        }
        finish();
    }

    /**
     * This and the empty callbacks below are required by BluetoothCallback and do nothing on this
     * screen.
     */
    @Override
    public void onSpaGUIDReceived(String guid) {
    }

    @Override
    public void onSpaRSSIUpdated(String identifier, String distance) {
    }

    @Override
    public void onSSIDsReceived(List<String> ssids) {
    }

    @Override
    public void onDeviceConnected() {
    }

    @Override
    public void onDeviceConnectionFailed(Exception error) {
    }


    @Override
    public void onMQTTConnectionEstablished() {
    }

    @Override
    public void onNewSpaDiscovered(String identifier, String name) {
    }

    /**
     * Pending timeouts and hand-offs are removed and the spa list request is disposed before the
     * binding is cleared, so callbacks that arrive later see a null binding and skip view updates.
     */
    @Override
    protected void onDestroy() {
        if (timeoutHandler != null) {
            timeoutHandler.removeCallbacksAndMessages(null);
        }

        // Clean up spa list subscription
        if (_spaListSubscription != null && !_spaListSubscription.isDisposed()) {
            _spaListSubscription.dispose();
        }

        super.onDestroy();
        _binding = null;
    }
}
