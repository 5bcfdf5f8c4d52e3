/*
 * Binds the item_session_history layout: a LinearLayout root with duration, model, temperature and
 * time TextViews. Both inflate overloads end in bind, which looks up the four views one after
 * another and builds the instance only when all of them exist. The first missing view stops the
 * lookup and is named in the thrown exception.
 */
package com.ixlavan.globalspa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixlavan.globalspa.R;

public final class ItemSessionHistoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView durationTextView;

  @NonNull
  public final TextView modelTextView;

  @NonNull
  public final TextView temperatureTextView;

  @NonNull
  public final TextView timeTextView;

  private ItemSessionHistoryBinding(@NonNull LinearLayout rootView,
      @NonNull TextView durationTextView, @NonNull TextView modelTextView,
      @NonNull TextView temperatureTextView, @NonNull TextView timeTextView) {
    this.rootView = rootView;
    this.durationTextView = durationTextView;
    this.modelTextView = modelTextView;
    this.temperatureTextView = temperatureTextView;
    this.timeTextView = timeTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSessionHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSessionHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater set the root's layout params from parent without
    // attaching it. Attaching is done below only on request and needs parent to be non-null.
    View root = inflater.inflate(R.layout.item_session_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSessionHistoryBinding bind(@NonNull View rootView) {
    int id;
    // Assigning id before each lookup means a break leaves it on the failed ID. The order below
    // therefore decides which name is reported when several views are missing.
    missingId: {
      id = R.id.durationTextView;
      TextView durationTextView = ViewBindings.findChildViewById(rootView, id);
      if (durationTextView == null) {
        break missingId;
      }

      id = R.id.modelTextView;
      TextView modelTextView = ViewBindings.findChildViewById(rootView, id);
      if (modelTextView == null) {
        break missingId;
      }

      id = R.id.temperatureTextView;
      TextView temperatureTextView = ViewBindings.findChildViewById(rootView, id);
      if (temperatureTextView == null) {
        break missingId;
      }

      id = R.id.timeTextView;
      TextView timeTextView = ViewBindings.findChildViewById(rootView, id);
      if (timeTextView == null) {
        break missingId;
      }

      // The cast assumes a LinearLayout root; a different root class in the layout would raise
      // ClassCastException here.
      return new ItemSessionHistoryBinding((LinearLayout) rootView, durationTextView, modelTextView,
          temperatureTextView, timeTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
