/*
 * Holds typed references to the views of the settings_onzen layout: a LinearLayout root with three
 * TextViews, an ImageButton and a SettingSlider beneath it. Both inflate overloads end in bind,
 * and bind can also be called on a root that was inflated elsewhere. bind resolves all five
 * children by id before the private constructor runs, so an instance exists only when every child
 * was found. Each field is final and set once, so the binding stays tied to one view tree.
 */
package com.ixlavan.globalspa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixlavan.globalspa.R;
import com.ixlavan.globalspa.components.SettingSlider;

public final class SettingsOnzenBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView curOnzenStatus;

  @NonNull
  public final ImageButton onzenButton;

  @NonNull
  public final TextView onzenLongDesc;

  @NonNull
  public final SettingSlider onzenSlider;

  @NonNull
  public final TextView onzenStatus;

  private SettingsOnzenBinding(@NonNull LinearLayout rootView, @NonNull TextView curOnzenStatus,
      @NonNull ImageButton onzenButton, @NonNull TextView onzenLongDesc,
      @NonNull SettingSlider onzenSlider, @NonNull TextView onzenStatus) {
    this.rootView = rootView;
    this.curOnzenStatus = curOnzenStatus;
    this.onzenButton = onzenButton;
    this.onzenLongDesc = onzenLongDesc;
    this.onzenSlider = onzenSlider;
    this.onzenStatus = onzenStatus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsOnzenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsOnzenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params from parent
    // while still returning the layout's own root, which bind needs; attaching is done on the next
    // lines instead.
    View root = inflater.inflate(R.layout.settings_onzen, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsOnzenBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // id keeps the last id tried, so a break leaves it naming the child that was not found; if
    // onzen_button is absent, the lookups stop after two ids and the message names onzen_button.
    missingId: {
      id = R.id.cur_onzen_status;
      TextView curOnzenStatus = ViewBindings.findChildViewById(rootView, id);
      if (curOnzenStatus == null) {
        break missingId;
      }

      id = R.id.onzen_button;
      ImageButton onzenButton = ViewBindings.findChildViewById(rootView, id);
      if (onzenButton == null) {
        break missingId;
      }

      id = R.id.onzen_long_desc;
      TextView onzenLongDesc = ViewBindings.findChildViewById(rootView, id);
      if (onzenLongDesc == null) {
        break missingId;
      }

      id = R.id.onzen_slider;
      SettingSlider onzenSlider = ViewBindings.findChildViewById(rootView, id);
      if (onzenSlider == null) {
        break missingId;
      }

      id = R.id.onzen_status;
      TextView onzenStatus = ViewBindings.findChildViewById(rootView, id);
      if (onzenStatus == null) {
        break missingId;
      }

      // Reached only when all five lookups return a view; the cast throws ClassCastException if
      // rootView is not a LinearLayout.
      return new SettingsOnzenBinding((LinearLayout) rootView, curOnzenStatus, onzenButton,
          onzenLongDesc, onzenSlider, onzenStatus);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
