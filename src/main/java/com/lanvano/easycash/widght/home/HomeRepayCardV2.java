/*
 * Renders the home-screen repayment card from a map of server-described elements keyed by
 * element-id names. After XML inflation it finds its child views and wires the repay button.
 * bindCardData stores the activity, fragment and callback, then fills four sections in order: top
 * area, collection-reduction guide, title, then details. The top area runs its countdown through
 * HomeCountDownView, while the details section owns a CustomCountDownTimer that ticks warnText and
 * tells the Callback when it ends. That timer is cancelled before every new one and on detach, and
 * the repay button runs whatever action the last title bind stored.
 */
package com.lanvano.easycash.widght.home;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.lanvano.easycash.R;
import com.lanvano.easycash.activity.EasyCashMainActivity;
import com.lanvano.easycash.business.home.widget.HomeCollectionReductionView;
import com.lanvano.easycash.business.home.widget.HomeCountDownView;
import com.lanvano.easycash.commom.EasyCashCommonActivity;
import com.lanvano.easycash.fragment.EasyCashHomeBaseFragment;
import com.lanvano.easycash.models.enums.HomeRepaymentCardElementId;
import com.lanvano.easycash.models.home.HomeMainCardElement;
import com.lanvano.easycash.models.home.HomeMainCardElementAction;
import com.lanvano.easycash.models.home.HomeMainCardElementParam;
import com.lanvano.easycash.utils.SensorTrackEvent;
import com.lanvano.idnbaselib.utils.DevUtil;
import com.lanvano.idnbaselib.utils.EcFormatUtil;
import com.lanvano.idnbaselib.utils.TextViewUtil;
import com.lanvano.idnbaselib.utils.ThirdPartEventUtils;
import com.lanvano.supertoolkit.customtools.CollectionUtils;
import com.lanvano.supertoolkit.phonetools.ScreenUtils;
import com.lanvano.supertoolkit.widgets.BaseUtils;
import com.lanvano.supertoolkit.widgets.countdown.CustomCountDownTimer;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.caldevio.android.statistics.AutoTrackHelper;

import java.util.Map;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class HomeRepayCardV2 extends CardView {
    /**
     * Keys looked up in an element's children map; REMAINING_REPAYMENT_TIME and its value key are
     * read under both the top-area and the details elements.
     */
    private final String overdueRepaymentContentKey = "OVERDUE_REPAYMENT_CONTENT";
    private final String billDueDateKey = "BILL_DUE_DATE";
    private final String billDueAmountKey = "BILL_DUE_AMOUNT";
    private final String billDueAmountUnitKey = "BILL_DUE_AMOUNT_UNIT";
    private final String overdueRepaymentTipKey = "OVERDUE_REPAYMENT_TIP";
    private final String repaymentButtonKey = "REPAYMENT_BUTTON";
    private final String billAmountKey = "BILL_AMOUNT";
    private final String billAmountLabelKey = "BILL_AMOUNT_LABEL";
    private final String billAmountValueKey = "BILL_AMOUNT_VALUE";
    private final String remainingRepaymentTimeKey = "REMAINING_REPAYMENT_TIME";
    private final String remainingRepaymentTimeLabelKey = "REMAINING_REPAYMENT_TIME_LABEL";
    private final String remainingRepaymentTimeValueKey = "REMAINING_REPAYMENT_TIME_VALUE";

    /**
     * Set by bindCardData and used for Glide loads, dp-to-px conversion, tracking and running the
     * repay action; they stay null until the first bind.
     */
    private EasyCashCommonActivity activity;
    private EasyCashHomeBaseFragment fragment;

    /**
     * Top-area views, filled by bindTopArea.
     */
    private ImageView topAreaLeftIcon;
    private LinearLayout topAreaOuterLayout;
    private TextView topAreaTitleText;
    private LinearLayout topAreaLayout;
    private TextView topAreaHeadText;
    private TextView topAreaMidText;
    private TextView topAreaRailText;

    /**
     * Title-section views, filled by bindTitle.
     */
    ImageView leftIcon;
    private RelativeLayout titleLayout;
    TextView titleText;
    LinearLayout titleContainer;
    TextView amountText;
    private TextView amountUnitText;
    TextView detailText;

    /**
     * Details-section views: the bill-amount row and the remaining-time (warn) row, filled by
     * bindDetails.
     */
    LinearLayout detailLayout;
    LinearLayout billAmountLayout;
    TextView billAmountTitleText;
    TextView billAmountText;
    RelativeLayout warnLayout;
    TextView warnTitleText;
    TextView warnText;
    TextView repayButton;

    /**
     * Owned by the details section; releaseCountDown runs before any new timer is made, so at most
     * one of these writes to warnText.
     */
    private CustomCountDownTimer countDownTimer;
    private HomeCountDownView countDownView;
    private HomeCollectionReductionView collectionReductionView;

    /**
     * Read again when the timer finishes, so the callback from the latest bindCardData is the one
     * notified.
     */
    public Callback callback;
    /**
     * Taken from the repay button element in bindTitle; a later bind without a button child leaves
     * it as it was but hides the button.
     */
    private HomeMainCardElementAction repayAction;

    public HomeRepayCardV2(@NonNull Context context) {
        this(context, null);
    }

    public HomeRepayCardV2(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeRepayCardV2(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Views exist only after this inflate, so bindViews and bindClickListeners must follow it;
        // the card therefore has to be inflated from XML before bindCardData is called.
        inflate(getContext(), R.layout.easycash_layout_home_repay_card_v2, this);
        bindViews();
        bindClickListeners();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the details timer so it no longer updates warnText or calls the callback once the
        // card leaves the window.
        releaseCountDown();
    }

    private void bindViews() {
        leftIcon = findViewById(R.id.iv_left);
        topAreaOuterLayout = findViewById(R.id.ll_top_area_outer);
        topAreaTitleText = findViewById(R.id.tv_top_area_title);
        topAreaLayout = findViewById(R.id.ll_top_area);
        topAreaHeadText = findViewById(R.id.tv_top_area_head);
        topAreaMidText = findViewById(R.id.tv_top_area_mid);
        topAreaRailText = findViewById(R.id.tv_top_area_rail);
        countDownView = findViewById(R.id.hcdv_top_area_countdown);
        topAreaLeftIcon = findViewById(R.id.iv_top_area_left);
        titleLayout = findViewById(R.id.rl_title);
        titleText = findViewById(R.id.tv_title);
        titleContainer = findViewById(R.id.ll_title);
        amountText = findViewById(R.id.tv_amount);
        amountUnitText = findViewById(R.id.tv_amount_unit);
        detailText = findViewById(R.id.tv_detail);

        detailLayout = findViewById(R.id.ll_detail);
        billAmountLayout = findViewById(R.id.ll_bill_amount);
        billAmountTitleText = findViewById(R.id.tv_bill_amount_title);
        billAmountText = findViewById(R.id.tv_bill_amount);
        warnLayout = findViewById(R.id.rl_warn);
        warnTitleText = findViewById(R.id.tv_warn_title);
        warnText = findViewById(R.id.tv_warn);

        repayButton = findViewById(R.id.tv_repay);

        collectionReductionView = findViewById(R.id.hcrv_collection_reduction);
    }

    private void bindClickListeners() {
        // The click is handled first and then reported to both auto-track helpers.
        repayButton.setOnClickListener(v -> {
            handleRepayClick();

            AutoTrackHelper.trackViewOnClick(v);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    /**
     * Returns early when BaseUtils reports a rapid repeat click, otherwise tracks the click and
     * runs repayAction with the stored activity; with no action bound, the click is only tracked.
     */
    void handleRepayClick() {
        if (BaseUtils.isRapidClick500()) return;

        //埋点：首页还款卡片点击
        trackRepayCardClick(activity, fragment);

        if (repayAction != null) {
            repayAction.process(activity);
        }
    }

    /**
     * Builds the event object from the enum, tags it with card version "V2" and sends it; any
     * exception is caught and passed to DevUtil.throwIfDebug.
     */
    private void trackRepayCardClick(Activity activity, Fragment fragment){
        try {
            SensorTrackEvent sensorTrackEvent = SensorTrackEvent.EC_HOME_REPAYMENT_CARD_CLICK;
            JSONObject eventObj = sensorTrackEvent.getTrackEventObj();
            eventObj.put("home_repayment_card_version", "V2");
            ThirdPartEventUtils.onSensorEvent(activity, fragment, sensorTrackEvent, eventObj);

        } catch (Exception e){
            DevUtil.throwIfDebug(e);
        }
    }

    /**
     * Recolors the view's existing background drawable in place; nothing changes when the color is
     * empty, the view is null or it has no background, and the background is cast to
     * GradientDrawable.
     */
    private void applyBackgroundColor(String colorValue, View bgView) {
        if (TextUtils.isEmpty(colorValue) || bgView == null) return;
        if (bgView.getBackground() == null) return;
        GradientDrawable gradientDrawable = (GradientDrawable) bgView.getBackground();
        gradientDrawable.setColor(Color.parseColor(colorValue));
    }

    /**
     * elementMap must be non-null. The activity and fragment are stored first because every bind
     * method below uses them.
     */
    public void bindCardData(EasyCashCommonActivity activity, EasyCashHomeBaseFragment fragment, Map<String, HomeMainCardElement> elementMap, Callback callback) {
        this.activity = activity;
        this.fragment = fragment;
        this.callback = callback;

        // Element ids are the enum constant names; a missing entry yields null, which each bind
        // method treats as "hide this section", except bindTitle, which then changes nothing.
        HomeMainCardElement topAreaElement = elementMap.get(HomeRepaymentCardElementId.REPAYMENT_TOP_AREA.name());
        bindTopArea(topAreaElement);

        bindCollectionReduction(elementMap.get(HomeRepaymentCardElementId.REPAYMENT_COLLECTION_REDUCTION_GUIDE.name()));
        // The flag is true whenever the top-area element exists, including when its children map
        // is empty and bindTopArea hid it.
        bindTitle(elementMap.get(HomeRepaymentCardElementId.REPAYMENT_TITLE.name()), topAreaElement != null);
        bindDetails(elementMap.get(HomeRepaymentCardElementId.REPAYMENT_DETAILS.name()));
    }

    /**
     * Shows one title line (overdue content, or else the due date), then the remaining-time row in
     * one of three modes, and finally makes the outer area visible.
     */
    private void bindTopArea(HomeMainCardElement topAreaElement) {
        if (topAreaElement == null || CollectionUtils.isEmpty(topAreaElement.children)) {
            topAreaOuterLayout.setVisibility(GONE);
            return;
        }

        HomeMainCardElement titleElement = topAreaElement.children.get(overdueRepaymentContentKey);
        HomeMainCardElement billDueDateElement = topAreaElement.children.get(billDueDateKey);
        // Overdue content wins: when both children exist, the overdue text is shown and the due
        // date is ignored.
        titleElement = titleElement != null ? titleElement : billDueDateElement;
        if (titleElement != null) {
            HomeMainCardElementParam titleElementParam = titleElement.elementParam;
            if (titleElementParam != null) {
                if (!TextUtils.isEmpty(titleElementParam.textColor)) {
                    topAreaTitleText.setTextColor(Color.parseColor(titleElement.elementParam.textColor));
                }
                // A fontSize of 0 keeps the layout's size; other values are dp, converted to px,
                // hence COMPLEX_UNIT_PX.
                if (titleElement.elementParam.fontSize != 0) {
                    topAreaTitleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.dpToPxWithContext(activity, titleElement.elementParam.fontSize));
                }
                if (titleElement.elementParam.isNeedHighlight()) {
                    // Parts of the text listed in highlightMap are drawn in highlightColor.
                    topAreaTitleText.setText(TextViewUtil.replaceAndHighlight(titleElement.text, titleElement.elementParam.highlightMap, Color.parseColor(titleElement.elementParam.highlightColor), 1));
                } else {
                    topAreaTitleText.setText(titleElement.text);
                }
            } else {
                topAreaTitleText.setText(titleElement.text);
            }
            if (titleElement.elementParam != null && !TextUtils.isEmpty(titleElement.elementParam.iconUrl)) {
                Glide.with(activity).load(titleElement.elementParam.iconUrl).into(topAreaLeftIcon);
                topAreaLeftIcon.setVisibility(VISIBLE);
            } else {
                topAreaLeftIcon.setVisibility(GONE);
            }
            topAreaTitleText.setVisibility(VISIBLE);

            // The value sits two levels down, REMAINING_REPAYMENT_TIME then
            // REMAINING_REPAYMENT_TIME_VALUE; a missing parent or a null children map gives null.
            HomeMainCardElement remainingRepaymentTimeElement = topAreaElement.children.get(remainingRepaymentTimeKey);
            HomeMainCardElement remainingTimeValueElement = remainingRepaymentTimeElement == null || remainingRepaymentTimeElement.children == null
                    ? null : remainingRepaymentTimeElement.children.get(remainingRepaymentTimeValueKey);
            // Modes are tried in order: no value hides the row, the countDown flag uses the
            // countdown view, a blockText splits the text, and anything else shows plain text.
            if (remainingTimeValueElement == null) {
                countDownView.cancelCountDown();
                countDownView.setVisibility(GONE);
                topAreaLayout.setVisibility(GONE);
            } else if (remainingTimeValueElement.elementParam != null && remainingTimeValueElement.elementParam.countDown) {
                // Cancelling first keeps a rebind from leaving the previous countdown running
                // alongside the new one.
                countDownView.cancelCountDown();

                countDownView.startCountDown(remainingTimeValueElement.elementParam.remainingMillis, null);

                topAreaLayout.setVisibility(GONE);
                countDownView.setVisibility(VISIBLE);
            } else if (remainingTimeValueElement.elementParam != null && !TextUtils.isEmpty(remainingTimeValueElement.elementParam.blockText)) {
                // Example: text "Sisa 3 hari" with blockText "3" splits to "Sisa " and " hari",
                // shown as head, mid "3" and rail. Pattern.quote makes blockText match literally.
                countDownView.cancelCountDown();
                countDownView.setVisibility(GONE);
                String valueText = remainingTimeValueElement.text;
                // blockText splits the text into a head and a rail part around the middle text
                String[] split = valueText.split(Pattern.quote(remainingTimeValueElement.elementParam.blockText));
                // Any other count falls back to the whole text: for example blockText twice gives
                // three parts, and blockText at the very end gives one part because split drops
                // trailing empty strings.
                if (split.length != 2) {
                    topAreaHeadText.setText(valueText);
                    topAreaMidText.setVisibility(GONE);
                    topAreaRailText.setVisibility(GONE);
                    topAreaLayout.setVisibility(VISIBLE);
                    // This early return makes the outer top-area layout visible itself before
                    // leaving.
                    topAreaOuterLayout.setVisibility(VISIBLE);
                    return;
                } else {
                    topAreaHeadText.setText(split[0]);
                    topAreaMidText.setText(remainingTimeValueElement.elementParam.blockText);
                    topAreaRailText.setText(split[1]);
                    topAreaMidText.setVisibility(VISIBLE);
                    topAreaRailText.setVisibility(VISIBLE);
                    topAreaLayout.setVisibility(VISIBLE);
                }
            } else {
                countDownView.cancelCountDown();
                // Without a textColor, the head keeps whichever color it had from earlier binds.
                if (remainingTimeValueElement.elementParam != null && !TextUtils.isEmpty(remainingTimeValueElement.elementParam.textColor)) {
                    topAreaHeadText.setTextColor(Color.parseColor(remainingTimeValueElement.elementParam.textColor));
                }
                topAreaHeadText.setText(remainingTimeValueElement.text);
                topAreaMidText.setVisibility(GONE);
                topAreaRailText.setVisibility(GONE);
                topAreaLayout.setVisibility(VISIBLE);
            }
        } else {
            // With neither an overdue-content nor a due-date child, only the time row is hidden;
            // the outer area is still shown below.
            topAreaLayout.setVisibility(GONE);
        }

        // Every path except the early return above reaches this; that return sets the same
        // visibility itself.
        topAreaOuterLayout.setVisibility(VISIBLE);
    }

    /**
     * Hidden when the guide element or its children are missing; otherwise the child view binds
     * the element itself.
     */
    private void bindCollectionReduction(HomeMainCardElement collectionReductionElement) {
        if (collectionReductionElement == null || CollectionUtils.isEmpty(collectionReductionElement.children)) {
            collectionReductionView.setVisibility(GONE);
            return;
        }
        // The child view is given a hook that asks the main activity to reload the home screen.
        collectionReductionView.bindElements(activity, collectionReductionElement, () -> refreshMainHomeView());
        collectionReductionView.setVisibility(VISIBLE);
    }

    /**
     * The margin and background are set before the children check, so they follow hasTopArea even
     * when the title has no children.
     */
    private void bindTitle(HomeMainCardElement titleElement, boolean hasTopArea) {
        if (titleElement == null) {
            return;
        }

        LinearLayout.LayoutParams titleLayoutParams = (LinearLayout.LayoutParams) titleLayout.getLayoutParams();
        if (hasTopArea) {
            // With a top area, the title is pulled up 8dp over it and given the white rounded-top
            // shape; without one, the margin is zero and the background is removed.
            titleLayoutParams.setMargins(0, ScreenUtils.dpToPxWithContext(activity, -8), 0, 0);
            titleLayout.setLayoutParams(titleLayoutParams);
            titleLayout.setBackgroundResource(R.drawable.easycash_shape_rectangle_top_r8_white);
        } else {
            titleLayoutParams.setMargins(0, 0, 0, 0);
            titleLayout.setLayoutParams(titleLayoutParams);
            titleLayout.setBackgroundResource(0);
        }

        if (CollectionUtils.isEmpty(titleElement.children)) {
            // Text, amount, tip and button views keep their previous contents in this case.
            return;
        }

        HomeMainCardElement titleElement0 = titleElement.children.get(overdueRepaymentContentKey);
        HomeMainCardElement billDueDateElement = titleElement.children.get(billDueDateKey);
        // Same priority as the top area: overdue content first, else the due date.
        titleElement0 = titleElement0 != null ? titleElement0 : billDueDateElement;

        HomeMainCardElement billDueAmountElement = titleElement.children.get(billDueAmountKey);
        HomeMainCardElement billDueAmountUnitElement = titleElement.children.get(billDueAmountUnitKey);

        if (titleElement0 != null) {
            HomeMainCardElementParam titleElementParam = titleElement0.elementParam;
            if (titleElementParam != null) {
                if (!TextUtils.isEmpty(titleElementParam.textColor)) {
                    titleText.setTextColor(Color.parseColor(titleElement0.elementParam.textColor));
                }
                if (titleElement0.elementParam.fontSize != 0) {
                    titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.dpToPxWithContext(activity, titleElement0.elementParam.fontSize));
                }
                if (titleElement0.elementParam.isNeedHighlight()) {
                    titleText.setText(TextViewUtil.replaceAndHighlight(titleElement0.text, titleElement0.elementParam.highlightMap, Color.parseColor(titleElement0.elementParam.highlightColor), 1));
                } else {
                    titleText.setText(titleElement0.text);
                }
            } else {
                titleText.setText(titleElement0.text);
            }

            if (titleElement0.elementParam != null && !TextUtils.isEmpty(titleElement0.elementParam.iconUrl)) {
                Glide.with(activity).load(titleElement0.elementParam.iconUrl).into(leftIcon);
                leftIcon.setVisibility(VISIBLE);
            } else {
                leftIcon.setVisibility(GONE);
            }

            RelativeLayout.LayoutParams titleContainerLayoutParams = (RelativeLayout.LayoutParams) titleContainer.getLayoutParams();
            // With no amount line the title container is centered vertically; otherwise the rule
            // is dropped so the layout's other rules place it.
            if (billDueAmountElement == null) {
                titleContainerLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
            } else {
                titleContainerLayoutParams.removeRule(RelativeLayout.CENTER_VERTICAL);
            }
            titleContainer.setLayoutParams(titleContainerLayoutParams);
            titleText.setVisibility(VISIBLE);
        } else {
            titleText.setVisibility(GONE);
        }

        // The unit is shown only alongside an amount; an amount without a unit child hides the
        // unit text.
        if (billDueAmountElement == null) {
            amountUnitText.setVisibility(GONE);
            amountText.setVisibility(GONE);
        } else {
            if (billDueAmountElement.elementParam != null && billDueAmountElement.elementParam.fontSize != 0) {
                amountText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.dpToPxWithContext(activity, billDueAmountElement.elementParam.fontSize));
            }
            if (billDueAmountUnitElement != null) {
                amountUnitText.setText(billDueAmountUnitElement.text);
                amountUnitText.setVisibility(VISIBLE);
            } else {
                amountUnitText.setVisibility(GONE);
            }
            amountText.setText(billDueAmountElement.text);
            amountText.setVisibility(VISIBLE);
        }

        // The tip text goes into detailText and is highlighted only when its param asks for it.
        HomeMainCardElement tipElement = titleElement.children.get(overdueRepaymentTipKey);
        if (tipElement != null) {
            if (tipElement.elementParam != null && tipElement.elementParam.isNeedHighlight()) {
                detailText.setText(TextViewUtil.replaceAndHighlight(tipElement.text, tipElement.elementParam.highlightMap, Color.parseColor(tipElement.elementParam.highlightColor), 1));
            } else {
                detailText.setText(tipElement.text);
            }
            detailText.setVisibility(VISIBLE);
        } else {
            detailText.setVisibility(GONE);
        }

        HomeMainCardElement repayButtonElement = titleElement.children.get(repaymentButtonKey);
        // Hiding the button returns early, so repayAction keeps any earlier value but cannot be
        // clicked.
        if (repayButtonElement == null) {
            repayButton.setVisibility(GONE);
            return;
        }

        repayButton.setText(repayButtonElement.text);
        if (repayButtonElement.elementParam != null) {
            applyBackgroundColor(repayButtonElement.elementParam.colorValue, repayButton);
        }
        // Stored for handleRepayClick; a null action makes the click only tracked.
        repayAction = repayButtonElement.action;
        repayButton.setVisibility(VISIBLE);
    }

    /**
     * The section is hidden only when neither the bill-amount nor the remaining-time element
     * exists. Each row needs both its label and its value child, so with both elements present but
     * incomplete the section shows with both rows hidden.
     */
    private void bindDetails(HomeMainCardElement detailsElement) {
        if (detailsElement == null || CollectionUtils.isEmpty(detailsElement.children)) {
            detailLayout.setVisibility(GONE);
            return;
        }

        HomeMainCardElement billAmountElement = detailsElement.children.get(billAmountKey);
        HomeMainCardElement remainingTimeElement = detailsElement.children.get(remainingRepaymentTimeKey);
        if (billAmountElement == null && remainingTimeElement == null) {
            detailLayout.setVisibility(GONE);
            return;
        }

        if (billAmountElement != null && !CollectionUtils.isEmpty(billAmountElement.children)) {
            // Each row has its own itemBackgroundColor, applied to that row's background shape.
            if (billAmountElement.elementParam != null && !TextUtils.isEmpty(billAmountElement.elementParam.itemBackgroundColor)) {
                applyBackgroundColor(billAmountElement.elementParam.itemBackgroundColor, billAmountLayout);
            }

            HomeMainCardElement billAmountLabelElement = billAmountElement.children.get(billAmountLabelKey);
            HomeMainCardElement billAmountValueElement = billAmountElement.children.get(billAmountValueKey);
            if (billAmountLabelElement != null && billAmountValueElement != null) {
                if (billAmountLabelElement.elementParam != null && !TextUtils.isEmpty(billAmountLabelElement.elementParam.textColor)) {
                    billAmountTitleText.setTextColor(Color.parseColor(billAmountLabelElement.elementParam.textColor));
                }
                billAmountTitleText.setText(billAmountLabelElement.text);

                if (billAmountValueElement.elementParam != null && !TextUtils.isEmpty(billAmountValueElement.elementParam.textColor)) {
                    billAmountText.setTextColor(Color.parseColor(billAmountValueElement.elementParam.textColor));
                }
                billAmountText.setText(billAmountValueElement.text);

                billAmountLayout.setVisibility(VISIBLE);
            } else {
                billAmountLayout.setVisibility(GONE);
            }
        } else {
            billAmountLayout.setVisibility(GONE);
        }

        if (remainingTimeElement != null && !CollectionUtils.isEmpty(remainingTimeElement.children)) {
            HomeMainCardElement remainingTimeLabelElement = remainingTimeElement.children.get(remainingRepaymentTimeLabelKey);
            HomeMainCardElement remainingTimeValueElement = remainingTimeElement.children.get(remainingRepaymentTimeValueKey);
            if (remainingTimeLabelElement != null && remainingTimeValueElement != null) {
                if (remainingTimeElement.elementParam != null && !TextUtils.isEmpty(remainingTimeElement.elementParam.itemBackgroundColor)) {
                    applyBackgroundColor(remainingTimeElement.elementParam.itemBackgroundColor, warnLayout);
                }

                if (remainingTimeLabelElement.elementParam != null && !TextUtils.isEmpty(remainingTimeLabelElement.elementParam.textColor)) {
                    warnTitleText.setTextColor(Color.parseColor(remainingTimeLabelElement.elementParam.textColor));
                }
                warnTitleText.setText(remainingTimeLabelElement.text);

                HomeMainCardElementParam remainingTimeValueParam = remainingTimeValueElement.elementParam;
                // colorValue colors the value first; in static mode a textColor below can still
                // override it.
                if (remainingTimeValueParam != null && !TextUtils.isEmpty(remainingTimeValueParam.colorValue)) {
                    warnText.setTextColor(Color.parseColor(remainingTimeValueParam.colorValue));
                }
                // The timer ticks every 1000 ms, so warnText is rewritten about once a second,
                // formatted as HH:mm:ss from the milliseconds left.
                if (remainingTimeValueParam != null && remainingTimeValueParam.countDown) {
                    // Releasing the old timer first keeps two timers from writing to warnText at
                    // once.
                    releaseCountDown();
                    countDownTimer = new CustomCountDownTimer(remainingTimeValueParam.remainingMillis, 1000L) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            warnText.setText(EcFormatUtil.formatTimestamp(millisUntilFinished, "HH:mm:ss"));
                        }

                        @Override
                        public void onFinish() {
                            // The zero text is set explicitly because the last tick can land above
                            // zero before finish.
                            warnText.setText("00:00:00");
                            Callback callback = HomeRepayCardV2.this.callback;
                            if (callback != null) {
                                callback.onFinish();
                            }
                        }
                    };
                    countDownTimer.start();
                } else {
                    // Any running timer is cancelled so it cannot overwrite the static text on its
                    // next tick.
                    releaseCountDown();
                    if (remainingTimeValueParam != null && !TextUtils.isEmpty(remainingTimeValueParam.textColor)) {
                        warnText.setTextColor(Color.parseColor(remainingTimeValueParam.textColor));
                    }
                    warnText.setText(remainingTimeValueElement.text);
                }
                warnLayout.setVisibility(VISIBLE);
            } else {
                warnLayout.setVisibility(GONE);
            }
        } else {
            warnLayout.setVisibility(GONE);
        }

        // Reached whenever at least one of the two elements exists, even if both rows ended up
        // hidden.
        detailLayout.setVisibility(VISIBLE);
    }

    /**
     * Safe to call repeatedly; the field is nulled, so a later call does nothing until a new timer
     * is created.
     */
    private void releaseCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    private void refreshMainHomeView() {
        // Only EasyCashMainActivity can reload the home screen; under any other activity this does
        // nothing.
        if (activity instanceof EasyCashMainActivity) {
            EasyCashMainActivity mainActivity = (EasyCashMainActivity) activity;
            mainActivity.refreshHomeView();
        }
    }

    /**
     * Notified from the details timer's onFinish when the remaining-time countdown reaches zero.
     */
    public interface Callback {

        void onFinish();
    }
}
