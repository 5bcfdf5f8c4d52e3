// A plain stand-in of the spa's Bluetooth radio (a device, not rebuilt), built on Robolectric's Bluetooth
// shadows, so it lives in the test sandbox (not in package standin). It is the radio of the seed's
// Bluetooth spa: it switches the phone's Bluetooth on and advertises as "my-spa-" and the last six digits
// of its address; on the app's connection it serves one GATT service with a writable, notifying
// characteristic, and answers the JSON the app writes there with notifications: a PIN with valid_pin
// (then the networks it sees, {ssids}) or invalid_pin; Wi-Fi credentials for one of those networks with
// the connection events, its {spa_guid} and, when they name a user, its registration to that account on
// the ApiServer (reg_success or reg_fail); for any other network wifi_failed. As the Bluetooth stack
// does, it hands the app's GATT callbacks over later, on the main looper.
package radio;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.ScanResult;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBluetoothGatt;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.UUID;

import standin.Hosts;
import standin.Seed;

public class SpaRadio {
    /** The PIN the spa shows on its display and accepts. */
    public static final String PIN = "1234";
    private static final String ADDRESS = "24:0A:C4:20:48:16";
    private static final int RSSI = -60;
    private static final UUID SERVICE = UUID.fromString("7d2e0001-4f3b-4c1a-9e55-2b6f8a1c0d10");
    private static final UUID CHARACTERISTIC = UUID.fromString("7d2e0002-4f3b-4c1a-9e55-2b6f8a1c0d10");
    private static final UUID NOTIFY_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    /** How long the spa takes for each step of joining the network. */
    private static final long STEP_MS = 500;

    private final Seed.Spa spa = Hosts.start().seed.spas.stream().filter(s -> s.bluetooth).findFirst().get();
    private final List<String> networks = Hosts.start().seed.homeNetworks;
    private final Handler stack = new Handler(Looper.getMainLooper());
    private final BluetoothGattCharacteristic characteristic = new BluetoothGattCharacteristic(CHARACTERISTIC,
            BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_NOTIFY,
            BluetoothGattCharacteristic.PERMISSION_WRITE);
    private final BluetoothGattService service = new BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
    private BluetoothGatt gatt;
    private BluetoothGattCallback app;

    /** The phone's Bluetooth switched on, with the spa in range and advertising. */
    public static SpaRadio inRange() {
        return new SpaRadio();
    }

    private SpaRadio() {
        characteristic.addDescriptor(new BluetoothGattDescriptor(NOTIFY_CONFIG, BluetoothGattDescriptor.PERMISSION_WRITE));
        service.addCharacteristic(characteristic);

        BluetoothAdapter adapter = RuntimeEnvironment.getApplication().getSystemService(BluetoothManager.class).getAdapter();
        shadowOf(adapter).setEnabled(true);
        BluetoothDevice device = adapter.getRemoteDevice(ADDRESS);
        ShadowBluetoothDevice radio = shadowOf(device);
        radio.setName("my-spa-" + ADDRESS.replace(":", "").substring(6));
        radio.setGattConnectionInterceptor(this::connect);
        shadowOf(adapter.getBluetoothLeScanner()).addScanResult(new ScanResult(device, null, RSSI, SystemClock.elapsedRealtimeNanos()));
    }

    /** The app's connectGatt: the spa takes the connection and offers its service. */
    private void connect(BluetoothGatt connection) {
        gatt = connection;
        ShadowBluetoothGatt link = shadowOf(connection);
        app = link.getGattCallback();
        link.setGattCallback(new Link());
        link.addDiscoverableService(service);
        link.allowCharacteristicNotification(characteristic);
        link.notifyConnection(ADDRESS);
    }

    /** Robolectric's GATT calls these at once; the app gets them later, and the spa reads what was written. */
    private class Link extends BluetoothGattCallback {
        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            stack.post(() -> app.onConnectionStateChange(g, status, newState));
        }

        @Override
        public void onMtuChanged(BluetoothGatt g, int mtu, int status) {
            stack.post(() -> app.onMtuChanged(g, mtu, status));
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            stack.post(() -> app.onServicesDiscovered(g, status));
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor descriptor, int status) {
            stack.post(() -> app.onDescriptorWrite(g, descriptor, status));
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic written, int status) {
            String message = new String(written.getValue(), StandardCharsets.UTF_8);
            stack.post(() -> app.onCharacteristicWrite(g, written, status));
            received(JsonParser.parseString(message).getAsJsonObject());
        }
    }

    private void received(JsonObject message) {
        if (message.has("PIN")) {
            if (!PIN.equals(string(message, "PIN"))) {
                send(0, event("invalid_pin"));
                return;
            }
            send(0, event("valid_pin"));
            for (String network : networks) {
                JsonObject ssids = new JsonObject();
                JsonArray list = new JsonArray();
                list.add(network);
                ssids.add("ssids", list);
                send(0, ssids);
            }
        } else if (message.has("SSID")) {
            if (!networks.contains(string(message, "SSID"))) {
                send(STEP_MS, event("wifi_failed"));
                return;
            }
            send(STEP_MS, event("wifi_trying_to_connect"));
            send(2 * STEP_MS, event("router_connected"));
            send(3 * STEP_MS, event("wifi_connected"));
            send(4 * STEP_MS, event("mqtt_connected"));
            JsonObject guid = new JsonObject();
            guid.addProperty("spa_guid", spa.guid);
            send(4 * STEP_MS, guid);
            String username = string(message, "Username");
            if (username != null) {
                stack.postDelayed(() -> notifyApp(event(Hosts.start().api.registerSelf(spa.guid, username) ? "reg_success" : "reg_fail")),
                        5 * STEP_MS);
            }
        }
    }

    private static JsonObject event(String type) {
        JsonObject event = new JsonObject();
        event.addProperty("event_type", type);
        return event;
    }

    private static String string(JsonObject message, String key) {
        JsonElement value = message.get(key);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    private void send(long delayMs, JsonObject message) {
        stack.postDelayed(() -> notifyApp(message), delayMs);
    }

    /** A notification on the characteristic. */
    private void notifyApp(JsonObject message) {
        byte[] value = message.toString().getBytes(StandardCharsets.UTF_8);
        characteristic.setValue(value);
        app.onCharacteristicChanged(gatt, characteristic, value);
    }
}
