/*
 * First Wi-Fi setup screen. It offers either the access-point connection flow or a skip to spa
 * registration, and it hides the skip when assist mode is on. Returning from the setup flow, with
 * any result, finishes this screen too.
 */
package com.ixlavan.globalspa.activities.setup;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;

import com.ixlavan.globalspa.R;
import com.ixlavan.globalspa.data.SharedPreferencesManager;
import com.ixlavan.globalspa.databinding.WelcomeBinding;
import com.ixlavan.globalspa.util.WindowInsetsHelper;

public class WelcomeActivity extends AppCompatActivity {

    WelcomeBinding _binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        _binding = WelcomeBinding.inflate(getLayoutInflater());
        setContentView(_binding.getRoot());

        WindowInsetsHelper.applyBottomBarInsetsWithDynamicMargin(_binding.bottomBarWrapper, R.id.linearLayout5);

        // Create an ActivityResultLauncher
        ActivityResultLauncher<Intent> activityResultLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                result -> finish() // This callback will be called when the new activity is finished
        );

        _binding.setupWifiConnection.setOnClickListener(v -> {
            Intent intent = new Intent(this, WifiSetupAPConnectActivity.class);
            // Going through the launcher means this screen closes as soon as the setup screen
            // finishes.
            activityResultLauncher.launch(intent);
        });

        _binding.skip.setOnClickListener(v -> {
            // Skip starts registration without finishing, so back from there returns here.
            Intent intent = new Intent(this, RegisterSpaActivity.class);
            startActivity(intent);
        });

        _binding.btnBack.setOnClickListener(v -> onBackPressed());

        SharedPreferencesManager prefs = SharedPreferencesManager.getInstance(this);
        // In assist mode the user cannot bypass Wi-Fi setup.
        if (prefs.getAssistWithWifiSetup()) {
            _binding.skip.setVisibility(View.GONE);
        }
    }
}
