/*
 * Inflates or binds the account-creation screen and exposes its three buttons, two linear layouts,
 * logo image and two text views as typed fields. The inflate overloads produce a root view and
 * hand it to bind. Bind resolves each child in order and throws a NullPointerException naming the
 * first missing id, and only then casts the root to ConstraintLayout.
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
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixlavan.globalspa.R;

public final class CreateAccountBinding implements ViewBinding {
  /**
   * Returned by getRoot. It is typed ConstraintLayout because of the cast in bind, which fails for
   * any other root class.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button alreadyHaveAccount;

  @NonNull
  public final Button backToLogin;

  @NonNull
  public final Button createAccount;

  /**
   * linearLayout2 and linearLayout5 are container views with default-style ids. Both are required,
   * so a missing one makes bind throw as any other view would.
   */
  @NonNull
  public final LinearLayout linearLayout2;

  @NonNull
  public final LinearLayout linearLayout5;

  @NonNull
  public final AppCompatImageView logo;

  @NonNull
  public final TextView textView20;

  @NonNull
  public final TextView textView22;

  private CreateAccountBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button alreadyHaveAccount, @NonNull Button backToLogin, @NonNull Button createAccount,
      @NonNull LinearLayout linearLayout2, @NonNull LinearLayout linearLayout5,
      @NonNull AppCompatImageView logo, @NonNull TextView textView20, @NonNull TextView textView22) {
    this.rootView = rootView;
    this.alreadyHaveAccount = alreadyHaveAccount;
    this.backToLogin = backToLogin;
    this.createAccount = createAccount;
    this.linearLayout2 = linearLayout2;
    this.linearLayout5 = linearLayout5;
    this.logo = logo;
    this.textView20 = textView20;
    this.textView22 = textView22;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CreateAccountBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no container layout parameters and is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CreateAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false lets parent supply layout parameters only. The view is
    // added just below, and only when the caller's flag is true.
    View root = inflater.inflate(R.layout.create_account, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CreateAccountBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // Lookups go in this order, and the first missing view stops the sequence and is the one
      // reported.
      id = R.id.already_have_account;
      Button alreadyHaveAccount = ViewBindings.findChildViewById(rootView, id);
      if (alreadyHaveAccount == null) {
        break missingId;
      }

      id = R.id.back_to_login;
      Button backToLogin = ViewBindings.findChildViewById(rootView, id);
      if (backToLogin == null) {
        break missingId;
      }

      id = R.id.create_account;
      Button createAccount = ViewBindings.findChildViewById(rootView, id);
      if (createAccount == null) {
        break missingId;
      }

      id = R.id.linearLayout2;
      LinearLayout linearLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout2 == null) {
        break missingId;
      }

      id = R.id.linearLayout5;
      LinearLayout linearLayout5 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout5 == null) {
        break missingId;
      }

      id = R.id.logo;
      AppCompatImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.textView20;
      TextView textView20 = ViewBindings.findChildViewById(rootView, id);
      if (textView20 == null) {
        break missingId;
      }

      id = R.id.textView22;
      TextView textView22 = ViewBindings.findChildViewById(rootView, id);
      if (textView22 == null) {
        break missingId;
      }

      // The root cast runs after all eight lookups succeed, so ClassCastException for a
      // non-ConstraintLayout root comes only when every child is present.
      return new CreateAccountBinding((ConstraintLayout) rootView, alreadyHaveAccount, backToLogin,
          createAccount, linearLayout2, linearLayout5, logo, textView20, textView22);
    }
    // id still holds the failed lookup's id, and Resources turns it into a package:type/entry name
    // for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
