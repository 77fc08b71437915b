package com.lanvano.easycash.fragment;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.lanvano.easycash.LoanTestSupport;
import com.lanvano.easycash.R;
import com.lanvano.easycash.activity.EasyCashMainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.math.BigDecimal;
import java.util.LinkedHashMap;
import java.util.Map;

import stub.backend.HomeRoutes;

/** The home shows the page of the borrower's credit status, as the server tells it. */
@RunWith(RobolectricTestRunner.class)
public class EasyCashHomeFragmentTest {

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
    public void eachStatusHasItsPage() throws Exception {
        Map<String, Class<? extends Fragment>> pages = new LinkedHashMap<>();
        pages.put("NOT_APPLIED", EasyCashHomeNormalFragment.class);
        pages.put("REVIEW", EasyCashHomeInReviewFragment.class);
        pages.put("ORDER_PRE_CHECK", EasyCashHomeSignatureFragment.class);
        pages.put("CREDITS_DECREASE_QUICK_ORDER", EasyCashQuickOrderFragment.class);
        for (Map.Entry<String, Class<? extends Fragment>> page : pages.entrySet()) {
            ((Map<String, Object>) support.server.table("users").get(support.mobile)).put("displayStatus", page.getKey());
            EasyCashMainActivity main = support.start(EasyCashMainActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), EasyCashMainActivity.class));
            assertTrue(page.getKey() + " shows " + page.getValue().getSimpleName(), support.waitFor(
                    () -> LoanTestSupport.findFragment(main, page.getValue()) != null, 10_000));
            main.finish();
            support.idle();
        }
    }

    @Test
    public void theRepayingCardTitlesItsAmountAndDate() throws Exception {
        HomeRoutes.placeOrder(support.server, support.mobile, "P30X3", new BigDecimal(3_000_000));
        EasyCashMainActivity main = support.start(EasyCashMainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), EasyCashMainActivity.class));
        assertTrue("the repaying card shows", support.waitFor(() -> main.findViewById(R.id.cv_repayment) != null
                && main.findViewById(R.id.cv_repayment).isShown(), 20_000));
        View card = main.findViewById(R.id.cv_repayment);
        assertTrue(LoanTestSupport.showsText(card, "Unpaid amount of this term"));
        assertTrue(LoanTestSupport.showsText(card, "Due date of this term"));
    }
}
