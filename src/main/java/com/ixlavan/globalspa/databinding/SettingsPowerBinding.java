/*
 * Holds typed references to the 26 child views of the settings_power layout, whose root is a
 * ScrollView: one Button, thirteen SwitchCompat toggles and twelve TextViews. The inflate
 * overloads inflate the layout and pass its root to bind, and bind can also take a root inflated
 * elsewhere. bind looks up every child by id in a fixed order and constructs the binding only when
 * all are found. If any is missing, it throws with the resource name of the first one missing in
 * that order. Fields, constructor parameters and lookups all follow the same order, which is
 * alphabetical by name.
 */
package com.ixlavan.globalspa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixlavan.globalspa.R;

public final class SettingsPowerBinding implements ViewBinding {
  /**
   * Unlike the other settings bindings, this root is a ScrollView, and bind casts the passed view
   * to that type.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button powerBtn;

  /**
   * The seven day-of-week switches follow alphabetical order by name (Friday first, Wednesday
   * last), not calendar order; with Monday and Sunday both missing, bind reports Monday.
   */
  @NonNull
  public final SwitchCompat powerDowFriday;

  @NonNull
  public final SwitchCompat powerDowMonday;

  @NonNull
  public final SwitchCompat powerDowSaturday;

  @NonNull
  public final SwitchCompat powerDowSunday;

  @NonNull
  public final SwitchCompat powerDowThursday;

  @NonNull
  public final SwitchCompat powerDowTuesday;

  @NonNull
  public final SwitchCompat powerDowWednesday;

  /**
   * Filter, heater and ozone switches come in an Mpeak set and a Peak set; in each set only the
   * heater and ozone switches have a matching label field, and the filter switches have none.
   */
  @NonNull
  public final SwitchCompat powerMpeakFilter;

  @NonNull
  public final SwitchCompat powerMpeakHeater;

  @NonNull
  public final TextView powerMpeakHeaterLabel;

  @NonNull
  public final SwitchCompat powerMpeakOzone;

  @NonNull
  public final TextView powerMpeakOzoneLabel;

  @NonNull
  public final SwitchCompat powerPeakFilter;

  @NonNull
  public final SwitchCompat powerPeakHeater;

  @NonNull
  public final TextView powerPeakHeaterLabel;

  @NonNull
  public final SwitchCompat powerPeakOzone;

  @NonNull
  public final TextView powerPeakOzoneLabel;

  /**
   * The numbered TextViews keep their layout ids as names and are ordered as strings, so
   * textView10 through textView14 come before textView3, textView8 and textView9.
   */
  @NonNull
  public final TextView textView10;

  @NonNull
  public final TextView textView11;

  @NonNull
  public final TextView textView12;

  @NonNull
  public final TextView textView13;

  @NonNull
  public final TextView textView14;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final TextView textView8;

  @NonNull
  public final TextView textView9;

  /**
   * Parameter order matches the lookup order in bind and the argument list at its end; many
   * neighbouring parameters share the type SwitchCompat or TextView, so swapping two would still
   * compile but bind the wrong view to a field.
   */
  private SettingsPowerBinding(@NonNull ScrollView rootView, @NonNull Button powerBtn,
      @NonNull SwitchCompat powerDowFriday, @NonNull SwitchCompat powerDowMonday,
      @NonNull SwitchCompat powerDowSaturday, @NonNull SwitchCompat powerDowSunday,
      @NonNull SwitchCompat powerDowThursday, @NonNull SwitchCompat powerDowTuesday,
      @NonNull SwitchCompat powerDowWednesday, @NonNull SwitchCompat powerMpeakFilter,
      @NonNull SwitchCompat powerMpeakHeater, @NonNull TextView powerMpeakHeaterLabel,
      @NonNull SwitchCompat powerMpeakOzone, @NonNull TextView powerMpeakOzoneLabel,
      @NonNull SwitchCompat powerPeakFilter, @NonNull SwitchCompat powerPeakHeater,
      @NonNull TextView powerPeakHeaterLabel, @NonNull SwitchCompat powerPeakOzone,
      @NonNull TextView powerPeakOzoneLabel, @NonNull TextView textView10,
      @NonNull TextView textView11, @NonNull TextView textView12, @NonNull TextView textView13,
      @NonNull TextView textView14, @NonNull TextView textView3, @NonNull TextView textView8,
      @NonNull TextView textView9) {
    this.rootView = rootView;
    this.powerBtn = powerBtn;
    this.powerDowFriday = powerDowFriday;
    this.powerDowMonday = powerDowMonday;
    this.powerDowSaturday = powerDowSaturday;
    this.powerDowSunday = powerDowSunday;
    this.powerDowThursday = powerDowThursday;
    this.powerDowTuesday = powerDowTuesday;
    this.powerDowWednesday = powerDowWednesday;
    this.powerMpeakFilter = powerMpeakFilter;
    this.powerMpeakHeater = powerMpeakHeater;
    this.powerMpeakHeaterLabel = powerMpeakHeaterLabel;
    this.powerMpeakOzone = powerMpeakOzone;
    this.powerMpeakOzoneLabel = powerMpeakOzoneLabel;
    this.powerPeakFilter = powerPeakFilter;
    this.powerPeakHeater = powerPeakHeater;
    this.powerPeakHeaterLabel = powerPeakHeaterLabel;
    this.powerPeakOzone = powerPeakOzone;
    this.powerPeakOzoneLabel = powerPeakOzoneLabel;
    this.textView10 = textView10;
    this.textView11 = textView11;
    this.textView12 = textView12;
    this.textView13 = textView13;
    this.textView14 = textView14;
    this.textView3 = textView3;
    this.textView8 = textView8;
    this.textView9 = textView9;
  }

  /**
   * The covariant return type lets callers use the root as a ScrollView without a cast.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsPowerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsPowerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false yields the layout's own root, with layout params from
    // parent, which bind needs; attaching is handled on the next lines.
    View root = inflater.inflate(R.layout.settings_power, parent, false);
    // parent must be non-null when attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsPowerBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // A break leaves id holding the failed lookup; with only textView3 absent, 24 lookups have run
    // (power_btn first, then the days, both switch sets and textView10 to textView14) before the
    // message names textView3.
    missingId: {
      id = R.id.power_btn;
      Button powerBtn = ViewBindings.findChildViewById(rootView, id);
      if (powerBtn == null) {
        break missingId;
      }

      // Each day switch is checked separately, so one missing day stops the lookups there, and the
      // switches after it are not searched.
      id = R.id.power_dow_friday;
      SwitchCompat powerDowFriday = ViewBindings.findChildViewById(rootView, id);
      if (powerDowFriday == null) {
        break missingId;
      }

      id = R.id.power_dow_monday;
      SwitchCompat powerDowMonday = ViewBindings.findChildViewById(rootView, id);
      if (powerDowMonday == null) {
        break missingId;
      }

      id = R.id.power_dow_saturday;
      SwitchCompat powerDowSaturday = ViewBindings.findChildViewById(rootView, id);
      if (powerDowSaturday == null) {
        break missingId;
      }

      id = R.id.power_dow_sunday;
      SwitchCompat powerDowSunday = ViewBindings.findChildViewById(rootView, id);
      if (powerDowSunday == null) {
        break missingId;
      }

      id = R.id.power_dow_thursday;
      SwitchCompat powerDowThursday = ViewBindings.findChildViewById(rootView, id);
      if (powerDowThursday == null) {
        break missingId;
      }

      id = R.id.power_dow_tuesday;
      SwitchCompat powerDowTuesday = ViewBindings.findChildViewById(rootView, id);
      if (powerDowTuesday == null) {
        break missingId;
      }

      id = R.id.power_dow_wednesday;
      SwitchCompat powerDowWednesday = ViewBindings.findChildViewById(rootView, id);
      if (powerDowWednesday == null) {
        break missingId;
      }

      id = R.id.power_mpeak_filter;
      SwitchCompat powerMpeakFilter = ViewBindings.findChildViewById(rootView, id);
      if (powerMpeakFilter == null) {
        break missingId;
      }

      id = R.id.power_mpeak_heater;
      SwitchCompat powerMpeakHeater = ViewBindings.findChildViewById(rootView, id);
      if (powerMpeakHeater == null) {
        break missingId;
      }

      id = R.id.power_mpeak_heater_label;
      TextView powerMpeakHeaterLabel = ViewBindings.findChildViewById(rootView, id);
      if (powerMpeakHeaterLabel == null) {
        break missingId;
      }

      id = R.id.power_mpeak_ozone;
      SwitchCompat powerMpeakOzone = ViewBindings.findChildViewById(rootView, id);
      if (powerMpeakOzone == null) {
        break missingId;
      }

      id = R.id.power_mpeak_ozone_label;
      TextView powerMpeakOzoneLabel = ViewBindings.findChildViewById(rootView, id);
      if (powerMpeakOzoneLabel == null) {
        break missingId;
      }

      id = R.id.power_peak_filter;
      SwitchCompat powerPeakFilter = ViewBindings.findChildViewById(rootView, id);
      if (powerPeakFilter == null) {
        break missingId;
      }

      id = R.id.power_peak_heater;
      SwitchCompat powerPeakHeater = ViewBindings.findChildViewById(rootView, id);
      if (powerPeakHeater == null) {
        break missingId;
      }

      id = R.id.power_peak_heater_label;
      TextView powerPeakHeaterLabel = ViewBindings.findChildViewById(rootView, id);
      if (powerPeakHeaterLabel == null) {
        break missingId;
      }

      id = R.id.power_peak_ozone;
      SwitchCompat powerPeakOzone = ViewBindings.findChildViewById(rootView, id);
      if (powerPeakOzone == null) {
        break missingId;
      }

      id = R.id.power_peak_ozone_label;
      TextView powerPeakOzoneLabel = ViewBindings.findChildViewById(rootView, id);
      if (powerPeakOzoneLabel == null) {
        break missingId;
      }

      // These ids are checked in the same string order as their fields, which puts textView3 after
      // textView14.
      id = R.id.textView10;
      TextView textView10 = ViewBindings.findChildViewById(rootView, id);
      if (textView10 == null) {
        break missingId;
      }

      id = R.id.textView11;
      TextView textView11 = ViewBindings.findChildViewById(rootView, id);
      if (textView11 == null) {
        break missingId;
      }

      id = R.id.textView12;
      TextView textView12 = ViewBindings.findChildViewById(rootView, id);
      if (textView12 == null) {
        break missingId;
      }

      id = R.id.textView13;
      TextView textView13 = ViewBindings.findChildViewById(rootView, id);
      if (textView13 == null) {
        break missingId;
      }

      id = R.id.textView14;
      TextView textView14 = ViewBindings.findChildViewById(rootView, id);
      if (textView14 == null) {
        break missingId;
      }

      id = R.id.textView3;
      TextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      id = R.id.textView8;
      TextView textView8 = ViewBindings.findChildViewById(rootView, id);
      if (textView8 == null) {
        break missingId;
      }

      id = R.id.textView9;
      TextView textView9 = ViewBindings.findChildViewById(rootView, id);
      if (textView9 == null) {
        break missingId;
      }

      // Reached only when all 26 lookups succeed; the cast throws ClassCastException if the root
      // is not a ScrollView.
      return new SettingsPowerBinding((ScrollView) rootView, powerBtn, powerDowFriday,
          powerDowMonday, powerDowSaturday, powerDowSunday, powerDowThursday, powerDowTuesday,
          powerDowWednesday, powerMpeakFilter, powerMpeakHeater, powerMpeakHeaterLabel,
          powerMpeakOzone, powerMpeakOzoneLabel, powerPeakFilter, powerPeakHeater,
          powerPeakHeaterLabel, powerPeakOzone, powerPeakOzoneLabel, textView10, textView11,
          textView12, textView13, textView14, textView3, textView8, textView9);
    }
    // getResourceName returns a name of the form package:id/entry for the id that failed, so the
    // exception points to one layout id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
