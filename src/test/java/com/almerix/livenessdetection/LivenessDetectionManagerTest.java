package com.almerix.livenessdetection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.annotation.NonNull;

import com.almerix.livenessdetection.models.LivenessConfig;
import com.lanvano.easycash.EasyCashApplication;
import com.lanvano.easycash.net.IApiRoutes;
import com.lanvano.idnbaselib.framework.ECBaseActivity;
import com.lanvano.idnbaselib.model.live.FaceIdCard;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import stub.backend.LendingServer;

/**
 * The liveness step of the borrower and lender apps: the vendor is picked from the config, its
 * token comes from the backend, and the vendor SDK's own checks decide. Without their native
 * engines the ADVANCE licence is not granted and the Face++ v5 detection cannot start, so each
 * reaches the listener as its failure.
 */
@RunWith(RobolectricTestRunner.class)
public class LivenessDetectionManagerTest {

    private final List<String> results = new ArrayList<>();
    private LendingServer server;
    private IApiRoutes routes;
    private ECBaseActivity activity;

    @Before
    public void setUp() {
        server = LendingServer.get();
        // The app's API, as its liveness screen hands it to the manager.
        routes = EasyCashApplication.getInstance().getApiHelper().getApi();
        ActivityController<ECBaseActivity> controller = Robolectric.buildActivity(ECBaseActivity.class);
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        activity = controller.setup().get();
    }

    private final LivenessDetectionManager.LivenessDetectionManagerListener listener =
            new LivenessDetectionManager.LivenessDetectionManagerListener() {
                @Override
                public void onDetectFailed(String errorCode, String detailMessage, String displayMessage) {
                    results.add(errorCode + " " + detailMessage);
                }

                @Override
                public void onDetectSuccess(@NonNull FaceIdCard faceIdCard) {
                    results.add("success " + faceIdCard.source);
                }
            };

    private void waitForResult() throws InterruptedException {
        for (int i = 0; i < 200 && results.isEmpty(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
    }

    @Test
    public void advanceLicenceFromTheBackendIsNotGranted() throws Exception {
        LivenessConfig config = new LivenessConfig.Builder()
                .setRecognitionSource("ADVANCE")
                .setActionNum(2)
                .setAdvanceLiveManagerApi(() -> routes.authorizationCode("081234567890"))
                .build();

        int licences = server.table("livenessLicenses").size();
        LivenessDetectionManager.startLiveness(activity, config, listener);
        waitForResult();

        // The licence the backend handed out reached the SDK, which refused it; the screen was
        // never opened.
        assertEquals(licences + 1, server.table("livenessLicenses").size());
        assertEquals("[2010 unHandlerError]", results.toString());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void faceV5DetectionCannotStartWithoutItsEngine() throws Exception {
        LivenessConfig config = new LivenessConfig.Builder()
                .setRecognitionSource("FACEPP_V5")
                .setFaceV5ManagerApi(() -> routes.getFacePPBizToken("081234567890"))
                .build();

        int tokens = server.table("faceBizTokens").size();
        LivenessDetectionManager.startLiveness(activity, config, listener);
        waitForResult();

        assertEquals(tokens + 1, server.table("faceBizTokens").size());
        assertEquals(1, results.size());
        assertTrue(results.toString(), results.get(0).startsWith("2010 "));
    }

    @Test
    public void unknownSourceFailsWith1998() {
        LivenessConfig config = new LivenessConfig.Builder().setRecognitionSource("OTHER").build();

        LivenessDetectionManager.startLiveness(activity, config, listener);

        assertEquals("[1998 1998]", results.toString());
    }
}
