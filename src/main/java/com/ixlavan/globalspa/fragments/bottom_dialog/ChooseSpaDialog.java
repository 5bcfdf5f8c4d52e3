/*
 * Bottom sheet that lists the account's spas and switches the MQTT connection to the one tapped. A
 * tap shows progress, records _selectedSpa, disconnects first when the manager is connected or in
 * the ERROR state, then asks OAuthHelper for a token for that spa; token success closes the sheet,
 * and failure either retries once through the disconnect path or shows an alert. Cancelling, or
 * pausing without a choice, asks for a token for the spa matching the stored GUID, unless already
 * connected or opened from login. _selectedSpa and _retriedAfterError are the state shared across
 * these asynchronous steps.
 */
package com.ixlavan.globalspa.fragments.bottom_dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixlavan.globalspa.R;
import com.ixlavan.globalspa.api.AuthenticationSpa;
import com.ixlavan.globalspa.api.ConnectionState;
import com.ixlavan.globalspa.api.MqttManager;
import com.ixlavan.globalspa.api.oauth.AuthenticationRequest;
import com.ixlavan.globalspa.api.oauth.OAuthHelper;
import com.ixlavan.globalspa.data.SharedPreferencesManager;
import com.ixlavan.globalspa.databinding.ChooseSpaBottomLayoutBinding;
import com.ixlavan.globalspa.renderers.ChooseSpaAdapter;
import com.ixlavan.globalspa.util.AlertManager;
import com.ixlavan.globalspa.util.AnalyticsManager;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.List;

import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttToken;

public class ChooseSpaDialog extends BottomSheetDialogFragment {

    private SharedPreferencesManager _prefs;
    private ChooseSpaBottomLayoutBinding _binding;

    /**
     * Given through setSpas and held only in fields, not in the arguments Bundle.
     */
    private List<AuthenticationSpa> _spas;
    private ChooseSpaAdapter _adapter;
    private AuthenticationSpa _selectedSpa;
    /**
     * The listed spa whose Id matches the stored GUID; stays null when none matches, and the
     * cancel request then carries a null spa.
     */
    private AuthenticationSpa _startingSpa;
    private OAuthHelper _helper;
    private boolean _fromLogin;
    /** Set once a failed token request in the ERROR state has been retried, so it is retried once. */
    private boolean _retriedAfterError;
    private final AlertManager _progressMessage = new AlertManager();

    public static ChooseSpaDialog newInstance(List<AuthenticationSpa> spas, boolean fromLogin) {
        ChooseSpaDialog fragment = new ChooseSpaDialog();
        // The Bundle stays empty; spas and the login flag are stored in fields by setSpas.
        fragment.setArguments(new Bundle());
        fragment.setSpas(spas, fromLogin);
        return fragment;
    }

    public void setSpas(List<AuthenticationSpa> spas, boolean fromLogin) {
        _spas = spas;
        _fromLogin = fromLogin;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving the sheet acts like pressing cancel, which may start a reconnect and dismisses
        // the dialog, unless a chosen spa is being switched to: that switch goes on.
        if (_selectedSpa == null) _binding.cancelSpaSelection.callOnClick();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        _binding = ChooseSpaBottomLayoutBinding.inflate(inflater, container, false);
        _prefs = SharedPreferencesManager.getInstance(getContext());
        // A new helper is built per view and disposed in onDestroy; its listener drives the
        // success and failure paths below.
        _helper = getOAuthHelper();
        String spaGuid = _prefs.getSpaGUID();

        if (_spas != null) {
            for (AuthenticationSpa spa : _spas) {
                if (spa.Id.toString().equals(spaGuid)) {
                    _startingSpa = spa;
                    break;
                }
            }
            setRecyclerView(_spas);
        } else {
            // With no list there is no adapter, only the cancel button, which still works.
            AnalyticsManager.TrackException(getContext(), "Choose Spa Dialog",
                    "Choose Spa Dialog executed with no spas",
                    new NullPointerException("Choose Spa Dialog executed with no spas"),
                    "unknown");
        }

        _binding.cancelSpaSelection.setOnClickListener(cancel -> {
            // Reconnecting is tried only when not connected and not opened from login; the sheet
            // is dismissed in every case.
            if (!MqttManager.GetInstance(getContext()).isConnected && !_fromLogin) {
                _progressMessage.tryShowProgressMessage(getContext(),
                        null, R.string.attempting_connection);
                AuthenticationRequest request = new AuthenticationRequest(_prefs.getUsername(),
                        _prefs.getHashedPassword(),
                        _startingSpa);
                _helper.grantToken(request);
            }

            dismiss();
        });
        return _binding.getRoot();
    }

    @Override
    public void onDestroy() {
        if (_helper != null)
            _helper.dispose();
        super.onDestroy();
    }

    private void setRecyclerView(List<AuthenticationSpa> spas) {
        _adapter = new ChooseSpaAdapter(spas);
        // The selection is stored before disconnecting, so a pause during the switch no longer
        // triggers cancel; toggleClickOff is called before disconnecting so the list does not
        // trigger another switch.
        _adapter.setOnItemClickListener((index, v) -> {
            _progressMessage.tryShowProgressMessage(getContext(),
                    null, R.string.attempting_connection);
            _adapter.toggleClickOff();
            _selectedSpa = spas.get(index);
            disconnectSpa();
        });

        RecyclerView recyclerView = _binding.recycler.recyclerView;
        recyclerView.setAdapter(_adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addItemDecoration(new DividerItemDecoration(requireContext(),
                DividerItemDecoration.VERTICAL));
    }

    private void selectSpa() {
        if (_selectedSpa == null) {
            return;
        }

        AuthenticationRequest request = new AuthenticationRequest(_prefs.getUsername(),
                _prefs.getHashedPassword(),
                _selectedSpa);
        _helper.grantToken(request);
    }

    private void disconnectSpa() {
        MqttManager manager = MqttManager.GetInstance(getContext());
        // The ERROR state also goes through disconnect, so a token is only requested after the
        // manager has been told to drop its current connection.
        if (manager.isConnected || ConnectionState._connectionStatus == ConnectionState.ConnectionStatus.ERROR) {
            manager.setUsername(_prefs.getUsername());
            manager.setSpaGuid(_prefs.getSpaGUID());
            manager.disconnect(new IMqttActionListener() {
                @Override
                public void onSuccess(IMqttToken asyncActionToken) {
                    selectSpa();
                }

                @Override
                public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
                    displayFailureMessage();
                }
            });
        } else {
            // Nothing to disconnect, so the token request starts at once.
            selectSpa();
        }
    }

    private OAuthHelper getOAuthHelper() {
        return new OAuthHelper(getContext(), new IMqttActionListener() {
            @Override
            public void onSuccess(IMqttToken asyncActionToken) {
                _progressMessage.tryHideProgressMessage();
                // dismissAllowingStateLoss lets the token callback close the sheet even after the
                // host has saved its state, where plain dismiss would throw.
                dismissAllowingStateLoss();
            }

            @Override
            public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
                // On an error state the disconnect path is retried once, which asks for a token
                // again; a second failure is reported.
                if (ConnectionState._connectionStatus == ConnectionState.ConnectionStatus.ERROR && !_retriedAfterError) {
                    _retriedAfterError = true;
                    disconnectSpa();
                } else {
                    displayFailureMessage();
                }
            }
        });
    }

    private void displayFailureMessage() {
        // Progress is hidden before the failure alert so the two do not overlap.
        _progressMessage.tryHideProgressMessage();
        AlertManager.dismissMessage(getContext(), null, R.string.oauth_failure);
        dismissAllowingStateLoss();
    }
}
