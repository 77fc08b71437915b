package com.lanvano.easycash.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvano.easycash.EngageTestSupport;
import com.lanvano.easycash.R;
import org.robolectric.RobolectricTestRunner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * G1: the coupon list, its usable coupons first and the past ones a tap away.
 */
@RunWith(RobolectricTestRunner.class)
public class EasyCashCouponActivityTest {

    private EngageTestSupport app;

    @Before
    public void setUp() {
        app = new EngageTestSupport("coupons", "appResources");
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
    }
}
