/*
 * Chooses which login page to open after fetching marketing point data for the stored
 * startAppCount. On success it preloads web images, then opens the banner page when the response
 * holds a big banner, with the height scaled on small screens; otherwise it opens the V2 login
 * page with the response body. On error it opens the V2 page with a default bean. Each start of
 * the V2 page reports a login process start.
 */
package com.lanvano.easycash.account;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.lanvano.easycash.R;
import com.lanvano.easycash.commom.EasyCashCommonActivity;
import com.lanvano.easycash.models.ComponentWebBean;
import com.lanvano.easycash.models.marketmessage.requestparams.MarketingPointParams;
import com.lanvano.easycash.models.response.MarketPointResponse;
import com.lanvano.easycash.utils.SensorTrackEvent;
import com.lanvano.idnbaselib.model.IdnObserver;
import com.lanvano.idnbaselib.utils.ThirdPartEventUtils;
import com.lanvano.idnbaselib.webview.WebImgPreLoadUtils;
import com.lanvano.supertoolkit.customtools.CollectionUtils;
import com.lanvano.supertoolkit.data.GsonUtil;
import com.lanvano.supertoolkit.phonetools.ScreenUtils;
import com.lanvano.supertoolkit.resourcetools.SharedPreferenceUtils;
import com.caldevio.android.bananalibrary.common.BananaBaseApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ECLoginAndRegisterLauncher {

    /**
     * Shows the loading dialog before the request and dismisses it in both callbacks before
     * navigating. Error toasts from the observer are turned off, so a failure falls back to the
     * default page without a message. finishSelf reaches only the banner page; the V2 page always
     * gets false from here.
     */
    public static void fetchMarketingPointAndOpen(EasyCashCommonActivity commonActivity, String redirectUrl, boolean finishJumpToMain, boolean finishSelf) {
        commonActivity.showLoadingDialog();
        commonActivity.apiHelper.getApi()
                .getMarketingPoint(new MarketingPointParams(SharedPreferenceUtils.getInt2(commonActivity, "startAppCount", 0)))
                .subscribe(new IdnObserver<MarketPointResponse>(commonActivity) {
                    @Override
                    protected boolean superShowErrorToast() {
                        return false;
                    }

                    @Override
                    protected void onError(Throwable e, MarketPointResponse apiResponse) {
                        super.onError(e, apiResponse);
                        commonActivity.dismissLoadingDialog();
                        startLoginV2Activity(commonActivity, redirectUrl, finishJumpToMain, ComponentWebBean.buildDefaultBean(), false);
                    }

                    @Override
                    public void onSuccess(MarketPointResponse apiResponse) {
                        commonActivity.dismissLoadingDialog();

                        preloadWebImages(apiResponse.body);

                        if (hasBigBanner(apiResponse.body)) {
                            openBannerPage(commonActivity, redirectUrl, finishJumpToMain, scaleHeightForSmallScreen(apiResponse.body), finishSelf);
                            return;
                        }

                        startLoginV2Activity(commonActivity, redirectUrl, finishJumpToMain, apiResponse.body, false);
                    }
                });

    }

    private static void openBannerPage(Activity activity, String redirectUrl, boolean finishJumpToMain, ComponentWebBean bean, boolean finishSelf) {
        ECLoginAndRegisterBannerAct.launch(activity, redirectUrl, finishJumpToMain, bean, finishSelf);
    }

    /**
     * Extras use the redirect_url and finishJumpToMain keys plus the component bean. The slide-in
     * animation is applied only when finishSelf is true.
     */
    static void startLoginV2Activity(Activity activity, String redirectUrl, boolean finishJumpToMain, ComponentWebBean componentWebBean, boolean finishSelf) {
        Intent intent = new Intent(activity, ECLoginAndRegisterV2Activity.class);
        intent.putExtra("redirect_url", redirectUrl);
        intent.putExtra("finishJumpToMain", finishJumpToMain);
        intent.putExtra("componentWebBean", componentWebBean);
        activity.startActivity(intent);

        if (finishSelf) {
            activity.overridePendingTransition(R.anim.slide_in_bottom, R.anim.easycash_anim_no_anim);
        }

        // sensor统计用户意愿
        HashMap<String, String> params = new HashMap<>();
        params.put("business_process", "login");
        ThirdPartEventUtils.sendMonitorEventWithParams(SensorTrackEvent.EC_GENERAL_PROCESS_START.getEventName(), params);
        ThirdPartEventUtils.onSensorEvent(activity, null, SensorTrackEvent.EC_GENERAL_PROCESS_START, params);
    }

    /**
     * A null bean or null webParams counts as no big banner.
     */
    private static boolean hasBigBanner(ComponentWebBean componentWebBean) {
        return componentWebBean != null
                && componentWebBean.webParams != null
                && componentWebBean.webParams.isBigBanner();
    }


    /**
     * Scales the height in place and returns the same bean. With a screen height of 1280 or less,
     * a height of 600 becomes (int)(0.83 × 600) = 498. webParams must not be null, which holds for
     * callers that checked hasBigBanner first.
     */
    private static ComponentWebBean scaleHeightForSmallScreen(ComponentWebBean bannerBean) {
        //小屏手机减小web大图高度
        if (ScreenUtils.getScreenHeight(BananaBaseApplication.getContext()) <= 1280) {
            bannerBean.webParams.height = (int) (0.83 * bannerBean.webParams.height);
        }
        return bannerBean;
    }

    /**
     * 预加载web大图图片地址
     */
    private static void preloadWebImages(ComponentWebBean responseBody) {
        // Only for the WEB render type: preloads the single imageUrl, then parses imageUrlList as
        // a JSON list of strings, with an empty list as the fallback value, and preloads each
        // entry.
        if (responseBody != null
                && TextUtils.equals("WEB", responseBody.renderType)) {
            if (responseBody.webParams != null) {
                if (responseBody.webParams.extraParams != null) {
                    String imageUrl = responseBody.webParams.extraParams.get("imageUrl");
                    WebImgPreLoadUtils.getInstance().preloadImage(imageUrl);

                    String imageUrlListName = responseBody.webParams.extraParams.get("imageUrlList");
                    if (!TextUtils.isEmpty(imageUrlListName)) {
                        List<String> imageUrlList = GsonUtil.fromJson(imageUrlListName, new TypeToken<List<String>>() {
                        }.getType(), new ArrayList<>());
                        if (!CollectionUtils.isEmpty(imageUrlList)) {

                            for (String item : imageUrlList) {
                                WebImgPreLoadUtils.getInstance().preloadImage(item);

                            }

                        }
                    }
                }
            }
        }

    }
}
