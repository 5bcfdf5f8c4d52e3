/*
 * Shows a dialog listing Wi-Fi network names taken from raw strings. newInstance stores those
 * strings in the fragment arguments. onCreateDialog extracts the quoted name from each string,
 * sorts the names, and passes a tapped name to the Wi-Fi details setup screen.
 */
package com.ixlavan.globalspa.discovery;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;

import com.ixlavan.globalspa.R;
import com.ixlavan.globalspa.activities.setup.WifiSetupWifiDetailsActivity;
import com.ixlavan.globalspa.util.AlertManager;

import java.util.ArrayList;
import java.util.Collections;

public class SsidListDialogFragment extends DialogFragment {
    public static SsidListDialogFragment newInstance(String[] ssidList) {
        SsidListDialogFragment frag = new SsidListDialogFragment();
        Bundle args = new Bundle();
        args.putStringArray("SsidList", ssidList);
        frag.setArguments(args);
        return frag;
    }

    /**
     * Keeps the text between the first and the last single quote of each entry, for example "SSID:
     * 'Home'" gives Home and "'A'b'" gives A'b. Entries without two quotes, or with nothing
     * between them, are dropped.
     */
    public String[] processSsidList(String[] ssidList) {
        ArrayList<String> ssidArrayList = new ArrayList<String>();
        for (String ssid: ssidList) {
            int firstMarkIndex = ssid.indexOf("'");
            int lastMarkIndex = ssid.lastIndexOf("'");
            if (firstMarkIndex == -1 || lastMarkIndex == -1 || lastMarkIndex <= firstMarkIndex)
                continue;

            ssid = ssid.substring(firstMarkIndex + 1, lastMarkIndex);
            if (!ssid.isEmpty()) {
                ssidArrayList.add(ssid);
            }
        }

        //sort ssid list in alphabet order
        Collections.sort(ssidArrayList);

        return ssidArrayList.toArray(new String[ssidArrayList.size()]);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Use the Builder class for convenient dialog construction
        String[] ssidList = processSsidList(getArguments().getStringArray("SsidList"));
        AlertDialog.Builder builder = AlertManager.getThemedBuilder(getActivity(), R.string.available_networks, null);
        // The position indexes the processed, sorted array, not the raw argument array.
        builder.setItems(ssidList, (dialog, position) -> {
            Activity parentActivity = getActivity();
            // The name is delivered only when the host is the Wi-Fi details activity; with any
            // other host, the tap sets nothing.
            if (parentActivity instanceof WifiSetupWifiDetailsActivity) {
                ((WifiSetupWifiDetailsActivity) parentActivity).setSSID(ssidList[position]);
                dialog.dismiss();
            }
        }).setNegativeButton(R.string.cancel, (dialogInterface, i) -> dialogInterface.dismiss());
        // Create the AlertDialog object and return it
        return builder.create();
    }
}
