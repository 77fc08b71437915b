/*
 * Renders a home-screen card that summarises a revolving credit line from a HomeUserInfo and sends
 * taps on to other screens. The constructors inflate the layout, cache the child views and then
 * wire the click handlers. The handlers read the activity, fragment and userInfo fields, and only
 * setCardData fills those in, so it must run before any tap. setCardData shows or hides each part
 * of the card from the card info, then decides whether to play a guide animation. That animation
 * plays at most once per day, and its last shown date and play count are kept in shared
 * preferences keyed by the user's phone number. A tap either fetches the sub-home page and opens a
 * screen chosen by the returned display status, or shows a rejection prompt.
 */
package com.lanvano.easycash.business.home.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.text.SpannableStringBuilder;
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

import com.airbnb.lottie.LottieAnimationView;
import com.lanvano.easycash.R;
import com.lanvano.easycash.business.subhome.EasyCashSubHomeContainerActivity;
import com.lanvano.easycash.business.subhome.SubHomeContainerType;
import com.lanvano.easycash.business.subhome.loan.ECLoanInputActivity;
import com.lanvano.easycash.commom.EasyCashCommonActivity;
import com.lanvano.easycash.fragment.EasyCashHomeBaseFragment;
import com.lanvano.easycash.fragment.EasyCashHomeCurrencyFragment;
import com.lanvano.easycash.models.ResourceLimitTriggerSource;
import com.lanvano.easycash.models.enums.UserDisplayStatus;
import com.lanvano.easycash.models.home.AnimationEffectInfo;
import com.lanvano.easycash.models.home.HomePageMainCardInfo;
import com.lanvano.easycash.models.home.HomeUserInfo;
import com.lanvano.easycash.models.home.RevolvingLoanUserCardInfo;
import com.lanvano.easycash.models.response.HomeResponse;
import com.lanvano.easycash.route.RouteCenter;
import com.lanvano.easycash.utils.RejectedH5DlgUtils;
import com.lanvano.easycash.utils.SpannableStringUtils;
import com.lanvano.idnbaselib.model.IdnObserver;
import com.lanvano.idnbaselib.utils.EcFormatUtil;
import com.lanvano.idnbaselib.utils.SharedPreferenceWithPhoneUtils;
import com.lanvano.supertoolkit.widgets.BaseUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.caldevio.android.imageloaderlib.Imager;
import com.caldevio.android.statistics.AutoTrackHelper;

import java.util.Map;

public class HomeNewRevolvingCreditCard extends CardView {

    /**
     * The view fields are filled once by bindViews and stay bound to this card's own inflated
     * layout.
     */
    ImageView revolvingCreditImage, tipArrowImage;
    TextView tipsText, titleText, amountText, revolvingTipText, reviewTipText, reviewJumpText, cornerMarkText, increaseCreditsText;
    Button actionButton;
    ConstraintLayout buttonLayout, reviewTipLayout, increaseCreditsLayout;
    LottieAnimationView guidanceAnimation;
    /**
     * The activity, fragment and userInfo fields stay null until setCardData runs; the click
     * handlers and the animation callbacks dereference them.
     */
    private EasyCashCommonActivity activity;
    private EasyCashHomeBaseFragment fragment;
    private HomeUserInfo userInfo;

    public HomeNewRevolvingCreditCard(@NonNull Context context) {
        this(context, null);
    }

    public HomeNewRevolvingCreditCard(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * inflate attaches the layout to this card as its root. bindViews must run before
     * initClickListeners, because the listeners are set on actionButton and reviewTipLayout, which
     * start out null.
     */
    public HomeNewRevolvingCreditCard(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(getContext(), R.layout.easycash_layout_home_revolving_credit_new, this);

        bindViews();
        initClickListeners();
    }

    private void initClickListeners() {
        // The button's current label is passed as the title so that an error report can name the
        // control that was tapped. The tracking calls run even when the rapid-click guard makes
        // the handler return early.
        actionButton.setOnClickListener(v -> {
            onActionButtonClick(actionButton.getText().toString());
            AutoTrackHelper.trackViewOnClick(v);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        // The review link's label is passed the same way, and the handler always goes down the
        // non-action-button path.
        reviewTipLayout.setOnClickListener(v -> {
            onReviewJump(reviewJumpText.getText().toString());
            AutoTrackHelper.trackViewOnClick(v);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    /**
     * Each cast depends on the layout id pointing to a view of that type; an id missing from the
     * layout leaves its field null.
     */
    private void bindViews() {
        revolvingCreditImage = (ImageView) findViewById(R.id.iv_revolving_credit_image);
        tipsText = (TextView) findViewById(R.id.tv_no_credit_title);
        titleText = (TextView) findViewById(R.id.tv_not_enough_credit_title);
        amountText = (TextView) findViewById(R.id.tv_credit_amount);
        revolvingTipText = (TextView) findViewById(R.id.tv_revolving_credit_tip);
        tipArrowImage = (ImageView) findViewById(R.id.iv_revolving_credit_tip_top_arrow);
        reviewTipLayout = (ConstraintLayout) findViewById(R.id.cl_revolving_credit_review_tip);
        reviewTipText = (TextView) findViewById(R.id.tv_revolving_credit_review_tip);
        reviewJumpText = (TextView) findViewById(R.id.tv_revolving_credit_review_jump);
        cornerMarkText = (TextView) findViewById(R.id.tv_revolving_credit_corner_mark);
        buttonLayout = (ConstraintLayout) findViewById(R.id.cl_btn_revolving_credit);
        actionButton = (Button) findViewById(R.id.btn_revolving_credit);
        increaseCreditsLayout = (ConstraintLayout) findViewById(R.id.cl_increase_credits_top);
        increaseCreditsText = (TextView) findViewById(R.id.tv_increase_credits_top);
        guidanceAnimation = (LottieAnimationView) findViewById(R.id.lav_loan_guidance);
    }

    /**
     * userInfo.homePageMainCardInfo must be non-null. setTipsText, setTitleText, setAmountText and
     * setActionButton dereference it without a check, even though loadTipsIcon and
     * refreshRevolvingTip allow it to be null.
     */
    public void setCardData(EasyCashCommonActivity activity,
                            EasyCashHomeBaseFragment fragment,
                            HomeUserInfo userInfo) {
        this.activity = activity;
        this.fragment = fragment;
        this.userInfo = userInfo;
        loadTipsIcon(activity, userInfo);
        setTipsText(userInfo);
        setTitleText(userInfo);
        setAmountText(userInfo);
        refreshRevolvingTip(userInfo);

        setActionButton(userInfo.homePageMainCardInfo);
        refreshIncreaseCreditsTopView(userInfo);

        // This runs last because shouldShowOrderGuideAnimation reads the userInfo and activity
        // fields assigned above.
        updateGuidanceAnimation();
    }

    private void updateGuidanceAnimation() {
        if (shouldShowOrderGuideAnimation()) {
            guidanceAnimation.setVisibility(View.VISIBLE);
            // Clearing the old listeners first stops repeated setCardData calls from stacking
            // listeners, which would record one playback several times.
            guidanceAnimation.removeAllAnimatorListeners();
            guidanceAnimation.addAnimatorListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationCancel(Animator animation) {
                    super.onAnimationCancel(animation);
                    guidanceAnimation.setVisibility(View.GONE);
                    recordOrderGuideAnimShown();
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    guidanceAnimation.setVisibility(View.GONE);
                    recordOrderGuideAnimShown();
                }
            });
            // playGuideAnimation does nothing if the animation is already running, so a data
            // refresh during playback does not restart it.
            playGuideAnimation();
        } else {
            guidanceAnimation.setVisibility(View.GONE);
            cancelGuideAnimation();
        }
    }

    /**
     * Returns true only when all four checks pass: the status is ENABLE_CREATE_ORDER, the server
     * flag allows the animation, it has not been shown today, and the stored count is below
     * showOrderGuideAnimationTimes. For example, with a limit of 3, a stored count of 2 gives
     * true; after that playback is recorded the count becomes 3 and the result is false.
     */
    private boolean shouldShowOrderGuideAnimation() {
        if (UserDisplayStatus.fromName(userInfo.displayStatus) == UserDisplayStatus.ENABLE_CREATE_ORDER) {
            // check if the guide animation is allowed for this user
            boolean userIsGuided = userInfo.canShowOrderGuideAnimation;
            if (!userIsGuided) return false;
            // check shown timestamp
            String lastShownDateData = SharedPreferenceWithPhoneUtils.getStringValue(activity, activity.userSession.getUserInfo().getPhoneNumberFromMemoryOrDisk(), "sp_shown_order_loan_guider_anim_time");
            // The date string is formatted the same way recordOrderGuideAnimShown writes it, so
            // two strings are equal only when both fall on the same day as formatDateFromMillis
            // renders it.
            String currentDataStr = EcFormatUtil.formatDateFromMillis(Long.valueOf(System.currentTimeMillis()));
            boolean todayShown = TextUtils.equals(lastShownDateData, currentDataStr);
            if (todayShown) return false;
            // check shown frequency
            Integer orderLoanGuideDialogFrequency = SharedPreferenceWithPhoneUtils.getIntegerValue(activity, activity.userSession.getUserInfo()
                    .getPhoneNumberFromMemoryOrDisk(), "sp_has_shown_order_guide_anim_frequency");

            // A null count means no playback has been recorded yet, so the animation is allowed
            // whatever the limit is.
            if (orderLoanGuideDialogFrequency == null) return true;

            // A negative count always blocks the animation. With a limit of 0, any stored count
            // blocks it.
            if (orderLoanGuideDialogFrequency < 0 || orderLoanGuideDialogFrequency >= userInfo.showOrderGuideAnimationTimes) {
                return false;
            }

            return true;
        }

        return false;
    }

    /**
     * The strip is shown only when the effect info exists and both the page URL and the content
     * text are non-empty. Each call replaces the click listener.
     */
    private void refreshIncreaseCreditsTopView(HomeUserInfo userInfo) {
        AnimationEffectInfo creditIncreaseInfo = userInfo.animationEffectResponse;
        if (creditIncreaseInfo == null || TextUtils.isEmpty(creditIncreaseInfo.tempQuotaPageUrl) || TextUtils.isEmpty(userInfo.animationEffectResponse.increaseCreditContent)) {
            increaseCreditsLayout.setVisibility(View.GONE);
            return;
        }
        increaseCreditsLayout.setVisibility(View.VISIBLE);
        increaseCreditsText.setText(userInfo.animationEffectResponse.increaseCreditContent);
        increaseCreditsLayout.setOnClickListener(v -> {
            // Taps inside the rapid-click window are still tracked but do not navigate.
            if (BaseUtils.isRapidClick500()) {
                AutoTrackHelper.trackViewOnClick(v);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            // The URL is read from the userInfo captured when this listener was set, not from the
            // field.
            RouteCenter.openUrl(activity, userInfo.animationEffectResponse.tempQuotaPageUrl);
            AutoTrackHelper.trackViewOnClick(v);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    private void setActionButton(HomePageMainCardInfo info) {
        // Only the button content decides whether the whole button area is shown; the corner mark
        // is set only when the button is visible.
        if(TextUtils.isEmpty(info.buttonContent)) {
            //empty, hide button layout
            buttonLayout.setVisibility(View.GONE);
        } else {
            buttonLayout.setVisibility(View.VISIBLE);
            actionButton.setText(info.buttonContent);

            if (TextUtils.isEmpty(info.buttonRightCornerMark)) {
                cornerMarkText.setVisibility(View.GONE);
            } else {
                cornerMarkText.setVisibility(View.VISIBLE);
                cornerMarkText.setText(info.buttonRightCornerMark);
            }
        }
    }
    /**
     * The host can call this to stop playback. Stopping a running animation goes through the
     * cancel callback added in updateGuidanceAnimation, which hides the view and records the show.
     */
    public void cancelGuideAnimation() {
        if (guidanceAnimation.isAnimating()) {
            guidanceAnimation.cancelAnimation();
        }
    }
    private void refreshRevolvingTip(HomeUserInfo userInfo) {
        // When the pop-text flag is off or its info is missing, the arrow and both tips are
        // hidden. When the flag is on, the arrow is shown even if both tips later turn out empty.
        if (userInfo.homePageMainCardInfo == null || userInfo.homePageMainCardInfo.revolvingLoanUserCardInfo == null || !userInfo.homePageMainCardInfo.revolvingLoanUserCardInfo.isShowPopText()) {
            reviewTipLayout.setVisibility(View.GONE);
            revolvingTipText.setVisibility(View.GONE);
            tipArrowImage.setVisibility(View.GONE);
            return;
        }
        tipArrowImage.setVisibility(View.VISIBLE);
        setRevolvingTip(userInfo.homePageMainCardInfo.revolvingLoanUserCardInfo);
        setReviewTip(userInfo.homePageMainCardInfo.revolvingLoanUserCardInfo);
    }

    private void setRevolvingTip(RevolvingLoanUserCardInfo info) {
        if (TextUtils.isEmpty(info.normalTextAboveButtonOfMainCard)) {
            revolvingTipText.setVisibility(View.GONE);
        } else {
            revolvingTipText.setVisibility(View.VISIBLE);

            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(info.normalTextAboveButtonOfMainCard);
            if (!TextUtils.isEmpty(info.highLightTextAboveButtonOfMainCard)) {
                spannableStringBuilder.append(info.highLightTextAboveButtonOfMainCard);

                // The bold span covers only the appended highlight. For example, with normal text
                // "Limit " (length 6) and highlight "Rp1.000", the bold runs from index 6 to 13.
                SpannableStringUtils.setBoldSpan(spannableStringBuilder, info.normalTextAboveButtonOfMainCard.length(), spannableStringBuilder.length());
            }
            revolvingTipText.setText(spannableStringBuilder);
        }
    }

    private void setReviewTip(RevolvingLoanUserCardInfo info){
        // The review row needs both its text and its jump label; if either is empty, the whole row
        // is hidden.
        if (TextUtils.isEmpty(info.payingNormalTextAboveButtonOfMainCard) ||
                TextUtils.isEmpty(info.payingHighLightTextAboveButtonOfMainCard)) {
            reviewTipLayout.setVisibility(View.GONE);
        } else {
            reviewTipLayout.setVisibility(View.VISIBLE);
            reviewTipText.setText(info.payingNormalTextAboveButtonOfMainCard);
            reviewJumpText.setText(info.payingHighLightTextAboveButtonOfMainCard);
        }
    }

    private void loadTipsIcon(EasyCashCommonActivity activity, HomeUserInfo userInfo) {
        if (userInfo.homePageMainCardInfo == null || userInfo.homePageMainCardInfo.revolvingLoanUserCardInfo == null || TextUtils.isEmpty(userInfo.homePageMainCardInfo.revolvingLoanUserCardInfo.tipsIconForRevolvingLoan)) {
            revolvingCreditImage.setVisibility(View.GONE);
        } else {
            revolvingCreditImage.setVisibility(View.VISIBLE);
            // The image is shown from the tips icon string using the shared Imager instance.
            Imager.getInstance().loadIntoView(activity, userInfo.homePageMainCardInfo.revolvingLoanUserCardInfo.tipsIconForRevolvingLoan, revolvingCreditImage);
        }
    }

    private void setTipsText(HomeUserInfo userInfo) {
        if (TextUtils.isEmpty(userInfo.homePageMainCardInfo.tips)) {
            tipsText.setVisibility(View.GONE);
        } else {
            tipsText.setVisibility(View.VISIBLE);
            tipsText.setText(userInfo.homePageMainCardInfo.tips);
        }
    }

    private void setTitleText(HomeUserInfo userInfo) {
        if (TextUtils.isEmpty(userInfo.homePageMainCardInfo.title)) {
            titleText.setVisibility(View.GONE);
        } else {
            titleText.setVisibility(View.VISIBLE);
            titleText.setText(userInfo.homePageMainCardInfo.title);
        }
    }

    private void setAmountText(HomeUserInfo userInfo) {
        // Only null hides the amount. An empty amountStr leaves a visible but empty text view,
        // unlike the other setters, which use isEmpty.
        if (userInfo.homePageMainCardInfo.amountStr == null) {
            amountText.setVisibility(View.GONE);
        } else {
            amountText.setVisibility(View.VISIBLE);
            amountText.setText(userInfo.homePageMainCardInfo.amountStr);
        }
    }

    private void playGuideAnimation() {
        if (!guidanceAnimation.isAnimating()) {
            guidanceAnimation.playAnimation();
        }
    }

    private void recordOrderGuideAnimShown() {
        // This stores today's date string, in the format that shouldShowOrderGuideAnimation
        // compares against. The value comes before the key in this call.
        SharedPreferenceWithPhoneUtils.putStringValue(activity, activity.userSession.getUserInfo().getPhoneNumberFromMemoryOrDisk(), EcFormatUtil.formatDateFromMillis(System.currentTimeMillis()), "sp_shown_order_loan_guider_anim_time");
        Integer orderLoanGuideDialogFrequency = SharedPreferenceWithPhoneUtils.getIntegerValue(activity, activity.userSession.getUserInfo().getPhoneNumberFromMemoryOrDisk(), "sp_has_shown_order_guide_anim_frequency");
        // The first recorded playback stores 1; each later one stores the old count plus one.
        if (orderLoanGuideDialogFrequency == null) {
            SharedPreferenceWithPhoneUtils.putIntegerValue(activity, activity.userSession.getUserInfo().getPhoneNumberFromMemoryOrDisk(), 1, "sp_has_shown_order_guide_anim_frequency");
        } else {
            SharedPreferenceWithPhoneUtils.putIntegerValue(activity, activity.userSession.getUserInfo().getPhoneNumberFromMemoryOrDisk(), orderLoanGuideDialogFrequency + 1, "sp_has_shown_order_guide_anim_frequency");
        }
    }

    /**
     * isActionButton and title are passed through only so that error reports can say which control
     * failed. The loading dialog opened here is closed at the end of onSuccess.
     */
    private void loadSubHomePage(boolean isActionButton, String title) {
        activity.showLoadingDialog();
        activity.apiHelper.getApi()
                .subHomePage(ResourceLimitTriggerSource.INIT.name())
                .subscribe(new IdnObserver<HomeResponse>(activity) {
                    @Override
                    protected void onError(Throwable e, HomeResponse response) {
                        super.onError(e, response);
                        if (fragment instanceof EasyCashHomeCurrencyFragment) {
                            ((EasyCashHomeCurrencyFragment)fragment).reportHomeButtonError(isActionButton, response.status.formatErrorMessageString(), title);
                        }
                    }

                    @Override
                    public void onSuccess(HomeResponse response) {
                        // The route follows the display status in the fresh response, not the one
                        // in the cached userInfo, so it reflects the server's current state.
                        switch (UserDisplayStatus.fromName(response.body.userInfo.displayStatus)) {
                            case ENABLE_CREATE_ORDER:
                                ECLoanInputActivity.startECLoanInputActivity(activity, response.body);
                                break;
                            case COMMON_ON_CHECKING:
                            case PAYING:
                            case REVIEW:
                                // Checking, paying and review all open the same in-review
                                // container screen.
                                activity.startActivity(EasyCashSubHomeContainerActivity.args(activity, response.body, SubHomeContainerType.inReviewContract));
                                break;
                            default:
                                // Any other status opens nothing. It is reported only when the
                                // host fragment is an EasyCashHomeCurrencyFragment.
                                if (fragment instanceof EasyCashHomeCurrencyFragment) {
                                    ((EasyCashHomeCurrencyFragment)fragment).reportHomeButtonError(isActionButton, "displayStatus= " + response.body.userInfo.displayStatus + " is unClickable", title);
                                }
                                break;
                        }
                        activity.dismissLoadingDialog();
                    }
                });
    }

    /**
     * Taps inside the rapid-click window are ignored. The cached userInfo status decides between
     * fetching the sub-home page and showing the rejection prompt.
     */
    void onActionButtonClick(String title) {
        if (BaseUtils.isRapidClick500()) return;
        if (userInfo.isSameUserDisplayStatus(UserDisplayStatus.ENABLE_CREATE_ORDER)) {
            loadSubHomePage(true, title);
        } else {
            showRejectedH5Dialog(userInfo.loanTipsPopUp);
        }
    }

    private void showRejectedH5Dialog(Map<String, Object> loanTipsPopUp) {
        // The pop-up map from userInfo is handed to the rejection prompt as it is.
        RejectedH5DlgUtils.showRejectPromptWithMap(activity, loanTipsPopUp);
    }

    void onReviewJump(String title) {
        // The review link skips the status check and always fetches, reporting any error as not
        // coming from the action button.
        if (BaseUtils.isRapidClick500()) return;
        loadSubHomePage(false, title);
    }
}
