package com.ixlavan.globalspa.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixlavan.globalspa.R;
import com.ixlavan.globalspa.activities.setup.SpaListItem;

import java.util.List;

/**
 * Binds a list of found spas to rows; a row tap reports the spa's friendly name, not its position
 * or the item itself.
 */
public class SpasFoundAdapter extends RecyclerView.Adapter<SpasFoundAdapter.ViewHolder> {


    /**
     * The list is held by reference, so callers that change it must notify this adapter before the
     * next layout pass.
     */
    private final List<SpaListItem> spas; // The items to display in your RecyclerView
    private final OnSpaSelectedListener listener;

    // Provide a suitable constructor (depends on the kind of dataset)
    public SpasFoundAdapter(List<SpaListItem> spas, OnSpaSelectedListener listener) {
        this.spas = spas;
        this.listener = listener;
    }

    // Create new views (invoked by the layout manager)
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        // The third argument is false because RecyclerView attaches the row itself; attaching here
        // would add it twice.
        View spaView = inflater.inflate(R.layout.bluetooth_spa_item, parent, false);
        return new SpasFoundAdapter.ViewHolder(spaView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        SpaListItem item = spas.get(position);
        holder.spaNameView.setText(item.friendlyName);
        // The distance is passed to setText as given, so it must already be display text.
        holder.spaDistanceView.setText(item.distance);

        // The listener is set on every bind because recycled rows keep the handler of the item
        // they last showed.
        holder.itemView.setOnClickListener(v -> {
            // The listener is never null-checked, so a null listener makes any row tap throw.
            listener.onSpaSelected(item.friendlyName);
        });
    }

    @Override
    public int getItemCount() {
        return spas.size();
    }

    /**
     * Receives only the friendly name, so two spas sharing a name cannot be told apart here.
     */
    public interface OnSpaSelectedListener {
        void onSpaSelected(String name);
    }


    // Provide a reference to the views for each data item
    // Complex data items may need more than one view per item, and
    // you provide access to all the views for a data item in a view holder
    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView spaNameView;
        TextView spaDistanceView;


        public ViewHolder(View view) {
            super(view);
            this.spaNameView = view.findViewById(R.id.spa_name);
            this.spaDistanceView = view.findViewById(R.id.spa_distance);
        }

    }
}
