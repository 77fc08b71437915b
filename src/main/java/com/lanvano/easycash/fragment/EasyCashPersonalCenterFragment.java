/*
 * Renders the account tab. Once the content is ready, onResume calls updateViewForLoginState. For
 * a logged-in user this requests the profile response and fills the wallet, invite or points card,
 * gold banner, credit report, credit quota block, restructure button and coupon countdown. It then
 * requests marketing resources that drive the coupon corner tag and an H5 popup. For a logged-out
 * user it hides account-only views and shows a login button. Render steps store URLs, the quota
 * status, the banner and the points info in fields that the click handlers read later. The lender
 * guide mask and the lender guide dialog each stay pending through a shared-preference flag until
 * the user sees or acts on them.
 */
package com.lanvano.easycash.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.Base64;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.TouchDelegate;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.binioter.guideview.Guide;
import com.binioter.guideview.GuideBuilder;
import com.almerix.h5dialog.H5Dialog;
import com.almerix.h5dialog.H5DialogException;
import com.almerix.h5dialog.H5DialogListener;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.lanvano.easycash.AuthUtils;
import com.lanvano.easycash.R;
import com.lanvano.easycash.activity.EasyCashCouponActivity;
import com.lanvano.easycash.activity.EasyCashMainActivity;
import com.lanvano.easycash.activity.SettingActivity;
import com.lanvano.easycash.activity.TradeRecordsActivity;
import com.lanvano.easycash.activity.productiveloan.ECProductiveLoanActivity;
import com.lanvano.easycash.appconfig.GeneralConfigManager;
import com.lanvano.easycash.business.h5dialog.H5DialogWebViewFragment;
import com.lanvano.easycash.business.market.ResourceTracCenter;
import com.lanvano.easycash.business.nsrender.IWebViewInstance;
import com.lanvano.easycash.business.nsrender.WebViewCore;
import com.lanvano.easycash.commom.EasyCashBaseFragment;
import com.lanvano.easycash.commom.IUserSession;
import com.lanvano.easycash.models.AppInfo;
import com.lanvano.easycash.models.LoanReapplyRequest;
import com.lanvano.easycash.models.ResourceLimitTriggerSource;
import com.lanvano.easycash.models.SubmitCalcCreditsRequest;
import com.lanvano.easycash.models.event.GainGeneralConfigSuccess;
import com.lanvano.easycash.models.marketmessage.MarketResource;
import com.lanvano.easycash.models.marketmessage.details.CommonDialogDetail;
import com.lanvano.easycash.models.marketmessage.details.TextDetail;
import com.lanvano.easycash.models.marketmessage.requestparams.ResourceV2RequestParams;
import com.lanvano.easycash.models.me.AmountCenterEntranceResponse;
import com.lanvano.easycash.models.me.AmountCenterInfo;
import com.lanvano.easycash.models.me.ButtonInfo;
import com.lanvano.easycash.models.me.CouponInfo;
import com.lanvano.easycash.models.me.CreditInfo;
import com.lanvano.easycash.models.me.CreditQuotaStatus;
import com.lanvano.easycash.models.me.InvitationInfo;
import com.lanvano.easycash.models.me.MeResponse;
import com.lanvano.easycash.models.me.RightMemberDetail;
import com.lanvano.easycash.models.me.UserPointInfo;
import com.lanvano.easycash.models.me.UserPointInfoV2;
import com.lanvano.easycash.models.me.WalletInfo;
import com.lanvano.easycash.models.response.AppResourceInfoResponseV2;
import com.lanvano.easycash.route.RouteCenter;
import com.lanvano.easycash.utils.AppResourceReportUtils;
import com.lanvano.easycash.utils.EasycashUmengEvent;
import com.lanvano.easycash.utils.MarketingEventUtils;
import com.lanvano.easycash.utils.SensorTrackEvent;
import com.lanvano.easycash.utils.SpannableStringUtils;
import com.lanvano.easycash.utils.applist.AppListCallBack;
import com.lanvano.easycash.utils.applist.AppListUtils;
import com.lanvano.easycash.viewholder.PersonalLenderGuideDialogViewHolder;
import com.lanvano.easycash.widght.EasycashConfirmDialog;
import com.lanvano.easycash.widght.EasycashSingleButtonDialog;
import com.lanvano.easycash.widght.FullScreenDialog;
import com.lanvano.easycash.widght.PersonGoLenderComponent;
import com.lanvano.idnbaselib.dialogmanager.DialogManager;
import com.lanvano.idnbaselib.dialogmanager.DialogTask;
import com.lanvano.idnbaselib.model.AppResource;
import com.lanvano.idnbaselib.model.AppResourceReportPageType;
import com.lanvano.idnbaselib.model.IdnObserver;
import com.lanvano.idnbaselib.model.RestructureInfo;
import com.lanvano.idnbaselib.model.SdkType;
import com.lanvano.idnbaselib.model.response.BooleanResponse;
import com.lanvano.idnbaselib.utils.DevUtil;
import com.lanvano.idnbaselib.utils.EcBiometricManager;
import com.lanvano.idnbaselib.utils.EcFormatUtil;
import com.lanvano.idnbaselib.utils.JsonParamsBuilder;
import com.lanvano.idnbaselib.utils.SharedPreferenceWithPhoneUtils;
import com.lanvano.idnbaselib.utils.ThirdPartEventUtils;
import com.lanvano.supertoolkit.customtools.CollectionUtils;
import com.lanvano.supertoolkit.formattools.SpannableUtils;
import com.lanvano.supertoolkit.lifecycle.LifecycleEvent;
import com.lanvano.supertoolkit.lifecycle.LifecycleUtils;
import com.lanvano.supertoolkit.phonetools.ScreenUtils;
import com.lanvano.supertoolkit.resourcetools.SharedPreferenceUtils;
import com.lanvano.supertoolkit.rxjavatools.RxUtil;
import com.lanvano.supertoolkit.widgets.BaseUtils;
import com.lanvano.supertoolkit.widgets.countdown.CustomCountDownTimer;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.caldevio.android.imageloaderlib.Imager;
import com.caldevio.android.statistics.AutoTrackHelper;

import io.reactivex.Flowable;
import io.reactivex.disposables.Disposable;
import io.sentry.ITransaction;
import io.sentry.Sentry;
import io.sentry.SpanStatus;

import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * Registered as a login-state listener in init. Only the logout callback does any work.
 */
public class EasyCashPersonalCenterFragment extends EasyCashBaseFragment implements IUserSession.IUserLoginStateChangeListener {
    @BindView(R.id.rl_gold_card_banner)
    RelativeLayout rlGoldCardBanner;
    @BindView(R.id.rl_see_more)
    RelativeLayout rlSeeMore;
    @BindView(R.id.tv_borrower_warning_text)
    TextView tvBorrowerWarningText;
    @BindView(R.id.btn_credit)
    Button btnCredit;
    @BindView(R.id.ll_item)
    LinearLayout llItem;
    @BindView(R.id.iv_credit)
    ImageView ivCredit;
    @BindView(R.id.tv_credit_title)
    TextView tvCreditTitle;
    @BindView(R.id.tv_credit_content)
    TextView tvCreditContent;
    @BindView(R.id.tv_credit_btn)
    TextView tvCreditBtn;
    @BindView(R.id.tv_gold_card_content)
    TextView tvGoldCardContent;

    @BindView(R.id.iv_setting)
    ImageView ivSetting;
    @BindView(R.id.iv_trade_record)
    ImageView ivTradeRecord;
    @BindView(R.id.iv_help)
    ImageView ivHelp;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.tv_limit_title)
    TextView tvLimitTitle;
    @BindView(R.id.tv_limit)
    TextView tvLimit;
    @BindView(R.id.iv_limit_arrow)
    ImageView ivLimitArrow;
    @BindView(R.id.iv_limit_question_mark)
    ImageView ivLimitQuestionMark;
    @BindView(R.id.tv_limit_tip)
    TextView tvLimitTip;
    @BindView(R.id.tv_see_more)
    TextView tvSeeMore;
    @BindView(R.id.tv_app_info)
    TextView tvAppInfo;
    @BindView(R.id.tv_wallet_money)
    TextView tvWalletMoney;
    @BindView(R.id.tv_invite_num)
    TextView tvInviteNum;
    @BindView(R.id.tv_coupon_num)
    TextView tvCouponNum;
    @BindView(R.id.ll_coupon_wallet_invite)
    LinearLayout llCouponWalletInvite;
    @BindView(R.id.tv_new)
    TextView tvNew;
    @BindView(R.id.rl_setting)
    RelativeLayout rlSetting;
    @BindView(R.id.rl_trade_record)
    RelativeLayout rlTradeRecord;
    @BindView(R.id.btn_go_recombine)
    Button btnGoRecombine;
    @BindView(R.id.rl_go_lender)
    RelativeLayout rlGoLender;
    @BindView(R.id.rl_productive_loan)
    RelativeLayout rlProductiveLoan;
    @BindView(R.id.rl_user_point)
    RelativeLayout rlUserPoint;
    @BindView(R.id.tv_user_point)
    TextView tvUserPoint;
    @BindView(R.id.iv_user_point)
    ImageView ivUserPoint;
    @BindView(R.id.iv_productive_loan)
    ImageView ivProductiveLoan;
    @BindView(R.id.tv_user_point_description)
    TextView tvUserPointDescription;
    @BindView(R.id.ll_credit)
    LinearLayout llCredit;
    @BindView(R.id.iv_wallet)
    ImageView ivWallet;
    @BindView(R.id.tv_wallet_title)
    TextView tvWalletTitle;
    @BindView(R.id.tv_corner_mask)
    TextView tvCornerMask;
    @BindView(R.id.tv_corner_mask_coupon)
    TextView tvCornerMaskCoupon;
    @BindView(R.id.iv_easyelite)
    ImageView ivEasyElite;
    @BindView(R.id.tv_easyelite_title)
    TextView tvEasyEliteTitle;

    @BindView(R.id.credit_content)
    View vCreditContent;

    /**
     * Holds the most recently built H5 popup. The prepare and queue callbacks write it again so
     * that it points at the dialog they are about to show.
     */
    private H5Dialog h5Dialog;

    /**
     * Set from the wallet info in the profile response. The wallet click does nothing while it is
     * empty.
     */
    private String walletUrl;
    /**
     * Used by the invite entry only when the points card is not shown.
     */
    private String invitationUrl;
    /**
     * Kept as a string so renderEasyEliteCard can put the invite count back into the shared slot
     * when the points card is hidden. It stays null if the response had no invitation info.
     */
    private String invitedUserCount;
    /**
     * Written by renderCreditInfo only when the response carries button info, so a response
     * without it leaves the previous URL in place.
     */
    private String buttonUrl;
    /**
     * Non-null only while the points card is shown. The invite click reads it to choose between
     * the points page and the invitation page.
     */
    private UserPointInfoV2 userPointInfoV2;
    /**
     * Non-empty only after a response whose restructure info is shown. The restructure button
     * ignores clicks otherwise.
     */
    private String restructureUrl;
    /**
     * At most one coupon countdown runs at a time. It is cancelled on pause and before a new one
     * is created.
     */
    private CustomCountDownTimer couponCountDownTimer;
    /**
     * Remote flag from fetchBiometricConfig. It is false until that call returns and also false
     * when the call fails.
     */
    private boolean biometricLoginShowEntrance;
    /**
     * In-memory copy of the per-phone "setting clicked" preference, so rememberSettingClick writes
     * it only once.
     */
    private boolean hasClickedSettingWithPhone;
    /**
     * Set only when the profile response has a valid banner and cleared otherwise. Banner tracking
     * and the banner click do nothing while it is null.
     */
    private RightMemberDetail.BannerDetail bannerDetail;

    /**
     * Parsed in renderCreditInfo and switched on by clickOperateBtn. While it is null, the credit
     * button does nothing for a logged-in user.
     */
    private CreditQuotaStatus creditQuotaStatus;
    /**
     * Set in initWebView. Until then updateViewForLoginState returns without touching any view.
     */
    private boolean isContentReady;
    /**
     * Non-null from setupLenderGuide until the guide is dismissed. The delayed showLenderGuide
     * checks it, so a guide dismissed in the meantime is never shown.
     */
    private Guide lenderGuide;
    /**
     * whether the lender guide mask still needs to be shown
     */
    private boolean shouldShowLenderGuideMask;
    /**
     * whether the lender guide mask has already been set up on this page
     */
    private boolean lenderGuideMaskShown;
    /**
     * Loaded from preferences in init, default true. It is cleared, in memory and on disk, only
     * when the user taps enter in the lender guide dialog.
     */
    private boolean shouldShowLenderGuideDialog;
    /**
     * Maps a credit-center trigger source to its page address. A null address is cached too, so
     * later clicks for that source go straight to the fallback URL without a new request.
     */
    private final Map<String, String> pageAddressCache = new HashMap<>();

    /**
     * Sends a Sensors event for this fragment. Every tracking helper below ends here.
     */
    protected void trackSensorEvent(SensorTrackEvent event, JSONObject trackEventObj) {
        ThirdPartEventUtils.onSensorEvent(activity, this, event, trackEventObj);
    }

    /**
     * Adds the resource id and type, plus the content and title when a text detail is given, to
     * the event's JSON. A JSON failure is handed to DevUtil.throwIfDebug instead of propagating,
     * so the click or render that called it carries on.
     */
    protected void logConnerMaskForCoupon(
            SensorTrackEvent sensorTrackEvent,
            String resourceId,
            String resourceType,
            @Nullable TextDetail textDetail) {
        try {
            JSONObject trackEventObj = sensorTrackEvent.getTrackEventObj();
            trackEventObj.put("resourceId", resourceId);
            trackEventObj.put("resourceType", resourceType);
            if (textDetail != null) {
                trackEventObj.put("resourceContent", textDetail.reportContent);
                trackEventObj.put("resourceTitle", textDetail.title);
            }
            trackSensorEvent(sensorTrackEvent, trackEventObj);
        } catch (Exception e) {
            DevUtil.throwIfDebug(e);
        }
    }

    /**
     * Sends the event only for a valid banner, so exposure and click events are skipped when the
     * profile response had no banner.
     */
    private void trackBannerEvent(SensorTrackEvent event) {
        if (bannerDetail != null && bannerDetail.isValid()) {
            try {
                JSONObject trackEventObj = event.getTrackEventObj();
                trackEventObj.put("banner_name", bannerDetail.content);
                trackEventObj.put("url", bannerDetail.redirectUrl);
                trackSensorEvent(event, trackEventObj);
            } catch (Exception e) {
                DevUtil.throwIfDebug(e);
            }
        }
    }

    private void trackPointCenterClick() {
        try {
            JSONObject trackEventObj = SensorTrackEvent.EC_ME_POINT_CENTER_CLICK.getTrackEventObj();
            trackSensorEvent(SensorTrackEvent.EC_ME_POINT_CENTER_CLICK, trackEventObj);
        } catch (Exception e) {
            DevUtil.throwIfDebug(e);
        }
    }

    private void trackPointCenterExposure() {
        try {
            JSONObject trackEventObj = SensorTrackEvent.EC_ME_POINT_CENTER_EXPOSURE.getTrackEventObj();
            trackSensorEvent(SensorTrackEvent.EC_ME_POINT_CENTER_EXPOSURE, trackEventObj);
        } catch (Exception e) {
            DevUtil.throwIfDebug(e);
        }
    }

    /**
     * Calls name() on the user's rejectedUserDisplayStrategy, so that strategy must already be set
     * when a rejected status's button is tapped.
     */
    private void reportRejectedUserStrategy() {
        JsonParamsBuilder jsonParamsBuilder = new JsonParamsBuilder();
        String jsonStr = jsonParamsBuilder.forKey("rejectedUserDisplayStrategy")
                .withValue(userSession.getUserInfo().rejectedUserDisplayStrategy.name())
                .toJsonString();
        ThirdPartEventUtils.trackFragmentEventWithContent(activity, this, EasycashUmengEvent.rejectedBtnClick, jsonStr);
    }

    public static EasyCashPersonalCenterFragment newInstance() {
        return new EasyCashPersonalCenterFragment();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.layout_fragment_personal_center;
    }

    /**
     * Shared ButterKnife handler for the listed views. A tap within the rapid-click window is
     * still reported to Sensors but triggers no action. Every other path also ends with the
     * Sensors click report after the switch.
     */
    @OnClick({R.id.rl_setting, R.id.ll_invite, R.id.tv_limit, R.id.iv_limit_arrow, R.id.btn_go_recombine, R.id.rl_see_more,
            R.id.rl_helper, R.id.rl_trade_record, R.id.rl_go_lender, R.id.cl_wallet, R.id.rl_productive_loan, R.id.cl_coupon, R.id.rl_gold_card_banner})
    @SensorsDataInstrumented
    public void onClick(View view) {
        if (BaseUtils.isRapidClick500()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        switch (view.getId()) {
            case R.id.rl_trade_record://交易记录
                ThirdPartEventUtils.trackFragmentEvent(activity, this, EasycashUmengEvent.centerRecordClick);
                startActivity(new Intent(getContext(), TradeRecordsActivity.class));
                break;
            case R.id.rl_helper://帮助中心
                ThirdPartEventUtils.trackFragmentEvent(activity, this, EasycashUmengEvent.centerHelpClick);
                // The help-center page under the API server is the default. A non-empty customer
                // service URL from the session config replaces it.
                String url = activity.appGlobal.serverConfig.getApiServer() + "webview/help-center";
                String urlCustomer = userSession.getEcConfig().urlCustomerService;
                if (!TextUtils.isEmpty(urlCustomer)) {
                    url = urlCustomer;
                }
                activity.jumpToWebPage(url);
                break;
            case R.id.rl_see_more:
                ThirdPartEventUtils.trackFragmentEvent(activity, this, EasycashUmengEvent.centerLimitViewMore);
                // The two trigger-source strings let the credit-center request, and its cache
                // entry, tell the "see more" link apart from the amount area.
                openCreditCenterPage("MINE_CARD_DETAIL_TEXT");
                break;
            case R.id.tv_limit:
            case R.id.iv_limit_arrow:
                ThirdPartEventUtils.trackFragmentEvent(activity, this, EasycashUmengEvent.centerLimitAvailableCredit);
                openCreditCenterPage("MINE_CARD_AMOUNT_AREA");
                break;
            case R.id.rl_setting:
                ThirdPartEventUtils.trackFragmentEvent(activity, this, EasycashUmengEvent.centerSettingClick);
                // Records the click for the current phone before navigating, so the next
                // renderNewBadge hides the NEW badge on settings.
                rememberSettingClick(userSession.getUserInfo().mobileNumber);
                goSetting();
                break;
            case R.id.btn_go_recombine:
                if (!TextUtils.isEmpty(restructureUrl)) {
                    activity.jumpToWebPage(restructureUrl);
                }
                break;
            case R.id.rl_go_lender:
                // While the dialog flag is set, the tap opens the guide dialog instead of the
                // confirm. The break also skips the lender click event.
                if (shouldShowLenderGuideDialog) {
                    showLenderGuideDialog();
                    break;
                }
                ThirdPartEventUtils.trackFragmentEvent(activity, this, EasycashUmengEvent.centerLenderClick);
                showOpenLenderConfirm();
                break;
            case R.id.cl_wallet:
                if (!TextUtils.isEmpty(walletUrl)) {
                    activity.jumpToWebPage(walletUrl, true);
                }
                break;
            case R.id.rl_productive_loan:
                ECProductiveLoanActivity.startProductiveLoanActivity(activity);
                break;
            case R.id.ll_invite:
                // With the points card shown, pointUrl is preferred over url. entry_source=me is
                // appended only when the link lacks that parameter, so a link whose only query is
                // a=1 becomes a=1&entry_source=me.
                if (userPointInfoV2 != null && userPointInfoV2.shouldShowEasyEliteCard()) {
                    trackPointCenterClick();
                    String easyEliteUrl = TextUtils.isEmpty(userPointInfoV2.pointUrl) ?
                            userPointInfoV2.url : userPointInfoV2.pointUrl;
                    if (!TextUtils.isEmpty(easyEliteUrl)) {
                        Uri uri = Uri.parse(easyEliteUrl);
                        if (uri.getQueryParameter("entry_source") == null) {
                            easyEliteUrl = uri.buildUpon()
                                    .appendQueryParameter("entry_source", "me")
                                    .build()
                                    .toString();
                        }
                        activity.jumpToWebPage(easyEliteUrl);
                    }
                } else if (!TextUtils.isEmpty(invitationUrl)) {
                    activity.jumpToWebPage(invitationUrl);
                }
                break;
            case R.id.cl_coupon:
                ThirdPartEventUtils.trackFragmentEvent(activity, this, EasycashUmengEvent.centerCouponClick);
                // A coupon click has no resource attached, so the id and type are logged as empty
                // strings and no text detail is sent.
                logConnerMaskForCoupon(SensorTrackEvent.EC_PERSON_COUPON_CLICK, "",
                        "", null);
                EasyCashCouponActivity.startCouponActivity(activity);
                break;
            case R.id.rl_gold_card_banner:
                // The jump needs a valid banner. The click event is sent unconditionally here, but
                // trackBannerEvent drops it when no valid banner is stored.
                if (bannerDetail != null && bannerDetail.isValid()) {
                    activity.jumpToWebPage(bannerDetail.redirectUrl);
                }
                trackBannerEvent(SensorTrackEvent.EC_ME_TOP_BANNER_CLICK);
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);

    }

    /**
     * Separate handler for the credit button. A logged-out user is sent to login. Otherwise the
     * action depends on the status saved by the last renderCreditInfo, and a null status does
     * nothing at all.
     */
    @OnClick(R.id.btn_credit)
    public void clickOperateBtn() {
        if (BaseUtils.isRapidClick500()) {
            return;
        }

        if (!isUserLoggedIn()) {
            ThirdPartEventUtils.trackFragmentEvent(activity, this, EasycashUmengEvent.centerPhotoClick);
            activity.jumpToLoginOrRegisterPage();
            return;
        }

        if (creditQuotaStatus != null) {
            switch (creditQuotaStatus) {
                case AUTH_UNCOMPLETED:
                    startAuthFlow();
                    break;
                case CALC_CREDITS_REJECTED:
                case RISK_PERMANENT_REJECT:
                    // Rejected statuses open buttonUrl as a plain web page and also report the
                    // display strategy.
                    activity.jumpToWebPage(buttonUrl);
                    reportRejectedUserStrategy();
                    break;
                case CAN_WITHDRAW:
                case CAN_INCREASE_CREDIT:
                    // Withdrawable and increasable statuses route buttonUrl through
                    // RouteCenter.openUrl rather than jumpToWebPage.
                    RouteCenter.openUrl(activity, buttonUrl);
                    break;
                case CALC_CREDITS_EXPIRED:
                    submitCalcCreditsRequest();
                    break;
                case CALC_CREDITS_REAPPLY:
                    // With no button URL, the reapply is submitted from here after the app list
                    // has been collected. Either way the click is reported with the button URL,
                    // which is an empty string when absent.
                    if (TextUtils.isEmpty(buttonUrl)) {
                        requestAppListReapply();
                    } else {
                        RouteCenter.openUrl(activity, buttonUrl);
                    }
                    reportUrlClick();
                    break;
                default:
                    break;
            }

            // Runs for every non-null status, including those with no action in the switch above.
            JsonParamsBuilder jsonParamsBuilder = new JsonParamsBuilder();
            String jsonStr = jsonParamsBuilder.forKey("status").withValue(creditQuotaStatus.name()).toJsonString();
            ThirdPartEventUtils.trackFragmentEventWithContent(activity, this, EasycashUmengEvent.clickCreditViewBtn, jsonStr);
        }
    }

    /**
     * Marks the content ready only after the base web view setup and the app info text, so the
     * first onResume afterwards can render the login state.
     */
    @Override
    protected void initWebView() {
        super.initWebView();
        setAppInfoText();
        isContentReady = true;
        renderSeeMore();
    }

    /**
     * Builds the lender guide at most once per fragment instance, and only while the persisted
     * mask flag is true. It is reached from the logged-out branch of updateViewForLoginState and
     * from the end of a successful profile fetch.
     */
    public void setupLenderGuide() {
        if (lenderGuideMaskShown || !shouldShowLenderGuideMask) {
            return;
        }
        // Set before building so that the second caller, on resume or after a profile fetch,
        // returns early instead of creating another guide. If the guide is dismissed on pause
        // before it shows, it is not retried on this instance, but the preference stays true for
        // the next one.
        lenderGuideMaskShown = true;
        GuideBuilder builder = new GuideBuilder();
        builder.setTargetView(rlGoLender)
                .setAlpha(179)
                .setHighTargetCorner(20)
                .setHighTargetPadding(30)
                .setHighTargetPaddingTop(30);

        // The persisted flag is cleared only once the mask has actually been shown. A guide
        // dismissed before showing keeps the flag on disk.
        builder.setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
            @Override
            public void onShown() {
                shouldShowLenderGuideMask = false;
                SharedPreferenceUtils.saveBoolean(activity, "sp_should_show_lender_guide_mask", false);
            }

            @Override
            public void onDismiss() {
            }
        });
        builder.addComponent(new PersonGoLenderComponent());

        lenderGuide = builder.createGuide();

        // Tears the guide down on pause or destroy, which also stops the delayed show below from
        // doing anything.
        runOnEvents(new LifecycleEvent[]{LifecycleEvent.PAUSED,
                LifecycleEvent.DESTROYED}, this::dismissGuideOnPause);
        // Shows the guide after a 500 ms delay. showLenderGuide re-checks the activity and the
        // guide at that point.
        rlGoLender.postDelayed(this::showLenderGuide, 500);
    }

    /**
     * Switches the top of the page between the logged-in and logged-out layouts. Nothing happens
     * before initWebView has set isContentReady.
     */
    public void updateViewForLoginState() {
        if (!isContentReady) {
            return;
        }
        if (isUserLoggedIn()) {
            setTradeAndSettingVisibility(View.VISIBLE);
            // The logged-in layout uses no top margin on the item list. The logged-out branch
            // below pulls the list up by 6 dp instead, which at a density of 3 is -18 px.
            ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) llItem.getLayoutParams();
            mlp.topMargin = 0;
            llItem.setLayoutParams(mlp);
            renderWalletText();
            // View contents for a logged-in user are filled only when the profile response
            // arrives. Until then the views keep whatever they last showed.
            fetchMeInfo();
        } else {
            tvContent.setText(R.string.easycash_guide_to_login_tip);
            tvContent.setVisibility(View.VISIBLE);
            btnCredit.setText(R.string.ec_login);
            btnCredit.setVisibility(View.VISIBLE);
            rlSeeMore.setVisibility(View.GONE);
            tvLimitTitle.setVisibility(View.GONE);
            tvLimit.setVisibility(View.GONE);
            tvLimitTip.setVisibility(View.GONE);
            ivLimitArrow.setVisibility(View.GONE);
            ivCredit.setVisibility(View.GONE);
            ivLimitQuestionMark.setVisibility(View.GONE);
            ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) llItem.getLayoutParams();
            mlp.topMargin = ScreenUtils.dpToPxWithContext(requireContext(), -6);
            llItem.setLayoutParams(mlp);
            rlProductiveLoan.setVisibility(View.GONE);
            rlUserPoint.setVisibility(View.GONE);
            setTradeAndSettingVisibility(View.GONE);
            btnGoRecombine.setVisibility(View.GONE);
            tvNew.setVisibility(View.GONE);
            tvCornerMaskCoupon.setVisibility(View.INVISIBLE);
            rlGoldCardBanner.setVisibility(View.GONE);
            vCreditContent.setVisibility(View.GONE);
        }
        // Logged-in users reach setupLenderGuide from the profile fetch instead, after the
        // response has been rendered.
        if (!isUserLoggedIn()) {
            setupLenderGuide();
        }
    }

    /**
     * Also covers the coupon, wallet and invite row, which is hidden together with trade records
     * and settings while logged out.
     */
    private void setTradeAndSettingVisibility(int visibility) {
        rlTradeRecord.setVisibility(visibility);
        rlSetting.setVisibility(visibility);
        llCouponWalletInvite.setVisibility(visibility);
    }


    /**
     * Both lender guide flags default to true, so the mask and the dialog are pending on first use
     * until their own handlers persist false.
     */
    @Override
    protected void init() {
        super.init();
        shouldShowLenderGuideMask =
                SharedPreferenceUtils.getBoolean2(requireContext(),
                        "sp_should_show_lender_guide_mask",
                        true);
        shouldShowLenderGuideDialog =
                SharedPreferenceUtils.getBoolean2(requireContext(),
                        "sp_should_show_lender_guide_dialog",
                        true);
        userSession.addLoginStateListener(this);
    }

    /**
     * Called on the main thread. It is only delivered while the fragment is started, because
     * registration is tied to onStart and onStop.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGainGeneralConfigSuccess(GainGeneralConfigSuccess successEvent) {
        renderWalletText();
    }

    /**
     * Each page show reports the profile-tab event with its trigger source name.
     */
    @Override
    protected void onPageShow() {
        super.onPageShow();
        Map<String, String> eventParams = new HashMap<>();
        eventParams.put("tech_trigger_source", getTriggerSourceName());
        ThirdPartEventUtils.onSensorEvent(activity, this, SensorTrackEvent.EC_PROFILE_TAB, eventParams);
    }

    /**
     * Stops the coupon countdown while the page is hidden. The next successful profile fetch,
     * triggered from onResume, starts a new one.
     */
    @Override
    public void onPause() {
        super.onPause();
        cancelCouponCountDown();
    }

    @Override
    public void onResume() {
        super.onResume();
        updateViewForLoginState();
    }

    @Override
    public void userLogin() {

    }

    /**
     * The dismiss is posted with runOnUiThread so that it runs on the main thread whichever thread
     * delivers the logout callback.
     */
    @Override
    public void userLogout() {
        activity.runOnUiThread(this::dismissH5Dialog);
    }

    /**
     * EventBus registration mirrors onStop, so config events are delivered only while the fragment
     * is started.
     */
    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * The loading indicator follows the auth flow's start and complete callbacks.
     */
    private void startAuthFlow() {
        AuthUtils.getInstance(activity, apiHelper, userSession).startAuthOrder(activity, new AuthUtils.IAuthCallBack() {
            @Override
            public void onComplete() {
                hideLoading();
            }

            @Override
            public void onStart() {
                showLoading();
            }
        });
    }

    /**
     * Both renderers read the same response, and each returns early when its resource key has no
     * entries.
     */
    private void handleAppResources(AppResourceInfoResponseV2 appResourceInfoResponse) {
        renderCouponTag(appResourceInfoResponse);
        renderPopUpDialog(appResourceInfoResponse);
    }

    /**
     * Hides the credit report block for a null or invalid detail. Otherwise the bold title and the
     * button are shown only when their text is non-empty. The click listener is replaced on each
     * render and captures the current banner.
     */
    private void renderCreditReport(RightMemberDetail rightMemberDetail) {
        if (rightMemberDetail == null ||
                !rightMemberDetail.isBannerDetailValid()) {
            vCreditContent.setVisibility(View.GONE);
            return;
        }
        vCreditContent.setVisibility(View.VISIBLE);
        RightMemberDetail.BannerDetail banner = rightMemberDetail.bannerDetail;
        tvCreditContent.setText(banner.content);
        if (TextUtils.isEmpty(banner.boldContent)) {
            tvCreditTitle.setVisibility(View.GONE);
        } else {
            tvCreditTitle.setText(banner.boldContent);
            tvCreditTitle.setVisibility(View.VISIBLE);
        }

        if (TextUtils.isEmpty(banner.buttonContent)) {
            tvCreditBtn.setVisibility(View.GONE);
        } else {
            tvCreditBtn.setText(banner.buttonContent);
            tvCreditBtn.setVisibility(View.VISIBLE);
        }
        vCreditContent.setOnClickListener(v -> {
            RouteCenter.openUrl(activity, banner.redirectUrl);
            AutoTrackHelper.trackViewOnClick(v);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    /**
     * Shows the coupon count, or "0" when there is no info. The return value is true only when an
     * expiry is set. In that case the countdown owns the corner tag and fetchMeInfo does not
     * request the coupon tag resource.
     */
    private boolean renderCouponInfo(CouponInfo couponInfo) {
        boolean isCouponTagShow = couponInfo != null && couponInfo.couponExpiryTime > 0;
        if (couponInfo == null) {
            tvCouponNum.setText("0");
            return false;
        }
        tvCouponNum.setText(String.valueOf(couponInfo.couponCount));
        if (couponInfo.couponExpiryTime > 0) {

            cancelCouponCountDown();
            // The duration is the expiry minus the current time. For an expiry 90,000 ms ahead,
            // the timer runs 90 seconds with 1000 ms ticks and writes the remaining time into the
            // corner tag.
            couponCountDownTimer = new CustomCountDownTimer(couponInfo.couponExpiryTime - System.currentTimeMillis(), 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    tvCornerMaskCoupon.setText(EcFormatUtil.formatTimestamp(millisUntilFinished, "HH:mm:ss"));
                }

                @Override
                public void onFinish() {
                    // When the countdown ends, the tag is hidden and the coupon tag resource is
                    // requested with the OTHER trigger source, so a marketing text can take its
                    // place.
                    tvCornerMaskCoupon.setVisibility(View.INVISIBLE);
                    sendGetResourceV2Request(Collections.singletonList("LOAN_ME_PAGE_COUPON_TAG_TEXT"), ResourceLimitTriggerSource.OTHER.name());
                }
            };
            couponCountDownTimer.start();
            tvCornerMaskCoupon.setVisibility(View.VISIBLE);
        }
        return isCouponTagShow;
    }

    /**
     * Fetches the profile and renders the whole logged-in page. The loading indicator is hidden on
     * error, or at the end of the success path after every section has rendered.
     */
    private void fetchMeInfo() {
        showLoading();
        apiHelper.getApi().me()
                .subscribe(new IdnObserver<MeResponse>(this) {

                    @Override
                    protected void onError(Throwable e, MeResponse errorInfo) {
                        hideLoading();
                    }

                    @Override
                    public void onSuccess(MeResponse meResponse) {
                        // The VIP flag on the session is changed only when the response carries
                        // VIP info.
                        if (meResponse.body.loanVipUserInfo != null) {
                            userSession.getUserInfo().loanVipUser = meResponse.body.loanVipUserInfo.loanVipUser;
                        }
                        userSession.getUserInfo().biometricCredentialInfo = meResponse.body.biometricCredentialInfo;
                        userSession.getUserInfo().showDirectDebitEntrance = meResponse.body.showDirectDebitEntrance;
                        // Called after biometricCredentialInfo is stored, because renderNewBadge,
                        // which runs in the config callback, reads it through isBiometricEnabled.
                        fetchBiometricConfig();

                        //钱包信息
                        WalletInfo walletInfo = meResponse.body.walletInfo;
                        if (walletInfo != null) {
                            walletUrl = walletInfo.walletUrl;
                            String walletTitle = walletInfo.walletText;
                            tvWalletMoney.setText(walletInfo.walletAmount);
                            // Falls back to the default wallet title when the response sends no
                            // wallet text.
                            tvWalletTitle.setText(TextUtils.isEmpty(walletTitle) ? getString(R.string.easycash_wallet) : walletTitle);
                        }

                        InvitationInfo invitationInfo = meResponse.body.invitationInfo;
                        if (invitationInfo != null) {
                            // Stored before renderEasyEliteCard runs below, because that method's
                            // fallback branch restores the invite count from this field.
                            invitationUrl = invitationInfo.invitationUrl;
                            invitedUserCount = String.valueOf(meResponse.body.invitationInfo.invitedUserCount);
                            tvInviteNum.setText(invitedUserCount);
                        }

                        RightMemberDetail rightMemberDetail = meResponse.body.rightMemberDetail;
                        if (rightMemberDetail != null && rightMemberDetail.isBannerDetailValid()) {
                            // 黄金会员
                            rlGoldCardBanner.setVisibility(View.VISIBLE);
                            RightMemberDetail.BannerDetail bannerDetail = meResponse.body.rightMemberDetail.bannerDetail;
                            SpannableStringBuilder spanningStr = new SpannableStringBuilder(bannerDetail.content);
                            // 加粗字体
                            if (!TextUtils.isEmpty(bannerDetail.boldContent)) {
                                // Bolds only the first occurrence of boldContent within content.
                                // For content "Get 5x points" and boldContent "5x", indexOf gives
                                // 4 and the span covers 4 to 6. No bold is applied when the text
                                // is not found.
                                int startIndex = bannerDetail.content.indexOf(bannerDetail.boldContent);
                                if (startIndex > -1) {
                                    SpannableStringUtils.setBoldSpan(spanningStr, startIndex,
                                            (startIndex + bannerDetail.boldContent.length()));
                                }
                            }
                            tvGoldCardContent.setText(spanningStr);
                            // Qualified with the outer this because the local variable of the same
                            // name shadows the field.
                            EasyCashPersonalCenterFragment.this.bannerDetail = meResponse.body.rightMemberDetail.bannerDetail;

                            trackBannerEvent(SensorTrackEvent.EC_ME_TOP_BANNER_EXPOSURE);
                        } else {
                            rlGoldCardBanner.setVisibility(View.GONE);
                            // Cleared so that banner tracking and the banner click both do nothing
                            // when there is no banner.
                            bannerDetail = null;
                        }

                        renderCreditReport(meResponse.body.creditReportDetail);

                        //用户信息
                        if (meResponse.body.userProfile != null) {
                            userSession.getUserInfo().userProfile = meResponse.body.userProfile;
                            if (!TextUtils.isEmpty(userSession.getUserInfo().userProfile.mobileNumber)) {
                                // Strips all whitespace from the phone number, so "12 34" is
                                // stored as "1234". The settings badge keys and the biometric
                                // check use this value.
                                userSession.getUserInfo().mobileNumber = userSession.getUserInfo().userProfile.mobileNumber.replaceAll("\\s", "");
                            }
                            // The toolbar is refreshed only when its title is still empty, so a
                            // title that is already set is not rebuilt on every fetch.
                            if (getActivity() != null) {
                                TextView toolbarTitle = getActivity().findViewById(R.id.tv_toolbar_left_icon_title);
                                if (toolbarTitle != null && TextUtils.isEmpty(toolbarTitle.getText())) {
                                    refreshToolBar();
                                }
                            }
                        }

                        if (meResponse.body.biometricCredentialInfo != null) {
                            userSession.getUserInfo().biometricCredentialInfo = meResponse.body.biometricCredentialInfo;
                        }

                        rlProductiveLoan.setVisibility(meResponse.body.showPersonalSmeEntrance ? View.VISIBLE : View.GONE);

                        renderBorrowerWarningText(meResponse.body.complianceContent);
                        renderCreditInfo(meResponse);
                        renderUserPoint(meResponse.body.userPointInfo);
                        renderEasyEliteCard(meResponse.body.userPointInfoV2);

                        // Runs after the sections above have rendered. It returns at once once the
                        // guide has been set up or is no longer pending.
                        setupLenderGuide();

                        RestructureInfo restructureInfo = meResponse.body.restructureInfo;
                        if (restructureInfo != null && restructureInfo.isShow()) {
                            restructureUrl = meResponse.body.restructureInfo.restructureDetailUrl;
                            btnGoRecombine.setText(meResponse.body.restructureInfo.content);
                            btnGoRecombine.setVisibility(View.VISIBLE);
                        } else {
                            btnGoRecombine.setVisibility(View.GONE);
                        }

                        // ME_POP_UP is always requested. The coupon tag resource is added only
                        // when no coupon countdown is occupying the tag.
                        boolean couponTagShow = renderCouponInfo(meResponse.body.couponInfo);
                        List<String> types = new ArrayList<>();
                        types.add("ME_POP_UP");
                        if (!couponTagShow) {
                            types.add("LOAN_ME_PAGE_COUPON_TAG_TEXT");
                        }
                        sendGetResourceV2Request(types, getTriggerSourceName());

                        hideLoading();
                    }
                });
    }

    private void refreshToolBar() {
        if (activity instanceof EasyCashMainActivity) {
            ((EasyCashMainActivity) activity).refreshToolBarViewForPerson();
        }
    }

    /**
     * Keeps the scheme and host of the API server, replaces the path with webview/quota, and
     * appends reqSpeBar=1 and isAppBarHid=1. It returns null when the activity or server config is
     * missing, or when building the URL throws.
     */
    @Nullable
    private String buildFallbackAmountCenterUrl() {
        try {
            if (activity == null
                    || activity.appGlobal == null
                    || activity.appGlobal.serverConfig == null) {
                DevUtil.throwIfDebug(new RuntimeException("buildFallbackAmountCenterUrl: appGlobal/serverConfig is null"));
                return null;
            }
            URL apiServer = activity.appGlobal.serverConfig.getApiServer();
            if (apiServer == null) {
                DevUtil.throwIfDebug(new RuntimeException("buildFallbackAmountCenterUrl: getWebServer() returned null"));
                return null;
            }
            return Uri.parse(apiServer.toString())
                    .buildUpon()
                    .path("webview/quota")
                    .appendQueryParameter("reqSpeBar", "1")
                    .appendQueryParameter("isAppBarHid", "1")
                    .build()
                    .toString();
        } catch (Exception e) {
            DevUtil.throwIfDebug(e);
            return null;
        }
    }

    /**
     * Uses pageAddress when it is non-empty and the fallback URL otherwise. If both are empty, no
     * page is opened. The scene and trigger source appear only in the debug exception.
     */
    private void jumpToAmountCenterOrFallback(
            @Nullable String pageAddress,
            @NonNull String triggerSource,
            @NonNull String scene) {
        String targetUrl;
        if (TextUtils.isEmpty(pageAddress)) {
            DevUtil.throwIfDebug(new RuntimeException("openCreditCenterPage: "
                    + scene
                    + ", triggerSource="
                    + triggerSource
                    + ", fallback to Constants.URL_CREDIT_DETAIL"));
            targetUrl = buildFallbackAmountCenterUrl();
        } else {
            targetUrl = pageAddress;
        }
        if (TextUtils.isEmpty(targetUrl)) {
            DevUtil.throwIfDebug(new RuntimeException("openCreditCenterPage: fallback url also empty, skip jump"));
            return;
        }
        activity.jumpToWebPage(targetUrl);
    }

    /**
     * A cached entry, even a null one, skips the network request. A failed request is not cached,
     * so the next click asks again.
     */
    private void openCreditCenterPage(@NonNull final String triggerSource) {
        if (pageAddressCache.containsKey(triggerSource)) {
            jumpToAmountCenterOrFallback(
                    pageAddressCache.get(triggerSource),
                    triggerSource,
                    "pageAddress empty");
            return;
        }
        showLoading();
        apiHelper.getApi().amountCenterEntrance(triggerSource)
                .subscribe(new IdnObserver<AmountCenterEntranceResponse>(this) {
                    @Override
                    protected void onError(Throwable e, AmountCenterEntranceResponse errorInfo) {
                        super.onError(e, errorInfo);
                        hideLoading();
                        jumpToAmountCenterOrFallback(null, triggerSource, "entrance request failed");
                    }

                    @Override
                    public void onSuccess(AmountCenterEntranceResponse response) {
                        hideLoading();
                        AmountCenterInfo info = response.body;
                        String pageAddress = info != null ? info.pageAddress : null;
                        // Caches the address even when the body or the address is null, which
                        // makes later clicks for this source go straight to the fallback.
                        pageAddressCache.put(triggerSource, pageAddress);
                        jumpToAmountCenterOrFallback(pageAddress, triggerSource, "pageAddress empty");
                    }
                });
    }

    /**
     * The question mark is visible only when tips are wanted and the text is non-empty. The touch
     * area and the click listener are set only in that case. A listener from an earlier render
     * stays attached while the icon is hidden.
     */
    private void renderLimitTips(boolean needShowLimitTips, String limitTips) {
        ivLimitQuestionMark.setVisibility(needShowLimitTips && !TextUtils.isEmpty(limitTips) ? View.VISIBLE : View.GONE);
        if (!TextUtils.isEmpty(limitTips) && needShowLimitTips) {
            ThirdPartEventUtils.trackFragmentEvent(activity, this, EasycashUmengEvent.centerLimitQuestionMarkDisplay);
            postExpandLimitIconTouchArea();
            ivLimitQuestionMark.setOnClickListener(v -> {
                if (BaseUtils.isRapidClick500()) {
                    AutoTrackHelper.trackViewOnClick(v);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                showLimitTipsDialog(limitTips);
                ThirdPartEventUtils.trackFragmentEvent(activity, this, EasycashUmengEvent.centerLimitTipsDialogDisplay);
                AutoTrackHelper.trackViewOnClick(v);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        }
    }

    /**
     * Posted so the hit rectangle is read after the parent has laid out the icon. Read earlier,
     * the rectangle could still be empty.
     */
    private void postExpandLimitIconTouchArea() {
        View parentView = (View) ivLimitQuestionMark.getParent();
        int expandSize = getResources().getDimensionPixelSize(R.dimen.ds10);
        parentView.post(() -> expandLimitIconTouchArea(expandSize, parentView));
    }

    /**
     * Grows the icon's hit rectangle by expandSize on every side. A 0,0,40,40 rectangle with an
     * expansion of 10 becomes -10,-10,50,50. The parent holds one touch delegate, so this replaces
     * any previous one.
     */
    private void expandLimitIconTouchArea(int expandSize, View parentView) {
        Rect delegateArea = new Rect();
        ivLimitQuestionMark.getHitRect(delegateArea);
        delegateArea.top -= expandSize;
        delegateArea.bottom += expandSize;
        delegateArea.left -= expandSize;
        delegateArea.right += expandSize;
        TouchDelegate touchDelegate = new TouchDelegate(delegateArea, ivLimitQuestionMark);
        parentView.setTouchDelegate(touchDelegate);
    }

    /**
     * The leading newline puts a blank line above the tip text. The dialog can be closed with back
     * as well as with the OK button.
     */
    private void showLimitTipsDialog(String limitTips) {
        EasycashSingleButtonDialog.create(activity)
                .setContentText("\n" + limitTips)
                .setTrackName("dialog_limit_tips")
                .setContentGravity(Gravity.LEFT)
                .setButtonText(R.string.ok)
                .setOnButtonClickListener((dialog, which) -> dialog.dismiss()).setKeyBackCancelable2(true).show();
    }

    /**
     * Hides every credit view first, then reveals only the views for the parsed status, so nothing
     * from a previous status stays on screen. The "see more" link stays visible in all cases. When
     * creditInfo is null, creditQuotaStatus and buttonUrl keep their previous values.
     */
    private void renderCreditInfo(MeResponse meResponse) {
        rlSeeMore.setVisibility(View.VISIBLE);

        tvLimitTitle.setVisibility(View.GONE);
        tvLimit.setVisibility(View.GONE);
        tvLimitTip.setVisibility(View.GONE);
        ivLimitArrow.setVisibility(View.GONE);

        tvContent.setVisibility(View.GONE);
        btnCredit.setVisibility(View.GONE);
        ivCredit.setVisibility(View.GONE);

        ivLimitQuestionMark.setVisibility(View.GONE);
        CreditInfo creditInfo = meResponse.body.creditInfo;
        if (creditInfo == null) {
            return;
        }
        renderLimitTips(creditInfo.needShowLimitTips, creditInfo.limitTipsContent);

        creditQuotaStatus = CreditQuotaStatus.fromName(creditInfo.creditQuotaStatus);

        switch (creditQuotaStatus) {
            case AUTH_UNCOMPLETED:
            case CALC_CREDITS_EXPIRED:
            case CALC_CREDITS_REAPPLY:
            case CALC_CREDITS_REJECTED:
            case RISK_PERMANENT_REJECT:
                // Without button info, the credit button stays hidden and buttonUrl keeps its
                // earlier value. The content text is shown either way.
                ButtonInfo buttonInfo = creditInfo.buttonInfo;
                if (buttonInfo != null) {
                    btnCredit.setText(buttonInfo.content);
                    buttonUrl = creditInfo.buttonInfo.url;
                    btnCredit.setVisibility(View.VISIBLE);
                }
                tvContent.setText(creditInfo.content);
                tvContent.setVisibility(View.VISIBLE);
                break;

            case CALC_CREDITS_IN_REVIEW:
                tvContent.setText(creditInfo.content);
                tvContent.setVisibility(View.VISIBLE);
                ivCredit.setImageResource(R.drawable.easycash_ic_new_credit_pass);
                ivCredit.setVisibility(View.VISIBLE);
                break;

            case CAN_WITHDRAW:
            case CAN_INCREASE_CREDIT:
                // With the homepage remaining credits in use, the amount and the arrow are
                // clickable and open the credit center through onClick. Otherwise the total quota
                // is shown with both views non-clickable and the arrow hidden.
                if (creditInfo.usingHomepageRemainCredits) {
                    tvLimit.setText(EcFormatUtil.formatAmountWhole(creditInfo.homepageRemainCredits));
                    tvLimit.setClickable(true);
                    tvLimitTitle.setText(getString(R.string.easycash_loan_limit));
                    ivLimitArrow.setClickable(true);
                    ivLimitArrow.setVisibility(View.VISIBLE);
                } else {
                    tvLimit.setText(EcFormatUtil.formatAmountWhole(creditInfo.quotaTotal));
                    tvLimit.setClickable(false);
                    tvLimitTitle.setText(getString(R.string.easycash_total_quote_title));
                    ivLimitArrow.setClickable(false);
                    ivLimitArrow.setVisibility(View.GONE);
                }
                tvLimitTip.setText(creditInfo.nearExpiredQuotaContent);
                tvLimit.setVisibility(View.VISIBLE);
                tvLimitTip.setVisibility(View.VISIBLE);
                tvLimitTitle.setVisibility(View.VISIBLE);

                ButtonInfo buttonInfo1 = creditInfo.buttonInfo;
                if (buttonInfo1 != null) {
                    btnCredit.setText(buttonInfo1.content);
                    buttonUrl = creditInfo.buttonInfo.url;
                    btnCredit.setVisibility(View.VISIBLE);
                }
                break;

            // Same limit display as the withdrawable statuses, but the credit button stays hidden.
            case CAN_NOT_INCREASE_CREDIT:
                if (creditInfo.usingHomepageRemainCredits) {
                    tvLimit.setText(EcFormatUtil.formatAmountWhole(creditInfo.homepageRemainCredits));
                    tvLimit.setClickable(true);
                    tvLimitTitle.setText(getString(R.string.easycash_loan_limit));
                    ivLimitArrow.setClickable(true);
                    ivLimitArrow.setVisibility(View.VISIBLE);
                } else {
                    tvLimit.setText(EcFormatUtil.formatAmountWhole(creditInfo.quotaTotal));
                    tvLimit.setClickable(false);
                    tvLimitTitle.setText(getString(R.string.easycash_total_quote_title));
                    ivLimitArrow.setClickable(false);
                    ivLimitArrow.setVisibility(View.GONE);
                }
                tvLimitTip.setText(creditInfo.nearExpiredQuotaContent);
                tvLimit.setVisibility(View.VISIBLE);
                tvLimitTip.setVisibility(View.VISIBLE);
                tvLimitTitle.setVisibility(View.VISIBLE);
                break;

            default:
        }

        // Reports the current status after each render that had credit info.
        JsonParamsBuilder jsonParamsBuilder = new JsonParamsBuilder();
        String jsonStr = jsonParamsBuilder.forKey("creditQuotaStatus").withValue(creditQuotaStatus.name()).toJsonString();
        ThirdPartEventUtils.trackFragmentEventWithContent(activity, this, EasycashUmengEvent.centerCurrentCreditQuotaStatus, jsonStr);
    }

    /**
     * Reuses the invite slot for the points card. The title falls back to a default string, the
     * count shows the formatted point balance, and the icon falls back to a bundled drawable when
     * no level icon URL is sent.
     */
    private void renderEasyEliteCard(@Nullable UserPointInfoV2 pointInfoV2) {
        userPointInfoV2 = pointInfoV2;
        if (pointInfoV2 != null && pointInfoV2.shouldShowEasyEliteCard()) {
            tvEasyEliteTitle.setText(
                    TextUtils.isEmpty(pointInfoV2.text) ?
                            getString(R.string.easycash_easyelite) : pointInfoV2.text);
            tvInviteNum.setText(EcFormatUtil.formatAmountWhole(Long.valueOf(pointInfoV2.pointBalance)));
            if (TextUtils.isEmpty(pointInfoV2.levelIconUrl)) {
                ivEasyElite.setImageResource(R.drawable.easycash_ic_easyelite);
            } else {
                Imager.getInstance().loadIntoView(activity, pointInfoV2.levelIconUrl, ivEasyElite);
            }
            trackPointCenterExposure();
        } else {
            // Otherwise the slot reverts to the invite entry, showing the invitedUserCount stored
            // from the invitation info.
            userPointInfoV2 = null;
            ivEasyElite.setImageResource(R.drawable.base_ic_invite);
            tvEasyEliteTitle.setText(R.string.easycash_gift);
            tvInviteNum.setText(invitedUserCount);
        }
    }

    /**
     * Shows the warning text only when the response sends non-empty compliance content.
     */
    private void renderBorrowerWarningText(String content) {
        if (!TextUtils.isEmpty(content)) {
            tvBorrowerWarningText.setText(content);
            tvBorrowerWarningText.setVisibility(View.VISIBLE);
        } else {
            tvBorrowerWarningText.setVisibility(View.GONE);
        }
    }

    /**
     * NEW is shown only when biometrics are offered and available, not yet enabled for this user,
     * and settings have not been opened with this phone number.
     */
    private void renderNewBadge() {
        if (isBiometricAvailable() && !isBiometricEnabled()) {
            hasClickedSettingWithPhone = isSettingWithPhoneClicked(userSession.getUserInfo().mobileNumber);
            tvNew.setVisibility(hasClickedSettingWithPhone ? View.GONE : View.VISIBLE);
        } else {
            tvNew.setVisibility(View.GONE);
        }
    }

    /**
     * Requires the enabled flag from the server and a stored biometric credential for the current
     * phone number.
     */
    private boolean isBiometricEnabled() {
        return userSession.getUserInfo().biometricCredentialInfo != null
                && userSession.getUserInfo().biometricCredentialInfo.enabled
                && EcBiometricManager.hasBiometricCredential(activity, userSession.getUserInfo().mobileNumber);
    }

    /**
     * Requires both the remote entrance flag and device support.
     */
    private boolean isBiometricAvailable() {
        return biometricLoginShowEntrance && EcBiometricManager.isBiometricAvailable(activity);
    }

    /**
     * Fetches the single entrance key. Both outcomes update the flag and re-render the NEW badge.
     */
    private void fetchBiometricConfig() {
        List<String> keys = Collections.singletonList("app_config.biometric_login_show_entrance");
        new GeneralConfigManager(activity).fetchGeneralConfigsSingleUse(keys,
                new GeneralConfigManager.Callback() {
                    @Override
                    public void onFailure() {
                        biometricLoginShowEntrance = false;
                        renderNewBadge();
                    }

                    @Override
                    public void onResult(@NonNull HashMap<String, String> result) {
                        // A missing key, or any value other than "true" in any letter case, gives
                        // false.
                        biometricLoginShowEntrance = Boolean.parseBoolean(result.get("app_config.biometric_login_show_entrance"));
                        renderNewBadge();
                    }
                });
    }

    /**
     * Hides the points row for null or invisible info. Otherwise it fills the row and sets a click
     * that opens the URL, unless the tap is rapid or the URL is empty. Each render with a visible
     * row reports a display event.
     */
    private void renderUserPoint(final UserPointInfo userPointInfo) {
        if (userPointInfo == null || !userPointInfo.isVisible()) {
            rlUserPoint.setVisibility(View.GONE);
            return;
        }
        tvUserPoint.setText(userPointInfo.text);
        tvUserPointDescription.setText(userPointInfo.description);
        rlUserPoint.setVisibility(View.VISIBLE);
        rlUserPoint.setOnClickListener(v -> {
            if (!BaseUtils.isRapidClick500() && !TextUtils.isEmpty(userPointInfo.url)) {
                activity.jumpToWebPage(userPointInfo.url);
            }
            AutoTrackHelper.trackViewOnClick(v);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        ThirdPartEventUtils.trackFragmentEvent(activity, this, EasycashUmengEvent.userPointDisplay);
    }

    /**
     * Writes the flag once per phone. It is skipped when already recorded or when there is no
     * number. NO_WRAP keeps line breaks out of the key.
     */
    private void rememberSettingClick(String mobileNumber) {
        if (hasClickedSettingWithPhone || TextUtils.isEmpty(mobileNumber)) return;
        // the phone number is stored Base64-encoded as the preference key
        String phone = Base64.encodeToString(mobileNumber.getBytes(), Base64.NO_WRAP);
        SharedPreferenceWithPhoneUtils.putBooleanValue(requireContext(), phone, true, "sp_have_click_setting_with_phone");
        hasClickedSettingWithPhone = true;
    }

    /**
     * Must encode the number exactly as rememberSettingClick does, or the stored flag is never
     * found. An empty number counts as not clicked.
     */
    private boolean isSettingWithPhoneClicked(String mobileNumber) {
        if (TextUtils.isEmpty(mobileNumber)) return false;
        String phone = Base64.encodeToString(mobileNumber.getBytes(), Base64.NO_WRAP);
        return SharedPreferenceWithPhoneUtils.getBooleanValue(requireContext(), phone, "sp_have_click_setting_with_phone");
    }

    /**
     * A logged-out user is sent to login instead of settings.
     */
    private void goSetting() {
        if (isUserLoggedIn()) {
            SettingActivity.startSettingActivity(getActivity());
        } else {
            activity.jumpToLoginOrRegisterPage();
        }
    }


    /**
     * Shows the app name followed by a fixed suffix string.
     */
    private void setAppInfoText() {
        String easycashForBorrower = getString(R.string.app_name);
        tvAppInfo.setText(easycashForBorrower + " | 3.93.13");
    }

    /**
     * Confirming initialises the account first for a logged-in user and opens the lender app
     * directly otherwise. Back is consumed here so it is tracked before dismissing.
     */
    private void showOpenLenderConfirm() {
        Dialog confirm = EasycashConfirmDialog.create(activity).setMessage(R.string.easycash_open_lender_confirm)
                .setNegativeText(R.string.easycash_cancel).setPositiveText(R.string.easycash_confirm).setPositiveListener((dialog, which) -> {
                    if (isUserLoggedIn()) {
                        initAccountAndOpenLender();
                    } else {
                        activity.openLenderApp();
                    }
                    dialog.dismiss();
                    AutoTrackHelper.trackViewOnClick(dialog, which);
                    SensorsDataAutoTrackHelper.trackDialog(dialog, which);

                }).setAnalyticsTag("dialog_open_lender_confirm_in_person_page");

        confirm.setOnKeyListener((dialog, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                ThirdPartEventUtils.trackFragmentEvent(activity, EasyCashPersonalCenterFragment.this,
                        EasycashUmengEvent.goLenderFromPersonPageDialogClickBack);
                dialog.dismiss();
                return true;
            }
            return false;
        });
        confirm.setOnShowListener(dialog ->
                ThirdPartEventUtils.trackFragmentEvent(activity, EasyCashPersonalCenterFragment.this,
                        EasycashUmengEvent.goLenderFromPersonPageDialogShow));
        confirm.show();
    }

    /**
     * The lender app is opened after both success and failure, so a failed account init never
     * blocks the jump.
     */
    private void initAccountAndOpenLender() {
        showLoading();
        apiHelper.getApi().initAccount(SdkType.IDN_FIN.name())
                .subscribe(new IdnObserver<BooleanResponse>(this) {
                    @Override
                    protected void onError(Throwable e, BooleanResponse errorInfo) {
                        super.onError(e, errorInfo);
                        hideLoading();
                        activity.openLenderApp();
                    }

                    @Override
                    public void onSuccess(BooleanResponse booleanResponse) {
                        hideLoading();
                        activity.openLenderApp();
                    }
                });
    }

    /**
     * An empty trigger source falls back to OTHER and raises an exception only in debug. Errors
     * show no toast. A success reports the returned resources and then renders them.
     */
    private void sendGetResourceV2Request(List<String> resourceTypeCodeList, @NonNull String triggerSourceInStr) {
        final HashMap<String, Object> params = new HashMap<>();
        if (!TextUtils.isEmpty(triggerSourceInStr)) {
            params.put("triggerSource", triggerSourceInStr);
        } else {
            DevUtil.throwIfDebug(new RuntimeException(String.format("personFrag triggerSourceInStr is empty, types: %s", resourceTypeCodeList)));
            params.put("triggerSource", ResourceLimitTriggerSource.OTHER.name());
        }

        apiHelper.getApi().appResourceV2(new ResourceV2RequestParams(resourceTypeCodeList, params))
                .subscribe(new IdnObserver<AppResourceInfoResponseV2>(this) {
                    @Override
                    protected boolean superShowErrorToast() {
                        return false;
                    }

                    @Override
                    public void onSuccess(AppResourceInfoResponseV2 appResourceInfoResponse) {
                        MarketingEventUtils.reportAppResource(activity, appResourceInfoResponse.body.appResourceInfo, resourceTypeCodeList);
                        handleAppResources(appResourceInfoResponse);
                    }
                });
    }

    /**
     * Only the first coupon tag resource is used. The tag is hidden first and shown again only
     * when that resource has a text detail. An empty list leaves the tag as it was.
     */
    private void renderCouponTag(AppResourceInfoResponseV2 appResourceInfoResponse) {
        List<MarketResource> resources = appResourceInfoResponse.body.appResourceInfo.get("LOAN_ME_PAGE_COUPON_TAG_TEXT");
        if (!CollectionUtils.isEmpty(resources)) {
            MarketResource textResource = resources.get(0);
            TextDetail textDetail = resources.get(0).asTextDetail();
            tvCornerMaskCoupon.setVisibility(View.INVISIBLE);
            if (textDetail != null) {
                tvCornerMaskCoupon.setText(textDetail.title);
                tvCornerMaskCoupon.setVisibility(View.VISIBLE);
                logConnerMaskForCoupon(SensorTrackEvent.EC_PERSON_CONNER_MARK_COUPON_DISPLAY,
                        textResource.resourceId, textResource.resourceType, textDetail);
                ResourceTracCenter.getInstance().resourceExpose(AppResourceReportPageType.PERSON_PAGE.name(), textDetail, activity);
                reportAppResourceExpose(textResource.resourceId);
            }
        }
    }

    /**
     * Only the first popup resource is used, and only its H5 form is rendered. Any other dialog
     * type is just reported in debug.
     */
    private void renderPopUpDialog(AppResourceInfoResponseV2 appResourceInfoResponse) {
        List<MarketResource> resources = appResourceInfoResponse.body.appResourceInfo.get("ME_POP_UP");
        if (CollectionUtils.isEmpty(resources)) {
            return;
        }
        CommonDialogDetail dialogDetail = resources.get(0).asCommonDialogDetail();
        if (dialogDetail == null) {
            return;
        }
        if (dialogDetail.isH5Dialog()) {
            // Removes the lender guide, or cancels it if it has not been built yet, so the mask
            // does not sit over the popup.
            dismissLenderGuideForH5();
            renderH5Dialog(dialogDetail);
            return;
        }
        DevUtil.throwIfDebug(new RuntimeException("ME_POPUP \u4e0b\u53d1\u672a\u8bc6\u522b\u975eH5 dialogType: "
                + dialogDetail.dialogType + ",webUrl:" + dialogDetail.webUrl));
    }

    /**
     * Builds and queues one H5 popup per resource id. The h5Dialog field is overwritten each time,
     * so dismissH5Dialog reaches only the most recently built, prepared or shown popup.
     */
    private void renderH5Dialog(@NonNull final CommonDialogDetail dialog) {
        final DialogManager dialogManager = activity.getDialogManager();
        // The task name is unique per resource id, so a popup already queued for that resource is
        // not built again.
        final String taskName = "home_message_h5_dialog" + dialog.resourceId;
        if (dialogManager != null) {
            DialogTask task = dialogManager.findDialogTask(taskName);
            if (task != null) {
                return;
            }
        }
        // The Sentry transaction tracks the popup from build to shown. It finishes as OK when
        // shown, or with an error on exception or timeout.
        final ITransaction transaction = Sentry.startTransaction("H5DialogTTFD", "op_h5");
        transaction.setTag("resourceId", dialog.resourceId + "");
        transaction.setTag("type", dialog.resourceType + "");

        // Marks the transaction as timed out after 30 seconds unless onDialogShow disposes the
        // timer first.
        final Disposable timeoutDisposable = Flowable.timer(30, TimeUnit.SECONDS).subscribe(__ -> {
            transaction.setTag("error_reason", "timeout");
            transaction.finish(SpanStatus.INTERNAL_ERROR);
        }, DevUtil::throwIfDebug);
        final String pageUrlForH5Dialog = dialog.webUrl;
        Map<String, String> extraParams = new HashMap<>();
        h5Dialog = new H5Dialog.Builder()
                .setPageUrl(AppResourceReportPageType.PERSON_PAGE.name())
                .setActivity(activity)
                .setLifecycleObservable(activity)
                .setParentLayout((FrameLayout) activity.getWindow().getDecorView())
                .setExtraParams(extraParams)
                .setMessageFlowable(Flowable.just(dialog.getH5JsonData()))
                .setContainerCreator(activity -> H5DialogWebViewFragment.newInstance2(dialog.webUrl, false, dialog.showLoading))
                .setLoadListener(new H5DialogListener() {
                    @Override
                    public void onDialogReady(H5Dialog h5Dialog) {
                        super.onDialogReady(h5Dialog);
                        transaction.setTag("step", "prepared");
                    }

                    @Override
                    public void onDialogShow(H5Dialog h5Dialog) {
                        RxUtil.dispose(timeoutDisposable);
                        reportAppResourceExpose(dialog.resourceId);
                    }

                    @Override
                    public void onDialogShown(H5Dialog h5Dialog) {
                        super.onDialogShown(h5Dialog);
                        transaction.setTag("step", "completed");
                        transaction.finish(SpanStatus.OK);
                    }

                    @Override
                    public void onDismiss() {
                        super.onDismiss();
                        transaction.setTag("url", pageUrlForH5Dialog);
                        transaction.setTag("step", "created");
                    }

                    @Override
                    public void onException(H5Dialog h5Dialog, H5DialogException e) {
                        super.onException(h5Dialog, e);
                        transaction.setTag("error_reason", e.getErrorCode() + "");
                        transaction.finish(SpanStatus.INTERNAL_ERROR);
                    }
                })
                .setContentUrl(dialog.webUrl)
                .setMarginEnabled(dialog.showLoading)
                .build();
        final String commonH5Url = dialog.webUrl;
        // Prepares a web view instance for the popup URL in advance. When one is returned, the
        // dialog's JS bridge is injected into it.
        IWebViewInstance instance = WebViewCore.getInstance().prepareEnterPage(commonH5Url);
        if (instance != null) {
            BridgeWebView webView = instance.getWebView();
            h5Dialog.getJsBridge().inject(webView);
        }
        // Captured so that when preparation completes, the field points back to this dialog even
        // if another popup was built in the meantime.
        final H5Dialog preparedDialog = h5Dialog;
        h5Dialog.prepare(() -> {
            h5Dialog = preparedDialog;
            showH5DialogTask(dialogManager, taskName);
        });

    }

    private void reportAppResourceExpose(String resourceId) {
        AppResourceReportUtils.reportAppResource(activity, Arrays.asList(
                new AppResource(AppResourceReportPageType.PERSON_PAGE.name(), userSession.getUserInfo().exactStatus, resourceId)));
    }

    /**
     * With a dialog manager, the popup is queued as a task that is removed on dismiss, so the same
     * resource can queue again later. Without a manager, it is shown immediately.
     */
    private void showH5DialogTask(DialogManager dialogManager, String taskName) {
        if (dialogManager != null) {
            DialogTask task = new DialogTask(taskName);
            final H5Dialog queuedDialog = h5Dialog;
            queuedDialog.setOnDismissListener(() -> {
                dialogManager.removeDialogTask(task);
            });
            dialogManager.addDialogTask(task, () -> {
                // Restores the field to this queued dialog before showPendingH5Dialog reads it.
                h5Dialog = queuedDialog;
                showPendingH5Dialog();
            });
        } else {
            h5Dialog.showContent();
        }
    }

    /**
     * Shows the popup only when the account tab is the current item and the user is logged in.
     * Otherwise it dismisses the popup, which also removes its queued task. Other activity types
     * do nothing.
     */
    private void showPendingH5Dialog() {
        if (activity instanceof EasyCashMainActivity) {
            if (((EasyCashMainActivity) activity).isPersonFragmentItem() &&
                    isUserLoggedIn()) {
                this.h5Dialog.showContent();
            } else {
                this.h5Dialog.dismiss();
            }
        }
    }

    private void dismissH5Dialog() {
        if (h5Dialog != null) {
            h5Dialog.dismiss();
        }
    }

    /**
     * Underlines only the "see more" text, not the appended " >".
     */
    private void renderSeeMore() {
        String seeMore = getString(R.string.easycash_see_more);
        SpannableString str = SpannableUtils.createUnderlineSpan(seeMore, 0, seeMore.length());
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(str);
        builder.append(" >");
        tvSeeMore.setText(builder);
    }

    /**
     * Runs on each login-state update and again when the general config arrives. The wallet corner
     * tag is hidden while the configured text is empty.
     */
    private void renderWalletText() {
        String walletText = userSession.getEcConfig().personalCenterWalletText;
        if (TextUtils.isEmpty(walletText)) {
            tvCornerMask.setVisibility(View.GONE);
        } else {
            tvCornerMask.setText(walletText);
            tvCornerMask.setVisibility(View.VISIBLE);
        }
    }

    private void cancelCouponCountDown() {
        if (couponCountDownTimer != null) {
            couponCountDownTimer.cancel();
            couponCountDownTimer = null;
        }
    }

    /**
     * The loading indicator started here is hidden in submitLoanReapply's result callbacks.
     */
    private void requestAppListReapply() {
        showLoading();
        // Submits the reapply with whatever list the app-list callback returns.
        new AppListUtils(activity).tryGetAppList("personalPageReapply", new AppListCallBack<List<AppInfo>>() {
            @Override
            public void onResult(List<AppInfo> result) {
                submitLoanReapply(result);
            }
        });
    }

    /**
     * The request is marked as submitted by the user. Both outcomes hide the loading indicator,
     * and a success switches the main activity to the home tab.
     */
    private void submitLoanReapply(List<AppInfo> appList) {
        LoanReapplyRequest request = new LoanReapplyRequest();
        request.appInfoList = appList;
        request.submitFromUser = true;
        apiHelper.getApi().reapply(request)
                .subscribe(new IdnObserver<BooleanResponse>(this) {
                    @Override
                    protected void onError(Throwable e, BooleanResponse errorInfo) {
                        super.onError(e, errorInfo);
                        hideLoading();
                    }

                    @Override
                    public void onSuccess(BooleanResponse booleanResponse) {
                        hideLoading();
                        if (activity instanceof EasyCashMainActivity) {
                            ((EasyCashMainActivity) activity).gotoHomeTab();
                        }
                    }
                });
    }

    /**
     * Resubmits the credit calculation for an expired status. As with reapply, a success moves the
     * main activity to the home tab.
     */
    private void submitCalcCreditsRequest() {
        showLoading();
        final SubmitCalcCreditsRequest request = new SubmitCalcCreditsRequest();
        request.submitFromUser = true;
        apiHelper.getApi().submitCalcCredits(request)
                .subscribe(new IdnObserver<BooleanResponse>(this) {
                    @Override
                    protected void onError(Throwable e, BooleanResponse errorInfo) {
                        super.onError(e, errorInfo);
                        hideLoading();
                    }

                    @Override
                    public void onSuccess(BooleanResponse response) {
                        hideLoading();
                        if (activity instanceof EasyCashMainActivity) {
                            ((EasyCashMainActivity) activity).gotoHomeTab();
                        }
                    }
                });
    }

    /**
     * Opens the profile page only when the session has a profile with a non-empty URL.
     */
    public void openUserProfile() {
        if (userSession.getUserInfo().userProfile != null && !TextUtils.isEmpty(userSession.getUserInfo().userProfile.profileUrl)) {
            activity.jumpToWebPage(userSession.getUserInfo().userProfile.profileUrl);
        }
    }

    /**
     * Tapping enter opens the lender app, the same way as the confirm dialog, and clears the
     * dialog flag permanently. Close only dismisses, so the dialog returns on the next lender tap.
     */
    private void showLenderGuideDialog() {
        FullScreenDialog.Builder builder = new FullScreenDialog.Builder<>(activity)
                .setLayoutResId(R.layout.easycash_dialog_person_lender_guide)
                .setInitCallBack((dialogActivity, dialog, contentView, data) -> {
                    PersonalLenderGuideDialogViewHolder holder = new PersonalLenderGuideDialogViewHolder(contentView);
                    holder.btnEnter.setOnClickListener((view1) -> {
                        dialog.dismiss();
                        if (isUserLoggedIn()) {
                            initAccountAndOpenLender();
                        } else {
                            activity.openLenderApp();
                        }
                        shouldShowLenderGuideDialog = false;
                        SharedPreferenceUtils.saveBoolean(activity, "sp_should_show_lender_guide_dialog", false);
                        AutoTrackHelper.trackViewOnClick(view1);
                        SensorsDataAutoTrackHelper.trackViewOnClick(view1);
                    });
                    holder.ivClose.setOnClickListener((view1) -> {
                        dialog.dismiss();
                        AutoTrackHelper.trackViewOnClick(view1);
                        SensorsDataAutoTrackHelper.trackViewOnClick(view1);
                    });
                });
        builder.build().show();
    }

    /**
     * The lifecycle helpers below delegate to LifecycleUtils and return its Disposable.
     */
    @Override
    @SuppressLint("CheckResult")
    public Disposable runOnCreated(@NonNull Runnable runnable) {
        return LifecycleUtils.runWhenCreated(this, runnable);
    }

    @Override
    @SuppressLint("CheckResult")
    public Disposable runOnDestroy(@NonNull Runnable runnable) {
        return LifecycleUtils.runWhenDestroyed(this, runnable);
    }

    @Override
    @SuppressLint("CheckResult")
    public Disposable runOnEvent(@NonNull LifecycleEvent lifecycleEvent, @Nullable Runnable runnable) {
        return LifecycleUtils.runWhenReached(this, lifecycleEvent, runnable);
    }

    /**
     * setupLenderGuide uses this to dismiss the guide on whichever of pause or destroy comes
     * first.
     */
    @Override
    public Disposable runOnEvents(@NonNull LifecycleEvent[] lifecycleEvent, @Nullable Runnable runnable) {
        return LifecycleUtils.runWhenAnyEvent(this, lifecycleEvent, runnable);
    }

    /**
     * If the guide has not been built yet, clearing the in-memory flag stops setupLenderGuide from
     * building it on this instance. The preference is left true, so the mask still shows on a
     * later instance.
     */
    private void dismissLenderGuideForH5() {
        if (lenderGuide != null) {
            lenderGuide.dismiss();
            lenderGuide = null;
        } else {
            shouldShowLenderGuideMask = false;
        }
    }

    /**
     * Nulling the guide also makes the pending delayed showLenderGuide return without showing
     * anything.
     */
    private void dismissGuideOnPause() {
        if (lenderGuide == null) {
            return;
        }
        lenderGuide.dismiss();
        lenderGuide = null;
    }
    /**
     * Runs from the delayed post. It skips when the activity is gone or destroyed, or when the
     * guide was dismissed before the delay ended.
     */
    private void showLenderGuide() {
        if (activity == null || lenderGuide == null || activity.isDestroyed()) {
            return;
        }
        lenderGuide.show(activity);
    }

    /**
     * Reports an empty string rather than null when no button URL is set.
     */
    private void reportUrlClick() {
        JsonParamsBuilder jsonParamsBuilder = new JsonParamsBuilder();
        String jsonStr = jsonParamsBuilder.forKey("url").withValue(TextUtils.isEmpty(buttonUrl) ? "" : buttonUrl).toJsonString();
        ThirdPartEventUtils.trackFragmentEventWithContent(activity, this, EasycashUmengEvent.loanHomeReapplyApplyNowClick, jsonStr);
    }
}
