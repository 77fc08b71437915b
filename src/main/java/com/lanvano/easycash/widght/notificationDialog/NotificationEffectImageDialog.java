/*
 * Shows a full-screen promotional dialog whose content depends on an effect type name. One of five
 * content panels in a shared layout is made visible and filled from ImageEffectAdditionalInfo,
 * while a Lottie animation plays. The constructor resolves the type, stores the data and listener,
 * and binds views and click handlers with ButterKnife. onCreate calls showEffectType, which fills
 * the chosen panel and, for most types, builds a looping pulse on one view. show starts both
 * animations and dismiss stops them. Close and action taps report to EffectImageClickListener
 * before dismissing.
 */
package com.lanvano.easycash.widght.notificationDialog;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.lanvano.easycash.R;
import com.lanvano.easycash.models.enums.ImageEffectType;
import com.lanvano.easycash.models.enums.RewardType;
import com.lanvano.easycash.models.home.ImageEffectAdditionalInfo;
import com.lanvano.easycash.models.home.LoanTaskRewardNotificationInfo;
import com.lanvano.easycash.models.home.LoanTaskRewardObtainedInfo;
import com.lanvano.easycash.widght.FullScreenDialog;
import com.lanvano.supertoolkit.widgets.BaseUtils;
import com.caldevio.android.statistics.AutoTrackHelper;
import com.caldevio.android.statistics.annotation.NonDataTrack;

public class NotificationEffectImageDialog extends FullScreenDialog {

    /**
     * Event name attached to both click handlers' AutoTrackHelper reports.
     */
    private final String eventName = "dialog_home_message_effect_image";
    /**
     * Resolved once in the constructor; showEffectType switches on it.
     */
    private ImageEffectType effectType;
    private ImageEffectAdditionalInfo additionalInfo;
    private EffectImageClickListener clickListener;
    /**
     * Holds the one pulse animator. startScalePulse builds it during onCreate, show starts it and
     * dismiss ends it. It stays null for the two loan-task types and for an unmatched type, since
     * those paths build no pulse.
     */
    private ValueAnimator scaleAnimator;

    /**
     * The Lottie view is played and stopped for every effect type, whichever panel is visible.
     */
    @BindView(R.id.lav_effect_image)
    LottieAnimationView lavEffectImage;
    @BindView(R.id.cl_low_interest_and_cut_interest_coupon)
    ConstraintLayout clLowInterestAndCutInterestCoupon;

    @BindView(R.id.tv_low_interest_and_cut_interest_coupon_title)
    TextView llLowInterestAndCutInterestCouponTitle;
    @BindView(R.id.tv_low_interest_and_cut_interest_coupon_desc)
    TextView llLowInterestAndCutInterestCouponDesc;
    @BindView(R.id.tv_low_interest_and_cut_interest_coupon_amount)
    TextView llLowInterestAndCutInterestCouponAmount;
    @BindView(R.id.tv_low_interest_and_cut_interest_coupon_coupon_title)
    TextView llLowInterestAndCutInterestCouponCouponTitle;
    @BindView(R.id.tv_low_interest_and_cut_interest_coupon_coupon_desc)
    TextView llLowInterestAndCutInterestCouponCouponDesc;
    @BindView(R.id.tv_low_interest_and_cut_interest_coupon_coupon_amount)
    TextView llLowInterestAndCutInterestCouponCouponAmount;
    @BindView(R.id.tv_low_interest_and_cut_interest_coupon_coupon_countdown)
    TextView llLowInterestAndCutInterestCouponCouponCountdown;
    @BindView(R.id.tv_low_interest_and_cut_interest_coupon_button)
    TextView llLowInterestAndCutInterestCouponCouponButton;

    @BindView(R.id.ll_credits_coupon)
    LinearLayout llCreditsCoupon;
    @BindView(R.id.tv_credits_coupon_title)
    TextView tvCreditsCouponTitle;
    @BindView(R.id.tv_credits_coupon_amount)
    TextView tvCreditsCouponAmount;
    @BindView(R.id.tv_credits_coupon_countdown)
    TextView tvCreditsCouponCountdown;
    @BindView(R.id.tv_credits_coupon_button)
    TextView tvCreditsCouponButton;

    @BindView(R.id.ll_cut_interest_coupon)
    LinearLayout llCutInterestCoupon;

    @BindView(R.id.tv_cut_interest_coupon_title)
    TextView tvCutInterestCouponTitle;
    @BindView(R.id.tv_cut_interest_coupon_amount)
    TextView tvCutInterestCouponAmount;
    @BindView(R.id.tv_cut_interest_coupon_countdown)
    TextView tvCutInterestCouponCountdown;
    @BindView(R.id.tv_cut_interest_coupon_button)
    TextView tvCutInterestCouponButton;


    @BindView(R.id.cl_no_unfront_interest)
    ConstraintLayout clNoUnFrontInterest;
    @BindView(R.id.tv_no_unfront_interest_name)
    TextView tvNoUnFrontInterestName;
    @BindView(R.id.iv_borrow_new)
    ImageView ivBorrowNew;

    @BindView(R.id.ll_loan_task_dialog_content)
    LinearLayout llLoanTaskDialogContent;
    @BindView(R.id.iv_loan_task_top)
    ImageView ivLoanTaskTop;
    @BindView(R.id.tv_loan_task_desc)
    TextView tvLoanTaskDesc;
    @BindView(R.id.cl_loan_task_content)
    ConstraintLayout clLoanTaskContent;
    @BindView(R.id.tv_loan_task_reward_name)
    TextView tvLoanTaskRewardName;
    @BindView(R.id.tv_loan_task_reward_desc)
    TextView tvLoanTaskRewardDesc;
    @BindView(R.id.iv_loan_task_button)
    ImageView ivLoanTaskButton;
    @BindView(R.id.tv_loan_task_time)
    TextView tvLoanTaskTime;

    public NotificationEffectImageDialog(Activity activity, String effectTypeName, ImageEffectAdditionalInfo additionalInfo,
                                         EffectImageClickListener clickListener) {
        super(activity, R.layout.easycash_dialog_notice_effect_image);
        this.effectType = ImageEffectType.fromName(effectTypeName);
        this.additionalInfo = additionalInfo;
        this.clickListener = clickListener;
        // Binding here sets every @BindView field and attaches the @OnClick handlers before
        // onCreate reaches showEffectType.
        ButterKnife.bind(this, contentView);
    }

    /**
     * Builds the pulse without starting it. It scales from 1 to 0.9 and back over 1500 ms,
     * repeating forever, on both axes so the view shrinks evenly. Midway through each cycle the
     * view is at 90% size. Each effect path calls this once, so the field holds the animator that
     * show will start.
     */
    private void startScalePulse(View view) {
        scaleAnimator = ValueAnimator.ofFloat(1f, 0.9f, 1f);
        scaleAnimator.addUpdateListener(valueAnimator -> {
            float value = (float) valueAnimator.getAnimatedValue();
            view.setScaleX(value);
            view.setScaleY(value);
        });
        scaleAnimator.setRepeatCount(ValueAnimator.INFINITE);
        scaleAnimator.setDuration(1500);
    }

    /**
     * Fills the loan-task panel for a reward the user can still earn. A null award returns early,
     * leaving the now visible panel with the layout's defaults.
     */
    private void showLoanTaskRewardNotification() {
        LoanTaskRewardNotificationInfo award = additionalInfo.award;
        if (award == null) {
            return;
        }

        // Any reward type that doesn't resolve to VOUCHER gets the cash artwork.
        boolean isVoucher = RewardType.fromName(award.rewardType) == RewardType.VOUCHER;
        // The height is written into the existing layout params. This header is taller (ds204)
        // than the one for an obtained reward (ds162).
        ivLoanTaskTop.getLayoutParams().height = activity.getResources().getDimensionPixelSize(R.dimen.ds204);
        ivLoanTaskTop.setImageResource(isVoucher ? R.drawable.easycash_bg_loan_task_top_notice_coupon : R.drawable.easycash_bg_loan_task_top_notice_cash);

        tvLoanTaskDesc.setText(award.taskDesc);
        clLoanTaskContent.setBackgroundResource(isVoucher ? R.drawable.easycash_bg_loan_task_content_coupon : R.drawable.easycash_bg_loan_task_content_cash);

        tvLoanTaskRewardName.setText(award.rewardName);
        tvLoanTaskRewardDesc.setText(award.rewardDesc);
        ivLoanTaskButton.setBackgroundResource(R.drawable.easycash_bg_loan_task_button_notice);
        // The validity line is hidden when taskValidityDay is null or empty, so no blank row is
        // left.
        tvLoanTaskTime.setVisibility(TextUtils.isEmpty(award.taskValidityDay) ? View.GONE : View.VISIBLE);
        tvLoanTaskTime.setText(award.taskValidityDay);
    }

    /**
     * Fills the same panel for a reward already earned: a shorter header, popUpText as the
     * description, the "get" button artwork and no validity line.
     */
    private void showLoanTaskRewardObtained() {

        LoanTaskRewardObtainedInfo rewardInfo = additionalInfo.rewardInfo;
        if (rewardInfo == null) {
            return;
        }

        boolean isVoucher = RewardType.fromName(rewardInfo.rewardType) == RewardType.VOUCHER;

        ivLoanTaskTop.getLayoutParams().height = activity.getResources().getDimensionPixelSize(R.dimen.ds162);
        ivLoanTaskTop.setImageResource(isVoucher ? R.drawable.easycash_bg_loan_task_top_get_coupon : R.drawable.easycash_bg_loan_task_top_get_cash);

        tvLoanTaskDesc.setText(rewardInfo.popUpText);
        clLoanTaskContent.setBackgroundResource(isVoucher ? R.drawable.easycash_bg_loan_task_content_coupon : R.drawable.easycash_bg_loan_task_content_cash);

        tvLoanTaskRewardName.setText(rewardInfo.rewardName);
        tvLoanTaskRewardDesc.setText(rewardInfo.rewardDesc);
        ivLoanTaskButton.setBackgroundResource(R.drawable.easycash_bg_loan_task_button_get);
        tvLoanTaskTime.setVisibility(View.GONE);
    }

    /**
     * A tap inside the rapid-click window returns before the listener, dismissal and tracking, so
     * ignored taps are not reported here. Otherwise the listener hears onCloseClicked before
     * dismiss stops the animations.
     */
    @OnClick(R.id.iv_close)
    @NonDataTrack
    public void clickClose(View view) {
        if (BaseUtils.isRapidClick500()) {
            return;
        }
        if (clickListener != null) {
            clickListener.onCloseClicked();
        }
        this.dismiss();
        AutoTrackHelper.trackViewOnClick(view, eventName);
    }

    /**
     * All five ids listed route here as the main action. onCouponClicked fires, the dialog
     * dismisses and the tap is tracked under eventName. Rapid repeat taps are ignored as in
     * clickClose.
     */
    @OnClick({2131362880, 2131362882, 2131362155, 2131362688, 2131362596})
    @NonDataTrack
    public void clickCreditsCoupon(View view) {
        if (BaseUtils.isRapidClick500()) {
            return;
        }
        if (clickListener != null) {
            clickListener.onCouponClicked();
        }
        this.dismiss();
        AutoTrackHelper.trackViewOnClick(view, eventName);
    }

    /**
     * Overridden so every dismissal, including both click handlers, stops the animations. end()
     * jumps the pulse to its final value, 1f, leaving the view at full size. The null check covers
     * types that built no pulse.
     */
    @Override
    public void dismiss() {
        if (lavEffectImage.isAnimating()) {
            lavEffectImage.cancelAnimation();
        }
        if (null != scaleAnimator && scaleAnimator.isRunning()) {
            scaleAnimator.end();
        }
        super.dismiss();
    }


    /**
     * Only fills and animates the no-interest panel; showEffectType sets its visibility.
     */
    public void showNoUnfrontInterest() {
        tvNoUnFrontInterestName.setText(additionalInfo.title);
        startScalePulse(ivBorrowNew);
    }

    /**
     * Each matched case makes exactly one of the five content containers visible and hides the
     * other four. An unmatched type falls to default, changes no visibility and builds no pulse,
     * so show only plays the Lottie animation.
     */
    public void showEffectType() {
        switch (effectType) {
            case CUT_INTEREST_COUPON:
                llCreditsCoupon.setVisibility(View.GONE);
                llCutInterestCoupon.setVisibility(View.VISIBLE);
                clLowInterestAndCutInterestCoupon.setVisibility(View.GONE);
                llLoanTaskDialogContent.setVisibility(View.GONE);
                clNoUnFrontInterest.setVisibility(View.GONE);
                tvCutInterestCouponTitle.setText(additionalInfo.title);
                tvCutInterestCouponAmount.setText(additionalInfo.amountFormat);
                tvCutInterestCouponCountdown.setText(additionalInfo.countdown);
                tvCutInterestCouponButton.setText(additionalInfo.buttonText);
                startScalePulse(tvCutInterestCouponButton);
                break;
            // This panel reads its own lowInterestProduct and coupon fields instead of title and
            // amountFormat. It shares only buttonText with the other types.
            case LOW_INTEREST_PRODUCT_AND_CUT_INTEREST_COUPON:
                llCreditsCoupon.setVisibility(View.GONE);
                llCutInterestCoupon.setVisibility(View.GONE);
                clLowInterestAndCutInterestCoupon.setVisibility(View.VISIBLE);
                llLoanTaskDialogContent.setVisibility(View.GONE);
                clNoUnFrontInterest.setVisibility(View.GONE);
                llLowInterestAndCutInterestCouponTitle.setText(additionalInfo.lowInterestProductTitle);
                llLowInterestAndCutInterestCouponDesc.setText(additionalInfo.lowInterestProductDesc);
                llLowInterestAndCutInterestCouponAmount.setText(additionalInfo.lowInterestProductAmountFormat);
                llLowInterestAndCutInterestCouponCouponTitle.setText(additionalInfo.couponTitle);
                llLowInterestAndCutInterestCouponCouponDesc.setText(additionalInfo.couponDesc);
                llLowInterestAndCutInterestCouponCouponAmount.setText(additionalInfo.couponAmountFormat);
                llLowInterestAndCutInterestCouponCouponCountdown.setText(additionalInfo.couponCountdown);
                llLowInterestAndCutInterestCouponCouponButton.setText(additionalInfo.buttonText);
                startScalePulse(llLowInterestAndCutInterestCouponCouponButton);
                break;
            // CREDITS_COUPON and MINIMALIST_USER_INCREASE_CREDITS share llCreditsCoupon and differ
            // in the styling set here. The title allows 2 lines vs 3, uses fontsize36 vs
            // fontsize32 and has a top margin of 165 vs 175 dp. The button top margin is 45 vs 35
            // dp, and they use different backgrounds.
            case CREDITS_COUPON:
                llCreditsCoupon.setVisibility(View.VISIBLE);
                llCutInterestCoupon.setVisibility(View.GONE);
                clLowInterestAndCutInterestCoupon.setVisibility(View.GONE);
                llLoanTaskDialogContent.setVisibility(View.GONE);
                clNoUnFrontInterest.setVisibility(View.GONE);
                // 弹窗背景
                llCreditsCoupon.setBackgroundResource(R.drawable.easycash_bg_credits_coupon);
                // 标题最多两行
                tvCreditsCouponTitle.setMaxLines(2);
                // getDimensionPixelSize already returns pixels, so COMPLEX_UNIT_PX applies the
                // size without scaling it again.
                tvCreditsCouponTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimensionPixelSize(R.dimen.fontsize36));
                // The layout params are edited in place without requestLayout. This works because
                // onCreate runs before the window is attached and first laid out.
                LinearLayout.LayoutParams titleLayoutParams = (LinearLayout.LayoutParams) tvCreditsCouponTitle.getLayoutParams();
                titleLayoutParams.topMargin = (int) BaseUtils.dpToPx(165F, activity);
                tvCreditsCouponTitle.setText(additionalInfo.title);
                // 金额
                tvCreditsCouponAmount.setText(additionalInfo.amountFormat);
                tvCreditsCouponCountdown.setText(additionalInfo.countdown);
                // 按钮
                tvCreditsCouponButton.setText(additionalInfo.buttonText);
                LinearLayout.LayoutParams btnLayoutParams = (LinearLayout.LayoutParams) tvCreditsCouponButton.getLayoutParams();
                btnLayoutParams.topMargin = (int) BaseUtils.dpToPx(45F, activity);
                startScalePulse(tvCreditsCouponButton);
                break;
            case MINIMALIST_USER_INCREASE_CREDITS:
                llCreditsCoupon.setVisibility(View.VISIBLE);
                llCutInterestCoupon.setVisibility(View.GONE);
                clLowInterestAndCutInterestCoupon.setVisibility(View.GONE);
                llLoanTaskDialogContent.setVisibility(View.GONE);
                clNoUnFrontInterest.setVisibility(View.GONE);
                // 弹窗背景
                llCreditsCoupon.setBackgroundResource(R.drawable.easycash_bg_minimalist_increase_credits);
                // 标题最多三行
                tvCreditsCouponTitle.setMaxLines(3);
                tvCreditsCouponTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimensionPixelSize(R.dimen.fontsize32));
                LinearLayout.LayoutParams titleMinLayoutParams = (LinearLayout.LayoutParams) tvCreditsCouponTitle.getLayoutParams();
                titleMinLayoutParams.topMargin = (int) BaseUtils.dpToPx(175F, activity);
                tvCreditsCouponTitle.setText(additionalInfo.title);
                // 金额
                tvCreditsCouponAmount.setText(additionalInfo.amountFormat);
                // 按钮
                tvCreditsCouponButton.setText(additionalInfo.buttonText);
                // Unlike CREDITS_COUPON, this path sets no countdown text, so
                // tvCreditsCouponCountdown keeps the text the layout inflates.
                LinearLayout.LayoutParams btnMinLayoutParams = (LinearLayout.LayoutParams) tvCreditsCouponButton.getLayoutParams();
                btnMinLayoutParams.topMargin = (int) BaseUtils.dpToPx(35F, activity);
                startScalePulse(tvCreditsCouponButton);
                break;
            // Both loan-task types share llLoanTaskDialogContent and differ only in the helper
            // that fills it. Neither starts a pulse, so scaleAnimator stays null.
            case LOAN_TASK_REWARD_NOTIFICATION:
                llCreditsCoupon.setVisibility(View.GONE);
                llCutInterestCoupon.setVisibility(View.GONE);
                clLowInterestAndCutInterestCoupon.setVisibility(View.GONE);
                llLoanTaskDialogContent.setVisibility(View.VISIBLE);
                clNoUnFrontInterest.setVisibility(View.GONE);

                showLoanTaskRewardNotification();
                break;
            case LOAN_TASK_REWARD_OBTAINED:
                llCreditsCoupon.setVisibility(View.GONE);
                llCutInterestCoupon.setVisibility(View.GONE);
                clLowInterestAndCutInterestCoupon.setVisibility(View.GONE);
                llLoanTaskDialogContent.setVisibility(View.VISIBLE);
                clNoUnFrontInterest.setVisibility(View.GONE);

                showLoanTaskRewardObtained();
                break;
            case NO_UNFRONT_INTEREST:
                llCreditsCoupon.setVisibility(View.GONE);
                llCutInterestCoupon.setVisibility(View.GONE);
                clLowInterestAndCutInterestCoupon.setVisibility(View.GONE);
                llLoanTaskDialogContent.setVisibility(View.GONE);
                clNoUnFrontInterest.setVisibility(View.VISIBLE);
                showNoUnfrontInterest();
                break;
            default:
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs once, when the dialog is first created, so the panel reflects the data given to the
        // constructor.
        showEffectType();
    }

    @Override
    public void show() {
        // On first display, super.show runs onCreate. By the next lines, showEffectType has
        // therefore built scaleAnimator wherever the type calls for one.
        super.show();

        // The isAnimating and isRunning checks stop a repeated show from restarting an animation
        // that is already running.
        if (!lavEffectImage.isAnimating()) {
            lavEffectImage.playAnimation();
        }
        if (scaleAnimator != null && !scaleAnimator.isRunning()) {
            scaleAnimator.start();
        }
    }

    /**
     * Close and the main action get separate callbacks, and each fires before the dialog
     * dismisses.
     */
    public interface EffectImageClickListener {
        void onCloseClicked();

        void onCouponClicked();
    }
}
