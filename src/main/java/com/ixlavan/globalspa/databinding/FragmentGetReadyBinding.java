/*
 * Binds the fragment_get_ready layout: a ConstraintLayout root holding a countdown number, a
 * get-ready text, a session info text and a LinearLayout restart button. Inflation goes through
 * bind, which looks up the four views in order and throws on the first one missing. So the public
 * fields are set only when all four exist.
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

public final class FragmentGetReadyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView countdownNumber;

  @NonNull
  public final TextView getReadyText;

  /**
   * This is a LinearLayout, not a Button. The lookup in bind is typed to LinearLayout, so the
   * layout element with this ID must be a LinearLayout or a subclass, or a ClassCastException
   * follows.
   */
  @NonNull
  public final LinearLayout restartButton;

  @NonNull
  public final TextView sessionInfo;

  private FragmentGetReadyBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView countdownNumber, @NonNull TextView getReadyText,
      @NonNull LinearLayout restartButton, @NonNull TextView sessionInfo) {
    this.rootView = rootView;
    this.countdownNumber = countdownNumber;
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
  public static FragmentGetReadyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGetReadyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_get_ready, parent, false);
    // Parent may be null only when attachToParent is false; otherwise the addView call on it
    // fails.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGetReadyBinding bind(@NonNull View rootView) {
    int id;
    // id is overwritten before each lookup so that, after a break, it still names the one that
    // failed. For example, when getReadyText is absent the message ends with
    // package:id/getReadyText.
    missingId: {
      id = R.id.countdownNumber;
      TextView countdownNumber = ViewBindings.findChildViewById(rootView, id);
      if (countdownNumber == null) {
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

      return new FragmentGetReadyBinding((ConstraintLayout) rootView, countdownNumber,
          getReadyText, restartButton, sessionInfo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
