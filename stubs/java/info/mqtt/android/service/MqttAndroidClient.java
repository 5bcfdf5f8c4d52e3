// Stand-in for the MQTT Android client (info.mqtt.android.service, not served by the registries
// here). The real library runs paho in an Android service; this one hands the work straight to
// paho's MqttAsyncClient (served) with in-memory persistence, so tcp://, ws:// and wss:// URIs all
// work. Like the service, it delivers the MqttCallback events and the action results on the app's
// main thread.
package info.mqtt.android.service;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import org.eclipse.paho.client.mqttv3.DisconnectedBufferOptions;
import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.MqttAsyncClient;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttCallbackExtended;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

public class MqttAndroidClient {
    private static final String TAG = "MqttAndroidClient";

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final MqttAsyncClient paho;
    private final Ack ack;
    private volatile MqttCallback callback;
    // Once closed, late events from paho are no longer passed on to the app.
    private volatile boolean closed;

    /**
     * The context is never used and no Android service is started or bound, unlike the real
     * client, which uses it to bind its service.
     */
    public MqttAndroidClient(Context context, String serverURI, String clientId, Ack ack) {
        // The ack mode only shows up in log text, so MANUAL_ACK acts the same as AUTO_ACK here.
        // The real client instead keeps each message until the app acknowledges it.
        this.ack = ack;
        try {
            paho = new MqttAsyncClient(serverURI, clientId, new MemoryPersistence());
        } catch (MqttException e) {
            // The app creates clients outside any try block; a bad URI already throws
            // IllegalArgumentException from paho, so other set-up errors are reported the same way.
            throw new IllegalArgumentException("Cannot create MQTT client for " + serverURI, e);
        }
        paho.setCallback(new MainThreadCallback());
    }

    public void setCallback(MqttCallback callback) {
        this.callback = callback;
    }

    /** Starts connecting; the listener hears the result on the main thread. */
    public IMqttToken connect(MqttConnectOptions options, Object userContext, IMqttActionListener listener)
            throws MqttException {
        MainThreadToken token = new MainThreadToken(mainHandler, paho, userContext, listener);
        token.attach(paho.connect(options, userContext, token.pahoListener()));
        return token;
    }

    public void setBufferOpts(DisconnectedBufferOptions bufferOpts) {
        paho.setBufferOpts(bufferOpts);
    }

    public IMqttToken subscribe(String[] topics, int[] qos) throws MqttException {
        MainThreadToken token = new MainThreadToken(mainHandler, paho, null, null);
        token.attach(paho.subscribe(topics, qos, null, token.pahoListener()));
        return token;
    }

    public IMqttToken subscribe(String topic, int qos) throws MqttException {
        return subscribe(new String[] {topic}, new int[] {qos});
    }

    public IMqttToken unsubscribe(String[] topics) throws MqttException {
        MainThreadToken token = new MainThreadToken(mainHandler, paho, null, null);
        token.attach(paho.unsubscribe(topics, null, token.pahoListener()));
        return token;
    }

    public IMqttToken unsubscribe(String topic) throws MqttException {
        return unsubscribe(new String[] {topic});
    }

    public IMqttDeliveryToken publish(String topic, byte[] payload, int qos, boolean retained) throws MqttException {
        MainThreadToken token = new MainThreadToken(mainHandler, paho, null, null);
        token.attach(paho.publish(topic, payload, qos, retained, null, token.pahoListener()));
        return token;
    }

    public boolean isConnected() {
        return paho.isConnected();
    }

    /**
     * Starts disconnecting. Never throws: the app calls it outside any try block and sets its
     * listener on the returned token, so a refusal from paho is reported there as a failure.
     */
    public IMqttToken disconnect() {
        MainThreadToken token = new MainThreadToken(mainHandler, paho, null, null);
        try {
            token.attach(paho.disconnect(null, token.pahoListener()));
        } catch (MqttException e) {
            token.finish(null, e);
        }
        return token;
    }

    /**
     * Releases the paho client; closing twice is harmless. A client still connected or connecting
     * is dropped at once first (no DISCONNECT packet, so the main thread never waits); one that is
     * disconnecting closes when that is done.
     */
    public void close() {
        closed = true;
        try {
            paho.close();
        } catch (MqttException e) {
            int reason = e.getReasonCode();
            if (reason == MqttException.REASON_CODE_CLIENT_CONNECTED
                    || reason == MqttException.REASON_CODE_CONNECT_IN_PROGRESS) {
                try {
                    paho.disconnectForcibly(0, 0, false);
                    paho.close();
                } catch (MqttException again) {
                    Log.w(TAG, "close: " + again);
                }
            } else if (reason != MqttException.REASON_CODE_CLIENT_CLOSED) {
                Log.w(TAG, "close: " + e);
            }
        }
    }

    // Receives paho's events on paho's threads and passes them to the app's callback on the main
    // thread.
    private final class MainThreadCallback implements MqttCallbackExtended {
        @Override
        public void connectComplete(boolean reconnect, String serverURI) {
            post(app -> {
                if (app instanceof MqttCallbackExtended) {
                    ((MqttCallbackExtended) app).connectComplete(reconnect, serverURI);
                }
            });
        }

        @Override
        public void connectionLost(Throwable cause) {
            post(app -> app.connectionLost(cause));
        }

        @Override
        public void messageArrived(String topic, MqttMessage message) {
            // Returning here lets paho acknowledge the message (AUTO_ACK). An exception from the
            // app's handler is logged rather than dropping the connection.
            post(app -> {
                try {
                    app.messageArrived(topic, message);
                } catch (Exception e) {
                    Log.e(TAG, "messageArrived on " + topic + " failed (" + ack + ")", e);
                }
            });
        }

        @Override
        public void deliveryComplete(IMqttDeliveryToken token) {
            post(app -> app.deliveryComplete(token));
        }

        private void post(AppEvent event) {
            mainHandler.post(() -> {
                MqttCallback app = callback;
                if (app != null && !closed) {
                    event.deliver(app);
                }
            });
        }
    }

    private interface AppEvent {
        void deliver(MqttCallback app);
    }
}
