/*
 * Fetches remote app configuration values by key name and applies them to the user session's
 * config object, shared config holders, static fields and shared preferences. A request goes
 * through the borrow config manager when that path is switched on and the manager knows every key;
 * otherwise it goes to the general-config API, whose response is applied entry by entry in
 * setGeneralConfig. After a success a GainGeneralConfigSuccess event is posted, and an optional
 * follow-up Runnable runs after success or failure. Preset key lists (launch, core, preload,
 * return button, default) feed thin wrappers that choose how blocking the request is. Blocking
 * requests are observed by the activity itself; non-blocking ones go through a weakly held wrapper
 * whose own disposed flag can suppress the follow-up.
 */
package com.lanvano.easycash.appconfig;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.almerix.lender.module.launch.AppGeneralConfigUtils;
import com.almerix.lender.module.utils.LocationHelper;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lanvano.easycash.Configuration;
import com.lanvano.easycash.EasyCashApplication;
import com.lanvano.easycash.account.model.LoginAndRegisterExpConfig;
import com.lanvano.easycash.business.nsrender.NSRConfig;
import com.lanvano.easycash.commom.EasyCashCommonActivity;
import com.lanvano.easycash.commom.IUserSession;
import com.lanvano.easycash.core.HomeCore;
import com.lanvano.easycash.models.AliRegisterTimeoutConfig;
import com.lanvano.easycash.models.AppCustomConfig;
import com.lanvano.easycash.models.LoanRequestSequenceConfig;
import com.lanvano.easycash.models.UploadImageCompressionSize;
import com.lanvano.easycash.models.UserGlobal;
import com.lanvano.easycash.models.enums.BindBankAccountPageType;
import com.lanvano.easycash.models.event.GainGeneralConfigSuccess;
import com.lanvano.easycash.net.dns.DNSParseOPT;
import com.lanvano.easycash.utils.EasycashUmengEvent;
import com.lanvano.easycash.utils.HeaderCacheHelper;
import com.lanvano.easycash.utils.InternalPushUtil;
import com.lanvano.easycash.utils.YqdUtils;
import com.lanvano.idnbaselib.DeviceInfoCollect;
import com.lanvano.idnbaselib.GeneralConfigKey;
import com.lanvano.idnbaselib.configmanager.Config;
import com.lanvano.idnbaselib.model.AppGeneralConfigBean;
import com.lanvano.idnbaselib.model.AppGeneralConfigResponse;
import com.lanvano.idnbaselib.model.CashLoanTkbConfig;
import com.lanvano.idnbaselib.model.IdnObserver;
import com.lanvano.idnbaselib.model.VerificationConfig;
import com.lanvano.idnbaselib.model.VerificationConfigOrder;
import com.lanvano.idnbaselib.model.customer.SupportCSWebPathConfig;
import com.lanvano.idnbaselib.sdk.SensorTrackSDkWrapper;
import com.lanvano.idnbaselib.sdk.TechTrackConfig;
import com.lanvano.idnbaselib.utils.DevUtil;
import com.lanvano.idnbaselib.utils.LivingFileNameUtils;
import com.lanvano.idnbaselib.utils.ThirdPartEventUtils;
import com.lanvano.idnbaselib.webview.WebImgPreLoadUtils;
import com.lanvano.idnbaselib.webview.performance.NativeBlankScreenTracer;
import com.lanvano.idnbaselib.webview.performance.WebViewBlankScreenTracer;
import com.lanvano.idnbaselib.webview.performance.WebViewPerformanceMonitorHelper;
import com.lanvano.supertoolkit.customtools.CollectionUtils;
import com.lanvano.supertoolkit.customtools.Logger;
import com.lanvano.supertoolkit.data.DataExchangeManager;
import com.lanvano.supertoolkit.resourcetools.SharedPreferenceUtils;
import com.open.sentryconfig.SentryConfig;
import com.open.sentryconfig.models.SentrySampleConfig;
import com.caldevio.android.bananalibrary.common.BananaBaseApplication;
import com.caldevio.android.bananalibrary.net.ICallBack;
import com.caldevio.android.bananalibrary.net.IResponse;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;

/**
 * 管理获取全局配置项的方法
 */

public class GeneralConfigManager {
    /**
     * Host activity that supplies the API helper, the Gson instance used for parsing, the loading
     * dialog and the onSubscribe hook that receives each subscription's Disposable.
     */
    private final EasyCashCommonActivity activity;
    /**
     * Session captured once at construction; each parsed value is written to its getEcConfig() or
     * getUserInfo() object, so the session must already exist when the activity is passed in.
     */
    private final IUserSession<UserGlobal> userSession;
    private final Gson gson = new Gson();
    /**
     * Result contract for fetchGeneralConfigsSingleUse: exactly one of the two methods is called
     * per request, with the raw name-to-value map on success.
     */
    public interface Callback {
        void onResult(@NonNull HashMap<String, String> configs);
        void onFailure();
    }

    /**
     * Reads activity.userSession immediately, so the activity must have its session set before
     * this manager is built.
     */
    public GeneralConfigManager(EasyCashCommonActivity activity) {
        this.activity = activity;
        this.userSession = activity.userSession;
    }

    /**
     * Fetch path used when the borrow config manager handles the keys. The emitted config values
     * are ignored here; the callback runs once, either on completion or on error, and on error the
     * loading dialog is also dismissed and the failure is reported with the requested keys.
     */
    private void fetchWithNewConfigManager(List<String> toFetchList, @Nullable Runnable callback) {
        // The 5000 ms timeout runs on the main thread scheduler, so a slow fetch ends as a
        // TimeoutException in the error branch, which still runs the callback.
        Disposable disposable =  EasyCashBorrowConfigManager.getInstance()
                 .fetchConfig(toFetchList, true)
                .timeout(5000, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                 .subscribe(config -> {

                }, e -> {
                    activity.dismissLoadingDialog();
                    if (callback != null) {
                        callback.run();
                    }
                    reportConfigFetchFailure(e, null, toFetchList);
                }, () -> {
                    if (callback != null) {
                        callback.run();
                    }
                });
        // Hands the subscription to the activity so the activity can track or cancel it together
        // with its other requests.
        activity.onSubscribe(disposable);
    }


    //启动阶段预获取的配置项
    private List<String> getLaunchConfigKeys() {
        // Keys fetched at launch. The list is rebuilt on every call, so conditional entries
        // reflect the session and NSR state at the time of the call.
        List<String> toFetchList = new ArrayList<>();
        toFetchList.add("app_config.app_list_refresh_switch");
        toFetchList.add("app_config.cash_loan_tbk_90");
        toFetchList.add("app_config.app_tech_custom_config");
        toFetchList.add("app_config.agreement_need_confirm_field");
        toFetchList.add("app_config.is_ojk_demo_user");
        toFetchList.add("app_config.customer_service_display_entrance");
        toFetchList.add("app_config.verification_display_config");
        toFetchList.add("app_config.order_page_user_idle_threshold_in_seconds");
        toFetchList.add("app_config.text_wallet");
        toFetchList.add("app_config.agreement_read_method");
        toFetchList.add("app_config.loan_record_api_threshold");
        toFetchList.add("app_config.al_switch");
        toFetchList.add("app_config.survey_limit_config");
        toFetchList.add("app_config.borrower_customer_service_center_page_url");
        toFetchList.add("app_config.sentry_sample_config");
        toFetchList.add("app_config.ipush_interval");
        toFetchList.add("app_config.ipush_auto_dismiss_time");
        toFetchList.add("app_config.push_image_wait_limit");
        toFetchList.add("app_config.cash_loan_tkb_data");
        toFetchList.add("app_config.login_input_display_type");
        toFetchList.add(EasyCashConfigs.h5_grey_exp.getName());
        Config<NSRConfig> NSR = EasyCashConfigs.nsr_config;
        // The NSR key is requested only when its current value did not come from the remote side
        // or is due for a refresh; otherwise the held value is reused and the key is left out.
        if(!NSR.isFromRemote() || NSR.needsRefresh()) {
            toFetchList.add(NSR.getName());
        }


        // Order verification and the home tab dialog switch are requested only for a logged-in
        // user, so a logged-out launch sends two fewer keys.
        if (userSession.isLoggedIn()) {
            toFetchList.add("app_config.order_verification_config");
        }

        if (userSession.isLoggedIn()) {
            toFetchList.add(EasyCashConfigs.home_page_switch_tab_no_dialog.getName());
        }

        toFetchList.add("app_config.support_cs_web_path");
        return toFetchList;
    }

    //核心路径提前预获取的项目
    private List<String> getCoreConfigKeys() {
        // Core-path keys for home page, review, work info, mine page and KTP page; the list has no
        // conditions and always holds the same fifteen names.
        List<String> toFetchList = new ArrayList<>();
        toFetchList.add(GeneralConfigKey.home_page_layout.getName());
        toFetchList.add(GeneralConfigKey.home_page_notice.getName());
        toFetchList.add(GeneralConfigKey.home_page_entrance.getName());
        toFetchList.add(GeneralConfigKey.home_page_popup.getName());
        toFetchList.add(GeneralConfigKey.review_name.getName());
        toFetchList.add(GeneralConfigKey.review_gender.getName());
        toFetchList.add(GeneralConfigKey.review_ktp_address.getName());

        toFetchList.add(EasyCashConfigs.project_id.getName());
        toFetchList.add(EasyCashConfigs.qq_switch.getName());
        toFetchList.add(EasyCashConfigs.jiguang_wait_second_limit.getName());
        toFetchList.add(EasyCashConfigs.customer_service_number.getName());
        toFetchList.add(EasyCashConfigs.repay_channel.getName());
        toFetchList.add(EasyCashConfigs.personal_info_channel.getName());
        toFetchList.add(GeneralConfigKey.work_info.getName());
        toFetchList.add(GeneralConfigKey.mine_page_entrance.getName());
        toFetchList.add(GeneralConfigKey.ktp_page.getName());
        return toFetchList;
    }


    /**
     * Failure reporting shared by both fetch paths. A non-null throwable is rethrown in debug
     * builds through DevUtil; the response argument is not read here.
     */
    private void  reportConfigFetchFailure(@Nullable Throwable e, @Nullable AppGeneralConfigResponse response, List<String> toFetchList) {
        if (e != null) {
            DevUtil.throwIfDebug(e);
        }

        // The keys are logged as a JSON array string, so a failed request for "a" and "b" logs the
        // label ["a","b"].
        JSONArray configsArray = new JSONArray();
        for (String configKey : toFetchList) {
            configsArray.put(configKey);
        }
        ThirdPartEventUtils.logLabeledEvent(activity, EasycashUmengEvent.getGeneralConfigError, configsArray.toString());
    }

    /**
     * Applies only the configs list of the response body; a null body here would throw before any
     * entry is applied.
     */
    private void applyConfigResponse(AppGeneralConfigResponse response) {
        setGeneralConfig(response.body.configs);
    }

    /**
     * Fetches keys without applying them anywhere: values go straight to the caller, no event is
     * posted and no timeout is set on the request.
     */
    public void fetchGeneralConfigsSingleUse(List<String> toFetchList, @NonNull Callback callback) {
        activity.apiHelper.getApi().fetchGeneralConfig(CollectionUtils.join(toFetchList))
                .subscribe(new IdnObserver<AppGeneralConfigResponse>(activity) {
                    @Override
                    public void onSuccess(AppGeneralConfigResponse response) {
                        // If a name appears twice in the response, the later entry's value wins in
                        // the map.
                        HashMap<String, String> configs = new HashMap<>();
                        for (AppGeneralConfigBean bean : response.body.configs) {
                            configs.put(bean.configName, bean.configValue);
                        }
                        callback.onResult(configs);
                    }

                    @Override
                    protected void onError(@Nullable Throwable e, @Nullable AppGeneralConfigResponse response) {
                        // Logs the same labeled error event as reportConfigFetchFailure, but
                        // without the debug rethrow, and then signals onFailure.
                        JSONArray configsArray = new JSONArray();
                        for (String configKey : toFetchList) {
                            configsArray.put(configKey);
                        }
                        ThirdPartEventUtils.logLabeledEvent(activity, EasycashUmengEvent.getGeneralConfigError, configsArray.toString());
                        callback.onFailure();
                    }

                });
    }

    /**
     * 保存配置
     *
     * @param config AppGeneral Config
     */
    private void saveConfigLocally(AppGeneralConfigBean config) {
        // Persists the raw name and value so the setting can be read back later from
        // AppGeneralConfigUtils; only a few cases below call this.
        AppGeneralConfigUtils.getInstance().saveConfig(config.configName, config.configValue);
    }

    /**
     * Dispatches each returned config by its full name. Values are parsed per key: booleans,
     * integers, floats, JSON via Gson, or strings stored as-is.
     */
    @SuppressLint("CheckResult")
    private void setGeneralConfig(List<AppGeneralConfigBean> configs) {
        // A null or empty list leaves every held setting as it was.
        if (CollectionUtils.isEmpty(configs)) {
            return;
        }

        for (AppGeneralConfigBean config : configs) {
            // Entries with no object or no name are skipped so that one bad entry does not stop
            // the others; debug builds fail loudly here.
            if (config == null || TextUtils.isEmpty(config.configName)) {
                DevUtil.throwIfDebugWithMsg(null, " Idn config gain null ");
                continue;
            }
            // Only the names listed in the cases have any effect; a name for which no case exists
            // falls through to default and is ignored. Parsing outside the try blocks is not
            // guarded, so a malformed number throws out of this loop and the entries after it are
            // not applied.
            switch (config.configName) {
                case "app_config.auth_living_address_check":
                    // Boolean.parseBoolean returns true only for "true" in any letter case; null,
                    // empty or any other text yields false.
                    userSession.getEcConfig().authLivingAddressCheck = Boolean.parseBoolean(config.configValue);
                    break;
                case "app_config.verification_display_config":
                    // Stored on the session for immediate use and also saved locally so the raw
                    // value is available later.
                    userSession.getEcConfig().verificationConfig = activity.gson.fromJson(
                            config.configValue, new TypeToken<VerificationConfig>() {
                            }.getType()
                    );
                    saveConfigLocally(config);
                    break;
                case "app_config.auth_living_address_return":
                    userSession.getEcConfig().authLivingAddressReturn = Boolean.parseBoolean(config.configValue);
                    break;
                case "app_config.borrower_customer_service_center_page_url":
                    userSession.getEcConfig().urlCustomerService = config.configValue;
                    break;
                case "app_config.auth_mom_name_check":
                    userSession.getEcConfig().authKtpMomNameCheck = Boolean.parseBoolean(config.configValue);
                    break;
                case "app_config.auth_collect_email":
                    userSession.getEcConfig().authCollectEmail = Boolean.parseBoolean(config.configValue);
                    break;
                case "app_config.use_new_company_phone_content_in_auth_step":
                    userSession.getEcConfig().workInfoNewOptionalText = Boolean.parseBoolean(config.configValue);
                    break;
                case "app_config.minimalist_process_auth_content":
                    userSession.getEcConfig().minimalistProcessAuthContent = config.configValue;
                    break;
                case "app_config.cyteto_wait_second_limit":
                    // Integer.parseInt throws NumberFormatException on empty, null or non-numeric
                    // text, for example "5s", which ends this call.
                    userSession.getEcConfig().cytetoWaitSecondLimit = Integer.parseInt(config.configValue);
                    break;
                case "app_config.ali_wait_second_limit":
                    userSession.getEcConfig().aliRegisterTimeoutConfig = activity.gson.fromJson(config.configValue, new TypeToken<AliRegisterTimeoutConfig>() {}.getType());
                    break;
                case "app_config.user_modify_bank_info_verify_face":
                    userSession.getEcConfig().modifyBankInfoNeedLiving = Boolean.parseBoolean(config.configValue);
                    break;
                case "app_config.order_verification_config":
                    userSession.getEcConfig().orderVerificationConfig = activity.gson.fromJson(
                            config.configValue, new TypeToken<VerificationConfigOrder>() {
                    }.getType()
                    );
                    break;
                case "app_config.register_login_page_display_cyteto":
                    userSession.getEcConfig().isSupportRegisterByIp = Boolean.parseBoolean(config.configValue);
                    break;
                case "app_config.register_retain_dialog_click_count":
                    // Both checks keep parseInt from failing on empty or signed text: "3" sets 3,
                    // while "" or "-1" keeps the earlier value. A digit string beyond the int
                    // range, such as "99999999999", still throws.
                    if (!TextUtils.isEmpty(config.configValue) && TextUtils.isDigitsOnly(config.configValue)) {
                        userSession.getEcConfig().retainDialogInterceptedNumber = Integer.parseInt(config.configValue);
                    }
                    break;
                case "app_config.immediate_contact_by_select":
                    userSession.getEcConfig().immediateContactBySelect = Boolean.parseBoolean(config.configValue);
                    break;
                case "app_config.screenshot_switch":
                    // Values for EasyCashConfigs holders go through applyValue, parseAndApply or
                    // parseValue on the holder rather than onto the session object.
                    EasyCashConfigs.screenshot_switch.applyValue(Boolean.parseBoolean(config.configValue), true);
                    break;
                case "app_config.upload_by_backend":
                    userSession.getEcConfig().uploadByBackend = Boolean.parseBoolean(config.configValue);
                    break;
                case "app_config.limit_ktp_image_width":
                    userSession.getEcConfig().limitKtpImageWidth = Integer.parseInt(config.configValue);
                    break;
                case "app_config.loan_record_api_threshold":
                    // The value is parsed as a float and written to the static
                    // Configuration.screenDensity; non-numeric text throws NumberFormatException.
                    Configuration.screenDensity = Float.parseFloat(config.configValue);
                    break;
                case "app_config.bill_h5_url":
                    EasyCashConfigs.bill_h5_url.parseAndApply(config.configValue);
                    break;
                case "app_config.web_message_url":
                    // Stores a relative path: an empty value becomes "webview/message",
                    // "/webview/msg" becomes "webview/msg", and only one leading slash is removed,
                    // so "//a" becomes "/a".
                    EasyCashConfigs.web_message_url.applyValue(TextUtils.isEmpty(config.configValue) ? "webview/message" : (
                            config.configValue.startsWith("/") ? config.configValue.substring(1) : config.configValue
                    ), true);
                    break;
                case "app_config.store_rating_popup_after_sign":
                    userSession.getEcConfig().storeRatingPopupAfterSign = Boolean.parseBoolean(config.configValue);
                    break;
                case "app_config.living_failed_try_all_process_again":
                    userSession.getEcConfig().authLivingFailedTryAllProcessAgain = Boolean.parseBoolean(config.configValue);
                    break;
                case "app_config.bind_bank_account_page_type":
                    userSession.getEcConfig().bindBankAccountPageType = BindBankAccountPageType.fromName(config.configValue);
                    break;
                case "app_config.tech_track_config":
                    // Parse, persist the raw JSON under sp_tech_track_config, then apply to the
                    // tracking SDK; any failure skips the remaining steps of this case and
                    // rethrows only in debug builds.
                    try {
                        TechTrackConfig techTrackConfig = activity.gson.fromJson(config.configValue, TechTrackConfig.class);
                        SharedPreferenceUtils.saveString(BananaBaseApplication.getApplication(),
                                "sp_tech_track_config", config.configValue);
                        SensorTrackSDkWrapper.getInstance().applyConfig(techTrackConfig);
                    } catch (Exception e) {
                        DevUtil.throwIfDebug(e);
                    }
                    break;
                case "app_config.image_compress_size":
                    UploadImageCompressionSize imageSizeConfigs = activity.gson.fromJson(config.configValue, new TypeToken<UploadImageCompressionSize>() {}.getType());
                    // Sizes arrive as strings and are multiplied by 1024, so "500" becomes 512000;
                    // an empty field leaves that limit unchanged.
                    if(!TextUtils.isEmpty(imageSizeConfigs.id_card)) {
                        userSession.getEcConfig().idCardMaxSize = Integer.parseInt(imageSizeConfigs.id_card) * 1024;
                    }
                    if (!TextUtils.isEmpty(imageSizeConfigs.hand_held_id_card)) {
                        userSession.getEcConfig().handHeldIdCardMaxSize = Integer.parseInt(imageSizeConfigs.hand_held_id_card) * 1024;
                    }
                    break;
                case "app_config.is_ojk_demo_user":
                    // Unlike the other cases this writes to the session's user info, not its
                    // config object.
                    userSession.getUserInfo().ojkDemoUser = Boolean.parseBoolean(config.configValue);
                    break;
                case "app_config.push_image_wait_limit":
                    EasyCashConfigs.push_image_wait_limit.parseAndApply(config.configValue);
                    break;
                case "app_config.al_switch":
                    userSession.getEcConfig().alSwitch = config.configValue;
                    break;
                case "app_config.survey_limit_config":
                    userSession.getEcConfig().surveyLimitConfig = Float.parseFloat(config.configValue);
                    break;
                case "app_config.order_page_user_idle_threshold_in_seconds":
                    userSession.getEcConfig().showDiscountsTipsDialogTimingInterval = Long.parseLong(config.configValue);
                    break;
                case "app_config.risk_control_interface_request_sequence":
                    userSession.getEcConfig().loanRequestSequenceConfig = activity.gson.fromJson(config.configValue, new TypeToken<LoanRequestSequenceConfig>() {}.getType());
                    break;
                case "app_config.nsr_config":
                     // The holder's own deserializer turns the raw text into an NSRConfig before
                     // it is applied.
                     EasyCashConfigs.nsr_config.applyValue(EasyCashConfigs.nsr_config.getDeserializer().deserializer(config.configValue),
                             true);
                    break;
                case "app_config.cash_loan_tkb_data":
                    // A parse failure is swallowed, and the value is saved locally only when
                    // parsing succeeded, so the stored copy never holds text that failed here.
                    try {
                        userSession.getEcConfig().cashLoanTkbConfig = activity.gson.fromJson(config.configValue, new TypeToken<CashLoanTkbConfig>() {}.getType());
                        saveConfigLocally(config);
                    } catch (Exception e) {
                        // 配置解析失败时忽略
                    }
                    break;
                case "app_config.app_notification_popup_display_exp":
                    EasyCashConfigs.app_notification_popup_display_exp.parseAndApply(config.configValue);
                    break;
                case "app_config.app_list_refresh_switch":
                    userSession.getEcConfig().isRefreshAppList = Boolean.parseBoolean(config.configValue);
                    break;
                case "app_config.sentry_sample_config":
                    // One sampling config drives Sentry and all three blank-screen monitors; each
                    // monitor gets the same blankScreenMonitor section.
                    SentrySampleConfig sampleConfig = activity.gson.fromJson(config.configValue, new TypeToken<SentrySampleConfig>() {}.getType());
                    SentryConfig.getInstance().updateConfig(sampleConfig);
                    WebViewPerformanceMonitorHelper.GlobalConfig.applyConfig(sampleConfig.blankScreenMonitor);
                    WebViewBlankScreenTracer.GlobalConfig.updateFromConfig(sampleConfig.blankScreenMonitor);
                    NativeBlankScreenTracer.GlobalConfig.updateFromConfig(sampleConfig.blankScreenMonitor);
                    break;
                case "app_config.ipush_interval":
                    InternalPushUtil.dispatchDelaySeconds = Integer.parseInt(config.configValue);
                    break;
                case "app_config.ipush_auto_dismiss_time":
                    InternalPushUtil.maxDisplayCount = Integer.parseInt(config.configValue);
                    break;
                case "app_config.black_box_strategy":
                    EasyCashConfigs.black_box_strategy.parseAndApply(config.configValue);
                    break;
                case "app_config.support_cs_web_path":
                    // Stored as the parsed object on the session; nothing is persisted here.
                    userSession.getEcConfig().supportCSWebPathConfig = activity.gson.fromJson(config.configValue, new TypeToken<SupportCSWebPathConfig>() {
                    }.getType());
                    break;
                case "app_config.app_max_font_scale":
                    try {
                        // Parse, raise to at least 0.8, persist, then enable the max-font
                        // processor; the store and enable steps run only when parsing succeeds.
                        float scale = Float.parseFloat(config.configValue);
                        // Example: "0.5" is stored as 0.8, while "1.3" is kept as 1.3; there is no
                        // upper bound here.
                        scale = Math.max(0.8f, scale);
                        SharedPreferenceUtils.saveFloat(BananaBaseApplication.getApplication(), "app_config.app_max_font_scale", scale);
                        HomeCore.getInstance().getMaxFontProcessor().enableMaxFont();
                    } catch (Exception e) {
                        DevUtil.throwIfDebugWithMsg(e, "下发参数app_config.app_max_font_scale不合法");
                    }
                    break;
                case "app_config.agreement_need_confirm_field":
                    userSession.getEcConfig().agreementNeedConfirm = Boolean.parseBoolean(config.configValue);
                    break;
                case "app_config.cash_loan_tbk_90":
                    userSession.getEcConfig().announcement = config.configValue;
                    break;
                case "app_config.customer_service_display_entrance":
                    userSession.getEcConfig().showCustomerService = Boolean.parseBoolean(config.configValue);
                    break;
                case "app_config.text_wallet":
                    userSession.getEcConfig().personalCenterWalletText = config.configValue;
                    break;
                case "app_config.experiment_technology-install-abroad-idle_event-glass_popup":
                    EasyCashConfigs.glass_popup.parseAndApply(config.configValue);
                    break;
                case "app_config.living_info_action_number":
                    EasyCashConfigs.living_info_action_number.parseAndApply(config.configValue);
                    break;
                case "app_config.show_customer_guide_popup":
                    EasyCashConfigs.show_customer_guide_popup.applyValue(Boolean.parseBoolean(config.configValue), true);
                    break;
                case "app_config.experiment_technology-install-abroad-idle_event-h5_grey_exp":
                    EasyCashConfigs.h5_grey_exp.parseValue(config.configValue, true);
                    break;
                case "app_config.experiment_technology-install-abroad-idle_event-delay_location_permission_request":
                    EasyCashConfigs.delay_location_permission_request.parseValue(config.configValue, true);
                    break;
                case "app_config.register_page_display_promotion_switch":
                    userSession.getEcConfig().registerPageDisplayPromotionSwitch = Boolean.parseBoolean(config.configValue);
                    saveConfigLocally(config);
                    break;
                case "app_config.agreement_read_method":
                    userSession.getEcConfig().agreementReadMethod = config.configValue;
                    saveConfigLocally(config);
                    break;
                case "app_config.ignore_high_light":
                    userSession.getEcConfig().idCardCheckIgnoreHighlight = Boolean.parseBoolean(config.configValue);
                    break;
                case "app_config.ignore_shadow":
                    userSession.getEcConfig().idCardCheckIgnoreShadow = Boolean.parseBoolean(config.configValue);
                    break;
                case "app_config.jiguang_wait_second_limit":
                    EasyCashConfigs.jiguang_wait_second_limit.parseAndApply(config.configValue);
                    break;
                case "app_config.home_auto_jump_to_loan":
                    EasyCashConfigs.home_auto_jump_to_loan.applyValue(Boolean.parseBoolean(config.configValue), true);
                    break;
                case "app_config.need_display_set_password_button_when_register":
                    userSession.getEcConfig().needDisplaySetPasswordButtonWhenRegister = Boolean.parseBoolean(config.configValue);
                    saveConfigLocally(config);
                    break;
                case "app_config.app_tech_custom_config":
                    try {
                        // A single JSON object drives many unrelated switches; any exception in
                        // this block is swallowed, and steps already done before the failing line
                        // stay applied.
                        AppCustomConfig appCustomConfig = activity.gson.fromJson(config.configValue, AppCustomConfig.class);
                        // A JSON null yields a default AppCustomConfig, so every switch below
                        // falls back to its default instead of throwing.
                        if (appCustomConfig == null) {
                            appCustomConfig = new AppCustomConfig();
                        }

                        // Each flag both adds and removes its tag, so a later response that turns
                        // a flag off undoes an earlier one within the same process.
                        if (appCustomConfig.jsBridgeJson) {
                            DataExchangeManager.getInstance().addTag("JsBridgeJsonParams");
                        } else {
                            DataExchangeManager.getInstance().removeTag("JsBridgeJsonParams");
                        }

                        if (appCustomConfig.jsBridgeUseEval) {
                            DataExchangeManager.getInstance().addTag("jsBridgeEval");
                        } else {
                            DataExchangeManager.getInstance().removeTag("jsBridgeEval");
                        }

                        if (appCustomConfig.jsBridgeEscapeSingleQuote) {
                            DataExchangeManager.getInstance().addTag("jsBridgeEscapeSingleQuote");
                        } else {
                            DataExchangeManager.getInstance().removeTag("jsBridgeEscapeSingleQuote");
                        }


                        if (appCustomConfig.jsBridgeUseSafeDispatch) {
                            DataExchangeManager.getInstance().addTag("jsBridgeUseSafeDispatch");
                        } else {
                            DataExchangeManager.getInstance().removeTag("jsBridgeUseSafeDispatch");
                        }

                        // Image preloading starts right away with the given list, but only while
                        // the flag is on.
                        if (appCustomConfig.isEnableWebImgPreload) {
                            DataExchangeManager.getInstance().addTag("enableWebImgPreload");
                            WebImgPreLoadUtils.getInstance().preloadImages(appCustomConfig.preLoadImgList);
                        } else {
                            DataExchangeManager.getInstance().removeTag("enableWebImgPreload");
                        }
                        // Must come before the sampling and network steps below, because those
                        // read appCustomConfig back from the session rather than from the local
                        // variable.
                        userSession.getEcConfig().appCustomConfig = appCustomConfig;

                        //覆盖定位配置
                        LocationHelper.setUseBackgroundThread(appCustomConfig.locationRequestAsynchronous);

                        //活体文件名是否哈希
                        LivingFileNameUtils.getInstance().setUseShortName(appCustomConfig.isLivingFileHashed);

                        //更新设备采集配置
                        DeviceInfoCollect.getInstance().updateCollectConfig(appCustomConfig.isEnableCollectDevice, appCustomConfig.collectDeviceInfoRatio);

                        //配置提前预加载首页的比率
                        HomeCore.getInstance().setPreLoadRate(appCustomConfig.preloadHomeRateV2);
                        // SP 配置
                        SharedPreferenceUtils.setCacheEnabled(appCustomConfig.useNewSp);
                        SharedPreferenceUtils.saveBoolean(activity, "sp_config_is_need_use_new_event_host", appCustomConfig.useNewEventHost);
                        SharedPreferenceUtils.saveBoolean(activity, "sp_config_is_enable_sensors_auto_track_v2", appCustomConfig.isEnableSensorsAutoTrackV2);
                        SharedPreferenceUtils.saveBoolean(activity, "sp_config_is_enable_sensors_v2", appCustomConfig.isEnableSensorsV2);
                        SharedPreferenceUtils.saveBoolean(activity, "sp_config_enable_meta_install_referrer", appCustomConfig.enableMetaInstallReferrer);
                        // YqdUtils.shouldSample turns each rate into a yes or no decision, and the
                        // session keeps that decision, not the rate.
                        userSession.getEcConfig().isPreRequestALSceneConfig = YqdUtils.shouldSample(userSession.getEcConfig().appCustomConfig.preRequestAlSceneConfig);
                        userSession.getEcConfig().isPreRequestBankConfig = YqdUtils.shouldSample(userSession.getEcConfig().appCustomConfig.preRequestBankConfig);
                        userSession.getEcConfig().isSubsequentGainAuthSwitch = YqdUtils.shouldSample(userSession.getEcConfig().appCustomConfig.subsequentGainAuthSwitch);
                        // The same network optimization section feeds both the header cache and
                        // the DNS resolver.
                        HeaderCacheHelper.getInstance().applyNetworkConfig(userSession.getEcConfig().appCustomConfig.netWorkOPTConfig);
                        DNSParseOPT.getInstance().syncDNSConfig(userSession.getEcConfig().appCustomConfig.netWorkOPTConfig);

                        SharedPreferenceUtils.saveBoolean(activity, "sp_is_firebase_subscribe_to_topic", appCustomConfig.isFirebaseSubscribeToTopic);

                        //冷启动优化灰度开关
                        SharedPreferenceUtils.saveBoolean(activity, "sp_is_use_start_cold_improve", YqdUtils.shouldSample(appCustomConfig.isUseStartColdImprove));
                        // Each cold-start switch stores the sampling decision in preferences, so
                        // it can be read at a later launch before any config is fetched.
                        boolean shouldSample = YqdUtils.shouldSample(appCustomConfig.isUseStartColdImproveV2);
                        Logger.getInstance().debug("isUseStartColdImproveV2: " + shouldSample + ",float " + appCustomConfig.isUseStartColdImproveV2);
                        SharedPreferenceUtils.saveBoolean(activity, "sp_is_use_start_cold_improve_v2", shouldSample);
                        boolean shouldSampleV3 = YqdUtils.shouldSample(appCustomConfig.isUseStartColdImproveV3);
                        Logger.getInstance().debug("isUseStartColdImproveV3: " + shouldSampleV3 + ",float " + appCustomConfig.isUseStartColdImproveV3);
                        SharedPreferenceUtils.saveBoolean(activity, "sp_is_use_start_cold_improve_v3", shouldSampleV3);

                        // 动态字体
                        SharedPreferenceUtils.saveBoolean(activity, "isEnableFontScaleLimitForAndroid14Plus", appCustomConfig.isEnableFontScaleLimitForAndroid14Plus);
                    } catch (Exception e) {
                        // 配置解析失败时忽略
                    }
                    break;
                case "app_config.return_button_372_flag":
                    EasyCashConfigs.return_button_372_flag.applyValue(Boolean.parseBoolean(config.configValue), true);
                    break;
                case "app_config.login_input_display_type":
                    EasyCashConfigs.login_input_display_type.applyValue(activity.gson.fromJson(config.configValue, new TypeToken<LoginAndRegisterExpConfig>(){}.getType()), true);
                    break;
                case "app_config.experiment_technology-not_withdraw-abroad-loan_all-homePageSwitchTabNoDialog":
                    EasyCashConfigs.home_page_switch_tab_no_dialog.parseAndApply(config.configValue);
                    break;
                // Unknown names are ignored without logging.
                default:
                    break;
            }

        }
    }


    /**
     * Single-key form of fetchConfigsWithCallback: blocking, 5000 ms timeout, and the callback
     * runs after success or failure.
     */
    public void fetchConfig2(String configName, Runnable callback) {
        fetchConfigsWithCallback(Collections.singletonList(configName), callback);
    }



    /**
     * Wrapper callback for non-blocking requests. It keeps the real callback weakly and forwards
     * onError and onSubscribe only while that callback is still reachable and this wrapper has not
     * been disposed.
     */
    private static class EmptyCallBack<T extends IResponse> implements ICallBack<T> {
        /**
         * A weak reference so a long non-blocking request does not keep the activity alive; once
         * it is collected, forwarded calls are dropped.
         */
        private final WeakReference<ICallBack<T>> callbackRef;

        /**
         * Local Disposable handed to the real callback instead of the request's own; disposing it
         * only sets this flag and does not touch the subscription passed to onSubscribe.
         */
        Disposable disposable = new Disposable() {
            boolean disposed = false;

            @Override
            public void dispose() {
                this.disposed = true;
            }

            @Override
            public boolean isDisposed() {
                return this.disposed;
            }
        };

        public EmptyCallBack(ICallBack<T> callback) {
            this.callbackRef = new WeakReference<>(callback);
        }

        /**
         * Read by shouldSkipRunnable to decide whether the follow-up Runnable should still run.
         */
        boolean isSubscriptionDisposed() {
            return disposable.isDisposed();
        }

        @Override
        public void onError(T response, Throwable throwable) {
            // After disposal, errors are dropped before the weak reference is even checked.
            if (disposable.isDisposed()) {
                return;
            }
            ICallBack<T> callback = callbackRef.get();
            if (callback == null) {
                return;
            }
            callback.onError(response, throwable);
        }

        @Override
        public void onSubscribe(Disposable d) {
            // When the real callback is already gone, nothing is registered, so the local flag
            // stays false.
            ICallBack<T> callback = callbackRef.get();
            if (callback == null) {
                return;
            }
            // The incoming subscription is not forwarded; the real callback receives the local
            // disposable, which it can dispose to silence this wrapper.
            callback.onSubscribe(disposable);
        }
    }



    //预加载页面获取的配置
    public List<String> getPreloadConfigKeys(boolean includeAll) {
        // Returns four keys when includeAll is true and six when it is false, because false adds
        // the delayed and extra preload keys.
        List<String> toFetchList = new ArrayList<>();
        toFetchList.add(EasyCashConfigs.preload_home_config.getName());
        toFetchList.add(EasyCashConfigs.preload_loan_config.getName());
        toFetchList.add(EasyCashConfigs.preload_auth_config.getName());
        toFetchList.add(EasyCashConfigs.qr_code_al_scene.getName());
        if(!includeAll) {
            toFetchList.add(EasyCashConfigs.preload_delayed_config.getName());
            toFetchList.add(EasyCashConfigs.preload_extra_config.getName());
        }
        return toFetchList;
    }

      //372 灰度返回按钮远程配置
    public List<String> getReturnButtonConfigKeys() {
        // Always requests the base return button config; the four per-page keys are added only
        // when returnButton372Flag is set on the session config, giving one or five keys.
        List<String> keys = new ArrayList<>();
        keys.add(EasyCashConfigs.return_button_config.getName());
        if (activity.userSession.getEcConfig().returnButton372Flag) {
            keys.add(EasyCashConfigs.return_button_home_page.getName());
            keys.add(EasyCashConfigs.return_button_loan_page.getName());
            keys.add(EasyCashConfigs.return_button_auth_page.getName());
            keys.add(EasyCashConfigs.return_button_order_page.getName());
        }
        return keys;
    }

    public List<String> getDefaultConfigKeys() {
        // Single-key list, built fresh on each call so callers may change it.
        List<String> keys = new ArrayList<>();
        keys.add(EasyCashConfigs.default_config.getName());
        return keys;
    }

    /**
     *
     * @param configKeys 需要获取的 configKey 列表
     * @param blockAnother 是否需要阻止其他请求
     * @param doAfterFetching 获取后的动作，可以为null
     */
    public void sendFetchGeneralConfigRequest(List<String> configKeys, boolean blockAnother, @Nullable Runnable doAfterFetching, boolean doAfterSkipped) {
        // Read from the application's session, not the activity's field, so the switch depends on
        // whatever appCustomConfig that session holds.
        boolean useNewConfigManager = EasyCashApplication.getInstance().getUserSession().getEcConfig().appCustomConfig.useNewConfigManager;
        // The new path is taken only when every key is known to the borrow config manager; one
        // unknown key sends the whole list to the general-config API.
        if (useNewConfigManager && EasyCashBorrowConfigManager.getInstance().hasAllConfigKeys(configKeys)) {
            fetchWithNewConfigManager(configKeys, doAfterFetching);
            return;
        }
        // The timeout depends on the mode: 5000 ms when blocking, 10000 ms when non-blocking with
        // a follow-up, else 60000 ms. fetchConfigs waits 60 s, fetchConfigsWithOptions(keys,
        // false, r) 10 s. Blocking requests are observed by the activity itself; others wrap it in
        // EmptyCallBack.
        activity.apiHelper.getApi().fetchGeneralConfig(CollectionUtils.join(configKeys))
                .timeout(blockAnother ? 5000L : (doAfterFetching != null ? 10000L : 60000L), TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .subscribe(new IdnObserver<AppGeneralConfigResponse>(blockAnother ? activity : new EmptyCallBack<>(activity)) {

                    @Override
                    public void onSuccess(AppGeneralConfigResponse appGeneralConfigResponse) {
                        // The response is applied before the event is posted, so subscribers of
                        // GainGeneralConfigSuccess see the updated values.
                        applyConfigResponse(appGeneralConfigResponse);
                        EventBus.getDefault().post(new GainGeneralConfigSuccess());
                        // The follow-up runs after success unless a disposed non-blocking wrapper
                        // asks to skip it.
                        if (!shouldSkipRunnable() && doAfterFetching != null) {
                            doAfterFetching.run();
                        }
                    }

                    @Override
                    protected void onError(@Nullable Throwable e, @Nullable AppGeneralConfigResponse response) {
                        // Base handling runs first, then the failure is reported, then the
                        // follow-up, so a failed fetch still lets a waiting flow continue.
                        super.onError(e, response);
                        reportConfigFetchFailure(e, response, configKeys);
                        if (!shouldSkipRunnable() && doAfterFetching != null) {
                            doAfterFetching.run();
                        }
                    }

                    private boolean shouldSkipRunnable() {
                        // A follow-up is skipped only when doAfterSkipped is false, the request is
                        // non-blocking, and its EmptyCallBack wrapper has been disposed; every
                        // shown caller passes false for doAfterSkipped.
                        if (doAfterSkipped) {
                            return false;
                        }
                        if (blockAnother) {
                            return false;
                        }
                        // observerCallBack is the callback passed to the IdnObserver constructor
                        // above, so this test is true only for non-blocking requests.
                        if (observerCallBack instanceof EmptyCallBack) {
                            EmptyCallBack empytCallBack = (EmptyCallBack)observerCallBack;
                            if (empytCallBack.isSubscriptionDisposed()) {
                                return true;
                            }
                        }
                        return false;
                    }

                    // 不弹出错误提示
                    @Override
                    protected boolean superShowErrorToast() {
                        return false;
                    }
                });
    }

    public void fetchConfigs(List<String> configKeys) {
        // Non-blocking fetch with no follow-up, so it uses the 60000 ms timeout.
        sendFetchGeneralConfigRequest(configKeys, false, null, false);
    }

    public void fetchConfigsWithCallback(List<String> configKeys, Runnable afterFetching) {
        // Blocking fetch, so it uses the 5000 ms timeout and the follow-up always runs once, after
        // success or failure.
        sendFetchGeneralConfigRequest(configKeys, true, afterFetching, false);
    }


    /**
     * @param blocking 是否阻塞
     */
    public void fetchConfigsWithOptions(List<String> configKeys, boolean blocking, Runnable afterFetching) {
        // When blocking is false and afterFetching is not null, the timeout is 10000 ms, and the
        // follow-up is skipped if the wrapper was disposed first.
        sendFetchGeneralConfigRequest(configKeys, blocking, afterFetching, false);
    }


    public void fetchLaunchConfigs(Runnable callback) {
        // Launch keys depend on login and NSR state at the moment of the call.
        fetchConfigsWithCallback(getLaunchConfigKeys(), callback);
    }

    public void fetchPreloadConfigs(Runnable callback) {
        // Uses the six-key preload list, including the delayed and extra keys.
        fetchConfigsWithCallback(getPreloadConfigKeys(false), callback);
    }

    public void fetchCoreConfigs(Runnable callback) {
        // Blocking fetch of the fixed core key list.
        fetchConfigsWithCallback(getCoreConfigKeys(), callback);
    }

    public void fetchReturnButtonConfigs(Runnable callback) {
        // The key list reads returnButton372Flag at call time, so fetching after that flag is set
        // adds the per-page keys.
        fetchConfigsWithCallback(getReturnButtonConfigKeys(), callback);
    }
}
