package com.lanvano.easycash;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Drives the app the way the system would: starts an activity from an intent, lets the main looper
 * and the network run, and starts each activity the app asks for in turn, recording the path.
 */
public final class StartupDriver {

    final List<Activity> path = new ArrayList<>();
    private final List<ActivityController<? extends Activity>> controllers = new ArrayList<>();

    /**
     * Starts the intent's activity and follows the activities it starts until one of the target
     * class is resumed or the time runs out. Returns the last activity started.
     */
    Activity follow(Intent intent, Class<? extends Activity> target, long timeoutMillis) throws Exception {
        if (path.isEmpty()) {
            startProviders();
        }
        Activity current = start(intent);
        long deadline = System.currentTimeMillis() + timeoutMillis;
        while (System.currentTimeMillis() < deadline) {
            if (target.isInstance(current)) {
                settle(SETTLE_MILLIS);
                return current;
            }
            idle();
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                current = start(next);
                continue;
            }
            answerPermissionRequest(current);
            Thread.sleep(20);
        }
        return current;
    }

    /**
     * Like follow, but stops when the app asks for an activity of the target class, without
     * starting it (its screen belongs to another part). Returns that intent, or null on time-out.
     */
    Intent followUntilAsked(Intent intent, Class<? extends Activity> target, long timeoutMillis) throws Exception {
        if (path.isEmpty()) {
            startProviders();
        }
        Activity current = start(intent);
        long deadline = System.currentTimeMillis() + timeoutMillis;
        while (System.currentTimeMillis() < deadline) {
            idle();
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                if (next.getComponent().getClassName().equals(target.getName())) {
                    return next;
                }
                current = start(next);
                continue;
            }
            answerPermissionRequest(current);
            Thread.sleep(20);
        }
        return null;
    }

    /** Time the reached screen is given to load its data and draw. */
    private static final long SETTLE_MILLIS = 3000;

    /** Lets the main looper and the network run for a while without following new activities. */
    void settle(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            idle();
            Thread.sleep(20);
        }
    }

    /** Activities the app has asked to start that were not followed, by simple name. */
    List<String> requested() {
        List<String> names = new ArrayList<>();
        Intent next;
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (next.getComponent() != null) {
                names.add(next.getComponent().getShortClassName().replaceAll(".*\\.", ""));
            }
        }
        return names;
    }

    /**
     * Answers a pending runtime-permission request the way a user refusing it would.
     */
    private void answerPermissionRequest(Activity activity) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        if (request == null || answered.contains(request)) {
            return;
        }
        answered.add(request);
        asked.addAll(java.util.Arrays.asList(request.requestedPermissions));
        int[] results = new int[request.requestedPermissions.length];
        java.util.Arrays.fill(results, PackageManager.PERMISSION_DENIED);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
    }

    private static final List<ShadowActivity.PermissionsRequest> answered = new ArrayList<>();
    private final List<String> asked = new ArrayList<>();

    /** The runtime permissions the app asked for (each answered as refused). */
    List<String> permissionsAsked() {
        return asked;
    }

    private Activity start(Intent intent) throws Exception {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
        controllers.add(controller);
        path.add(controller.get());
        return controller.get();
    }

    private long lastIdle = System.currentTimeMillis();

    /**
     * Runs the main looper's due tasks and moves its clock on by the real time passed, so delayed
     * posts and timers fall due as they would on a device while the network runs in real time.
     */
    void idle() {
        long now = System.currentTimeMillis();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(Math.max(now - lastIdle, 0)));
        lastIdle = now;
    }

    /**
     * Destroys the activities still alive, newest first, so the app's own record of running
     * activities (EcActivityLifecycleCallback) starts empty in the next test.
     */
    void finishAll() {
        for (int i = controllers.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> controller = controllers.get(i);
            if (!controller.get().isDestroyed()) {
                try {
                    controller.pause().stop().destroy();
                } catch (RuntimeException e) {
                    // An activity that already finished itself may refuse a second pause or stop.
                    controller.destroy();
                }
            }
        }
        controllers.clear();
    }

    /** The activities started, by simple name, in order. */
    List<String> names() {
        List<String> names = new ArrayList<>();
        for (Activity activity : path) {
            names.add(activity.getClass().getSimpleName());
        }
        return names;
    }

    /**
     * Creates the content providers the manifest declares, as the system does when the process
     * starts (Robolectric leaves them to the test).
     */
    @SuppressWarnings("unchecked")
    public static void startProviders() throws Exception {
        PackageInfo info = RuntimeEnvironment.getApplication().getPackageManager().getPackageInfo(
                RuntimeEnvironment.getApplication().getPackageName(), PackageManager.GET_PROVIDERS);
        if (info.providers == null) {
            return;
        }
        for (ProviderInfo provider : info.providers) {
            Robolectric.buildContentProvider((Class<ContentProvider>) Class.forName(provider.name)).create(provider);
        }
    }

    /** The launcher intent the system builds from the manifest. */
    static Intent launcherIntent() {
        return RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
    }
}
