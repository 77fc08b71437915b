package com.lanvano.easycash.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.lanvano.easycash.EasyCashApplication;
import com.lanvano.easycash.R;
import org.robolectric.RobolectricTestRunner;
import com.lanvano.easycash.account.AccountDriver;
import com.lanvano.easycash.account.AccountSession;
import com.lanvano.easycash.widght.AuthGeneralView;
import com.lanvano.easycash.widght.AuthGeneralViewV2;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import java.util.Map;

import stub.backend.LendingServer;

/**
 * Deleting the account from settings, account security, the pre-check and, after the reasons
 * page, the identity and SMS-code confirmation and the two retain dialogs.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = EasyCashApplication.class)
public class DeleteAccountTest {

    private final AccountSession session = new AccountSession();
    private final AccountDriver driver = session.driver;
    private LendingServer server;

    @Before
    public void setUp() throws Exception {
        server = session.begin();
        // The reasons page is a web page of the web container; the test answers it.
        driver.notFollowed.add("EasyCashWebViewActivity");
    }

    @After
    public void tearDown() {
        session.end();
    }

    @Test
    public void deletingTheAccountEndsItAndLogsOut() throws Exception {
        server.table("configs").put("app_config.display_user_delete_tab", "true");
        Map<String, Object> account = session.loggedIn("081298765432", "secret123");
        account.put("identityNumber", "3201012345678901");
        SettingActivity settings = session.openSettings();

        driver.until("the account security row", () -> settings.findViewById(R.id.fl_account_safe).getVisibility() == View.VISIBLE);
        driver.tap(settings.findViewById(R.id.tv_account_safe));
        AccountSafeActivity safe = driver.waitFor(AccountSafeActivity.class);
        driver.tap(safe.findViewById(R.id.tv_delete_account));
        PreDeleteAccountActivity pre = driver.waitFor(PreDeleteAccountActivity.class);
        driver.tap(pre.findViewById(R.id.btn_confirm));

        driver.until("the reasons page", () -> "EasyCashWebViewActivity".equals(
                driver.requested.get(driver.requested.size() - 1)));
        Uri reasonsPage = Uri.parse(driver.lastRequested.getStringExtra(EasyCashWebViewActivity.INTENT_KEY_ACTION_URL));
        assertEquals("/webview/logout", reasonsPage.getPath());
        assertEquals("true", reasonsPage.getQueryParameter("hasIdentity"));
        // The page's choice opens the confirmation, as its bridge does without living info.
        DeleteAccountActivity.startDeleteAccountActivity(pre, true,
                "{\"reasons\":[\"NO_NEED\"],\"note\":\"\"}", "081298765432");

        DeleteAccountActivity delete = driver.waitFor(DeleteAccountActivity.class);
        AuthGeneralView codeField = delete.findViewById(R.id.agv_captcha);
        driver.tap(codeField.btnRight);
        String code = session.code("081298765432", "DELETE_USER");
        driver.type(((AuthGeneralViewV2) delete.findViewById(R.id.agv_id_card)).getEtContent(), "3201012345678901");
        driver.type(codeField.getEtContent(), code);
        driver.tap(delete.findViewById(R.id.btn_confirm));

        // The loading dialog shows while the code is checked; the retain dialogs have a cancel button.
        driver.until("the retain dialog", () -> AccountDriver.shownDialog() != null
                && AccountDriver.shownDialog().findViewById(R.id.tv_cancel) != null);
        View keep = AccountDriver.shownDialog().findViewById(R.id.tv_cancel);
        driver.tap(keep);
        driver.until("the second retain dialog", () -> AccountDriver.shownDialog() != null
                && AccountDriver.shownDialog().findViewById(R.id.tv_cancel) != keep
                && AccountDriver.shownDialog().findViewById(R.id.tv_cancel) != null);
        // It names the hotline of the stand-in's official contact.
        assertTrue(((TextView) AccountDriver.shownDialog().findViewById(R.id.tv_message)).getText().toString().contains(
                String.valueOf(((Map<?, ?>) server.table("contact").get("current")).get("telephone"))));
        driver.tap(AccountDriver.shownDialog().findViewById(R.id.tv_cancel));

        driver.until("logged out", () -> !EasyCashApplication.getInstance().getUserSession().isLoggedIn());
        assertTrue((Boolean) account.get("deleted"));
        assertFalse(server.table("tokens").containsValue("081298765432"));
    }
}
