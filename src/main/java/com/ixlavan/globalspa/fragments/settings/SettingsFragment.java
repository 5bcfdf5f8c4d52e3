package com.ixlavan.globalspa.fragments.settings;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.ixlavan.globalspa.R;
import com.ixlavan.globalspa.activities.LoginActivity;
import com.ixlavan.globalspa.activities.settings.SettingsActivity;
import com.ixlavan.globalspa.api.ConnectionState;
import com.ixlavan.globalspa.api.MqttManager;
import com.ixlavan.globalspa.api.oauth.OAuthHelper;
import com.ixlavan.globalspa.api.web.ValidateUserWebRequest;
import com.ixlavan.globalspa.api.web.WebServerService;
import com.ixlavan.globalspa.components.dialog.DeleteAccountDialog;
import com.ixlavan.globalspa.data.SharedPreferencesManager;
import com.ixlavan.globalspa.databinding.RecyclerViewBinding;
import com.ixlavan.globalspa.renderers.DoubleRecyclerAdapter;
import com.ixlavan.globalspa.renderers.NameArrowListItem;
import com.ixlavan.globalspa.util.AlertManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttToken;

/**
 * Settings menu. Spa entries open their screen in SettingsActivity; the app entries delete the
 * account or log out. With SHOW_ONLY_APP_SETTINGS in the host intent only the app entries are
 * listed.
 */
public class SettingsFragment extends Fragment {
    /**
     * Boolean extra of the host intent, put by RegisterFirstSpaActivity for a user with no spa.
     */
    private static final String SHOW_ONLY_APP_SETTINGS = "SHOW_ONLY_APP_SETTINGS";

    private RecyclerViewBinding _binding;
    /**
     * Rows in display order. The click listener indexes this list by adapter position, so it must
     * stay the list the adapter was given.
     */
    private final List<NameArrowListItem> _items = new ArrayList<>();

    private OAuthHelper _oauthHelper;
    /**
     * Kept so onDestroy can dispose a salt request that is still running.
     */
    private Disposable _saltSubscription;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        _binding = RecyclerViewBinding.inflate(inflater, container, false);

        // Built each time the menu comes back from a screen, so the debug entry shows up once
        // AboutFragment has turned debug on.
        _items.clear();
        // Without the extra, the default is false and every spa screen is listed. The two app
        // entries below are added either way.
        if (!requireActivity().getIntent().getBooleanExtra(SHOW_ONLY_APP_SETTINGS, false)) {
            _items.add(new NameArrowListItem(getString(R.string.filtration), FiltrationFragment.class));
            _items.add(new NameArrowListItem(getString(R.string.settings_ozone1), Ozone1Fragment.class));
            _items.add(new NameArrowListItem(getString(R.string.peak_2_ozone), Ozone2Fragment.class));
            _items.add(new NameArrowListItem(getString(R.string.onzen), OnzenFragment.class));
            _items.add(new NameArrowListItem(getString(R.string.settings_power), PowerFragment.class));
            _items.add(new NameArrowListItem(getString(R.string.settings_notifications), NotificationsFragment.class));
            _items.add(new NameArrowListItem(getString(R.string.settings_firmware), FirmwareFragment.class));
            _items.add(new NameArrowListItem(getString(R.string.settings_about), AboutFragment.class));
            if (SharedPreferencesManager.getInstance(getContext()).getDebugEnabled()) {
                _items.add(new NameArrowListItem(getString(R.string.settings_mqtt_debug), MqttDebugFragment.class));
            }
        }
        // The app entries are actions, not screens, so they carry no class.
        _items.add(new NameArrowListItem(getString(R.string.settings_delete_account), ""));
        _items.add(new NameArrowListItem(getString(R.string.settings_log_out), ""));

        DoubleRecyclerAdapter adapter = new DoubleRecyclerAdapter(_items);
        adapter.setOnItemClickListener((position, v) -> selectItem(_items.get(position)));
        _binding.recyclerView.setAdapter(adapter);
        _binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        return _binding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposing keeps the response callback from running once the fragment is gone, where
        // requireContext would throw.
        if (_saltSubscription != null && !_saltSubscription.isDisposed()) _saltSubscription.dispose();
        if (_oauthHelper != null) _oauthHelper.dispose();
    }

    /**
     * Class entries are checked first. The two action entries are told apart only by their label
     * text, so those two strings must differ.
     */
    private void selectItem(NameArrowListItem item) {
        if (item._isClass) {
            // The screen class needs a constructor the fragment factory can call with no
            // arguments. The host must be SettingsActivity for the cast.
            Fragment fragment = getParentFragmentManager().getFragmentFactory()
                    .instantiate(requireContext().getClassLoader(), item.getItemClass().getName());
            ((SettingsActivity) requireActivity()).swapFragment(fragment);
        } else if (item._name.equals(getString(R.string.settings_delete_account))) {
            onDeleteAccount();
        } else if (item._name.equals(getString(R.string.settings_log_out))) {
            deleteValues();
        }
    }

    /**
     * The dialog needs an access token for the delete request and the account's salt to hash the
     * typed password. The salt is not stored, so it is fetched the way the first login pass gets
     * it: api/auth with the username and no hash.
     */
    private void onDeleteAccount() {
        Context context = requireContext();
        // onSuccess does nothing, as the token is delivered through the getToken callback below. A
        // failure only shows the OAuth error, using the captured context.
        _oauthHelper = new OAuthHelper(context, new IMqttActionListener() {
            @Override
            public void onSuccess(IMqttToken asyncActionToken) {
            }

            @Override
            public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
                AlertManager.dismissMessage(context, R.string.auth_comm_error, R.string.oauth_failure);
            }
        });
        _oauthHelper.getToken(token -> requestSalt(token.getAccessToken()));
    }

    private void requestSalt(String token) {
        String username = SharedPreferencesManager.getInstance(getContext()).getUsername();
        // The request runs on an io thread and the result is handled on the main thread, since it
        // may open a dialog.
        _saltSubscription = new WebServerService()
                .validateUser(new ValidateUserWebRequest(username, null))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    // Hasher cannot work without a salt, so the dialog is not opened then.
                    if (response.Salt != null) {
                        new DeleteAccountDialog(requireContext(), token, response.Salt, this).show();
                    } else {
                        AlertManager.dismissMessage(getContext(), R.string.error, R.string.failed_delete_account);
                    }
                }, throwable -> AlertManager.dismissMessage(getContext(), R.string.connection_error, R.string.connection_error_message));
    }

    /**
     * Used for log out and by DeleteAccountDialog after the account is deleted: forgets the user,
     * disconnects from the spa and starts over at the login screen with a cleared task.
     */
    public void deleteValues() {
        // Application context, because the disconnect callbacks may run after this fragment is
        // detached, when requireContext would throw.
        Context context = requireContext().getApplicationContext();

        // Null when no connection listener is registered; logout then goes on without it.
        if (ConnectionState._connectionListener != null) {
            ConnectionState._connectionListener.setLogout();
        }
        // Stored values are cleared before the disconnect starts, so they are gone whichever way
        // it ends.
        SharedPreferencesManager.getInstance(context).deleteStoredValues();

        // Login opens on failure as well, so logging out never stops at a disconnect error.
        MqttManager.GetInstance(context).disconnect(new IMqttActionListener() {
            @Override
            public void onSuccess(IMqttToken asyncActionToken) {
                openLogin(context);
            }

            @Override
            public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
                openLogin(context);
            }
        });
    }

    private void openLogin(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        // NEW_TASK is needed to start an activity from the application context. CLEAR_TASK drops
        // the old task, so Back cannot return to settings.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }
}
