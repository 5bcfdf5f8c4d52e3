/*
 * Holds direct references to the views of the double_recycler_view layout so callers need no
 * repeated lookups. Both inflate overloads inflate that layout and pass its root to bind, which
 * can also be called on a view inflated elsewhere. Bind looks up the two header TextViews and the
 * two RecyclerViews in a fixed order. It builds the instance only when all four are found, so the
 * public fields are never null.
 */
package com.ixlavan.globalspa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixlavan.globalspa.R;

public final class DoubleRecyclerViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView firstHeader;

  @NonNull
  public final RecyclerView firstRecycler;

  @NonNull
  public final TextView secondHeader;

  @NonNull
  public final RecyclerView secondRecycler;

  private DoubleRecyclerViewBinding(@NonNull FrameLayout rootView,
      @NonNull TextView firstHeader, @NonNull RecyclerView firstRecycler,
      @NonNull TextView secondHeader, @NonNull RecyclerView secondRecycler) {
    this.rootView = rootView;
    this.firstHeader = firstHeader;
    this.firstRecycler = firstRecycler;
    this.secondHeader = secondHeader;
    this.secondRecycler = secondRecycler;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DoubleRecyclerViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DoubleRecyclerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root, and
    // attaching happens below. With attachToParent true, parent must be non-null because addView
    // is called on it.
    View root = inflater.inflate(R.layout.double_recycler_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DoubleRecyclerViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.first_header;
      TextView firstHeader = ViewBindings.findChildViewById(rootView, id);
      if (firstHeader == null) {
        break missingId;
      }

      id = R.id.first_recycler;
      RecyclerView firstRecycler = ViewBindings.findChildViewById(rootView, id);
      if (firstRecycler == null) {
        break missingId;
      }

      id = R.id.second_header;
      TextView secondHeader = ViewBindings.findChildViewById(rootView, id);
      if (secondHeader == null) {
        break missingId;
      }

      id = R.id.second_recycler;
      RecyclerView secondRecycler = ViewBindings.findChildViewById(rootView, id);
      if (secondRecycler == null) {
        break missingId;
      }

      return new DoubleRecyclerViewBinding((FrameLayout) rootView, firstHeader, firstRecycler,
          secondHeader, secondRecycler);
    }
    // Only a break reaches this point, and id still holds the lookup that failed. For example, a
    // missing first_recycler gives a message ending in its resource name in
    // package:id/first_recycler form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
