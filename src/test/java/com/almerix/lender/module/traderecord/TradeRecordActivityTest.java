package com.almerix.lender.module.traderecord;

import static com.almerix.lender.LenderMoneyFixture.login;
import static com.almerix.lender.LenderMoneyFixture.post;
import static com.almerix.lender.LenderMoneyFixture.product;
import static com.almerix.lender.LenderMoneyFixture.rowShowing;
import static com.almerix.lender.LenderMoneyFixture.server;
import static com.almerix.lender.LenderMoneyFixture.shows;
import static com.almerix.lender.LenderMoneyFixture.verifiedLender;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.almerix.lender.LenderDriver;
import com.almerix.lender.LenderMoneyFixture;
import org.robolectric.RobolectricTestRunner;
import com.almerix.lender.R;
import com.almerix.lender.module.maintab.MainActivity;
import com.almerix.lender.module.orders.TradeRecordDetailActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;


@RunWith(RobolectricTestRunner.class)
public class TradeRecordActivityTest {

    @Rule
    public final LenderDriver driver = new LenderDriver();

    /**
     * The lender's top up (paid by a transfer to the virtual account) and the order signed
     * since both show in the transaction history of My assets, newest first, each status readable
     * on its badge; the top up opens its detail.
     */
    @Test
    public void transactionHistoryFromAssetsTab() throws Exception {
        login("081300001601", verifiedLender("0"));
        product("P1601", 90);
        post("bank/va/transfer", "accountNumber=8808081300001601&amount=1500000");
        LenderMoneyFixture.order("1601", "081300001601", "P1601", "1000000", "IN_SERVICE");
        server().table("trades").put("1", LenderMoneyFixture.row("id", "1", "mobile", "081300001601", "type", "INVEST",
                "amount", "1000000", "status", "COMPLETE", "orderId", "1601", "timeCreated", 1L));
        server().table("trades").put("2", LenderMoneyFixture.row("id", "2", "mobile", "081300001601", "type", "EARNING",
                "amount", "9000", "status", "COMPLETE", "orderId", "1601", "timeCreated", 2L));
        server().table("trades").put("3", LenderMoneyFixture.row("id", "3", "mobile", "081300001601", "type", "WITHDRAW",
                "amount", "200000", "status", "INIT", "timeCreated", 3L));
        MainActivity main = LenderMoneyFixture.openMain(driver);
        LenderMoneyFixture.tapOnAssetsTab(driver, main, R.id.tv_right);

        TradeRecordActivity records = driver.runUntilStarted(TradeRecordActivity.class);
        // The pager's lists exist once the page's tab request has been answered.
        driver.runUntil(() -> shows(records.findViewById(R.id.recycle_view), "Top up")
                && shows(records.findViewById(R.id.recycle_view), "Fixed 90 days")
                && shows(records.findViewById(R.id.recycle_view), "9,000"), 10000);
        // Earnings have no detail page, so no arrow: the amount stays at the end, clear of the name.
        android.view.View earning = rowShowing(records.findViewById(R.id.recycle_view), "9,000");
        assertTrue(earning.findViewById(R.id.tv_amount).getLeft() > earning.findViewById(R.id.tv_type).getRight());
        // A bound row's holder keeps the record it shows.
        assertTrue(((com.almerix.lender.widget.commonrecycleview.CommonViewHolder<?>) ((androidx.recyclerview.widget.RecyclerView)
                records.findViewById(R.id.recycle_view)).getChildViewHolder(earning)).getBindingData() != null);
        // Each status reads on its badge.
        for (String status : new String[] {"9,000", "200,000"}) {
            TextView badge = rowShowing(records.findViewById(R.id.recycle_view), status).findViewById(R.id.tv_status);
            int ground = ((android.graphics.drawable.BitmapDrawable) badge.getBackground()).getBitmap().getPixel(12, 12);
            assertTrue(badge.getText() + " on its badge", androidx.core.graphics.ColorUtils.calculateContrast(badge.getCurrentTextColor(), ground) >= 4.5);
        }
        driver.tap(rowShowing(records.findViewById(R.id.recycle_view), "Top up").findViewById(R.id.cv_trade_item));

        TradeRecordDetailActivity detail = driver.runUntilStarted(TradeRecordDetailActivity.class);
        assertEquals("+1,500,000", ((TextView) detail.findViewById(R.id.tv_order_detail_amount)).getText().toString());
    }

    /** A record whose status the app has no badge for still shows in the history. */
    @Test
    public void recordOfUnknownStatusShows() throws Exception {
        login("081300001602", verifiedLender("0"));
        server().table("trades").put("1", LenderMoneyFixture.row("id", "1", "mobile", "081300001602", "type", "WITHDRAW",
                "amount", "200000", "status", "PROCESSING", "timeCreated", 1L));
        MainActivity main = LenderMoneyFixture.openMain(driver);
        LenderMoneyFixture.tapOnAssetsTab(driver, main, R.id.tv_right);

        TradeRecordActivity records = driver.runUntilStarted(TradeRecordActivity.class);
        driver.runUntil(() -> shows(records.findViewById(R.id.recycle_view), "200,000"), 10000);
    }
}
