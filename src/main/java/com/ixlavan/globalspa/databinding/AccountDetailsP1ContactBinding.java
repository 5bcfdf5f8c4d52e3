/*
 * Binds the account_details_p1_contact layout: inflate builds the view tree and hands its root to
 * bind, which looks up each child view by id and fills the final fields through the private
 * constructor. Lookups run in a fixed order and stop at the first id not found, which is reported
 * in a NullPointerException, so a binding either has every view or is never created. The root is
 * cast to ScrollView, so the layout's top-level view must be one.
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
 * Holds the views of the account_details_p1_contact layout: the username, password, email and
 * dealership fields of the first account page, with their error labels.
 */
public final class AccountDetailsP1ContactBinding implements ViewBinding {
  /**
   * Private and reached only through getRoot, which ViewBinding requires to return the layout's
   * top view.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final AutoCompleteTextView autocompleteDealers;

  @NonNull
  public final Button continueBtn;

  @NonNull
  public final TextView dealershipRequiredError;

  @NonNull
  public final EditText editTextConfirmEmail;

  @NonNull
  public final EditText editTextConfirmPassword;

  @NonNull
  public final EditText editTextEmail;

  @NonNull
  public final EditText editTextPassword;

  @NonNull
  public final EditText editTextUsername;

  @NonNull
  public final TextView emailMatchError;

  @NonNull
  public final TextView emailRequiredError;

  @NonNull
  public final TextView passwordMatchError;

  @NonNull
  public final TextView passwordRequiredError;

  @NonNull
  public final TextView usernameRequiredError;

  /**
   * Private, so bind is the only way in; it passes only views it has already checked are non-null.
   */
  private AccountDetailsP1ContactBinding(@NonNull ScrollView rootView,
      @NonNull AutoCompleteTextView autocompleteDealers, @NonNull Button continueBtn,
      @NonNull TextView dealershipRequiredError, @NonNull EditText editTextConfirmEmail,
      @NonNull EditText editTextConfirmPassword, @NonNull EditText editTextEmail,
      @NonNull EditText editTextPassword, @NonNull EditText editTextUsername,
      @NonNull TextView emailMatchError, @NonNull TextView emailRequiredError,
      @NonNull TextView passwordMatchError, @NonNull TextView passwordRequiredError,
      @NonNull TextView usernameRequiredError) {
    this.rootView = rootView;
    this.autocompleteDealers = autocompleteDealers;
    this.continueBtn = continueBtn;
    this.dealershipRequiredError = dealershipRequiredError;
    this.editTextConfirmEmail = editTextConfirmEmail;
    this.editTextConfirmPassword = editTextConfirmPassword;
    this.editTextEmail = editTextEmail;
    this.editTextPassword = editTextPassword;
    this.editTextUsername = editTextUsername;
    this.emailMatchError = emailMatchError;
    this.emailRequiredError = emailRequiredError;
    this.passwordMatchError = passwordMatchError;
    this.passwordRequiredError = passwordRequiredError;
    this.usernameRequiredError = usernameRequiredError;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountDetailsP1ContactBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated without parent layout params and attached nowhere; the
    // caller adds it itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountDetailsP1ContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached and then adds the root by hand when asked, so the root still gets
    // layout params from parent; attachToParent true with a null parent throws on addView.
    View root = inflater.inflate(R.layout.account_details_p1_contact, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountDetailsP1ContactBinding bind(@NonNull View rootView) {
    // Declared outside the labelled block so that, after a break, it still holds the id whose
    // lookup just failed.
    int id;
    // A break from anywhere in this block skips the return and lands at the error below.
    missingId: {
      id = R.id.autocompleteDealers;
      // Searches the root's descendants; a null means the layout has no view with this id.
      AutoCompleteTextView autocompleteDealers = ViewBindings.findChildViewById(rootView, id);
      if (autocompleteDealers == null) {
        break missingId;
      }

      id = R.id.continueBtn;
      Button continueBtn = ViewBindings.findChildViewById(rootView, id);
      if (continueBtn == null) {
        break missingId;
      }

      id = R.id.dealershipRequiredError;
      TextView dealershipRequiredError = ViewBindings.findChildViewById(rootView, id);
      if (dealershipRequiredError == null) {
        break missingId;
      }

      id = R.id.editTextConfirmEmail;
      EditText editTextConfirmEmail = ViewBindings.findChildViewById(rootView, id);
      if (editTextConfirmEmail == null) {
        break missingId;
      }

      id = R.id.editTextConfirmPassword;
      EditText editTextConfirmPassword = ViewBindings.findChildViewById(rootView, id);
      if (editTextConfirmPassword == null) {
        break missingId;
      }

      id = R.id.editTextEmail;
      EditText editTextEmail = ViewBindings.findChildViewById(rootView, id);
      if (editTextEmail == null) {
        break missingId;
      }

      id = R.id.editTextPassword;
      EditText editTextPassword = ViewBindings.findChildViewById(rootView, id);
      if (editTextPassword == null) {
        break missingId;
      }

      id = R.id.editTextUsername;
      EditText editTextUsername = ViewBindings.findChildViewById(rootView, id);
      if (editTextUsername == null) {
        break missingId;
      }

      id = R.id.emailMatchError;
      TextView emailMatchError = ViewBindings.findChildViewById(rootView, id);
      if (emailMatchError == null) {
        break missingId;
      }

      id = R.id.emailRequiredError;
      TextView emailRequiredError = ViewBindings.findChildViewById(rootView, id);
      if (emailRequiredError == null) {
        break missingId;
      }

      id = R.id.passwordMatchError;
      TextView passwordMatchError = ViewBindings.findChildViewById(rootView, id);
      if (passwordMatchError == null) {
        break missingId;
      }

      id = R.id.passwordRequiredError;
      TextView passwordRequiredError = ViewBindings.findChildViewById(rootView, id);
      if (passwordRequiredError == null) {
        break missingId;
      }

      id = R.id.usernameRequiredError;
      TextView usernameRequiredError = ViewBindings.findChildViewById(rootView, id);
      if (usernameRequiredError == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups succeeded; the cast throws ClassCastException if
      // the root is not a ScrollView.
      return new AccountDetailsP1ContactBinding((ScrollView) rootView, autocompleteDealers,
          continueBtn, dealershipRequiredError, editTextConfirmEmail, editTextConfirmPassword,
          editTextEmail, editTextPassword, editTextUsername, emailMatchError, emailRequiredError,
          passwordMatchError, passwordRequiredError, usernameRequiredError);
    }
    // getResourceName gives the full package:type/entry form. For example, if editTextEmail were
    // absent, the first five lookups would pass and the message would end with
    // com.ixlavan.globalspa:id/editTextEmail.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
