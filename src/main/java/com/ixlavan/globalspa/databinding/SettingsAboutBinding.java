/*
 * Gives typed access to the views of the settings_about layout, whose root is a ScrollView holding
 * pairs of container and value views plus nine divider views. Both inflate overloads inflate the
 * layout and pass the result to bind. bind looks up twenty-nine children by resource ID in a fixed
 * order and throws a NullPointerException naming the first ID that is missing. aboutContainer is
 * not looked up; it is the root itself, cast to ScrollView. On success, every view is stored in
 * final fields of a new holder, and getRoot returns the root ScrollView.
 */
package com.ixlavan.globalspa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixlavan.globalspa.R;

/**
 * The private constructor is called only from bind, after every lookup has succeeded. Because of
 * that, none of the thirty public view fields, or the private root, can be null.
 */
public final class SettingsAboutBinding implements ViewBinding {
  /**
   * This is the inflated root that getRoot returns. It is the same object as aboutContainer, since
   * bind passes that one view for both arguments.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final LinearLayout aboutArcticFirmwareVersionContainer;

  @NonNull
  public final TextView aboutArcticFirmwareVersionValue;

  @NonNull
  public final LinearLayout aboutArcticModelContainer;

  @NonNull
  public final TextView aboutArcticModelValue;

  @NonNull
  public final LinearLayout aboutArcticSerialNumberContainer;

  @NonNull
  public final TextView aboutArcticSerialNumberValue;

  /**
   * aboutContainer is taken from the root view rather than from a child lookup, so it shares its
   * identity with getRoot(). Changing it, for example its scroll position or visibility, changes
   * the root.
   */
  @NonNull
  public final ScrollView aboutContainer;

  @NonNull
  public final LinearLayout aboutFirmwareVersionContainer;

  @NonNull
  public final TextView aboutFirmwareVersionValue;

  @NonNull
  public final LinearLayout aboutGuidContainer;

  @NonNull
  public final TextView aboutGuidValue;

  @NonNull
  public final LinearLayout aboutHardwareVersionContainer;

  @NonNull
  public final TextView aboutHardwareVersionValue;

  @NonNull
  public final LinearLayout aboutProductIdContainer;

  @NonNull
  public final TextView aboutProductIdValue;

  @NonNull
  public final LinearLayout aboutSoftwareVersionContainer;

  @NonNull
  public final TextView aboutSoftwareVersionValue;

  @NonNull
  public final LinearLayout aboutSpaboyFirmwareVersionContainer;

  @NonNull
  public final TextView aboutSpaboyFirmwareVersionValue;

  @NonNull
  public final LinearLayout aboutSpaboyHardwareVersionContainer;

  @NonNull
  public final TextView aboutSpaboyHardwareVersionValue;

  /**
   * The dividers are typed as plain View, so any view class with these IDs satisfies the lookup.
   * Only their presence under the root is required.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final View divider2;

  @NonNull
  public final View divider3;

  @NonNull
  public final View divider4;

  @NonNull
  public final View divider5;

  @NonNull
  public final View divider6;

  @NonNull
  public final View divider7;

  @NonNull
  public final View divider8;

  @NonNull
  public final View divider9;

  /**
   * The constructor only assigns its arguments. It does no lookups or null checks, so the NonNull
   * guarantees rest entirely on bind.
   */
  private SettingsAboutBinding(@NonNull ScrollView rootView,
      @NonNull LinearLayout aboutArcticFirmwareVersionContainer,
      @NonNull TextView aboutArcticFirmwareVersionValue,
      @NonNull LinearLayout aboutArcticModelContainer, @NonNull TextView aboutArcticModelValue,
      @NonNull LinearLayout aboutArcticSerialNumberContainer,
      @NonNull TextView aboutArcticSerialNumberValue, @NonNull ScrollView aboutContainer,
      @NonNull LinearLayout aboutFirmwareVersionContainer,
      @NonNull TextView aboutFirmwareVersionValue, @NonNull LinearLayout aboutGuidContainer,
      @NonNull TextView aboutGuidValue, @NonNull LinearLayout aboutHardwareVersionContainer,
      @NonNull TextView aboutHardwareVersionValue, @NonNull LinearLayout aboutProductIdContainer,
      @NonNull TextView aboutProductIdValue, @NonNull LinearLayout aboutSoftwareVersionContainer,
      @NonNull TextView aboutSoftwareVersionValue,
      @NonNull LinearLayout aboutSpaboyFirmwareVersionContainer,
      @NonNull TextView aboutSpaboyFirmwareVersionValue,
      @NonNull LinearLayout aboutSpaboyHardwareVersionContainer,
      @NonNull TextView aboutSpaboyHardwareVersionValue, @NonNull View divider,
      @NonNull View divider2, @NonNull View divider3, @NonNull View divider4, @NonNull View divider5,
      @NonNull View divider6, @NonNull View divider7, @NonNull View divider8,
      @NonNull View divider9) {
    this.rootView = rootView;
    this.aboutArcticFirmwareVersionContainer = aboutArcticFirmwareVersionContainer;
    this.aboutArcticFirmwareVersionValue = aboutArcticFirmwareVersionValue;
    this.aboutArcticModelContainer = aboutArcticModelContainer;
    this.aboutArcticModelValue = aboutArcticModelValue;
    this.aboutArcticSerialNumberContainer = aboutArcticSerialNumberContainer;
    this.aboutArcticSerialNumberValue = aboutArcticSerialNumberValue;
    this.aboutContainer = aboutContainer;
    this.aboutFirmwareVersionContainer = aboutFirmwareVersionContainer;
    this.aboutFirmwareVersionValue = aboutFirmwareVersionValue;
    this.aboutGuidContainer = aboutGuidContainer;
    this.aboutGuidValue = aboutGuidValue;
    this.aboutHardwareVersionContainer = aboutHardwareVersionContainer;
    this.aboutHardwareVersionValue = aboutHardwareVersionValue;
    this.aboutProductIdContainer = aboutProductIdContainer;
    this.aboutProductIdValue = aboutProductIdValue;
    this.aboutSoftwareVersionContainer = aboutSoftwareVersionContainer;
    this.aboutSoftwareVersionValue = aboutSoftwareVersionValue;
    this.aboutSpaboyFirmwareVersionContainer = aboutSpaboyFirmwareVersionContainer;
    this.aboutSpaboyFirmwareVersionValue = aboutSpaboyFirmwareVersionValue;
    this.aboutSpaboyHardwareVersionContainer = aboutSpaboyHardwareVersionContainer;
    this.aboutSpaboyHardwareVersionValue = aboutSpaboyHardwareVersionValue;
    this.divider = divider;
    this.divider2 = divider2;
    this.divider3 = divider3;
    this.divider4 = divider4;
    this.divider5 = divider5;
    this.divider6 = divider6;
    this.divider7 = divider7;
    this.divider8 = divider8;
    this.divider9 = divider9;
  }

  /**
   * This returns the ScrollView root unchanged and never a copy or wrapper.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * This overload passes a null parent and false, so the root gets no parent-derived layout params
   * and the caller must attach it.
   */
  @NonNull
  public static SettingsAboutBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsAboutBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The third argument is always false, so the inflater never attaches the view. A non-null
    // parent still supplies layout params for the root. The returned view is always the inflated
    // root rather than the parent.
    View root = inflater.inflate(R.layout.settings_about, parent, false);
    // parent must be non-null whenever attachToParent is true, because addView is called on it
    // without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attachment. If a child is missing, the exception comes after the root
    // has already been added to the parent.
    return bind(root);
  }

  @NonNull
  public static SettingsAboutBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    // Returning from inside this labeled block is the success path. Every break skips to the code
    // after it, carrying the most recently assigned id.
    missingId: {
      // Each ID is assigned just before its lookup. If a lookup returns null, id already names the
      // failing view. If several views are missing, only the first in this order is reported.
      id = R.id.about_arctic_firmware_version_container;
      LinearLayout aboutArcticFirmwareVersionContainer = ViewBindings.findChildViewById(rootView, id);
      if (aboutArcticFirmwareVersionContainer == null) {
        break missingId;
      }

      id = R.id.about_arctic_firmware_version_value;
      TextView aboutArcticFirmwareVersionValue = ViewBindings.findChildViewById(rootView, id);
      if (aboutArcticFirmwareVersionValue == null) {
        break missingId;
      }

      id = R.id.about_arctic_model_container;
      LinearLayout aboutArcticModelContainer = ViewBindings.findChildViewById(rootView, id);
      if (aboutArcticModelContainer == null) {
        break missingId;
      }

      id = R.id.about_arctic_model_value;
      TextView aboutArcticModelValue = ViewBindings.findChildViewById(rootView, id);
      if (aboutArcticModelValue == null) {
        break missingId;
      }

      id = R.id.about_arctic_serial_number_container;
      LinearLayout aboutArcticSerialNumberContainer = ViewBindings.findChildViewById(rootView, id);
      if (aboutArcticSerialNumberContainer == null) {
        break missingId;
      }

      id = R.id.about_arctic_serial_number_value;
      TextView aboutArcticSerialNumberValue = ViewBindings.findChildViewById(rootView, id);
      if (aboutArcticSerialNumberValue == null) {
        break missingId;
      }

      // This cast runs after the six arctic lookups but before the others. A root that is not a
      // ScrollView therefore throws ClassCastException here, and only if those first six lookups
      // passed. A missing later child is never reached in that case. The cast result is then
      // reused for both the root and aboutContainer.
      ScrollView aboutContainer = (ScrollView) rootView;

      // Lookups resume after the root cast and follow the same store-ID, look-up, break-on-null
      // pattern for each remaining container and value pair.
      id = R.id.about_firmware_version_container;
      LinearLayout aboutFirmwareVersionContainer = ViewBindings.findChildViewById(rootView, id);
      if (aboutFirmwareVersionContainer == null) {
        break missingId;
      }

      id = R.id.about_firmware_version_value;
      TextView aboutFirmwareVersionValue = ViewBindings.findChildViewById(rootView, id);
      if (aboutFirmwareVersionValue == null) {
        break missingId;
      }

      id = R.id.about_guid_container;
      LinearLayout aboutGuidContainer = ViewBindings.findChildViewById(rootView, id);
      if (aboutGuidContainer == null) {
        break missingId;
      }

      id = R.id.about_guid_value;
      TextView aboutGuidValue = ViewBindings.findChildViewById(rootView, id);
      if (aboutGuidValue == null) {
        break missingId;
      }

      id = R.id.about_hardware_version_container;
      LinearLayout aboutHardwareVersionContainer = ViewBindings.findChildViewById(rootView, id);
      if (aboutHardwareVersionContainer == null) {
        break missingId;
      }

      id = R.id.about_hardware_version_value;
      TextView aboutHardwareVersionValue = ViewBindings.findChildViewById(rootView, id);
      if (aboutHardwareVersionValue == null) {
        break missingId;
      }

      id = R.id.about_product_id_container;
      LinearLayout aboutProductIdContainer = ViewBindings.findChildViewById(rootView, id);
      if (aboutProductIdContainer == null) {
        break missingId;
      }

      id = R.id.about_product_id_value;
      TextView aboutProductIdValue = ViewBindings.findChildViewById(rootView, id);
      if (aboutProductIdValue == null) {
        break missingId;
      }

      id = R.id.about_software_version_container;
      LinearLayout aboutSoftwareVersionContainer = ViewBindings.findChildViewById(rootView, id);
      if (aboutSoftwareVersionContainer == null) {
        break missingId;
      }

      id = R.id.about_software_version_value;
      TextView aboutSoftwareVersionValue = ViewBindings.findChildViewById(rootView, id);
      if (aboutSoftwareVersionValue == null) {
        break missingId;
      }

      id = R.id.about_spaboy_firmware_version_container;
      LinearLayout aboutSpaboyFirmwareVersionContainer = ViewBindings.findChildViewById(rootView, id);
      if (aboutSpaboyFirmwareVersionContainer == null) {
        break missingId;
      }

      id = R.id.about_spaboy_firmware_version_value;
      TextView aboutSpaboyFirmwareVersionValue = ViewBindings.findChildViewById(rootView, id);
      if (aboutSpaboyFirmwareVersionValue == null) {
        break missingId;
      }

      id = R.id.about_spaboy_hardware_version_container;
      LinearLayout aboutSpaboyHardwareVersionContainer = ViewBindings.findChildViewById(rootView, id);
      if (aboutSpaboyHardwareVersionContainer == null) {
        break missingId;
      }

      id = R.id.about_spaboy_hardware_version_value;
      TextView aboutSpaboyHardwareVersionValue = ViewBindings.findChildViewById(rootView, id);
      if (aboutSpaboyHardwareVersionValue == null) {
        break missingId;
      }

      // Nine dividers follow, from divider through divider9, each required like the containers and
      // values above. Removing one from the layout makes bind fail at that ID.
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.divider2;
      View divider2 = ViewBindings.findChildViewById(rootView, id);
      if (divider2 == null) {
        break missingId;
      }

      id = R.id.divider3;
      View divider3 = ViewBindings.findChildViewById(rootView, id);
      if (divider3 == null) {
        break missingId;
      }

      id = R.id.divider4;
      View divider4 = ViewBindings.findChildViewById(rootView, id);
      if (divider4 == null) {
        break missingId;
      }

      id = R.id.divider5;
      View divider5 = ViewBindings.findChildViewById(rootView, id);
      if (divider5 == null) {
        break missingId;
      }

      id = R.id.divider6;
      View divider6 = ViewBindings.findChildViewById(rootView, id);
      if (divider6 == null) {
        break missingId;
      }

      id = R.id.divider7;
      View divider7 = ViewBindings.findChildViewById(rootView, id);
      if (divider7 == null) {
        break missingId;
      }

      id = R.id.divider8;
      View divider8 = ViewBindings.findChildViewById(rootView, id);
      if (divider8 == null) {
        break missingId;
      }

      // This is the last required lookup. Reaching the return below means all twenty-nine children
      // were found.
      id = R.id.divider9;
      View divider9 = ViewBindings.findChildViewById(rootView, id);
      if (divider9 == null) {
        break missingId;
      }

      // The root is cast to ScrollView a second time for the rootView argument, and
      // aboutContainer, the same object, is passed again as its own field.
      return new SettingsAboutBinding((ScrollView) rootView, aboutArcticFirmwareVersionContainer,
          aboutArcticFirmwareVersionValue, aboutArcticModelContainer, aboutArcticModelValue,
          aboutArcticSerialNumberContainer, aboutArcticSerialNumberValue, aboutContainer,
          aboutFirmwareVersionContainer, aboutFirmwareVersionValue, aboutGuidContainer,
          aboutGuidValue, aboutHardwareVersionContainer, aboutHardwareVersionValue,
          aboutProductIdContainer, aboutProductIdValue, aboutSoftwareVersionContainer,
          aboutSoftwareVersionValue, aboutSpaboyFirmwareVersionContainer,
          aboutSpaboyFirmwareVersionValue, aboutSpaboyHardwareVersionContainer,
          aboutSpaboyHardwareVersionValue, divider, divider2, divider3, divider4, divider5, divider6,
          divider7, divider8, divider9);
    }
    // The resource name comes back in package:type/entry form. For example, if divider4 is the
    // first missing view, the message ends with id/divider4 after the app's package name.
    String missingId = rootView.getResources().getResourceName(id);
    // The thrown type is NullPointerException rather than a checked exception, so callers of bind
    // and inflate are not forced to catch it, and a missing view surfaces as an unchecked failure.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
