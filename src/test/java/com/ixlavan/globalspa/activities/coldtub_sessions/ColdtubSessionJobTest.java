/*
 * Drives the cold tub feature under plain Robolectric. A session is set up in
 * NewColdtubSessionActivity, timed in TimerSessionActivity and then listed in
 * SessionHistoryActivity. Sessions are kept on the device in a file named after the stored user
 * id, so the @Before step wipes the preferences and sets that id. Activities are paused, stopped
 * and restarted by hand through ActivityController, and results are passed between them through
 * shadows, because Robolectric does not deliver activity results by itself. The main looper's
 * clock is advanced with idleFor so the countdown can run without real waiting.
 */
package com.ixlavan.globalspa.activities.coldtub_sessions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixlavan.globalspa.R;
import com.ixlavan.globalspa.Wait;
import com.ixlavan.globalspa.activities.SpaActivity;
import com.ixlavan.globalspa.data.SharedPreferencesManager;
import com.ixlavan.globalspa.util.DateFormatter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ColdtubSessionJobTest {

    /** What LoginFragment stores after a login; this build keeps the sessions under it, on the device. */
    @Before
    public void loggedIn() {
        SharedPreferencesManager prefs = SharedPreferencesManager.getInstance(RuntimeEnvironment.getApplication());
        prefs.deleteStoredValues();
        // The saved sessions file checked in the second test, "user-1-OfflineColdtubSessions",
        // begins with this id.
        prefs.setUserId("user-1");
    }

    @Test
    public void finishedSessionIsListedInTheHistory() {
        Context context = RuntimeEnvironment.getApplication();
        ActivityController<SpaActivity> spa = Robolectric.buildActivity(SpaActivity.class,
                SpaActivity.GenerateIntent(context, null)).setup();
        spa.get().findViewById(R.id.coldtub_indicator).performClick();
        // The empty-state text shows only while no session is listed; findViewById returns null
        // until the page is built, which isShown allows for.
        Wait.until("the empty cold tub page", () -> isShown(spa.get(), R.id.no_sessions_text));
        spa.get().findViewById(R.id.btnStartNewSession).performClick();
        // Pausing and stopping the spa screen plays it going into the background while the setup
        // screen is in front; it is restarted once the session is over.
        spa.pause().stop();

        NewColdtubSessionActivity setup = Wait.started(NewColdtubSessionActivity.class);
        setup.findViewById(R.id.selectSpaModel).performClick();
        RecyclerView models = setup.findViewById(R.id.modelDropdown);
        // Three models are expected; the row at index 1 is tapped, and the history later shows it
        // as "Classic".
        Wait.until("the models listed", () -> models.getChildCount() == 3);
        models.getChildAt(1).performClick();
        ((NumberPicker) setup.findViewById(R.id.minutePicker)).setValue(0);
        ((NumberPicker) setup.findViewById(R.id.secondPicker)).setValue(1);
        setup.findViewById(R.id.startTimerButton).performClick();

        TimerSessionActivity timer = Wait.started(TimerSessionActivity.class);
        Wait.until("the session complete", () -> isShown(timer, R.id.continueButton));
        // The first notification posted is expected to open the history screen when tapped.
        Notification notification = shadowOf(context.getSystemService(NotificationManager.class)).getAllNotifications().get(0);
        assertEquals(SessionHistoryActivity.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
        timer.findViewById(R.id.continueButton).performClick();
        // Hands the timer's result code to the setup screen by hand; the setup screen is expected
        // to finish on it.
        shadowOf(setup).receiveResult(timer.getIntent(), shadowOf(timer).getResultCode(), null);
        assertTrue(setup.isFinishing());

        // Restarting and resuming the spa screen reloads its weekly page, where the statistics
        // card is expected once a session exists.
        spa.restart().resume();
        Wait.until("the weekly statistics", () -> isShown(spa.get(), R.id.averageTempCard));
        spa.get().findViewById(R.id.viewSessionHistory).performClick();

        SessionHistoryActivity history = Wait.started(SessionHistoryActivity.class);
        RecyclerView sessions = history.findViewById(R.id.sessionHistoryRecyclerView);
        // Two children are expected, a date row and the single session row, so the session sits at
        // index 1.
        Wait.until("the date and the session listed", () -> sessions.getChildCount() == 2);
        View row = sessions.getChildAt(1);
        assertEquals("Classic", text(row, R.id.modelTextView));
        assertEquals("1s", text(row, R.id.durationTextView));
        assertEquals("50°F", text(row, R.id.temperatureTextView));
    }

    @Test
    public void turnedScreenKeepsTheCountdownAndSavesTheSessionOnce() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // As the weekly page does before any session starts.
        DateFormatter.initialize(context);
        ActivityController<TimerSessionActivity> timer = Robolectric.buildActivity(TimerSessionActivity.class,
                TimerSessionActivity.GenerateIntent(context, 30, 50, false, "Classic")).setup();
        // Advances the main looper's clock fifteen seconds into the countdown before the screen is
        // recreated.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));

        timer.recreate();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        // The countdown must carry on from where it was before the recreate, not start over; "20"
        // is the text expected at this point.
        assertEquals("20", text(timer.get().getWindow().getDecorView(), R.id.countdownText));

        // Another 21 seconds run the countdown to its end, so the continue button appears.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(21));
        assertTrue(isShown(timer.get(), R.id.continueButton));
        // Sleeps in real time, which the looper's idleFor does not advance, before recreating the
        // finished screen.
        Thread.sleep(1000);
        timer.recreate();
        // Exactly one file in the directory means the session was saved once, even though the
        // activity was recreated after it had finished.
        assertEquals(1, new File(context.getFilesDir(), "user-1-OfflineColdtubSessions").list().length);
    }

    @Test
    public void startWithoutAModelShowsWhatIsMissing() {
        NewColdtubSessionActivity setup = Robolectric.buildActivity(NewColdtubSessionActivity.class).setup().get();
        // Tapping start with no model chosen.
        setup.findViewById(R.id.startTimerButton).performClick();

        assertTrue(setup.findViewById(R.id.errorMessage).isShown());
        assertEquals(setup.getString(R.string.coldtub_error_choose_model), text(setup.getWindow().getDecorView(), R.id.errorMessage));
        // No activity was started, so the timer never opened.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /**
     * False while the view does not exist yet, so the check can be polled before a page is built;
     * isShown also needs the view and its ancestors to be visible.
     */
    private static boolean isShown(Activity activity, int id) {
        View view = activity.findViewById(id);
        return view != null && view.isShown();
    }

    /**
     * The id must name a TextView under parent, otherwise the cast or the null view throws.
     */
    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}
