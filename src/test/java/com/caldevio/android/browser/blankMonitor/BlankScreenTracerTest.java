package com.caldevio.android.browser.blankMonitor;

import static com.open.sentryconfig.SentryTestSupport.op;
import static com.open.sentryconfig.SentryTestSupport.received;
import static com.open.sentryconfig.SentryTestSupport.tag;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.google.gson.JsonObject;
import com.lanvano.easycash.account.AccountDriver;
import com.lanvano.easycash.activity.EasyCashMainActivity;
import com.lanvano.easycash.activity.EasyCashWebViewActivity;
import com.lanvano.easycash.route.RouteCenter;
import com.open.sentryconfig.SentryTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

import stub.backend.LendingServer;

/** Blank-screen monitor: some time after load the page is captured, and a page of one colour is reported as blank. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BlankScreenTracerTest {

    private final LendingServer server = LendingServer.get();

    /** With the server's blank-screen sampling on, a web page the app opens that stays blank reaches Sentry as one. */
    @Test
    public void aBlankPageTheAppOpensIsReported() throws Exception {
        SentryTestSupport.serveSampleConfig(server,
                "{\"samplingRate\":1,\"loadTimeout\":60000,\"pixelSamplingRate\":0.05,\"maxColorThreshold\":0.9}");
        AccountDriver driver = new AccountDriver();
        // The login page that a logged-out main page asks for is left out: the web page stays on top.
        driver.notFollowed.add("ECLoginAndRegisterV2Activity");
        try {
            EasyCashMainActivity main = driver.launchToMain();
            RouteCenter.openUrl(main, server.baseUrl() + "webview/blank?step=ktp");
            driver.until("the web page", () -> driver.started.get(driver.started.size() - 1) instanceof EasyCashWebViewActivity);
            // Robolectric's WebView has no engine to size it (WebView.setFrame goes to the engine): it gets a frame
            // here, as the engine would give it, before the monitor captures it.
            View webView = ((EasyCashWebViewActivity) driver.started.get(driver.started.size() - 1)).getWebView();
            ReflectionHelpers.setField(View.class, webView, "mRight", 300);
            ReflectionHelpers.setField(View.class, webView, "mBottom", 400);
            // The capture was posted a minute ahead when the page started, longer than any wait the driver makes, so
            // it can't run before the frame is given: the looper clock is moved on to it here.
            driver.advance(Duration.ofMillis(60_000));

            driver.until("the blank-screen report", () -> report("/webview/blank") != null);
            assertEquals("ok", status(report("/webview/blank")));
            assertEquals("ktp", tag(report("/webview/blank"), "sceneStep"));
        } finally {
            driver.finishAll();
        }
    }

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    private JsonObject trace(View page) throws Exception {
        FrameLayout root = new FrameLayout(activity);
        root.addView(page, new FrameLayout.LayoutParams(200, 200));
        activity.setContentView(root);
        shadowOf(Looper.getMainLooper()).idle();

        new WebViewBlankScreenTracer(1.0, 500, 0.05, 0.9, 0.0)
                .startTrace(page, "https://h5.lendingapp.example/loan/apply?step=ktp", "/loan/apply", "false");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        for (int i = 0; i < 100 && report("/loan/apply") == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertEquals(1, received(server, "/loan/apply").size());
        return report("/loan/apply");
    }

    /** The blank-screen monitor's report on the page of this path that the Sentry stand-in received, or null. */
    private JsonObject report(String path) {
        for (JsonObject transaction : received(server, path)) {
            if (op(transaction).equals("blankScreenError")) {
                return transaction;
            }
        }
        return null;
    }

    private static String status(JsonObject report) {
        return report.getAsJsonObject("contexts").getAsJsonObject("trace").get("status").getAsString();
    }

    @Test
    public void aPageOfOneColourIsReportedBlank() throws Exception {
        View page = new View(activity);
        page.setBackgroundColor(Color.WHITE);

        JsonObject report = trace(page);

        assertEquals("ok", status(report));
        assertEquals("ktp", tag(report, "sceneStep"));
        assertNotNull(report.getAsJsonObject("extra").get("colors"));
    }

    @Test
    public void aPageWithContentIsNotReported() throws Exception {
        LinearLayout page = new LinearLayout(activity);
        page.setOrientation(LinearLayout.VERTICAL);
        for (int color : new int[] {Color.WHITE, Color.BLUE, Color.RED}) {
            View band = new View(page.getContext());
            band.setBackgroundColor(color);
            page.addView(band, new LinearLayout.LayoutParams(200, 0, 1f));
        }

        JsonObject report = trace(page);

        assertEquals("cancelled", status(report));
    }
}
