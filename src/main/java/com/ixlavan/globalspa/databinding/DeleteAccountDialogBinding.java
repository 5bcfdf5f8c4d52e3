/*
 * Gives typed access to the delete_account_dialog layout: two buttons, the password EditText and
 * two text views under a LinearLayout root. Callers inflate through either overload, which ends in
 * bind. bind looks the five children up one after another and builds the object only when all are
 * present. If one is missing, it throws a NullPointerException naming the first absent id in
 * lookup order.
 */
package com.ixlavan.globalspa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixlavan.globalspa.R;

public final class DeleteAccountDialogBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final Button cancelButton;
    public final Button deleteButton;
    public final EditText passwordForDelete;
    public final TextView textView;
    public final TextView textView21;

    private DeleteAccountDialogBinding(LinearLayout rootView, Button cancelButton, Button deleteButton,
            EditText passwordForDelete, TextView textView, TextView textView21) {
        this.rootView = rootView;
        this.cancelButton = cancelButton;
        this.deleteButton = deleteButton;
        this.passwordForDelete = passwordForDelete;
        this.textView = textView;
        this.textView21 = textView21;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static DeleteAccountDialogBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attachToParent true adds the view to parent after inflation, so a null parent then fails.
     * Inflating with attach false keeps the return value as the dialog root that bind needs.
     */
    public static DeleteAccountDialogBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View view = inflater.inflate(R.layout.delete_account_dialog, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static DeleteAccountDialogBinding bind(View view) {
        // missingId is advanced just before each lookup, so a null result reaches the throw with
        // the right id. E.g. with cancel_button and delete_button found but password_for_delete
        // absent, missingId stays at R.id.password_for_delete and the two text views are never
        // looked up.
        int missingId = R.id.cancel_button;
        Button cancelButton = ViewBindings.findChildViewById(view, R.id.cancel_button);
        if (cancelButton != null) {
            missingId = R.id.delete_button;
            Button deleteButton = ViewBindings.findChildViewById(view, R.id.delete_button);
            if (deleteButton != null) {
                missingId = R.id.password_for_delete;
                EditText passwordForDelete = ViewBindings.findChildViewById(view, R.id.password_for_delete);
                if (passwordForDelete != null) {
                    missingId = R.id.textView;
                    TextView textView = ViewBindings.findChildViewById(view, R.id.textView);
                    if (textView != null) {
                        missingId = R.id.textView21;
                        TextView textView21 = ViewBindings.findChildViewById(view, R.id.textView21);
                        if (textView21 != null) {
                            // The root cast requires the layout's top view to be a LinearLayout,
                            // otherwise ClassCastException.
                            return new DeleteAccountDialogBinding((LinearLayout) view, cancelButton, deleteButton,
                                    passwordForDelete, textView, textView21);
                        }
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
