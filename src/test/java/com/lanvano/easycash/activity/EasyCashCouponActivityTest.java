package com.lanvano.easycash.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.lanvano.easycash.EngageTestSupport;
import com.lanvano.easycash.R;
import com.lanvano.easycash.widget.bottomDialog.EasyCashBottomMarketingRightsDialog;
import org.robolectric.RobolectricTestRunner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The coupon list, its usable coupons first and the past ones a tap away. The coupon
 * page's choose-one gift.
 */
@RunWith(RobolectricTestRunner.class)
public class EasyCashCouponActivityTest {

    private EngageTestSupport app;

    @Before
    public void setUp() {
        app = new EngageTestSupport();
        app.logIn();
    }

    @After
    public void tearDown() {
        app.finishAll();
    }

    private static Map<String, Object> coupon(long id, String status, long timeExpired) {
        Map<String, Object> coupon = new HashMap<>();
        coupon.put("id", id);
        coupon.put("status", status);
        coupon.put("timeExpired", timeExpired);
        coupon.put("usageType", "MONEY_OFF");
        coupon.put("couponConfigName", "Coupon " + id);
        return coupon;
    }

    private static int rows(EasyCashCouponActivity activity) {
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        return list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    @Test
    public void usableCouponsListedThenPastOnes() throws Exception {
        long later = System.currentTimeMillis() + 86_400_000L;
        List<Object> coupons = new ArrayList<>(Arrays.asList(
                coupon(1, "VALID", later), coupon(2, "PENDING", 0), coupon(3, "USED", 0),
                coupon(4, "VALID", System.currentTimeMillis() - 1000)));
        app.server.table("coupons").put(EngageTestSupport.MOBILE, coupons);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EasyCashCouponActivity.class)
                .putExtra("status_group", "ENABLED");
        EasyCashCouponActivity usable = app.start(EasyCashCouponActivity.class, intent);
        assertTrue(EngageTestSupport.await(() -> rows(usable) == 2));
        assertTrue(app.requests().toString(), app.requests().contains("GET api/loan/user/coupons"));

        usable.findViewById(R.id.tv_view_past).performClick();
        EasyCashCouponActivity past = (EasyCashCouponActivity) app.startNext();
        assertTrue(EngageTestSupport.await(() -> rows(past) == 2));
        // The past list has no link to another past list.
        assertEquals(android.view.View.GONE, past.findViewById(R.id.tv_view_past).getVisibility());

        // The valid money-off coupon's button takes the user to the bills to use it on.
        RecyclerView list = usable.findViewById(R.id.recycler_view);
        assertTrue(EngageTestSupport.await(() -> list.getChildCount() == 2));
        for (int i = 0; i < list.getChildCount(); i++) {
            if ("Coupon 1".contentEquals(((TextView) list.getChildAt(i).findViewById(R.id.tv_name)).getText())) {
                assertEquals("Use now", ((TextView) list.getChildAt(i).findViewById(R.id.tv_status)).getText().toString());
                Thread.sleep(510);
                list.getChildAt(i).findViewById(R.id.tv_status).performClick();
            }
        }
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(EasyCashMainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(EasyCashMainActivity.IntentBuilder.with(usable).selectBillsTab().build().getStringExtra("target_fragment_index"),
                next.getStringExtra("target_fragment_index"));
    }

    /** A cut-interest coupon's button asks first, in a card with No and Apply now; Apply now opens the home. */
    @Test
    public void aCutInterestCouponAsksBeforeTheHome() throws Exception {
        Map<String, Object> coupon = coupon(5, "VALID", System.currentTimeMillis() + 86_400_000L);
        coupon.put("usageType", "CUT_INTEREST");
        app.server.table("coupons").put(EngageTestSupport.MOBILE, new ArrayList<>(Collections.singletonList(coupon)));
        EasyCashCouponActivity usable = app.start(EasyCashCouponActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), EasyCashCouponActivity.class).putExtra("status_group", "ENABLED"));
        RecyclerView list = usable.findViewById(R.id.recycler_view);
        assertTrue(EngageTestSupport.await(() -> list.getChildCount() == 1));
        Thread.sleep(510);
        list.getChildAt(0).findViewById(R.id.tv_status).performClick();

        Dialog ask = ShadowDialog.getLatestDialog();
        EngageTestSupport.settle(100);
        View no = ask.findViewById(R.id.tv_cancel);
        View apply = ask.findViewById(R.id.tv_confirm);
        View card = (View) ask.findViewById(R.id.tv_message).getParent().getParent();
        assertTrue("a card in the middle", card.getBackground() != null && card.getLeft() > 0 && card.getTop() > 0);
        assertTrue("No and Apply now are buttons side by side", no.getBackground() != null && apply.getBackground() != null
                && no.getTop() == apply.getTop() && no.getRight() < apply.getLeft()
                && "No".contentEquals(((TextView) no).getText()) && "Apply now".contentEquals(((TextView) apply).getText()));
        apply.performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(EasyCashMainActivity.IntentBuilder.with(usable).selectHomeTab().build().getStringExtra("target_fragment_index"),
                next.getStringExtra("target_fragment_index"));
    }

    /** The Me tab's coupon entry opens the coupon page, whose choose-one gift sends the award the user picks. */
    @Test
    public void chooseOneGiftSendsThePickedAward() throws Exception {
        String awards = "[{\"taskId\":\"task-1\",\"rewardId\":\"r-1\",\"rewardName\":\"Cashback\",\"rewardImageUrl\":\""
                + app.server.baseUrl() + "img/r-1.png\"},{\"taskId\":\"task-2\",\"rewardId\":\"r-2\",\"rewardName\":\"Interest cut\",\"rewardImageUrl\":\""
                + app.server.baseUrl() + "img/r-2.png\"}]";
        Map<String, Object> popup = new HashMap<>();
        popup.put("selectType", "N_SELECT_ONE_POPUP");
        popup.put("activityId", "gift-1");
        popup.put("awardList", awards);
        app.serveResource("LOAN_COUPON_PAGE_N_SELECT_ONE_POPUP", "choose-1", Collections.singletonMap("popupInfo", popup));

        EasyCashMainActivity main = app.start(EasyCashMainActivity.class,
                EasyCashMainActivity.IntentBuilder.with(RuntimeEnvironment.getApplication()).selectHomeTab().build());
        ViewPager pages = main.findViewById(R.id.uscvp_main);
        pages.setCurrentItem(pages.getAdapter().getCount() - 1, false);
        main.findViewById(R.id.cl_coupon).performClick();
        assertTrue(app.startNext() instanceof EasyCashCouponActivity);

        EasyCashBottomMarketingRightsDialog[] gift = new EasyCashBottomMarketingRightsDialog[1];
        assertTrue(EngageTestSupport.await(() -> ShadowDialog.getLatestDialog() instanceof EasyCashBottomMarketingRightsDialog
                && (gift[0] = (EasyCashBottomMarketingRightsDialog) ShadowDialog.getLatestDialog()).isShowing()));
        RecyclerView list = gift[0].findViewById(R.id.rv_marketing);
        assertTrue(EngageTestSupport.await(() -> list.getChildCount() == 2));
        Thread.sleep(510);
        list.getChildAt(1).performClick();
        assertTrue(EngageTestSupport.await(() -> list.getChildAt(1).isSelected() && !list.getChildAt(0).isSelected()));
        Thread.sleep(510);
        gift[0].findViewById(R.id.btn_confirm).performClick();

        assertTrue(EngageTestSupport.await(() -> "task-2".equals(app.server.table("choices").get(EngageTestSupport.MOBILE + "/gift-1"))));
        assertTrue(EngageTestSupport.await(() -> !gift[0].isShowing()));
    }
}
