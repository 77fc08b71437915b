/*
 * Serializable model of the home screen's user state: mostly public fields filled from a response,
 * plus getters that derive screen decisions from them. `displayStatus` is parsed through
 * `UserDisplayStatus.fromName` and drives the main home status, the UI v2 gate, the repayment
 * fallback and the loan-state checks. `exactStatus`, read as a raw string together with the
 * experiment strategy strings, drives the new repayment, reject and loan market layouts. The
 * amount slide bar values and the credit animation come from nested responses, with fixed defaults
 * when those are absent. Every method only reads fields and is recomputed on each call, so results
 * follow any later change to the fields.
 */
package com.lanvano.easycash.models.home;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.lanvano.easycash.core.HomeCore;
import com.lanvano.easycash.models.enums.EasyCashHomeStatus;
import com.lanvano.easycash.models.enums.EasyCashUserStatus;
import com.lanvano.easycash.models.enums.LoanMarketDisplayStrategy;
import com.lanvano.easycash.models.enums.UserDisplayStatus;
import com.lanvano.easycash.models.loanmarket.LoanMarketCardForV2Response;
import com.lanvano.idnbaselib.model.sign.BizCheckResultInfo;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class HomeUserInfo implements Serializable {

    public DiscountDetailAnimationResponse discountDetailAnimationResponse;
    public boolean firstLoan;
    public boolean hasIrregularProduct;

    public String discountDetailTopAreaVipUIDisplayStrategy;
    public String title;
    public String content;
    public String toolBarColor;
    public String buttonName;
    public String deductContent;
    public String standardInterestRate;
    public long latestPayoutSuccessOrderId = 0;
    public long remainTimeEndRisk;
    public boolean needTriggerRiskControl;
    public long tempRemainingTime;
    public boolean havingAvailableCoupon;
    public ReserveLoanCardInfo reserveLoanCardInfo;

    public boolean hasLowInterestProduct;
    public String lowInterestContent;
    public boolean hasCornerMark;
    public boolean canButtonDisplay;
    @Nullable
    public String loanMarketRule;

    /**
     * Source for the credit animation getters below; when it is null they return null text, a zero
     * last credit and no animation.
     */
    public AnimationEffectInfo animationEffectResponse;

    /**
     * Consulted only when `displayStatus` is REVIEW or COMMON_ON_CHECKING, where it decides
     * between IN_REVIEW and NORMAL.
     */
    public String revolvingReviewDisplayStrategy;

    /**
     * Statuses that keep the old home layout: `isEnableHomeUIV2` returns false for them even when
     * `uiV2` is true.
     */
    private static final Set<UserDisplayStatus> CAN_NOT_DISPLAY_NEW_HOME = new HashSet<>(
        Arrays.asList(UserDisplayStatus.MINIMALIST_IN_REVIEW, UserDisplayStatus.MINIMALIST_ACCEPT)
    );

    /**
     * Maps a display status name to the home status the screen switches on. It starts from NORMAL,
     * so any status without a case here (the default branch) ends up NORMAL.
     */
    private EasyCashHomeStatus parseHomeStatus(String displayStatusName) {
        EasyCashHomeStatus easyCashHomeStatus = EasyCashHomeStatus.NORMAL;

        UserDisplayStatus userDisplayStatus = UserDisplayStatus.fromName(displayStatusName);
        switch (userDisplayStatus) {
            case ENABLE_CREATE_ORDER:
                easyCashHomeStatus = EasyCashHomeStatus.LOAN;
                break;
            case REVIEW:
            case COMMON_ON_CHECKING:
                TestDisplayStrategy strategy = TestDisplayStrategy.fromName(this.revolvingReviewDisplayStrategy);
                if (TestDisplayStrategy.B == strategy) {
                    // 控制审核中状态兜底，如果样式B下仍然是审核中，则返回正常
                    easyCashHomeStatus = EasyCashHomeStatus.NORMAL;
                } else {
                    // Reached for any parsed strategy other than B.
                    easyCashHomeStatus = EasyCashHomeStatus.IN_REVIEW;
                }
                break;

            case ORDER_PRE_CHECK:
                easyCashHomeStatus = EasyCashHomeStatus.ORDER_STATUS;
                break;
            case MINIMALIST_IN_REVIEW:
                easyCashHomeStatus = EasyCashHomeStatus.MINIMALIST_IN_REVIEW;
                break;
            case MINIMALIST_ACCEPT:
                easyCashHomeStatus = EasyCashHomeStatus.MINIMALIST_ACCEPT;
                break;
            case CREDITS_DECREASE_QUICK_ORDER:
                easyCashHomeStatus = EasyCashHomeStatus.CREDITS_DECREASE_QUICK_ORDER;
                break;
            default:
                break;
        }

        return easyCashHomeStatus;
    }

    /**
     * Reads `displayStatus` on every call, so a later change to it or to
     * `revolvingReviewDisplayStrategy` changes the result.
     */
    public EasyCashHomeStatus getHomeStatus() {
        return parseHomeStatus(displayStatus);
    }

    public boolean isInRepayNewExp() {
        //是否是新首页还款状态
        if (!TextUtils.equals(repaymentHomeDisplayStrategy, "B")) {
            return false;
        }
        // Compares `exactStatus` with enum names as plain strings; for example strategy "B" with
        // `exactStatus` "OVERDUE" gives true, and "OVERDUE" under strategy "A" gives false.
        return TextUtils.equals(EasyCashUserStatus.RELOAN_READY.name(), exactStatus) ||
            TextUtils.equals(EasyCashUserStatus.RELOAN_OVERDUE.name(), exactStatus) ||
            TextUtils.equals(EasyCashUserStatus.READY.name(), exactStatus) ||
            TextUtils.equals(EasyCashUserStatus.OVERDUE.name(), exactStatus) ||
            TextUtils.equals(EasyCashUserStatus.ACCEPTED_BUT_CAN_NOT_LOAN.name(), exactStatus);
    }

    public boolean isInRejectNewExp() {
        //是否是新审核未通过状态
        if (!TextUtils.equals(rejectHomeDisplayStrategy, "B")) {
            return false;
        }
        return TextUtils.equals(EasyCashUserStatus.CAN_REAPPLY_IN_FUTURE.name(), exactStatus) ||
            TextUtils.equals(EasyCashUserStatus.RELOAN_REJECTED.name(), exactStatus) ||
            TextUtils.equals(EasyCashUserStatus.REJECTED.name(), exactStatus)||
                TextUtils.equals(EasyCashUserStatus.CANCELLED.name(), exactStatus);
    }

    /**
     * Raw status name, kept apart from `displayStatus`; the new-layout checks compare it to
     * `EasyCashUserStatus` names by exact string match.
     */
    public String exactStatus;
    public String repaymentHomeDisplayStrategy;
    public DirectDebitBankListInfo directDebitBankListInfo;
    public boolean loanVipUser;
    public String scrollLoanAmountContent;

    public HomeRepaymentInfo repayment;
    public PointSummary pointSummary;
    /**
     * Compared with the last credit in `isNeedShowAnimationEffect`.
     */
    public BigDecimal remainingCredit;
    public String orderLimitLevel;
    /**
     * Counts as present for `withTempCredit` only when strictly above zero.
     */
    public BigDecimal tempCredit;
    public BigDecimal totalCredit;
    /**
     * Boxed, so it can stay null when the value is absent, which is not the same as false.
     */
    public Boolean hasAvailableBankAccount;
    /**
     * Needed for `isEnableHomeUIV2`, which also requires a status outside
     * `CAN_NOT_DISPLAY_NEW_HOME`.
     */
    public boolean uiV2;
    @Deprecated
    public boolean needOrderPageUserIdlePopup;
    public String buttonJumpUrl;
    public String textAboveButton;
    public boolean showLoanMarketInfo;
    public LoanMarketInfoResponse loanMarketInfoResponse;
    public LoanMarketCardForV2Response loanMarketCardForV2Response;
    /**
     * Source for the slide bar values, the input-strategy check and the auto-jump check; each of
     * those readers checks it for null first.
     */
    public CanOrderPageResponse canOrderPageResponse;
    public String orderPageTempAmountTipDisplayStrategy;
    public Map<String, Object> loanTipsPopUp;
    public BizCheckResultInfo bizCheckInfo;
    public String displayStrategyV5;
    public String displayStrategyV6;
    public DefaultDisplayCredits defaultDisplayCredits;
    public String rejectHomeDisplayStrategy;
    public String unavailableLoanAccountDisplayStrategy;
    public MinimalistProcessIncreaseCreditsInfo minimalistProcessIncreaseCreditsResponse;
    public ReduceCreditsResponse reduceCreditsResponse;
    public ActivityOrderInfo activityOrderInfoResponse;
    public HomePageMainCardInfo homePageMainCardInfo;
    /**
     * Name parsed with `UserDisplayStatus.fromName` by `getHomeStatus`, `isEnableHomeUIV2`,
     * `isV2NeedFallbackToV3` and `isSameUserDisplayStatus`.
     */
    public String displayStatus;
    public String rejectedUserDisplayStrategy;
    public String increaseCreditTaskBubbleContent;
    public Long maxPayoutOrderId;
    public boolean showIncreaseCreditTaskBubble;
    public String inputLoanAmountContent;
    // 金额录入页是否需要展示首页动效
    public boolean canShowOrderGuideAnimation;
    // 累计展示 引导动效 的次数
    public int showOrderGuideAnimationTimes;
    //卡片上方icon图片地址
    public String aboveButtonIconUrl;
    //背景图片地址
    public String backgroundImageUrl;
    // 首页-关键提示信息展示样式实验
    public String topInfoContent;
    // 首页-关键提示信息副标题展示样式实验
    public String topInfoSubContent;
    // 首页-利率引导气泡
    public HomePageGuideBubbleInfo homePageGuideBubbleInfo;
    // 默认展示额度、固定利率、分期期限
    public DefaultDisplayRate defaultDisplayRate;
    public DefaultDisplayPeriod defaultDisplayPeriod;
    public CreditsDecreaseQuickOrder loanCreditsDecreaseQuickOrderPageResponse;
    // 首页-半屏录入预授信实验
    public String productAmountInputStrategy;
    /**
     * Returns the server step only when both the order page response and its slide bar exist;
     * otherwise it falls back to 100000.
     */
    public BigDecimal getAmountSlideBarStepAmount() {
        if (canOrderPageResponse != null && canOrderPageResponse.amountSlideBar != null) {
            return canOrderPageResponse.amountSlideBar.stepAmount;
        }
        return new BigDecimal(100000);
    }

    public long getAmountSlideBarTimeInterval() {
        if (canOrderPageResponse != null && canOrderPageResponse.amountSlideBar != null) {
            // Caps the server interval at `MAX_TIME_INTERVAL_FOR_MS`. A value of 1500 becomes
            // 1000, and 300 stays 300; only an upper bound is applied, so values below it pass
            // unchanged. Without a slide bar the cap itself is used.
            return Math.min(canOrderPageResponse.amountSlideBar.timeIntervalForMs, MAX_TIME_INTERVAL_FOR_MS);
        }
        return MAX_TIME_INTERVAL_FOR_MS;
    }

    // 预授信提示语
    public String tempCreditsContent;
    // 金额滑动条时间间隔上限（毫秒）
    public static final long MAX_TIME_INTERVAL_FOR_MS = 1000L;

    /**
     * 是否需要展示反诈提示卡片
     */
    public boolean showFraudWarningCard = false;

    public String getIncreaseCreditContent() {
        return null == animationEffectResponse ? null : animationEffectResponse.increaseCreditContent;
    }

    public String getIncreaseCreditSubContent() {
        return null == animationEffectResponse ? null : animationEffectResponse.increaseCreditSubContent;
    }

    public BigDecimal getLastCredit() {
        // Substitutes zero for a missing response or credit, so `isNeedShowAnimationEffect` can
        // compare without null checks.
        return null == animationEffectResponse || null == animationEffectResponse.lastCredit ? BigDecimal.ZERO : animationEffectResponse.lastCredit;
    }

    public boolean isNeedShowAnimationEffect() {
        // True only when the flag is set and the credit grew. For example, last 500000 and
        // remaining 800000 gives true; equal values give false.
        return null != animationEffectResponse
            && animationEffectResponse.showAnimationEffect
            && getLastCredit().compareTo(remainingCredit) < 0;
    }

    public boolean isEnableHomeUIV2() {
        // For example, `uiV2` true with MINIMALIST_ACCEPT gives false, and with
        // ENABLE_CREATE_ORDER gives true.
        return uiV2 && !CAN_NOT_DISPLAY_NEW_HOME.contains(UserDisplayStatus.fromName(displayStatus));
    }

    /**
     * 是否为可借款页面输入借款金额的实验B组
     */
    public boolean isInputDisplayStrategyB() {
        return null != canOrderPageResponse && TestDisplayStrategy.B == TestDisplayStrategy.fromName(canOrderPageResponse.creditsAreaDisplayStrategy);
    }

    /**
     * 是否显示借款超市新样式
     */
    public boolean isLoanMarketDisplayStrategy() {
        // Three conditions must all hold: the V2 card has a non-empty strategy, that strategy
        // parses to the banner-up or banner-down style, and `exactStatus` is RELOAN_REJECTED or
        // REJECTED.
        return null != loanMarketCardForV2Response && !TextUtils.isEmpty(loanMarketCardForV2Response.displayStrategy) &&
            (LoanMarketDisplayStrategy.LOAN_MARKET_LIST_BANNER_UP == LoanMarketDisplayStrategy.fromName(loanMarketCardForV2Response.displayStrategy) ||
            LoanMarketDisplayStrategy.LOAN_MARKET_LIST_BANNER_DOWN == LoanMarketDisplayStrategy.fromName(loanMarketCardForV2Response.displayStrategy)) &&
            (TextUtils.equals(EasyCashUserStatus.RELOAN_REJECTED.name(), exactStatus) || TextUtils.equals(EasyCashUserStatus.REJECTED.name(), exactStatus))

                   ;
    }

    /**
     * 金额滑动条展示策略，不是A、B、C时默认为B
     */
    public TestDisplayStrategy getSlideBarDisplayStrategy() {
        if (canOrderPageResponse != null && canOrderPageResponse.amountSlideBar != null) {
            TestDisplayStrategy testDisplayStrategy = TestDisplayStrategy.fromName(canOrderPageResponse.amountSlideBar.slideBarDisplayStrategy);
            // Covers names that parse to anything other than A, B or C.
            if (testDisplayStrategy != TestDisplayStrategy.A && testDisplayStrategy != TestDisplayStrategy.B && testDisplayStrategy != TestDisplayStrategy.C) {
                return TestDisplayStrategy.B;
            }
            return testDisplayStrategy;
        }
        // B is also used when there is no order page response or no slide bar.
        return TestDisplayStrategy.B;
    }

    /**
     * 是否为兜底接口
     */
    public boolean isV2NeedFallbackToV3() {
        // All of these must hold: status REPAYMENT, a repayment object marked seriously overdue,
        // and an enhancement strategy that parses to B or C.
        return UserDisplayStatus.fromName(displayStatus) == UserDisplayStatus.REPAYMENT &&
            null != repayment && repayment.seriouslyOverdue &&
            (TestDisplayStrategy.B == TestDisplayStrategy.fromName(repayment.repaymentEnhancementStrategy) ||
                TestDisplayStrategy.C == TestDisplayStrategy.fromName(repayment.repaymentEnhancementStrategy));
    }

    /**
     * true 自动跳转到借款页
     */
    public boolean isAutoJumpToLoanPage() {
        // The `HomeCore` singleton is asked only after the status and `jumpLevel2` checks pass,
        // because `&&` stops at the first false.
        return isSameUserDisplayStatus(UserDisplayStatus.ENABLE_CREATE_ORDER)
                && null != canOrderPageResponse
                && canOrderPageResponse.jumpLevel2
                && HomeCore.getInstance().shouldShowGuide();
    }

    public boolean isSameUserDisplayStatus(UserDisplayStatus userDisplayStatus) {
        // Compares the parsed enum by identity; `isAutoJumpToLoanPage` and `isInLoanStatus` build
        // on it.
        return UserDisplayStatus.fromName(this.displayStatus) == userDisplayStatus;
    }

    /**
     * 是否含有预授信
     */
    public boolean withTempCredit() {
        // Null or zero gives false. `BigDecimal.compareTo` ignores scale, so 0.00 is also false.
        return tempCredit != null && tempCredit.compareTo(BigDecimal.ZERO) > 0;
    }

    /**
     * @return true 用户处于可借款状态
     */
    public boolean isInLoanStatus() {
        // The two statuses that `parseHomeStatus` maps to LOAN and CREDITS_DECREASE_QUICK_ORDER.
        return isSameUserDisplayStatus(UserDisplayStatus.ENABLE_CREATE_ORDER) || isSameUserDisplayStatus(UserDisplayStatus.CREDITS_DECREASE_QUICK_ORDER);
    }
}
