package app.liveness.capture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import aai.liveness.Detector;

import ai.advance.liveness.lib.Market;

import android.app.Activity;
import android.app.Application;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * The ADVANCE engine without its native library: the licence is not granted, the session's auth
 * check gets no answer and maps that to its result, and a session left without a result counts as
 * given up.
 */
@RunWith(RobolectricTestRunner.class)
public class LivenessSessionTest {
    private Activity activity;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        LivenessSdk.initWithMarket(app, Market.Indonesia);
        EventReporter.reset();
        activity = Robolectric.buildActivity(Activity.class).create().get();
    }

    @Test
    public void licenceIsNotGrantedAndTheDeviceIsNotSupported() {
        assertNull(LivenessSdk.authenticateLicense("a-licence"));
        assertFalse(LivenessSdk.isDeviceSupported());
        assertEquals("DEVICE_NOT_SUPPORT", EventReporter.getSessionData());
        assertFalse(EventReporter.hasResult());
    }

    @Test
    public void authCheckWithoutAnswerEndsInitAsNetworkErrorAfterItsStart() throws Exception {
        final List<String> calls = Collections.synchronizedList(new ArrayList<String>());
        final CountDownLatch done = new CountDownLatch(1);
        LivenessSession session = new LivenessSession(activity, null);
        session.startDetection(Detector.DetectionType.MOUTH, new Detector.DetectorInitCallback() {
            @Override
            public void onDetectorInitStart() {
                calls.add("start");
            }

            @Override
            public void onDetectorInitComplete(boolean success, String message, String trace) {
                calls.add("complete " + success + " " + trace);
                done.countDown();
            }
        });
        assertTrue(done.await(30, TimeUnit.SECONDS));

        assertEquals(2, calls.size());
        assertEquals("start", calls.get(0));
        assertTrue(calls.get(1), calls.get(1).startsWith("complete false NETWORK_ERROR(-2)"));
        // The session always runs the blink flow, whatever type was asked for.
        assertEquals(Detector.DetectionType.BLINK, session.getDetectionType());
        assertTrue(EventReporter.getSessionData().startsWith("AUTH_"));
        assertTrue(EventReporter.getErrorMsg().startsWith("NETWORK_ERROR(-2)"));

        session.release();
        assertTrue(EventReporter.getSessionData().startsWith("AUTH_"));
        assertFalse(EventReporter.hasResult());
    }

    @Test
    public void sessionReleasedWithoutAResultIsAUserGiveUp() {
        LivenessSession session = new LivenessSession(activity, null);
        assertEquals("UNDEFINED", EventReporter.getSessionData());
        session.release();
        assertEquals("USER_GIVE_UP", EventReporter.getSessionData());
    }

    @Test
    public void snapshotWithoutFaceInfoIsHandled() {
        DetectionEventLogger logger = new DetectionEventLogger(activity);
        DetectionResult result = new DetectionResult();
        result.parseResult("{\"stage\":\"DISTANT_FACE_CAPTURE\",\"snapshot\":\"distant\",\"log\":\"{}\"}");
        assertNull(result.faceInfo);

        logger.handleDetectionResult(null, result, true);
        logger.handleDetectionResult(null, result, true);
    }

    @Test
    public void resultPictureSizeFallsBackTo600WithoutNativeSettings() {
        int saved = LivenessSdk.timeoutSeconds;
        try {
            LivenessSdk.timeoutSeconds = 0;
            assertEquals(600, LivenessSdk.getTimeoutSeconds());
            LivenessSdk.timeoutSeconds = 480;
            assertEquals(480, LivenessSdk.getTimeoutSeconds());
        } finally {
            LivenessSdk.timeoutSeconds = saved;
        }
    }
}
