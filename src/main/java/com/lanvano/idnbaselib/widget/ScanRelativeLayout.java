/*
 * Relative layout that draws a scan-line bitmap over its children and moves it up and down in
 * one-second sweeps. The bitmap and animator are created on the first dispatchDraw, when the size
 * is known. Each animation frame invalidates the view, and dispatchDraw then draws the line at the
 * animator's current value. Attaching to a window restarts the animator and detaching cancels it.
 */
package com.lanvano.idnbaselib.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.lanvano.idnbaselib.R;

public class ScanRelativeLayout extends RelativeLayout {
    private Bitmap scanLine;
    private ValueAnimator scanAnimator;
    private Paint scanPaint;

    public ScanRelativeLayout(Context context) {
        super(context);
    }

    public ScanRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScanRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private void initScan() {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.outWidth = getWidth();
        scanLine = BitmapFactory.decodeResource(getResources(), R.drawable.base_ic_scan_line, options);
        // The line stops at the height left below it, e.g. a 600 px view with a 20 px line sweeps
        // from 0 to 580.
        scanAnimator = ValueAnimator.ofInt(0, getHeight() - scanLine.getHeight());
        scanAnimator.setDuration(1000);
        scanAnimator.setRepeatCount(ValueAnimator.INFINITE);
        scanAnimator.setRepeatMode(ValueAnimator.REVERSE);
        scanAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                invalidate();
            }
        });
        // The start is delayed, and it is dropped if the view has meanwhile left its window.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (null != getWindowToken()) {
                    scanAnimator.start();
                }
            }
        }, 100);

        scanPaint = new Paint();
        scanPaint.setAntiAlias(true);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (null == scanAnimator) {
            // This first pass only sets up and draws no line.
            initScan();
        } else {
            if (scanAnimator.isRunning()) {
                Integer value = (Integer) scanAnimator.getAnimatedValue();
                canvas.drawBitmap(scanLine, getWidth() / 2 - scanLine.getWidth() / 2, value, scanPaint);
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (null != scanAnimator) {
            scanAnimator.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (null != scanAnimator) {
            scanAnimator.cancel();
        }
    }
}
