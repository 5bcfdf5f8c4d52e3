/*
 * Hosts direct connection setup. It clears the assist-with-Wi-Fi flag, creates one
 * DirectConnectManager and shows a DirectConnectFragment built around it. The two public methods
 * hand discovered services and a manually entered SSID on to that same manager, passing along the
 * activity's fragment manager or the activity itself.
 */
package com.ixlavan.globalspa.activities.setup;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.ixlavan.globalspa.R;
import com.ixlavan.globalspa.data.SharedPreferencesManager;
import com.ixlavan.globalspa.device.DirectConnectManager;
import com.ixlavan.globalspa.fragments.setup.DirectConnectFragment;
import com.ixlavan.globalspa.util.NSDResolver;

import java.util.List;

public class DirectConnectActivity extends AppCompatActivity {

    private DirectConnectManager directConnectManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_direct_connect);

        SharedPreferencesManager prefs = SharedPreferencesManager.getInstance(this);
        // Cleared on every create, so this path always runs with assist mode off.
        prefs.setAssistWithWifiSetup(false);

        // Created before the fragment, which receives it through its constructor.
        directConnectManager = new DirectConnectManager(this);

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        // Show DirectConnectFragment
        DirectConnectFragment directConnectFragment = new DirectConnectFragment(directConnectManager);

        // Using replace rather than add keeps a single fragment in the container.
        fragmentTransaction.replace(R.id.fragmentContainer, directConnectFragment);
        fragmentTransaction.commit();
    }

    public void handleServices(List<NSDResolver.ServiceInfoWrapper> services) {
        directConnectManager.handleServices(getSupportFragmentManager(), services);
    }

    public void directConnectManual(String ssid) {
        directConnectManager.directConnectManual(this, ssid);
    }
}
