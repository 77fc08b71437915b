package com.lanvano.easycash.activity.productiveloan;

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
import java.util.HashMap;
import java.util.Map;

/** H6: the loan purpose page shows the form, or the review state of a purpose already sent. */
@RunWith(RobolectricTestRunner.class)
public class ECProductiveLoanActivityTest {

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
    public void aSentPurposeShowsItsReviewAndANewOneTheForm() throws Exception {
        ECProductiveLoanActivity form = support.start(ECProductiveLoanActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ECProductiveLoanActivity.class));
        assertTrue("the form", support.waitFor(() -> LoanTestSupport.findFragment(form, ProductiveLoanContentFragment.class) != null, 10_000));

        Map<String, Object> sent = new HashMap<>();
        sent.put("loanPurpose", "BUSINESS");
        sent.put("reviewStatus", "IN_REVIEW");
        support.server.table("loanPurposes").put(support.mobile, sent);
        ECProductiveLoanActivity review = support.start(ECProductiveLoanActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ECProductiveLoanActivity.class));
        assertTrue("the review state", support.waitFor(() -> LoanTestSupport.findFragment(review, ProductiveLoanStatusFragment.class) != null, 10_000));
    }
}
