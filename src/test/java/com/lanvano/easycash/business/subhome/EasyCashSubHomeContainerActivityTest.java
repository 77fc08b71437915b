package com.lanvano.easycash.business.subhome;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.lanvano.easycash.LoanTestSupport;
import com.lanvano.easycash.R;
import com.lanvano.easycash.activity.EasyCashMainActivity;
import com.lanvano.easycash.fragment.EasyCashHomeCurrencyFragment;
import com.lanvano.easycash.fragment.EasyCashHomeInReviewFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.math.BigDecimal;
import java.util.Map;

/**
 * On the V2 home a borrower in review sees the status card, whose button opens the in-review
 * sub-home; it fetches the borrower's state and shows the review page with its words, asking a
 * borrower without a bank account to add one.
 */
@RunWith(RobolectricTestRunner.class)
public class EasyCashSubHomeContainerActivityTest {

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
    public void aBorrowerInReviewSeesTheReviewPage() throws Exception {
        Map<String, Object> user = (Map<String, Object>) support.server.table("users").get(support.mobile);
        user.put("displayStatus", "REVIEW");
        user.put("pageVersion", "V2");
        support.server.table("paymentCredentials").remove(support.mobile);
        EasyCashMainActivity main = support.start(EasyCashMainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), EasyCashMainActivity.class));
        assertTrue("the V2 home asks how the review stands", support.waitFor(
                () -> LoanTestSupport.findFragment(main, EasyCashHomeCurrencyFragment.class) != null
                        && support.requests().contains("GET api/loan/creditsInfo"), 10_000));
        EasyCashHomeCurrencyFragment home = LoanTestSupport.findFragment(main, EasyCashHomeCurrencyFragment.class);
        assertTrue(LoanTestSupport.showsText(home.getView(), "Your application is in review"));
        home.getView().findViewById(R.id.hsc_status_card).findViewById(R.id.btn_credit).performClick();

        EasyCashSubHomeContainerActivity page = support.start(EasyCashSubHomeContainerActivity.class,
                support.started(EasyCashSubHomeContainerActivity.class));
        assertTrue(support.waitFor(() -> support.requests().contains("GET api/cashloan/subHomePage"), 10_000));
        assertTrue("the review page is shown with its words", support.waitFor(
                () -> LoanTestSupport.findFragment(page, EasyCashHomeInReviewFragment.class) != null
                        && LoanTestSupport.showsText(page.getWindow().getDecorView(), "Your application is in review"), 10_000));
        assertTrue("without a bank account the page asks for one",
                LoanTestSupport.showsText(page.getWindow().getDecorView(), "Add a bank account"));
    }
}
