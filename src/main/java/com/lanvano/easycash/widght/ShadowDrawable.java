/*
 * Draws a filled rounded rectangle with a soft shadow around it. One paint carries both the fill
 * color and a shadow layer of blurRadius with no offset. setBounds shrinks the drawn rectangle by
 * blurRadius on each side so the shadow fits inside the drawable's bounds.
 */
package com.lanvano.easycash.widght;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Objects;

public class ShadowDrawable extends Drawable {
    private int cornerRadius;
    private int blurRadius;
    private RectF bounds;
    private Paint paint;

    private ShadowDrawable(@ColorInt int shadowColor, int blurRadius, @ColorInt int fillColor, int cornerRadius) {
        this.blurRadius = blurRadius;
        paint = new Paint();
        paint.setColor(fillColor);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        // Zero x and y offsets spread the shadow evenly on all four sides.
        paint.setShadowLayer(blurRadius, 0, 0, shadowColor);
        this.cornerRadius = cornerRadius;
        this.bounds = new RectF();
    }

    /**
     * A null view fails at once with a NullPointerException from requireNonNull.
     */
    public static Builder with(@NonNull View view) {
        Objects.requireNonNull(view);
        return new Builder(view);
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // The shadow and rounded corners leave partly transparent pixels, so the drawable reports
        // itself as translucent.
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void setBounds(int left, int top, int right, int bottom) {
        super.setBounds(left, top, right, bottom);
        // Example: bounds 0,0,200,100 with blurRadius 12 draw the rectangle at 12,12,188,88.
        bounds.set(left + blurRadius, top + blurRadius, right - blurRadius, bottom - blurRadius);
    }

    public static class Builder {
        private View view;

        private Builder(@NonNull View view) {
            this.view = view;
        }

    }
}
