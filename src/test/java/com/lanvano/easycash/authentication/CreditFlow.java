package com.lanvano.easycash.authentication;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.lanvano.easycash.EasyCashApplication;
import com.lanvano.easycash.StartupDriver;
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

import stub.backend.LendingServer;

/**
 * Drives the credit screens as the system would, for one applicant logged in against the backend
 * stand-in: starts the manifest's content providers and the activities the app asks for, runs the
 * main looper and waits for the network.
 */
final class CreditFlow {
    private static final AtomicInteger USERS = new AtomicInteger(10000000);

    final LendingServer server;
    final String mobile = "0812" + USERS.incrementAndGet();
    final List<ActivityController<? extends Activity>> controllers = new ArrayList<>();

    CreditFlow() {
        server = LendingServer.get();
        // Animations off, as UI tests run: the in-review home's progress creeps for the whole review
        // time, which Robolectric would otherwise play out frame by frame within one idle.
        android.animation.ValueAnimator.setDurationScale(0);
        try {
            StartupDriver.startProviders();
        } catch (Exception e) {
            throw new AssertionError(e);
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
                StringBuilder dialogs = new StringBuilder();
                for (android.app.Dialog d : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
                    if (d.isShowing()) {
                        dialogs.append(d.getClass().getSimpleName()).append(texts(d.getWindow().getDecorView())).append(' ');
                    }
                }
                throw new AssertionError("Timed out; dialogs: " + dialogs + "; last toast: " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast()
                        + "; requests: " + server.requests());
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            sleep();
        }
    }

    /** Lets the app run until it has sent no request for half a second, so its replies land in this test. */
    void quiet() {
        int[] seen = {-1};
        long[] since = {0};
        until(() -> {
            if (server.requests().size() != seen[0]) {
                seen[0] = server.requests().size();
                since[0] = System.currentTimeMillis();
            }
            return System.currentTimeMillis() - since[0] > 500;
        });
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

    /** Waits for a showing dialog with this text in it, then taps that row (the user's pick). */
    void pick(String label) {
        android.view.View[] row = new android.view.View[1];
        until(() -> {
            List<android.app.Dialog> dialogs = org.robolectric.shadows.ShadowDialog.getShownDialogs();
            for (int i = dialogs.size() - 1; i >= 0 && row[0] == null; i--) {
                if (dialogs.get(i).isShowing()) {
                    android.view.View root = dialogs.get(i).getWindow().getDecorView();
                    root.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                            android.view.View.MeasureSpec.makeMeasureSpec(20000, android.view.View.MeasureSpec.EXACTLY));
                    root.layout(0, 0, 1080, 20000);
                    row[0] = find(root, label);
                }
            }
            return row[0] != null;
        });
        pause();
        row[0].performClick();
    }

    private static String texts(android.view.View view) {
        if (view.getVisibility() != android.view.View.VISIBLE) {
            return "";
        }
        if (view instanceof android.widget.TextView) {
            return "[" + ((android.widget.TextView) view).getText() + "]";
        }
        StringBuilder all = new StringBuilder();
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                all.append(texts(((android.view.ViewGroup) view).getChildAt(i)));
            }
        }
        return all.toString();
    }

    /** The clickable view holding a text view with this text. */
    private static android.view.View find(android.view.View view, String text) {
        if (view instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) view).getText())) {
            android.view.View clickable = view;
            while (clickable != null && !clickable.hasOnClickListeners()) {
                clickable = clickable.getParent() instanceof android.view.View ? (android.view.View) clickable.getParent() : null;
            }
            return clickable;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                android.view.View found = find(((android.view.ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Waits until the page shows this text in a clickable row, then taps it. */
    void press(android.app.Activity activity, String label) {
        android.view.View[] row = new android.view.View[1];
        until(() -> (row[0] = find(laidOut(activity), label)) != null);
        pause();
        row[0].performClick();
    }

    /** Whether the page shows this text (lists included). */
    static boolean shows(android.app.Activity activity, String text) {
        return texts(laidOut(activity)).contains("[" + text + "]");
    }

    private static android.view.View laidOut(android.app.Activity activity) {
        android.view.View root = activity.getWindow().getDecorView();
        root.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(20000, android.view.View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 20000);
        return root;
    }

    /** Types into an auth field (its edit box). */
    static void type(android.app.Activity activity, int fieldId, String text) {
        ((android.widget.EditText) activity.findViewById(fieldId).findViewById(com.lanvano.easycash.R.id.et_content)).setText(text);
    }

    /** Taps a view, past the rapid-click guards. */
    static void tap(android.app.Activity activity, int id) {
        pause();
        activity.findViewById(id).performClick();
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
