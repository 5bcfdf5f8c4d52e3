package com.ixlavan.globalspa.activities;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.ixlavan.globalspa.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Test
    public void launcherShowsTheLoginForm() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();

        assertEquals(View.VISIBLE, activity.findViewById(R.id.edit_text_username).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.edit_text_password).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.button_connect).getVisibility());
    }
}
