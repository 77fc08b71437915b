package com.caldevio.android.statistics;

import static com.caldevio.android.statistics.StatisticsTestSupport.await;
import static com.caldevio.android.statistics.StatisticsTestSupport.uploaded;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.widget.Button;

import androidx.fragment.app.FragmentActivity;

import com.caldevio.android.statistics.autotrack.TrackDataApi;
import com.google.gson.JsonObject;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import stub.backend.LendingServer;
import stub.backend.StatisticsRoutes;

/** Event tracking and upload: MsAnalytics, AutoTrackHelper, the queue and the collector stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MsAnalyticsTest {
    private Application app;
    private LendingServer server;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        server = LendingServer.get();
    }

    @After
    public void tearDown() {
        MsAnalytics.setThreshold(100);
        MsAnalytics.setIntervalSeconds(60);
    }

    private static JSONObject manualEvent(String componentId) throws Exception {
        return new JSONObject().put("eventType", "M").put("componentId", componentId)
                .put("eventTime", System.currentTimeMillis()).put("platformType", "Android");
    }

    @Test
    public void aClickOnATrackedViewReachesTheCollector() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Button button = new Button(activity);
        button.setId(android.R.id.button1);
        button.setText("Apply");
        activity.setContentView(button);
        TrackDataApi.getInstance().setViewID(button, "home");

        AutoTrackHelper.trackViewOnClick(button);
        MsAnalytics.flush();

        String componentId = "home_button1:" + FragmentActivity.class.getCanonicalName();
        await(() -> !uploaded(server, componentId).isEmpty());
        JsonObject event = uploaded(server, componentId).get(0);
        assertEquals("C", event.get("eventType").getAsString());
        JsonObject params = event.getAsJsonObject("eventParams");
        assertEquals("Apply", params.get("elementContent").getAsString());
        assertEquals("Button", params.get("elementType").getAsString());
        assertTrue(event.has("sequenceNumber"));
    }

    @Test
    public void reachingTheThresholdFlushesWithoutTheTimer() throws Exception {
        MsAnalytics.setIntervalSeconds(600);
        MsAnalytics.setThreshold(2);

        MsAnalytics.trackEvent(manualEvent("threshold_1"));
        MsAnalytics.trackEvent(manualEvent("threshold_2"));

        await(() -> uploaded(server, "threshold_1").size() == 1 && uploaded(server, "threshold_2").size() == 1);
    }

    @Test
    public void aFailedUploadKeepsTheEventsOnDiskAndTheNextFlushSendsThemOnce() throws Exception {
        File persisted = app.getFileStreamPath("EventsLogger.persisted");
        server.table("outages").put(StatisticsRoutes.UPLOAD_PATH, "collector down");

        MsAnalytics.trackEvent(manualEvent("kept_on_failure"));
        MsAnalytics.flush();
        await(persisted::exists);
        assertTrue(uploaded(server, "kept_on_failure").isEmpty());

        server.table("outages").clear();
        MsAnalytics.flush();
        await(() -> !uploaded(server, "kept_on_failure").isEmpty());
        MsAnalytics.flush();
        Thread.sleep(300);
        assertEquals(1, uploaded(server, "kept_on_failure").size());
        assertTrue(!persisted.exists());
    }

    @Test
    public void aFailedUploadOfARotatedSessionIsKeptAndSparesTheNewSession() throws Exception {
        MsAnalytics.trackEvent(manualEvent("before_rotation"));
        MsAnalytics.flush();
        await(() -> !uploaded(server, "before_rotation").isEmpty());
        SessionEventsState rotated = new SessionEventsState();
        // Two uploads have failed before, so the next failure may give up the current session.
        AppEventQueue.onUploadResult(rotated, false);
        AppEventQueue.onUploadResult(rotated, false);
        rotated.addEvent(new AppEvent(manualEvent("in_rotated")));
        rotated.getEventList();
        // The session was rotated while its upload was in flight.
        SessionEventsState current = new SessionEventsState();
        for (int i = 0; i < 500; i++) {
            current.addEvent(new AppEvent(manualEvent("in_current")));
        }
        AppEventQueue.setCurrentSession(current);

        AppEventQueue.onUploadResult(rotated, false);

        MsAnalytics.flush();
        await(() -> !uploaded(server, "in_rotated").isEmpty() && uploaded(server, "in_current").size() == 500);
    }

    @Test
    public void anUnsampledDeviceDropsItsEventsUntilItIsSampledAgain() throws Exception {
        SessionEventsState before = AppEventQueue.getCurrentSession();
        server.table(StatisticsRoutes.CONFIG).put("sampleRate", 0.0);
        DefaultStatisticsManager.getInstance().pause();
        DefaultStatisticsManager.getInstance().resume();
        // Not being sampled disables tracking, which rotates the session.
        await(() -> AppEventQueue.getCurrentSession() != before);

        MsAnalytics.trackEvent(manualEvent("unsampled"));
        assertEquals(0, AppEventQueue.getCurrentSession().getEventCount());

        server.table(StatisticsRoutes.CONFIG).put("sampleRate", 1.0);
        DefaultStatisticsManager.getInstance().pause();
        DefaultStatisticsManager.getInstance().resume();
        await(() -> {
            MsAnalytics.trackEvent(manualEvent("sampled_again"));
            return AppEventQueue.getCurrentSession().getEventCount() > 0;
        });
        MsAnalytics.flush();
        await(() -> !uploaded(server, "sampled_again").isEmpty());
        assertTrue(uploaded(server, "unsampled").isEmpty());
    }

    @Test
    public void theSessionKeepsEventsInFlightApartAndCapsAllItHolds() throws Exception {
        SessionEventsState session = new SessionEventsState();
        session.addEvent(new AppEvent(manualEvent("a")));
        session.addEvent(new AppEvent(manualEvent("b")));
        assertEquals(2, session.getEventList().size());
        session.addEvent(new AppEvent(manualEvent("tracked_during_upload")));
        assertEquals(1, session.getEventCount());
        session.setUploadFailed(true);
        assertEquals(3, session.getEventCount());
        session.getEventList();
        session.setUploadFailed(false);
        assertEquals(0, session.getEventCount());

        for (int i = 0; i < 1000; i++) {
            session.addEvent(new AppEvent(manualEvent("e" + i)));
        }
        session.getEventList();
        // Cached and in-flight events count together against the cap of 1000.
        session.addEvent(new AppEvent(manualEvent("over_the_cap")));
        assertEquals(0, session.getEventCount());
        session.setUploadFailed(true);
        assertEquals(1000, session.getEventCount());
    }
}
