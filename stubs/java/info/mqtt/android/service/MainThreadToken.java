// Stand-in for the MQTT Android client (info.mqtt.android.service, not served by the registries
// here): the token MqttAndroidClient hands back. It wraps the token of paho's MqttAsyncClient and
// reports the result to its IMqttActionListener on the app's main thread, like the Android service
// did, also when the listener is set after the action has already finished.
package info.mqtt.android.service;

import android.os.Handler;

import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttAsyncClient;
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.internal.wire.MqttWireMessage;

final class MainThreadToken implements IMqttDeliveryToken {
    private final Handler mainHandler;
    private final IMqttAsyncClient client;
    private final IMqttActionListener pahoListener = new IMqttActionListener() {
        @Override
        public void onSuccess(IMqttToken token) {
            finish(token, null);
        }

        @Override
        public void onFailure(IMqttToken token, Throwable exception) {
            finish(token, exception != null ? exception : new MqttException(MqttException.REASON_CODE_UNEXPECTED_ERROR));
        }
    };

    // Guarded by this.
    private IMqttToken pahoToken;
    private IMqttActionListener listener;
    private Object userContext;
    private boolean done;
    private Throwable failure;
    private boolean reported;

    MainThreadToken(Handler mainHandler, IMqttAsyncClient client, Object userContext, IMqttActionListener listener) {
        this.mainHandler = mainHandler;
        this.client = client;
        this.userContext = userContext;
        this.listener = listener;
    }

    /** The listener to give paho for this action; it completes this token. */
    IMqttActionListener pahoListener() {
        return pahoListener;
    }

    /** Paho accepted the action and returned its own token. */
    synchronized void attach(IMqttToken token) {
        if (pahoToken == null) {
            pahoToken = token;
        }
    }

    /** Completes this token: failure is null on success. */
    void finish(IMqttToken token, Throwable failure) {
        synchronized (this) {
            if (done) {
                return;
            }
            if (token != null) {
                pahoToken = token;
            }
            this.done = true;
            this.failure = failure;
            notifyAll();
        }
        report();
    }

    // Posts the result to the listener once, when both the result and the listener are there.
    private void report() {
        final IMqttActionListener target;
        final Throwable error;
        synchronized (this) {
            if (!done || reported || listener == null) {
                return;
            }
            reported = true;
            target = listener;
            error = failure;
        }
        mainHandler.post(() -> {
            if (error == null) {
                target.onSuccess(this);
            } else {
                target.onFailure(this, error);
            }
        });
    }

    @Override
    public void waitForCompletion() throws MqttException {
        waitForCompletion(-1);
    }

    @Override
    public void waitForCompletion(long timeout) throws MqttException {
        // Waits for paho's result, not for the main-thread report (which would deadlock on the
        // main thread). A negative timeout waits for ever; on timeout it returns quietly.
        long deadline = System.currentTimeMillis() + timeout;
        synchronized (this) {
            while (!done) {
                long left = timeout < 0 ? 0 : deadline - System.currentTimeMillis();
                // A timeout of 0 returns at once here, while paho's own tokens, like Object.wait,
                // treat 0 as no limit.
                if (timeout >= 0 && left <= 0) {
                    return;
                }
                try {
                    wait(left);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    throw new MqttException(e);
                }
            }
            if (failure != null) {
                throw failure instanceof MqttException ? (MqttException) failure : new MqttException(failure);
            }
        }
    }

    @Override
    public synchronized boolean isComplete() {
        return done;
    }

    @Override
    public synchronized MqttException getException() {
        if (failure == null) {
            return null;
        }
        return failure instanceof MqttException ? (MqttException) failure : new MqttException(failure);
    }

    @Override
    public void setActionCallback(IMqttActionListener listener) {
        synchronized (this) {
            this.listener = listener;
            this.reported = false;
        }
        report();
    }

    @Override
    public synchronized IMqttActionListener getActionCallback() {
        return listener;
    }

    @Override
    public IMqttAsyncClient getClient() {
        return client;
    }

    @Override
    public synchronized String[] getTopics() {
        return pahoToken != null ? pahoToken.getTopics() : null;
    }

    @Override
    public synchronized void setUserContext(Object userContext) {
        this.userContext = userContext;
    }

    @Override
    public synchronized Object getUserContext() {
        return userContext;
    }

    @Override
    public synchronized int getMessageId() {
        return pahoToken != null ? pahoToken.getMessageId() : 0;
    }

    @Override
    public synchronized int[] getGrantedQos() {
        return pahoToken != null ? pahoToken.getGrantedQos() : null;
    }

    @Override
    public synchronized boolean getSessionPresent() {
        return pahoToken != null && pahoToken.getSessionPresent();
    }

    @Override
    public synchronized MqttWireMessage getResponse() {
        return pahoToken != null ? pahoToken.getResponse() : null;
    }

    @Override
    public MqttMessage getMessage() throws MqttException {
        IMqttToken token;
        synchronized (this) {
            token = pahoToken;
        }
        return token instanceof IMqttDeliveryToken ? ((IMqttDeliveryToken) token).getMessage() : null;
    }
}
