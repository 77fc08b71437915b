/*
 * Binds the home screen's banner carousel row: onBindData hands the item's banners to the
 * BannerView together with a click callback and a visibility callback, then sizes the banner's
 * height from the screen width. A click on a banner with a non-empty redirect URL is routed
 * through RouteCenter and logged, and each banner reported as visible is logged too. Both paths
 * build their payload in trackBannerEvent, which is public and static so code holding only an
 * Activity or Fragment can send the same event.
 */
package com.almerix.lender.module.maintab.viewholder;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.almerix.lender.R;
import com.almerix.lender.R2;
import com.almerix.lender.module.baseui.LenderCommonActivity;
import com.almerix.lender.module.maintab.viewitem.HomeBannersItem;
import com.almerix.lender.module.traderecord.model.DebtProductType;
import com.almerix.lender.module.utils.SensorTrackEvent;
import com.almerix.lender.route.RouteCenter;
import com.lanvano.idnbaselib.model.BannersBean;
import com.lanvano.idnbaselib.utils.DevUtil;
import com.lanvano.idnbaselib.utils.ThirdPartEventUtils;
import com.lanvano.idnbaselib.widget.banner.BannerView;
import com.lanvano.supertoolkit.phonetools.ScreenUtils;
import com.lanvano.supertoolkit.widgets.sugaradapter.SugarHolder;
import com.lanvano.supertoolkit.widgets.sugaradapter.SugarLayout;
import com.caldevio.android.statistics.AutoTrackHelper;

import java.util.List;

import org.json.JSONObject;

public class HomeBannerHolder extends SugarHolder<HomeBannersItem> {

    public static final SugarLayout LAYOUT = () -> R.layout.lender_item_home_banners;

    @BindView(R2.id.bv_banner)
    BannerView bvBanner;

    public HomeBannerHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    @Override
    protected void onBindData(@NonNull HomeBannersItem itemData, @NonNull List<Object> payloads) {
        bvBanner.setData(itemData.banners, (v, position, bannerData) ->
                                                                 onBannerItemClick(v, position, bannerData));
        bvBanner.setOnBannerItemVisibleListener((pos, bannersBean) -> onBannerItemShow(pos,
               bannersBean));
        // keep the banner's 1360:480 aspect ratio
        int height = (int) ((ScreenUtils.getScreenWidth(mContext) - 100) / 1360f * 480f);
        // With a 1080 px wide screen the height is (1080 - 100) / 1360 * 480 = 345.88, which the
        // int cast truncates to 345 px. The value is written into the view's existing LayoutParams
        // object, so the view must already carry layout params from its layout.
        ViewGroup.LayoutParams layoutParams = bvBanner.getLayoutParams();
        layoutParams.height = height;
    }

    private void onBannerItemClick(View v, int position, BannersBean bannerData) {
        // Navigation and the click event happen only for a non-null banner with a non-empty
        // redirectUrl. The holder's context must be a LenderCommonActivity, or the cast throws.
        if (bannerData != null && !TextUtils.isEmpty(bannerData.redirectUrl)) {
            RouteCenter.handleUrl((LenderCommonActivity)mContext, bannerData.redirectUrl);
            trackBannerEvent((Activity)mContext,null, SensorTrackEvent.LENDER_BANNER_CLICK,
                    bannerData.id);
        }
        // Runs for every click, even when the banner is null or has no URL.
        AutoTrackHelper.trackRecyclerViewItemOnClick(v,position,bannerData);
    }

    private void onBannerItemShow(int pos, BannersBean bannersBean) {
        trackBannerEvent((Activity)mContext,null,SensorTrackEvent.LENDER_BANNER_SHOW,
                bannersBean.id);
    }

    /**
     * Adds the banner id as mkt_place_id and the current product type code to the event's JSON,
     * then sends it under the event's name. Both callers in this holder pass a null fragment. Any
     * exception while filling or sending the payload is caught and passed to DevUtil.throwIfDebug.
     */
    public static void trackBannerEvent(Activity activity, Fragment fragment, SensorTrackEvent sensorTrackEvent,String mktPlaceId) {
        try {
            JSONObject trackObj = sensorTrackEvent.getTrackEventObj();
            trackObj.put("mkt_place_id", mktPlaceId);
            trackObj.put("financing_product_type", DebtProductType.getCurrentDebtProductTypeCode());
            ThirdPartEventUtils.logAlmerixEventWithParams(activity, fragment, sensorTrackEvent.getEventName(), null, trackObj);
        } catch (Exception e) {
            DevUtil.throwIfDebug(e);
        }
    }
}
