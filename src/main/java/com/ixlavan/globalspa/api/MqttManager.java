/*
 * Keeps one MQTT session between the app and a spa, over one of three brokers: a legacy broker, an
 * AWS IoT broker reached through a custom authorizer, or a broker at the spa's own address for
 * direct connection. connect picks the broker from directConnectIp or the JWT audience, rebuilds
 * the topic list to match, and subscribes once the client reports success. Incoming messages
 * arrive through the DynamicMqttCallback methods this class implements; each is cached and fanned
 * out to registered listeners, and a new listener gets the cached values replayed. The publish
 * overloads turn settings and commands into the topic and JSON shape of the active mode. Spa
 * online status goes to ConnectionState's listener, from heartbeat plus server status on the
 * legacy broker, or from heartbeat freshness on AWS IoT.
 */
package com.ixlavan.globalspa.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.ixlavan.globalspa.BuildConfig;
import com.ixlavan.globalspa.data.SharedPreferencesManager;
import com.ixlavan.globalspa.json.FilterLive;
import com.ixlavan.globalspa.json.FirmwareLive;
import com.ixlavan.globalspa.json.Heartbeat;
import com.ixlavan.globalspa.json.NetworkInfo;
import com.ixlavan.globalspa.json.PeakSettings;
import com.ixlavan.globalspa.json.RfidLive;
import com.ixlavan.globalspa.json.ServerStatus;
import com.ixlavan.globalspa.json.SpaCommand;
import com.ixlavan.globalspa.json.SpaConfig;
import com.ixlavan.globalspa.json.SpaError;
import com.ixlavan.globalspa.json.SpaInformation;
import com.ixlavan.globalspa.json.SpaLive;
import com.ixlavan.globalspa.json.SpaSettings;
import com.ixlavan.globalspa.json.SpaboyLive;
import com.ixlavan.globalspa.json.SpaboySettings;
import com.ixlavan.globalspa.json.awsiot.command.FirmwareUpgradeCommand;
import com.ixlavan.globalspa.json.awsiot.command.UpdatePeakSettingsCommand;
import com.ixlavan.globalspa.json.awsiot.command.UpdateSpaCommand;
import com.ixlavan.globalspa.json.awsiot.command.UpdateSpaSettingsCommand;
import com.ixlavan.globalspa.json.awsiot.command.UpdateSpaboySettingsCommand;
import com.ixlavan.globalspa.util.AnalyticsManager;
import com.ixlavan.globalspa.util.Jwt;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import info.mqtt.android.service.Ack;
import info.mqtt.android.service.MqttAndroidClient;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.eclipse.paho.client.mqttv3.DisconnectedBufferOptions;
import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;

/**
 * Registered with setCallback on every client it creates, so parsed messages come back into the
 * onReceived methods below, which cache them and relay them to listeners.
 */
public class MqttManager implements DynamicMqttCallback
{
    private static final String COMMAND_TOPIC = "arctic/spa/%s/controls/spa";
    /**
     * Category passed to AnalyticsManager.TrackException with each failure reported from this
     * class.
     */
    private String _tag = MqttManager.class.getName();
    /**
     * True when the active broker is AWS IoT. It is read from preferences at construction and
     * changed through setAWSIOT when connect reads the JWT audience; it picks the payload format,
     * the topic set and how spa status is worked out.
     */
    private boolean isAWSIOT;
    /**
     * Created lazily by GetInstance and cleared by every path of disconnect except a failed
     * disconnect, so the next GetInstance builds a fresh manager.
     */
    private static MqttManager _instance;
    /**
     * Fills the GUID slot of every subscribe and publish path, so setSpaGuid must run before those
     * calls.
     */
    private String _spaGuid;
    /**
     * Replaced with a new instance on each connect, and set to null when disconnect or
     * forceReconnection finds its handle invalid.
     */
    public MqttAndroidClient client;
    private Context _context;
    /**
     * Holds the wrappers made by addListener; every onReceived method iterates this list in
     * registration order.
     */
    private List<DynamicMqttCallback> _callbacks = new ArrayList<>();
    /**
     * Subscription entries for the current mode; built in the constructor, rebuilt by each connect
     * branch, and read by subscribe through the connect success callback and resub.
     */
    private List<MQTT_SUBSCRIPTION_TOPIC> _topics;
    /**
     * JWT that chooses the broker through its audience and is sent as the MQTT user name; connect
     * fails at once when it is empty and no direct address is set.
     */
    private String _username;
    /**
     * This field and the cache fields below hold the latest message of each kind, so addListener
     * can replay it and the getters can return it; each is null until its first message arrives.
     */
    private SpaConfig _spaConfig;
    private SpaboySettings _spaboySettings;
    private SpaSettings _spaSettings;
    private PeakSettings _peakSettings;
    private SpaInformation _spaInfo;
    private NetworkInfo _networkInfo;
    private SpaLive _spaLive;
    private SpaboyLive _spaboyLive;
    private FilterLive _filterLive;
    private RfidLive _rfidLive;
    private SpaError _spaError;
    /**
     * Static, unlike most caches, so this field and _heartbeat outlive the instance that
     * disconnect discards; connect resets this one to null.
     */
    private static ServerStatus _serverStatus;
    private static Heartbeat _heartbeat;
    /**
     * Heartbeat for AWS IoT mode, written only by processAndSetSpaStatus; getLastHeartbeat returns
     * it instead of _heartbeat when isAWSIOT is set.
     */
    private Heartbeat _awsHeartbeat;
    private FirmwareLive _firmwareLive;
    /**
     * Main-looper handler and self-reposting runnable for the stale-heartbeat poll; created on the
     * first AWS IoT connect and removed from the queue by disconnect.
     */
    private Handler _heartbeatCheckHandler;
    private Runnable _heartbeatCheckRunnable;
    /**
     * Used both as the poll period in milliseconds and, divided by 1000, as the largest allowed
     * gap in seconds in checkForStaleHeartbeat.
     */
    private static final long SPA_IS_CONNECTED_TIMEOUT = 10000; // 10 seconds of no heartbeat we consider disconnected

    public String directConnectIp = null;
    private static final int DIRECT_CONNECT_PORT = 1883;
    /**
     * Set by callers, not by connect; publish reads it to route commands to the direct-connect
     * topic, and the connect callback and checkForStaleHeartbeat read it to skip the AWS heartbeat
     * poll.
     */
    public boolean isDirectConnect = false;

    /**
     * Set true on a successful connect and false on failure or disconnect; checkForStaleHeartbeat
     * does nothing while it is false.
     */
    public boolean isConnected;

    /**
     * Keeps the application context rather than the caller's, so the static singleton holds no
     * shorter-lived context, and takes the starting mode from preferences.
     */
    private MqttManager(Context context)
    {
        _context = context.getApplicationContext();
        isAWSIOT = SharedPreferencesManager.getInstance(context).isAwsIot();
        // Initialize with a temporary client - will be replaced in connect()
        this.client = new MqttAndroidClient(_context, BuildConfig.MQTT_ENDPOINT, MqttClient.generateClientId(), Ack.AUTO_ACK);
        this.client.setCallback(this);
        _topics = new ArrayList<MQTT_SUBSCRIPTION_TOPIC>()
        {{
            for (MQTT_SUBSCRIPTION_TOPIC topic : MQTT_SUBSCRIPTION_TOPIC.values())
            {
                // Compares only the AWS flag, so in AWS IoT mode the four direct-connect entries,
                // whose flag is also true, join the six cloud entries.
                if (topic._isAWS == isAWSIOT)
                {
                    add(topic);
                }
            }
        }};
    }

    /**
     * Lazy singleton; the context argument matters only on the call that creates the instance, at
     * first use or after disconnect cleared it.
     */
    public static MqttManager GetInstance(Context context)
    {
        if (_instance == null)
        {
            _instance = new MqttManager(context);
        }

        return _instance;
    }

    /**
     * Resubscribes to the current topic list without reconnecting; the boolean result of subscribe
     * is dropped.
     */
    public void resub()
    {
        subscribe(_topics);
    }

    /**
     * Stores the wrapped listener, then replays each cached message that is non-null, so a late
     * listener starts with current state. Replay order is fixed: config, spaboy settings, spa
     * settings, peak, info, network, filters, spaboy live, error, spa live, heartbeat, firmware,
     * RFID, server status. _heartbeat is replayed; _awsHeartbeat is not.
     */
    public void addListener(DynamicMqttCallback callback)
    {
        DynamicMqttCallback wrappedCallback = new MainThreadMqttCallback(callback);
        _callbacks.add(wrappedCallback);

        if (_spaConfig != null)
        {
            wrappedCallback.onReceivedSpaConfig(_spaConfig);
        }
        if (_spaboySettings != null)
        {
            wrappedCallback.onReceivedSpaboySettings(_spaboySettings);
        }
        if (_spaSettings != null)
        {
            wrappedCallback.onReceivedSpaSettings(_spaSettings);
        }
        if (_peakSettings != null)
        {
            wrappedCallback.onReceivedPeakSettings(_peakSettings);
        }
        if (_spaInfo != null)
        {
            wrappedCallback.onReceivedSpaInfo(_spaInfo);
        }
        if (_networkInfo != null)
        {
            wrappedCallback.onReceivedNetworkInfo(_networkInfo);
        }
        if (_filterLive != null)
        {
            wrappedCallback.onReceivedFilterLive(_filterLive);
        }
        if (_spaboyLive != null)
        {
            wrappedCallback.onReceivedSpaboyLive(_spaboyLive);
        }
        if (_spaError != null)
        {
            wrappedCallback.onReceivedSpaError(_spaError);
        }
        if (_spaLive != null)
        {
            wrappedCallback.onReceivedSpaLive(_spaLive);
        }
        if (_heartbeat != null)
        {
            wrappedCallback.onReceivedHeartbeat(_heartbeat);
        }
        if (_firmwareLive != null)
        {
            wrappedCallback.onReceivedFirmwareProgress(_firmwareLive);
        }
        if (_rfidLive != null)
        {
            wrappedCallback.onReceivedRfidLive(_rfidLive);
        }
        if (_serverStatus != null)
        {
            wrappedCallback.onReceivedServerStatus(_serverStatus);
        }
    }

    public boolean isAWSIOT()
    {
        return isAWSIOT;
    }

    /**
     * Picks the heartbeat field that matches the mode: in AWS IoT mode the one stored by
     * processAndSetSpaStatus, otherwise the one also written by onReceivedHeartbeat.
     */
    public Heartbeat getLastHeartbeat()
    {
        if (isAWSIOT)
        {
            return _awsHeartbeat;
        }
        else
        {
            return _heartbeat;
        }
    }

    public boolean isDirectConnect()
    {
        return isDirectConnect;
    }

    /**
     * Persists the mode so the next constructor starts in it, and updates the field read by
     * publish and the status logic.
     */
    public void setAWSIOT(boolean isAWS)
    {
        SharedPreferencesManager.getInstance(_context).setIsAwsIot(isAWS);
        isAWSIOT = isAWS;
    }

    /**
     * Records an analytics event, then removes by a fresh wrapper, so removal depends on
     * MainThreadMqttCallback's equals matching the stored wrapper of the same listener.
     */
    public void removeListener(DynamicMqttCallback callback)
    {
        AnalyticsManager.Track(_context, _spaGuid, "mqttDisconnected");
        _callbacks.remove(new MainThreadMqttCallback(callback));
    }

    // Subscribe to topics based on the current mode (MQTT vs AWS IoT)
    private boolean subscribe(List<MQTT_SUBSCRIPTION_TOPIC> topics)
    {
        // Parallel arrays, so index i of each describes the same entry; for example AWS_LIVE with
        // dealer D1 and spa G1 gives arcticspa/D1/G1/live at QoS 0.
        String[] topicsArr = new String[topics.size()];
        int[] qosArr = new int[topics.size()];
        for (int i = 0; i < topics.size(); i++)
        {
            MQTT_SUBSCRIPTION_TOPIC t = topics.get(i);
            // The dealer ID is read from preferences for each entry; legacy and direct-connect
            // paths do not use it.
            topicsArr[i] = t.buildPath(SharedPreferencesManager.getInstance(_context).getDealerID(), _spaGuid);
            qosArr[i] = t._qos;
        }

        try
        {
            // One bulk request for all topics. Only exceptions thrown by the call itself reach the
            // catch, where they are reported to analytics and turned into false.
            client.subscribe(topicsArr, qosArr);
        }
        catch (Exception ex)
        {
            AnalyticsManager.TrackException(_context, _tag, "Bulk Subscription Failure", ex, _spaGuid);
            return false;
        }

        return true;
    }

    // Unsubscribe to topics based on the current mode (MQTT vs AWS IoT)
    private boolean unsubscribe(List<MQTT_SUBSCRIPTION_TOPIC> topics)
    {
        // Builds the same path strings as subscribe so the same topics are dropped; the client
        // call takes only the paths.
        String[] topicsArr = new String[topics.size()];
        int[] qosArr = new int[topics.size()];
        for (int i = 0; i < topics.size(); i++)
        {
            MQTT_SUBSCRIPTION_TOPIC t = topics.get(i);
            topicsArr[i] = t.buildPath(SharedPreferencesManager.getInstance(_context).getDealerID(), _spaGuid);
            qosArr[i] = t._qos;
        }

        try
        {
            client.unsubscribe(topicsArr);
        }
        catch (Exception ex)
        {
            AnalyticsManager.TrackException(_context, _tag, "Bulk Unsubscription Failure", ex, _spaGuid);
            return false;
        }

        return true;
    }

    /**
     * Direct connection is checked before AWS IoT. Both of those map the command to
     * UpdateSpaCommand and send it unwrapped; the legacy broker gets the SpaCommand itself,
     * wrapped under spaCommand.
     */
    public void publish(SpaCommand obj)
    {
        Gson gson = new Gson();
        if (isDirectConnect)
        {
            // Use the new AWS IoT command format directly over local MQTT
            UpdateSpaCommand updateSpaCommand = UpdateSpaCommand.mapFromSpaCommand(obj);
            JsonElement json = gson.toJsonTree(updateSpaCommand, UpdateSpaCommand.class);
            publish(MQTT_PUBLISH_TOPIC.AWS_CMD_DC, json);
        }
        else if (isAWSIOT)
        {
            // Use the new AWS IoT command format
            UpdateSpaCommand updateSpaCommand = UpdateSpaCommand.mapFromSpaCommand(obj);
            JsonElement json = gson.toJsonTree(updateSpaCommand, UpdateSpaCommand.class);
            publish(MQTT_PUBLISH_TOPIC.AWS_CMD, json);
        }
        else
        {
            // Legacy flow for old MQTT broker
            JsonElement json = gson.toJsonTree(obj, SpaCommand.class);
            publish(MQTT_PUBLISH_TOPIC.SPA_COMMAND, json);
        }
    }

    /**
     * Same three-way routing as the SpaCommand overload, with UpdateSpaboySettingsCommand for the
     * newer brokers and the spaboySettings wrapper for the legacy one.
     */
    public void publish(SpaboySettings obj)
    {
        Gson gson = new Gson();
        if (isDirectConnect)
        {
            // Use the new AWS IoT command format directly over local MQTT
            UpdateSpaboySettingsCommand updateCommand = UpdateSpaboySettingsCommand.mapFromSpaboySettings(obj);
            JsonElement json = gson.toJsonTree(updateCommand, UpdateSpaboySettingsCommand.class);
            publish(MQTT_PUBLISH_TOPIC.AWS_CMD_DC, json);
        }
        else if (isAWSIOT)
        {
            // Use the new AWS IoT command format
            UpdateSpaboySettingsCommand updateCommand = UpdateSpaboySettingsCommand.mapFromSpaboySettings(obj);
            JsonElement json = gson.toJsonTree(updateCommand, UpdateSpaboySettingsCommand.class);
            publish(MQTT_PUBLISH_TOPIC.AWS_CMD, json);
        }
        else
        {
            // Legacy flow for old MQTT broker
            JsonElement json = gson.toJsonTree(obj, SpaboySettings.class);
            publish(MQTT_PUBLISH_TOPIC.SPABOY_SETTINGS, json);
        }
    }

    /**
     * Same three-way routing again, mapping through UpdateSpaSettingsCommand, or wrapping under
     * spaSettings for the legacy broker.
     */
    public void publish(SpaSettings obj)
    {
        Gson gson = new Gson();
        if (isDirectConnect)
        {
            // Use the new AWS IoT command format directly over local MQTT
            UpdateSpaSettingsCommand updateCommand = UpdateSpaSettingsCommand.mapFromSpaSettings(obj);
            JsonElement json = gson.toJsonTree(updateCommand, UpdateSpaSettingsCommand.class);
            publish(MQTT_PUBLISH_TOPIC.AWS_CMD_DC, json);
        }
        else if (isAWSIOT)
        {
            // Use the new AWS IoT command format
            UpdateSpaSettingsCommand updateCommand = UpdateSpaSettingsCommand.mapFromSpaSettings(obj);
            JsonElement json = gson.toJsonTree(updateCommand, UpdateSpaSettingsCommand.class);
            publish(MQTT_PUBLISH_TOPIC.AWS_CMD, json);
        }
        else
        {
            // Legacy flow for old MQTT broker
            JsonElement json = gson.toJsonTree(obj, SpaSettings.class);
            publish(MQTT_PUBLISH_TOPIC.SPA_SETTINGS, json);
        }
    }

    /**
     * Unlike the other overloads, it first caches the settings, hands them to
     * PeakSettings.setLastCompleted and notifies every listener, so listeners see the new values
     * before any reply from the spa; the send then follows the usual three-way routing.
     */
    public void publish(PeakSettings obj)
    {
        this._peakSettings = obj;
        PeakSettings.setLastCompleted(obj);
        for (DynamicMqttCallback callback : _callbacks)
        {
            callback.onReceivedPeakSettings(_peakSettings);
        }
        Gson gson = new Gson();
        if (isDirectConnect)
        {
            // Use the new AWS IoT command format directly over local MQTT
            UpdatePeakSettingsCommand updateCommand = UpdatePeakSettingsCommand.mapFromPeakSettings(obj);
            JsonElement json = gson.toJsonTree(updateCommand, UpdatePeakSettingsCommand.class);
            publish(MQTT_PUBLISH_TOPIC.AWS_CMD_DC, json);
        }
        else if (isAWSIOT)
        {
            // Use the new AWS IoT command format
            UpdatePeakSettingsCommand updateCommand = UpdatePeakSettingsCommand.mapFromPeakSettings(obj);
            JsonElement json = gson.toJsonTree(updateCommand, UpdatePeakSettingsCommand.class);
            publish(MQTT_PUBLISH_TOPIC.AWS_CMD, json);
        }
        else
        {
            // Legacy flow for old MQTT broker
            JsonElement json = gson.toJsonTree(obj, PeakSettings.class);
            publish(MQTT_PUBLISH_TOPIC.PEAK_SETTINGS, json);
        }
    }

    /**
     * Checks only isAWSIOT. The AWS IoT branch builds the upgrade command with the dealer ID and
     * spa GUID from preferences rather than _spaGuid; the legacy branch wraps the object under
     * update.
     */
    public void publish(FirmwareLive obj)
    {
        if (isAWSIOT)
        {
            // AWS IoT firmware upgrade request
            FirmwareUpgradeCommand firmwareCommand = FirmwareUpgradeCommand.mapFromFirmwareLive(obj,
                    SharedPreferencesManager.getInstance(_context).getDealerID(),
                    SharedPreferencesManager.getInstance(_context).getSpaGUID());
            Gson gson = new Gson();
            JsonElement json = gson.toJsonTree(firmwareCommand, FirmwareUpgradeCommand.class);
            publish(MQTT_PUBLISH_TOPIC.AWS_FIRMWARE_UPGRADE_REQUEST, json);
        }
        else
        {
            // Legacy flow for old MQTT broker
            Gson gson = new Gson();
            JsonElement json = gson.toJsonTree(obj, FirmwareLive.class);
            publish(MQTT_PUBLISH_TOPIC.UPDATE_FIRMWARE, json);
        }
    }

    /**
     * Shared sender. In AWS IoT or direct mode the payload goes out as built; on the legacy broker
     * a source object naming Android is added and the result is nested under the topic's wrapper
     * key, so a SpaCommand becomes an object whose spaCommand key holds its fields plus source,
     * sent to arctic/spa/<guid>/controls/spa.
     */
    private void publish(MQTT_PUBLISH_TOPIC topic, JsonElement obj)
    {
        JsonObject finalobj = new JsonObject();
        if (isAWSIOT || isDirectConnect)
        {
            // AWS IoT commands don't need wrapping - just use them directly
            finalobj = obj.getAsJsonObject();
        }
        else
        {
            // Legacy format: wrap with source info and topic wrapper
            JsonObject src = new JsonObject();
            src.addProperty("name", "Android");
            // Adds source to the passed element in place before it is placed under the wrapper.
            obj.getAsJsonObject().add("source", src);
            finalobj.add(topic._wrapper, obj);
        }

        // All five legacy publish entries share one path, so on that broker the wrapper key is
        // what tells the kinds of message apart.
        String topicPath = topic.buildPath(SharedPreferencesManager.getInstance(_context).getDealerID(), _spaGuid);
        try
        {
            Log.d("MQTT", "Publishing to topic: " + topicPath + " with payload: " + finalobj.toString());
            // Errors thrown by the call are logged and sent to analytics; the caller gets no
            // result either way.
            client.publish(topicPath, finalobj.toString().getBytes(), topic._qos, topic._retained);
            Log.d("MQTT", "Message published successfully to topic: " + topicPath);
        }
        catch (Exception ex)
        {
            Log.e("MQTT", "Failed to publish message to topic: " + topicPath + " due to: " + ex.getMessage());
            AnalyticsManager.TrackException(_context, _tag, "Publish Failure", ex, _spaGuid);
        }
    }

    /**
     * Must be set before connect unless directConnectIp is set, since connect reads the broker
     * choice from this token.
     */
    public void setUsername(String username)
    {
        this._username = username;
    }
    public String getUsername() { return _username; }

    public void setSpaGuid(String guid)
    {
        this._spaGuid = guid;
    }

    /**
     * Either a direct address or a non-empty username lets it proceed. Order matters: the old
     * client is closed, the broker and topic list are chosen, the callback is set on the new
     * client, and subscribing waits for the success callback, after actionListener.onSuccess. Any
     * exception during setup, including a JWT that fails to decode, goes to
     * actionListener.onFailure.
     */
    public void connect(IMqttActionListener actionListener)
    {
        // Validate connection parameters
        if (directConnectIp == null && (_username == null || _username.isEmpty()))
        {
            // No connection parameters available, don't attempt to connect
            actionListener.onFailure(null, new IllegalStateException("No username or direct connect address"));
            return;
        }

        try
        {
            // Close existing client if it exists
            if (this.client != null)
            {
                try
                {
                    // Check if client is still valid before using it
                    if (this.client.isConnected())
                    {
                        Log.e("MQTT", "Disconnecting from existing client before reconnecting");
                        this.client.disconnect();
                    }
                    // Close runs even when the client was not connected, releasing it before a
                    // replacement is created.
                    this.client.close();
                }
                catch (IllegalArgumentException e)
                {
                    // Client handle is already invalid, just ignore it
                    Log.e("MQTT", "Client handle already invalid, will create new client: " + e.getMessage());
                }
                catch (Exception e)
                {
                    Log.e("MQTT", "Error disconnecting existing client: " + e.getMessage());
                }
            }
            // The new client has no server status subscription, so the next heartbeat makes one.
            _serverStatus = null;

            MqttConnectOptions mqttConnectOptions = new MqttConnectOptions();
            // Automatic reconnect lets the client restore a dropped link itself; a clean session
            // keeps no subscriptions across connections, which is why subscribe runs after each
            // successful connect.
            mqttConnectOptions.setAutomaticReconnect(true);
            mqttConnectOptions.setCleanSession(true);

            if (directConnectIp != null)
            {
                String brokerUrl;
                brokerUrl = "tcp://" + directConnectIp + ":" + DIRECT_CONNECT_PORT;
                this.client = new MqttAndroidClient(_context, brokerUrl, MqttClient.generateClientId(), Ack.AUTO_ACK);

                // Takes only the four direct-connect entries, whose paths are bare names such as
                // live; no user name or password is set for this broker.
                _topics = new ArrayList<MQTT_SUBSCRIPTION_TOPIC>()
                {{
                    for (MQTT_SUBSCRIPTION_TOPIC topic : MQTT_SUBSCRIPTION_TOPIC.values())
                    {
                        if (topic._isDirectConnect)
                        {
                            add(topic);
                        }
                    }
                }};
            }
            else
            {
                Jwt jwt = new Jwt();
                // decodeJWT runs before getAudienceFromJwt; an exception from either lands in the
                // outer catch and fails the connect.
                jwt.decodeJWT(_username);
                String audience = jwt.getAudienceFromJwt(_username);
                // A substring of the audience picks the broker, with the legacy value tested
                // first.
                if (audience.contains("mqtt-mobile"))
                {
                    // Old MQTT broker
                    setAWSIOT(false);
                    Log.e("MQTT", "Connecting to old MQTT broker");

                    // Create client for old MQTT broker
                    this.client = new MqttAndroidClient(_context, BuildConfig.MQTT_ENDPOINT, MqttClient.generateClientId(), Ack.AUTO_ACK);

                    // The token goes in as the user name and the password is a fixed string.
                    mqttConnectOptions.setUserName(_username);
                    mqttConnectOptions.setPassword("anything".toCharArray());
                    _topics = new ArrayList<MQTT_SUBSCRIPTION_TOPIC>()
                    {{
                        for (MQTT_SUBSCRIPTION_TOPIC topic : MQTT_SUBSCRIPTION_TOPIC.values())
                        {
                            if (!topic._isAWS && !topic._isDirectConnect)
                            {
                                add(topic);
                            }
                        }
                    }};
                }
                else if (audience.contains("aws-iot-mobile"))
                {
                    // AWS IoT broker with custom authorizer
                    setAWSIOT(true);
                    String awsIoTCustomAuthorizerName = BuildConfig.AWS_IOT_AUTHORIZER;
                    Log.e("MQTT", "Connecting to AWS IoT broker");

                    // Create client for AWS IoT broker
                    this.client = new MqttAndroidClient(_context, BuildConfig.AWS_IOT_ENDPOINT, MqttClient.generateClientId(), Ack.AUTO_ACK);

                    // The authorizer name rides as a query parameter on the user name, giving
                    // token?x-amz-customauthorizer-name=<authorizer>.
                    mqttConnectOptions.setUserName(_username + "?x-amz-customauthorizer-name=" + awsIoTCustomAuthorizerName);
                    mqttConnectOptions.setPassword("anything".toCharArray());
                    Log.e("MQTT", "Using AWS IoT Custom Auth: " + awsIoTCustomAuthorizerName);
                    // Takes the six cloud AWS entries and leaves out the direct-connect ones.
                    _topics = new ArrayList<MQTT_SUBSCRIPTION_TOPIC>()
                    {{
                        for (MQTT_SUBSCRIPTION_TOPIC topic : MQTT_SUBSCRIPTION_TOPIC.values())
                        {
                            if (topic._isAWS && !topic._isDirectConnect)
                            {
                                add(topic);
                            }
                        }
                    }};
                }
            }

            // Set on each new client, since the earlier client's callback registration does not
            // carry over.
            this.client.setCallback(this);
            this.client.connect(mqttConnectOptions, null, new IMqttActionListener()
            {
                @Override
                public void onSuccess(IMqttToken asyncActionToken)
                {
                    isConnected = true;
                    Log.e("MQTT", "Successfully connected to MQTT broker");
                    try
                    {
                        // Queues up to 100 outgoing messages in memory while offline, dropping the
                        // oldest when full; they are not kept across a process restart.
                        DisconnectedBufferOptions bufferOpts = new DisconnectedBufferOptions();
                        bufferOpts.setBufferEnabled(true);
                        bufferOpts.setBufferSize(100);
                        bufferOpts.setPersistBuffer(false);
                        bufferOpts.setDeleteOldestMessages(true);
                        if (client != null)
                        {
                            client.setBufferOpts(bufferOpts);
                        }
                    }
                    catch (NullPointerException npe)
                    {
                        Log.e("MQTT", "Failed to set buffer options: " + npe.getMessage());
                    }
                    catch (IllegalArgumentException iae)
                    {
                        Log.e("MQTT", "Invalid client handle when setting buffer options: " + iae.getMessage());

                        // Track this error in analytics
                        AnalyticsManager.TrackException(_context, _tag, "Invalid Handle on setBufferOpts", iae, _spaGuid);
                    }
                    // The caller hears of success before the subscriptions are requested.
                    actionListener.onSuccess(asyncActionToken);
                    subscribe(_topics);

                    // For AWS IoT, set up heartbeat checking since we don't get server status messages
                    if (isAWSIOT && !isDirectConnect)
                    {
                        // Direct sessions skip this block, and it runs only when isAWSIOT is
                        // already true. Handler and runnable are made once and reused; each later
                        // AWS IoT connect posts the same runnable again.
                        if (_heartbeatCheckHandler == null)
                        {
                            _heartbeatCheckHandler = new Handler(Looper.getMainLooper());
                            _heartbeatCheckRunnable = new Runnable()
                            {
                                @Override
                                public void run()
                                {
                                    // Runs on the main looper and reposts itself, so checks
                                    // continue until disconnect removes the runnable.
                                    checkForStaleHeartbeat();
                                    // Schedule the next check
                                    _heartbeatCheckHandler.postDelayed(this, SPA_IS_CONNECTED_TIMEOUT);
                                }
                            };
                        }
                        // Start the periodic check
                        _heartbeatCheckHandler.postDelayed(_heartbeatCheckRunnable, SPA_IS_CONNECTED_TIMEOUT);
                    }
                }

                @Override
                public void onFailure(IMqttToken asyncActionToken, Throwable exception)
                {
                    isConnected = false;
                    // Prefers the exception held by the token for the log and analytics, but
                    // passes the callback's own exception to the caller.
                    if (asyncActionToken != null && asyncActionToken.getException() != null)
                    {
                        Log.e("MQTT", "Failed to connect: " + asyncActionToken.getException());
                        AnalyticsManager.TrackException(_context, _tag, "Connection OnFailure", new Exception(asyncActionToken.getException()), _spaGuid);
                    }
                    else
                    {
                        Log.e("MQTT", "Failed to connect: " + exception.getMessage());
                        AnalyticsManager.TrackException(_context, _tag, "Connection OnFailure", new Exception(exception), _spaGuid);
                    }
                    actionListener.onFailure(asyncActionToken, exception);
                }
            });
        }
        catch (Exception ex)
        {
            Log.e("MQTT", "Error decoding JWT or connecting: " + ex.getMessage());
            actionListener.onFailure(null, ex);
        }
    }

    /**
     * Three cases by client state: an invalid handle is closed and dropped, a connected client is
     * disconnected and closed in its callback, and an unconnected client is just closed. Every
     * path except a failed disconnect reports success and clears _instance; the heartbeat poll is
     * stopped on those paths except when the client is null.
     */
    public void disconnect(IMqttActionListener actionListener)
    {
        Log.e("MQTT", "disconnect");

        if (this.client == null)
        {
            Log.e("MQTT", "disconnect -- client is null");
            actionListener.onSuccess(null);
            // Writing the static through this still clears the shared field, so GetInstance builds
            // a new manager next time.
            this._instance = null;
        }
        else
        {
            // Check if client is disconnected, but catch invalid client handle
            boolean shouldDisconnect = false;
            boolean crashOccurred = false;
            try
            {
                // The catch treats IllegalArgumentException from isConnected as an invalid handle,
                // handled separately from a plain disconnected state.
                shouldDisconnect = this.client.isConnected();
            }
            catch (IllegalArgumentException ex)
            {
                // Track the crash in analytics
                AnalyticsManager.TrackException(this._context, "MQTT", "Invalid Handle on disconnect", ex, _spaGuid);
                crashOccurred = true;
            }

            // If crash occurred, clean up the client and return success
            if (crashOccurred)
            {
                try
                {
                    this.client.close();
                }
                catch (Exception e)
                {
                    Log.e("MQTT", "Error closing invalid client on disconnect: " + e.getMessage());
                }
                this.client = null;
                isConnected = false;
                if (_heartbeatCheckHandler != null)
                {
                    _heartbeatCheckHandler.removeCallbacks(_heartbeatCheckRunnable);
                }
                actionListener.onSuccess(null);
                this._instance = null;
            }
            else if (shouldDisconnect)
            {
                this.client.disconnect().setActionCallback(new IMqttActionListener()
                {
                    @Override
                    public void onSuccess(IMqttToken asyncActionToken)
                    {
                        Log.e("MQTT", "disconnect -- success");
                        isConnected = false;
                        AnalyticsManager.Track(_context, _spaGuid, "mqttDisconnected");
                        try
                        {
                            client.close();
                        }
                        catch (Exception e)
                        {
                            Log.e("MQTT", "Error closing client after disconnect: " + e.getMessage());
                        }
                        if (_heartbeatCheckHandler != null)
                        {
                            _heartbeatCheckHandler.removeCallbacks(_heartbeatCheckRunnable);
                        }
                        actionListener.onSuccess(asyncActionToken);
                        // Cleared only after the caller has been told of success.
                        MqttManager._instance = null;
                    }

                    @Override
                    public void onFailure(IMqttToken asyncActionToken, Throwable exception)
                    {
                        Log.e("MQTT", "disconnect -- failure");
                        // A failed disconnect keeps the session marked connected and the singleton
                        // in place, so the caller can try again.
                        isConnected = true;
                        AnalyticsManager.TrackException(_context, _tag, "Disconnect Exception", new Exception(exception), _spaGuid);
                        actionListener.onFailure(asyncActionToken, exception);
                    }
                });
            }
            else
            {
                try
                {
                    this.client.close();
                }
                catch (Exception e)
                {
                    Log.e("MQTT", "Error closing disconnected client: " + e.getMessage());
                }
                if (_heartbeatCheckHandler != null)
                {
                    _heartbeatCheckHandler.removeCallbacks(_heartbeatCheckRunnable);
                }
                actionListener.onSuccess(null);
                this._instance = null;
            }
        }
    }

    /**
     * Builds a fresh connection whatever the current state. A missing or invalid client goes
     * straight to connect; a connected one is disconnected first, and connect follows whether that
     * disconnect succeeds or fails; otherwise connect runs at once. connect itself closes and
     * replaces the client, so no branch does.
     */
    public void forceReconnection(IMqttActionListener actionListener)
    {
        // Check if client is connected, but catch invalid client handle
        boolean crashOccurred = false;
        boolean shouldDisconnect = false;
        boolean skipDisconnect = false;

        if (this.client == null)
        {
            AnalyticsManager.TrackException(this._context, this._tag, "Disconnect Exception", new Exception("MQTTAndroidClient returned null. Will reconnect."), _spaGuid);
            skipDisconnect = true;
        }
        else
        {
            try
            {
                shouldDisconnect = this.client.isConnected();
            }
            catch (IllegalArgumentException ex)
            {
                AnalyticsManager.TrackException(this._context, this._tag, "Invalid Client Handle", ex, _spaGuid);
                crashOccurred = true;
                // Clean up the invalid client
                try
                {
                    this.client.close();
                }
                catch (Exception e)
                {
                    Log.e("MQTT", "Error closing invalid client: " + e.getMessage());
                }
                this.client = null;
            }
        }

        // The wrapper listeners below set isConnected again before forwarding, so the caller's
        // listener sees the same result connect reports.
        if (crashOccurred || skipDisconnect || this.client == null)
        {
            isConnected = false;
            connect(new IMqttActionListener()
            {
                @Override
                public void onSuccess(IMqttToken asyncActionToken)
                {
                    isConnected = true;
                    actionListener.onSuccess(asyncActionToken);
                }

                @Override
                public void onFailure(IMqttToken asyncActionToken, Throwable exception)
                {
                    isConnected = false;
                    actionListener.onFailure(asyncActionToken, exception);
                }
            });
        }
        else if (shouldDisconnect)
        {
            this.client.disconnect().setActionCallback(new IMqttActionListener()
            {
                @Override
                public void onSuccess(IMqttToken asyncActionToken)
                {
                    isConnected = false;
                    AnalyticsManager.Track(_context, _spaGuid, "mqttDisconnected");
                    reconnect();
                }

                @Override
                public void onFailure(IMqttToken asyncActionToken, Throwable exception)
                {
                    isConnected = true;
                    AnalyticsManager.TrackException(_context, _tag, "Disconnect Exception", new Exception(exception), _spaGuid);
                    // A failed disconnect still leads to a reconnect, since connect closes and
                    // replaces the client anyway.
                    reconnect();
                }

                private void reconnect()
                {
                    connect(new IMqttActionListener()
                    {
                        @Override
                        public void onSuccess(IMqttToken asyncActionToken)
                        {
                            isConnected = true;
                            actionListener.onSuccess(asyncActionToken);
                        }

                        @Override
                        public void onFailure(IMqttToken asyncActionToken, Throwable exception)
                        {
                            isConnected = false;
                            actionListener.onFailure(asyncActionToken, exception);
                        }
                    });
                }
            });
        }
        else
        {
            connect(new IMqttActionListener()
            {
                @Override
                public void onSuccess(IMqttToken asyncActionToken)
                {
                    isConnected = true;
                    actionListener.onSuccess(asyncActionToken);
                }

                @Override
                public void onFailure(IMqttToken asyncActionToken, Throwable exception)
                {
                    isConnected = false;
                    actionListener.onFailure(asyncActionToken, exception);
                }
            });
        }
    }

    /**
     * Returns the application context stored at construction.
     */
    @Override
    public Context getInterfaceContext()
    {
        return _context;
    }

    /**
     * Each onReceived method below stores the message in its cache, then hands the cached value to
     * every listener in registration order.
     */
    @Override
    public void onReceivedFilterLive(FilterLive obj)
    {
        _filterLive = obj;
        for (DynamicMqttCallback callback : _callbacks)
        {
            callback.onReceivedFilterLive(_filterLive);
        }
    }

    public FilterLive getFilterLive()
    {
        return _filterLive;
    }

    @Override
    public void onReceivedPeakSettings(PeakSettings obj)
    {
        _peakSettings = obj;
        for (DynamicMqttCallback callback : _callbacks)
        {
            callback.onReceivedPeakSettings(_peakSettings);
        }
    }

    public PeakSettings getPeakSettings()
    {
        return _peakSettings;
    }


    @Override
    public void onReceivedSpaboyLive(SpaboyLive obj)
    {
        _spaboyLive = obj;
        for (DynamicMqttCallback callback : _callbacks)
        {
            callback.onReceivedSpaboyLive(_spaboyLive);
        }
    }

    public SpaboyLive getSpaboyLive()
    {
        return _spaboyLive;
    }

    @Override
    public void onReceivedSpaboySettings(SpaboySettings obj)
    {
        _spaboySettings = obj;
        for (DynamicMqttCallback callback : _callbacks)
        {
            callback.onReceivedSpaboySettings(_spaboySettings);
        }
    }

    public SpaboySettings getSpaboySettings()
    {
        return _spaboySettings;
    }

    @Override
    public void onReceivedSpaConfig(SpaConfig obj)
    {
        _spaConfig = obj;
        for (DynamicMqttCallback callback : _callbacks)
        {
            callback.onReceivedSpaConfig(_spaConfig);
        }
    }

    public SpaConfig getSpaConfig()
    {
        return _spaConfig;
    }

    @Override
    public void onReceivedSpaError(SpaError obj)
    {
        _spaError = obj;
        for (DynamicMqttCallback callback : _callbacks)
        {
            callback.onReceivedSpaError(_spaError);
        }
    }

    public SpaError getSpaError()
    {
        return _spaError;
    }

    @Override
    public void onReceivedSpaInfo(SpaInformation obj)
    {
        _spaInfo = obj;
        for (DynamicMqttCallback callback : _callbacks)
        {
            callback.onReceivedSpaInfo(_spaInfo);
        }
    }

    public SpaInformation getSpaInfo()
    {
        return _spaInfo;
    }

    @Override
    public void onReceivedSpaSettings(SpaSettings obj)
    {
        _spaSettings = obj;
        for (DynamicMqttCallback callback : _callbacks)
        {
            callback.onReceivedSpaSettings(_spaSettings);
        }
    }

    public SpaSettings getSpaSettings()
    {
        return _spaSettings;
    }

    @Override
    public void onReceivedSpaLive(SpaLive obj)
    {
        // Spa live messages also log an analytics event, once per message.
        AnalyticsManager.Track(_context, _spaGuid, "spasLive");
        _spaLive = obj;
        for (DynamicMqttCallback callback : _callbacks)
        {
            callback.onReceivedSpaLive(_spaLive);
        }
    }

    public SpaLive getSpaLive()
    {
        return _spaLive;
    }

    @Override
    public void onReceivedRfidLive(RfidLive obj)
    {
        _rfidLive = obj;
        for (DynamicMqttCallback callback : _callbacks)
        {
            callback.onReceivedRfidLive(_rfidLive);
        }
    }

    public RfidLive getRfidLive()
    {
        return _rfidLive;
    }

    @Override
    public void onReceivedFirmwareProgress(FirmwareLive obj)
    {
        _firmwareLive = obj;
        for (DynamicMqttCallback callback : _callbacks)
        {
            callback.onReceivedFirmwareProgress(_firmwareLive);
        }
    }

    public FirmwareLive getFirmwareLive()
    {
        return _firmwareLive;
    }

    /**
     * Stores into the static field and notifies listeners; spa status is not recomputed here but
     * in processAndSetSpaStatus.
     */
    @Override
    public void onReceivedHeartbeat(Heartbeat obj)
    {
        _heartbeat = obj;
        for (DynamicMqttCallback callback : _callbacks)
        {
            callback.onReceivedHeartbeat(_heartbeat);
        }
    }

    @Override
    public void onReceivedNetworkInfo(NetworkInfo obj)
    {
        _networkInfo = obj;
        for (DynamicMqttCallback callback : _callbacks)
        {
            callback.onReceivedNetworkInfo(_networkInfo);
        }
    }

    /**
     * A server status carries no heartbeat, so status is recomputed with the last stored
     * heartbeat.
     */
    @Override
    public void onReceivedServerStatus(ServerStatus obj)
    {
        _serverStatus = obj;
        processAndSetSpaStatus(_heartbeat);
    }

    /**
     * Legacy broker: the spa is online only when a server status exists, its instance equals the
     * heartbeat's, the server is online and the heartbeat is online. For example, heartbeat
     * instance A online with status instance A online gives true; status instance B gives false.
     * AWS IoT: only the heartbeat's online flag counts, stored in _awsHeartbeat.
     */
    public void processAndSetSpaStatus(Heartbeat heartbeat)
    {
        if (!isAWSIOT)
        {
            // With no status yet or no earlier heartbeat, subscribes to the heartbeat's server
            // topic; server s1 gives server/s1/status.
            if (_serverStatus == null || _heartbeat == null)
            {
                subscribeToServerStatus(heartbeat.server);
            }
            else if (!Objects.equals(_heartbeat.server, heartbeat.server))
            {
                // When the heartbeat names a different server, the old status subscription is
                // dropped, which also clears _serverStatus, before the new one is requested.
                this.unsubscribeToServerStatus(_heartbeat.server);
                this.subscribeToServerStatus(heartbeat.server);
            }
            // Stored before the flags are computed, so they compare against this heartbeat.
            _heartbeat = heartbeat;

            boolean hasServerStatus = _serverStatus != null;
            boolean serverInstanceNameMatches = hasServerStatus && Objects.equals(_serverStatus.instance, _heartbeat.instance);
            boolean serverIsOnline = hasServerStatus && _serverStatus.online;
            boolean heartbeatOnline = _heartbeat.online;

            // Nothing is reported when no connection listener is registered.
            if (ConnectionState._connectionListener != null)
            {
                ConnectionState._connectionListener.setSpaStatus(serverInstanceNameMatches && serverIsOnline && heartbeatOnline);
            }
        }
        else
        {
            _awsHeartbeat = heartbeat;
            if (ConnectionState._connectionListener != null)
            {
                ConnectionState._connectionListener.setSpaStatus(_awsHeartbeat != null && _awsHeartbeat.online);
            }
        }
    }

    /**
     * Single-topic subscribe at QoS 0; errors thrown by the call go to analytics.
     */
    public void subscribeToServerStatus(String server)
    {
        try
        {
            client.subscribe(String.format("server/%s/status", server), 0);
        }
        catch (Exception ex)
        {
            AnalyticsManager.TrackException(_context, _tag, "Server Status Subscription Failure", ex, _spaGuid);
        }
    }

    public void unsubscribeToServerStatus(String server)
    {
        try
        {
            client.unsubscribe(String.format("server/%s/status", server));
            // Cleared only when the unsubscribe call did not throw, so an old server's status is
            // not checked against the next server's heartbeat.
            _serverStatus = null;
        }
        catch (Exception ex)
        {
            AnalyticsManager.TrackException(_context, _tag, "Server Status Unsubscribe Failure", ex, _spaGuid);
        }
    }

    /**
     * Called from the repeating main-looper runnable; reports offline when there is no heartbeat
     * or it carries no timestamp.
     */
    private void checkForStaleHeartbeat()
    {
        // Only checked for a connected AWS IoT session that is not a direct connection
        if (!isAWSIOT || isDirectConnect || !isConnected)
        {
            return;
        }

        // In AWS IoT mode this is _awsHeartbeat.
        Heartbeat lastHeartbeat = getLastHeartbeat();
        boolean isSpaOnline = false;

        if (lastHeartbeat != null && lastHeartbeat.when != null)
        {
            // Check if the heartbeat is recent
            long currentTime = System.currentTimeMillis() / 1000;
            long heartbeatTime = lastHeartbeat.when.longValue();
            // Treats when as seconds since the epoch: at current time 1000, a heartbeat at 995 is
            // 5 s away and online, one at 985 is 15 s away and offline. The absolute value makes a
            // timestamp up to 10 s ahead count as online too.
            isSpaOnline = Math.abs(currentTime - heartbeatTime) <= SPA_IS_CONNECTED_TIMEOUT / 1000;

            if (ConnectionState._connectionListener != null)
            {
                ConnectionState._connectionListener.setSpaStatus(isSpaOnline);
            }
        }
        else
        {
            // No heartbeat received yet or heartbeat is null
            if (ConnectionState._connectionListener != null)
            {
                ConnectionState._connectionListener.setSpaStatus(false);
            }
        }
    }

    /**
     * Each entry carries a path template, QoS, a label, and flags for AWS IoT and direct
     * connection; the constructor and connect filter on these flags to build the active list.
     */
    public enum MQTT_SUBSCRIPTION_TOPIC
    {
        // AWS IoT subscriptions
        AWS_LIVE("arcticspa/%s/%s/live", 0, "live", true, false),
        AWS_CONST("arcticspa/%s/%s/const", 0, "const", true, false),
        AWS_ERROR("arcticspa/%s/%s/error", 0, "error", true, false),
        AWS_HEARTBEAT("arcticspa/%s/%s/heartbeat", 0, "heartbeat", true, false),
        AWS_SETT("arcticspa/%s/%s/sett", 0, "sett", true, false),
        AWS_UPDATE_STATUS("arcticspa/%s/%s/update-status", 0, "update-status", true, false),
        // Direct connect subscriptions
        AWS_LIVE_DC("live", 0, "live_dc", true, true),
        AWS_CONST_DC("const", 0, "const_dc", true, true),
        AWS_ERROR_DC("error", 0, "error_dc", true, true),
        AWS_SETT_DC("sett", 0, "sett_dc", true, true),
        // Old MQTT broker subscriptions
        SPA_CONFIG("arctic/spa/%s/config/spa", 0, "config/spa", false, false),
        SPA_LIVE("arctic/spa/%s/telemetry/spa", 0, "telemetry/spa", false, false),
        FILTER_LIVE("arctic/spa/%s/telemetry/filters", 0, "telemetry/filters", false, false),
        RFID_LIVE("arctic/spa/%s/telemetry/rfid", 0, "telemetry/rfid", false, false),
        SPA_ERROR("arctic/spa/%s/telemetry/errors", 0, "telemetry/errors", false, false),
        SPABOY_LIVE("arctic/spa/%s/telemetry/spaboy", 0, "telemetry/spaboy", false, false),
        HEARTBEAT("arctic/spa/%s/telemetry/heartbeat", 0, "telemetry/heartbeat", false, false),
        FIRMWARE_PROGRESS("arctic/spa/%s/telemetry/update", 0, "telemetry/update", false, false),
        SPA_INFO("arctic/spa/%s/information/spa", 0, "info/spa", false, false),
        NETWORK_INFO("arctic/spa/%s/information/network", 0, "information/network", false, false),
        SPA_SETTINGS("arctic/spa/%s/settings/spa", 0, "settings/spa", false, false),
        SPABOY_SETTINGS("arctic/spa/%s/settings/spaboy", 0, "settings/spaboy", false, false),
        PEAK_SETTINGS("arctic/spa/%s/settings/peak", 0, "settings/peak", false, false);


        private final String _path;
        private final int _qos;
        private final String _debugTitle;
        private final boolean _isAWS;
        private final boolean _isDirectConnect;

        private MQTT_SUBSCRIPTION_TOPIC(String path, int qos, String debugTitle, boolean isAWS, boolean isDirectConnect)
        {
            _path = path;
            _qos = qos;
            _debugTitle = debugTitle;
            _isAWS = isAWS;
            _isDirectConnect = isDirectConnect;
        }

        /**
         * Cloud AWS entries take dealer then spa GUID, the rest only the GUID. With dealer D1 and
         * GUID G1: AWS_LIVE gives arcticspa/D1/G1/live, SPA_LIVE gives
         * arctic/spa/G1/telemetry/spa, and AWS_LIVE_DC gives live, since String.format ignores
         * surplus arguments.
         */
        public String buildPath(String dealerId, String guid)
        {
            if (_isAWS && !_isDirectConnect)
            {
                return String.format(_path, dealerId, guid);
            }
            else
            {
                return String.format(_path, guid);
            }
        }

        /**
         * Scans in declaration order and returns the first entry whose built path equals rawPath,
         * or null when none does; a bare live matches AWS_LIVE_DC, since the cloud entries build
         * longer paths.
         */
        public static MQTT_SUBSCRIPTION_TOPIC findTopic(String rawPath, String dealerId, String guid, boolean isAWS, boolean isDirectConnect)
        {
            MQTT_SUBSCRIPTION_TOPIC[] topics = MQTT_SUBSCRIPTION_TOPIC.values();
            for (MQTT_SUBSCRIPTION_TOPIC t : topics)
            {
                if (rawPath.equals(t.buildPath(dealerId, guid)))
                {
                    return t;
                }
            }

            return null;
        }

        /**
         * Label given at declaration, for example telemetry/spa for SPA_LIVE.
         */
        public String getDebugTitle()
        {
            return _debugTitle;
        }
    }

    /**
     * The five legacy entries share one path and differ only by wrapper key; every entry here is
     * declared with QoS 0 and not retained.
     */
    public enum MQTT_PUBLISH_TOPIC
    {
        // Old MQTT publish topics
        SPA_COMMAND("arctic/spa/%s/controls/spa", 0, "spaCommand", false, false,false),
        SPA_SETTINGS("arctic/spa/%s/controls/spa", 0, "spaSettings", false, false,false),
        SPABOY_SETTINGS("arctic/spa/%s/controls/spa", 0, "spaboySettings", false, false,false),
        PEAK_SETTINGS("arctic/spa/%s/controls/spa", 0, "peak", false, false,false),
        UPDATE_FIRMWARE("arctic/spa/%s/controls/spa", 0, "update", false, false,false),
        // AWS IoT command topic
        AWS_CMD("arcticspa/%s/%s/command", 0, "command", true, false,false),
        // AWS IoT direct connect command topic
        AWS_CMD_DC("command", 0, "command_dc", true, true, false),
        // AWS IoT firmware upgrade request topic
        AWS_FIRMWARE_UPGRADE_REQUEST("arcticspa/%s/%s/request-upgrade", 0, "request-upgrade", true, false, false);

        private String _path;
        private int _qos;
        /**
         * Key under which a legacy payload is nested; the AWS entries set one too, but publish
         * wraps only in legacy mode.
         */
        private String _wrapper;
        private boolean _isAWS;
        private boolean _isDirectConnect;
        private boolean _retained;

        MQTT_PUBLISH_TOPIC(String path, int qos, String wrapper, boolean isAWS, boolean isDirectConnect, boolean retained)
        {
            this._path = path;
            this._qos = qos;
            this._wrapper = wrapper;
            this._isAWS = isAWS;
            this._isDirectConnect = isDirectConnect;
            this._retained = retained;
        }

        /**
         * Checks only the AWS flag, so AWS_CMD_DC is formatted with two arguments and, having no
         * placeholders, stays command; AWS_CMD with D1 and G1 gives arcticspa/D1/G1/command.
         */
        public String buildPath(String dealerId, String guid)
        {
            if (_isAWS)
            {
                return String.format(_path, dealerId, guid);
            }
            else
            {
                return String.format(_path, guid);
            }
        }
    }
}
