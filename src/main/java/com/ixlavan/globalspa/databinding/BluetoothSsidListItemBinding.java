/*
 * Binds one row of the SSID list to typed fields: a separator view and an SSID TextView under a
 * ConstraintLayout root. inflate builds the row and passes it to bind. bind looks up both children
 * and returns the binding, or throws naming the first missing id.
 */
package com.ixlavan.globalspa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixlavan.globalspa.R;

public final class BluetoothSsidListItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as plain View, so any widget carrying this id satisfies the lookup.
   */
  @NonNull
  public final View separator;

  @NonNull
  public final TextView ssidText;

  private BluetoothSsidListItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull View separator, @NonNull TextView ssidText) {
    this.rootView = rootView;
    this.separator = separator;
    this.ssidText = ssidText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BluetoothSsidListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BluetoothSsidListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here. When attachToParent is true, addView attaches the row, which
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.bluetooth_ssid_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BluetoothSsidListItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    missingId: {
      id = R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.ssidText;
      TextView ssidText = ViewBindings.findChildViewById(rootView, id);
      if (ssidText == null) {
        break missingId;
      }

      // The cast requires the row's root element to be a ConstraintLayout.
      return new BluetoothSsidListItemBinding((ConstraintLayout) rootView, separator, ssidText);
    }
    // Because separator is checked first, a row missing both children reports the separator id
    // only.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
