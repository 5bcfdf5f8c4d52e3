/*
 * Binds the fragment_session_complete layout: a ConstraintLayout root with a checkmark image, a
 * LinearLayout continue button, a completion text and a session info text. The inflate overloads
 * inflate the layout and delegate to bind. Bind finds the four views in a fixed order, then either
 * builds the instance from all of them or throws for the first missing ID.
 */
package com.ixlavan.globalspa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixlavan.globalspa.R;

public final class FragmentSessionCompleteBinding implements ViewBinding {
  /**
   * Exposed only through getRoot. It is typed as ConstraintLayout because bind casts the root to
   * that class.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView checkmark;

  @NonNull
  public final LinearLayout continueButton;

  @NonNull
  public final TextView sessionCompleteText;

  @NonNull
  public final TextView sessionInfo;

  private FragmentSessionCompleteBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView checkmark, @NonNull LinearLayout continueButton,
      @NonNull TextView sessionCompleteText, @NonNull TextView sessionInfo) {
    this.rootView = rootView;
    this.checkmark = checkmark;
    this.continueButton = continueButton;
    this.sessionCompleteText = sessionCompleteText;
    this.sessionInfo = sessionInfo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSessionCompleteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSessionCompleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with false lets the inflater use parent for the root's layout
    // params without adding the root to it. The addView below attaches it only when requested, and
    // it requires parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_session_complete, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSessionCompleteBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.checkmark;
      ImageView checkmark = ViewBindings.findChildViewById(rootView, id);
      if (checkmark == null) {
        break missingId;
      }

      id = R.id.continueButton;
      LinearLayout continueButton = ViewBindings.findChildViewById(rootView, id);
      if (continueButton == null) {
        break missingId;
      }

      id = R.id.sessionCompleteText;
      TextView sessionCompleteText = ViewBindings.findChildViewById(rootView, id);
      if (sessionCompleteText == null) {
        break missingId;
      }

      id = R.id.sessionInfo;
      TextView sessionInfo = ViewBindings.findChildViewById(rootView, id);
      if (sessionInfo == null) {
        break missingId;
      }

      return new FragmentSessionCompleteBinding((ConstraintLayout) rootView, checkmark,
          continueButton, sessionCompleteText, sessionInfo);
    }
    // Only a break reaches here, with id set to the lookup that failed. If checkmark were missing,
    // for example, none of the later lookups would run and only its name would be reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
