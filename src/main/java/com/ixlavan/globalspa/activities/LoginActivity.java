/*
 * Landing screen that offers help, manuals, account creation and direct connection. Help opens an
 * InformationDialog whose callback turns on the Wi-Fi setup assist flag and opens the Bluetooth
 * connect screen. Create user turns that flag off before opening account details, so the stored
 * value follows the path chosen last. Each resume stops any Bluetooth scan or connection. Any
 * touch while a view has focus hides the keyboard.
 */
package com.ixlavan.globalspa.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.AppCompatActivity;

import com.ixlavan.globalspa.R;
import com.ixlavan.globalspa.activities.setup.AccountDetailsActivity;
import com.ixlavan.globalspa.activities.setup.BluetoothConnectActivity;
import com.ixlavan.globalspa.activities.setup.DirectConnectActivity;
import com.ixlavan.globalspa.components.dialog.InformationDialog;
import com.ixlavan.globalspa.data.SharedPreferencesManager;
import com.ixlavan.globalspa.databinding.LoginBinding;
import com.ixlavan.globalspa.device.BluetoothManager;
import com.ixlavan.globalspa.util.ManualsVersionSelector;
import com.ixlavan.globalspa.util.WindowInsetsHelper;

public class LoginActivity extends AppCompatActivity {
    private BluetoothManager bluetoothManager;
    private LoginBinding _binding;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        _binding = LoginBinding.inflate(getLayoutInflater());
        setContentView(_binding.getRoot());

        WindowInsetsHelper.applyBottomBarInsetsWithDynamicMargin(_binding.bottomBarWrapper, R.id.linearLayout5);

        _binding.splashHelp.setOnClickListener((v) -> onHelp());
        _binding.splashManual.setOnClickListener((v) -> new ManualsVersionSelector(this).show(null));
        // Fetched here so onResume, which runs after onCreate, can stop scanning and disconnect.
        bluetoothManager = BluetoothManager.getInstance(this);

        _binding.btnCreateUser.setOnClickListener((v) -> onCreateUser());
        _binding.btnDirectConnect.setOnClickListener((v) -> onDirectConnect());
    }

    @Override
    protected void onResume() {
        super.onResume();

        // stop any scan or connection left over from a previous screen
        try {
            if(bluetoothManager != null)
            {
                bluetoothManager.stopSpaScan();
                bluetoothManager.disconnectSpa();
            }
        } catch (Exception e) {
            // Bluetooth failures are only logged, so the screen still resumes.
            Log.e("LoginActivity", "Error handling Bluetooth operations: " + e.getMessage());
        }
    }

    private void onHelp() {
        // onWifiCredentialsChanged runs only when the dialog calls it back.
        new InformationDialog(this, this::onWifiCredentialsChanged).show();
    }

    private void onWifiCredentialsChanged() {
        // Stored before navigating; onCreateUser stores false, so the two paths leave opposite
        // values.
        SharedPreferencesManager.getInstance(this).setAssistWithWifiSetup(true);
        startActivity(new Intent(this, BluetoothConnectActivity.class));
    }

    private void onDirectConnect() {
        startActivity(new Intent(this, DirectConnectActivity.class));
    }

    private void onCreateUser() {
        SharedPreferencesManager.getInstance(this).setAssistWithWifiSetup(false);
        startActivity(new Intent(this, AccountDetailsActivity.class));
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Only a focused view has a window token to hide the keyboard from; the touch is then
        // dispatched normally.
        if (getCurrentFocus() != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
        return super.dispatchTouchEvent(event);
    }
}
