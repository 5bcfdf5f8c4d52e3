/*
 * Wraps the model_dropdown_item layout, whose whole tree is one TextView, so that view is both the
 * root and the modelText field. The inflate overloads build it from R.layout.model_dropdown_item
 * and pass it to bind, which needs no child lookups.
 */
package com.ixlavan.globalspa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ixlavan.globalspa.R;

public final class ModelDropdownItemBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView modelText;

  private ModelDropdownItemBinding(@NonNull TextView rootView, @NonNull TextView modelText) {
    this.rootView = rootView;
    this.modelText = modelText;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ModelDropdownItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ModelDropdownItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.model_dropdown_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ModelDropdownItemBinding bind(@NonNull View rootView) {
    // With no children to look up, a null argument is the only case reported here, and the
    // exception names rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root itself is the text view; the cast throws ClassCastException if the layout's top
    // element is not a TextView.
    TextView modelText = (TextView) rootView;

    return new ModelDropdownItemBinding((TextView) rootView, modelText);
  }
}
