/*
 * Draws a minutes:seconds countdown as two rounded, stroked boxes with a colon between them, sized
 * entirely from its text and padding attributes. The constructor reads attributes and builds the
 * paints. onMeasure then measures the text, sets the view size, computes the baselines and places
 * both boxes for onDraw to use. CountDownViewTimer drives it through updateTime, which turns
 * remaining milliseconds into minutes and seconds and requests a redraw.
 */
package com.lanvano.supertoolkit.widgets.countdown;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.lanvano.supertoolkit.R;

public class SimpleCountDownView extends View {
    private int borderColor,timeTextColor;
    private int verticalPadding;
    private float digitBaseline;
    private float colonBaseline;
    private float numberWidth;
    private float colonWidth;
    private int horizontalPadding;
    private Paint textPaint;
    private Paint borderPaint;
    private int borderWidth;
    private int timeTextSize;
    private float digitHeight;
    private float digitBottom;
    private float colonHeight;
    private float colonBottom;
    private RectF leftBox,rightBox;
    /**
     * Both start at 0, so the view shows 00:00 until the first update.
     */
    private int minutes;
    private int seconds;
    private int borderRadius;
    /**
     * Package-private so CountDownViewTimer reads it directly; null means no callbacks.
     */
    OnCountdownListener listener;

    public SimpleCountDownView(Context context) {
        this(context,null);
    }

    public SimpleCountDownView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public SimpleCountDownView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributeSet(context,attrs);
        // Must follow initAttributeSet, since the paints read its size, colour and stroke values.
        initPaints();
    }

    /**
     * Pads a single digit with a leading zero: 7 gives 07, while 42 stays 42.
     */
    private String formatTwoDigits(int minutes) {
        return minutes < 10? ("0"+minutes) : String.valueOf(minutes);
    }

    private void computeColonBaseline() {
        int height = getMeasuredHeight();
        // Text bounds are relative to the baseline, so the half height below centre minus the part
        // under the baseline centres the glyph box; height 150, colonHeight 40 and colonBottom 0
        // give 75 + 20 = 95.
        colonBaseline = height /2 + colonHeight/2 - colonBottom;
    }

    private void measureColonText() {
        Rect boundsText = new Rect();
        textPaint.getTextBounds(":",0,1,boundsText);
        colonHeight = boundsText.height();
        colonBottom = boundsText.bottom;
    }

    private void initPaints() {
        textPaint = new Paint();
        textPaint.setTextSize(timeTextSize);
        textPaint.setAntiAlias(true);
        textPaint.setColor(timeTextColor);

        borderPaint = new Paint();
        borderPaint.setAntiAlias(true);
        borderPaint.setColor(borderColor);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(borderWidth);
    }

    private void computeDigitBaseline() {
        int height = getMeasuredHeight();
        digitBaseline = height /2 + digitHeight/2 - digitBottom;
    }

    private int getAllContentHeight() {
        Rect boundsTextNumber = new Rect();
        textPaint.getTextBounds("00",0,2,boundsTextNumber);
        digitHeight = boundsTextNumber.height();
        digitBottom = boundsTextNumber.bottom;
        // Two vertical paddings and two borders around the digit height; with the defaults 40 and
        // 5 that is 90 pixels plus the text.
        return verticalPadding*2 + boundsTextNumber.height() + borderWidth*2;
    }

    private int getAllContentWidth() {
        int allContentWidth = 0;
        numberWidth = textPaint.measureText("00",0,2);
        allContentWidth += (int) (numberWidth*2);

        colonWidth = textPaint.measureText(":",0,1);
        allContentWidth += (int) colonWidth;

        // The six paddings are one on each side of the digits in both boxes plus one on each side
        // of the colon; the four borders are two per box.
        allContentWidth += horizontalPadding*6;
        allContentWidth += borderWidth*4;

        return allContentWidth;
    }

    private void layoutBoxes() {
        float boxWidth = numberWidth + horizontalPadding*2;
        // One full border width puts half a stroke on each side, since a stroke is drawn centred
        // on the rectangle edge.
        boxWidth += borderWidth;

        // Insetting by half the border keeps the whole stroke inside the view; the right box is
        // pinned to the right edge the same way.
        leftBox = new RectF(borderWidth/2f,borderWidth/2f,borderWidth/2+boxWidth,getMeasuredHeight()- borderWidth/2f);
        rightBox = new RectF(getMeasuredWidth() - boxWidth - borderWidth/2,borderWidth/2f,getMeasuredWidth()- borderWidth/2f,getMeasuredHeight()- borderWidth/2f);
    }
    private void setTime(long millisLeft) {
        // Anything above 100 minutes is shown as exactly 100 minutes and 0 seconds.
        if (millisLeft > 100 * 60 * 1000){
            millisLeft = 100 * 60 * 1000;
        }
        // For example, 125,500 ms gives 2 minutes and 5 seconds, drawn as 02:05.
        this.minutes = (int) (millisLeft / (60 * 1000));
        this.seconds = (int) (millisLeft % (60 * 1000) / 1000);
    }

    final void updateTime(long millisRemaining) {
        setTime(millisRemaining);
        invalidate();
    }

    public void initAttributeSet(Context context, @Nullable AttributeSet attrs) {
        // Dimension defaults are raw pixels, not density-scaled values.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SimpleCountDownView);
        horizontalPadding = typedArray.getDimensionPixelSize(R.styleable.SimpleCountDownView_timeHorizontalPadding, 20);
        verticalPadding = typedArray.getDimensionPixelSize(R.styleable.SimpleCountDownView_timeVerticalPadding, 40);
        borderRadius = typedArray.getDimensionPixelSize(R.styleable.SimpleCountDownView_borderRadius, 10);
        borderWidth = typedArray.getDimensionPixelSize(R.styleable.SimpleCountDownView_borderWidth, 5);
        timeTextSize = typedArray.getDimensionPixelSize(R.styleable.SimpleCountDownView_timeTextSize, 80);
        borderColor = typedArray.getColor(R.styleable.SimpleCountDownView_borderColor, Color.GRAY);
        timeTextColor = typedArray.getColor(R.styleable.SimpleCountDownView_timeTextColor, Color.BLACK);
        typedArray.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawRoundRect(leftBox,borderRadius,borderRadius,borderPaint);
        canvas.drawRoundRect(rightBox,borderRadius,borderRadius,borderPaint);

        String minutesStr = formatTwoDigits(this.minutes);
        String secondsStr = formatTwoDigits(this.seconds);

        canvas.drawText(minutesStr, borderWidth + horizontalPadding, digitBaseline,textPaint);
        // Seconds start inside the right box's stroke plus padding, mirroring the minutes at
        // borderWidth + horizontalPadding.
        canvas.drawText(secondsStr,rightBox.left + borderWidth/2f + horizontalPadding,digitBaseline,textPaint);

        // The colon starts just past the left box's outer stroke edge plus one padding.
        canvas.drawText(":",leftBox.right + borderWidth/2f + horizontalPadding,colonBaseline,textPaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The size set below replaces whatever super measured, so the view takes its content size
        // regardless of the parent's specs.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int allContentWidth = getAllContentWidth();
        int allContentHeight = getAllContentHeight();
        // The later steps read the measured height, plus the widths and heights cached while
        // computing the size, so this order is required.
        setMeasuredDimension(allContentWidth,allContentHeight);
        measureColonText();
        computeDigitBaseline();
        computeColonBaseline();
        layoutBoxes();
    }

    public void setOnCountdownListener(OnCountdownListener listener) {
        this.listener = listener;
    }

    public interface OnCountdownListener {
        void onTick(long l);
        void onFinish();
    }

}
