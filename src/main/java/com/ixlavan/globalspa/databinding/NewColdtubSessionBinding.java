/*
 * Wraps the views of the new_coldtub_session layout in one object whose public final fields give
 * typed access to each named child, so callers need no repeated findViewById calls or casts.
 * inflate builds the view tree from R.layout.new_coldtub_session and hands its root to bind, which
 * resolves every listed id under that root and constructs the instance only when all are found.
 * Callers either inflate or, if the tree already exists, call bind directly; both paths end in the
 * private constructor, which only stores references. The object holds no other state, and every
 * field is fixed once construction returns.
 */
package com.ixlavan.globalspa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixlavan.globalspa.R;
import com.ixlavan.globalspa.components.RepeatingButton;

public final class NewColdtubSessionBinding implements ViewBinding {
  /**
   * Root of the bound tree, returned by getRoot; it is the same object as newSessionLayout, so the
   * two fields never differ.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout backButton;

  @NonNull
  public final Guideline centerGuideline;

  @NonNull
  public final TextView countdownTitle;

  /**
   * decreaseTemp and increaseTemp must be RepeatingButton instances (or subclasses) in the layout,
   * because the typed lookup in bind assigns them to this type and any other view class fails
   * there with ClassCastException.
   */
  @NonNull
  public final RepeatingButton decreaseTemp;

  @NonNull
  public final TextView errorMessage;

  @NonNull
  public final Space errorSpace;

  @NonNull
  public final RepeatingButton increaseTemp;

  @NonNull
  public final TextView minLabel;

  @NonNull
  public final NumberPicker minutePicker;

  @NonNull
  public final RecyclerView modelDropdown;

  /**
   * Not found by id: bind fills it by casting the root view to ConstraintLayout, so it is only
   * another reference to rootView.
   */
  @NonNull
  public final ConstraintLayout newSessionLayout;

  @NonNull
  public final Guideline pickerHeightGuideline;

  @NonNull
  public final TextView secLabel;

  @NonNull
  public final NumberPicker secondPicker;

  @NonNull
  public final LinearLayout selectSpaModel;

  @NonNull
  public final TextView spinnerText;

  @NonNull
  public final LinearLayout startTimerButton;

  @NonNull
  public final TextView switchTempUnit;

  @NonNull
  public final TextView tempSubtitle;

  @NonNull
  public final TextView tempTitle;

  @NonNull
  public final TextView temperatureDisplay;

  @NonNull
  public final TextView titleText;

  private NewColdtubSessionBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout backButton, @NonNull Guideline centerGuideline,
      @NonNull TextView countdownTitle, @NonNull RepeatingButton decreaseTemp,
      @NonNull TextView errorMessage, @NonNull Space errorSpace,
      @NonNull RepeatingButton increaseTemp, @NonNull TextView minLabel,
      @NonNull NumberPicker minutePicker, @NonNull RecyclerView modelDropdown,
      @NonNull ConstraintLayout newSessionLayout, @NonNull Guideline pickerHeightGuideline,
      @NonNull TextView secLabel, @NonNull NumberPicker secondPicker,
      @NonNull LinearLayout selectSpaModel, @NonNull TextView spinnerText,
      @NonNull LinearLayout startTimerButton, @NonNull TextView switchTempUnit,
      @NonNull TextView tempSubtitle, @NonNull TextView tempTitle,
      @NonNull TextView temperatureDisplay, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.centerGuideline = centerGuideline;
    this.countdownTitle = countdownTitle;
    this.decreaseTemp = decreaseTemp;
    this.errorMessage = errorMessage;
    this.errorSpace = errorSpace;
    this.increaseTemp = increaseTemp;
    this.minLabel = minLabel;
    this.minutePicker = minutePicker;
    this.modelDropdown = modelDropdown;
    this.newSessionLayout = newSessionLayout;
    this.pickerHeightGuideline = pickerHeightGuideline;
    this.secLabel = secLabel;
    this.secondPicker = secondPicker;
    this.selectSpaModel = selectSpaModel;
    this.spinnerText = spinnerText;
    this.startTimerButton = startTimerButton;
    this.switchTempUnit = switchTempUnit;
    this.tempSubtitle = tempSubtitle;
    this.tempTitle = tempTitle;
    this.temperatureDisplay = temperatureDisplay;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the stored root, which is the view passed to bind or the one created by inflate,
    // since bind is the only caller of the constructor.
    return rootView;
  }

  @NonNull
  public static NewColdtubSessionBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root gets no layout params from one and stays detached; the caller
    // must add getRoot() to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewColdtubSessionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, so parent only supplies layout params
    // and the returned view is the layout's own root rather than parent; attaching happens below,
    // so parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.new_coldtub_session, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so a missing id throws only after the root has already been
    // added to parent.
    return bind(root);
  }

  @NonNull
  public static NewColdtubSessionBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its id.
    int id;
    // Each failed lookup breaks out of this labeled block with id still holding the id that
    // failed; success returns from inside the block, so the code after it runs only on a miss.
    missingId: {
      id = R.id.backButton;
      LinearLayout backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.centerGuideline;
      Guideline centerGuideline = ViewBindings.findChildViewById(rootView, id);
      if (centerGuideline == null) {
        break missingId;
      }

      id = R.id.countdownTitle;
      TextView countdownTitle = ViewBindings.findChildViewById(rootView, id);
      if (countdownTitle == null) {
        break missingId;
      }

      id = R.id.decreaseTemp;
      RepeatingButton decreaseTemp = ViewBindings.findChildViewById(rootView, id);
      if (decreaseTemp == null) {
        break missingId;
      }

      id = R.id.errorMessage;
      TextView errorMessage = ViewBindings.findChildViewById(rootView, id);
      if (errorMessage == null) {
        break missingId;
      }

      id = R.id.errorSpace;
      Space errorSpace = ViewBindings.findChildViewById(rootView, id);
      if (errorSpace == null) {
        break missingId;
      }

      id = R.id.increaseTemp;
      RepeatingButton increaseTemp = ViewBindings.findChildViewById(rootView, id);
      if (increaseTemp == null) {
        break missingId;
      }

      id = R.id.minLabel;
      TextView minLabel = ViewBindings.findChildViewById(rootView, id);
      if (minLabel == null) {
        break missingId;
      }

      id = R.id.minutePicker;
      NumberPicker minutePicker = ViewBindings.findChildViewById(rootView, id);
      if (minutePicker == null) {
        break missingId;
      }

      id = R.id.modelDropdown;
      RecyclerView modelDropdown = ViewBindings.findChildViewById(rootView, id);
      if (modelDropdown == null) {
        break missingId;
      }

      // The root is taken by cast, not by id lookup, so it can never trigger the missing-view
      // error; a root that is not a ConstraintLayout throws ClassCastException here instead.
      ConstraintLayout newSessionLayout = (ConstraintLayout) rootView;

      id = R.id.pickerHeightGuideline;
      Guideline pickerHeightGuideline = ViewBindings.findChildViewById(rootView, id);
      if (pickerHeightGuideline == null) {
        break missingId;
      }

      id = R.id.secLabel;
      TextView secLabel = ViewBindings.findChildViewById(rootView, id);
      if (secLabel == null) {
        break missingId;
      }

      id = R.id.secondPicker;
      NumberPicker secondPicker = ViewBindings.findChildViewById(rootView, id);
      if (secondPicker == null) {
        break missingId;
      }

      id = R.id.selectSpaModel;
      LinearLayout selectSpaModel = ViewBindings.findChildViewById(rootView, id);
      if (selectSpaModel == null) {
        break missingId;
      }

      id = R.id.spinnerText;
      TextView spinnerText = ViewBindings.findChildViewById(rootView, id);
      if (spinnerText == null) {
        break missingId;
      }

      id = R.id.startTimerButton;
      LinearLayout startTimerButton = ViewBindings.findChildViewById(rootView, id);
      if (startTimerButton == null) {
        break missingId;
      }

      id = R.id.switchTempUnit;
      TextView switchTempUnit = ViewBindings.findChildViewById(rootView, id);
      if (switchTempUnit == null) {
        break missingId;
      }

      id = R.id.tempSubtitle;
      TextView tempSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tempSubtitle == null) {
        break missingId;
      }

      id = R.id.tempTitle;
      TextView tempTitle = ViewBindings.findChildViewById(rootView, id);
      if (tempTitle == null) {
        break missingId;
      }

      id = R.id.temperatureDisplay;
      TextView temperatureDisplay = ViewBindings.findChildViewById(rootView, id);
      if (temperatureDisplay == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // Reached only when all 21 id lookups succeeded; the argument order must match the
      // constructor's parameters, because many neighbouring ones share a type such as TextView and
      // a swap would still compile but bind the wrong view.
      return new NewColdtubSessionBinding((ConstraintLayout) rootView, backButton, centerGuideline,
          countdownTitle, decreaseTemp, errorMessage, errorSpace, increaseTemp, minLabel,
          minutePicker, modelDropdown, newSessionLayout, pickerHeightGuideline, secLabel,
          secondPicker, selectSpaModel, spinnerText, startTimerButton, switchTempUnit, tempSubtitle,
          tempTitle, temperatureDisplay, titleText);
    }
    // id is the last value set before the break, that is, the failed lookup. Example: if
    // minutePicker is absent, the eight lookups before it passed, id equals R.id.minutePicker, and
    // getResourceName gives its full name in package:type/entry form, which is appended to the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as an unchecked NullPointerException, so callers of bind and inflate need no try
    // block; the first absent view aborts the whole binding and no partial object is returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
