package com.lanvano.easycash.business.screenshotprotect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.lanvano.easycash.EngageTestSupport;
import com.lanvano.easycash.R;
import org.robolectric.RobolectricTestRunner;
import com.lanvano.easycash.activity.EasyCashMainActivity;
import com.lanvano.easycash.activity.EasyCashWebViewActivity;
import com.lanvano.easycash.appconfig.EasyCashConfigs;
import com.lanvano.easycash.widght.CustomerGuideDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * G15: a screenshot of the bills tab offers customer service; G7: that offer opens the customer
 * service page for the screen it came from.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreenShotProtectTest {

    private EngageTestSupport app;
    private EasyCashMainActivity main;

    @Before
    public void setUp() {
        app = new EngageTestSupport("configs");
        app.server.table("configs").put("app_config.screenshot_switch", "true");
        app.server.table("configs").put("app_config.show_customer_guide_popup", "true");
        app.logIn();
        main = app.start(EasyCashMainActivity.class, EasyCashMainActivity.IntentBuilder
                .with(RuntimeEnvironment.getApplication()).selectBillsTab().build());
    }

    /**
     * The bills tab shown again once the capture switch has come with the remote config (nothing
     * in the app asks for it: it is refreshed here as the config manager refreshes any config).
     */
    private void billsTabWithCaptureSwitchOn() throws Exception {
        EasyCashConfigs.screenshot_switch.triggerRefresh();
        assertTrue(EngageTestSupport.await(() -> main.isBillFragmentItem()
                && Boolean.TRUE.equals(EasyCashConfigs.screenshot_switch.getConfig(true))));
        app.reenter(main);
    }

    @After
    public void tearDown() {
        app.finishAll();
        ShadowDialog.reset();
        app.server.table("configs").clear();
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
        billsTabWithCaptureSwitchOn();

        screenCaptured(main);
        assertTrue(EngageTestSupport.await(() -> guide() != null));
        guide().findViewById(R.id.iv_customer_guide_close).performClick();

        ShadowDialog.reset();
        EngageTestSupport.settle(600);
        screenCaptured(main);
        EngageTestSupport.settle(1500);
        assertEquals(null, guide());
    }

    @Test
    public void customerServiceOfferOpensItsPage() throws Exception {
        billsTabWithCaptureSwitchOn();
        screenCaptured(main);
        assertTrue(EngageTestSupport.await(() -> guide() != null));

        guide().findViewById(R.id.btn_customer_guide).performClick();

        Intent[] opened = new Intent[1];
        assertTrue(EngageTestSupport.await(() -> (opened[0] = shadowOf(main).getNextStartedActivity()) != null));
        assertEquals(EasyCashWebViewActivity.class.getName(), opened[0].getComponent().getClassName());
        assertTrue(opened[0].getStringExtra(EasyCashWebViewActivity.INTENT_KEY_ACTION_URL),
                opened[0].getStringExtra(EasyCashWebViewActivity.INTENT_KEY_ACTION_URL).contains("MainActivityBillTabScreenshoot"));
    }
}
