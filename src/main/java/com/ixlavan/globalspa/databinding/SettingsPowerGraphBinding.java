/*
 * Holds typed references to the views of the settings_power_graph layout: a PieView, three legend
 * colour views each with a TextView, a LinearLayout and two Buttons, under a RelativeLayout root.
 * Callers get an instance either from inflate, which builds the layout and passes its root to
 * bind, or from bind on a view tree that already exists. bind looks up the ten ids in a fixed
 * order and throws NullPointerException naming the first one it cannot find. A binding that bind
 * returns therefore never holds a null field, and getRoot hands back the same root view it was
 * built from.
 */
package com.ixlavan.globalspa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixlavan.globalspa.R;
import com.ixlavan.globalspa.components.pie.PieView;

/**
 * The constructor is private, so bind is the only way to create an instance, and every public
 * field is final and set once there.
 */
public final class SettingsPowerGraphBinding implements ViewBinding {
  /**
   * The view passed to bind, cast to RelativeLayout; all other fields were found beneath it.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View legendMidColor;

  @NonNull
  public final TextView legendMidText;

  @NonNull
  public final View legendOffColor;

  @NonNull
  public final TextView legendOffText;

  @NonNull
  public final View legendPeakColor;

  @NonNull
  public final TextView legendPeakText;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final Button peakCancelButton;

  @NonNull
  public final Button peakResetButton;

  /**
   * Typed as PieView, so a view with id power_graph_pie of another class makes its assignment in
   * bind throw ClassCastException rather than return a binding.
   */
  @NonNull
  public final PieView powerGraphPie;

  private SettingsPowerGraphBinding(@NonNull RelativeLayout rootView, @NonNull View legendMidColor,
      @NonNull TextView legendMidText, @NonNull View legendOffColor,
      @NonNull TextView legendOffText, @NonNull View legendPeakColor,
      @NonNull TextView legendPeakText, @NonNull LinearLayout linearLayout,
      @NonNull Button peakCancelButton, @NonNull Button peakResetButton,
      @NonNull PieView powerGraphPie) {
    this.rootView = rootView;
    this.legendMidColor = legendMidColor;
    this.legendMidText = legendMidText;
    this.legendOffColor = legendOffColor;
    this.legendOffText = legendOffText;
    this.legendPeakColor = legendPeakColor;
    this.legendPeakText = legendPeakText;
    this.linearLayout = linearLayout;
    this.peakCancelButton = peakCancelButton;
    this.peakResetButton = peakResetButton;
    this.powerGraphPie = powerGraphPie;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsPowerGraphBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true requires a non-null parent, otherwise parent.addView throws
   * NullPointerException.
   */
  @NonNull
  public static SettingsPowerGraphBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build fitting layout params, while false keeps this call
    // returning the layout's own root rather than the parent, which is what bind must receive;
    // attaching is then done by addView.
    View root = inflater.inflate(R.layout.settings_power_graph, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsPowerGraphBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.legend_mid_color;
      View legendMidColor = ViewBindings.findChildViewById(rootView, id);
      if (legendMidColor == null) {
        break missingId;
      }

      id = R.id.legend_mid_text;
      TextView legendMidText = ViewBindings.findChildViewById(rootView, id);
      if (legendMidText == null) {
        break missingId;
      }

      id = R.id.legend_off_color;
      View legendOffColor = ViewBindings.findChildViewById(rootView, id);
      if (legendOffColor == null) {
        break missingId;
      }

      id = R.id.legend_off_text;
      TextView legendOffText = ViewBindings.findChildViewById(rootView, id);
      if (legendOffText == null) {
        break missingId;
      }

      id = R.id.legend_peak_color;
      View legendPeakColor = ViewBindings.findChildViewById(rootView, id);
      if (legendPeakColor == null) {
        break missingId;
      }

      id = R.id.legend_peak_text;
      TextView legendPeakText = ViewBindings.findChildViewById(rootView, id);
      if (legendPeakText == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.peak_cancel_button;
      Button peakCancelButton = ViewBindings.findChildViewById(rootView, id);
      if (peakCancelButton == null) {
        break missingId;
      }

      id = R.id.peak_reset_button;
      Button peakResetButton = ViewBindings.findChildViewById(rootView, id);
      if (peakResetButton == null) {
        break missingId;
      }

      id = R.id.power_graph_pie;
      PieView powerGraphPie = ViewBindings.findChildViewById(rootView, id);
      if (powerGraphPie == null) {
        break missingId;
      }

      // The cast runs only after all ten lookups succeed, so a root that is not a RelativeLayout
      // fails here with ClassCastException instead of the missing-view message.
      return new SettingsPowerGraphBinding((RelativeLayout) rootView, legendMidColor, legendMidText,
          legendOffColor, legendOffText, legendPeakColor, legendPeakText, linearLayout,
          peakCancelButton, peakResetButton, powerGraphPie);
    }
    // Reached only through a break; getResourceName turns the id of the failed lookup into its
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
