/*
 * Binds the register_first_spa layout, a ConstraintLayout root holding a custom action bar, a help
 * area, image views, two text views and a set-up button. inflate creates the tree and calls bind,
 * which resolves fifteen child ids and builds the holder only when every one is found; the first
 * absent id aborts with an exception naming it. registerFirstSpaLayout is the root itself, so it
 * and getRoot() are one view. All fields are final and set once, so the holder shares no mutable
 * state.
 */
package com.ixlavan.globalspa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixlavan.globalspa.R;

public final class RegisterFirstSpaBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnSetUpSpa;

  @NonNull
  public final AppCompatImageView centerPlaceholderImage;

  /**
   * customActionBar and helpLayout are ConstraintLayout children found by id, unlike
   * registerFirstSpaLayout, which is the root.
   */
  @NonNull
  public final ConstraintLayout customActionBar;

  @NonNull
  public final AppCompatImageView help;

  @NonNull
  public final ConstraintLayout helpLayout;

  @NonNull
  public final ImageView imageView3;

  @NonNull
  public final ImageView imageView6;

  /**
   * logo is typed AppCompatImageButton while help, manuals, settings and the placeholders are
   * AppCompatImageView; the view in the layout must be of that class or a subclass, or the typed
   * lookup fails with ClassCastException.
   */
  @NonNull
  public final AppCompatImageButton logo;

  @NonNull
  public final AppCompatImageView manuals;

  @NonNull
  public final AppCompatImageView placeholder1;

  @NonNull
  public final AppCompatImageView placeholder2;

  @NonNull
  public final AppCompatImageView placeholder3;

  /**
   * Same object as rootView; bind fills it by casting the root rather than by looking up an id.
   */
  @NonNull
  public final ConstraintLayout registerFirstSpaLayout;

  @NonNull
  public final AppCompatImageView settings;

  @NonNull
  public final TextView textView23;

  @NonNull
  public final TextView textView24;

  /**
   * Only bind calls this, after checking every looked-up view for null.
   */
  private RegisterFirstSpaBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnSetUpSpa,
      @NonNull AppCompatImageView centerPlaceholderImage,
      @NonNull ConstraintLayout customActionBar, @NonNull AppCompatImageView help,
      @NonNull ConstraintLayout helpLayout, @NonNull ImageView imageView3,
      @NonNull ImageView imageView6, @NonNull AppCompatImageButton logo,
      @NonNull AppCompatImageView manuals, @NonNull AppCompatImageView placeholder1,
      @NonNull AppCompatImageView placeholder2, @NonNull AppCompatImageView placeholder3,
      @NonNull ConstraintLayout registerFirstSpaLayout, @NonNull AppCompatImageView settings,
      @NonNull TextView textView23, @NonNull TextView textView24) {
    this.rootView = rootView;
    this.btnSetUpSpa = btnSetUpSpa;
    this.centerPlaceholderImage = centerPlaceholderImage;
    this.customActionBar = customActionBar;
    this.help = help;
    this.helpLayout = helpLayout;
    this.imageView3 = imageView3;
    this.imageView6 = imageView6;
    this.logo = logo;
    this.manuals = manuals;
    this.placeholder1 = placeholder1;
    this.placeholder2 = placeholder2;
    this.placeholder3 = placeholder3;
    this.registerFirstSpaLayout = registerFirstSpaLayout;
    this.settings = settings;
    this.textView23 = textView23;
    this.textView24 = textView24;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RegisterFirstSpaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RegisterFirstSpaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view as the layout's own root; attaching to parent is
    // done just after through addView, so parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.register_first_spa, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RegisterFirstSpaBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its id.
    int id;
    // Each miss exits the labeled block with id left at the failed lookup; the return at its end
    // is reached only if none missed.
    missingId: {
      id = R.id.btnSetUpSpa;
      Button btnSetUpSpa = ViewBindings.findChildViewById(rootView, id);
      if (btnSetUpSpa == null) {
        break missingId;
      }

      // Snake_case ids such as center_placeholder_image map to camelCase fields, while imageView3,
      // textView23 and the like keep the layout's own ids.
      id = R.id.center_placeholder_image;
      AppCompatImageView centerPlaceholderImage = ViewBindings.findChildViewById(rootView, id);
      if (centerPlaceholderImage == null) {
        break missingId;
      }

      id = R.id.custom_action_bar;
      ConstraintLayout customActionBar = ViewBindings.findChildViewById(rootView, id);
      if (customActionBar == null) {
        break missingId;
      }

      id = R.id.help;
      AppCompatImageView help = ViewBindings.findChildViewById(rootView, id);
      if (help == null) {
        break missingId;
      }

      id = R.id.help_layout;
      ConstraintLayout helpLayout = ViewBindings.findChildViewById(rootView, id);
      if (helpLayout == null) {
        break missingId;
      }

      id = R.id.imageView3;
      ImageView imageView3 = ViewBindings.findChildViewById(rootView, id);
      if (imageView3 == null) {
        break missingId;
      }

      id = R.id.imageView6;
      ImageView imageView6 = ViewBindings.findChildViewById(rootView, id);
      if (imageView6 == null) {
        break missingId;
      }

      id = R.id.logo;
      AppCompatImageButton logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.manuals;
      AppCompatImageView manuals = ViewBindings.findChildViewById(rootView, id);
      if (manuals == null) {
        break missingId;
      }

      id = R.id.placeholder1;
      AppCompatImageView placeholder1 = ViewBindings.findChildViewById(rootView, id);
      if (placeholder1 == null) {
        break missingId;
      }

      id = R.id.placeholder2;
      AppCompatImageView placeholder2 = ViewBindings.findChildViewById(rootView, id);
      if (placeholder2 == null) {
        break missingId;
      }

      id = R.id.placeholder3;
      AppCompatImageView placeholder3 = ViewBindings.findChildViewById(rootView, id);
      if (placeholder3 == null) {
        break missingId;
      }

      // Root taken by cast, so it is never reported missing; a root that is not a ConstraintLayout
      // throws ClassCastException here.
      ConstraintLayout registerFirstSpaLayout = (ConstraintLayout) rootView;

      id = R.id.settings;
      AppCompatImageView settings = ViewBindings.findChildViewById(rootView, id);
      if (settings == null) {
        break missingId;
      }

      id = R.id.textView23;
      TextView textView23 = ViewBindings.findChildViewById(rootView, id);
      if (textView23 == null) {
        break missingId;
      }

      id = R.id.textView24;
      TextView textView24 = ViewBindings.findChildViewById(rootView, id);
      if (textView24 == null) {
        break missingId;
      }

      // Argument order must follow the constructor; many neighbouring parameters share
      // AppCompatImageView, so a swap compiles but binds the wrong view.
      return new RegisterFirstSpaBinding((ConstraintLayout) rootView, btnSetUpSpa,
          centerPlaceholderImage, customActionBar, help, helpLayout, imageView3, imageView6, logo,
          manuals, placeholder1, placeholder2, placeholder3, registerFirstSpaLayout, settings,
          textView23, textView24);
    }
    // Example: with textView24 absent, the fourteen lookups before it passed, id is
    // R.id.textView24, and its resource name completes the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
