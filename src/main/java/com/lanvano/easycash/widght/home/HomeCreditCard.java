/*
 * Home-screen credit card that inflates its own layout once XML inflation finishes and redraws its
 * child views each time refresh is called with the user's home data. refresh picks one of two
 * layouts from the home display strategy. Strategy B shows the increase-credit entry, the discount
 * tip and the button corner mark; any other value shows repayment info and tips. Both layouts then
 * get the guide bubble, the loan-market button and the Lottie guide animation. The animation's
 * last-shown date and show count are kept in shared preferences under the user's phone number.
 * Credit-button clicks leave through the listener given to setHomeCreditCardListener, and
 * refreshNotice separately drives the notice strip.
 */
package com.lanvano.easycash.widght.home;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.airbnb.lottie.LottieAnimationView;
import com.lanvano.easycash.R;
import com.lanvano.easycash.commom.EasyCashCommonActivity;
import com.lanvano.easycash.fragment.EasyCashHomeBaseFragment;
import com.lanvano.easycash.fragment.EasyCashHomeCurrencyFragment;
import com.lanvano.easycash.models.enums.UserDisplayStatus;
import com.lanvano.easycash.models.home.AnimationEffectInfo;
import com.lanvano.easycash.models.home.HomeNoticeInfo;
import com.lanvano.easycash.models.home.HomePageGuideBubbleInfo;
import com.lanvano.easycash.models.home.HomePageMainCardInfo;
import com.lanvano.easycash.models.home.HomeUserInfo;
import com.lanvano.easycash.models.home.LoanMarketInfoResponse;
import com.lanvano.easycash.models.home.TestDisplayStrategy;
import com.lanvano.easycash.route.RouteCenter;
import com.lanvano.easycash.utils.LoanMarketsUtils;
import com.lanvano.easycash.utils.SensorTrackEvent;
import com.lanvano.easycash.widght.bottomDialog.EasyCashBottomGuideBubbleDialog;
import com.lanvano.idnbaselib.utils.DevUtil;
import com.lanvano.idnbaselib.utils.EcFormatUtil;
import com.lanvano.idnbaselib.utils.SharedPreferenceWithPhoneUtils;
import com.lanvano.idnbaselib.utils.TextViewUtil;
import com.lanvano.idnbaselib.utils.ThirdPartEventUtils;
import com.lanvano.idnbaselib.utils.ViewUtil;
import com.lanvano.supertoolkit.customtools.CollectionUtils;
import com.lanvano.supertoolkit.widgets.BaseUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.caldevio.android.imageloaderlib.IImageLoader;
import com.caldevio.android.imageloaderlib.Imager;
import com.caldevio.android.statistics.AutoTrackHelper;

import org.json.JSONObject;

public class HomeCreditCard extends CardView {
    public HomeCreditCard(@NonNull Context context) {
        this(context, null);
    }

    public HomeCreditCard(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeCreditCard(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Inflation attaches the layout to this card and then binds the fields, so every refresh
     * method depends on this having run first.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        inflate(getContext(), R.layout.easycash_layout_home_credit_card, this);

        bindViews();
    }

    /**
     * View fields set by bindViews; they stay null until onFinishInflate has run.
     */
    HomeNoticeView noticeView;
    TextView titleText;
    TextView amountText;
    ConstraintLayout contentLayout;
    TextView contentText;
    TextView repaymentTipText;
    TextView repaymentTipBottomText;
    ImageView tipIcon;
    TextView tipText;
    Group tipGroup;
    ConstraintLayout creditButtonLayout;
    Button creditButton;
    TextView guideTipsText;
    TextView rightCornerMarkText;
    TextView topTipText;
    ConstraintLayout increaseCreditsLayout;
    TextView increaseCreditsText;
    TextView tempCreditTipText;
    TextView gotoLoanMarketButton;
    LottieAnimationView loanGuidanceAnimation;
    /**
     * Optional receiver of credit-button clicks; the click handler checks it for null.
     */
    private HomeCreditCardListener creditCardListener;
    /**
     * Taken from the session on every refresh and used only to decide whether the guide bubble may
     * show.
     */
    private UserDisplayStatus userDisplayStatus;

    /**
     * Receives the credit button's text as it reads at click time.
     */
    public interface HomeCreditCardListener {
        void onCreditButtonClick(String text);
    }

    /**
     * Looks up each child by id in the layout inflated into this card; an id missing from that
     * layout leaves its field null.
     */
    private void bindViews() {
        noticeView = (HomeNoticeView) findViewById(R.id.hnv_credit_notice);
        titleText = (TextView) findViewById(R.id.tv_credit_title);
        amountText = (TextView) findViewById(R.id.tv_credit_amount);
        contentLayout = (ConstraintLayout) findViewById(R.id.cl_credit_content);
        contentText = (TextView) findViewById(R.id.tv_credit_content);
        repaymentTipText = (TextView) findViewById(R.id.tv_repayment_tip);
        repaymentTipBottomText = (TextView) findViewById(R.id.tv_repayment_tip_bottom);
        tipIcon = (ImageView) findViewById(R.id.iv_credit_tip);
        tipText = (TextView) findViewById(R.id.tv_credit_tip);
        tipGroup = (Group) findViewById(R.id.group_credit_tip);
        creditButtonLayout = (ConstraintLayout) findViewById(R.id.cl_btn_credit);
        creditButton = (Button) findViewById(R.id.btn_credit);
        guideTipsText = findViewById(R.id.tv_guide_tips);
        rightCornerMarkText = findViewById(R.id.tv_button_right_corner_mark);
        topTipText = findViewById(R.id.tv_button_top_tip);
        increaseCreditsLayout = findViewById(R.id.cl_increase_credits_top);
        increaseCreditsText = findViewById(R.id.tv_increase_credits_top);
        tempCreditTipText = findViewById(R.id.tv_temp_credit_tip);
        gotoLoanMarketButton = findViewById(R.id.tv_credit_card_goto_loan_market);
        loanGuidanceAnimation = findViewById(R.id.lav_loan_guidance);
    }

    /**
     * Reads the session status before the card-info null check, so userDisplayStatus is updated
     * even when the card info is missing. userInfo.canOrderPageResponse must be non-null for the
     * strategy check below.
     */
    public void refresh(EasyCashCommonActivity context, EasyCashHomeBaseFragment fragment, HomeUserInfo userInfo) {
        HomePageMainCardInfo cardInfo = userInfo.homePageMainCardInfo;
        userDisplayStatus = context.userSession.getUserInfo().userStatus;
        if (cardInfo == null) {
            // With no card info, the exception goes to DevUtil.throwIfDebug and the method returns
            // without touching any view.
            DevUtil.throwIfDebug(new IllegalStateException("homePageMainCardInfo is null!"));
            return;
        }

        titleText.setText(cardInfo.title);
        amountText.setText(cardInfo.amountStr);
        // The temporary-credit expiry prompt shows only when it is non-empty, and is hidden again
        // on a later refresh without it.
        if (TextUtils.isEmpty(cardInfo.tempCreditsQuotaExpirePrompt)) {
            tempCreditTipText.setVisibility(View.GONE);

        } else {
            tempCreditTipText.setVisibility(View.VISIBLE);
            tempCreditTipText.setText(cardInfo.tempCreditsQuotaExpirePrompt);
        }
        // Each branch hides the other branch's views, so switching strategy between refreshes
        // leaves nothing stale from the previous layout.
        if (TestDisplayStrategy.B == TestDisplayStrategy.fromName(userInfo.canOrderPageResponse.home366DisplayStrategy)) {
            contentLayout.setVisibility(GONE);
            tipGroup.setVisibility(GONE);
            refreshIncreaseCredits(context, userInfo);
            refreshDiscountTip(cardInfo);
            // true lets refreshCreditButton show the right-corner mark; the other branch passes
            // false so the mark stays hidden.
            refreshCreditButton(cardInfo, fragment, true);
        } else {
            topTipText.setVisibility(GONE);
            rightCornerMarkText.setVisibility(GONE);
            increaseCreditsLayout.setVisibility(GONE);
            refreshRepaymentInfo(cardInfo);
            refreshTips(cardInfo);
            refreshCreditButton(cardInfo, fragment, false);
        }
        // The bubble is refreshed only for REPAYMENT users under repayment strategy "A". Otherwise
        // guideTipsText is hidden.
        if (userDisplayStatus == UserDisplayStatus.REPAYMENT && TextUtils.equals(userInfo.repaymentHomeDisplayStrategy, "A")) {
            refreshGuideBubble(context, userInfo.homePageGuideBubbleInfo);
        } else {
            guideTipsText.setVisibility(View.GONE);
        }
        // The loan-market button and the guide animation are refreshed under both strategies.
        refreshGotoLoanMarket(context, fragment, userInfo.loanMarketInfoResponse);
        refreshLoanGuidance(context, userInfo);

    }


    /**
     * A null bubble hides the text. The click ignores rapid repeats, opens the bottom dialog only
     * when popup info exists, and reports the click to both trackers on every exit path.
     */
    public void refreshGuideBubble(EasyCashCommonActivity context, HomePageGuideBubbleInfo homePageGuideBubbleInfo) {
        if (null == homePageGuideBubbleInfo) {
            guideTipsText.setVisibility(View.GONE);
            return;
        }
        guideTipsText.setVisibility(View.VISIBLE);
        guideTipsText.setText(homePageGuideBubbleInfo.bubbleContent);
        guideTipsText.setOnClickListener(v -> {
            if (BaseUtils.isRapidClick500()) {
                AutoTrackHelper.trackViewOnClick(v);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            if (homePageGuideBubbleInfo.bubblePopInfo == null) {
                AutoTrackHelper.trackViewOnClick(v);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            EasyCashBottomGuideBubbleDialog dialog = new EasyCashBottomGuideBubbleDialog(context, homePageGuideBubbleInfo.bubblePopInfo);
            dialog.show();
            AutoTrackHelper.trackViewOnClick(v);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    /**
     * Stores today's formatted date, which blocks a second showing today, and adds one to the show
     * counter. A missing counter starts at 1, so stored 2 becomes 3. Both values are keyed by the
     * user's phone number.
     */
    private void recordOrderGuideAnimShown(EasyCashCommonActivity context, HomeUserInfo userInfo) {
        SharedPreferenceWithPhoneUtils.putStringValue(context, context.userSession.getUserInfo().getPhoneNumberFromMemoryOrDisk(), EcFormatUtil.formatDateFromMillis(System.currentTimeMillis()), "sp_shown_order_loan_guider_anim_time");
        Integer guideAnimFrequency = SharedPreferenceWithPhoneUtils.getIntegerValue(context, context.userSession.getUserInfo().getPhoneNumberFromMemoryOrDisk(), "sp_has_shown_order_guide_anim_frequency");
        if (guideAnimFrequency == null) {
            SharedPreferenceWithPhoneUtils.putIntegerValue(context, context.userSession.getUserInfo().getPhoneNumberFromMemoryOrDisk(), 1, "sp_has_shown_order_guide_anim_frequency");
        } else {
            SharedPreferenceWithPhoneUtils.putIntegerValue(context, context.userSession.getUserInfo().getPhoneNumberFromMemoryOrDisk(), guideAnimFrequency + 1, "sp_has_shown_order_guide_anim_frequency");
        }
    }

    // The guide animation is shown at most once a day and only up to the configured number of times.
    private boolean shouldShowOrderGuideAnim(EasyCashCommonActivity context, HomeUserInfo userInfo) {
        // Only users whose display status parses to ENABLE_CREATE_ORDER and who are flagged for
        // the animation qualify.
        if (UserDisplayStatus.ENABLE_CREATE_ORDER == UserDisplayStatus.fromName(userInfo.displayStatus) &&
                userInfo.canShowOrderGuideAnimation) {
            String key = "sp_shown_order_loan_guider_anim_time";
            String lastShownDateText = SharedPreferenceWithPhoneUtils.getStringValue(context, context.userSession.getUserInfo().getPhoneNumberFromMemoryOrDisk(), key);
            // A stored date equal to today's formatted date means it was already shown today.
            if (TextUtils.equals(lastShownDateText, EcFormatUtil.formatDateFromMillis(System.currentTimeMillis()))) {
                return false;
            }
            // No counter yet means it has never been shown. Otherwise, with
            // showOrderGuideAnimationTimes 3, a count of 2 shows and a count of 3 does not; a
            // negative count never shows.
            Integer guideAnimFrequency = SharedPreferenceWithPhoneUtils.getIntegerValue(context, context.userSession.getUserInfo().getPhoneNumberFromMemoryOrDisk(), "sp_has_shown_order_guide_anim_frequency");
            if (null == guideAnimFrequency) {
                return true;
            }
            if (guideAnimFrequency >= 0 && guideAnimFrequency < userInfo.showOrderGuideAnimationTimes) {
                return true;
            }
        }
        return false;
    }


    /**
     * When the repayment content is cut off with an ellipsis, the tip moves from the inline view
     * to the bottom view. This is valid only after layout, which is why refreshRepaymentInfo calls
     * it from a global-layout callback.
     */
    private void updateRepaymentTipVisibility() {
        if (TextViewUtil.isEllipsized(contentText)) {
            repaymentTipText.setVisibility(View.GONE);
            repaymentTipBottomText.setVisibility(VISIBLE);
        } else {
            repaymentTipText.setVisibility(VISIBLE);
            repaymentTipBottomText.setVisibility(GONE);
        }
    }


    /**
     * Old listeners are removed before adding new ones, so repeated refreshes don't stack
     * listeners that would each record the same showing. End and cancel both hide the view and
     * record a showing.
     */
    private void refreshLoanGuidance(EasyCashCommonActivity context, HomeUserInfo userInfo) {
        if (shouldShowOrderGuideAnim(context, userInfo)) {
            loanGuidanceAnimation.setVisibility(VISIBLE);
            loanGuidanceAnimation.removeAllAnimatorListeners();
            loanGuidanceAnimation.addAnimatorListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationCancel(Animator animation) {
                    super.onAnimationCancel(animation);
                    loanGuidanceAnimation.setVisibility(GONE);
                    recordOrderGuideAnimShown(context, userInfo);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    loanGuidanceAnimation.setVisibility(GONE);
                    recordOrderGuideAnimShown(context, userInfo);
                }
            });
            playGuideAnimation();
        } else {
            loanGuidanceAnimation.setVisibility(GONE);
            cancelGuideAnimation();
        }
    }

    /**
     * Skips the call while already running, so a refresh during playback does not restart the
     * animation.
     */
    private void playGuideAnimation() {
        if (!loanGuidanceAnimation.isAnimating()) {
            loanGuidanceAnimation.playAnimation();
        }
    }

    /**
     * Public so the host can stop playback; it acts only on a running animation, whose cancel
     * listener then hides the view and records a showing.
     */
    public void cancelGuideAnimation() {
        if (loanGuidanceAnimation.isAnimating()) {
            loanGuidanceAnimation.cancelAnimation();
        }
    }

    /**
     * The discount tip needs both the order-page info and a non-empty text. Words listed in the
     * highlight map are coloured dark green.
     */
    private void refreshDiscountTip(HomePageMainCardInfo cardInfo) {
        if (cardInfo.orderPageInfo == null || TextUtils.isEmpty(cardInfo.orderPageInfo.discountTips)) {
            topTipText.setVisibility(View.GONE);
        } else {
            topTipText.setVisibility(View.VISIBLE);
            topTipText.setText(TextViewUtil.replaceAndHighlight(cardInfo.orderPageInfo.discountTips, cardInfo.orderPageInfo.discountTipsHighLightMap, getResources().getColor(R.color.c_base_dark_green), 0));
        }
    }

    /**
     * Empty button content hides the whole button area and returns before the corner mark is
     * handled, leaving the mark's visibility as it was.
     */
    private void refreshCreditButton(HomePageMainCardInfo cardInfo, EasyCashHomeBaseFragment fragment, boolean isCurrency) {
        if (TextUtils.isEmpty(cardInfo.buttonContent)) {
            creditButtonLayout.setVisibility(View.GONE);
            return;
        } else {
            creditButtonLayout.setVisibility(View.VISIBLE);
            creditButton.setText(cardInfo.buttonContent);
            creditButton.setOnClickListener(v -> {
                if (BaseUtils.isRapidClick500()) {
                    AutoTrackHelper.trackViewOnClick(v);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // Tracking uses the content captured at this refresh, while the listener receives
                // the button's current text.
                fragment.trackLoanMarketFirstClick(cardInfo.buttonContent);
                if (creditCardListener != null) {
                    creditCardListener.onCreditButtonClick(creditButton.getText().toString());
                }
                AutoTrackHelper.trackViewOnClick(v);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        }
        // The corner mark shows only under strategy B and only with non-empty text.
        if (isCurrency && !TextUtils.isEmpty(cardInfo.buttonRightCornerMark)) {
            rightCornerMarkText.setVisibility(View.VISIBLE);
            rightCornerMarkText.setText(cardInfo.buttonRightCornerMark);
        } else {
            rightCornerMarkText.setVisibility(GONE);
        }
    }

    /**
     * A null response hides the button. The click tracks first, then sends an empty redirect URL
     * to the currency fragment's error report without navigating. Otherwise it opens the URL with
     * the loan-market rule appended and logs the click as "home_second_button".
     */
    private void refreshGotoLoanMarket(EasyCashCommonActivity context, EasyCashHomeBaseFragment fragment, LoanMarketInfoResponse loanMarketInfo) {
        if (loanMarketInfo == null) {
            gotoLoanMarketButton.setVisibility(View.GONE);
        } else {
            gotoLoanMarketButton.setVisibility(View.VISIBLE);
            gotoLoanMarketButton.setText(loanMarketInfo.content);
            gotoLoanMarketButton.setOnClickListener(v -> {
                if (BaseUtils.isRapidClick500()) {
                    AutoTrackHelper.trackViewOnClick(v);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                fragment.trackLoanMarketSecondClick(loanMarketInfo.content);
                if (TextUtils.isEmpty(loanMarketInfo.redirectUrl)) {
                    if (fragment instanceof EasyCashHomeCurrencyFragment) {
                        ((EasyCashHomeCurrencyFragment) fragment).reportHomeButtonError(
                                false,
                                "redirectUrl is empty",
                                gotoLoanMarketButton.getText().toString());
                    }
                    AutoTrackHelper.trackViewOnClick(v);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                RouteCenter.openUrl(context, LoanMarketsUtils.appendLoanMarketRule(loanMarketInfo.redirectUrl, loanMarketInfo.loanMarketRule));
                trackLoanMarketClick(context, fragment, "home_second_button", loanMarketInfo.loanMarketRule);
                AutoTrackHelper.trackViewOnClick(v);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        }
    }

    /**
     * The increase-credit entry shows only when the info, its page URL and its text are all
     * present; tapping it opens that page URL.
     */
    private void refreshIncreaseCredits(EasyCashCommonActivity context, HomeUserInfo userInfo) {
        AnimationEffectInfo animationEffectInfo = userInfo.animationEffectResponse;
        if (animationEffectInfo == null ||
                TextUtils.isEmpty(animationEffectInfo.tempQuotaPageUrl) ||
                TextUtils.isEmpty(userInfo.animationEffectResponse.increaseCreditContent)
        ) {
            increaseCreditsLayout.setVisibility(GONE);
        } else {
            increaseCreditsLayout.setVisibility(VISIBLE);
            increaseCreditsText.setText(userInfo.animationEffectResponse.increaseCreditContent);
            increaseCreditsLayout.setOnClickListener(v -> {
                if (BaseUtils.isRapidClick500()) {
                    AutoTrackHelper.trackViewOnClick(v);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                RouteCenter.openUrl(context, userInfo.animationEffectResponse.tempQuotaPageUrl);
                AutoTrackHelper.trackViewOnClick(v);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        }
    }

    /**
     * Without repayment info the card shows plain content and hides both tip views. With it, both
     * tip views get the same text and colours, and one is picked once layout shows whether the
     * billing-date text is ellipsized.
     */
    private void refreshRepaymentInfo(HomePageMainCardInfo cardInfo) {
        contentLayout.setVisibility(View.VISIBLE);
        contentText.setVisibility(View.VISIBLE);
        if (cardInfo.repaymentInfo == null) {
            contentText.setText(cardInfo.content);
            repaymentTipText.setVisibility(GONE);
            repaymentTipBottomText.setVisibility(View.GONE);
        } else {
            contentText.setText(cardInfo.repaymentInfo.recentlyBillingDateContent);
            styleRepaymentTip(repaymentTipBottomText, cardInfo.repaymentInfo.overdue);
            styleRepaymentTip(repaymentTipText, cardInfo.repaymentInfo.overdue);
            repaymentTipBottomText.setText(cardInfo.repaymentInfo.tip);
            repaymentTipText.setText(cardInfo.repaymentInfo.tip);
            ViewUtil.runOnGlobalLayout(contentText, () -> updateRepaymentTipVisibility());
        }
    }

    /**
     * Overdue tips get a red-tinted background with red text; others get green tint with
     * dark-green text. The tint is applied over the view's existing background.
     */
    private void styleRepaymentTip(TextView tipTextView, boolean overdue) {
        if (overdue) {
            tipTextView.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(getContext(), R.color.c_base_red_a_10)));
            tipTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.c_base_red));
        } else {
            tipTextView.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(getContext(), R.color.c_base_green_a_10)));
            tipTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.c_base_dark_green));
        }
    }

    /**
     * An empty tip hides the icon and text group. Whether the icon loads or fails, it is sized to
     * a square as tall as the tip text; a failed load falls back to the default tip drawable.
     */
    private void refreshTips(HomePageMainCardInfo cardInfo) {
        if (TextUtils.isEmpty(cardInfo.tips)) {
            tipGroup.setVisibility(View.GONE);
        } else {
            tipGroup.setVisibility(View.VISIBLE);
            tipText.setText(cardInfo.tips);
            Imager.getInstance().loadIntoView(getContext(), cardInfo.tipsIcon, tipIcon, new IImageLoader.IImageLoaderListener<String>() {
                @Override
                public boolean onException(Exception e, String model) {
                    tipIcon.getLayoutParams().height = tipText.getHeight();
                    tipIcon.getLayoutParams().width = tipText.getHeight();
                    tipIcon.setImageResource(R.drawable.easycash_ic_credit_tip_default);
                    return true;
                }

                @Override
                public boolean onResourceReady(String model) {
                    tipIcon.getLayoutParams().height = tipText.getHeight();
                    tipIcon.getLayoutParams().width = tipText.getHeight();
                    return false;
                }
            });
        }
    }

    /**
     * Holds a single listener; a new call replaces the previous one, and null stops click
     * delivery.
     */
    public void setHomeCreditCardListener(HomeCreditCardListener creditCardListener) {
        this.creditCardListener = creditCardListener;
    }

    /**
     * Strategy B always hides the notice strip. Otherwise it shows only when the response has at
     * least one notice item, and the notice view does its own rendering.
     */
    public void refreshNotice(EasyCashCommonActivity easyCashCommonActivity,
                              EasyCashHomeBaseFragment easyCashHomeBaseFragment,
                              HomeNoticeInfo homeNoticeResponse,
                              String home366DisplayStrategy) {
        if (TestDisplayStrategy.fromName(home366DisplayStrategy) == TestDisplayStrategy.B) {
            noticeView.setVisibility(GONE);
            return;
        }
        if (homeNoticeResponse == null || CollectionUtils.isEmpty(homeNoticeResponse.data)) {
            noticeView.setVisibility(GONE);
        } else {
            noticeView.setVisibility(VISIBLE);
            noticeView.refreshNoticeData(easyCashCommonActivity, easyCashHomeBaseFragment, homeNoticeResponse);
        }
    }

    /**
     * Sends nothing unless both the position and the rule are non-empty; the rule is sent as
     * "loanmarket_user". Any exception while building or logging goes to DevUtil.throwIfDebug
     * instead of escaping into the click handler.
     */
    private void trackLoanMarketClick(Activity activity, Fragment fragment, String display_position, String loanMarketRule) {
        if (TextUtils.isEmpty(display_position) || TextUtils.isEmpty(loanMarketRule)) {
            return;
        }
        try {
            SensorTrackEvent eventEnum = SensorTrackEvent.EC_LOAN_MARKET_CLICK;
            JSONObject eventJson = eventEnum.getTrackEventObj();
            eventJson.put("display_position", display_position);
            eventJson.put("loanmarket_user", loanMarketRule);
            ThirdPartEventUtils.logAlmerixEventWithParams(activity, fragment, eventEnum.getEventName(), null, eventJson);
        } catch (Exception e) {
            DevUtil.throwIfDebug(e);
        }
    }
}
