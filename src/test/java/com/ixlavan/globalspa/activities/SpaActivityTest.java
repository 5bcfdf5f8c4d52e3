package com.ixlavan.globalspa.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.ixlavan.globalspa.R;
import com.ixlavan.globalspa.fragments.ButtonControlsFragment;
import com.ixlavan.globalspa.fragments.SpaBoyFragment;
import com.ixlavan.globalspa.fragments.coldtub_sessions.ColdtubWeeklySnapshotFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SpaActivityTest {

    @Test
    public void spaScreenShowsItsThreePages() {
        SpaActivity activity = Robolectric.buildActivity(SpaActivity.class,
                SpaActivity.GenerateIntent(RuntimeEnvironment.getApplication(), null)).setup().get();
        ViewPager2 pager = activity.findViewById(R.id.pager);

        Class<?>[] pages = {ButtonControlsFragment.class, SpaBoyFragment.class, ColdtubWeeklySnapshotFragment.class};
        assertEquals(pages.length, pager.getAdapter().getItemCount());
        for (int page = 0; page < pages.length; page++) {
            pager.setCurrentItem(page, false);
            shadowOf(Looper.getMainLooper()).idle();
            Class<?> expected = pages[page];
            assertTrue(expected.getSimpleName(), activity.getSupportFragmentManager().getFragments().stream()
                    .anyMatch(fragment -> expected.isInstance(fragment) && fragment.isResumed()));
        }
    }
}
