/*
 * Binds the settings_mqtt_debug layout, a LinearLayout root holding two RecyclerViews,
 * debugFilters and debugLogs, which bind finds by id before building the binding. contents and
 * getRoot refer to the same LinearLayout.
 */
package com.ixlavan.globalspa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixlavan.globalspa.R;

public final class SettingsMqttDebugBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView: bind assigns the cast root here instead of searching for a child, so
   * this view can never be reported missing.
   */
  @NonNull
  public final LinearLayout contents;

  @NonNull
  public final RecyclerView debugFilters;

  @NonNull
  public final RecyclerView debugLogs;

  private SettingsMqttDebugBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout contents,
      @NonNull RecyclerView debugFilters, @NonNull RecyclerView debugLogs) {
    this.rootView = rootView;
    this.contents = contents;
    this.debugFilters = debugFilters;
    this.debugLogs = debugLogs;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsMqttDebugBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsMqttDebugBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only; a true attachToParent requires a non-null parent, since
    // addView is called on it.
    View root = inflater.inflate(R.layout.settings_mqtt_debug, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsMqttDebugBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Casting first means a root of any other type fails with ClassCastException before either
      // id is looked up.
      LinearLayout contents = (LinearLayout) rootView;
      // id tracks the lookup in progress so that a break reports debug_filters or debug_logs by
      // resource name.
      id = R.id.debug_filters;
      RecyclerView debugFilters = ViewBindings.findChildViewById(rootView, id);
      if (debugFilters == null) {
        break missingId;
      }

      id = R.id.debug_logs;
      RecyclerView debugLogs = ViewBindings.findChildViewById(rootView, id);
      if (debugLogs == null) {
        break missingId;
      }

      return new SettingsMqttDebugBinding((LinearLayout) rootView, contents, debugFilters,
          debugLogs);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
