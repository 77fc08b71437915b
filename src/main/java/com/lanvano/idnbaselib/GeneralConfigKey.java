/*
 * Declares the remote configuration entries the app reads. Each entry pairs an "app_config." key
 * with a ConfigType, a default value and a function that turns the raw string into the typed
 * value. Boolean entries use Boolean.parseBoolean, structured entries are parsed from JSON with
 * Gson, and the core-path entries keep the raw string.
 */
package com.lanvano.idnbaselib;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lanvano.idnbaselib.configmanager.Config;
import com.lanvano.idnbaselib.configmanager.ConfigType;
import com.lanvano.idnbaselib.model.RegisterPageDefaultSelected;
import com.lanvano.idnbaselib.model.VerificationConfig;
import com.lanvano.idnbaselib.model.VerificationConfigOrder;
import com.lanvano.idnbaselib.model.customer.SupportCSWebPathConfig;
import com.open.sentryconfig.models.SentrySampleConfig;

public class GeneralConfigKey {
    /**
     * parseBoolean yields true only for "true", ignoring case; any other text, such as "1" or
     * "yes", gives false.
     */
    public static final Config<Boolean> agreementNeedConfirm = new Config<>("app_config.agreement_need_confirm_field", ConfigType.NORMAL, false, Boolean::parseBoolean);
    public static final Config<Boolean> registerPagePromotionSwitch = new Config<>("app_config.register_page_display_promotion_switch", ConfigType.NORMAL, true, Boolean::parseBoolean);
    /**
     * Unlike the other Gson-backed entries, this parser checks for empty input itself and returns
     * a fresh default object.
     */
    public static final Config<RegisterPageDefaultSelected> userRegisterPageDisplay = new Config<>("app_config.user_register_page_display", ConfigType.NORMAL, new RegisterPageDefaultSelected(), value -> {
        if (TextUtils.isEmpty(value)) {
            return new RegisterPageDefaultSelected();
        }
        return new Gson().fromJson(value, new TypeToken<RegisterPageDefaultSelected>() {
        }.getType());
    });
    /**
     * Unlike its neighbours, this field is not final, so it can be replaced at runtime; it uses
     * ConfigType.AB.
     */
    public static Config<Boolean> setPasswordButtonWhenRegister =  new Config<>("app_config.need_display_set_password_button_when_register", ConfigType.AB, false, Boolean::parseBoolean);
    public static final Config<Boolean> customerServiceDisplayEntrance = new Config<>("app_config.customer_service_display_entrance", ConfigType.NORMAL, false, Boolean::parseBoolean);
    public static final Config<Boolean> registerLoginPageDisplayCyteto = new Config<>("app_config.register_login_page_display_cyteto", ConfigType.AB, true, Boolean::parseBoolean);
    /**
     * An identity parser: the raw string is the value, and the default is empty.
     */
    public static final Config<String> agreementReadMethod = new Config<>("app_config.agreement_read_method", ConfigType.AB, "", value -> value);
    public static final Config<VerificationConfig> verificationDisplayConfig = new Config<>("app_config.verification_display_config", ConfigType.AB, new VerificationConfig(), value -> new Gson().fromJson(value, new TypeToken<VerificationConfig>(){}.getType()));
    /**
     * The default is null, so code reading this entry must handle a missing object.
     */
    public static final Config<SentrySampleConfig> sentrySampleConfig = new Config<>("app_config.sentry_sample_config", ConfigType.NORMAL, null, value -> new Gson().fromJson(value, new TypeToken<SentrySampleConfig>(){}.getType()));
    public static final Config<VerificationConfigOrder> orderVerificationConfig = new Config<>("app_config.order_verification_config", ConfigType.NORMAL, new VerificationConfigOrder(), value -> new Gson().fromJson(value, new TypeToken<VerificationConfigOrder>(){}.getType()));
    /**
     * Integer.parseInt throws NumberFormatException on non-numeric text such as "20.5"; the
     * default is 20.
     */
    public static final Config<Integer> registerRetainDialogClickCount = new Config<>("app_config.register_retain_dialog_click_count", ConfigType.NORMAL, 20, Integer::parseInt);
    /**
     * The default object comes from SupportCSWebPathConfig.createDefault().
     */
    public static final Config<SupportCSWebPathConfig> supportCsWebPathConfig = new Config<>("app_config.support_cs_web_path", ConfigType.NORMAL, SupportCSWebPathConfig.createDefault(), json -> new Gson().fromJson(json, new TypeToken<SupportCSWebPathConfig>() {}.getType()));
    /**
     * Core-path configs that the launch prefetches; their raw strings are kept as they come.
     */
    public static final Config<String> home_page_layout = new Config<>("app_config.home_page_layout", ConfigType.NORMAL, "", value -> value);
    /**
     * Like home_page_layout, each entry from here to ktp_page uses NORMAL type, an empty default
     * and an identity parser.
     */
    public static final Config<String> home_page_notice = new Config<>("app_config.home_page_notice", ConfigType.NORMAL, "", value -> value);
    public static final Config<String> home_page_entrance = new Config<>("app_config.home_page_entrance", ConfigType.NORMAL, "", value -> value);
    public static final Config<String> home_page_popup = new Config<>("app_config.home_page_popup", ConfigType.NORMAL, "", value -> value);
    public static final Config<String> review_name = new Config<>("app_config.review_name", ConfigType.NORMAL, "", value -> value);
    public static final Config<String> review_gender = new Config<>("app_config.review_gender", ConfigType.NORMAL, "", value -> value);
    public static final Config<String> review_ktp_address = new Config<>("app_config.review_ktp_address", ConfigType.NORMAL, "", value -> value);
    public static final Config<String> work_info = new Config<>("app_config.work_info", ConfigType.NORMAL, "", value -> value);
    public static final Config<String> mine_page_entrance = new Config<>("app_config.mine_page_entrance", ConfigType.NORMAL, "", value -> value);
    public static final Config<String> ktp_page = new Config<>("app_config.ktp_page", ConfigType.NORMAL, "", value -> value);
}
