package com.lanvano.easycash.appconfig;

import com.google.gson.Gson;
import com.lanvano.easycash.account.model.LoginAndRegisterExpConfig;
import com.lanvano.easycash.business.nsrender.NSRConfig;
import com.lanvano.easycash.models.AliRegisterTimeoutConfig;
import com.lanvano.easycash.models.BlackBoxStrategy;
import com.lanvano.easycash.models.JiGuangRegisterTimeoutConfig;
import com.lanvano.easycash.models.LoanRequestSequenceConfig;
import com.lanvano.easycash.models.PushImageWaitLimitConfig;
import com.lanvano.easycash.models.UploadImageCompressionSize;
import com.lanvano.easycash.models.enums.NotificationPopupDisplayType;
import com.lanvano.idnbaselib.configmanager.Config;
import com.lanvano.idnbaselib.configmanager.ConfigType;
import com.lanvano.idnbaselib.model.live.LivingActionNumber;

/**
 * The borrower app's remote config entries: each has its server key, a type, a default and a
 * parser from the raw string, and registers itself with IConfigManager.registry. Values arrive
 * from GeneralConfigManager (parseAndApply / applyValue) or from the config manager's fetch; the
 * listeners in EasyCashConfigSetter copy them into the session's ECConfig.
 */
public class EasyCashConfigs {

    // Parsers of JSON values, using the type tokens (*Type) and deserializers of this package.

    public static final Config<UploadImageCompressionSize> image_compress_size = new Config<>(
            EasycashConfigKey.IMAGE_COMPRESS_SIZE, ConfigType.NORMAL, null,
            value -> new Gson().fromJson(value, new UploadImageCompressionSizeType().getType()),
            EasyCashConfigSetter::applyImageCompressionSizes);

    public static final Config<AliRegisterTimeoutConfig> ali_wait_second_limit = new Config<>(
            EasycashConfigKey.ALI_WAIT_SECOND_LIMIT, ConfigType.NORMAL, null,
            new AliRegisterTimeoutConfigDeserializer(), EasyCashConfigSetter::applyAliRegisterTimeoutConfig);

    public static final Config<JiGuangRegisterTimeoutConfig> jiguang_wait_second_limit = new Config<>(
            EasycashConfigKey.JIGUANG_WAIT_SECOND_LIMIT, ConfigType.NORMAL, null,
            new JiGuangRegisterTimeoutConfigDeserializer(), EasyCashConfigSetter::applyJiGuangRegisterTimeoutConfig);

    public static final Config<PushImageWaitLimitConfig> push_image_wait_limit = new Config<>(
            EasycashConfigKey.PUSH_IMAGE_WAIT_LIMIT, ConfigType.NORMAL, new PushImageWaitLimitConfig(),
            new PushImageWaitLimitConfigDeserializer(), EasyCashConfigSetter::setPushImageWaitLimitConfig);

    public static final Config<LoanRequestSequenceConfig> risk_control_interface_request_sequence = new Config<>(
            EasycashConfigKey.LOAN_INTERFACE_REQUEST_SEQUENCE, ConfigType.NORMAL, null,
            value -> new Gson().fromJson(value, new LoanRequestSequenceConfigType().getType()),
            EasyCashConfigSetter::setLoanRequestSequenceConfig);

    public static final Config<LoginAndRegisterExpConfig> login_input_display_type = new Config<>(
            EasycashConfigKey.LOGIN_AND_REGISTER_EXP, ConfigType.AB, null,
            value -> new Gson().fromJson(value, new LoginAndRegisterExpConfigType().getType()));

    public static final Config<NSRConfig> nsr_config = new Config<>(
            EasycashConfigKey.NSR_CONFIG, ConfigType.NORMAL, null,
            value -> new Gson().fromJson(value, new NSRConfigType().getType()));

    /**
     * Stored across restarts by NotificationPopupDisplayTypeCache.
     */
    public static final Config<NotificationPopupDisplayType> app_notification_popup_display_exp = new Config<>(
            EasycashConfigKey.NOTIFICATION_POPUP_DISPLAY_EXP, ConfigType.AB, NotificationPopupDisplayType.A,
            EasyCashConfigSetter::parseNotificationPopupDisplayType, new NotificationPopupDisplayTypeCache());

    public static final Config<BlackBoxStrategy> black_box_strategy = new Config<>(
            EasycashConfigKey.BLACK_BOX_STRATEGY, ConfigType.NORMAL, new BlackBoxStrategy(),
            value -> new Gson().fromJson(value, new BlackBoxStrategyType().getType()));

    public static final Config<LivingActionNumber> living_info_action_number = new Config<>(
            "app_config.living_info_action_number", ConfigType.NORMAL, new LivingActionNumber(),
            EasyCashConfigSetter::parseLivingActionNumber);

    // Switches and experiments.

    public static final Config<Boolean> screenshot_switch = new Config<>(
            EasycashConfigKey.SCREEN_SHOT_PROTECT_SWITCH_CONFIG, ConfigType.NORMAL, false, Boolean::parseBoolean);

    public static final Config<Boolean> show_customer_guide_popup = new Config<>(
            EasycashConfigKey.SCREEN_SHOT_PROTECT_POP_CONFIG, ConfigType.NORMAL, false, Boolean::parseBoolean);

    public static final Config<Boolean> home_auto_jump_to_loan = new Config<>(
            EasycashConfigKey.HOME_AUTO_JUMP_TO_LOAN, ConfigType.NORMAL, false, Boolean::parseBoolean);

    public static final Config<Boolean> return_button_372_flag = new Config<>(
            EasycashConfigKey.RETURN_BUTTON_372_FLAG, ConfigType.AB, false, Boolean::parseBoolean,
            EasyCashConfigSetter::setReturnButton372Flag);

    /**
     * On (the default), a tab other than home holds back home dialogs.
     */
    public static final Config<Boolean> home_page_switch_tab_no_dialog = new Config<>(
            EasycashConfigKey.HOME_PAGE_SWITCH_TAB_NO_DIALOG, ConfigType.AB, true, Boolean::parseBoolean);

    public static final Config<Boolean> delay_location_permission_request = new Config<>(
            EasycashConfigKey.IS_DELAY_REQUEST_LOCATION, ConfigType.AB, false, Boolean::parseBoolean);

    public static final Config<Boolean> glass_popup = new Config<>(
            EasycashConfigKey.IS_GLASS_POPUP, ConfigType.AB, false, Boolean::parseBoolean);

    /**
     * Sent as the grey-tag header: "A" for the experiment group, else empty.
     */
    public static final Config<String> h5_grey_exp = new Config<>(
            EasycashConfigKey.IS_H5_GREY_EXP, ConfigType.AB, "", EasyCashConfigSetter::parseVariantA);

    public static final Config<Boolean> SHOW_HOME_GUIDE = new Config<>(
            "app_config.show_home_guide", ConfigType.NORMAL, false, Boolean::parseBoolean);

    public static final Config<Boolean> antiFraudDataCollect = new Config<>(
            "app_config.anti_fraud_data_collect", ConfigType.NORMAL, false, Boolean::parseBoolean);

    // Paths and plain values.

    public static final Config<String> bill_h5_url = new Config<>(
            EasycashConfigKey.BILL_H5_URL, ConfigType.NORMAL, "rc/repay/bill",
            EasyCashConfigSetter::passThroughValue, EasyCashConfigSetter::setBillUrlPath);

    /**
     * Path of the message centre page on the web server, without a leading slash.
     */
    public static final Config<String> web_message_url = new Config<>(
            EasycashConfigKey.MESSAGE_URL_CONFIG, ConfigType.NORMAL, "webview/message",
            EasyCashConfigSetter::normalizeWebviewPath);

    public static final Config<String> project_id = stringConfig("app_config.project_id");
    public static final Config<String> qq_switch = stringConfig("app_config.qq_switch");
    public static final Config<String> customer_service_number = stringConfig("app_config.customer_service_number");
    public static final Config<String> repay_channel = stringConfig("app_config.repay_channel");
    public static final Config<String> personal_info_channel = stringConfig("app_config.personal_info_channel");

    public static final Config<String> preload_home_config = stringConfig("app_config.preload_home_config");
    public static final Config<String> preload_loan_config = stringConfig("app_config.preload_loan_config");
    public static final Config<String> preload_auth_config = stringConfig("app_config.preload_auth_config");
    public static final Config<String> qr_code_al_scene = stringConfig("app_config.qr_code_al_scene");
    public static final Config<String> preload_delayed_config = stringConfig("app_config.preload_delayed_config");
    public static final Config<String> preload_extra_config = stringConfig("app_config.preload_extra_config");

    public static final Config<String> return_button_config = stringConfig("app_config.return_button_config");
    public static final Config<String> return_button_home_page = stringConfig("app_config.return_button_home_page");
    public static final Config<String> return_button_loan_page = stringConfig("app_config.return_button_loan_page");
    public static final Config<String> return_button_auth_page = stringConfig("app_config.return_button_auth_page");
    public static final Config<String> return_button_order_page = stringConfig("app_config.return_button_order_page");
    public static final Config<String> default_config = stringConfig("app_config.default_config");

    // Fetched at launch (EasyCashLaunchActivity) and on the borrower splash (ECLoanLaunchActivity).

    public static final Config<String> EC_INSTALLED_APP_UPLOAD_DELAY = stringConfig("app_config.installed_app_upload_delay");
    public static final Config<String> APP_SWITCH_SIGN = stringConfig("app_config.app_switch_sign");
    public static final Config<String> APP_FIREBASE_CONFIG = stringConfig("app_config.app_firebase_config");
    public static final Config<String> APP_WEB_VIEW_CONFIG = stringConfig("app_config.app_web_view_config");
    public static final Config<String> APP_WEBVIEW_TRACK_CONFIG = stringConfig("app_config.app_webview_track_config");
    public static final Config<String> LAUNCH_PRELOAD_CONFIG = stringConfig("app_config.launch_preload_config");
    public static final Config<String> LAUNCH_EXTRA_CONFIG = stringConfig("app_config.launch_extra_config");
    public static final Config<String> APP_AIRWALLEX_CONFIG = stringConfig("app_config.app_airwallex_config");
    public static final Config<String> REPAY_ENTRY_CONFIG_FULL = stringConfig("app_config.repay_entry_config_full");
    public static final Config<String> EASYCASH_REPAY_CONTACT_US = stringConfig("app_config.easycash_repay_contact_us");
    public static final Config<String> EASYCASH_CONTACT_US = stringConfig("app_config.easycash_contact_us");
    public static final Config<String> FIRST_LAUNCH_CONFIG = stringConfig("app_config.first_launch_config");
    public static final Config<String> LOAN_LAUNCH_CONFIG = stringConfig("app_config.loan_launch_config");

    private static Config<String> stringConfig(String key) {
        return new Config<>(key, ConfigType.NORMAL, null, EasyCashConfigSetter::passThroughString);
    }
}
