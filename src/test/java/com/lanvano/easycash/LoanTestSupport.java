package com.lanvano.easycash;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.ittianyu.bottomnavigationviewex.BottomNavigationViewEx;
import com.lanvano.easycash.activity.EasyCashMainActivity;
import com.lanvano.easycash.activity.EasyCashRepaymentActivity;
import com.lanvano.easycash.fragment.EasyCashBillsSubFragment;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.BooleanSupplier;

import stub.backend.HomeRoutes;
import stub.backend.LendingServer;

/**
 * Test support for the loan, bill and repayment screens: a logged-in borrower with credit on the
 * backend stand-in, and a looper that runs in real time while the app talks to it.
 */
public final class LoanTestSupport {

    public final LendingServer server;
    public final String mobile;

    /**
     * One token for the test process: the app's cookie jar is a process singleton that keeps the
     * first token it sends, so each test points this token at its own borrower instead.
     */
    private static final String TOKEN = UUID.randomUUID().toString();

    private long lastIdle = System.currentTimeMillis();
    private final int firstRequest;
    private final StartupDriver driver = new StartupDriver();

    /**
     * A new borrower (a mobile number of their own, so tests share no data) who may order up to
     * the credit, with one bank account to receive loans, logged in on the app.
     */
    public LoanTestSupport(BigDecimal credit) {
        server = LendingServer.get();
        firstRequest = server.requests().size();
        mobile = "0812" + (System.nanoTime() % 100_000_000L);
        Map<String, Object> user = new HashMap<>();
        user.put("displayStatus", "ENABLE_CREATE_ORDER");
        user.put("exactStatus", "MULTI_LOAN_CREDITS_ACCEPTED");
        user.put("name", "Budi Santoso");
        user.put("credit", credit.toPlainString());
        server.table("users").put(mobile, user);
        server.table("tokens").put(TOKEN, mobile);
        List<Map<String, Object>> cards = new ArrayList<>();
        cards.add(card("1", "BCA", "1234567890"));
        server.table("paymentCredentials").put(mobile, cards);
        EasyCashApplication.getInstance().getUserSession().updateUserToken(TOKEN);
        EasyCashApplication.getInstance().getUserSession().getUserInfo().mobileNumber = mobile;
    }

    /** The requests the app made since this borrower was set up ("GET api/..."). */
    public List<String> requests() {
        List<String> all = server.requests();
        return all.subList(Math.min(firstRequest, all.size()), all.size());
    }

    /** The shown dialog of that type, if any. */
    public static <T extends android.app.Dialog> T dialog(Class<T> type) {
        for (android.app.Dialog dialog : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
            if (type.isInstance(dialog) && dialog.isShowing()) {
                return type.cast(dialog);
            }
        }
        return null;
    }

    public static Map<String, Object> card(String credentialId, String bankCode, String number) {
        Map<String, Object> card = new HashMap<>();
        card.put("credentialId", credentialId);
        card.put("paymentMethod", "BANK_ACCOUNT");
        card.put("bankCode", bankCode);
        card.put("bankName", bankCode);
        card.put("accountNumber", number);
        card.put("name", "Budi Santoso");
        card.put("status", "SUCCESS");
        return card;
    }

    /** Links a BRI direct-debit account (ending 4321, enabled) to the borrower, as the stand-in keeps it. */
    public static void linkDirectDebitAccount(LendingServer server, String mobile) {
        Map<String, Object> account = new HashMap<>();
        account.put("mobile", mobile);
        account.put("bankValue", "BRI");
        account.put("lastFourNumber", "4321");
        account.put("status", "ENABLED");
        server.table("directDebitAccounts").put("77", account);
    }

    public <T extends Activity> T start(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    /**
     * The app started from its launcher intent (its splash fetches the registered configs, the
     * bills page's among them) to the main page, where the user taps the Bills tab.
     */
    public EasyCashMainActivity openBillsTab() throws Exception {
        Activity reached = driver.follow(StartupDriver.launcherIntent(), EasyCashMainActivity.class, 30_000);
        assertTrue(driver.names().toString(), reached instanceof EasyCashMainActivity);
        ((BottomNavigationViewEx) reached.findViewById(R.id.bnv_tabs)).setSelectedItemId(R.id.bnv_bills);
        idle();
        return (EasyCashMainActivity) reached;
    }

    /** The Bills tab's unpaid page once it lists the bills (and has reloaded them on resuming, which resets the selection). */
    public EasyCashBillsSubFragment unpaidBills(EasyCashMainActivity main) throws InterruptedException {
        assertTrue("the bills tab lists the bills", waitFor(() -> {
            EasyCashBillsSubFragment bills = findFragment(main, EasyCashBillsSubFragment.class);
            RecyclerView list = bills == null || bills.getView() == null ? null : bills.getView().findViewById(R.id.rv_bills);
            return list != null && list.getAdapter() != null && list.getAdapter().getItemCount() > 0;
        }, 20_000));
        settle();
        return findFragment(main, EasyCashBillsSubFragment.class);
    }

    /** From the launcher to the Bills tab, where repay now (the first bill is selected at first) opens the repayment page. */
    public EasyCashRepaymentActivity openRepayment() throws Exception {
        unpaidBills(openBillsTab()).getView().findViewById(R.id.btn_repay_immediately).performClick();
        return start(EasyCashRepaymentActivity.class, started(EasyCashRepaymentActivity.class));
    }

    /** Runs the main looper, moving its clock on with the real time passed, until the condition holds. */
    public boolean waitFor(BooleanSupplier condition, long timeoutMillis) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (System.currentTimeMillis() < end) {
            idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(20);
        }
        return condition.getAsBoolean();
    }

    /**
     * Lets the app finish what it started (replies still on their way would land in the next
     * test's looper): runs the looper until no request has come for half a second.
     */
    public void settle() throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        int seen = -1;
        while (System.currentTimeMillis() < end && seen != server.requests().size()) {
            seen = server.requests().size();
            long quiet = System.currentTimeMillis() + 500;
            while (System.currentTimeMillis() < quiet) {
                idle();
                Thread.sleep(20);
            }
        }
    }

    public void idle() {
        long now = System.currentTimeMillis();
        // At most 100 ms a step: a slow step would otherwise make the next one run more frames of
        // the loading animations, and so on without end on a busy machine.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(Math.min(Math.max(now - lastIdle, 0), 100)));
        lastIdle = now;
    }

    /** The activity the app asked to start last, if any. */
    public static Intent nextStartedActivity() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Waits for the app to start an activity of the type (skipping the others it started meanwhile); fails when none comes. */
    public Intent started(Class<? extends Activity> type) throws InterruptedException {
        Intent[] next = new Intent[1];
        assertTrue(type.getSimpleName(), waitFor(() -> {
            Intent started = nextStartedActivity();
            if (started != null && started.getComponent() != null && type.getName().equals(started.getComponent().getClassName())) {
                next[0] = started;
            }
            return next[0] != null;
        }, 10_000));
        return next[0];
    }

    /** The first fragment of that type among the activity's fragments and their children. */
    public static <T extends Fragment> T findFragment(FragmentActivity activity, Class<T> type) {
        return find(activity.getSupportFragmentManager().getFragments(), type);
    }

    private static <T extends Fragment> T find(List<Fragment> fragments, Class<T> type) {
        for (Fragment fragment : fragments) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
            if (fragment.isAdded()) {
                T child = find(fragment.getChildFragmentManager().getFragments(), type);
                if (child != null) {
                    return child;
                }
            }
        }
        return null;
    }

    /** Whether a visible view under root shows a text holding that part. */
    public static boolean showsTextContaining(View root, String part) {
        if (root.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (root instanceof android.widget.TextView && ((android.widget.TextView) root).getText().toString().contains(part)) {
            return true;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (showsTextContaining(((ViewGroup) root).getChildAt(i), part)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Whether a visible view under root shows exactly that text. */
    public static boolean showsText(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (root instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) root).getText())) {
            return true;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (showsText(((ViewGroup) root).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
