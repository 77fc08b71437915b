package com.lanvano.easycash.authentication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.open.sentryconfig.SentryTestSupport.op;
import static com.open.sentryconfig.SentryTestSupport.received;
import static com.open.sentryconfig.SentryTestSupport.tag;

import android.content.Intent;

import com.google.gson.JsonObject;
import com.lanvano.easycash.AuthUtils;
import com.lanvano.easycash.EasyCashApplication;
import org.robolectric.RobolectricTestRunner;
import com.lanvano.easycash.activity.EasyCashMainActivity;
import com.lanvano.easycash.authentication.activity.EcIdCardPreviewActivity;
import com.lanvano.easycash.business.auth.web.H5AuthActivity;
import com.lanvano.easycash.route.RouteCenter;
import com.open.sentryconfig.SentryTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

/**
 * The auth order. The apply link asks the server which steps are left and opens the first
 * one's page, or its H5 page when the server serves that step on the web.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = EasyCashApplication.class)
public class AuthOrderTest {

    @Test
    public void applyOpensTheFirstUnfinishedStep() {
        CreditFlow flow = new CreditFlow().login();
        EasyCashMainActivity home = flow.home();

        RouteCenter.openUrl(home, flow.server.baseUrl() + "native/auth");

        EcIdCardPreviewActivity ktp = flow.next(EcIdCardPreviewActivity.class);
        assertTrue(ktp.getWindow().getDecorView().isShown());
        
        
    }

    /** Starting the auth order from the home sends its UserAuthOrder business transaction (here with no step left). */
    @Test
    public void startingTheAuthOrderSendsItsBusinessTransaction() {
        CreditFlow flow = new CreditFlow().login().steps();
        SentryTestSupport.serveSampleConfig(flow.server, null);
        EasyCashMainActivity home = flow.home();
        flow.quiet();

        RouteCenter.openUrl(home, flow.server.baseUrl() + "native/auth");

        flow.until(() -> !received(flow.server, "UserAuthOrder").isEmpty());
        JsonObject order = received(flow.server, "UserAuthOrder").get(0);
        assertEquals("monitor", op(order));
        assertEquals("Borrower", tag(order, "identify"));
        assertEquals("NULL", tag(order, "currentStep"));
    }

    @Test
    public void aStepServedOnTheWebOpensItsPage() {
        CreditFlow flow = new CreditFlow().login().steps(AuthUtils.AuthSteps.PERSONAL_INFO);
        flow.server.table("creditWebAuth").put(String.valueOf(AuthUtils.AuthSteps.PERSONAL_INFO), flow.server.baseUrl() + "h5/personal-info");
        EasyCashMainActivity home = flow.home();

        RouteCenter.openUrl(home, flow.server.baseUrl() + "native/auth");

        Intent page = flow.nextIntent(H5AuthActivity.class);
        assertEquals(flow.server.baseUrl() + "h5/personal-info", page.getStringExtra("actionUrl"));
    }
}
