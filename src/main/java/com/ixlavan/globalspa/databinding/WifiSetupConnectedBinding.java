/*
 * Binds the wifi_setup_connected view tree to four fields: the back and continueButton buttons,
 * the bottomBarWrapper frame and linearLayout5. Whichever inflate method is used, bind finds the
 * four ids in declaration order and builds the binding only when none is absent. The first absent
 * one stops the search and is named in a NullPointerException.
 */
package com.ixlavan.globalspa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixlavan.globalspa.R;

/**
 * Holds the views of the wifi_setup_connected layout; linearLayout5 sits inside bottomBarWrapper.
 */
public final class WifiSetupConnectedBinding implements ViewBinding {
  /**
   * Root view given to bind, cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button back;

  @NonNull
  public final FrameLayout bottomBarWrapper;

  @NonNull
  public final Button continueButton;

  @NonNull
  public final LinearLayout linearLayout5;

  private WifiSetupConnectedBinding(@NonNull ConstraintLayout rootView, @NonNull Button back,
      @NonNull FrameLayout bottomBarWrapper, @NonNull Button continueButton,
      @NonNull LinearLayout linearLayout5) {
    this.rootView = rootView;
    this.back = back;
    this.bottomBarWrapper = bottomBarWrapper;
    this.continueButton = continueButton;
    this.linearLayout5 = linearLayout5;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument form with no parent and no attaching.
   */
  @NonNull
  public static WifiSetupConnectedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WifiSetupConnectedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is fixed at false; attaching happens in the next step, only when asked,
    // and then needs a non-null parent.
    View root = inflater.inflate(R.layout.wifi_setup_connected, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WifiSetupConnectedBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block gives the four checks one failure path; since id is updated before each
    // search, a missing continueButton leaves id at R.id.continueButton.
    missingId: {
      id = R.id.back;
      Button back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.bottomBarWrapper;
      FrameLayout bottomBarWrapper = ViewBindings.findChildViewById(rootView, id);
      if (bottomBarWrapper == null) {
        break missingId;
      }

      id = R.id.continueButton;
      Button continueButton = ViewBindings.findChildViewById(rootView, id);
      if (continueButton == null) {
        break missingId;
      }

      id = R.id.linearLayout5;
      LinearLayout linearLayout5 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout5 == null) {
        break missingId;
      }

      // Reached only after all four lookups found a view; a root that is not a ConstraintLayout
      // fails this cast.
      return new WifiSetupConnectedBinding((ConstraintLayout) rootView, back, bottomBarWrapper,
          continueButton, linearLayout5);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
