package com.almerix.lender.module.orders;

import static com.almerix.lender.LenderMoneyFixture.login;
import static com.almerix.lender.LenderMoneyFixture.order;
import static com.almerix.lender.LenderMoneyFixture.product;
import static com.almerix.lender.LenderMoneyFixture.rowShowing;
import static com.almerix.lender.LenderMoneyFixture.shows;
import static com.almerix.lender.LenderMoneyFixture.verifiedLender;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.almerix.lender.LenderDriver;
import com.almerix.lender.LenderMoneyFixture;
import org.robolectric.RobolectricTestRunner;
import com.almerix.lender.R;
import com.almerix.lender.module.maintab.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(RobolectricTestRunner.class)
public class LenderOrdersActivityTest {

    @Rule
    public final LenderDriver driver = new LenderDriver();

    /**
     * L5: from My assets the lender opens the lending orders: the totals and the order in
     * service with its expected earnings, and the order's detail.
     */
    @Test
    public void ordersAndEarningsFromAssetsTab() throws Exception {
        login("081300000501", verifiedLender("1000000"));
        product("P501", 180);
        order("501", "081300000501", "P501", "3000000", "IN_SERVICE");
        MainActivity main = LenderMoneyFixture.openMain(driver);
        LenderMoneyFixture.tapOnAssetsTab(driver, main, R.id.cl_assets_lending);

        LenderOrdersActivity orders = driver.runUntilStarted(LenderOrdersActivity.class);
        TextView total = orders.findViewById(R.id.tv_total);
        // Balance 1,000,000 and 3,000,000 lent
        driver.runUntil(() -> "4,000,000.00".contentEquals(total.getText()), 10000);
        // 3,000,000 x 12% x 180 / 365
        assertEquals("+177,534.00", ((TextView) orders.findViewById(R.id.tv_order_left_amount)).getText().toString());
        // The tabs are built again once the pending lists are in: look the list up each time.
        driver.runUntil(() -> orders.findViewById(R.id.rv_trade_records) != null
                && shows(orders.findViewById(R.id.rv_trade_records), "3,000,000.00"), 10000);
        driver.tap(rowShowing(orders.findViewById(R.id.rv_trade_records), "3,000,000.00"));

        CurrentOrFutureFixedOrderDetailActivity detail = driver.runUntilStarted(CurrentOrFutureFixedOrderDetailActivity.class);
        assertTrue(((TextView) detail.findViewById(R.id.tv_product_name)).getText().toString().endsWith("Fixed 180 days"));
    }
}
