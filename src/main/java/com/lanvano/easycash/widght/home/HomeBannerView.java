/*
 * Home-screen banner area that shows either one static image or a paging carousel, depending on
 * how many banners the data holds. bindBanners picks the mode, sets the height from the screen
 * width, and wires clicks and exposures. Each click or exposure is reported to ResourceTracCenter
 * and to two event trackers through trackBannerEvent and trackSensorEvent. Child views exist only
 * after onFinishInflate, so the view must be inflated from XML before bindBanners is called.
 */
package com.lanvano.easycash.widght.home;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.lanvano.easycash.R;
import com.lanvano.easycash.business.market.ResourceMarketTransform;
import com.lanvano.easycash.business.market.ResourceTracCenter;
import com.lanvano.easycash.business.market.ResourceType;
import com.lanvano.easycash.commom.EasyCashCommonActivity;
import com.lanvano.easycash.models.home.HomeBannerInfo;
import com.lanvano.easycash.route.RouteCenter;
import com.lanvano.easycash.utils.EasycashUmengEvent;
import com.lanvano.easycash.utils.SensorTrackEvent;
import com.lanvano.idnbaselib.model.BannersBean;
import com.lanvano.idnbaselib.utils.DevUtil;
import com.lanvano.idnbaselib.utils.JsonParamsBuilder;
import com.lanvano.idnbaselib.utils.ThirdPartEventUtils;
import com.lanvano.idnbaselib.widget.RoundImageView;
import com.lanvano.idnbaselib.widget.banner.BannerView;
import com.lanvano.supertoolkit.phonetools.ScreenUtils;
import com.lanvano.supertoolkit.widgets.BaseUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.caldevio.android.imageloaderlib.Imager;
import com.caldevio.android.statistics.AutoTrackHelper;
import com.caldevio.android.statistics.annotation.NonDataTrack;

import org.json.JSONObject;

/**
 * 首页-Banner模块. <br>
 */
public class HomeBannerView extends FrameLayout {
    BannerView bannerView;
    RoundImageView fakeBannerImage;
    /**
     * Read from layout attributes; when true, the carousel drops its page padding and uses the
     * full screen width for its height.
     */
    private boolean compactHeight = false;

    public HomeBannerView(@NonNull Context context) {
        this(context, null);
    }

    public HomeBannerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeBannerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initTypedArray(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The child layout is added inside this view, and only then does bindViews find the
        // carousel and the static image.
        inflate(getContext(), R.layout.easycash_include_banner, this);
        bindViews();
    }

    private void bindViews() {
        bannerView = findViewById(R.id.bv_banner);
        fakeBannerImage = findViewById(R.id.iv_fake_banner);
    }

    /**
     * 绑定Banner数据. <br>
     *
     * @param info          数据对象.
     * @param trackLocation 埋点路径.
     */
    public void bindBanners(final EasyCashCommonActivity activity,
                            final Fragment fragment,
                            HomeBannerInfo info,
                            final String trackLocation) {
        // Precondition: info.data is not empty, because index 0 is read here and again after both
        // branches. A single banner is shown as a static image with its exposure reported right
        // away.
        if (info.data.size() == 1) {
            final BannersBean banner = info.data.get(0);
            Imager.getInstance().loadIntoView(activity, banner.imageUrl, fakeBannerImage);
            ResourceTracCenter.getInstance().resourceExpose(trackLocation, ResourceMarketTransform.fromBanner(banner), activity);
            fakeBannerImage.setOnClickListener(new View.OnClickListener() {
                @Override
                @NonDataTrack
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // A second tap within the rapid-click window skips navigation and click
                    // reporting, but still records the auto-tracked click.
                    if (BaseUtils.isRapidClick500()) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                    ResourceTracCenter.getInstance().reportClickWithType(trackLocation, ResourceMarketTransform.fromBanner(banner), activity, ResourceType.ResourceBtnType.Confirm);
                    onBannerClick(activity, fragment, banner);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            // The height follows a 3.1:1 aspect ratio of the screen width, for example 1080px
            // gives 348px.
            fakeBannerImage.getLayoutParams().height = (int) (ScreenUtils.getScreenWidth(activity) / 3.1);
            bannerView.setVisibility(GONE);
            fakeBannerImage.setVisibility(VISIBLE);
        } else {
            // In compact mode the carousel spans the full width. Otherwise a page padding of 194
            // is set, and the height is taken from the width minus 204: for 1080px that is 876 /
            // 3.1, which gives 282px.
            if (compactHeight) {
                bannerView.setPagePadding(0, 0);
                bannerView.setIndicatorMargin(0, 0);
                bannerView.getLayoutParams().height = (int) (ScreenUtils.getScreenWidth(activity) / 3.1);
            } else {
                bannerView.setPagePadding(0, 194);
                bannerView.setIndicatorMargin(0, 194);
                bannerView.getLayoutParams().height = (int) ((ScreenUtils.getScreenWidth(activity) - 204) / 3.1);
            }
            // Item clicks and item visibility callbacks capture the same tracking location,
            // activity and fragment that were passed to this bind.
            bannerView.setData(info.data, (itemView, position, data) -> onBannerItemClick(trackLocation, activity, fragment, itemView, position, data));
            bannerView.setOnBannerItemVisibleListener((position, data) -> onBannerItemExposed(fragment, trackLocation, activity, position, data));
            bannerView.setVisibility(VISIBLE);
            fakeBannerImage.setVisibility(GONE);
        }
        // Records exposure of the first banner right away in both modes, in addition to any
        // exposures the carousel reports later.
        trackBannerEvent(activity, fragment, EasycashUmengEvent.homeBannerExpose, info.data.get(0));
        trackSensorEvent(activity, fragment, SensorTrackEvent.EC_HOME_BANNER_EXPOSURE, info.data.get(0).id);
    }

    private void onBannerItemClick(String trackLocation, EasyCashCommonActivity activity, Fragment fragment, View itemView, int position, BannersBean data) {
        // Same rapid-click rule as the static image: a click that comes too soon only reaches the
        // auto-tracker.
        if (BaseUtils.isRapidClick500()) {
            AutoTrackHelper.trackRecyclerViewItemOnClick(itemView, position, data);
            return;
        }
        ResourceTracCenter.getInstance().reportClickWithType(trackLocation, ResourceMarketTransform.fromBanner(data), activity, ResourceType.ResourceBtnType.Confirm);
        onBannerClick(activity, fragment, data);
        AutoTrackHelper.trackRecyclerViewItemOnClick(itemView, position, data);
    }

    private void onBannerItemExposed(Fragment fragment, String trackLocation, EasyCashCommonActivity activity, int position, BannersBean data) {
        // Exposures are reported only while the fragment is resumed, so pages that become visible
        // in the background are not counted.
        if (fragment.isResumed()) {
            ResourceTracCenter.getInstance().resourceExpose(trackLocation, ResourceMarketTransform.fromBanner(data), activity);
            trackBannerEvent(activity, fragment, EasycashUmengEvent.homeBannerExpose, data);
            trackSensorEvent(activity, fragment, SensorTrackEvent.EC_HOME_BANNER_EXPOSURE, data.id);
        }
    }

    private void onBannerClick(EasyCashCommonActivity activity, Fragment fragment, BannersBean data) {
        // Without a non-empty redirect URL, nothing opens and no click event is sent, although
        // callers have already reported the click to ResourceTracCenter.
        if (data != null && !TextUtils.isEmpty(data.redirectUrl)) {
            RouteCenter.openUrl(activity, data.redirectUrl);
            trackBannerEvent(activity, fragment, EasycashUmengEvent.HOME_BANNER_CLICK, data);
            trackSensorEvent(activity, fragment, SensorTrackEvent.EC_HOME_BANNER_CLICK, data.id);
        }
    }

    /**
     * Banner埋点. <br>
     *
     * @param activity 上下文.
     * @param eventId  友盟ID.
     * @param data     Banner对象.
     */
    private static void trackBannerEvent(EasyCashCommonActivity activity, Fragment fragment, String eventId, BannersBean data) {
        // Sends the banner's id, content, image URL and redirect URL as a JSON payload for the
        // given event id.
        ThirdPartEventUtils.trackFragmentEventWithContent(activity, fragment, eventId, new JsonParamsBuilder()
                .key("id").value(data.id)
                .key("content").value(data.content)
                .key("imageUrl").value(data.imageUrl)
                .key("redirectUrl").value(data.redirectUrl)
                .build()
        );
    }

    private void trackSensorEvent(EasyCashCommonActivity activity, Fragment fragment, SensorTrackEvent event, String materialId) {
        // Adds the material id to the event's JSON object; any exception is passed to
        // DevUtil.throwIfDebug instead of being caught and ignored.
        try {
            JSONObject obj = event.getTrackEventObj();
            obj.put("material_id", materialId);
            ThirdPartEventUtils.onSensorEvent(activity, fragment, event, obj);
        } catch (Exception e) {
            DevUtil.throwIfDebug(e);
        }
    }

    private void initTypedArray(@NonNull Context context, @Nullable AttributeSet attrs) {
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.HomeBannerView);
            // Reads index 0 of the HomeBannerView styleable as the compact flag, defaulting to
            // false, and recycles the TypedArray right after.
            compactHeight = typedArray.getBoolean(0, false);
            typedArray.recycle();
        }
    }
}
