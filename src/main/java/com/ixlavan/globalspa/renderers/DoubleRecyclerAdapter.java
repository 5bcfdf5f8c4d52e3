/*
 * RecyclerView adapter that shows NameArrowListItem entries as rows with two texts, a name and a
 * value. Taps on a row's root view are forwarded, with the row's current adapter position, to one
 * ClickListener. A shared flag set by toggleClickOn and toggleClickOff can suppress all taps at
 * once without removing the listener.
 */
package com.ixlavan.globalspa.renderers;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.ixlavan.globalspa.databinding.NameArrowListItemBinding;

import java.util.List;

public class DoubleRecyclerAdapter extends RecyclerView.Adapter<DoubleRecyclerAdapter.ViewHolder>
{
  protected class ViewHolder extends RecyclerView.ViewHolder
  {
    protected ViewHolder(NameArrowListItemBinding itemBinding)
    {
      super(itemBinding.getRoot());

      _rowBinding = itemBinding;

      // The handler is attached once per holder, so the position is read at tap time rather than
      // captured at bind time, which keeps it correct after items move.
      itemBinding.getRoot().setOnClickListener(view ->
      {
        // Taps are ignored while clicks are toggled off or no listener is set; during a pending
        // layout change the position passed on can be RecyclerView.NO_POSITION (-1).
        if (_clickAllowed && (_clickListener != null))
        {
          _clickListener.onItemClick(getBindingAdapterPosition(), view);
        }
      });
    }

    private NameArrowListItemBinding _rowBinding;
  }
  //---------------------------------------------------------------------------------
  //---------------------------------------------------------------------------------
  public interface ClickListener
  {
    void onItemClick(int position, View v);
  }
  //---------------------------------------------------------------------------------
  //---------------------------------------------------------------------------------
  public DoubleRecyclerAdapter(List<NameArrowListItem> items)
  {
    // The list is kept by reference, not copied.
    _items = items;
  }
  //---------------------------------------------------------------------------------
  //---------------------------------------------------------------------------------
  @Override
  public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
  {
    NameArrowListItemBinding itemBinding = NameArrowListItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);

    return new ViewHolder(itemBinding);
  }
  //---------------------------------------------------------------------------------
  //---------------------------------------------------------------------------------
  @Override
  public void onBindViewHolder(ViewHolder holder, int position)
  {
    // For an entry built from a Class, _value holds the class's binary name, so that name is the
    // text shown.
    NameArrowListItem item = _items.get(position);

    // set the text
    holder._rowBinding.name.setText(item._name);
    holder._rowBinding.value.setText(item._value);
  }
  //---------------------------------------------------------------------------------
  //---------------------------------------------------------------------------------
  @Override
  public int getItemCount()
  {
    return _items.size();
  }
  //---------------------------------------------------------------------------------
  //---------------------------------------------------------------------------------
  public void setOnItemClickListener(ClickListener clickListener)
  {
    // Replaces any earlier listener; passing null stops click delivery.
    _clickListener = clickListener;
  }
  //---------------------------------------------------------------------------------
  //---------------------------------------------------------------------------------
  public void toggleClickOff()
  {
    // Rows check this flag on every tap, so the change also applies to rows already on screen.
    _clickAllowed = false;
  }
  //---------------------------------------------------------------------------------
  //---------------------------------------------------------------------------------
  public void toggleClickOn()
  {
    _clickAllowed = true;
  }
  //---------------------------------------------------------------------------------
  //---------------------------------------------------------------------------------
  private ClickListener _clickListener;
  private List<NameArrowListItem> _items;
  private boolean _clickAllowed = true;
}
