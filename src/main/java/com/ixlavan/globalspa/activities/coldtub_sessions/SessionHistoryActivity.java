package com.ixlavan.globalspa.activities.coldtub_sessions;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixlavan.globalspa.R;
import com.ixlavan.globalspa.api.ColdtubSessionManager;
import com.ixlavan.globalspa.data.SharedPreferencesManager;
import com.ixlavan.globalspa.databinding.ActivitySessionHistoryBinding;
import com.ixlavan.globalspa.json.ColdtubSession;
import com.ixlavan.globalspa.util.AlertManager;
import com.ixlavan.globalspa.util.DateFormatter;

import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Lists the user's cold tub sessions by day, newest first, loading further pages at the end of the
 * list. A long press deletes a session after a confirmation. Sessions kept only on this device can
 * be uploaded from the upload banner where the app uploads sessions. Results come back through the
 * ColdtubSessionManager delegate.
 */
public class SessionHistoryActivity extends AppCompatActivity implements ColdtubSessionManager.ColdtubSessionManagerDelegate {

    /**
     * Also used by loadNextPage to tell whether the last page came back full.
     */
    private static final int PAGE_SIZE = ColdtubSessionManager.SESSION_HISTORY_DEFAULT_PAGE_SIZE;

    ActivitySessionHistoryBinding _binding;

    private ColdtubSessionManager _sessionManager;
    private SessionHistoryAdapter _adapter;
    private LinearLayoutManager _layoutManager;
    /**
     * Runs the manager's file and network work one call at a time, off the main thread.
     */
    private final Executor _executor = Executors.newSingleThreadExecutor();
    /**
     * Blocks overlapping page loads. Cleared in didReceiveSpaHistory.
     */
    private boolean _isLoading;
    /**
     * While set, reloads leave the upload banner as it is, so its progress stays visible.
     */
    private boolean _isUploading;
    /**
     * Size of the list so far. loadNextPage compares it with the pages retrieved.
     */
    private int _sessionCount;

    public static Intent createIntent(Context context) {
        return new Intent(context, SessionHistoryActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        DateFormatter.initialize(this);

        _binding = ActivitySessionHistoryBinding.inflate(getLayoutInflater());
        setContentView(_binding.getRoot());

        // The delegate is removed in onDestroy.
        _sessionManager = ColdtubSessionManager.createInstance(this);
        _sessionManager.addDelegate(this);

        _adapter = new SessionHistoryAdapter(
                SharedPreferencesManager.getInstance(this).getLastColdtubIsCelsius(),
                this::confirmDelete);
        _layoutManager = new LinearLayoutManager(this);
        _binding.sessionHistoryRecyclerView.setLayoutManager(_layoutManager);
        _binding.sessionHistoryRecyclerView.setAdapter(_adapter);
        _binding.sessionHistoryRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                updateStickyHeader();
                // Only a downward scroll that reaches the bottom asks for more.
                if (dy > 0 && !recyclerView.canScrollVertically(1)) {
                    loadNextPage();
                }
            }
        });

        _binding.emptyStateText.setText(R.string.coldtub_no_sessions);
        _binding.uploadContainer.setOnClickListener(v -> uploadStoredSessions());

        // Empty state, header and banner stay hidden until the first result arrives.
        showEmptyState(false);
        showStickyHeader(false);
        showUploadBanner(false);

        // Pages start at 1.
        loadSessions(1);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Keeps later manager callbacks from reaching this destroyed activity.
        _sessionManager.removeDelegate(this);
    }

    private void loadSessions(int page) {
        _isLoading = true;
        _binding.loadingProgressBar.setVisibility(View.VISIBLE);

        // The result comes back through didReceiveSpaHistory.
        _executor.execute(() -> _sessionManager.populateSessionHistory(page, PAGE_SIZE));
    }

    private void loadNextPage() {
        // Only the cold tub app loads more pages.
        if (_isLoading || !ColdtubSessionManager.isColdtubApp()) return;

        // A last page that came back short means the server has nothing more.
        int page = _sessionManager.getLastColdtubSessionPageRetrieved();
        // For example, after page 2, fewer than 2 × PAGE_SIZE sessions means page 2 was short.
        if (_sessionCount < page * PAGE_SIZE) return;

        loadSessions(page + 1);
    }

    /**
     * Called on the main thread with the whole list so far, newest first.
     */
    @Override
    public void didReceiveSpaHistory(List<ColdtubSession> sessions) {
        _isLoading = false;
        _binding.loadingProgressBar.setVisibility(View.GONE);

        // Each result replaces the whole list; nothing is appended here.
        _sessionCount = sessions.size();
        _adapter.setSessions(sessions);

        boolean isEmpty = sessions.isEmpty();
        showEmptyState(isEmpty);
        _binding.sessionHistoryRecyclerView.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
        showStickyHeader(!isEmpty);
        // The rows under the current scroll position changed, so the header is read again.
        updateStickyHeader();

        // A session with a storage file name is one that has not reached the server yet.
        boolean hasStoredSessions = false;
        for (ColdtubSession session : sessions) {
            if (!session.getOfflineStorageFileName().isEmpty()) {
                hasStoredSessions = true;
                break;
            }
        }
        // Only the cold tub app may upload them; elsewhere they stay on this device.
        if (!_isUploading) {
            showUploadBanner(hasStoredSessions && ColdtubSessionManager.isColdtubApp());
        }
    }

    @Override
    public void onError(String error) {
        // Only the re-upload reports errors, from a background thread.
        runOnUiThread(() -> {
            // Puts the banner back in a tappable state showing the failure, so the upload can be
            // tried again.
            _isUploading = false;
            _binding.uploadProgressBar.setVisibility(View.GONE);
            _binding.uploadIcon.setVisibility(View.VISIBLE);
            _binding.uploadText.setText(R.string.coldtub_upload_failed);
        });
    }

    @Override
    public void onOfflineSessionStored(ColdtubSession session) {
        // Reloads from the first page so the stored session appears.
        runOnUiThread(() -> loadSessions(1));
    }

    @Override
    public void onOfflineSessionsReuploaded() {
        runOnUiThread(() -> {
            // Cleared before the reload so didReceiveSpaHistory redraws the banner from the new
            // list.
            _isUploading = false;
            loadSessions(1);
        });
    }

    private void uploadStoredSessions() {
        // A tap while an upload is running is ignored.
        if (_isUploading) return;
        _isUploading = true;

        _binding.uploadIcon.setVisibility(View.GONE);
        _binding.uploadProgressBar.setVisibility(View.VISIBLE);
        _binding.uploadText.setText(R.string.coldtub_uploading_sessions);

        // The single-thread executor runs this after any load already queued.
        _executor.execute(() -> _sessionManager.reuploadLocalStoredColdtubSessions());
    }

    private void confirmDelete(ColdtubSession session) {
        AlertManager.getThemedBuilder(
            this,
            R.string.coldtub_delete_session_title,
            R.string.coldtub_delete_session_message
        )
            .setNeutralButton(R.string.cancel, (dialog, id) -> dialog.cancel())
            .setNegativeButton(R.string.confirm, (dialog, id) -> {
                dialog.cancel();
                deleteSession(session);
            })
            .show();
    }

    private void deleteSession(ColdtubSession session) {
        // Shown until the reload arrives or the delete fails.
        _binding.loadingProgressBar.setVisibility(View.VISIBLE);

        // A session kept only on this device has no server id; deleting its file removes it.
        if (session.getId() == null) {
            _executor.execute(() -> _sessionManager.removeOfflineColdtubSession(session.getOfflineStorageFileName()));
            // Queued after the file removal on the same single thread, so the reload no longer
            // sees the session.
            loadSessions(1);
            return;
        }

        // On success the manager reloads the first page, which arrives through didReceiveSpaHistory.
        _executor.execute(() -> _sessionManager.deleteSession(session.getId(), success -> runOnUiThread(() -> {
            // On failure the list is left as it was, with an error message.
            if (!success) {
                _binding.loadingProgressBar.setVisibility(View.GONE);
                AlertManager.dismissMessage(this, R.string.error, R.string.coldtub_delete_session_failed);
            }
        })));
    }

    private void updateStickyHeader() {
        int position = _layoutManager.findFirstVisibleItemPosition();
        // Before the first layout nothing is visible yet; the top row will be.
        if (position == RecyclerView.NO_POSITION) {
            position = 0;
        }
        // getDateAt gives null for an empty list, but the header is hidden then.
        _binding.stickyDateHeader.setText(_adapter.getDateAt(position));
    }

    private void showEmptyState(boolean show) {
        int visibility = show ? View.VISIBLE : View.GONE;
        _binding.emptyStateContainer.setVisibility(visibility);
        _binding.emptyStateText.setVisibility(visibility);
    }

    private void showStickyHeader(boolean show) {
        int visibility = show ? View.VISIBLE : View.GONE;
        _binding.stickyHeaderContainer.setVisibility(visibility);
        _binding.stickyDateHeader.setVisibility(visibility);
    }

    private void showUploadBanner(boolean show) {
        int visibility = show ? View.VISIBLE : View.GONE;
        _binding.uploadContainer.setVisibility(visibility);
        _binding.uploadIcon.setVisibility(visibility);
        _binding.uploadText.setVisibility(visibility);
        // Always returns to the idle look: no progress, and the upload prompt.
        _binding.uploadProgressBar.setVisibility(View.GONE);
        _binding.uploadText.setText(R.string.coldtub_upload_sessions);
    }
}
