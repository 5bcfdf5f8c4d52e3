/*
 * Wraps one DynamicMqttCallback so that every onReceived call reaches it on the main thread. run
 * executes the call at once when the caller is already on the main looper, and otherwise posts it
 * to one handler shared by all wrappers. Posted calls run later, in the order they were posted,
 * while a call made on the main thread runs before any calls still queued. getInterfaceContext is
 * forwarded directly on the caller's thread, and equals and hashCode both defer to the wrapped
 * listener.
 */
package com.ixlavan.globalspa.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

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

/**
 * Hands each received value to the wrapped listener on the main thread, where screens may touch
 * their views. Equal to any wrapper of the same listener, so MqttManager can remove it by listener.
 */
public class MainThreadMqttCallback implements DynamicMqttCallback {
    /**
     * Static, so every wrapper posts to the same main-looper queue; getMainLooper can be called
     * from any thread, including when the class is first loaded off the main thread.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private final DynamicMqttCallback _callback;

    public MainThreadMqttCallback(DynamicMqttCallback callback) {
        _callback = callback;
    }

    /**
     * Checks the current looper instead of always posting, so a call already on the main thread is
     * delivered synchronously and returns only after the listener has run.
     */
    private void run(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            MAIN.post(runnable);
        }
    }

    /**
     * This returns a value, so it cannot be posted; the wrapped listener is asked on whatever
     * thread calls it.
     */
    @Override
    public Context getInterfaceContext() {
        return _callback.getInterfaceContext();
    }

    @Override
    public void onReceivedPeakSettings(PeakSettings settings) { run(() -> _callback.onReceivedPeakSettings(settings)); }

    @Override
    public void onReceivedSpaInfo(SpaInformation info) { run(() -> _callback.onReceivedSpaInfo(info)); }

    @Override
    public void onReceivedSpaConfig(SpaConfig config) { run(() -> _callback.onReceivedSpaConfig(config)); }

    @Override
    public void onReceivedSpaSettings(SpaSettings settings) { run(() -> _callback.onReceivedSpaSettings(settings)); }

    @Override
    public void onReceivedSpaboySettings(SpaboySettings settings) { run(() -> _callback.onReceivedSpaboySettings(settings)); }

    @Override
    public void onReceivedFilterLive(FilterLive filterLive) { run(() -> _callback.onReceivedFilterLive(filterLive)); }

    @Override
    public void onReceivedRfidLive(RfidLive rfidLive) { run(() -> _callback.onReceivedRfidLive(rfidLive)); }

    @Override
    public void onReceivedHeartbeat(Heartbeat heartbeat) { run(() -> _callback.onReceivedHeartbeat(heartbeat)); }

    @Override
    public void onReceivedSpaLive(SpaLive live) { run(() -> _callback.onReceivedSpaLive(live)); }

    @Override
    public void onReceivedSpaboyLive(SpaboyLive live) { run(() -> _callback.onReceivedSpaboyLive(live)); }

    @Override
    public void onReceivedSpaError(SpaError error) { run(() -> _callback.onReceivedSpaError(error)); }

    @Override
    public void onReceivedServerStatus(ServerStatus status) { run(() -> _callback.onReceivedServerStatus(status)); }

    @Override
    public void onReceivedFirmwareProgress(FirmwareLive firmwareLive) { run(() -> _callback.onReceivedFirmwareProgress(firmwareLive)); }

    @Override
    public void onReceivedNetworkInfo(NetworkInfo info) { run(() -> _callback.onReceivedNetworkInfo(info)); }

    @Override
    public boolean equals(Object other) {
        return other instanceof MainThreadMqttCallback && ((MainThreadMqttCallback) other)._callback.equals(_callback);
    }

    /**
     * Matches equals: two wrappers of the same listener hash alike, so a hash-based collection
     * finds either one.
     */
    @Override
    public int hashCode() {
        return _callback.hashCode();
    }
}
