/*
 * Shows a status icon and message, can spin the icon, and runs a per-second countdown on the main
 * thread. setStatus starts or stops the rotation before swapping the icon and text. startCountDown
 * posts a self-rescheduling Runnable on the shared handler; it updates the countdown text and
 * calls a listener when it reaches zero. Stopping the rotation or detaching the view removes every
 * pending post on that handler, which also cancels a countdown in progress.
 */
package com.lanvano.easycash.widget;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvano.easycash.R;

/**
 * Status view with rotating indicator and countdown support
 * <p>
 * Usage example:
 * view.setStatus(true, drawable, "Processing");
 * view.startCountDown(30, "Countdown message", () -> { });
 */
public class EasycashStatusView extends LinearLayout {
    @BindView(R.id.iv_status_icon)
    ImageView ivStatus;
    @BindView(R.id.tv_countdown)
    TextView tvCountdown;
    @BindView(R.id.tv_status_message)
    TextView tvStatusMessage;

    private ObjectAnimator rotationAnimator;
    /**
     * Bound to the main looper, so each countdown tick runs on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public interface AfterCountDownListener {
        void onCountDownFinished();
    }

    public EasycashStatusView(@NonNull Context context) {
        this(context, null);
    }

    public EasycashStatusView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EasycashStatusView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.easycash_status_component, this);
        ButterKnife.bind(this);
        initAnimator();
    }

    /**
     * Initialize rotation animator with default settings
     */
    private void initAnimator() {
        // Turns from 360 to 0 degrees each second at constant speed and repeats until ended, so
        // the icon spins counterclockwise.
        rotationAnimator = ObjectAnimator.ofFloat(ivStatus, "rotation", 360, 0);
        rotationAnimator.setDuration(1000);
        rotationAnimator.setInterpolator(new LinearInterpolator());
        rotationAnimator.setRepeatCount(ValueAnimator.INFINITE);
        rotationAnimator.setRepeatMode(ObjectAnimator.RESTART);

        tvCountdown.setVisibility(GONE);
    }

    /**
     * Start the rotation animation
     */
    private void startRotation() {
        // The countdown text is shown whenever rotation starts. start() is skipped if the animator
        // is already running, so the spin does not restart mid-turn.
        tvCountdown.setVisibility(VISIBLE);
        if (rotationAnimator != null && !rotationAnimator.isRunning()) {
            rotationAnimator.start();
        }
    }

    /**
     * Stop the rotation animation
     */
    private void stopRotation() {
        // Clearing the handler here means setStatus(false, ...) also cancels a running countdown,
        // and that countdown's listener is never called.
        handler.removeCallbacksAndMessages(null);
        tvCountdown.setVisibility(GONE);
        if (rotationAnimator != null && rotationAnimator.isRunning()) {
            // end() jumps the animator to its final value of 0 degrees, leaving the icon
            // unrotated.
            rotationAnimator.end();
        }
    }

    /**
     * Set the status icon and message
     *
     * @param shouldRotate Whether to show rotating animation
     * @param drawable     Status icon drawable
     * @param message      Status message text
     */
    public void setStatus(boolean shouldRotate, Drawable drawable, String message) {
        if (shouldRotate) {
            startRotation();
        } else {
            stopRotation();
        }
        ivStatus.setImageDrawable(drawable);
        tvStatusMessage.setText(message);
    }

    /**
     * Start countdown timer with listener
     *
     * @param seconds           Countdown duration in seconds
     * @param prompt            Prompt message to display
     * @param countDownListener Listener for countdown completion
     */
    public void startCountDown(int seconds, String prompt, AfterCountDownListener countDownListener) {
        tvCountdown.setVisibility(VISIBLE);
        tvCountdown.setText(String.valueOf(seconds));

        // A null or empty prompt falls back to the default countdown string.
        String message = TextUtils.isEmpty(prompt)
            ? getContext().getString(R.string.easycash_default_quick_repay_countdown)
            : prompt;
        this.tvStatusMessage.setText(message);

        // Cancels any earlier countdown so that two countdowns never tick at once.
        handler.removeCallbacksAndMessages(null);

        // Example with seconds = 3: the first run shows 3 and schedules the next, and runs one
        // second apart show 2 and 1. The fourth run, about three seconds in, hides the text and
        // calls the listener. With 0 or a negative value, the first run goes straight to
        // finishing.
        handler.post(new Runnable() {
            int remainingSeconds = seconds;

            @Override
            public void run() {
                if (remainingSeconds > 0) {
                    tvCountdown.setText(String.valueOf(remainingSeconds));
                    remainingSeconds--;
                    handler.postDelayed(this, 1000);
                } else {
                    tvCountdown.setVisibility(GONE);
                    if (countDownListener != null) {
                        countDownListener.onCountDownFinished();
                    }
                }
            }
        });
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Removes pending countdown ticks so none run against a detached view; stopRotation then
        // ends the animator.
        handler.removeCallbacksAndMessages(null);
        stopRotation();
    }
}
