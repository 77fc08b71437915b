/*
 * Shows the collection-reduction block of a home card, built from the children of one
 * HomeMainCardElement keyed by HomeRepaymentCardElementId names. bindElements hides the whole view
 * when the element is null or has no children; otherwise each bind* helper shows its view when its
 * child is present and hides it when absent. The tip icon gets an enlarged tap area through a
 * TouchDelegateComposite on the container. That delegate is kept in a field, reinstalled on attach
 * and removed on detach. The countdown child's time and the caller's runnable are handed to
 * HomeCountDownView.
 */
package com.lanvano.easycash.business.home.widget;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.lanvano.easycash.R;
import com.lanvano.easycash.commom.EasyCashCommonActivity;
import com.lanvano.easycash.models.enums.HomeMainCardElementActionType;
import com.lanvano.easycash.models.enums.HomeRepaymentCardElementId;
import com.lanvano.easycash.models.home.HomeMainCardElement;
import com.lanvano.easycash.models.home.HomeMainCardElementActionParam;
import com.lanvano.easycash.widght.TipSingleButtonDialog;
import com.lanvano.idnbaselib.widget.TouchDelegateComposite;
import com.lanvano.supertoolkit.customtools.CollectionUtils;
import com.lanvano.supertoolkit.widgets.BaseUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.caldevio.android.imageloaderlib.Imager;
import com.caldevio.android.statistics.AutoTrackHelper;

public class HomeCollectionReductionView extends FrameLayout {

    private ConstraintLayout container;
    private ImageView countdownIcon;
    private TextView titleText;
    private ImageView tipIcon;
    private TextView countdownTipText;
    private HomeCountDownView countdownView;
    private TextView subtitleText;
    /**
     * The most recent composite built by setupTouchDelegate; onAttachedToWindow reinstalls it.
     */
    private TouchDelegateComposite tipTouchDelegate;

    public HomeCollectionReductionView(@NonNull Context context) {
        this(context, null);
    }

    public HomeCollectionReductionView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeCollectionReductionView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.easycash_layout_home_collection_reduction, this);
        bindViews();
    }

    /**
     * Builds a new composite (around a fresh ViewStub) on every call, replacing the container's
     * previous delegate. The padding comes from R.dimen.ds20. Expanding the area is posted because
     * getHitRect needs the icon laid out.
     */
    private void setupTouchDelegate(EasyCashCommonActivity activity) {
        TouchDelegateComposite touchDelegateComposite = new TouchDelegateComposite(new ViewStub(activity));
        container.setTouchDelegate(touchDelegateComposite);
        tipTouchDelegate = touchDelegateComposite;
        final int touchAreaPadding = getResources().getDimensionPixelSize(R.dimen.ds20);
        // 激活点击区域
        tipIcon.post(() -> expandTipIconTouchArea(touchAreaPadding, touchDelegateComposite));
    }

    private void bindViews() {
        container = findViewById(R.id.cl_collection_reduction);
        countdownIcon = findViewById(R.id.iv_collection_reduction_countdown);
        titleText = findViewById(R.id.tv_collection_reduction_title);
        tipIcon = findViewById(R.id.iv_collection_reduction_tip_icon);
        countdownTipText = findViewById(R.id.tv_collection_reduction_countdown_tip);
        countdownView = findViewById(R.id.hcdv_collection_reduction_countdown);
        subtitleText = findViewById(R.id.tv_collection_reduction_subtitle);
    }

    /**
     * Grows the icon's hit rect by the padding on every side. For example, a rect of
     * (100,40,148,88) with padding 20 becomes (80,20,168,108).
     */
    private void expandTipIconTouchArea(final int touchAreaPadding, TouchDelegateComposite touchDelegateComposite) {
        // 获取图片的可点击区域
        Rect rect = new Rect();
        tipIcon.getHitRect(rect);

        // 可点击的区域默认是和 View 的大小一样
        // 扩大可点击区域
        rect.left -= touchAreaPadding;
        rect.top -= touchAreaPadding;
        rect.right += touchAreaPadding;
        rect.bottom += touchAreaPadding;

        // 将可点击区域大小设置给 touchDelegateComposite
        touchDelegateComposite.addDelegate(tipIcon, rect);
    }

    /**
     * Visible only when the countdown child exists. The runnable is passed straight to
     * startCountDown together with element.time.
     */
    private void bindCountdown(HomeMainCardElement element, Runnable runnable) {
        if (element != null) {
            countdownView.startCountDown(element.time, runnable);
            countdownView.setVisibility(VISIBLE);
        } else {
            countdownView.setVisibility(GONE);
        }
    }

    private void bindCountdownTip(HomeMainCardElement element) {
        if (element != null) {
            countdownTipText.setText(element.text);
            countdownTipText.setVisibility(VISIBLE);
        } else {
            countdownTipText.setVisibility(GONE);
        }
    }

    private void bindSubtitle(HomeMainCardElement element) {
        if (element != null) {
            subtitleText.setText(element.text);
            subtitleText.setVisibility(VISIBLE);
        } else {
            subtitleText.setVisibility(GONE);
        }
    }

    /**
     * A tap within 500 ms of the previous one is only tracked. Otherwise a dialog opens only when
     * the action and its params are non-null and the action type maps to POP_UP, and the click is
     * then tracked.
     */
    private void bindTipIcon(EasyCashCommonActivity activity, HomeMainCardElement element) {
        if (element != null) {
            tipIcon.setVisibility(View.VISIBLE);
            setupTouchDelegate(activity);
            tipIcon.setOnClickListener(v -> {
                if (BaseUtils.isRapidClick500()) {
                    AutoTrackHelper.trackViewOnClick(v);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                } else {
                    if (element.action != null && element.action.params != null
                            && HomeMainCardElementActionType.fromName(element.action.actionType) == HomeMainCardElementActionType.POP_UP) {
                        TipSingleButtonDialog dialog = new TipSingleButtonDialog(activity);
                        HomeMainCardElementActionParam params = element.action.params;
                        dialog.setTexts(params.title, params.content, params.buttonContent);
                        dialog.show();
                    }
                    AutoTrackHelper.trackViewOnClick(v);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        } else {
            tipIcon.setVisibility(GONE);
        }
    }

    /**
     * The countdown icon is tied to the title: it shows only with a title whose elementParam has a
     * non-empty iconUrl, and it hides whenever the title child is missing.
     */
    private void bindTitle(EasyCashCommonActivity activity, HomeMainCardElement element) {
        if (element != null) {
            titleText.setText(element.text);
            titleText.setVisibility(VISIBLE);
            if (element.elementParam != null && !TextUtils.isEmpty(element.elementParam.iconUrl)) {
                Imager.getInstance().loadIntoView(activity, element.elementParam.iconUrl, countdownIcon);
                countdownIcon.setVisibility(VISIBLE);
            } else {
                countdownIcon.setVisibility(GONE);
            }
        } else {
            titleText.setVisibility(GONE);
            countdownIcon.setVisibility(GONE);
        }
    }

    /**
     * CollectionUtils.isEmpty guards against an empty children map. Each child is looked up by the
     * enum constant's name, and a missing key yields null, which hides that part.
     */
    public void bindElements(EasyCashCommonActivity activity, HomeMainCardElement element, Runnable runnable) {
        if (element != null && !CollectionUtils.isEmpty(element.children)) {
            setVisibility(VISIBLE);
            bindTitle(activity, element.children.get(HomeRepaymentCardElementId.COLLECTION_REDUCTION_TITLE.name()));
            bindSubtitle(element.children.get(HomeRepaymentCardElementId.COLLECTION_REDUCTION_SUBTITLE.name()));
            bindTipIcon(activity, element.children.get(HomeRepaymentCardElementId.COLLECTION_REDUCTION_ICON.name()));
            bindCountdown(element.children.get(HomeRepaymentCardElementId.COLLECTION_REDUCTION_COUNTDOWN.name()), runnable);
            bindCountdownTip(element.children.get(HomeRepaymentCardElementId.COLLECTION_REDUCTION_COUNTDOWN_TIP.name()));
        } else {
            setVisibility(GONE);
        }
    }

    /**
     * Restores the delegate cleared by onDetachedFromWindow, so the enlarged tap area survives
     * detach and reattach.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (container != null && tipTouchDelegate != null) {
            container.setTouchDelegate(tipTouchDelegate);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (container != null) {
            container.setTouchDelegate(null);
        }
    }
}
