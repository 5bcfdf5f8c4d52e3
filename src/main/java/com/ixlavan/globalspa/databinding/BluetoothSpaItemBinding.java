/*
 * Binds a small row layout with two text views, one for a name and one for a distance, to typed
 * fields. Bind finds both children, distance first, and wraps them with the LinearLayout root, or
 * throws naming whichever is absent. Each inflate call produces a fresh row and its binding.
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

public final class BluetoothSpaItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView spaDistance;

  @NonNull
  public final TextView spaName;

  private BluetoothSpaItemBinding(@NonNull LinearLayout rootView, @NonNull TextView spaDistance,
      @NonNull TextView spaName) {
    this.rootView = rootView;
    this.spaDistance = spaDistance;
    this.spaName = spaName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BluetoothSpaItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BluetoothSpaItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent but never attaching gives the root parent-derived layout params while
    // leaving it detached unless attachToParent asks otherwise.
    View root = inflater.inflate(R.layout.bluetooth_spa_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BluetoothSpaItemBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out with the id of the missing view.
    int id;
    missingId: {
      id = R.id.spa_distance;
      TextView spaDistance = ViewBindings.findChildViewById(rootView, id);
      if (spaDistance == null) {
        break missingId;
      }

      // If spa_distance was present but spa_name is not, id is R.id.spa_name at the break and the
      // message names it.
      id = R.id.spa_name;
      TextView spaName = ViewBindings.findChildViewById(rootView, id);
      if (spaName == null) {
        break missingId;
      }

      return new BluetoothSpaItemBinding((LinearLayout) rootView, spaDistance, spaName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
