/*
 * Detects a blank WebView by taking a screenshot after a delay and checking whether one color
 * fills most of it, then records each run as a Sentry transaction. startTrace posts a delayed task
 * on the main looper. That task opens the transaction and its screenshot span, captures the view
 * through PixelCopy on API 26 and later with the drawing cache as fallback, and passes the bitmap
 * to detectBlankScreen. Detection runs on a new thread: it swaps the screenshot span for a detect
 * span, counts colors on a sparse pixel grid, and reportResult tags and closes the transaction.
 * The span and page fields carry state between these steps, and an instance accepts at most one
 * trace.
 */
package com.caldevio.android.browser.blankMonitor;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;
import android.view.PixelCopy;
import android.view.View;

import androidx.annotation.FloatRange;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.caldevio.android.browser.FbManager;
import com.caldevio.android.browser.utils.DevUtil;
import com.caldevio.android.browser.utils.Logger;

import io.sentry.ISpan;
import io.sentry.Sentry;
import io.sentry.SpanStatus;
import io.sentry.TracesSamplingDecision;
import io.sentry.TransactionContext;

import java.io.ByteArrayOutputStream;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.PriorityQueue;

public class WebViewBlankScreenTracer {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final SecureRandom random = new SecureRandom();

    private ISpan transactionSpan;
    private ISpan screenshotSpan;
    private ISpan detectSpan;

    private String pageUrl;
    private String pagePath;
    private String tbsBrowser;
    /**
     * Chance of tracing a page at all, checked in startTrace through shouldSample; zero or below
     * disables tracing.
     */
    private final double samplingRate;
    /**
     * Delay in milliseconds between startTrace and the screenshot; zero or below disables tracing.
     */
    private final int loadTimeout;
    /**
     * Minimum proportion, from 0 to 1, of the most common color for the page to count as blank.
     */
    private final double maxColorThreshold;
    /**
     * Fraction of pixels read by topNColors; the grid step on each axis is 1/sqrt of this value.
     */
    private final double pixelSamplingRate;
    /**
     * Chance that a blank result also carries a Base64 JPEG thumbnail.
     */
    private final double screenShotSamplingRate;

    /**
     * Reads every threshold from FbManager's blank screen config, in the parameter order of the
     * second constructor.
     */
    public WebViewBlankScreenTracer() {
        this(
                FbManager.INSTANCE.getBlankScreenDetectConfig().getSamplingRate(),
                FbManager.INSTANCE.getBlankScreenDetectConfig().getLoadTimeout(),
                FbManager.INSTANCE.getBlankScreenDetectConfig().getPixelSamplingRate(),
                FbManager.INSTANCE.getBlankScreenDetectConfig().getMaxColorThreshold(),
                FbManager.INSTANCE.getBlankScreenDetectConfig().getScreenShotSamplingRate());
    }

    public WebViewBlankScreenTracer(double samplingRate, int loadTimeout, double pixelSamplingRate, double maxColorThreshold, double screenShotSamplingRate) {
        this.samplingRate = samplingRate;
        this.loadTimeout = loadTimeout;
        this.pixelSamplingRate = pixelSamplingRate;
        this.maxColorThreshold = maxColorThreshold;
        this.screenShotSamplingRate = screenShotSamplingRate;
    }

    public void cancelTrace() {
        // Posted Runnables travel as messages whose what is 0, so this drops the delayed capture
        // from startTrace if it has not run yet. A capture already in progress is not stopped.
        mainHandler.removeMessages(0);
    }

    /**
     * Called on the main thread, either directly or from the PixelCopy callback. It ends the run
     * at once when there is no usable bitmap; otherwise it classifies the bitmap on a new thread.
     */
    private void detectBlankScreen(final Bitmap bitmap) {
        if (bitmap == null || bitmap.isRecycled()) {
            // No capture: the started transaction still ends, as CANCELLED.
            if (screenshotSpan != null) {
                screenshotSpan.finish(SpanStatus.CANCELLED);
            }
            reportResult(null, null);
            return;
        }

        // Color counting reads every sampled row of the bitmap, so it runs off the main thread;
        // exceptions inside are swallowed.
        new Thread(() -> {
            try {
                switchToDetectSpan();
                ColorProportion[] colors = topNColors(bitmap, 0, 0, 3, (float) pixelSamplingRate);
                // Here the transaction and the detect span are left open, because reportResult is
                // not reached.
                if (colors == null || colors.length == 0) {
                    return;
                }

                // Example: with threshold 0.9, a page whose top color covers 0.95 of the samples
                // is blank and reports its top three colors; 0.6 reports as not blank.
                if (colors[0].proportion >= maxColorThreshold) {
                    String thumbnail = shouldSample(screenShotSamplingRate) ? makeThumbnailBase64OrNull(bitmap) : null;
                    reportResult(colors, thumbnail);
                } else {
                    reportResult(null, null);
                }
            } catch (Throwable ignored) {
            }
        }).start();
    }

    /**
     * Unwraps nested ContextWrapper instances through getBaseContext until it reaches an Activity.
     * It returns null when the chain ends without one, for example at an application context or a
     * null base context. Errors go to DevUtil.throwIfDebug and yield null.
     */
    private Activity findActivity(Context mContext) {
        try {
            if (mContext == null) {
                return null;
            }
            if (mContext instanceof Activity)
                return (Activity) mContext;
            if (mContext instanceof ContextWrapper){
                while (!(mContext instanceof Activity)&& mContext instanceof ContextWrapper)
                    mContext = ((ContextWrapper) mContext).getBaseContext();
                if (mContext instanceof Activity)
                    return (Activity) mContext;

            }
        } catch (Throwable e) {
            DevUtil.throwIfDebug(e);
        }
        return null;
    }

    /**
     * Walks up from the view through its parents and returns the first Activity found in any of
     * their contexts. It stops at the root view or at a parent that is not a View.
     */
    private @Nullable Activity findActivityForView(@Nullable View view) {
        try {
            while (view != null) {
                Activity activity = findActivity(view.getContext());
                if (activity != null) {
                    return activity;
                }

                if (view.getParent() == null || view == view.getRootView()) {
                    return null;
                }

                if (view.getParent() instanceof View) {
                    view = (View) view.getParent();
                } else {
                    return null;
                }
            }
        } catch (Exception e) {
            DevUtil.throwIfDebug(e);
        }

        return null;
    }

    /**
     * The TracesSamplingDecision of true marks the transaction as sampled, so it is kept whatever
     * the global trace sample rate is. It is named after pagePath and has the operation
     * "blankScreenError".
     */
    private void startScreenshotSpan() {
        Logger.getInstance().log("WebViewBlankScreenTracer onScreenShotStart");
        TracesSamplingDecision tracesSamplingDecision = new TracesSamplingDecision(true);
        transactionSpan = Sentry.startTransaction(new TransactionContext(pagePath, "blankScreenError", tracesSamplingDecision));
        screenshotSpan = transactionSpan.startChild("screenshot");
    }

    /**
     * Closes the screenshot span as OK and opens the detect span under the same transaction. Runs
     * on the detection thread.
     */
    private void switchToDetectSpan() {
        if (screenshotSpan != null) {
            screenshotSpan.finish(SpanStatus.OK);
        }

        if (transactionSpan != null) {
            detectSpan = transactionSpan.startChild("detect");
        }
    }

    /**
     * Completes the transaction opened by startScreenshotSpan; it does nothing if none was opened.
     * The status carries the verdict: OK means a blank screen was found, with the colors attached;
     * CANCELLED means not blank or no capture.
     */
    private void reportResult(ColorProportion[] colors, String snapBase64) {
        if (transactionSpan == null) return;

        if (pageUrl != null && !pageUrl.isEmpty()) {
            try {
                // The "step" query parameter becomes the sceneStep tag only when it is present and
                // non-empty. For example, a URL ending in ?step=pay is tagged pay.
                String sceneStep = Uri.parse(pageUrl).getQueryParameter("step");
                if (sceneStep != null && !sceneStep.isEmpty()) {
                    transactionSpan.setTag("sceneStep", sceneStep);
                }
            } catch (Exception e) {
                Logger.getInstance().log("WebViewBlankScreenTracer parse step parameter failed: " + e.getMessage());
            }
        }
        transactionSpan.setTag("isTbsBrowser", tbsBrowser);
        if (pageUrl != null) {
            transactionSpan.setData("requestUrl", pageUrl);
        }
        if (colors != null) {
            transactionSpan.setData("colors", colors);
        }
        if (snapBase64 != null) {
            transactionSpan.setData("thumbnail", snapBase64);
        }

        if (detectSpan != null) {
            detectSpan.finish(SpanStatus.OK);
        }

        if (colors != null) {
            Logger.getInstance().log("WebViewBlankScreenTracer is blank screen");
            transactionSpan.finish(SpanStatus.OK);
        } else {
            Logger.getInstance().log("WebViewBlankScreenTracer is not blank screen");
            transactionSpan.finish(SpanStatus.CANCELLED);
        }
    }

    /**
     * Returns the target bitmap at once, but PixelCopy fills it asynchronously and reports through
     * the listener on mainHandler. A null return means no copy was requested, because the activity
     * is null or destroyed or bitmap creation failed, for instance on a zero-sized view.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    private @Nullable
    Bitmap shotByPixelCopy(Activity activity, View view, PixelCopy.OnPixelCopyFinishedListener listener) {
        if (activity == null || activity.isDestroyed()) {
            return null;
        }

        int[] out = new int[2];
        view.getLocationInWindow(out);

        // The copy rectangle is the view's bounds in window coordinates, since PixelCopy reads
        // from the whole window.
        Rect rect = new Rect(out[0], out[1], out[0] + view.getWidth(), out[1] + view.getHeight());

        try {
            Bitmap bitmap = Bitmap.createBitmap(rect.width(), rect.height(), Bitmap.Config.ARGB_8888);
            PixelCopy.request(activity.getWindow(), rect, bitmap, listener, mainHandler);

            return bitmap;
        } catch (Throwable ignored) {
        }

        return null;
    }

    /**
     * The cache is copied before caching is switched off, because switching off destroys the cache
     * bitmap. A null cache makes createBitmap throw, which is caught and returns null.
     */
    private @Nullable
    Bitmap shotByDrawingCacheOrNull(View view) {
        try {
            view.setDrawingCacheEnabled(true);
            Bitmap cache = view.getDrawingCache();
            Bitmap bitmap = Bitmap.createBitmap(cache);
            view.setDrawingCacheEnabled(false);
            return bitmap;
        } catch (Throwable ignored) {
        }

        return null;
    }

    /**
     * Scales each side to a tenth, for example 1080x2340 to 108x234, then encodes it as JPEG at
     * quality 50 and as Base64 with line breaks. An image under 10 pixels on a side gives a
     * zero-sized scale, which throws and returns null.
     */
    private @Nullable
    String makeThumbnailBase64OrNull(Bitmap origin) {
        try {
            int w10 = origin.getWidth() / 10;
            int h10 = origin.getHeight() / 10;

            Matrix matrix = new Matrix();
            matrix.postScale((float) w10 / origin.getWidth(), (float) h10 / origin.getHeight());
            Bitmap scaledBitmap = Bitmap.createBitmap(origin, 0, 0, origin.getWidth(), origin.getHeight(), matrix, false);

            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 50, outputStream);
            return Base64.encodeToString(outputStream.toByteArray(), Base64.DEFAULT);
        } catch (Throwable ignored) {
        }

        return null;
    }

    /**
     * Returns up to n colors ordered by frequency, with each count divided by the number of grid
     * points. It returns null for a missing or recycled bitmap or for n below 1.
     */
    private @Nullable
    ColorProportion[] topNColors(@Nullable Bitmap bitmap, int left, int top, int n, @FloatRange(from = 0.0f, to = 1.0f) float samplePixelRatio) {
        if (bitmap == null || bitmap.isRecycled() || n <= 0) {
            return null;
        }

        // Clamps the offsets into the bitmap so that width and height stay at least 1.
        left = Math.max(0, Math.min(left, bitmap.getWidth() - 1));
        top = Math.max(0, Math.min(top, bitmap.getHeight() - 1));

        int width = bitmap.getWidth() - left;
        int height = bitmap.getHeight() - top;

        // This equals height * sqrt(ratio), so step is 1/sqrt(ratio). For example, ratio 0.01 on a
        // 2000-pixel-tall bitmap gives 200 rows and a step of 10.
        float samplePixelCount = (float) Math.sqrt(height * height * samplePixelRatio);
        float step = height / samplePixelCount;
        // This simplifies to the same step as the y axis, so the grid is square; a 1080-wide
        // bitmap at step 10 gives 108 columns.
        float stepXIgnored = width / (samplePixelCount * (float) width / height);

        // Each axis starts half a step in, so the points sit at cell centers. At step 10 the rows
        // are 5, 15, and so on.
        PointVisitor y = new PointVisitor(top + step / 2.0f, bitmap.getHeight(), step);
        PointVisitor x = new PointVisitor(left + stepXIgnored / 2.0f, bitmap.getWidth(), stepXIgnored);

        int[] scan = new int[bitmap.getWidth()];
        Map<Integer, Integer> colorCounts = new HashMap<>();

        while (y.hasNext()) {
            int py = y.next();

            x.reset();

            // Reads one full row into scan; the inner loop then indexes it by the sampled x
            // positions.
            bitmap.getPixels(scan, 0, bitmap.getWidth(), 0, py, bitmap.getWidth(), 1);
            while (x.hasNext()) {
                int pixel = scan[x.next()];
                Integer oldCount = colorCounts.get(pixel);

                int newCount = oldCount == null ? 1 : oldCount + 1;
                colorCounts.put(pixel, newCount);
            }
        }

        // min-heap by count that keeps the n most frequent colors
        PriorityQueue<Long> q = new PriorityQueue<>(n + 1, (o1, o2) -> Integer.compare(unpackCount(o1), unpackCount(o2)));
        for (Map.Entry<Integer, Integer> entry : colorCounts.entrySet()) {
            q.add(packColorCount(entry.getKey(), entry.getValue()));
            if (q.size() > n) {
                q.poll();
            }
        }

        ColorProportion[] result = new ColorProportion[q.size()];

        // This uses the grid size from PointVisitor.count, not the sum of the map counts; the two
        // match because every point adds exactly one count.
        int totalSamples = y.count() * x.count();
        // The heap yields the least frequent color first, so filling from the end leaves result in
        // descending order.
        for (int i = result.length - 1; i >= 0; --i) {
            long packed = q.poll();

            int color = unpackColor(packed);

            float proportion = (float) unpackCount(packed) / totalSamples;
            // Drops the alpha byte and prints RGB as six uppercase hex digits, for example
            // 0xFFFFFFFF becomes FFFFFF.
            String hex = String.format("%06X", color & 0xFFFFFF);

            result[i] = new ColorProportion(hex, proportion);
        }

        return result;
    }

    /**
     * True when a draw from [0, 1) is at most sampleRate. A rate of 1 or more always passes, and
     * 0.1 passes about one time in ten.
     */
    private boolean shouldSample(double sampleRate) {
        return !(sampleRate < random.nextDouble());
    }

    /**
     * Accepts only the first trace that passes the guards, because pagePath stays non-null
     * afterwards; a null url or path becomes an empty string for that reason. If a guard rejects
     * the call, pagePath stays null and a later call may try again.
     */
    public void startTrace(final View target, String url, String path, String tbsBrowser) {
        if (pagePath != null) {
            return;
        }

        if (samplingRate <= 0.0 || loadTimeout <= 0 || pixelSamplingRate <= 0.0 || maxColorThreshold <= 0.0 || !shouldSample(samplingRate)) {
            return;
        }

        this.pageUrl = url == null ? "" : url;
        this.pagePath = path == null ? "" : path;
        this.tbsBrowser = tbsBrowser;

        // Runs on the main thread after loadTimeout milliseconds, giving the page time to render
        // before the capture.
        mainHandler.postDelayed(() -> {
            Logger.getInstance().log("WebViewBlankScreenTracer startTrace");
            Activity activity = findActivityForView(target);
            Lifecycle.State lifecycleState = null;
            if (activity instanceof LifecycleOwner) {
                lifecycleState = ((LifecycleOwner) activity).getLifecycle().getCurrentState();
            }
            // An activity that is not a LifecycleOwner, or no activity at all, skips this check
            // and proceeds.
            if (lifecycleState != null && !lifecycleState.isAtLeast(Lifecycle.State.RESUMED)) {
                // Activity isn't resumed
                return;
            }

            startScreenshotSpan();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // The callback is posted to mainHandler, and this code is already on the main
                // thread, so bitmaps[0] is assigned before the callback can read it.
                final Bitmap[] bitmaps = new Bitmap[1];

                bitmaps[0] = shotByPixelCopy(activity, target, copyResult -> {
                    if (copyResult == PixelCopy.SUCCESS && bitmaps[0] != null) {
                        detectBlankScreen(bitmaps[0]);
                    } else {
                        detectBlankScreen(shotByDrawingCacheOrNull(target));
                    }
                });
                // A null here means PixelCopy was never requested, so the listener will not fire
                // and the fallback must run now.
                if (bitmaps[0] == null) {
                    detectBlankScreen(shotByDrawingCacheOrNull(target));
                }
            } else {
                detectBlankScreen(shotByDrawingCacheOrNull(target));
            }
        }, loadTimeout);
    }

    // color in the low 32 bits, count in the high 32 bits
    private long packColorCount(int color, int count) {
        return (color & 0xFFFFFFFFL) | ((long) count << 32);
    }

    private int unpackColor(long packed) {
        return (int) (packed & 0xFFFFFFFFL);
    }

    /**
     * The arithmetic shift is enough because counts are positive and never reach the sign bit.
     */
    private int unpackCount(long packed) {
        return (int) (packed >> 32);
    }

    /**
     * Steps a float position from start toward end, returning its integer part at each point;
     * reset lets the x axis be scanned again for every row.
     */
    private static class PointVisitor {
        private final float start;
        private final float step;
        private final float end;
        private float position;

        public PointVisitor(float start, float end, float step) {
            this.start = start;
            this.position = start;
            this.end = end;
            this.step = step;
        }

        public boolean hasNext() {
            return position < end;
        }

        public int next() {
            int result = (int) position;
            position += step;

            return result;
        }

        public void reset() {
            position = start;
        }

        /**
         * Number of points hasNext admits. For example, start 5, end 100 and step 10 give
         * ceil(9.5), which is 10.
         */
        public int count() {
            return (int) Math.ceil((end - start) / step);
        }
    }
}
