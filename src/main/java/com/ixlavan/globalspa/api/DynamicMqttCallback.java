/*
 * Routes incoming MQTT messages to typed callbacks, choosing among three payload formats by the
 * connection type that MqttManager reports. Over the legacy broker, each topic's payload is parsed
 * straight into its own type and handed on. Over AWS IoT and Direct Connect, live, settings, const
 * and error payloads are merged into shared accumulators. A copy is then sent either every time or
 * once the accumulator reports complete, depending on the type. Connect and lost events update
 * ConnectionState, and a connect also asks MqttManager to resubscribe.
 */
package com.ixlavan.globalspa.api;

import android.content.Context;
import android.util.Log;

import com.ixlavan.globalspa.data.SharedPreferencesManager;
import com.ixlavan.globalspa.json.FilterLive;
import com.ixlavan.globalspa.json.FirmwareLive;
import com.ixlavan.globalspa.json.Heartbeat;
import com.ixlavan.globalspa.json.NetworkInfo;
import com.ixlavan.globalspa.json.PeakSettings;
import com.ixlavan.globalspa.json.RfidLive;
import com.ixlavan.globalspa.json.ServerStatus;
import com.ixlavan.globalspa.json.SpaConfig;
import com.ixlavan.globalspa.json.SpaError;
import com.ixlavan.globalspa.json.SpaInformation;
import com.ixlavan.globalspa.json.SpaLive;
import com.ixlavan.globalspa.json.SpaSettings;
import com.ixlavan.globalspa.json.SpaboyLive;
import com.ixlavan.globalspa.json.SpaboySettings;
import com.ixlavan.globalspa.json.awsiot.AWSHeartbeat;
import com.ixlavan.globalspa.json.awsiot.Const;
import com.ixlavan.globalspa.json.awsiot.Live;
import com.ixlavan.globalspa.json.awsiot.Sett;
import com.ixlavan.globalspa.json.awsiot.UpdateStatus;
import com.google.gson.Gson;

import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.MqttCallbackExtended;
import org.eclipse.paho.client.mqttv3.MqttMessage;

/**
 * Implementers supply only getInterfaceContext, which is used to reach the MqttManager and
 * SharedPreferencesManager singletons. They override just the onReceived callbacks they need.
 */
public interface DynamicMqttCallback extends MqttCallbackExtended {
    Context getInterfaceContext();

    //region Updaters
    SpaLive newSpaLive = new SpaLive();
    /**
     * Interface fields are static and final, so every implementer shares these accumulators. Each
     * message type fills in part of them, and partial state carries over between messages and
     * between screens. Listeners get a copy (copyOf), a value of their own for each message.
     */
    SpaboyLive newSpaboyLive = new SpaboyLive();
    SpaSettings newSpaSettings = new SpaSettings();
    PeakSettings newPeakSettings = new PeakSettings();
    SpaboySettings newSpaBoySettings = new SpaboySettings();
    SpaInformation newSpaInformation = new SpaInformation();
    SpaConfig newSpaConfig = new SpaConfig();
    SpaError newSpaError = new SpaError();
    Heartbeat newSpaHeartbeat = new Heartbeat();
    FirmwareLive newFirmwareLive = new FirmwareLive();

    /**
     * Each callback does nothing unless it is overridden. On the AWS paths, the accumulators and
     * last-completed values are still updated even when nobody listens.
     */
    default void onReceivedPeakSettings(PeakSettings settings) {

    }
    default void onReceivedSpaInfo(SpaInformation info) {}
    default void onReceivedSpaConfig(SpaConfig config) {}
    default void onReceivedSpaSettings(SpaSettings settings) {}
    default void onReceivedSpaboySettings(SpaboySettings settings) {}
    default void onReceivedFilterLive(FilterLive filterLive) {}
    default void onReceivedRfidLive(RfidLive rfidLive) {}
    default void onReceivedHeartbeat(Heartbeat heartbeat) {}
    default void onReceivedSpaLive(SpaLive live) {}
    default void onReceivedSpaboyLive(SpaboyLive live) {}
    default void onReceivedSpaError(SpaError error) {}
    default void onReceivedServerStatus(ServerStatus status) {}
    default void onReceivedFirmwareProgress(FirmwareLive firmwareLive) {}
    default void onReceivedNetworkInfo(NetworkInfo info) {}
//endregion

    //region Standard MQTT callbacks
    @Override
    default void connectComplete(boolean reconnect, String serverURI) {
        Log.e("MQTT", "Connection Established");

        // When no listener exists, for example after setLogout, a listener with only the default
        // methods is installed so the status fields keep tracking the connection. Its onChanges
        // does nothing.
        if (ConnectionState._connectionListener == null) {
            ConnectionState._connectionListener = new ConnectionState.ConnectionListener() {
            };
        }
        // A connect clears any ERROR status and marks the spa ONLINE. On a LOADED page, each of
        // these two calls fires onChanges, so a listener sees two updates.
        ConnectionState._connectionListener.setConnectionStatus(true);
        ConnectionState._connectionListener.setSpaStatus(true);

        // Subscriptions are renewed on every connect, including automatic reconnects.
        MqttManager.GetInstance(getInterfaceContext()).resub();
    }

    @Override
    default void connectionLost(Throwable cause) {
        Log.e("MQTT", "Connection Lost", cause);

        if (ConnectionState._connectionListener == null) {
            ConnectionState._connectionListener = new ConnectionState.ConnectionListener() {
            };
        }
        // A lost connection reports DISCONNECTED unless ERROR is set. Spa status keeps its last
        // value.
        ConnectionState._connectionListener.setConnectionStatus(false);
    }

    @Override
    default void messageArrived(String topic, MqttMessage message) throws Exception {
        // The payload bytes are decoded with the platform default charset.
        String msg = new String(message.getPayload());

        // Ignore empty payloads on update topics
        if (topic.contains("update") && msg.trim().isEmpty()) {
            return;
        }

        MqttManager mqttInstance = MqttManager.GetInstance(getInterfaceContext());
        // The dealer and spa ids are read on every message and passed to findTopic along with the
        // incoming topic.
        String dealerID = SharedPreferencesManager.getInstance(this.getInterfaceContext()).getDealerID();
        String spaID = SharedPreferencesManager.getInstance(this.getInterfaceContext()).getSpaGUID();


        // Direct Connect is tested first. When both flags are true, the Direct Connect topic set
        // is used: findTopic gets true, true.
        boolean isAws = mqttInstance.isAWSIOT();
        boolean isDirectConnect = mqttInstance.isDirectConnect();
        // Streamlined message handling based on connection type
        if (isDirectConnect) {
            // Only live, settings, const and error payloads are dispatched on this path. Any other
            // match is logged and dropped.
            MqttManager.MQTT_SUBSCRIPTION_TOPIC topicEnum = MqttManager.MQTT_SUBSCRIPTION_TOPIC.findTopic(topic, dealerID, spaID, true, true);
            if (topicEnum != null) {
                switch (topicEnum) {
                    case AWS_LIVE_DC:
                        handleLive(msg);
                        break;
                    case AWS_SETT_DC:
                        handleSettings(msg);
                        break;
                    case AWS_CONST_DC:
                        handleConstants(msg);
                        break;
                    case AWS_ERROR_DC:
                        handleErrors(msg);
                        break;
                    default:
                        Log.e("MQTT", "Unhandled AWS IoT message: " + topic);
                        break;
                }
            } else {
                Log.e("MQTT", "AWS IoT topic not recognized: " + topic);
            }
        } else if (isAws) {
            // The AWS path adds heartbeat and update-status topics to the four shared payload
            // handlers.
            MqttManager.MQTT_SUBSCRIPTION_TOPIC topicEnum = MqttManager.MQTT_SUBSCRIPTION_TOPIC.findTopic(topic, dealerID, spaID, true, false);
            if (topicEnum != null) {
                switch (topicEnum) {
                    case AWS_LIVE:
                        handleLive(msg);
                        break;
                    case AWS_SETT:
                        handleSettings(msg);
                        break;
                    case AWS_CONST:
                        handleConstants(msg);
                        break;
                    case AWS_ERROR:
                        handleErrors(msg);
                        break;
                    case AWS_HEARTBEAT:
                        handleHeartbeat(msg, mqttInstance);
                        break;
                    case AWS_UPDATE_STATUS:
                        handleUpdateStatus(msg);
                        break;
                    default:
                        Log.e("MQTT", "Unhandled AWS IoT message: " + topic);
                        break;
                }
            } else {
                Log.e("MQTT", "AWS IoT topic not recognized: " + topic);
            }
        } else {
            // Handle standard MQTT messages using MQTT_SUBSCRIPTION_TOPIC enum
            MqttManager.MQTT_SUBSCRIPTION_TOPIC topicEnum = MqttManager.MQTT_SUBSCRIPTION_TOPIC.findTopic(topic, dealerID, spaID, false, false);
            if (topicEnum != null) {
                switch (topicEnum) {
                    case SPA_SETTINGS:
                        // Each legacy payload becomes a new object given straight to its callback,
                        // without touching the accumulators.
                        onReceivedSpaSettings(new Gson().fromJson(msg, SpaSettings.class));
                        break;
                    case SPA_LIVE:
                        onReceivedSpaLive(new Gson().fromJson(msg, SpaLive.class));
                        break;
                    case SPABOY_LIVE:
                        onReceivedSpaboyLive(new Gson().fromJson(msg, SpaboyLive.class));
                        break;
                    case SPABOY_SETTINGS:
                        onReceivedSpaboySettings(new Gson().fromJson(msg, SpaboySettings.class));
                        break;
                    case SPA_ERROR:
                        onReceivedSpaError(new Gson().fromJson(msg, SpaError.class));
                        break;
                    case SPA_INFO:
                        onReceivedSpaInfo(new Gson().fromJson(msg, SpaInformation.class));
                        break;
                    case SPA_CONFIG:
                        onReceivedSpaConfig(new Gson().fromJson(msg, SpaConfig.class));
                        break;
                    case PEAK_SETTINGS:
                        onReceivedPeakSettings(new Gson().fromJson(msg, PeakSettings.class));
                        break;
                    case FILTER_LIVE:
                        onReceivedFilterLive(new Gson().fromJson(msg, FilterLive.class));
                        break;
                    case RFID_LIVE:
                        onReceivedRfidLive(new Gson().fromJson(msg, RfidLive.class));
                        break;
                    case FIRMWARE_PROGRESS:
                        onReceivedFirmwareProgress(new Gson().fromJson(msg, FirmwareLive.class));
                        break;
                    case HEARTBEAT:
                        Heartbeat heartbeat = new Gson().fromJson(msg, Heartbeat.class);
                        // MqttManager processes the heartbeat before the listener hears of it.
                        mqttInstance.processAndSetSpaStatus(heartbeat);
                        onReceivedHeartbeat(heartbeat);
                        break;
                    case NETWORK_INFO:
                        onReceivedNetworkInfo(new Gson().fromJson(msg, NetworkInfo.class));
                        break;
                    default:
                        Log.e("MQTT", "Got Unhandled Message: " + topic);
                        break;
                }
            } else if (topic.contains("status")) {
                ServerStatus status = new Gson().fromJson(msg, ServerStatus.class);
                if (status != null) {
                    mqttInstance.onReceivedServerStatus(status);
                }
            }
        }
    }

    /**
     * A copy of an accumulator, so that each message hands the listeners a new object, as over the
     * legacy broker, and a screen that keeps the last value it drew can tell a new one from it.
     */
    @SuppressWarnings("unchecked")
    static <T> T copyOf(T accumulator) {
        // The copy requires a non-null accumulator, because getClass is called on it.
        Gson gson = new Gson();
        // The round-trip through JSON uses the runtime class and yields a separate object. Fields
        // Gson skips, such as transient ones, come back at their default values.
        return (T) gson.fromJson(gson.toJson(accumulator), accumulator.getClass());
    }

    // Helper methods to handle different message types
    default void handleLive(String msg) {
        // Direct Connect and regular AWS IoT both use the same Live format
        Live live = new Gson().fromJson(msg, Live.class);
        // The spaboy live value is sent on every Live message, complete or not. Spaboy settings
        // and spa live wait until their accumulators report complete.
        newSpaboyLive.mapFromLive(live);
        onReceivedSpaboyLive(copyOf(newSpaboyLive));
        newSpaBoySettings.mapFromLive(live);
        if (newSpaBoySettings.isComplete()) {
            // The settings are stored as last completed only when complete, so their readers never
            // see a partial one.
            SpaboySettings.setLastCompleted(newSpaBoySettings);
            onReceivedSpaboySettings(copyOf(newSpaBoySettings));
        }
        // SpaLive is fed by both Live and Settings messages, so either kind can be the one that
        // completes it and triggers the send.
        newSpaLive.mapFromLive(live);
        if (newSpaLive.isComplete()) {
            onReceivedSpaLive(copyOf(newSpaLive));
        }
    }

    default void handleSettings(String msg) {
        // Direct Connect and regular AWS IoT both use the same Settings format
        Sett sett = new Gson().fromJson(msg, Sett.class);
        // Information, peak settings and config are sent after every Settings message, without a
        // completeness check. Peak settings are also stored as last completed each time.
        newSpaInformation.mapFromSett(sett);
        onReceivedSpaInfo(copyOf(newSpaInformation));
        newSpaLive.mapFromSett(sett);
        if (newSpaLive.isComplete()) {
            onReceivedSpaLive(copyOf(newSpaLive));
        }
        newPeakSettings.mapFromSett(sett);
        PeakSettings.setLastCompleted(newPeakSettings);
        onReceivedPeakSettings(copyOf(newPeakSettings));
        newSpaConfig.mapFromSett(sett);
        onReceivedSpaConfig(copyOf(newSpaConfig));
        newSpaBoySettings.mapFromSett(sett);
        if (newSpaBoySettings.isComplete()) {
            SpaboySettings.setLastCompleted(newSpaBoySettings);
            onReceivedSpaboySettings(copyOf(newSpaBoySettings));
        }
        // SpaSettings is fed by both handleSettings and handleConstants, so whichever message
        // completes it triggers the store and the send.
        newSpaSettings.mapFromSett(sett);
        if (newSpaSettings.isComplete()) {
            SpaSettings.setLastCompleted(newSpaSettings);
            onReceivedSpaSettings(copyOf(newSpaSettings));
        }
    }

    default void handleConstants(String msg) {
        // Direct Connect and regular AWS IoT both use the same Const format
        Const constants = new Gson().fromJson(msg, Const.class);
        // Information is sent after every Const message as well as every Settings message, each
        // time carrying whatever both have filled in so far.
        newSpaInformation.mapFromConst(constants);
        onReceivedSpaInfo(copyOf(newSpaInformation));
        newSpaSettings.mapFromConst(constants);
        if (newSpaSettings.isComplete()) {
            SpaSettings.setLastCompleted(newSpaSettings);
            onReceivedSpaSettings(copyOf(newSpaSettings));
        }
    }

    default void handleErrors(String msg) {
        // Direct Connect and regular AWS IoT both use the same Error format
        com.ixlavan.globalspa.json.awsiot.Error error = new Gson().fromJson(msg, com.ixlavan.globalspa.json.awsiot.Error.class);
        // Errors are merged into the shared accumulator before the copy is sent. Any field
        // mapFromError leaves unchanged carries over from earlier error messages.
        newSpaError.mapFromError(error);
        onReceivedSpaError(copyOf(newSpaError));
    }

    default void handleHeartbeat(String msg, MqttManager mqttInstance) {
        AWSHeartbeat awsHeartbeat = new Gson().fromJson(msg, AWSHeartbeat.class);
        // Each heartbeat gets a new object, so receivers can keep it.
        Heartbeat heartbeat = new Heartbeat();
        heartbeat.mapFromHeartbeat(awsHeartbeat);
        // As on the legacy path, MqttManager processes the heartbeat before the listener's
        // callback runs.
        mqttInstance.processAndSetSpaStatus(heartbeat);
        onReceivedHeartbeat(heartbeat);
    }

    default void handleUpdateStatus(String msg) {
        // This guard also covers direct calls. messageArrived already drops blank payloads on
        // topics containing "update".
        if (msg == null || msg.trim().isEmpty()) {
            return;
        }
        // AWS IoT specific update status
        UpdateStatus updateStatus = new Gson().fromJson(msg, UpdateStatus.class);
        // Map to FirmwareLive for compatibility with existing callbacks
        FirmwareLive firmwareLive = new FirmwareLive();
        // A new FirmwareLive is built for each status, so nothing from an earlier update carries
        // over.
        firmwareLive.mapFromUpdateStatus(updateStatus);
        onReceivedFirmwareProgress(firmwareLive);

    }

    /**
     * Called once a publish has been delivered; it only logs.
     */
    @Override
    default void deliveryComplete(IMqttDeliveryToken token) {
        //Publish Callback
        Log.e("MQTT", "Sent Message");
    }
    //endregion
}
