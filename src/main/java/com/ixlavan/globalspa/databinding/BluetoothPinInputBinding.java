/*
 * Binds a layout with an editable text field, two instruction texts, two buttons, a logo and a
 * bottom bar to typed fields. Inflation always goes through bind, which finds the eight children
 * in a fixed order. It builds the instance only when every one exists and otherwise throws naming
 * the first absent view. The text field is exposed as an EditText, so callers read and change
 * input straight from the field.
 */
package com.ixlavan.globalspa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixlavan.globalspa.R;

public final class BluetoothPinInputBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView arcticSpasLogo;

  @NonNull
  public final FrameLayout bottomBarWrapper;

  @NonNull
  public final LinearLayout bottomButtonBar;

  /**
   * The lookup result is assigned to this type, so a view of an unrelated widget class under this
   * id fails with ClassCastException during bind.
   */
  @NonNull
  public final EditText pinEditText;

  @NonNull
  public final TextView pinInstructions;

  @NonNull
  public final TextView pinVisibilityNote;

  @NonNull
  public final Button spaAlreadyOnlineButton;

  @NonNull
  public final Button verifyPinButton;

  /**
   * Kept private so a binding is built only from views bind has already found.
   */
  private BluetoothPinInputBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView arcticSpasLogo, @NonNull FrameLayout bottomBarWrapper,
      @NonNull LinearLayout bottomButtonBar, @NonNull EditText pinEditText,
      @NonNull TextView pinInstructions, @NonNull TextView pinVisibilityNote,
      @NonNull Button spaAlreadyOnlineButton, @NonNull Button verifyPinButton) {
    this.rootView = rootView;
    this.arcticSpasLogo = arcticSpasLogo;
    this.bottomBarWrapper = bottomBarWrapper;
    this.bottomButtonBar = bottomButtonBar;
    this.pinEditText = pinEditText;
    this.pinInstructions = pinInstructions;
    this.pinVisibilityNote = pinVisibilityNote;
    this.spaAlreadyOnlineButton = spaAlreadyOnlineButton;
    this.verifyPinButton = verifyPinButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BluetoothPinInputBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no parent and no attach; the caller places the returned root
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BluetoothPinInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; when attachToParent is true the root is added to parent
    // afterwards, which throws if parent is null.
    View root = inflater.inflate(R.layout.bluetooth_pin_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BluetoothPinInputBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out with the id of the missing view.
    int id;
    // The id variable tracks the view being looked up: if pinEditText is absent, the break leaves
    // id equal to R.id.pinEditText and the four lookups after it never run.
    missingId: {
      id = R.id.arcticSpasLogo;
      ImageView arcticSpasLogo = ViewBindings.findChildViewById(rootView, id);
      if (arcticSpasLogo == null) {
        break missingId;
      }

      id = R.id.bottomBarWrapper;
      FrameLayout bottomBarWrapper = ViewBindings.findChildViewById(rootView, id);
      if (bottomBarWrapper == null) {
        break missingId;
      }

      id = R.id.bottomButtonBar;
      LinearLayout bottomButtonBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomButtonBar == null) {
        break missingId;
      }

      id = R.id.pinEditText;
      EditText pinEditText = ViewBindings.findChildViewById(rootView, id);
      if (pinEditText == null) {
        break missingId;
      }

      id = R.id.pinInstructions;
      TextView pinInstructions = ViewBindings.findChildViewById(rootView, id);
      if (pinInstructions == null) {
        break missingId;
      }

      id = R.id.pinVisibilityNote;
      TextView pinVisibilityNote = ViewBindings.findChildViewById(rootView, id);
      if (pinVisibilityNote == null) {
        break missingId;
      }

      id = R.id.spaAlreadyOnlineButton;
      Button spaAlreadyOnlineButton = ViewBindings.findChildViewById(rootView, id);
      if (spaAlreadyOnlineButton == null) {
        break missingId;
      }

      id = R.id.verifyPinButton;
      Button verifyPinButton = ViewBindings.findChildViewById(rootView, id);
      if (verifyPinButton == null) {
        break missingId;
      }

      // Runs only after all eight lookups succeed; the cast requires the layout root to be a
      // ConstraintLayout.
      return new BluetoothPinInputBinding((ConstraintLayout) rootView, arcticSpasLogo,
          bottomBarWrapper, bottomButtonBar, pinEditText, pinInstructions, pinVisibilityNote,
          spaAlreadyOnlineButton, verifyPinButton);
    }
    // Converts the stored numeric id into its resource name so the exception identifies the view
    // the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
