/*
 * Binds the nickname dialog layout to typed fields: one button, one text view and one edit field
 * under a LinearLayout root. inflate builds the view tree and passes it to bind. Callers that
 * already hold a tree can call bind directly. bind looks up each child by id and returns a binding
 * whose fields are all set, or throws naming the first view it could not find.
 */
package com.ixlavan.globalspa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixlavan.globalspa.R;

public final class BluetoothSpaNicknameDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button confirmNicknameButton;

  @NonNull
  public final TextView dialogMessage;

  @NonNull
  public final EditText nicknameEditText;

  private BluetoothSpaNicknameDialogBinding(@NonNull LinearLayout rootView,
      @NonNull Button confirmNicknameButton, @NonNull TextView dialogMessage,
      @NonNull EditText nicknameEditText) {
    this.rootView = rootView;
    this.confirmNicknameButton = confirmNicknameButton;
    this.dialogMessage = dialogMessage;
    this.nicknameEditText = nicknameEditText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BluetoothSpaNicknameDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, LayoutInflater has nothing to resolve the root's layout_ attributes
    // against, so those attributes are not turned into LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BluetoothSpaNicknameDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach false, so the parent only supplies LayoutParams. The explicit
    // addView below does the attaching, which needs a non-null parent whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.bluetooth_spa_nickname_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BluetoothSpaNicknameDialogBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    missingId: {
      id = R.id.confirmNicknameButton;
      Button confirmNicknameButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmNicknameButton == null) {
        break missingId;
      }

      id = R.id.dialogMessage;
      TextView dialogMessage = ViewBindings.findChildViewById(rootView, id);
      if (dialogMessage == null) {
        break missingId;
      }

      id = R.id.nicknameEditText;
      EditText nicknameEditText = ViewBindings.findChildViewById(rootView, id);
      if (nicknameEditText == null) {
        break missingId;
      }

      // Reached only when all three lookups succeed. The cast requires the layout's root element
      // to be a LinearLayout.
      return new BluetoothSpaNicknameDialogBinding((LinearLayout) rootView, confirmNicknameButton,
          dialogMessage, nicknameEditText);
    }
    // Example: if both dialogMessage and nicknameEditText are absent, the break happens at
    // dialogMessage, so only that name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
