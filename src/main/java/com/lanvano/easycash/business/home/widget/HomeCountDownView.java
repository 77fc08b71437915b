/*
 * Shows a countdown as separate hour, minute and second boxes and runs a callback when it reaches
 * zero. The constructor reads a tint color from XML attributes, inflates the layout and then binds
 * and tints the child views, so the color must be read before initViews runs. startCountDown
 * replaces any running CustomCountDownTimer with a new one that rewrites the three fields on each
 * tick. cancelCountDown and detaching from the window stop it. lastCallbackTime is kept across
 * timers to throttle the finish callback.
 */
package com.lanvano.easycash.business.home.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;

import com.lanvano.easycash.R;
import com.lanvano.idnbaselib.utils.DevUtil;
import com.lanvano.idnbaselib.utils.EcFormatUtil;
import com.lanvano.supertoolkit.widgets.countdown.CustomCountDownTimer;

public class HomeCountDownView extends FrameLayout {
    /**
     * Stays white only when the attribute resolves to white, and then initViews leaves the default
     * box backgrounds and colon colors untouched.
     */
    @ColorInt
    private int customColor = Color.WHITE;
    private TextView hoursView;
    private TextView colonView1;
    private TextView minutesView;
    private TextView colonView2;
    private TextView secondsView;
    private CustomCountDownTimer countDownTimer;
    /**
     * Time in ms of the last callback run. Starting at 0 means the first finish always calls back.
     */
    private long lastCallbackTime = 0;

    private void initViews() {
        hoursView = findViewById(R.id.tv_countdown_hours);
        minutesView = findViewById(R.id.tv_countdown_minutes);
        secondsView = findViewById(R.id.tv_countdown_seconds);
        colonView1 = findViewById(R.id.tv_colon_1);
        colonView2 = findViewById(R.id.tv_colon_2);
        // White acts as "no custom color": the digit boxes get a background tint and the colons a
        // text color only for other values.
        if (customColor != Color.WHITE) {
            ViewCompat.setBackgroundTintList(hoursView, ColorStateList.valueOf(customColor));
            ViewCompat.setBackgroundTintList(minutesView, ColorStateList.valueOf(customColor));
            ViewCompat.setBackgroundTintList(secondsView, ColorStateList.valueOf(customColor));
            colonView1.setTextColor(customColor);
            colonView2.setTextColor(customColor);
        }
    }

    public void cancelCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            // Cleared so a later start or cancel sees no timer.
            countDownTimer = null;
        }
    }

    public void startCountDown(long countdownInterval, Runnable callback) {
        // A zero or negative duration shows 00:00:00 at once. No timer is made and the callback is
        // not run.
        if (countdownInterval <= 0) {
            hoursView.setText("00");
            minutesView.setText("00");
            secondsView.setText("00");
            return;
        }
        // Cancelled first so two timers never write into the same views.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        // Passes the given duration and a 1000 ms step. Each tick formats the remaining
        // milliseconds with EcFormatUtil three times, once per field.
        countDownTimer = new CustomCountDownTimer(countdownInterval, 1000L) {

            @Override
            public void onTick(long millisUntilFinished) {
                hoursView.setText(EcFormatUtil.formatTimestamp(millisUntilFinished, "HH"));
                minutesView.setText(EcFormatUtil.formatTimestamp(millisUntilFinished, "mm"));
                secondsView.setText(EcFormatUtil.formatTimestamp(millisUntilFinished, "ss"));
            }

            @Override
            public void onFinish() {
                hoursView.setText("00");
                minutesView.setText("00");
                secondsView.setText("00");
                if (callback != null) {
                    try {
                        // Runs the callback only if more than 1000 ms have passed since the last
                        // run, so a finish at t=5000 after one at t=4500 is dropped. The timestamp
                        // is taken after the callback returns and is not updated if it throws.
                        if (System.currentTimeMillis() - lastCallbackTime > 1000) {
                            // 避免多次回调
                            callback.run();
                            lastCallbackTime = System.currentTimeMillis();
                        }
                    } catch (Exception e) {
                        // Exceptions from the callback are caught here and handed to
                        // DevUtil.throwIfDebug, so they do not leave the timer's onFinish.
                        DevUtil.throwIfDebug(e);
                    }
                }
            }
        };
        countDownTimer.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the timer so it no longer updates views that are off screen.
        cancelCountDown();
    }

    public HomeCountDownView(@NonNull Context context) {
        this(context, null);
    }

    public HomeCountDownView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeCountDownView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The color is read at index 0 of the HomeCountDownView styleable and falls back to the
        // c_ff7022 color resource. The TypedArray is recycled even if reading fails.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.HomeCountDownView, defStyleAttr, 0);
        try {
            customColor = typedArray.getColor(0,
                    ContextCompat.getColor(context, R.color.c_ff7022));
        } finally {
            typedArray.recycle();
        }
        // Inflated into this FrameLayout before initViews, which looks up the children by id.
        View.inflate(context, R.layout.easycash_layout_home_countdown, this);
        initViews();
    }
}
