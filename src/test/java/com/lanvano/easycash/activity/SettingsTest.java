package com.lanvano.easycash.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.TextView;

import com.lanvano.easycash.EasyCashApplication;
import com.lanvano.easycash.R;
import org.robolectric.RobolectricTestRunner;
import com.lanvano.easycash.account.AccountDriver;
import com.lanvano.easycash.account.AccountSession;
import com.lanvano.easycash.account.ECChangePasswordActivity;
import com.lanvano.easycash.account.ECSetPasswordActivity;
import com.lanvano.easycash.commom.UserSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import com.lanvano.supertoolkit.widgets.toastcompat.ToastMonitor;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import stub.backend.LendingServer;

/**
 * The settings screen as a logged-in user reaches it from the main page: change
 * password, set a first password, log out, and the rows that depend on the account and remote
 * config; with the password rules and an expired token.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = EasyCashApplication.class)
public class SettingsTest {

    private final AccountSession session = new AccountSession();
    private LendingServer server;

    @Before
    public void setUp() throws Exception {
        server = session.begin();
    }

    @After
    public void tearDown() {
        session.end();
    }

    /** The profile row shows the number, rate-us shows when the store is configured and opens it. */
    @Test
    public void settingsShowTheAccountAndRateUsOpensTheStore() throws Exception {
        server.table("configs").put("app_config.display_app_store", "true");
        Map<String, Object> contact = new HashMap<>();
        contact.put("appStoreUrl", "market://details?id=com.lanvano.easycash");
        server.table("contact").put("current", contact);
        session.loggedIn("081298765432", "secret123");
        SettingActivity settings = session.openSettings();

        assertEquals("081298765432", ((TextView) settings.findViewById(R.id.tv_phone_number)).getText().toString());
        assertEquals(View.VISIBLE, settings.findViewById(R.id.cv_rate_us).getVisibility());
        session.driver.tap(settings.findViewById(R.id.tv_rate_us));
        Intent store = Shadows.shadowOf(settings).getNextStartedActivity();
        assertEquals(Uri.parse("market://details?id=com.lanvano.easycash"), store.getData());
    }

    /** The old password and a new one twice change it; the new one is what logs in now. */
    @Test
    public void changePasswordReplacesTheStoredPassword() throws Exception {
        Map<String, Object> account = session.loggedIn("081298765432", "secret123");
        SettingActivity settings = session.openSettings();

        session.driver.tap(settings.findViewById(R.id.tv_password));
        ECChangePasswordActivity change = session.driver.waitFor(ECChangePasswordActivity.class);
        session.driver.type(change.findViewById(R.id.et_old_password), "secret123");
        session.driver.type(change.findViewById(R.id.et_new_password), "newpass456");
        session.driver.type(change.findViewById(R.id.et_re_enter_new_password), "newpass456");
        session.driver.tap(change.findViewById(R.id.cb_new_password_eye));
        assertFalse(((TextView) change.findViewById(R.id.et_new_password)).getTransformationMethod() instanceof PasswordTransformationMethod);
        assertTrue(change.findViewById(R.id.btn_set_new_password).isEnabled());
        session.driver.tap(change.findViewById(R.id.btn_set_new_password));

        session.driver.until("the change page closes", change::isFinishing);
        assertEquals("newpass456", account.get("password"));
    }

    /** A user without a password sets one with the code sent to the number; it then logs in. */
    @Test
    public void setPasswordWithTheCodeSentToTheNumber() throws Exception {
        Map<String, Object> account = session.loggedIn("081311112222", null);
        SettingActivity settings = session.openSettings();

        session.driver.tap(settings.findViewById(R.id.tv_password));
        ECSetPasswordActivity set = session.driver.waitFor(ECSetPasswordActivity.class);
        assertEquals(set.getString(R.string.input_verification_code), ((TextView) set.findViewById(R.id.civ_verification_code)).getHint().toString());
        session.driver.tap(set.findViewById(R.id.btn_get_verification_code));
        String code = session.code("081311112222", "SET_PASSWORD");
        session.driver.type(set.findViewById(R.id.civ_verification_code), code);
        session.driver.type(set.findViewById(R.id.et_password), "mypass789");
        session.driver.tap(set.findViewById(R.id.cb_password_eye));
        assertFalse(((TextView) set.findViewById(R.id.et_password)).getTransformationMethod() instanceof PasswordTransformationMethod);
        session.driver.type(set.findViewById(R.id.et_re_enter_password), "mypass789");
        session.driver.tap(set.findViewById(R.id.btn_set_password));

        session.driver.until("the set-password page closes", set::isFinishing);
        assertEquals("mypass789", account.get("password"));
        assertTrue(userSession().getUserInfo().hasPassword);
    }

    /** The password rules: 6 to 32 characters enable the button, and two new entries that differ are refused. */
    @Test
    public void passwordRulesGateTheChange() throws Exception {
        Map<String, Object> account = session.loggedIn("081298765432", "secret123");
        List<String> toasts = new CopyOnWriteArrayList<>();
        ToastMonitor.getInstance().setToastListener((context, level, content) -> toasts.add(content));
        SettingActivity settings = session.openSettings();
        session.driver.tap(settings.findViewById(R.id.tv_password));
        ECChangePasswordActivity change = session.driver.waitFor(ECChangePasswordActivity.class);
        View button = change.findViewById(R.id.btn_set_new_password);

        session.driver.type(change.findViewById(R.id.et_old_password), "secret123");
        session.driver.type(change.findViewById(R.id.et_new_password), "short");
        session.driver.type(change.findViewById(R.id.et_re_enter_new_password), "short");
        assertFalse(button.isEnabled());
        session.driver.type(change.findViewById(R.id.et_new_password), "x".repeat(33));
        assertFalse(button.isEnabled());

        session.driver.type(change.findViewById(R.id.et_new_password), "newpass456");
        session.driver.type(change.findViewById(R.id.et_re_enter_new_password), "newpass457");
        assertTrue(button.isEnabled());
        session.driver.tap(button);
        assertTrue(toasts.contains(change.getString(R.string.easycash_re_enter_passwords_differ_from_the_another)));
        assertEquals("secret123", account.get("password"));
        assertFalse(session.requests().contains("POST api/v2/user/modifyPassword"));
    }

    /** A token the server no longer accepts is refused at the splash's refresh, and the app logs out. */
    @Test
    public void anExpiredTokenLogsTheAppOut() throws Exception {
        EasyCashApplication.getInstance().getUserSession().updateUserToken("token-expired");
        session.main = session.driver.launchToMain();

        assertTrue(session.requests().contains("POST api/v2/user/refreshToken"));
        assertFalse(userSession().isLoggedIn());
    }

    /** Logging out asks first, ends the server session and the app's, and opens the main page. */
    @Test
    public void logoutEndsTheSession() throws Exception {
        session.loggedIn("081298765432", "secret123");
        String token = userSession().getUserToken();
        SettingActivity settings = session.openSettings();

        session.driver.tap(settings.findViewById(R.id.tv_logout));
        Dialog confirm = AccountDriver.shownDialog();
        session.driver.tap(confirm.findViewById(R.id.tv_confirm));

        session.driver.until("logged out", () -> !userSession().isLoggedIn());
        assertFalse(server.table("tokens").containsKey(token));
        assertNull(userSession().getUserInfo().mobileNumber);
    }

    private static UserSession userSession() {
        return EasyCashApplication.getInstance().getUserSession();
    }
}
