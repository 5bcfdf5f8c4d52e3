/*
 * Checks that MqttManager stops passing filter values to a listener once it has been removed. The
 * same FilterLive goes through onReceivedFilterLive once before removeListener and once after, and
 * the listener's counter must end at 1.
 */
package com.ixlavan.globalspa.api;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.ixlavan.globalspa.json.FilterLive;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MqttManagerListenerTest {

    @Test
    public void removedListenerGetsNoMoreValues() {
        MqttManager manager = MqttManager.GetInstance(RuntimeEnvironment.getApplication());
        // A one-element array lets the anonymous listener count its calls.
        int[] received = {0};
        DynamicMqttCallback listener = new DynamicMqttCallback() {
            @Override
            public Context getInterfaceContext() {
                return RuntimeEnvironment.getApplication();
            }

            @Override
            public void onReceivedFilterLive(FilterLive filterLive) {
                received[0]++;
            }
        };

        FilterLive noFilters = new FilterLive();
        // Both fields are set to empty strings before the value is handed to the manager.
        noFilters.serialNums = "";
        noFilters.installDates = "";

        manager.addListener(listener);
        // The listener is registered at this point, so the count goes to 1.
        manager.onReceivedFilterLive(noFilters);
        manager.removeListener(listener);
        // Sent after removal, so the count must stay at 1.
        manager.onReceivedFilterLive(noFilters);

        assertEquals(1, received[0]);
    }
}
