/*
 * Binds the wifi_setup_wifi_details view tree to its four fields, two buttons and two edit fields.
 * Either inflate method inflates the layout and passes the root to bind. bind looks up
 * btnSsidList, btnWifiContinue, editWifiPassword and editWifiSSID in that order and returns a
 * binding only when all are found; otherwise it throws a NullPointerException with the first
 * missing id's resource name.
 */
package com.ixlavan.globalspa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixlavan.globalspa.R;

/**
 * Holds the views of the wifi_setup_wifi_details layout: the SSID and password fields and their
 * buttons.
 */
public final class WifiSetupWifiDetailsBinding implements ViewBinding {
  /**
   * Root view that bind received, cast to ConstraintLayout; getRoot returns it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnSsidList;

  @NonNull
  public final Button btnWifiContinue;

  @NonNull
  public final EditText editWifiPassword;

  @NonNull
  public final EditText editWifiSSID;

  private WifiSetupWifiDetailsBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnSsidList, @NonNull Button btnWifiContinue,
      @NonNull EditText editWifiPassword, @NonNull EditText editWifiSSID) {
    this.rootView = rootView;
    this.btnSsidList = btnSsidList;
    this.btnWifiContinue = btnWifiContinue;
    this.editWifiPassword = editWifiPassword;
    this.editWifiSSID = editWifiSSID;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WifiSetupWifiDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true requires a non-null parent, since addView is called on it; with false,
   * parent only informs the inflated root's layout params.
   */
  @NonNull
  public static WifiSetupWifiDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.wifi_setup_wifi_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WifiSetupWifiDetailsBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first, so for example if only editWifiPassword is absent the first two
    // lookups succeed, the third breaks, and the message names editWifiPassword.
    missingId: {
      id = R.id.btnSsidList;
      Button btnSsidList = ViewBindings.findChildViewById(rootView, id);
      if (btnSsidList == null) {
        break missingId;
      }

      id = R.id.btnWifiContinue;
      Button btnWifiContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnWifiContinue == null) {
        break missingId;
      }

      id = R.id.editWifiPassword;
      EditText editWifiPassword = ViewBindings.findChildViewById(rootView, id);
      if (editWifiPassword == null) {
        break missingId;
      }

      id = R.id.editWifiSSID;
      EditText editWifiSSID = ViewBindings.findChildViewById(rootView, id);
      if (editWifiSSID == null) {
        break missingId;
      }

      return new WifiSetupWifiDetailsBinding((ConstraintLayout) rootView, btnSsidList,
          btnWifiContinue, editWifiPassword, editWifiSSID);
    }
    // Builds the message from the resource name rather than the raw integer id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
