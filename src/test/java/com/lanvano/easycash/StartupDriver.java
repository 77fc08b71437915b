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
final class StartupDriver {

    final List<Activity> path = new ArrayList<>();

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
            idle();
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                current = start(next);
                continue;
            }
            if (target.isInstance(current)) {
                return current;
            }
            answerPermissionRequest(current);
            Thread.sleep(20);
        }
        return current;
    }

    /**
     * Answers a pending runtime-permission request the way a user refusing it would.
     */
    private static void answerPermissionRequest(Activity activity) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        if (request == null || answered.contains(request)) {
            return;
        }
        answered.add(request);
        int[] results = new int[request.requestedPermissions.length];
        java.util.Arrays.fill(results, PackageManager.PERMISSION_DENIED);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
    }

    private static final List<ShadowActivity.PermissionsRequest> answered = new ArrayList<>();

    private Activity start(Intent intent) throws Exception {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
        path.add(controller.get());
        return controller.get();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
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
    static void startProviders() throws Exception {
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
