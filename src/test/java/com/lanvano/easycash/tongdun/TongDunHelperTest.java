package com.lanvano.easycash.tongdun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.text.TextUtils;

import com.lanvano.easycash.EasyCashApplication;
import com.lanvano.easycash.R;
import com.lanvano.easycash.account.AccountSession;
import com.lanvano.easycash.account.ECLoginByPasswordV2Activity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

/** The start-up makes the device black box, and a password login carries it in its header. */
@RunWith(RobolectricTestRunner.class)
public class TongDunHelperTest {

    private final AccountSession session = new AccountSession();

    @Before
    public void setUp() throws Exception {
        session.begin();
    }

    @After
    public void tearDown() {
        session.end();
    }

    @Test
    public void passwordLoginFromAFreshStartCarriesTheBlackBox() throws Exception {
        Map<String, Object> account = session.account("081298765432", "secret123");

        session.driver.submitNumber("081298765432");
        ECLoginByPasswordV2Activity login = session.driver.waitFor(ECLoginByPasswordV2Activity.class);
        session.driver.type(login.findViewById(R.id.et_password), "secret123");
        session.driver.tap(login.findViewById(R.id.btn_login));
        session.driver.awaitMainPageAfter(login);

        String blackBox = EasyCashApplication.getInstance().getAppGlobal().channelCode;
        assertFalse(TextUtils.isEmpty(blackBox));
        assertEquals(blackBox, account.get("blackbox"));
    }
}
