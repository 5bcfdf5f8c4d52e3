package com.ixlavan.globalspa.activities.setup;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.ixlavan.globalspa.R;
import com.ixlavan.globalspa.adapters.SpasFoundAdapter;
import com.ixlavan.globalspa.databinding.BluetoothConnectBinding;
import com.ixlavan.globalspa.databinding.DialogCenteredFirmwareBinding;
import com.ixlavan.globalspa.databinding.DialogNoSpasFoundBinding;
import com.ixlavan.globalspa.device.BluetoothManager;
import com.ixlavan.globalspa.util.AlertManager;
import com.ixlavan.globalspa.util.WindowInsetsHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Lists the spas found over Bluetooth and connects to the one the user picks, then moves on to
 * the PIN entry screen. A search that finds nothing shows the "no spas found" help.
 */
public class BluetoothConnectActivity extends AppCompatActivity implements BluetoothManager.BluetoothCallback {

    /**
     * New spas are added to the list for this long; after that only the distances of the listed
     * spas keep updating.
     */
    private static final long SEARCH_DURATION_MS = 10000;
    /**
     * This code is matched in onRequestPermissionsResult. Results with any other code are ignored.
     */
    private static final int BLUETOOTH_PERMISSION_REQUEST_CODE = 1002;
    /**
     * hasBluetoothPermissions needs every entry here to be granted.
     */
    private static final String[] BLUETOOTH_PERMISSIONS = {
            Manifest.permission.BLUETOOTH_SCAN,
            Manifest.permission.BLUETOOTH_CONNECT
    };

    private final AlertManager _progressMessage = new AlertManager();
    private final List<SpaListItem> _spas = new ArrayList<>();
    private BluetoothConnectBinding _binding;
    private SpasFoundAdapter _adapter;
    private BluetoothManager bluetoothManager;
    private Handler searchHandler;
    /**
     * This is true from a tap on a spa until the PIN screen opens or the attempt fails. While it
     * is false, connection events are ignored.
     */
    private boolean _connecting = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        _binding = BluetoothConnectBinding.inflate(getLayoutInflater());
        setContentView(_binding.getRoot());

        WindowInsetsHelper.applyBottomBarInsetsWithDynamicMargin(_binding.bottomBarWrapper, R.id.bottomButtonBar);

        bluetoothManager = BluetoothManager.getInstance(this);
        bluetoothManager.setBluetoothCallback(this);
        // The handler uses the main looper, so onSearchFinished runs on the UI thread and can
        // touch views.
        searchHandler = new Handler(Looper.getMainLooper());

        // The adapter holds _spas itself. refreshSpaList must therefore refill this same list and
        // never replace it.
        _adapter = new SpasFoundAdapter(_spas, this::onSpaSelected);
        _binding.spasFoundRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        _binding.spasFoundRecyclerView.setAdapter(_adapter);

        // The button always starts a fresh search, which drops the spas already listed.
        _binding.searchButton.setOnClickListener(v -> startSearch(true));
        _binding.cantFindSpaButton.setOnClickListener(v -> onCantFindSpa());

        // Spas found by the search dialog are kept and the scan carries on from there.
        startSearch(!bluetoothManager.hasDiscoveredSpas());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The screens opened from here take over the Bluetooth events, so they are claimed back
        // when the user returns.
        bluetoothManager.setBluetoothCallback(this);
    }

    /**
     * Scans for spas for SEARCH_DURATION_MS. A fresh search forgets the spas found before;
     * otherwise the scan continues with the ones already listed.
     */
    private void startSearch(boolean fresh) {
        // Nothing is scanned without the permissions. Once they are granted,
        // onRequestPermissionsResult starts the search again.
        if (!hasBluetoothPermissions()) {
            ActivityCompat.requestPermissions(this, BLUETOOTH_PERMISSIONS, BLUETOOTH_PERMISSION_REQUEST_CODE);
            return;
        }

        // This drops a pending onSearchFinished from an earlier search, so the window starts again
        // at SEARCH_DURATION_MS.
        searchHandler.removeCallbacksAndMessages(null);
        if (fresh) {
            // The scan is stopped first, so a scan that is already running starts over.
            bluetoothManager.stopSpaScan();
            bluetoothManager.startSpaScan();
        } else {
            bluetoothManager.continueSpaScan();
        }
        // The list is redrawn at once instead of waiting for the first scan event.
        refreshSpaList();
        _binding.searchingIndicator.setVisibility(View.VISIBLE);
        searchHandler.postDelayed(this::onSearchFinished, SEARCH_DURATION_MS);
    }

    private void onSearchFinished() {
        // The scan is not stopped here. It keeps running so the distances of listed spas update.
        bluetoothManager.setDiscoveryPhaseOver(true);
        _binding.searchingIndicator.setVisibility(View.GONE);
        // The help dialog shows only if the whole window passed with no spa found.
        if (!bluetoothManager.hasDiscoveredSpas()) {
            showNoSpasFoundDialog();
        }
    }

    /**
     * Unlike onSearchFinished, this also stops the scan. The binding check covers a call that
     * arrives after onDestroy.
     */
    private void stopSearch() {
        searchHandler.removeCallbacksAndMessages(null);
        bluetoothManager.stopSpaScan();
        bluetoothManager.setDiscoveryPhaseOver(true);
        if (_binding != null) {
            _binding.searchingIndicator.setVisibility(View.GONE);
        }
    }

    private boolean hasBluetoothPermissions() {
        for (String permission : BLUETOOTH_PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The result is judged by hasBluetoothPermissions, so a partial grant counts as denied.
        // After a denial, pressing search asks again.
        if (requestCode == BLUETOOTH_PERMISSION_REQUEST_CODE && hasBluetoothPermissions()) {
            startSearch(!bluetoothManager.hasDiscoveredSpas());
        }
    }

    /**
     * Rebuilds the rows from the manager's discovered spas, strongest signal first.
     */
    private void refreshSpaList() {
        // Scan events can arrive after onDestroy has cleared the binding.
        if (_binding == null) return;

        _spas.clear();
        for (Map<String, String> spaInfo : bluetoothManager.getDiscoveredSpas()) {
            // The friendly name is the key for the distance, RSSI and connect calls.
            String friendlyName = spaInfo.get("friendlyName");
            String distance = bluetoothManager.estimateDistanceToSpa(friendlyName);
            Double rssi = bluetoothManager.getLatestRSSIForSpa(friendlyName);
            // A spa with no RSSI reading yet uses the two-argument constructor.
            _spas.add(rssi != null
                    ? new SpaListItem(friendlyName, distance, rssi)
                    : new SpaListItem(friendlyName, distance));
        }
        // RSSI values are negative, so the highest value is the closest spa.
        Collections.sort(_spas, (a, b) -> Double.compare(b.rssi, a.rssi));
        // The whole list is rebuilt, so the adapter is told that everything changed.
        _adapter.notifyDataSetChanged();
    }

    private void onSpaSelected(String friendlyName) {
        // The flag is set before connecting, so a callback that arrives quickly already finds it
        // true.
        _connecting = true;
        _progressMessage.tryShowProgressMessage(this, null, R.string.connecting);
        bluetoothManager.connectToSpaByFriendlyName(friendlyName);
    }

    /**
     * A spa without Bluetooth is set up through its own Wi-Fi access point instead.
     */
    private void onCantFindSpa() {
        // The scan is stopped so it does not keep running behind the Wi-Fi setup.
        stopSearch();
        startActivity(new Intent(this, WelcomeActivity.class));
    }

    private void showNoSpasFoundDialog() {
        // The delayed search timer can fire while the activity is finishing.
        if (isFinishing() || isDestroyed()) return;

        DialogNoSpasFoundBinding dialogBinding = DialogNoSpasFoundBinding.inflate(getLayoutInflater());
        AlertDialog dialog = AlertManager.getThemedBuilder(this, null, null)
                .setView(dialogBinding.getRoot())
                .setCancelable(true)
                .show();

        if (dialog != null) {
            dialogBinding.okButton.setOnClickListener(v -> dialog.dismiss());
            dialogBinding.getDirectConnectAppButton.setOnClickListener(v -> {
                dialog.dismiss();
                openDirectConnectApp();
            });
            dialogBinding.howToCheckFirmwareButton.setOnClickListener(v -> {
                dialog.dismiss();
                showFirmwareCheckInstructions();
            });
        }
    }

    /**
     * Opens the store listing of the direct connect app, in the store app if there is one and in a
     * browser otherwise.
     */
    private void openDirectConnectApp() {
        try {
            // This throws when no app handles market: links. The web listing is then opened
            // instead.
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=com.ixlavan.globalspalegacy")));
        } catch (Exception e) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=com.ixlavan.globalspalegacy&hl=en_CA")));
        }
    }

    private void showFirmwareCheckInstructions() {
        DialogCenteredFirmwareBinding dialogBinding = DialogCenteredFirmwareBinding.inflate(getLayoutInflater());
        AlertDialog dialog = AlertManager.getThemedBuilder(this, null, null)
                .setView(dialogBinding.getRoot())
                .setCancelable(true)
                .show();

        if (dialog != null) {
            dialogBinding.okButton.setOnClickListener(v -> dialog.dismiss());
        }
    }

    private void onConnectionFailed() {
        // Only an attempt started from this screen is reported; other failures are ignored.
        if (!_connecting) return;
        // The flag is cleared first, so a disconnect that follows a failure shows one alert, not
        // two.
        _connecting = false;
        _progressMessage.tryHideProgressMessage();
        AlertManager.dismissMessage(this, R.string.error, R.string.bluetooth_connect_failed);
    }

    @Override
    protected void onDestroy() {
        // The pending search timer is removed, so onSearchFinished never runs for a destroyed
        // screen.
        searchHandler.removeCallbacksAndMessages(null);
        bluetoothManager.stopSpaScan();
        _progressMessage.tryHideProgressMessage();
        super.onDestroy();
        // The binding is cleared after super, so the null checks in refreshSpaList and stopSearch
        // skip late callbacks.
        _binding = null;
    }

    @Override
    public void onSpaRSSIUpdated(String identifier, String distance) {
        // Scan events can arrive off the main thread, so the list is rebuilt on the UI thread.
        runOnUiThread(this::refreshSpaList);
    }

    @Override
    public void onNewSpaDiscovered(String identifier, String name) {
        runOnUiThread(this::refreshSpaList);
    }

    @Override
    public void onDeviceConnected() {
        // Messages can only be sent once the write characteristic is found, see
        // onWriteCharacteristicReceived.
    }

    @Override
    public void onWriteCharacteristicReceived() {
        // GATT callbacks arrive off the main thread.
        runOnUiThread(() -> {
            // A write characteristic found with no pending tap does not open the PIN screen.
            if (!_connecting) return;
            // The flag is cleared so that a later disconnect is not reported as a failed
            // connection.
            _connecting = false;
            _progressMessage.tryHideProgressMessage();
            startActivity(new Intent(this, BluetoothPinInputActivity.class));
        });
    }

    @Override
    public void onDeviceDisconnected() {
        runOnUiThread(this::onConnectionFailed);
    }

    @Override
    public void onDeviceConnectionFailed(Exception e) {
        runOnUiThread(this::onConnectionFailed);
    }

    @Override
    public void onBluetoothDisabled() {
        runOnUiThread(() -> {
            stopSearch();
            // The flag is cleared so that a following disconnect event adds no second alert.
            _connecting = false;
            _progressMessage.tryHideProgressMessage();
            AlertManager.dismissMessage(this, R.string.error, R.string.bluetooth_turned_off);
        });
    }

    @Override
    public void onCharacteristicValueUpdated(Object value) {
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

    @Override
    public void onMQTTConnectionEstablished() {
        // Not used in this activity
    }
}
