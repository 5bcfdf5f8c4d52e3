/*
 * Final Wi-Fi setup screen that makes the user wait while the spa sets up. A progress message
 * shows at once, and the buttons have no listeners until it is dismissed. It is dismissed either
 * by the timer after one minute or by five taps on its progress bar. Once enabled, continue and
 * back both check the assist-with-Wi-Fi flag: when it is set they clear it and restart at login;
 * otherwise they move on to spa registration or the previous screen.
 */
package com.ixlavan.globalspa.activities.setup;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.ixlavan.globalspa.R;
import com.ixlavan.globalspa.activities.LoginActivity;
import com.ixlavan.globalspa.data.SharedPreferencesManager;
import com.ixlavan.globalspa.databinding.WifiSetupConnectedBinding;
import com.ixlavan.globalspa.util.AlertManager;
import com.ixlavan.globalspa.util.WindowInsetsHelper;

import java.util.Timer;
import java.util.TimerTask;

public class WifiSetupConnectedActivity extends AppCompatActivity {

    WifiSetupConnectedBinding _binding;

    private final AlertManager _progressMessage = new AlertManager();

    /**
     * 1000 × 60 = 60,000 ms, one minute.
     */
    private final int DELAY_IN_MILLISECONDS = 1000 * 60;
    private final int REQUIRED_TAPS = 5;
    /**
     * Counts taps on the progress bar; the fifth tap unlocks the buttons early.
     */
    private int _currentTaps = 0;
    private final Timer _timer = new Timer();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        _binding = WifiSetupConnectedBinding.inflate(getLayoutInflater());
        setContentView(_binding.getRoot());

        WindowInsetsHelper.applyBottomBarInsetsWithDynamicMargin(_binding.bottomBarWrapper, R.id.linearLayout5);

        _progressMessage.tryShowProgressMessage(this, R.string.wifi_setup_complete, R.string.please_wait_spa_sets_up);

        // Fires once, after the delay.
        _timer.schedule(new TimerTask() {
            @Override
            public void run() {
                _progressMessage.tryHideProgressMessage();
                enableButtons();
            }
        }, DELAY_IN_MILLISECONDS);

        // On the fifth tap, when _currentTaps reaches 5, the message closes and the buttons
        // unlock. The timer is cancelled so it does not unlock them a second time.
        _progressMessage._progressBar.setOnClickListener(v-> {
            _currentTaps++;

            if (_currentTaps >= REQUIRED_TAPS) {
                _progressMessage.tryHideProgressMessage();
                enableButtons();
                _timer.cancel();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // The minute's wait ends with the screen, so the timer never touches a closed one.
        _timer.cancel();
        super.onDestroy();
    }

    private void enableButtons() {
        _binding.continueButton.setOnClickListener(click -> {
            SharedPreferencesManager prefs = SharedPreferencesManager.getInstance(this);

            if (prefs.getAssistWithWifiSetup()) {
                prefs.setAssistWithWifiSetup(false);

                Intent intent = new Intent(this, LoginActivity.class);
                // Clearing the top brings login back over any setup screens above it.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
                return;
            }

            // Without assist mode, setup continues to registration with the same stack flags.
            Intent intent = new Intent(this, RegisterSpaActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        });

        _binding.back.setOnClickListener(click-> onBackPressed());
    }

    @Override
    public void onBackPressed() {
        SharedPreferencesManager prefs = SharedPreferencesManager.getInstance(this);
        // Same branch as continue, so back and continue agree in assist mode.
        if (prefs.getAssistWithWifiSetup()) {
            prefs.setAssistWithWifiSetup(false);

            Intent intent = new Intent(this, LoginActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        } else {
            super.onBackPressed();
        }

        // Runs on both branches, so this screen closes either way.
        finish();
    }

}
