/*
 * Shows a static progress block on a card: a background colour, a corner image, a next icon, three
 * optional texts and a gradient bar. On every refresh the bar animates from 0 to 85. All of this
 * is built from a HomeMainCardElement's elementParam. refresh can also schedule a hide callback on
 * the view's own queue to run when the element's end time arrives. pendingHideTask holds that
 * single outstanding task. It is cleared when a new refresh starts, by reset (which also runs on
 * detach and for empty data), or after the task has run. Unlike the other cards, the layout is
 * inflated in the constructor, so the view also works when it is created in code.
 */
package com.lanvano.easycash.widght.home;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.lanvano.easycash.R;
import com.lanvano.easycash.commom.EasyCashCommonActivity;
import com.lanvano.easycash.models.home.HomeMainCardElement;
import com.lanvano.easycash.models.home.HomeMainCardElementParam;
import com.lanvano.idnbaselib.utils.DevUtil;
import com.caldevio.android.imageloaderlib.Imager;

/**
 * @Description 首页静态进度条
 */
public class HomeStaticProgressBarView extends CardView {

    private ImageView bgCornerImage;
    private TextView authActivityText;
    private TextView unfinishedText;
    private ImageView nextIcon;
    private TextView rewardText;

    private CustomGradientProgressBar progressBar;

    private View contentView;

    /**
     * Holds at most one posted hide Runnable, and is null when nothing is scheduled.
     */
    private Runnable pendingHideTask;

    public HomeStaticProgressBarView(Context context) {
        this(context, null);
    }

    public HomeStaticProgressBarView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeStaticProgressBarView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(getContext()).inflate(R.layout.easycash_layout_home_static_progressbar, this, true);
        bgCornerImage = findViewById(R.id.iv_bg_corner);
        nextIcon = findViewById(R.id.process_next_iv);
        unfinishedText = findViewById(R.id.tv_unfinished);
        authActivityText = findViewById(R.id.tv_auth_activity);
        rewardText = findViewById(R.id.tv_reward);
        progressBar = findViewById(R.id.progress_bar);

        // Compat padding and elevation are turned off, so only the shape drawable draws the card's
        // outline.
        setUseCompatPadding(false);
        setCardElevation(0);
        setBackgroundResource(R.drawable.easy_cash_shape_home_static_process);
        // This runs after inflation, so index 0 is the root of the inflated layout. Background
        // colour overrides are applied to it when it exists.
        contentView = getChildAt(0);
    }


    /**
     * An element counts as empty when it or its elementParam is null. refresh then hides the whole
     * view.
     */
    public boolean isElementEmpty(HomeMainCardElement mainCardElement) {
        return mainCardElement == null || mainCardElement.elementParam == null;
    }

    /**
     * The finally block clears pendingHideTask even when the callback throws. That way reset and
     * refresh never try to remove a task that has already run.
     */
    private void safeHide(Runnable hideCallback) {
        try {
            hideCallback.run();
        } catch (Exception e) {
            DevUtil.throwIfDebug(e);
        } finally {
            pendingHideTask = null;
        }
    }

    /**
     * Stops the bar animation and removes any scheduled hide. Each step checks for null first, so
     * repeated calls do nothing extra.
     */
    public void reset() {
        if (progressBar != null) {
            progressBar.cancelAnimation();
        }
        if (pendingHideTask != null) {
            removeCallbacks(pendingHideTask);
            pendingHideTask = null;
        }
    }

    /**
     * Detaching cancels the animation and the pending hide, so the callback cannot fire for a view
     * that has left the window.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        reset();
    }

    public void refresh(EasyCashCommonActivity activity, HomeMainCardElement mainCardElement, @Nullable Runnable hideCallback) {
        // reset runs here as well, so an animation or hide started by an earlier refresh does not
        // carry over to a hidden view.
        if (isElementEmpty(mainCardElement)) {
            setVisibility(GONE);
            reset();
            return;
        }
        setVisibility(View.VISIBLE);
        HomeMainCardElementParam elementParam = mainCardElement.elementParam;

        // Color.parseColor throws IllegalArgumentException for an unparseable string. Catching
        // Throwable leaves the existing background in place in that case.
        try {
            if (!TextUtils.isEmpty(elementParam.backgroundColor)) {
                int color = Color.parseColor(elementParam.backgroundColor);

                Drawable cardBackground;

                if (contentView != null) {
                    cardBackground = contentView.getBackground();
                } else {
                    cardBackground = getBackground();
                }

                // mutate() gives this view its own drawable state. Without it, setColor could
                // change other views that share the same drawable.
                if (cardBackground instanceof GradientDrawable) {
                    ((GradientDrawable) cardBackground.mutate()).setColor(color);
                } else {
                    // A background that is not a GradientDrawable is replaced by a plain colour.
                    // When there is no content view, the card's own background colour is used.
                    if (contentView != null) {
                        contentView.setBackgroundColor(color);
                    } else {
                        setCardBackgroundColor(color);
                    }
                }
            }
        } catch (Throwable e) {
            DevUtil.throwIfDebug(e);
        }

        // Images load only when a URL is given. Otherwise the view keeps whatever it already
        // shows. The placeholder and the error image are the same drawable.
        if (!TextUtils.isEmpty(elementParam.imageURL)) {
            Imager.getInstance().loadIntoView(activity, elementParam.imageURL, bgCornerImage, options ->
                options.placeholder(R.drawable.easy_cash_home_process_top_right_bg)
                        .error(R.drawable.easy_cash_home_process_top_right_bg));
        }

        if (!TextUtils.isEmpty(elementParam.iconURL)) {
            Imager.getInstance().loadIntoView(activity, elementParam.iconURL, nextIcon, options ->
                options.placeholder(R.drawable.easy_cash_home_process_next_icon)
                        .error(R.drawable.easy_cash_home_process_next_icon));
        }
        if (TextUtils.isEmpty(elementParam.unFinishedContent)) {
            unfinishedText.setVisibility(View.GONE);
        } else {
            unfinishedText.setVisibility(View.VISIBLE);
            unfinishedText.setText(elementParam.unFinishedContent);
        }
        if (TextUtils.isEmpty(elementParam.authActivityContent)) {
            authActivityText.setVisibility(GONE);
        } else {
            authActivityText.setVisibility(View.VISIBLE);
            authActivityText.setText(elementParam.authActivityContent);
        }
        if (TextUtils.isEmpty(elementParam.rewardContent)) {
            rewardText.setVisibility(GONE);
        } else {
            rewardText.setVisibility(View.VISIBLE);
            rewardText.setText(elementParam.rewardContent);
        }

        // Setting progress to 0 first makes every refresh replay the animation to 85 over 800 ms.
        progressBar.setProgress(0);
        progressBar.animateProgress(85, 800L);

        // Timestamps are compared with System.currentTimeMillis, so they are epoch milliseconds. A
        // hide is scheduled only inside [start, end) with a callback. Any task from an earlier
        // refresh is removed first.
        long startTime = elementParam.startTimeStamp;
        long endTime = elementParam.endTimeStamp;
        long currentTime = System.currentTimeMillis();

        if (pendingHideTask != null) {
            removeCallbacks(pendingHideTask);
            pendingHideTask = null;
        }

        // 在结束时间到达时执行回调
        if (startTime > 0 && endTime > startTime && currentTime >= startTime && currentTime < endTime && hideCallback != null) {
            // Example: with start=1000, end=5000 and now=3000, the delay is 2000 ms, so the hide
            // runs when the end time arrives.
            long delayMillis = endTime - currentTime;

            // Wrapping the callback in safeHide clears pendingHideTask once it has run.
            pendingHideTask = () -> safeHide(hideCallback);

            postDelayed(pendingHideTask, delayMillis);
        }
    }
}
