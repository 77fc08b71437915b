package com.lanvano.easycash.business.subhome;

import static org.junit.Assert.assertTrue;

import com.lanvano.easycash.LoanTestSupport;
import com.lanvano.easycash.fragment.EasyCashHomeInReviewFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.math.BigDecimal;
import java.util.Map;

/** H5: the in-review sub-home fetches the borrower's state and shows the review page. */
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
        ((Map<String, Object>) support.server.table("users").get(support.mobile)).put("displayStatus", "REVIEW");
        EasyCashSubHomeContainerActivity page = support.start(EasyCashSubHomeContainerActivity.class,
                EasyCashSubHomeContainerActivity.args(RuntimeEnvironment.getApplication(), null, SubHomeContainerType.inReviewContract));
        assertTrue(support.waitFor(() -> support.requests().contains("GET api/cashloan/subHomePage"), 10_000));
        assertTrue("the review page is shown", support.waitFor(
                () -> LoanTestSupport.findFragment(page, EasyCashHomeInReviewFragment.class) != null, 10_000));
    }
}
