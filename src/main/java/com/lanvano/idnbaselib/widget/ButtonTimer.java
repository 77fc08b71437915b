/*
 * Drives a countdown on a Button. Each tick writes the remaining whole seconds through tickFormat,
 * and the first tick also disables the button and applies the tick background and text color. On
 * finish the button is enabled again, shows finishText, takes the finish background and color, and
 * the listener runs. The setters return the timer for chaining and should be applied before
 * start(), because ticks read the fields as they stand at that moment.
 */
package com.lanvano.idnbaselib.widget;

import android.graphics.Color;
import android.os.CountDownTimer;
import android.widget.Button;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;

public class ButtonTimer extends CountDownTimer {
    private Button button;
    /**
     * A resource id of 0 leaves the background unchanged; only ids above 0 are applied, here and
     * in disableResId.
     */
    private int enableResId = 0;
    private int disableResId = 0;
    private int onTickTextColor = Color.parseColor("#ffffffff");
    private int onFinishTextColor = Color.parseColor("#ffffffff");
    private String tickFormat = "%d";
    private String finishText;
    private boolean clearTextOnFinish = false;
    /**
     * Stays 0 until the first tick. onFinish does not reset it, so afterwards it keeps the last
     * tick's value.
     */
    private int remainingSeconds = 0;

    private OnFinishListener onFinishListener;

    /**
     * @param button            倒计时期间显示剩余秒数的按钮
     * @param millisInFuture    在计时器开始之前滴答的毫秒数，以及onFinish（）被调用的时间之前
     * @param countDownInterval 滴答周期的间隔（以毫秒为单位）.
     */
    public ButtonTimer(Button button, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.button = button;
    }

    public int getRemainingSeconds() {
        return remainingSeconds;
    }

    public ButtonTimer setTickFormat(String tickFormat) {
        this.tickFormat = tickFormat;
        return this;
    }

    public ButtonTimer setOnFinishListener(OnFinishListener onFinishListener) {
        this.onFinishListener = onFinishListener;
        return this;
    }

    public ButtonTimer setFinishText(String finishText) {
        this.finishText = finishText;
        return this;
    }

    @Override
    public void onFinish() {
        if (button != null) {
            if (clearTextOnFinish) {
                button.setText("");
            } else {
                button.setText(finishText);
            }
            button.setClickable(true);
            if (enableResId > 0) {
                button.setBackgroundResource(enableResId);
            }
            button.setTextColor(onFinishTextColor);
            // The listener fires only when a button was given; with a null button onFinish does
            // nothing at all.
            if (onFinishListener != null) {
                onFinishListener.onFinish();
            }
        }
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division truncates, so 59,987 ms left is shown as 59.
        remainingSeconds = (int) (millisUntilFinished / 1000);
        if (button != null) {
            button.setText(String.format(tickFormat, remainingSeconds));
        }
        // Styling is applied only while the button is still clickable, so it runs once per
        // countdown, on the first tick.
        if (button != null && button.isClickable()) {
            button.setClickable(false);
            if (disableResId > 0) {
                button.setBackgroundResource(disableResId);
            }
            button.setTextColor(onTickTextColor);
        }

    }

    public ButtonTimer setDisableResId(@DrawableRes int disableResId) {
        this.disableResId = disableResId;
        return this;
    }

    public ButtonTimer setEnableResId(@DrawableRes int enableResId) {
        this.enableResId = enableResId;
        return this;
    }

    public ButtonTimer setOnFinishTextColor(@ColorInt int onFinishTextColor) {
        this.onFinishTextColor = onFinishTextColor;
        return this;
    }

    public ButtonTimer setOnTickTextColor(@ColorInt int onTickTextColor) {
        this.onTickTextColor = onTickTextColor;
        return this;
    }

    public interface OnFinishListener {
        void onFinish();
    }
}
