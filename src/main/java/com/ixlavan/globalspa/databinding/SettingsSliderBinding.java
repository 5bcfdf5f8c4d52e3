/*
 * Holds typed references to the views of the settings_slider layout: a description TextView, a
 * nested LinearLayout, a SeekBar and a value TextView, under a LinearLayout root. inflate builds
 * the layout and passes its root to bind, and bind can also be called on a tree that is already
 * inflated. bind finds the four ids in a fixed order and throws NullPointerException naming the
 * first one missing, so every field of a returned binding is non-null.
 */
package com.ixlavan.globalspa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixlavan.globalspa.R;

public final class SettingsSliderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView sliderDescription;

  @NonNull
  public final LinearLayout sliderLinearContainer;

  /**
   * Typed as SeekBar; a view with id slider_seek of another class makes its assignment in bind
   * throw ClassCastException.
   */
  @NonNull
  public final SeekBar sliderSeek;

  @NonNull
  public final TextView sliderValue;

  private SettingsSliderBinding(@NonNull LinearLayout rootView,
      @NonNull TextView sliderDescription, @NonNull LinearLayout sliderLinearContainer,
      @NonNull SeekBar sliderSeek, @NonNull TextView sliderValue) {
    this.rootView = rootView;
    this.sliderDescription = sliderDescription;
    this.sliderLinearContainer = sliderLinearContainer;
    this.sliderSeek = sliderSeek;
    this.sliderValue = sliderValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsSliderBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root stays detached and gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsSliderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can create layout params; attaching via addView
    // keeps the returned view the layout's own root, which bind needs. attachToParent true with a
    // null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.settings_slider, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsSliderBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.slider_description;
      TextView sliderDescription = ViewBindings.findChildViewById(rootView, id);
      if (sliderDescription == null) {
        break missingId;
      }

      id = R.id.slider_linearContainer;
      LinearLayout sliderLinearContainer = ViewBindings.findChildViewById(rootView, id);
      if (sliderLinearContainer == null) {
        break missingId;
      }

      id = R.id.slider_seek;
      SeekBar sliderSeek = ViewBindings.findChildViewById(rootView, id);
      if (sliderSeek == null) {
        break missingId;
      }

      id = R.id.slider_value;
      TextView sliderValue = ViewBindings.findChildViewById(rootView, id);
      if (sliderValue == null) {
        break missingId;
      }

      // The cast comes last, so a root that is not a LinearLayout fails with ClassCastException
      // rather than the missing-view message.
      return new SettingsSliderBinding((LinearLayout) rootView, sliderDescription,
          sliderLinearContainer, sliderSeek, sliderValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
