/*
 * Plays a Lottie discount animation in a full-screen dialog that neither the back key nor an
 * outside touch can cancel, then lets the user continue or close. The constructor binds views and
 * starts loading the animation asset asynchronously. onCreate fills text layers and installs
 * listeners, and show() starts playback. Taps stay blocked until playback passes a progress
 * threshold. After that, either tap starts a one-second shrink-and-rise animation, notifies the
 * listener right away, and dismisses only when the animation ends.
 */
package com.lanvano.easycash.widght;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieCompositionFactory;
import com.airbnb.lottie.TextDelegate;
import com.lanvano.easycash.R;
import com.lanvano.easycash.models.HomeMessage;
import com.lanvano.easycash.models.enums.AnimationType;
import com.lanvano.idnbaselib.SentryTransactionConstants;
import com.lanvano.supertoolkit.customtools.CollectionUtils;
import com.lanvano.supertoolkit.widgets.BaseUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.caldevio.android.statistics.AutoTrackHelper;

import io.sentry.ITransaction;
import io.sentry.Sentry;
import io.sentry.SpanStatus;

import java.util.Map;

public class DiscountDetailAnimationDialog extends FullScreenDialog {

    /**
     * Divided by 9 in onAnimationProgress to get the playback fraction that unlocks the dialog.
     */
    private final float thresholdHigh = 6.0F;
    private final float thresholdLow = 4.0F;

    @BindView(R.id.lav_discount_detail_animation)
    LottieAnimationView lavDiscountDetailAnimation;
    @BindView(R.id.iv_discount_detail_animation_close)
    ImageView ivDiscountDetailAnimationClose;

    private HomeMessage homeMessage;
    private AnimationClickListener listener;

    public interface AnimationClickListener {
        void onCloseClicked();

        void onContinueClicked();
    }

    public DiscountDetailAnimationDialog(Activity activity, HomeMessage homeMessage, AnimationClickListener listener) {
        super(activity, R.layout.easycash_dialog_discount_detail_animation);

        this.homeMessage = homeMessage;
        this.listener = listener;

        // Fills the @BindView fields from contentView. It must precede loadAnimation and every
        // later use of those fields.
        ButterKnife.bind(this, this.contentView);
        loadAnimation();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A disabled contentView does not deliver its click, so the continue tap stays inert until
        // onAnimationProgress enables it.
        contentView.setEnabled(false);
        setCanceledOnTouchOutside(false);
        setKeyBackCancelable(false);

        applyAdditionalInfo();
        initListeners();
    }

    private void applyAdditionalInfo() {
        if (CollectionUtils.isEmpty(homeMessage.additionalInfo)) {
            return;
        }
        TextDelegate textDelegate = new TextDelegate(lavDiscountDetailAnimation);
        for (Map.Entry<String, String> entry : homeMessage.additionalInfo.entrySet()) {
            // Each key is matched against text in the composition and replaced by its value. For
            // example, an entry amount → 50.000 shows 50.000 wherever a layer's text is amount.
            textDelegate.setText(entry.getKey(), entry.getValue());
        }
        lavDiscountDetailAnimation.setTextDelegate(textDelegate);
    }

    @Override
    public void show() {
        super.show();

        // Avoids restarting playback when show() is called again while the animation is still
        // running.
        if (lavDiscountDetailAnimation.isAnimating()) {
            return;
        }

        lavDiscountDetailAnimation.playAnimation();
    }

    private void initListeners() {
        lavDiscountDetailAnimation.addAnimatorUpdateListener(this::onAnimationProgress);

        contentView.setOnClickListener(v -> {
            if (BaseUtils.isRapidClick500()) {
                AutoTrackHelper.trackViewOnClick(v); SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            prepareDismiss();
            if (null != listener) {
                listener.onContinueClicked();
            }
            AutoTrackHelper.trackViewOnClick(v); SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        ivDiscountDetailAnimationClose.setOnClickListener(v -> {
            if (BaseUtils.isRapidClick500()) {
                AutoTrackHelper.trackViewOnClick(v); SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            prepareDismiss();
            if (null != listener) {
                listener.onCloseClicked();
            }
            AutoTrackHelper.trackViewOnClick(v); SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    private void loadAnimation() {
        AnimationType type = AnimationType.fromName(homeMessage.animationType);

        // The composition loads asynchronously and applyComposition attaches it when ready. An
        // UNKNOWN type still loads its own animationJson.
        LottieCompositionFactory.fromAsset(activity, type.animationJson)
                .addListener(this::applyComposition);

        // A missing or unrecognised animationType is reported to Sentry as a finished transaction.
        // The transaction is tagged with the raw type, or with a marker string if the type is
        // empty, and carries the additionalInfo map, or a marker if that map is null.
        if (type == AnimationType.UNKNOWN) {
            ITransaction transaction = Sentry
                    .startTransaction(SentryTransactionConstants.lottieDefaultTransaction, "monitor");
            transaction.setTag("animationType", TextUtils.isEmpty(homeMessage.animationType) ?
                    "backendAnimationTypeIsNull" :
                    homeMessage.animationType);
            transaction.setData("additionalInfo", homeMessage.additionalInfo == null ?
                    "backendAdditionalInfoIsNull" :
                    homeMessage.additionalInfo);

            transaction.finish(SpanStatus.OK);
        }
    }

    private void applyComposition(LottieComposition composition) {
        // The load can finish after the activity has begun finishing, and in that case the
        // composition is dropped.
        if (activity.isFinishing()) {
            return;
        }
        lavDiscountDetailAnimation.setComposition(composition);
    }

    private void onAnimationProgress(ValueAnimator animator) {
        // enable clicks and show the close button once two thirds of the animation have played
        if (animator.getAnimatedFraction() >= thresholdHigh / 9.0F
                && !contentView.isEnabled()) {
            contentView.setEnabled(true);
            ivDiscountDetailAnimationClose.setVisibility(View.VISIBLE);
        }
    }

    private void prepareDismiss() {
        // Removing the listener and hiding the close image keep a second tap from starting another
        // dismiss animation.
        contentView.setOnClickListener(null);
        ivDiscountDetailAnimationClose.setVisibility(View.GONE);
        startDismissAnimation();
    }

    private void startDismissAnimation() {
        Rect fromRect = new Rect();
        lavDiscountDetailAnimation.getHitRect(fromRect);

        // Gives the vertical centre of the view in parent coordinates. For example, a hit rect
        // from 200 to 800 gives 500; with an action bar height of 150, toY is -350, so the centre
        // rises to 150 while the view scales and fades to nothing.
        int halfHeight = (fromRect.top + fromRect.bottom) / 2;

        int actionBarHeight = BaseUtils.getActionBarSize(activity);

        int toY = actionBarHeight - halfHeight;

        ObjectAnimator translationY = ObjectAnimator.ofFloat(lavDiscountDetailAnimation, "translationY", 0, toY);
        ObjectAnimator animatorX = ObjectAnimator.ofFloat(lavDiscountDetailAnimation, "scaleX", 1f, 0f);
        ObjectAnimator animatorY = ObjectAnimator.ofFloat(lavDiscountDetailAnimation, "scaleY", 1f, 0f);

        ObjectAnimator animatorAlpha = ObjectAnimator.ofFloat(lavDiscountDetailAnimation, "alpha", 1f, 0f);

        AnimatorSet set = new AnimatorSet();
        set.playTogether(translationY, animatorX, animatorY, animatorAlpha);
        set.setDuration(1000);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                dismiss();
            }
        });

        set.start();
    }

    @Override
    public void dismiss() {
        // Stops Lottie playback so its update listener does not keep running after the dialog
        // closes.
        if (lavDiscountDetailAnimation.isAnimating()) {
            lavDiscountDetailAnimation.cancelAnimation();
        }
        super.dismiss();
    }
}
