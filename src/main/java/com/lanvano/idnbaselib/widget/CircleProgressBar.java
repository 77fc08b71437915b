/*
 * Draws a fixed background circle and, over it, a gradient arc that starts at the top and sweeps
 * progress/maxProgress of a full turn. startProgress resets progress, eases to the target in one
 * second, then creeps toward a cap of maxProgress × waitingRatio. Meanwhile a timer reports onTick
 * to the listener every ten seconds. playFullSweep stops all of that, animates to maxProgress and
 * then reports onAnimationEnd2. Every animator writes through setProgress, which triggers a
 * redraw. The timer is stopped on detach and restarted on reattach if it was running; the
 * animations are not restarted.
 */
package com.lanvano.idnbaselib.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.lanvano.idnbaselib.R;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

public class CircleProgressBar extends View {

    /**
     * Radius of the background circle in pixels, truncated to an int from the dimension.
     */
    private final int defaultRingRadius;
    /**
     * Half the side of the square that bounds the progress arc; it can differ from the background
     * circle's radius.
     */
    private final int progressRingRadius;
    private final int defaultStrokeWidth;
    private final int progressStrokeWidth;
    private final int defaultRingColor;
    private final int progressStartColor;
    private final int progressEndColor;

    /**
     * Fraction of maxProgress where the waiting creep stops, 0.9 by default. With a max of 100,
     * the bar therefore waits at 90 until a full sweep.
     */
    private final float waitingRatio;
    private Paint backgroundPaint;
    private Paint progressPaint;
    private float progress = 0;
    private float maxProgress = 1;

    private final RectF rect;
    private ValueAnimator progressAnimator;
    private TimerTask timerTask;
    private Timer timer;
    private AnimatorSet animatorSet;
    private CircleProgressBarListener listener;
    /**
     * Records whether the timer was running at the last detach, so onAttachedToWindow can restart
     * it.
     */
    private boolean timerWasRunning;

    public CircleProgressBar(Context context) {
        this(context, null);
    }

    public CircleProgressBar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleProgressBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);


        Resources.Theme theme = context.getTheme();
        // Each attribute has a fallback resource, and the TypedArray is recycled in finally even
        // if a read throws.
        TypedArray typedArray = theme.obtainStyledAttributes(attrs, R.styleable.CircleProgressBar, 0, 0);
        try {
            defaultRingRadius = (int) typedArray.getDimension(R.styleable.CircleProgressBar_default_ring_radius, getResources().getDimension(com.lanvano.supertoolkit.R.dimen.ds100));
            progressRingRadius = (int) typedArray.getDimension(R.styleable.CircleProgressBar_progress_ring_radius, getResources().getDimension(com.lanvano.supertoolkit.R.dimen.ds100));

            defaultStrokeWidth = (int) typedArray.getDimension(R.styleable.CircleProgressBar_default_ring_stroke_width, getResources().getDimension(com.lanvano.supertoolkit.R.dimen.ds8));
            progressStrokeWidth = (int) typedArray.getDimension(R.styleable.CircleProgressBar_progress_ring_stroke_width, getResources().getDimension(com.lanvano.supertoolkit.R.dimen.ds12));

            defaultRingColor = typedArray.getColor(R.styleable.CircleProgressBar_default_ring_color, getResources().getColor(R.color.c_E5F3F3));
            progressStartColor = typedArray.getColor(R.styleable.CircleProgressBar_progress_ring_start_color, getResources().getColor(R.color.c_74FFCC));
            progressEndColor = typedArray.getColor(R.styleable.CircleProgressBar_progress_ring_end_color, getResources().getColor(R.color.c_base_green));
            waitingRatio = typedArray.getFloat(R.styleable.CircleProgressBar_progress_ring_waiting_ratio, 0.9f);
        } finally {
            typedArray.recycle();
        }

        initBackgroundPaint();
        initProgressPaint();

        rect = new RectF();
    }

    private void initBackgroundPaint() {
        backgroundPaint = new Paint();
        backgroundPaint.setAntiAlias(true);
        backgroundPaint.setStyle(Paint.Style.STROKE);
        backgroundPaint.setColor(defaultRingColor);
        backgroundPaint.setStrokeWidth(defaultStrokeWidth);
    }

    private void initProgressPaint() {
        progressPaint = new Paint();
        progressPaint.setAntiAlias(true);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(progressStrokeWidth);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);

        // Placeholder shader centered at the origin; onMeasure replaces it with one centered on
        // the view.
        SweepGradient sweepGradient = new SweepGradient(0, 0, progressStartColor, progressEndColor);
        progressPaint.setShader(sweepGradient);
    }

    public void cancelAnimations() {
        // Cleared first so that a later reattach does not restart a timer that was deliberately
        // stopped.
        timerWasRunning = false;
        if (animatorSet != null) {
            animatorSet.cancel();
        }
        if (progressAnimator != null) {
            // Cancelling a running animator still calls its onAnimationEnd. Starting a sweep or
            // progress while a sweep is running therefore delivers onAnimationEnd2 for the
            // cancelled sweep.
            progressAnimator.cancel();
        }
        stopTimer();
    }

    private void stopTimer() {
        if (timerTask != null) {
            // Both are set to null so that startTimer, which returns early while a timer exists,
            // can create a fresh one.
            timerTask.cancel();
            timerTask = null;
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    public void playFullSweep() {
        cancelAnimations();
        // Starts from the current progress, so the ring continues from wherever it is and always
        // takes one second, whatever the distance.
        progressAnimator = ValueAnimator.ofFloat(progress, maxProgress).setDuration(1000);
        progressAnimator.addUpdateListener(valueAnimator -> {
            onSweepUpdate(valueAnimator);
        });
        progressAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (listener != null) listener.onAnimationEnd2();
            }
        });
        progressAnimator.start();
    }

    public void startProgress(float maxProgress, float targetProgress) {
        cancelAnimations();
        progress = 0;
        setMaxProgress(maxProgress);
        // Caps the target at the waiting point: with a max of 100, a ratio of 0.9 and a target of
        // 95, the target becomes 90. Progress was reset to 0 first, so the ring always starts
        // empty.
        targetProgress = targetProgress > maxProgress * waitingRatio ? maxProgress * waitingRatio : targetProgress;
        animateProgress(targetProgress);
        startTimer();
    }

    private void onSweepUpdate(ValueAnimator valueAnimator) {
        float value = (float) valueAnimator.getAnimatedValue();
        setProgress(value);
    }

    private void onRingUpdate(ValueAnimator valueAnimator) {
        float value = (float) valueAnimator.getAnimatedValue();
        setProgress(value);
    }

    private void onWaitingUpdate(ValueAnimator valueAnimator) {
        float value = (float) valueAnimator.getAnimatedValue();
        setProgress(value);
    }

    private void startTimer() {
        // The early return keeps at most one timer running.
        if (timer != null) {
            return;
        }
        timer = new Timer();
        timerTask = new TimerTask() {

            private void notifyTick() {
                if (listener != null) {
                    listener.onTick();
                }
            }

            @Override
            public void run() {
                TimerTask timerTask = this;
                // A TimerTask runs on the Timer's own thread; posting to the main looper delivers
                // onTick on the UI thread.
                new Handler(Looper.getMainLooper()).post(() -> notifyTick());
            }
        };
        // The first tick comes after 10 s, and later ticks follow every 10 s.
        timer.schedule(timerTask, TimeUnit.SECONDS.toMillis(10), TimeUnit.SECONDS.toMillis(10));
    }

    private void animateProgress(float targetProgress) {
        ValueAnimator ringAnimator = ValueAnimator.ofFloat(progress, targetProgress).setDuration(1000);
        ringAnimator.addUpdateListener(valueAnimator -> {
            onRingUpdate(valueAnimator);
        });
        // The waiting phase takes one second per progress unit left to the cap, truncated to whole
        // seconds. With a max of 100, a ratio of 0.9 and a target of 30, 60 units remain, giving
        // 60,000 ms; a target already at the cap gives 0 ms.
        long millis = TimeUnit.SECONDS.toMillis((long) (maxProgress * waitingRatio - targetProgress));
        ValueAnimator waitingAnimator = ValueAnimator.ofFloat(targetProgress, maxProgress * waitingRatio).setDuration(millis);
        waitingAnimator.addUpdateListener(valueAnimator -> {
            onWaitingUpdate(valueAnimator);
        });
        animatorSet = new AnimatorSet();
        // The quick one-second ring animation runs first, then the slow creep toward the cap.
        animatorSet.play(ringAnimator).before(waitingAnimator);
        animatorSet.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, defaultRingRadius, backgroundPaint);
        // The arc starts at 270°, the top of the ring, and a progress of 45 out of 100 sweeps
        // 162°. The sweep stays within one turn only while progress lies between 0 and
        // maxProgress.
        canvas.drawArc(rect, 270, 360 * progress / maxProgress, false, progressPaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Uses the spec sizes, so the arc bounds are centered on the space the parent offered.
        int measuredWidth = MeasureSpec.getSize(widthMeasureSpec);
        int measuredHeight = MeasureSpec.getSize(heightMeasureSpec);

        rect.set(measuredWidth / 2f - progressRingRadius, measuredHeight / 2f - progressRingRadius,
                measuredWidth / 2f + progressRingRadius, measuredHeight / 2f + progressRingRadius);

        SweepGradient sweepGradient = new SweepGradient(measuredWidth / 2f, measuredHeight / 2f, progressStartColor, progressEndColor);
        Matrix gradientMatrix = new Matrix();
        // Rotating the gradient by 270° about the center moves its start color to the top, where
        // the arc begins.
        gradientMatrix.setRotate(270, measuredWidth / 2f, measuredHeight / 2f);
        sweepGradient.setLocalMatrix(gradientMatrix);
        progressPaint.setShader(sweepGradient);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (timerWasRunning) {
            timerWasRunning = false;
            startTimer();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Read before stopTimer, because stopTimer sets timer to null.
        timerWasRunning = timer != null;
        stopTimer();
        super.onDetachedFromWindow();
    }

    public void setMaxProgress(float maxProgress) {
        // Does not trigger a redraw; the new maximum shows at the next setProgress or draw.
        this.maxProgress = maxProgress;
    }

    public void setProgress(float progress) {
        this.progress = progress;
        invalidate();
    }

    public void setProgressBarListener(CircleProgressBarListener listener) {
        this.listener = listener;
    }

    public interface CircleProgressBarListener {
        void onAnimationEnd2();

        void onTick();
    }

}
