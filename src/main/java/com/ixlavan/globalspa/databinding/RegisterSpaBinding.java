/*
 * Gives typed access to the views of the register_spa layout, so callers can reach the
 * registration form's text inputs, labels, images, layouts and button without calling findViewById
 * themselves. Both inflate overloads inflate the layout and pass the result to bind. bind looks up
 * each of the sixteen child views by resource ID and throws a NullPointerException naming the
 * first ID it cannot find. On success, bind stores the root ConstraintLayout and every child in
 * final fields of a new holder, and getRoot returns that root.
 */
package com.ixlavan.globalspa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixlavan.globalspa.R;

/**
 * Instances come only from bind, through the private constructor, so every field is set to a view
 * that was actually found under the root.
 */
public final class RegisterSpaBinding implements ViewBinding {
  /**
   * This is the top view of the inflated layout. It is kept private and exposed through getRoot.
   * bind casts it to ConstraintLayout, so a layout with any other root type fails there with a
   * ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText editRegistrationCode;

  @NonNull
  public final TextView editRegistrationCodeLabel;

  @NonNull
  public final EditText editSpaNickname;

  @NonNull
  public final TextView editSpaNicknameLabel;

  @NonNull
  public final EditText editSpaSerialNumber;

  @NonNull
  public final TextView editSpaSerialNumberLabel;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final ImageView imageView4;

  @NonNull
  public final LinearLayout linearLayout3;

  @NonNull
  public final LinearLayout linearLayout4;

  @NonNull
  public final AppCompatImageView logo;

  @NonNull
  public final LinearLayout regCodeLayout;

  @NonNull
  public final TextView regInstructions;

  @NonNull
  public final TextView regTitle;

  @NonNull
  public final Button registerSpaBtn;

  @NonNull
  public final ImageView registrationUnderline;

  /**
   * The constructor only copies its arguments into fields. It does no lookups or checks, so the
   * null checks in bind are what make the NonNull annotations hold.
   */
  private RegisterSpaBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText editRegistrationCode, @NonNull TextView editRegistrationCodeLabel,
      @NonNull EditText editSpaNickname, @NonNull TextView editSpaNicknameLabel,
      @NonNull EditText editSpaSerialNumber, @NonNull TextView editSpaSerialNumberLabel,
      @NonNull ImageView imageView2, @NonNull ImageView imageView4,
      @NonNull LinearLayout linearLayout3, @NonNull LinearLayout linearLayout4,
      @NonNull AppCompatImageView logo, @NonNull LinearLayout regCodeLayout,
      @NonNull TextView regInstructions, @NonNull TextView regTitle, @NonNull Button registerSpaBtn,
      @NonNull ImageView registrationUnderline) {
    this.rootView = rootView;
    this.editRegistrationCode = editRegistrationCode;
    this.editRegistrationCodeLabel = editRegistrationCodeLabel;
    this.editSpaNickname = editSpaNickname;
    this.editSpaNicknameLabel = editSpaNicknameLabel;
    this.editSpaSerialNumber = editSpaSerialNumber;
    this.editSpaSerialNumberLabel = editSpaSerialNumberLabel;
    this.imageView2 = imageView2;
    this.imageView4 = imageView4;
    this.linearLayout3 = linearLayout3;
    this.linearLayout4 = linearLayout4;
    this.logo = logo;
    this.regCodeLayout = regCodeLayout;
    this.regInstructions = regInstructions;
    this.regTitle = regTitle;
    this.registerSpaBtn = registerSpaBtn;
    this.registrationUnderline = registrationUnderline;
  }

  /**
   * This returns the same root object that was passed to bind or produced by inflate, and never a
   * copy.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * This overload inflates with no parent and without attaching. The root therefore gets no layout
   * params from a parent, and the caller must add it to a view hierarchy.
   */
  @NonNull
  public static RegisterSpaBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RegisterSpaBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The third argument is always false, so the inflater itself never attaches the view. When a
    // parent is given, it is still used to build the root's layout params. Attachment is handled
    // separately below, so the returned root is always the inflated view itself and not the
    // parent.
    View root = inflater.inflate(R.layout.register_spa, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after any attachment, so a missing child is reported only after the root has
    // already been added to the parent.
    return bind(root);
  }

  @NonNull
  public static RegisterSpaBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    // A successful lookup of all sixteen views returns from inside this labeled block. Any break
    // jumps past the return to the exception code below, with id still holding the ID that failed.
    missingId: {
      // Each lookup first stores its ID in id, so the error path can report it. The lookup order
      // decides which ID is named when several views are missing.
      id = R.id.editRegistrationCode;
      EditText editRegistrationCode = ViewBindings.findChildViewById(rootView, id);
      if (editRegistrationCode == null) {
        break missingId;
      }

      id = R.id.editRegistrationCodeLabel;
      TextView editRegistrationCodeLabel = ViewBindings.findChildViewById(rootView, id);
      if (editRegistrationCodeLabel == null) {
        break missingId;
      }

      id = R.id.editSpaNickname;
      EditText editSpaNickname = ViewBindings.findChildViewById(rootView, id);
      if (editSpaNickname == null) {
        break missingId;
      }

      id = R.id.editSpaNicknameLabel;
      TextView editSpaNicknameLabel = ViewBindings.findChildViewById(rootView, id);
      if (editSpaNicknameLabel == null) {
        break missingId;
      }

      id = R.id.editSpaSerialNumber;
      EditText editSpaSerialNumber = ViewBindings.findChildViewById(rootView, id);
      if (editSpaSerialNumber == null) {
        break missingId;
      }

      id = R.id.editSpaSerialNumberLabel;
      TextView editSpaSerialNumberLabel = ViewBindings.findChildViewById(rootView, id);
      if (editSpaSerialNumberLabel == null) {
        break missingId;
      }

      id = R.id.imageView2;
      ImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
      if (imageView2 == null) {
        break missingId;
      }

      id = R.id.imageView4;
      ImageView imageView4 = ViewBindings.findChildViewById(rootView, id);
      if (imageView4 == null) {
        break missingId;
      }

      id = R.id.linearLayout3;
      LinearLayout linearLayout3 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout3 == null) {
        break missingId;
      }

      id = R.id.linearLayout4;
      LinearLayout linearLayout4 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout4 == null) {
        break missingId;
      }

      id = R.id.logo;
      AppCompatImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.reg_code_layout;
      LinearLayout regCodeLayout = ViewBindings.findChildViewById(rootView, id);
      if (regCodeLayout == null) {
        break missingId;
      }

      id = R.id.reg_instructions;
      TextView regInstructions = ViewBindings.findChildViewById(rootView, id);
      if (regInstructions == null) {
        break missingId;
      }

      id = R.id.reg_title;
      TextView regTitle = ViewBindings.findChildViewById(rootView, id);
      if (regTitle == null) {
        break missingId;
      }

      id = R.id.register_spa_btn;
      Button registerSpaBtn = ViewBindings.findChildViewById(rootView, id);
      if (registerSpaBtn == null) {
        break missingId;
      }

      id = R.id.registrationUnderline;
      ImageView registrationUnderline = ViewBindings.findChildViewById(rootView, id);
      if (registrationUnderline == null) {
        break missingId;
      }

      // The root is only cast here, after every child was found. A root of the wrong type is
      // therefore reported as a ClassCastException, and only once all sixteen lookups have passed.
      return new RegisterSpaBinding((ConstraintLayout) rootView, editRegistrationCode,
          editRegistrationCodeLabel, editSpaNickname, editSpaNicknameLabel, editSpaSerialNumber,
          editSpaSerialNumberLabel, imageView2, imageView4, linearLayout3, linearLayout4, logo,
          regCodeLayout, regInstructions, regTitle, registerSpaBtn, registrationUnderline);
    }
    // getResourceName gives the full package:type/entry form. For example, if register_spa_btn is
    // absent, the message ends with id/register_spa_btn, prefixed by the app's package.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
