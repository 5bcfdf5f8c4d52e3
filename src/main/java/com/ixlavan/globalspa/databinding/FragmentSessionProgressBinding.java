/*
 * Binds the fragment_session_progress layout. Its views are a CircularProgressView from the app's
 * views package, countdown, get-ready and session info texts, and a LinearLayout restart button.
 * Inflation and manual binding both end in bind, which looks up the five views in order. Bind
 * constructs the instance only when each view is present and throws on the first one missing.
 */
package com.ixlavan.globalspa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixlavan.globalspa.R;
import com.ixlavan.globalspa.views.CircularProgressView;

public final class FragmentSessionProgressBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as CircularProgressView, so the layout element with this ID must be that class or a
   * subclass. Otherwise the typed lookup in bind fails with ClassCastException.
   */
  @NonNull
  public final CircularProgressView circularProgress;

  @NonNull
  public final TextView countdownText;

  @NonNull
  public final TextView getReadyText;

  @NonNull
  public final LinearLayout restartButton;

  @NonNull
  public final TextView sessionInfo;

  private FragmentSessionProgressBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircularProgressView circularProgress, @NonNull TextView countdownText,
      @NonNull TextView getReadyText, @NonNull LinearLayout restartButton,
      @NonNull TextView sessionInfo) {
    this.rootView = rootView;
    this.circularProgress = circularProgress;
    this.countdownText = countdownText;
    this.getReadyText = getReadyText;
    this.restartButton = restartButton;
    this.sessionInfo = sessionInfo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSessionProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSessionProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Here parent only supplies layout params. The next line does the attaching, and only when
    // asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_session_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSessionProgressBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.circularProgress;
      // findChildViewById looks only below rootView, so the root's own ID never matches. A null
      // result means no descendant carries this ID.
      CircularProgressView circularProgress = ViewBindings.findChildViewById(rootView, id);
      if (circularProgress == null) {
        break missingId;
      }

      id = R.id.countdownText;
      TextView countdownText = ViewBindings.findChildViewById(rootView, id);
      if (countdownText == null) {
        break missingId;
      }

      id = R.id.getReadyText;
      TextView getReadyText = ViewBindings.findChildViewById(rootView, id);
      if (getReadyText == null) {
        break missingId;
      }

      id = R.id.restartButton;
      LinearLayout restartButton = ViewBindings.findChildViewById(rootView, id);
      if (restartButton == null) {
        break missingId;
      }

      id = R.id.sessionInfo;
      TextView sessionInfo = ViewBindings.findChildViewById(rootView, id);
      if (sessionInfo == null) {
        break missingId;
      }

      return new FragmentSessionProgressBinding((ConstraintLayout) rootView, circularProgress,
          countdownText, getReadyText, restartButton, sessionInfo);
    }
    // id holds whichever lookup broke out of the block. For example, with countdownText missing,
    // the exception message ends in its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
