/*
 * Binds the main screen layout, which has a ConstraintLayout root, into typed non-null fields.
 * These cover a connecting section with a progress bar and text, a custom action bar with image
 * views, an indicator row with text labels, a ViewPager2 pager and a nested priority information
 * banner. Both inflate overloads build the tree from R.layout.main and pass its root to bind,
 * which finds each required child in turn and builds the object only once all are found. The
 * banner is handled differently: its view is found like the others and then passed to
 * PriorityInformationBannerBinding.bind, so its field holds that binding, not a plain view.
 */
package com.ixlavan.globalspa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.ixlavan.globalspa.R;

public final class MainBinding implements ViewBinding {
  /**
   * Read only through getRoot; bind fills it by casting the view it was given, not by a lookup.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView coldtubIndicator;

  @NonNull
  public final LinearLayout connectingLayout;

  @NonNull
  public final ProgressBar connectingProgress;

  @NonNull
  public final TextView connectingText;

  @NonNull
  public final AppCompatImageView controlsIndicator;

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

  @NonNull
  public final LinearLayout indicatorLayout;

  /**
   * Holds a second binding object over the banner subtree, so callers reach the banner's views
   * through that object's fields.
   */
  @NonNull
  public final PriorityInformationBannerBinding infoBanner;

  @NonNull
  public final AppCompatImageButton logo;

  @NonNull
  public final AppCompatImageView manuals;

  @NonNull
  public final ViewPager2 pager;

  @NonNull
  public final AppCompatImageView placeholder1;

  @NonNull
  public final AppCompatImageView placeholder2;

  @NonNull
  public final AppCompatImageView placeholder3;

  @NonNull
  public final AppCompatImageView settings;

  @NonNull
  public final AppCompatImageView spaboyIndicator;

  @NonNull
  public final TextView textView23;

  @NonNull
  public final TextView textView24;

  @NonNull
  public final TextView textViewControls1;

  @NonNull
  public final TextView textViewControls2;

  @NonNull
  public final TextView textViewSpaboy;

  /**
   * Only bind calls this, after every lookup has succeeded, so each argument is non-null; the
   * parameter order matches the argument order in bind's final return.
   */
  private MainBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView coldtubIndicator,
      @NonNull LinearLayout connectingLayout, @NonNull ProgressBar connectingProgress,
      @NonNull TextView connectingText, @NonNull AppCompatImageView controlsIndicator,
      @NonNull ConstraintLayout customActionBar, @NonNull AppCompatImageView help,
      @NonNull ConstraintLayout helpLayout, @NonNull ImageView imageView3,
      @NonNull ImageView imageView6, @NonNull LinearLayout indicatorLayout,
      @NonNull PriorityInformationBannerBinding infoBanner, @NonNull AppCompatImageButton logo,
      @NonNull AppCompatImageView manuals, @NonNull ViewPager2 pager,
      @NonNull AppCompatImageView placeholder1, @NonNull AppCompatImageView placeholder2,
      @NonNull AppCompatImageView placeholder3, @NonNull AppCompatImageView settings,
      @NonNull AppCompatImageView spaboyIndicator, @NonNull TextView textView23,
      @NonNull TextView textView24, @NonNull TextView textViewControls1,
      @NonNull TextView textViewControls2, @NonNull TextView textViewSpaboy) {
    this.rootView = rootView;
    this.coldtubIndicator = coldtubIndicator;
    this.connectingLayout = connectingLayout;
    this.connectingProgress = connectingProgress;
    this.connectingText = connectingText;
    this.controlsIndicator = controlsIndicator;
    this.customActionBar = customActionBar;
    this.help = help;
    this.helpLayout = helpLayout;
    this.imageView3 = imageView3;
    this.imageView6 = imageView6;
    this.indicatorLayout = indicatorLayout;
    this.infoBanner = infoBanner;
    this.logo = logo;
    this.manuals = manuals;
    this.pager = pager;
    this.placeholder1 = placeholder1;
    this.placeholder2 = placeholder2;
    this.placeholder3 = placeholder3;
    this.settings = settings;
    this.spaboyIndicator = spaboyIndicator;
    this.textView23 = textView23;
    this.textView24 = textView24;
    this.textViewControls1 = textViewControls1;
    this.textViewControls2 = textViewControls2;
    this.textViewSpaboy = textViewSpaboy;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds a detached tree. Without a parent, the layout_ attributes on the root element are not
    // applied, because there is no container type to build params for.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false even when attaching, so the inflater uses parent only for layout
    // params. The conditional addView then attaches the root, and it needs parent to be non-null.
    View root = inflater.inflate(R.layout.main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainBinding bind(@NonNull View rootView) {
    // id is set again before every lookup. When a lookup returns null, the break leaves the
    // labeled block, and id then names the missing view for the exception message. Lookups run in
    // the order shown, so only the first missing view is reported even when several are absent.
    int id;
    missingId: {
      id = R.id.coldtub_indicator;
      AppCompatImageView coldtubIndicator = ViewBindings.findChildViewById(rootView, id);
      if (coldtubIndicator == null) {
        break missingId;
      }

      id = R.id.connecting_layout;
      LinearLayout connectingLayout = ViewBindings.findChildViewById(rootView, id);
      if (connectingLayout == null) {
        break missingId;
      }

      id = R.id.connecting_progress;
      ProgressBar connectingProgress = ViewBindings.findChildViewById(rootView, id);
      if (connectingProgress == null) {
        break missingId;
      }

      id = R.id.connecting_text;
      TextView connectingText = ViewBindings.findChildViewById(rootView, id);
      if (connectingText == null) {
        break missingId;
      }

      id = R.id.controls_indicator;
      AppCompatImageView controlsIndicator = ViewBindings.findChildViewById(rootView, id);
      if (controlsIndicator == null) {
        break missingId;
      }

      // The custom action bar is a nested ConstraintLayout found among the root's descendants; it
      // is a different object from the root ConstraintLayout that getRoot returns.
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

      id = R.id.indicator_layout;
      LinearLayout indicatorLayout = ViewBindings.findChildViewById(rootView, id);
      if (indicatorLayout == null) {
        break missingId;
      }

      // The banner is fetched as a plain View because its typed fields come from its own binding
      // class.
      id = R.id.info_banner;
      View infoBanner = ViewBindings.findChildViewById(rootView, id);
      if (infoBanner == null) {
        break missingId;
      }
      // The nested bind runs before the remaining lookups, so any exception it throws is raised
      // before logo, pager and the later views are checked.
      PriorityInformationBannerBinding binding_infoBanner = PriorityInformationBannerBinding.bind(infoBanner);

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

      id = R.id.pager;
      ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      // placeholder1 to placeholder3 are each required, so removing any of them from the layout
      // makes bind throw.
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

      id = R.id.settings;
      AppCompatImageView settings = ViewBindings.findChildViewById(rootView, id);
      if (settings == null) {
        break missingId;
      }

      id = R.id.spaboy_indicator;
      AppCompatImageView spaboyIndicator = ViewBindings.findChildViewById(rootView, id);
      if (spaboyIndicator == null) {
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

      id = R.id.text_view_controls1;
      TextView textViewControls1 = ViewBindings.findChildViewById(rootView, id);
      if (textViewControls1 == null) {
        break missingId;
      }

      id = R.id.text_view_controls2;
      TextView textViewControls2 = ViewBindings.findChildViewById(rootView, id);
      if (textViewControls2 == null) {
        break missingId;
      }

      id = R.id.text_view_spaboy;
      TextView textViewSpaboy = ViewBindings.findChildViewById(rootView, id);
      if (textViewSpaboy == null) {
        break missingId;
      }

      // The twenty-five arguments after the root follow the constructor's parameter order;
      // infoBanner is passed as binding_infoBanner, the nested binding, not the raw view found
      // earlier.
      return new MainBinding((ConstraintLayout) rootView, coldtubIndicator, connectingLayout,
          connectingProgress, connectingText, controlsIndicator, customActionBar, help, helpLayout,
          imageView3, imageView6, indicatorLayout, binding_infoBanner, logo, manuals, pager,
          placeholder1, placeholder2, placeholder3, settings, spaboyIndicator, textView23,
          textView24, textViewControls1, textViewControls2, textViewSpaboy);
    }
    // If the pager were absent, for example, getResourceName would return the package:id/pager
    // form, and the exception would read Missing required view with ID: followed by that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
