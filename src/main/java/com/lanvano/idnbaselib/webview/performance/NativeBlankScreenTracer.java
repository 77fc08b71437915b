/*
 * Detects a native screen that still looks blank some time after monitoring starts and reports it
 * as a tracing transaction. startMonitoring makes one sampling roll per tracer and then posts a
 * delayed capture on the main looper. captureAndAnalyze opens the transaction and a screenshot
 * span, and grabs the view by direct drawing, PixelCopy or the drawing cache. The bitmap goes to a
 * new thread, where topNColors counts the most frequent sampled colours and finishTransaction
 * closes everything as OK (blank) or CANCELLED. The span fields are written on the main thread and
 * finished from either thread.
 */
package com.lanvano.idnbaselib.webview.performance;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.PixelCopy;
import android.view.View;
import android.view.Window;

import androidx.annotation.FloatRange;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.lanvano.idnbaselib.utils.GeneralUtil;
import com.lanvano.supertoolkit.imagetools.BitmapUtil;
import com.open.sentryconfig.models.SentrySampleConfig;

import io.sentry.ISpan;
import io.sentry.Sentry;
import io.sentry.SpanStatus;
import io.sentry.TracesSamplingDecision;
import io.sentry.TransactionContext;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.PriorityQueue;

public class NativeBlankScreenTracer {

    /**
     * Chance that a startMonitoring call is traced at all; zero or below turns monitoring off.
     */
    private final double samplingRate;
    /**
     * Milliseconds between startMonitoring and the capture, passed to Handler.postDelayed; zero or
     * below turns monitoring off.
     */
    private final int loadTimeout;
    private final double pixelSamplingRate;
    /**
     * Share of sampled points the leading colour must reach for the screen to count as blank.
     */
    private final double maxColorThreshold;
    private final double screenShotSamplingRate;

    /**
     * Bound to the main looper, so both the delayed capture and the PixelCopy callback run on the
     * UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final SecureRandom random = new SecureRandom();

    private ISpan transaction;
    private ISpan screenshotSpan;
    private ISpan detectSpan;
    /**
     * Both stay null until startMonitoring passes its sampling roll; a non-null transactionName
     * marks the tracer as used.
     */
    private String requestUrl;
    private String transactionName;

    /**
     * Copies GlobalConfig as it is at construction, so updateFromConfig must run first; unset
     * fields are zero and leave the tracer disabled.
     */
    public NativeBlankScreenTracer() {
        this(
                GlobalConfig.samplingRate,
                GlobalConfig.loadTimeout,
                GlobalConfig.pixelSamplingRate,
                GlobalConfig.maxColorThreshold,
                GlobalConfig.screenShotSamplingRate
        );
    }

    public NativeBlankScreenTracer(
            double samplingRate,
            int loadTimeout,
            double pixelSamplingRate,
            double maxColorThreshold,
            double screenShotSamplingRate) {
        this.samplingRate = samplingRate;
        this.loadTimeout = loadTimeout;
        this.pixelSamplingRate = pixelSamplingRate;
        this.maxColorThreshold = maxColorThreshold;
        this.screenShotSamplingRate = screenShotSamplingRate;
    }

    /**
     * Analysis runs on a new thread so pixel sampling stays off the main thread. A null or recycled
     * bitmap finishes the started transaction as CANCELLED.
     */
    private void analyzeAsync(@Nullable Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            new Thread(() -> analyzeBitmap(bitmap)).start();
        } else {
            if (screenshotSpan != null) {
                screenshotSpan.finish(SpanStatus.CANCELLED);
            }
            finishTransaction(null, null);
        }
    }

    private void analyzeBitmap(Bitmap bitmap) {
        try {
            // Closing the screenshot span before sampling lets it time the capture while the
            // detect span times the analysis.
            startDetectSpan();
            // Samples the whole bitmap from its top-left corner and keeps the three most frequent
            // colours, most frequent first.
            ColorProportion[] colors = topNColors(bitmap, 0, 0, 3, (float) pixelSamplingRate);
            if (colors != null && colors.length != 0) {
                // Example: with maxColorThreshold 0.9, a leading colour at 0.95 is reported as
                // blank with status OK, while 0.6 ends the transaction CANCELLED with no colour
                // data.
                if (!(colors[0].proportion >= maxColorThreshold)) {
                    finishTransaction(null, null);
                } else {
                    String thumbnailBase64 = null;
                    // The thumbnail is built only for blank results, and then only for the
                    // screenShotSamplingRate share of them.
                    if (shouldSample(screenShotSamplingRate)) {
                        thumbnailBase64 = BitmapUtil.makeThumbnailBase64OrNull(bitmap);
                    }
                    finishTransaction(colors, thumbnailBase64);
                }
            }
        } catch (Throwable ignore) {
        }
    }

    /**
     * Runs on the main looper; any result other than SUCCESS falls back to a drawing-cache capture
     * of the same view.
     */
    private void onPixelCopyFinished(Bitmap[] bitmapRef, View view, int copyResult) {
        if (copyResult == PixelCopy.SUCCESS && bitmapRef[0] != null) {
            analyzeAsync(bitmapRef[0]);
        } else {
            analyzeAsync(BitmapUtil.shotByDrawingCacheOrNull(view));
        }
    }

    private void captureAndAnalyze(View view, String bizIdentify) {
        // 检查 View 所在 Activity 生命周期
        Lifecycle.State lifecycleState = null;
        // A context that is not a LifecycleOwner skips the check and is captured anyway; a known
        // state below RESUMED returns before any transaction starts.
        if (view.getContext() instanceof LifecycleOwner) {
            lifecycleState = ((LifecycleOwner) view.getContext()).getLifecycle().getCurrentState();
        }
        if (lifecycleState != null && !lifecycleState.isAtLeast(Lifecycle.State.RESUMED)) {
            return;
        }

        // The transaction starts before the capture so the screenshot span covers the capture
        // time.
        startTransaction(bizIdentify);

        // Read on each capture, not copied by the constructor, so a later config update changes
        // the path even for an existing tracer.
        if (GlobalConfig.useContentViewDraw) {
            Bitmap bitmap = BitmapUtil.captureView(view);
            if (bitmap == null) {
                bitmap = BitmapUtil.shotByDrawingCacheOrNull(view);
            }
            analyzeAsync(bitmap);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The one-element array lets the listener read the bitmap that shotByPixelCopy
            // returns; the callback is posted later, so the slot is filled by then. A null return
            // means no request was made and no callback follows, so the drawing cache is used.
            Bitmap[] bitmapRef = new Bitmap[1];
            bitmapRef[0] = shotByPixelCopy(view, result -> onPixelCopyFinished(bitmapRef, view, result));
            if (bitmapRef[0] == null) {
                analyzeAsync(BitmapUtil.shotByDrawingCacheOrNull(view));
            }
        } else {
            analyzeAsync(BitmapUtil.shotByDrawingCacheOrNull(view));
        }
    }

    /**
     * Compares only the count half of a packed entry, which makes the PriorityQueue in topNColors
     * keep the least frequent colour at its head.
     */
    private int compareByCount(Long a, Long b) {
        return Integer.compare(unpackCount(a), unpackCount(b));
    }

    private void startDetectSpan() {
        if (screenshotSpan != null) {
            screenshotSpan.finish(SpanStatus.OK);
        }
        if (transaction != null) {
            detectSpan = transaction.startChild("detect");
        }
    }

    private void startTransaction(String bizIdentify) {
        // Forced to sampled because the decision to trace was already made by the roll in
        // startMonitoring.
        TracesSamplingDecision decision = new TracesSamplingDecision(true);
        TransactionContext context = new TransactionContext(
                transactionName + "",
                "blankScreenError",
                decision
        );
        transaction = Sentry.startTransaction(context);
        ISpan screenshotSpan = transaction.startChild("screenshot");
        tagIdentity(transaction, bizIdentify);
        this.screenshotSpan = screenshotSpan;
    }

    /**
     * The count goes in the high 32 bits and the colour in the low 32. The mask stops an opaque
     * colour such as 0xFF000000, a negative int, from sign-extending into the count bits.
     */
    private long packColorCount(int color, int count) {
        return (long) count << 32 | (long) color & 0xffffffffL;
    }

    /**
     * nextDouble lies in [0, 1), so this passes when the draw is at most samplingRate: 0.25 passes
     * about a quarter of calls, and 1 or more passes every call.
     */
    private boolean shouldSample(double samplingRate) {
        double randomValue = random.nextDouble();
        return !(samplingRate < randomValue);
    }

    /**
     * A non-null colors means a blank screen was found, and the detect span and transaction end
     * OK; null ends both CANCELLED.
     */
    private void finishTransaction(@Nullable ColorProportion[] colors, @Nullable String thumbnailBase64) {
        if (transaction == null) {
            return;
        }
        // The URL is attached on both outcomes, so a cancelled transaction still names the page.
        if (requestUrl != null) {
            transaction.setData("requestUrl", requestUrl);
        }
        if (colors != null) {
            transaction.setData("colors", colors);
        }
        if (thumbnailBase64 != null) {
            transaction.setData("thumbnail", thumbnailBase64);
        }
        if (colors != null) {
            if (detectSpan != null) {
                detectSpan.finish(SpanStatus.OK);
            }
            transaction.finish(SpanStatus.OK);
        } else {
            if (detectSpan != null) {
                detectSpan.finish(SpanStatus.CANCELLED);
            }
            transaction.finish(SpanStatus.CANCELLED);
        }
    }

    /**
     * Only the two known business codes get an identify tag; any other value, null included,
     * leaves the span untagged.
     */
    private void tagIdentity(@Nullable ISpan span, String bizIdentify) {
        if (span == null) {
            return;
        }
        if ("IDN_FIN".equals(bizIdentify)) {
            span.setTag("identify", "Lender");
        } else if ("IDN_YQD".equals(bizIdentify)) {
            span.setTag("identify", "Borrower");
        }
    }

    private int unpackColor(long packed) {
        return (int) (packed & 0xffffffffL);
    }

    /**
     * An arithmetic shift is enough because counts are never negative.
     */
    private int unpackCount(long packed) {
        return (int) (packed >> 32);
    }

    @Nullable
    @RequiresApi(Build.VERSION_CODES.O)
    private Bitmap shotByPixelCopy(View view, PixelCopy.OnPixelCopyFinishedListener listener) {
        // Null here means no copy was requested, which the caller takes as the cue to use the
        // drawing cache.
        Activity activity = GeneralUtil.getActivity(view.getContext());
        if (activity == null || activity.isDestroyed()) {
            return null;
        }
        int[] location = new int[2];
        // PixelCopy reads the window surface, so bounds are in window coordinates: a 1080x1500
        // view at (0, 300) copies the rectangle (0, 300) to (1080, 1800).
        view.getLocationInWindow(location);

        Rect rect = new Rect(location[0], location[1], location[0] + view.getWidth(), location[1] + view.getHeight());
        try {
            // The returned bitmap is only the destination; PixelCopy fills it before the listener
            // runs on the handler. A zero-size view makes createBitmap throw, and the catch
            // returns null.
            Bitmap bitmap = Bitmap.createBitmap(rect.width(), rect.height(), Bitmap.Config.ARGB_8888);
            Window window = activity.getWindow();
            PixelCopy.request(window, rect, bitmap, listener, handler);
            return bitmap;
        } catch (Throwable e) {
            return null;
        }
    }

    @Nullable
    private ColorProportion[] topNColors(@Nullable Bitmap bitmap, int startX, int startY, int topN, @FloatRange(from = 0.0, to = 1.0) float samplingRate) {
        if (bitmap == null || bitmap.isRecycled() || topN <= 0) {
            return null;
        }
        int startXInt = Math.max(0, Math.min(startX, bitmap.getWidth() - 1));
        int startYInt = Math.max(0, Math.min(startY, bitmap.getHeight() - 1));
        int width = bitmap.getWidth() - startXInt;
        int height = bitmap.getHeight() - startYInt;
        // Both steps equal height / sqrt(height * height * samplingRate). Example: a 1000x2000
        // bitmap at rate 0.01 gives area 40000, root 200 and a step of 10, so rows 5, 15, ...,
        // 1995 and columns 5, 15, ..., 995 are read.
        float area = height * height * samplingRate;
        float areaSqrt = (float) Math.sqrt(area);
        float yIntervalFloat = height / areaSqrt;
        PointVisitor yVisitor = new PointVisitor(startYInt + yIntervalFloat / 2, bitmap.getHeight(), yIntervalFloat);

        float xIntervalFloat = width / (areaSqrt * width / height);
        PointVisitor xVisitor = new PointVisitor(startXInt + xIntervalFloat / 2, bitmap.getWidth(), xIntervalFloat);

        // Each sampled row is read whole into this buffer, and only the columns the x visitor
        // yields are counted.
        int[] pixels = new int[bitmap.getWidth()];
        Map<Integer, Integer> colorMap = new HashMap<>();
        while (yVisitor.hasNext()) {
            int currentY = yVisitor.next();
            xVisitor.reset();
            bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, currentY, bitmap.getWidth(), 1);
            while (xVisitor.hasNext()) {
                int currentX = xVisitor.next();
                int color = pixels[currentX];
                Integer count = colorMap.get(color);
                if (count == null) {
                    count = 1;
                } else {
                    count++;
                }
                colorMap.put(color, count);
            }
        }
        // After each add the least frequent entry is polled out once the size passes topN, so the
        // queue ends holding the topN most frequent colours.
        PriorityQueue<Long> priorityQueue = new PriorityQueue<>(topN + 1, this::compareByCount);
        for (Map.Entry<Integer, Integer> entry : colorMap.entrySet()) {
            priorityQueue.add(packColorCount(entry.getKey(), entry.getValue()));
            if (priorityQueue.size() > topN) {
                priorityQueue.poll();
            }
        }

        int topListSize = priorityQueue.size();
        ColorProportion[] topColors = new ColorProportion[topListSize];
        // In the example above this is 200 rows by 100 columns, 20000 samples, so a colour seen
        // 19000 times has proportion 0.95.
        int sampledCount = yVisitor.count() * xVisitor.count();
        // Polling yields ascending counts, so filling from the back leaves the most frequent
        // colour at index 0, the one analyzeBitmap checks.
        for (int i = topListSize - 1; i >= 0; i--) {
            long packed = priorityQueue.poll();
            int color = unpackColor(packed);
            float proportion = (float) unpackCount(packed) / sampledCount;
            // Alpha is dropped and the colour is written as six hex RGB digits, so 0xFFFFFFFF
            // becomes FFFFFF.
            String colorString = String.format("%06X", color & 0x00FFFFFF);
            topColors[i] = new ColorProportion(colorString, proportion);
        }
        return topColors;
    }

    /**
     * A call that passed sampling blocks every later one. A call that loses the roll leaves
     * transactionName null, so the next call rolls again.
     */
    public void startMonitoring(View monitorView, String requestUrl, String transactionName, String bizIdentify) {
        if (this.transactionName != null) {
            return;
        }
        if (samplingRate <= 0.0 || loadTimeout <= 0 || pixelSamplingRate <= 0.0 || maxColorThreshold <= 0.0) {
            return;
        }
        if (!shouldSample(samplingRate)) {
            return;
        }
        // Nulls become empty strings so the once-only guard above still holds for a null name.
        this.requestUrl = requestUrl == null ? "" : requestUrl;
        this.transactionName = transactionName == null ? "" : transactionName;
        // The screen gets loadTimeout milliseconds to draw before it is captured and judged.
        handler.postDelayed(() -> {
            captureAndAnalyze(monitorView, bizIdentify);
        }, loadTimeout);
    }

    /**
     * Process-wide settings; the constructor copies the numeric ones, while useContentViewDraw is
     * read at every capture.
     */
    public static class GlobalConfig {
        public static double samplingRate;
        public static int loadTimeout;
        public static double pixelSamplingRate;
        public static double maxColorThreshold;
        public static double screenShotSamplingRate;
        public static boolean useContentViewDraw;

        /**
         * A null config leaves all values unchanged. Native tracers take their delay from
         * nativeLoadTimeout rather than loadTimeout.
         */
        public static void updateFromConfig(SentrySampleConfig.BlankScreenMonitorConfig config) {
            if (config == null) {
                return;
            }
            samplingRate = config.samplingRate;
            loadTimeout = config.nativeLoadTimeout;
            pixelSamplingRate = config.pixelSamplingRate;
            maxColorThreshold = config.maxColorThreshold;
            screenShotSamplingRate = config.screenShotSamplingRate;
            useContentViewDraw = config.useContentViewDraw;
        }
    }
}
