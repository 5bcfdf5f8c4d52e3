/*
 * Holds typed references to the four child views of the settings_ozone2 layout: an
 * AppCompatImageButton, two TextViews and a SettingSlider under a LinearLayout root. The inflate
 * overloads inflate that layout and hand its root to bind. bind resolves each child by id and
 * builds the binding only when all four are present. Otherwise it throws a NullPointerException
 * that names the first missing id.
 */
package com.ixlavan.globalspa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixlavan.globalspa.R;
import com.ixlavan.globalspa.components.SettingSlider;

public final class SettingsOzone2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageButton ozone2Button;

  @NonNull
  public final TextView ozone2LongDesc;

  @NonNull
  public final SettingSlider ozone2Slider;

  @NonNull
  public final TextView ozone2Status;

  private SettingsOzone2Binding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageButton ozone2Button, @NonNull TextView ozone2LongDesc,
      @NonNull SettingSlider ozone2Slider, @NonNull TextView ozone2Status) {
    this.rootView = rootView;
    this.ozone2Button = ozone2Button;
    this.ozone2LongDesc = ozone2LongDesc;
    this.ozone2Slider = ozone2Slider;
    this.ozone2Status = ozone2Status;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsOzone2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsOzone2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but attachToRoot false returns the layout's own root with layout
    // params from parent; attaching, if asked for, happens on the next lines.
    View root = inflater.inflate(R.layout.settings_ozone2, parent, false);
    // A null parent with attachToParent true fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsOzone2Binding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // id tracks the lookup in progress; if ozone2_slider is missing, the break comes after three
    // ids and the message reports ozone2_slider.
    missingId: {
      id = R.id.ozone2_button;
      AppCompatImageButton ozone2Button = ViewBindings.findChildViewById(rootView, id);
      if (ozone2Button == null) {
        break missingId;
      }

      id = R.id.ozone2_long_desc;
      TextView ozone2LongDesc = ViewBindings.findChildViewById(rootView, id);
      if (ozone2LongDesc == null) {
        break missingId;
      }

      id = R.id.ozone2_slider;
      SettingSlider ozone2Slider = ViewBindings.findChildViewById(rootView, id);
      if (ozone2Slider == null) {
        break missingId;
      }

      id = R.id.ozone2_status;
      TextView ozone2Status = ViewBindings.findChildViewById(rootView, id);
      if (ozone2Status == null) {
        break missingId;
      }

      // All four children were found; the cast requires rootView to be a LinearLayout or it throws
      // ClassCastException.
      return new SettingsOzone2Binding((LinearLayout) rootView, ozone2Button, ozone2LongDesc,
          ozone2Slider, ozone2Status);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
