package com.open.sentryconfig;

import static com.caldevio.android.statistics.StatisticsTestSupport.await;
import static com.open.sentryconfig.SentryTestSupport.named;
import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.open.sentryconfig.network.AlmerixSentryNetEventListener;
import com.open.sentryconfig.network.GainResponseInterceptor;
import com.open.sentryconfig.network.WrapOkHttpEventListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import io.sentry.SpanStatus;
import io.sentry.protocol.SentryTransaction;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import stub.backend.LendingServer;
import stub.backend.StatisticsRoutes;

/** Sentry set up by SentryConfig; OkHttp calls traced by its event listener and response interceptor. */
@RunWith(RobolectricTestRunner.class)
public class SentryConfigTest {

    @Test
    public void callsBecomeTransactionsAndARefusalReportsItsBusinessCode() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        List<SentryTransaction> sent = SentryTestSupport.start(app);
        LendingServer server = LendingServer.start();
        OkHttpClient client = new OkHttpClient.Builder()
                .eventListenerFactory(call -> new WrapOkHttpEventListener(new AlmerixSentryNetEventListener()))
                .addInterceptor(new GainResponseInterceptor())
                .build();
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), "{}");

        try (Response ok = client.newCall(new Request.Builder().url(server.baseUrl() + StatisticsRoutes.SAMPLE_PATH)
                .header("Country", "IDN").post(body).build()).execute()) {
            ok.body().string();
        }
        await(() -> named(sent, StatisticsRoutes.SAMPLE_PATH) != null);
        SentryTransaction call = named(sent, StatisticsRoutes.SAMPLE_PATH);
        assertEquals("http.request", call.getContexts().getTrace().getOperation());
        assertEquals(SpanStatus.OK, call.getStatus());
        assertEquals("0", call.getTag("businessStatusCode"));
        assertEquals("POST", call.getTag("method"));

        // Without its Country header the stand-in refuses in the envelope, over HTTP 200.
        try (Response refused = client.newCall(new Request.Builder().url(server.baseUrl() + StatisticsRoutes.SAMPLE_PATH)
                .post(body).build()).execute()) {
            refused.body().string();
        }
        await(() -> named(sent, "RequestError") != null);
        SentryTransaction error = named(sent, "RequestError");
        assertEquals("400", error.getTag("businessStatusCode"));
        assertEquals("Missing Country header", error.getTag("error_message"));
        assertEquals("/" + StatisticsRoutes.SAMPLE_PATH, error.getTag("path"));
    }
}
