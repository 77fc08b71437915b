package com.lanvano.easycash.activity.secure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lanvano.easycash.EasyCashApplication;
import com.lanvano.easycash.R;
import org.robolectric.RobolectricTestRunner;
import com.lanvano.easycash.account.AccountSession;
import com.lanvano.easycash.account.ECLoginByPasswordV2Activity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import stub.backend.LendingServer;

/** The security check the server asks after a login, through the identity and SMS-code steps. */
@RunWith(RobolectricTestRunner.class)
@Config(application = EasyCashApplication.class)
public class SecureCheckTest {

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

    @Test
    public void loginAsksIdentityThenCodeAndPassesBoth() throws Exception {
        Map<String, Object> account = session.account("081298765432", "secret123");
        account.put("identityNumber", "3201012345678901");
        account.put("secureCheck", Arrays.asList("IDENTITY", "SMS_CODE"));

        session.driver.submitNumber("081298765432");
        ECLoginByPasswordV2Activity login = session.driver.waitFor(ECLoginByPasswordV2Activity.class);
        session.driver.type(login.findViewById(R.id.et_password), "secret123");
        session.driver.tap(login.findViewById(R.id.btn_login));

        SecureCheckIdNumActivity identity = session.driver.waitFor(SecureCheckIdNumActivity.class);
        session.driver.type(identity.findViewById(R.id.et_identity_number), "3201012345678901");
        // The pages ignore a tap while their loading dialog shows.
        session.driver.until("the identity page ready", () -> !identity.isDialogShowing);
        session.driver.tap(identity.findViewById(R.id.btn_confirm));

        SecureCheckOtpActivity otp = session.driver.waitFor(SecureCheckOtpActivity.class);
        assertEquals(otp.getString(R.string.input_verification_code), ((android.widget.TextView) otp.findViewById(R.id.civ_verification_code)).getHint().toString());
        session.driver.tap(otp.findViewById(R.id.btn_get_verification_code));
        String code = session.code("081298765432", "SECURE_40000110");
        session.driver.type(otp.findViewById(R.id.civ_verification_code), code);
        session.driver.until("the code sent", () -> !otp.isDialogShowing);
        session.driver.tap(otp.findViewById(R.id.btn_confirm));

        session.driver.until("the code page closes", otp::isFinishing);
        assertTrue(identity.isFinishing());
        assertEquals(List.of(), server.table("secureChecks").get("081298765432:40000110"));
        assertTrue(EasyCashApplication.getInstance().getUserSession().isLoggedIn());
    }
}
