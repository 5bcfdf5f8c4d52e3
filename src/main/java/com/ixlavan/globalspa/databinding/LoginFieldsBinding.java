/*
 * Gives typed, non-null access to the views of the login_fields layout inside a RelativeLayout
 * root: the username and password inputs with their underline images, the connect button, a
 * checkbox and several text views. Both inflate overloads create the tree from
 * R.layout.login_fields and hand its root to bind, which must find all ten children before the
 * private constructor runs. A caller that already has the inflated tree can call bind directly,
 * and getRoot returns the stored root afterwards.
 */
package com.ixlavan.globalspa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixlavan.globalspa.R;

public final class LoginFieldsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView authError;

  @NonNull
  public final Button buttonConnect;

  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final EditText editTextPassword;

  @NonNull
  public final ImageView editTextPasswordUnderline;

  @NonNull
  public final EditText editTextUsername;

  @NonNull
  public final ImageView editTextUsernameUnderline;

  @NonNull
  public final LinearLayout loginFields;

  @NonNull
  public final TextView loginToRegister;

  @NonNull
  public final TextView regError;

  private LoginFieldsBinding(@NonNull RelativeLayout rootView, @NonNull TextView authError,
      @NonNull Button buttonConnect, @NonNull CheckBox checkBox, @NonNull EditText editTextPassword,
      @NonNull ImageView editTextPasswordUnderline, @NonNull EditText editTextUsername,
      @NonNull ImageView editTextUsernameUnderline, @NonNull LinearLayout loginFields,
      @NonNull TextView loginToRegister, @NonNull TextView regError) {
    this.rootView = rootView;
    this.authError = authError;
    this.buttonConnect = buttonConnect;
    this.checkBox = checkBox;
    this.editTextPassword = editTextPassword;
    this.editTextPasswordUnderline = editTextPasswordUnderline;
    this.editTextUsername = editTextUsername;
    this.editTextUsernameUnderline = editTextUsernameUnderline;
    this.loginFields = loginFields;
    this.loginToRegister = loginToRegister;
    this.regError = regError;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginFieldsBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates a detached tree with no parent layout params, so the caller has to add getRoot to a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginFieldsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root layout params that suit parent.
    // Attaching, when asked for, happens in the addView call, which needs a non-null parent.
    View root = inflater.inflate(R.layout.login_fields, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginFieldsBinding bind(@NonNull View rootView) {
    // Each lookup first records its id. A failed lookup breaks out of the labeled block and skips
    // the return, and the code after the block then reports the first absent view in the order
    // checked, from auth_error to reg_error.
    int id;
    missingId: {
      id = R.id.auth_error;
      TextView authError = ViewBindings.findChildViewById(rootView, id);
      if (authError == null) {
        break missingId;
      }

      id = R.id.button_connect;
      Button buttonConnect = ViewBindings.findChildViewById(rootView, id);
      if (buttonConnect == null) {
        break missingId;
      }

      id = R.id.checkBox;
      CheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.edit_text_password;
      EditText editTextPassword = ViewBindings.findChildViewById(rootView, id);
      if (editTextPassword == null) {
        break missingId;
      }

      id = R.id.editTextPasswordUnderline;
      ImageView editTextPasswordUnderline = ViewBindings.findChildViewById(rootView, id);
      if (editTextPasswordUnderline == null) {
        break missingId;
      }

      id = R.id.edit_text_username;
      EditText editTextUsername = ViewBindings.findChildViewById(rootView, id);
      if (editTextUsername == null) {
        break missingId;
      }

      id = R.id.editTextUsernameUnderline;
      ImageView editTextUsernameUnderline = ViewBindings.findChildViewById(rootView, id);
      if (editTextUsernameUnderline == null) {
        break missingId;
      }

      // login_fields is found as a descendant like the other views, so it is a LinearLayout below
      // the RelativeLayout root, not the root itself.
      id = R.id.login_fields;
      LinearLayout loginFields = ViewBindings.findChildViewById(rootView, id);
      if (loginFields == null) {
        break missingId;
      }

      id = R.id.login_to_register;
      TextView loginToRegister = ViewBindings.findChildViewById(rootView, id);
      if (loginToRegister == null) {
        break missingId;
      }

      id = R.id.reg_error;
      TextView regError = ViewBindings.findChildViewById(rootView, id);
      if (regError == null) {
        break missingId;
      }

      // Reached only when all ten lookups returned views; the root cast throws ClassCastException
      // if the layout's top element is not a RelativeLayout.
      return new LoginFieldsBinding((RelativeLayout) rootView, authError, buttonConnect, checkBox,
          editTextPassword, editTextPasswordUnderline, editTextUsername, editTextUsernameUnderline,
          loginFields, loginToRegister, regError);
    }
    // The message carries the full resource name, for example one ending in :id/edit_text_password
    // when that field is absent, so the missing layout entry can be found directly.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
