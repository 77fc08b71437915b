package com.lanvano.easycash.authentication;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.lanvano.easycash.EasyCashApplication;
import com.lanvano.easycash.activity.EasyCashMainActivity;
import com.lanvano.easycash.commom.IUserSession;
import com.lanvano.easycash.models.UserGlobal;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import stub.backend.CreditRoutes;
import stub.backend.LendingServer;

/**
 * Drives the credit screens as the system would, for one applicant logged in against the backend
 * stand-in: starts the activities the app asks for, runs the main looper and waits for the network.
 */
final class CreditFlow {
    private static final AtomicInteger USERS = new AtomicInteger(10000000);

    final LendingServer server;
    final String mobile = "0812" + USERS.incrementAndGet();
    final List<ActivityController<? extends Activity>> controllers = new ArrayList<>();

    CreditFlow() {
        LendingServer.addModule(CreditRoutes.class);
        server = LendingServer.start();
        if (server.table("creditOptions").isEmpty()) {
            new CreditRoutes().register(server);
        }
    }

    /** The applicant logs in: the server knows the token, the app's session holds it. */
    CreditFlow login() {
        String token = "token-" + mobile;
        server.table("tokens").put(token, mobile);
        Map<String, Object> user = Collections.synchronizedMap(new LinkedHashMap<>());
        user.put("displayStatus", "NOT_APPLIED");
        server.table("users").put(mobile, user);
        IUserSession<UserGlobal> session = EasyCashApplication.getInstance().getUserSession();
        session.updateUserToken(token);
        session.getUserInfo().mobileNumber = mobile;
        return this;
    }

    /** Only these steps are left (in this order), as for an applicant who did the others. */
    CreditFlow steps(Integer... hexes) {
        server.table("creditOrder").put(mobile, java.util.Arrays.asList(hexes));
        return this;
    }

    Map<String, Object> submitted() {
        Object data = server.table("creditData").get(mobile);
        return data == null ? Collections.emptyMap() : (Map<String, Object>) data;
    }

    <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        controllers.add(controller);
        return controller.get();
    }

    EasyCashMainActivity home() {
        return start(EasyCashMainActivity.class, new Intent(RuntimeEnvironment.getApplication(), EasyCashMainActivity.class));
    }

    /** Lets the app run (main looper, network, delayed posts) until the condition holds. */
    void until(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 20_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("Timed out; requests: " + server.requests());
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            sleep();
        }
    }

    /** Runs the app until it asks for an activity of this type; the intent it asked with. */
    Intent nextIntent(Class<? extends Activity> type) {
        Intent[] found = new Intent[1];
        until(() -> {
            Intent intent;
            while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                if (intent.getComponent() != null && intent.getComponent().getClassName().equals(type.getName())) {
                    found[0] = intent;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /** Runs the app until it starts an activity of this type, and starts it. */
    <T extends Activity> T next(Class<T> type) {
        return start(type, nextIntent(type));
    }

    /** Waits past the rapid-click guards (BaseUtils' and ButterKnife's), so the next tap counts. */
    static void pause() {
        try {
            Thread.sleep(550);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void sleep() {
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    int count(String request) {
        int n = 0;
        for (String r : server.requests()) {
            if (r.equals(request)) {
                n++;
            }
        }
        return n;
    }
}
