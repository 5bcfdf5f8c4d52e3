/*
 * Binds the Wi-Fi credentials form layout to typed fields under a ConstraintLayout root. The form
 * has SSID and password edit fields, their labels and divider images, a password TextInputLayout,
 * three buttons and an instructions label. inflate builds the tree and passes it to bind. bind
 * looks up all twelve children by id in declaration order. It returns a binding only when every
 * one is present; otherwise it throws a NullPointerException naming the first absent id.
 */
package com.ixlavan.globalspa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixlavan.globalspa.R;
import com.google.android.material.textfield.TextInputLayout;

public final class BluetoothWifiCredentialsBinding implements ViewBinding {
  /**
   * Root returned by getRoot. bind casts it, so the layout's top element must be a
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView arcticSpasLogo;

  @NonNull
  public final Button continueButton;

  /**
   * The dividers are ImageViews, and each is found by its own id. The password and SSID dividers
   * are separate required views.
   */
  @NonNull
  public final ImageView passwordDivider;

  /**
   * passwordEditText and passwordInputLayout are separate lookups by separate ids. Finding the
   * layout does not supply the edit field; both must exist in the tree.
   */
  @NonNull
  public final EditText passwordEditText;

  /**
   * TextInputLayout comes from the Material Components library, so that dependency must be on the
   * classpath for this binding to load.
   */
  @NonNull
  public final TextInputLayout passwordInputLayout;

  @NonNull
  public final TextView passwordLabel;

  @NonNull
  public final Button selectSSIDButton;

  /**
   * The same id name is also required by the Wi-Fi confirmation layout's binding. Ids are resolved
   * per tree, so the two do not conflict.
   */
  @NonNull
  public final Button skipIfConnectedButton;

  @NonNull
  public final ImageView ssidDivider;

  @NonNull
  public final EditText ssidEditText;

  @NonNull
  public final TextView ssidLabel;

  @NonNull
  public final TextView wifiInstructions;

  private BluetoothWifiCredentialsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView arcticSpasLogo, @NonNull Button continueButton,
      @NonNull ImageView passwordDivider, @NonNull EditText passwordEditText,
      @NonNull TextInputLayout passwordInputLayout, @NonNull TextView passwordLabel,
      @NonNull Button selectSSIDButton, @NonNull Button skipIfConnectedButton,
      @NonNull ImageView ssidDivider, @NonNull EditText ssidEditText, @NonNull TextView ssidLabel,
      @NonNull TextView wifiInstructions) {
    this.rootView = rootView;
    this.arcticSpasLogo = arcticSpasLogo;
    this.continueButton = continueButton;
    this.passwordDivider = passwordDivider;
    this.passwordEditText = passwordEditText;
    this.passwordInputLayout = passwordInputLayout;
    this.passwordLabel = passwordLabel;
    this.selectSSIDButton = selectSSIDButton;
    this.skipIfConnectedButton = skipIfConnectedButton;
    this.ssidDivider = ssidDivider;
    this.ssidEditText = ssidEditText;
    this.ssidLabel = ssidLabel;
    this.wifiInstructions = wifiInstructions;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BluetoothWifiCredentialsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BluetoothWifiCredentialsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false at inflation. When attachToParent is true, addView attaches the root,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.bluetooth_wifi_credentials, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BluetoothWifiCredentialsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    missingId: {
      id = R.id.arcticSpasLogo;
      // The search covers the root's descendants, not the root itself. Each typed local also
      // casts, so a wrong widget class under a found id throws ClassCastException.
      ImageView arcticSpasLogo = ViewBindings.findChildViewById(rootView, id);
      if (arcticSpasLogo == null) {
        break missingId;
      }

      id = R.id.continueButton;
      Button continueButton = ViewBindings.findChildViewById(rootView, id);
      if (continueButton == null) {
        break missingId;
      }

      id = R.id.passwordDivider;
      ImageView passwordDivider = ViewBindings.findChildViewById(rootView, id);
      if (passwordDivider == null) {
        break missingId;
      }

      id = R.id.passwordEditText;
      EditText passwordEditText = ViewBindings.findChildViewById(rootView, id);
      if (passwordEditText == null) {
        break missingId;
      }

      id = R.id.passwordInputLayout;
      TextInputLayout passwordInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (passwordInputLayout == null) {
        break missingId;
      }

      id = R.id.passwordLabel;
      TextView passwordLabel = ViewBindings.findChildViewById(rootView, id);
      if (passwordLabel == null) {
        break missingId;
      }

      // The id spelling selectSSIDButton, with an upper-case SSID, must match the layout exactly
      // for the lookup to succeed.
      id = R.id.selectSSIDButton;
      Button selectSSIDButton = ViewBindings.findChildViewById(rootView, id);
      if (selectSSIDButton == null) {
        break missingId;
      }

      id = R.id.skipIfConnectedButton;
      Button skipIfConnectedButton = ViewBindings.findChildViewById(rootView, id);
      if (skipIfConnectedButton == null) {
        break missingId;
      }

      id = R.id.ssidDivider;
      ImageView ssidDivider = ViewBindings.findChildViewById(rootView, id);
      if (ssidDivider == null) {
        break missingId;
      }

      id = R.id.ssidEditText;
      EditText ssidEditText = ViewBindings.findChildViewById(rootView, id);
      if (ssidEditText == null) {
        break missingId;
      }

      id = R.id.ssidLabel;
      TextView ssidLabel = ViewBindings.findChildViewById(rootView, id);
      if (ssidLabel == null) {
        break missingId;
      }

      id = R.id.wifiInstructions;
      TextView wifiInstructions = ViewBindings.findChildViewById(rootView, id);
      if (wifiInstructions == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeed. The arguments follow the private
      // constructor's parameter order.
      return new BluetoothWifiCredentialsBinding((ConstraintLayout) rootView, arcticSpasLogo,
          continueButton, passwordDivider, passwordEditText, passwordInputLayout, passwordLabel,
          selectSSIDButton, skipIfConnectedButton, ssidDivider, ssidEditText, ssidLabel,
          wifiInstructions);
    }
    // Example: if passwordLabel and ssidLabel are both absent, passwordLabel is checked earlier,
    // so its name is the one reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
