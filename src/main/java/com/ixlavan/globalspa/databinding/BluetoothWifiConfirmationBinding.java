/*
 * Binds the Wi-Fi confirmation screen layout to typed fields under a ConstraintLayout root. The
 * layout holds fourteen views: labels, two AppCompatImageViews, two buttons, three progress bars,
 * a scroll view and two LinearLayouts. inflate creates the tree and passes it to bind. bind
 * resolves every id in declaration order and stops at the first one that is absent. The binding is
 * built only when all fourteen lookups succeed, so each public field is non-null for the binding's
 * lifetime.
 */
package com.ixlavan.globalspa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixlavan.globalspa.R;

public final class BluetoothWifiConfirmationBinding implements ViewBinding {
  /**
   * Root returned by getRoot. bind casts it, so the layout's top element must be a
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView bottomInstructionsLabel;

  /**
   * The field name is the camel-cased form of the id info_scrollview used in bind.
   */
  @NonNull
  public final ScrollView infoScrollview;

  @NonNull
  public final TextView instructionsLabel;

  @NonNull
  public final LinearLayout linearLayout2;

  /**
   * Declared as AppCompatImageView, so the view found under this id must be that class or a
   * subclass. Otherwise the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final AppCompatImageView logo;

  @NonNull
  public final Button returnHome;

  @NonNull
  public final Button skipIfConnectedButton;

  /**
   * spinner, wifiProgressBar and wifiProgressSpinner are three separate ProgressBar lookups. Each
   * needs its own id in the layout.
   */
  @NonNull
  public final ProgressBar spinner;

  @NonNull
  public final TextView titleLabel;

  @NonNull
  public final AppCompatImageView wifiImageView;

  @NonNull
  public final ProgressBar wifiProgressBar;

  @NonNull
  public final ProgressBar wifiProgressSpinner;

  @NonNull
  public final TextView wifiProgressText;

  /**
   * A LinearLayout. Like linearLayout2, a different container type under this id would fail the
   * cast in bind.
   */
  @NonNull
  public final LinearLayout wifiSetupProgress;

  private BluetoothWifiConfirmationBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView bottomInstructionsLabel, @NonNull ScrollView infoScrollview,
      @NonNull TextView instructionsLabel, @NonNull LinearLayout linearLayout2,
      @NonNull AppCompatImageView logo, @NonNull Button returnHome,
      @NonNull Button skipIfConnectedButton, @NonNull ProgressBar spinner,
      @NonNull TextView titleLabel, @NonNull AppCompatImageView wifiImageView,
      @NonNull ProgressBar wifiProgressBar, @NonNull ProgressBar wifiProgressSpinner,
      @NonNull TextView wifiProgressText, @NonNull LinearLayout wifiSetupProgress) {
    this.rootView = rootView;
    this.bottomInstructionsLabel = bottomInstructionsLabel;
    this.infoScrollview = infoScrollview;
    this.instructionsLabel = instructionsLabel;
    this.linearLayout2 = linearLayout2;
    this.logo = logo;
    this.returnHome = returnHome;
    this.skipIfConnectedButton = skipIfConnectedButton;
    this.spinner = spinner;
    this.titleLabel = titleLabel;
    this.wifiImageView = wifiImageView;
    this.wifiProgressBar = wifiProgressBar;
    this.wifiProgressSpinner = wifiProgressSpinner;
    this.wifiProgressText = wifiProgressText;
    this.wifiSetupProgress = wifiSetupProgress;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BluetoothWifiConfirmationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BluetoothWifiConfirmationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false and then attaches explicitly. A true attachToParent needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.bluetooth_wifi_confirmation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BluetoothWifiConfirmationBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    missingId: {
      id = R.id.bottomInstructionsLabel;
      // Each typed local adds a cast to its declared class. A view with the right id but the wrong
      // class fails here with ClassCastException rather than reaching the missing-view message.
      TextView bottomInstructionsLabel = ViewBindings.findChildViewById(rootView, id);
      if (bottomInstructionsLabel == null) {
        break missingId;
      }

      // The resource id uses an underscore name, while every other lookup in this method uses a
      // camel-case id.
      id = R.id.info_scrollview;
      ScrollView infoScrollview = ViewBindings.findChildViewById(rootView, id);
      if (infoScrollview == null) {
        break missingId;
      }

      id = R.id.instructionsLabel;
      TextView instructionsLabel = ViewBindings.findChildViewById(rootView, id);
      if (instructionsLabel == null) {
        break missingId;
      }

      id = R.id.linearLayout2;
      LinearLayout linearLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout2 == null) {
        break missingId;
      }

      id = R.id.logo;
      AppCompatImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.returnHome;
      Button returnHome = ViewBindings.findChildViewById(rootView, id);
      if (returnHome == null) {
        break missingId;
      }

      id = R.id.skipIfConnectedButton;
      Button skipIfConnectedButton = ViewBindings.findChildViewById(rootView, id);
      if (skipIfConnectedButton == null) {
        break missingId;
      }

      id = R.id.spinner;
      ProgressBar spinner = ViewBindings.findChildViewById(rootView, id);
      if (spinner == null) {
        break missingId;
      }

      id = R.id.titleLabel;
      TextView titleLabel = ViewBindings.findChildViewById(rootView, id);
      if (titleLabel == null) {
        break missingId;
      }

      id = R.id.wifiImageView;
      AppCompatImageView wifiImageView = ViewBindings.findChildViewById(rootView, id);
      if (wifiImageView == null) {
        break missingId;
      }

      id = R.id.wifiProgressBar;
      ProgressBar wifiProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (wifiProgressBar == null) {
        break missingId;
      }

      id = R.id.wifiProgressSpinner;
      ProgressBar wifiProgressSpinner = ViewBindings.findChildViewById(rootView, id);
      if (wifiProgressSpinner == null) {
        break missingId;
      }

      id = R.id.wifiProgressText;
      TextView wifiProgressText = ViewBindings.findChildViewById(rootView, id);
      if (wifiProgressText == null) {
        break missingId;
      }

      id = R.id.wifiSetupProgress;
      LinearLayout wifiSetupProgress = ViewBindings.findChildViewById(rootView, id);
      if (wifiSetupProgress == null) {
        break missingId;
      }

      // Reached only after all fourteen lookups found a view. The argument order must match the
      // private constructor's parameter order.
      return new BluetoothWifiConfirmationBinding((ConstraintLayout) rootView,
          bottomInstructionsLabel, infoScrollview, instructionsLabel, linearLayout2, logo,
          returnHome, skipIfConnectedButton, spinner, titleLabel, wifiImageView, wifiProgressBar,
          wifiProgressSpinner, wifiProgressText, wifiSetupProgress);
    }
    // Example: if the layout lacks both returnHome and spinner, id still holds returnHome's id,
    // because returnHome is checked first. The message names returnHome only.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
