package com.lanvano.easycash;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.lanvano.easycash.appconfig.EasyCashBorrowConfigManager;
import com.lanvano.idnbaselib.configmanager.ConfigManagerHolder;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stub.backend.LendingServer;

/**
 * Engagement tests' shared steps: the stand-in with the start-up and engagement endpoints, a
 * logged-in user, activities started as the system starts them, and waiting for the app's
 * network replies on the main looper.
 */
public final class EngageTestSupport {

    public static final String MOBILE = "081234567890";

    private final List<ActivityController<? extends Activity>> controllers = new ArrayList<>();
    public final LendingServer server;
    private final int firstRequest;

    public EngageTestSupport() {
        server = LendingServer.get();
        firstRequest = server.requests().size();
        // The borrower splash (ECLoanLaunchActivity) puts the borrower's config manager in place
        // before any screen the tests open.
        ConfigManagerHolder.getInstance().setConfigManager(EasyCashBorrowConfigManager.getInstance());
        // The in-app push queue is made once in the test JVM (a static final singleton) and keeps the application
        // of the test that made it; in a process of its own it reads this application's settings.
        com.lanvano.easycash.utils.InternalPushUtil.getInstance().context = RuntimeEnvironment.getApplication();
    }

    /** Logs MOBILE in, as a finished login leaves it: a token the server knows. */
    public void logIn() {
        server.table("tokens").put("token-" + MOBILE, MOBILE);
        EasyCashApplication.getInstance().getUserSession().updateUserToken("token-" + MOBILE);
        EasyCashApplication.getInstance().getUserSession().getUserInfo().mobileNumber = MOBILE;
    }

    /**
     * Creates the manifest's content providers, as the system does when the process starts, in the app's default
     * process: the system names it after the package, where Robolectric leaves the name unset.
     */
    public static void startProviders() throws Exception {
        RuntimeEnvironment.getApplication().getApplicationInfo().processName = RuntimeEnvironment.getApplication().getPackageName();
        StartupDriver.startProviders();
    }

    public <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        controllers.add(controller);
        return controller.get();
    }

    /** The user leaves the activity's screen for a moment and comes back to it. */
    public void reenter(Activity activity) {
        for (ActivityController<? extends Activity> controller : controllers) {
            if (controller.get() == activity) {
                controller.pause().resume();
            }
        }
    }

    /** Starts the activity the app last asked for. */
    public Activity startNext() throws Exception {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (next == null || next.getComponent() == null) {
            return null;
        }
        return start(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
    }

    /** Runs the main looper (and real time, for the network) until the condition holds. */
    public static boolean await(BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 15_000;
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
        }
        return false;
    }

    /** Runs the main looper (and real time) for a while, for what should not happen. */
    public static void settle(long millis) throws InterruptedException {
        long deadline = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            Thread.sleep(20);
        }
    }

    /** The stand-in serves one marketing resource of this type (its appResources row). */
    public void serveResource(String resourceType, String resourceId, Object detail) {
        java.util.Map<String, Object> resource = new java.util.HashMap<>();
        resource.put("resourceId", resourceId);
        resource.put("resourceType", resourceType);
        resource.put("detail", detail);
        server.table("appResources").put(resourceType, java.util.Collections.singletonList(resource));
    }

    /** The requests made since this support was made ("GET api/..."). */
    public List<String> requests() {
        List<String> all = server.requests();
        return new ArrayList<>(all.subList(firstRequest, all.size()));
    }

    public void finishAll() {
        for (ActivityController<? extends Activity> controller : controllers) {
            try {
                controller.pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already finished by the app
            }
        }
        controllers.clear();
    }
}
