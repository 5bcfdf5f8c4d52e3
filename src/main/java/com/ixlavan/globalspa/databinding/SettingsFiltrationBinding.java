/*
 * Holds direct references to the twenty views of the settings_filtration layout under its
 * ConstraintLayout root. These include the filtration status texts, the two SettingSlider
 * controls, the over-temp toggle and the left and right filter groups, so callers can reach them
 * without repeated id lookups. Both inflate overloads end in bind, which resolves each id once in
 * a fixed order and passes the found views to the private constructor. bind can also be called on
 * a view tree inflated elsewhere. Every field is final and set only in that constructor, so a
 * binding either holds every view or is never created.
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
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixlavan.globalspa.R;
import com.ixlavan.globalspa.components.SettingSlider;

public final class SettingsFiltrationBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns it typed as ConstraintLayout
   * rather than plain View.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * filtStatus and filtrationStatus are two separate TextViews resolved from different ids,
   * filt_status and filtration_status, so updating one does not touch the other.
   */
  @NonNull
  public final TextView filtStatus;

  @NonNull
  public final LinearLayout filterDetails;

  @NonNull
  public final AppCompatImageButton filtrationButton;

  @NonNull
  public final TextView filtrationLongDesc;

  @NonNull
  public final TextView filtrationOverTempLabel;

  @NonNull
  public final SwitchCompat filtrationOverTempToggle;

  /**
   * The duration and frequency sliders are both SettingSlider, found under their own ids
   * filtration_slider_dur and filtration_slider_freq.
   */
  @NonNull
  public final SettingSlider filtrationSliderDur;

  @NonNull
  public final SettingSlider filtrationSliderFreq;

  @NonNull
  public final TextView filtrationStatus;

  /**
   * Each side binds a title, a status label, an install-date label, a progress bar and a container
   * LinearLayout; every one has its own id, so the left and right groups never share a view.
   */
  @NonNull
  public final TextView leftFilterInstallDateLabel;

  @NonNull
  public final ProgressBar leftFilterProgressBar;

  @NonNull
  public final TextView leftFilterStatusLabel;

  @NonNull
  public final TextView leftFilterTitle;

  @NonNull
  public final LinearLayout leftFilterView;

  /**
   * Bound by the id linearLayout6 like every other field; if that id is absent, bind fails the
   * same way as for any other view.
   */
  @NonNull
  public final LinearLayout linearLayout6;

  @NonNull
  public final TextView rightFilterInstallDateLabel;

  @NonNull
  public final ProgressBar rightFilterProgressBar;

  @NonNull
  public final TextView rightFilterStatusLabel;

  @NonNull
  public final TextView rightFilterTitle;

  @NonNull
  public final LinearLayout rightFilterView;

  /**
   * Only bind calls this, after every lookup has succeeded, so no stored reference is null. The
   * argument order must match the call in bind exactly: many parameters share a type, so a swapped
   * pair would still compile but wire the wrong view to a field.
   */
  private SettingsFiltrationBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView filtStatus, @NonNull LinearLayout filterDetails,
      @NonNull AppCompatImageButton filtrationButton, @NonNull TextView filtrationLongDesc,
      @NonNull TextView filtrationOverTempLabel, @NonNull SwitchCompat filtrationOverTempToggle,
      @NonNull SettingSlider filtrationSliderDur, @NonNull SettingSlider filtrationSliderFreq,
      @NonNull TextView filtrationStatus, @NonNull TextView leftFilterInstallDateLabel,
      @NonNull ProgressBar leftFilterProgressBar, @NonNull TextView leftFilterStatusLabel,
      @NonNull TextView leftFilterTitle, @NonNull LinearLayout leftFilterView,
      @NonNull LinearLayout linearLayout6, @NonNull TextView rightFilterInstallDateLabel,
      @NonNull ProgressBar rightFilterProgressBar, @NonNull TextView rightFilterStatusLabel,
      @NonNull TextView rightFilterTitle, @NonNull LinearLayout rightFilterView) {
    this.rootView = rootView;
    this.filtStatus = filtStatus;
    this.filterDetails = filterDetails;
    this.filtrationButton = filtrationButton;
    this.filtrationLongDesc = filtrationLongDesc;
    this.filtrationOverTempLabel = filtrationOverTempLabel;
    this.filtrationOverTempToggle = filtrationOverTempToggle;
    this.filtrationSliderDur = filtrationSliderDur;
    this.filtrationSliderFreq = filtrationSliderFreq;
    this.filtrationStatus = filtrationStatus;
    this.leftFilterInstallDateLabel = leftFilterInstallDateLabel;
    this.leftFilterProgressBar = leftFilterProgressBar;
    this.leftFilterStatusLabel = leftFilterStatusLabel;
    this.leftFilterTitle = leftFilterTitle;
    this.leftFilterView = leftFilterView;
    this.linearLayout6 = linearLayout6;
    this.rightFilterInstallDateLabel = rightFilterInstallDateLabel;
    this.rightFilterProgressBar = rightFilterProgressBar;
    this.rightFilterStatusLabel = rightFilterStatusLabel;
    this.rightFilterTitle = rightFilterTitle;
    this.rightFilterView = rightFilterView;
  }

  /**
   * Returns the view that was passed to bind, the top of the settings_filtration tree; this is the
   * view to add to a screen, not one of the children.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container until the caller
   * adds it somewhere.
   */
  @NonNull
  public static SettingsFiltrationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsFiltrationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the root's layout params be built for that container. Passing false
    // keeps inflate returning the new root rather than parent, so bind works on the inflated view
    // itself; attaching is then done by hand.
    View root = inflater.inflate(R.layout.settings_filtration, parent, false);
    // When attachToParent is true, parent must be non-null, since it is dereferenced here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Searches under rootView with ViewBindings.findChildViewById, in the order the fields are
   * declared; the first failed lookup stops the search, so a later missing view goes unreported
   * until the earlier one is restored.
   */
  @NonNull
  public static SettingsFiltrationBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // id is set before each lookup so that after a break it names the view that failed. For
      // example, if filt_status is found but filter_details is not, id holds R.id.filter_details
      // and the message reports that resource's name.
      id = R.id.filt_status;
      TextView filtStatus = ViewBindings.findChildViewById(rootView, id);
      if (filtStatus == null) {
        break missingId;
      }

      id = R.id.filter_details;
      LinearLayout filterDetails = ViewBindings.findChildViewById(rootView, id);
      if (filterDetails == null) {
        break missingId;
      }

      id = R.id.filtration_button;
      AppCompatImageButton filtrationButton = ViewBindings.findChildViewById(rootView, id);
      if (filtrationButton == null) {
        break missingId;
      }

      id = R.id.filtration_long_desc;
      TextView filtrationLongDesc = ViewBindings.findChildViewById(rootView, id);
      if (filtrationLongDesc == null) {
        break missingId;
      }

      id = R.id.filtration_over_temp_label;
      TextView filtrationOverTempLabel = ViewBindings.findChildViewById(rootView, id);
      if (filtrationOverTempLabel == null) {
        break missingId;
      }

      id = R.id.filtration_over_temp_toggle;
      SwitchCompat filtrationOverTempToggle = ViewBindings.findChildViewById(rootView, id);
      if (filtrationOverTempToggle == null) {
        break missingId;
      }

      id = R.id.filtration_slider_dur;
      SettingSlider filtrationSliderDur = ViewBindings.findChildViewById(rootView, id);
      if (filtrationSliderDur == null) {
        break missingId;
      }

      id = R.id.filtration_slider_freq;
      SettingSlider filtrationSliderFreq = ViewBindings.findChildViewById(rootView, id);
      if (filtrationSliderFreq == null) {
        break missingId;
      }

      id = R.id.filtration_status;
      TextView filtrationStatus = ViewBindings.findChildViewById(rootView, id);
      if (filtrationStatus == null) {
        break missingId;
      }

      id = R.id.leftFilterInstallDateLabel;
      TextView leftFilterInstallDateLabel = ViewBindings.findChildViewById(rootView, id);
      if (leftFilterInstallDateLabel == null) {
        break missingId;
      }

      id = R.id.leftFilterProgressBar;
      ProgressBar leftFilterProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (leftFilterProgressBar == null) {
        break missingId;
      }

      id = R.id.leftFilterStatusLabel;
      TextView leftFilterStatusLabel = ViewBindings.findChildViewById(rootView, id);
      if (leftFilterStatusLabel == null) {
        break missingId;
      }

      id = R.id.leftFilterTitle;
      TextView leftFilterTitle = ViewBindings.findChildViewById(rootView, id);
      if (leftFilterTitle == null) {
        break missingId;
      }

      id = R.id.leftFilterView;
      LinearLayout leftFilterView = ViewBindings.findChildViewById(rootView, id);
      if (leftFilterView == null) {
        break missingId;
      }

      id = R.id.linearLayout6;
      LinearLayout linearLayout6 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout6 == null) {
        break missingId;
      }

      id = R.id.rightFilterInstallDateLabel;
      TextView rightFilterInstallDateLabel = ViewBindings.findChildViewById(rootView, id);
      if (rightFilterInstallDateLabel == null) {
        break missingId;
      }

      id = R.id.rightFilterProgressBar;
      ProgressBar rightFilterProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (rightFilterProgressBar == null) {
        break missingId;
      }

      id = R.id.rightFilterStatusLabel;
      TextView rightFilterStatusLabel = ViewBindings.findChildViewById(rootView, id);
      if (rightFilterStatusLabel == null) {
        break missingId;
      }

      id = R.id.rightFilterTitle;
      TextView rightFilterTitle = ViewBindings.findChildViewById(rootView, id);
      if (rightFilterTitle == null) {
        break missingId;
      }

      id = R.id.rightFilterView;
      LinearLayout rightFilterView = ViewBindings.findChildViewById(rootView, id);
      if (rightFilterView == null) {
        break missingId;
      }

      // The cast runs only after all lookups succeed, so a tree with every id present but a root
      // of another type fails here with ClassCastException rather than a missing-view error.
      return new SettingsFiltrationBinding((ConstraintLayout) rootView, filtStatus, filterDetails,
          filtrationButton, filtrationLongDesc, filtrationOverTempLabel, filtrationOverTempToggle,
          filtrationSliderDur, filtrationSliderFreq, filtrationStatus, leftFilterInstallDateLabel,
          leftFilterProgressBar, leftFilterStatusLabel, leftFilterTitle, leftFilterView,
          linearLayout6, rightFilterInstallDateLabel, rightFilterProgressBar,
          rightFilterStatusLabel, rightFilterTitle, rightFilterView);
    }
    // Reached only through a break, because the block's last statement returns; the numeric id is
    // turned into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
