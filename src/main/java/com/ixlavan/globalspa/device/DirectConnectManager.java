/*
 * Routes the result of spa discovery either into an MQTT direct connection or into help dialogs.
 * handleServices chooses by count: no services shows a help dialog, one service connects at once,
 * and several open a selection dialog whose choice connects. directConnect and directConnectManual
 * put the target host and the direct flag on the shared MqttManager and record whether the address
 * was typed in by hand. connectToMQTTDirect then shows progress and calls connect. On success it
 * opens the spa screen; on failure it shows an alert worded by that manual flag and clears the
 * direct-connect settings. The no-spas dialog can lead on to a store page or to firmware
 * instructions.
 */
package com.ixlavan.globalspa.device;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import com.ixlavan.globalspa.R;
import com.ixlavan.globalspa.activities.SpaActivity;
import com.ixlavan.globalspa.api.MqttManager;
import com.ixlavan.globalspa.fragments.bottom_dialog.ServiceSelectionDialog;
import com.ixlavan.globalspa.util.AlertManager;
import com.ixlavan.globalspa.util.NSDResolver;

import java.util.List;

import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttToken;

public class DirectConnectManager {
    private static DirectConnectManager instance;
    private final Context context;
    /**
     * Kept per instance so that the hide calls in the connect callbacks close the same progress
     * indicator that was shown before connecting.
     */
    private final AlertManager progressMessage = new AlertManager();
    /**
     * Read only inside the failure callback, so it must be set before connectToMQTTDirect runs; it
     * picks the manual or the discovered wording.
     */
    private boolean isManualIpConnectPressed;

    /**
     * A call with another context gets a new instance for it, so dialogs and the spa screen never
     * go to a screen that has closed.
     */
    public static DirectConnectManager getInstance(Context context) {
        if (instance == null || instance.context != context) instance = new DirectConnectManager(context);
        return instance;
    }

    public DirectConnectManager(Context context) {
        // Only an AppCompatActivity is kept; any other context is stored as null, and each dialog
        // method returns early on null.
        if (!(context instanceof AppCompatActivity)) context = null;
        this.context = context;
        isManualIpConnectPressed = false;
    }

    /**
     * Handle discovered services based on count
     */
    public void handleServices(FragmentManager fragmentManager, List<NSDResolver.ServiceInfoWrapper> services) {
        // Reset so that a failure reached through discovery uses the general texts rather than the
        // manual ones.
        isManualIpConnectPressed = false;
        // A null list and an empty list are both treated as no spas found.
        if (services == null || services.isEmpty()) showNoSpasFoundAlert();
        else if (services.size() == 1) directConnect(context, services.get(0));
        else ServiceSelectionDialog.show(fragmentManager, services, (service) -> directConnect(context, service));
    }

    /**
     * Directly connect to a spa device
     */
    public void directConnect(Context context, NSDResolver.ServiceInfoWrapper serviceInfo) {
        isManualIpConnectPressed = false;
        final MqttManager mqtt = MqttManager.GetInstance(context);
        // The resolved host and the direct flag go onto the shared MqttManager before
        // connectToMQTTDirect calls connect.
        mqtt.directConnectIp = serviceInfo.getHost();
        mqtt.isDirectConnect = true;
        connectToMQTTDirect(context);
    }

    /**
     * Connect to a device using a manually provided IP address
     */
    public void directConnectManual(Context context, String ipAddress) {
        isManualIpConnectPressed = true;
        final MqttManager mqtt = MqttManager.GetInstance(context);
        mqtt.directConnectIp = ipAddress;
        mqtt.isDirectConnect = true;
        connectToMQTTDirect(context);
    }

    /**
     * Connect to MQTT using the configured direct connect IP
     */
    private void connectToMQTTDirect(Context context) {
        final MqttManager mqtt = MqttManager.GetInstance(context);

        // Progress is shown only on a live activity, because showing a dialog on a finishing or
        // destroyed one can fail; the connect attempt goes ahead either way.
        if (context instanceof AppCompatActivity) {
            AppCompatActivity activity = (AppCompatActivity) context;
            if (!activity.isFinishing() && !activity.isDestroyed()) {
                progressMessage.tryShowProgressMessage(activity, null, R.string.connecting);
            }
        }

        mqtt.connect(new IMqttActionListener() {
            @Override
            public void onSuccess(IMqttToken asyncActionToken) {
                progressMessage.tryHideProgressMessage();
                context.startActivity(SpaActivity.GenerateIntent(context, null));
            }

            @Override
            public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
                progressMessage.tryHideProgressMessage();
                // For example, an address typed in by hand gives the manual title and message,
                // while a discovered or selected service gives the general pair.
                final int titleRes = isManualIpConnectPressed ? R.string.unable_to_connect_manual_title : R.string.unable_to_connect_title;
                final int messageRes = isManualIpConnectPressed ? R.string.unable_to_connect_manual_message : R.string.unable_to_connect_message;
                AlertManager.getThemedBuilder(context, titleRes, messageRes)
                        .setPositiveButton(R.string.ok, (dialog, which) -> dialog.dismiss())
                        .show();
                Log.e("MQTT", "Direct connect failed", exception);
                // Clears the target set before connecting, so the failed address and the direct
                // flag are not left on the shared manager.
                mqtt.directConnectIp = null;
                mqtt.isDirectConnect = false;
            }
        });
    }

    /**
     * Shows an alert when no spas are found
     */
    private void showNoSpasFoundAlert() {
        if (context == null) return;
        final View layout = LayoutInflater.from(context).inflate(R.layout.dialog_no_spas_found, null);
        final Button okButton = layout.findViewById(R.id.ok_button);
        final Button directConnectAppButton = layout.findViewById(R.id.get_direct_connect_app_button);
        final Button firmwareHelpButton = layout.findViewById(R.id.how_to_check_firmware_button);
        final AlertDialog dialog = AlertManager.getThemedBuilder(context, null, null)
                .setView(layout)
                .setCancelable(true)
                .show();

        // Listeners go on the buttons of the inflated layout only once show has returned a dialog
        // for them to dismiss.
        if (dialog != null) {
            okButton.setOnClickListener(v -> dialog.dismiss());
            directConnectAppButton.setOnClickListener(v -> {
                dialog.dismiss();
                openDirectConnectApp();
            });
            firmwareHelpButton.setOnClickListener(v -> {
                dialog.dismiss();
                showFirmwareCheckInstructions();
            });
        }
    }

    /**
     * Opens the Play Store to download the Global Spa Direct Connect app
     */
    private void openDirectConnectApp() {
        if (context == null) return;
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // The market scheme is tried first; if starting it throws, for example because no
            // installed app handles that scheme, the catch opens the https store page instead.
            intent.setData(Uri.parse("market://details?id=com.ixlavan.globalspalegacy"));
            // Needed when the context is not an activity task, and harmless when it is.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.ixlavan.globalspalegacy&hl=en_CA"));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * Shows firmware check instructions dialog
     */
    private void showFirmwareCheckInstructions() {
        if (context == null) return;
        final View layout = LayoutInflater.from(context).inflate(R.layout.dialog_centered_firmware, null);
        final Button okButton = layout.findViewById(R.id.ok_button);

        final AlertDialog dialog = AlertManager.getThemedBuilder(context, null, null)
                .setView(layout)
                .setCancelable(true)
                .show();

        if (dialog != null) {
            // The only button closes the dialog; cancelling by touching outside also works through
            // setCancelable.
            okButton.setOnClickListener(v -> dialog.dismiss());
        }
    }
}
