/*
 * Renders the VIP offer card. bindData fills the background, title, content, an optional interest
 * and discount block, an equity grid and the button text from a VipUserResponse, and stores the
 * listener for close and get-VIP clicks. Both clicks are dropped when BaseUtils reports a rapid
 * click. Close hides the card before telling the listener. A shine image sweeps across the card on
 * an endless animation from startTwinkleAnimation until stopTwinkleAnimation, and twinkleAnimator
 * records whether a sweep is active.
 */
package com.lanvano.easycash.widght;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Group;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.DrawableRequestBuilder;
import com.caldevio.android.imageloaderlib.Imager;
import com.lanvano.easycash.R;
import com.lanvano.easycash.adapters.VipUseEquityAdapter;
import com.lanvano.easycash.models.home.VipUserResponse;
import com.lanvano.idnbaselib.utils.TextViewUtil;
import com.lanvano.supertoolkit.customtools.CollectionUtils;
import com.lanvano.supertoolkit.phonetools.ScreenUtils;
import com.lanvano.supertoolkit.widgets.BaseUtils;

public class VipConfirmCardView extends FrameLayout {

    /**
     * Set by bindData; until then a click on close only hides the card and a click on the button
     * does nothing.
     */
    private OnGetVipListener listener;
    @BindView(R.id.cv_vip_confirm)
    CardView cvVipConfirm;
    @BindView(R.id.iv_vip_confirm)
    ImageView ivVipConfirm;
    @BindView(R.id.iv_vip_confirm_close)
    ImageView ivVipConfirmClose;
    @BindView(R.id.tv_vip_confirm_title)
    TextView tvVipConfirmTitle;
    @BindView(R.id.tv_vip_confirm_content)
    TextView tvVipConfirmContent;
    @BindView(R.id.ll_min_interest)
    LinearLayout llMinInterest;
    @BindView(R.id.tv_min_interest)
    TextView tvMinInterest;
    @BindView(R.id.tv_min_interest_unit)
    TextView tvMinInterestUnit;
    @BindView(R.id.tv_min_interest_title)
    TextView tvMinInterestTitle;
    @BindView(R.id.ll_max_discount_amount)
    LinearLayout llMaxDiscountAmount;
    @BindView(R.id.tv_max_discount_amount)
    TextView tvMaxDiscountAmount;
    @BindView(R.id.tv_max_discount_amount_title)
    TextView tvMaxDiscountAmountTitle;
    @BindView(R.id.rv_vip_use_equity)
    RecyclerView rvVipUseEquity;
    @BindView(R.id.group_min_interest)
    Group groupMinInterest;
    @BindView(R.id.rl_get_vip)
    RelativeLayout rlGetVip;
    @BindView(R.id.btn_get_vip)
    Button btnGetVip;
    @BindView(R.id.iv_twinkle_effect)
    ImageView ivTwinkleEffect;

    private VipUseEquityAdapter equityAdapter;
    /**
     * Non-null from startTwinkleAnimation until stopTwinkleAnimation; start checks it so that a
     * running sweep is not doubled.
     */
    private AnimatorSet twinkleAnimator = null;

    /**
     * The background shows the local card drawable while loading and on error, without a fade-in.
     */
    private static DrawableRequestBuilder applyCardBackground(DrawableRequestBuilder request) {
        return request.dontAnimate().placeholder(R.drawable.easycash_bg_vip_confirm).error(R.drawable.easycash_bg_vip_confirm);
    }


    public interface OnGetVipListener {
        void onVipConfirmClose();
        void onGetVipClicked();
    }

    public VipConfirmCardView(@NonNull Context context) {
        this(context, null);
    }

    public VipConfirmCardView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Inflates the card layout into this FrameLayout and binds the fields; every bound view must
     * exist in that layout.
     */
    public VipConfirmCardView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.easycash_layout_vip_confirm, this);
        ButterKnife.bind(this);
    }

    /**
     * Stops the repeating set and clears the field so that the next start builds a new one.
     */
    public void stopTwinkleAnimation() {
        if (twinkleAnimator != null) {
            ivTwinkleEffect.clearAnimation();
            twinkleAnimator.end();
            twinkleAnimator.cancel();
            twinkleAnimator = null;
        }
    }

    @OnClick(R.id.btn_get_vip)
    protected void clickGetVipButton(View view) {
        // Ignored when BaseUtils.isRapidClick500 reports a repeat click.
        if (BaseUtils.isRapidClick500()) {
            return;
        }

        if (listener != null) {
            listener.onGetVipClicked();
        }
    }

    @OnClick(R.id.iv_vip_confirm_close)
    protected void clickVipConfirmClose(View view) {
        if (BaseUtils.isRapidClick500()) {
            return;
        }
        // The card hides itself first, so it disappears even when no listener is set.
        setVisibility(GONE);
        if (listener != null) {
            listener.onVipConfirmClose();
        }
    }


    /**
     * Replaces the listener on each call. Calling it again re-applies the visibilities and builds
     * a new equity adapter from the new data.
     */
    public void bindData(Activity activity, @NonNull VipUserResponse vipUserResponse, OnGetVipListener listener) {
        this.listener = listener;

        Imager.getInstance().loadIntoView(activity, vipUserResponse.backGroundPhotoUrl,
                ivVipConfirm, VipConfirmCardView::applyCardBackground);

        // The title and the highlighted figures use a two-color gradient from c_base_green to
        // c_ebff71.
        TextViewUtil.setGradientText(tvVipConfirmTitle, vipUserResponse.title,
                ContextCompat.getColor(activity, R.color.c_base_green),
                ContextCompat.getColor(activity, R.color.c_ebff71));
        tvVipConfirmContent.setText(vipUserResponse.content);

        // If any checked field is empty, the whole figure group is hidden and its texts keep their
        // earlier values.
        if (vipUserResponse.isShowMinInterestView()) {
            groupMinInterest.setVisibility(VISIBLE);
            TextViewUtil.setGradientText(tvMinInterest, vipUserResponse.minActualInterestRateFormat,
                    ContextCompat.getColor(activity, R.color.c_base_green),
                    ContextCompat.getColor(activity, R.color.c_ebff71));
            tvMinInterestUnit.setText(vipUserResponse.minActualInterestRateUnit);
            tvMinInterestTitle.setText(vipUserResponse.minActualInterestRateText);
            TextViewUtil.setGradientText(tvMaxDiscountAmount, vipUserResponse.maxDiscountAmount,
                    ContextCompat.getColor(activity, R.color.c_base_green),
                    ContextCompat.getColor(activity, R.color.c_ebff71));
            tvMaxDiscountAmountTitle.setText(vipUserResponse.maxDiscountAmountText);
        } else {
            groupMinInterest.setVisibility(GONE);
        }

        // A null or empty icon list hides the grid. Otherwise there are three icons per row, so
        // five icons fill one row of three and one row of two.
        if (CollectionUtils.isEmpty(vipUserResponse.iconList)) {
            rvVipUseEquity.setVisibility(GONE);
        } else {
            rvVipUseEquity.setVisibility(VISIBLE);
            GridLayoutManager gridLayoutManager = new GridLayoutManager(activity, 3);
            rvVipUseEquity.setLayoutManager(gridLayoutManager);
            equityAdapter = new VipUseEquityAdapter(activity, vipUserResponse.iconList);
            rvVipUseEquity.setAdapter(equityAdapter);
        }

        btnGetVip.setText(vipUserResponse.buttonText);
    }

    public void startTwinkleAnimation(Activity activity) {
        // Returns while a sweep is running; a stopped or never-started one is replaced.
        if (twinkleAnimator != null && twinkleAnimator.isRunning()) {
            return;
        }

        if (getContext() == null) {
            return;
        }

        // The shine starts 170 dp to the left and slides to 1.3 screen widths; on a 1080 px screen
        // the end value is 1404 px.
        ivTwinkleEffect.setTranslationX(BaseUtils.dpToPx(-170f, activity));
        int twinkleAnimationDistance = (int) (ScreenUtils.getScreenWidth(activity) * 1.3f);
        ValueAnimator objectAnimator = ObjectAnimator.ofFloat(ivTwinkleEffect, "translationX", twinkleAnimationDistance);
        // Only the inner animator repeats forever, and the set's 1500 ms applies to each pass, so
        // only stopTwinkleAnimation ends it.
        objectAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        twinkleAnimator = new AnimatorSet();
        twinkleAnimator.setDuration(1500);
        twinkleAnimator.play(objectAnimator);
        twinkleAnimator.start();
    }

}
