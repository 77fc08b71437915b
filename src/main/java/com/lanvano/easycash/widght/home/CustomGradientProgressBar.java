/*
 * Draws a horizontal progress bar from 0 to 100 as a rounded track, a left-to-right gradient fill
 * and three white chevrons at the leading edge. setProgress sets the value directly, and
 * animateProgress moves it from the current value with a ValueAnimator whose updates store the
 * value and call invalidate. onDraw works out every size from the view's current height and width.
 */
package com.lanvano.easycash.widght.home;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.lanvano.easycash.R;
import com.lanvano.supertoolkit.phonetools.ScreenUtils;

public class CustomGradientProgressBar extends View {

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF progressRect = new RectF();

    /**
     * setProgress clamps this to 0..100, and onDraw turns it into a fill width of progress percent
     * of the view width.
     */
    private int progress = 0; // 0 ~ 100
    private ValueAnimator progressAnimator;

    private final int baseColor = getContext().getResources().getColor(R.color.c_base_orange_200);
    private final int gradientStartColor = getContext().getResources().getColor(R.color.c_base_orange_gradient_begin);
    private final int gradientEndColor = getContext().getResources().getColor(R.color.c_base_orange_gradient_end);

    private final Paint glintPaintDim = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint glintPaintMid = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint glintPaintBright = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CustomGradientProgressBar(Context context) {
        super(context);
        initPaints();
    }

    public CustomGradientProgressBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public CustomGradientProgressBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    /**
     * Draws an open chevron whose tip is at (x, y) and whose arms reach back 0.9×size and up and
     * down by size.
     */
    private void drawArrow(Canvas canvas, float x, float y, float size, Paint paint) {
        Path p = new Path();
        p.moveTo(x - size * 0.9f, y - size);
        p.lineTo(x, y);
        p.lineTo(x - size * 0.9f, y + size);
        canvas.drawPath(p, paint);
    }

    private void initPaints() {
        trackPaint.setStyle(Paint.Style.FILL);
        trackPaint.setColor(baseColor);

        progressPaint.setStyle(Paint.Style.FILL);
        glintPaintDim.setStyle(Paint.Style.STROKE);
        glintPaintMid.setStyle(Paint.Style.STROKE);
        glintPaintBright.setStyle(Paint.Style.STROKE);

        // Uses a software layer for this view, so the path strokes and the gradient are drawn
        // without the hardware renderer.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    private void updateProgress(ValueAnimator animation) {
        progress = (int) animation.getAnimatedValue();
        invalidate();
    }

    /**
     * Restarts from whatever progress is showing, so an interrupted animation continues from its
     * current point; a negative duration is treated as 0.
     */
    public void animateProgress(int targetProgress, long duration) {
        if (progressAnimator != null) progressAnimator.cancel();
        // animateProgress does not clamp targetProgress; only setProgress limits the value to
        // 0..100.
        progressAnimator = ValueAnimator.ofInt(progress, targetProgress);
        progressAnimator.setDuration(Math.max(0, duration));
        progressAnimator.addUpdateListener(CustomGradientProgressBar.this::updateProgress);
        progressAnimator.start();
    }

    public void cancelAnimation() {
        if (progressAnimator != null) progressAnimator.cancel();
        progressAnimator = null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        float width = getWidth();
        float height = getHeight();

        // The bar is half the view height and centered: a 40px-tall view gets a 20px bar from y=10
        // to y=30 with 10px corners, so the ends are semicircles.
        float barHeight = height / 2f;
        float radius = barHeight / 2f;
        float top = (height - barHeight) / 2f;
        float bottom = top + barHeight;

        // 1. 绘制底色轨道
        progressRect.set(0, top, Math.max(0, width), bottom);
        canvas.drawRoundRect(progressRect, radius, radius, trackPaint);

        // 2. 绘制渐变进度条
        float progressWidth = (progress * width) / 100f;
        // At 0% only the track is drawn.
        if (progressWidth <= 0) return;

        // 渐变着色器（整条从左到右的渐变，不跟progress宽度变化）
        LinearGradient gradient = new LinearGradient(
                0, 0, width, 0,
                gradientStartColor, gradientEndColor,
                Shader.TileMode.CLAMP
        );
        progressPaint.setShader(gradient);

        // 绘制进度圆角条
        progressRect.set(0, top, Math.max(progressWidth, barHeight), bottom);
        // The fill is never narrower than the bar height, so a small value still shows a full
        // rounded end cap. For example, 2% of 300px would be 6px, but it is drawn 20px wide.
        canvas.drawRoundRect(progressRect, radius, radius, progressPaint);

        // 3. 增强版波纹：多层箭头（远→近）
        if (progressWidth > barHeight) {
            // Example with a 20px bar and 2.5dp equal to 5px: the chevron size is 5 and the step
            // is 13. At a 150px fill, the chevrons sit at x=112, 125 and 138, with the brightest
            // one on the right.
            float centerY = height * 0.5f;
            float arrowSize = barHeight * 0.5f - ScreenUtils.dipToPx(2.5f); // 箭头大小
            float arrowOffset = barHeight * 0.4f;     // 箭头间距

            // 设置不同透明度的描边画笔（越远越淡）
            float strokeWidth = barHeight * 0.15f; // 笔锋粗一点
            glintPaintDim.setStrokeWidth(strokeWidth);
            glintPaintMid.setStrokeWidth(strokeWidth);
            glintPaintBright.setStrokeWidth(strokeWidth);

            glintPaintDim.setColor(0x4DFFFFFF);   // 透明度30%（远处最淡）
            glintPaintMid.setColor(0x99FFFFFF);   // 透明度60%（中间较淡）
            glintPaintBright.setColor(0xFFFFFFFF);// 透明度100%（最近最亮）

            // 起始位置偏左一点，避免展示不全
            float startX = progressWidth - barHeight * 0.6f;
            // Each chevron is placed one gap plus one chevron size to the left of the next one.
            float arrowStep = arrowOffset + arrowSize;

            // 3层箭头
            drawArrow(canvas, startX - 2f * arrowStep, centerY, arrowSize, glintPaintDim);
            drawArrow(canvas, startX - arrowStep, centerY, arrowSize, glintPaintMid);
            drawArrow(canvas, startX, centerY, arrowSize, glintPaintBright);
        }
    }

    /**
     * Clamps to 0..100 and redraws right away; a running animator is left running and will
     * overwrite this value on its next frame.
     */
    public void setProgress(int progress) {
        if (progress < 0) progress = 0;
        if (progress > 100) progress = 100;
        this.progress = progress;
        invalidate();
    }
}
