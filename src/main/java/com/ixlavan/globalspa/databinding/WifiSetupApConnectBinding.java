/*
 * Binds the wifi_setup_ap_connect view tree to five fields: backButton, btnContinue and
 * noMyarcticspaAp, plus the bottomBarWrapper frame and linearLayout5 row. bind looks the ids up in
 * declaration order and constructs the binding only when all five are found. Otherwise it throws a
 * NullPointerException carrying the resource name of the first id that was not found. Both inflate
 * methods inflate the layout and finish in bind.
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
 * Holds the views of the wifi_setup_ap_connect layout; linearLayout5 sits inside bottomBarWrapper.
 */
public final class WifiSetupApConnectBinding implements ViewBinding {
  /**
   * The view handed to bind, cast to ConstraintLayout; getRoot returns it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button backButton;

  @NonNull
  public final FrameLayout bottomBarWrapper;

  @NonNull
  public final Button btnContinue;

  @NonNull
  public final LinearLayout linearLayout5;

  @NonNull
  public final Button noMyarcticspaAp;

  /**
   * Private: instances come only from bind, after each argument has been checked for null.
   */
  private WifiSetupApConnectBinding(@NonNull ConstraintLayout rootView, @NonNull Button backButton,
      @NonNull FrameLayout bottomBarWrapper, @NonNull Button btnContinue,
      @NonNull LinearLayout linearLayout5, @NonNull Button noMyarcticspaAp) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.bottomBarWrapper = bottomBarWrapper;
    this.btnContinue = btnContinue;
    this.linearLayout5 = linearLayout5;
    this.noMyarcticspaAp = noMyarcticspaAp;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WifiSetupApConnectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates detached and then, if asked, adds the root to parent, which must then be non-null;
   * the returned binding is the same either way.
   */
  @NonNull
  public static WifiSetupApConnectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.wifi_setup_ap_connect, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WifiSetupApConnectBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each search, so if only noMyarcticspaAp is absent, four lookups succeed and
    // the fifth breaks with id still R.id.noMyarcticspaAp for the message.
    missingId: {
      id = R.id.backButton;
      Button backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.bottomBarWrapper;
      FrameLayout bottomBarWrapper = ViewBindings.findChildViewById(rootView, id);
      if (bottomBarWrapper == null) {
        break missingId;
      }

      id = R.id.btnContinue;
      Button btnContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.linearLayout5;
      LinearLayout linearLayout5 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout5 == null) {
        break missingId;
      }

      id = R.id.noMyarcticspaAp;
      Button noMyarcticspaAp = ViewBindings.findChildViewById(rootView, id);
      if (noMyarcticspaAp == null) {
        break missingId;
      }

      return new WifiSetupApConnectBinding((ConstraintLayout) rootView, backButton,
          bottomBarWrapper, btnContinue, linearLayout5, noMyarcticspaAp);
    }
    // getResourceName turns the numeric id into its name so the exception states which view is
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
