package com.almerix.lender.module.withdraw;

import static com.almerix.lender.LenderMoneyFixture.balance;
import static com.almerix.lender.LenderMoneyFixture.login;
import static com.almerix.lender.LenderMoneyFixture.server;
import static com.almerix.lender.LenderMoneyFixture.tapOnAssetsTab;
import static com.almerix.lender.LenderMoneyFixture.trades;
import static com.almerix.lender.LenderMoneyFixture.verifiedLender;
import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.almerix.lender.LenderDriver;
import com.almerix.lender.LenderMoneyFixture;
import org.robolectric.RobolectricTestRunner;
import com.almerix.lender.R;
import com.almerix.lender.module.balance.BalanceActivity;
import com.almerix.lender.module.maintab.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;

import java.math.BigDecimal;

@RunWith(RobolectricTestRunner.class)
public class WithdrawActivityTest {

    @Rule
    public final LenderDriver driver = new LenderDriver();

    /**
     * From My assets' balance the lender withdraws 300,000, confirms with the code sent to
     * the phone, and the money leaves the balance for the bank account.
     */
    @Test
    public void withdrawFromAssetsTab() throws Exception {
        login("081300000801", verifiedLender("1000000"));
        MainActivity main = LenderMoneyFixture.openMain(driver);
        tapOnAssetsTab(driver, main, R.id.cl_balance);
        BalanceActivity balancePage = driver.runUntilStarted(BalanceActivity.class);
        driver.tap(balancePage.findViewById(R.id.tv_withdraw));

        WithdrawActivity withdraw = driver.runUntilStarted(WithdrawActivity.class);
        ((TextView) withdraw.findViewById(R.id.et_money)).setText("300000");
        driver.runUntil(() -> withdraw.findViewById(R.id.btn_withdraw).isEnabled(), 10000);
        driver.tap(withdraw.findViewById(R.id.btn_withdraw));
        driver.runUntil(() -> server().table("otps").containsKey("FINANCING_USER_OPERATION:081300000801"), 10000);
        String code = (String) server().table("otps").get("FINANCING_USER_OPERATION:081300000801");
        ((TextView) withdraw.findViewById(R.id.et_verification_code)).setText(code);

        driver.runUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok) != null, 10000);
        assertEquals(0, new BigDecimal("700000").compareTo(balance("081300000801")));
        assertEquals("INIT", trades("081300000801", "WITHDRAW").get(0).get("status"));
        driver.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok));
        driver.runUntil(withdraw::isFinishing, 10000);
    }
}
