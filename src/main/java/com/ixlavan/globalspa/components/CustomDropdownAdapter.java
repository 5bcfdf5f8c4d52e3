package com.ixlavan.globalspa.components;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixlavan.globalspa.R;

import java.util.List;

/**
 * Shows a list of strings and reports the tapped string to an optional listener.
 */
public class CustomDropdownAdapter extends RecyclerView.Adapter<CustomDropdownAdapter.DropdownViewHolder>{

	private final List<String> items;
	private final OnItemSelectedListener listener;
	private final int itemLayoutResId;

	/**
	 * Constructor with default layout
	 * @param items List of strings to display
	 * @param listener Listener for item selection
	 */
	public CustomDropdownAdapter(List<String> items, OnItemSelectedListener listener) {
		// This layout must contain a TextView with id modelText, which DropdownViewHolder looks
		// up.
		this(items, listener, R.layout.model_dropdown_item);
	}

	/**
	 * Constructor with custom layout
	 * @param items List of strings to display
	 * @param listener Listener for item selection
	 * @param itemLayoutResId Layout resource ID for individual items
	 */
	public CustomDropdownAdapter(List<String> items, OnItemSelectedListener listener, @LayoutRes int itemLayoutResId) {
		// The list is kept by reference, not copied, so changes to it only show after the adapter
		// is notified.
		this.items = items;
		this.listener = listener;
		this.itemLayoutResId = itemLayoutResId;
	}

	@NonNull
	@Override
	public DropdownViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext())
				.inflate(itemLayoutResId, parent, false);
		return new DropdownViewHolder(view);
	}

	@Override
	public void onBindViewHolder(@NonNull DropdownViewHolder holder, int position) {
		final String item = items.get(position);
		holder.textView.setText(item);
		// The listener is captured per bind, and a null listener turns taps into no-ops.
		holder.itemView.setOnClickListener(v -> {
			if (listener != null) {
				listener.onItemSelected(item);
			}
		});
	}

	@Override
	public int getItemCount() {
		return items.size();
	}

	/**
	 * Interface for handling item selection
	 */
	public interface OnItemSelectedListener {
		void onItemSelected(String item);
	}

	/**
	 * ViewHolder for dropdown items
	 */
	static class DropdownViewHolder extends RecyclerView.ViewHolder {
		final TextView textView;

		DropdownViewHolder(View itemView) {
			super(itemView);
			// Any custom item layout must provide R.id.modelText, or textView is null and binding
			// fails.
			textView = itemView.findViewById(R.id.modelText);
		}
	}
}
