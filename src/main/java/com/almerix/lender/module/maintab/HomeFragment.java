/*
 * Drives the lender home tab: it fetches home data from the API, turns the response body into a
 * flat list of view items shown through a SugarAdapter in a RecyclerView, and routes product taps
 * through verification and, for RDL users, an eKYC check before opening a product detail web page.
 * Every onResume, swipe refresh or retry runs reloadData, which calls refreshHome to reload home
 * data and the floating icon and to ask ActionDialogController for coupon and VIP dialogs. The
 * cached body, floatingIcon and ekycStatus fields are shared state read later by click handlers
 * and analytics. The controllers are created in init and the adapter in initViews, and refreshes
 * rely on both.
 */
package com.almerix.lender.module.maintab;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.almerix.lender.R;
import com.almerix.lender.R2;
import com.almerix.lender.module.bank.event.AuthFinishedEvent;
import com.almerix.lender.module.baseui.LenderCommonFragment;
import com.almerix.lender.module.common.UserGlobal;
import com.almerix.lender.module.common.UserVerificationStatusEnum;
import com.almerix.lender.module.ktp.SubmitKtpActivity;
import com.almerix.lender.module.launch.AppGeneralConfigUtils;
import com.almerix.lender.module.livecheck.LiveCheckPreviewActivity;
import com.almerix.lender.module.maintab.controller.ActionDialogController;
import com.almerix.lender.module.maintab.controller.HomeMessageController;
import com.almerix.lender.module.maintab.model.ActionDialogType;
import com.almerix.lender.module.maintab.model.CardTitleBean;
import com.almerix.lender.module.maintab.model.HomeResponse;
import com.almerix.lender.module.maintab.model.ProductsBean;
import com.almerix.lender.module.maintab.model.TelNumberResponse;
import com.almerix.lender.module.maintab.viewholder.HomeBannerHolder;
import com.almerix.lender.module.maintab.viewholder.HomeBuildConfidenceHolder;
import com.almerix.lender.module.maintab.viewholder.HomeCardTitleHolder;
import com.almerix.lender.module.maintab.viewholder.HomeOperationDataHolder;
import com.almerix.lender.module.maintab.viewholder.HomePendingOrderHolder;
import com.almerix.lender.module.maintab.viewholder.HomeProductHolder;
import com.almerix.lender.module.maintab.viewholder.noviceguide.HomeNoviceGuideDelegate;
import com.almerix.lender.module.maintab.viewholder.noviceguide.HomeNoviceGuideHolder;
import com.almerix.lender.module.maintab.viewitem.HomeBannersItem;
import com.almerix.lender.module.maintab.viewitem.HomeBuildConfidenceItem;
import com.almerix.lender.module.maintab.viewitem.HomeNoviceGuideItem;
import com.almerix.lender.module.maintab.viewitem.HomePendingOrderItem;
import com.almerix.lender.module.rdl.model.RealNameVerificationResponseV2;
import com.almerix.lender.module.traderecord.model.DebtProductType;
import com.almerix.lender.module.utils.AppResourceReportUtils;
import com.almerix.lender.module.utils.SensorTrackEvent;
import com.almerix.lender.module.utils.SensorTrackEventUtil;
import com.almerix.lender.module.webpage.LenderWebViewActivity;
import com.almerix.lender.route.RouteCenter;
import com.almerix.lender.widget.LenderSingleButtonDialog;
import com.almerix.lender.widget.viewholder.SpaceHolder;
import com.almerix.lender.widget.viewitem.SpaceItem;
import com.almerix.livenessdetection.facev5.models.LiveDetectionArgs;
import com.lanvano.idnbaselib.model.AppResource;
import com.lanvano.idnbaselib.model.AppResourceReportPageType;
import com.lanvano.idnbaselib.model.BannersBean;
import com.lanvano.idnbaselib.model.FloatingIcon;
import com.lanvano.idnbaselib.model.FloatingIconResponse;
import com.lanvano.idnbaselib.model.IdnObserver;
import com.lanvano.idnbaselib.utils.DevUtil;
import com.lanvano.idnbaselib.utils.ThirdPartEventUtils;
import com.lanvano.idnbaselib.widget.NetErrorView;
import com.lanvano.supertoolkit.customtools.CollectionUtils;
import com.lanvano.supertoolkit.customtools.Logger;
import com.lanvano.supertoolkit.widgets.BaseUtils;
import com.lanvano.supertoolkit.widgets.DragImageView;
import com.lanvano.supertoolkit.widgets.sugaradapter.SugarAdapter;
import com.caldevio.android.imageloaderlib.Imager;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class HomeFragment extends LenderCommonFragment implements HomeNoviceGuideDelegate, HomeProductHolder.Delegate {

    @BindView(R2.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R2.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R2.id.fl_net_error_home)
    NetErrorView netErrorViewHome;
    @BindView(R2.id.div_floating_icon)
    DragImageView divFloatingIcon;

    /**
     * Backing list handed to the adapter in initViews; buildItems clears and refills this same
     * instance, so the adapter always sees the current content. It mixes item objects, plain
     * String section titles, ProductsBean entries and the operation data object.
     */
    private final List<Object> items = new ArrayList<>();

    private SugarAdapter adapter;

    /**
     * Last successfully loaded home body; null until the first load succeeds. getCardTitle,
     * reportAppResources and trackHomeEvent read this field rather than taking the body as a
     * parameter.
     */
    private HomeResponse.Body body;
    /**
     * Set only when the server returns both an icon URL and a redirect URL; read by
     * clickDivFloatingIcon.
     */
    private FloatingIcon floatingIcon;
    private HomeMessageController homeMessageController;
    private ActionDialogController actionDialogController;
    /**
     * eKYC status from the last real-name check. While it is neither SUCCESS nor FAILED (including
     * null), an RDL user's product tap triggers a fresh check; clearEkycStatus resets it to null.
     */
    private RealNameVerificationResponseV2.EKycStatus ekycStatus;


    /**
     * Shows the loading dialog, then on success hides the error view, shows the list and builds it
     * from the body; on failure it swaps in the NetErrorView and leaves the rest of the error
     * handling to IdnObserver.
     */
    private void loadHomeData() {
        showLoadingDialog();
        apiHelper.getApi().getHomeData().subscribe(new IdnObserver<HomeResponse>(getCallBack()) {
            @Override
            public void onSuccess(HomeResponse model) {
                swipeRefreshLayout.setRefreshing(false);
                netErrorViewHome.setVisibility(View.GONE);
                swipeRefreshLayout.setVisibility(View.VISIBLE);
                // The body is handled before the loading dialog is dismissed, so the dialog stays
                // up while items are rebuilt.
                handleHomeResponse(model.body);
                dismissLoadingDialog();
            }

            @Override
            protected void onError(Throwable e, HomeResponse originalResponse) {
                swipeRefreshLayout.setRefreshing(false);
                netErrorViewHome.setVisibility(View.VISIBLE);
                swipeRefreshLayout.setVisibility(View.GONE);
                super.onError(e, originalResponse);
            }
        });
    }

    /**
     * 先调用实名校验接口，成功跳转产品详情
     */
    private void checkRealNameAndInvest(final ProductsBean productsBean) {
        showLoadingDialog();
        apiHelper.getApi().realNameVerificationV2().subscribe(new IdnObserver<RealNameVerificationResponseV2>(this) {
            @Override
            public void onSuccess(RealNameVerificationResponseV2 model) {
                dismissLoadingDialog();
                // Caching the status lets onProductClicked skip this request on later taps once it
                // is SUCCESS or FAILED.
                ekycStatus = model.body.status;
                // FAILED still opens the product detail just like SUCCESS; only NEED_MODIFY shows
                // the failure dialog, and any other status just leaves the loading dialog
                // dismissed with no navigation.
                switch (model.body.status) {
                    case SUCCESS:
                    case FAILED:
                        openProductDetail(productsBean);
                        break;
                    case NEED_MODIFY:
                        showEkycFailedDialog(model);
                        break;
                }
            }
        });
    }

    /**
     * Logs an analytics event with the floating icon id as mkt_place_id plus the current debt
     * product type code. Any exception from building params or logging goes to
     * DevUtil.throwIfDebug instead of propagating to the caller.
     */
    private void trackEventWithMarketPlace(SensorTrackEvent event, String mktPlaceId) {
        try {
            JSONObject params = event.getTrackEventObj();
            params.put("mkt_place_id", mktPlaceId);
            params.put("financing_product_type", DebtProductType.getCurrentDebtProductTypeCode());
            ThirdPartEventUtils.logAlmerixEventWithParams(activity, this, event.getEventName(), null, params);
        } catch (Exception e) {
            DevUtil.throwIfDebug(e);
        }
    }


    /**
     * Same as trackEventWithMarketPlace but with only the product type code added.
     */
    private void trackEvent(SensorTrackEvent event) {
        try {
            JSONObject params = event.getTrackEventObj();
            params.put("financing_product_type", DebtProductType.getCurrentDebtProductTypeCode());
            ThirdPartEventUtils.logAlmerixEventWithParams(activity, this, event.getEventName(), null, params);
        } catch (Exception e) {
            DevUtil.throwIfDebug(e);
        }
    }

    /**
     * Writes the home response into the shared session user object so other screens read fresh
     * values; the raw status string is mapped through safetyValueOf, and the response balance is
     * stored as totalInvested.
     */
    private void updateUserInfo(HomeResponse.Body homeData) {
        UserGlobal userInfo = userSession.getUserInfo();
        userInfo.verificationStatus = UserVerificationStatusEnum.safetyValueOf(homeData.status);
        userInfo.userName = homeData.name;
        userInfo.userPhone = homeData.mobileNumber;
        userInfo.asset = homeData.asset;
        userInfo.totalInvested = homeData.balance;
    }

    /**
     * Builds one AppResource per banner and per build-confidence card, each tagged with the HOME
     * page type and the body status, and reports them in one call; for example 2 banners and 3
     * cards give a list of 5. It reads the body field, so it runs only after handleHomeResponse
     * has set it.
     */
    public void reportAppResources() {
        List<AppResource> resourceList = new ArrayList<>();
        addBannerResources(resourceList);
        addBuildConfidenceResources(resourceList);
        AppResourceReportUtils.reportAppResource(activity, resourceList);
    }

    private void addBannerResources(List<AppResource> resourceList) {
        List<BannersBean> banners = body.banners;
        // The explicit null test comes before CollectionUtils.isEmpty, so a missing list and an
        // empty one both add nothing.
        if (banners == null || CollectionUtils.isEmpty(banners)) {
            return;
        }
        for (int i = 0; i < body.banners.size(); i++) {
            resourceList.add(new AppResource(AppResourceReportPageType.HOME.name(),
                    body.status, body.banners.get(i).id));
        }
    }

    private void addBuildConfidenceResources(List<AppResource> resourceList) {
        List<BannersBean> buildConfidenceCards = body.buildConfidenceCards;
        if (buildConfidenceCards == null || CollectionUtils.isEmpty(buildConfidenceCards)) {
            return;
        }
        for (int i = 0; i < body.buildConfidenceCards.size(); i++) {
            resourceList.add(new AppResource(AppResourceReportPageType.HOME.name(),
                    body.status, body.buildConfidenceCards.get(i).id));
        }

    }

    /**
     * The dialog text is the server error message formatted into the failure string resource. Its
     * single button (wired as the negative listener) dismisses and then routes the user to the
     * failing verification step, while the back key only dismisses without routing.
     */
    private void showEkycFailedDialog(RealNameVerificationResponseV2 model) {
        LenderSingleButtonDialog dialog = LenderSingleButtonDialog.create(activity)
                .setTrackName("dialog_ekyc_failed")
                .setContentGravity(Gravity.LEFT)
                .showContent(MessageFormat.format(getString(R.string.lender_ekyc_failed_reason), model.body.errorMessage))
                .setButtonText(R.string.lender_confirm)
                .setNegativeListener((dialog1, which) -> {
                    dialog1.dismiss();
                    handleAuthStep(model);
                });
        // Returning true consumes the back key so the dialog's default back handling does not also
        // run; other keys fall through.
        dialog.setOnKeyListener((dialog12, keyCode, event) -> {
            if (KeyEvent.KEYCODE_BACK == keyCode) {
                dialog12.dismiss();
                return true;
            } else {
                return false;
            }
        });
        dialog.show();
    }

    private void startLivenessCheck() {
        // Starts the liveness preview using the phone number cached in the session by
        // updateUserInfo.
        LiveDetectionArgs args = new LiveDetectionArgs(6, userSession.getUserInfo().userPhone, null);
        LiveCheckPreviewActivity.startECLiveCheckPreviewActivity(activity, args);
    }

    /**
     * UPLOAD_IDENTITY reopens the KTP submission screen with the server's list of rejected fields;
     * UPLOAD_LIVING_INFO starts the liveness check; any other step does nothing.
     */
    private void handleAuthStep(RealNameVerificationResponseV2 model) {
        RealNameVerificationResponseV2.AuthStep authStep = model.body.authStep;
        switch (authStep) {
            case UPLOAD_IDENTITY:
                SubmitKtpActivity.startSubmitKtpActivity(activity, new ArrayList<>(model.body.errorFields));
                break;
            case UPLOAD_LIVING_INFO:
                startLivenessCheck();
                break;
        }
    }

    /**
     * Picks the detail page path by product kind, then appends query parameters to the configured
     * web server base URL. The checks run in order: manual debt, then auto debt, then demand,
     * otherwise fixed. For example an auto debt product for a user not in new instalment mode gets
     * the fixed auto debt path, while one in new instalment mode gets the same flexible debt path
     * as a manual debt product.
     */
    private void openProductDetail(ProductsBean productsBean) {
        boolean isOJK = AppGeneralConfigUtils.getInstance().getBooleanConfig("app_config.is_ojk_demo_user", false);
        Uri.Builder builder = Uri.parse(activity.appGlobal.serverConfig.getWebServer().toString()).buildUpon();
        String path;
        if (productsBean.isManualDebtProduct()) {
            path = "/webview/product-detail-debt/DEBT_PRODUCT_DETAIL_FLEXIBLE";
        } else if (productsBean.isAutoDebtProduct()) {
            if (userSession.getUserInfo().isNewInstalmentMode()) {
                path = "/webview/product-detail-debt/DEBT_PRODUCT_DETAIL_FLEXIBLE";
            } else {
                path = "/webview/new-product-detail/INVESTAJA_PRODUCT_DETAIL_FIXED_AUTO_DEBT";
            }
        } else if (productsBean.demand) {
            path = "/webview/product-detail/INVESTAJA_PRODUCT_DETAIL_FLEXIBLE";
        } else {
            path = "/webview/product-detail/INVESTAJA_PRODUCT_DETAIL_FIXED";
        }

        // The product id is sent twice, as productId and as financing_product_id, and the
        // remaining amount is sent via its toString form.
        builder
                .path(path)
                .appendQueryParameter("productId", productsBean.id)
                .appendQueryParameter("ojk", String.valueOf(isOJK))
                .appendQueryParameter("financing_product_type", DebtProductType.getCurrentDebtProductTypeCode())
                .appendQueryParameter("financing_product_id", productsBean.id)
                .appendQueryParameter("financing_product_remaining_balance", productsBean.remainingAmount.toString());
        // instalmentMatchMode is added only for the flexible debt path and only when
        // handleHomeResponse has stored a match mode result in the session.
        if (TextUtils.equals("/webview/product-detail-debt/DEBT_PRODUCT_DETAIL_FLEXIBLE", path) && userSession.getUserInfo().instalmentMatchModeResult != null) {
            builder.appendQueryParameter("instalmentMatchMode", userSession.getUserInfo().instalmentMatchModeResult.instalmentMatchMode);
        }
        String url = builder.build().toString();
        Logger.getInstance().log("productDetailUrl: " + url);
        LenderWebViewActivity.startWebActivity(getActivity(), url);
    }

    private boolean isRdlUser() {
        return AppGeneralConfigUtils.getInstance().getBooleanConfig("app_config.is_rdl_user", false);
    }

    /**
     * Returns the content of the first card title whose type matches. Yields an empty string when
     * no body is loaded yet, the title list is empty, or no title matches, so section headers
     * built from it are never null.
     */
    public String getCardTitle(CardTitleBean.CardTitleType cardTitleType) {
        if (body == null || CollectionUtils.isEmpty(body.cardTitles)) {
            return "";
        }
        for (CardTitleBean cardTitleBean : body.cardTitles) {
            if (cardTitleBean.cardTitle == cardTitleType) {
                return cardTitleBean.cardContent;
            }
        }
        return "";
    }


    /**
     * Registers this fragment as the holder's delegate so guide card taps reach
     * onNoviceGuideCardClicked.
     */
    private void bindNoviceGuideHolder(HomeNoviceGuideHolder holder) {
        holder.setDelegate(this);
    }

    /**
     * Registers this fragment as the product holder's delegate so binds and taps reach
     * onProductBound and onProductClicked.
     */
    private void bindProductHolder(HomeProductHolder holder) {
        holder.setDelegate(this);
    }

    /**
     * Hides the error view and runs a full reload, which also repeats the floating icon request
     * and the dialog checks.
     */
    private void onRetryClick(View btn) {
        netErrorViewHome.setVisibility(View.GONE);
        reloadData();
    }

    /**
     * Logs a novice guide module click; the module id is the tapped card's index as a string.
     */
    private void trackInvestmentModuleClick(String moduleId) {
        try {
            SensorTrackEvent event = SensorTrackEvent.LENDER_WEALTH_INVESTMENT_CLICK;
            JSONObject params = event.getTrackEventObj();
            params.put("investment_module_id", moduleId);
            params.put("financing_product_type", DebtProductType.getCurrentDebtProductTypeCode());
            ThirdPartEventUtils.logAlmerixEventWithParams(activity, this, event.getEventName(), null, params);
        } catch (Exception e) {
            DevUtil.throwIfDebug(e);
        }
    }

    /**
     * Copies every key of the server-supplied reportContent JSON into the event params and logs
     * the event. It does nothing when no body has loaded or reportContent is empty, so on the very
     * first onResume, before any load has finished, no event is sent.
     */
    private void trackHomeEvent(SensorTrackEvent trackHomeEvent) {
        try {
            if (body == null || TextUtils.isEmpty(body.reportContent)) {
                return;
            }
            JSONObject params = trackHomeEvent.getTrackEventObj();
            JSONObject reportContent = new JSONObject(body.reportContent);
            Iterator<String> it = reportContent.keys();
            while (it.hasNext()) {
                String key = it.next();
                // getString coerces non-string JSON values to strings, and a key already in the
                // base params is overwritten by the server value.
                params.put(key, reportContent.getString(key));
            }

            ThirdPartEventUtils.logAlmerixEventWithParams(activity, this, trackHomeEvent.getEventName(), null, params);
        } catch (Exception e) {
            DevUtil.throwIfDebug(e);
        }
    }

    /**
     * Copies customer service phone, app store URL, working hours, email and WhatsApp into the
     * session lender config; a null response is ignored.
     */
    private void saveContactInfo(TelNumberResponse telNumberResponse) {
        if (telNumberResponse == null) {
            return;
        }
        userSession.getLenderConfig().customerServiceNumber = telNumberResponse.body.telephone;
        userSession.getLenderConfig().appStoreUrl = telNumberResponse.body.appStoreUrl;
        userSession.getLenderConfig().workingTimeOnWorkDay = telNumberResponse.body.workingTime;
        userSession.getLenderConfig().workingTimeOnHoliday = telNumberResponse.body.holidayTime;
        userSession.getLenderConfig().email = telNumberResponse.body.email;
        userSession.getLenderConfig().whatsapp = telNumberResponse.body.whatsapp;
    }

    /**
     * The body is stored first because buildItems, getCardTitle and reportAppResources read the
     * field. The match mode result is saved into the session last, where openProductDetail later
     * reads it.
     */
    private void handleHomeResponse(HomeResponse.Body body) {
        this.body = body;
        updateUserInfo(body);
        buildItems(body);
        reportAppResources();
        homeMessageController.showHomeMessage(body.homeMessageList);
        checkSuperNoviceDialog(body);
        userSession.getUserInfo().instalmentMatchModeResult = body.instalmentMatchModeResult;
    }

    private void checkSuperNoviceDialog(HomeResponse.Body body) {
        // The super novice dialog check is requested only while the body reports super novice
        // status as remaining.
        if (body.isSuperNoviceRemaining()) {
            actionDialogController.doCheck(new ArrayList<ActionDialogType>(1) {{
                add(ActionDialogType.SUPER_NOVICE);
            }});
        }
    }

    /**
     * Fires the home and floating icon requests without waiting on each other, asks the host to
     * refresh its tab config when hosted by MainActivity, then queues the coupon and post-invest
     * VIP dialog checks.
     */
    private void refreshHome() {
        loadHomeData();
        loadFloatingIcon();
        if (this.activity instanceof MainActivity) {
            ((MainActivity) this.activity).fetchOperateTabConfig();
        }
        // 优惠券弹窗
        actionDialogController.doCheck(new ArrayList<ActionDialogType>(2) {{
            add(ActionDialogType.COUPON);
            add(ActionDialogType.VIP_REFRESH_AFTER_INVEST);
        }});
    }

    /**
     * Rebuilds the list in a fixed section order: banners, pending order card, novice guide,
     * novice products, products, build-confidence cards, operation data, trailing space. Each
     * product, confidence and operation section is preceded by its title string. For example a
     * body with only two products and operation data yields six items: title, product, product,
     * title, operation data, space. The show events are logged on every rebuild, so each
     * successful load sends them again.
     */
    private void buildItems(HomeResponse.Body body) {
        items.clear();
        if (!CollectionUtils.isEmpty(body.banners)) {
            items.add(new HomeBannersItem(body.banners));
        }
        if (!TextUtils.isEmpty(body.cardContent)) {
            items.add(new HomePendingOrderItem(body.cardContent));
            trackEvent(SensorTrackEvent.LENDER_PENDING_ORDER_SHOW);
        }
        if (body.isNoviceGuideUnFinished()) {
            items.add(new HomeNoviceGuideItem(getCardTitle(CardTitleBean.CardTitleType.guideCard), body.guideCardList));
            trackEvent(SensorTrackEvent.LENDER_WEALTH_INVESTMENT_SHOW);
        }
        if (!CollectionUtils.isEmpty(body.noviceProductList)) {
            items.add(getCardTitle(CardTitleBean.CardTitleType.noviceProduct));
            items.addAll(body.noviceProductList);
        }
        if (!CollectionUtils.isEmpty(body.productList)) {
            items.add(getCardTitle(CardTitleBean.CardTitleType.product));
            items.addAll(body.productList);
        }
        if (!CollectionUtils.isEmpty(body.buildConfidenceCards)) {
            items.add(getCardTitle(CardTitleBean.CardTitleType.buildConfidence));
            items.add(new HomeBuildConfidenceItem(body.buildConfidenceCards));
        }
        if (body.operationData != null) {
            items.add(getCardTitle(CardTitleBean.CardTitleType.operationalData));
            items.add(body.operationData);
        }
        // The bottom spacer is always appended, so the list holds at least one item even when
        // every section is empty.
        items.add(new SpaceItem(getResources().getDimensionPixelSize(R.dimen.ds80)));
        // A full data set change is signalled because the whole list was replaced.
        adapter.notifyDataSetChanged();
    }

    /**
     * Hides the icon unless both the icon URL and redirect URL are present. When shown, it loads
     * the image, reports it as a HOME resource tagged with the user's verification status name,
     * caches it for the click handler and logs a show event with the icon id.
     */
    private void loadFloatingIcon() {
        apiHelper.getApi().floatingIcon()
                .subscribe(new IdnObserver<FloatingIconResponse>(this) {
                    @Override
                    public void onSuccess(FloatingIconResponse model) {
                        if (TextUtils.isEmpty(model.body.iconUrl) || TextUtils.isEmpty(model.body.redirectUrl)) {
                            divFloatingIcon.setVisibility(View.GONE);
                        } else {
                            divFloatingIcon.setVisibility(View.VISIBLE);
                            Imager.getInstance().loadIntoView(activity, model.body.iconUrl, divFloatingIcon);
                            AppResourceReportUtils.reportAppResource(activity, Arrays.asList(new AppResource(
                                    AppResourceReportPageType.HOME.name(), activity.userSession.getUserInfo().getVerificationStatusName(), model.body.id)));
                            floatingIcon = model.body;
                            trackEventWithMarketPlace(SensorTrackEvent.LENDER_FLOATING_ICON_SHOW, model.body.id);
                        }
                    }
                });
    }

    /**
     * Fetches contact details once from initData; disabling the default error toast makes a failed
     * fetch silent to the user.
     */
    private void loadContactInfo() {
        apiHelper.getApi().getContact().subscribe(new IdnObserver<TelNumberResponse>(this) {
            @Override
            public void onSuccess(TelNumberResponse model) {
                saveContactInfo(model);
            }

            @Override
            protected boolean superShowErrorToast() {
                return false;
            }
        });
    }


    /**
     * Ignores taps judged too rapid by BaseUtils.isRapidClick500 and taps before an icon with a
     * redirect URL has been cached; otherwise opens the redirect page and logs the click with the
     * icon id.
     */
    @OnClick(R2.id.div_floating_icon)
    public void clickDivFloatingIcon(View view) {

        if (BaseUtils.isRapidClick500()) {
            return;
        }
        if (floatingIcon == null || TextUtils.isEmpty(floatingIcon.redirectUrl)) {
            return;
        }
        activity.jumpToWebPage(floatingIcon.redirectUrl);
        trackEventWithMarketPlace(SensorTrackEvent.LENDER_FLOATING_ICON_CLICK, floatingIcon.id);
    }

    @Override
    public int getLayoutID() {
        return R.layout.lender_fragment_home;
    }

    /**
     * Registers one holder class per item type; only the novice guide and product holders get a
     * bind callback, which sets this fragment as their delegate.
     */
    @Override
    protected void initViews() {
        super.initViews();
        swipeRefreshLayout.setOnRefreshListener(this::refreshHome);
        adapter = SugarAdapter.Builder
                .with(items)
                .add(HomeBannerHolder.class)
                .add(HomePendingOrderHolder.class)
                .add(HomeCardTitleHolder.class)
                .add(HomeNoviceGuideHolder.class, this::bindNoviceGuideHolder)
                .add(HomeProductHolder.class, this::bindProductHolder)
                .add(HomeBuildConfidenceHolder.class)
                .add(HomeOperationDataHolder.class)
                .add(SpaceHolder.class)
                .build();

        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(adapter);
        netErrorViewHome.setOnClickRefreshBtnListener(this::onRetryClick);
    }

    @Override
    protected void init() {
        super.init();
        // Both controllers are created with the host activity; refreshHome and handleHomeResponse
        // call into them.
        homeMessageController = new HomeMessageController(activity);

        actionDialogController = new ActionDialogController(activity);
    }

    @Override
    protected void initData() {
        super.initData();
        // Only contact info is loaded here; home data loads from onResume through reloadData.
        loadContactInfo();
    }


    @Override
    public void onProductBound(ProductsBean item) {
        // Exposure is logged only for novice products each time a product holder reports a bind.
        if (item.isNoviceProduct){
            SensorTrackEventUtil.logProductCommonEvent(
                    activity, this,
                    SensorTrackEvent.LENDER_NEW_PEOPLE_INVESTMENT_SHOW,
                    item
            );
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered for the whole fragment lifetime and unregistered in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // The message controller is released here; the dialog controller is kept.
        homeMessageController = null;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventAuthFinished(AuthFinishedEvent event) {
    }

    @Override
    public void onNoviceGuideCardClicked(@NonNull String url, int index) {
        // Lets RouteCenter resolve the card URL, then logs the click with the card's index.
        RouteCenter.handleUrl(activity, url);
        trackInvestmentModuleClick(String.valueOf(index));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Home data reloads on every resume; the home event below uses the body from the previous
        // load because this reload finishes asynchronously.
        reloadData();
        trackHomeEvent(SensorTrackEvent.LENDER_HOME_ON_RESUME);
    }

    public void clearEkycStatus() {
        // Resetting to null makes the next product tap by an RDL user rerun the real-name check.
        this.ekycStatus = null;
    }

    public void reloadData() {
        refreshHome();
    }

    @Override
    public void onProductClicked(ProductsBean item) {
        // Unverified users go through AuthHelper. For verified RDL users without a cached SUCCESS
        // or FAILED status, the real-name check runs asynchronously and the method returns early
        // after logging the click, so events are sent once. Otherwise the product's RDL URL opens
        // when present, else the product detail page. For example an RDL user with null status
        // triggers the check; after a SUCCESS is cached, the next tap goes straight to the detail
        // page.
        if (AuthHelper.isVerifiedOrInvested(activity)) {
            if (isRdlUser()) {
                if (RealNameVerificationResponseV2.EKycStatus.SUCCESS != this.ekycStatus &&
                        RealNameVerificationResponseV2.EKycStatus.FAILED != this.ekycStatus) {
                    checkRealNameAndInvest(item);
                    ThirdPartEventUtils.trackFragmentEvent(activity, this, item.demand ? "lender_home_flexibleplan_btn_lend" : "lender_home_fixedplan_btn_lend");
                    SensorTrackEventUtil.logProductCommonEvent(
                            activity, this,
                            item.isNoviceProduct ? SensorTrackEvent.LENDER_NEW_PEOPLE_INVESTMENT_CLICK : SensorTrackEvent.LENDER_RECOMMEND_INVESTMENT_CLICK,
                            item
                    );
                    return;
                }
            }

            if (!TextUtils.isEmpty(item.getRdlUrl())) {
                activity.jumpToWebPage(item.getRdlUrl());
            } else {
                openProductDetail(item);
            }

        } else {
            AuthHelper.doActionAfterCheck(activity, null);
        }
        // Click analytics for every path that did not return early, including unverified users
        // sent to AuthHelper.
        ThirdPartEventUtils.trackFragmentEvent(activity, this, item.demand ? "lender_home_flexibleplan_btn_lend" : "lender_home_fixedplan_btn_lend");
        SensorTrackEventUtil.logProductCommonEvent(
                activity, this,
                item.isNoviceProduct ? SensorTrackEvent.LENDER_NEW_PEOPLE_INVESTMENT_CLICK : SensorTrackEvent.LENDER_RECOMMEND_INVESTMENT_CLICK,
                item
        );
    }
}
