/*
 * Counts down five seconds before a timed session, then asks the hosting TimerSessionActivity to
 * start it. A main-looper Handler reposts one Runnable every 250 ms. Each tick works out the time
 * left from SystemClock.elapsedRealtime against a stored start time, so a late post does not drift
 * the count. The start time is saved with the instance state so a recreated screen carries on, and
 * a confirmed restart resets it. The arguments carry the planned duration and temperature, shown
 * here only as text.
 */
package com.ixlavan.globalspa.fragments.coldtub_sessions;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.ixlavan.globalspa.R;
import com.ixlavan.globalspa.activities.coldtub_sessions.TimerSessionActivity;
import com.ixlavan.globalspa.databinding.FragmentGetReadyBinding;
import com.ixlavan.globalspa.util.AlertManager;
import com.ixlavan.globalspa.util.Calculate;

public class GetReadyFragment extends Fragment {

    private static final int COUNTDOWN_SECONDS = 5;
    /**
     * Ticks four times a second, so the shown number changes within 250 ms of a second boundary.
     */
    private static final long UPDATE_INTERVAL = 250;

    private FragmentGetReadyBinding _binding;
    private Handler _handler;
    private Runnable _timerRunnable;
    private long _startTime;
    /**
     * Checked first in every tick; set to false when the countdown ends and when the view is
     * destroyed.
     */
    private boolean _isRunning;

    public static GetReadyFragment newInstance(int totalSeconds, int temperature, boolean isCelsius) {
        GetReadyFragment fragment = new GetReadyFragment();
        Bundle args = new Bundle();
        args.putInt("totalSeconds", totalSeconds);
        args.putInt("temperature", temperature);
        args.putBoolean("isCelsius", isCelsius);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater, 
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState
    ) {
        _binding = FragmentGetReadyBinding.inflate(inflater, container, false);

        // Setup countdown; a recreated screen goes on from the countdown's start time
        setupCountdown();
        // setupCountdown only posts the first tick; it runs later on the main looper, so the
        // restored start time replaces "now" before any tick reads it. A screen recreated 2 s in
        // shows 3.
        if (savedInstanceState != null) _startTime = savedInstanceState.getLong("startTime", _startTime);

        // Setup restart button
        _binding.restartButton.setOnClickListener(v -> showRestartConfirmation());

        // Update session info
        updateSessionInfo();

        return _binding.getRoot();
    }

    private void setupCountdown() {
        // Cancel any existing countdown
        if (_handler != null) {
            // Removing the pending tick keeps a restart from leaving two runnables ticking at
            // once.
            _handler.removeCallbacks(_timerRunnable);
        } else {
            _handler = new Handler(Looper.getMainLooper());
        }

        // Initialize timer
        _startTime = SystemClock.elapsedRealtime();
        _isRunning = true;

        _timerRunnable = new Runnable() {
            @Override
            public void run() {
                if (!_isRunning) return;

                long elapsedMillis = SystemClock.elapsedRealtime() - _startTime;
                long remainingMillis = Math.max(0, (COUNTDOWN_SECONDS * 1000) - elapsedMillis);

                if (remainingMillis <= 0) {
                    // Countdown finished, start session
                    _isRunning = false;
                    // If the fragment is detached or hosted elsewhere, the countdown just stops
                    // without starting anything.
                    if (isAdded() && getActivity() instanceof TimerSessionActivity) {
                        ((TimerSessionActivity) getActivity()).startSession();
                    }
                    return;
                }

                // Whole seconds remaining, rounded up
                int displaySeconds = (int) ((remainingMillis + 999) / 1000);
                
                // Only update the number for countdown
                if (displaySeconds <= COUNTDOWN_SECONDS) {
                    _binding.countdownNumber.setText(String.valueOf(displaySeconds));
                }

                // Schedule next update
                _handler.postDelayed(this, UPDATE_INTERVAL);
            }
        };

        // Start the countdown
        _handler.post(_timerRunnable);
    }

    private void showRestartConfirmation() {
        AlertManager.getThemedBuilder(
            requireContext(),
            R.string.restart_session,
            R.string.restart_session_message
        )
            .setNeutralButton(R.string.cancel, (dialog, id) -> dialog.cancel())
            .setNegativeButton(R.string.confirm, (dialog, id) -> {
                dialog.cancel();
                // Just restart the countdown
                setupCountdown();
            })
            .show();
    }

    private void updateSessionInfo() {
        // Without arguments the session text keeps the layout's default.
        if (getArguments() != null) {
            int totalSeconds = getArguments().getInt("totalSeconds");
            int temperature = getArguments().getInt("temperature");
            boolean isCelsius = getArguments().getBoolean("isCelsius");

            String formattedTime = Calculate.formatDuration(requireContext(), totalSeconds);
            String formattedTemp = Calculate.formatTemperature(requireContext(), temperature, isCelsius);

            _binding.sessionInfo.setText(getString(R.string.format_session_info, formattedTime, formattedTemp));
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // elapsedRealtime counts from device boot, so a saved start time stays comparable after
        // recreation within the same boot.
        outState.putLong("startTime", _startTime);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops ticking so no runnable touches the binding after it is nulled.
        _isRunning = false;
        if (_handler != null) {
            _handler.removeCallbacks(_timerRunnable);
        }
        _binding = null;
    }
}
