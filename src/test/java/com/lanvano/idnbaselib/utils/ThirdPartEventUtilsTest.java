package com.lanvano.idnbaselib.utils;

import static com.caldevio.android.statistics.StatisticsTestSupport.await;
import static com.caldevio.android.statistics.StatisticsTestSupport.uploaded;
import static org.junit.Assert.assertEquals;

import androidx.fragment.app.FragmentActivity;

import com.caldevio.android.statistics.MsAnalytics;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stub.backend.LendingServer;

/** The fan-out: one call reaches Umeng, SensorsData and the in-house pipeline, which uploads it. */
@RunWith(RobolectricTestRunner.class)
public class ThirdPartEventUtilsTest {

    @Test
    public void aLabeledEventReachesTheInHouseCollectorWithItsPageAndUserStatus() throws Exception {
        LendingServer server = LendingServer.get();
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ThirdPartEventUtils.setUserStatus("NEW_USER");

        ThirdPartEventUtils.logLabeledEvent(activity, "ec_repay_copy_va", "BCA");

        await(() -> {
            MsAnalytics.flush();
            return !uploaded(server, "ec_repay_copy_va").isEmpty();
        });
        JsonObject event = uploaded(server, "ec_repay_copy_va").get(0);
        assertEquals("M", event.get("eventType").getAsString());
        assertEquals("ec_repay_copy_va", event.get("businessEvent").getAsString());
        JsonObject params = event.getAsJsonObject("eventParams");
        assertEquals(FragmentActivity.class.getCanonicalName(), params.get("activity").getAsString());
        assertEquals("BCA", params.get("elementContent").getAsString());
        assertEquals("NEW_USER", params.get("elementUserStatus").getAsString());
        ThirdPartEventUtils.resetUserStatus();
    }
}
