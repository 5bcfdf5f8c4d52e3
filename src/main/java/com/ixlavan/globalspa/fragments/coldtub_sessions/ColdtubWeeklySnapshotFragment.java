/*
 * Shows this week's cold tub statistics, or an empty state when there is no history. On create and
 * on every resume the screen is reset to a spinner, and a single background thread asks the
 * session manager for history. The manager answers through the delegate callback, which hops back
 * to the UI thread and picks the empty or the data layout. The data layout fills its cards from
 * weekly statistics and offline sessions read from the same manager. The fragment registers as
 * delegate when its view is created and unregisters when the view is destroyed.
 */
package com.ixlavan.globalspa.fragments.coldtub_sessions;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.ixlavan.globalspa.R;
import com.ixlavan.globalspa.activities.coldtub_sessions.NewColdtubSessionActivity;
import com.ixlavan.globalspa.activities.coldtub_sessions.SessionHistoryActivity;
import com.ixlavan.globalspa.api.ColdtubSessionManager;
import com.ixlavan.globalspa.data.SharedPreferencesManager;
import com.ixlavan.globalspa.databinding.ColdtubWeeklySnapshotBinding;
import com.ixlavan.globalspa.json.ColdtubSession;
import com.ixlavan.globalspa.json.ColdtubSessionStatistics;
import com.ixlavan.globalspa.json.PreviousSession;
import com.ixlavan.globalspa.util.Calculate;
import com.ixlavan.globalspa.util.DateFormatter;

import java.util.Date;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ColdtubWeeklySnapshotFragment extends Fragment implements ColdtubSessionManager.ColdtubSessionManagerDelegate {

    private ColdtubWeeklySnapshotBinding _binding;
    private SharedPreferencesManager _prefs;
    private ColdtubSessionManager _sessionManager;
    /**
     * A single-thread executor runs history requests one at a time in submission order, so loads
     * queued by resume and by offline callbacks wait in line rather than overlap.
     */
    private final ExecutorService _executor = Executors.newSingleThreadExecutor();

    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState
    ) {
        _prefs = SharedPreferencesManager.getInstance(requireContext());
        // A manager is obtained on every view creation and this fragment is registered as its
        // delegate before the first load is queued, so the first history result has a receiver.
        _sessionManager = ColdtubSessionManager.createInstance(requireContext());
        _sessionManager.addDelegate(this);
        
        // Must run before updateSessionDisplay, which parses and formats dates through
        // DateFormatter.
        DateFormatter.initialize(requireContext());

        _binding = ColdtubWeeklySnapshotBinding.inflate(inflater, container, false);

        setupViews();
        setInitialVisibility();
        // On first display onResume also runs and queues a second load after this one; each result
        // goes through the same callback.
        loadSessionData();

        return _binding.getRoot();
    }
    
    @Override
    public void onResume() {
        super.onResume();
        setInitialVisibility();
        // Clears the manager's cache before queuing the reload.
        _sessionManager.clearCache();
        loadSessionData();
    }

    private void setupViews() {
        _binding.btnStartNewSession.setOnClickListener(v -> onStartNewSessionClicked());
        _binding.viewSessionHistory.setOnClickListener(v -> onViewSessionHistoryClicked());
    }

    private void setInitialVisibility() {
        // Hide all data views initially
        _binding.btnStartNewSession.setVisibility(View.GONE);
        _binding.previousSessionCard.setVisibility(View.GONE);
        _binding.averageTempCard.setVisibility(View.GONE);
        _binding.averageTimeCard.setVisibility(View.GONE);
        _binding.consecutiveStreakCard.setVisibility(View.GONE);
        _binding.coldestSessionCard.setVisibility(View.GONE);
        _binding.longestSessionCard.setVisibility(View.GONE);
        _binding.viewSessionHistory.setVisibility(View.GONE);

        // Set empty state to hidden initially (only show if we know there are no sessions)
        _binding.centerPlaceholderImage.setVisibility(View.GONE);
        _binding.noSessionsText.setVisibility(View.GONE);

        // Set text content to empty
        _binding.previousSessionInfo.setText("");
        _binding.averageTemp.setText("");
        _binding.averageTime.setText("");
        _binding.consecutiveStreak.setText("");
        _binding.coldestSession.setText("");
        _binding.longestSession.setText("");

        // Show loading spinner initially
        _binding.loadingProgressBar.setVisibility(View.VISIBLE);
    }

    private void loadSessionData() {
        // Runs on the executor thread; the result arrives through didReceiveSpaHistory, not as a
        // return value.
        _executor.execute(() -> _sessionManager.populateSessionHistory(1, 50));
    }

    private void onStartNewSessionClicked() {
        Intent intent = new Intent(requireContext(), NewColdtubSessionActivity.class);
        startActivity(intent);
    }

    private void onViewSessionHistoryClicked() {
        Intent intent = SessionHistoryActivity.createIntent(requireContext());
        startActivity(intent);
    }

    @Override
    public void didReceiveSpaHistory(List<ColdtubSession> sessionHistory) {
        // The callback may arrive after the fragment is detached, when getActivity returns null
        // and there is no UI thread to post to.
        if (getActivity() == null) return;
        
        getActivity().runOnUiThread(() -> {
            // The view can be destroyed before this runs.
            if (_binding == null) return;
            _binding.loadingProgressBar.setVisibility(View.GONE);

            // A null list is treated the same as an empty one.
            if (sessionHistory == null || sessionHistory.isEmpty()) {
                showEmptyState();
            } else {
                showDataState(sessionHistory);
            }
        });
    }

    private void showDataState(List<ColdtubSession> sessionHistory) {
        // Text is filled before the cards are made visible.
        if (getActivity() == null || _binding == null) return;

        _binding.centerPlaceholderImage.setVisibility(View.GONE);
        _binding.noSessionsText.setVisibility(View.GONE);

        // Fill in the card contents
        updateSessionDisplay();
        
        // Show all data cards
        _binding.previousSessionCard.setVisibility(View.VISIBLE);
        _binding.averageTempCard.setVisibility(View.VISIBLE);
        _binding.averageTimeCard.setVisibility(View.VISIBLE);
        _binding.consecutiveStreakCard.setVisibility(View.VISIBLE);
        _binding.coldestSessionCard.setVisibility(View.VISIBLE);
        _binding.longestSessionCard.setVisibility(View.VISIBLE);
        _binding.viewSessionHistory.setVisibility(View.VISIBLE);
        _binding.btnStartNewSession.setVisibility(View.VISIBLE);
    }

    private void showEmptyState() {
        // Runs on the UI thread after the spinner is hidden; the start button stays visible so a
        // first session can be created.
        if (_binding == null) return;

        // Show empty state elements
        _binding.centerPlaceholderImage.setVisibility(View.VISIBLE);
        _binding.noSessionsText.setVisibility(View.VISIBLE);
        _binding.btnStartNewSession.setVisibility(View.VISIBLE);

        // Hide all data cards
        _binding.previousSessionCard.setVisibility(View.GONE);
        _binding.averageTempCard.setVisibility(View.GONE);
        _binding.averageTimeCard.setVisibility(View.GONE);
        _binding.consecutiveStreakCard.setVisibility(View.GONE);
        _binding.coldestSessionCard.setVisibility(View.GONE);
        _binding.longestSessionCard.setVisibility(View.GONE);
        _binding.viewSessionHistory.setVisibility(View.GONE);
    }

    /**
     * Failed loads leave the spinner showing until a later load delivers history.
     */
    @Override
    public void onError(String errorMessage) {
        // Errors are not displayed by this fragment
    }

    @Override
    public void onOfflineSessionsReuploaded() {
        // Offline sessions changed, so the history and statistics are loaded again.
        loadSessionData();
    }

    @Override
    public void onOfflineSessionStored(ColdtubSession session) {
        loadSessionData();
    }

    private void updateSessionDisplay() {
        if (_binding == null) return;

        // Get current week statistics from the session manager
        ColdtubSessionStatistics stats = _sessionManager.getOnlineWeeklyStatistics();
        // The offline list is read only to choose the placeholder branch below.
        List<ColdtubSession> offlineSessions = _sessionManager.getOfflineSessionHistory();

        // Without online statistics but with offline sessions, show placeholder values
        if ((stats == null || stats.isEmpty()) && !offlineSessions.isEmpty()) {
            _binding.previousSessionInfo.setText(R.string.unavailable);
            _binding.averageTemp.setText(R.string.unavailable);
            _binding.averageTime.setText(R.string.unavailable);
            _binding.consecutiveStreak.setText(R.string.zero_days);
            _binding.coldestSession.setText(R.string.unavailable);
            _binding.longestSession.setText(R.string.unavailable);
            return;
        }

        // Update previous session info
        if (stats.getPreviousSession() != null) {
            PreviousSession prevSession = stats.getPreviousSession();

            try {
                // Parse the date part of the API timestamp
                Date date = DateFormatter.getDateFormat().parse(prevSession.getDate().split("T")[0]);
                String formattedDate = DateFormatter.getDateFormatFriendly().format(date);

                String durationText = prevSession.getDuration() != null ? 
                    Calculate.formatDuration(requireContext(), prevSession.getDuration().intValue()) : getString(R.string.unavailable);
                String temperatureText = prevSession.getTemperature() != null ?
                    Calculate.formatTemperature(requireContext(), prevSession.getTemperature().intValue(), _prefs.getLastColdtubIsCelsius()) : getString(R.string.unavailable);

                // The result has three parts: friendly date, duration, temperature.
                _binding.previousSessionInfo.setText(String.format("%s | %s | %s", formattedDate, durationText, temperatureText));
            } catch (Exception e) {
                // Show the date as unavailable if it can't be parsed
                String durationText = prevSession.getDuration() != null ? 
                    Calculate.formatDuration(requireContext(), prevSession.getDuration().intValue()) : getString(R.string.unavailable);
                String temperatureText = prevSession.getTemperature() != null ?
                    Calculate.formatTemperature(requireContext(), prevSession.getTemperature().intValue(), _prefs.getLastColdtubIsCelsius()) : getString(R.string.unavailable);

                _binding.previousSessionInfo.setText(String.format("%s | %s | %s", getString(R.string.unavailable), durationText, temperatureText));
            }
        }

        // Update average temperature
        _binding.averageTemp.setText(
            stats.getAverageTemperature() != null ?
                Calculate.formatTemperature(requireContext(), stats.getAverageTemperature().intValue(), _prefs.getLastColdtubIsCelsius()) :
                getString(R.string.unavailable)
        );

        // Update average time
        _binding.averageTime.setText(
            stats.getAverageTime() != null ?
                Calculate.formatDuration(requireContext(), stats.getAverageTime().intValue()) :
                getString(R.string.unavailable)
        );

        // Update consecutive streak
        if (stats.getConsecutiveStreak() != null) {
            // The plural is chosen in code: a streak of 1 gives "1 Day", 3 gives "3 Days".
            _binding.consecutiveStreak.setText(
                String.format("%d Day%s",
                    stats.getConsecutiveStreak(),
                    stats.getConsecutiveStreak() == 1 ? "" : "s")
            );
        } else {
            // A null streak shows the zero-days resource instead of "0 Days".
            _binding.consecutiveStreak.setText(R.string.zero_days);
        }

        // Update coldest session (this is actually min temperature)
        _binding.coldestSession.setText(
            stats.getMinTemperature() != null ?
                Calculate.formatTemperature(requireContext(), stats.getMinTemperature().intValue(), _prefs.getLastColdtubIsCelsius()) :
                getString(R.string.unavailable)
        );

        // Update longest session
        _binding.longestSession.setText(
            stats.getLongestSession() != null ?
                Calculate.formatDuration(requireContext(), stats.getLongestSession().intValue()) :
                getString(R.string.unavailable)
        );
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this the manager stops calling back into this fragment; setting _binding to null
        // makes any UI runnable already posted return early.
        _sessionManager.removeDelegate(this);
        _binding = null;
    }

    @Override
    public void onDestroy() {
        // shutdown does not interrupt a request already running; it finishes on its thread.
        super.onDestroy();
        // The history thread belongs to this instance and ends with it.
        _executor.shutdown();
    }
}
