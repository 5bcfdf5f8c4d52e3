/*
 * Binds the model-choice dialog to typed fields: three buttons and a title TextView under a
 * LinearLayout root. inflate creates the tree and passes it to bind. bind looks up the four
 * children by snake-case ids, such as cancel_model, and stores them in camel-case fields. It
 * returns the binding when all four are found and otherwise throws naming the first missing id.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixlavan.globalspa.R;

public final class ChooseModelDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Set from the id cancel_model. The field names here are camel-cased forms of snake-case ids.
   */
  @NonNull
  public final Button cancelModel;

  @NonNull
  public final Button modelLegacy;

  @NonNull
  public final Button modelNew;

  @NonNull
  public final TextView regTitle;

  private ChooseModelDialogBinding(@NonNull LinearLayout rootView, @NonNull Button cancelModel,
      @NonNull Button modelLegacy, @NonNull Button modelNew, @NonNull TextView regTitle) {
    this.rootView = rootView;
    this.cancelModel = cancelModel;
    this.modelLegacy = modelLegacy;
    this.modelNew = modelNew;
    this.regTitle = regTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChooseModelDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChooseModelDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so a given parent only supplies LayoutParams. A true
    // attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.choose_model_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChooseModelDialogBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    missingId: {
      id = R.id.cancel_model;
      Button cancelModel = ViewBindings.findChildViewById(rootView, id);
      if (cancelModel == null) {
        break missingId;
      }

      id = R.id.model_legacy;
      // The typed local casts the found view. A non-Button view under model_legacy throws
      // ClassCastException here instead of reaching the missing-view message.
      Button modelLegacy = ViewBindings.findChildViewById(rootView, id);
      if (modelLegacy == null) {
        break missingId;
      }

      id = R.id.model_new;
      Button modelNew = ViewBindings.findChildViewById(rootView, id);
      if (modelNew == null) {
        break missingId;
      }

      id = R.id.reg_title;
      TextView regTitle = ViewBindings.findChildViewById(rootView, id);
      if (regTitle == null) {
        break missingId;
      }

      // Only path that returns. The cast requires the dialog layout's root element to be a
      // LinearLayout.
      return new ChooseModelDialogBinding((LinearLayout) rootView, cancelModel, modelLegacy,
          modelNew, regTitle);
    }
    // Example: if model_new and reg_title are both absent, the break happens at model_new, so only
    // that name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
