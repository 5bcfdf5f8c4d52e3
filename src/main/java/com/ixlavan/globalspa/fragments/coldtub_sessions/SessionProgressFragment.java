/*
 * Runs the main countdown of a timed session over the duration given in the arguments, updating a
 * circular progress and a remaining-time text. At zero it plays the default alarm for two seconds,
 * raises a completion notification and asks TimerSessionActivity to complete the session. Timing
 * follows the get-ready screen: a main-looper Handler ticks every 250 ms against an
 * elapsedRealtime start time saved with the instance state. The timer and session text are set up
 * only when arguments exist.
 */
package com.ixlavan.globalspa.fragments.coldtub_sessions;

import android.media.MediaPlayer;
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
import com.ixlavan.globalspa.databinding.FragmentSessionProgressBinding;
import com.ixlavan.globalspa.util.AlertManager;
import com.ixlavan.globalspa.util.Calculate;
import com.ixlavan.globalspa.util.PushManager;

public class SessionProgressFragment extends Fragment {

    private static final long UPDATE_INTERVAL = 250;

    private FragmentSessionProgressBinding _binding;
    private Handler _handler;
    private Runnable _timerRunnable;
    private long _startTime;
    private boolean _isRunning;
    /**
     * These three come from the arguments and are read by every tick and by the finishing step.
     */
    private int _totalSeconds;
    private int _temperature;
    private boolean _isCelsius;

    public static SessionProgressFragment newInstance(int totalSeconds, int temperature, boolean isCelsius) {
        SessionProgressFragment fragment = new SessionProgressFragment();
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
        _binding = FragmentSessionProgressBinding.inflate(inflater, container, false);

        // Get arguments
        if (getArguments() != null) {
            _totalSeconds = getArguments().getInt("totalSeconds");
            _temperature = getArguments().getInt("temperature");
            _isCelsius = getArguments().getBoolean("isCelsius");

            // Setup timer; a recreated screen goes on from the session's start time
            setupTimer();
            // Replaces the start time before the first posted tick runs, so a screen recreated 30
            // s into a 120 s session resumes at 90 s.
            if (savedInstanceState != null) _startTime = savedInstanceState.getLong("startTime", _startTime);
            
            // Update session info
            updateSessionInfo();
        }

        // Setup restart button
        _binding.restartButton.setOnClickListener(v -> restartSession());

        return _binding.getRoot();
    }

    private void setupTimer() {
        // Cancel any existing timer
        if (_handler != null) {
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
                // A 120 s session gives 120,000 ms; a total of 0 or less leaves nothing remaining,
                // so the first tick finishes at once.
                long remainingMillis = Math.max(0, (_totalSeconds * 1000) - elapsedMillis);

                if (remainingMillis <= 0) {
                    // Timer finished
                    _isRunning = false;
                    // A detached fragment or another host skips the alarm, notification and
                    // navigation; the timer stays stopped.
                    if (isAdded() && getActivity() instanceof TimerSessionActivity) {
                        // Play alarm sound
                        MediaPlayer player = MediaPlayer.create(requireContext(), 
                            android.provider.Settings.System.DEFAULT_ALARM_ALERT_URI);
                        // MediaPlayer.create returns null when the alarm cannot be prepared, and
                        // the sound is then skipped.
                        if (player != null) {
                            player.start();
                            // Stop the sound after 2 seconds
                            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                                if (player != null && player.isPlaying()) {
                                    player.stop();
                                }
                                // Always release the player resources
                                if (player != null) {
                                    player.release();
                                }
                            }, 2000); // 2 seconds
                        }
                        // Show notification
                        PushManager.showSessionCompleteNotification(requireContext(), _totalSeconds, _temperature, _isCelsius);
                        
                        // Only navigate if the activity is still valid
                        if (!getActivity().isFinishing() && !getActivity().isDestroyed()) {
                            ((TimerSessionActivity) getActivity()).completeSession();
                        }
                    }
                    return;
                }

                // Whole seconds remaining, rounded up
                int displaySeconds = (int) ((remainingMillis + 999) / 1000);
                if (displaySeconds <= _totalSeconds) {
                    updateProgress(displaySeconds);
                }

                // Schedule next update
                _handler.postDelayed(this, UPDATE_INTERVAL);
            }
        };

        // Start the timer
        _handler.post(_timerRunnable);
    }

    private void updateProgress(int secondsRemaining) {
        // Update circular progress
        float progress = (float) (_totalSeconds - secondsRemaining) / _totalSeconds * 100;
        _binding.circularProgress.setProgress(progress);
        
        // Update countdown: plain seconds below a minute, otherwise minutes and seconds
        if (secondsRemaining < 60) {
            _binding.countdownText.setText(String.valueOf(secondsRemaining));
        } else {
            int minutes = secondsRemaining / 60;
            int seconds = secondsRemaining % 60;
            _binding.countdownText.setText(String.format(getString(R.string.format_countdown_time), minutes, seconds));
        }
    }

    private void updateSessionInfo() {
        String formattedTime = Calculate.formatDuration(requireContext(), _totalSeconds);
        String formattedTemp = Calculate.formatTemperature(requireContext(), _temperature, _isCelsius);
        _binding.sessionInfo.setText(getString(R.string.format_session_info, formattedTime, formattedTemp));
    }

    private void restartSession() {
        AlertManager.getThemedBuilder(
            requireContext(),
            R.string.restart_session,
            R.string.restart_session_message
        )
            .setNeutralButton(R.string.cancel, (dialog, id) -> dialog.cancel())
            .setNegativeButton(R.string.confirm, (dialog, id) -> {
                // setupTimer resets the start time to now, so the progress goes back to zero and
                // the full duration runs again.
                dialog.cancel();
                // Just restart the timer
                if (_handler != null) {
                    _handler.removeCallbacks(_timerRunnable);
                }
                setupTimer();
            })
            .show();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved so a recreated screen keeps the same end time instead of starting over.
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
