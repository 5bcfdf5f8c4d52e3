/*
 * Holds typed references to the eight child views of the settings_ozone1 layout under a
 * LinearLayout root: an AppCompatImageButton, two TextViews, a nested LinearLayout and four
 * Buttons. Both inflate overloads inflate the layout and pass its root to bind, which can also
 * bind a root inflated elsewhere. bind looks up the children one after another in a fixed order
 * and builds the binding only if every one is present; otherwise it throws with the resource name
 * of the first one missing. All fields are final and public, and callers reach the root through
 * getRoot.
 */
package com.ixlavan.globalspa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixlavan.globalspa.R;

public final class SettingsOzone1Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageButton ozone1Button;

  @NonNull
  public final TextView ozone1Description;

  @NonNull
  public final TextView ozone1Status;

  /**
   * A separate LinearLayout found by id under the root, not the root itself; bind needs it present
   * like every other field.
   */
  @NonNull
  public final LinearLayout setOzoneCycles;

  @NonNull
  public final Button setOzoneOff;

  @NonNull
  public final Button setOzoneP1High;

  @NonNull
  public final Button setOzoneP1Low;

  @NonNull
  public final Button setOzoneYess;

  private SettingsOzone1Binding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageButton ozone1Button, @NonNull TextView ozone1Description,
      @NonNull TextView ozone1Status, @NonNull LinearLayout setOzoneCycles,
      @NonNull Button setOzoneOff, @NonNull Button setOzoneP1High, @NonNull Button setOzoneP1Low,
      @NonNull Button setOzoneYess) {
    this.rootView = rootView;
    this.ozone1Button = ozone1Button;
    this.ozone1Description = ozone1Description;
    this.ozone1Status = ozone1Status;
    this.setOzoneCycles = setOzoneCycles;
    this.setOzoneOff = setOzoneOff;
    this.setOzoneP1High = setOzoneP1High;
    this.setOzoneP1Low = setOzoneP1Low;
    this.setOzoneYess = setOzoneYess;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsOzone1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsOzone1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only so the inflater can build layout params; with attachToRoot false
    // the call returns the layout's own root, which bind then casts.
    View root = inflater.inflate(R.layout.settings_ozone1, parent, false);
    // parent must be non-null here, since addView is called on it when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsOzone1Binding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // Lookups run in field order; if set_ozone_p1_low is absent, seven ids have been tried, id
    // still holds set_ozone_p1_low, and the break skips the return below.
    missingId: {
      id = R.id.ozone1_button;
      AppCompatImageButton ozone1Button = ViewBindings.findChildViewById(rootView, id);
      if (ozone1Button == null) {
        break missingId;
      }

      id = R.id.ozone1_description;
      TextView ozone1Description = ViewBindings.findChildViewById(rootView, id);
      if (ozone1Description == null) {
        break missingId;
      }

      id = R.id.ozone1_status;
      TextView ozone1Status = ViewBindings.findChildViewById(rootView, id);
      if (ozone1Status == null) {
        break missingId;
      }

      id = R.id.set_ozone_cycles;
      LinearLayout setOzoneCycles = ViewBindings.findChildViewById(rootView, id);
      if (setOzoneCycles == null) {
        break missingId;
      }

      id = R.id.set_ozone_off;
      Button setOzoneOff = ViewBindings.findChildViewById(rootView, id);
      if (setOzoneOff == null) {
        break missingId;
      }

      id = R.id.set_ozone_p1_high;
      Button setOzoneP1High = ViewBindings.findChildViewById(rootView, id);
      if (setOzoneP1High == null) {
        break missingId;
      }

      id = R.id.set_ozone_p1_low;
      Button setOzoneP1Low = ViewBindings.findChildViewById(rootView, id);
      if (setOzoneP1Low == null) {
        break missingId;
      }

      id = R.id.set_ozone_yess;
      Button setOzoneYess = ViewBindings.findChildViewById(rootView, id);
      if (setOzoneYess == null) {
        break missingId;
      }

      // Reached only after all eight lookups succeed; the cast to LinearLayout throws
      // ClassCastException for a root of any other type.
      return new SettingsOzone1Binding((LinearLayout) rootView, ozone1Button, ozone1Description,
          ozone1Status, setOzoneCycles, setOzoneOff, setOzoneP1High, setOzoneP1Low, setOzoneYess);
    }
    // getResourceName gives a name of the form package:id/entry, so the message names the exact
    // layout id that could not be found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
