/*
 * Text view that draws its text itself with its own Paint, rotated about the view's centre by an
 * angle read from XML or set in code. When a dimension is AT_MOST, the view's measured size grows
 * to the rotated bounding box. The Paint takes its typeface, size and colour once, at
 * construction.
 */
package com.lanvano.idnbaselib.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Build;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.res.ResourcesCompat;

import com.lanvano.idnbaselib.R;

public class RotatableTextView extends AppCompatTextView {
    /**
     * In degrees, passed as is to Canvas.rotate, where positive values turn clockwise.
     */
    private float rotationAngle = 0;
    private int textStyle = Typeface.NORMAL;
    private Typeface typeface = null;
    private Paint textPaint;

    public RotatableTextView(Context context) {
        super(context);

        initAttributes(context, null);
    }

    public RotatableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initAttributes(context, attrs);
    }

    public RotatableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initAttributes(context, attrs);
    }

    /**
     * textStyle must already be read, because this call applies it to the loaded font. From API 26
     * the font comes straight from the TypedArray; on older versions it is loaded through
     * ResourcesCompat by resource id.
     */
    private Typeface loadFontFamily(TypedArray attrs, int index) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Typeface font = attrs.getFont(index);
            return Typeface.create(font, textStyle);
        } else {
            int attrValue = attrs.getResourceId(index, 0);
            if (attrValue != 0) {
                Typeface font = ResourcesCompat.getFont(getContext(), attrValue);
                return Typeface.create(font, textStyle);
            }
        }
        return null;
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RotatableTextView);
            rotationAngle = typedArray.getFloat(R.styleable.RotatableTextView_rotationAngle, 0);
            textStyle = typedArray.getInt(R.styleable.RotatableTextView_android_textStyle, Typeface.NORMAL);
            typeface = loadFontFamily(typedArray, R.styleable.RotatableTextView_fontFamily);
            typedArray.recycle();
        }

        // The Paint is built even without attributes; a null typeface leaves it on the default.
        textPaint = new Paint();
        textPaint.setTypeface(typeface);
        textPaint.setTextSize(getTextSize());
        textPaint.setColor(getCurrentTextColor());
    }

    public float getRotationAngle() {
        return rotationAngle;
    }

    public void setRotationAngle(float rotationAngle) {
        this.rotationAngle = rotationAngle;
        // A layout is requested because the measured size depends on the angle.
        requestLayout();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.save();

        CharSequence text = this.getText();
        float originX = getWidth() / 2f;
        float originY = getHeight() / 2f;
        float textWidth = textPaint.measureText(text.toString());
        // Ascent is negative and descent positive, so with ascent -30 and descent 8 this gives 22,
        // and the baseline sits 11 px below the centre.
        float textLineHeight = -textPaint.ascent() - textPaint.descent();

        canvas.rotate(rotationAngle, originX, originY);
        // Drawn as one line centred on the pivot; super.onDraw is not called, so TextView's own
        // line wrapping does not apply.
        canvas.drawText(text.toString(), originX - textWidth / 2, originY + textLineHeight / 2, textPaint);

        canvas.restore();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int originMeasureWidth = getMeasuredWidth();
        int originMeasureHeight = getMeasuredHeight();

        if (originMeasureWidth == 0 || originMeasureHeight == 0) {
            return;
        }

        int widthModel = MeasureSpec.getMode(widthMeasureSpec);
        int heightModel = MeasureSpec.getMode(heightMeasureSpec);

        float degree2PI = (float) Math.toRadians(rotationAngle);

        double originMeasureWidthHeight = originMeasureWidth;
        double originMeasureHeightWidth = originMeasureHeight;

        // Bounding box of a w×h rectangle turned by θ. For 100×40 at 90° this gives 40×100; at 45°
        // both sides are ceil(70.71 + 28.28) = 99.
        int measuredWidth =
                (int) Math.ceil(Math.abs(originMeasureWidthHeight * Math.cos(degree2PI)) + Math.abs(originMeasureHeightWidth * Math.sin(degree2PI)));
        int measuredHeight =
                (int) Math.ceil(Math.abs(originMeasureWidthHeight * Math.sin(degree2PI)) + Math.abs(originMeasureHeightWidth * Math.cos(degree2PI)));

        // Only AT_MOST dimensions take the rotated size, and its limit is not applied again;
        // EXACTLY and UNSPECIFIED keep the size that super measured.
        measuredWidth = widthModel == MeasureSpec.AT_MOST ? measuredWidth : originMeasureWidth;
        measuredHeight = heightModel == MeasureSpec.AT_MOST ? measuredHeight : originMeasureHeight;

        setMeasuredDimension(measuredWidth, measuredHeight);
    }
}
