/*
 * Registers a spa to the signed-in account. On start it reads the stored username and hashed
 * password; without them it asks RegisterSpaActivity to show the login form first. It then sends a
 * UDP broadcast query and collects the replies. If exactly one reply is valid, that spa's GUID and
 * serial are used. Otherwise the user types a serial and a registration code. The register button
 * checks the fields and sends the request to the web server, then asks OAuthHelper for a token on
 * the spa it registered. OAuth failure opens SpaActivity. The helper and both subscriptions are
 * disposed in onDestroy.
 */
package com.ixlavan.globalspa.fragments.setup;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.ixlavan.globalspa.R;
import com.ixlavan.globalspa.activities.SpaActivity;
import com.ixlavan.globalspa.activities.setup.RegisterSpaActivity;
import com.ixlavan.globalspa.api.AuthenticationSpa;
import com.ixlavan.globalspa.api.oauth.AuthenticationRequest;
import com.ixlavan.globalspa.api.oauth.OAuthHelper;
import com.ixlavan.globalspa.api.web.RegisterSpaWebRequest;
import com.ixlavan.globalspa.api.web.RegisterSpaWebResponse;
import com.ixlavan.globalspa.api.web.WebServerService;
import com.ixlavan.globalspa.data.SharedPreferencesManager;
import com.ixlavan.globalspa.databinding.RegisterSpaBinding;
import com.ixlavan.globalspa.json.RegisterSpaError;
import com.ixlavan.globalspa.util.AlertManager;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttToken;

public class RegisterSpaFragment extends Fragment {

    /**
     * A system property can override the address; by default the query goes to the limited
     * broadcast address.
     */
    private final String BROADCAST_HOST = System.getProperty("BROADCAST_HOST", "255.255.255.255");
    private final String QUERY_PREFIX = "GetGuid,BlueFalls,\n";
    /**
     * A reply counts only if it starts with this text; extractReceivedData then reads the fields
     * after it, splitting on commas.
     */
    private final String RESPONSE_PREFIX = "GuidResponse,BlueFalls,";
    private final Integer FOUND_SPA = R.string.found_spa_on_wifi;
    private RegisterSpaBinding _binding;
    /**
     * The query goes out to this port, while replies are listened for on RECEIVING_PORT, a
     * different fixed port.
     */
    private final int BROADCAST_PORT = 12122;
    private final int RECEIVING_PORT = 21212;
    private final int BROADCAST_CONNECT_TIMEOUT = 2000;
    /**
     * Applies to each receive call, so the listening loop ends only after 8 seconds pass with no
     * new reply.
     */
    private final int RECEIVING_TIMEOUT = 8000;
    /**
     * Serial numbers must be exactly this length, typed or found by the broadcast.
     */
    private final int SERIAL_NUMBER_SIZE = 6;
    /**
     * Length a typed registration code must have; codes are only needed when no spa was found by
     * the broadcast.
     */
    private final int REG_CODE_SIZE = 4;
    private final String ZERO_AS_NULL = "0";
    private final AlertManager _progressMessage = new AlertManager();
    private Disposable _broadcastSubscription, _registerSubscription;
    private String _username, _hash, _broadcastSerial;

    /**
     * _spaFromBroadcast stays null until the scan finishes, and register taps are ignored until
     * then. _notLoggedIn is null on the first start, true after a swap to login, and false once a
     * scan has begun.
     */
    private Boolean _spaFromBroadcast = null, _notLoggedIn = null;
    private String _broadcastGUID = null;
    /**
     * Set from the server response the first time a spa is registered, then reused by later
     * attempts.
     */
    private AuthenticationSpa _broadcastSpa = null;
    private OAuthHelper _helper;
    /**
     * Set by processReceivedData and used only to choose the message shown when no spa could be
     * picked.
     */
    private boolean _multiple = false;

    @Override
    public void onStart(){
        super.onStart();

        // Made once, so a grant started before the screen was left still ends in onDestroy's dispose.
        if (_helper == null) _helper = getOAuthHelper();

        SharedPreferencesManager prefs = SharedPreferencesManager.getInstance(getContext());
        // Turned off each time this screen starts.
        prefs.setAssistWithWifiSetup(false);
        _username = prefs.getUsername();
        _hash = prefs.getHashedPassword();

        // Without stored credentials the spa cannot be registered, so the login form is shown in
        // this activity first; it stores the credentials and swaps back to this fragment.
        if (_username == null || _hash == null) {
            _notLoggedIn = true;
            ((RegisterSpaActivity) requireActivity()).swapFragment();
            return;
        }

        // A scan runs on the first start and after coming back from login, but not on later starts
        // once _notLoggedIn is false.
        if(_notLoggedIn == null || _notLoggedIn) {
            _notLoggedIn = false;
            openBroadcastSocket();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        _binding = RegisterSpaBinding.inflate(getLayoutInflater(), container, false);
        return _binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        _binding.registerSpaBtn.setOnClickListener(v -> validateFields());
    }

    @Override
    public void onDestroy() {
        if(_helper != null)
            _helper.dispose();
        if(_broadcastSubscription != null && !_broadcastSubscription.isDisposed())
            _broadcastSubscription.dispose();
        if(_registerSubscription != null && !_registerSubscription.isDisposed())
            _registerSubscription.dispose();
        super.onDestroy();
    }

    private void validateFields(){
        // Taps before the scan has finished do nothing.
        if (_spaFromBroadcast != null) {
            String nickname = _binding.editSpaNickname.getText().toString().trim();
            String serialNumber = _binding.editSpaSerialNumber.getText().toString();
            String regCode = _binding.editRegistrationCode.getText().toString();

            // Fields must not be empty
            if(_spaFromBroadcast){
                if (emptyOrSpace(nickname)) {
                    AlertManager.dismissMessage(getContext(), R.string.fields_required, R.string.empty_fields_msg);
                    return;
                } else if (_broadcastSerial.length() != SERIAL_NUMBER_SIZE) {
                    AlertManager.dismissMessage(getContext(), R.string.serial_number_size, R.string.serial_number_size_msg);
                    return;
                }

                // Register fields using data from broadcast
                registerSpa(nickname, _broadcastSerial, null);
            }

            // Fields must not be empty
            else if (emptyOrSpace(nickname) || emptyOrSpace(serialNumber) || emptyOrSpace(regCode)) {
                // Serial and code are not trimmed, so a value of two spaces gets past emptyOrSpace
                // but then fails the length check below (2 is not 6).
                AlertManager.dismissMessage(getContext(), R.string.fields_required, R.string.empty_fields_msg);
                return;

            // Serial numbers are always six characters in length
            } else if (serialNumber.length() != SERIAL_NUMBER_SIZE) {
                AlertManager.dismissMessage(getContext(), R.string.serial_number_size, R.string.serial_number_size_msg);
                return;

                // Registration code is four characters in length
            } else if (regCode.length() != REG_CODE_SIZE) {
                AlertManager.dismissMessage(getContext(), R.string.registration_code_size, R.string.registration_code_size_msg);

            } else {
                // Register fields using data entered by user
                registerSpa(nickname, serialNumber, regCode);
            }
        }
    }

    private void registerSpa(String nickname, String serialNumber, String regCode){
        _progressMessage.tryShowProgressMessage(getContext(), null, R.string.registering_spa);
        // Run register spa logic on background thread, move events back to main thread
        RegisterSpaWebRequest body = new RegisterSpaWebRequest(_broadcastGUID, nickname, serialNumber, regCode, _username, _hash);
        _registerSubscription = new WebServerService().registerSpa(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(registerSpaWebResponse -> {
                    // A non-null error code means the server refused; RegisterSpaError maps the
                    // code to a title and message.
                    if (registerSpaWebResponse.getErrorCode() != null) {
                        _progressMessage.tryHideProgressMessage();
                        displayRegistrationError(registerSpaWebResponse.getErrorCode());
                    } else {
                        // The progress dialog stays up here; the OAuth callbacks hide it later.
                        attemptSpaConnection(registerSpaWebResponse.getSpas(), nickname);
                    }
                }, (e) ->{
                    _progressMessage.tryHideProgressMessage();
                    AlertManager.dismissMessage(getContext(), R.string.connection_error, R.string.connection_error_message);
                });
    }

    /**
     * Connect to the spa that was just registered
     * @param SPAs Spas received from server
     * @param nickname The nickname of the spa being connected to
     */
    private void attemptSpaConnection(List<RegisterSpaWebResponse.Spa> SPAs, String nickname){
        SharedPreferencesManager prefs = SharedPreferencesManager.getInstance(getContext());

        // The first spa whose nickname exactly equals the trimmed nickname is used, compared
        // case-sensitively; a spa already found by an earlier attempt is reused.
        if(_broadcastSpa == null) {
            for (RegisterSpaWebResponse.Spa spa : SPAs) {
                if (spa.getNickname().equals(nickname)) {
                    _broadcastSpa = new AuthenticationSpa(UUID.fromString(spa.getID()),
                            spa.getNickname(), spa.isConnected(), spa.isMoved(), spa.dealerId());
                    break;
                }
            }
        }

        // A token is requested only when a spa was matched.
        if(_broadcastSpa != null) {
            prefs.setIsNoSpaUser(false);
            // Uses the user id stored earlier in preferences, together with the credentials read
            // in onStart.
            AuthenticationRequest req = new AuthenticationRequest(_username, _hash, _broadcastSpa, prefs.getUserId());
            _helper.grantToken(req);
        }
    }

    private OAuthHelper getOAuthHelper(){
        return new OAuthHelper(getContext(), new IMqttActionListener() {
            @Override
            public void onSuccess(IMqttToken iMqttToken) {
                _progressMessage.tryHideProgressMessage();
            }

            @Override
            public void onFailure(IMqttToken iMqttToken, Throwable throwable) {
                handleOauthError();
            }
        });
    }

    private void handleOauthError(){
        _progressMessage.tryHideProgressMessage();
        // OAuth failure sends the user to SpaActivity as a new task that clears the activities
        // above it.
        startActivity(new Intent(getContext(), SpaActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
    }

    private void displayRegistrationError(Integer errorCode){
        RegisterSpaError error = RegisterSpaError.getErrorFromCode(errorCode);
        AlertManager.dismissMessage(getContext(), error.getTitle(), error.getMessage());
    }

    private void openBroadcastSocket(){
        _progressMessage.tryShowProgressMessage(getContext(), null, R.string.spa_scanning);
        _broadcastSubscription = Observable
                .fromCallable(() -> {
                    boolean spaFound = false;
                    DatagramSocket sender = null, receiver = null;
                    try {
                        sender = new DatagramSocket();
                        sender.setSoTimeout(BROADCAST_CONNECT_TIMEOUT);
                        sender.setReuseAddress(true);

                        byte[] data = QUERY_PREFIX.getBytes();
                        // A single packet is sent; the text is encoded with the platform's default
                        // charset.
                        DatagramPacket packet = new DatagramPacket(data, data.length, InetAddress.getByName(BROADCAST_HOST), BROADCAST_PORT);
                        sender.send(packet);

                        // One 256-byte buffer is reused for every reply, so longer replies are cut
                        // at 256 bytes.
                        byte[] msg = new byte[256];
                        DatagramPacket dp = new DatagramPacket(msg, msg.length);
                        // Binds the fixed port; if it is already taken the IOException path below
                        // closes the sockets and the scan reports no spa.
                        receiver = new DatagramSocket(RECEIVING_PORT);
                        receiver.setReuseAddress(true);
                        receiver.setSoTimeout(RECEIVING_TIMEOUT);

                        ArrayList<String> receivedData = new ArrayList<>();

                        // Collect responses until the receive timeout expires
                        while (true) {
                            try {
                                // The same buffer is reused, so only the bytes of this reply are
                                // read.
                                receiver.receive(dp);
                                receivedData.add(new String(dp.getData(), 0, dp.getLength()));
                            } catch (Exception e) {
                                // The normal way out: the SocketTimeoutException thrown once
                                // RECEIVING_TIMEOUT passes with no reply. Any other receive error
                                // also ends the loop.
                                break;
                            }
                        }
                        receiver.close();
                        sender.close();
                        // processReceivedData sets the GUID, serial and _multiple on the io
                        // thread; observeOn makes the main-thread callback run after these writes.
                        spaFound = processReceivedData(receivedData);
                    } catch (IOException e) {
                        // An exception occurred. Couldn't send spa broadcast, or couldn't listen for responses
                        if (sender != null) sender.close();
                        if (receiver != null) receiver.close();
                    }
                    return spaFound;
                })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(spaFound -> {
                _progressMessage.tryHideProgressMessage();
                if (spaFound != null && spaFound) {
                    _spaFromBroadcast = true;
                    // The found serial is shown but locked, since registration uses the broadcast
                    // serial and not the field's text.
                    _binding.editSpaSerialNumber.setText(_broadcastSerial);
                    _binding.editSpaSerialNumber.setEnabled(false);
                    _binding.regInstructions.setText(FOUND_SPA);
                } else {
                    _spaFromBroadcast = false;
                    // The manual path shows the registration code field, which the broadcast path
                    // leaves alone.
                    _binding.regTitle.setText(R.string.check_spa_display);
                    _binding.regCodeLayout.setVisibility(View.VISIBLE);
                    _binding.regInstructions.setText(_multiple ? R.string.found_multiple_spas_on_wifi : R.string.no_spas_on_wifi);
                }
            });
    }

    private boolean processReceivedData(ArrayList<String> receivedData) throws NumberFormatException {
        boolean registerAutomatically = false;
        // The switch counts raw replies before checking them. Two replies with one bad serial
        // still register automatically, but three replies never do, even if only one is valid.
        switch (receivedData.size()) {
            case 0: // No responses received
                registerAutomatically = false;
                break;
            case 1:
                List<String[]> spas = extractReceivedData(receivedData);
                // A single invalid reply leaves _multiple unchanged and returns false, so the
                // no-spas message is shown.
                if(spas.size() == 1){
                    String[] spa = spas.get(0);
                    _broadcastGUID = spa[0];
                    _broadcastSerial = spa[1];
                    _multiple = false;
                    registerAutomatically = true;
                }
                break;
            case 2:
                _multiple = true;
                registerAutomatically = false;
                List<String[]> validSpas = extractReceivedData(receivedData);
                if (validSpas.size() == 1){
                    String[] spa = validSpas.get(0);
                    _broadcastGUID = spa[0];
                    _broadcastSerial = spa[1];
                    _multiple = false;
                    registerAutomatically = true;
                }
                break;
            default: // More than 2 responses received
                _multiple = true;
                registerAutomatically = false;
        }
        return registerAutomatically;
    }

    private ArrayList<String[]> extractReceivedData(ArrayList<String> receivedData) throws NumberFormatException {

        ArrayList<String[]> generatedList = new ArrayList<>();

        for (String s : receivedData) {
            if (s.startsWith(RESPONSE_PREFIX)) {
                // After the split, fields 0 and 1 are the prefix, field 2 is taken as the GUID and
                // field 3 as the serial; replies with fewer than four fields are skipped.
                String[] split = s.split(",");
                if (split.length < 4 || split[2] == null)
                    continue;
                String serial = split[3];
                // The serial "0" is skipped, and so is any serial that is not exactly six
                // characters long.
                if (serial == null || serial.equals(ZERO_AS_NULL) || serial.length() != SERIAL_NUMBER_SIZE)
                    continue;
                // Each entry is a pair of GUID then serial, which processReceivedData reads as
                // spa[0] and spa[1].
                generatedList.add(new String[]{split[2], serial});
            }
        }

        return generatedList;
    }

    private Boolean emptyOrSpace(String str){
        // Only "" or exactly one space count as blank; longer runs of spaces are caught only by
        // the length checks.
        return str.equals("") || str.equals(" ");
    }
}
