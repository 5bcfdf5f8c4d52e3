/*
 * Drives the login screen end to end against the hosts the runner provides. The tests cover
 * signing in, choosing between two spas, running a pump, changing the setpoint, a refused spa
 * choice, and a wrong password. The static helpers signedOut, logIn, chooseFirstSpa and
 * signInMessageShown are also used by other job tests, so they must keep working from any test
 * class. Every test starts signed out. One account opens its spa directly, while the other is
 * shown a chooser listing two spas.
 */
package com.ixlavan.globalspa.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.ixlavan.globalspa.R;
import com.ixlavan.globalspa.Wait;
import com.ixlavan.globalspa.api.MqttManager;
import com.ixlavan.globalspa.api.MqttManager.MQTT_PUBLISH_TOPIC;
import com.ixlavan.globalspa.components.GlobalSpaButton;
import com.ixlavan.globalspa.data.SharedPreferencesManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import standin.Hosts;
import standin.HostsRunner;
import standin.SpaDevice;

@RunWith(HostsRunner.class)
public class LoginJobTest {
    /**
     * Ids used to look up the two spas in Hosts so their device state can be read and checked.
     */
    private static final String BACKYARD_SPA = "6a8e3f10-2c4b-4d8e-9f01-a1b2c3d4e501";
    private static final String CABIN_SPA = "6a8e3f10-2c4b-4d8e-9f01-a1b2c3d4e502";

    /** No stored login, and the exact alarms LoginFragment asks for allowed. */
    public static void signedOut() {
        Context context = RuntimeEnvironment.getApplication();
        SharedPreferencesManager.getInstance(context).deleteStoredValues();
        // Robolectric's AlarmManager shadow answers canScheduleExactAlarms with the value set
        // here.
        shadowOf(context.getSystemService(AlarmManager.class)).setCanScheduleExactAlarms(true);
    }

    @Before
    public void signedOutWithExactAlarmsAllowed() {
        signedOut();
    }

    /** Signs in on the launcher's login form. */
    public static LoginActivity logIn(String username, String password) {
        // setup() takes the activity through create, start and resume before the fields are
        // filled.
        return logIn(Robolectric.buildActivity(LoginActivity.class).setup(), username, password).get();
    }

    /**
     * Returns the controller so a caller can drive the activity's lifecycle after the click, as
     * the test that pauses the login does.
     */
    private static ActivityController<LoginActivity> logIn(ActivityController<LoginActivity> controller, String username, String password) {
        LoginActivity login = controller.get();
        ((EditText) login.findViewById(R.id.edit_text_username)).setText(username);
        ((EditText) login.findViewById(R.id.edit_text_password)).setText(password);
        // The click only starts the sign-in; its results arrive later, so callers wait for them.
        login.findViewById(R.id.button_connect).performClick();
        return controller;
    }

    /** Picks the first of the two spas in the chooser the login shows. */
    public static void chooseFirstSpa(LoginActivity login) {
        waitForTheChooser(login);
        // Looked up by fragment tag, which must match the tag the login uses when it shows the
        // chooser.
        DialogFragment chooser = (DialogFragment) login.getSupportFragmentManager().findFragmentByTag("ChooseSpaDialog");
        RecyclerView spas = chooser.requireView().findViewById(R.id.recycler_view);
        // Rows are laid out asynchronously. The wait also requires exactly two spas, so child 0 is
        // the first one.
        Wait.until("the spas listed", () -> spas.getChildCount() == 2);
        spas.getChildAt(0).performClick();
    }

    private static void waitForTheChooser(LoginActivity login) {
        // findFragmentByTag returns null until the chooser has been shown.
        Wait.until("the spa chooser", () -> login.getSupportFragmentManager().findFragmentByTag("ChooseSpaDialog") != null);
    }

    /** A touch on a view, as the finger gives it. */
    private static void touch(View view, int action) {
        // Down time and event time are both now, the touch point is (1, 1) inside the view, and
        // metaState is 0.
        long now = SystemClock.uptimeMillis();
        // Going through dispatchTouchEvent runs the view's touch handling, which the hold tests
        // need so they can press, hold and release separately; performClick would skip it.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 1, 1, 0));
    }

    @Test
    public void loginOpensTheSpaScreenWithTheSpaState() {
        logIn("alex", "Spa-pass1");

        SpaActivity spa = Wait.started(SpaActivity.class);
        TextView water = spa.findViewById(R.id.temperature_current);
        Wait.until("the water temperature", () -> water.getText().length() > 0);

        // The first account opens without a chooser, so the expected temperature is the backyard
        // spa's.
        assertEquals(Hosts.start().spas.get(BACKYARD_SPA).get("tempF") + "°F", water.getText().toString());
        assertEquals(View.GONE, spa.findViewById(R.id.connecting_layout).getVisibility());
    }

    @Test
    public void chosenAwsIotSpaRunsItsPump() {
        // The second account has two spas and must choose; the pump check below shows the first
        // choice is the spa at CABIN_SPA.
        chooseFirstSpa(logIn("sam", "Spa-pass2"));

        SpaActivity spa = Wait.started(SpaActivity.class);
        GlobalSpaButton pump = spa.findViewById(R.id.pumpbutton1);
        Wait.until("the pump shown", () -> pump.isShown());
        pump.performClick();

        // Waits first for the device to record pump1 as 1, then for the button to show speed 1, so
        // both the command sent and the state returned are checked.
        Wait.until("the spa running pump 1", () -> Integer.valueOf(1).equals(Hosts.start().spas.get(CABIN_SPA).get("pump1")));
        Wait.until("the pump shown running", () -> pump.getSpeed() == 1);
    }

    @Test
    public void setpointSetAtTheSpaIsTheOneShownAndAHeldStepEndsWhenTheTouchIsTaken() throws Exception {
        logIn("alex", "Spa-pass1");
        SpaActivity spa = Wait.started(SpaActivity.class);
        TextView setpoint = spa.findViewById(R.id.temperature_setpoint);
        View up = spa.findViewById(R.id.up_button);
        Wait.until("the controls", () -> up.isShown());
        SpaDevice backyard = Hosts.start().spas.get(BACKYARD_SPA);
        // Picks a setpoint that differs from the current one (97 if the current value is 98,
        // otherwise 98), so the change can be observed.
        int atTheSpa = backyard.get("setPointF").equals(98) ? 97 : 98;
        MqttManager mqtt = MqttManager.GetInstance(spa);
        // Publishes a setpoint command straight to the spa's topic, as if it had been set at the
        // spa, without using the app's controls; QoS 1 and not retained.
        mqtt.client.publish(MQTT_PUBLISH_TOPIC.SPA_COMMAND.buildPath("44", BACKYARD_SPA), ("{\"spaCommand\":{\"setpoint\":" + atTheSpa + "}}").getBytes(), 1, false);
        // Waits until the app's live state carries the new setpoint before any touch is sent.
        Wait.until("the spa's own setpoint", () -> mqtt.getSpaLive().tempSetPointF == atTheSpa);

        // A quick press and release must leave the shown setpoint at the value set at the spa.
        touch(up, MotionEvent.ACTION_DOWN);
        touch(up, MotionEvent.ACTION_UP);
        assertEquals(atTheSpa + "°F", setpoint.getText().toString());

        touch(up, MotionEvent.ACTION_DOWN);
        // Advancing the main looper by a second gives the held button time to start stepping.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Wait.until("the held button stepping", () -> !setpoint.getText().toString().equals(atTheSpa + "°F"));
        // The hold is ended with CANCEL rather than UP, as happens when the touch is taken away;
        // stepping must stop there.
        touch(up, MotionEvent.ACTION_CANCEL);
        String held = setpoint.getText().toString();
        // The last stepped value must reach the spa, and the screen must still show that same
        // value afterwards, with no further step.
        Wait.until("the held setpoint sent", () -> (backyard.get("setPointF") + "°F").equals(held));
        assertEquals(held, setpoint.getText().toString());
    }

    @Test
    public void chosenSpaStillOpensWhenTheLoginIsLeftMeanwhile() {
        ActivityController<LoginActivity> login = logIn(Robolectric.buildActivity(LoginActivity.class).setup(), "sam", "Spa-pass2");
        chooseFirstSpa(login.get());
        // Pausing the login right after the choice checks that leaving the screen does not stop
        // the spa screen from starting.
        login.pause();

        Wait.started(SpaActivity.class);
    }

    @Test
    public void spaChoiceRefusedAgainIsReportedAndALaterLoginConnects() {
        logIn("alex", "Spa-pass1");
        Wait.started(SpaActivity.class);
        // Clears stored values between the two logins.
        signedOut();
        LoginActivity login = logIn("sam", "Spa-pass2");
        waitForTheChooser(login);
        // The stored hashed password is changed while the chooser is open, so the spa choice is
        // refused and the sign-in failure message must appear.
        SharedPreferencesManager.getInstance(login).setHashedPassword("changed-on-another-phone");
        chooseFirstSpa(login);
        signInMessageShown(login);

        // A later sign-in with the first account must still reach a spa screen that finishes
        // connecting.
        logIn("alex", "Spa-pass1");
        SpaActivity spa = Wait.started(SpaActivity.class);
        Wait.until("the spa screen connected", () -> spa.findViewById(R.id.connecting_layout).getVisibility() == View.GONE);
    }

    /** Waits for the sign-in failure message over this screen. */
    public static void signInMessageShown(Activity screen) {
        Wait.until("the sign-in message", () -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            // getLatestDialog is null before any dialog has been shown, and a dialog may have no
            // message view.
            TextView message = dialog == null ? null : dialog.findViewById(android.R.id.message);
            // Requiring isShowing as well as the text keeps an earlier, dismissed dialog from
            // matching.
            return message != null && dialog.isShowing() && screen.getString(R.string.oauth_failure).equals(message.getText().toString());
        });
    }

    @Test
    public void wrongPasswordShowsTheAuthError() {
        LoginActivity login = logIn("alex", "not-the-password");

        // Waits for the inline error label, then checks the text of the alert shown with it.
        Wait.until("the error label", () -> login.findViewById(R.id.auth_error).isShown());
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals(login.getString(R.string.not_authenticated_error), message.getText().toString());
    }
}
