/*
 * Checks Bluetooth scan and connect permissions, then scans for a spa for up to five seconds and
 * sends the user to one of two setup screens. The dialog registers itself as the callback on the
 * shared BluetoothManager. A discovered spa opens BluetoothConnectActivity. A timeout, a denied
 * permission or the Wi-Fi button opens WelcomeActivity. A dialog cannot receive permission
 * results, so the hosting Activity must forward them to onPermissionsResult. Each navigation path
 * stops the scan, clears the pending timeout and dismisses, and dismiss also unregisters the
 * callback.
 */
package com.ixlavan.globalspa.components.dialog;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Window;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.ixlavan.globalspa.activities.setup.BluetoothConnectActivity;
import com.ixlavan.globalspa.activities.setup.WelcomeActivity;
import com.ixlavan.globalspa.databinding.BluetoothSearchDialogBinding;
import com.ixlavan.globalspa.device.BluetoothManager;

import java.util.List;

public class BluetoothSearchDialog extends Dialog implements BluetoothManager.BluetoothCallback {

    private static final String TAG = "BluetoothSearchDialog";
    /**
     * Five seconds of scanning with no discovery before the dialog falls back to Wi-Fi setup.
     */
    private static final long SEARCH_TIMEOUT_MS = 5000;
    /**
     * onPermissionsResult ignores any result whose request code differs from this one.
     */
    private static final int BLUETOOTH_PERMISSION_REQUEST_CODE = 1001;

    private BluetoothSearchDialogBinding _binding;
    private BluetoothManager bluetoothManager;
    private Handler timeoutHandler;
    private boolean bluetoothSpaFound = false;
    /**
     * Cleared on every navigation, so a late timeout or discovery callback becomes a no-op once
     * the dialog has moved on.
     */
    private boolean isSearching = false;

    public BluetoothSearchDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        _binding = BluetoothSearchDialogBinding.inflate(this.getLayoutInflater());
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(_binding.getRoot());

        // Bound to the main looper, so the timeout runnable runs on the UI thread, where it can
        // start an activity and dismiss.
        timeoutHandler = new Handler(Looper.getMainLooper());
        setupClickListeners();
        // Must run after the handler is created, because startBluetoothSearch posts the timeout to
        // it.
        checkBluetoothAndStart();
    }

    private void setupClickListeners() {
        _binding.wifiAccessPointButton.setOnClickListener(v -> goToWifiSetup());
        _binding.cancelButton.setOnClickListener(v -> dismiss());
    }

    private void checkBluetoothAndStart() {
        bluetoothManager = BluetoothManager.getInstance(getContext());
        // Replaces any callback already set on the shared manager; dismiss sets it back to null.
        bluetoothManager.setBluetoothCallback(this);
        
        String[] permissions = {
            Manifest.permission.BLUETOOTH_SCAN,
            Manifest.permission.BLUETOOTH_CONNECT
        };
        
        // Check if we have Bluetooth permissions
        boolean hasPermissions = true;
        // Both permissions are required, so the loop stops at the first one that is missing.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(getContext(), permission) != PackageManager.PERMISSION_GRANTED) {
                hasPermissions = false;
                break;
            }
        }
        
        if (!hasPermissions) {
            Log.d(TAG, "Bluetooth permissions not granted, requesting permissions");
            requestBluetoothPermissions();
            return;
        }
        
        // Permissions granted, start Bluetooth search
        startBluetoothSearch();
    }

    private void requestBluetoothPermissions() {
        String[] permissions = {
            Manifest.permission.BLUETOOTH_SCAN,
            Manifest.permission.BLUETOOTH_CONNECT
        };
        
        // Try to extract Activity from context
        Activity activity = null;
        Context context = getContext();
        
        // Direct activity check
        if (context instanceof Activity) {
            activity = (Activity) context;
        } 
        // Check if context is a ContextWrapper
        else {
            try {
                // Walks down the wrapper chain through getBaseContext until an Activity appears;
                // reaching a context that is not a wrapper ends the loop with activity still null.
                while (context instanceof ContextWrapper) {
                    if (context instanceof Activity) {
                        activity = (Activity) context;
                        break;
                    }
                    context = ((ContextWrapper) context).getBaseContext();
                }
            } catch (Exception e) {
                Log.e(TAG, "Could not extract Activity from context: " + e.getMessage());
            }
        }
        
        if (activity != null) {
            Log.d(TAG, "Found Activity, requesting permissions: " + activity.getClass().getSimpleName());
            // The answer goes to the Activity's own result handler, which must call
            // onPermissionsResult for the search to start.
            ActivityCompat.requestPermissions(activity, permissions, BLUETOOTH_PERMISSION_REQUEST_CODE);
        } else {
            Log.e(TAG, "Could not find Activity context, cannot request permissions");
            // If we can't request permissions, go to Bluetooth connect activity anyway
            goToBluetoothConnect();
        }
    }

    public void onPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode != BLUETOOTH_PERMISSION_REQUEST_CODE) {
            return;
        }
        
        boolean allPermissionsGranted = true;
        // An empty grantResults array skips the loop, so it counts as all granted.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                allPermissionsGranted = false;
                break;
            }
        }
        
        if (allPermissionsGranted) {
            Log.d(TAG, "Bluetooth permissions granted, starting search");
            startBluetoothSearch();
        } else {
            Log.d(TAG, "Bluetooth permissions denied, redirecting to WiFi setup");
            Toast.makeText(getContext(), "Bluetooth permissions are required to search for spas", Toast.LENGTH_LONG).show();
            goToWifiSetup();
        }
    }

    private void startBluetoothSearch() {
        // Prevents a second scan and a second timeout, for example when a permission result
        // arrives while a search is already running.
        if (isSearching) {
            return;
        }
        
        isSearching = true;
        bluetoothSpaFound = false;
        
        // Start Bluetooth scanning
        bluetoothManager.startSpaScan();
        
        // Set timeout to go to WiFi setup if no spa found
        timeoutHandler.postDelayed(() -> {
            // The runnable rechecks both flags because the dialog may already have navigated
            // before the delay ends.
            if (!bluetoothSpaFound && isSearching) {
                Log.d(TAG, "Timeout reached, no Bluetooth spa found");
                goToWifiSetup();
            }
        }, SEARCH_TIMEOUT_MS);
    }

    private void goToWifiSetup() {
        // Skip only once the dialog has already navigated away and been dismissed
        if (!isSearching && !isShowing()) {
            return;
        }
        
        // Clearing the flag first makes the guard above return early if this method is reached
        // again after dismissal.
        isSearching = false;
        if (bluetoothManager != null) {
            bluetoothManager.stopSpaScan();
        }
        // A null token removes every pending runnable on this handler, which includes the timeout.
        timeoutHandler.removeCallbacksAndMessages(null);
        
        Intent intent = new Intent(getContext(), WelcomeActivity.class);
        getContext().startActivity(intent);
        dismiss();
    }

    /**
     * Has no early-return guard. Its callers are the discovery callback, which already checks
     * isSearching, and the fallback used when no Activity could be found.
     */
    private void goToBluetoothConnect() {
        isSearching = false;
        if (bluetoothManager != null) {
            bluetoothManager.stopSpaScan();
        }
        timeoutHandler.removeCallbacksAndMessages(null);
        
        Intent intent = new Intent(getContext(), BluetoothConnectActivity.class);
        getContext().startActivity(intent);
        dismiss();
    }

    @Override
    public void dismiss() {
        // Null checks are needed because dismiss can run before onCreate has assigned these
        // fields.
        if (bluetoothManager != null) {
            bluetoothManager.stopSpaScan();
            // Detaching stops the singleton from calling back into a dialog that is gone.
            bluetoothManager.setBluetoothCallback(null);
        }
        if (timeoutHandler != null) {
            timeoutHandler.removeCallbacksAndMessages(null);
        }
        super.dismiss();
    }

    // BluetoothCallback implementations
    @Override
    public void onBluetoothDisabled() {
    }

    /**
     * Like the other empty callbacks, this event has no effect here; only discovery drives the
     * dialog.
     */
    @Override
    public void onSpaRSSIUpdated(String spaId, String rssi) {
    }

    @Override
    public void onNewSpaDiscovered(String spaId, String spaName) {
        // Only the first discovery during an active search counts. Setting the flag before
        // navigating means any repeated discoveries are ignored.
        if (!bluetoothSpaFound && isSearching) {
            bluetoothSpaFound = true;
            Log.d(TAG, "Bluetooth spa found: " + spaName);
            goToBluetoothConnect();
        }
    }

    @Override
    public void onSpaRegistrationResult(boolean isRegistered) {
    }

    @Override
    public void onDeviceConnected() {
    }

    @Override
    public void onDeviceConnectionFailed(Exception e) {
    }

    @Override
    public void onDeviceDisconnected() {
    }

    @Override
    public void onSpaGUIDReceived(String guid) {
    }

    @Override
    public void onSSIDsReceived(List<String> ssids) {
    }

    @Override
    public void onWriteCharacteristicReceived() {
    }

    @Override
    public void onCharacteristicValueUpdated(Object service) {
    }

    @Override
    public void onMQTTConnectionEstablished() {
    }
}
