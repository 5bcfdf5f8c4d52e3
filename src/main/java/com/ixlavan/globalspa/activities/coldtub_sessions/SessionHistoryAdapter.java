/*
 * Flattens a list of cold tub sessions into header and session rows for a RecyclerView.
 * setSessions rebuilds the row list, inserting a date header whenever the formatted date changes
 * from the previous session's. The view type, the binding and getDateAt all read that same list.
 * Session rows show duration, model, temperature and time, and a long press passes the session to
 * the listener given at construction.
 */
package com.ixlavan.globalspa.activities.coldtub_sessions;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixlavan.globalspa.databinding.ItemSessionHistoryBinding;
import com.ixlavan.globalspa.databinding.ItemSessionHistoryHeaderBinding;
import com.ixlavan.globalspa.json.ColdtubSession;
import com.ixlavan.globalspa.util.Calculate;
import com.ixlavan.globalspa.util.DateFormatter;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of SessionHistoryActivity: a date header before each day's sessions, then one row per
 * session, in the order given. A long press on a session row reports that session.
 */
class SessionHistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Implemented by the owning screen to act on a long-pressed session.
     */
    interface OnSessionLongClickListener {
        void onSessionLongClick(ColdtubSession session);
    }

    /**
     * View types returned by getItemViewType and read back in onCreateViewHolder.
     */
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_SESSION = 1;

    /**
     * Each entry is a date header (String) or a ColdtubSession.
     */
    private final List<Object> _rows = new ArrayList<>();
    /**
     * Session temperatures are °F; this only picks how they are shown.
     */
    private final boolean _isCelsius;
    private final OnSessionLongClickListener _listener;

    SessionHistoryAdapter(boolean isCelsius, OnSessionLongClickListener listener) {
        _isCelsius = isCelsius;
        _listener = listener;
    }

    /**
     * Expects the sessions newest first, as ColdtubSessionManager reports them.
     */
    void setSessions(List<ColdtubSession> sessions) {
        // Rebuilt from scratch on every call, so the list passed in replaces all old rows.
        _rows.clear();
        String lastDate = null;
        for (ColdtubSession session : sessions) {
            String date = formatDate(session);
            // A header is added only when the date differs from the previous session's. Mon, Mon,
            // Sun gives five rows: the Mon header, two sessions, the Sun header and one session.
            // Sessions not grouped by date would repeat a header.
            if (!date.equals(lastDate)) {
                _rows.add(date);
                lastDate = date;
            }
            _rows.add(session);
        }
        // The whole list changes, so every row is redrawn.
        notifyDataSetChanged();
    }

    /**
     * The date of the row at the position, or null past the end.
     */
    String getDateAt(int position) {
        if (position < 0 || position >= _rows.size()) return null;

        Object row = _rows.get(position);
        // A session row is formatted the same way as its header, so either kind of row gives the
        // same date text.
        return row instanceof ColdtubSession ? formatDate((ColdtubSession) row) : (String) row;
    }

    private static String formatDate(ColdtubSession session) {
        return DateFormatter.getDateFormatFriendlyLocal().format(session.getDate());
    }

    @Override
    public int getItemViewType(int position) {
        // Anything that is not a session is a date header string.
        return _rows.get(position) instanceof ColdtubSession ? TYPE_SESSION : TYPE_HEADER;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == TYPE_HEADER) {
            return new HeaderViewHolder(ItemSessionHistoryHeaderBinding.inflate(inflater, parent, false));
        }
        return new SessionViewHolder(ItemSessionHistoryBinding.inflate(inflater, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Object row = _rows.get(position);

        // Header rows need only their date text.
        if (holder instanceof HeaderViewHolder) {
            ((HeaderViewHolder) holder)._binding.dateHeader.setText((String) row);
            return;
        }

        ColdtubSession session = (ColdtubSession) row;
        ItemSessionHistoryBinding binding = ((SessionViewHolder) holder)._binding;
        Context context = holder.itemView.getContext();

        binding.durationTextView.setText(Calculate.formatTime(session.getDuration()));
        binding.modelTextView.setText(session.getModel());
        binding.temperatureTextView.setText(Calculate.formatTemperature(context, session.getTemp(), _isCelsius));
        binding.timeTextView.setText(DateFormatter.getTimeFormatLocal().format(session.getDate()));

        // Set on every bind because holders are reused; each listener captures the session of the
        // row being bound.
        holder.itemView.setOnLongClickListener(v -> {
            _listener.onSessionLongClick(session);
            return true;
        });
    }

    @Override
    public int getItemCount() {
        return _rows.size();
    }

    static class HeaderViewHolder extends RecyclerView.ViewHolder {
        final ItemSessionHistoryHeaderBinding _binding;

        HeaderViewHolder(ItemSessionHistoryHeaderBinding binding) {
            super(binding.getRoot());
            _binding = binding;
        }
    }

    static class SessionViewHolder extends RecyclerView.ViewHolder {
        final ItemSessionHistoryBinding _binding;

        SessionViewHolder(ItemSessionHistoryBinding binding) {
            super(binding.getRoot());
            _binding = binding;
        }
    }
}
