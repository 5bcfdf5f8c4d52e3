/*
 * Binds the SSID list layout to typed fields: a RecyclerView, a ProgressBar and a title TextView
 * under a LinearLayout root. inflate creates the tree and passes it to bind. bind finds the three
 * children by id in a fixed order and either builds the binding or throws a NullPointerException
 * naming the first id it could not find.
 */
package com.ixlavan.globalspa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixlavan.globalspa.R;

public final class BluetoothSsidListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView ssidRecyclerView;

  @NonNull
  public final ProgressBar ssidSearchIndicator;

  @NonNull
  public final TextView ssidTitle;

  private BluetoothSsidListBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView ssidRecyclerView, @NonNull ProgressBar ssidSearchIndicator,
      @NonNull TextView ssidTitle) {
    this.rootView = rootView;
    this.ssidRecyclerView = ssidRecyclerView;
    this.ssidSearchIndicator = ssidSearchIndicator;
    this.ssidTitle = ssidTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BluetoothSsidListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BluetoothSsidListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the parent, when given, only shapes LayoutParams. A true
    // attachToParent with a null parent would fail at addView.
    View root = inflater.inflate(R.layout.bluetooth_ssid_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BluetoothSsidListBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    missingId: {
      id = R.id.ssidRecyclerView;
      // findChildViewById searches the root's descendants rather than the root itself, so a
      // matching id on the root element would not count.
      RecyclerView ssidRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (ssidRecyclerView == null) {
        break missingId;
      }

      id = R.id.ssidSearchIndicator;
      // The typed local forces a cast. A view that has this id but is not a ProgressBar fails with
      // ClassCastException instead of the missing-view message.
      ProgressBar ssidSearchIndicator = ViewBindings.findChildViewById(rootView, id);
      if (ssidSearchIndicator == null) {
        break missingId;
      }

      id = R.id.ssidTitle;
      TextView ssidTitle = ViewBindings.findChildViewById(rootView, id);
      if (ssidTitle == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root. Only this path returns; every failed lookup falls
      // through to the throw below.
      return new BluetoothSsidListBinding((LinearLayout) rootView, ssidRecyclerView,
          ssidSearchIndicator, ssidTitle);
    }
    // getResourceName gives the full package:type/entry name for the id that failed, for example
    // the ssidSearchIndicator entry when only that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
