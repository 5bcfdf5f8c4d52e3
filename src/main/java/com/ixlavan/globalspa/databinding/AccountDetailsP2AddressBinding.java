/*
 * Wraps an inflated account_details_p2_address view tree and exposes its eleven named child views
 * as final fields. Both inflate methods inflate the layout and pass the root to bind. bind looks
 * up each child by id in a fixed order and builds the binding only when all eleven are present.
 * The first absent view stops the lookups and bind throws a NullPointerException naming that id,
 * so a returned binding never holds a null field.
 */
package com.ixlavan.globalspa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixlavan.globalspa.R;

/**
 * Holds the views of the account_details_p2_address layout: the name, phone, address and country
 * fields of the second account page, with their error labels.
 */
public final class AccountDetailsP2AddressBinding implements ViewBinding {
  /**
   * The view passed to bind, cast to ScrollView; getRoot returns this same object.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final AutoCompleteTextView autocompleteCountry;

  @NonNull
  public final TextView countryRequiredError;

  @NonNull
  public final Button createBtn;

  @NonNull
  public final EditText editTextCity;

  @NonNull
  public final EditText editTextFirstName;

  @NonNull
  public final EditText editTextLastName;

  @NonNull
  public final EditText editTextPhoneNumber;

  @NonNull
  public final EditText editTextProvinceState;

  @NonNull
  public final EditText editTextStreetAddress;

  @NonNull
  public final TextView firstNameRequiredError;

  @NonNull
  public final TextView lastNameRequiredError;

  /**
   * Private, so bind is the only way to build an instance; it stores each looked-up view as given.
   */
  private AccountDetailsP2AddressBinding(@NonNull ScrollView rootView,
      @NonNull AutoCompleteTextView autocompleteCountry, @NonNull TextView countryRequiredError,
      @NonNull Button createBtn, @NonNull EditText editTextCity,
      @NonNull EditText editTextFirstName, @NonNull EditText editTextLastName,
      @NonNull EditText editTextPhoneNumber, @NonNull EditText editTextProvinceState,
      @NonNull EditText editTextStreetAddress, @NonNull TextView firstNameRequiredError,
      @NonNull TextView lastNameRequiredError) {
    this.rootView = rootView;
    this.autocompleteCountry = autocompleteCountry;
    this.countryRequiredError = countryRequiredError;
    this.createBtn = createBtn;
    this.editTextCity = editTextCity;
    this.editTextFirstName = editTextFirstName;
    this.editTextLastName = editTextLastName;
    this.editTextPhoneNumber = editTextPhoneNumber;
    this.editTextProvinceState = editTextProvinceState;
    this.editTextStreetAddress = editTextStreetAddress;
    this.firstNameRequiredError = firstNameRequiredError;
    this.lastNameRequiredError = lastNameRequiredError;
  }

  /**
   * Returns the root handed to bind, which for the inflate methods is the freshly inflated layout.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Shorthand that inflates with no parent and no attaching, leaving the caller to place the
   * returned root.
   */
  @NonNull
  public static AccountDetailsP2AddressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because addView is then called on it.
   */
  @NonNull
  public static AccountDetailsP2AddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false here, so the inflater may use parent to build layout params but does not
    // add the view; adding is done explicitly below.
    View root = inflater.inflate(R.layout.account_details_p2_address, parent, false);
    // The root is added before bind runs, so a missing child still throws after the view has
    // already joined parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any already inflated view whose root is a ScrollView; a root of another type fails the
   * cast on return with a ClassCastException, after every lookup has succeeded.
   */
  @NonNull
  public static AccountDetailsP2AddressBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the id before searching, so on a break id still holds the id that was not
    // found; the labelled block lets one exit path serve all eleven checks.
    missingId: {
      // Lookups run in field order; for example, if editTextCity and lastNameRequiredError were
      // both absent, the search stops at editTextCity and the error names only it.
      id = R.id.autocompleteCountry;
      AutoCompleteTextView autocompleteCountry = ViewBindings.findChildViewById(rootView, id);
      if (autocompleteCountry == null) {
        break missingId;
      }

      id = R.id.countryRequiredError;
      TextView countryRequiredError = ViewBindings.findChildViewById(rootView, id);
      if (countryRequiredError == null) {
        break missingId;
      }

      id = R.id.createBtn;
      Button createBtn = ViewBindings.findChildViewById(rootView, id);
      if (createBtn == null) {
        break missingId;
      }

      id = R.id.editTextCity;
      EditText editTextCity = ViewBindings.findChildViewById(rootView, id);
      if (editTextCity == null) {
        break missingId;
      }

      id = R.id.editTextFirstName;
      EditText editTextFirstName = ViewBindings.findChildViewById(rootView, id);
      if (editTextFirstName == null) {
        break missingId;
      }

      id = R.id.editTextLastName;
      EditText editTextLastName = ViewBindings.findChildViewById(rootView, id);
      if (editTextLastName == null) {
        break missingId;
      }

      id = R.id.editTextPhoneNumber;
      EditText editTextPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (editTextPhoneNumber == null) {
        break missingId;
      }

      id = R.id.editTextProvinceState;
      EditText editTextProvinceState = ViewBindings.findChildViewById(rootView, id);
      if (editTextProvinceState == null) {
        break missingId;
      }

      id = R.id.editTextStreetAddress;
      EditText editTextStreetAddress = ViewBindings.findChildViewById(rootView, id);
      if (editTextStreetAddress == null) {
        break missingId;
      }

      id = R.id.firstNameRequiredError;
      TextView firstNameRequiredError = ViewBindings.findChildViewById(rootView, id);
      if (firstNameRequiredError == null) {
        break missingId;
      }

      id = R.id.lastNameRequiredError;
      TextView lastNameRequiredError = ViewBindings.findChildViewById(rootView, id);
      if (lastNameRequiredError == null) {
        break missingId;
      }

      return new AccountDetailsP2AddressBinding((ScrollView) rootView, autocompleteCountry,
          countryRequiredError, createBtn, editTextCity, editTextFirstName, editTextLastName,
          editTextPhoneNumber, editTextProvinceState, editTextStreetAddress, firstNameRequiredError,
          lastNameRequiredError);
    }
    // Turns the numeric id into its resource name, of the form package:id/name, so the message
    // says which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
