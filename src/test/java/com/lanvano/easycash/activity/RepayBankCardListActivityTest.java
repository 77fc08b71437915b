package com.lanvano.easycash.activity;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.lanvano.easycash.LoanTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

/** H14: the payment cards page lists the borrower's accounts. */
@RunWith(RobolectricTestRunner.class)
public class RepayBankCardListActivityTest {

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
    @SuppressWarnings("unchecked")
    public void listsTheAccounts() throws Exception {
        ((List<Map<String, Object>>) support.server.table("paymentCredentials").get(support.mobile))
                .add(LoanTestSupport.card("2", "BNI", "9876543210"));
        RepayBankCardListActivity page = support.start(RepayBankCardListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RepayBankCardListActivity.class));
        assertTrue(support.waitFor(() -> support.requests().contains("GET api/loan/listPaymentCredentials"), 10_000));
        assertTrue("both accounts are listed", support.waitFor(() -> {
            page.rvRepayBankList.measure(0, 0);
            page.rvRepayBankList.layout(0, 0, 1000, 3000);
            return LoanTestSupport.showsTextContaining(page.rvRepayBankList, "7890")
                    && LoanTestSupport.showsTextContaining(page.rvRepayBankList, "3210");
        }, 10_000));
    }
}
