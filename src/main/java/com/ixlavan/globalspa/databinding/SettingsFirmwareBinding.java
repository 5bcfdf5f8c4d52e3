/*
 * Binds the settings_firmware layout, whose root is a LinearLayout, to fifteen final view fields.
 * They are current and target text pairs for firmware, Lpc and spaboy, one panel for each, and the
 * update button, containers, progress bar, progress label and status text. Both inflate overloads
 * route through bind, which checks every id before the private constructor runs, so a binding
 * always holds all fifteen views.
 */
package com.ixlavan.globalspa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixlavan.globalspa.R;

public final class SettingsFirmwareBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The current_* and target_* TextViews come in pairs for each of firmware, Lpc and spaboy; each
   * has its own id, so all six must exist in the layout or bind throws.
   */
  @NonNull
  public final TextView currentFirmware;

  @NonNull
  public final TextView currentLpc;

  @NonNull
  public final TextView currentSpaboy;

  @NonNull
  public final LinearLayout panelFirmware;

  @NonNull
  public final LinearLayout panelLpc;

  @NonNull
  public final LinearLayout panelSpaboy;

  @NonNull
  public final TextView targetFirmware;

  @NonNull
  public final TextView targetLpc;

  @NonNull
  public final TextView targetSpaboy;

  @NonNull
  public final Button updateButton;

  @NonNull
  public final LinearLayout updateFirmware;

  /**
   * updateProgress is the LinearLayout with id update_progress, distinct from updateProgressBar
   * and updateProgressLabel, which are looked up under their own ids.
   */
  @NonNull
  public final LinearLayout updateProgress;

  @NonNull
  public final ProgressBar updateProgressBar;

  @NonNull
  public final TextView updateProgressLabel;

  @NonNull
  public final TextView updateStatus;

  /**
   * Called only from bind once every view is found. Many parameters share the TextView or
   * LinearLayout type, so the order here must match the call in bind or fields would silently
   * point at the wrong views.
   */
  private SettingsFirmwareBinding(@NonNull LinearLayout rootView,
      @NonNull TextView currentFirmware, @NonNull TextView currentLpc,
      @NonNull TextView currentSpaboy, @NonNull LinearLayout panelFirmware,
      @NonNull LinearLayout panelLpc, @NonNull LinearLayout panelSpaboy,
      @NonNull TextView targetFirmware, @NonNull TextView targetLpc, @NonNull TextView targetSpaboy,
      @NonNull Button updateButton, @NonNull LinearLayout updateFirmware,
      @NonNull LinearLayout updateProgress, @NonNull ProgressBar updateProgressBar,
      @NonNull TextView updateProgressLabel, @NonNull TextView updateStatus) {
    this.rootView = rootView;
    this.currentFirmware = currentFirmware;
    this.currentLpc = currentLpc;
    this.currentSpaboy = currentSpaboy;
    this.panelFirmware = panelFirmware;
    this.panelLpc = panelLpc;
    this.panelSpaboy = panelSpaboy;
    this.targetFirmware = targetFirmware;
    this.targetLpc = targetLpc;
    this.targetSpaboy = targetSpaboy;
    this.updateButton = updateButton;
    this.updateFirmware = updateFirmware;
    this.updateProgress = updateProgress;
    this.updateProgressBar = updateProgressBar;
    this.updateProgressLabel = updateProgressLabel;
    this.updateStatus = updateStatus;
  }

  /**
   * Returns the LinearLayout given to bind, typed as LinearLayout so callers need no cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsFirmwareBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root carries no container layout params until the caller
    // adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsFirmwareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only for layout params, with attach set to false so inflate returns the new
    // root rather than parent. When attachToParent is true, parent must be non-null because
    // addView is called on it.
    View root = inflater.inflate(R.layout.settings_firmware, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up the views in declaration order; the first one missing ends the search, so only that
   * id appears in the exception.
   */
  @NonNull
  public static SettingsFirmwareBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // id is assigned before each lookup so a break leaves it on the failed view; if current_lpc
      // is missing, for instance, the message names current_lpc.
      id = R.id.current_firmware;
      TextView currentFirmware = ViewBindings.findChildViewById(rootView, id);
      if (currentFirmware == null) {
        break missingId;
      }

      id = R.id.current_lpc;
      TextView currentLpc = ViewBindings.findChildViewById(rootView, id);
      if (currentLpc == null) {
        break missingId;
      }

      id = R.id.current_spaboy;
      TextView currentSpaboy = ViewBindings.findChildViewById(rootView, id);
      if (currentSpaboy == null) {
        break missingId;
      }

      id = R.id.panel_firmware;
      LinearLayout panelFirmware = ViewBindings.findChildViewById(rootView, id);
      if (panelFirmware == null) {
        break missingId;
      }

      id = R.id.panel_lpc;
      LinearLayout panelLpc = ViewBindings.findChildViewById(rootView, id);
      if (panelLpc == null) {
        break missingId;
      }

      id = R.id.panel_spaboy;
      LinearLayout panelSpaboy = ViewBindings.findChildViewById(rootView, id);
      if (panelSpaboy == null) {
        break missingId;
      }

      id = R.id.target_firmware;
      TextView targetFirmware = ViewBindings.findChildViewById(rootView, id);
      if (targetFirmware == null) {
        break missingId;
      }

      id = R.id.target_lpc;
      TextView targetLpc = ViewBindings.findChildViewById(rootView, id);
      if (targetLpc == null) {
        break missingId;
      }

      id = R.id.target_spaboy;
      TextView targetSpaboy = ViewBindings.findChildViewById(rootView, id);
      if (targetSpaboy == null) {
        break missingId;
      }

      id = R.id.update_button;
      Button updateButton = ViewBindings.findChildViewById(rootView, id);
      if (updateButton == null) {
        break missingId;
      }

      id = R.id.update_firmware;
      LinearLayout updateFirmware = ViewBindings.findChildViewById(rootView, id);
      if (updateFirmware == null) {
        break missingId;
      }

      id = R.id.update_progress;
      LinearLayout updateProgress = ViewBindings.findChildViewById(rootView, id);
      if (updateProgress == null) {
        break missingId;
      }

      id = R.id.update_progress_bar;
      ProgressBar updateProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (updateProgressBar == null) {
        break missingId;
      }

      id = R.id.update_progress_label;
      TextView updateProgressLabel = ViewBindings.findChildViewById(rootView, id);
      if (updateProgressLabel == null) {
        break missingId;
      }

      id = R.id.update_status;
      TextView updateStatus = ViewBindings.findChildViewById(rootView, id);
      if (updateStatus == null) {
        break missingId;
      }

      // The root cast happens after all lookups, so a non-LinearLayout root holding every id fails
      // with ClassCastException here, not with a missing-view error.
      return new SettingsFirmwareBinding((LinearLayout) rootView, currentFirmware, currentLpc,
          currentSpaboy, panelFirmware, panelLpc, panelSpaboy, targetFirmware, targetLpc,
          targetSpaboy, updateButton, updateFirmware, updateProgress, updateProgressBar,
          updateProgressLabel, updateStatus);
    }
    // Reached only by a break; getResourceName turns the numeric id into a readable name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
