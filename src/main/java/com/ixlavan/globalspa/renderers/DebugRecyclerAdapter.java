/*
 * RecyclerView adapter that shows a list of DebugListItem rows, putting each item's prebuilt JSON
 * text into a single text view. Rows have no click handling, and the adapter does no formatting of
 * its own, so binding a row is a single setText call.
 */
package com.ixlavan.globalspa.renderers;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.ixlavan.globalspa.databinding.DebugListItemBinding;

import java.util.List;

public class DebugRecyclerAdapter extends RecyclerView.Adapter<DebugRecyclerAdapter.ViewHolder>
{
  //---------------------------------------------------------
  //---------------------------------------------------------
  protected class ViewHolder extends RecyclerView.ViewHolder
  {
    protected ViewHolder(DebugListItemBinding itemBinding)
    {
      super(itemBinding.getRoot());

      _rowBinding = itemBinding;
    }

    private DebugListItemBinding _rowBinding;
  }
  //---------------------------------------------------------
  //---------------------------------------------------------
  public DebugRecyclerAdapter(List<DebugListItem> items)
  {
    // The list is kept by reference; callers that add or remove items must notify the adapter
    // themselves.
    _items = items;
  }
  //---------------------------------------------------------
  //---------------------------------------------------------
  @Override
  public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
  {
    DebugListItemBinding itemBinding = DebugListItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
    return new ViewHolder(itemBinding);
  }
  //---------------------------------------------------------
  //---------------------------------------------------------
  @Override
  public void onBindViewHolder(ViewHolder holder, int position)
  {
    // The position is bounded by getItemCount, so it always indexes the current list.
    DebugListItem item = _items.get(position);

    // The text was formatted in DebugListItem's constructor, so rebinding a recycled row does no
    // JSON work.
    holder._rowBinding.debugJson.setText(item.json);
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
  private List<DebugListItem> _items;
}
