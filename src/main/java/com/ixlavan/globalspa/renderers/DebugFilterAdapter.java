/*
 * Toggle list of MQTT subscription topics that keeps a list of active topics and reports it to one
 * FiltersChanged listener on each change. Every topic starts active. A tap adds or removes the
 * row's topic, and a long press makes that topic the only active one. Binding checks each toggle
 * against the active list so that recycled rows stay in sync.
 */
package com.ixlavan.globalspa.renderers;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ToggleButton;

import androidx.recyclerview.widget.RecyclerView;

import com.ixlavan.globalspa.api.MqttManager.MQTT_SUBSCRIPTION_TOPIC;
import com.ixlavan.globalspa.databinding.DebugFilterItemBinding;

import java.util.ArrayList;
import java.util.List;

public class DebugFilterAdapter extends RecyclerView.Adapter<DebugFilterAdapter.ViewHolder>
{
  //---------------------------------------------------------
  //---------------------------------------------------------
  protected class ViewHolder extends RecyclerView.ViewHolder
  {
    protected ViewHolder(DebugFilterItemBinding itemBinding)
    {
      super(itemBinding.getRoot());

      _rowBinding = itemBinding;

      // long press shows only this topic
      itemBinding.toggle.setOnLongClickListener(v ->
      {
        _rowBinding.toggle.setChecked(true);
        _activeItems.clear();
        _activeItems.add(_topic);
        dispatchFiltersChanged();
        // A full refresh re-binds every other visible toggle so it shows unchecked, matching the
        // one-item active list.
        notifyDataSetChanged();
        // Returning true consumes the long press, so the ordinary click handler does not also run
        // and flip the toggle back off.
        return true;
      });

      itemBinding.toggle.setOnClickListener(v ->
      {
        ToggleButton tb = (ToggleButton) v;

        if (tb.isChecked())
        {
          // A re-checked topic is appended at the end, so the active list follows tap order rather
          // than display order.
          _activeItems.add(_topic);
        }
        else
        {
          _activeItems.remove(_topic);
        }

        dispatchFiltersChanged();
      });
    }

    private DebugFilterItemBinding _rowBinding;
    private MQTT_SUBSCRIPTION_TOPIC _topic;
  }
  //---------------------------------------------------------
  //---------------------------------------------------------
  public DebugFilterAdapter(List<MQTT_SUBSCRIPTION_TOPIC> items)
  {
    _items = items;

    // All topics start active, which matches the toggles binding as checked.
    _activeItems.addAll(items);
  }
  //---------------------------------------------------------
  //---------------------------------------------------------
  @Override
  public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
  {
    DebugFilterItemBinding itemBinding = DebugFilterItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);

    return new ViewHolder(itemBinding);
  }
  //---------------------------------------------------------
  //---------------------------------------------------------
  @Override
  public void onAttachedToRecyclerView(RecyclerView recyclerView)
  {
    super.onAttachedToRecyclerView(recyclerView);

    _recycler = recyclerView;
  }
  //---------------------------------------------------------
  //---------------------------------------------------------
  @Override
  public void onBindViewHolder(ViewHolder holder, int position)
  {
    MQTT_SUBSCRIPTION_TOPIC item = _items.get(position);

    holder._topic = item;

    holder._rowBinding.toggle.setTextOn(item.getDebugTitle());
    holder._rowBinding.toggle.setTextOff(item.getDebugTitle());
    holder._rowBinding.toggle.setText(item.getDebugTitle());

    // The checked state comes from the active list and not from the view, because a recycled view
    // keeps its last state.
    holder._rowBinding.toggle.setChecked(_activeItems.contains(item));
  }
  //---------------------------------------------------------
  //---------------------------------------------------------
  @Override
  public int getItemCount()
  {
    return(_items.size());
  }
  //---------------------------------------------------------
  //---------------------------------------------------------
  private void dispatchFiltersChanged()
  {
    if (_listener != null)
    {
      // The live internal list is passed rather than a copy, so the listener also sees later edits
      // to it.
      _listener.onFitlersChanged(_activeItems);
    }
  }
  //---------------------------------------------------------
  //---------------------------------------------------------
  public void setFiltersChangedListener(FiltersChanged listener)
  {
    _listener = listener;
  }
  //---------------------------------------------------------
  //---------------------------------------------------------
  private List<MQTT_SUBSCRIPTION_TOPIC> _items, _activeItems = new ArrayList<>();
  private RecyclerView _recycler;
  private FiltersChanged _listener;

  public interface FiltersChanged
  {
    void onFitlersChanged(List<MQTT_SUBSCRIPTION_TOPIC> activeFilters);
  }
}
