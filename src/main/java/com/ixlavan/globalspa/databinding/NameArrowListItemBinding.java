/*
 * Binds a list-row layout with a ConstraintLayout root that holds three TextViews: name, value and
 * textView27. The inflate overloads create the row from R.layout.name_arrow_list_item, attach it
 * to parent if asked, and pass it to bind. bind finds all three children before building the
 * object, and getRoot then returns the row.
 */
package com.ixlavan.globalspa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixlavan.globalspa.R;

public final class NameArrowListItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView textView27;

  @NonNull
  public final TextView value;

  private NameArrowListItemBinding(@NonNull ConstraintLayout rootView, @NonNull TextView name,
      @NonNull TextView textView27, @NonNull TextView value) {
    this.rootView = rootView;
    this.name = name;
    this.textView27 = textView27;
    this.value = value;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NameArrowListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NameArrowListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.name_arrow_list_item, parent, false);
    if (attachToParent) {
      // inflate was told not to attach, so this is the only place the row is added to parent; with
      // attachToParent true and a null parent, addView cannot be called.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NameArrowListItemBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks to the error code with id still set. A row without value reports the
    // value id, while a row missing both name and value reports only name, since name is checked
    // first.
    missingId: {
      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.textView27;
      TextView textView27 = ViewBindings.findChildViewById(rootView, id);
      if (textView27 == null) {
        break missingId;
      }

      id = R.id.value;
      TextView value = ViewBindings.findChildViewById(rootView, id);
      if (value == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's top element is not a
      // ConstraintLayout.
      return new NameArrowListItemBinding((ConstraintLayout) rootView, name, textView27, value);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
