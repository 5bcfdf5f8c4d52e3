/*
 * Binds the topside_check_dialog view tree to three Button fields. The inflate methods inflate the
 * layout and pass the root to bind. bind finds continueInApp, continueOnMyarcticspa and
 * topsideCancel in that order and builds the binding only when all three exist; otherwise it
 * throws a NullPointerException naming the first missing id.
 */
package com.ixlavan.globalspa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixlavan.globalspa.R;

/**
 * Holds the three buttons of the topside_check_dialog layout.
 */
public final class TopsideCheckDialogBinding implements ViewBinding {
  /**
   * The root passed to bind; bind casts it to ConstraintLayout, so another root type throws
   * ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button continueInApp;

  @NonNull
  public final Button continueOnMyarcticspa;

  @NonNull
  public final Button topsideCancel;

  private TopsideCheckDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button continueInApp, @NonNull Button continueOnMyarcticspa,
      @NonNull Button topsideCancel) {
    this.rootView = rootView;
    this.continueInApp = continueInApp;
    this.continueOnMyarcticspa = continueOnMyarcticspa;
    this.topsideCancel = topsideCancel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TopsideCheckDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TopsideCheckDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not handed to the inflater; the view is added by hand below, which
    // requires parent to be non-null in that case.
    View root = inflater.inflate(R.layout.topside_check_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TopsideCheckDialogBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each search, so after a break it is the id of the view that was not
    // found, e.g. R.id.topsideCancel when only that button is absent.
    missingId: {
      id = R.id.continueInApp;
      Button continueInApp = ViewBindings.findChildViewById(rootView, id);
      if (continueInApp == null) {
        break missingId;
      }

      id = R.id.continueOnMyarcticspa;
      Button continueOnMyarcticspa = ViewBindings.findChildViewById(rootView, id);
      if (continueOnMyarcticspa == null) {
        break missingId;
      }

      id = R.id.topsideCancel;
      Button topsideCancel = ViewBindings.findChildViewById(rootView, id);
      if (topsideCancel == null) {
        break missingId;
      }

      return new TopsideCheckDialogBinding((ConstraintLayout) rootView, continueInApp,
          continueOnMyarcticspa, topsideCancel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
