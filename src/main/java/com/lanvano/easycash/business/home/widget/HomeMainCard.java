/*
 * A home-screen card view that renders a server-driven set of elements, keyed by element-id name,
 * into a fixed inflated layout and wires its buttons to actions. updateContent walks the map
 * section by section, showing each view when its element is present and hiding it when the element
 * is absent. The title icon, the auth-review view and the risk-reject branch read the page body
 * last passed to setCurrentHomeBody, so that call should come first for them to reflect the
 * current page. Button taps go through handleButtonAction to routing, API calls, toasts or
 * pop-ups. Under second risk-reject strategy B they go instead through a notification-permission
 * and subscription flow, whose state is cached in a field and stored in per-phone preferences.
 * releaseResources stops the countdown and animations when the view leaves the window.
 */
package com.lanvano.easycash.business.home.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.airbnb.lottie.LottieAnimationView;
import com.binioter.guideview.DimenUtil;
import com.lanvano.easycash.EasyCashApplication;
import com.lanvano.easycash.R;
import com.lanvano.easycash.activity.EasyCashMainActivity;
import com.lanvano.easycash.commom.EasyCashCommonActivity;
import com.lanvano.easycash.core.HomeCore;
import com.lanvano.easycash.models.AppInfo;
import com.lanvano.easycash.models.LoanReapplyRequest;
import com.lanvano.easycash.models.SubmitCalcCreditsRequest;
import com.lanvano.easycash.models.enums.ButtonColorType;
import com.lanvano.easycash.models.enums.HomeMainCardElementActionType;
import com.lanvano.easycash.models.enums.HomeMainCardElementId;
import com.lanvano.easycash.models.enums.HomeMainCardElementType;
import com.lanvano.easycash.models.enums.RequestPathType;
import com.lanvano.easycash.models.home.HomeBody;
import com.lanvano.easycash.models.home.HomeMainCardElement;
import com.lanvano.easycash.models.home.HomeMainCardElementAction;
import com.lanvano.easycash.models.home.HomeMainCardElementActionParam;
import com.lanvano.easycash.models.home.HomeMainCardElementParam;
import com.lanvano.easycash.models.home.PointSummary;
import com.lanvano.easycash.models.home.TestDisplayStrategy;
import com.lanvano.easycash.route.RouteCenter;
import com.lanvano.easycash.utils.RejectedH5DlgUtils;
import com.lanvano.easycash.utils.SensorTrackEvent;
import com.lanvano.easycash.utils.TimeUtils;
import com.lanvano.easycash.utils.applist.AppListCallBack;
import com.lanvano.easycash.utils.applist.AppListUtils;
import com.lanvano.easycash.widght.RiskRejectDialog;
import com.lanvano.easycash.widght.home.AmountGrowthProgressView;
import com.lanvano.easycash.widght.home.HomeIncentiveCardView;
import com.lanvano.easycash.widght.home.HomeStaticProgressBarView;
import com.lanvano.idnbaselib.model.IdnObserver;
import com.lanvano.idnbaselib.model.response.BooleanResponse;
import com.lanvano.idnbaselib.model.sign.BizCheckResultInfo;
import com.lanvano.idnbaselib.utils.DevUtil;
import com.lanvano.idnbaselib.utils.EcFormatUtil;
import com.lanvano.idnbaselib.utils.SharedPreferenceWithPhoneUtils;
import com.lanvano.idnbaselib.utils.TechSensorTrackEvent;
import com.lanvano.idnbaselib.utils.TextViewUtil;
import com.lanvano.idnbaselib.utils.ThirdPartEventUtils;
import com.lanvano.supertoolkit.customtools.CollectionUtils;
import com.lanvano.supertoolkit.permissiontools.permission.PermissionHelper;
import com.lanvano.supertoolkit.widgets.BaseUtils;
import com.lanvano.supertoolkit.widgets.countdown.CustomCountDownTimer;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.util.ToastUtil;
import com.caldevio.android.imageloaderlib.Imager;
import com.caldevio.android.statistics.AutoTrackHelper;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

/**
 * Extends CardView and inflates its own layout, so it can be placed in XML or created in code.
 * Each child view reference is looked up once in bindViews and kept in a field.
 */
public class HomeMainCard extends CardView {

    LinearLayoutCompat topTipLayout;
    TextView topTipContent;
    LinearLayoutCompat loanOverdueLayout;
    ImageView loanOverdueIcon;
    TextView loanOverdueTitle;
    TextView loanOverdueSubtitle;
    LottieAnimationView mainIconLottie;
    private View mainTitleLayout;
    private ImageView pointIcon;
    TextView mainTitle;
    TextView mainAmountUnit;
    TextView mainAmount;
    TextView mainSubtitle;
    TextView countdownTime;
    HomeAuthReviewProgress authReviewProgress;
    ImageView couponButtonBg;
    HomeCouponDisplayView couponDisplayView;
    Button mainButton;
    TextView buttonBottomTip;
    TextView gotoLink;
    /**
     * Only one countdown runs at a time: refreshCountdown cancels the previous timer before
     * assigning a new one, and cancelCountdown clears this field to null.
     */
    private CustomCountDownTimer countDownTimer;
    /**
     * The incentive card, the static progress bar, the two area containers and
     * amountGrowthProgressView are null-checked before use, so a layout without them still renders
     * the rest of the card.
     */
    private HomeIncentiveCardView incentiveCardView;
    private HomeStaticProgressBarView staticProgressBar;
    private ConstraintLayout activityAndButtonArea;
    private ConstraintLayout incentiveAndProcessArea;
    private HomeCollectionReductionView collectionReductionView;

    private LinearLayout safetyTextLayout;
    private TextView safetyText;

    /**
     * Set on each updateContent and used later by click handlers, permission callbacks and network
     * observers. isActivityUnavailable checks it before several of those deferred paths touch the
     * UI or preferences.
     */
    private EasyCashCommonActivity activity;

    public HomeMainCard(@NonNull Context context) {
        this(context, null);
    }

    public HomeMainCard(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeMainCard(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Children must be inflated into this card before bindViews runs, because each
        // findViewById searches the views added here.
        inflate(getContext(), R.layout.easycash_layout_home_main_card, this);

        bindViews();
    }

    /**
     * Each section reads its element by the enum constant's name, so a key missing from the map
     * yields null and that section hides itself. The map itself must not be null.
     */
    public void updateContent(EasyCashCommonActivity activity, Map<String, HomeMainCardElement> elements, BizCheckResultInfo bizCheckResultInfo) {
        this.activity = activity;
        // Clearing the cache makes the next isNeedRequestNotificationPermission call read the
        // subscribed flag again from preferences, for whatever phone number is current then.
        riskRejectSubscribed = null;

        refreshTopTip(activity, elements.get(HomeMainCardElementId.TOP_TIP.name()));
        refreshLoanOverdue(activity, elements);
        refreshMainIcon(activity, elements.get(HomeMainCardElementId.MAIN_ICON.name()));
        refreshTitleArea(activity, elements.get(HomeMainCardElementId.TITLE.name()));
        refreshAmount(activity, elements.get(HomeMainCardElementId.AMOUNT_TEXT.name()));
        refreshSubtitle(activity, elements.get(HomeMainCardElementId.SUB_TITLE.name()), elements.get(HomeMainCardElementId.SUB_TITLE_TIP.name()));
        refreshCountdown(activity, elements.get(HomeMainCardElementId.COUNT_DOWN_TIME.name()));
        refreshAuthReviewProgress(activity, elements, bizCheckResultInfo);
        refreshCouponDisplay(activity, elements.get(HomeMainCardElementId.CUT_COUPON_CARD.name()));

        // The incentive card, static progress bar and main button are refreshed together because
        // the visibility of their two enclosing areas depends on all three elements at once.
        refreshButtonAndInnerCard(activity,
                elements.get(HomeMainCardElementId.INCENTIVE_CARD.name()),
                elements.get(HomeMainCardElementId.STATIC_PROGRESSBAR.name()),
                elements.get(HomeMainCardElementId.MAIN_BUTTON.name()));

        refreshButtonBottomTip(activity, elements.get(HomeMainCardElementId.BUTTON_BOTTOM_TIP.name()));
        refreshGotoLink(activity, elements.get(HomeMainCardElementId.GOTO_LINK_INFO.name()));
        refreshCollectionReduction(activity, elements.get(HomeMainCardElementId.REPAYMENT_COLLECTION_REDUCTION_GUIDE.name()));
        refreshSafetyText(elements.get(HomeMainCardElementId.SAFETY_TEXT.name()));

        refreshAmountProgressBar(activity, elements.get(HomeMainCardElementId.AMOUNT_PROGRESS_BAR.name()));
    }

    public void refreshTopTip(EasyCashCommonActivity activity, HomeMainCardElement topTip) {
        if (topTip == null) {
            topTipLayout.setVisibility(GONE);
            return;
        }

        topTipContent.setText(topTip.text);
        topTipLayout.setVisibility(VISIBLE);
    }

    /**
     * The overdue block is all-or-nothing: it shows only when the icon, title and subtitle
     * elements are all present, so one missing element hides the whole row rather than showing
     * part of it.
     */
    public void refreshLoanOverdue(EasyCashCommonActivity activity, Map<String, HomeMainCardElement> elements) {
        HomeMainCardElement loanOverdueIconElement = elements.get(HomeMainCardElementId.LOAN_OVERDUE_ICON.name());
        HomeMainCardElement loanOverdueTitleElement = elements.get(HomeMainCardElementId.LOAN_OVERDUE_TITLE.name());
        HomeMainCardElement loanOverdueSubTitleElement = elements.get(HomeMainCardElementId.LOAN_OVERDUE_SUBTITLE.name());

        if (loanOverdueTitleElement == null || loanOverdueIconElement == null || loanOverdueSubTitleElement == null) {
            loanOverdueLayout.setVisibility(GONE);
            return;
        }

        loanOverdueTitle.setText(loanOverdueTitleElement.text);
        loanOverdueSubtitle.setText(loanOverdueSubTitleElement.text);
        Imager.getInstance().loadIntoView(activity, loanOverdueIconElement.url, loanOverdueIcon);
        loanOverdueLayout.setVisibility(VISIBLE);
    }

    /**
     * The unit label and the amount are shown and hidden together, and only the amount text comes
     * from the element. animateCreditAmountChange later requires mainAmount to be visible.
     */
    public void refreshAmount(EasyCashCommonActivity activity, HomeMainCardElement amount) {
        if (amount == null) {
            mainAmountUnit.setVisibility(GONE);
            mainAmount.setVisibility(GONE);
            return;
        }
        mainAmount.setText(amount.text);
        mainAmount.setVisibility(VISIBLE);
        mainAmountUnit.setVisibility(VISIBLE);
    }

    /**
     * Picks the background from the element's colorType: red, yellow and shield each have their
     * own drawable, and any other value or a missing param falls back to green. Under risk-reject
     * strategy B that background is then replaced according to whether notification permission
     * still needs requesting.
     */
    public void refreshMainButton(EasyCashCommonActivity activity, HomeMainCardElement mainButtonElement) {
        if (mainButtonElement == null) {
            mainButton.setVisibility(GONE);
            return;
        }
        mainButton.setText(mainButtonElement.text);
        if (mainButtonElement.elementParam != null) {
            switch (ButtonColorType.fromName(mainButtonElement.elementParam.colorType)) {
                case RED:
                    mainButton.setBackgroundResource(R.drawable.easycash_selector_button_red);
                    break;
                case YELLOW:
                    mainButton.setBackgroundResource(R.drawable.easycash_selector_button_yellow);
                    break;
                case SHIELD:
                    mainButton.setBackgroundResource(R.drawable.easycash_bg_button_green_shield);
                    break;
                default:
                    mainButton.setBackgroundResource(R.drawable.easycash_selector_button_green);
                    break;
            }
        } else {
            mainButton.setBackgroundResource(R.drawable.easycash_selector_button_green);
        }
        HomeMainCardElementAction action = mainButtonElement.action;
        // An action counts as usable only when it is present and its type does not resolve to
        // NONE. Under strategy B the button is enabled even without one, because taps there go to
        // the permission flow instead of the action.
        boolean hasValidAction = action != null &&
                HomeMainCardElementActionType.fromName(action.actionType) != HomeMainCardElementActionType.NONE;

        if (isSecondRiskRejectStrategyB()) {
            setRiskRejectButtonBackground(isNeedRequestNotificationPermission());
        }
        mainButton.setEnabled(hasValidAction || isSecondRiskRejectStrategyB());
        mainButton.setOnClickListener(view -> {
            // When BaseUtils.isRapidClick500 reports a rapid repeat, the tap is still reported to
            // both auto-track helpers, but no event is logged and no action runs.
            if (BaseUtils.isRapidClick500()) {
                AutoTrackHelper.trackViewOnClick(view);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }

            trackEventWithButtonName(SensorTrackEvent.EC_HOME_V3_PAGE_MAIN_CARD_BUTTON_CLICK, mainButtonElement.text);
            // Strategy B is checked again at click time rather than captured, so a later
            // setCurrentHomeBody changes what an existing listener does.
            if (isSecondRiskRejectStrategyB()) {
                handleRiskRejectButtonClick();
            } else {
                handleButtonAction(activity, true, mainButtonElement.action, mainButtonElement.text);
            }
            trackLoanMarketClick("home_only_button", mainButtonElement.action);

            AutoTrackHelper.trackViewOnClick(view);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);

        });

        mainButton.setVisibility(VISIBLE);

        // The show event fires on every refresh in which the button is visible.
        trackEventWithButtonName(SensorTrackEvent.EC_HOME_V3_PAGE_MAIN_CARD_BUTTON_SHOW, mainButtonElement.text);
    }

    public void refreshButtonBottomTip(EasyCashCommonActivity activity, HomeMainCardElement buttonBottomTip) {
        if (buttonBottomTip == null) {
            this.buttonBottomTip.setVisibility(GONE);
            return;
        }
        this.buttonBottomTip.setText(buttonBottomTip.text);
        this.buttonBottomTip.setVisibility(VISIBLE);
    }

    /**
     * The element's time is in seconds and drives a one-second tick. For example, time 90 becomes
     * 90000 ms, and each tick formats the remaining milliseconds with HH:mm:ss. A zero or negative
     * time hides the label.
     */
    public void refreshCountdown(EasyCashCommonActivity activity, HomeMainCardElement countdownTime) {
        if (countdownTime == null || countdownTime.time <= 0) {
            this.countdownTime.setVisibility(GONE);
            return;
        }

        // Cancelling first keeps a timer from an earlier refresh from overwriting the label after
        // the new one starts.
        cancelCountdown();

        this.countdownTime.setVisibility(VISIBLE);

        countDownTimer = new CustomCountDownTimer(TimeUnit.SECONDS.toMillis(countdownTime.time), 1000) {
            @Override
            public void onFinish() {
                // When the countdown ends the label hides itself, and nothing else on the card
                // reacts to the finish.
                HomeMainCard.this.countdownTime.setVisibility(GONE);
            }

            @Override
            public void onTick(long l) {
                HomeMainCard.this.countdownTime.setText(EcFormatUtil.formatTimestamp(l, "HH:mm:ss"));
            }
        };

        countDownTimer.start();
    }

    /**
     * Mirrors the main button's click flow for the secondary link, with isMainButton false. Errors
     * are therefore reported under the sub-button event, and loan-market clicks under
     * home_second_button.
     */
    public void refreshGotoLink(EasyCashCommonActivity activity, HomeMainCardElement gotoLinkElement) {
        if (gotoLinkElement == null) {
            gotoLink.setVisibility(GONE);
            return;
        }

        gotoLink.setText(gotoLinkElement.text);
        gotoLink.setOnClickListener(view -> {
            if (BaseUtils.isRapidClick500()) {
                AutoTrackHelper.trackViewOnClick(view);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }

            trackEventWithButtonName(SensorTrackEvent.EC_HOME_V3_PAGE_MAIN_CARD_LINK_CLICK, gotoLinkElement.text);
            handleButtonAction(activity, false, gotoLinkElement.action, gotoLinkElement.text);
            trackLoanMarketClick("home_second_button", gotoLinkElement.action);

            AutoTrackHelper.trackViewOnClick(view);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });

        gotoLink.setVisibility(VISIBLE);

        trackEventWithButtonName(SensorTrackEvent.EC_HOME_V3_PAGE_MAIN_CARD_LINK_SHOW, gotoLinkElement.text);
    }

    /**
     * Any running animation is cancelled first, so a previous Lottie does not keep playing once
     * the icon switches to a static image or is hidden. IMAGE loads a picture into the Lottie view
     * itself, which works because that view is an ImageView. LOTTY loads the animation from the
     * URL and plays it.
     */
    public void refreshMainIcon(EasyCashCommonActivity activity, HomeMainCardElement mainIconElement) {
        cancelLottieAnimation();
        if (mainIconElement == null) {
            mainIconLottie.setVisibility(GONE);
            return;
        }
        mainIconLottie.setVisibility(VISIBLE);
        switch (HomeMainCardElementType.fromName(mainIconElement.type)) {
            case IMAGE:
                Imager.getInstance().loadIntoView(activity, mainIconElement.url, mainIconLottie);
                break;
            case LOTTY:
                mainIconLottie.setAnimationFromUrl(mainIconElement.url);
                mainIconLottie.playAnimation();
                break;
            default:
                break;
        }
    }

    /**
     * The tip element is stored before the null check. showRiskRejectDialog, which runs later from
     * the tip icon's click, therefore reads the tip from the latest refresh even when the subtitle
     * is hidden.
     */
    public void refreshSubtitle(EasyCashCommonActivity activity, HomeMainCardElement subTitle, HomeMainCardElement subTitleTip) {

        subtitleTipElement = subTitleTip;

        if (subTitle == null) {
            mainSubtitle.setVisibility(GONE);
            return;
        }

        // With a titled tip, the subtitle gains a tappable tip icon, and LinkMovementMethod lets
        // the TextView deliver taps to its ClickableSpan. If the icon drawable cannot be loaded,
        // the plain highlighted text is used instead.
        if (hasActionTitle(subTitleTip)) {
            SpannableStringBuilder spannableStringBuilder = createSubtitleWithTipIcon(subTitle);
            if (spannableStringBuilder != null) {
                mainSubtitle.setMovementMethod(LinkMovementMethod.getInstance());
                mainSubtitle.setText(spannableStringBuilder);
            } else {
                mainSubtitle.setText(buildHighlightedText(subTitle.text, subTitle.elementParam));
            }
        } else {
            mainSubtitle.setText(buildHighlightedText(subTitle.text, subTitle.elementParam));
        }

        mainSubtitle.setVisibility(VISIBLE);
    }

    /**
     * A missing or empty title hides both the title row and the point-level icon and clears the
     * text, so stale title content is not left behind.
     */
    public void refreshTitleArea(EasyCashCommonActivity activity, HomeMainCardElement title) {
        if (title == null || TextUtils.isEmpty(title.text)) {
            mainTitleLayout.setVisibility(GONE);
            pointIcon.setVisibility(GONE);
            mainTitle.setText(null);
            return;
        }
        mainTitleLayout.setVisibility(VISIBLE);
        setTitleText(title.text);
    }

    /**
     * The auth-review element wins over the loan-progress element when both are present. With
     * neither, the view is hidden and release is called on it, as releaseResources also does.
     */
    public void refreshAuthReviewProgress(EasyCashCommonActivity activity,
                                           Map<String, HomeMainCardElement> elements,
                                           BizCheckResultInfo bizCheckResultInfo) {
        // The page body is handed over before bind, so binding works with the same body this card
        // holds.
        authReviewProgress.setCurrentHomeBody(homeBody);

        HomeMainCardElement authInfo = elements.get(HomeMainCardElementId.AUTH_REVIEW_INFO.name());
        HomeMainCardElement loanProgress = elements.get(HomeMainCardElementId.LOAN_PROGRESS_INFO.name());

        if (authInfo != null) {
            authReviewProgress.setVisibility(VISIBLE);
            authReviewProgress.bind(activity, authInfo, bizCheckResultInfo);
            return;
        }

        if (loanProgress != null) {
            authReviewProgress.setVisibility(VISIBLE);
            authReviewProgress.bind(activity, loanProgress, bizCheckResultInfo);
            return;
        }

        authReviewProgress.setVisibility(GONE);
        authReviewProgress.release();
    }

    /**
     * Coupon content needs its param object; without it, both the coupon view and the background
     * image behind the button are hidden. That extra background shows only for test display
     * strategy B.
     */
    public void refreshCouponDisplay(EasyCashCommonActivity activity, HomeMainCardElement couponElement) {
        if (couponElement == null || couponElement.elementParam == null) {
            couponButtonBg.setVisibility(GONE);
            couponDisplayView.setVisibility(GONE);
            return;
        }
        couponDisplayView.setVisibility(VISIBLE);
        couponDisplayView.bindCoupon(activity, couponElement.elementParam);

        if (TestDisplayStrategy.fromName(couponElement.elementParam.strategy) == TestDisplayStrategy.B) {
            couponButtonBg.setVisibility(VISIBLE);
        } else {
            couponButtonBg.setVisibility(GONE);
        }
    }

    /**
     * Animates the amount only for a strict increase; for example, 1000 to 2500 counts up over one
     * second. Equal values or a decrease are passed to DevUtil.throwIfDebug and skip the
     * animation. A hidden amount or a null value returns without a report.
     */
    public void animateCreditAmountChange(BigDecimal lastCreditAmount, BigDecimal currentCreditAmount) {
        if (mainAmount.getVisibility() != VISIBLE ||
                lastCreditAmount == null ||
                currentCreditAmount == null) {
            return;
        }

        if (lastCreditAmount.compareTo(currentCreditAmount) == 0) {
            DevUtil.throwIfDebug(new IllegalArgumentException("lastCreditAmount must be different from currentCreditAmount"));
            return;
        }

        if (lastCreditAmount.compareTo(currentCreditAmount) > 0) {
            DevUtil.throwIfDebug(new IllegalArgumentException("lastCreditAmount must be less than currentCreditAmount"));
            return;
        }

        // intValue drops any fraction, so a current amount of 2500.90 animates to 2500.
        animateAmount(mainAmount, lastCreditAmount.intValue(), currentCreditAmount.intValue());
    }


    /**
     * Without notification permission, the system request starts and the rest waits for its
     * callback. When permission is already held, a timestamp is saved only if
     * isNeedRequestNotificationPermission still reports a need, and the subscription is then
     * marked successful.
     */
    private void handleRiskRejectButtonClick() {
        if (!HomeCore.getInstance().hasNotificationPermission()) {
            requestNotificationPermission2();
            return;
        }

        if (isNeedRequestNotificationPermission()) {
            saveSubscribeTimestamp();
        }

        onSubscribeSuccess();
    }

    private void requestNotificationPermission2() {
        if (isActivityUnavailable()) {
            return;
        }

        // Captured before the request, so the grant callback uses the state from before the
        // permission changed rather than re-evaluating it afterwards.
        boolean isNeedSaveTimestamp = isNeedRequestNotificationPermission();
        HomeCore.getInstance().requestNotificationPermission(activity, new PermissionHelper.CallBack() {
            @Override
            public void denied(String name) {
                // A denial only shows a toast and leaves the subscribed flag and timestamp
                // unchanged, so the next tap without permission requests it again.
                if (!isActivityUnavailable()) {
                    BaseUtils.showNormalToast(activity,activity.getString(R.string.easycash_open_notification_permission));
                }
            }

            @Override
            public void granted(String s) {
                if (isNeedSaveTimestamp) {
                    saveSubscribeTimestamp();
                }
                onSubscribeSuccess();
            }
        });
    }

    private void onSubscribeSuccess() {
        // The cached flag is set even when the activity is gone, while saveRiskRejectSubscribe
        // skips the preference write in that case. The toast and the switch to the unable
        // background run only for a live activity.
        saveRiskRejectSubscribe(true);
        riskRejectSubscribed = true;

        if (isActivityUnavailable()) {
            return;
        }
        BaseUtils.showNormalToast(activity, activity.getString(R.string.easycash_notification_subscribe_success));
        setRiskRejectButtonBackground(false);
    }


    /**
     * The dialog is built from the stored tip's params, so it needs a tip with a non-empty title.
     * Its confirm button runs the same permission and subscribe flow as the main button under
     * strategy B, and then dismisses the dialog.
     */
    private void showRiskRejectDialog() {
        if (isActivityUnavailable()) {
            return;
        }

        if (!hasActionTitle(subtitleTipElement)) {
            return;
        }

        RiskRejectDialog riskRejectDialog = new RiskRejectDialog(activity, subtitleTipElement.action.params, isNeedRequestNotificationPermission());
        riskRejectDialog.setOnButtonClickListener(() -> onRiskRejectDialogConfirmed(riskRejectDialog));

        riskRejectDialog.show();
    }

    private void onRiskRejectDialogConfirmed(RiskRejectDialog dialog) {
        handleRiskRejectButtonClick();
        dialog.dismiss();
    }

    /**
     * Hidden when the element or its child list is empty. The callback handed to the view
     * refreshes the whole home screen, but only when the host is the main activity.
     */
    public void refreshCollectionReduction(EasyCashCommonActivity activity, HomeMainCardElement collectionReductionElement) {
        if (collectionReductionElement == null || CollectionUtils.isEmpty(collectionReductionElement.children)) {
            collectionReductionView.setVisibility(GONE);
            return;
        }

        collectionReductionView.bindElements(activity, collectionReductionElement,
                () -> {
                    if (activity instanceof EasyCashMainActivity) {
                        ((EasyCashMainActivity) activity).refreshHomeView();
                    }
                });
        collectionReductionView.setVisibility(VISIBLE);
    }

    /**
     * A missing element or empty text hides the whole safety row rather than showing an empty
     * label.
     */
    public void refreshSafetyText(HomeMainCardElement safetyTextElement) {
        if (safetyTextElement == null || TextUtils.isEmpty(safetyTextElement.text)) {
            safetyTextLayout.setVisibility(GONE);
            return;
        }
        safetyText.setText(safetyTextElement.text);
        safetyTextLayout.setVisibility(VISIBLE);
    }

    /**
     * Bound in bindViews like the other views but declared here. It is null when the layout lacks
     * the id, and refreshAmountProgressBar then does nothing.
     */
    private AmountGrowthProgressView amountGrowthProgressView;

    /**
     * A missing element or param hides the bar and calls release on it; otherwise bind receives
     * the element and the activity.
     */
    public void refreshAmountProgressBar(EasyCashCommonActivity activity, @Nullable HomeMainCardElement progressBarElement) {
        if (amountGrowthProgressView == null) {
            return;
        }
        if (progressBarElement == null || progressBarElement.elementParam == null) {
            amountGrowthProgressView.setVisibility(GONE);
            amountGrowthProgressView.release();
            return;
        }
        amountGrowthProgressView.setVisibility(VISIBLE);
        amountGrowthProgressView.bind(progressBarElement, activity);
    }

    /**
     * Area visibility is decided before the child views are refreshed. For example, no incentive
     * items, an empty progress element and no button element hide both areas, while a button
     * element alone hides only the inner area.
     */
    private void refreshButtonAndInnerCard(EasyCashCommonActivity activity,
                                           @Nullable HomeMainCardElement incentiveElement,
                                           @Nullable HomeMainCardElement progressElement,
                                           @Nullable HomeMainCardElement buttonElement) {
        if (incentiveAndProcessArea != null) {
            incentiveAndProcessArea.setVisibility(hideIncentiveAndProcessArea(incentiveElement, progressElement) ? GONE : VISIBLE);
        }

        if (activityAndButtonArea != null) {
            activityAndButtonArea.setVisibility(hideActivityAndButtonArea(incentiveElement, progressElement, buttonElement) ? GONE : VISIBLE);
        }

        refreshIncentiveCard(activity, incentiveElement);
        refreshProgressBar(activity, progressElement);
        refreshMainButton(activity, buttonElement);
    }

    private void refreshProgressBar(EasyCashCommonActivity activity, @Nullable HomeMainCardElement progressElement) {
        if (staticProgressBar == null) {
            return;
        }

        // The callback passed to the progress bar refreshes the home screen when the host is the
        // main activity.
        staticProgressBar.refresh(activity, progressElement, () -> refreshHomeViewIfMain(activity));
    }

    private void refreshIncentiveCard(EasyCashCommonActivity activity,
                                      @Nullable HomeMainCardElement incentiveCardElement) {
        if (incentiveCardView == null) {
            return;
        }
        incentiveCardView.bindData(activity, incentiveCardElement);
    }

    /**
     * True only when the inner area would be hidden and there is also no button to show, because
     * either the button view or the button element is missing.
     */
    boolean hideActivityAndButtonArea(@Nullable HomeMainCardElement incentiveElement,
                                      @Nullable HomeMainCardElement progressElement,
                                      @Nullable HomeMainCardElement buttonElement) {
        return hideIncentiveAndProcessArea(incentiveElement, progressElement) && (mainButton == null || buttonElement == null);
    }

    /**
     * A missing view counts as empty, so the area hides unless at least one present view reports
     * content for its element.
     */
    boolean hideIncentiveAndProcessArea(@Nullable HomeMainCardElement incentiveElement,
                                        @Nullable HomeMainCardElement progressElement) {
        return (incentiveCardView == null || incentiveCardView.isIncentiveListEmpty(incentiveElement))
                && (staticProgressBar == null || staticProgressBar.isElementEmpty(progressElement));
    }

    /**
     * Appends three spaces after the highlighted subtitle. The image span covers the last two and
     * the click span the last three, so the tap target is a little wider than the icon. For a
     * 10-character subtitle the length becomes 13, the icon spans 11 to 13 and the click area 10
     * to 13. Returns null when the tip drawable cannot be loaded.
     */
    private @Nullable
    SpannableStringBuilder createSubtitleWithTipIcon(@NonNull HomeMainCardElement subtitle) {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        spannableStringBuilder.append(buildHighlightedText(subtitle.text, subtitle.elementParam));
        spannableStringBuilder.append("   ");
        int tipIconStart = spannableStringBuilder.length() - 2;
        int tipIconEnd = spannableStringBuilder.length();
        Drawable tipIcon = ContextCompat.getDrawable(getContext(), R.drawable.easycash_common_tip_icon);
        if (tipIcon == null) {
            return null;
        }
        // The icon is fixed at 12 dp, converted to pixels for the screen density, and centred on
        // the text line.
        int iconSize = DimenUtil.dp2px(getContext(), 12);
        tipIcon.setBounds(0, 0, iconSize, iconSize);
        spannableStringBuilder.setSpan(
                new ImageSpan(tipIcon, ImageSpan.ALIGN_CENTER),
                tipIconStart,
                tipIconEnd,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(new ClickableSpan() {
                                           @Override
                                           @SensorsDataInstrumented
                                           public void onClick(@NonNull View widget) {
                                               showRiskRejectDialog();
                                               SensorsDataAutoTrackHelper.trackViewOnClick(widget);
                                           }

                                           @Override
                                           public void updateDrawState(@NonNull TextPaint ds) {
                                               // Turns off the default link underline, so no
                                               // underline is drawn under the icon and its spaces.
                                               ds.setUnderlineText(false);
                                           }
                                       },
                spannableStringBuilder.length() - 3,
                tipIconEnd,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableStringBuilder;
    }

    /**
     * Returns the plain text unless the param asks for highlighting. Otherwise
     * TextViewUtil.replaceAndHighlight gets highlightMap, the parsed highlightColor and a typeface
     * style: bold when highlightStyle is 1, normal for any other value. Color.parseColor throws
     * IllegalArgumentException for a colour string it cannot parse.
     */
    private CharSequence buildHighlightedText(String text, HomeMainCardElementParam elementParam) {
        if (elementParam == null || !elementParam.isNeedHighlight()) {
            return text;
        }
        return TextViewUtil.replaceAndHighlight(text, elementParam.highlightMap, Color.parseColor(elementParam.highlightColor),
                elementParam.highlightStyle == 1 ? Typeface.BOLD : Typeface.NORMAL);
    }

    /**
     * Adds a loanMarketRule query parameter only for loan-market actions that carry a non-empty
     * rule. For example, a URL whose query is a=1 ends in a=1&loanMarketRule=R for rule R. A
     * failure goes to DevUtil.throwIfDebug and the original URL is returned. params must be
     * non-null, which handleButtonAction ensures before calling.
     */
    private String appendLoanMarketRule(String url, HomeMainCardElementActionParam params) {
        if (TextUtils.isEmpty(url) || !params.loanMarket || TextUtils.isEmpty(params.loanMarketRule)) {
            return url;
        }
        try {
            return Uri.parse(url).buildUpon().appendQueryParameter("loanMarketRule", params.loanMarketRule).build().toString();
        } catch (Exception e) {
            DevUtil.throwIfDebug(e);
        }
        return url;
    }

    /**
     * A tip is actionable only when the whole chain is present: element, action, params and a
     * non-empty title. Both subtitle building and the risk-reject dialog rely on this same check.
     */
    private boolean hasActionTitle(HomeMainCardElement subTitleTip) {
        return subTitleTip != null
                && subTitleTip.action != null
                && subTitleTip.action.params != null
                && !TextUtils.isEmpty(subTitleTip.action.params.title);
    }

    /**
     * Only loan-market actions produce this event. The position name separates the main button
     * (home_only_button) from the link (home_second_button), and the rule is added only when it is
     * present.
     */
    private void trackLoanMarketClick(String positionName, HomeMainCardElementAction buttonElementAction) {
        if (buttonElementAction == null ||
                buttonElementAction.params == null ||
                !buttonElementAction.params.loanMarket) {
            return;
        }

        try {
            SensorTrackEvent eventName = SensorTrackEvent.EC_LOAN_MARKET_CLICK;
            JSONObject jsonObject = eventName.getTrackEventObj();
            jsonObject.put("display_position", positionName);

            if (!TextUtils.isEmpty(buttonElementAction.params.loanMarketRule)) {
                jsonObject.put("loanmarket_user", buttonElementAction.params.loanMarketRule);
            }
            trackEvent(eventName.getEventName(), jsonObject);
        } catch (Exception e) {
            DevUtil.throwIfDebug(e);
        }
    }

    /**
     * The level icon comes from the home body, not from the title element, so it changes only when
     * setCurrentHomeBody supplies a different body. An exposure event is sent each time the icon
     * is shown, so every refresh with an icon reports once.
     */
    private void setTitleText(String titleText) {
        mainTitle.setText(TextUtils.isEmpty(titleText) ? "" : titleText);

        String levelIconUrl = getPointSummaryLevelIconUrl();
        if (TextUtils.isEmpty(levelIconUrl)) {
            pointIcon.setVisibility(GONE);
            pointIcon.setImageDrawable(null);
            return;
        }

        pointIcon.setVisibility(VISIBLE);
        Imager.getInstance().loadIntoView(activity, levelIconUrl, pointIcon);

        reportPointLevelIconExposure();
    }

    private void reportPointLevelIconExposure() {
        try {
            SensorTrackEvent eventName = SensorTrackEvent.EC_HOME_POINT_LEVEL_ICON_EXPOSURE;
            trackEvent(eventName.getEventName(), eventName.getTrackEventObj());
        } catch (Exception e) {
            DevUtil.throwIfDebug(e);
        }
    }

    /**
     * Prefers the point summary under userInfo and falls back to the one under
     * pageUserInfoV3.userPage. An empty string means neither exists. A summary without an icon URL
     * yields a null or empty value, which setTitleText treats the same way.
     */
    private String getPointSummaryLevelIconUrl() {
        PointSummary pointSummary = null;
        if (homeBody != null && homeBody.userInfo != null) {
            pointSummary = homeBody.userInfo.pointSummary;
        }
        if (pointSummary == null && homeBody != null && homeBody.pageUserInfoV3 != null && homeBody.pageUserInfoV3.userPage != null) {
            pointSummary = homeBody.pageUserInfoV3.userPage.pointSummary;
        }
        if (pointSummary == null) {
            return "";
        }
        return pointSummary.levelIconUrl;
    }

    /**
     * Any id absent from the inflated layout leaves its field null. Only some fields are
     * null-checked later, so the card relies on the others being present in the layout.
     */
    private void bindViews() {
        topTipLayout = findViewById(R.id.ll_top_tip);
        loanOverdueLayout = findViewById(R.id.ll_main_loan_overdue);
        loanOverdueIcon = findViewById(R.id.ic_loan_overdue_icon);
        loanOverdueTitle = findViewById(R.id.tv_loan_overdue_title);
        loanOverdueSubtitle = findViewById(R.id.tv_loan_overdue_subtitle);
        topTipContent = findViewById(R.id.tv_top_tip_content);
        mainIconLottie = findViewById(R.id.lottie_main_icon);
        mainTitleLayout = findViewById(R.id.ll_main_title);
        pointIcon = findViewById(R.id.iv_point_icon);
        mainTitle = findViewById(R.id.tv_main_title);
        mainAmountUnit = findViewById(R.id.tv_main_amount_unit);
        mainAmount = findViewById(R.id.tv_main_amount);
        mainSubtitle = findViewById(R.id.tv_main_subtitle);
        countdownTime = findViewById(R.id.tv_main_countdown_time);
        authReviewProgress = findViewById(R.id.harp_main_auth_review_progress);
        couponButtonBg = findViewById(R.id.iv_coupon_with_button_bg);
        couponDisplayView = findViewById(R.id.hcdv_coupon_display);
        incentiveCardView = findViewById(R.id.incentive_card);
        staticProgressBar = findViewById(R.id.static_progressbar);
        activityAndButtonArea = findViewById(R.id.cl_activity_and_button_area);
        incentiveAndProcessArea = findViewById(R.id.cl_incentive_and_process);
        mainButton = findViewById(R.id.btn_main_button);
        buttonBottomTip = findViewById(R.id.tv_main_button_bottom_tip);
        gotoLink = findViewById(R.id.tv_main_goto_link);
        collectionReductionView = findViewById(R.id.hcrv_collection_reduction);
        safetyTextLayout = findViewById(R.id.ll_safety_text);
        safetyText = findViewById(R.id.tv_safety_text);
        amountGrowthProgressView = findViewById(R.id.agpv_amount_growth_progress);
    }

    /**
     * Guards the deferred paths (permission callbacks, dialogs, preference reads and writes)
     * against a missing, finishing or destroyed host activity.
     */
    private boolean isActivityUnavailable() {
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }

    /**
     * Dispatches on the action type. REDIRECT opens the URL with any loan-market rule appended,
     * API_REQUEST picks reapply or credit calculation by requestPath, TOAST shows params.content,
     * and POP_UP passes the params serialised to JSON with the activity's gson. A null action or
     * params, an empty redirect URL, an unknown path, or a NONE or unknown type is reported as a
     * click error, tagged main or sub by isMainButton.
     */
    public void handleButtonAction(EasyCashCommonActivity activity,
                                    boolean isMainButton,
                                    HomeMainCardElementAction action,
                                    String buttonText) {
        if (action == null) {
            reportButtonClickError(isMainButton, "homeMainCardElementAction is null", buttonText);
            return;
        }

        if (action.params == null) {
            reportButtonClickError(isMainButton, "actionType=" + action.actionType + ", params is null", buttonText);
            return;
        }

        switch (HomeMainCardElementActionType.fromName(action.actionType)) {
            case REDIRECT:
                String redirectUrl = action.params.redirectUrl;
                if (TextUtils.isEmpty(redirectUrl)) {
                    reportButtonClickError(isMainButton, "redirectUrl is empty", buttonText);
                    return;
                }
                RouteCenter.openUrl(activity, appendLoanMarketRule(redirectUrl, action.params));
                break;
            case API_REQUEST:
                switch (RequestPathType.fromName(action.params.requestPath)) {
                    case REAPPLY:
                        // Both API paths send submitFromUser as true; in this class
                        // handleButtonAction is reached only from click listeners.
                        requestReapply(true);
                        break;
                    case CALC_CREDITS:
                        submitCalcCredits3(true);
                        break;
                    default:
                        reportButtonClickError(isMainButton, "unknown requestPath", buttonText);
                        break;
                }
                break;
            case TOAST:
                ToastUtil.showLong(activity, action.params.content);
                break;
            case POP_UP:
                RejectedH5DlgUtils.showRejectPrompt(activity, activity.gson.toJson(action.params));
                break;
            case NONE:
            default:
                reportButtonClickError(isMainButton, "unknown actionType", buttonText);
        }
    }

    private void requestReapply(boolean isManual) {
        // The loading dialog is shown before the app list is gathered and stays up until
        // submitReapply's observer gets a success or an error.
        activity.showLoadingDialog();
        new AppListUtils(activity).tryGetAppList("homePageReapply", new AppListCallBack<List<AppInfo>>() {
            @Override
            public void onResult(List<AppInfo> appInfos) {
                submitReapply(appInfos, isManual);
            }
        });
    }

    /**
     * On success the loading dialog closes and the home screen refreshes when the host is the main
     * activity. On error the base observer's handling runs first, then the dialog is dismissed.
     */
    private void submitReapply(List<AppInfo> appInfoList, boolean isSubmitFromUser) {
        LoanReapplyRequest loanReapplyRequest = new LoanReapplyRequest();
        loanReapplyRequest.appInfoList = appInfoList;
        loanReapplyRequest.submitFromUser = isSubmitFromUser;

        activity.apiHelper.getApi().reapply(loanReapplyRequest)
                .subscribe(new IdnObserver<BooleanResponse>(activity) {
                    @Override
                    protected void onError(Throwable e, BooleanResponse errorResponse) {
                        super.onError(e, errorResponse);
                        activity.dismissLoadingDialog();
                    }

                    @Override
                    public void onSuccess(BooleanResponse success) {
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
     * Follows the same request flow as submitReapply without an app list: loading dialog on,
     * request sent, dialog off on either outcome, and a home refresh after success.
     */
    private void submitCalcCredits3(boolean isSubmitFromUser) {
        activity.showLoadingDialog();
        SubmitCalcCreditsRequest submitCalcCreditsRequest = new SubmitCalcCreditsRequest();
        submitCalcCreditsRequest.submitFromUser = isSubmitFromUser;
        activity.apiHelper.getApi().submitCalcCredits(submitCalcCreditsRequest)
                .subscribe(new IdnObserver<BooleanResponse>(activity) {
                    @Override
                    protected void onError(Throwable e, BooleanResponse errorResponse) {
                        super.onError(e, errorResponse);
                        activity.dismissLoadingDialog();
                    }

                    @Override
                    public void onSuccess(BooleanResponse success) {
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
     * All analytics events from this card go through here, with the current activity field as
     * context.
     */
    protected void trackEvent(String event, JSONObject properties) {
        ThirdPartEventUtils.logAlmerixEventWithParams(
                activity,
                null,
                event,
                null,
                properties);
    }

    /**
     * Click errors go to a technical event, main or sub by isMainButton, with the reason and the
     * button text as properties.
     */
    private void reportButtonClickError(boolean isMainButton, String reason, String buttonText) {
        HashMap<String, String> map = new HashMap<>();
        map.put("error_message", reason);
        map.put("button_name", buttonText);
        ThirdPartEventUtils.onSensorEvent(activity,
                isMainButton ? TechSensorTrackEvent.TECH_V3_HOME_MAIN_BTN_CLICK_ERROR : TechSensorTrackEvent.TECH_V3_HOME_SUB_BTN_CLICK_ERROR,
                map);
    }

    /**
     * Any exception from building or sending the event is caught and handed to
     * DevUtil.throwIfDebug instead of propagating straight out of the click or refresh that called
     * it.
     */
    private void trackEventWithButtonName(SensorTrackEvent eventName, String buttonName) {
        try {
            JSONObject jsonObject = eventName.getTrackEventObj();
            jsonObject.put("button_name", buttonName);
            trackEvent(eventName.getEventName(), jsonObject);
        } catch (Exception e) {
            DevUtil.throwIfDebug(e);
        }
    }

    //region Cancel Countdown

    public void cancelCountdown() {
        // Works when no timer exists, and clearing the field makes a second call do nothing.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }

        countDownTimer = null;
    }

    //endregion

    //region Cancel Lottie Animation
    private void cancelLottieAnimation() {
        // Cancels only while playing; a static image load leaves nothing to cancel.
        if (mainIconLottie.isAnimating()) {
            mainIconLottie.cancelAnimation();
        }
    }
    //endregion

    //region Release

    public void releaseResources() {
        // Stops the countdown, the Lottie animation and the amount animator, then releases the
        // auth-review view, so none of them keep updating views after detach.
        cancelCountdown();

        cancelLottieAnimation();

        if (amountAnimator != null && amountAnimator.isRunning()) {
            amountAnimator.cancel();
        }
        amountAnimator = null;

        authReviewProgress.release();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Because everything is released on detach, a card that is attached again needs a new
        // updateContent to restart its countdown and icon animation.
        releaseResources();
    }

    //endregion

    //region Notification permission request

    private static final String SP_RISK_REJECT_SUBSCRIBE = "sp_risk_reject_subscribe";
    /**
     * Both keys are stored per phone number through SharedPreferenceWithPhoneUtils: one holds the
     * subscribed flag, the other the last subscribe time as a millisecond string.
     */
    private static final String SP_RISK_REJECT_SUBSCRIBE_TIMESTAMP = "sp_risk_reject_subscribe_timestamp";
    /**
     * Null means the stored flag has not yet been read for the current content.
     * isNeedRequestNotificationPermission loads it lazily and updateContent resets it.
     */
    private Boolean riskRejectSubscribed;
    /**
     * Set by setCurrentHomeBody and read by the title icon lookup, the auth-review view and the
     * risk-reject strategy check.
     */
    private HomeBody homeBody;
    /**
     * Only one amount animation runs at a time: a new one cancels the last, and releaseResources
     * cancels and clears it.
     */
    private ValueAnimator amountAnimator;
    /**
     * Latest subtitle tip from refreshSubtitle, kept for the risk-reject dialog opened from the
     * tip icon.
     */
    private HomeMainCardElement subtitleTipElement;

    /**
     * Matches only the exact string B in the page config; a missing body, config or value means
     * the normal button flow.
     */
    private boolean isSecondRiskRejectStrategyB() {
        return homeBody != null &&
                homeBody.pageConfig != null &&
                !TextUtils.isEmpty(homeBody.pageConfig.secondRiskRejectDisplayStrategy) &&
                "B".equals(homeBody.pageConfig.secondRiskRejectDisplayStrategy);
    }

    private String getCurrentPhoneNumber() {
        return EasyCashApplication.getInstance().getUserSession().getUserInfo().mobileNumber;
    }

    /**
     * true gives the normal green background and false the unable one. The enabled state is not
     * changed here, so under strategy B the button stays tappable after subscribing.
     */
    private void setRiskRejectButtonBackground(boolean needRequestNotification) {
        if (needRequestNotification) {
            mainButton.setBackgroundResource(R.drawable.easycash_bg_button_green_normal);
            return;
        }
        mainButton.setBackgroundResource(R.drawable.easycash_bg_button_green_unable);
    }

    /**
     * Returns true when the activity is unavailable, notification permission is missing, the
     * stored subscribed flag is false, or hasRecentSubscribeTimestamp reports true. With no phone
     * number the flag counts as false, so the answer is true.
     */
    private boolean isNeedRequestNotificationPermission() {
        if (isActivityUnavailable()) {
            return true;
        }

        if (riskRejectSubscribed == null) {
            String phoneNumber = getCurrentPhoneNumber();
            if (TextUtils.isEmpty(phoneNumber)) {
                riskRejectSubscribed = false;
            } else {
                riskRejectSubscribed = SharedPreferenceWithPhoneUtils.getBooleanValue(activity, phoneNumber, SP_RISK_REJECT_SUBSCRIBE);
            }
        }

        boolean hasRecentSubscribeTimestamp = hasRecentSubscribeTimestamp();

        return !HomeCore.getInstance().hasNotificationPermission() || !Boolean.valueOf(riskRejectSubscribed) || hasRecentSubscribeTimestamp;
    }

    /**
     * Writes the flag only for a live activity and a non-empty phone number.
     */
    private void saveRiskRejectSubscribe(boolean isSubscribe) {
        if (isActivityUnavailable()) {
            return;
        }
        String phoneNumber = getCurrentPhoneNumber();
        if (!TextUtils.isEmpty(phoneNumber)) {
            SharedPreferenceWithPhoneUtils.putBooleanValue(activity, phoneNumber, isSubscribe, SP_RISK_REJECT_SUBSCRIBE);
        }
    }

    /**
     * Passes the stored millisecond timestamp and 24 hours to TimeUtils.isOverHours and returns
     * its answer. No activity, no phone number, no stored value, or a value that does not parse as
     * a long all give false.
     */
    private boolean hasRecentSubscribeTimestamp() {
        if (isActivityUnavailable()) {
            return false;
        }
        String phoneNumber = getCurrentPhoneNumber();
        if (TextUtils.isEmpty(phoneNumber)) {
            return false;
        }
        String timestamp = SharedPreferenceWithPhoneUtils.getStringValue(activity, phoneNumber, SP_RISK_REJECT_SUBSCRIBE_TIMESTAMP);
        if (TextUtils.isEmpty(timestamp)) {
            return false;
        }
        try {
            return TimeUtils.isOverHours(Long.parseLong(timestamp), 24);
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * Records the current time in milliseconds as a string under the per-phone key; without a
     * phone number nothing is stored.
     */
    private void saveSubscribeTimestamp() {
        if (isActivityUnavailable()) {
            return;
        }
        String phoneNumber = getCurrentPhoneNumber();
        if (!TextUtils.isEmpty(phoneNumber)) {
            long timestamp = System.currentTimeMillis();
            SharedPreferenceWithPhoneUtils.putStringValue(activity, phoneNumber, String.valueOf(timestamp), SP_RISK_REJECT_SUBSCRIBE_TIMESTAMP);
        }
    }

    //endregion

    private void refreshHomeViewIfMain(EasyCashCommonActivity activity) {
        // Refreshes the home screen only when the card's activity field is live and the given
        // activity is the main activity.
        if (isActivityUnavailable()) {
            return;
        }
        if (activity instanceof EasyCashMainActivity) {
            ((EasyCashMainActivity) activity).refreshHomeView();
        }
    }

    /**
     * Call before updateContent so the title icon, the auth-review view and the button strategy
     * reflect this body.
     */
    public void setCurrentHomeBody(HomeBody homeBody) {
        this.homeBody = homeBody;
    }

    //region Animation Logic
    private void animateAmount(TextView textView, int startNumber, int endNumber) {
        if (amountAnimator != null && amountAnimator.isRunning()) {
            amountAnimator.cancel();
        }
        DecimalFormat decimalFormat = new DecimalFormat("#,##0");
        amountAnimator = ValueAnimator.ofInt(startNumber, endNumber);
        amountAnimator.setDuration(1000);
        amountAnimator.addUpdateListener((animation) -> {
            int currentAmount = (int) animation.getAnimatedValue();
            textView.setText(decimalFormat.format(currentAmount));
        });
        amountAnimator.start();
    }
    //endregion
}
