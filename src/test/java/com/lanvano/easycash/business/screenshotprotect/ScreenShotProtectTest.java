package com.lanvano.easycash.business.screenshotprotect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;

import com.lanvano.easycash.LoanTestSupport;
import com.lanvano.easycash.R;
import org.robolectric.RobolectricTestRunner;
import com.lanvano.easycash.activity.EasyCashMainActivity;
import com.lanvano.easycash.activity.EasyCashWebViewActivity;
import com.lanvano.easycash.widght.CustomerGuideDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.math.BigDecimal;

/**
 * A screenshot of the bills tab offers customer service; that offer opens the customer
 * service page for the screen it came from. The capture switch and the offer come with the remote
 * config the app fetches on its start from the launcher.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreenShotProtectTest {

    private LoanTestSupport support;
    private EasyCashMainActivity main;

    @Before
    public void setUp() throws Exception {
        support = new LoanTestSupport(new BigDecimal(5_000_000));
        support.server.table("configs").put("app_config.screenshot_switch", "true");
        support.server.table("configs").put("app_config.show_customer_guide_popup", "true");
        main = support.openBillsTab();
    }

    @After
    public void tearDown() throws Exception {
        support.settle();
    }

    /** The system reports a capture of the activity's window, as it does to its capture observer. */
    private static void screenCaptured(Activity activity) throws Exception {
        Field handlerField = Activity.class.getDeclaredField("mScreenCaptureCallbackHandler");
        handlerField.setAccessible(true);
        Object handler = handlerField.get(activity);
        Field observerField = handler.getClass().getDeclaredField("mObserver");
        observerField.setAccessible(true);
        Object observer = observerField.get(handler);
        Method onScreenCaptured = observer.getClass().getDeclaredMethod("onScreenCaptured");
        onScreenCaptured.setAccessible(true);
        onScreenCaptured.invoke(observer);
    }

    private static CustomerGuideDialog guide() {
        Dialog latest = ShadowDialog.getLatestDialog();
        return latest instanceof CustomerGuideDialog && latest.isShowing() ? (CustomerGuideDialog) latest : null;
    }

    @Test
    public void screenshotOfTheBillsOffersCustomerServiceOncePerDay() throws Exception {
        screenCaptured(main);
        assertTrue(support.waitFor(() -> guide() != null, 10_000));
        guide().findViewById(R.id.iv_customer_guide_close).performClick();

        ShadowDialog.reset();
        support.settle();
        screenCaptured(main);
        support.settle();
        assertEquals(null, guide());
    }

    @Test
    public void customerServiceOfferOpensItsPage() throws Exception {
        screenCaptured(main);
        assertTrue(support.waitFor(() -> guide() != null, 10_000));

        guide().findViewById(R.id.btn_customer_guide).performClick();

        String page = support.started(EasyCashWebViewActivity.class).getStringExtra(EasyCashWebViewActivity.INTENT_KEY_ACTION_URL);
        assertTrue(page, page.contains("MainActivityBillTabScreenshoot"));
    }
}
