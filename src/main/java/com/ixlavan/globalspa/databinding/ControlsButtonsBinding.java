/*
 * Inflates or binds the main control panel and exposes its twenty-three views as typed fields.
 * These are custom button components, two repeating buttons, a circular seek bar, a heater label,
 * temperature text views and the layouts that hold them. Both inflate overloads go through bind,
 * which first casts the root and then resolves every child in a fixed order. It throws a
 * NullPointerException naming the first id it cannot find, so each field of a built binding holds
 * a view.
 */
package com.ixlavan.globalspa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixlavan.globalspa.R;
import com.ixlavan.globalspa.components.CircularSeekBar;
import com.ixlavan.globalspa.components.HeaterLabel;
import com.ixlavan.globalspa.components.RepeatingButton;
import com.ixlavan.globalspa.components.vectors.Blower1Button;
import com.ixlavan.globalspa.components.vectors.Blower2Button;
import com.ixlavan.globalspa.components.vectors.EzButton;
import com.ixlavan.globalspa.components.vectors.FogButton;
import com.ixlavan.globalspa.components.vectors.LightButton;
import com.ixlavan.globalspa.components.vectors.Pump1Button;
import com.ixlavan.globalspa.components.vectors.Pump2Button;
import com.ixlavan.globalspa.components.vectors.Pump3Button;
import com.ixlavan.globalspa.components.vectors.Pump4Button;
import com.ixlavan.globalspa.components.vectors.Pump5Button;
import com.ixlavan.globalspa.components.vectors.SdsButton;
import com.ixlavan.globalspa.components.vectors.YessButton;
import com.google.android.flexbox.FlexboxLayout;

public final class ControlsButtonsBinding implements ViewBinding {
  /**
   * Holds the same object as allControlsLayout, because bind assigns both from a single cast of
   * the root view.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Not looked up by id: bind takes the root itself, so a change to this field's view is also a
   * change to getRoot.
   */
  @NonNull
  public final ConstraintLayout allControlsLayout;

  @NonNull
  public final Blower1Button blowerbutton1;

  @NonNull
  public final Blower2Button blowerbutton2;

  @NonNull
  public final ConstraintLayout buttonsTempLayout;

  @NonNull
  public final CircularSeekBar circularSeekBar;

  /**
   * A FlexboxLayout from the Google flexbox library. Its type must match the layout's view class,
   * or the lookup fails with ClassCastException.
   */
  @NonNull
  public final FlexboxLayout controlButtonsLayout;

  /**
   * current and set are separate views from temperatureCurrent and temperatureSetpoint, and each
   * of the four is looked up and required on its own.
   */
  @NonNull
  public final TextView current;

  /**
   * downButton and upButton share the RepeatingButton type but have different ids, so each must be
   * present on its own.
   */
  @NonNull
  public final RepeatingButton downButton;

  @NonNull
  public final EzButton ezButton;

  @NonNull
  public final FogButton fogbutton;

  @NonNull
  public final HeaterLabel heaterLabel;

  @NonNull
  public final LightButton lightsbutton;

  @NonNull
  public final Pump1Button pumpbutton1;

  @NonNull
  public final Pump2Button pumpbutton2;

  @NonNull
  public final Pump3Button pumpbutton3;

  @NonNull
  public final Pump4Button pumpbutton4;

  @NonNull
  public final Pump5Button pumpbutton5;

  @NonNull
  public final SdsButton sdsbutton;

  @NonNull
  public final TextView set;

  @NonNull
  public final TextView temperatureCurrent;

  @NonNull
  public final TextView temperatureSetpoint;

  @NonNull
  public final RepeatingButton upButton;

  @NonNull
  public final YessButton yessbutton;

  /**
   * Private, so only bind builds instances, and only after every child lookup has returned a view.
   */
  private ControlsButtonsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout allControlsLayout, @NonNull Blower1Button blowerbutton1,
      @NonNull Blower2Button blowerbutton2, @NonNull ConstraintLayout buttonsTempLayout,
      @NonNull CircularSeekBar circularSeekBar, @NonNull FlexboxLayout controlButtonsLayout,
      @NonNull TextView current, @NonNull RepeatingButton downButton, @NonNull EzButton ezButton,
      @NonNull FogButton fogbutton, @NonNull HeaterLabel heaterLabel,
      @NonNull LightButton lightsbutton, @NonNull Pump1Button pumpbutton1,
      @NonNull Pump2Button pumpbutton2, @NonNull Pump3Button pumpbutton3,
      @NonNull Pump4Button pumpbutton4, @NonNull Pump5Button pumpbutton5,
      @NonNull SdsButton sdsbutton, @NonNull TextView set, @NonNull TextView temperatureCurrent,
      @NonNull TextView temperatureSetpoint, @NonNull RepeatingButton upButton,
      @NonNull YessButton yessbutton) {
    // rootView and allControlsLayout get the same reference, so rootView == allControlsLayout
    // always holds.
    this.rootView = rootView;
    this.allControlsLayout = allControlsLayout;
    this.blowerbutton1 = blowerbutton1;
    this.blowerbutton2 = blowerbutton2;
    this.buttonsTempLayout = buttonsTempLayout;
    this.circularSeekBar = circularSeekBar;
    this.controlButtonsLayout = controlButtonsLayout;
    this.current = current;
    this.downButton = downButton;
    this.ezButton = ezButton;
    this.fogbutton = fogbutton;
    this.heaterLabel = heaterLabel;
    this.lightsbutton = lightsbutton;
    this.pumpbutton1 = pumpbutton1;
    this.pumpbutton2 = pumpbutton2;
    this.pumpbutton3 = pumpbutton3;
    this.pumpbutton4 = pumpbutton4;
    this.pumpbutton5 = pumpbutton5;
    this.sdsbutton = sdsbutton;
    this.set = set;
    this.temperatureCurrent = temperatureCurrent;
    this.temperatureSetpoint = temperatureSetpoint;
    this.upButton = upButton;
    this.yessbutton = yessbutton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ControlsButtonsBinding inflate(@NonNull LayoutInflater inflater) {
    // Calls the three-argument form with a null parent and no attach. The caller must then place
    // getRoot into a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ControlsButtonsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes parent a source of layout parameters only. Attaching happens in the next
    // step, and only when requested.
    View root = inflater.inflate(R.layout.controls_buttons, parent, false);
    // A true flag with a null parent fails at addView with NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ControlsButtonsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Every failed lookup below breaks here, and id then names the child that was missing.
    missingId: {
      // Unlike the other roots, this cast runs before any lookup. A root that is not a
      // ConstraintLayout throws ClassCastException at once, ahead of any missing-view error.
      ConstraintLayout allControlsLayout = (ConstraintLayout) rootView;

      // Each lookup searches below the root, and the generic result is cast to the variable's
      // type. A view with a matching id but the wrong class throws ClassCastException instead of
      // breaking out.
      id = R.id.blowerbutton1;
      Blower1Button blowerbutton1 = ViewBindings.findChildViewById(rootView, id);
      if (blowerbutton1 == null) {
        break missingId;
      }

      id = R.id.blowerbutton2;
      Blower2Button blowerbutton2 = ViewBindings.findChildViewById(rootView, id);
      if (blowerbutton2 == null) {
        break missingId;
      }

      id = R.id.buttons_temp_layout;
      ConstraintLayout buttonsTempLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonsTempLayout == null) {
        break missingId;
      }

      // CircularSeekBar is a project component, and it must be the class declared for this id in
      // the layout for the inferred cast to succeed.
      id = R.id.circular_seek_bar;
      CircularSeekBar circularSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (circularSeekBar == null) {
        break missingId;
      }

      id = R.id.control_buttons_layout;
      FlexboxLayout controlButtonsLayout = ViewBindings.findChildViewById(rootView, id);
      if (controlButtonsLayout == null) {
        break missingId;
      }

      id = R.id.current;
      TextView current = ViewBindings.findChildViewById(rootView, id);
      if (current == null) {
        break missingId;
      }

      id = R.id.down_button;
      RepeatingButton downButton = ViewBindings.findChildViewById(rootView, id);
      if (downButton == null) {
        break missingId;
      }

      id = R.id.ez_button;
      EzButton ezButton = ViewBindings.findChildViewById(rootView, id);
      if (ezButton == null) {
        break missingId;
      }

      id = R.id.fogbutton;
      FogButton fogbutton = ViewBindings.findChildViewById(rootView, id);
      if (fogbutton == null) {
        break missingId;
      }

      id = R.id.heater_label;
      HeaterLabel heaterLabel = ViewBindings.findChildViewById(rootView, id);
      if (heaterLabel == null) {
        break missingId;
      }

      id = R.id.lightsbutton;
      LightButton lightsbutton = ViewBindings.findChildViewById(rootView, id);
      if (lightsbutton == null) {
        break missingId;
      }

      id = R.id.pumpbutton1;
      Pump1Button pumpbutton1 = ViewBindings.findChildViewById(rootView, id);
      if (pumpbutton1 == null) {
        break missingId;
      }

      id = R.id.pumpbutton2;
      Pump2Button pumpbutton2 = ViewBindings.findChildViewById(rootView, id);
      if (pumpbutton2 == null) {
        break missingId;
      }

      id = R.id.pumpbutton3;
      Pump3Button pumpbutton3 = ViewBindings.findChildViewById(rootView, id);
      if (pumpbutton3 == null) {
        break missingId;
      }

      id = R.id.pumpbutton4;
      Pump4Button pumpbutton4 = ViewBindings.findChildViewById(rootView, id);
      if (pumpbutton4 == null) {
        break missingId;
      }

      id = R.id.pumpbutton5;
      Pump5Button pumpbutton5 = ViewBindings.findChildViewById(rootView, id);
      if (pumpbutton5 == null) {
        break missingId;
      }

      id = R.id.sdsbutton;
      SdsButton sdsbutton = ViewBindings.findChildViewById(rootView, id);
      if (sdsbutton == null) {
        break missingId;
      }

      id = R.id.set;
      TextView set = ViewBindings.findChildViewById(rootView, id);
      if (set == null) {
        break missingId;
      }

      id = R.id.temperature_current;
      TextView temperatureCurrent = ViewBindings.findChildViewById(rootView, id);
      if (temperatureCurrent == null) {
        break missingId;
      }

      id = R.id.temperature_setpoint;
      TextView temperatureSetpoint = ViewBindings.findChildViewById(rootView, id);
      if (temperatureSetpoint == null) {
        break missingId;
      }

      id = R.id.up_button;
      RepeatingButton upButton = ViewBindings.findChildViewById(rootView, id);
      if (upButton == null) {
        break missingId;
      }

      id = R.id.yessbutton;
      YessButton yessbutton = ViewBindings.findChildViewById(rootView, id);
      if (yessbutton == null) {
        break missingId;
      }

      // The root is passed twice: once as rootView and once as the allControlsLayout value taken
      // from the earlier cast.
      return new ControlsButtonsBinding((ConstraintLayout) rootView, allControlsLayout,
          blowerbutton1, blowerbutton2, buttonsTempLayout, circularSeekBar, controlButtonsLayout,
          current, downButton, ezButton, fogbutton, heaterLabel, lightsbutton, pumpbutton1,
          pumpbutton2, pumpbutton3, pumpbutton4, pumpbutton5, sdsbutton, set, temperatureCurrent,
          temperatureSetpoint, upButton, yessbutton);
    }
    // Runs only after a break, so id always holds an id that was actually searched for. The
    // message gives its package:type/entry resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
