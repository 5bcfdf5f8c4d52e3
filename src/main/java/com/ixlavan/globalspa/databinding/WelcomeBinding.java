/*
 * Binds the welcome view tree to five fields: the bottomBarWrapper frame, the linearLayout5 row
 * and three buttons. Inflation always goes through bind, which looks up each id in field order and
 * returns a binding only when every lookup succeeds. The first missing id ends the search and is
 * reported in a NullPointerException, so callers can read the public fields without null checks.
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
 * Holds the views of the welcome layout; linearLayout5 sits inside bottomBarWrapper.
 */
public final class WelcomeBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; it is the view given to bind, cast to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout bottomBarWrapper;

  @NonNull
  public final Button btnBack;

  @NonNull
  public final LinearLayout linearLayout5;

  @NonNull
  public final Button setupWifiConnection;

  @NonNull
  public final Button skip;

  private WelcomeBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout bottomBarWrapper,
      @NonNull Button btnBack, @NonNull LinearLayout linearLayout5,
      @NonNull Button setupWifiConnection, @NonNull Button skip) {
    this.rootView = rootView;
    this.bottomBarWrapper = bottomBarWrapper;
    this.btnBack = btnBack;
    this.linearLayout5 = linearLayout5;
    this.setupWifiConnection = setupWifiConnection;
    this.skip = skip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WelcomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is false, parent may be null and only the detached root is returned; when
   * true, parent must be non-null.
   */
  @NonNull
  public static WelcomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing false keeps the inflater from attaching, while parent still supplies the layout
    // params of the root.
    View root = inflater.inflate(R.layout.welcome, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WelcomeBinding bind(@NonNull View rootView) {
    int id;
    // All five lookups share one exit: a break leaves id on the view just searched for, e.g.
    // R.id.btnBack if bottomBarWrapper was found but btnBack was not.
    missingId: {
      id = R.id.bottomBarWrapper;
      FrameLayout bottomBarWrapper = ViewBindings.findChildViewById(rootView, id);
      if (bottomBarWrapper == null) {
        break missingId;
      }

      id = R.id.btnBack;
      Button btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.linearLayout5;
      LinearLayout linearLayout5 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout5 == null) {
        break missingId;
      }

      id = R.id.setupWifiConnection;
      Button setupWifiConnection = ViewBindings.findChildViewById(rootView, id);
      if (setupWifiConnection == null) {
        break missingId;
      }

      id = R.id.skip;
      Button skip = ViewBindings.findChildViewById(rootView, id);
      if (skip == null) {
        break missingId;
      }

      return new WelcomeBinding((ConstraintLayout) rootView, bottomBarWrapper, btnBack,
          linearLayout5, setupWifiConnection, skip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
