/*
 * Wraps a layout in an object whose public final fields give direct, typed access to ten child
 * views: a list, a loading bar, an empty-state block, a sticky date header and an upload area.
 * Either inflate method loads the layout and passes its root to bind. Bind looks each required
 * child up in a fixed order and builds an instance only when all ten are present. The root stays
 * private and is reached through getRoot, typed as LinearLayout so callers need no cast.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixlavan.globalspa.R;

public final class ActivitySessionHistoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout emptyStateContainer;

  @NonNull
  public final TextView emptyStateText;

  @NonNull
  public final ProgressBar loadingProgressBar;

  @NonNull
  public final RecyclerView sessionHistoryRecyclerView;

  @NonNull
  public final TextView stickyDateHeader;

  @NonNull
  public final LinearLayout stickyHeaderContainer;

  @NonNull
  public final LinearLayout uploadContainer;

  @NonNull
  public final ImageView uploadIcon;

  @NonNull
  public final ProgressBar uploadProgressBar;

  @NonNull
  public final TextView uploadText;

  /**
   * Private, so instances come only from bind, which guarantees every argument was found and is
   * non-null.
   */
  private ActivitySessionHistoryBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout emptyStateContainer, @NonNull TextView emptyStateText,
      @NonNull ProgressBar loadingProgressBar, @NonNull RecyclerView sessionHistoryRecyclerView,
      @NonNull TextView stickyDateHeader, @NonNull LinearLayout stickyHeaderContainer,
      @NonNull LinearLayout uploadContainer, @NonNull ImageView uploadIcon,
      @NonNull ProgressBar uploadProgressBar, @NonNull TextView uploadText) {
    this.rootView = rootView;
    this.emptyStateContainer = emptyStateContainer;
    this.emptyStateText = emptyStateText;
    this.loadingProgressBar = loadingProgressBar;
    this.sessionHistoryRecyclerView = sessionHistoryRecyclerView;
    this.stickyDateHeader = stickyDateHeader;
    this.stickyHeaderContainer = stickyHeaderContainer;
    this.uploadContainer = uploadContainer;
    this.uploadIcon = uploadIcon;
    this.uploadProgressBar = uploadProgressBar;
    this.uploadText = uploadText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySessionHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params derived from a parent and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySessionHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params here; attaching is done by hand below,
    // and asking to attach with a null parent throws at addView.
    View root = inflater.inflate(R.layout.activity_session_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySessionHistoryBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out with the id of the missing view.
    int id;
    // Each step stores the id before its lookup, so when a later view is absent the id left behind
    // names that view: if emptyStateContainer is found but emptyStateText is not, id holds
    // R.id.emptyStateText at the break and the message names it.
    missingId: {
      id = R.id.emptyStateContainer;
      LinearLayout emptyStateContainer = ViewBindings.findChildViewById(rootView, id);
      if (emptyStateContainer == null) {
        break missingId;
      }

      id = R.id.emptyStateText;
      TextView emptyStateText = ViewBindings.findChildViewById(rootView, id);
      if (emptyStateText == null) {
        break missingId;
      }

      id = R.id.loadingProgressBar;
      ProgressBar loadingProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgressBar == null) {
        break missingId;
      }

      id = R.id.sessionHistoryRecyclerView;
      RecyclerView sessionHistoryRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (sessionHistoryRecyclerView == null) {
        break missingId;
      }

      id = R.id.stickyDateHeader;
      TextView stickyDateHeader = ViewBindings.findChildViewById(rootView, id);
      if (stickyDateHeader == null) {
        break missingId;
      }

      id = R.id.stickyHeaderContainer;
      LinearLayout stickyHeaderContainer = ViewBindings.findChildViewById(rootView, id);
      if (stickyHeaderContainer == null) {
        break missingId;
      }

      id = R.id.uploadContainer;
      LinearLayout uploadContainer = ViewBindings.findChildViewById(rootView, id);
      if (uploadContainer == null) {
        break missingId;
      }

      id = R.id.uploadIcon;
      ImageView uploadIcon = ViewBindings.findChildViewById(rootView, id);
      if (uploadIcon == null) {
        break missingId;
      }

      id = R.id.uploadProgressBar;
      ProgressBar uploadProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (uploadProgressBar == null) {
        break missingId;
      }

      id = R.id.uploadText;
      TextView uploadText = ViewBindings.findChildViewById(rootView, id);
      if (uploadText == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeeded; the cast expects the layout root to be a
      // LinearLayout.
      return new ActivitySessionHistoryBinding((LinearLayout) rootView, emptyStateContainer,
          emptyStateText, loadingProgressBar, sessionHistoryRecyclerView, stickyDateHeader,
          stickyHeaderContainer, uploadContainer, uploadIcon, uploadProgressBar, uploadText);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the exception says
    // which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
