package com.lanvano.easycash.fragment;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.lanvano.easycash.EngageTestSupport;
import com.lanvano.easycash.R;
import org.robolectric.RobolectricTestRunner;
import com.lanvano.easycash.activity.EasyCashMainActivity;
import com.lanvano.easycash.models.event.InitCheckOrderSuccessEvent;
import com.lanvano.idnbaselib.utils.SharedPreferenceWithPhoneUtils;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * After a loan is signed the user is asked to rate the app, unless this number has rated.
 */
@RunWith(RobolectricTestRunner.class)
public class EasyCashRateUsHelperTest {

    private EngageTestSupport app;

    @Before
    public void setUp() {
        app = new EngageTestSupport();
        app.server.table("configs").put("app_config.store_rating_popup_after_sign", "true");
        app.logIn();
        app.start(EasyCashMainActivity.class,
                EasyCashMainActivity.IntentBuilder.with(RuntimeEnvironment.getApplication()).selectHomeTab().build());
    }

    @After
    public void tearDown() {
        app.finishAll();
        ShadowDialog.reset();
    }

    /** The rating dialog, when shown, whatever other popup the home shows beside it. */
    private static Dialog rateUs() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(R.id.fl_like) != null) {
                return dialog;
            }
        }
        return null;
    }

    @Test
    public void signedLoanAsksForARating() throws Exception {
        EventBus.getDefault().post(new InitCheckOrderSuccessEvent());

        assertTrue(EngageTestSupport.await(() -> rateUs() != null));
        Dialog dialog = rateUs();
        dialog.findViewById(R.id.fl_dislike).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void numberThatRatedIsNotAskedAgain() throws Exception {
        SharedPreferenceWithPhoneUtils.putBooleanValue(RuntimeEnvironment.getApplication(), EngageTestSupport.MOBILE,
                Boolean.TRUE, "has_rate_us_with_phone");

        EventBus.getDefault().post(new InitCheckOrderSuccessEvent());

        assertTrue(EngageTestSupport.await(() -> app.requests().stream().anyMatch(r -> r.startsWith("GET api/generalConfig"))));
        EngageTestSupport.settle(500);
        assertNull(rateUs());
    }
}
