package com.ixlavan.globalspa.activities.setup;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.ixlavan.globalspa.components.dialog.BluetoothSearchDialog;

/**
 * Hosts the Bluetooth search dialog. The dialog itself moves on to the spa list or to the Wi-Fi
 * access point setup, and this screen closes once the dialog is gone.
 */
public class BluetoothSearchActivity extends AppCompatActivity {

    /**
     * Set in onCreate, which runs before any permission result or destroy reaches this screen, so
     * the other callbacks use it without a null check.
     */
    private BluetoothSearchDialog _searchDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        _searchDialog = new BluetoothSearchDialog(this);
        // Every way out of the dialog, including cancel and back, ends in dismiss, so this screen
        // closes with it.
        _searchDialog.setOnDismissListener(dialog -> finish());
        _searchDialog.show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The dialog asks for the Bluetooth permissions through this activity, so the answer is
        // handed back to it.
        _searchDialog.onPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onDestroy() {
        // The listener is removed first so a dismiss caused by destruction (for example a
        // configuration change) does not call finish.
        _searchDialog.setOnDismissListener(null);
        // The dialog may already be gone when the user closed it, which is also what finished this
        // screen, so only a showing dialog is dismissed.
        if (_searchDialog.isShowing()) {
            _searchDialog.dismiss();
        }
        super.onDestroy();
    }
}
