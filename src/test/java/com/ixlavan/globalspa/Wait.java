package com.ixlavan.globalspa;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Runs the main looper until a condition holds, while the hosts answer on their own threads. */
public final class Wait {
    private Wait() {
    }

    public static void until(String what, BooleanSupplier condition) {
        // A 20 second limit for the whole wait.
        long deadline = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                // fail throws, which ends the loop.
                fail("Timed out waiting for " + what);
            }
            // Advances the paused main looper by 50ms so posted and delayed messages run. The
            // sleep then gives the host threads time to answer.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // Restores the interrupt flag and keeps waiting until the condition holds or the
                // deadline passes.
                Thread.currentThread().interrupt();
            }
        }
    }

    /** The next activity the app starts, once it is this one, created and resumed as the system would. */
    public static <T extends Activity> T started(Class<T> activity) {
        return startedController(activity).get();
    }

    /** As started, with the controller that stops and starts it as the system would. */
    public static <T extends Activity> ActivityController<T> startedController(Class<T> activity) {
        // A one-element array so the lambda can store the intent it finds.
        Intent[] next = {null};
        until(activity.getSimpleName() + " to start", () -> {
            Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            // getNextStartedActivity removes each intent it returns, so intents for other
            // activities are dropped while waiting.
            if (intent != null && intent.getComponent() != null && intent.getComponent().getClassName().equals(activity.getName())) {
                next[0] = intent;
            }
            return next[0] != null;
        });
        // setup takes the activity through create, start, post-create, resume and visible.
        return Robolectric.buildActivity(activity, next[0]).setup();
    }
}
