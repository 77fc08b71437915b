package com.almerix.lender;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Drives the app as the system would: starts each activity the app asks for, and lets the main
 * looper and the network run until a condition holds.
 */
public final class LenderDriver {

    public final List<Activity> path = new ArrayList<>();

    /** The activity of the given class started last, or null. */
    public <T extends Activity> T last(Class<T> type) {
        for (int i = path.size() - 1; i >= 0; i--) {
            if (type.isInstance(path.get(i))) {
                return type.cast(path.get(i));
            }
        }
        return null;
    }

    /** A plain screen of the host app, to start the lender from. */
    public Activity host() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        path.add(host);
        return host;
    }

    /** Runs the app, starting the activities it asks for, until the condition holds. */
    public void runUntil(BooleanSupplier done, long timeoutMillis) throws Exception {
        long deadline = System.currentTimeMillis() + timeoutMillis;
        long tick = System.currentTimeMillis();
        while (System.currentTimeMillis() < deadline) {
            // The looper's clock follows real time, so delayed work (debounces, polls) comes due.
            long now = System.currentTimeMillis();
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(now - tick));
            tick = now;
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                path.add(Robolectric.buildActivity(type, next).setup().get());
                continue;
            }
            if (done.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("Timed out; screens: " + names() + "; requests: " + stub.backend.LendingServer.get().requests());
    }

    /**
     * Taps the view the way a user does: the screens ignore taps closer than half a second to the
     * previous one.
     */
    public void tap(android.view.View view) throws InterruptedException {
        Thread.sleep(550);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs until an activity of the type is started. */
    public <T extends Activity> T runUntilStarted(Class<T> type) throws Exception {
        runUntil(() -> last(type) != null, 10000);
        return last(type);
    }

    public List<String> names() {
        List<String> names = new ArrayList<>();
        for (Activity activity : path) {
            names.add(activity.getClass().getSimpleName());
        }
        return names;
    }
}
