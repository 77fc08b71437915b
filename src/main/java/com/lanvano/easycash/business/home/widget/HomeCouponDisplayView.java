/*
 * Renders one coupon element from the home card in one of two layouts. bindCoupon picks the big
 * layout when the element's strategy maps to TestDisplayStrategy.B and the small one otherwise.
 * Each path hides the other container, so only one layout shows after any bind. Both layouts style
 * the content text by CouponType: the big one with absolute-size spans over character ranges, the
 * small one with a single text size taken from dimension resources. The activity passed to
 * bindCoupon is stored first because the small layout reads those resources through it.
 */
package com.lanvano.easycash.business.home.widget;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.lanvano.easycash.R;
import com.lanvano.easycash.commom.EasyCashCommonActivity;
import com.lanvano.easycash.models.enums.CouponType;
import com.lanvano.easycash.models.home.HomeMainCardElementParam;
import com.lanvano.easycash.models.home.TestDisplayStrategy;
import com.lanvano.supertoolkit.formattools.SpannableUtils;

public class HomeCouponDisplayView extends FrameLayout {
    /**
     * Set on each bindCoupon call. showSmallLayout reads dimension resources through it.
     */
    private EasyCashCommonActivity activity;
    ConstraintLayout smallContainer;
    TextView smallTitleView;
    TextView smallDayView;
    ImageView smallDayIcon;
    TextView smallContentView;
    LinearLayout bigContainer;
    TextView bigTitleView;
    TextView bigContentView;

    private void initViews() {
        smallContainer = findViewById(R.id.cl_coupon_display_small);
        smallTitleView = findViewById(R.id.tv_coupon_display_small_title);
        smallDayView = findViewById(R.id.tv_coupon_display_small_day);
        smallDayIcon = findViewById(R.id.iv_coupon_display_small_day);
        smallContentView = findViewById(R.id.tv_coupon_display_small_content);
        bigContainer = findViewById(R.id.ll_coupon_display_big);
        bigTitleView = findViewById(R.id.tv_coupon_display_big_title);
        bigContentView = findViewById(R.id.tv_coupon_display_big_content);
    }

    private void bindBigContent(HomeMainCardElementParam elementParam) {
        // Empty or null content hides the big content line, whatever the coupon type.
        if (TextUtils.isEmpty(elementParam.content)) {
            bigContentView.setVisibility(GONE);
        } else {
            bigContentView.setVisibility(VISIBLE);
            CouponType couponType = CouponType.fromName(elementParam.couponType);
            switch (couponType) {
                case AMOUNT:
                case DAY:
                    // Amount and day coupons pass range 0 to 2 and size 24 to
                    // SpannableUtils.createAbsoluteSizeSpan.
                    SpannableString spannableString = SpannableUtils.createAbsoluteSizeSpan(
                            elementParam.content,
                            0,
                            2,
                            24
                    );
                    bigContentView.setText(spannableString);
                    break;
                case PERCENTAGE:
                case LOW_INTEREST:
                    // Percentage and low-interest contents are sized by character: everything but
                    // the last character at 36 and the last at 24, in dip because of the true
                    // flag. For example, "15%" gives "15" at 36dp and "%" at 24dp.
                    SpannableStringBuilder ssb = new SpannableStringBuilder(elementParam.content);
                    ssb.setSpan(
                            new AbsoluteSizeSpan(36, true),
                            0,
                            elementParam.content.length() - 1,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ssb.setSpan(
                            new AbsoluteSizeSpan(24, true),
                            elementParam.content.length() - 1,
                            elementParam.content.length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    bigContentView.setText(ssb);
                    break;
                // Other coupon types show the content without spans.
                default:
                    bigContentView.setText(elementParam.content);
                    break;
            }
        }
    }

    private void bindBigTitle(HomeMainCardElementParam elementParam) {
        StringBuilder titleBuilder = new StringBuilder(elementParam.title);
        CouponType couponType = CouponType.fromName(elementParam.couponType);
        // The suffix is appended after one space, and only for day coupons with a non-empty
        // suffix: title "A" with suffix "B" shows "A B". Other types show the title alone.
        if (couponType == CouponType.DAY && !TextUtils.isEmpty(elementParam.titleSuffix)) {
            titleBuilder.append(" ").append(elementParam.titleSuffix);
        }
        bigTitleView.setText(titleBuilder);
    }

    private void showBigLayout(HomeMainCardElementParam elementParam) {
        // Both containers are set on every call, so switching strategy between binds leaves only
        // one layout visible.
        smallContainer.setVisibility(GONE);
        bigContainer.setVisibility(VISIBLE);
        bindBigTitle(elementParam);
        bindBigContent(elementParam);
    }

    private void showSmallLayout(HomeMainCardElementParam elementParam) {
        smallContainer.setVisibility(VISIBLE);
        bigContainer.setVisibility(GONE);
        smallTitleView.setText(elementParam.title);
        smallContentView.setText(elementParam.content);
        // Text size depends on the type: amount uses fontsize32, percentage and low interest use
        // fontsize48, and day or any other type uses fontsize28.
        switch (CouponType.fromName(elementParam.couponType)) {
            case AMOUNT:
                // getDimensionPixelSize already returns pixels, so the size is applied in
                // COMPLEX_UNIT_PX to avoid scaling it a second time.
                smallContentView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                        activity.getResources().getDimensionPixelSize(R.dimen.fontsize32));
                break;
            case LOW_INTEREST:
            case PERCENTAGE:
                smallContentView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                        activity.getResources().getDimensionPixelSize(R.dimen.fontsize48));
                break;
            case DAY:
            default:
                smallContentView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                        activity.getResources().getDimensionPixelSize(R.dimen.fontsize28));
                break;
        }

        // Unlike the big layout, the small one shows the suffix for every coupon type. The day
        // text and its icon are shown or hidden together.
        if (TextUtils.isEmpty(elementParam.titleSuffix)) {
            smallDayView.setVisibility(GONE);
            smallDayIcon.setVisibility(GONE);
        } else {
            smallDayView.setVisibility(VISIBLE);
            smallDayIcon.setVisibility(VISIBLE);
            smallDayView.setText(elementParam.titleSuffix);
        }

    }

    public void bindCoupon(EasyCashCommonActivity activity, HomeMainCardElementParam elementParam) {
        this.activity = activity;
        // Any other result of TestDisplayStrategy.fromName falls back to the small layout.
        if (TestDisplayStrategy.fromName(elementParam.strategy) == TestDisplayStrategy.B) {
            showBigLayout(elementParam);
        } else {
            showSmallLayout(elementParam);
        }
    }

    public HomeCouponDisplayView(@NonNull Context context) {
        this(context, null);
    }

    public HomeCouponDisplayView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeCouponDisplayView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflated before initViews so the child ids resolve.
        View.inflate(getContext(), R.layout.easycash_layout_home_coupon_display, this);
        initViews();
    }
}
