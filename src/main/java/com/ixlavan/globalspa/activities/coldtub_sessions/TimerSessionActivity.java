package com.ixlavan.globalspa.activities.coldtub_sessions;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.ixlavan.globalspa.databinding.ActivityTimerSessionBinding;
import com.ixlavan.globalspa.fragments.coldtub_sessions.GetReadyFragment;
import com.ixlavan.globalspa.fragments.coldtub_sessions.SessionCompleteFragment;
import com.ixlavan.globalspa.fragments.coldtub_sessions.SessionProgressFragment;
import com.ixlavan.globalspa.util.Calculate;

/**
 * Runs one cold tub session: the get-ready countdown, the session countdown, then the completion
 * screen, which saves the session. Cancel leaves without saving. Takes its values from
 * GenerateIntent; the temperature is in °F and isCelsius only picks how it is shown.
 */
public class TimerSessionActivity extends AppCompatActivity {

    private static final String EXTRA_MODEL = "model";

    ActivityTimerSessionBinding _binding;

    private int _totalSeconds;
    private int _temperature;
    private boolean _isCelsius;
    private String _model;

    public static Intent GenerateIntent(Context context, int totalSeconds, int temperature, boolean isCelsius, String model) {
        Intent intent = new Intent(context, TimerSessionActivity.class);
        intent.putExtra(Calculate.ARG_TOTAL_SECONDS, totalSeconds);
        intent.putExtra(Calculate.ARG_TEMPERATURE, temperature);
        intent.putExtra(Calculate.ARG_IS_CELSIUS, isCelsius);
        intent.putExtra(EXTRA_MODEL, model);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        _binding = ActivityTimerSessionBinding.inflate(getLayoutInflater());
        setContentView(_binding.getRoot());

        Intent intent = getIntent();
        // A missing extra reads as 0 seconds, 0°F, °F display, or a null model.
        _totalSeconds = intent.getIntExtra(Calculate.ARG_TOTAL_SECONDS, 0);
        _temperature = intent.getIntExtra(Calculate.ARG_TEMPERATURE, 0);
        _isCelsius = intent.getBooleanExtra(Calculate.ARG_IS_CELSIUS, false);
        _model = intent.getStringExtra(EXTRA_MODEL);

        // Only the completion screen saves, so leaving before it stores nothing.
        _binding.cancelButton.setOnClickListener(v -> finish());

        // On recreation the fragment manager restores the step that was showing.
        if (savedInstanceState == null) {
            showFragment(GetReadyFragment.newInstance(_totalSeconds, _temperature, _isCelsius));
        }
    }

    /**
     * Called by GetReadyFragment when its countdown ends.
     */
    public void startSession() {
        // Each step gets the same values from the intent.
        showFragment(SessionProgressFragment.newInstance(_totalSeconds, _temperature, _isCelsius));
    }

    /**
     * Called by SessionProgressFragment when the session time is up. SessionCompleteFragment saves
     * the session itself; there is nothing left to cancel after that.
     */
    public void completeSession() {
        _binding.cancelButton.setVisibility(View.GONE);
        showFragment(SessionCompleteFragment.newInstance(_totalSeconds, _temperature, _isCelsius, _model));
    }

    /**
     * Called by SessionCompleteFragment's continue button. RESULT_OK tells NewColdtubSessionActivity
     * to close as well, so the weekly snapshot beneath it shows again.
     */
    public void navigateToWeeklySnapshot() {
        setResult(RESULT_OK);
        finish();
    }

    private void showFragment(Fragment fragment) {
        // The session keeps counting while the screen is off, so a step can arrive after the
        // state is saved; allowing state loss keeps that commit from throwing.
        getSupportFragmentManager().beginTransaction()
                .replace(_binding.fragmentContainer.getId(), fragment)
                .commitAllowingStateLoss();
    }
}
