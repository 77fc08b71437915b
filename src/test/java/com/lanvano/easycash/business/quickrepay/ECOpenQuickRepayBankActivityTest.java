package com.lanvano.easycash.business.quickrepay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.lanvano.easycash.LoanTestSupport;
import com.lanvano.easycash.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.math.BigDecimal;
import java.util.Map;

/** H13: linking a bank account for direct debit, confirmed with the bank's OTP. */
@RunWith(RobolectricTestRunner.class)
public class ECOpenQuickRepayBankActivityTest {

    private LoanTestSupport support;

    @Before
    public void setUp() {
        support = new LoanTestSupport(new BigDecimal(5_000_000));
    }

    @After
    public void tearDown() throws Exception {
        support.settle();
    }

    @Test
    public void theLinkedAccountIsEnabledByTheOtp() throws Exception {
        ECOpenQuickRepayBankActivity open = support.start(ECOpenQuickRepayBankActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ECOpenQuickRepayBankActivity.class).putExtra("bankName", "BRI"));
        open.agvCardNumber.getEtContent().setText("4321");
        open.agvPhoneNumber.getEtContent().setText(support.mobile);
        open.agvPersonalEmail.getEtContent().setText("budi@example.com");
        open.findViewById(R.id.btn_confirm).performClick();
        Intent[] otp = new Intent[1];
        boolean opened = support.waitFor(() -> (otp[0] = LoanTestSupport.nextStartedActivity()) != null, 10_000);
        assertTrue("the OTP page opens", opened);
        assertEquals(ECQuickPayingBankOtpAct.class.getName(), otp[0].getComponent().getClassName());
        Map<?, ?> account = (Map<?, ?>) support.server.table("directDebitAccounts").values().iterator().next();
        assertEquals("PENDING", account.get("status"));
        assertEquals("4321", account.get("lastFourNumber"));

        ECQuickPayingBankOtpAct page = support.start(ECQuickPayingBankOtpAct.class, otp[0]);
        page.icvVerificationInputCode.getEditText().setText("123456");
        assertTrue("the account is enabled", support.waitFor(() -> "ENABLED".equals(account.get("status")), 10_000));
    }
}
