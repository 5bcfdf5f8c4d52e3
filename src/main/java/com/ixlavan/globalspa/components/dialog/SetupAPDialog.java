/*
 * Shows an untitled setup notice whose only button, continueBtn, closes the dialog.
 */
package com.ixlavan.globalspa.components.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Window;

import com.ixlavan.globalspa.databinding.SetupSpaDialogBinding;

public class SetupAPDialog extends Dialog {
    SetupSpaDialogBinding _binding;

    public SetupAPDialog(Activity context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        _binding = SetupSpaDialogBinding.inflate(getLayoutInflater());
        // Must come before setContentView; otherwise Android throws when the feature is requested.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(_binding.getRoot());

        _binding.continueBtn.setOnClickListener(view -> {
            dismiss();
        });
    }
}
