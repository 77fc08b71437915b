package com.caldevio.android.browser.blankMonitor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import io.sentry.Sentry;
import io.sentry.SpanStatus;
import io.sentry.protocol.SentryTransaction;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Blank-screen monitor: some time after load the page is captured, and a page of one colour is reported as blank. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BlankScreenTracerTest {

    private final List<SentryTransaction> sent = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() {
        Sentry.init(options -> {
            options.setDsn("https://key@sentry.lendingapp.example/1");
            options.setTracesSampleRate(1.0);
            options.setBeforeSendTransaction((transaction, hint) -> {
                sent.add(transaction);
                return null;
            });
        });
    }

    @After
    public void tearDown() {
        Sentry.close();
    }

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    private SentryTransaction trace(View page) throws Exception {
        FrameLayout root = new FrameLayout(activity);
        root.addView(page, new FrameLayout.LayoutParams(200, 200));
        activity.setContentView(root);
        shadowOf(Looper.getMainLooper()).idle();

        new WebViewBlankScreenTracer(1.0, 500, 0.05, 0.9, 0.0)
                .startTrace(page, "https://h5.lendingapp.example/loan/apply?step=ktp", "/loan/apply", "false");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        for (int i = 0; i < 100 && sent.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertEquals(1, sent.size());
        return sent.get(0);
    }

    @Test
    public void aPageOfOneColourIsReportedBlank() throws Exception {
        View page = new View(activity);
        page.setBackgroundColor(Color.WHITE);

        SentryTransaction report = trace(page);

        assertEquals("/loan/apply", report.getTransaction());
        assertEquals("blankScreenError", report.getContexts().getTrace().getOperation());
        assertEquals(SpanStatus.OK, report.getStatus());
        assertEquals("ktp", report.getTag("sceneStep"));
        assertNotNull(report.getExtra("colors"));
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

        SentryTransaction report = trace(page);

        assertEquals(SpanStatus.CANCELLED, report.getStatus());
    }
}
