/*
 * Home toolbar with a customer-service icon and a message icon that carries an unread dot. The
 * constructors inflate the layout, find the three image views and attach click listeners. setup
 * stores the activity, paints the background, tints the icons from the session's config colors,
 * and shows the message icon only for a logged-in user. Every click and refresh reads the stored
 * activity, so setup must run first. Taps are debounced and logged to analytics, then open either
 * customer service or the message web page.
 */
package com.lanvano.easycash.business.home.widget;

import android.content.Context;
import android.content.res.ColorStateList;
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
import com.lanvano.idnbaselib.utils.ColorUtil;
import com.lanvano.idnbaselib.utils.JsonParamsBuilder;
import com.lanvano.idnbaselib.utils.ThirdPartEventUtils;
import com.lanvano.supertoolkit.widgets.BaseUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.caldevio.android.statistics.AutoTrackHelper;

public class HomeToolBarViewV2 extends FrameLayout {

    ImageView customerServiceIcon;
    ImageView rightIcon;
    ImageView rightIconPoint;

    private EasyCashCommonActivity activity;

    public HomeToolBarViewV2(@NonNull Context context) {
        this(context, null);
    }

    public HomeToolBarViewV2(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeToolBarViewV2(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(getContext(), R.layout.easycash_layout_home_toolbar_v2, this);
        bindViews();
        initClickListeners();
    }

    /**
     * INVISIBLE keeps the icon's layout space so its neighbours don't shift, and disabling it
     * blocks taps; the dot is removed entirely.
     */
    private void hideRightIcon() {
        rightIcon.setVisibility(INVISIBLE);
        rightIcon.setEnabled(false);
        rightIconPoint.setVisibility(GONE);
    }

    private void initClickListeners() {
        customerServiceIcon.setOnClickListener(v -> {
            onCustomerServiceClick();
            AutoTrackHelper.trackViewOnClick(v);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        rightIcon.setOnClickListener(v -> {
            onRightIconClick();
            AutoTrackHelper.trackViewOnClick(v);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    private void bindViews() {
        customerServiceIcon = findViewById(R.id.iv_toolbar_customer_service_icon);
        rightIcon = findViewById(R.id.iv_toolbar_right_icon);
        rightIconPoint = findViewById(R.id.iv_toolbar_right_icon_point);
    }

    private void openMessageWebPage() {
        // A logged-out user gets no navigation and no event.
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

    void onCustomerServiceClick() {
        if (BaseUtils.isRapidClick500()) {
            return;
        }
        trackCustomerService();
        activity.openCustomerService(CustomerServicePosition.MainActivityHomeTab.name());
    }

    /**
     * Debounced; the logged-in check happens inside openMessageWebPage.
     */
    void onRightIconClick() {
        if (BaseUtils.isRapidClick500()) {
            return;
        }
        openMessageWebPage();
    }

    private void trackCustomerService() {
        // Every tap logs clickCustomerService with a JSON parameter built from tab=home.
        String jsonStr = new JsonParamsBuilder()
                .key("tab").value("home")
                .build();
        ThirdPartEventUtils.trackManualEvent(activity, EasycashUmengEvent.clickCustomerService, jsonStr);
        // Only users whose status is REJECTED or ENABLE_REAPPLIED also log
        // EC_LOAN_MARKET_CUSTOMER_SERVICE_CLICK.
        if (activity.userSession.getUserInfo().userStatus == UserDisplayStatus.REJECTED
                || activity.userSession.getUserInfo().userStatus == UserDisplayStatus.ENABLE_REAPPLIED) {
            ThirdPartEventUtils.logAlmerixEventWithParams(activity, null,
                    SensorTrackEvent.EC_LOAN_MARKET_CUSTOMER_SERVICE_CLICK.getEventName(), null,
                    SensorTrackEvent.EC_LOAN_MARKET_CUSTOMER_SERVICE_CLICK.getTrackEventObj());
        }
    }

    public void setup(EasyCashCommonActivity activity) {
        this.activity = activity;

        // Both colors come from config strings, each passed to safeGetColorFromString with a
        // fallback color resource; the single icon color tints both icons.
        setBackgroundColor(ColorUtil.safeGetColorFromString(activity.userSession.getEcConfig().invasiveToolBarColor, getResources().getColor(R.color.c_d9ffe4)));

        int color = ColorUtil.safeGetColorFromString(activity.userSession.getEcConfig().toolBarIconColor, getResources().getColor(R.color.c_189211));

        customerServiceIcon.setImageTintList(ColorStateList.valueOf(color));
        customerServiceIcon.setVisibility(VISIBLE);

        if (activity.isLoggedIn()) {
            rightIcon.setVisibility(VISIBLE);
            rightIcon.setEnabled(true);
            rightIcon.setImageTintList(ColorStateList.valueOf(color));
            // The dot shows only when unreadCount is above zero: 0 hides it and 3 shows it.
            rightIconPoint.setVisibility(activity.userSession.getUserInfo().unreadCount > 0 ? VISIBLE : GONE);
        } else {
            hideRightIcon();
        }
    }

    /**
     * Needs setup to have run for the activity. Rereads unreadCount and the icon color so both
     * match the current session, without changing the icon's own visibility.
     */
    public void refreshUnreadPoint() {
        rightIconPoint.setVisibility(activity.userSession.getUserInfo().unreadCount > 0 ? VISIBLE : GONE);
        rightIcon.setImageTintList(ColorStateList.valueOf(ColorUtil.safeGetColorFromString(activity.userSession.getEcConfig().toolBarIconColor, getResources().getColor(R.color.c_189211))));
    }
}
