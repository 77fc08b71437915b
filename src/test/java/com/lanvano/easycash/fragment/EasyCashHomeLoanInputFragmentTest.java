package com.lanvano.easycash.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.lanvano.easycash.EasyCashApplication;
import com.lanvano.easycash.LoanTestSupport;
import com.lanvano.easycash.StartupRunner;
import com.lanvano.easycash.activity.EasyCashMainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.math.BigDecimal;

@RunWith(StartupRunner.class)
@Config(application = EasyCashApplication.class)
public class EasyCashHomeLoanInputFragmentTest {

    private LoanTestSupport support;
    private EasyCashMainActivity main;
    private EasyCashHomeLoanInputFragment page;

    @Before
    public void setUp() throws Exception {
        support = new LoanTestSupport(new BigDecimal(5_000_000));
        main = support.start(EasyCashMainActivity.class, new Intent(RuntimeEnvironment.getApplication(), EasyCashMainActivity.class));
        assertTrue("the home shows the loan page",
                support.waitFor(() -> LoanTestSupport.findFragment(main, EasyCashHomeLoanInputFragment.class) != null, 20_000));
        page = LoanTestSupport.findFragment(main, EasyCashHomeLoanInputFragment.class);
    }

    @Test
    public void applyCreatesTheOrder() throws Exception {
        assertTrue("fees arrive and applying is possible", support.waitFor(() -> page.btnApplyNow.isEnabled(), 10_000));
        page.btnApplyNow.performClick();
        assertTrue("the order is made", support.waitFor(() -> !support.server.table("orders").isEmpty()
                && support.server.requests().contains("POST api/cashloan/afterCreateOrderCheck"), 10_000));
        assertNotNull(support.server.requests());
        assertEquals(1, support.server.table("orders").size());
    }
}
