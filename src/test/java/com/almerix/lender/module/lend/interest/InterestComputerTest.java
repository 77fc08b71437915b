package com.almerix.lender.module.lend.interest;

import static com.almerix.lender.LenderMoneyFixture.login;
import static com.almerix.lender.LenderMoneyFixture.product;
import static com.almerix.lender.LenderMoneyFixture.server;
import static com.almerix.lender.LenderMoneyFixture.verifiedLender;
import static org.junit.Assert.assertEquals;

import com.almerix.lender.LenderDriver;
import com.almerix.lender.module.orders.models.TransferType;
import com.almerix.lender.module.rdl.EKycActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class InterestComputerTest {

    @Rule
    public final LenderDriver driver = new LenderDriver();

    /** Amounts typed within half a second of each other: only the last one is computed. */
    @Test
    public void onlyTheLastAmountTypedIsComputed() throws Exception {
        login("081300000302", verifiedLender("0"));
        product("P302", 30);
        ActivityController<EKycActivity> controller = Robolectric.buildActivity(EKycActivity.class).setup();
        try {
            InterestComputer computer = new InterestComputer(controller.get());
            List<String> results = Collections.synchronizedList(new ArrayList<>());
            computer.scheduleRequest(request("1000000", results));
            computer.scheduleRequest(request("2000000", results));
            driver.runUntil(() -> !results.isEmpty(), 10000);

            // 2,000,000 x 12% x 30 / 365
            assertEquals(Collections.singletonList("19726"), results);
            assertEquals(1, Collections.frequency(server().requests(), "POST api/v2/financing/calcAllExpectedEarnings"));
        } finally {
            controller.pause().stop().destroy();
        }
    }

    private static InterestComputer.ComputeRequest request(String amount, List<String> results) {
        InterestComputer.ComputeRequest request = new InterestComputer.ComputeRequest();
        request.productId = "P302";
        request.periodId = "";
        request.transferType = TransferType.REDEEM;
        request.amount = new BigDecimal(amount);
        request.callback = new InterestComputer.CallBack() {
            @Override
            public void onComputeSuccess(BigDecimal value) {
                results.add(value.toPlainString());
            }

            @Override
            public void onComputeFailed() {
                results.add("failed");
            }
        };
        return request;
    }
}
