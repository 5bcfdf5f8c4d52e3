/*
 * Setup screen with two ways to reach a spa on the local network. Discovery of "_mqtt._tcp."
 * services starts as soon as the view is created. The automatic button passes whatever NSDResolver
 * has collected to the activity, and the manual button opens a dialog for an IP address. Its hint
 * holds the first three octets of the phone's Wi-Fi address. Both paths hand off to
 * DirectConnectActivity, so the fragment must be hosted by that activity.
 */
package com.ixlavan.globalspa.fragments.setup;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.ixlavan.globalspa.R;
import com.ixlavan.globalspa.activities.setup.DirectConnectActivity;
import com.ixlavan.globalspa.device.DirectConnectManager;
import com.ixlavan.globalspa.util.AlertManager;
import com.ixlavan.globalspa.util.NSDResolver;
import com.ixlavan.globalspa.util.WindowInsetsHelper;

import java.util.List;

public class DirectConnectFragment extends Fragment {
    /**
     * The network service type passed to NSDResolver for discovery.
     */
    private static final String SERVICE_TYPE = "_mqtt._tcp.";

    private Button btnConnect, btnManualConnect;
    private DirectConnectManager directConnectManager;
    private NSDResolver nsdResolver;
    private final AlertManager _progressMessage = new AlertManager();

    /**
     * Takes its manager through the constructor; the system recreates it with the one below.
     */
    public DirectConnectFragment(DirectConnectManager directConnectManager) {
        this.directConnectManager = directConnectManager;
    }

    public DirectConnectFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.direct_connect, container, false);
        btnConnect = view.findViewById(R.id.btnConnect);
        btnManualConnect = view.findViewById(R.id.btnManualConnect);

        // Discovery starts when the view is created, so it has been running for a while before the
        // user taps Connect.
        nsdResolver = NSDResolver.getInstance(requireContext());
        nsdResolver.discoverServices(SERVICE_TYPE);

        btnManualConnect.setOnClickListener(v -> showManualIpDialog());
        btnConnect.setOnClickListener(v -> onConnectAutomatically());

        WindowInsetsHelper.applyBottomBarInsets(view);
        return view;
    }

    private void onConnectAutomatically() {
        // The read below is synchronous, so the progress dialog and the disabled button last only
        // for this one call.
        _progressMessage.tryShowProgressMessage(requireContext(), null, R.string.connecting);
        btnConnect.setEnabled(false);

        List<NSDResolver.ServiceInfoWrapper> services = nsdResolver.getDiscoveredServices();
        _progressMessage.tryHideProgressMessage();
        btnConnect.setEnabled(true);
        ((DirectConnectActivity) requireActivity()).handleServices(services);
    }

    private void showManualIpDialog() {

        String hint = getBaseIpAddress(getDeviceIpAddress());

        View dialogView = LayoutInflater.from(requireContext()).inflate(R.layout.dialog_manual_ip, null);
        EditText ipEditText = dialogView.findViewById(R.id.ipEditText);
        ipEditText.setText(hint);
        // Puts the cursor after the prefilled prefix so the user only types the last octet.
        ipEditText.setSelection(hint.length());

        AlertManager
                .getThemedBuilder(requireContext(), R.string.enter_ip_title, R.string.enter_ip_message)
                .setView(dialogView)
                .setNeutralButton(R.string.cancel, (dialog, which) -> dialog.dismiss())
                .setPositiveButton(R.string.confirm, (dialog, which) -> {
                    // Trimmed but not checked here; the activity receives the text as typed.
                    String ipText = ipEditText.getText().toString().trim();
                    ((DirectConnectActivity) requireActivity()).directConnectManual(ipText);
                })
                .show();
    }

    private String getDeviceIpAddress() {
        String ipAddress = "";
        try {
            WifiManager wifiManager = (WifiManager) requireContext()
                    .getApplicationContext()
                    .getSystemService(Context.WIFI_SERVICE);

            if (wifiManager != null && wifiManager.getConnectionInfo() != null) {
                int ip = wifiManager.getConnectionInfo().getIpAddress();
                ipAddress = Formatter.formatIpAddress(ip);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ipAddress;
    }

    private String getBaseIpAddress(String ipAddress) {
        if (ipAddress == null || ipAddress.isEmpty()) {
            return "";
        }

        // The dot is escaped because split takes a regular expression; an unescaped "." would
        // match every character.
        String[] parts = ipAddress.split("\\.");
        // Fewer than three parts, such as "10.0", gives an empty hint rather than a partial one.
        if (parts.length >= 3) {
            return parts[0] + "." + parts[1] + "." + parts[2] + ".";
        } else {
            return "";
        }
    }
}
