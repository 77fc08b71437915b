package com.lanvano.easycash.authentication.livecheck;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.almerix.livenessdetection.facev5.models.LiveDetectionArgs;
import com.lanvano.easycash.R;
import com.lanvano.easycash.authentication.activity.ECLiveCheckPreviewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import stub.backend.LendingServer;

/**
 * The borrower's own liveness managers on the liveness screen: each takes its token from the
 * backend through the app's API, then the vendor SDK's check decides. Without the vendors' native
 * engines the ADVANCE licence is refused and Face++ v5 cannot start, and each tells the user.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveManagersTest {
    private static final String MOBILE = "081234567890";

    private LendingServer server;
    private ECLiveCheckPreviewActivity activity;

    @Before
    public void setUp() {
        server = LendingServer.start();
        LiveDetectionArgs args = new LiveDetectionArgs(0, MOBILE, null);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ECLiveCheckPreviewActivity.class)
                .putExtra("live_detection_args", args);
        activity = Robolectric.buildActivity(ECLiveCheckPreviewActivity.class, intent).setup().get();
    }

    @Test
    public void advanceLicenceFromTheBackendIsRefusedAndTheScreenStaysClosed() {
        String tip = activity.getString(R.string.ec_live_auth_exception_tips);
        int licences = server.table("livenessLicenses").size();

        new AdvanceLiveManager(activity, 2).fetchLicense(MOBILE);
        until(() -> tip.equals(lastToast()));

        assertEquals(licences + 1, server.table("livenessLicenses").size());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void faceV5TokenFromTheBackendReachesTheEngineThatCannotStart() {
        String tip = activity.getString(R.string.ec_live_auth_exception_tips_v5);
        int tokens = server.table("faceBizTokens").size();

        new FaceV5Manager(activity, new LiveDetectionArgs(0, MOBILE, null)).fetchBizTokenAndDetect(0);
        until(() -> tip.equals(lastToast()));

        assertEquals(tokens + 1, server.table("faceBizTokens").size());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    private static String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    private static void until(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("Timed out; last toast: " + lastToast());
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }
}
