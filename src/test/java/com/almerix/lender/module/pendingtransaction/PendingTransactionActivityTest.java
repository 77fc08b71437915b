package com.almerix.lender.module.pendingtransaction;

import static com.almerix.lender.LenderMoneyFixture.login;
import static com.almerix.lender.LenderMoneyFixture.order;
import static com.almerix.lender.LenderMoneyFixture.product;
import static com.almerix.lender.LenderMoneyFixture.rowShowing;
import static com.almerix.lender.LenderMoneyFixture.shows;
import static com.almerix.lender.LenderMoneyFixture.signOnProviderPage;
import static com.almerix.lender.LenderMoneyFixture.verifiedLender;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;


import com.almerix.lender.LenderDriver;
import com.almerix.lender.LenderMoneyFixture;
import org.robolectric.RobolectricTestRunner;
import com.almerix.lender.R;
import com.almerix.lender.module.maintab.MainActivity;
import com.almerix.lender.module.orders.LenderOrdersActivity;
import com.almerix.lender.module.sign.ElectronicContractActivity;
import com.almerix.lender.module.sign.LenderSignWebActivity;
import com.ittianyu.bottomnavigationviewex.BottomNavigationViewEx;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.math.BigDecimal;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class PendingTransactionActivityTest {

    @Rule
    public final LenderDriver driver = new LenderDriver();

    /**
     * An order left unsigned shows as processing on My assets; its pending list offers it
     * for signing, the lender's PrivyID signs its contract, and the order is in service, paid
     * from the balance.
     */
    @Test
    public void signWaitingOrderFromAssetsTab() throws Exception {
        Map<String, Object> lender = verifiedLender("2500000");
        lender.put("privyId", "PRIVY601");
        login("081300000601", lender);
        product("P601", 60);
        Map<String, Object> order = order("601", "081300000601", "P601", "2000000", "INIT");
        MainActivity main = LenderMoneyFixture.openMain(driver);
        ((BottomNavigationViewEx) main.findViewById(R.id.bnv_tabs)).setSelectedItemId(R.id.bnv_my_assets);
        driver.runUntil(() -> main.findViewById(R.id.cl_on_order_balance) != null
                && main.findViewById(R.id.cl_on_order_balance).isShown(), 10000);
        driver.tap(main.findViewById(R.id.cl_on_order_balance));

        PendingTransactionActivity pending = driver.runUntilStarted(PendingTransactionActivity.class);
        // The tabs' lists exist once the page's tab request has been answered.
        driver.runUntil(() -> shows(pending.findViewById(R.id.rv_trade_records), "Fixed 60 days"), 10000);
        driver.tap(rowShowing(pending.findViewById(R.id.rv_trade_records), "Fixed 60 days").findViewById(R.id.tv_sign));

        ElectronicContractActivity contract = driver.runUntilStarted(ElectronicContractActivity.class);
        android.widget.TextView privyId = contract.findViewById(R.id.lagv_privy_id).findViewById(R.id.tv_content);
        assertTrue(privyId.isShown() && "PRIVY601".contentEquals(privyId.getText()));
        driver.tap(contract.findViewById(R.id.btn_goto_sign));
        driver.runUntilStarted(LenderSignWebActivity.class);
        signOnProviderPage("081300000601");

        driver.runUntilStarted(LenderOrdersActivity.class);
        assertEquals("IN_SERVICE", order.get("status"));
        assertEquals(0, new BigDecimal("500000").compareTo(new BigDecimal(String.valueOf(lender.get("balance")))));
    }
}
