package com.almerix.lender.module.coupon;

import static com.almerix.lender.LenderMoneyFixture.login;
import static com.almerix.lender.LenderMoneyFixture.row;
import static com.almerix.lender.LenderMoneyFixture.server;
import static com.almerix.lender.LenderMoneyFixture.shows;
import static com.almerix.lender.LenderMoneyFixture.verifiedLender;
import static org.junit.Assert.assertFalse;

import android.view.ViewGroup;

import com.almerix.lender.LenderDriver;
import com.almerix.lender.LenderMoneyFixture;
import org.robolectric.RobolectricTestRunner;
import com.almerix.lender.R;
import com.almerix.lender.module.maintab.MainActivity;
import com.ittianyu.bottomnavigationviewex.BottomNavigationViewEx;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(RobolectricTestRunner.class)
public class CouponActivityTest {

    @Rule
    public final LenderDriver driver = new LenderDriver();

    /**
     * From My profile the lender's coupons show the one still valid; the past ones show the
     * coupon that expired.
     */
    @Test
    public void couponsFromProfileTab() throws Exception {
        login("081300001501", verifiedLender("0"));
        server().table("coupons").put("15011", row("id", "15011", "mobile", "081300001501", "name", "Welcome rate",
                "type", "EXTRA_INTEREST_RATE", "extraRate", "0.02", "extraDays", 30, "expiredAt", System.currentTimeMillis() + 86400000L));
        server().table("coupons").put("15012", row("id", "15012", "mobile", "081300001501", "name", "Old cashback",
                "type", "MONEY_OFF", "deductAmount", "50000", "expiredAt", System.currentTimeMillis() - 86400000L));
        MainActivity main = LenderMoneyFixture.openMain(driver);
        ((BottomNavigationViewEx) main.findViewById(R.id.bnv_tabs)).setSelectedItemId(R.id.bnv_my_profile);
        driver.runUntil(() -> main.findViewById(R.id.ll_coupon) != null, 10000);
        driver.tap(main.findViewById(R.id.ll_coupon));

        CouponActivity valid = driver.runUntilStarted(CouponActivity.class);
        ViewGroup validList = valid.findViewById(R.id.rv_coupon);
        driver.runUntil(() -> shows(validList, "Welcome rate"), 10000);
        assertFalse(shows(validList, "Old cashback"));
        driver.tap(valid.findViewById(R.id.tv_view_past));

        driver.runUntil(() -> driver.last(CouponActivity.class) != valid, 10000);
        ViewGroup pastList = driver.last(CouponActivity.class).findViewById(R.id.rv_coupon);
        driver.runUntil(() -> shows(pastList, "Old cashback"), 10000);
        assertFalse(shows(pastList, "Welcome rate"));
    }
}
