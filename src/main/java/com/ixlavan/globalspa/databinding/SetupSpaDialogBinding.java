/*
 * Holds typed references to the four views of the setup_spa_dialog layout, a Button, an ImageView
 * and two TextViews, under a LinearLayout root. Callers get an instance from inflate, which builds
 * the layout and then calls bind, or from bind on a tree that already exists. bind throws
 * NullPointerException naming the first of continue_btn, imageView8, textView6 and textView7 it
 * cannot find, so a returned binding has no null fields.
 */
package com.ixlavan.globalspa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixlavan.globalspa.R;

public final class SetupSpaDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button continueBtn;

  @NonNull
  public final ImageView imageView8;

  @NonNull
  public final TextView textView6;

  @NonNull
  public final TextView textView7;

  /**
   * Private and called only from bind, once all four lookups have returned non-null views.
   */
  private SetupSpaDialogBinding(@NonNull LinearLayout rootView, @NonNull Button continueBtn,
      @NonNull ImageView imageView8, @NonNull TextView textView6, @NonNull TextView textView7) {
    this.rootView = rootView;
    this.continueBtn = continueBtn;
    this.imageView8 = imageView8;
    this.textView6 = textView6;
    this.textView7 = textView7;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SetupSpaDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is not attached and gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SetupSpaDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout's own root, which bind needs; attaching
    // afterwards with addView keeps that. attachToParent true with a null parent throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.setup_spa_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SetupSpaDialogBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.continue_btn;
      Button continueBtn = ViewBindings.findChildViewById(rootView, id);
      if (continueBtn == null) {
        break missingId;
      }

      id = R.id.imageView8;
      ImageView imageView8 = ViewBindings.findChildViewById(rootView, id);
      if (imageView8 == null) {
        break missingId;
      }

      id = R.id.textView6;
      TextView textView6 = ViewBindings.findChildViewById(rootView, id);
      if (textView6 == null) {
        break missingId;
      }

      id = R.id.textView7;
      TextView textView7 = ViewBindings.findChildViewById(rootView, id);
      if (textView7 == null) {
        break missingId;
      }

      // The root is cast only after every lookup passes, so a non-LinearLayout root fails with
      // ClassCastException, not the missing-view message.
      return new SetupSpaDialogBinding((LinearLayout) rootView, continueBtn, imageView8, textView6,
          textView7);
    }
    // id holds the value set just before the break, so the message names exactly the lookup that
    // returned null, for example a name ending in id/textView6 when only textView6 is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
