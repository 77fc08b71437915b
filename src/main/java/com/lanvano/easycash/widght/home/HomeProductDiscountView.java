/*
 * Renders the discount block of a home product card in one of four layouts, chosen in
 * bindDiscountInfo from a DiscountDetailDisplayStrategy: a total-discount card with an animated
 * tip, a product-discount card with interest and coupon rows, a merged card, and a second merged
 * card with hour, minute and second fields. bindDiscountInfo stores the info and strategy. Each
 * layout method then shows its own container, hides the other three, and fills text, colours and
 * spans from ProductDiscountInfo. Two timers can drive text: a CustomCountDownTimer counting down
 * to a selected coupon's expiry, and an Rx subscription to the shared CountdownManager.
 * startCouponCountdown releases both before it starts, startTimer drops the earlier subscription
 * before it subscribes, and releaseTimers also runs on the control-group path and on detach.
 * Clicks on coupon rows go to the registered ProductDiscountListener, which is also told when the
 * coupon expiry countdown ends.
 */
package com.lanvano.easycash.widght.home;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.lanvano.easycash.R;
import com.lanvano.easycash.commom.EasyCashCommonActivity;
import com.lanvano.easycash.models.home.DiscountDetailDisplayStrategy;
import com.lanvano.easycash.models.home.ProductDiscountInfo;
import com.lanvano.easycash.models.home.SelectedCouponExpiredInfo;
import com.lanvano.easycash.models.response.ProductDetailResponse;
import com.lanvano.easycash.utils.CountdownManager;
import com.lanvano.easycash.utils.EasycashUmengEvent;
import com.lanvano.idnbaselib.utils.ColorUtil;
import com.lanvano.idnbaselib.utils.EcFormatUtil;
import com.lanvano.idnbaselib.utils.JsonParamsBuilder;
import com.lanvano.idnbaselib.utils.ThirdPartEventUtils;
import com.lanvano.supertoolkit.phonetools.ScreenUtils;
import com.lanvano.supertoolkit.rxjavatools.RxUtil;
import com.lanvano.supertoolkit.widgets.BaseUtils;
import com.lanvano.supertoolkit.widgets.countdown.CustomCountDownTimer;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.text.MessageFormat;

/**
 * 贷款大厅-产品卡片-优惠视图
 */
public class HomeProductDiscountView extends FrameLayout {

    /**
     * Lottie tip shown with the control-group card; updateTipAnimation sets its visibility, and
     * playTipAnimation, refreshTipAnimation and cancelTipAnimation start and stop it.
     */
    @BindView(R.id.lav_total_discount_tip)
    LottieAnimationView lavTotalDiscountTip;

    /**
     * The four containers below are the alternative layouts; every bind path makes exactly one of
     * them VISIBLE and the other three GONE, so a rebind with a different strategy never leaves
     * two cards showing.
     */
    @BindView(R.id.cv_loan_total_discount)
    CardView cvLoanTotalDiscount;
    @BindView(R.id.cl_product_discount)
    ConstraintLayout clProductDiscount;
    @BindView(R.id.cv_merge_product_discount)
    CardView cvMergeProductDiscount;
    @BindView(R.id.cv_merge_product_discount_v2)
    CardView cvMergeProductDiscountV2;

    @BindView(R.id.ll_total_discount)
    LinearLayout llTotalDiscount;
    @BindView(R.id.tv_total_discount_amount)
    TextView tvTotalDiscountAmount;
    @BindView(R.id.tv_total_discount_content)
    TextView tvTotalDiscountContent;

    @BindView(R.id.cl_interest_discount)
    ConstraintLayout clInterestDiscount;
    @BindView(R.id.tv_interest_discount_title)
    TextView tvInterestDiscountTitle;
    @BindView(R.id.ll_interest_discount_corner_mark)
    LinearLayout llInterestDiscountCornerMark;
    @BindView(R.id.tv_interest_discount_corner_mark)
    TextView tvInterestDiscountCornerMark;
    @BindView(R.id.tv_interest_discount_tip)
    TextView tvInterestDiscountTip;
    @BindView(R.id.tv_interest_discount)
    TextView tvInterestDiscount;

    @BindView(R.id.cl_interest_rate_discount)
    ConstraintLayout clInterestRateDiscount;
    @BindView(R.id.tv_interest_rate_discount_title)
    TextView tvInterestRateDiscountTitle;
    @BindView(R.id.tv_interest_rate_discount_tip)
    TextView tvInterestRateDiscountTip;
    @BindView(R.id.tv_interest_rate_discount)
    TextView tvInterestRateDiscount;
    @BindView(R.id.cl_coupon)
    ConstraintLayout clCoupon;
    @BindView(R.id.tv_coupon_title)
    TextView tvCouponTitle;
    @BindView(R.id.tv_coupon_tip)
    TextView tvCouponTip;
    @BindView(R.id.tv_coupon_content)
    TextView tvCouponContent;
    @BindView(R.id.iv_coupon_arrow_right)
    ImageView ivCouponArrowRight;
    @BindView(R.id.cl_coupon_new)
    ConstraintLayout clCouponNew;
    @BindView(R.id.tv_coupon_new_title)
    TextView tvCouponNewTitle;
    @BindView(R.id.ll_coupon_new_corner_mark)
    LinearLayout llCouponNewCornerMark;
    @BindView(R.id.tv_coupon_new_corner_mark)
    TextView tvCouponNewCornerMark;
    @BindView(R.id.tv_coupon_new_tip)
    TextView tvCouponNewTip;
    @BindView(R.id.tv_coupon_new_content)
    TextView tvCouponNewContent;
    @BindView(R.id.iv_coupon_new_arrow_right)
    ImageView ivCouponNewArrowRight;
    @BindView(R.id.tv_coupon_new_countdown)
    TextView tvCouponNewCountdown;
    @BindView(R.id.tv_coupon_new_countdown_bottom)
    TextView tvCouponNewCountdownBottom;
    @BindView(R.id.tv_coupon_type)
    TextView tvCouponType;
    @BindView(R.id.tv_merge_total_discount_title)
    TextView tvMergeTotalDiscountTitle;
    @BindView(R.id.tv_merge_total_discount_amount)
    TextView tvMergeTotalDiscountAmount;
    @BindView(R.id.tv_merge_coupon_tip)
    TextView tvMergeCouponTip;
    @BindView(R.id.tv_merge_coupon_countdown_bottom)
    TextView tvMergeCouponCountdownBottom;
    @BindView(R.id.tv_merge_countdown)
    TextView tvMergeCountdown;
    @BindView(R.id.tv_kupon_amount)
    TextView tvKuponAmount;
    @BindView(R.id.tv_promotion_content)
    TextView tvPromotionContent;
    /**
     * Filled only by onTimerTick from the shared CountdownManager stream, as zero-padded two-digit
     * hours, minutes and seconds.
     */
    @BindView(R.id.tv_hour)
    TextView tvHour;
    @BindView(R.id.tv_minute)
    TextView tvMinute;
    @BindView(R.id.tv_second)
    TextView tvSecond;

    /**
     * Strategy and info from the last bindDiscountInfo call; refreshTipAnimation and the
     * control-group helpers read these fields instead of taking parameters.
     */
    private DiscountDetailDisplayStrategy displayStrategy;

    private ProductDiscountInfo discountInfo;
    private ProductDiscountListener listener;

    /**
     * Expiry countdown for the selected coupon; startCouponCountdown releases the earlier one
     * before creating the next, so at most one exists per view.
     */
    private CustomCountDownTimer countdownTimer;
    /**
     * Subscription to CountdownManager's countdown, used only by the second merged layout;
     * startTimer and releaseTimers dispose it.
     */
    Disposable subscription;

    public HomeProductDiscountView(@NonNull Context context) {
        this(context, null);
    }

    public HomeProductDiscountView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The child views are not created here. The layout is inflated and the fields bound in
     * onFinishInflate, so every bound field is still null until that has run.
     */
    public HomeProductDiscountView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @SuppressLint("NonConstantResourceId")
    @OnClick({R.id.cl_coupon_new})
    public void clickCouponNewView(View v) {
        if (!BaseUtils.isRapidClick500() && listener != null) {
            listener.onArrowClicked(ivCouponNewArrowRight);
        }
    }

    @SuppressLint("NonConstantResourceId")
    @OnClick({R.id.cl_coupon})
    public void clickCouponView(View v) {
        if (!BaseUtils.isRapidClick500() && listener != null) {
            listener.onArrowClicked(ivCouponArrowRight);
        }
    }

    @OnClick({R.id.ll_kupon_frame, R.id.ll_promotion_frame})
    public void clickMergeProductDiscountView(View v) {
        if (!BaseUtils.isRapidClick500() && listener != null) {
            listener.onArrowClicked(ivCouponNewArrowRight);
        }
    }

    /**
     * The isAnimating guard leaves an animation that is already running untouched.
     */
    private void playTipAnimation() {
        if (!lavTotalDiscountTip.isAnimating()) {
            lavTotalDiscountTip.playAnimation();
        }
    }

    /**
     * Plays the tip only when the strategy is neither CONTROL_GROUP nor one that
     * DiscountDetailDisplayStrategy.isMergePromotionAndCouponV2ExpPlus accepts, and a title is
     * present. Before any bind, or after a bind with null info, nothing plays.
     */
    public void refreshTipAnimation() {
        if (displayStrategy != DiscountDetailDisplayStrategy.CONTROL_GROUP
                && !DiscountDetailDisplayStrategy.isMergePromotionAndCouponV2ExpPlus(displayStrategy)
                && discountInfo != null && !TextUtils.isEmpty(discountInfo.title)) {
            playTipAnimation();
        }
    }

    public void cancelTipAnimation() {
        if (lavTotalDiscountTip.isAnimating()) {
            lavTotalDiscountTip.cancelAnimation();
        }
    }

    /**
     * Shows a live countdown in tvTip until the coupon expires. Each second the remaining time,
     * formatted as HH:mm:ss, is passed as argument {0} to MessageFormat with the coupon's content
     * as the pattern.
     */
    private void startCouponCountdown(TextView tvTip, SelectedCouponExpiredInfo selectedCouponExpiredInfo) {
        // Any earlier countdown and Rx subscription are released first, and the shared
        // CountdownManager too when no other view observes it,
        // so a rebind never leaves two timers writing into the same TextView.
        releaseTimers();

        // No expiry info or an empty pattern hides the row, and no timer is started.
        if (selectedCouponExpiredInfo == null || TextUtils.isEmpty(selectedCouponExpiredInfo.content)) {
            tvTip.setVisibility(GONE);
            return;
        }
        long left = selectedCouponExpiredInfo.expiredTime - System.currentTimeMillis();
        // An expiry already in the past hides the row. A difference of exactly zero still starts a
        // timer, which can finish at once and then call onCountdownFinished.
        if (left < 0) {
            tvTip.setVisibility(GONE);
            return;
        }

        tvTip.setVisibility(VISIBLE);
        // Ticks every 1000 ms for the remaining milliseconds; for example, an expiry 90,000 ms
        // ahead first shows 00:01:30 and then counts down each second.
        countdownTimer = new CustomCountDownTimer(left, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                tvTip.setText(MessageFormat.format(selectedCouponExpiredInfo.content, EcFormatUtil.formatTimestamp(millisUntilFinished, "HH:mm:ss")));
            }

            @Override
            public void onFinish() {
                // Hides the row before notifying the listener, so the listener sees the countdown
                // already gone.
                tvTip.setVisibility(GONE);
                if (listener != null) {
                    listener.onCountdownFinished();
                }
            }
        };
        countdownTimer.start();
    }

    /**
     * Fills the coupon row of the product-discount card from the given info. An empty coupon title
     * hides the whole row and returns before any timer starts, so a previous expiry countdown is
     * not restarted in that case.
     */
    private void bindCouponNew(EasyCashCommonActivity mActivity, ProductDiscountInfo productDiscountInfo, ProductDetailResponse.LoanCouponInfo couponInfo) {
        if (TextUtils.isEmpty(productDiscountInfo.couponTitle)) {
            clCouponNew.setVisibility(View.GONE);
            return;
        }
        clCouponNew.setVisibility(View.VISIBLE);
        tvCouponNewTitle.setText(productDiscountInfo.couponTitle);
        if (TextUtils.isEmpty(productDiscountInfo.couponDiscountCornerMark)) {
            llCouponNewCornerMark.setVisibility(GONE);
        } else {
            llCouponNewCornerMark.setVisibility(VISIBLE);
            tvCouponNewCornerMark.setText(productDiscountInfo.couponDiscountCornerMark);
        }
        tvCouponNewTip.setVisibility(TextUtils.isEmpty(productDiscountInfo.couponTips) ? View.GONE : View.VISIBLE);
        tvCouponNewTip.setText(productDiscountInfo.couponTips);
        tvCouponNewContent.setText(productDiscountInfo.couponContent);
        // Falls back to the c_base_green resource colour when the info's colour string cannot be
        // used by ColorUtil.safeGetColorFromString.
        tvCouponNewContent.setTextColor(ColorUtil.safeGetColorFromString(productDiscountInfo.couponContentColor, mActivity.getResources().getColor(R.color.c_base_green)));

        if (TextUtils.isEmpty(productDiscountInfo.couponCountdownReminder)) {
            tvCouponNewCountdown.setVisibility(View.GONE);
        } else {
            tvCouponNewCountdown.setVisibility(View.VISIBLE);
            tvCouponNewCountdown.setText(productDiscountInfo.couponCountdownReminder);
        }

        startCouponCountdown(tvCouponNewCountdownBottom, productDiscountInfo.selectedCouponExpiredInfo);
    }

    /**
     * Control-group coupon row. It reads the stored discountInfo field rather than a parameter, so
     * bindDiscountInfo must have set it first.
     */
    private void bindCoupon(EasyCashCommonActivity mActivity, ProductDetailResponse.LoanCouponInfo couponInfo) {
        if (TextUtils.isEmpty(discountInfo.couponTitle)) {
            clCoupon.setVisibility(View.GONE);
            return;
        } else {
            clCoupon.setVisibility(View.VISIBLE);
        }
        tvCouponTitle.setText(discountInfo.couponTitle);
        tvCouponTip.setVisibility(TextUtils.isEmpty(discountInfo.couponTips) ? View.GONE : View.VISIBLE);
        tvCouponTip.setText(discountInfo.couponTips);
        tvCouponContent.setText(discountInfo.couponContent);
        tvCouponContent.setTextColor(ColorUtil.safeGetColorFromString(discountInfo.couponContentColor, mActivity.getResources().getColor(R.color.c_base_green)));

        tvCouponType.setVisibility(TextUtils.isEmpty(discountInfo.couponType)? View.GONE : View.VISIBLE);
        tvCouponType.setText(discountInfo.couponType);

        // The content is bold only when loan coupon info was passed in; otherwise the typeface is
        // reset to normal, because a reused view could still be bold from an earlier bind.
        if (couponInfo == null) {
            tvCouponContent.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
        } else {
            tvCouponContent.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
        }
    }

    /**
     * Builds tips followed by the standard rate and then the day rate. The standard rate is struck
     * through, and the day rate is bold and green. For example, tips "Rate " (5 chars), standard
     * "0.3%" and day "0.1%" give a 13-char text with strikethrough on 5 to 9 and bold green on 9
     * to 13. All three strings are read with length(), so each must be non-null.
     */
    private void bindInterestDiscountTip(EasyCashCommonActivity mActivity, ProductDiscountInfo productDiscountInfo) {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(productDiscountInfo.interestRateDiscountTips);
        spannableStringBuilder.append(productDiscountInfo.standardRatePercentFormat);
        spannableStringBuilder.append(productDiscountInfo.dayRatePercentFormat);

        StrikethroughSpan strikethroughSpan = new StrikethroughSpan();
        spannableStringBuilder.setSpan(strikethroughSpan,
                productDiscountInfo.interestRateDiscountTips.length(),
                productDiscountInfo.interestRateDiscountTips.length() + productDiscountInfo.standardRatePercentFormat.length(),
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        StyleSpan styleSpanBold = new StyleSpan(Typeface.BOLD);
        // The day-rate range is counted back from the end of the built text, which matches where
        // it was appended.
        spannableStringBuilder.setSpan(styleSpanBold, spannableStringBuilder.length() - productDiscountInfo.dayRatePercentFormat.length(), spannableStringBuilder.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);

        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(mActivity.getResources().getColor(R.color.c_base_green));
        spannableStringBuilder.setSpan(foregroundColorSpan, spannableStringBuilder.length() - productDiscountInfo.dayRatePercentFormat.length(), spannableStringBuilder.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);

        tvInterestDiscountTip.setText(spannableStringBuilder);
    }

    private void bindInterestDiscount(EasyCashCommonActivity mActivity, ProductDiscountInfo productDiscountInfo) {
        tvInterestDiscountTitle.setText(productDiscountInfo.interestRateDiscountTitle);

        // The corner mark wrapper is hidden on an empty mark, so an earlier mark is not left
        // showing.
        if (TextUtils.isEmpty(productDiscountInfo.interestRateDiscountCornerMark)) {
            llInterestDiscountCornerMark.setVisibility(GONE);
        } else {
            llInterestDiscountCornerMark.setVisibility(VISIBLE);
            tvInterestDiscountCornerMark.setText(productDiscountInfo.interestRateDiscountCornerMark);
        }
        bindInterestDiscountTip(mActivity, productDiscountInfo);

        tvInterestDiscount.setText(productDiscountInfo.interestRateDiscountContent);
        tvInterestDiscount.setTextColor(ColorUtil.safeGetColorFromString(productDiscountInfo.interestRateDiscountContentColor, mActivity.getResources().getColor(R.color.c_base_green)));
    }

    /**
     * Control-group interest row, driven by the stored discountInfo. An empty title hides the row,
     * and the other fields are left as the last bind set them.
     */
    private void bindInterestRateDiscount(EasyCashCommonActivity mActivity) {
        if (TextUtils.isEmpty(discountInfo.interestRateDiscountTitle)) {
            clInterestRateDiscount.setVisibility(View.GONE);
            return;
        }
        clInterestRateDiscount.setVisibility(View.VISIBLE);
        tvInterestRateDiscountTitle.setText(discountInfo.interestRateDiscountTitle);
        tvInterestRateDiscountTip.setVisibility(TextUtils.isEmpty(discountInfo.interestRateDiscountTips) ? View.GONE : View.VISIBLE);
        tvInterestRateDiscountTip.setText(discountInfo.interestRateDiscountTips);
        tvInterestRateDiscount.setText(discountInfo.interestRateDiscountContent);
        tvInterestRateDiscount.setTextColor(ColorUtil.safeGetColorFromString(discountInfo.interestRateDiscountContentColor, mActivity.getResources().getColor(R.color.c_base_green)));
    }

    /**
     * Sends the show event with hasCoupons and lowInterestProduct as their String.valueOf text,
     * for example "true". It is only called from the default strategy branch.
     */
    private static void reportDiscountEvent(EasyCashCommonActivity mActivity, ProductDiscountInfo productDiscountInfo) {
        //埋点
        String param = new JsonParamsBuilder().forKey("hasCoupons").putValue(String.valueOf(productDiscountInfo.hasCoupons))
                .forKey("lowInterestProduct").putValue(String.valueOf(productDiscountInfo.lowInterestProduct))
                .toJsonString();
        ThirdPartEventUtils.trackManualEvent(
                mActivity,
                EasycashUmengEvent.loanNewDiscountShow,
                param
        );
    }

    /**
     * Receives remaining milliseconds on the main thread. Zero writes 00:00:00 and disposes this
     * view's subscription, which ends its updates. For example, 3,725,000 ms is 3725 s, giving
     * hours 1, minutes 2 and seconds 5, shown as 01, 02 and 05. Hours are not wrapped at 24, so
     * large values can show more than two digits.
     */
    private void onTimerTick(Long aLong) throws Exception {
        if (aLong == 0) {
            tvHour.setText("00");
            tvMinute.setText("00");
            tvSecond.setText("00");
            RxUtil.dispose(subscription);
            return;
        }

        int secondsRemaining = (int) (aLong / 1000);
        int h = secondsRemaining / 3600;
        int m = secondsRemaining % 3600 / 60;
        int s = secondsRemaining % 60;

        tvHour.setText(String.format("%02d", h));
        tvMinute.setText(String.format("%02d", m));
        tvSecond.setText(String.format("%02d", s));
    }

    /**
     * First merged layout, combining the total discount, coupon tips and an optional countdown
     * reminder in one card; couponInfo is not read here.
     */
    private void bindMergeProductDiscount(EasyCashCommonActivity mActivity, ProductDiscountInfo productDiscountInfo, ProductDetailResponse.LoanCouponInfo couponInfo) {
        cvLoanTotalDiscount.setVisibility(View.GONE);
        clProductDiscount.setVisibility(View.GONE);
        cvMergeProductDiscount.setVisibility(View.VISIBLE);
        cvMergeProductDiscountV2.setVisibility(GONE);
        tvMergeCouponTip.setText(productDiscountInfo.couponTips);
        tvMergeTotalDiscountAmount.setText(productDiscountInfo.positiveTotalDiscountAmountFormat);
        tvMergeTotalDiscountTitle.setText(productDiscountInfo.title);


        // The title's bottom margin is 10 dp without the reminder line and 2 dp with it, which
        // keeps the reminder close under the title.
        if (TextUtils.isEmpty(productDiscountInfo.couponCountdownReminder)) {
            tvMergeCountdown.setVisibility(GONE);
            ((ConstraintLayout.LayoutParams) tvMergeTotalDiscountTitle.getLayoutParams()).bottomMargin = ScreenUtils.dpToPx(10);
        } else {
            tvMergeCountdown.setVisibility(VISIBLE);
            tvMergeCountdown.setText(productDiscountInfo.couponCountdownReminder);
            ((ConstraintLayout.LayoutParams) tvMergeTotalDiscountTitle.getLayoutParams()).bottomMargin = ScreenUtils.dpToPx(2);
        }
        startCouponCountdown(tvMergeCouponCountdownBottom, productDiscountInfo.selectedCouponExpiredInfo);
    }

    /**
     * Second merged layout. It shows the total amount and title, then starts the shared hour,
     * minute and second countdown instead of a coupon expiry timer.
     */
    private void bindMergeProductDiscountV2(EasyCashCommonActivity mActivity, ProductDiscountInfo productDiscountInfo, ProductDetailResponse.LoanCouponInfo couponInfo) {
        cvLoanTotalDiscount.setVisibility(View.GONE);
        clProductDiscount.setVisibility(View.GONE);
        cvMergeProductDiscount.setVisibility(GONE);
        cvMergeProductDiscountV2.setVisibility(VISIBLE);

        tvKuponAmount.setText(productDiscountInfo.positiveTotalDiscountAmountFormat);
        tvPromotionContent.setText(productDiscountInfo.title);

        startTimer();
    }

    /**
     * Default layout. For a low-interest product it shows the total-discount strip and interest
     * row on a white, green-framed background; otherwise both are hidden and a layered background
     * is used. The coupon row is bound in both cases.
     */
    private void bindProductDiscount(EasyCashCommonActivity mActivity, ProductDiscountInfo productDiscountInfo, ProductDetailResponse.LoanCouponInfo couponInfo) {
        cvLoanTotalDiscount.setVisibility(View.GONE);
        clProductDiscount.setVisibility(View.VISIBLE);
        cvMergeProductDiscount.setVisibility(View.GONE);
        cvMergeProductDiscountV2.setVisibility(GONE);
        if (productDiscountInfo.lowInterestProduct) {
            llTotalDiscount.setVisibility(View.VISIBLE);
            clInterestDiscount.setVisibility(View.VISIBLE);
            tvTotalDiscountAmount.setText(productDiscountInfo.positiveTotalDiscountAmountFormat);
            clProductDiscount.setBackgroundResource(R.drawable.easycash_shape_c_ffffff_frame_green_r8);
            bindInterestDiscount(mActivity, productDiscountInfo);
        } else {
            llTotalDiscount.setVisibility(GONE);
            clInterestDiscount.setVisibility(GONE);
            clProductDiscount.setBackgroundResource(R.drawable.easycash_layer_c_ddfff2_to_f9f9f9_frame_green_r8);
        }

        bindCouponNew(mActivity, productDiscountInfo, couponInfo);
    }


    /**
     * Control-group layout. Timers are released first because this card starts none, and a
     * countdown from an earlier strategy would otherwise keep writing into hidden rows.
     */
    private void bindLoanTotalDiscount(EasyCashCommonActivity mActivity, ProductDetailResponse.LoanCouponInfo couponInfo) {
        releaseTimers();

        cvLoanTotalDiscount.setVisibility(View.VISIBLE);
        clProductDiscount.setVisibility(View.GONE);
        cvMergeProductDiscount.setVisibility(View.GONE);
        cvMergeProductDiscountV2.setVisibility(GONE);

        updateTipAnimation();
        bindInterestRateDiscount(mActivity);
        bindCoupon(mActivity, couponInfo);
        bindBottomContent(mActivity);
    }

    /**
     * Bottom line of the control-group card; the colour falls back to c_base_dark_black when the
     * string cannot be used.
     */
    private void bindBottomContent(EasyCashCommonActivity mActivity) {
        tvTotalDiscountContent.setVisibility(TextUtils.isEmpty(discountInfo.bottomContent) ? View.GONE : View.VISIBLE);
        tvTotalDiscountContent.setText(discountInfo.bottomContent);
        tvTotalDiscountContent.setTextColor(ColorUtil.safeGetColorFromString(discountInfo.bottomContentColor, mActivity.getResources().getColor(R.color.c_base_dark_black)));
    }

    /**
     * Hides and stops the tip when there is no title, otherwise shows and plays it; it reads the
     * stored discountInfo.
     */
    private void updateTipAnimation() {
        if (TextUtils.isEmpty(discountInfo.title)) {
            lavTotalDiscountTip.setVisibility(View.GONE);
            cancelTipAnimation();
        } else {
            lavTotalDiscountTip.setVisibility(View.VISIBLE);
            playTipAnimation();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops both timers when the view leaves the window, so ticks stop reaching its TextViews
        // and the listener.
        releaseTimers();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Inflates the layout into this FrameLayout and only then binds the fields, because
        // ButterKnife looks the ids up among the children. This callback runs when the view is
        // inflated from XML.
        inflate(getContext(), R.layout.easycash_layout_product_discount, this);
        ButterKnife.bind(this);
    }

    public void bindDiscountInfo(EasyCashCommonActivity mActivity, DiscountDetailDisplayStrategy displayStrategy,
                                 ProductDiscountInfo productDiscountInfo, ProductDetailResponse.LoanCouponInfo couponInfo) {
        // Both fields are stored before the null check, so a null info still replaces the strategy
        // and makes refreshTipAnimation a no-op, while every child keeps what the previous bind
        // set.
        this.discountInfo = productDiscountInfo;
        this.displayStrategy = displayStrategy;

        if (discountInfo == null) {
            return;
        }
        // The switch needs a non-null strategy, since switching on a null enum throws
        // NullPointerException. Any strategy not named here falls to the product-discount layout,
        // and only that branch reports the show event.
        switch (displayStrategy) {
            case CONTROL_GROUP:
                bindLoanTotalDiscount(mActivity, couponInfo);
                break;
            case ENHANCE_DISCOUNT_REMOVE_TOP_AREA_AND_VIP_UI_V2:
                bindMergeProductDiscount(mActivity, productDiscountInfo, couponInfo);
                break;
            case ENHANCE_DISCOUNT_REMOVE_TOP_AREA_AND_VIP_UI_V3:
                bindMergeProductDiscountV2(mActivity, productDiscountInfo, couponInfo);
                break;
            default:
                bindProductDiscount(mActivity, productDiscountInfo, couponInfo);
                reportDiscountEvent(mActivity, productDiscountInfo);
                break;
        }
    }

    public void setProductDiscountListener(ProductDiscountListener productDiscountListener) {
        listener = productDiscountListener;
    }

    /**
     * Callbacks from this view. onArrowClicked receives the arrow image of the tapped row, and
     * onCountdownFinished fires when the coupon expiry timer ends. The shared hour, minute and
     * second countdown does not call it.
     */
    public interface ProductDiscountListener {
        void onArrowClicked(ImageView v);

        void onCountdownFinished();
    }

    /**
     * Cancels and clears the coupon expiry timer, then disposes the shared-countdown subscription.
     * Calling it with nothing running is harmless here, since both paths check or dispose without
     * requiring an active timer.
     */
    public void releaseTimers() {
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
        countdownTimer = null;

        RxUtil.dispose(subscription);
        // With this view's subscription disposed, CountdownManager.release() ends the shared
        // countdown only when no other view still observes it.
        CountdownManager.release();
    }

    /**
     * Drops any earlier subscription so this view holds at most one, restarts the shared
     * countdown, and delivers its values on the main thread because onTimerTick writes to
     * TextViews.
     */
    private void startTimer() {
        RxUtil.dispose(subscription);
        CountdownManager countdownManager = CountdownManager.getInstance();
        countdownManager.restartCountdown();
        subscription = countdownManager.observeCountdown()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onTimerTick);
    }
}
