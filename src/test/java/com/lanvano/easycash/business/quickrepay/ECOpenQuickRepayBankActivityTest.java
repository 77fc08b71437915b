package com.lanvano.easycash.business.quickrepay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvano.easycash.LoanTestSupport;
import com.lanvano.easycash.R;
import com.lanvano.easycash.activity.EasyCashRepaymentActivity;
import com.lanvano.easycash.activity.EasyCashWebViewActivity;
import com.lanvano.easycash.widght.EasycashQuickRepaymentDialog;
import com.lanvano.idnbaselib.widget.dialog.NewLoadingDialog;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

import stub.backend.HomeRoutes;

/** Linking a bank account for direct debit, offered on the repayment page, confirmed with the bank's OTP. */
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
        HomeRoutes.placeOrder(support.server, support.mobile, "P30X3", new BigDecimal(3_000_000));
        // From the launcher's Bills tab, repay now: the repayment page offers the direct debit banks;
        // adding BRI opens the bank's web guide (served by the web host, not this app), which opens the linking screen.
        EasyCashRepaymentActivity repayment = support.openRepayment();
        RecyclerView banks = repayment.findViewById(R.id.rv_guide_add_quick_repay);
        assertTrue("the direct debit banks are offered", support.waitFor(
                () -> banks.getAdapter() != null && banks.getAdapter().getItemCount() > 0, 10_000));
        banks.measure(0, 0);
        banks.layout(0, 0, 1000, 3000);
        banks.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btn_add).performClick();
        String guide = support.started(EasyCashWebViewActivity.class).getStringExtra(EasyCashWebViewActivity.INTENT_KEY_ACTION_URL);
        assertTrue(guide, guide.contains("webview/bank-card-example") && guide.contains("bank=BRI"));

        // Some time on the guide: taps within half a second of the last one count as repeats.
        support.settle();
        ECOpenQuickRepayBankActivity open = support.start(ECOpenQuickRepayBankActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ECOpenQuickRepayBankActivity.class).putExtra("bankName", "BRI"));
        open.agvCardNumber.getEtContent().setText("4321");
        open.agvPhoneNumber.getEtContent().setText(support.mobile);
        open.agvPersonalEmail.getEtContent().setText("budi@example.com");
        open.findViewById(R.id.btn_confirm).performClick();
        // The home may ask for the location permission meanwhile: the OTP page is waited for among the started ones.
        Intent otp = support.started(ECQuickPayingBankOtpAct.class);
        Map<?, ?> account = (Map<?, ?>) support.server.table("directDebitAccounts").values().iterator().next();
        assertEquals("PENDING", account.get("status"));
        assertEquals("4321", account.get("lastFourNumber"));

        ECQuickPayingBankOtpAct page = support.start(ECQuickPayingBankOtpAct.class, otp);
        page.icvVerificationInputCode.getEditText().setText("123456");
        assertTrue("the account is enabled", support.waitFor(() -> "ENABLED".equals(account.get("status")), 10_000));
    }

    @Test
    public void disablingTheOnlyAccountLeavesNoAccountListed() throws Exception {
        LoanTestSupport.linkDirectDebitAccount(support.server, support.mobile);
        ECQuickRepayManageActivity manage = support.start(ECQuickRepayManageActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ECQuickRepayManageActivity.class));
        RecyclerView accounts = manage.findViewById(R.id.rv_bank_list);
        assertTrue("the linked account is listed", support.waitFor(
                () -> accounts.isShown() && accounts.getAdapter() != null && accounts.getAdapter().getItemCount() == 1, 10_000));
        accounts.measure(0, 0);
        accounts.layout(0, 0, 1000, 3000);

        // Taps within half a second of the last one count as repeats.
        Thread.sleep(600);
        accounts.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rl_repay_bank_card_item).performClick();
        EasycashQuickRepaymentDialog confirm = LoanTestSupport.dialog(EasycashQuickRepaymentDialog.class);
        Thread.sleep(600);
        confirm.findViewById(R.id.tv_confirm).performClick();

        Map<?, ?> account = (Map<?, ?>) support.server.table("directDebitAccounts").get("77");
        assertTrue("the account is disabled", support.waitFor(() -> "DISABLED".equals(account.get("status")), 10_000));
        assertTrue("the empty text shows", support.waitFor(() -> manage.findViewById(R.id.tv_no_more).isShown(), 10_000));
        assertFalse("no account is left on the list", accounts.isShown());
    }

    @Test
    public void anOtpTheBankTurnsDownClosesTheLoading() throws Exception {
        Map<String, Object> account = new HashMap<>();
        account.put("mobile", support.mobile);
        account.put("bankValue", "BRI");
        account.put("lastFourNumber", "4321");
        account.put("status", "PENDING");
        support.server.table("directDebitAccounts").put("78", account);
        // The bank turns the link down instead of enabling it.
        support.server.route("api/directDebit/account/otpAuthorize", request -> {
            account.put("status", "DISABLED");
            JsonObject body = new JsonObject();
            body.addProperty("accountId", 78);
            body.addProperty("status", "DISABLED");
            return body;
        });
        ECQuickPayingBankOtpAct page = support.start(ECQuickPayingBankOtpAct.class,
                new Intent(RuntimeEnvironment.getApplication(), ECQuickPayingBankOtpAct.class)
                        .putExtra("accountId", 78).putExtra("mobile", support.mobile).putExtra("bankLabel", "BRI"));

        page.icvVerificationInputCode.getEditText().setText("123456");
        assertTrue(support.waitFor(() -> support.requests().contains("POST api/directDebit/account/otpAuthorize"), 10_000));
        support.settle();
        assertNull("the loading is closed", LoanTestSupport.dialog(NewLoadingDialog.class));
    }
}
