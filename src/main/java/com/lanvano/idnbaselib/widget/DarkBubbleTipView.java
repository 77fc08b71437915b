/*
 * Shows a dark, rounded bubble popup under an anchor view, with a blurred and darkened copy of the
 * screen area it will cover as the text background. showBelow inflates the layout, sizes the popup
 * to the container width, places the arrow over the anchor's centre and measures the text area.
 * captureThenRun then grabs that screen region, with PixelCopy on API 26+ or by redrawing the
 * decor view on older versions. blurWithOverlay and fastBlur soften, darken and round that capture
 * before it becomes the text background. Once that step calls back, showSafely displays the popup
 * aligned to the container's left edge.
 */
package com.lanvano.idnbaselib.widget;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.PixelCopy;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.lanvano.idnbaselib.R;
import com.lanvano.idnbaselib.utils.DevUtil;

/**
 * 圆角深色气泡提示框（背景虚化）。
 */
public class DarkBubbleTipView extends PopupWindow {

    /**
     * Activity found by unwrapping the constructor's context, or null if there is none;
     * captureThenRun then looks one up from the text view, and showSafely skips its activity
     * checks.
     */
    private final Activity activity;

    /**
     * Main-looper handler on which PixelCopy delivers its result, so the callback can set view
     * backgrounds and show the popup.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public DarkBubbleTipView(Context context) {
        super(context);
        activity = findActivity(context);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable and outside-touchable with a non-null transparent background lets a touch
        // outside the bubble dismiss it.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * 在锚点 View 下方显示气泡提示（宽度与父容器一致，箭头指向锚点中心）。
     *
     * @param text              气泡文字；为空则不显示
     * @param anchorView        锚点 View（气泡显示在其下方）
     * @param bottomSpaceToView 气泡与锚点底部的纵向间距（px）
     * @param containerView     气泡内容宽度参考的父容器
     */
    public void showBelow(String text, View anchorView, int bottomSpaceToView, View containerView) {
        // Null or empty text returns before anything is inflated or shown.
        if (TextUtils.isEmpty(text)) {
            return;
        }
        if (anchorView == null || containerView == null) {
            DevUtil.throwIfDebug(new RuntimeException("DarkBubbleTipView.showBelow: anchorView or containerView is null"));
            return;
        }
        // A fresh content view is inflated on every call, so no arrow margin or blurred background
        // from an earlier call carries over.
        View contentView = LayoutInflater.from(anchorView.getContext())
                .inflate(R.layout.base_layout_dark_bubble_tip, null);
        setContentView(contentView);

        TextView tvTips = contentView.findViewById(R.id.tv_tips);
        ImageView ivArrowTop = contentView.findViewById(R.id.iv_arrow_top);
        tvTips.setText(text);

        // A width of 0 means the container has not been laid out; the popup then wraps its content
        // and the text is measured without a width limit.
        int containerW = containerView.getWidth();
        if (containerW <= 0) {
            DevUtil.throwIfDebug(new RuntimeException("DarkBubbleTipView.showBelow: containerView.getWidth() is 0, layout not ready"));
            setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            setWidth(containerW);
        }
        int[] anchorLoc = new int[2];
        anchorView.getLocationOnScreen(anchorLoc);
        int anchorW = anchorView.getWidth();
        int[] containerLoc = new int[2];
        containerView.getLocationOnScreen(containerLoc);
        // showAsDropDown offsets from the anchor's left edge; e.g. container at x=0 and anchor at
        // x=300 give -300, putting the popup's left edge on the container's.
        int xOff = containerLoc[0] - anchorLoc[0];

        // 箭头居中于锚点，相对 container 的 leftMargin
        ivArrowTop.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int arrowW = ivArrowTop.getMeasuredWidth();
        int arrowH = ivArrowTop.getMeasuredHeight();
        // Centres the arrow on the anchor in container coordinates; e.g. anchor at x=300 and 200
        // wide, container at x=0, arrow 40 wide: 300+100-0-20 = 380. A negative result is clamped
        // to 0.
        int arrowLeftMarginInContainer = (int) (anchorLoc[0] + anchorW / 2.0 - containerLoc[0] - arrowW * 0.5f);
        LinearLayout.LayoutParams arrowLp = (LinearLayout.LayoutParams) ivArrowTop.getLayoutParams();
        arrowLp.leftMargin = Math.max(0, arrowLeftMarginInContainer);
        ivArrowTop.setLayoutParams(arrowLp);

        // 按父容器宽度测量气泡内容，取文本实际宽高
        contentView.measure(
                View.MeasureSpec.makeMeasureSpec(containerW > 0 ? containerW : 0,
                        containerW > 0 ? View.MeasureSpec.EXACTLY : View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // These measured text sizes define the screen region to capture, so it matches the area
        // the background will fill.
        int tipTextW = tvTips.getMeasuredWidth();
        int tipH = tvTips.getMeasuredHeight();
        // A zero text width falls back to the container width; if both are zero, captureThenRun
        // skips the capture.
        int targetCaptureW = tipTextW > 0 ? tipTextW : containerW;
        int targetLeft = containerLoc[0];
        // Screen y of the text area: anchor bottom, plus the requested gap, plus the arrow height,
        // since the popup's top edge sits at anchor bottom plus the gap.
        int targetTop = anchorLoc[1] + anchorView.getHeight() + bottomSpaceToView + arrowH;

        // The popup is shown only from this callback, after the background step has finished.
        captureThenRun(tvTips, targetLeft, targetTop, targetCaptureW, tipH,
                () -> {
                    // 气泡左边与父容器左边对齐
                    showSafely(anchorView, xOff, bottomSpaceToView);
                });
    }

    /**
     * Chooses the capture method by API level. With no text view, a non-positive size or no live
     * Activity, it skips blurring and runs onDone at once, so the popup still appears without a
     * blurred background.
     */
    private void captureThenRun(TextView tvTips, int targetLeft, int targetTop,
                                int targetCaptureW, int tipH, Runnable onDone) {
        if (tvTips == null || targetCaptureW <= 0 || tipH <= 0 || onDone == null) {
            if (onDone != null) {
                onDone.run();
            }
            return;
        }
        Activity act = (activity != null) ? activity : findActivity(tvTips.getContext());
        if (act == null || act.isFinishing()) {
            onDone.run();
            return;
        }
        // PixelCopy reads the window's rendered surface and needs API 26; older versions redraw
        // the decor view into a bitmap synchronously.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            captureWithPixelCopy(act, tvTips, targetLeft, targetTop, targetCaptureW, tipH, onDone);
        } else {
            Bitmap background = captureDecorRegion(act, targetLeft, targetTop, targetCaptureW, tipH);
            applyBlurBackground(tvTips, background);
            onDone.run();
        }
    }

    /**
     * Copies the target region from the window surface asynchronously, falling back to
     * captureDecorRegion when the window or decor view is missing or not laid out.
     */
    private void captureWithPixelCopy(final Activity act, final TextView tvTips,
                                      int rawLeft, int rawTop, int rawW, int rawH, Runnable onDone) {
        Window window = act.getWindow();
        View decorView = (window != null) ? window.getDecorView() : null;
        if (window == null || decorView == null || decorView.getWidth() <= 0 || decorView.getHeight() <= 0) {
            Bitmap background = captureDecorRegion(act, rawLeft, rawTop, rawW, rawH);
            applyBlurBackground(tvTips, background);
            onDone.run();
            return;
        }
        int[] decorLoc = new int[2];
        decorView.getLocationOnScreen(decorLoc);
        // Converts the region to decor-local coordinates and clamps it to the decor bounds; e.g.
        // decor at (0,0) and 2000 tall, rawTop 1900, rawH 300: t=1900, rb=2000, so only 100 rows
        // are copied and offT is 0.
        int local0 = rawLeft - decorLoc[0];
        int local1 = rawTop - decorLoc[1];
        int l = Math.max(0, local0);
        int t = Math.max(0, local1);
        int rr = Math.min(decorView.getWidth(), local0 + rawW);
        int rb = Math.min(decorView.getHeight(), local1 + rawH);
        // The region lies wholly outside the window, so the popup is shown with no captured
        // background.
        if (rr <= l || rb <= t) {
            onDone.run();
            return;
        }
        final int cw = rr - l;
        final int ch = rb - t;
        // How far the clamped region starts inside the requested one; cropBitmap uses these
        // offsets to place the copy inside a full rawW by rawH bitmap.
        final int offL = l - local0;
        final int offT = t - local1;
        final Bitmap raw = Bitmap.createBitmap(cw, ch, Bitmap.Config.ARGB_8888);
        final Rect srcRect = new Rect(l, t, rr, rb);
        try {
            // From here on, onPixelCopyDone owns raw and recycles it.
            PixelCopy.request(
                    window, srcRect, raw,
                    copyResult -> onPixelCopyDone(raw, rawW, rawH, offL, offT, act, rawLeft, rawTop, tvTips, onDone, copyResult),
                    handler);
        } catch (Exception e) {
            // A synchronous failure frees raw here and falls back to drawing the decor view.
            if (!raw.isRecycled()) {
                raw.recycle();
            }
            DevUtil.throwIfDebug(e);
            Bitmap background = captureDecorRegion(act, rawLeft, rawTop, rawW, rawH);
            applyBlurBackground(tvTips, background);
            onDone.run();
        }
    }

    /**
     * Turns the copy result into the background, redrawing the decor view if the copy failed. The
     * finally block runs onDone whether blurring succeeded or threw, so the popup is shown either
     * way.
     */
    private void onPixelCopyDone(Bitmap raw, int rawW, int rawH, int offL, int offT,
                                 Activity act, int rawLeft, int rawTop, TextView tvTips,
                                 Runnable onDone, int copyResult) {
        Bitmap toUse = null;
        try {
            if (copyResult == PixelCopy.SUCCESS) {
                toUse = cropBitmap(raw, rawW, rawH, offL, offT);
                // cropBitmap returns raw itself when no cropping is needed, so raw is recycled
                // only when a new bitmap replaced it.
                if (toUse != raw) {
                    raw.recycle();
                }
            } else {
                raw.recycle();
                toUse = captureDecorRegion(act, rawLeft, rawTop, rawW, rawH);
            }
            applyBlurBackground(tvTips, toUse);
        } catch (Exception e) {
            // Frees whichever bitmaps are still alive, without recycling the same object twice.
            if (raw != null && !raw.isRecycled()) {
                raw.recycle();
            }
            if (toUse != null && toUse != raw && !toUse.isRecycled()) {
                toUse.recycle();
            }
            DevUtil.throwIfDebug(e);
        } finally {
            onDone.run();
        }
    }

    /**
     * Takes ownership of background: it is recycled after blurring or on an exception.
     */
    private void applyBlurBackground(TextView tvTips, Bitmap background) {
        if (tvTips == null || background == null) {
            return;
        }
        try {
            // Radii are given in dp and scaled by density; e.g. density 3 gives a blur radius of
            // 36 px and a corner radius of 12 px. The blur radius is kept at least 1.
            float density = tvTips.getResources().getDisplayMetrics().density;
            int blurR = Math.max(1, Math.round(12f * density));
            int overlayR = Math.round(4f * density);
            Bitmap blurred = blurWithOverlay(background, blurR, overlayR);
            if (background != blurred && !background.isRecycled()) {
                background.recycle();
            }
            if (blurred != null) {
                tvTips.setBackground(new BitmapDrawable(
                        tvTips.getResources(), blurred));
            }
        } catch (Exception e) {
            if (!background.isRecycled()) {
                background.recycle();
            }
            DevUtil.throwIfDebug(e);
        }
    }

    /**
     * 从 Activity 的 DecorView 绘制出指定屏幕区域的位图，作为模糊背景的来源。
     * DecorView 不可用时返回 null。
     */
    private static Bitmap captureDecorRegion(final Activity activity, final int viewLeftOnScreen,
                                             final int viewTopOnScreen, final int width, final int height) {
        final View decor = (activity.getWindow() != null) ? activity.getWindow().getDecorView() : null;
        if (decor == null || decor.getWidth() <= 0 || decor.getHeight() <= 0) {
            return null;
        }
        final int[] decorLoc = new int[2];
        decor.getLocationOnScreen(decorLoc);
        final int xOff = viewLeftOnScreen - decorLoc[0];
        final int yOff = viewTopOnScreen - decorLoc[1];
        final Bitmap dest = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(dest);
        // The bitmap has the requested size; translating by the negative offset makes decor.draw
        // paint the target region at the origin, and any part beyond the decor stays transparent.
        canvas.translate(-xOff, -yOff);
        decor.draw(canvas);
        return dest;
    }

    /**
     * 缩小后快速模糊，叠加半透明深色，再按 cornerRadius 裁出圆角。
     */
    private static Bitmap blurWithOverlay(Bitmap src, int radius, int cornerRadius) {
        int w0 = src.getWidth();
        int h0 = src.getHeight();
        // Blurring a quarter-size copy touches 1/16 of the pixels; e.g. 1080x120 becomes 270x30,
        // and a radius of 36 becomes 9 at that scale, clamped to 1..25.
        int tw = Math.max(1, Math.round(w0 * 0.25f));
        int th = Math.max(1, Math.round(h0 * 0.25f));
        Bitmap small = Bitmap.createScaledBitmap(src, tw, th, true);
        Bitmap blurredSmall = fastBlur(small, Math.max(1, Math.min(25, Math.round(radius * 0.25f))));
        // Each intermediate is freed once it is no longer needed, with checks so src or the next
        // result is never recycled by mistake.
        if (small != src && small != blurredSmall) {
            small.recycle();
        }
        Bitmap blurred = Bitmap.createScaledBitmap(blurredSmall, w0, h0, true);
        if (blurredSmall != blurred) {
            blurredSmall.recycle();
        }
        Canvas c = new Canvas(blurred);
        // 0xCC alpha is 204/255, so about 80% opaque black darkens the whole upscaled blur.
        c.drawColor(0xCC000000);

        if (cornerRadius <= 0) {
            return blurred;
        }
        // 用 SRC_IN 做硬裁剪：保留圆角内的 blurred，圆角外 → 透明。
        Bitmap result = Bitmap.createBitmap(w0, h0, Bitmap.Config.ARGB_8888);
        Canvas rc = new Canvas(result);
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        RectF rc0 = new RectF(0, 0, w0, h0);
        // The anti-aliased rounded rectangle becomes the destination alpha, so corner pixels get
        // soft, partly transparent edges.
        rc.drawRoundRect(rc0, cornerRadius, cornerRadius, p);
        p.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        rc.drawBitmap(blurred, 0, 0, p);
        // Only result goes back to the caller; the full-size blur is freed here.
        blurred.recycle();
        return result;
    }

    @Nullable
    private static Activity findActivity(Context ctx) {
        Context cur = ctx;
        while (cur instanceof ContextWrapper) {
            if (cur instanceof Activity) {
                return (Activity) cur;
            }
            cur = ((ContextWrapper) cur).getBaseContext();
        }
        return null;
    }

    /**
     * 从抓取的大位图中按气泡本地坐标裁出精确大小。
     */
    private static Bitmap cropBitmap(Bitmap src, int dstW, int dstH, int offX, int offY) {
        // Returns src itself when no crop is needed, so callers compare before recycling.
        if (src.getWidth() == dstW && src.getHeight() == dstH && offX == 0 && offY == 0) {
            return src;
        }
        Bitmap out = Bitmap.createBitmap(dstW, dstH, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(out);
        // Parts of the output that src does not cover stay transparent.
        c.drawBitmap(src, Math.max(0, offX), Math.max(0, offY), null);
        return out;
    }

    /**
     * The show call can arrive after an asynchronous capture, so it is dropped if by then the
     * anchor has left its window or the activity is finishing or destroyed. Exceptions from
     * showAsDropDown go to DevUtil.throwIfDebug.
     */
    private void showSafely(View anchorView, int xOff, int yOff) {
        if (!anchorView.isAttachedToWindow()) {
            return;
        }
        if (activity != null && (activity.isFinishing() || activity.isDestroyed())) {
            return;
        }
        try {
            showAsDropDown(anchorView, xOff, yOff);
        } catch (Exception e) {
            DevUtil.throwIfDebug(e);
        }
    }

    /**
     * 快速模糊算法（Stack Blur）。
     *
     * @param bitmap     原图（不可变时自动 copy 为可变位图）
     * @param blurRadius 模糊半径（越大越模糊）
     * @return 可变的模糊位图（可能与传入的 bitmap 同一个）
     */
    private static Bitmap fastBlur(Bitmap bitmap, int blurRadius) {
        // A radius below 1 returns the input unchanged.
        if (blurRadius < 1) {
            return bitmap;
        }
        // setPixels at the end needs a mutable bitmap, so immutable input is copied; if that copy
        // fails, the input is returned unblurred.
        Bitmap sentBitmap = bitmap.isMutable() ? bitmap : bitmap.copy(Bitmap.Config.ARGB_8888, true);
        if (sentBitmap == null) {
            return bitmap;
        }
        int w = sentBitmap.getWidth();
        int h = sentBitmap.getHeight();
        int[] pixels = new int[w * h];
        sentBitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        int wm = w - 1;
        int hm = h - 1;
        // div is the window size 2r+1, and divsum becomes (r+1)², the total of the triangular
        // weights 1,2,…,r+1,…,2,1. dv[i] = i/divsum turns a weighted sum back into 0..255; e.g.
        // r=3 gives div=7, divsum=16 and 4096 dv entries.
        int div = blurRadius + blurRadius + 1;
        int[] r = new int[w * h];
        int[] g = new int[w * h];
        int[] b = new int[w * h];
        int rsum, gsum, bsum, x, y, i, p, yp, yi, yw;
        int[] vmin = new int[Math.max(w, h)];
        int divsum = (div + 1) >> 1;
        divsum *= divsum;
        int[] dv = new int[256 * divsum];
        for (i = 0; i < dv.length; i++) {
            dv[i] = i / divsum;
        }
        // Ring buffer holding the RGB samples of the current window, div entries long.
        int[][] stack = new int[div][3];
        int stackpointer, stackstart, rbs;
        int[] sir0;
        int rOutSum, gOutSum, bOutSum, rInSum, gInSum, bInSum;
        yw = yi = 0;
        int radiusPlusOne = blurRadius + 1;
        // Horizontal pass: each row's window is seeded with the first pixel repeated on the left
        // and clamped pixels on the right, weighted by distance from the centre. outSum holds the
        // centre and left half, inSum the right half.
        for (y = 0; y < h; y++) {
            rsum = gsum = bsum = rOutSum = gOutSum = bOutSum = rInSum = gInSum = bInSum = 0;
            for (i = -blurRadius; i <= blurRadius; i++) {
                p = pixels[yi + Math.min(wm, Math.max(i, 0))];
                sir0 = stack[i + blurRadius];
                sir0[0] = (p & 0xff0000) >> 16;
                sir0[1] = (p & 0x00ff00) >> 8;
                sir0[2] = (p & 0x0000ff);
                rbs = radiusPlusOne - Math.abs(i);
                rsum += sir0[0] * rbs;
                gsum += sir0[1] * rbs;
                bsum += sir0[2] * rbs;
                if (i > 0) { rInSum += sir0[0]; gInSum += sir0[1]; bInSum += sir0[2]; }
                else { rOutSum += sir0[0]; gOutSum += sir0[1]; bOutSum += sir0[2]; }
            }
            stackpointer = blurRadius;
            // Each step drops the left half from the sum and replaces the oldest stack entry with
            // the pixel r+1 ahead, clamped to the last column. It then adds the incoming half and
            // moves the new centre from inSum to outSum, so every pixel costs O(1) whatever the
            // radius.
            for (x = 0; x < w; x++) {
                r[yi] = dv[rsum]; g[yi] = dv[gsum]; b[yi] = dv[bsum];
                rsum -= rOutSum; gsum -= gOutSum; bsum -= bOutSum;
                stackstart = stackpointer - blurRadius + div;
                sir0 = stack[stackstart % div];
                rOutSum -= sir0[0]; gOutSum -= sir0[1]; bOutSum -= sir0[2];
                // The look-ahead column depends only on x, so it is computed once, on the first
                // row.
                if (y == 0) { vmin[x] = Math.min(x + blurRadius + 1, wm); }
                p = pixels[yw + vmin[x]];
                sir0[0] = (p & 0xff0000) >> 16; sir0[1] = (p & 0x00ff00) >> 8; sir0[2] = (p & 0x0000ff);
                rInSum += sir0[0]; gInSum += sir0[1]; bInSum += sir0[2];
                rsum += rInSum; gsum += gInSum; bsum += bInSum;
                stackpointer = (stackpointer + 1) % div;
                sir0 = stack[stackpointer % div];
                rOutSum += sir0[0]; gOutSum += sir0[1]; bOutSum += sir0[2];
                rInSum -= sir0[0]; gInSum -= sir0[1]; bInSum -= sir0[2];
                yi++;
            }
            yw += w;
        }
        // Vertical pass over the horizontally blurred r, g, b arrays, writing its results back
        // into pixels.
        for (x = 0; x < w; x++) {
            rsum = gsum = bsum = rOutSum = gOutSum = bOutSum = rInSum = gInSum = bInSum = 0;
            yp = -blurRadius * w;
            for (i = -blurRadius; i <= blurRadius; i++) {
                yi = Math.max(0, yp) + x;
                sir0 = stack[i + blurRadius];
                sir0[0] = r[yi]; sir0[1] = g[yi]; sir0[2] = b[yi];
                rbs = radiusPlusOne - Math.abs(i);
                rsum += r[yi] * rbs; gsum += g[yi] * rbs; bsum += b[yi] * rbs;
                if (i > 0) { rInSum += sir0[0]; gInSum += sir0[1]; bInSum += sir0[2]; }
                else { rOutSum += sir0[0]; gOutSum += sir0[1]; bOutSum += sir0[2]; }
                if (i < hm) { yp += w; }
            }
            yi = x;
            stackpointer = blurRadius;
            for (y = 0; y < h; y++) {
                // The source alpha is kept; only the RGB bits are replaced.
                pixels[yi] = (pixels[yi] & ~0xffffff) | (dv[rsum] << 16) | (dv[gsum] << 8) | dv[bsum];
                rsum -= rOutSum; gsum -= gOutSum; bsum -= bOutSum;
                stackstart = stackpointer - blurRadius + div;
                sir0 = stack[stackstart % div];
                rOutSum -= sir0[0]; gOutSum -= sir0[1]; bOutSum -= sir0[2];
                // In this pass vmin holds row start offsets (row times w), filled while handling
                // the first column.
                if (x == 0) { vmin[y] = Math.min(y + radiusPlusOne, hm) * w; }
                p = vmin[y] + x;
                sir0[0] = r[p]; sir0[1] = g[p]; sir0[2] = b[p];
                rInSum += sir0[0]; gInSum += sir0[1]; bInSum += sir0[2];
                rsum += rInSum; gsum += gInSum; bsum += bInSum;
                stackpointer = (stackpointer + 1) % div;
                sir0 = stack[stackpointer];
                rOutSum += sir0[0]; gOutSum += sir0[1]; bOutSum += sir0[2];
                rInSum -= sir0[0]; gInSum -= sir0[1]; bInSum -= sir0[2];
                yi += w;
            }
        }
        // The returned bitmap may be the same object as the input.
        sentBitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        return sentBitmap;
    }
}
