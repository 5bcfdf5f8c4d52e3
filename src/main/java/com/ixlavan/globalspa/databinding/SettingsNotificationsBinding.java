/*
 * Binds the settings_notifications layout, whose root is a ScrollView, to four label and
 * SwitchCompat pairs for dealer message, losing temp, pH high and target temp, plus two ImageView
 * dividers. bind checks each id before the private constructor runs, so every field is non-null.
 * Both inflate overloads route through it.
 */
package com.ixlavan.globalspa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixlavan.globalspa.R;

public final class SettingsNotificationsBinding implements ViewBinding {
  /**
   * Typed as ScrollView; getRoot returns it with that type so callers can use scrolling methods
   * without a cast.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Each label has a matching toggle with its own id, for example dealer_message_label and
   * dealer_message_toggle; both must be present.
   */
  @NonNull
  public final TextView dealerMessageLabel;

  @NonNull
  public final SwitchCompat dealerMessageToggle;

  @NonNull
  public final TextView losingTempLabel;

  @NonNull
  public final SwitchCompat losingTempToggle;

  /**
   * The dividers are bound like the controls, so removing either one from the layout makes bind
   * throw.
   */
  @NonNull
  public final ImageView notificationsDiv1;

  @NonNull
  public final ImageView notificationsDiv2;

  @NonNull
  public final TextView phHighLabel;

  @NonNull
  public final SwitchCompat phHighToggle;

  @NonNull
  public final TextView targetTempLabel;

  @NonNull
  public final SwitchCompat targetTempToggle;

  /**
   * Only bind calls this, once every lookup has succeeded. Labels and toggles alternate in the
   * parameter list, and several share a type, so the order must match the call in bind exactly.
   */
  private SettingsNotificationsBinding(@NonNull ScrollView rootView,
      @NonNull TextView dealerMessageLabel, @NonNull SwitchCompat dealerMessageToggle,
      @NonNull TextView losingTempLabel, @NonNull SwitchCompat losingTempToggle,
      @NonNull ImageView notificationsDiv1, @NonNull ImageView notificationsDiv2,
      @NonNull TextView phHighLabel, @NonNull SwitchCompat phHighToggle,
      @NonNull TextView targetTempLabel, @NonNull SwitchCompat targetTempToggle) {
    this.rootView = rootView;
    this.dealerMessageLabel = dealerMessageLabel;
    this.dealerMessageToggle = dealerMessageToggle;
    this.losingTempLabel = losingTempLabel;
    this.losingTempToggle = losingTempToggle;
    this.notificationsDiv1 = notificationsDiv1;
    this.notificationsDiv2 = notificationsDiv2;
    this.phHighLabel = phHighLabel;
    this.phHighToggle = phHighToggle;
    this.targetTempLabel = targetTempLabel;
    this.targetTempToggle = targetTempToggle;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsNotificationsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root has no container layout params until the caller
    // attaches it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsNotificationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the new root rather than parent, which bind
    // needs; when attachToParent is true, parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.settings_notifications, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsNotificationsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // id is set before each lookup; if, say, losing_temp_toggle is absent, the break leaves id
      // on that view and the message names it. Later missing views are not reported.
      id = R.id.dealer_message_label;
      TextView dealerMessageLabel = ViewBindings.findChildViewById(rootView, id);
      if (dealerMessageLabel == null) {
        break missingId;
      }

      id = R.id.dealer_message_toggle;
      SwitchCompat dealerMessageToggle = ViewBindings.findChildViewById(rootView, id);
      if (dealerMessageToggle == null) {
        break missingId;
      }

      id = R.id.losing_temp_label;
      TextView losingTempLabel = ViewBindings.findChildViewById(rootView, id);
      if (losingTempLabel == null) {
        break missingId;
      }

      id = R.id.losing_temp_toggle;
      SwitchCompat losingTempToggle = ViewBindings.findChildViewById(rootView, id);
      if (losingTempToggle == null) {
        break missingId;
      }

      id = R.id.notifications_div1;
      ImageView notificationsDiv1 = ViewBindings.findChildViewById(rootView, id);
      if (notificationsDiv1 == null) {
        break missingId;
      }

      id = R.id.notifications_div2;
      ImageView notificationsDiv2 = ViewBindings.findChildViewById(rootView, id);
      if (notificationsDiv2 == null) {
        break missingId;
      }

      id = R.id.ph_high_label;
      TextView phHighLabel = ViewBindings.findChildViewById(rootView, id);
      if (phHighLabel == null) {
        break missingId;
      }

      id = R.id.ph_high_toggle;
      SwitchCompat phHighToggle = ViewBindings.findChildViewById(rootView, id);
      if (phHighToggle == null) {
        break missingId;
      }

      id = R.id.target_temp_label;
      TextView targetTempLabel = ViewBindings.findChildViewById(rootView, id);
      if (targetTempLabel == null) {
        break missingId;
      }

      id = R.id.target_temp_toggle;
      SwitchCompat targetTempToggle = ViewBindings.findChildViewById(rootView, id);
      if (targetTempToggle == null) {
        break missingId;
      }

      // Runs only after all ten lookups succeed, so a root that is not a ScrollView but holds
      // every id fails here with ClassCastException.
      return new SettingsNotificationsBinding((ScrollView) rootView, dealerMessageLabel,
          dealerMessageToggle, losingTempLabel, losingTempToggle, notificationsDiv1,
          notificationsDiv2, phHighLabel, phHighToggle, targetTempLabel, targetTempToggle);
    }
    // Reached only through a break; the resource name makes the exception point at the missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
