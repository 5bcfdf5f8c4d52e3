package com.ixlavan.globalspa.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixlavan.globalspa.R;
import com.ixlavan.globalspa.activities.settings.SettingsActivity;
import com.ixlavan.globalspa.fragments.settings.FiltrationFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    private static RecyclerView menu(SettingsActivity activity) {
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 4000);
        return list;
    }

    @Test
    public void menuListsTheSettingsAndOpensOne() {
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        RecyclerView list = menu(activity);

        assertEquals(10, list.getAdapter().getItemCount());
        TextView first = list.getChildAt(0).findViewById(R.id.name);
        assertEquals(activity.getString(R.string.filtration), first.getText().toString());

        list.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getSupportFragmentManager().getFragments().stream()
                .anyMatch(fragment -> fragment instanceof FiltrationFragment));
    }

    @Test
    public void appOnlySettingsLeaveOutTheSpaScreens() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SettingsActivity.class)
                .putExtra("SHOW_ONLY_APP_SETTINGS", true);
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();

        assertEquals(2, menu(activity).getAdapter().getItemCount());
    }
}
