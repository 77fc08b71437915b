/*
 * Runs a countdown on a button while a ProgressBar animates down to zero. startWithProgress starts
 * the CountDownTimer, shows the bar and starts an ObjectAnimator on its progress. Each tick writes
 * the remaining seconds into the button, applies the optional enable colour and size, and disables
 * the button. onFinish re-enables the button, sets the finish text, applies the optional disable
 * background, colour and size, calls the listener and hides the bar. The setters return this for
 * chaining and should be called before starting, because the tick and finish callbacks read their
 * fields.
 */
package com.almerix.lender.widget;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.CountDownTimer;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.annotation.ColorRes;
import androidx.annotation.DimenRes;
import androidx.annotation.DrawableRes;

public class CircleProgressBarButtonTimer extends CountDownTimer {
    private OnFinishListener finishListener;
    private String finishText;
    private String tickTextFormat;
    private Context context;
    private ProgressBar progressBar;
    private Button button;
    private ObjectAnimator progressAnimator;
    /**
     * Background applied on ticks while the button is clickable; only values above 0 are used.
     */
    private int disableBackgroundRes = 0;
    /**
     * Background applied in onFinish; only values above 0 are used.
     */
    private int enableBackgroundRes = 0;
    /**
     * Text colour applied on every tick; 0 skips it.
     */
    @ColorRes
    private int enableColorRes = 0;
    @DimenRes
    private int enableSizeRes = 0;
    /**
     * Text colour applied in onFinish; 0 skips it.
     */
    @ColorRes
    private int disableColorRes = 0;
    @DimenRes
    private int disableSizeRes = 0;
    private boolean clearTextOnFinish = false;

    public CircleProgressBarButtonTimer(Context context,
                                        ProgressBar progressBar,
                                        Button button,
                                        long millisInFuture,
                                        long countDownInterval) {
        super(millisInFuture, countDownInterval);

        this.context = context;
        this.progressBar = progressBar;
        this.button = button;

        // Runs progress from the bar's value at construction time down to 0 over a fixed 60 000
        // ms, whatever millisInFuture is; for example, 100 falls to 50 after 30 s.
        progressAnimator = ObjectAnimator.ofInt(progressBar, "progress",
                progressBar.getProgress(),
                0)
                .setDuration(60 * 1000);
    }

    /**
     * Cancelling the CountDownTimer stops further callbacks, including onFinish, so the button
     * keeps its last tick text and enabled state.
     */
    public void cancelAndHide() {
        cancel();
        progressAnimator.cancel();
        progressBar.setVisibility(View.GONE);
    }

    public CircleProgressBarButtonTimer setDisableColorRes(int disableColorRes) {
        this.disableColorRes = disableColorRes;
        return this;
    }

    public CircleProgressBarButtonTimer setDisableSizeRes(int disableSizeRes) {
        this.disableSizeRes = disableSizeRes;
        return this;
    }

    public CircleProgressBarButtonTimer setEnableColorRes(int enableColorRes) {
        this.enableColorRes = enableColorRes;
        return this;
    }

    public CircleProgressBarButtonTimer setEnableSizeRes(int enableSizeRes) {
        this.enableSizeRes = enableSizeRes;
        return this;
    }

    public CircleProgressBarButtonTimer setTickTextFormat(String tickTextFormat) {
        this.tickTextFormat = tickTextFormat;
        return this;
    }

    public CircleProgressBarButtonTimer setFinishListener(OnFinishListener finishListener) {
        this.finishListener = finishListener;
        return this;
    }

    public CircleProgressBarButtonTimer setFinishText(String finishText) {
        this.finishText = finishText;
        return this;
    }

    /**
     * The timer and the animation start together, so the text and the bar count down side by side.
     */
    public void startWithProgress() {
        start();
        progressBar.setVisibility(View.VISIBLE);
        progressAnimator.start();
    }

    @Override
    public void onFinish() {
        if (button != null) {
            if (clearTextOnFinish) {
                button.setText("");
            } else {
                button.setText(finishText);
            }
            button.setEnabled(true);
            // Only positive resource ids are applied; the default 0 leaves the background as it
            // is.
            if (enableBackgroundRes > 0) {
                button.setBackgroundResource(enableBackgroundRes);
            }
            if (disableColorRes != 0) {
                button.setTextColor(context.getResources().getColor(disableColorRes));
            }
            if (disableSizeRes != 0) {
                button.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) context.getResources().getDimensionPixelSize(disableSizeRes));
            }
            // The listener is reached only when button is non-null.
            if (finishListener != null) {
                finishListener.onFinish();
            }
        }

        // The bar is hidden even when there is no button.
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (button != null) {
            // Integer division truncates, so 4 500 ms shows as 4. The format needs a conversion
            // such as %d for the long value, and a null format makes String.format throw.
            button.setText(String.format(tickTextFormat, millisUntilFinished / 1000));
            if (enableColorRes != 0) {
                button.setTextColor(context.getResources().getColor(enableColorRes));
            }
            if (enableSizeRes != 0) {
                button.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) context.getResources().getDimensionPixelSize(enableSizeRes));
            }
        }

        // setEnabled does not change clickability, so this branch runs again on every tick.
        if (button != null && button.isClickable()) {
            button.setEnabled(false);
            if (disableBackgroundRes > 0) {
                button.setBackgroundResource(disableBackgroundRes);
            }
        }
    }

    /**
     * Drawable shown while counting down; see onTick.
     */
    public CircleProgressBarButtonTimer setDisableResId(@DrawableRes int disableBackgroundRes) {
        this.disableBackgroundRes = disableBackgroundRes;
        return this;
    }

    /**
     * Drawable restored in onFinish.
     */
    public CircleProgressBarButtonTimer setEnableResId(@DrawableRes int enableBackgroundRes) {
        this.enableBackgroundRes = enableBackgroundRes;
        return this;
    }
    public interface OnFinishListener {
        void onFinish();
    }
}
