/*
 * Renders the home repayment summary on a card and wires its repayment button, guide bubble and
 * collection-reduction section. onFinishInflate inflates the card's own content layout into it and
 * caches the child views. The host then calls refreshData, which fills the amount, tip, date and
 * button from a HomeRepaymentInfo and passes the rest to refreshBubbleView and
 * refreshCollectionReduction. The card's own clicks are gated by BaseUtils.isRapidClick500, but
 * every click is still forwarded to both auto-track helpers. refreshData must not run before
 * onFinishInflate, because the view fields stay null until then.
 */
package com.lanvano.easycash.widght.home;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.lanvano.easycash.R;
import com.lanvano.easycash.activity.EasyCashMainActivity;
import com.lanvano.easycash.business.home.widget.HomeCollectionReductionView;
import com.lanvano.easycash.commom.EasyCashCommonActivity;
import com.lanvano.easycash.fragment.EasyCashHomeBaseFragment;
import com.lanvano.easycash.models.enums.HomeRepaymentCardElementId;
import com.lanvano.easycash.models.home.HomeMainCardElement;
import com.lanvano.easycash.models.home.HomePageGuideBubbleInfo;
import com.lanvano.easycash.models.home.HomeRepaymentInfo;
import com.lanvano.easycash.utils.EasycashUmengEvent;
import com.lanvano.easycash.utils.SensorTrackEvent;
import com.lanvano.easycash.widght.bottomDialog.EasyCashBottomGuideBubbleDialog;
import com.lanvano.idnbaselib.utils.DevUtil;
import com.lanvano.idnbaselib.utils.EcFormatUtil;
import com.lanvano.idnbaselib.utils.ThirdPartEventUtils;
import com.lanvano.supertoolkit.customtools.CollectionUtils;
import com.lanvano.supertoolkit.widgets.BaseUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.caldevio.android.statistics.AutoTrackHelper;

import java.util.Map;

import org.json.JSONObject;

/**
 * @Description 还款卡片
 */
public class HomeRepaymentCard extends CardView {
    /**
     * These view references are set only by initViews. They stay null when the card is built in
     * code and never inflated from XML, because onFinishInflate then never runs.
     */
    TextView repaymentTotalAmountTitle;
    TextView repaymentTotalAmount;
    TextView repaymentTip;
    TextView repaymentData;
    Button repaymentButton;
    TextView guideTips;
    private HomeCollectionReductionView collectionReductionView;

    public HomeRepaymentCard(@NonNull Context context) {
        this(context, null);
    }

    public HomeRepaymentCard(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeRepaymentCard(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // With this card as the root, the layout's children are attached to the card. This must
        // happen before initViews, because findViewById only searches views that are already
        // attached.
        inflate(getContext(), R.layout.easycash_layout_home_repayment_card, this);
        initViews();
    }

    private void initViews() {
        repaymentTotalAmountTitle = findViewById(R.id.tv_repayment_total_amount_title);
        repaymentTotalAmount = findViewById(R.id.tv_repayment_total_amount);
        repaymentTip = findViewById(R.id.tv_repayment_tip);
        repaymentData = findViewById(R.id.tv_repayment_data);
        repaymentButton = findViewById(R.id.btn_repayment);
        guideTips = findViewById(R.id.tv_guide_tips);
        collectionReductionView = findViewById(R.id.hcrv_collection_reduction);
    }

    /**
     * Adds a fixed version tag, "V1", to the event's payload and sends it with both the activity
     * and the fragment. Any exception, such as one from JSONObject.put, is caught and handed to
     * DevUtil.throwIfDebug, so click handling is not stopped here.
     */
    private void reportCardClick(Activity activity, Fragment fragment) {
        try {
            final SensorTrackEvent event = SensorTrackEvent.EC_HOME_REPAYMENT_CARD_CLICK;
            JSONObject eventObj = event.getTrackEventObj();
            eventObj.put("home_repayment_card_version", "V1");
            ThirdPartEventUtils.onSensorEvent(activity, fragment, event, eventObj);
        } catch (Exception e) {
            DevUtil.throwIfDebug(e);
        }
    }

    /**
     * Shows the reduction section only when the map has an entry under the enum constant's name
     * string and that entry has children. A null map, a missing key or empty children all hide the
     * section.
     */
    private void refreshCollectionReduction(EasyCashCommonActivity activity, EasyCashHomeBaseFragment fragment, Map<String, HomeMainCardElement> repaymentCard) {
        if (repaymentCard == null) {
            collectionReductionView.setVisibility(View.GONE);
        } else {
            final HomeMainCardElement homeMainCardElement = repaymentCard.get(HomeRepaymentCardElementId.REPAYMENT_COLLECTION_REDUCTION_GUIDE.name());
            if (homeMainCardElement == null || CollectionUtils.isEmpty(homeMainCardElement.children)) {
                collectionReductionView.setVisibility(View.GONE);
            } else {
                // The callback refreshes the home view only when the host is an
                // EasyCashMainActivity. With any other activity it does nothing.
                collectionReductionView.bindElements(activity, homeMainCardElement, () -> {
                    if(activity instanceof EasyCashMainActivity){
                        ((EasyCashMainActivity) activity).refreshHomeView();
                    }
                });
                collectionReductionView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Sends the event's own payload with no extra fields and no fragment, unlike reportCardClick.
     */
    protected void trackSensorEvent(Activity activity, SensorTrackEvent sensorTrackEvent) {
        final JSONObject eventItem = sensorTrackEvent.getTrackEventObj();
        ThirdPartEventUtils.onSensorEvent(activity, sensorTrackEvent, eventItem);
    }


    /**
     * A null bubbleInfo hides the tip. Otherwise the text is shown and the click listener is
     * replaced. The dialog and its event fire only when bubblePopInfo is non-null and the click
     * passes the rapid-click check.
     */
    public void refreshBubbleView(EasyCashCommonActivity activity, HomePageGuideBubbleInfo bubbleInfo) {
        if (bubbleInfo == null) {
            guideTips.setVisibility(View.GONE);
        } else {
            guideTips.setVisibility(View.VISIBLE);
            guideTips.setText(bubbleInfo.bubbleContent);
            guideTips.setOnClickListener(view -> {
                if (!BaseUtils.isRapidClick500()) {
                    if (bubbleInfo.bubblePopInfo != null) {
                        new EasyCashBottomGuideBubbleDialog(activity, bubbleInfo.bubblePopInfo).show();
                        trackSensorEvent(activity, SensorTrackEvent.EC_HOME_PAGE_BUBBLE_CLICK);
                    }

                }
                AutoTrackHelper.trackViewOnClick(view);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            });
        }
    }

    /**
     * repaymentInfo is dereferenced at once, so it must be non-null. The overdue flag chooses both
     * the tip's text colour and its background tint: red resources when overdue, green ones
     * otherwise.
     */
    public void refreshData(EasyCashCommonActivity activity, EasyCashHomeBaseFragment fragment, HomeRepaymentInfo repaymentInfo, HomePageGuideBubbleInfo bubbleInfo) {
        repaymentTotalAmount.setText(EcFormatUtil.formatRupiah(repaymentInfo.recentUnpaidAmount));
        repaymentTotalAmountTitle.setText(repaymentInfo.recentUnpaidAmountDesc);
        repaymentTip.setText(repaymentInfo.tip);
        repaymentTip.setTextColor(ContextCompat.getColor(activity, repaymentInfo.overdue ? R.color.c_base_red : R.color.c_base_dark_green));
        repaymentTip.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(getContext(), repaymentInfo.overdue ? R.color.c_base_red_a_10 : R.color.c_base_green_a_10)));
        repaymentData.setText(repaymentInfo.recentlyBillingDateDesc);
        repaymentButton.setText(repaymentInfo.repaymentButtonContent);
        // Each refresh replaces the listener, so a click uses the activity and fragment from the
        // latest call.
        repaymentButton.setOnClickListener(view -> {
            if (!BaseUtils.isRapidClick500()) {
                // Order on a valid click: report the card event, switch to the bill tab, then log
                // the fragment event. The cast assumes the host activity is an
                // EasyCashMainActivity.
                reportCardClick(activity, fragment);
                ((EasyCashMainActivity) activity).gotoBillTab();
                ThirdPartEventUtils.trackFragmentEvent(activity, fragment, EasycashUmengEvent.homeRepaymentBtnClick);
            }
            AutoTrackHelper.trackViewOnClick(view);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        // The bubble and the reduction section are refreshed last, and each hides its own view
        // when its data is absent.
        refreshBubbleView(activity, bubbleInfo);
        refreshCollectionReduction(activity, fragment, repaymentInfo.repaymentCard);
    }

}
