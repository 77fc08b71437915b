package com.lanvano.easycash.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.lanvano.easycash.EasyCashApplication;
import com.lanvano.easycash.StartupRunner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import stub.backend.AccountRoutes;
import stub.backend.LendingServer;

/**
 * The login and register flow as the launcher opens it (A1 to A4): phone entry and pre-check,
 * password login, OTP login and OTP registration, against the backend stand-in.
 */
@RunWith(StartupRunner.class)
@Config(application = EasyCashApplication.class)
public class LoginFlowTest {

    private final AccountDriver driver = new AccountDriver();
    private LendingServer server;

    @Before
    public void setUp() {
        server = LendingServer.get();
        new AccountRoutes().register(server);
        for (String table : new String[]{"users", "tokens", "otps", "captchas", "precheck", "settings"}) {
            server.table(table).clear();
        }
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
}
