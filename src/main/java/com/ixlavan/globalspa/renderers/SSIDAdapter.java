/*
 * Lists Wi-Fi network names as tappable rows, each handing its name to an SSIDClickListener, with
 * the row separator hidden under the last entry.
 */
package com.ixlavan.globalspa.renderers;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.ixlavan.globalspa.databinding.BluetoothSsidListItemBinding;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SSIDAdapter extends RecyclerView.Adapter<SSIDAdapter.SSIDViewHolder> {
  private List<String> ssids = new ArrayList<>();
  private final SSIDClickListener listener;

  public interface SSIDClickListener {
    void onSSIDClick(String ssid);
  }

  public SSIDAdapter(List<String> ssids, SSIDClickListener listener) {
    // A null list becomes an empty one; otherwise the caller's list is kept and later edited in
    // place by updateSSIDs.
    this.ssids = ssids == null ? new ArrayList<>() : ssids;
    this.listener = listener;
  }

  @Override
  public SSIDViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    BluetoothSsidListItemBinding binding = BluetoothSsidListItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
    return new SSIDViewHolder(binding);
  }

  @Override
  public void onBindViewHolder(SSIDViewHolder holder, int position) {
    String ssid = ssids.get(position);
    holder.binding.ssidText.setText(ssid);
    // The handler is set on every bind so the lambda captures this row's current name.
    holder.binding.getRoot().setOnClickListener(v -> {
      if (listener != null) listener.onSSIDClick(ssid);
    });
    // Hide the separator if this is the last item
    holder.binding.separator.setVisibility(
            position == ssids.size() - 1 ? View.GONE : View.VISIBLE
    );
  }

  @Override
  public int getItemCount() {
    return ssids.size();
  }

  public void updateSSIDs(List<String> newSsids) {
    // Null leaves the list unchanged, and copying first keeps the update correct even if newSsids
    // is the same list being cleared.
    if (newSsids == null) return;
    List<String> updated = new ArrayList<>(newSsids);
    ssids.clear();
    ssids.addAll(updated);
    // Names are sorted in natural String order, so uppercase sorts before lowercase; "Zeta" comes
    // before "alpha".
    Collections.sort(ssids);
    notifyDataSetChanged();
  }

  static class SSIDViewHolder extends RecyclerView.ViewHolder {
    final BluetoothSsidListItemBinding binding;

    public SSIDViewHolder(BluetoothSsidListItemBinding binding) {
      super(binding.getRoot());
      this.binding = binding;
    }
  }
}
