/*
 * Binds the priority_information_banner layout, whose root is a LinearLayout, to a holder with one
 * field per named child: the text and arrow labels, a progress bar, the close button and two
 * divider images. inflate creates the tree from the layout resource and passes its root to bind;
 * bind looks up seven ids in order and returns the holder only when all are found, otherwise it
 * throws naming the first missing id. clickableBanner is not a separate child but the root itself,
 * so it and getRoot() return the same view.
 */
package com.ixlavan.globalspa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixlavan.globalspa.R;

public final class PriorityInformationBannerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView arrow;

  @NonNull
  public final ProgressBar bannerProgress;

  @NonNull
  public final TextView bannerTapText;

  @NonNull
  public final TextView bannerText;

  /**
   * Another reference to rootView, filled by a cast in bind and not by an id lookup.
   */
  @NonNull
  public final LinearLayout clickableBanner;

  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final ImageView divider;

  @NonNull
  public final ImageView divider2;

  /**
   * Called only from bind, once every lookup has returned non-null.
   */
  private PriorityInformationBannerBinding(@NonNull LinearLayout rootView, @NonNull TextView arrow,
      @NonNull ProgressBar bannerProgress, @NonNull TextView bannerTapText,
      @NonNull TextView bannerText, @NonNull LinearLayout clickableBanner,
      @NonNull ImageButton closeButton, @NonNull ImageView divider,
      @NonNull ImageView divider2) {
    this.rootView = rootView;
    this.arrow = arrow;
    this.bannerProgress = bannerProgress;
    this.bannerTapText = bannerTapText;
    this.bannerText = bannerText;
    this.clickableBanner = clickableBanner;
    this.closeButton = closeButton;
    this.divider = divider;
    this.divider2 = divider2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PriorityInformationBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PriorityInformationBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the banner's own LinearLayout; parent, if any,
    // only supplies layout params, and attaching happens next through addView, which requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.priority_information_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PriorityInformationBannerBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.arrow;
      TextView arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      // Field names differ from the snake_case ids (banner_progress becomes bannerProgress), so
      // renaming an id in the layout also means changing the R.id reference here.
      id = R.id.banner_progress;
      ProgressBar bannerProgress = ViewBindings.findChildViewById(rootView, id);
      if (bannerProgress == null) {
        break missingId;
      }

      id = R.id.banner_tap_text;
      TextView bannerTapText = ViewBindings.findChildViewById(rootView, id);
      if (bannerTapText == null) {
        break missingId;
      }

      id = R.id.banner_text;
      TextView bannerText = ViewBindings.findChildViewById(rootView, id);
      if (bannerText == null) {
        break missingId;
      }

      // Cast rather than looked up, so it can never cause the missing-view error; a root that is
      // not a LinearLayout fails here with ClassCastException.
      LinearLayout clickableBanner = (LinearLayout) rootView;

      id = R.id.close_button;
      ImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.divider;
      ImageView divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.divider2;
      ImageView divider2 = ViewBindings.findChildViewById(rootView, id);
      if (divider2 == null) {
        break missingId;
      }

      return new PriorityInformationBannerBinding((LinearLayout) rootView, arrow, bannerProgress,
          bannerTapText, bannerText, clickableBanner, closeButton, divider, divider2);
    }
    // Example: if close_button is absent, arrow through banner_text were found, id is
    // R.id.close_button, and its full resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
