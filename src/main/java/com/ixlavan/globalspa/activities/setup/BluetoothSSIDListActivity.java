package com.ixlavan.globalspa.activities.setup;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.ixlavan.globalspa.R;
import com.ixlavan.globalspa.databinding.BluetoothSsidListBinding;
import com.ixlavan.globalspa.device.BluetoothManager;
import com.ixlavan.globalspa.renderers.SSIDAdapter;
import com.ixlavan.globalspa.util.AlertManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the Wi-Fi networks the spa reports over Bluetooth and returns the one the user picks as
 * the "selectedSSID" extra.
 */
public class BluetoothSSIDListActivity extends AppCompatActivity implements BluetoothManager.BluetoothCallback {

    private BluetoothSsidListBinding _binding;
    private SSIDAdapter _adapter;
    private BluetoothManager bluetoothManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        _binding = BluetoothSsidListBinding.inflate(getLayoutInflater());
        setContentView(_binding.getRoot());

        bluetoothManager = BluetoothManager.getInstance(this);
        // The spa sends its network list on its own; more lists may arrive while this screen is
        // open.
        bluetoothManager.setBluetoothCallback(this);

        // The adapter starts empty. showStoredSSIDs fills it.
        _adapter = new SSIDAdapter(new ArrayList<>(), this::onSSIDSelected);
        _binding.ssidRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        _binding.ssidRecyclerView.setAdapter(_adapter);

        // Networks received before this screen opened are shown at once, without waiting for the
        // next message.
        showStoredSSIDs();
    }

    /**
     * Shows every network received so far. The indicator stays visible until the first one
     * arrives.
     */
    private void showStoredSSIDs() {
        // Messages can arrive after onDestroy has cleared the binding.
        if (_binding == null) return;

        List<String> ssids = bluetoothManager.getStoredSSIDs();
        // The full stored list is passed each time, not only the networks from the latest message.
        _adapter.updateSSIDs(ssids);
        _binding.ssidSearchIndicator.setVisibility(ssids.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private void onSSIDSelected(String ssid) {
        Intent data = new Intent();
        // The caller reads the network under this key. Leaving by back sets no data, so the result
        // is RESULT_CANCELED.
        data.putExtra("selectedSSID", ssid);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        _binding = null;
    }

    @Override
    public void onSSIDsReceived(List<String> ssids) {
        // Each message holds only part of the list; the manager keeps all of them, without
        // duplicates.
        runOnUiThread(this::showStoredSSIDs);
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
                        // Finished, so this list is not left under the connection screen.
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
    public void onCharacteristicValueUpdated(Object value) {
        // Not used in this activity
    }

    @Override
    public void onSpaRSSIUpdated(String identifier, String distance) {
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
