package com.almerix.lender.module.lend;

import static com.almerix.lender.LenderMoneyFixture.login;
import static com.almerix.lender.LenderMoneyFixture.product;
import static com.almerix.lender.LenderMoneyFixture.row;
import static com.almerix.lender.LenderMoneyFixture.rowShowing;
import static com.almerix.lender.LenderMoneyFixture.server;
import static com.almerix.lender.LenderMoneyFixture.shows;
import static com.almerix.lender.LenderMoneyFixture.verifiedLender;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.TextView;

import com.almerix.lender.LenderDriver;
import com.almerix.lender.LenderMoneyFixture;
import org.robolectric.RobolectricTestRunner;
import com.almerix.lender.R;
import com.almerix.lender.module.maintab.MainActivity;
import com.almerix.lender.module.sign.LenderQuickRegisterPrivyIdActivity;
import com.almerix.lender.module.webpage.LenderWebViewActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.math.BigDecimal;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class LendingAmountActivityTest {

    @Rule
    public final LenderDriver driver = new LenderDriver();

    /**
     * A verified lender picks a product on the home tab; its detail page asks for the lend
     * screen, which shows the balance and the expected interest of the amount; the borrowers
     * offered cover it, and confirming places the order, which waits for the lender's signature.
     */
    @Test
    public void lendInProductFromHome() throws Exception {
        login("081300000301", verifiedLender("5000000"));
        product("P301", 90);
        server().table("loans").put("L3011", row("productId", "P301", "name", "Andi", "loanAmount", "1000000", "riskScore", "A"));
        server().table("loans").put("L3012", row("productId", "P301", "name", "Sari", "loanAmount", "1000000", "riskScore", "B"));
        MainActivity main = LenderMoneyFixture.openMain(driver);

        LenderMoneyFixture.tapProduct(driver, main, "Fixed 90 days");
        // The product page asks for the lend screen through the bridge.
        LenderMoneyFixture.callBridge(driver.runUntilStarted(LenderWebViewActivity.class), "openLendingAmount", "P301");

        LendingAmountActivity lend = driver.runUntilStarted(LendingAmountActivity.class);
        TextView balance = lend.findViewById(R.id.tv_current_balance);
        driver.runUntil(() -> "5,000,000".contentEquals(balance.getText()), 10000);
        // The amount can be typed once the product's limits have come in and the form shows.
        driver.runUntil(() -> lend.findViewById(R.id.et_money).isShown(), 10000);
        ((TextView) lend.findViewById(R.id.et_money)).setText("2000000");
        TextView tip = lend.findViewById(R.id.tv_money_tip);
        // 2,000,000 x 12% x 90 / 365
        driver.runUntil(() -> tip.getText().toString().contains("59,178"), 10000);
        driver.tap(lend.findViewById(R.id.btn_select_the_borrowers));

        BorrowerListActivity borrowers = driver.runUntilStarted(BorrowerListActivity.class);
        driver.runUntil(() -> borrowers.findViewById(R.id.btn_confirm).isEnabled(), 10000);
        driver.tap(borrowers.findViewById(R.id.btn_confirm));

        driver.runUntilStarted(LenderQuickRegisterPrivyIdActivity.class);
        Map<?, ?> order = (Map<?, ?>) server().table("orders").values().stream()
                .filter(o -> "081300000301".equals(((Map<?, ?>) o).get("mobile"))).findFirst().get();
        assertEquals("P301", order.get("productId"));
        assertEquals(0, new BigDecimal("2000000").compareTo((BigDecimal) order.get("principal")));
        assertEquals("INIT", order.get("status"));
        assertTrue(server().requests().contains("POST api/financing/order/init/V2"));
    }

    /** With a lend-amount base of 0 (no base), an amount within the limits is taken and its interest shows. */
    @Test
    public void anAmountIsTakenWhenTheBaseIsZero() throws Exception {
        server().table("configs").put("app_config.lend_amount_base_num", "0");
        login("081300000302", verifiedLender("5000000"));
        product("P302", 90);
        MainActivity main = LenderMoneyFixture.openMain(driver);

        LenderMoneyFixture.tapProduct(driver, main, "Fixed 90 days");
        LenderMoneyFixture.callBridge(driver.runUntilStarted(LenderWebViewActivity.class), "openLendingAmount", "P302");

        LendingAmountActivity lend = driver.runUntilStarted(LendingAmountActivity.class);
        TextView balance = lend.findViewById(R.id.tv_current_balance);
        driver.runUntil(() -> "5,000,000".contentEquals(balance.getText()), 10000);
        driver.runUntil(() -> org.robolectric.util.ReflectionHelpers.getField(lend, "minInvestAmount") != null, 10000);
        ((TextView) lend.findViewById(R.id.et_money)).setText("2000000");
        TextView tip = lend.findViewById(R.id.tv_money_tip);
        driver.runUntil(() -> tip.getText().toString().contains("59,178"), 10000);
    }
}
