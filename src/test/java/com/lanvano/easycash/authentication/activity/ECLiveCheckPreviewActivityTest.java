package com.lanvano.easycash.authentication.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;

import com.almerix.livenessdetection.facev5.models.LiveDetectionArgs;
import com.lanvano.easycash.EasyCashApplication;
import com.lanvano.easycash.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import stub.backend.LendingServer;

/**
 * The liveness screen: with the camera allowed, its start button asks the server which vendor to
 * use; for ADVANCE the licence the server hands out goes to the SDK, whose check refuses it (no
 * native engine), so the vendor's screen is never opened and the user is told.
 */
@RunWith(RobolectricTestRunner.class)
public class ECLiveCheckPreviewActivityTest {
    private static final String MOBILE = "081234567891";

    @Test
    public void startAsksForTheVendorAndTheAdvanceLicenceIsRefused() throws Exception {
        LendingServer server = LendingServer.start();
        server.table("tokens").put("token-" + MOBILE, MOBILE);
        EasyCashApplication.getInstance().getUserSession().updateUserToken("token-" + MOBILE);
        server.table("configs").put("livenessSource", "ADVANCE");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ECLiveCheckPreviewActivity.class)
                .putExtra("live_detection_args", new LiveDetectionArgs(0, MOBILE, null));
        ECLiveCheckPreviewActivity activity = Robolectric.buildActivity(ECLiveCheckPreviewActivity.class, intent).setup().get();
        String tip = activity.getString(R.string.ec_live_auth_exception_tips);
        Thread.sleep(550); // past the button's rapid-click guard

        activity.findViewById(R.id.btn_start_recognition).performClick();
        long deadline = System.currentTimeMillis() + 10_000;
        // Another toast (a background request's failure) may come after it: any toast shown counts.
        while (!ShadowToast.showedToast(tip) && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }

        assertTrue(tip, ShadowToast.showedToast(tip));
        assertTrue(server.requests().toString(), server.requests().indexOf("GET api/loan/verifyLivenessMethod")
                < server.requests().indexOf("GET api/advance/AuthorizationCode"));
        assertEquals(MOBILE, server.table("livenessLicenses").values().iterator().next());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    /** Without the action-count config the defaults stay, and start goes on to the vendor. */
    @Test
    public void startWithoutActionCountConfigUsesTheDefaults() throws Exception {
        LendingServer server = LendingServer.start();
        server.table("tokens").put("token-" + MOBILE, MOBILE);
        EasyCashApplication.getInstance().getUserSession().updateUserToken("token-" + MOBILE);
        server.table("configs").put("livenessSource", "ADVANCE");
        server.table("configs").remove("app_config.living_info_action_number");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ECLiveCheckPreviewActivity.class)
                .putExtra("live_detection_args", new LiveDetectionArgs(0, MOBILE, null));
        ECLiveCheckPreviewActivity activity = Robolectric.buildActivity(ECLiveCheckPreviewActivity.class, intent).setup().get();
        long deadline = System.currentTimeMillis() + 10_000;
        while (!server.requests().contains("GET api/generalConfig") && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        Thread.sleep(550); // past the button's rapid-click guard, and the config answer is in
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));

        activity.findViewById(R.id.btn_start_recognition).performClick();
        deadline = System.currentTimeMillis() + 10_000;
        while (!server.requests().contains("GET api/advance/AuthorizationCode") && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }

        assertTrue(server.requests().toString(), server.requests().contains("GET api/advance/AuthorizationCode"));
    }
}
