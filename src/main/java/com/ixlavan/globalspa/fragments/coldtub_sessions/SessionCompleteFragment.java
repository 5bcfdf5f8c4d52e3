/*
 * Final screen of a timed session: a checkmark fades in, the duration and temperature are shown,
 * and on first creation the session is posted through ColdtubSessionManager. The continue button
 * casts the host to TimerSessionActivity and asks it to go to the weekly snapshot, so this
 * fragment needs that host. Session data comes from the arguments set by the four-argument
 * factory; without arguments nothing is shown or saved. A completion notification is raised only
 * when the manager reports the session stored online.
 */
package com.ixlavan.globalspa.fragments.coldtub_sessions;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.ixlavan.globalspa.R;
import com.ixlavan.globalspa.activities.coldtub_sessions.TimerSessionActivity;
import com.ixlavan.globalspa.api.ColdtubSessionManager;
import com.ixlavan.globalspa.databinding.FragmentSessionCompleteBinding;
import com.ixlavan.globalspa.json.ColdtubSession;
import com.ixlavan.globalspa.util.Calculate;
import com.ixlavan.globalspa.util.PushManager;

import java.util.Date;

public class SessionCompleteFragment extends Fragment {
    private static final String TAG = "SessionCompleteFragment";
    private static final String ARG_TOTAL_SECONDS = "total_seconds";
    private static final String ARG_TEMPERATURE = "temperature";
    private static final String ARG_IS_CELSIUS = "is_celsius";
    private static final String ARG_MODEL = "model";
    
    private FragmentSessionCompleteBinding _binding;
    private MediaPlayer _mediaPlayer;
    
    /**
     * Keys under ARG_ constants; the other session fragments use their own literal keys.
     */
    public static SessionCompleteFragment newInstance(int totalSeconds, int temperature, boolean isCelsius, String model) {
        SessionCompleteFragment fragment = new SessionCompleteFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_TOTAL_SECONDS, totalSeconds);
        args.putInt(ARG_TEMPERATURE, temperature);
        args.putBoolean(ARG_IS_CELSIUS, isCelsius);
        args.putString(ARG_MODEL, model);
        fragment.setArguments(args);
        return fragment;
    }
    
    // Creates an instance without session data, so nothing is saved
    public static SessionCompleteFragment newInstance() {
        return new SessionCompleteFragment();
    }
    
    @Nullable
    @Override
    public View onCreateView(
        @NonNull LayoutInflater inflater,
        @Nullable ViewGroup container,
        @Nullable Bundle savedInstanceState
    ) {
        _binding = FragmentSessionCompleteBinding.inflate(inflater, container, false);
        
        // Start success animation for checkmark
        Animation fadeIn = AnimationUtils.loadAnimation(getContext(), R.anim.fade_in);
        _binding.checkmark.startAnimation(fadeIn);
        
        // Update session info if we have arguments
        updateSessionInfo();
        
        // Setup continue button
        _binding.continueButton.setOnClickListener(v -> {
            // A different host activity would make this cast throw.
            TimerSessionActivity activity = (TimerSessionActivity) requireActivity();
            activity.navigateToWeeklySnapshot();
        });
        
        return _binding.getRoot();
    }
    
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Recreation after a configuration change passes a non-null state, which is why the guard
        // below stops a second post of the same session.
        super.onViewCreated(view, savedInstanceState);
        
        // Save session data if we have the required arguments; a screen recreated from saved state
        // was saved when it was first shown.
        if (savedInstanceState == null) saveSession();
    }
    
    private void updateSessionInfo() {
        if (getArguments() != null) {
            // Missing values fall back to 0 seconds, 0 degrees and Fahrenheit display.
            int totalSeconds = getArguments().getInt(ARG_TOTAL_SECONDS, 0);
            int temperature = getArguments().getInt(ARG_TEMPERATURE, 0);
            boolean isCelsius = getArguments().getBoolean(ARG_IS_CELSIUS, false);
            
            String formattedTime = Calculate.formatDuration(requireContext(), totalSeconds);
            String formattedTemp = Calculate.formatTemperature(requireContext(), temperature, isCelsius);
            
            _binding.sessionInfo.setText(getString(R.string.format_session_info, formattedTime, formattedTemp));
        }
    }

    private void saveSession() {
        // Get session data if available
        if (getArguments() == null) return;
        
        String model = getArguments().getString(ARG_MODEL);
        // No defaults are given, so missing keys read as 0, 0 and false, and a missing model is
        // null.
        int temperature = getArguments().getInt(ARG_TEMPERATURE);
        int totalSeconds = getArguments().getInt(ARG_TOTAL_SECONDS);
        boolean isCelsius = getArguments().getBoolean(ARG_IS_CELSIUS);
        
        Log.d(TAG, getString(R.string.format_log_session_save, temperature, isCelsius));
        
        // Create session object
        ColdtubSession session = new ColdtubSession(model, temperature, new Date());
        session.setDuration(totalSeconds);
        session.setCelsius(isCelsius);
        
        // Save session
        Context context = requireContext().getApplicationContext();
        ColdtubSessionManager sessionManager = ColdtubSessionManager.createInstance(context);
        sessionManager.postNewColdtubSession(session, result -> {
            // Any result other than STORED_ONLINE is logged as a failure and raises no
            // notification.
            if (result == ColdtubSessionManager.ColdtubSessionStorageResult.STORED_ONLINE) {
                Log.d(TAG, "Session saved successfully");
                // Show notification only after successful save
                PushManager.showSessionCompleteNotification(context, totalSeconds, temperature, isCelsius);
            } else {
                Log.e(TAG, "Failed to save session");
                // Don't show notification if save failed
            }
        });
    }
    
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        _binding = null;
    }
}
