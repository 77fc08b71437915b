package com.lanvano.easycash.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.lanvano.easycash.EasyCashApplication;
import com.lanvano.easycash.StartupRunner;
import com.lanvano.easycash.commom.UserSession;
import com.lanvano.supertoolkit.resourcetools.SharedPreferenceUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import stub.backend.LendingServer;

/**
 * The login and register flow as the launcher opens it (A1 to A4): phone entry and pre-check,
 * password login, OTP login and OTP registration, against the backend stand-in.
 */
@RunWith(StartupRunner.class)
@Config(application = EasyCashApplication.class)
public class LoginFlowTest {

    private final AccountSession session = new AccountSession();
    private final AccountDriver driver = session.driver;
    private LendingServer server;

    @Before
    public void setUp() throws Exception {
        server = session.begin();
    }

    @After
    public void tearDown() {
        session.end();
    }

    /** A1: a valid number goes through the pre-check; a new one is sent to registration with it. */
    @Test
    public void phoneEntryPreChecksAndOpensRegistrationForANewNumber() throws Exception {
        ECLoginAndRegisterV2Activity page = driver.openLoginFromLauncher();

        driver.type(page.etPhoneNumber, "0812");
        assertFalse(page.btnNextStep.isEnabled());
        assertEquals(View.VISIBLE, page.tvPhoneNumberCheckTip.getVisibility());

        driver.type(page.etPhoneNumber, "081234567890");
        assertTrue(page.btnNextStep.isEnabled());
        driver.tap(page.cbReadProtocol);
        driver.tap(page.cbAgreeReceivePromotions);
        driver.tap(page.btnNextStep);

        ECRegisterV2Activity register = driver.waitFor(ECRegisterV2Activity.class);
        assertEquals("081234567890", register.phoneNumber);
        assertTrue(server.requests().contains("GET api/user/union/mobileNumberPreCheck"));
    }

    /** A2: a number with a password is asked for it; the right one logs in and opens the main page. */
    @Test
    public void passwordLoginLogsInARegisteredNumber() throws Exception {
        session.account("081298765432", "secret123");
        ECLoginByPasswordV2Activity page = enterNumber("081298765432", ECLoginByPasswordV2Activity.class);

        driver.type(page.etPassword, "secret123");
        driver.tap(page.btnLogin);

        driver.awaitMainPageAfter(page);
        assertTrue(page.isFinishing());
        assertEquals("081298765432", server.table("tokens").get(session().getUserToken()));
        assertEquals("081298765432", session().getUserInfo().mobileNumber);
    }

    /** A3: a number without a password gets a login code, and the code logs it in. */
    @Test
    public void otpLoginLogsInWithTheCodeSentToTheNumber() throws Exception {
        session.account("081311112222", null);
        ECLoginByOTPV2Activity page = enterNumber("081311112222", ECLoginByOTPV2Activity.class);
        String code = session.code("081311112222", "LOGIN");

        driver.type(page.icvVerificationInputCode.getEditText(), code);

        driver.awaitMainPageAfter(page);
        assertEquals("081311112222", server.table("tokens").get(session().getUserToken()));
    }

    /** A4: a new number registers with the code sent to it and is logged in as the new account. */
    @Test
    public void registrationWithTheCodeCreatesTheAccountAndLogsIn() throws Exception {
        ECRegisterV2Activity page = enterNumber("081355556666", ECRegisterV2Activity.class);
        String code = session.code("081355556666", "REGISTER_OR_LOGIN");

        driver.type(page.icvVerificationInputCode.getEditText(), code);

        driver.awaitMainPageAfter(page);
        assertTrue(session().isLoggedIn());
        assertTrue(server.table("users").containsKey("081355556666"));
        assertEquals("081355556666", server.table("tokens").get(session().getUserToken()));
        assertEquals("081355556666", SharedPreferenceUtils.getString2(driver.started.get(0), "userMobile", ""));
    }

    /** Opens the phone-entry page from the launcher, enters the number with both boxes ticked, and goes on. */
    private <T extends Activity> T enterNumber(String mobile, Class<T> next) throws Exception {
        ECLoginAndRegisterV2Activity page = driver.openLoginFromLauncher();
        driver.type(page.etPhoneNumber, mobile);
        driver.tap(page.cbReadProtocol);
        driver.tap(page.cbAgreeReceivePromotions);
        driver.tap(page.btnNextStep);
        return driver.waitFor(next);
    }

    private static UserSession session() {
        return EasyCashApplication.getInstance().getUserSession();
    }
}
