/*
 * Shows home notices as one scrolling line of text that can open a link when tapped. It reports
 * display and click events along with the user's order-limit level. A styled boolean picks one of
 * two layouts in onFinishInflate, which then looks up the views. refreshNoticeData must run after
 * that: it joins the notice strings, sets the arrow and click state from the redirect URL, and
 * logs a display event on each call.
 */
package com.lanvano.easycash.widght.home;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.lanvano.easycash.R;
import com.lanvano.easycash.commom.EasyCashCommonActivity;
import com.lanvano.easycash.models.home.HomeNoticeInfo;
import com.lanvano.easycash.route.RouteCenter;
import com.lanvano.easycash.utils.EasycashUmengEvent;
import com.lanvano.idnbaselib.utils.JsonParamsBuilder;
import com.lanvano.idnbaselib.utils.ThirdPartEventUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.caldevio.android.statistics.AutoTrackHelper;

public class HomeNoticeView extends FrameLayout {

    ImageView arrowView;
    LinearLayout noticeLayout;
    TextView noticeText;
    /**
     * Read in the constructor, which runs before onFinishInflate uses it to choose the layout.
     */
    private boolean useNewLayout = false;

    public HomeNoticeView(@NonNull Context context) {
        this(context, null);
    }

    public HomeNoticeView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeNoticeView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initTypedArray(context, attrs);
    }


    private void initViews() {
        noticeLayout = findViewById(R.id.ll_notice);
        noticeText = findViewById(R.id.tv_notice_content);
        arrowView = findViewById(R.id.iv_arrow);
    }

    private void reportNoticeClick(EasyCashCommonActivity activity, Fragment fragment, HomeNoticeInfo noticeInfo) {
        // The activity's user session must return non-null user info, because its order-limit
        // level goes into the event.
        JsonParamsBuilder builder = new JsonParamsBuilder()
                .forKey("redirectUrl").value(noticeInfo.redirectUrl)
                .forKey("orderLimitLevel").value(activity.userSession.getUserInfo().orderLimitLevel);
        ThirdPartEventUtils.trackFragmentEventWithContent(activity, fragment,
                EasycashUmengEvent.homeNotice, builder.toJsonString());
    }

    private void reportOrderLevel(EasyCashCommonActivity activity, Fragment fragment) {
        JsonParamsBuilder builder = new JsonParamsBuilder()
                .forKey("orderLimitLevel").value(activity.userSession.getUserInfo().orderLimitLevel);
        ThirdPartEventUtils.trackFragmentEventWithContent(activity, fragment,
                EasycashUmengEvent.homeNoticeDisplay, builder.toJsonString());
    }


    private void fillNoticeText(HomeNoticeInfo noticeInfo) {
        StringBuilder sb = new StringBuilder();
        // Each notice is followed by twelve spaces, and trim removes the spaces after the last
        // one. For example, ["A","B"] becomes "A", twelve spaces, then "B". A null data list
        // throws.
        for (String data : noticeInfo.data) {
            sb.append(data);
            sb.append("            ");
        }
        noticeText.setText(sb.toString().trim());
        // A TextView set to marquee ellipsizing scrolls only while it is selected.
        noticeText.setSelected(true);
    }
    private void initTypedArray(@NonNull Context context, @Nullable AttributeSet attrs) {
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.HomeNoticeView);
            useNewLayout = typedArray.getBoolean(0, false);
            typedArray.recycle();
        }
    }
    public void refreshNoticeData(EasyCashCommonActivity activity, Fragment fragment,
                                  HomeNoticeInfo data) {
        fillNoticeText(data);

        // With no link, the arrow is hidden and the layout is disabled, so the listener set below
        // does not receive clicks.
        arrowView.setVisibility(TextUtils.isEmpty(data.redirectUrl) ? GONE : VISIBLE);
        noticeLayout.setEnabled(!TextUtils.isEmpty(data.redirectUrl));
        // Each refresh replaces the listener, which then uses the latest notice data.
        noticeLayout.setOnClickListener(v -> {
            RouteCenter.openUrl(activity, data.redirectUrl);
            reportNoticeClick(activity, fragment, data);

            AutoTrackHelper.trackViewOnClick(v);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        // The display event is sent on every refresh, whether or not the notice has a link.
        reportOrderLevel(activity, fragment);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        View.inflate(getContext(), useNewLayout ? R.layout.easycash_layout_notice_new : R.layout.easycash_include_notice, this);
        initViews();
    }


}
