// A plain stand-in of a spa (a device, not rebuilt), one per online spa of seed.json: it connects
// to the MQTT broker under its GUID, keeps its state in one map, publishes that state as retained
// messages on the topics the app subscribes to (the legacy topics under the spa GUID, or the AWS IoT
// topics under dealer and GUID, plus the local root topics for a direct-connect spa), sends a
// heartbeat every few seconds, applies each command it receives and publishes the new state, and
// runs a short firmware update (progress to 100 %, then the versions of seed.json) when asked.
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.ixlavan.globalspa.api.MqttManager.MQTT_PUBLISH_TOPIC;
import com.ixlavan.globalspa.api.MqttManager.MQTT_SUBSCRIPTION_TOPIC;

import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.MqttCallbackExtended;
import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class SpaDevice {
    /** The legacy broker server the heartbeat names; the app follows its status topic. */
    private static final String SERVER = "local";
    private static final UUID SERVER_INSTANCE = UUID.nameUUIDFromBytes(SERVER.getBytes(StandardCharsets.UTF_8));
    private static final DateTimeFormatter AWS_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss").withZone(ZoneOffset.UTC);
    private static final int HEARTBEAT_SECONDS = 3;
    /** Limits of the ranged values: published as min/max, and a command outside them is ignored. */
    private static final Map<String, int[]> RANGES = new HashMap<>();
    /** Command field names (legacy SpaCommand/SpaSettings, AWS Update*Command) that differ from the state key. */
    private static final Map<String, String> LEGACY_KEYS = new HashMap<>(), AWS_KEYS = new HashMap<>();

    static {
        RANGES.put("setPointF", new int[]{59, 104});
        RANGES.put("filterDuration", new int[]{0, 12});
        RANGES.put("filterFrequency", new int[]{1, 12});
        RANGES.put("ozoneCycles", new int[]{0, 3});
        RANGES.put("ozoneHours", new int[]{0, 24});
        RANGES.put("onzenCycles", new int[]{0, 3});
        RANGES.put("onzenHours", new int[]{0, 24});
        for (String speed : new String[]{"pump1", "pump2", "pump3", "pump4", "pump5", "blower1", "blower2"}) {
            RANGES.put(speed, new int[]{0, 2});
        }
        LEGACY_KEYS.putAll(Map.of("setpoint", "setPointF", "temperature", "setPointF", "boost", "sbBoost", "filter", "filterState"));
        String[] aws = {"P1next", "pump1", "P2next", "pump2", "P3next", "pump3", "P4next", "pump4", "P5next", "pump5",
                "Bl1next", "blower1", "Bl2next", "blower2", "Linext", "lights", "Fgnext", "fogger", "SDSnext", "sds",
                "YESSnext", "yess", "SBboost", "sbBoost", "Onznext", "onzen", "OzPeak1", "ozone", "OzPeak2", "ozone",
                "FLTRboost", "filterState", "setTSP", "setPointF", "setFD", "filterDuration", "setFF", "filterFrequency",
                "setFS", "filterSuspension", "setTOff", "tempOffset", "setOzCy", "ozoneCycles", "setOzHr", "ozoneHours",
                "setOnCy", "onzenCycles", "setOnHr", "onzenHours", "setSBHrs", "spaboyHours",
                "SBORPlo", "sbOrpLow", "SBORPhi", "sbOrpHigh", "SBPhlo", "sbPhLow", "SBpHhi", "sbPhHigh"};
        for (int i = 0; i < aws.length; i += 2) {
            AWS_KEYS.put(aws[i], aws[i + 1]);
        }
    }

    private final Seed.Spa spa;
    private final String brokerUri;
    private final String dealer;
    private final Gson gson = new Gson();
    private final long filterInstalled = System.currentTimeMillis() - 120L * 24 * 3600 * 1000;
    /**
     * The spa's state. Keys: tempF, setPointF (°F); heater (0 idle, 2 heating, follows set point vs
     * water); pump1-pump5, blower1, blower2 (speed 0-2); lights, fogger, sds, yess, allOn, ozone,
     * onzen, filterSuspension, sbBoost (booleans); filterState (0 idle, 2 filtering); filterDuration
     * (hours), filterFrequency (cycles a day), ozoneCycles, ozoneHours, onzenCycles, onzenHours,
     * tempOffset, spaboyHours; sbPh (pH x 10), sbOrpLow, sbOrpHigh (ORP range, mV; the ORP reading is
     * its middle), sbPhLow, sbPhHigh, sbWear (battery %); yoctoVersion, lpcVersion, spaboyVersion;
     * serial; updateProgress (last firmware progress %, -1 before any update); peak (the peak
     * schedule as the spa's protocol writes it: the legacy PeakSettings object, or the AWS Mode1-6,
     * EndMode1-6, PeakHeater/Filter/Ozone, MidPeakHeater/Filter/Ozone and Mon-Sun fields).
     */
    private final Map<String, Object> state = new LinkedHashMap<>();
    private MqttClient client;
    private ScheduledExecutorService worker;

    public SpaDevice(Seed.Spa spa, String brokerUri) {
        this.spa = spa;
        this.brokerUri = brokerUri;
        this.dealer = String.valueOf(spa.dealerId);
        Object[] initial = {"tempF", 100, "setPointF", 102, "heater", 2, "pump1", 0, "pump2", 0, "pump3", 0, "pump4", 0,
                "pump5", 0, "blower1", 0, "blower2", 0, "lights", false, "fogger", false, "sds", false, "yess", false,
                "allOn", false, "filterState", 0, "filterDuration", 2, "filterFrequency", 2, "filterSuspension", false,
                "ozone", true, "ozoneCycles", 1, "ozoneHours", 12, "onzen", false, "onzenCycles", 1, "onzenHours", 8,
                "tempOffset", 0, "spaboyHours", 8, "sbBoost", false, "sbPh", 74, "sbPhLow", 72, "sbPhHigh", 78,
                "sbOrpLow", 645, "sbOrpHigh", 655, "sbWear", 85, "yoctoVersion", "2.3.0", "lpcVersion", "1.8.2",
                "spaboyVersion", "1.2.0", "serial", spa.serial, "updateProgress", -1};
        for (int i = 0; i < initial.length; i += 2) {
            state.put((String) initial[i], initial[i + 1]);
        }
        // Summer schedule: off-peak 19-7, mid-peak 7-11 and 17-19, peak 11-17.
        state.put("peak", spa.aws
                ? map("Mode1", 1, "EndMode1", 28, "Mode2", 2, "EndMode2", 44, "Mode3", 3, "EndMode3", 68, "Mode4", 2,
                        "EndMode4", 76, "Mode5", 1, "EndMode5", 96, "Mode6", 1, "EndMode6", 96, "PeakHeater", 0,
                        "PeakFilter", 0, "PeakOzone", 0, "PeakMode6", 0, "MidPeakHeater", 0, "MidPeakFilter", 0,
                        "MidPeakOzone", 0, "Mon", false, "Tue", false, "Wed", false, "Thu", false, "Fri", false,
                        "Sat", false, "Sun", false)
                : map("peak", map("num", 1, "s1", 11, "e1", 17, "heater", false, "filter", false, "ozone", false),
                        "mid", map("num", 2, "s1", 7, "e1", 11, "s2", 17, "e2", 19, "heater", false, "filter", false, "ozone", false),
                        "off", map("num", 1, "s1", 19, "e1", 7), "offset", 0, "sat", false, "sun", false, "mon", false,
                        "tue", false, "wed", false, "thu", false, "fri", false));
    }

    /** Connects, subscribes to the command topics, publishes the state and starts the heartbeat. */
    public void start() {
        worker = Executors.newSingleThreadScheduledExecutor(r -> {
            Thread thread = new Thread(r, "spa-" + spa.serial);
            thread.setDaemon(true);
            return thread;
        });
        try {
            client = new MqttClient(brokerUri, "spa-" + spa.guid, new MemoryPersistence());
            client.setCallback(new MqttCallbackExtended() {
                @Override
                public void connectComplete(boolean reconnect, String serverURI) {
                    if (reconnect) {
                        worker.execute(SpaDevice.this::online);
                    }
                }

                @Override
                public void messageArrived(String topic, MqttMessage message) {
                    String text = new String(message.getPayload(), StandardCharsets.UTF_8);
                    worker.execute(() -> received(topic, text));
                }

                @Override
                public void connectionLost(Throwable cause) {
                }

                @Override
                public void deliveryComplete(IMqttDeliveryToken token) {
                }
            });
            MqttConnectOptions options = new MqttConnectOptions();
            options.setCleanSession(true);
            options.setAutomaticReconnect(true);
            client.connect(options);
        } catch (MqttException e) {
            throw new IllegalStateException("The spa " + spa.guid + " could not reach the broker", e);
        }
        online();
        worker.scheduleAtFixedRate(this::heartbeat, HEARTBEAT_SECONDS, HEARTBEAT_SECONDS, TimeUnit.SECONDS);
    }

    public synchronized Object get(String key) {
        return state.get(key);
    }

    private synchronized void online() {
        try {
            if (spa.aws) {
                client.subscribe(MQTT_PUBLISH_TOPIC.AWS_CMD.buildPath(dealer, spa.guid), 1);
                client.subscribe(MQTT_PUBLISH_TOPIC.AWS_FIRMWARE_UPGRADE_REQUEST.buildPath(dealer, spa.guid), 1);
                if (spa.directConnect) {
                    client.subscribe(MQTT_PUBLISH_TOPIC.AWS_CMD_DC.buildPath(dealer, spa.guid), 1);
                }
            } else {
                client.subscribe(MQTT_PUBLISH_TOPIC.SPA_COMMAND.buildPath(dealer, spa.guid), 1);
                publish("server/" + SERVER + "/status", map("online", true, "instance", SERVER_INSTANCE), true);
            }
        } catch (MqttException e) {
            throw new IllegalStateException("The spa " + spa.guid + " could not subscribe", e);
        }
        publishAll();
        heartbeat();
    }

    private synchronized void received(String topic, String text) {
        JsonObject json;
        try {
            json = JsonParser.parseString(text).getAsJsonObject();
        } catch (RuntimeException e) {
            return; // not a command
        }
        if (topic.equals(MQTT_PUBLISH_TOPIC.AWS_FIRMWARE_UPGRADE_REQUEST.buildPath(dealer, spa.guid))) {
            updateFirmware(json.has("type") ? json.get("type").getAsString() : "all");
            return;
        }
        if (spa.aws) {
            applyAws(json);
        } else {
            applyLegacy(json);
        }
        publishAll();
    }

    /** {"<wrapper>": {...fields, "source": {...}}}, wrapper spaCommand, spaSettings, spaboySettings, peak or update. */
    private void applyLegacy(JsonObject command) {
        for (Map.Entry<String, JsonElement> wrapper : command.entrySet()) {
            if (!wrapper.getValue().isJsonObject()) {
                continue;
            }
            JsonObject body = wrapper.getValue().getAsJsonObject();
            body.remove("source");
            switch (wrapper.getKey()) {
                case "spaCommand":
                case "spaSettings":
                    for (Map.Entry<String, JsonElement> field : body.entrySet()) {
                        assign(state, LEGACY_KEYS.getOrDefault(field.getKey(), field.getKey()), number(field.getValue()));
                    }
                    break;
                case "spaboySettings":
                    for (String kind : new String[]{"orp", "ph"}) {
                        if (body.has(kind) && body.get(kind).isJsonObject()) {
                            String key = kind.equals("orp") ? "sbOrp" : "sbPh";
                            assign(state, key + "Low", number(body.getAsJsonObject(kind).get("min")));
                            assign(state, key + "High", number(body.getAsJsonObject(kind).get("max")));
                        }
                    }
                    break;
                case "peak":
                    state.put("peak", java(body));
                    break;
                case "update":
                    updateFirmware(body.has("type") ? body.get("type").getAsString() : "3");
                    break;
            }
        }
    }

    /** An unwrapped UpdateSpaCommand, UpdateSpaSettingsCommand, UpdateSpaboySettingsCommand or UpdatePeakSettingsCommand. */
    private void applyAws(JsonObject command) {
        Map<String, Object> peak = new LinkedHashMap<>(peak());
        for (Map.Entry<String, JsonElement> field : command.entrySet()) {
            Integer value = number(field.getValue());
            assign(state, AWS_KEYS.getOrDefault(field.getKey(), field.getKey()), value);
            assign(peak, field.getKey(), value);
        }
        state.put("peak", peak);
    }

    /** Sets a known key to a commanded value, as its type and range take it; anything else is ignored. */
    private static void assign(Map<String, Object> target, String key, Integer value) {
        Object old = target.get(key);
        int[] range = RANGES.get(key);
        if (value == null || old == null || old instanceof String || old instanceof Map
                || range != null && (value < range[0] || value > range[1])) {
            return;
        }
        target.put(key, old instanceof Boolean ? (Object) (value != 0) : key.equals("filterState") && value != 0 ? 2 : value);
    }

    /** A number, a boolean as 1/0, or the current value of a {current, min, max} object; else null. */
    private static Integer number(JsonElement value) {
        if (value != null && value.isJsonObject()) {
            value = value.getAsJsonObject().get("current");
        }
        if (value == null || !value.isJsonPrimitive()) {
            return null;
        }
        JsonPrimitive primitive = value.getAsJsonPrimitive();
        return primitive.isBoolean() ? (primitive.getAsBoolean() ? 1 : 0) : primitive.isNumber() ? primitive.getAsInt() : null;
    }

    private static Object java(JsonElement value) {
        if (value.isJsonObject()) {
            Map<String, Object> map = new LinkedHashMap<>();
            value.getAsJsonObject().entrySet().forEach(e -> map.put(e.getKey(), java(e.getValue())));
            return map;
        }
        if (value.isJsonNull() || !value.isJsonPrimitive()) {
            return null;
        }
        JsonPrimitive primitive = value.getAsJsonPrimitive();
        if (primitive.isNumber()) {
            double number = primitive.getAsDouble();
            return number == Math.rint(number) ? (Object) (int) number : number;
        }
        return primitive.isBoolean() ? (Object) primitive.getAsBoolean() : primitive.getAsString();
    }

    /** Progress 0-100 % in a few steps on the progress topic, then the versions seed.json lists as latest. */
    private void updateFirmware(String type) {
        int[] steps = {0, 25, 50, 75, 100};
        for (int i = 0; i < steps.length; i++) {
            int progress = steps[i];
            worker.schedule(() -> firmwareStep(type, progress), 400L * (i + 1), TimeUnit.MILLISECONDS);
        }
    }

    private synchronized void firmwareStep(String type, int progress) {
        state.put("updateProgress", progress);
        boolean done = progress == 100;
        String message = progress < 50 ? "Downloading" : "Installing";
        if (spa.aws) {
            publish(MQTT_SUBSCRIPTION_TOPIC.AWS_UPDATE_STATUS.buildPath(dealer, spa.guid), map("upgrade_request_id", 1,
                    "message", message, "type", type, "version", "latest", "progress", progress, "done", done, "queue", 0,
                    "spa_id", spa.guid, "success", done, "dealer_id", spa.dealerId), false);
        } else {
            publish(MQTT_SUBSCRIPTION_TOPIC.FIRMWARE_PROGRESS.buildPath(dealer, spa.guid), map("type", type,
                    "progress", progress, "done", done, "queue", 0, "success", done, "message", message), false);
        }
        if (done) {
            for (Seed.Firmware firmware : Seed.load().firmware) {
                String version = firmware.version.replaceFirst("^[A-Z]+\\.", "");
                switch (firmware.type) {
                    case "yocto": state.put("yoctoVersion", version); break;
                    case "lpc": state.put("lpcVersion", version); break;
                    case "spaboy": state.put("spaboyVersion", version); break;
                }
            }
            publishAll();
        }
    }

    private void heartbeat() {
        if (spa.aws) {
            publish(MQTT_SUBSCRIPTION_TOPIC.AWS_HEARTBEAT.buildPath(dealer, spa.guid), map("GUID", spa.guid,
                    "timestamp", AWS_TIME.format(Instant.now()), "heartbeat", "alive"), true);
        } else {
            publish(MQTT_SUBSCRIPTION_TOPIC.HEARTBEAT.buildPath(dealer, spa.guid), map("instance", SERVER_INSTANCE,
                    "when", System.currentTimeMillis() / 1000, "server", SERVER, "online", true), true);
        }
    }

    private void publishAll() {
        state.put("heater", i("setPointF") > i("tempF") ? 2 : 0);
        if (spa.aws) {
            publishAws();
        } else {
            publishLegacy();
        }
    }

    private void publishLegacy() {
        boolean producing = b("sbBoost");
        int orp = (i("sbOrpLow") + i("sbOrpHigh")) / 2;
        retain(MQTT_SUBSCRIPTION_TOPIC.SPA_CONFIG, map("pump1", true, "pump2", true, "pump3", true, "pump4", true,
                "pump5", true, "blower1", true, "blower2", true, "lights", true, "stereo", false, "heater1", true,
                "heater2", false, "filter", true, "onzen", true, "fogger", true, "sds", true, "yess", true,
                "exhaust", false, "powerLines", 2, "breakerSize", 40, "ozonePeak1", true, "ozonePeak2", false, "spaboy", 1));
        retain(MQTT_SUBSCRIPTION_TOPIC.SPA_LIVE, map("tempF", i("tempF"), "tempSetPointF", i("setPointF"),
                "pump1", i("pump1"), "pump2", i("pump2"), "pump3", i("pump3"), "pump4", i("pump4"), "pump5", i("pump5"),
                "blower1", i("blower1"), "blower2", i("blower2"), "lights", b("lights"), "stereo", false,
                "heater1", i("heater"), "heater2", 0, "filter", i("filterState"), "onzen", b("onzen"), "fogger", b("fogger"),
                "sds", b("sds"), "yess", b("yess"), "ozone", b("ozone") ? 1 : 0, "exhaust", false, "heaterADC", 512,
                "economy", false, "currentADC", 96, "allOn", b("allOn")));
        retain(MQTT_SUBSCRIPTION_TOPIC.SPA_SETTINGS, map("temperature", range("setPointF"),
                "filterDuration", range("filterDuration"), "filterFrequency", range("filterFrequency"),
                "filterSuspension", b("filterSuspension"), "ozoneCycles", range("ozoneCycles"),
                "ozoneHours", range("ozoneHours"), "onzenCycles", range("onzenCycles"), "onzenHours", range("onzenHours"),
                "tempOffset", i("tempOffset"), "spaboyHours", i("spaboyHours")));
        retain(MQTT_SUBSCRIPTION_TOPIC.SPABOY_LIVE, map("orp", orp, "ph", i("sbPh"), "current", producing ? 120 : 0,
                "voltage", producing ? 12 : 0, "eState", producing ? 3 : 0, "eWear", i("sbWear"),
                "orpColor", String.valueOf(indicator(orp, i("sbOrpLow"), i("sbOrpHigh"))),
                "phColor", String.valueOf(indicator(i("sbPh"), i("sbPhLow"), i("sbPhHigh")))));
        retain(MQTT_SUBSCRIPTION_TOPIC.SPABOY_SETTINGS, map("temperature", map("min", 50, "max", 104, "current", i("tempF")),
                "orp", map("min", i("sbOrpLow"), "max", i("sbOrpHigh"), "current", orp),
                "ph", map("min", i("sbPhLow"), "max", i("sbPhHigh"), "current", i("sbPh")),
                "tempOffset", i("tempOffset"), "spaboyHours", i("spaboyHours")));
        retain(MQTT_SUBSCRIPTION_TOPIC.PEAK_SETTINGS, peak());
        retain(MQTT_SUBSCRIPTION_TOPIC.FILTER_LIVE, map("errorCode", 0, "filterState", i("filterState"), "filterType", 1,
                "installDates", filterInstalled + ",", "serialNums", "F" + spa.serial + ",", "success", true));
        retain(MQTT_SUBSCRIPTION_TOPIC.SPA_ERROR, map("code", 0, "noFlow", false, "flowSwitch", false,
                "heaterOverTemperature", false, "spaOverTemperature", false, "spaTemperatureProbe", false,
                "spaHighLimit", false, "eeprom", false, "freezeProtect", false, "phHigh", false, "hd", false,
                "hpt", false, "spaboyComm", false, "other", 0));
        retain(MQTT_SUBSCRIPTION_TOPIC.SPA_INFO, map("topside", map("software", state.get("yoctoVersion"), "serial", spa.guid),
                "spa", map("firmware", 1, "software", state.get("yoctoVersion"), "guid", spa.guid, "type", 1, "product", 1),
                "pack", map("firmware", state.get("lpcVersion"), "serial", spa.serial, "hardware", "2", "product", "YOCTUB", "board", "1"),
                "spaboy", map("firmware", state.get("spaboyVersion"), "serial", "SB" + spa.serial, "hardware", "1", "product", "SPABOY")));
        retain(MQTT_SUBSCRIPTION_TOPIC.NETWORK_INFO, map("ssid", "HomeNet", "type", "wifi", "connection_type", "wifi",
                "encrypt_type", "WPA2", "mac", "02:00:00:00:00:01", "internal_ip_address", "127.0.0.1",
                "external_ip_address", "127.0.0.1", "subnet", "255.0.0.0", "signal_strength", -52));
    }

    /** Live, sett, const and error on the AWS topics, and on the root topics for a direct-connect spa. */
    private void publishAws() {
        boolean producing = b("sbBoost");
        int orp = (i("sbOrpLow") + i("sbOrpHigh")) / 2;
        long now = System.currentTimeMillis();
        int p1 = i("pump1");
        Map<String, Object> live = map("primary", "yocto", "sampleTS", (int) (now / 1000), "On", bit("onzen"),
                "P1", p1 == 1 ? 15 : p1 == 2 ? 100 : 0, "P2", raw("pump2"), "P3", raw("pump3"), "P4", raw("pump4"),
                "P5", raw("pump5"), "H1", i("heater"), "H2", 0, "Li", bit("lights"), "Oz", bit("ozone"),
                "Filter", i("filterState"), "Yess", bit("yess"), "SDS", bit("sds"), "Fogger", bit("fogger"), "St", 0,
                "Econ", 0, "BL1", i("blower1"), "BL2", i("blower2"), "AllOn", bit("allOn"), "Fan", 0,
                "HTemp", i("tempF") + 2, "STemp", i("tempF"), "Current", 12, "RFIDConnected", false, "SBConnected", true,
                "sbORP", orp, "sbORPind", indicator(orp, i("sbOrpLow"), i("sbOrpHigh")), "sbpH", i("sbPh"),
                "sbpHind", indicator(i("sbPh"), i("sbPhLow"), i("sbPhHigh")), "sbTemp", i("tempF"), "sbStat", "OK",
                "sbE1p", 40, "sbE2p", 40, "sbE1n", 40, "sbE2n", 40, "sbI1", producing ? 60 : 0, "sbI2", producing ? 60 : 0,
                "sbVin", 24, "sbVout", producing ? 12 : 0, "sbWear", i("sbWear"), "sbDO", 0, "sbProducing", producing);
        Map<String, Object> sett = map("spa_guid", spa.guid, "sampleTS", (int) (now / 1000), "primary", "yocto",
                "sendflags", 0, "cfgSt", false, "cfgOzP1", true, "cfgOzP2", false, "cfgSDS", true, "cfgYESS", true,
                "cfgH1", true, "cfgH2", false, "cfgB1", true, "cfgB2", true, "cfgLi", true, "cfgFG", true, "cfgP1", true,
                "cfgP2", true, "cfgP3", true, "cfgP4", true, "cfgP5", true, "cfgEx", false, "cfgOn", true, "cfgPL", 2,
                "cfgORPoff", 0, "cfgCTMode", 0, "cfgpHoff", 0, "cfgSB", true, "cfgBS", 40, "cfgRFID", false,
                "TSP", i("setPointF"), "FD", i("filterDuration"), "FF", i("filterFrequency"), "FS", b("filterSuspension"),
                "Toff", i("tempOffset"), "OzCy", i("ozoneCycles"), "OzHr", i("ozoneHours"), "OnCy", i("onzenCycles"),
                "OnHr", i("onzenHours"), "YOCFWVer", state.get("yoctoVersion"), "LPCFWVer", state.get("lpcVersion"),
                "SBFWVer", state.get("spaboyVersion"), "SBConnected", true, "SBpHlo", i("sbPhLow"), "SBpHhi", i("sbPhHigh"),
                "SBORPlo", i("sbOrpLow"), "SBORPhi", i("sbOrpHigh"), "sbpHind", live.get("sbpHind"),
                "sbORPind", live.get("sbORPind"), "SBHr", i("spaboyHours"), "SPASN", Integer.parseInt(spa.serial),
                "RFIDConnected", false);
        sett.putAll(peak());
        Map<String, Object> constants = map("primary", "yocto", "sampleTS", (int) (now / 1000), "FSmin", 0, "FSmax", 1,
                "setToffmin", -5, "setToffmax", 5, "cfgOnmin", RANGES.get("onzenHours")[0], "cfgOnmax", RANGES.get("onzenHours")[1]);
        String[][] limits = {{"setTSP", "setPointF"}, {"setFD", "filterDuration"}, {"setFF", "filterFrequency"},
                {"setOzCy", "ozoneCycles"}, {"setOzHr", "ozoneHours"}, {"setOnCy", "onzenCycles"}, {"setOnHr", "onzenHours"}};
        for (String[] limit : limits) {
            constants.put(limit[0] + "min", RANGES.get(limit[1])[0]);
            constants.put(limit[0] + "max", RANGES.get(limit[1])[1]);
        }
        Map<String, Object> error = map("timestamp", now, "err64", "0000000000000000", "spa_guid", spa.guid, "dealer_id", spa.dealerId);

        retain(MQTT_SUBSCRIPTION_TOPIC.AWS_LIVE, live);
        retain(MQTT_SUBSCRIPTION_TOPIC.AWS_SETT, sett);
        retain(MQTT_SUBSCRIPTION_TOPIC.AWS_CONST, constants);
        retain(MQTT_SUBSCRIPTION_TOPIC.AWS_ERROR, error);
        if (spa.directConnect) {
            retain(MQTT_SUBSCRIPTION_TOPIC.AWS_LIVE_DC, live);
            retain(MQTT_SUBSCRIPTION_TOPIC.AWS_SETT_DC, sett);
            retain(MQTT_SUBSCRIPTION_TOPIC.AWS_CONST_DC, constants);
            retain(MQTT_SUBSCRIPTION_TOPIC.AWS_ERROR_DC, error);
        }
    }

    private void retain(MQTT_SUBSCRIPTION_TOPIC topic, Object payload) {
        publish(topic.buildPath(dealer, spa.guid), payload, true);
    }

    private void publish(String topic, Object payload, boolean retained) {
        try {
            client.publish(topic, gson.toJson(payload).getBytes(StandardCharsets.UTF_8), 1, retained);
        } catch (MqttException ignored) {
            // offline: the state is published again on reconnecting
        }
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> peak() {
        return (Map<String, Object>) state.get("peak");
    }

    private Map<String, Object> range(String key) {
        return map("current", state.get(key), "min", RANGES.get(key)[0], "max", RANGES.get(key)[1]);
    }

    /** SpaboyColor index: 1 caution low, 2 ok, 3 caution high. */
    private static int indicator(int value, int low, int high) {
        return value < low ? 1 : value > high ? 3 : 2;
    }

    private int i(String key) {
        return (Integer) state.get(key);
    }

    private boolean b(String key) {
        return (Boolean) state.get(key);
    }

    private int bit(String key) {
        return b(key) ? 1 : 0;
    }

    /** Raw speed of pumps 2-5 on the AWS live topic: high is 100. */
    private int raw(String pump) {
        return i(pump) == 2 ? 100 : i(pump);
    }

    private static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }
}
