package com.lanvano.easycash.fragment;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.lanvano.easycash.LoanTestSupport;
import com.lanvano.easycash.R;
import com.lanvano.easycash.activity.EasyCashWebViewActivity;
import com.lanvano.easycash.activity.TradeRecordsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.math.BigDecimal;

import stub.backend.HomeRoutes;

/** The trade records list the borrower's loans, each with its agreement. */
@RunWith(RobolectricTestRunner.class)
public class TradeRecordsFragmentTest {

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
    public void theLoansTabListsTheOrder() throws Exception {
        HomeRoutes.Order order = HomeRoutes.placeOrder(support.server, support.mobile, "P30X3", new BigDecimal(3_000_000));
        TradeRecordsActivity page = support.start(TradeRecordsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TradeRecordsActivity.class));
        TradeRecordsFragment loans = LoanTestSupport.findFragment(page, TradeRecordsFragment.class);
        assertTrue(support.waitFor(() -> support.requests().contains("GET api/v2/cashloan/listOrders"), 10_000));
        assertTrue("the loan of 3,000,000 is listed", support.waitFor(() -> {
            loans.rvTradeRecords.measure(0, 0);
            loans.rvTradeRecords.layout(0, 0, 1000, 3000);
            return LoanTestSupport.showsTextContaining(loans.rvTradeRecords, "3,000,000")
                    || LoanTestSupport.showsTextContaining(loans.rvTradeRecords, "3.000.000");
        }, 10_000));

        loans.rvTradeRecords.findViewById(R.id.tv_show_protocol).performClick();
        String agreement = support.started(EasyCashWebViewActivity.class).getStringExtra(EasyCashWebViewActivity.INTENT_KEY_ACTION_URL);
        assertTrue(agreement, agreement.endsWith("webview/agreement?orderId=" + order.orderId));
    }
}
