package com.almerix.lender.module.topup;

import static com.almerix.lender.LenderMoneyFixture.balance;
import static com.almerix.lender.LenderMoneyFixture.login;
import static com.almerix.lender.LenderMoneyFixture.post;
import static com.almerix.lender.LenderMoneyFixture.tapOnAssetsTab;
import static com.almerix.lender.LenderMoneyFixture.trades;
import static com.almerix.lender.LenderMoneyFixture.verifiedLender;
import static org.junit.Assert.assertEquals;

import android.widget.EditText;
import android.widget.TextView;

import com.almerix.lender.LenderDriver;
import com.almerix.lender.LenderMoneyFixture;
import org.robolectric.RobolectricTestRunner;
import com.almerix.lender.R;
import com.almerix.lender.module.balance.BalanceActivity;
import com.almerix.lender.module.lend.LenderRechargeActivity;
import com.almerix.lender.module.maintab.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.math.BigDecimal;

@RunWith(RobolectricTestRunner.class)
public class TopUpActivityTest {

    @Rule
    public final LenderDriver driver = new LenderDriver();

    /**
     * From My assets' balance the lender tops up 500,000: the top up waits on the virtual
     * account the page shows, and the bank's transfer to it raises the balance.
     */
    @Test
    public void topUpFromAssetsTab() throws Exception {
        login("081300000701", verifiedLender("100000"));
        MainActivity main = LenderMoneyFixture.openMain(driver);
        tapOnAssetsTab(driver, main, R.id.cl_balance);
        BalanceActivity balancePage = driver.runUntilStarted(BalanceActivity.class);
        driver.tap(balancePage.findViewById(R.id.tv_topup));

        TopUpActivity topUp = driver.runUntilStarted(TopUpActivity.class);
        // The amount is checked once the page has the minimum top-up from the server's config.
        driver.runUntil(() -> org.robolectric.util.ReflectionHelpers.getField(topUp, "minAmount") != null, 10000);
        ((TextView) topUp.findViewById(R.id.et_money)).setText("500000");
        driver.runUntil(() -> topUp.findViewById(R.id.btn_topup).isEnabled(), 10000);
        driver.tap(topUp.findViewById(R.id.btn_topup));

        LenderRechargeActivity recharge = driver.runUntilStarted(LenderRechargeActivity.class);
        driver.runUntil(() -> recharge.findViewById(R.id.tv_bank_number) != null, 10000);
        String account = ((TextView) recharge.findViewById(R.id.tv_bank_number)).getText().toString().replace(" ", "");
        assertEquals("INIT", trades("081300000701", "TOP_UP").get(0).get("status"));

        assertEquals(200, post("bank/va/transfer", "accountNumber=" + account + "&amount=500000"));
        assertEquals(0, new BigDecimal("600000").compareTo(balance("081300000701")));
        assertEquals("COMPLETE", trades("081300000701", "TOP_UP").get(0).get("status"));
    }

    /**
     * Deleting a digit in a grouped amount keeps the cursor right after the digit before it, once
     * the separators move: deleting the 4 of 1,234,567 leaves the cursor after 123 in 123,567.
     */
    @Test
    public void deletingADigitKeepsTheCursorAfterThePrecedingDigit() throws Exception {
        login("081300000702", verifiedLender("100000"));
        MainActivity main = LenderMoneyFixture.openMain(driver);
        tapOnAssetsTab(driver, main, R.id.cl_balance);
        BalanceActivity balancePage = driver.runUntilStarted(BalanceActivity.class);
        driver.tap(balancePage.findViewById(R.id.tv_topup));
        TopUpActivity topUp = driver.runUntilStarted(TopUpActivity.class);
        EditText money = topUp.findViewById(R.id.et_money);
        money.setText("1234567");
        assertEquals(9, money.getText().length());

        money.setSelection(5);
        money.getText().delete(4, 5);

        assertEquals("123567", money.getText().toString().replaceAll("\\D", ""));
        assertEquals(3, money.getSelectionStart());
    }
}
