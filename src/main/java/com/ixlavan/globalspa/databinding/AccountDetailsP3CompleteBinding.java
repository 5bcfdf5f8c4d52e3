/*
 * Wraps an inflated account_details_p3_complete tree and exposes its one required child,
 * continueBtn. Both inflate methods end in bind, which looks that child up and throws a
 * NullPointerException naming the id if it is absent.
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
 * Holds the views of the account_details_p3_complete layout, the last account page.
 */
public final class AccountDetailsP3CompleteBinding implements ViewBinding {
  /**
   * Root given to bind, cast to ConstraintLayout and returned unchanged by getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button continueBtn;

  private AccountDetailsP3CompleteBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button continueBtn) {
    this.rootView = rootView;
    this.continueBtn = continueBtn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountDetailsP3CompleteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching so the layout params come from parent, then adds the view itself;
   * parent must be non-null when attachToParent is true.
   */
  @NonNull
  public static AccountDetailsP3CompleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.account_details_p3_complete, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountDetailsP3CompleteBinding bind(@NonNull View rootView) {
    int id;
    // With a single lookup the labelled block still keeps the shared throw path; id is set before
    // the search so the message can name it.
    missingId: {
      id = R.id.continueBtn;
      Button continueBtn = ViewBindings.findChildViewById(rootView, id);
      if (continueBtn == null) {
        break missingId;
      }

      return new AccountDetailsP3CompleteBinding((ConstraintLayout) rootView, continueBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
