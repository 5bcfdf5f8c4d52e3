/*
 * Finds nearby spas over Bluetooth LE, connects to one, and exchanges JSON messages with it
 * through one writable GATT characteristic. A scan fills the discovered-spa lists and RSSI map,
 * and connectToSpaByIdentifier then looks its device up in those lists. The connection then runs
 * in a fixed chain of callbacks: connect, MTU request, cache refresh, delayed service discovery,
 * then picking the write characteristic and enabling notifications on it. Outgoing maps go through
 * a queue that keeps only one write in flight. Incoming notifications are parsed into events, SSID
 * lists or a spa GUID and passed to the single registered BluetoothCallback on the main thread.
 */
package com.ixlavan.globalspa.device;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.ixlavan.globalspa.activities.setup.SpaMessageBuilder;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.UUID;

public class BluetoothManager {
    private static final String TAG = "BluetoothManager";
    /**
     * Scan results are kept only for devices whose advertised name starts with this prefix, and it
     * also begins every generated friendly name.
     */
    private static final String SPA_BLUETOOTH_NAME_PREFIX = "my-spa";
    private static BluetoothManager _instance;

    // Request a larger MTU to reduce message fragmentation
    private static final int REQUESTED_MTU_SIZE = 517;

    // BLE GATT descriptor UUID for enabling notifications (standard Bluetooth specification)
    private static final UUID CLIENT_CHARACTERISTIC_CONFIG_UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    /**
     * Each value is the exact string the spa sends in the "event_type" field;
     * onCharacteristicChanged and updateConnectionStateFlags compare against getValue(), not the
     * enum name.
     */
    public enum SpaEventType {
        VALID_PIN("valid_pin"),
        INVALID_PIN("invalid_pin"),
        WIFI_CONNECTED("wifi_connected"),
        WIFI_FAILED("wifi_failed"),
        WIFI_TRYING_TO_CONNECT("wifi_trying_to_connect"),
        MQTT_CONNECTED("mqtt_connected"),
        ROUTER_CONNECTED("router_connected"),
        SPA_GUID("spa_guid"),
        REGISTRATION_SUCCESS("reg_success"),
        REGISTRATION_FAIL("reg_fail");

        private final String value;
        SpaEventType(String value) { this.value = value; }
        public String getValue() { return value; }
    }

    private final Context _context;
    private final BluetoothAdapter _bluetoothAdapter;
    private BluetoothLeScanner _bluetoothLeScanner;
    private BluetoothGatt _bluetoothGatt;
    private BluetoothGattCharacteristic _writeCharacteristic;
    /**
     * True from a write the stack accepted until onCharacteristicWrite; while true,
     * processMessageQueue sends nothing, so at most one write is outstanding.
     */
    private boolean _isWritePending = false;
    /**
     * FIFO of messages waiting to go out; a write the stack rejects is put back at the head, so
     * order is kept.
     */
    private final Queue<Map<String, String>> _messageQueue = new LinkedList<>();
    /**
     * Counts onServicesDiscovered calls for the current connection; reset on connect, disconnect
     * and status 133, and compared against MAX_SERVICE_DISCOVERY_ATTEMPTS.
     */
    private int serviceDiscoveryAttempts = 0;
    private static final int MAX_SERVICE_DISCOVERY_ATTEMPTS = 3;

    /**
     * Static, but reached only through the setters here; while true, scan results from new spas
     * are not added to the discovered lists, though known spas still get RSSI updates.
     */
    private static boolean discoveryPhaseOver;
    private final List<BluetoothDevice> _spasFound = new ArrayList<>();
    /**
     * One map per spa with keys "identifier" (the MAC address) and "friendlyName"; kept in step
     * with _spasFound, which holds the matching BluetoothDevice.
     */
    private final List<Map<String, String>> _spasFoundByIdentifier = new ArrayList<>();
    /**
     * LinkedHashSet drops duplicate SSIDs across several "ssids" notifications and keeps the order
     * in which they first arrived.
     */
    private final Set<String> _localSSIDsFound = new LinkedHashSet<>();

    /**
     * Set from a "spa_guid" notification and cleared by disconnectSpa.
     */
    public String connectedSpaGuid;
    public String connectedSpaNickname;

    public interface BluetoothCallback {
        void onSpaRSSIUpdated(String identifier, String distance);
        void onNewSpaDiscovered(String identifier, String name);
        void onDeviceConnected();
        void onDeviceDisconnected();
        void onDeviceConnectionFailed(Exception e);
        void onBluetoothDisabled();
        void onWriteCharacteristicReceived();
        void onCharacteristicValueUpdated(Object value);
        void onSSIDsReceived(List<String> ssids);
        void onSpaGUIDReceived(String guid);
        void onSpaRegistrationResult(boolean success);
        void onMQTTConnectionEstablished();
    }

    private BluetoothCallback _bluetoothCallback;
    /**
     * Used as the txPower divisor in calculateAccuracy; the RSSI thresholds that
     * estimateDistanceToSpa produces depend on it.
     */
    private final int estimatedTPower = -59;
    /**
     * Keyed by friendly name, as scanCallback stores it, and holds the most recent RSSI of each
     * spa as a double.
     */
    private final Map<String, Double> spaRSSIMap = new HashMap<>();
    private BroadcastReceiver _bluetoothStateReceiver;
    private boolean _isBluetoothStateReceiverRegistered = false;
    /**
     * The four flags below are set only by updateConnectionStateFlags from spa events and cleared
     * together by resetConnectionStateFlags.
     */
    private boolean _spaHasInternetConnection = false;
    private boolean _spaConnectedViaEthernet = false;
    private boolean _receivedWifiProgressEvents = false;
    private boolean _showSkipButton = false;


    /**
     * Lazily creates the single instance on first call; later calls ignore their context argument
     * and return the same object.
     */
    public static BluetoothManager getInstance(Context context) {
        if (_instance == null) {
            _instance = new BluetoothManager(context);
        }
        return _instance;
    }

    private BluetoothManager(Context context) {
        // Keeps the application context rather than the caller's, so the long-lived singleton does
        // not hold on to an activity.
        this._context = context.getApplicationContext();
        android.bluetooth.BluetoothManager bm = (android.bluetooth.BluetoothManager) context
                .getSystemService(Context.BLUETOOTH_SERVICE);
        this._bluetoothAdapter = bm.getAdapter();
        // The scanner can be null while Bluetooth is off; the scan calls fetch it again then.
        this._bluetoothLeScanner = _bluetoothAdapter.getBluetoothLeScanner();
    }

    /**
     * Registering a callback also starts listening for the adapter turning off; passing null stops
     * that listening.
     */
    public void setBluetoothCallback(BluetoothCallback callback) {
        this._bluetoothCallback = callback;
        if (callback != null) {
            registerBluetoothStateReceiver();
        } else {
            unregisterBluetoothStateReceiver();
        }
    }

    /**
     * Returns null for a key never seen in a scan; the key is the friendly name, because that is
     * what scanCallback stores.
     */
    public Double getLatestRSSIForSpa(String identifier) {
        return spaRSSIMap.getOrDefault(identifier, null);
    }


    /**
     * Enqueues the message and tries to send at once; if a write is already pending it stays
     * queued until onCharacteristicWrite drains the queue.
     */
    public synchronized void sendSpaMessage(Map<String, String> message) {
        _messageQueue.offer(message);
        processMessageQueue();
    }

    public void setDiscoveryPhaseOver(boolean over) { discoveryPhaseOver = over; }
    public boolean isDiscoveryPhaseOver() { return discoveryPhaseOver; }

    /**
     * Returns a copy of the list, so callers can iterate it while scan callbacks keep adding to
     * the original; the maps inside are the same objects.
     */
    public List<Map<String, String>> getDiscoveredSpas() {
        return new ArrayList<>(_spasFoundByIdentifier);
    }

    public List<String> getStoredSSIDs() {
        return new ArrayList<>(_localSSIDsFound);
    }

    public boolean hasDiscoveredSpas() {
        return !_spasFoundByIdentifier.isEmpty();
    }


    public boolean isSpaHasInternetConnection() { return _spaHasInternetConnection; }
    public boolean isSpaConnectedViaEthernet() { return _spaConnectedViaEthernet; }
    public boolean hasReceivedWifiProgressEvents() { return _receivedWifiProgressEvents; }
    public boolean shouldShowSkipButton() { return _showSkipButton; }

    /**
     * The flag check prevents registering a second receiver when setBluetoothCallback is called
     * again with a new callback.
     */
    private void registerBluetoothStateReceiver() {
        if (_isBluetoothStateReceiverRegistered) return;

        _bluetoothStateReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {
                    int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
                    // Only STATE_OFF is reported; every other adapter state change is ignored.
                    if (state == BluetoothAdapter.STATE_OFF && _bluetoothCallback != null) {
                        _bluetoothCallback.onBluetoothDisabled();
                    }
                }
            }
        };

        IntentFilter filter = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
        // Registered on the application context, so it must be unregistered through the same
        // context, which unregisterBluetoothStateReceiver does.
        _context.registerReceiver(_bluetoothStateReceiver, filter);
        _isBluetoothStateReceiverRegistered = true;
    }

    private void unregisterBluetoothStateReceiver() {
        // Unregistering a receiver the context does not know throws IllegalArgumentException; it
        // is caught and logged.
        if (_bluetoothStateReceiver != null && _isBluetoothStateReceiverRegistered) {
            try {
                _context.unregisterReceiver(_bluetoothStateReceiver);
                _isBluetoothStateReceiverRegistered = false;
            } catch (IllegalArgumentException e) {
                Log.w(TAG, "Bluetooth state receiver was not registered: " + e.getMessage());
            }
        }
    }

    /**
     * Sends at most one queued message and depends on onCharacteristicWrite to call it again for
     * the next one.
     */
    @SuppressLint("MissingPermission")
    private synchronized void processMessageQueue() {
        // Returns without change while a write is in flight or nothing is queued; the pending
        // write's callback will call back here.
        if (_isWritePending || _messageQueue.isEmpty()) {
            return;
        }

        // Before a connection has a write characteristic, messages stay in the queue; the next
        // sendSpaMessage or write completion tries again.
        if (_bluetoothGatt == null || _writeCharacteristic == null) {
            Log.w(TAG, "processMessageQueue: Cannot send - GATT or characteristic is null");
            return;
        }

        // The message leaves the queue here; if JSON encoding throws below, it is logged and not
        // put back.
        Map<String, String> nextMessage = _messageQueue.poll();
        if (nextMessage == null) return;

        try {
            Gson gson = new Gson();
            String jsonValue = gson.toJson(nextMessage);
            byte[] dataBytes = jsonValue.getBytes("UTF-8");

            _writeCharacteristic.setValue(dataBytes);

            // The map is sent as its JSON text in UTF-8, for example {"pin":"1234"} becomes those
            // 14 bytes, in one write.
            if (_bluetoothGatt.writeCharacteristic(_writeCharacteristic)) {
                _isWritePending = true;
            } else {
                // Re-queue if write fails
                Queue<Map<String, String>> tempQueue = new LinkedList<>();
                // The rejected message goes in front of the rest: with queue [B] after polling A,
                // the rebuilt queue is [A, B].
                tempQueue.offer(nextMessage);
                tempQueue.addAll(_messageQueue);
                _messageQueue.clear();
                _messageQueue.addAll(tempQueue);

                // Retry after delay
                new Handler(Looper.getMainLooper()).postDelayed(this::processMessageQueue, 100);
            }
        } catch (Exception e) {
            Log.e(TAG, "sendSpaMessage: Failed to encode dictionary to JSON", e);
        }
    }

    /**
     * Starts a fresh scan: all three discovery collections are cleared first, so devices from an
     * earlier scan can no longer be connected by identifier.
     */
    @SuppressLint("MissingPermission")
    public void startSpaScan() {
        _spasFound.clear();
        _spasFoundByIdentifier.clear();
        _localSSIDsFound.clear();
        discoveryPhaseOver = false;
        // The scanner is fetched again here because it can be null if Bluetooth was off when the
        // singleton was built; if it is still null, no scan starts and nothing is reported.
        if (_bluetoothLeScanner == null) _bluetoothLeScanner = _bluetoothAdapter.getBluetoothLeScanner();
        if (_bluetoothLeScanner != null) {
            _bluetoothLeScanner.startScan(scanCallback);
        }
    }

    /**
     * Skips stopping when the adapter is off or no scanner exists, since the system scanner cannot
     * be used then.
     */
    @SuppressLint("MissingPermission")
    public void stopSpaScan() {
        if (_bluetoothLeScanner == null || _bluetoothAdapter == null || !_bluetoothAdapter.isEnabled()) {
            return;
        }

        try {
            _bluetoothLeScanner.stopScan(scanCallback);
        } catch (IllegalStateException e) {
            Log.e(TAG, "stopSpaScan: Failed to stop scan: " + e.getMessage());
        }
    }

    /**
     * Like startSpaScan but keeps the spas and SSIDs already found, and reopens the discovery
     * phase so new spas can be added again.
     */
    @SuppressLint("MissingPermission")
    public void continueSpaScan() {
        discoveryPhaseOver = false;
        if (_bluetoothLeScanner == null) _bluetoothLeScanner = _bluetoothAdapter.getBluetoothLeScanner();
        if (_bluetoothLeScanner != null) {
            _bluetoothLeScanner.startScan(scanCallback);
        }
    }

    /**
     * The identifier is a MAC address and is looked up only among devices found since the last
     * startSpaScan; an unknown one reports "Device not found".
     */
    @SuppressLint("MissingPermission")
    public void connectToSpaByIdentifier(String identifier) {

            for (BluetoothDevice device : _spasFound) {
                if (device.getAddress().equals(identifier)) {
                    // Close any existing GATT connection
                    if (_bluetoothGatt != null) {
                        // The old handle is closed at once; together with the 500 ms delay below,
                        // the new connection starts with no earlier GATT link still open.
                        _bluetoothGatt.close();
                        _bluetoothGatt = null;
                        _writeCharacteristic = null;
                    }

                    // Small delay to ensure clean state
                    new Handler(Looper.getMainLooper()).postDelayed(() -> {
                        // The handle is assigned only when the delayed runnable runs, so
                        // _bluetoothGatt stays null for the first 500 ms after this call.
                        // autoConnect is false, which means a direct connect attempt over LE
                        // transport. A handle from a connect requested meanwhile is closed first.
                        if (_bluetoothGatt != null) _bluetoothGatt.close();
                        _bluetoothGatt = device.connectGatt(_context, false, gattCallback, BluetoothDevice.TRANSPORT_LE);
                    }, 500);
                    return;
                }
            }

            // Reached only when no scanned device has this address; the callback gets the failure
            // synchronously on the calling thread.
            if (_bluetoothCallback != null) {
                _bluetoothCallback.onDeviceConnectionFailed(new Exception("Device not found"));
            }

    }

    /**
     * Resolves a friendly name such as "my-spa-DDEEFF" to its stored MAC address and connects by
     * that; the first matching entry wins.
     */
    public void connectToSpaByFriendlyName(String name) {
        for (Map<String, String> spaInfo : _spasFoundByIdentifier) {
            if (name.equals(spaInfo.get("friendlyName"))) {
                connectToSpaByIdentifier(spaInfo.get("identifier"));
                return;
            }
        }

        if (_bluetoothCallback != null) {
            _bluetoothCallback.onDeviceConnectionFailed(new Exception("Spa not found"));
        }
    }

    /**
     * Looks the RSSI up by friendly name and turns it into a distance band; a missing or zero RSSI
     * gives "N/A".
     */
    public String estimateDistanceToSpa(String identifier) {
        Double rssi = getLatestRSSIForSpa(identifier);
        if (rssi == null || rssi == 0) {
            return "N/A";
        }

        double accuracy = calculateAccuracy(estimatedTPower, rssi);
        if (Double.isNaN(accuracy) || Double.isInfinite(accuracy) || accuracy == -1.0) {
            return "N/A";
        }

        // Bands by calculated distance: up to 1.5 is "Very Close", up to 4.0 "Close", up to 8.0
        // "Far", else "Very Far"; for example RSSI -50 gives about 0.19, "Very Close".
        if (accuracy <= 1.5) return "Very Close";
        else if (accuracy > 1.5 && accuracy <= 4.0) return "Close";
        else if (accuracy > 4.0 && accuracy <= 8.0) return "Far";
        else return "Very Far";
    }

    public SpaMessageBuilder getMessageBuilder() {
        return new SpaMessageBuilder();
    }

    /**
     * Ends the link and clears everything tied to the connected spa, including the spa-status
     * flags; the message queue is left as it is.
     */
    @SuppressLint("MissingPermission")
    public void disconnectSpa() {
        if (_bluetoothGatt != null) {
            _bluetoothGatt.disconnect();
            _bluetoothGatt.close();
            _bluetoothGatt = null;
        }
        _writeCharacteristic = null;
        _isWritePending = false;
        connectedSpaGuid = null;
        connectedSpaNickname = null;
        resetConnectionStateFlags();
    }

    /**
     * Estimates distance from the ratio of measured RSSI to txPower, using a power-law curve on
     * each side of ratio 1.
     */
    private double calculateAccuracy(int txPower, double rssi) {
        if (rssi == 0) {
            return -1.0;
        }

        // Both values are negative dBm, so the ratio is positive; a signal stronger than txPower
        // gives a ratio below 1.
        double ratio = rssi / txPower;
        if (ratio < 1.0) {
            // Example: RSSI -50 with txPower -59 gives ratio about 0.847, and 0.847^10 is about
            // 0.19.
            return Math.pow(ratio, 10);
        } else {
            // Example: RSSI -70 gives ratio about 1.186; 0.89976 × 1.186^7.7095 + 0.111 comes to
            // about 3.46, which estimateDistanceToSpa reports as "Close".
            return (0.89976) * Math.pow(ratio, 7.7095) + 0.111;
        }
    }

    /**
     * Runs for every advertisement from any device; only named spas are recorded, and RSSI is
     * refreshed on each repeat sighting.
     */
    private final ScanCallback scanCallback = new ScanCallback() {
        @SuppressLint("MissingPermission")
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            BluetoothDevice device = result.getDevice();
            String name = device.getName();
            int rssi = result.getRssi();

            // Example: address "AA:BB:CC:DD:EE:FF" gives friendly name "my-spa-DDEEFF".
            String friendlyName = SPA_BLUETOOTH_NAME_PREFIX + "-" + getShortMacAddress(device.getAddress());

            // Devices that advertise no name, or a name without the prefix, are ignored.
            if (name != null && name.startsWith(SPA_BLUETOOTH_NAME_PREFIX)) {
                // A spa is added once, by MAC address, and only during the discovery phase;
                // onSpaRSSIUpdated is called before onNewSpaDiscovered for the new spa.
                if (!alreadyDiscovered(device.getAddress()) && !discoveryPhaseOver) {
                    _spasFound.add(device);
                    Map<String, String> spaInfo = new HashMap<>();
                    spaInfo.put("identifier", device.getAddress());
                    spaInfo.put("friendlyName", friendlyName);
                    _spasFoundByIdentifier.add(spaInfo);
                    spaRSSIMap.put(friendlyName, (double) rssi);

                    if (_bluetoothCallback != null) {
                        _bluetoothCallback.onSpaRSSIUpdated(friendlyName, estimateDistanceToSpa(friendlyName));
                        _bluetoothCallback.onNewSpaDiscovered(device.getAddress(), friendlyName);
                    }
                } else {
                    // Already-known spas, and unknown spas once discovery is over, only update the
                    // RSSI map; an unknown spa here is not added to the lists.
                    spaRSSIMap.put(friendlyName, (double) rssi);
                    if (_bluetoothCallback != null) {
                        _bluetoothCallback.onSpaRSSIUpdated(friendlyName, estimateDistanceToSpa(friendlyName));
                    }
                }
            }
        }

        // Removes colons and keeps the last six hex digits, the final three bytes of the address.
        private String getShortMacAddress(String fullMacAddress) {
            String colonlessMAC = fullMacAddress.replace(":", "");
            return colonlessMAC.substring(colonlessMAC.length() - 6);
        }

        // Linear search by MAC address over the discovered list; the list stays small, one entry
        // per spa.
        private boolean alreadyDiscovered(String identifier) {
            for (Map<String, String> spaInfo : _spasFoundByIdentifier) {
                if (spaInfo.get("identifier").equals(identifier)) {
                    return true;
                }
            }
            return false;
        }
    };

    /**
     * Drives the connection setup chain and the incoming data path; these methods run on the
     * Bluetooth stack's threads, and the app-facing notification callbacks are posted to the main
     * looper.
     */
    private final BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
        @SuppressLint("MissingPermission")
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            // Status 133 is handled as a connection failure whatever newState is. The handle is
            // closed and cleared, so no write goes to it.
            if (status == 133) {
                if (_bluetoothCallback != null) {
                    _bluetoothCallback.onDeviceConnectionFailed(new Exception("GATT Error 133"));
                }
                gatt.close();
                _bluetoothGatt = null;
                _writeCharacteristic = null;
                _isWritePending = false;

                serviceDiscoveryAttempts = 0;
                return;
            }

            // On connect, the handle from the stack is kept and the MTU is requested; service
            // discovery waits for onMtuChanged.
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                _bluetoothGatt = gatt;
                serviceDiscoveryAttempts = 0;

                if (_bluetoothCallback != null) {
                    _bluetoothCallback.onDeviceConnected();
                }

                // Request larger MTU
                gatt.requestMtu(REQUESTED_MTU_SIZE);
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                // On disconnect, the handle is closed and the write state cleared, so later
                // messages stay queued until a new write characteristic is found.
                serviceDiscoveryAttempts = 0;
                if (_bluetoothCallback != null) {
                    _bluetoothCallback.onDeviceDisconnected();
                }
                gatt.close();
                _bluetoothGatt = null;
                _writeCharacteristic = null;
                _isWritePending = false;
            }
        }

        // Continues the setup whatever the MTU status, so a refused MTU request still leads to
        // service discovery.
        @SuppressLint("MissingPermission")
        @Override
        public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
            onMtuComplete(gatt);
        }

        // Refreshes the GATT cache, then schedules discovery on the main looper after a delay.
        @SuppressLint("MissingPermission")
        private void onMtuComplete(BluetoothGatt gatt) {
            // Clear GATT cache to prevent stale service data
            refreshDeviceCache(gatt);

            // Delay before service discovery depends on the Android version
            int delayMs;
            // Delay by SDK level: below Android 9 it is 500 ms, from 9 up to but not including 13
            // it is 300 ms, and from 13 on it is 100 ms.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
                delayMs = 500;
            } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                delayMs = 300;
            } else {
                delayMs = 100;
            }

            // Schedule service discovery with appropriate delay
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                // The null check skips discovery if the connection was closed during the delay.
                if (_bluetoothGatt != null) {
                    _bluetoothGatt.discoverServices();
                }
            }, delayMs);
        }

        // Picks the write characteristic, or retries discovery 2000 ms later up to
        // MAX_SERVICE_DISCOVERY_ATTEMPTS calls in total: calls 1 and 2 retry, and call 3 reports
        // failure.
        @SuppressLint("MissingPermission")
        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            // Counted before the status check, so successful calls that find no write
            // characteristic also use up attempts.
            serviceDiscoveryAttempts++;

            if (status == BluetoothGatt.GATT_SUCCESS) {
                boolean foundWriteCharacteristic = false;

                // Every characteristic with the WRITE property gets notifications enabled, and
                // _writeCharacteristic ends up as the last one found in service order.
                for (BluetoothGattService service : gatt.getServices()) {
                    for (BluetoothGattCharacteristic characteristic : service.getCharacteristics()) {
                        // Skips any characteristic whose UUID equals the client configuration
                        // descriptor UUID.
                        if (characteristic.getUuid().equals(CLIENT_CHARACTERISTIC_CONFIG_UUID)) {
                            continue;
                        }

                        // Only PROPERTY_WRITE is checked, so a characteristic that supports only
                        // write-without-response is not chosen.
                        if ((characteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_WRITE) != 0) {
                            _writeCharacteristic = characteristic;
                            setNotifyForCharacteristic(gatt, characteristic);
                            foundWriteCharacteristic = true;
                        }
                    }
                }

                // Any successful discovery stops scanning, whether or not a write characteristic
                // was found.
                stopSpaScan();

                // Success is reported only after all services are scanned; queued messages wait
                // for a later sendSpaMessage to trigger processMessageQueue.
                if (foundWriteCharacteristic && _bluetoothCallback != null) {
                    _bluetoothCallback.onWriteCharacteristicReceived();
                } else if (!foundWriteCharacteristic && serviceDiscoveryAttempts < MAX_SERVICE_DISCOVERY_ATTEMPTS) {
                    // Retry service discovery with delay
                    new Handler(Looper.getMainLooper()).postDelayed(() -> {
                        if (_bluetoothGatt != null) {
                            _bluetoothGatt.discoverServices();
                        }
                    }, 2000);
                } else if (!foundWriteCharacteristic && _bluetoothCallback != null) {
                    _bluetoothCallback.onDeviceConnectionFailed(new Exception("No writable characteristic"));
                }
            } else {
                // A failed discovery status follows the same retry count and 2000 ms delay as a
                // discovery that finds no write characteristic.
                if (serviceDiscoveryAttempts < MAX_SERVICE_DISCOVERY_ATTEMPTS) {
                    new Handler(Looper.getMainLooper()).postDelayed(() -> {
                        if (_bluetoothGatt != null) {
                            _bluetoothGatt.discoverServices();
                        }
                    }, 2000);
                } else if (_bluetoothCallback != null) {
                    _bluetoothCallback.onDeviceConnectionFailed(new Exception("Service discovery failed"));
                }
            }
        }

        // Enables local notification delivery, then writes ENABLE_NOTIFICATION_VALUE to the
        // characteristic's configuration descriptor if it has one; without the descriptor only the
        // local half is done.
        @SuppressLint("MissingPermission")
        private void setNotifyForCharacteristic(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            gatt.setCharacteristicNotification(characteristic, true);

            // The same UUID skipped as a characteristic above is looked up here as a descriptor of
            // this characteristic.
            BluetoothGattDescriptor descriptor = characteristic.getDescriptor(CLIENT_CHARACTERISTIC_CONFIG_UUID);
            if (descriptor != null) {
                descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                gatt.writeDescriptor(descriptor);
            }
        }

        // Clears the pending flag before draining the queue; a failed status is only logged, and
        // the message is not resent.
        @SuppressLint("MissingPermission")
        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            _isWritePending = false;
            if (status != BluetoothGatt.GATT_SUCCESS) {
                Log.e(TAG, "Write failed with status: " + status);
            }

            // Sends the next queued message, so a burst from sendSpaMessage goes out one write per
            // acknowledgement.
            processMessageQueue();
        }

        // Parses each notification as one JSON object; the first of "event_type", "ssids" and
        // "spa_guid" found decides the handling, and objects with none of them are ignored.
        @SuppressLint("MissingPermission")
        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            byte[] data = characteristic.getValue();
            // Empty notifications are dropped before decoding.
            if (data == null || data.length == 0) {
                return;
            }

            try {
                String jsonString = new String(data, "UTF-8");
                Log.d(TAG, "onCharacteristicChanged: Raw JSON received: " + jsonString);

                Gson gson = new Gson();
                JsonObject jsonObject = gson.fromJson(jsonString, JsonObject.class);
                Handler mainHandler = new Handler(Looper.getMainLooper());

                // Status flags are updated on this callback thread before the callback is posted,
                // so getters already show the new state when the main thread handles the event.
                if (jsonObject.has("event_type")) {
                    String eventType = jsonObject.get("event_type").getAsString();
                    updateConnectionStateFlags(eventType);

                    // Then handle callback routing
                    mainHandler.post(() -> {
                        // Registration events map to onSpaRegistrationResult with true or false;
                        // every other event type string is passed on unchanged.
                        if (_bluetoothCallback != null) {
                            if (SpaEventType.REGISTRATION_SUCCESS.getValue().equals(eventType)) {
                                _bluetoothCallback.onSpaRegistrationResult(true);
                            } else if (SpaEventType.REGISTRATION_FAIL.getValue().equals(eventType)) {
                                _bluetoothCallback.onSpaRegistrationResult(false);
                            } else {
                                _bluetoothCallback.onCharacteristicValueUpdated(eventType);
                            }
                        }
                    });

                } else if (jsonObject.has("ssids") && jsonObject.get("ssids").isJsonArray()) {
                    // Only string elements that are not blank are kept, trimmed; for example
                    // ["Home ", "", 5] yields ["Home"].
                    JsonArray ssidsArray = jsonObject.getAsJsonArray("ssids");
                    List<String> ssidList = new ArrayList<>();

                    for (JsonElement element : ssidsArray) {
                        if (element.isJsonPrimitive() && element.getAsJsonPrimitive().isString()) {
                            String ssid = element.getAsString();
                            if (ssid != null && !ssid.trim().isEmpty()) {
                                ssidList.add(ssid.trim());
                            }
                        }
                    }

                    // The stored set keeps SSIDs from earlier notifications too, while the
                    // callback receives only this notification's list, duplicates included.
                    _localSSIDsFound.addAll(ssidList);

                    mainHandler.post(() -> {
                        if (_bluetoothCallback != null) {
                            _bluetoothCallback.onSSIDsReceived(ssidList);
                        }
                    });

                } else if (jsonObject.has("spa_guid")) {
                    // The GUID is stored before posting, so the main-thread callback and later
                    // reads of connectedSpaGuid see the same value.
                    connectedSpaGuid = jsonObject.get("spa_guid").getAsString();

                    mainHandler.post(() -> {
                        if (_bluetoothCallback != null) {
                            _bluetoothCallback.onSpaGUIDReceived(connectedSpaGuid);
                        }
                    });

                }

            } catch (Exception e) {
                Log.e(TAG, "onCharacteristicChanged: JSON parsing error", e);
            }
        }
    };

    /**
     * Calls the hidden BluetoothGatt "refresh" method through reflection; if it is missing or
     * throws, the failure is logged and setup goes on.
     */
    @SuppressLint("MissingPermission")
    private void refreshDeviceCache(BluetoothGatt gatt) {
        try {
            Method method = gatt.getClass().getMethod("refresh");
            method.invoke(gatt);
        } catch (Exception e) {
            Log.w(TAG, "GATT cache refresh not available: " + e.getMessage());
        }
    }

    /**
     * Called only from disconnectSpa.
     */
    private void resetConnectionStateFlags() {
        _spaHasInternetConnection = false;
        _spaConnectedViaEthernet = false;
        _receivedWifiProgressEvents = false;
        _showSkipButton = false;
    }

    /**
     * Detaches from the system and the app: unregisters the receiver, closes the handle and drops
     * the callback; the queue and status flags are left unchanged.
     */
    @SuppressLint("MissingPermission")
    public void cleanup() {
        unregisterBluetoothStateReceiver();

        if (_bluetoothGatt != null) {
            _bluetoothGatt.close();
            _bluetoothGatt = null;
        }

        _writeCharacteristic = null;
        _bluetoothCallback = null;
    }

    /**
     * Derives the connection mode from event order: Wi-Fi progress events clear Ethernet mode, and
     * mqtt_connected with no earlier progress event is taken as Ethernet; for example, only
     * mqtt_connected sets Ethernet and the skip button, while wifi_trying_to_connect then
     * mqtt_connected leaves both false.
     */
    private void updateConnectionStateFlags(String eventType) {
        if (SpaEventType.WIFI_TRYING_TO_CONNECT.getValue().equals(eventType)) {
            _receivedWifiProgressEvents = true;
            _spaConnectedViaEthernet = false;
            _showSkipButton = false;

        } else if (SpaEventType.ROUTER_CONNECTED.getValue().equals(eventType)) {
            _receivedWifiProgressEvents = true;
            _spaConnectedViaEthernet = false;
            _showSkipButton = false;


        }  else if (SpaEventType.WIFI_CONNECTED.getValue().equals(eventType)) {
            _receivedWifiProgressEvents = true;
            _spaConnectedViaEthernet = false;
            _showSkipButton = false;

        } else if (SpaEventType.MQTT_CONNECTED.getValue().equals(eventType)) {
            _spaHasInternetConnection = true;

            // _receivedWifiProgressEvents is cleared only by disconnectSpa, so one progress event
            // from the current session makes a later mqtt_connected count as Wi-Fi.
            if (!_receivedWifiProgressEvents) {
                // This is the Ethernet scenario
                _spaConnectedViaEthernet = true;
                _showSkipButton = true;  // Show skip button for Ethernet users
            }

        } else if (SpaEventType.WIFI_FAILED.getValue().equals(eventType)) {
            _showSkipButton = false;

        } else if (eventType.contains("ethernet")) {
            // Checked after all exact matches, so any other event whose string contains "ethernet"
            // turns on Ethernet mode and the skip button.
            _spaConnectedViaEthernet = true;
            _showSkipButton = true;
        }
    }
}
