/*
 * Connects to the spa's access point over TCP, waits for the spa to send its list of Wi-Fi
 * networks, and sends back the network name and password the user types. onStart opens the socket
 * on an io thread and, once it connects, querySsidData reads messages until one carries the list,
 * then shows a choice or a no-network dialog on the main thread. The continue button runs
 * sendSsid, which writes a wrapped WifiDetailsPacket on the same socket, closes it and opens the
 * connected screen. The socket, the _connected read-loop flag and the cached _ssidList are shared
 * across these steps, and onStop and onDestroy both call tryCloseSocket.
 */
package com.ixlavan.globalspa.fragments.setup;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.ixlavan.globalspa.BuildConfig;
import com.ixlavan.globalspa.R;
import com.ixlavan.globalspa.activities.setup.WifiSetupConnectedActivity;
import com.ixlavan.globalspa.activities.setup.WifiSetupWifiDetailsActivity;
import com.ixlavan.globalspa.databinding.WifiSetupWifiDetailsBinding;
import com.ixlavan.globalspa.socket.PacketWrapper;
import com.ixlavan.globalspa.socket.WifiDetailsPacket;
import com.ixlavan.globalspa.util.AlertManager;
import com.ixlavan.globalspa.util.AnalyticsManager;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Inet4Address;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;
import java.nio.charset.StandardCharsets;

public class WifiSetupWifiDetailsFragment extends Fragment {

    private final String AP_HOST = BuildConfig.AP_HOST;
    private final int AP_PORT = BuildConfig.AP_PORT;
    /**
     * Milliseconds for Socket.connect; a spa that doesn't accept within a second makes connect
     * throw a SocketTimeoutException, an IOException, which openSocket reports as a failed
     * connection.
     */
    private final int WIFI_CONNECT_TIMEOUT = 1000;
    /**
     * One socket at a time: openSocket takes a new one after a close, and every method below reads
     * and closes the current one.
     */
    private Socket _socket = new Socket();
    private final String IO_EXCEPTION_MSG = "IO Exception: Socket Failed-";
    private final String EXCEPTION_MSG = "Exception: ";
    WifiSetupWifiDetailsBinding _binding;
    private Disposable _openSocketSubscription;
    private Disposable _querySSIDSubscription;
    private Disposable _sendSSIDSubscription;
    private ActivityResultLauncher<Intent> _resultLauncher;
    /**
     * Last list parsed from the spa: null until one arrives, and empty when the spa reported none.
     * The list button reopens it without querying the spa again.
     */
    private String[] _ssidList;
    /**
     * Keeps querySsidData's read loop going, and is written from both the io thread and the main
     * thread. Clearing it only ends the loop after the current blocking read returns, which
     * closing the socket forces.
     */
    private volatile Boolean _connected;

    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        _binding = WifiSetupWifiDetailsBinding.inflate(getLayoutInflater(), container, false);
        // Registered while the view is created, before socketSendWifi can launch the connected
        // screen; that screen's result comes back to onWifiResult.
        _resultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), this::onWifiResult);
        return _binding.getRoot();
    }

    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        _binding.btnWifiContinue.setOnClickListener(click -> sendSsid());

        // The cached list is shown again if it has entries. No list yet and an empty list both
        // lead to the no-network dialog, whose OK also closes the socket.
        _binding.btnSsidList.setOnClickListener(click -> {
            if (_ssidList == null || _ssidList.length == 0) {
                createNoSsidDialog();
            } else {
                createSsidDialog(_ssidList);
            }
        });
    }

    /**
     * Closes only a socket that has connected; a socket that never connected is left as it is, and
     * a failure to close is only logged.
     */
    private void tryCloseSocket() {
        try {
            if (_socket.isConnected()) {
                _socket.close();
            }
        } catch (IOException e) {
            Log.e(this.getClass().getSimpleName(), IO_EXCEPTION_MSG + e);
        }
    }

    /**
     * Disposing keeps results of pending connect, query and send chains from reaching callbacks
     * after the fragment is gone; closing the socket then ends any blocking read.
     */
    public void onDestroy() {
        if (_openSocketSubscription != null && !_openSocketSubscription.isDisposed())
            _openSocketSubscription.dispose();
        if (_querySSIDSubscription != null && !_querySSIDSubscription.isDisposed())
            _querySSIDSubscription.dispose();
        if (_sendSSIDSubscription != null && !_sendSSIDSubscription.isDisposed())
            _sendSSIDSubscription.dispose();

        tryCloseSocket();
        super.onDestroy();
    }

    public void onStop() {
        super.onStop();
        // Paired with onStart: leaving the screen drops the connection, and returning opens a new
        // socket and queries the list again.
        tryCloseSocket();
    }

    public void onStart(){
        super.onStart();
        openSocket();
    }

    private void openSocket() {
        // A socket closed when the screen stopped can't connect again, so each start takes a new one.
        if (_socket.isClosed()) _socket = new Socket();
        // The callable runs on an io thread. It resolves AP_HOST, connects with
        // WIFI_CONNECT_TIMEOUT and emits true, or it reports an IOException itself and emits
        // false. Only true, delivered on the main thread, starts querySsidData.
        _openSocketSubscription = Observable.fromCallable(() -> {
                    try {
                        SocketAddress sockaddr = new InetSocketAddress(Inet4Address.getByName(AP_HOST), AP_PORT);
                        // Must be set before connect, which binds the socket.
                        _socket.setReuseAddress(true);
                        _socket.connect(sockaddr, WIFI_CONNECT_TIMEOUT);
                        _connected = _socket.isConnected();
                        // Waits half a second after connecting before the query starts. An
                        // interrupt here is not an IOException, so it goes to the error handler
                        // below, which reports it the same way.
                        Thread.sleep(500);
                        return true;
                    }catch (IOException e) {
                        reportFailedConnection(e);
                        return false;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        connected -> {
                            if (connected) {
                                querySsidData();
                            }
                        },
                        this::reportFailedConnection
                );
    }

    /**
     * Logs, tracks and closes the socket only when the host is WifiSetupWifiDetailsActivity; with
     * no activity or another host, the failure is dropped. It is called from the io thread in
     * openSocket's catch and from the main thread on error.
     */
    private void reportFailedConnection(Throwable e) {
        FragmentActivity activity = getActivity();
        if (activity instanceof WifiSetupWifiDetailsActivity) {
            socketExceptionGoBack(IO_EXCEPTION_MSG + "Failed to open: " + e);
        }
    }

    private void querySsidData() {
        // Reads on an io thread until a chunk yields a result. A chunk counts only if it starts
        // with the serial tag. After that tag, the list tag anywhere means a list and the no-list
        // tag means an empty array; a tagged chunk with neither is skipped and reading goes on.
        _querySSIDSubscription = Observable.fromCallable(() -> {
                    try {
                        this._connected = this._socket.isConnected();
                        InputStream socketReader = _socket.getInputStream();

                        while (this._connected) {
                            // A single read fills at most 10000 bytes; only the bytes read are
                            // decoded. The end of the stream means the spa closed the connection.
                            byte[] ssidBytes = new byte[10000];

                            int read = socketReader.read(ssidBytes);
                            if (read < 0) throw new IOException("The spa closed the connection");
                            String fromSocketMessage = new String(ssidBytes, 0, read, StandardCharsets.UTF_8);

                            String QUERY_SERIAL = "!@#SERIAL";
                            // A chunk shorter than the tag makes substring throw, and the catch
                            // below then ends the query through socketExceptionGoBack.
                            String queryLabel = fromSocketMessage.substring(0, QUERY_SERIAL.length());
                            if (!queryLabel.equals(QUERY_SERIAL)) {
                                continue;
                            }

                            String queryMessage = fromSocketMessage.substring(QUERY_SERIAL.length());
                            String SSID_LIST_TAG = "!@#SSIDLIST";
                            String NO_SSID_LIST_TAG = "!@#NOSSIDLIST";
                            int ssidIndex = queryMessage.indexOf(SSID_LIST_TAG);
                            int noSsidIndex = queryMessage.indexOf(NO_SSID_LIST_TAG);

                            if (ssidIndex != -1) {
                                queryMessage = queryMessage.substring(ssidIndex);
                                queryMessage = queryMessage.substring(SSID_LIST_TAG.length());
                                // Splits only at a comma and space that have a quote on each side,
                                // and the quotes stay. For "!@#SERIAL!@#SSIDLIST'Home', 'Guest'"
                                // the result is the two strings 'Home' and 'Guest', quotes
                                // included.
                                return queryMessage.split("(?<='), (?=')");
                            } else if (noSsidIndex != -1) {
                                return new String[0];
                            }
                        }
                    } catch (Exception e) {
                        // Any failure is logged and tracked and closes the socket. This includes
                        // the exception a blocked read throws when the socket is closed.
                        socketExceptionGoBack(EXCEPTION_MSG + e);
                    }
                    // RxJava 2 refuses a null from fromCallable and signals a NullPointerException
                    // instead. So a loop ended by a cleared flag, or a caught failure, reaches the
                    // error handler and shows the invalid-list dialog.
                    return null;
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        ssidList -> {
                            // Only lists reach this handler. The list is cached for the list
                            // button, and an empty one shows the no-network dialog.
                            if (ssidList != null) {
                                _ssidList = ssidList;
                                if (_ssidList.length > 0) {
                                    createSsidDialog(ssidList);
                                } else {
                                    createNoSsidDialog();
                                }
                            }
                        },
                        e -> createInvalidSsidDialog());
    }

    /**
     * Only result code 2 from the connected screen is handled: the socket is closed and the host
     * gets backToAPConnect(2). Other codes are ignored, as is a host of another type.
     */
    public void onWifiResult(ActivityResult result) {
        if (result.getResultCode() == 2) {
            FragmentActivity activity = getActivity();
            if (activity instanceof WifiSetupWifiDetailsActivity) {
                tryCloseSocket();
                ((WifiSetupWifiDetailsActivity) activity).backToAPConnect(2);
            }
        }
    }

    private void sendSsid() {
        // On an io thread, checks that the spa's address answers within 200 ms before writing. If
        // the socket never connected, getInetAddress returns null and the call throws a
        // NullPointerException, which the IOException catch misses, so it reaches the error
        // handler below.
        _sendSSIDSubscription = Observable.fromCallable(() -> {
                    try {
                        if (_socket.getInetAddress().isReachable(200)) {
                            return socketSendWifi();
                        } else {
                            return false;
                        }
                    } catch (IOException e) {
                        return false;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        result -> {
                            // False means the address was unreachable or an I/O failure occurred;
                            // true means the details were written and the connected screen is
                            // already launched.
                            if (!result) {
                                socketExceptionGoBack(IO_EXCEPTION_MSG + "Send ssid: ");
                            }
                        },
                        error -> socketExceptionGoBack(IO_EXCEPTION_MSG + "Send ssid error: " + error));
    }

    /**
     * Builds a WifiDetailsPacket from the two text fields, writes the wrapper's serialized bytes,
     * closes the socket and launches the connected screen. A write failure throws to sendSsid's
     * catch, which turns it into false. Closing also ends any read still blocked in querySsidData.
     */
    private Boolean socketSendWifi() throws IOException {
        String SSID = _binding.editWifiSSID.getText().toString();
        String PASS = _binding.editWifiPassword.getText().toString();

        WifiDetailsPacket packet = new WifiDetailsPacket(SSID, PASS);
        PacketWrapper wrapper = new PacketWrapper(packet);

        OutputStream dataOutput = _socket.getOutputStream();
        dataOutput.write(wrapper.serialize());

        _socket.close();

        _resultLauncher.launch(new Intent(getActivity(), WifiSetupConnectedActivity.class));
        return true;
    }

    /**
     * Clears the read-loop flag, logs the message, tracks it under the "SSID" event and closes the
     * socket. It runs on the io thread from querySsidData and on the main thread elsewhere.
     */
    private void socketExceptionGoBack(String exception) {
        _connected = false;
        Log.e(this.getClass().getSimpleName(), exception);
        AnalyticsManager.Track(getContext(), "SSID", exception);
        this.tryCloseSocket();
    }


    /**
     * Passes the list to the host activity to show; with any other host or none, nothing is shown.
     */
    private void createSsidDialog(String[] ssidList) {
        FragmentActivity activity = getActivity();
        if(activity instanceof WifiSetupWifiDetailsActivity)
            ((WifiSetupWifiDetailsActivity)activity).showSSIDList(ssidList);
    }

    private void createNoSsidDialog() {
        _connected = false;
        // Clears the loop flag before the dialog. requireActivity throws if the fragment is
        // detached, and on the main thread runOnUiThread runs the block at once. OK closes the
        // socket only while the host is WifiSetupWifiDetailsActivity.
        requireActivity().runOnUiThread(() ->
                AlertManager.getThemedBuilder(getContext(), R.string.no_ssid_list_title, R.string.no_ssid_list_message)
                        .setPositiveButton(R.string.ok, (dialog, id) -> {
                            if (getActivity() instanceof WifiSetupWifiDetailsActivity) {
                                socketExceptionGoBack("Could not retrieve ssid list");
                            }
                        })
                        .show());
    }

    private void createInvalidSsidDialog() {
        _connected = false;
        // Shown when querySsidData's chain ends in an error, such as the null that a failed query
        // returns. OK closes the socket the same way as the no-network dialog.
        requireActivity().runOnUiThread(() ->
                AlertManager.getThemedBuilder(getContext(), R.string.error_ssid_list_title, R.string.error_ssid_list_message)
                        .setPositiveButton(R.string.ok, (dialog, id) -> {
                            if (getActivity() instanceof WifiSetupWifiDetailsActivity) {
                                socketExceptionGoBack("Could not parse ssid list");
                            }
                        })
                        .show());
    }
}
