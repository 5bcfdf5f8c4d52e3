/*
 * Drives the settings screens end to end against the hosts reached through Hosts.start(). Most
 * tests sign in, open a menu entry, change a value through its views and leave the screen. They
 * then wait until the spa record or the server holds the change and check that the reopened screen
 * shows it. Each target value is picked from the spa's current one, so every run makes a real
 * change: a filter duration of 3 becomes 4, anything else becomes 3. alex's tests read the
 * Backyard spa through spa and peak. sam's tests pick the first spa and read the Cabin spa, two of
 * them sending its schedule over MQTT through MqttManager.
 */
package com.ixlavan.globalspa.fragments.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.ixlavan.globalspa.R;
import com.ixlavan.globalspa.activities.LoginJobTest;
import com.ixlavan.globalspa.Wait;
import com.ixlavan.globalspa.activities.LoginActivity;
import com.ixlavan.globalspa.activities.SpaActivity;
import com.ixlavan.globalspa.activities.settings.PowerGraphActivity;
import com.ixlavan.globalspa.activities.settings.SettingsActivity;
import com.ixlavan.globalspa.activities.setup.RegisterFirstSpaActivity;
import com.ixlavan.globalspa.api.MqttManager;
import com.ixlavan.globalspa.api.MqttManager.MQTT_PUBLISH_TOPIC;
import com.ixlavan.globalspa.api.oauth.AccessServerService;
import com.ixlavan.globalspa.api.oauth.CreateUserRequest;
import com.ixlavan.globalspa.api.oauth.Notification;
import com.ixlavan.globalspa.components.pie.PieSegment;
import com.ixlavan.globalspa.components.pie.PieView;
import com.ixlavan.globalspa.data.SharedPreferencesManager;
import com.ixlavan.globalspa.json.PeakSettings;
import com.google.firebase.messaging.FirebaseMessaging;

import static com.ixlavan.globalspa.activities.LoginJobTest.chooseFirstSpa;
import static com.ixlavan.globalspa.activities.LoginJobTest.logIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import standin.Hosts;
import standin.HostsRunner;
import standin.SpaDevice;

@RunWith(HostsRunner.class)
public class SettingsJobTest {
    /**
     * The spa that spa() and peak() read from.
     */
    private static final String BACKYARD_SPA = "6a8e3f10-2c4b-4d8e-9f01-a1b2c3d4e501";
    /**
     * The spa sam's tests act on after choosing the first spa.
     */
    private static final String CABIN_SPA = "6a8e3f10-2c4b-4d8e-9f01-a1b2c3d4e502";

    @Before
    public void signedOutWithExactAlarmsAllowed() {
        // Every test starts signed out, so each one logs in afresh.
        LoginJobTest.signedOut();
    }

    /** Logs in through the login form and opens the settings as the spa screen's settings button does. */
    private static SettingsActivity settingsOf(String username, String password) {
        logIn(username, password);
        Wait.started(SpaActivity.class).findViewById(R.id.settings).performClick();
        return Wait.started(SettingsActivity.class);
    }

    /** Picks a menu entry by its name and answers the screen it shows. */
    private static View open(SettingsActivity settings, int name) {
        RecyclerView menu = settings.findViewById(R.id.recycler_view);
        // Measuring and laying the list out in a 1000 by 4000 area makes it create child views for
        // its entries; without that there would be no entries to search.
        menu.measure(0, 0);
        // 4000 pixels of height leaves room for every entry to be laid out.
        menu.layout(0, 0, 1000, 4000);
        for (int i = 0; i < menu.getChildCount(); i++) {
            View item = menu.getChildAt(i);
            // Compares each entry's shown name with the text of the given string resource.
            if (((TextView) item.findViewById(R.id.name)).getText().toString().equals(settings.getString(name))) {
                item.performClick();
                // Idling the main looper runs the fragment transaction the click queued, so the
                // new screen is in place before it is read.
                shadowOf(Looper.getMainLooper()).idle();
                // The first fragment in the manager is taken as the screen just shown.
                Fragment screen = settings.getSupportFragmentManager().getFragments().get(0);
                return screen.requireView();
            }
        }
        // Reached when no laid-out entry carries that name.
        throw new AssertionError("no menu entry " + settings.getString(name));
    }

    private static void back(SettingsActivity settings) {
        // The tests leave a screen this way before waiting for the spa to have the new value;
        // idling lets the back navigation finish.
        settings.getOnBackPressedDispatcher().onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Moves a SettingSlider as a finished drag does. */
    private static void slide(View slider, int value) {
        SeekBar seek = slider.findViewById(R.id.slider_seek);
        // The progress is the value times 100, so a value of 4 sets progress 400.
        seek.setProgress(value * 100);
        // setProgress alone does not act like the end of a drag, so the stop-tracking callback is
        // called directly.
        shadowOf(seek).getOnSeekBarChangeListener().onStopTrackingTouch(seek);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String shown(View slider) {
        return ((TextView) slider.findViewById(R.id.slider_value)).getText().toString();
    }

    private static Object spa(String key) {
        return Hosts.start().spas.get(BACKYARD_SPA).get(key);
    }

    /** A band (peak, mid or off) of the spa's peak schedule. */
    @SuppressWarnings("unchecked")
    private static Map<String, Object> peak(String band) {
        return (Map<String, Object>) ((Map<String, Object>) spa("peak")).get(band);
    }

    /** A touch on the pie's ring at an hour of the day; hour 0 is at the top. */
    private static void touch(PieView pie, int action, double hour) {
        // An hour turns into an angle of hour times π/12, a full circle every 24 hours.
        // Subtracting π/2 puts hour 0 at the top because screen y grows downward. Hour 6 gives
        // angle 0, the point (800, 500) on the right; hour 12 gives (500, 800) at the bottom.
        double angle = hour * Math.PI / 12 - Math.PI / 2;
        // The point lies on a circle of radius 300 around (500, 500), the centre of the 1000 by
        // 1000 layout the tests give the pie.
        pie.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, (float) (500 + 300 * Math.cos(angle)), (float) (500 + 300 * Math.sin(angle)), 0));
    }

    /** The channels the server keeps turned off for this device and spa. */
    private static List<Integer> serverNotifications() {
        // The server keys notification choices by this device's messaging token together with the
        // spa id.
        String token = FirebaseMessaging.getInstance().getToken().getResult();
        // blockingFirst waits for the server's reply.
        Notification reply = new AccessServerService().getNotifications(new Notification(token, BACKYARD_SPA)).blockingFirst();
        // The dealer-message test reads channel 0 from this list as the one its toggle controls.
        return reply.Notify;
    }

    /** Picks delete account and answers the password dialog once the salt has come. */
    private static Dialog deleteAccount(SettingsActivity settings) {
        open(settings, R.string.settings_delete_account);
        // The dialog may not be up at once; the wait needs the latest dialog to be showing and to
        // have the password field.
        Wait.until("the password dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.password_for_delete) != null);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void filtrationDurationReachesTheSpaAndIsShownBack() {
        SettingsActivity settings = settingsOf("alex", "Spa-pass1");
        // Picks 4 when the spa is at 3 and 3 otherwise, so the slide always changes the value.
        int duration = spa("filterDuration").equals(3) ? 4 : 3;
        View slider = open(settings, R.string.filtration).findViewById(R.id.filtration_slider_dur);
        // The slide waits until the screen shows the spa's current duration.
        Wait.until("the spa's duration", () -> shown(slider).equals(String.valueOf(spa("filterDuration"))));

        slide(slider, duration);
        back(settings);

        // The duration is checked on the spa record itself.
        Wait.until("the spa filtering " + duration + " h", () -> spa("filterDuration").equals(duration));
        // A fresh view is looked up because the screen was left; this checks that the reopened one
        // shows the new duration.
        View again = open(settings, R.string.filtration).findViewById(R.id.filtration_slider_dur);
        Wait.until("the duration shown", () -> shown(again).equals(String.valueOf(duration)));
    }

    @Test
    public void filterButtonOverAwsIotShowsTheSpaReply() {
        chooseFirstSpa(logIn("sam", "Spa-pass2"));
        Wait.started(SpaActivity.class).findViewById(R.id.settings).performClick();
        SettingsActivity settings = Wait.started(SettingsActivity.class);
        SpaDevice cabin = Hosts.start().spas.get(CABIN_SPA);
        // A filterState of 0 counts as idle. After the click, an idle spa must read 2 and a
        // filtering one 0.
        boolean idle = cabin.get("filterState").equals(0);
        View screen = open(settings, R.string.filtration);
        TextView status = screen.findViewById(R.id.filtration_status);
        // The start state must be shown first, so the later change in the text can only come from
        // the button.
        Wait.until("the spa's filter status", () -> status.getText().toString().equals(settings.getString(idle ? R.string.idle : R.string.filtering)));

        screen.findViewById(R.id.filtration_button).performClick();

        Wait.until("the spa's reply shown", () -> status.getText().toString().equals(settings.getString(idle ? R.string.filtering : R.string.idle)));
        // The spa record holds the state the spa replied with.
        assertEquals(idle ? 2 : 0, cabin.get("filterState"));
    }

    @Test
    public void ozoneCyclesReachTheSpaAndAreShownBack() {
        SettingsActivity settings = settingsOf("alex", "Spa-pass1");
        // Aims for 2 cycles unless the spa already has 2, in which case it aims for 3.
        boolean high = !spa("ozoneCycles").equals(2);
        View screen = open(settings, R.string.settings_ozone1);

        // The high button should give 2 cycles and the yess button 3.
        screen.findViewById(high ? R.id.set_ozone_p1_high : R.id.set_ozone_yess).performClick();

        Wait.until("the spa's ozone cycles", () -> spa("ozoneCycles").equals(high ? 2 : 3));
        TextView description = screen.findViewById(R.id.ozone1_description);
        String expected = settings.getString(high ? R.string.ozone1_p1_high : R.string.ozone1_yess);
        Wait.until("the cycles shown", () -> description.getText().toString().equals(expected));
    }

    @Test
    public void ozoneHoursReachTheSpaAndAreShownBack() {
        SettingsActivity settings = settingsOf("alex", "Spa-pass1");
        // Same pattern as the duration test: 7 when the spa is at 6, otherwise 6.
        int hours = spa("ozoneHours").equals(6) ? 7 : 6;
        View slider = open(settings, R.string.peak_2_ozone).findViewById(R.id.ozone2_slider);
        Wait.until("the spa's hours", () -> shown(slider).equals(String.valueOf(spa("ozoneHours"))));

        slide(slider, hours);
        back(settings);

        Wait.until("the spa's ozone hours", () -> spa("ozoneHours").equals(hours));
        View again = open(settings, R.string.peak_2_ozone).findViewById(R.id.ozone2_slider);
        Wait.until("the hours shown", () -> shown(again).equals(String.valueOf(hours)));
    }

    @Test
    public void onzenHoursReachTheSpaAndAreShownBack() {
        SettingsActivity settings = settingsOf("alex", "Spa-pass1");
        // 4 when the spa is at 5, otherwise 5.
        int hours = spa("onzenHours").equals(5) ? 4 : 5;
        View slider = open(settings, R.string.onzen).findViewById(R.id.onzen_slider);
        Wait.until("the spa's hours", () -> shown(slider).equals(String.valueOf(spa("onzenHours"))));

        slide(slider, hours);
        back(settings);

        Wait.until("the spa's onzen hours", () -> spa("onzenHours").equals(hours));
        View again = open(settings, R.string.onzen).findViewById(R.id.onzen_slider);
        Wait.until("the hours shown", () -> shown(again).equals(String.valueOf(hours)));
    }

    @Test
    public void peakHeaterChoiceReachesTheSpaAndIsShownBack() {
        SettingsActivity settings = settingsOf("alex", "Spa-pass1");
        // The target is the opposite of the peak band's current heater value; a missing or
        // non-true value makes the target true.
        boolean heater = !Boolean.TRUE.equals(peak("peak").get("heater"));
        CompoundButton toggle = open(settings, R.string.settings_power).findViewById(R.id.power_peak_heater);
        // Waits until the toggle shows the spa's current choice, the opposite of the target,
        // before clicking it.
        Wait.until("the spa's choice", () -> toggle.isChecked() == !heater);

        toggle.performClick();
        back(settings);

        Wait.until("the spa's peak heater choice", () -> Boolean.valueOf(heater).equals(peak("peak").get("heater")));
        CompoundButton again = open(settings, R.string.settings_power).findViewById(R.id.power_peak_heater);
        Wait.until("the choice shown", () -> again.isChecked() == heater);
    }

    @Test
    public void peakChoicesOverAwsIotKeepTheSpaScheduleValid() throws Exception {
        chooseFirstSpa(logIn("sam", "Spa-pass2"));
        Wait.started(SpaActivity.class).findViewById(R.id.settings).performClick();
        SettingsActivity settings = Wait.started(SettingsActivity.class);

        // Sends Mode1 to Mode4 as the spa's own panel would, then waits until the app's schedule
        // has no off end and a peak num of 0.
        cabinSchedule(settings, "{\"Mode1\":3,\"Mode2\":1,\"Mode3\":1,\"Mode4\":1}", p -> p.off.e1 == null && p.peak.num == 0);
        // Turning the heater choice over in this schedule must leave EndMode1 as it was.
        Map<String, Object> before = cabinPeakHeaterToggled(settings);
        assertEquals(before.get("EndMode1"), cabinPeak().get("EndMode1"));

        // An EndMode1 of 90 is read by the app as an off.e1 of 45.
        cabinSchedule(settings, "{\"Mode1\":1,\"EndMode1\":90}", p -> Integer.valueOf(45).equals(p.off.e1));
        cabinPeakHeaterToggled(settings);
        Map<String, Object> peak = cabinPeak();
        // The four ends are read in order after the second toggle.
        int[] ends = {(Integer) peak.get("EndMode1"), (Integer) peak.get("EndMode2"), (Integer) peak.get("EndMode3"), (Integer) peak.get("EndMode4")};
        // The ends must rise strictly and stay below 96.
        assertTrue(ends[0] < ends[1] && ends[1] < ends[2] && ends[2] < ends[3] && ends[3] < 96);
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> cabinPeak() {
        return (Map<String, Object>) Hosts.start().spas.get(CABIN_SPA).get("peak");
    }

    /** Sets the Cabin Spa's schedule as its own panel would, and waits for the app to have it. */
    private static void cabinSchedule(SettingsActivity settings, String fields, Predicate<PeakSettings> received) throws Exception {
        MqttManager mqtt = MqttManager.GetInstance(settings);
        // The topic is built from the AWS_CMD path with "44" and the Cabin spa id; the payload is
        // the JSON text as bytes.
        mqtt.client.publish(MQTT_PUBLISH_TOPIC.AWS_CMD.buildPath("44", CABIN_SPA), fields.getBytes(), 1, false);
        // The wait needs peak settings to exist before the predicate can test them.
        Wait.until("the spa's schedule", () -> mqtt.getPeakSettings() != null && received.test(mqtt.getPeakSettings()));
    }

    /** Turns the peak heater choice over on the Power screen and leaves it; answers the schedule before. */
    private static Map<String, Object> cabinPeakHeaterToggled(SettingsActivity settings) {
        // A snapshot taken before the click, so the wait can tell when PeakHeater has changed on
        // the spa.
        Map<String, Object> before = cabinPeak();
        open(settings, R.string.settings_power).findViewById(R.id.power_peak_heater).performClick();
        back(settings);
        // Done once the spa's PeakHeater differs from the snapshot.
        Wait.until("the spa's peak heater choice", () -> !cabinPeak().get("PeakHeater").equals(before.get("PeakHeater")));
        return before;
    }

    @Test
    public void movedPeakStartReachesTheSpaAndIsShownBack() {
        SettingsActivity settings = settingsOf("alex", "Spa-pass1");
        // s1 is the peak band's start hour on the spa.
        int start = (Integer) peak("peak").get("s1");
        // 13 when the start is at 12, otherwise 12.
        int moved = start == 12 ? 13 : 12;
        View power = open(settings, R.string.settings_power);
        power.findViewById(R.id.power_btn).performClick();
        ActivityController<PowerGraphActivity> graph = Wait.startedController(PowerGraphActivity.class);
        PieView pie = graph.get().findViewById(R.id.power_graph_pie);
        // A 1000 by 1000 layout makes touch's points around (500, 500) land on the pie's ring.
        pie.layout(0, 0, 1000, 1000);

        // Presses at the current start, then moves and releases at the new hour, dragging that
        // boundary.
        touch(pie, MotionEvent.ACTION_DOWN, start);
        touch(pie, MotionEvent.ACTION_MOVE, moved);
        touch(pie, MotionEvent.ACTION_UP, moved);
        // The graph activity goes through pause, stop and destroy, as leaving it would, before the
        // test waits on the spa.
        graph.pause().stop().destroy();

        Wait.until("the spa's peak start", () -> Integer.valueOf(moved).equals(peak("peak").get("s1")));
        power.findViewById(R.id.power_btn).performClick();
        PieView again = Wait.startedController(PowerGraphActivity.class).get().findViewById(R.id.power_graph_pie);
        // The reopened graph must have a PEAK segment whose start is the new hour.
        assertTrue(again.getAllPieSegments().stream().anyMatch(s -> s.getType() == PieSegment.PEAK && (int) s.getPeriod().start == moved));
    }

    @Test
    public void peakBoundaryAtSixIsDraggedFromJustBeforeIt() {
        SettingsActivity settings = settingsOf("alex", "Spa-pass1");
        MqttManager mqtt = MqttManager.GetInstance(settings);
        // Copies the app's current schedule, so only the mid start and off end change, both to 6.
        PeakSettings six = new PeakSettings(mqtt.getPeakSettings());
        six.mid.s1 = 6;
        six.off.e1 = 6;
        // Published straight through the manager, then the test waits until the spa holds it.
        mqtt.publish(six);
        Wait.until("the spa's mid-peak start", () -> Integer.valueOf(6).equals(peak("mid").get("s1")));
        open(settings, R.string.settings_power).findViewById(R.id.power_btn).performClick();
        ActivityController<PowerGraphActivity> graph = Wait.startedController(PowerGraphActivity.class);
        PieView pie = graph.get().findViewById(R.id.power_graph_pie);
        pie.layout(0, 0, 1000, 1000);

        // Pressed at 5.9, just before the boundary at 6, then dragged to 5; the mid start must
        // follow to 5.
        touch(pie, MotionEvent.ACTION_DOWN, 5.9);
        touch(pie, MotionEvent.ACTION_MOVE, 5);
        touch(pie, MotionEvent.ACTION_UP, 5);
        graph.pause().stop().destroy();

        Wait.until("the spa's mid-peak start moved", () -> Integer.valueOf(5).equals(peak("mid").get("s1")));
    }

    @Test
    public void chlorineRangeReachesTheSpaAndIsShownBack() {
        logIn("alex", "Spa-pass1");
        SpaActivity screen = Wait.started(SpaActivity.class);
        // Aims for the high range unless sbOrpLow is already 745. High sets 745/755 and mid sets
        // 645/655.
        boolean high = !Integer.valueOf(745).equals(spa("sbOrpLow"));
        screen.findViewById(R.id.spaboy_indicator).performClick();
        // The water care page opens from the indicator; its high button must be shown before it is
        // clicked.
        Wait.until("the water care page", () -> screen.findViewById(R.id.setClRangeHigh) != null && screen.findViewById(R.id.setClRangeHigh).isShown());

        screen.findViewById(high ? R.id.setClRangeHigh : R.id.setClRangeMid).performClick();

        // Both ends of the range are checked on the spa.
        Wait.until("the spa's chlorine range", () -> spa("sbOrpLow").equals(high ? 745 : 645) && spa("sbOrpHigh").equals(high ? 755 : 655));
        TextView range = screen.findViewById(R.id.clRangeStatus);
        assertEquals(screen.getString(high ? R.string.high2 : R.string.mid), range.getText().toString());
    }

    @Test
    public void notificationChoiceIsSavedToTheServerAndShownBack() {
        SettingsActivity settings = settingsOf("alex", "Spa-pass1");
        CompoundButton dealer = open(settings, R.string.settings_notifications).findViewById(R.id.dealer_message_toggle);
        // The target state is the opposite of what the toggle shows now.
        boolean on = !dealer.isChecked();

        dealer.performClick();
        back(settings);

        // Channel 0 is in the server's off list exactly when the toggle ended up off.
        Wait.until("the server's choices", () -> serverNotifications().contains(0) == !on);
        CompoundButton again = open(settings, R.string.settings_notifications).findViewById(R.id.dealer_message_toggle);
        assertEquals(on, again.isChecked());
    }

    @Test
    public void firmwareUpdateRunsOnTheSpaWithItsProgressShown() {
        SettingsActivity settings = settingsOf("alex", "Spa-pass1");
        View screen = open(settings, R.string.settings_firmware);
        TextView target = screen.findViewById(R.id.target_firmware);
        // The server offers "2.4.1" as the target firmware.
        Wait.until("the server's versions", () -> target.getText().toString().equals("2.4.1"));
        Wait.until("an update offered", () -> screen.findViewById(R.id.update_button).isShown());

        screen.findViewById(R.id.update_button).performClick();

        TextView progress = screen.findViewById(R.id.update_progress_label);
        // Matches text, a colon, a space, digits and a percent sign, such as "X: 40%".
        Wait.until("the spa's progress shown", () -> progress.getText().toString().matches(".+: \\d+%"));
        TextView current = screen.findViewById(R.id.current_firmware);
        Wait.until("the new version shown", () -> current.getText().toString().equals("2.4.1"));
        // The spa record reports the update at 100.
        assertEquals(100, spa("updateProgress"));
    }

    @Test
    public void sevenTapsOnAboutOpenTheMqttDebugLog() {
        SettingsActivity settings = settingsOf("alex", "Spa-pass1");
        View about = open(settings, R.string.settings_about);
        TextView firmware = about.findViewById(R.id.about_firmware_version_value);
        Wait.until("the spa's versions", () -> firmware.getText().toString().equals(spa("lpcVersion")));

        // Exactly seven ACTION_UP events on the about container count as the taps.
        for (int i = 0; i < 7; i++) {
            about.findViewById(R.id.aboutContainer).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        }
        // The debug entry is looked for only after returning to the menu.
        back(settings);

        View debug = open(settings, R.string.settings_mqtt_debug);
        RecyclerView logs = debug.findViewById(R.id.debug_logs);
        RecyclerView filters = debug.findViewById(R.id.debug_filters);
        filters.measure(0, 0);
        // A 20000-pixel width lets the filter list lay out its filters as children to search.
        filters.layout(0, 0, 20000, 100);
        ToggleButton heartbeats = null;
        for (int i = 0; i < filters.getChildCount(); i++) {
            ToggleButton filter = filters.getChildAt(i).findViewById(R.id.toggle);
            // Finds the filter by its shown topic text.
            if (filter.getText().toString().equals("telemetry/heartbeat")) {
                heartbeats = filter;
            }
        }
        // After the long click, every log row laid out must begin with "telemetry/heartbeat".
        heartbeats.performLongClick();
        Wait.until("heartbeats logged", () -> logs.getAdapter().getItemCount() > 0);
        logs.measure(0, 0);
        logs.layout(0, 0, 1000, 4000);
        for (int i = 0; i < logs.getChildCount(); i++) {
            TextView log = logs.getChildAt(i).findViewById(R.id.debug_json);
            assertTrue(log.getText().toString().startsWith("telemetry/heartbeat"));
        }
    }

    @Test
    public void deleteAccountRefusesAWrongPassword() {
        SettingsActivity settings = settingsOf("alex", "Spa-pass1");
        Dialog dialog = deleteAccount(settings);

        ((EditText) dialog.findViewById(R.id.password_for_delete)).setText("not-the-password");
        dialog.findViewById(R.id.delete_button).performClick();

        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        // A wrong password shows the password-match message.
        assertEquals(settings.getString(R.string.password_match_error), message.getText().toString());
        // The account must still exist on the server.
        assertTrue(Hosts.start().api.hasUser("alex"));
    }

    @Test
    public void deleteAccountFromTheAppSettingsReturnsToLogin() {
        // The nanoTime suffix gives each run its own username, so createUser does not meet an
        // account left from an earlier run.
        String username = "robin" + System.nanoTime();
        // blockingFirst waits until the server has created the account, before login.
        new AccessServerService().createUser(new CreateUserRequest(username, "Spa-pass4", username + "@example.com", "44",
                "Robin", "Lake", "", "", "", "", "", "", "1")).blockingFirst();
        logIn(username, "Spa-pass4");
        Wait.started(RegisterFirstSpaActivity.class).findViewById(R.id.settings).performClick();
        SettingsActivity settings = Wait.started(SettingsActivity.class);
        // A user with no spa sees exactly two settings entries.
        assertEquals(2, ((RecyclerView) settings.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
        Dialog dialog = deleteAccount(settings);

        ((EditText) dialog.findViewById(R.id.password_for_delete)).setText("Spa-pass4");
        dialog.findViewById(R.id.delete_button).performClick();

        // Once the account is deleted the app returns to login.
        Wait.started(LoginActivity.class);
        // The account is gone from the server.
        assertFalse(Hosts.start().api.hasUser(username));
        // The stored username has been cleared as well.
        assertNull(SharedPreferencesManager.getInstance(settings).getUsername());
    }

    @Test
    public void logOutReturnsToLogin() {
        SettingsActivity settings = settingsOf("alex", "Spa-pass1");

        // Picking the log-out entry alone signs the user out.
        open(settings, R.string.settings_log_out);

        Wait.started(LoginActivity.class);
        // The stored username is cleared after logging out.
        assertNull(SharedPreferencesManager.getInstance(settings).getUsername());
    }
}
