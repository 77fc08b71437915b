package com.lanvano.easycash.account;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import com.lanvano.easycash.StartupDriver;
import com.lanvano.easycash.activity.EasyCashMainActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.BooleanSupplier;

import stub.backend.LendingServer;

/**
 * Drives the app as a user and the system would: starts the launcher, starts each activity the app
 * asks for, lets the main looper run with the network in real time, and types and taps on the
 * screens it reaches.
 */
public final class AccountDriver {

    private static final long TIMEOUT_MILLIS = 20_000;

    public final List<Activity> started = new ArrayList<>();
    private final List<ActivityController<? extends Activity>> controllers = new ArrayList<>();
    private long lastIdle = System.currentTimeMillis();

    /** Starts the app from its launcher and follows it to the main page. */
    public EasyCashMainActivity launchToMain() throws Exception {
        StartupDriver.startProviders();
        start(RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName()));
        return waitFor(EasyCashMainActivity.class);
    }

    /** Starts the app from its launcher and follows it to the phone-entry page that the main page opens. */
    public ECLoginAndRegisterV2Activity openLoginFromLauncher() throws Exception {
        return openFromLauncher(ECLoginAndRegisterV2Activity.class);
    }

    /** Starts the app from its launcher and follows it to the page of the type. */
    public <T extends Activity> T openFromLauncher(Class<T> page) throws Exception {
        StartupDriver.startProviders();
        start(RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName()));
        return waitFor(page);
    }

    /** From the launcher, enters the number on the phone-entry page, accepts its terms and goes on. */
    public ECLoginAndRegisterV2Activity submitNumber(String mobile) throws Exception {
        return submitNumber(openLoginFromLauncher(), mobile);
    }

    /** Enters the number on a phone-entry page, accepts its terms and goes on. */
    public <T extends ECLoginAndRegisterBaseActivity> T submitNumber(T page, String mobile) {
        type(page.etPhoneNumber, mobile);
        tap(page.cbReadProtocol);
        tap(page.cbAgreeReceivePromotions);
        tap(page.btnNextStep);
        return page;
    }

    /** Follows started activities until one of the type is running, and returns it. */
    public <T extends Activity> T waitFor(Class<T> type) throws Exception {
        long deadline = System.currentTimeMillis() + TIMEOUT_MILLIS;
        while (System.currentTimeMillis() < deadline) {
            idle();
            for (int i = started.size() - 1; i >= 0; i--) {
                if (type.isInstance(started.get(i)) && !started.get(i).isFinishing()) {
                    settle();
                    return type.cast(started.get(i));
                }
            }
            if (!followNext()) {
                Thread.sleep(20);
            }
        }
        fail("Did not reach " + type.getSimpleName() + "; started " + names() + "; requests "
                + LendingServer.get().requests());
        return null;
    }

    /** Runs the looper and the network until the condition holds. */
    public void until(String what, BooleanSupplier condition) throws Exception {
        long deadline = System.currentTimeMillis() + TIMEOUT_MILLIS;
        while (System.currentTimeMillis() < deadline) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            followNext();
            Thread.sleep(20);
        }
        fail("Timed out waiting for " + what + "; started " + names() + "; requests "
                + LendingServer.get().requests());
    }

    /** Waits until the app asks for the main page after the given page, as a finished login does. */
    public void awaitMainPageAfter(Activity page) throws Exception {
        String name = page.getClass().getSimpleName();
        until("the main page after " + name,
                () -> requested.lastIndexOf("EasyCashMainActivity") > requested.lastIndexOf(name));
        settle();
    }

    /** Lets pending work finish: the looper idles until the network has been quiet for a while. */
    public void settle() throws Exception {
        int seen = LendingServer.get().requests().size();
        long quietSince = System.currentTimeMillis();
        while (System.currentTimeMillis() - quietSince < 400) {
            idle();
            Thread.sleep(20);
            int now = LendingServer.get().requests().size();
            if (now != seen) {
                seen = now;
                quietSince = System.currentTimeMillis();
            }
        }
    }

    /** Starts the next activity the app asked for, if any, and refuses pending permission prompts. */
    private boolean followNext() throws Exception {
        for (Activity activity : started) {
            refusePermissions(activity);
        }
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (next == null || next.getComponent() == null) {
            return false;
        }
        String name = next.getComponent().getClassName().replaceAll(".*\\.", "");
        requested.add(name);
        lastRequested = next;
        if (notFollowed.contains(name)) {
            return true;
        }
        if ((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0 && bringToTop(next)) {
            return true;
        }
        start(next);
        return true;
    }

    /** The activities the app asked to start, by simple name, in order, and the last intent. */
    public final List<String> requested = new ArrayList<>();
    public Intent lastRequested;
    /** Screens of other areas that a test stands in for: asked for, but not started. */
    public final Set<String> notFollowed = new HashSet<>();

    /**
     * A CLEAR_TOP start of a running activity finishes the ones above it and hands it the intent,
     * as the system does.
     */
    private boolean bringToTop(Intent intent) {
        for (int i = controllers.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> controller = controllers.get(i);
            if (controller.get().getClass().getName().equals(intent.getComponent().getClassName())
                    && !controller.get().isFinishing()) {
                for (int j = controllers.size() - 1; j > i; j--) {
                    controllers.get(j).get().finish();
                }
                controller.newIntent(intent);
                return true;
            }
        }
        return false;
    }

    private final List<ShadowActivity.PermissionsRequest> answered = new ArrayList<>();

    /** Answers a runtime-permission prompt the way a user refusing it would. */
    private void refusePermissions(Activity activity) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        if (request == null || answered.contains(request)) {
            return;
        }
        answered.add(request);
        int[] results = new int[request.requestedPermissions.length];
        Arrays.fill(results, PackageManager.PERMISSION_DENIED);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
    }

    public Activity start(Intent intent) throws Exception {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
        controllers.add(controller);
        Activity activity = controller.setup().get();
        started.add(activity);
        return activity;
    }

    /** Ends every activity started, as the system does when the process goes away. */
    public void finishAll() {
        for (int i = controllers.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> controller = controllers.get(i);
            if (!controller.get().isDestroyed()) {
                try {
                    controller.pause().stop().destroy();
                } catch (RuntimeException e) {
                    controller.destroy();
                }
            }
        }
        controllers.clear();
    }

    public void idle() {
        long now = System.currentTimeMillis();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.max(now - lastIdle, 0)));
        lastIdle = now;
    }

    /** Moves the looper clock on, as time passing on the device (count-downs, delayed posts). */
    public void advance(Duration duration) {
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }

    public void type(TextView view, String text) {
        view.requestFocus();
        view.setText(text);
        idle();
    }

    public void tap(View view) {
        assertNotNull(view);
        // Taps are spaced beyond the app's 500 ms repeat-click guard.
        try {
            Thread.sleep(510);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        view.performClick();
        idle();
    }

    /** The dialog shown last, if it is showing. */
    public static Dialog shownDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    public List<String> names() {
        List<String> names = new ArrayList<>();
        for (Activity activity : started) {
            names.add(activity.getClass().getSimpleName());
        }
        return names;
    }
}
