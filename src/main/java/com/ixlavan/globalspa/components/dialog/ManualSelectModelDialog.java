/*
 * Lets the user pick which manual version to use, either the new one or the legacy one, and passes
 * the choice to the ManualsVersionSelector given to the constructor. Which pair of enum values the
 * two buttons map to depends on ColdtubSessionManager.isColdtubApp(). Cancel closes the dialog
 * without telling the selector anything.
 */
package com.ixlavan.globalspa.components.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;

import androidx.annotation.NonNull;

import com.ixlavan.globalspa.api.ColdtubSessionManager;
import com.ixlavan.globalspa.databinding.ChooseModelDialogBinding;
import com.ixlavan.globalspa.util.ManualsVersionSelector;

public class ManualSelectModelDialog extends Dialog {
    private ChooseModelDialogBinding _binding;
    /**
     * Receives the choice through setVersion. It is not null-checked, so it must be non-null
     * before either model button is pressed.
     */
    private ManualsVersionSelector _selector;

    public ManualSelectModelDialog(@NonNull Context context, ManualsVersionSelector selector) {
        super(context);
        _selector = selector;
    }

    @Override
    protected void onCreate(Bundle savedInstancesState) {
        super.onCreate(savedInstancesState);
        _binding = ChooseModelDialogBinding.inflate(getLayoutInflater());
        // Requested before setContentView, as Android requires.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(_binding.getRoot());

        final ManualsVersionSelector.ManualVersion newManual;
        final ManualsVersionSelector.ManualVersion legacyManual;

        // The app check is made once, in onCreate; both click handlers capture the resulting final
        // values.
        if (ColdtubSessionManager.isColdtubApp()) {
            newManual = ManualsVersionSelector.ManualVersion.YOCTO_COLDTUB;
            legacyManual = ManualsVersionSelector.ManualVersion.COLDFIRE_COLDTUB;
        } else {
            newManual = ManualsVersionSelector.ManualVersion.YOCTO_ARCTICSPA;
            legacyManual = ManualsVersionSelector.ManualVersion.COLDFIRE_ARCTICSPA;
        }

        _binding.modelNew.setOnClickListener(view -> {
            setVersion(newManual);
        });
        _binding.modelLegacy.setOnClickListener(view -> {
            setVersion(legacyManual);
        });
        _binding.cancelModel.setOnClickListener(view -> {
            dismiss();
        });
    }

    /**
     * Updates the selector before closing, so whoever reacts to the dismissal sees the new version
     * already set.
     */
    private void setVersion(ManualsVersionSelector.ManualVersion version) {
        _selector.setVersion(version);
        dismiss();
    }
}
