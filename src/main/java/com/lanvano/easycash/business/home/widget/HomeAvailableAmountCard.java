/*
 * Shows the home credit card (amount, rate, period, apply button) and handles the apply and
 * loan-market taps. bind() fills the views from a HomeUserInfo and stores the activity, fragment,
 * user info and entry source that the click handlers use later, so it must run before any tap.
 * bind() also starts or stops a looping twinkle animation on the apply button, which depends on
 * the display status; detaching from the window stops it. An apply tap is routed by display status
 * to login, the auth flow, a reject pop-up, a jump URL, a credit-calculation request, or a reapply
 * request that carries the installed-app list; the two requests show a loading dialog and refresh
 * the home screen on success.
 */
package com.lanvano.easycash.business.home.widget;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Group;

import com.lanvano.easycash.AuthUtils;
import com.lanvano.easycash.R;
import com.lanvano.easycash.account.LoginAndRegisterWrapper;
import com.lanvano.easycash.activity.EasyCashMainActivity;
import com.lanvano.easycash.commom.EasyCashCommonActivity;
import com.lanvano.easycash.fragment.EasyCashHomeBaseFragment;
import com.lanvano.easycash.models.AppInfo;
import com.lanvano.easycash.models.LoanReapplyRequest;
import com.lanvano.easycash.models.SubmitCalcCreditsRequest;
import com.lanvano.easycash.models.enums.UserDisplayStatus;
import com.lanvano.easycash.models.home.HomeUserInfo;
import com.lanvano.easycash.route.RouteCenter;
import com.lanvano.easycash.utils.EasycashUmengEvent;
import com.lanvano.easycash.utils.RejectedH5DlgUtils;
import com.lanvano.easycash.utils.applist.AppListCallBack;
import com.lanvano.easycash.utils.applist.AppListUtils;
import com.lanvano.idnbaselib.model.IdnObserver;
import com.lanvano.idnbaselib.model.response.BooleanResponse;
import com.lanvano.idnbaselib.utils.EcFormatUtil;
import com.lanvano.idnbaselib.utils.JsonParamsBuilder;
import com.lanvano.idnbaselib.utils.ThirdPartEventUtils;
import com.lanvano.supertoolkit.widgets.BaseUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.caldevio.android.imageloaderlib.IImageLoader;
import com.caldevio.android.imageloaderlib.Imager;
import com.caldevio.android.statistics.AutoTrackHelper;

import java.util.List;
import java.util.Map;

public class HomeAvailableAmountCard extends CardView {
    //    可用，当日应还息
    TextView availableAmountTitle;
    //    可借款额度
    TextView availableAmount;
    //    应还当日利息
    TextView dailyInterestTip;
    //    每期利率
    TextView interestTitle;
    //    日利率
    TextView interest;
    //    优惠券标记
    ImageView couponTipIcon;
    //    最长产品期数
    TextView installmentPeriodTitle;
    //    期数
    TextView installmentPeriod;
    //    立即申请按钮
    Button applyNowButton;
    //    立即申请闪烁效果
    ImageView twinkleEffect;
    /**
     * Host activity set by bind(); used for routing, loading dialogs and API access (apiHelper) in
     * every click path.
     */
    private EasyCashCommonActivity activity;
    //    立即申请的容器布局
    RelativeLayout applyNowLayout;
    private EasyCashHomeBaseFragment fragment;
    private HomeUserInfo userInfo;
    //    按钮上方的提示
    ImageView creditTipIcon;
    TextView creditTip;
    Group creditTipGroup;
    TextView goToLoanMarketText;
    /**
     * Passed to trackLoginClick on each apply tap.
     */
    private String entrySource;
    /**
     * Null until the first animation starts; it is kept after stopping so the isRunning() guards
     * can check it.
     */
    AnimatorSet animatorSet = null;

    public HomeAvailableAmountCard(@NonNull Context context) {
        this(context, null);
    }

    public HomeAvailableAmountCard(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The layout must be inflated into this card before bindViews() looks up the children, and
     * bindViews() must run before initClickListeners(), which sets listeners on the found views.
     */
    public HomeAvailableAmountCard(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(getContext(), R.layout.easycash_layout_home_available_amount, this);
        bindViews();
        initClickListeners();
    }

    /**
     * Dereferences userInfo and its defaultDisplayCredits, defaultDisplayRate and
     * defaultDisplayPeriod without null checks, so all of them must be present; calling it again
     * rebinds the views and restarts or stops the twinkle for the new status.
     */
    public void bind(EasyCashCommonActivity activity, EasyCashHomeBaseFragment fragment, HomeUserInfo userInfo, String entrySource) {
        this.activity = activity;
        this.fragment = fragment;
        this.userInfo = userInfo;
        this.entrySource = entrySource;
        bindAboveButtonIcon(userInfo.textAboveButton, userInfo.aboveButtonIconUrl);
        availableAmountTitle.setText(userInfo.defaultDisplayCredits.title);
        availableAmount.setText(EcFormatUtil.formatAmountWhole(userInfo.defaultDisplayCredits.credits));
        // TextUtils.isEmpty treats both null and "" as empty, so either one hides the tip.
        if (TextUtils.isEmpty(userInfo.defaultDisplayCredits.tip)) {
            dailyInterestTip.setVisibility(View.GONE);
        } else {
            dailyInterestTip.setVisibility(View.VISIBLE);
            dailyInterestTip.setText(userInfo.defaultDisplayCredits.tip);
        }
        interestTitle.setText(userInfo.defaultDisplayRate.title);
        interest.setText(userInfo.defaultDisplayRate.content);
        installmentPeriodTitle.setText(userInfo.defaultDisplayPeriod.title);
        installmentPeriod.setText(userInfo.defaultDisplayPeriod.content);
        couponTipIcon.setVisibility(userInfo.hasCornerMark ? View.VISIBLE : View.GONE);
        applyNowButton.setText(userInfo.buttonName);
        refreshTwinkleEffect();
        // The loan-market link is shown only when the response object exists; its redirect URL is
        // checked later, on tap.
        if (userInfo.loanMarketInfoResponse == null) {
            goToLoanMarketText.setVisibility(View.GONE);
        } else {
            goToLoanMarketText.setVisibility(View.VISIBLE);
            goToLoanMarketText.setText(userInfo.loanMarketInfoResponse.content);
        }
    }

    /**
     * end() is called before cancel(), and the view is hidden even when no animation was ever
     * created.
     */
    private void stopTwinkleEffect() {
        if (animatorSet != null) {
            twinkleEffect.clearAnimation();
            applyNowLayout.clearAnimation();
            animatorSet.end();
            animatorSet.cancel();
        }
        twinkleEffect.setVisibility(View.GONE);
    }

    /**
     * Taps less than 500 ms apart are ignored. The click is tracked with the link's visible text
     * even when no redirect URL exists; navigation happens only for a non-empty URL.
     */
    void openLoanMarket(TextView goToLoanMarketText) {
        if (!BaseUtils.isRapidClick500()) {
            fragment.trackLoanMarketSecondClick(goToLoanMarketText.getText().toString());
            if (userInfo.loanMarketInfoResponse != null && !TextUtils.isEmpty(userInfo.loanMarketInfoResponse.redirectUrl)) {
                RouteCenter.openUrl(activity, userInfo.loanMarketInfoResponse.redirectUrl);
            }
        }
    }

    private void showRejectedDialog(Map<String, Object> loanTipsPopUp) {
        RejectedH5DlgUtils.showRejectPromptWithMap(activity, loanTipsPopUp);
    }

    /**
     * Each handler runs its action first and then reports the view click to both analytics
     * trackers.
     */
    private void initClickListeners() {
        goToLoanMarketText.setOnClickListener(v -> {
            openLoanMarket(goToLoanMarketText);
            AutoTrackHelper.trackViewOnClick(v);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        applyNowButton.setOnClickListener(v -> {
            onApplyClick(applyNowButton);
            AutoTrackHelper.trackViewOnClick(v);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    private void bindViews() {
        availableAmountTitle = findViewById(R.id.tv_available_amount_title);
        availableAmount = findViewById(R.id.tv_available_amount);
        dailyInterestTip = findViewById(R.id.tv_daily_interest_tip);
        interestTitle = findViewById(R.id.tv_interest_title);
        interest = findViewById(R.id.tv_interest);
        couponTipIcon = findViewById(R.id.iv_coupon_tip);
        installmentPeriodTitle = findViewById(R.id.tv_installment_period_title);
        installmentPeriod = findViewById(R.id.tv_installment_period);
        applyNowButton = findViewById(R.id.btn_apply_now);
        twinkleEffect = findViewById(R.id.iv_twinkle_effect);
        applyNowLayout = findViewById(R.id.rl_apply_now);
        creditTipIcon = findViewById(R.id.iv_credit_tip);
        creditTip = findViewById(R.id.tv_credit_tip);
        creditTipGroup = findViewById(R.id.group_credit_tip);
        goToLoanMarketText = findViewById(R.id.tv_available_amount_goto_loan_market);
    }

    /**
     * True only for NOT_APPLIED and ENABLE_CALCULATE_CREDITS; this decides whether
     * refreshTwinkleEffect shows or stops the twinkle.
     */
    private boolean isApplyAvailable() {
        return userInfo.isSameUserDisplayStatus(UserDisplayStatus.NOT_APPLIED) || userInfo.isSameUserDisplayStatus(UserDisplayStatus.ENABLE_CALCULATE_CREDITS);
    }

    /**
     * Applies the same scale factor to the button container and the shine image. For example, the
     * midpoint value 1.05 enlarges both by 5% in each axis.
     */
    private void applyTwinkleScale(ValueAnimator valueAnimator) {
        float animatedValue = (float) valueAnimator.getAnimatedValue();

        applyNowLayout.setScaleX(animatedValue);
        applyNowLayout.setScaleY(animatedValue);

        twinkleEffect.setScaleX(animatedValue);
        twinkleEffect.setScaleY(animatedValue);
    }

    /**
     * Runs through post() so the button has been measured. For a 200 px button, width = 260, and
     * the shine slides from its current translationX (set to -170dp in showTwinkleEffect) to 260
     * px. The scale goes 1.0 → 1.05 → 1.0. Both child animators repeat forever, and the set's 1500
     * ms duration applies to each cycle of each child.
     */
    private void startTwinkleAnimation() {
        if (animatorSet != null && animatorSet.isRunning()) {
            return;
        }

        int width = (int) (applyNowButton.getWidth() * 1.3f);
        ValueAnimator translateAnimator = ObjectAnimator.ofFloat(twinkleEffect, "translationX", width);
        translateAnimator.setRepeatCount(ObjectAnimator.INFINITE);

        ValueAnimator scaleAnimator = ValueAnimator.ofFloat(1.0f, 1.05f, 1.0f);
        scaleAnimator.addUpdateListener(this::applyTwinkleScale);
        scaleAnimator.setRepeatCount(ObjectAnimator.INFINITE);

        // 组合动画
        animatorSet = new AnimatorSet();
        animatorSet.setDuration(1500);  // 闪烁效果持续1.5秒
        animatorSet.play(scaleAnimator).with(translateAnimator);
        animatorSet.start();
    }

    /**
     * Debounced to 500 ms. The umeng event and the login-click tracking fire for every status
     * before the switch.
     */
    void onApplyClick(Button applyNowButton) {
        if (!BaseUtils.isRapidClick500()) {
            fragment.logEvent(EasycashUmengEvent.homeNormalViewQuotaClick);
            fragment.trackLoginClick(entrySource);
            switch (UserDisplayStatus.fromName(userInfo.displayStatus)) {
                case NOT_LOGIN: //未注册/未登录
                    LoginAndRegisterWrapper.startLoginOrRegister(activity);
                    break;
                case NOT_APPLIED://未申请
                    startAuth();
                    break;
                // Shows the reject pop-up only when the user is in the repay experiment; otherwise
                // the tap does nothing beyond the tracking above.
                case REPAYMENT://待还款
                    //a/b测 新拒弹窗
                    if (userInfo.isInRepayNewExp()) {
                        showRejectedDialog(userInfo.loanTipsPopUp);
                    }
                    break;
                case REJECTED://被拒绝
                    //a/b测 新拒弹窗
                    if (userInfo.isInRejectNewExp() && userInfo.loanTipsPopUp != null) {
                        showRejectedDialog(userInfo.loanTipsPopUp);
                    } else {
                        if (!TextUtils.isEmpty(userInfo.buttonJumpUrl)) {
                            RouteCenter.openUrl(activity, userInfo.buttonJumpUrl);
                        }
                    }
                    fragment.trackLoanMarketFirstClick(applyNowButton.getText().toString());

                    break;
                case ENABLE_CALCULATE_CREDITS://可测额
                    submitCalcCredits2(true);
                    break;
                // A non-empty jump URL takes priority over the reapply request. The tracked event
                // carries the URL, or "" when there is none.
                case ENABLE_REAPPLIED://可再次申请
                    if (!TextUtils.isEmpty(userInfo.buttonJumpUrl)) {
                        RouteCenter.openUrl(activity, userInfo.buttonJumpUrl);
                    } else {
                        startAppListReapply(true);
                    }
                    String businessParams = new JsonParamsBuilder()
                            .forKey("url").value(TextUtils.isEmpty(userInfo.buttonJumpUrl) ? "" : userInfo.buttonJumpUrl)
                            .toJsonString();
                    ThirdPartEventUtils.trackFragmentEventWithContent(activity, fragment, EasycashUmengEvent.loanHomeReapplyApplyNowClick, businessParams);
                    fragment.trackLoanMarketFirstClick(applyNowButton.getText().toString());

                    break;
                // Any other status only gets the tracking done above.
                default:
                    break;
            }
        }
    }

    /**
     * The loading dialog follows the auth flow's own start and complete callbacks.
     */
    private void startAuth() {
        AuthUtils.getInstance(activity, activity.apiHelper, activity.userSession)
                .startAuthOrder(activity, new AuthUtils.IAuthCallBack() {
                    @Override
                    public void onStart() {
                        activity.showLoadingDialog();
                    }

                    @Override
                    public void onComplete() {
                        activity.dismissLoadingDialog();
                    }
                });
    }

    /**
     * Shows the loading dialog here; reapply2's observer dismisses it on both success and error.
     * The collected app list is tagged "homePageReapply".
     */
    private void startAppListReapply(final boolean submitFromUser) {
        activity.showLoadingDialog();
        new AppListUtils(activity).tryGetAppList("homePageReapply", new AppListCallBack<List<AppInfo>>() {
            @Override
            public void onResult(List<AppInfo> appInfoList) {
                reapply2(appInfoList, submitFromUser);
            }
        });
    }

    /**
     * When the text is null or empty, the whole tip group is hidden and the icon URL is ignored.
     * In both image callbacks the icon is sized as a square whose side is the tip text's current
     * height. On failure a default drawable is shown and true is returned; on success false is
     * returned.
     */
    private void bindAboveButtonIcon(String textAboveButton, String aboveButtonIconUrl) {
        if (TextUtils.isEmpty(textAboveButton)) {
            creditTipGroup.setVisibility(View.GONE);
            return;
        }
        creditTipGroup.setVisibility(View.VISIBLE);
        creditTip.setText(textAboveButton);
        Imager.getInstance().loadIntoView(
                getContext(),
                aboveButtonIconUrl,
                creditTipIcon,
                new IImageLoader.IImageLoaderListener<String>() {
                    @Override
                    public boolean onException(Exception e, String s) {
                        creditTipIcon.getLayoutParams().height = creditTip.getHeight();
                        creditTipIcon.getLayoutParams().width = creditTip.getHeight();
                        creditTipIcon.setImageResource(R.drawable.easycash_ic_credit_tip_default);
                        return true;
                    }

                    @Override
                    public boolean onResourceReady(String s) {
                        creditTipIcon.getLayoutParams().height = creditTip.getHeight();
                        creditTipIcon.getLayoutParams().width = creditTip.getHeight();
                        return false;
                    }
                });
    }

    /**
     * Called on every bind, so a status change turns the shine on or off.
     */
    private void refreshTwinkleEffect() {
        if (isApplyAvailable()) {
            // 闪烁效果
            showTwinkleEffect();
        } else {
            stopTwinkleEffect();
        }
    }

    /**
     * The loading dialog is dismissed on success and on error. superShowErrorToast returns false,
     * and the home view is refreshed only when the host is an EasyCashMainActivity.
     */
    private void reapply2(List<AppInfo> appList, boolean submitFromUser) {
        LoanReapplyRequest request = new LoanReapplyRequest();
        request.appInfoList = appList;
        request.submitFromUser = submitFromUser;
        activity.apiHelper.getApi().reapply(request).subscribe(new IdnObserver<BooleanResponse>(activity) {
            @Override
            protected void onError(Throwable e, BooleanResponse errorData) {
                super.onError(e, errorData);
                activity.dismissLoadingDialog();
            }

            @Override
            public void onSuccess(BooleanResponse data) {
                activity.dismissLoadingDialog();
                if (activity instanceof EasyCashMainActivity) {
                    ((EasyCashMainActivity) activity).refreshHomeView();
                }
            }

            @Override
            protected boolean superShowErrorToast() {
                return false;
            }
        });
    }

    /**
     * Follows the same loading, error and refresh pattern as reapply2, but sends only the
     * submitFromUser flag.
     */
    private void submitCalcCredits2(final boolean submitFromUser) {
        activity.showLoadingDialog();
        SubmitCalcCreditsRequest request = new SubmitCalcCreditsRequest();
        request.submitFromUser = submitFromUser;
        activity.apiHelper.getApi().submitCalcCredits(request).subscribe(new IdnObserver<BooleanResponse>(activity) {
            @Override
            protected void onError(Throwable e, BooleanResponse errorData) {
                super.onError(e, errorData);
                activity.dismissLoadingDialog();
            }

            @Override
            public void onSuccess(BooleanResponse data) {
                activity.dismissLoadingDialog();
                if (activity instanceof EasyCashMainActivity) {
                    ((EasyCashMainActivity) activity).refreshHomeView();
                }
            }

            @Override
            protected boolean superShowErrorToast() {
                return false;
            }
        });
    }

    /**
     * Returns early when an animation is already running, so repeated binds do not stack
     * animations. Otherwise it puts the shine just off the left edge, makes it visible, and defers
     * the start until the button is laid out.
     */
    private void showTwinkleEffect() {
        if (animatorSet != null && animatorSet.isRunning()) {
            return;
        }
        if (getContext() == null) {
            return;
        }
        //初始位置位于左侧不可见区域
        twinkleEffect.setTranslationX(BaseUtils.dpToPx(-170f, activity));
        twinkleEffect.setVisibility(View.VISIBLE);
        applyNowButton.post(this::startTwinkleAnimation);
    }

    /**
     * Stops the infinite animators once the card leaves the window.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
// 停止闪烁动画
        stopTwinkleEffect();
    }
}
