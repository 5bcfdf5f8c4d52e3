/*
 * Inflates or binds a weekly summary screen and gives typed access to its twenty child views. The
 * views are value labels, the cards around them, a guideline, an image, a progress bar, a button,
 * a clickable row and an inner ConstraintLayout. Both inflate overloads pass the new view to bind,
 * which is the only place instances are built. Bind resolves each child in a fixed order and stops
 * at the first one it cannot find. It then reports that view's resource name in a
 * NullPointerException, so a binding never exists with a missing field.
 */
package com.ixlavan.globalspa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixlavan.globalspa.R;

public final class ColdtubWeeklySnapshotBinding implements ViewBinding {
  /**
   * Typed as FrameLayout because bind casts the root to that type. A root of any other class fails
   * with ClassCastException once every child lookup has succeeded.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView averageTemp;

  @NonNull
  public final CardView averageTempCard;

  @NonNull
  public final TextView averageTime;

  @NonNull
  public final CardView averageTimeCard;

  /**
   * A Guideline is a layout helper inside a ConstraintLayout and draws nothing, yet it is still a
   * required lookup and a missing one makes bind throw.
   */
  @NonNull
  public final Guideline bottomGuideline;

  /**
   * Typed as a LinearLayout, not a Button, so callers attach click behavior through the general
   * View API.
   */
  @NonNull
  public final LinearLayout btnStartNewSession;

  @NonNull
  public final AppCompatImageView centerPlaceholderImage;

  @NonNull
  public final TextView coldestSession;

  @NonNull
  public final CardView coldestSessionCard;

  @NonNull
  public final TextView consecutiveStreak;

  @NonNull
  public final CardView consecutiveStreakCard;

  @NonNull
  public final ProgressBar loadingProgressBar;

  @NonNull
  public final TextView longestSession;

  @NonNull
  public final CardView longestSessionCard;

  @NonNull
  public final TextView noSessionsText;

  @NonNull
  public final CardView previousSessionCard;

  @NonNull
  public final TextView previousSessionInfo;

  @NonNull
  public final TextView title;

  @NonNull
  public final Button viewSessionHistory;

  /**
   * Found beneath the FrameLayout root, so this inner layout and getRoot are different view
   * objects.
   */
  @NonNull
  public final ConstraintLayout weeklySnapshotLayout;

  private ColdtubWeeklySnapshotBinding(@NonNull FrameLayout rootView,
      @NonNull TextView averageTemp, @NonNull CardView averageTempCard,
      @NonNull TextView averageTime, @NonNull CardView averageTimeCard,
      @NonNull Guideline bottomGuideline, @NonNull LinearLayout btnStartNewSession,
      @NonNull AppCompatImageView centerPlaceholderImage, @NonNull TextView coldestSession,
      @NonNull CardView coldestSessionCard, @NonNull TextView consecutiveStreak,
      @NonNull CardView consecutiveStreakCard, @NonNull ProgressBar loadingProgressBar,
      @NonNull TextView longestSession, @NonNull CardView longestSessionCard,
      @NonNull TextView noSessionsText, @NonNull CardView previousSessionCard,
      @NonNull TextView previousSessionInfo, @NonNull TextView title,
      @NonNull Button viewSessionHistory, @NonNull ConstraintLayout weeklySnapshotLayout) {
    this.rootView = rootView;
    this.averageTemp = averageTemp;
    this.averageTempCard = averageTempCard;
    this.averageTime = averageTime;
    this.averageTimeCard = averageTimeCard;
    this.bottomGuideline = bottomGuideline;
    this.btnStartNewSession = btnStartNewSession;
    this.centerPlaceholderImage = centerPlaceholderImage;
    this.coldestSession = coldestSession;
    this.coldestSessionCard = coldestSessionCard;
    this.consecutiveStreak = consecutiveStreak;
    this.consecutiveStreakCard = consecutiveStreakCard;
    this.loadingProgressBar = loadingProgressBar;
    this.longestSession = longestSession;
    this.longestSessionCard = longestSessionCard;
    this.noSessionsText = noSessionsText;
    this.previousSessionCard = previousSessionCard;
    this.previousSessionInfo = previousSessionInfo;
    this.title = title;
    this.viewSessionHistory = viewSessionHistory;
    this.weeklySnapshotLayout = weeklySnapshotLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ColdtubWeeklySnapshotBinding inflate(@NonNull LayoutInflater inflater) {
    // Binds with no parent. The inflated root then gets no layout parameters from a container, and
    // attaching is left to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ColdtubWeeklySnapshotBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is always false. The LayoutInflater then uses parent only to build layout
    // parameters, and addView below does the attaching when the caller asks for it.
    View root = inflater.inflate(R.layout.coldtub_weekly_snapshot, parent, false);
    // With attachToParent true and parent null, the addView call throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ColdtubWeeklySnapshotBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Each null check breaks out of this labeled block, skipping the constructor and leaving id
    // set to the view that failed.
    missingId: {
      // The lookups run in this order, so when several views are missing only the first one in the
      // sequence is named.
      id = R.id.averageTemp;
      // The target type is inferred from the variable. A view that has the right id but a
      // different class fails here with ClassCastException rather than a null result.
      TextView averageTemp = ViewBindings.findChildViewById(rootView, id);
      if (averageTemp == null) {
        break missingId;
      }

      id = R.id.averageTempCard;
      CardView averageTempCard = ViewBindings.findChildViewById(rootView, id);
      if (averageTempCard == null) {
        break missingId;
      }

      id = R.id.averageTime;
      TextView averageTime = ViewBindings.findChildViewById(rootView, id);
      if (averageTime == null) {
        break missingId;
      }

      id = R.id.averageTimeCard;
      CardView averageTimeCard = ViewBindings.findChildViewById(rootView, id);
      if (averageTimeCard == null) {
        break missingId;
      }

      id = R.id.bottom_guideline;
      Guideline bottomGuideline = ViewBindings.findChildViewById(rootView, id);
      if (bottomGuideline == null) {
        break missingId;
      }

      id = R.id.btnStartNewSession;
      LinearLayout btnStartNewSession = ViewBindings.findChildViewById(rootView, id);
      if (btnStartNewSession == null) {
        break missingId;
      }

      id = R.id.center_placeholder_image;
      AppCompatImageView centerPlaceholderImage = ViewBindings.findChildViewById(rootView, id);
      if (centerPlaceholderImage == null) {
        break missingId;
      }

      id = R.id.coldestSession;
      TextView coldestSession = ViewBindings.findChildViewById(rootView, id);
      if (coldestSession == null) {
        break missingId;
      }

      id = R.id.coldestSessionCard;
      CardView coldestSessionCard = ViewBindings.findChildViewById(rootView, id);
      if (coldestSessionCard == null) {
        break missingId;
      }

      id = R.id.consecutiveStreak;
      TextView consecutiveStreak = ViewBindings.findChildViewById(rootView, id);
      if (consecutiveStreak == null) {
        break missingId;
      }

      id = R.id.consecutiveStreakCard;
      CardView consecutiveStreakCard = ViewBindings.findChildViewById(rootView, id);
      if (consecutiveStreakCard == null) {
        break missingId;
      }

      id = R.id.loadingProgressBar;
      ProgressBar loadingProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgressBar == null) {
        break missingId;
      }

      id = R.id.longestSession;
      TextView longestSession = ViewBindings.findChildViewById(rootView, id);
      if (longestSession == null) {
        break missingId;
      }

      id = R.id.longestSessionCard;
      CardView longestSessionCard = ViewBindings.findChildViewById(rootView, id);
      if (longestSessionCard == null) {
        break missingId;
      }

      id = R.id.no_sessions_text;
      TextView noSessionsText = ViewBindings.findChildViewById(rootView, id);
      if (noSessionsText == null) {
        break missingId;
      }

      id = R.id.previousSessionCard;
      CardView previousSessionCard = ViewBindings.findChildViewById(rootView, id);
      if (previousSessionCard == null) {
        break missingId;
      }

      id = R.id.previousSessionInfo;
      TextView previousSessionInfo = ViewBindings.findChildViewById(rootView, id);
      if (previousSessionInfo == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.viewSessionHistory;
      Button viewSessionHistory = ViewBindings.findChildViewById(rootView, id);
      if (viewSessionHistory == null) {
        break missingId;
      }

      id = R.id.weekly_snapshot_layout;
      ConstraintLayout weeklySnapshotLayout = ViewBindings.findChildViewById(rootView, id);
      if (weeklySnapshotLayout == null) {
        break missingId;
      }

      // The root cast happens only after all twenty children are found, so a wrong root class is
      // seen only when every child is present.
      return new ColdtubWeeklySnapshotBinding((FrameLayout) rootView, averageTemp, averageTempCard,
          averageTime, averageTimeCard, bottomGuideline, btnStartNewSession, centerPlaceholderImage,
          coldestSession, coldestSessionCard, consecutiveStreak, consecutiveStreakCard,
          loadingProgressBar, longestSession, longestSessionCard, noSessionsText,
          previousSessionCard, previousSessionInfo, title, viewSessionHistory, weeklySnapshotLayout
          );
    }
    // The name comes from Resources and has the package:type/entry form. For example, if
    // coldestSession were missing, the message would end with that entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
