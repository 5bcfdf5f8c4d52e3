/*
 * Holds typed references to the views of the spaboy layout: thirty-four views under a
 * ConstraintLayout root, among them image views and TextViews whose ids begin with cl and pH,
 * three ToggleButtons, five LinearLayouts col1 to col5, and the app components BatteryButton,
 * BoostButton and SanitizerButton. inflate builds the layout and hands its root to bind, which can
 * also be used on a tree that is already inflated. bind looks up every id in the same order as the
 * field declarations and throws NullPointerException naming the first one missing. A binding that
 * bind returns therefore never holds a null field, and the root is cast to ConstraintLayout only
 * after all lookups pass.
 */
package com.ixlavan.globalspa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixlavan.globalspa.R;
import com.ixlavan.globalspa.components.BatteryButton;
import com.ixlavan.globalspa.components.SanitizerButton;
import com.ixlavan.globalspa.components.vectors.BoostButton;

/**
 * The constructor is private, so bind is the only way to create an instance, and every public
 * field has passed its null check before it is set.
 */
public final class SpaboyBinding implements ViewBinding {
  /**
   * Same object that was passed to bind; getRoot returns it, and it is a different view from
   * spaboyLayout, which is looked up by id beneath it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Declared with the component type BatteryButton so callers reach it without a cast; a view with
   * id batteryBtn of any other class makes its assignment in bind throw ClassCastException.
   */
  @NonNull
  public final BatteryButton batteryBtn;

  @NonNull
  public final LinearLayout boostLayout;

  /**
   * Typed as BoostButton; the same cast rule as batteryBtn applies, and the id keeps the
   * all-lowercase spelling boostbutton.
   */
  @NonNull
  public final BoostButton boostbutton;

  /**
   * clCautionHigh, clCautionLow, clHigh, clLow and clOk are plain ImageViews, while clHighLabel,
   * clLowLabel and clOkLabel are TextViews; bind checks them in this declaration order, so when
   * two are missing the earlier one is reported.
   */
  @NonNull
  public final ImageView clCautionHigh;

  @NonNull
  public final ImageView clCautionLow;

  @NonNull
  public final ImageView clHigh;

  @NonNull
  public final TextView clHighLabel;

  /**
   * Found by the id cl_label, whose underscore form differs from the camel-case ids around it such
   * as clHighLabel.
   */
  @NonNull
  public final TextView clLabel;

  @NonNull
  public final ImageView clLow;

  @NonNull
  public final TextView clLowLabel;

  @NonNull
  public final ImageView clOk;

  @NonNull
  public final TextView clOkLabel;

  /**
   * Bound as a LinearLayout with id cl_range_buttons; its ToggleButtons setClRangeHigh,
   * setClRangeLow and setClRangeMid are separate fields looked up on their own.
   */
  @NonNull
  public final LinearLayout clRangeButtons;

  @NonNull
  public final LinearLayout clRangeLabel;

  /**
   * A TextView, whereas clRangeLabel just above is bound as a LinearLayout with id cl_range_label.
   */
  @NonNull
  public final TextView clRangeStatus;

  /**
   * col1 to col5 are five separate LinearLayout fields checked one after another in bind, so a
   * layout lacking col3 fails there even when col4 and col5 exist.
   */
  @NonNull
  public final LinearLayout col1;

  @NonNull
  public final LinearLayout col2;

  @NonNull
  public final LinearLayout col3;

  @NonNull
  public final LinearLayout col4;

  @NonNull
  public final LinearLayout col5;

  @NonNull
  public final LinearLayout errorLayout;

  @NonNull
  public final ImageButton firmwareOldButton;

  @NonNull
  public final LinearLayout linearLayout10;

  /**
   * All five pH fields are ImageViews; unlike the cl group, none of the fields is a pH TextView.
   */
  @NonNull
  public final ImageView pHCautionHigh;

  @NonNull
  public final ImageView pHCautionLow;

  @NonNull
  public final ImageView pHHigh;

  @NonNull
  public final ImageView pHLow;

  @NonNull
  public final ImageView pHOk;

  /**
   * Typed as SanitizerButton, with the same cast rule as the other component fields.
   */
  @NonNull
  public final SanitizerButton sanitizerBtn;

  /**
   * The three ToggleButtons are declared and looked up in High, Low, Mid order, so if all three
   * are missing the message names setClRangeHigh.
   */
  @NonNull
  public final ToggleButton setClRangeHigh;

  @NonNull
  public final ToggleButton setClRangeLow;

  @NonNull
  public final ToggleButton setClRangeMid;

  /**
   * A ConstraintLayout found beneath the root by id spaboy_layout; it is held separately from
   * rootView even though both have the same class.
   */
  @NonNull
  public final ConstraintLayout spaboyLayout;

  @NonNull
  public final ImageView spaboyLogo;

  /**
   * Takes the root plus the thirty-four views in declaration order, and bind passes them by
   * position, so adding a view means inserting it at the same place in the parameters, the
   * assignments and the call in bind.
   */
  private SpaboyBinding(@NonNull ConstraintLayout rootView, @NonNull BatteryButton batteryBtn,
      @NonNull LinearLayout boostLayout, @NonNull BoostButton boostbutton,
      @NonNull ImageView clCautionHigh, @NonNull ImageView clCautionLow, @NonNull ImageView clHigh,
      @NonNull TextView clHighLabel, @NonNull TextView clLabel, @NonNull ImageView clLow,
      @NonNull TextView clLowLabel, @NonNull ImageView clOk, @NonNull TextView clOkLabel,
      @NonNull LinearLayout clRangeButtons, @NonNull LinearLayout clRangeLabel,
      @NonNull TextView clRangeStatus, @NonNull LinearLayout col1, @NonNull LinearLayout col2,
      @NonNull LinearLayout col3, @NonNull LinearLayout col4, @NonNull LinearLayout col5,
      @NonNull LinearLayout errorLayout, @NonNull ImageButton firmwareOldButton,
      @NonNull LinearLayout linearLayout10, @NonNull ImageView pHCautionHigh,
      @NonNull ImageView pHCautionLow, @NonNull ImageView pHHigh, @NonNull ImageView pHLow,
      @NonNull ImageView pHOk, @NonNull SanitizerButton sanitizerBtn,
      @NonNull ToggleButton setClRangeHigh, @NonNull ToggleButton setClRangeLow,
      @NonNull ToggleButton setClRangeMid, @NonNull ConstraintLayout spaboyLayout,
      @NonNull ImageView spaboyLogo) {
    this.rootView = rootView;
    this.batteryBtn = batteryBtn;
    this.boostLayout = boostLayout;
    this.boostbutton = boostbutton;
    this.clCautionHigh = clCautionHigh;
    this.clCautionLow = clCautionLow;
    this.clHigh = clHigh;
    this.clHighLabel = clHighLabel;
    this.clLabel = clLabel;
    this.clLow = clLow;
    this.clLowLabel = clLowLabel;
    this.clOk = clOk;
    this.clOkLabel = clOkLabel;
    this.clRangeButtons = clRangeButtons;
    this.clRangeLabel = clRangeLabel;
    this.clRangeStatus = clRangeStatus;
    this.col1 = col1;
    this.col2 = col2;
    this.col3 = col3;
    this.col4 = col4;
    this.col5 = col5;
    this.errorLayout = errorLayout;
    this.firmwareOldButton = firmwareOldButton;
    this.linearLayout10 = linearLayout10;
    this.pHCautionHigh = pHCautionHigh;
    this.pHCautionLow = pHCautionLow;
    this.pHHigh = pHHigh;
    this.pHLow = pHLow;
    this.pHOk = pHOk;
    this.sanitizerBtn = sanitizerBtn;
    this.setClRangeHigh = setClRangeHigh;
    this.setClRangeLow = setClRangeLow;
    this.setClRangeMid = setClRangeMid;
    this.spaboyLayout = spaboyLayout;
    this.spaboyLogo = spaboyLogo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the root given to bind, not spaboyLayout.
    return rootView;
  }

  @NonNull
  public static SpaboyBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root stays detached and gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SpaboyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false so this call returns the spaboy layout's own root rather than the
    // parent; that root is what bind must receive, and attaching is done by addView instead.
    View root = inflater.inflate(R.layout.spaboy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SpaboyBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // Any break jumps past the return straight to the exception code below, and id still holds the
    // last value assigned before the failed lookup.
    missingId: {
      id = R.id.batteryBtn;
      BatteryButton batteryBtn = ViewBindings.findChildViewById(rootView, id);
      if (batteryBtn == null) {
        break missingId;
      }

      id = R.id.boost_layout;
      LinearLayout boostLayout = ViewBindings.findChildViewById(rootView, id);
      if (boostLayout == null) {
        break missingId;
      }

      id = R.id.boostbutton;
      BoostButton boostbutton = ViewBindings.findChildViewById(rootView, id);
      if (boostbutton == null) {
        break missingId;
      }

      id = R.id.clCautionHigh;
      ImageView clCautionHigh = ViewBindings.findChildViewById(rootView, id);
      if (clCautionHigh == null) {
        break missingId;
      }

      id = R.id.clCautionLow;
      ImageView clCautionLow = ViewBindings.findChildViewById(rootView, id);
      if (clCautionLow == null) {
        break missingId;
      }

      id = R.id.clHigh;
      ImageView clHigh = ViewBindings.findChildViewById(rootView, id);
      if (clHigh == null) {
        break missingId;
      }

      id = R.id.clHighLabel;
      TextView clHighLabel = ViewBindings.findChildViewById(rootView, id);
      if (clHighLabel == null) {
        break missingId;
      }

      id = R.id.cl_label;
      TextView clLabel = ViewBindings.findChildViewById(rootView, id);
      if (clLabel == null) {
        break missingId;
      }

      id = R.id.clLow;
      ImageView clLow = ViewBindings.findChildViewById(rootView, id);
      if (clLow == null) {
        break missingId;
      }

      id = R.id.clLowLabel;
      TextView clLowLabel = ViewBindings.findChildViewById(rootView, id);
      if (clLowLabel == null) {
        break missingId;
      }

      id = R.id.clOk;
      ImageView clOk = ViewBindings.findChildViewById(rootView, id);
      if (clOk == null) {
        break missingId;
      }

      id = R.id.clOkLabel;
      TextView clOkLabel = ViewBindings.findChildViewById(rootView, id);
      if (clOkLabel == null) {
        break missingId;
      }

      id = R.id.cl_range_buttons;
      LinearLayout clRangeButtons = ViewBindings.findChildViewById(rootView, id);
      if (clRangeButtons == null) {
        break missingId;
      }

      id = R.id.cl_range_label;
      LinearLayout clRangeLabel = ViewBindings.findChildViewById(rootView, id);
      if (clRangeLabel == null) {
        break missingId;
      }

      id = R.id.clRangeStatus;
      TextView clRangeStatus = ViewBindings.findChildViewById(rootView, id);
      if (clRangeStatus == null) {
        break missingId;
      }

      id = R.id.col1;
      LinearLayout col1 = ViewBindings.findChildViewById(rootView, id);
      if (col1 == null) {
        break missingId;
      }

      id = R.id.col2;
      LinearLayout col2 = ViewBindings.findChildViewById(rootView, id);
      if (col2 == null) {
        break missingId;
      }

      id = R.id.col3;
      LinearLayout col3 = ViewBindings.findChildViewById(rootView, id);
      if (col3 == null) {
        break missingId;
      }

      id = R.id.col4;
      LinearLayout col4 = ViewBindings.findChildViewById(rootView, id);
      if (col4 == null) {
        break missingId;
      }

      id = R.id.col5;
      LinearLayout col5 = ViewBindings.findChildViewById(rootView, id);
      if (col5 == null) {
        break missingId;
      }

      id = R.id.error_layout;
      LinearLayout errorLayout = ViewBindings.findChildViewById(rootView, id);
      if (errorLayout == null) {
        break missingId;
      }

      id = R.id.firmware_old_button;
      ImageButton firmwareOldButton = ViewBindings.findChildViewById(rootView, id);
      if (firmwareOldButton == null) {
        break missingId;
      }

      id = R.id.linearLayout10;
      LinearLayout linearLayout10 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout10 == null) {
        break missingId;
      }

      id = R.id.pHCautionHigh;
      ImageView pHCautionHigh = ViewBindings.findChildViewById(rootView, id);
      if (pHCautionHigh == null) {
        break missingId;
      }

      id = R.id.pHCautionLow;
      ImageView pHCautionLow = ViewBindings.findChildViewById(rootView, id);
      if (pHCautionLow == null) {
        break missingId;
      }

      id = R.id.pHHigh;
      ImageView pHHigh = ViewBindings.findChildViewById(rootView, id);
      if (pHHigh == null) {
        break missingId;
      }

      id = R.id.pHLow;
      ImageView pHLow = ViewBindings.findChildViewById(rootView, id);
      if (pHLow == null) {
        break missingId;
      }

      id = R.id.pHOk;
      ImageView pHOk = ViewBindings.findChildViewById(rootView, id);
      if (pHOk == null) {
        break missingId;
      }

      id = R.id.sanitizerBtn;
      SanitizerButton sanitizerBtn = ViewBindings.findChildViewById(rootView, id);
      if (sanitizerBtn == null) {
        break missingId;
      }

      id = R.id.setClRangeHigh;
      ToggleButton setClRangeHigh = ViewBindings.findChildViewById(rootView, id);
      if (setClRangeHigh == null) {
        break missingId;
      }

      id = R.id.setClRangeLow;
      ToggleButton setClRangeLow = ViewBindings.findChildViewById(rootView, id);
      if (setClRangeLow == null) {
        break missingId;
      }

      id = R.id.setClRangeMid;
      ToggleButton setClRangeMid = ViewBindings.findChildViewById(rootView, id);
      if (setClRangeMid == null) {
        break missingId;
      }

      id = R.id.spaboy_layout;
      ConstraintLayout spaboyLayout = ViewBindings.findChildViewById(rootView, id);
      if (spaboyLayout == null) {
        break missingId;
      }

      id = R.id.spaboy_logo;
      ImageView spaboyLogo = ViewBindings.findChildViewById(rootView, id);
      if (spaboyLogo == null) {
        break missingId;
      }

      // The cast runs only after all thirty-four lookups succeed, so a root that is not a
      // ConstraintLayout fails with ClassCastException rather than the missing-view message.
      return new SpaboyBinding((ConstraintLayout) rootView, batteryBtn, boostLayout, boostbutton,
          clCautionHigh, clCautionLow, clHigh, clHighLabel, clLabel, clLow, clLowLabel, clOk,
          clOkLabel, clRangeButtons, clRangeLabel, clRangeStatus, col1, col2, col3, col4, col5,
          errorLayout, firmwareOldButton, linearLayout10, pHCautionHigh, pHCautionLow, pHHigh,
          pHLow, pHOk, sanitizerBtn, setClRangeHigh, setClRangeLow, setClRangeMid, spaboyLayout,
          spaboyLogo);
    }
    // Reached only through a break; getResourceName turns the failing id into its
    // package:type/entry name, such as one ending in id/clOk for the example above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
