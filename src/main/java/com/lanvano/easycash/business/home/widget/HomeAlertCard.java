/*
 * A card that shows a home alert's title and content, plus a jump link when the alert asks for a
 * popup. Tapping the link requests the ALERT_POP_UP resource with the alert's experiment key and
 * reports what comes back. If the first returned item is an H5 dialog, it is opened. Any other
 * outcome dismisses the loading dialog. The constructor binds the views, and refreshView fills
 * them and sets the click handler.
 */
package com.lanvano.easycash.business.home.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.lanvano.easycash.R;
import com.lanvano.easycash.commom.EasyCashCommonActivity;
import com.lanvano.easycash.models.home.HomeAlertInfo;
import com.lanvano.easycash.models.marketmessage.MarketDetail;
import com.lanvano.easycash.models.marketmessage.MarketResource;
import com.lanvano.easycash.models.marketmessage.requestparams.ResourceV2RequestParams;
import com.lanvano.easycash.models.response.AppResourceInfoResponseV2;
import com.lanvano.easycash.utils.H5DialogUtil;
import com.lanvano.easycash.utils.MarketingEventUtils;
import com.lanvano.easycash.utils.SensorTrackEvent;
import com.lanvano.idnbaselib.model.AppResourceReportPageType;
import com.lanvano.idnbaselib.model.IdnObserver;
import com.lanvano.idnbaselib.utils.DevUtil;
import com.lanvano.idnbaselib.utils.ThirdPartEventUtils;
import com.lanvano.supertoolkit.customtools.CollectionUtils;
import com.lanvano.supertoolkit.widgets.BaseUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.caldevio.android.statistics.AutoTrackHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeAlertCard extends CardView {
    private TextView titleView;
    private TextView contentView;
    private TextView jumpView;

    public HomeAlertCard(@NonNull Context context) {
        this(context, null);
    }

    public HomeAlertCard(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Every other constructor chains into this one, so each construction path inflates the layout
     * into this card and binds the three text views.
     */
    public HomeAlertCard(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(getContext(), R.layout.easycash_layout_home_alert_card, this);
        bindViews();
    }

    private void bindViews() {
        titleView = findViewById(R.id.tv_alert_title);
        jumpView = findViewById(R.id.tv_alert_jump);
        contentView = findViewById(R.id.tv_alert_content);
    }

    private void trackCardClick(Context context) {
        // Exceptions are passed to DevUtil.throwIfDebug instead of propagating out of the click
        // handler.
        try {
            ThirdPartEventUtils.onSensorEvent(context, null, SensorTrackEvent.EC_ALERT_CARD_CLICK);
        } catch (Exception e) {
            DevUtil.throwIfDebug(e);
        }
    }

    public void refreshView(EasyCashCommonActivity activity, HomeAlertInfo alertInfo) {
        // A null alert leaves the earlier text, visibility and click handler in place.
        if (alertInfo == null) {
            return;
        }
        titleView.setText(alertInfo.title);
        contentView.setText(alertInfo.content);
        jumpView.setVisibility(alertInfo.showPopup ? VISIBLE : GONE);
        // Each refresh replaces the listener, so it always uses the latest activity and alert.
        jumpView.setOnClickListener(v -> {
            // When BaseUtils.isRapidClick500 flags a repeat click, both auto-track helpers still
            // record it but no popup request is made.
            if (BaseUtils.isRapidClick500()) {
                AutoTrackHelper.trackViewOnClick(v);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            Map<String, Object> params = new HashMap<>();
            params.put("experimentKey", alertInfo.experimentKey);
            // Requests only the ALERT_POP_UP key, and the parsing below reads that same key.
            loadAlertPopUp(activity, SingleItemLists.of("ALERT_POP_UP"), params);
            trackCardClick(activity);
            AutoTrackHelper.trackViewOnClick(v);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    private static void loadAlertPopUp(EasyCashCommonActivity activity, List<String> resourceKeys, Map<String, Object> params) {
        // The loading dialog is shown before the request; each branch below either dismisses it or
        // returns after handing off to H5DialogUtil.showH5Dialog.
        activity.showLoadingDialog();
        activity.apiHelper.getApi().appResourceV2(new ResourceV2RequestParams(resourceKeys, params))
                .subscribe(new IdnObserver<AppResourceInfoResponseV2>(activity) {
                    @Override
                    public void onSuccess(AppResourceInfoResponseV2 resp) {
                        // Resources are reported before the contents are checked, so empty
                        // responses are reported too.
                        MarketingEventUtils.reportAppResource(activity, resp.body.appResourceInfo, resourceKeys);
                        List<MarketResource> resourceList = resp.body.appResourceInfo.get("ALERT_POP_UP");
                        if (CollectionUtils.isEmpty(resourceList)) {
                            activity.dismissLoadingDialog();
                            return;
                        }
                        // Only the first returned resource is used, and it must convert to a
                        // dialog detail.
                        MarketDetail marketDetail = resourceList.get(0).asCommonDialogDetail();
                        if (marketDetail == null) {
                            activity.dismissLoadingDialog();
                            return;
                        }

                        if (marketDetail.isH5Dialog()) {
                            // Uses the id alert_pop_up_ plus the resource id, so resourceId 42
                            // gives alert_pop_up_42; this branch returns without dismissing the
                            // loading dialog here.
                            H5DialogUtil.showH5Dialog(activity, AppResourceReportPageType.HOME.name(), marketDetail, "alert_pop_up_" + marketDetail.resourceId);
                            return;
                        }
                        // 必须是H5 Dialog
                        activity.dismissLoadingDialog();
                        // Other dialog types are unsupported: once loading is dismissed, an
                        // exception naming the dialogType and webUrl goes to DevUtil.throwIfDebug.
                        DevUtil.throwIfDebug(new RuntimeException("ALERT_POP_UP 下发未识别非H5 dialogType: " + marketDetail.dialogType + ",webUrl:" + marketDetail.webUrl));
                    }
                });
    }
}
