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
public final class LenderDriver implements org.junit.rules.TestRule {

    public final List<Activity> path = new ArrayList<>();
    private final java.util.Map<Activity, org.robolectric.android.controller.ActivityController<? extends Activity>> controllers = new java.util.HashMap<>();

    /** The activity of the given class started last, or null. */
    public <T extends Activity> T last(Class<T> type) {
        for (int i = path.size() - 1; i >= 0; i--) {
            if (type.isInstance(path.get(i))) {
                return type.cast(path.get(i));
            }
        }
        return null;
    }

    /**
     * A registered lender whose session the host has handed in, as the host does after its own
     * login; returns the user's record in the stand-in.
     */
    public static java.util.Map<String, Object> loggedIn(String mobile, String password) {
        java.util.Map<String, Object> user = new java.util.concurrent.ConcurrentHashMap<>();
        user.put("password", password);
        user.put("name", "Budi");
        user.put("verificationStatus", "VERIFIED");
        // A status the stand-in was told (with its tips) is answered as is, not worked out from the checks passed.
        user.put("statusTips", "");
        stub.backend.LendingServer.get().table("users").put(mobile, user);
        String token = java.util.UUID.randomUUID().toString();
        stub.backend.LendingServer.get().table("tokens").put(token, mobile);
        com.almerix.lender.LenderApp.getInstance().updateUserToken(token);
        com.lanvano.supertoolkit.resourcetools.SharedPreferenceUtils.saveString(RuntimeEnvironment.getApplication(), "userMobile", mobile);
        return user;
    }

    /** A plain screen of the host app, to start the lender from. */
    public Activity host() {
        org.robolectric.android.controller.ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        controllers.put(controller.get(), controller);
        path.add(controller.get());
        return controller.get();
    }

    /**
     * Starts the app from its launcher, as the system does: the app's content providers first,
     * then the launcher intent the manifest gives.
     */
    @SuppressWarnings("unchecked")
    public void launch() throws Exception {
        android.content.pm.PackageInfo info = RuntimeEnvironment.getApplication().getPackageManager().getPackageInfo(
                RuntimeEnvironment.getApplication().getPackageName(), android.content.pm.PackageManager.GET_PROVIDERS);
        for (android.content.pm.ProviderInfo provider : info.providers == null ? new android.content.pm.ProviderInfo[0] : info.providers) {
            Robolectric.buildContentProvider((Class<android.content.ContentProvider>) Class.forName(provider.name)).create(provider);
        }
        Activity host = host();
        host.startActivity(host.getPackageManager().getLaunchIntentForPackage(host.getPackageName()));
    }

    /** Closes the screens a test opened, as leaving the app does, so the next test starts clean. */
    @Override
    public org.junit.runners.model.Statement apply(org.junit.runners.model.Statement base, org.junit.runner.Description description) {
        return new org.junit.runners.model.Statement() {
            @Override
            public void evaluate() throws Throwable {
                // Each test starts logged out, with no event left over from the one before.
                com.almerix.lender.LenderApp.getInstance().logout();
                org.greenrobot.eventbus.EventBus.getDefault().removeAllStickyEvents();
                try {
                    base.evaluate();
                } finally {
                    for (int i = path.size() - 1; i >= 0; i--) {
                        org.robolectric.android.controller.ActivityController<? extends Activity> controller = controllers.get(path.get(i));
                        if (controller != null && !path.get(i).isDestroyed()) {
                            controller.pause().stop().destroy();
                        }
                    }
                }
            }
        };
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
                org.robolectric.android.controller.ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, next).setup();
                controllers.put(controller.get(), controller);
                path.add(controller.get());
                continue;
            }
            if (done.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        if (done.getAsBoolean()) {
            return;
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

    /** The app goes to the background from this screen and comes back to it. */
    public void leaveAndReturn(Activity activity) {
        setAppImportance(android.app.ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED);
        controllers.get(activity).pause().stop();
        setAppImportance(android.app.ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND);
        controllers.get(activity).restart().start().resume();
    }

    private static void setAppImportance(int importance) {
        android.app.ActivityManager.RunningAppProcessInfo info = new android.app.ActivityManager.RunningAppProcessInfo(
                RuntimeEnvironment.getApplication().getPackageName(), android.os.Process.myPid(), null);
        info.importance = importance;
        shadowOf((android.app.ActivityManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.ACTIVITY_SERVICE))
                .setProcesses(java.util.Collections.singletonList(info));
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
