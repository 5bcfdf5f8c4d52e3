/*
 * Binds a layout to typed fields for an icon, a progress bar, a status text and two buttons. The
 * inflate methods load the layout and hand its root to bind. Bind finds the five children in order
 * and returns a binding, or throws with the name of the first one absent. The root is a
 * LinearLayout, and getRoot returns it with that type.
 */
package com.ixlavan.globalspa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixlavan.globalspa.R;

public final class BluetoothSearchDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView bluetoothIcon;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final ProgressBar searchProgress;

  @NonNull
  public final TextView searchText;

  @NonNull
  public final Button wifiAccessPointButton;

  /**
   * Private; reached only from bind once all five views exist.
   */
  private BluetoothSearchDialogBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView bluetoothIcon, @NonNull Button cancelButton,
      @NonNull ProgressBar searchProgress, @NonNull TextView searchText,
      @NonNull Button wifiAccessPointButton) {
    this.rootView = rootView;
    this.bluetoothIcon = bluetoothIcon;
    this.cancelButton = cancelButton;
    this.searchProgress = searchProgress;
    this.searchText = searchText;
    this.wifiAccessPointButton = wifiAccessPointButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BluetoothSearchDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BluetoothSearchDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Same inflate pattern: the parent may supply layout params, attaching happens manually, and
    // attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.bluetooth_search_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BluetoothSearchDialogBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out with the id of the missing view.
    int id;
    missingId: {
      // This layout's ids are snake_case while the fields are camelCase, so a renamed id must be
      // changed here; it is not derived from the field name.
      id = R.id.bluetooth_icon;
      ImageView bluetoothIcon = ViewBindings.findChildViewById(rootView, id);
      if (bluetoothIcon == null) {
        break missingId;
      }

      id = R.id.cancel_button;
      Button cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.search_progress;
      ProgressBar searchProgress = ViewBindings.findChildViewById(rootView, id);
      if (searchProgress == null) {
        break missingId;
      }

      id = R.id.search_text;
      TextView searchText = ViewBindings.findChildViewById(rootView, id);
      if (searchText == null) {
        break missingId;
      }

      // Last lookup: if only wifi_access_point_button is missing, id still holds it at the break
      // and the message names that id.
      id = R.id.wifi_access_point_button;
      Button wifiAccessPointButton = ViewBindings.findChildViewById(rootView, id);
      if (wifiAccessPointButton == null) {
        break missingId;
      }

      return new BluetoothSearchDialogBinding((LinearLayout) rootView, bluetoothIcon, cancelButton,
          searchProgress, searchText, wifiAccessPointButton);
    }
    // getResourceName gives the package:type/entry form of the held id for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
