/*
 * Asks the user to re-enter their password before deleting the account. The typed text is hashed
 * with the supplied salt and compared with the hashed password in shared preferences. Only on a
 * match is a delete request sent with the bearer token. An HTTP 200 reply closes the dialog and
 * calls SettingsFragment.deleteValues; anything else shows a failure message and leaves the dialog
 * open.
 */
package com.ixlavan.globalspa.components.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.ixlavan.globalspa.R;
import com.ixlavan.globalspa.api.oauth.AccessServerService;
import com.ixlavan.globalspa.api.oauth.DeleteAccountRequest;
import com.ixlavan.globalspa.data.SharedPreferencesManager;
import com.ixlavan.globalspa.databinding.DeleteAccountDialogBinding;
import com.ixlavan.globalspa.fragments.settings.SettingsFragment;
import com.ixlavan.globalspa.util.AlertManager;
import com.ixlavan.globalspa.util.Hasher;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.security.NoSuchAlgorithmException;

public class DeleteAccountDialog extends Dialog {
    private static final String BEARER = "Bearer ";
    private final String _token;
    private final String _salt;
    private final SettingsFragment _settingsFragment;
    /**
     * Compared with response.code(). Any other status, including other 2xx codes, is treated as a
     * failure.
     */
    private final int SUCCESS = 200; //The http code for a successful api call
    private DeleteAccountDialogBinding _binding;
    private Disposable _deleteSubscription;

    public DeleteAccountDialog(
            @NonNull Context context,
            @NonNull String token,
            @NonNull String salt,
            @NonNull SettingsFragment settingsFragment) {
        super(context);
        _token = token;
        _salt = salt;
        _settingsFragment = settingsFragment;
    }

    @Override
    protected void onCreate(Bundle savedInstancesState) {
        super.onCreate(savedInstancesState);
        _binding = DeleteAccountDialogBinding.inflate(getLayoutInflater());
        setContentView(_binding.getRoot());

        _binding.cancelButton.setOnClickListener(view -> dismiss());
        _binding.deleteButton.setOnClickListener(view -> verifyPassword());
    }

    private void verifyPassword() {
        String confirmPassword = _binding.passwordForDelete.getText().toString();
        // Rejects only an empty field or a single space; other whitespace such as two spaces is
        // passed on to hashing.
        if (confirmPassword.isEmpty() || confirmPassword.equals(" ")) {
            AlertManager.dismissMessage(getContext(), null, R.string.invalid_password_message);
            return;
        }
        try {
            // If Hasher.apply throws NoSuchAlgorithmException, the invalid-password message is
            // shown.
            String hashedPassword = Hasher.apply(confirmPassword, _salt);
            // The check is hash against hash, so it matches only when the same salt produced the
            // stored value.
            if (hashedPassword.equals(SharedPreferencesManager.getInstance(getContext()).getHashedPassword())) {
                // The hash, not the typed password, is what goes into the delete request.
                deleteAccount(hashedPassword);
            } else {
                AlertManager.dismissMessage(getContext(), null, R.string.password_match_error);
            }
        } catch (NoSuchAlgorithmException e) {
            AlertManager.dismissMessage(getContext(), null, R.string.invalid_password_message);
        }
    }

    private void deleteAccount(String password) {
        _deleteSubscription = new AccessServerService().deleteAccount(new DeleteAccountRequest(password), BEARER + _token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    // Throwing before disposing lets the error handler below run
                    if (response.code() != SUCCESS) {
                        throw new Exception();
                    }
                    // On success the subscription is disposed, the dialog is closed, and then the
                    // fragment is told to clear its values, in that order.
                    _deleteSubscription.dispose();
                    dismiss();
                    _settingsFragment.deleteValues();
                }, throwable -> {
                    // The dialog is not dismissed here, so the user can try the password again.
                    AlertManager.dismissMessage(getContext(), null, R.string.failed_delete_account);
                    _deleteSubscription.dispose();
                });
    }
}
