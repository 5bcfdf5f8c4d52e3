/*
 * RecyclerView adapter that shows each AuthenticationSpa in the given list as a row displaying its
 * NickName. Each row's root view forwards taps, with the row's current adapter position, to a
 * single registered ClickListener. Taps are delivered only while clicking is switched on through
 * toggleClickOn and toggleClickOff, which gate every row at once.
 */
package com.ixlavan.globalspa.renderers;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.ixlavan.globalspa.api.AuthenticationSpa;
import com.ixlavan.globalspa.databinding.ChooseSpaListItemBinding;

import java.util.List;

public class ChooseSpaAdapter extends RecyclerView.Adapter<ChooseSpaAdapter.ViewHolder>
{
  protected class ViewHolder extends RecyclerView.ViewHolder
  {
    protected ViewHolder(ChooseSpaListItemBinding itemBinding) {
      super(itemBinding.getRoot());

      _rowBinding = itemBinding;

      // The handler is attached once per holder rather than on each bind, so it reads the position
      // at tap time through getBindingAdapterPosition instead of capturing it.
      itemBinding.getRoot().setOnClickListener(view -> {
        // Taps are dropped while clicks are toggled off or no listener is set; during a pending
        // layout change the position can be RecyclerView.NO_POSITION (-1), and it is passed on as
        // it is.
        if (_clickAllowed && (_clickListener != null)) {
          _clickListener.onItemClick(getBindingAdapterPosition(), view);
        }
      });
    }

    private ChooseSpaListItemBinding _rowBinding;
  }
  //---------------------------------------------------------------------------------
  //---------------------------------------------------------------------------------
  public interface ClickListener
  {
    void onItemClick(int position, View v);
  }
  //---------------------------------------------------------------------------------
  //---------------------------------------------------------------------------------
  public ChooseSpaAdapter(List<AuthenticationSpa> spaList)
  {
    // The list is held by reference rather than copied, so the caller's later edits show up only
    // after the adapter is notified.
    mSpas = spaList;
  }
  //---------------------------------------------------------------------------------
  //---------------------------------------------------------------------------------
  @Override
  public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
  {
    ChooseSpaListItemBinding itemBinding = ChooseSpaListItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);

    _context = parent.getContext();

    return new ViewHolder(itemBinding);
  }
  //---------------------------------------------------------------------------------
  //---------------------------------------------------------------------------------
  @Override
  public void onBindViewHolder(ViewHolder holder, int position)
  {
    // RecyclerView supplies a position below getItemCount, which is the list size, so the lookup
    // stays in range.
    AuthenticationSpa spa = mSpas.get(position);

    // set the text
    holder._rowBinding.tubName.setText(spa.NickName);
  }
  //---------------------------------------------------------------------------------
  //---------------------------------------------------------------------------------
  @Override
  public int getItemCount()
  {
    return mSpas.size();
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
    // This takes effect for rows already on screen as well as future ones, because every click
    // handler reads the flag at tap time.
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
  private List<AuthenticationSpa> mSpas;
  private Context _context;
  private boolean _clickAllowed = true;
}
