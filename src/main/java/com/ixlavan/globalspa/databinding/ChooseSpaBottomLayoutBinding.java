/*
 * Binds the spa-selection bottom layout: a cancel button plus an included recycler section that
 * gets its own nested binding. inflate builds the tree and passes it to bind. bind finds the
 * button, then finds the included section's root view and hands it to RecyclerViewBinding.bind.
 * The outer binding exposes the nested binding instead of a raw view.
 */
package com.ixlavan.globalspa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixlavan.globalspa.R;

public final class ChooseSpaBottomLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button cancelSpaSelection;

  /**
   * Holds a nested binding, not a View. Callers reach the recycler section's children through this
   * object's own fields.
   */
  @NonNull
  public final RecyclerViewBinding recycler;

  private ChooseSpaBottomLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull Button cancelSpaSelection, @NonNull RecyclerViewBinding recycler) {
    this.rootView = rootView;
    this.cancelSpaSelection = cancelSpaSelection;
    this.recycler = recycler;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChooseSpaBottomLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChooseSpaBottomLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false at inflation and is done explicitly below, which needs a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.choose_spa_bottom_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChooseSpaBottomLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    missingId: {
      id = R.id.cancel_spa_selection;
      Button cancelSpaSelection = ViewBindings.findChildViewById(rootView, id);
      if (cancelSpaSelection == null) {
        break missingId;
      }

      id = R.id.recycler;
      // Looked up as a plain View because the id marks the root of an included layout. Its
      // concrete class is left to the nested binding.
      View recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }
      // The nested bind runs only after the include root was found. It receives that view as its
      // own root.
      RecyclerViewBinding binding_recycler = RecyclerViewBinding.bind(recycler);

      return new ChooseSpaBottomLayoutBinding((LinearLayout) rootView, cancelSpaSelection,
          binding_recycler);
    }
    // Only the two ids checked in this method can be named here: cancel_spa_selection or recycler.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
