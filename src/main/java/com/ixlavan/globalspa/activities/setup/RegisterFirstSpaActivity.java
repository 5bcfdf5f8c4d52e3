/*
 * Landing screen for a user with no spa yet. Its buttons toggle a help overlay, open settings,
 * show the manuals picker, open a web page in the browser, or start spa setup. Starting setup
 * first clears the assist-with-Wi-Fi flag and then shows the topside dialog.
 */
package com.ixlavan.globalspa.activities.setup;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.ixlavan.globalspa.activities.settings.SettingsActivity;
import com.ixlavan.globalspa.components.dialog.TopsideDialog;
import com.ixlavan.globalspa.data.SharedPreferencesManager;
import com.ixlavan.globalspa.databinding.RegisterFirstSpaBinding;
import com.ixlavan.globalspa.util.ManualsVersionSelector;

public class RegisterFirstSpaActivity extends AppCompatActivity {
    /**
     * Extra key sent to SettingsActivity with the value true.
     */
    private static final String SHOW_ONLY_APP_SETTINGS = "SHOW_ONLY_APP_SETTINGS";

    private RegisterFirstSpaBinding _binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        _binding = RegisterFirstSpaBinding.inflate(getLayoutInflater());
        setContentView(_binding.getRoot());

        if (_binding != null) {
            _binding.help.setOnClickListener(view -> onHelpClick());
            _binding.settings.setOnClickListener(view -> onSettingsClicked());
            _binding.manuals.setOnClickListener(view -> onManualsClicked());
            _binding.logo.setOnClickListener(view -> onLogoClicked());
            _binding.helpLayout.setOnClickListener(view -> onHelpLayoutClick());
            _binding.btnSetUpSpa.setOnClickListener(view -> onSetUpSpaClicked());
        }
    }

    private void onHelpClick() {
        // The overlay opened here is closed again by tapping the overlay itself, in
        // onHelpLayoutClick.
        _binding.helpLayout.setVisibility(View.VISIBLE);
    }

    private void onHelpLayoutClick() {
        _binding.helpLayout.setVisibility(View.GONE);
    }

    private void onSettingsClicked() {
        Intent intent = new Intent(this, SettingsActivity.class);
        intent.putExtra(SHOW_ONLY_APP_SETTINGS, true);
        startActivity(intent);
    }

    private void onManualsClicked() {
        ManualsVersionSelector manualsVersionSelector = new ManualsVersionSelector(this);
        manualsVersionSelector.show(null);
    }

    private void onLogoClicked() {
        // ACTION_VIEW with a web address hands the page to whatever browser the device offers.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("https://hottub-brand.example"));
        startActivity(intent);
    }

    private void onSetUpSpaClicked() {
        SharedPreferencesManager prefs = SharedPreferencesManager.getInstance(this);
        // Reset before the dialog, so setup started from here always begins outside assist mode.
        prefs.setAssistWithWifiSetup(false);

        TopsideDialog topsideDialog = new TopsideDialog(this);
        topsideDialog.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Released so the destroyed screen's views are not kept alive through the binding.
        _binding = null;
    }
}
