/*
 * Home toolbar variant with a customer-service button and a message icon whose image marks unread
 * messages. The constructors inflate the layout and wire both taps. setup stores the activity and
 * enables the message icon only for a logged-in user, and refreshMessageIcon swaps its drawable by
 * unread count. Clicks and refreshes read the stored activity, so setup must run before them.
 */
package com.lanvano.easycash.business.home.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanvano.easycash.R;
import com.lanvano.easycash.appconfig.EasyCashConfigs;
import com.lanvano.easycash.commom.EasyCashCommonActivity;
import com.lanvano.easycash.models.enums.CustomerServicePosition;
import com.lanvano.easycash.models.enums.UserDisplayStatus;
import com.lanvano.easycash.utils.EasycashUmengEvent;
import com.lanvano.easycash.utils.SensorTrackEvent;
import com.lanvano.easycash.utils.YqdUtils;
import com.lanvano.idnbaselib.utils.JsonParamsBuilder;
import com.lanvano.idnbaselib.utils.ThirdPartEventUtils;
import com.lanvano.supertoolkit.widgets.BaseUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.caldevio.android.statistics.AutoTrackHelper;

public class HomeToolBarViewV3 extends FrameLayout {

    ImageView messageIcon;
    private EasyCashCommonActivity activity;

    public HomeToolBarViewV3(@NonNull Context context) {
        this(context, null);
    }

    public HomeToolBarViewV3(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeToolBarViewV3(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(getContext(), R.layout.easycash_layout_home_toolbar, this);
        bindViews();
        initClickListeners();
    }

    private void initClickListeners() {
        // The customer-service view is looked up here only to attach its listener; it is not kept
        // as a field.
        findViewById(R.id.iv_home_customer_service).setOnClickListener(v -> {
            onCustomerServiceClick();
            AutoTrackHelper.trackViewOnClick(v);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        messageIcon.setOnClickListener(v -> {
            onMessageClick();
            AutoTrackHelper.trackViewOnClick(v);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    private void bindViews() {
        messageIcon = findViewById(R.id.iv_home_message);
    }

    private void openMessagePage() {
        // A logged-out user gets no event and no navigation.
        if (activity.isLoggedIn()) {
            trackUmengEvent();
            String url = EasyCashConfigs.web_message_url.getConfig(true);
            // A null or empty configured path falls back to "webview/message"; the path is
            // appended to the API server base, and the full URL goes through
            // appendTimestampIfTrusted.
            url = TextUtils.isEmpty(url) ? "webview/message" : url;
            activity.jumpToWebPage(YqdUtils.appendTimestampIfTrusted(activity.appGlobal.serverConfig.getApiServer() + url));
        }
    }

    private void trackUmengEvent(){
        ThirdPartEventUtils.logManualEventOnly(activity, EasycashUmengEvent.messageCenterFromHome);
    }

    /**
     * Debounced; a tap flagged by isRapidClick500() is neither tracked nor acted on.
     */
    void onCustomerServiceClick() {
        if (BaseUtils.isRapidClick500()) {
            return;
        }
        trackCustomerService();
        activity.openCustomerService(CustomerServicePosition.MainActivityHomeTab.name());
    }

    void onMessageClick() {
        if (BaseUtils.isRapidClick500()) {
            return;
        }
        openMessagePage();
    }

    private void trackCustomerService() {
        // Every tap logs clickCustomerService with tab=home.
        String jsonStr = new JsonParamsBuilder()
                .key("tab").value("home")
                .build();
        ThirdPartEventUtils.trackManualEvent(activity, EasycashUmengEvent.clickCustomerService, jsonStr);
        // Only REJECTED or ENABLE_REAPPLIED users also log EC_LOAN_MARKET_CUSTOMER_SERVICE_CLICK.
        if (activity.userSession.getUserInfo().userStatus == UserDisplayStatus.REJECTED
                || activity.userSession.getUserInfo().userStatus == UserDisplayStatus.ENABLE_REAPPLIED) {
            ThirdPartEventUtils.logAlmerixEventWithParams(activity, null,
                    SensorTrackEvent.EC_LOAN_MARKET_CUSTOMER_SERVICE_CLICK.getEventName(),
                    null,
                    SensorTrackEvent.EC_LOAN_MARKET_CUSTOMER_SERVICE_CLICK.getTrackEventObj());
        }
    }

    public void setup(EasyCashCommonActivity activity) {
        this.activity = activity;

        // When logged out, INVISIBLE keeps the icon's space and disabling it blocks taps.
        if (activity.isLoggedIn()) {
            messageIcon.setVisibility(VISIBLE);
            messageIcon.setEnabled(true);
        } else {
            messageIcon.setVisibility(INVISIBLE);
            messageIcon.setEnabled(false);
        }
    }

    public void refreshMessageIcon() {
        // A count above zero selects the drawable with a dot; zero or less selects the plain one.
        messageIcon.setImageResource(activity.userSession.getUserInfo().unreadCount > 0 ?
                R.drawable.easycash_ic_message_white_point : R.drawable.easycash_ic_message_white);
    }
}
