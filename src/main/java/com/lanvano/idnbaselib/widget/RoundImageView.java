/*
 * Image view whose drawing is clipped to a rounded rectangle covering the whole view. The corner
 * radii come either from XML (one CornerRadius for all corners, or four per-corner values) or from
 * the two setters. They are stored in the eight-value form that Path.addRoundRect takes, and each
 * setter invalidates so the next onDraw rebuilds the clip.
 */
package com.lanvano.idnbaselib.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.lanvano.idnbaselib.R;

public class RoundImageView extends AppCompatImageView {
    /**
     * x and y radius pairs in the order top-left, top-right, bottom-right, bottom-left; writing
     * each value twice keeps every corner circular.
     */
    private final float[] cornerRadii = new float[8];
    private final RectF bounds = new RectF();
    private final Path clipPath = new Path();
    private final Paint clipPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);

    public RoundImageView(Context context) {
        this(context, null);
    }

    public RoundImageView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        clipPaint.setColor(Color.TRANSPARENT);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RoundImageView);
        // CornerRadius wins when present and the per-corner attributes are then ignored; with none
        // set, every radius is zero.
        if (typedArray.hasValue(R.styleable.RoundImageView_CornerRadius)) {
            // This radius is rounded to whole pixels, while the per-corner radii stay float
            // dimensions.
            setCornerRadius(typedArray.getDimensionPixelSize(R.styleable.RoundImageView_CornerRadius, 0));
        } else {
            setCornerRadii(typedArray.getDimension(R.styleable.RoundImageView_ltCornerRadius, 0),
                    typedArray.getDimension(R.styleable.RoundImageView_rtCornerRadius, 0),
                    typedArray.getDimension(R.styleable.RoundImageView_rbCornerRadius, 0),
                    typedArray.getDimension(R.styleable.RoundImageView_lbCornerRadius, 0));
        }
        typedArray.recycle();
    }

    public void setCornerRadius(float radius) {
        for (int i = 0; i < 8; i++) {
            cornerRadii[i] = radius;
        }

        invalidate();
    }

    public void setCornerRadii(float ltRadius, float rtRadius, float rbRadius, float lbRadius) {
        cornerRadii[0] = cornerRadii[1] = ltRadius;
        cornerRadii[2] = cornerRadii[3] = rtRadius;
        cornerRadii[4] = cornerRadii[5] = rbRadius;
        cornerRadii[6] = cornerRadii[7] = lbRadius;

        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Rebuilt on every draw from the current size, so a resize needs no extra handling.
        clipPath.reset();
        bounds.set(0, 0, getWidth(), getHeight());
        clipPath.addRoundRect(bounds, cornerRadii, Path.Direction.CW);
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
    }
}
