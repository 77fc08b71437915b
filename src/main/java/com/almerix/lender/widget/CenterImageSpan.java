/*
 * Replaces a span of text with a drawable centred vertically in its line. getSize reports the
 * drawable's width and reshapes the line metrics around it, and draw shifts the canvas so the
 * drawable's bounds sit midway between the line's top and bottom. The drawable's bounds must be
 * set before use, since both methods read them.
 */
package com.almerix.lender.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ReplacementSpan;

import androidx.annotation.NonNull;

/**
 * Description: 使 TextView 中的图片居中。<br/><br/>
 */
public class CenterImageSpan extends ReplacementSpan {
    @NonNull
    private Drawable mDrawable;

    public CenterImageSpan(@NonNull Drawable drawable) {
        mDrawable = drawable;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Drawable drawable = mDrawable;
        canvas.save();
        // For example, with top 0, bottom 60 and bounds.bottom 40: (60 - 0 - 40) / 2 + 0 = 10, so
        // the image fills 10..50.
        int transY = (bottom - top - drawable.getBounds().bottom) / 2 + top;
        canvas.translate(x, transY);
        drawable.draw(canvas);
        canvas.restore();
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        Drawable d = mDrawable;
        Rect rect = d.getBounds();
        if (fm != null) {
            Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
            int fontHeight = fmPaint.bottom - fmPaint.top;
            int drHeight = rect.bottom - rect.top;

            // For example, drHeight 40 and fontHeight 32 give top 12 and bottom 28, so the line
            // reaches 28 px above the baseline and 12 px below.
            int top = drHeight / 2 - fontHeight / 4;
            int bottom = drHeight / 2 + fontHeight / 4;

            fm.ascent = -bottom;
            fm.top = -bottom;
            fm.bottom = top;
            fm.descent = top;
        }
        // The advance width is bounds.right, measured from x.
        return rect.right;
    }

}
