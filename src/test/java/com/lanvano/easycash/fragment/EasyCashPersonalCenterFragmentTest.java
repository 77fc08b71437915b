package com.lanvano.easycash.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.lanvano.easycash.EngageTestSupport;
import com.lanvano.easycash.LoanTestSupport;
import com.lanvano.easycash.R;
import org.robolectric.RobolectricTestRunner;
import com.lanvano.easycash.activity.EasyCashMainActivity;
import com.lanvano.easycash.activity.EasyCashWebViewActivity;
import com.almerix.lender.module.launch.LaunchActivity;
import com.lanvano.easycash.activity.SettingActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * The Me tab: its credit amount entry and the way to the lender module, its marketing coupon tag
 * and the quick-payment row of the settings it opens.
 */
@RunWith(RobolectricTestRunner.class)
public class EasyCashPersonalCenterFragmentTest {

    private EngageTestSupport app;
    private EasyCashMainActivity main;

    @Before
    public void setUp() {
        app = new EngageTestSupport();
        app.logIn();
    }

    @After
    public void tearDown() {
        app.finishAll();
    }

    private void openMeTab() {
        main = app.start(EasyCashMainActivity.class,
                EasyCashMainActivity.IntentBuilder.with(RuntimeEnvironment.getApplication()).selectHomeTab().build());
        ViewPager pages = main.findViewById(R.id.uscvp_main);
        pages.setCurrentItem(pages.getAdapter().getCount() - 1, false);
    }

    /** The credit line shows the user's available credit, which opens the amount centre page the server names. */
    @Test
    public void creditAmountOpensTheAmountCentre() throws Exception {
        app.server.table("users").put(EngageTestSupport.MOBILE, new HashMap<>(Collections.singletonMap("credit", "3000000")));
        app.server.table("amountCenter").put(EngageTestSupport.MOBILE,
                Collections.singletonMap("pageAddress", "https://www.lendingapp.example/webview/amount-center"));
        openMeTab();
        TextView limit = main.findViewById(R.id.tv_limit);
        assertTrue(EngageTestSupport.await(() -> limit.isShown() && "3,000,000".contentEquals(limit.getText())));
        assertTrue(LoanTestSupport.showsText(main.findViewById(R.id.btn_credit), "Borrow now"));

        limit.performClick();

        Intent[] opened = new Intent[1];
        assertTrue(EngageTestSupport.await(() -> (opened[0] = shadowOf(main).getNextStartedActivity()) != null
                && opened[0].getComponent() != null && opened[0].getComponent().getClassName().equals(EasyCashWebViewActivity.class.getName())));
        assertEquals("https://www.lendingapp.example/webview/amount-center",
                opened[0].getStringExtra(EasyCashWebViewActivity.INTENT_KEY_ACTION_URL));
        assertTrue(app.requests().contains("GET api/cashloan/amountCenter/entrance"));
    }

    /** The coupon tag the marketing resources carry is shown, and its showing reported. */
    @Test
    public void couponTagFromMarketingResourcesIsShownAndReported() throws Exception {
        Map<String, Object> detail = new HashMap<>();
        detail.put("title", "2 new");
        app.serveResource("LOAN_ME_PAGE_COUPON_TAG_TEXT", "tag-1", detail);

        openMeTab();

        TextView[] corner = new TextView[1];
        assertTrue(EngageTestSupport.await(() -> (corner[0] = main.findViewById(R.id.tv_corner_mask_coupon)) != null
                && corner[0].getVisibility() == View.VISIBLE && "2 new".contentEquals(corner[0].getText())));
        assertTrue(EngageTestSupport.await(() -> app.requests().contains("POST api/appResource/report")));
    }

    /** On a fresh install "Become a lender" first shows the lender guide, whose enter button opens the lender module. */
    @Test
    public void becomeLenderGuideOpensTheLenderModule() throws Exception {
        openMeTab();
        assertTrue(EngageTestSupport.await(() -> app.requests().contains("GET api/loan/me")));
        View lender = main.findViewById(R.id.rl_go_lender);
        assertTrue(EngageTestSupport.await(() -> lender.getHeight() > 0));

        lender.performClick();
        View enter = null;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(R.id.btn_enter) != null) {
                enter = dialog.findViewById(R.id.btn_enter);
            }
        }
        assertTrue("the lender guide shows", enter != null);
        enter.performClick();

        Intent[] opened = new Intent[1];
        assertTrue(EngageTestSupport.await(() -> (opened[0] = shadowOf(main).getNextStartedActivity()) != null
                && opened[0].getComponent() != null && opened[0].getComponent().getClassName().equals(LaunchActivity.class.getName())));
        assertTrue(app.requests().contains("POST api/user/initAccount"));
    }

    /** With a direct-debit account linked, the settings the Me tab opens offer quick payment. */
    @Test
    public void settingsOfferQuickPaymentOnceAnAccountIsLinked() throws Exception {
        LoanTestSupport.linkDirectDebitAccount(app.server, EngageTestSupport.MOBILE);
        openMeTab();
        assertTrue(EngageTestSupport.await(() -> app.requests().contains("GET api/loan/me")));
        EngageTestSupport.settle(300);

        main.findViewById(R.id.rl_setting).performClick();
        Intent[] opened = new Intent[1];
        assertTrue(EngageTestSupport.await(() -> (opened[0] = shadowOf(main).getNextStartedActivity()) != null
                && opened[0].getComponent() != null && opened[0].getComponent().getClassName().equals(SettingActivity.class.getName())));
        SettingActivity settings = app.start(SettingActivity.class, opened[0]);
        assertEquals(View.VISIBLE, settings.findViewById(R.id.fl_quick_payment).getVisibility());
    }
}
