package com.ixlavan.globalspa.activities.setup;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.ixlavan.globalspa.R;
import com.ixlavan.globalspa.databinding.BluetoothPinInputBinding;
import com.ixlavan.globalspa.device.BluetoothManager;
import com.ixlavan.globalspa.util.AlertManager;
import com.ixlavan.globalspa.util.WindowInsetsHelper;

import java.util.List;
import java.util.Map;

/**
 * Sends the PIN shown on the spa display over the Bluetooth connection. A valid PIN moves on to
 * the Wi-Fi credentials screen; an invalid one lets the user try again.
 */
public class BluetoothPinInputActivity extends AppCompatActivity implements BluetoothManager.BluetoothCallback {

    private BluetoothPinInputBinding _binding;
    private BluetoothManager bluetoothManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        _binding = BluetoothPinInputBinding.inflate(getLayoutInflater());
        setContentView(_binding.getRoot());

        WindowInsetsHelper.applyBottomBarInsetsWithDynamicMargin(_binding.bottomBarWrapper, R.id.bottomButtonBar);

        bluetoothManager = BluetoothManager.getInstance(this);
        // The spa's answer to the PIN arrives through onCharacteristicValueUpdated.
        bluetoothManager.setBluetoothCallback(this);

        _binding.verifyPinButton.setOnClickListener(v -> handleVerifyPinButton());
        _binding.spaAlreadyOnlineButton.setOnClickListener(v -> handleSpaAlreadyOnlineButton());
    }

    private void handleVerifyPinButton() {
        // Only surrounding spaces are trimmed, and an empty PIN is still sent.
        String pin = _binding.pinEditText.getText().toString().trim();

        // The timestamp is sent in seconds since the epoch.
        Map<String, String> spaMessage = bluetoothManager.getMessageBuilder()
                .setPin(pin)
                .setTimestamp(System.currentTimeMillis() / 1000)
                .build();

        // The answer is not awaited here. It arrives as VALID_PIN or INVALID_PIN in
        // onCharacteristicValueUpdated.
        bluetoothManager.sendSpaMessage(spaMessage);
    }

    /**
     * A spa that is already online needs no Wi-Fi setup; it is registered to the account through
     * the network instead.
     */
    private void handleSpaAlreadyOnlineButton() {
        Intent intent = new Intent(this, RegisterSpaActivity.class);
        startActivity(intent);
        // Finished, so back from registration does not return to the PIN screen.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        _binding = null;
    }

    @Override
    public void onCharacteristicValueUpdated(Object value) {
        // Values that are not strings are ignored, and so are values that arrive while the screen
        // is closing.
        if (isFinishing() || isDestroyed() || !(value instanceof String)) return;

        String event = (String) value;
        runOnUiThread(() -> {
            // Any event other than the two PIN results is ignored.
            if (BluetoothManager.SpaEventType.VALID_PIN.getValue().equals(event)) {
                Intent intent = new Intent(this, BluetoothWifiCredentialsActivity.class);
                startActivity(intent);
                // Finished, so back from the Wi-Fi screen skips the PIN entry.
                finish();
            } else if (BluetoothManager.SpaEventType.INVALID_PIN.getValue().equals(event)) {
                // The binding may be null by the time the posted code runs.
                if (_binding != null) {
                    // The field is cleared so the next attempt starts empty.
                    _binding.pinEditText.setText("");
                }
                AlertManager.dismissMessage(this, R.string.error, R.string.invalid_pin);
            }
        });
    }

    @Override
    public void onDeviceDisconnected() {
        // Bluetooth callbacks may arrive off the main thread, so the dialog is shown on the UI
        // thread.
        this.runOnUiThread(() -> {
            // The dialog cannot be cancelled. The only way out is OK, which returns to the
            // connection screen.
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
        // Bluetooth turned off is handled the same as a lost connection.
        onDeviceDisconnected();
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
    public void onSpaRSSIUpdated(String identifier, String distance) {
        // Not used in this activity
    }

    @Override
    public void onSSIDsReceived(List<String> ssids) {
        // Not used in this activity
    }

    @Override
    public void onSpaGUIDReceived(String guid) {
        // Not used in this activity
    }

    @Override
    public void onSpaRegistrationResult(boolean success) {
        // Not used in this activity
    }
}
