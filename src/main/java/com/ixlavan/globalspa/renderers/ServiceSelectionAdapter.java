/*
 * Binds a list of discovered network services into RecyclerView rows, each showing the service's
 * display name, and passes row taps to one listener that the owner registers. onCreateViewHolder
 * inflates a row and attaches its click handler once per holder. onBindViewHolder fills the row by
 * its position in the list given to the constructor. The list is held, not copied, so the owner
 * must call the adapter's notify methods after changing it. The click handler reads the listener
 * only when a tap happens, so setOnItemClickListener works whether it is called before or after
 * the rows exist.
 */
package com.ixlavan.globalspa.renderers;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.ixlavan.globalspa.databinding.ItemServiceSelectionBinding;
import com.ixlavan.globalspa.util.NSDResolver;

import java.util.List;

/**
 * Shows one row per discovered service, with its display name, and reports the tapped row.
 */
public class ServiceSelectionAdapter extends RecyclerView.Adapter<ServiceSelectionAdapter.ViewHolder>
{
  protected class ViewHolder extends RecyclerView.ViewHolder
  {
    /**
     * Keeps the binding so onBindViewHolder can reach the row's views without looking them up
     * again.
     */
    protected ViewHolder(ItemServiceSelectionBinding itemBinding)
    {
      super(itemBinding.getRoot());

      _rowBinding = itemBinding;

      // The position is read at tap time rather than captured here, because a recycled holder
      // shows different rows over its life. It can be RecyclerView.NO_POSITION while a row is
      // being removed, and the listener receives that value unchanged.
      itemBinding.getRoot().setOnClickListener(view ->
      {
        // With no listener set, taps do nothing.
        if (_clickListener != null)
        {
          _clickListener.onItemClick(getBindingAdapterPosition(), view);
        }
      });
    }

    private ItemServiceSelectionBinding _rowBinding;
  }
  //---------------------------------------------------------------------------------
  //---------------------------------------------------------------------------------
  public interface ClickListener
  {
    /**
     * position is the row's index in the services list; v is the tapped row view.
     */
    void onItemClick(int position, View v);
  }
  //---------------------------------------------------------------------------------
  //---------------------------------------------------------------------------------
  public ServiceSelectionAdapter(List<NSDResolver.ServiceInfoWrapper> services, Context context)
  {
    _services = services;
    _context = context;
  }
  //---------------------------------------------------------------------------------
  //---------------------------------------------------------------------------------
  @Override
  public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
  {
    // attachToRoot is false because RecyclerView adds the row itself; the parent is still passed
    // so the row's layout params are resolved against it.
    ItemServiceSelectionBinding itemBinding = ItemServiceSelectionBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);

    return new ViewHolder(itemBinding);
  }
  //---------------------------------------------------------------------------------
  //---------------------------------------------------------------------------------
  @Override
  public void onBindViewHolder(ViewHolder holder, int position)
  {
    holder._rowBinding.serviceName.setText(_services.get(position).getDisplayName(_context));
  }
  //---------------------------------------------------------------------------------
  //---------------------------------------------------------------------------------
  @Override
  public int getItemCount()
  {
    // Reads the shared list's current size, so the row count follows any change the owner makes
    // and then notifies.
    return _services.size();
  }
  //---------------------------------------------------------------------------------
  //---------------------------------------------------------------------------------
  public void setOnItemClickListener(ClickListener clickListener)
  {
    // Replaces any earlier listener; passing null turns taps off.
    _clickListener = clickListener;
  }
  //---------------------------------------------------------------------------------
  //---------------------------------------------------------------------------------
  private ClickListener _clickListener;
  /**
   * Owned by the caller; the adapter only reads from it.
   */
  private final List<NSDResolver.ServiceInfoWrapper> _services;
  private final Context _context;
}
