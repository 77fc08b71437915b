/*
 * Renders an in-app push banner and runs its button animation. renderView fills the texts,
 * installs close and whole-banner click handlers that report to CallBack, and loads the background
 * image with Glide. Whether the image loads or fails, onLoadFinished fires, but only a successful
 * load posts startAnimation. The looping shimmer and pulse live in animatorSet, which
 * stopAnimation ends and nulls when the root view detaches from its window.
 */
package com.lanvano.easycash.viewholder;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.lanvano.easycash.R;
import com.lanvano.easycash.models.InnerPushData;
import com.lanvano.supertoolkit.customtools.Logger;
import com.lanvano.supertoolkit.widgets.BaseUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.caldevio.android.statistics.AutoTrackHelper;

public class InternalPushViewHolder {

    private final String logTag = "InternalPushUtil_ViewHolder";

    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.tv_content)
    public TextView tvContent;
    @BindView(R.id.tv_redirect)
    public TextView tvRedirect;
    @BindView(R.id.iv_close)
    public ImageView ivClose;
    @BindView(R.id.fl_background)
    public FrameLayout flBackground;
    @BindView(R.id.ll_internal_push)
    public LinearLayout llInternalPush;
    @BindView(R.id.iv_twinkle_effect)
    ImageView ivTwinkleEffect;
    @BindView(R.id.fl_button)
    FrameLayout flButton;
    public View rootView;
    /**
     * May be null; every use checks it first, so clicks and image loads still go ahead without a
     * listener.
     */
    public CallBack callBack;
    /**
     * Null means no animation has started or it was stopped; startAnimation and stopAnimation both
     * rely on this.
     */
    AnimatorSet animatorSet = null;

    public InternalPushViewHolder(View view, CallBack callBack) {
        ButterKnife.bind(this, view);
        this.rootView = view;
        this.callBack = callBack;
    }

    /**
     * Does nothing when no set exists, so it can run on every detach.
     */
    private void stopAnimation() {
        // 停止动画并释放资源
        if (animatorSet != null) {
            ivTwinkleEffect.clearAnimation();
            flButton.clearAnimation();
            //  真正结束动作
            animatorSet.end();
            animatorSet.cancel();
            // Nulling the set lets a later startAnimation build a fresh one.
            animatorSet = null;
        }
    }

    /**
     * Runs on each pulse frame and applies the same value to both axes, so the button grows and
     * shrinks evenly.
     */
    private void applyPulseScale(ValueAnimator animation) {
        float scale = (float) animation.getAnimatedValue();
        flButton.setScaleX(scale);
        flButton.setScaleY(scale);
    }

    private void startAnimation() {
        // 检查动画是否已经开始
        if (animatorSet != null && animatorSet.isRunning()) {
            return;
        }
        if (rootView.getContext() == null) {
            return;
        }

        // Places the shimmer image 80dp left of its laid-out position before the sweep to the
        // right.
        ivTwinkleEffect.setTranslationX(BaseUtils.dpToPx(-80.0F, rootView.getContext()));
        // The sweep distance is 1.5 times the button text's measured width; for example, a 200px
        // label gives 300px.
        int translationWidth = (int) (tvRedirect.getMeasuredWidth() * 1.5);
        Logger.getInstance().log(logTag + " translationWidth" + translationWidth);
        // 创建一个水平平移动画
        ValueAnimator translateAnimator = ObjectAnimator.ofFloat(ivTwinkleEffect, "translationX", translationWidth);
        translateAnimator.setRepeatCount(ValueAnimator.INFINITE);
        // 创建脉冲动画
        ValueAnimator pulseAnimator = ValueAnimator.ofFloat(1f, 1.05f, 1f); // 从1到1.05，再回到1
        pulseAnimator.addUpdateListener(animation -> applyPulseScale(animation));
        pulseAnimator.setRepeatCount(ValueAnimator.INFINITE);
        // 创建一个AnimatorSet来组合它们
        animatorSet = new AnimatorSet();
        // The set's duration overrides both children, so one sweep and one pulse each take 1500 ms
        // and stay in step.
        animatorSet.setDuration(1500);
        animatorSet.play(pulseAnimator).with(translateAnimator);
        // 启动动画
        animatorSet.start();
    }

    public void renderView(InnerPushData innerPushData) {

        tvTitle.setText(innerPushData.title);
        tvContent.setText(innerPushData.content);
        tvRedirect.setText(innerPushData.buttonText);

        ivClose.setOnClickListener((v) -> {
            Logger.getInstance().log(logTag + " close click");
            // When BaseUtils.isRapidClick500 reports a rapid repeat, onDismiss is skipped, but the
            // click is still tracked in both branches.
            if (!BaseUtils.isRapidClick500()) {
                if (callBack != null) {
                    callBack.onDismiss(v);
                }
                AutoTrackHelper.trackViewOnClick(v);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            } else {
                AutoTrackHelper.trackViewOnClick(v);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        llInternalPush.setOnClickListener((v) -> {
            Logger.getInstance().log(logTag + " full view click");
            // Taps anywhere on the banner pass the redirectUrl captured from this innerPushData to
            // onRedirect, with the same rapid-click filter as the close button.
            if (!BaseUtils.isRapidClick500()) {
                if (callBack != null) {
                    callBack.onRedirect(innerPushData.redirectUrl);
                }
                AutoTrackHelper.trackViewOnClick(v);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            } else {
                AutoTrackHelper.trackViewOnClick(v);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        rootView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(@NonNull View v) {
                Logger.getInstance().log(logTag + " onViewAttachedToWindow");
            }

            @Override
            public void onViewDetachedFromWindow(@NonNull View v) {
                // Detaching stops the looping animators so they do not keep running on a view that
                // is no longer shown.
                stopAnimation();
                Logger.getInstance().log(logTag + " onViewDetachedFromWindow");
            }
        });

        Glide.with(rootView.getContext()).load(innerPushData.imageUrl).into(new SimpleTarget<GlideDrawable>() {
            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                // On failure, a bundled background replaces the remote image and onLoadFinished
                // still fires, but no animation starts.
                flBackground.setBackgroundResource(R.drawable.easycash_internal_push_bg);
                if (callBack != null) {
                    callBack.onLoadFinished();
                }
            }

            @Override
            public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                flBackground.setBackground(resource);
                if (callBack != null) {
                    callBack.onLoadFinished();
                }
                // Posting moves the start to a later main-thread message, giving layout a chance
                // to measure tvRedirect before its width is read.
                rootView.post(() -> {
                    startAnimationAfterLoad();
                });
            }

            private void startAnimationAfterLoad() {
                startAnimation();
            }
        });
    }

    public interface CallBack {
        void onRedirect(String url);

        void onLoadFinished();

        void onDismiss(View v);
    }

}
