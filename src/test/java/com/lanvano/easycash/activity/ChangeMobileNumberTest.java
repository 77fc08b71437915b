package com.lanvano.easycash.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.almerix.livenessdetection.facev5.models.LiveDetectionArgs;
import com.lanvano.easycash.R;
import com.lanvano.easycash.account.AccountDriver;
import com.lanvano.easycash.account.AccountSession;
import com.lanvano.easycash.authentication.activity.ECLiveCheckPreviewActivity;
import com.lanvano.easycash.authentication.activity.ECLiveRecognitionResultActivity;
import com.lanvano.idnbaselib.model.live.LiveDetectionEvent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import stub.backend.LendingServer;

/**
 * Changing the mobile number. Settings offer it to an account with an identity; account
 * security opens the change page (a web page) with the number, and the page's face check passes
 * for the user's own face only.
 */
@RunWith(RobolectricTestRunner.class)
public class ChangeMobileNumberTest {

    private static final String MOBILE = "081298765432";

    private final AccountSession session = new AccountSession();
    private final AccountDriver driver = session.driver;
    private LendingServer server;

    @Before
    public void setUp() throws Exception {
        server = session.begin();
        // The change page is a web page of the web container, and the face check's camera pages
        // belong to the liveness SDK; the test stands in for both.
        driver.notFollowed.add("EasyCashWebViewActivity");
        driver.notFollowed.add("ECLiveCheckPreviewActivity");
    }

    @After
    public void tearDown() {
        session.end();
    }

    @Test
    public void accountSecurityOpensTheChangePageAndItsFaceCheckPasses() throws Exception {
        Map<String, Object> account = session.loggedIn(MOBILE, "secret123");
        account.put("identityNumber", "3201012345678901");
        SettingActivity settings = session.openSettings();
        driver.until("the account security row", () -> settings.findViewById(R.id.fl_account_safe).getVisibility() == View.VISIBLE);
        driver.tap(settings.findViewById(R.id.tv_account_safe));
        AccountSafeActivity safe = driver.waitFor(AccountSafeActivity.class);
        assertEquals(View.GONE, safe.findViewById(R.id.tv_delete_account).getVisibility());
        driver.tap(safe.findViewById(R.id.tv_modify_mobile_num));

        driver.until("the change page", () -> driver.requested.contains("EasyCashWebViewActivity"));
        Uri page = Uri.parse(driver.lastRequested.getStringExtra(EasyCashWebViewActivity.INTENT_KEY_ACTION_URL));
        assertEquals("/webview/loan-edit-mobile", page.getPath());
        assertEquals(MOBILE, page.getQueryParameter("mobileNumber"));

        // The page asks for the face check, as its bridge's openLiveDetection does.
        ECLiveCheckPreviewActivity.startECLiveCheckPreviewActivityForResult(safe, new LiveDetectionArgs(40000101, MOBILE, new Bundle()));
        driver.until("the face check", () -> driver.requested.contains("ECLiveCheckPreviewActivity"));
        ECLiveRecognitionResultActivity result = session.faceChecked(driver.lastRequested, MOBILE);
        driver.until("the face result", result::isFinishing);

        assertTrue(((LiveDetectionEvent) shadowOf(result).getResultIntent().getSerializableExtra("LiveDetectionResult")).result);
        assertTrue(server.table("faceChecks").containsKey(MOBILE + ":40000101"));
    }

    @Test
    public void anotherPersonsFaceDoesNotPass() throws Exception {
        session.account("081211112222", "secret123");
        session.loggedIn(MOBILE, "secret123").put("identityNumber", "3201012345678901");
        ECLiveCheckPreviewActivity.startECLiveCheckPreviewActivityForResult(session.main, new LiveDetectionArgs(40000101, MOBILE, new Bundle()));
        driver.until("the face check", () -> driver.requested.contains("ECLiveCheckPreviewActivity"));
        ECLiveRecognitionResultActivity result = session.faceChecked(driver.lastRequested, "081211112222");
        driver.until("the face result", result::isFinishing);

        assertFalse(((LiveDetectionEvent) shadowOf(result).getResultIntent().getSerializableExtra("LiveDetectionResult")).result);
        assertFalse(server.table("faceChecks").containsKey(MOBILE + ":40000101"));
    }
}
