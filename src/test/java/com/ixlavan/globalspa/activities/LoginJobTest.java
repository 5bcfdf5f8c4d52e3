package com.ixlavan.globalspa.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.ixlavan.globalspa.R;
import com.ixlavan.globalspa.Wait;
import com.ixlavan.globalspa.components.GlobalSpaButton;
import com.ixlavan.globalspa.data.SharedPreferencesManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import standin.Hosts;
import standin.HostsRunner;

@RunWith(HostsRunner.class)
public class LoginJobTest {
    private static final String BACKYARD_SPA = "6a8e3f10-2c4b-4d8e-9f01-a1b2c3d4e501";
    private static final String CABIN_SPA = "6a8e3f10-2c4b-4d8e-9f01-a1b2c3d4e502";

    /** No stored login, and the exact alarms LoginFragment asks for allowed. */
    public static void signedOut() {
        Context context = RuntimeEnvironment.getApplication();
        SharedPreferencesManager.getInstance(context).deleteStoredValues();
        shadowOf(context.getSystemService(AlarmManager.class)).setCanScheduleExactAlarms(true);
    }

    @Before
    public void signedOutWithExactAlarmsAllowed() {
        signedOut();
    }

    /** Signs in on the launcher's login form. */
    public static LoginActivity logIn(String username, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.edit_text_username)).setText(username);
        ((EditText) login.findViewById(R.id.edit_text_password)).setText(password);
        login.findViewById(R.id.button_connect).performClick();
        return login;
    }

    /** Picks the first of the two spas in the chooser the login shows. */
    public static void chooseFirstSpa(LoginActivity login) {
        Wait.until("the spa chooser", () -> login.getSupportFragmentManager().findFragmentByTag("ChooseSpaDialog") != null);
        DialogFragment chooser = (DialogFragment) login.getSupportFragmentManager().findFragmentByTag("ChooseSpaDialog");
        RecyclerView spas = chooser.requireView().findViewById(R.id.recycler_view);
        Wait.until("the spas listed", () -> spas.getChildCount() == 2);
        spas.getChildAt(0).performClick();
    }

    @Test
    public void loginOpensTheSpaScreenWithTheSpaState() {
        logIn("alex", "Spa-pass1");

        SpaActivity spa = Wait.started(SpaActivity.class);
        TextView water = spa.findViewById(R.id.temperature_current);
        Wait.until("the water temperature", () -> water.getText().length() > 0);

        assertEquals(Hosts.start().spas.get(BACKYARD_SPA).get("tempF") + "°F", water.getText().toString());
        assertEquals(View.GONE, spa.findViewById(R.id.connecting_layout).getVisibility());
    }

    @Test
    public void chosenAwsIotSpaRunsItsPump() {
        chooseFirstSpa(logIn("sam", "Spa-pass2"));

        SpaActivity spa = Wait.started(SpaActivity.class);
        GlobalSpaButton pump = spa.findViewById(R.id.pumpbutton1);
        Wait.until("the pump shown", () -> pump.isShown());
        pump.performClick();

        Wait.until("the spa running pump 1", () -> Integer.valueOf(1).equals(Hosts.start().spas.get(CABIN_SPA).get("pump1")));
        Wait.until("the pump shown running", () -> pump.getSpeed() == 1);
    }

    @Test
    public void wrongPasswordShowsTheAuthError() {
        LoginActivity login = logIn("alex", "not-the-password");

        Wait.until("the error label", () -> login.findViewById(R.id.auth_error).isShown());
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals(login.getString(R.string.not_authenticated_error), message.getText().toString());
    }
}
