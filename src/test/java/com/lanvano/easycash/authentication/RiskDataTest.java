package com.lanvano.easycash.authentication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.CookieManager;
import android.webkit.WebView;

import com.lanvano.easycash.AuthUtils;
import com.lanvano.easycash.LoanTestSupport;
import com.lanvano.easycash.R;
import com.lanvano.easycash.activity.EasyCashMainActivity;
import com.lanvano.easycash.activity.EasyCashSpiderOriginWebViewActivity;
import com.lanvano.easycash.authentication.tongduncollection.TongDunDataCollectionFirstLoanActivity;
import com.lanvano.easycash.fragment.EasyCashHomeInReviewFragment;
import com.lanvano.easycash.route.RouteCenter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Map;

/**
 * Risk-data authorisation. The page lists the server's channels; a required channel opens its
 * site's login in the spider page, whose cookie registers a task once the site's home page is
 * reached; the page reports the task, and the step finishes when every required channel is in.
 */
@RunWith(RobolectricTestRunner.class)
public class RiskDataTest {

    @Test
    public void aRequiredChannelLoggedInThroughTheSpiderPageFinishesTheStep() {
        CreditFlow flow = new CreditFlow().login().steps(AuthUtils.AuthSteps.KTP, AuthUtils.AuthSteps.TONG_DUN_COLLECT,
                AuthUtils.AuthSteps.SUBMIT_CREDITS_APPLICATION);
        flow.server.table("creditDone").put(flow.mobile, Collections.synchronizedSet(new LinkedHashSet<>(Arrays.asList(AuthUtils.AuthSteps.KTP))));

        EasyCashMainActivity main = flow.home();
        RouteCenter.openUrl(main, flow.server.baseUrl() + "native/auth");
        TongDunDataCollectionFirstLoanActivity page = flow.next(TongDunDataCollectionFirstLoanActivity.class);
        flow.press(page, "E-commerce account");

        EasyCashSpiderOriginWebViewActivity spider = flow.next(EasyCashSpiderOriginWebViewActivity.class);
        WebView web = spider.findViewById(R.id.wv_web_view);
        assertEquals(flow.server.baseUrl() + "spider/ECOMMERCE/login", shadowOf(web).getLastLoadedUrl());
        // The user logs in on the site, which sets its session cookie and goes to its home page.
        String home = flow.server.baseUrl() + "spider/ECOMMERCE/home";
        CookieManager.getInstance().setCookie(home, "session=7f3a");
        shadowOf(web).getWebViewClient().onPageFinished(web, home);

        flow.until(spider::isFinishing);
        flow.until(() -> flow.count("POST api/loan/updateTongDunDataSource") == 1 && flow.count("GET api/loan/getTongDunInfoV2") == 2);
        Map<?, ?> filled = (Map<?, ?>) flow.submitted().get("tongDun");
        Map<?, ?> task = (Map<?, ?>) flow.server.table("spiderTasks").get(filled.get("ECOMMERCE"));
        assertTrue(String.valueOf(task.get("cookie")).contains("session=7f3a"));

        CreditFlow.tap(page, R.id.btn_commit);
        flow.until(() -> String.valueOf(flow.server.table("creditDone").get(flow.mobile)).contains(String.valueOf(AuthUtils.AuthSteps.TONG_DUN_COLLECT)));
        assertTrue(flow.server.requests().contains("POST api/loan/finishTongDunAuthorization"));
        // The flow goes on to its last step, the submission; the refreshed home shows the review.
        flow.until(() -> flow.count("POST api/loan/submitCreditsApplication") == 1);
        flow.until(() -> LoanTestSupport.findFragment(main, EasyCashHomeInReviewFragment.class) != null);
        flow.quiet();
    }
}
