/*
 * Wraps the login layout's view tree in typed, non-null references, so callers reach its buttons,
 * images, wrapper frame and fragment container without looking up ids. Both inflate overloads
 * build the tree from R.layout.login and pass its root to bind. bind finds every required child in
 * a fixed order and only then calls the private constructor. bind can also be called on a tree
 * that is already inflated, and afterwards getRoot returns the top-level view.
 */
package com.ixlavan.globalspa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixlavan.globalspa.R;

public final class LoginBinding implements ViewBinding {
  /**
   * Read only through getRoot; bind puts the same RelativeLayout object here and in mainLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout bottomBarWrapper;

  @NonNull
  public final Button btnCreateUser;

  @NonNull
  public final Button btnDirectConnect;

  @NonNull
  public final FragmentContainerView fragment;

  @NonNull
  public final LinearLayout linearLayout5;

  @NonNull
  public final RelativeLayout mainLayout;

  @NonNull
  public final AppCompatImageView mainLogo;

  @NonNull
  public final AppCompatImageView splashHelp;

  @NonNull
  public final AppCompatImageView splashManual;

  @NonNull
  public final Button updateAvailButton;

  private LoginBinding(@NonNull RelativeLayout rootView, @NonNull FrameLayout bottomBarWrapper,
      @NonNull Button btnCreateUser, @NonNull Button btnDirectConnect,
      @NonNull FragmentContainerView fragment, @NonNull LinearLayout linearLayout5,
      @NonNull RelativeLayout mainLayout, @NonNull AppCompatImageView mainLogo,
      @NonNull AppCompatImageView splashHelp, @NonNull AppCompatImageView splashManual,
      @NonNull Button updateAvailButton) {
    this.rootView = rootView;
    this.bottomBarWrapper = bottomBarWrapper;
    this.btnCreateUser = btnCreateUser;
    this.btnDirectConnect = btnDirectConnect;
    this.fragment = fragment;
    this.linearLayout5 = linearLayout5;
    this.mainLayout = mainLayout;
    this.mainLogo = mainLogo;
    this.splashHelp = splashHelp;
    this.splashManual = splashManual;
    this.updateAvailButton = updateAvailButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no container-specific layout params, and it is not attached to
    // anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params that suit parent, while
    // attaching is left to the addView call below; parent must be non-null whenever attachToParent
    // is true.
    View root = inflater.inflate(R.layout.login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginBinding bind(@NonNull View rootView) {
    // The labeled block lets any failed lookup jump straight to the error code after it. id is set
    // before each lookup, so after a jump it holds the id of the first view that was not found.
    int id;
    missingId: {
      id = R.id.bottomBarWrapper;
      FrameLayout bottomBarWrapper = ViewBindings.findChildViewById(rootView, id);
      if (bottomBarWrapper == null) {
        break missingId;
      }

      id = R.id.btnCreateUser;
      Button btnCreateUser = ViewBindings.findChildViewById(rootView, id);
      if (btnCreateUser == null) {
        break missingId;
      }

      id = R.id.btnDirectConnect;
      Button btnDirectConnect = ViewBindings.findChildViewById(rootView, id);
      if (btnDirectConnect == null) {
        break missingId;
      }

      id = R.id.fragment;
      FragmentContainerView fragment = ViewBindings.findChildViewById(rootView, id);
      if (fragment == null) {
        break missingId;
      }

      id = R.id.linearLayout5;
      LinearLayout linearLayout5 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout5 == null) {
        break missingId;
      }

      // The outer layout is the root itself, not a child, so it is taken by cast;
      // findChildViewById searches only below the root and would not return it.
      RelativeLayout mainLayout = (RelativeLayout) rootView;

      id = R.id.main_logo;
      AppCompatImageView mainLogo = ViewBindings.findChildViewById(rootView, id);
      if (mainLogo == null) {
        break missingId;
      }

      id = R.id.splash_help;
      AppCompatImageView splashHelp = ViewBindings.findChildViewById(rootView, id);
      if (splashHelp == null) {
        break missingId;
      }

      id = R.id.splash_manual;
      AppCompatImageView splashManual = ViewBindings.findChildViewById(rootView, id);
      if (splashManual == null) {
        break missingId;
      }

      id = R.id.updateAvailButton;
      Button updateAvailButton = ViewBindings.findChildViewById(rootView, id);
      if (updateAvailButton == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeeded; the cast throws ClassCastException if the
      // layout's top element is not a RelativeLayout.
      return new LoginBinding((RelativeLayout) rootView, bottomBarWrapper, btnCreateUser,
          btnDirectConnect, fragment, linearLayout5, mainLayout, mainLogo, splashHelp,
          splashManual, updateAvailButton);
    }
    // getResourceName returns the package:type/entry form, so a missing btnCreateUser gives a
    // message ending in :id/btnCreateUser.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
