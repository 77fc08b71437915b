/*
 * Waits a set delay after start, captures the WebView's pixels, and reports to Sentry when one
 * color fills too much of the frame. start posts captureScreen to a main-thread handler.
 * captureScreen opens a transaction with a screenshot span, tries PixelCopy on API 26+ and falls
 * back to the view's drawing cache. The bitmap is analyzed on a new thread, which swaps the
 * screenshot span for a detect span and counts colors on a sparse grid. The transaction finishes
 * OK with the top colors when the leading color reaches maxColorThreshold, and otherwise
 * CANCELLED.
 */
package tech.almerix.android.browser.blankMonitor;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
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

import tech.almerix.android.browser.FbManager;

public class WebViewBlankScreenTracer {
    private final SecureRandom random = new SecureRandom();
    /**
     * Chance in [0, 1] that start goes ahead at all; zero or below disables tracing.
     */
    private final double samplingRate;
    /**
     * Delay in milliseconds before the capture runs; zero or below disables tracing.
     */
    private final int loadTimeout;
    /**
     * Fraction of pixels sampled; 0.04 gives a grid step of 1 / sqrt(0.04) = 5 pixels in each
     * direction. Zero or below disables tracing.
     */
    private final double pixelSamplingRate;
    /**
     * Share of samples the top color must reach for the page to be reported; 0.9 means at least 90
     * percent.
     */
    private final double maxColorThreshold;
    /**
     * Chance that a reported frame also carries a JPEG thumbnail.
     */
    private final double screenShotSamplingRate;
    /**
     * Bound to the main looper, so delayed captures and PixelCopy results run on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Set by startTransaction and finishDetectSpan, then read again on the analysis thread.
     */
    private ISpan transaction, detectSpan, screenshotSpan;
    /**
     * Copied in start; a non-null transactionName marks this instance as already started.
     */
    private String requestUrl, transactionName, isTbsBrowser;

    /**
     * Reads every threshold from the blank-screen config held by FbManager.instance.
     */
    public WebViewBlankScreenTracer() {
        this(FbManager.instance.getBlankScreenDetectConfig().getSamplingRate(),
                FbManager.instance.getBlankScreenDetectConfig().getLoadTimeout(),
                FbManager.instance.getBlankScreenDetectConfig().getPixelSamplingRate(),
                FbManager.instance.getBlankScreenDetectConfig().getMaxColorThreshold(),
                FbManager.instance.getBlankScreenDetectConfig().getScreenShotSamplingRate());
    }

    /**
     * Removes messages with what code zero from the handler; the runnable posted by start is
     * queued that way, so a capture that has not run yet is dropped.
     */
    public void cancelPending() {
        handler.removeMessages(0);
    }

    /**
     * Unwraps ContextWrapper layers through getBaseContext until an Activity appears. Returns null
     * for a null context, a chain with no Activity, or if unwrapping throws.
     */
    private Activity findActivity(@Nullable Context context) {
        try {
            if (context instanceof Activity) {
                return ((Activity) context);
            } else if (context instanceof ContextWrapper) {
                while (!(context instanceof Activity) && context instanceof ContextWrapper) {
                    context = ((ContextWrapper) context).getBaseContext();
                }
                if (context instanceof Activity) {
                    return (Activity) context;
                }
            }
        } catch (Throwable ignore) {
        }

        return null;
    }

    /**
     * True when a uniform draw in [0, 1) is at most threshold, so 1 always passes and 0.25 passes
     * about a quarter of the time.
     */
    private boolean shouldSample(double threshold) {
        return !(threshold < random.nextDouble());
    }

    private void startTransaction() {
        // Marks the transaction as sampled up front; this tracer's own random sampling already
        // happened in start.
        final TracesSamplingDecision decision = new TracesSamplingDecision(true);
        transaction = Sentry.startTransaction(new TransactionContext(transactionName, "blankScreenError", decision));
        // The screenshot span opens at once, so it times the capture until finishDetectSpan or a
        // failed capture closes it.
        screenshotSpan = transaction.startChild("screenshot");
    }

    /**
     * Runs first on the analysis thread: it closes the screenshot span and opens the detect span
     * that finishTransaction later closes.
     */
    private void finishDetectSpan() {
        if (screenshotSpan != null)
            screenshotSpan.finish(SpanStatus.OK);
        if (transaction != null)
            detectSpan = transaction.startChild("detect");
    }

    /**
     * Records the tag and whatever data is present and closes the detect span. It finishes OK only
     * when colors are given; null colors mean the capture failed or the page was not judged blank,
     * and the transaction finishes as CANCELLED.
     */
    private void finishTransaction(@Nullable ColorProportion[] colorAmount, @Nullable String screenshot) {
        if (transaction == null) return;
        transaction.setTag("isTbsBrowser", isTbsBrowser);
        if (requestUrl != null)
            transaction.setData("requestUrl", requestUrl);
        if (colorAmount != null)
            transaction.setData("colors", colorAmount);
        if (screenshot != null)
            transaction.setData("thumbnail", screenshot);

        if (detectSpan != null)
            detectSpan.finish(SpanStatus.OK);

        if (colorAmount != null) {
            transaction.finish(SpanStatus.OK);
        } else {
            transaction.finish(SpanStatus.CANCELLED);
        }
    }

    @Nullable
    private Bitmap captureDrawingCache(View view) {
        try {
            // The cache bitmap is copied because disabling the cache right after releases it. A
            // null cache makes createBitmap throw, and any throwable yields null.
            view.setDrawingCacheEnabled(true);

            Bitmap result = Bitmap.createBitmap(view.getDrawingCache());
            view.setDrawingCacheEnabled(false);
            return result;
        } catch (Throwable ignore) {
            return null;
        }
    }

    @Nullable
    @RequiresApi(api = Build.VERSION_CODES.O)
    private Bitmap requestPixelCopy(View sourceView, PixelCopy.OnPixelCopyFinishedListener callback) {
        // PixelCopy needs the Activity window; a missing or destroyed Activity returns null so the
        // caller falls back to the drawing cache.
        final Activity activity = findActivity(sourceView.getContext());
        if (activity == null || activity.isDestroyed()) {
            return null;
        }

        int[] location = new int[2];
        // The rectangle is the view's bounds in window coordinates; a 1080 by 1500 view at (0,
        // 210) copies (0, 210, 1080, 1710).
        sourceView.getLocationInWindow(location);
        final Rect coordinates = new Rect(location[0],
                location[1],
                location[0] + sourceView.getWidth(),
                location[1] + sourceView.getHeight());

        try {
            // Returns the destination bitmap before PixelCopy fills it; the result arrives later
            // on handler. A zero width or height makes createBitmap throw, which returns null.
            Bitmap source = Bitmap.createBitmap(coordinates.width(), coordinates.height(), Bitmap.Config.ARGB_8888);
            PixelCopy.request(activity.getWindow(), coordinates, source, callback, handler);
            return source;
        } catch (Throwable ignore) {
        }

        return null;
    }

    // count in the high 32 bits, color in the low 32 bits
    private long packColorEntry(int color, int count) {
        // Masking with 0xFFFFFFFFL stops sign extension: an opaque color such as 0xFFFFFFFF is a
        // negative int and would otherwise set every high bit over the count. Count 5 with that
        // color packs to 0x00000005FFFFFFFF.
        long entry = (count & 0xFFFFFFFFL) << 32;
        entry |= ((color) & 0xFFFFFFFFL);
        return entry;
    }

    private int unpackColor(long entry) {
        // The narrowing cast keeps the low 32 bits, restoring the original signed ARGB int.
        return (int) entry;
    }

    private int unpackCount(long entry) {
        return (int) (entry >> 32);
    }


    /**
     * Orders by count only, so the queue is a min-heap by frequency and equal counts have no
     * defined order.
     */
    private int compareWeights(Long x, Long y) {
        int countX = unpackCount(x);
        int countY = unpackCount(y);
        return Integer.compare(countX, countY);
    }

    @Nullable
    private ColorProportion[] computeDominantColors(@Nullable Bitmap source, int startX, int startY, int maxColorCount, @FloatRange(from = 0f, to = 1f) float roiFraction) {
        // Null input, a recycled bitmap or a non-positive maxColorCount gives null, which
        // analyzeBitmap treats the same as finding no colors.
        if (source == null || source.isRecycled() || maxColorCount <= 0) {
            return null;
        }

        // Start coordinates are clamped into the bitmap, so the width and height below are at
        // least 1.
        int startXClamp = Math.max(0, Math.min(startX, source.getWidth() - 1));
        int startYClamp = Math.max(0, Math.min(startY, source.getHeight() - 1));
        int width = source.getWidth() - startXClamp;
        int height = source.getHeight() - startYClamp;
        // Both grid steps come out as height / roiEdge = 1 / sqrt(roiFraction), whatever the
        // aspect ratio. With 0.04 the step is 5 and the first sample sits at offset 2.5, pixel 2.
        // A 500 by 1000 region then yields 100 columns by 200 rows, 20000 samples, about 4
        // percent. A fraction of zero gives an infinite step and no samples.
        float roiPixelCount = height * height * roiFraction;
        float roiEdge = (float) Math.sqrt(roiPixelCount);

        PointVisitor yPoint = new PointVisitor(startYClamp + (height / roiEdge) / 2f, source.getHeight(), height / roiEdge);
        PointVisitor xPoint = new PointVisitor(startXClamp + (width / (roiEdge * width / height)) / 2f, source.getWidth(), width / (roiEdge * width / height));
        // One row buffer is reused for each sampled row, filled by a single getPixels call.
        int[] pixels = new int[source.getWidth()];
        Map<Integer, Integer> colorCountMap = new HashMap<>();
        // Counts each sampled pixel by its full ARGB value, alpha included.
        while (yPoint.hasNext()) {
            xPoint.reset();
            source.getPixels(pixels, 0, source.getWidth(), 0, yPoint.next(), source.getWidth(), 1);
            while (xPoint.hasNext()) {
                int pixel = pixels[xPoint.next()];
                Integer count = colorCountMap.get(pixel);
                if (count == null) {
                    count = 1;
                } else {
                    ++count;
                }

                colorCountMap.put(pixel, count);
            }
        }

        // min-heap keeping only the most frequent colors
        PriorityQueue<Long> heaviestColors = new PriorityQueue<>(maxColorCount + 1, (lhs, rhs) -> compareWeights(lhs, rhs));

        // After each add, polling once the size passes maxColorCount drops the least frequent
        // entry, so only the top maxColorCount counts remain; ties at the cut follow HashMap
        // order.
        for (Map.Entry<Integer, Integer> entry : colorCountMap.entrySet()) {
            long entryLong = packColorEntry(entry.getKey(), entry.getValue());
            heaviestColors.add(entryLong);
            if (heaviestColors.size() > maxColorCount) {
                heaviestColors.poll();
            }
        }

        ColorProportion[] colorAmountList = new ColorProportion[heaviestColors.size()];
        // The denominator is the grid size, not the bitmap size; with 20000 samples, a count of
        // 19000 gives 0.95.
        int roi = xPoint.count() * yPoint.count();
        // Polling yields ascending counts, so filling from the last index leaves the most frequent
        // color at index 0.
        for (int i = colorAmountList.length - 1; i >= 0; i--) {
            long entry = heaviestColors.poll();
            int color = unpackColor(entry);
            float proportion = (float) unpackCount(entry) / (float) roi;
            // Alpha is dropped before formatting, so 0xFFFFFFFF becomes "FFFFFF".
            color = color & 0x00FFFFFF;
            colorAmountList[i] = new ColorProportion(String.format("%06X", color), proportion);
        }

        return colorAmountList;
    }


    /**
     * Runs on the worker thread and examines the top three colors. When the first reaches
     * maxColorThreshold, e.g. 0.95 against 0.9, the frame counts as blank and finishes OK with the
     * colors and perhaps a thumbnail. An empty result returns without finishing the transaction,
     * and throwables are swallowed.
     */
    private void analyzeBitmap(Bitmap bitmap) {
        try {
            finishDetectSpan();
            ColorProportion[] colorAmountList = computeDominantColors(bitmap, 0, 0, 3, (float) pixelSamplingRate);
            String screenshot = null;
            if (colorAmountList == null || colorAmountList.length == 0) {
                return;
            }
            if (colorAmountList[0].proportion >= maxColorThreshold) {
                if (shouldSample(screenShotSamplingRate)) {
                    screenshot = encodeThumbnail(bitmap);
                }
                finishTransaction(colorAmountList, screenshot);
            } else {
                finishTransaction(null, null);
            }
        } catch (Throwable ignore) {
        }
    }

    @Nullable
    private String encodeThumbnail(Bitmap bitmap) {
        try {
            // Scales to a tenth in each dimension, so 1080 by 1500 becomes 108 by 150; a side
            // under 10 pixels gives zero and the exception path returns null.
            int targetWidth = bitmap.getWidth() / 10, targetHeight = bitmap.getHeight() / 10;
            Matrix matrix = new Matrix();
            matrix.postScale((float) targetWidth / bitmap.getWidth(), (float) targetHeight / bitmap.getHeight());
            Bitmap thumbnail = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, false);
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            // JPEG at quality 50, then Base64 DEFAULT, which wraps the output with line breaks.
            thumbnail.compress(Bitmap.CompressFormat.JPEG, 50, outputStream);
            return Base64.encodeToString(outputStream.toByteArray(), Base64.DEFAULT);
        } catch (Throwable ignore) {
        }
        return null;
    }

    private void analyzeBitmapAsync(Bitmap bitmap) {
        // A missing or recycled bitmap closes the screenshot span and finishes the transaction as
        // CANCELLED, without starting a thread.
        if (bitmap == null || bitmap.isRecycled()) {
            if (screenshotSpan != null)
                screenshotSpan.finish(SpanStatus.CANCELLED);
            finishTransaction(null, null);
            return;
        }

        // Color counting runs off the UI thread, on a new thread for each capture.
        new Thread(() -> analyzeBitmap(bitmap)).start();
    }

    /**
     * Delivered on the main-thread handler; any code other than success falls back to the drawing
     * cache.
     */
    private void onPixelCopyResult(Bitmap[] source, View sourceView, int onOutstandingResultCode) {
        if (onOutstandingResultCode == PixelCopy.SUCCESS
                && source[0] != null) {
            analyzeBitmapAsync(source[0]);
        } else {
            analyzeBitmapAsync(captureDrawingCache(sourceView));
        }
    }

    private void captureScreen(View sourceView) {
        // Only a LifecycleOwner context is checked: an owner below RESUMED skips the capture
        // before any transaction starts, while other contexts always proceed.
        Lifecycle.State state = null;
        if (sourceView.getContext() instanceof LifecycleOwner) {
            state = ((LifecycleOwner) sourceView.getContext()).getLifecycle().getCurrentState();
        }

        if (state != null && !state.isAtLeast(Lifecycle.State.RESUMED)) {
            return;
        }

        startTransaction();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The array lets the callback read the bitmap assigned after request returns; both run
            // on the main looper, so the assignment completes before the callback fires.
            Bitmap[] source = new Bitmap[1];
            source[0] = requestPixelCopy(sourceView, (onOutstandingResultCode) -> onPixelCopyResult(source, sourceView, onOutstandingResultCode));
            // Null means no copy was requested, so no callback will come and the drawing cache is
            // used instead.
            if (source[0] == null) {
                analyzeBitmapAsync(captureDrawingCache(sourceView));
            }
        } else {
            analyzeBitmapAsync(captureDrawingCache(sourceView));
        }
    }

    /**
     * Once a call passes every check, transactionName is set and later calls return early. A
     * non-positive setting or a failed samplingRate draw returns without setting it, and null URL
     * or name become empty strings.
     */
    public void start(View view, String requestUrl, String transactionName, String isTbsBrowser) {
        if (this.transactionName != null) {
            return;
        }

        if (samplingRate <= 0 || loadTimeout <= 0 || pixelSamplingRate <= 0 || maxColorThreshold <= 0 || !shouldSample(samplingRate)) {
            return;
        }

        this.requestUrl = (requestUrl != null) ? requestUrl : "";
        this.transactionName = (transactionName != null) ? transactionName : "";
        this.isTbsBrowser = isTbsBrowser;
        handler.postDelayed(() -> captureScreen(view), loadTimeout);
    }

    // walks evenly spaced sample positions from start to end
    private static class PointVisitor {
        /**
         * Positions stay floats and are truncated only on return, so fractional steps keep even
         * spacing.
         */
        private final float start, step, end;
        private float current;

        public PointVisitor(float start, float end, float step) {
            this.current = this.start = start;
            this.end = end;
            this.step = step;
        }

        public boolean hasNext() {
            return current < end;
        }

        public int next() {
            final float value = current;
            current = current + step;
            // Truncates toward zero, so 2.5, 7.5 and 12.5 give pixels 2, 7 and 12.
            return (int) value;
        }

        public void reset() {
            this.current = start;
        }

        public int count() {
            // Matches the number of next calls from start, e.g. ceil((1000 - 2.5) / 5) = 200.
            return (int) Math.ceil((end - start) / step);
        }
    }

    /**
     * Stores the thresholds as given; start performs the range checks.
     */
    public WebViewBlankScreenTracer(double samplingRate, int loadTimeout, double pixelSamplingRate, double maxColorThreshold, double screenShotSamplingRate) {
        this.samplingRate = samplingRate;
        this.loadTimeout = loadTimeout;
        this.pixelSamplingRate = pixelSamplingRate;
        this.maxColorThreshold = maxColorThreshold;
        this.screenShotSamplingRate = screenShotSamplingRate;
    }

}
