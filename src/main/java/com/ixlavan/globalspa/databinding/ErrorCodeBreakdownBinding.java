/*
 * Gives typed access to the views of the error_code_breakdown layout under a ScrollView root: a
 * button, an error description, five cause texts, five solution texts and four image dividers. The
 * inflate overloads inflate the layout and hand its root to bind, and bind alone can wrap a view
 * that is already inflated. Bind checks sixteen IDs one by one and stops at the first one missing.
 * So the single constructor call only ever receives non-null views and a ScrollView root.
 */
package com.ixlavan.globalspa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixlavan.globalspa.R;

public final class ErrorCodeBreakdownBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button buttonSeeVideo;

  @NonNull
  public final TextView cause1;

  @NonNull
  public final TextView cause2;

  @NonNull
  public final TextView cause3;

  @NonNull
  public final TextView cause4;

  @NonNull
  public final TextView cause5;

  @NonNull
  public final TextView errorDescription;

  @NonNull
  public final ImageView errorDiv1;

  @NonNull
  public final ImageView errorDiv2;

  @NonNull
  public final ImageView errorDiv3;

  @NonNull
  public final ImageView errorDiv4;

  @NonNull
  public final TextView solution1;

  @NonNull
  public final TextView solution2;

  @NonNull
  public final TextView solution3;

  @NonNull
  public final TextView solution4;

  @NonNull
  public final TextView solution5;

  /**
   * Private, so instances come only from bind, which passes views it has already checked for null.
   * The parameter order must match the call at the end of bind.
   */
  private ErrorCodeBreakdownBinding(@NonNull ScrollView rootView, @NonNull Button buttonSeeVideo,
      @NonNull TextView cause1, @NonNull TextView cause2, @NonNull TextView cause3,
      @NonNull TextView cause4, @NonNull TextView cause5, @NonNull TextView errorDescription,
      @NonNull ImageView errorDiv1, @NonNull ImageView errorDiv2, @NonNull ImageView errorDiv3,
      @NonNull ImageView errorDiv4, @NonNull TextView solution1, @NonNull TextView solution2,
      @NonNull TextView solution3, @NonNull TextView solution4, @NonNull TextView solution5) {
    this.rootView = rootView;
    this.buttonSeeVideo = buttonSeeVideo;
    this.cause1 = cause1;
    this.cause2 = cause2;
    this.cause3 = cause3;
    this.cause4 = cause4;
    this.cause5 = cause5;
    this.errorDescription = errorDescription;
    this.errorDiv1 = errorDiv1;
    this.errorDiv2 = errorDiv2;
    this.errorDiv3 = errorDiv3;
    this.errorDiv4 = errorDiv4;
    this.solution1 = solution1;
    this.solution2 = solution2;
    this.solution3 = solution3;
    this.solution4 = solution4;
    this.solution5 = solution5;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ErrorCodeBreakdownBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has nothing to build layout params from, so the root's layout_
    // attributes from the XML are not turned into layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ErrorCodeBreakdownBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false for attaching. The root is added to parent by hand only when
    // asked, and that requires parent to be non-null.
    View root = inflater.inflate(R.layout.error_code_breakdown, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ErrorCodeBreakdownBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the ID in id before its lookup, so a break leaves id naming exactly the
    // view that was not found. The order of the steps decides which ID is reported when several
    // are missing.
    missingId: {
      id = R.id.button_see_video;
      // findChildViewById searches the views below rootView. It returns null when none of them has
      // this ID, or when rootView is not a ViewGroup.
      Button buttonSeeVideo = ViewBindings.findChildViewById(rootView, id);
      if (buttonSeeVideo == null) {
        break missingId;
      }

      id = R.id.cause_1;
      TextView cause1 = ViewBindings.findChildViewById(rootView, id);
      if (cause1 == null) {
        break missingId;
      }

      id = R.id.cause_2;
      TextView cause2 = ViewBindings.findChildViewById(rootView, id);
      if (cause2 == null) {
        break missingId;
      }

      id = R.id.cause_3;
      TextView cause3 = ViewBindings.findChildViewById(rootView, id);
      if (cause3 == null) {
        break missingId;
      }

      id = R.id.cause_4;
      TextView cause4 = ViewBindings.findChildViewById(rootView, id);
      if (cause4 == null) {
        break missingId;
      }

      id = R.id.cause_5;
      TextView cause5 = ViewBindings.findChildViewById(rootView, id);
      if (cause5 == null) {
        break missingId;
      }

      id = R.id.error_description;
      TextView errorDescription = ViewBindings.findChildViewById(rootView, id);
      if (errorDescription == null) {
        break missingId;
      }

      id = R.id.error_div_1;
      ImageView errorDiv1 = ViewBindings.findChildViewById(rootView, id);
      if (errorDiv1 == null) {
        break missingId;
      }

      id = R.id.error_div_2;
      ImageView errorDiv2 = ViewBindings.findChildViewById(rootView, id);
      if (errorDiv2 == null) {
        break missingId;
      }

      id = R.id.error_div_3;
      ImageView errorDiv3 = ViewBindings.findChildViewById(rootView, id);
      if (errorDiv3 == null) {
        break missingId;
      }

      id = R.id.error_div_4;
      ImageView errorDiv4 = ViewBindings.findChildViewById(rootView, id);
      if (errorDiv4 == null) {
        break missingId;
      }

      id = R.id.solution_1;
      TextView solution1 = ViewBindings.findChildViewById(rootView, id);
      if (solution1 == null) {
        break missingId;
      }

      id = R.id.solution_2;
      TextView solution2 = ViewBindings.findChildViewById(rootView, id);
      if (solution2 == null) {
        break missingId;
      }

      id = R.id.solution_3;
      TextView solution3 = ViewBindings.findChildViewById(rootView, id);
      if (solution3 == null) {
        break missingId;
      }

      id = R.id.solution_4;
      TextView solution4 = ViewBindings.findChildViewById(rootView, id);
      if (solution4 == null) {
        break missingId;
      }

      id = R.id.solution_5;
      TextView solution5 = ViewBindings.findChildViewById(rootView, id);
      if (solution5 == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups succeeded. The cast requires the root to be a
      // ScrollView.
      return new ErrorCodeBreakdownBinding((ScrollView) rootView, buttonSeeVideo, cause1, cause2,
          cause3, cause4, cause5, errorDescription, errorDiv1, errorDiv2, errorDiv3, errorDiv4,
          solution1, solution2, solution3, solution4, solution5);
    }
    // getResourceName turns the stored ID into its full name, for example package:id/cause_3 when
    // cause_3 was the first one missing, and the NullPointerException carries that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
