/*
 * Collects the home Wi-Fi name and password and sends them to the spa over Bluetooth, then moves
 * on to the confirmation screen. On create it registers itself as the shared BluetoothManager's
 * callback, clears both fields and wires up the buttons and keyboard actions. The SSID can be
 * typed or picked from a separate list screen, whose result lands in onActivityResult. Continue
 * checks the password length, fills the builder the manager hands out and sends the message. A
 * lost link or Bluetooth switched off raises a dialog that leads back to the connect screen, and
 * string characteristic updates recheck whether the skip button shows.
 */
package com.ixlavan.globalspa.activities.setup;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.AppCompatActivity;

import com.ixlavan.globalspa.R;
import com.ixlavan.globalspa.data.SharedPreferencesManager;
import com.ixlavan.globalspa.databinding.BluetoothWifiCredentialsBinding;
import com.ixlavan.globalspa.device.BluetoothManager;
import com.ixlavan.globalspa.util.AlertManager;

import java.util.List;
import java.util.Map;

public class BluetoothWifiCredentialsActivity extends AppCompatActivity implements BluetoothManager.BluetoothCallback {

    /**
     * Tags the SSID list launch so onActivityResult only takes results coming back from that
     * screen.
     */
    private static final int REQUEST_CODE_SELECT_SSID = 100;
    /**
     * Read once in onCreate; it goes into the message only when the assist-with-Wi-Fi flag is off.
     */
    private String _username;

    private BluetoothWifiCredentialsBinding _binding;
    private SharedPreferencesManager _prefs;

    private BluetoothManager bluetoothManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        _prefs = SharedPreferencesManager.getInstance(this);
        _username = _prefs.getUsername();
        _binding = BluetoothWifiCredentialsBinding.inflate(getLayoutInflater());
        setContentView(_binding.getRoot());

        bluetoothManager = BluetoothManager.getInstance(this);
        // Registering here routes disconnect and characteristic callbacks to this screen from its
        // first moment.
        bluetoothManager.setBluetoothCallback(this);

        // Both fields start empty each time the screen is created.
        _binding.ssidEditText.setText("");
        _binding.passwordEditText.setText("");
        setupListeners();
        setupKeyboardBehavior();
        // Checked again in onResume and after each string characteristic update, since the
        // manager's answer can change while the screen is up.
        updateSkipButtonVisibility();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The SSID picker takes over the Bluetooth events while it is open.
        bluetoothManager.setBluetoothCallback(this);
        updateSkipButtonVisibility();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled picker or missing data leaves the typed SSID untouched.
        if (requestCode == REQUEST_CODE_SELECT_SSID && resultCode == RESULT_OK && data != null) {
            String selectedSSID = data.getStringExtra("selectedSSID");

            // An empty or absent selection also keeps whatever is already in the field.
            if (selectedSSID != null && !selectedSSID.isEmpty()) {
                _binding.ssidEditText.setText(selectedSSID);
            }
        }
    }

    private void setupListeners() {
        _binding.continueButton.setOnClickListener(v -> handleContinueButton());
        _binding.selectSSIDButton.setOnClickListener(v -> {
            Intent intent = new Intent(this, BluetoothSSIDListActivity.class);
            startActivityForResult(intent, REQUEST_CODE_SELECT_SSID);
        });

        // Add skip button listener
        _binding.skipIfConnectedButton.setOnClickListener(v -> handleSkipButton());

        // Any touch on the background closes the keyboard; returning false leaves the touch
        // unconsumed, so the views underneath still get it.
        _binding.getRoot().setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                hideKeyboard();
            }
            return false;
        });
    }

    private void setupKeyboardBehavior() {
        // The keyboard's Next key on the SSID field moves focus to the password field.
        _binding.ssidEditText.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_NEXT) {
                _binding.passwordEditText.requestFocus();
                return true;
            }
            return false;
        });

        // Done on the password field both closes the keyboard and runs the same path as the
        // continue button.
        _binding.passwordEditText.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                hideKeyboard();
                handleContinueButton();
                return true;
            }
            return false;
        });
    }

    private void handleContinueButton() {
        // The SSID is trimmed, so "  Home " is sent as "Home".
        String ssid = _binding.ssidEditText.getText().toString().trim();
        // The password is sent as typed: spaces at either end can be part of it.
        String password = _binding.passwordEditText.getText().toString();


        // An empty password skips the check; otherwise it must be 8 to 63 characters, the WPA
        // passphrase range. A 7-character or a 64-character password both stop here with an error,
        // and nothing is sent.
        if (!password.isEmpty() && (password.length() < 8 || password.length() > 63)) {
            AlertManager.getThemedBuilder(this, R.string.error, R.string.wifi_password_length_error)
                    .setPositiveButton(R.string.ok, (dialog, which) -> dialog.dismiss())
                    .show();
            return; // Stop further processing if validation fails
        }

        boolean assistWithWifiSetup = _prefs.getAssistWithWifiSetup();

        // Empty fields go in as empty strings. With assist mode on, the Username key is still put,
        // with a null value, so the key is present but carries no name.
        SpaMessageBuilder messageBuilder = bluetoothManager.getMessageBuilder()
                .setSSID(ssid.isEmpty() ? "" : ssid)
                .setPassword(password.isEmpty() ? "" : password)
                .setUsername(assistWithWifiSetup ? null : _username);

        Map<String, String> spaMessage = messageBuilder.build();

        // The confirmation screen opens right after the send without waiting on any reply, and
        // this screen stays on the back stack.
        bluetoothManager.sendSpaMessage(spaMessage);
        Intent intent = new Intent(this, BluetoothWifiConfirmationActivity.class);
        startActivity(intent);
    }

    private void handleSkipButton() {
        // Navigate to confirmation screen with skip flag
        Intent intent = new Intent(this, BluetoothWifiConfirmationActivity.class);
        // The flag tells the confirmation screen that no credentials were sent.
        intent.putExtra("skip_wifi_setup", true);
        startActivity(intent);
    }

    private void updateSkipButtonVisibility() {
        // Guards against a visibility update posted after onDestroy has nulled the binding.
        if (_binding == null) return;

        // Shown only when assist mode is off and the manager allows the skip; otherwise the button
        // is removed from the layout with GONE.
        boolean shouldShow = !_prefs
                .getAssistWithWifiSetup()
                && bluetoothManager.shouldShowSkipButton();

        _binding.skipIfConnectedButton.setVisibility(
                shouldShow ? View.VISIBLE : View.GONE
        );
    }

    private void hideKeyboard() {
        View currentFocus = getCurrentFocus();
        // With nothing focused there is no window token to close the keyboard against, so nothing
        // is done.
        if (currentFocus != null) {
            currentFocus.clearFocus();
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
        }
    }

    @Override
    public void onBackPressed() {
        // Back always goes to the PIN entry screen, whatever lies under this one on the stack.
        Intent intent = new Intent(this, BluetoothPinInputActivity.class);
        startActivity(intent);
        finish(); // Finish the current activity to remove it from the back stack
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dropped so the views can be released; updateSkipButtonVisibility checks for this null.
        _binding = null;
    }

    @Override
    public void onDeviceDisconnected() {
        // The dialog is built on the main thread whatever thread the manager calls from. It cannot
        // be cancelled, so OK is the only way out, and OK opens the connect screen and closes this
        // one.
        this.runOnUiThread(() -> {
            AlertManager.getThemedBuilder(this, R.string.error, R.string.bluetooth_connection_lost)
                    .setPositiveButton(R.string.ok, (dialog, which) -> {
                        dialog.dismiss();
                        // Return to connection screen
                        Intent intent = new Intent(this,
                                BluetoothConnectActivity.class);
                        startActivity(intent);
                        finish();
                    })
                    .setCancelable(false)
                    .show();
        });
    }

    @Override
    public void onBluetoothDisabled() {
        // Same dialog and exit path as a disconnect, so switching Bluetooth off is handled like a
        // lost link.
        this.runOnUiThread(() -> {
            AlertManager.getThemedBuilder(this, R.string.error, R.string.bluetooth_connection_lost)
                    .setPositiveButton(R.string.ok, (dialog, which) -> {
                        dialog.dismiss();
                        // Return to connection screen
                        Intent intent = new Intent(this,
                                BluetoothConnectActivity.class);
                        startActivity(intent);
                        finish();
                    })
                    .setCancelable(false)
                    .show();
        });
    }

    @Override
    public void onDeviceConnectionFailed(Exception e) {
        // Not used in this activity
    }

    @Override
    public void onDeviceConnected() {
        // Not used in this activity
    }

    @Override
    public void onNewSpaDiscovered(String identifier, String name) {
        // Not used in this activity
    }

    @Override
    public void onMQTTConnectionEstablished() {
        // Not used in this activity
    }

    @Override
    public void onWriteCharacteristicReceived() {
        // Not used in this activity
    }

    @Override
    public void onCharacteristicValueUpdated(Object data) {
        // Only String payloads trigger the recheck; other types are ignored.
        if (data instanceof String) {
            runOnUiThread(() -> {
                updateSkipButtonVisibility();
            });
        }
    }

    @Override
    public void onSpaRSSIUpdated(String identifier, String distance) {
        // Not used in this activity
    }

    @Override
    public void onSSIDsReceived(List<String> ssids) {
        // Not used in this activity
    }

    @Override
    public void onSpaGUIDReceived(String spaGuid) {
        // Not used in this activity
    }

    @Override
    public void onSpaRegistrationResult(boolean success) {
        // Not used in this activity
    }
}
