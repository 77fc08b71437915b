package com.lanvano.easycash.appconfig;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lanvano.easycash.Configuration;
import com.lanvano.easycash.EasyCashApplication;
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
import com.lanvano.idnbaselib.model.live.LivingActionNumber;
import com.lanvano.idnbaselib.utils.DevUtil;
import com.lanvano.idnbaselib.utils.GsonUtil;
import com.lanvano.supertoolkit.customtools.Logger;
import com.lanvano.supertoolkit.widgets.BaseUtils;

public final class EasyCashConfigSetter {
    static {
        // Touches EasyCashConfigs so that it is initialized before any setter runs.
        Config<Boolean> booleanConfig = EasyCashConfigs.screenshot_switch;
    }

    /**
     * A null or false value stores false; this goes through the application's current user session
     * rather than ECConfigHelper.
     */
    public static void setOjkDemoUser(Boolean value) {
        EasyCashApplication.getInstance().getUserSession().getUserInfo().ojkDemoUser = Boolean.TRUE.equals(value);
    }

    /**
     * A null argument, or an empty field within it, leaves the previous limit in place. Each size
     * is read as kilobytes and stored as bytes, so "500" becomes 512000. A non-numeric string
     * makes Integer.parseInt throw NumberFormatException.
     */
    public static void applyImageCompressionSizes(UploadImageCompressionSize value) {
        if (value != null) {
            if (!TextUtils.isEmpty(value.id_card)) {
                // Configured size is given in kilobytes
                ECConfigHelper.getConfig().idCardMaxSize = Integer.parseInt(value.id_card) * 1024;
            }
            if (!TextUtils.isEmpty(value.hand_held_id_card)) {
                ECConfigHelper.getConfig().handHeldIdCardMaxSize = Integer.parseInt(value.hand_held_id_card) * 1024;
            }
        }
    }

    /**
     * Null input leaves the stored config unchanged. Otherwise the argument is corrected in place
     * and then stored itself, so the caller's object is what ends up in the config.
     */
    public static void applyAliRegisterTimeoutConfig(AliRegisterTimeoutConfig value) {
        if (value != null) {
            AliRegisterTimeoutConfig defaultValue = new AliRegisterTimeoutConfig();
            // A freshly constructed instance supplies the default for each non-positive timeout.
            if (value.flowTimeOut <= 0) {
                DevUtil.throwIfDebug(new RuntimeException("app_config.ali_wait_second_limit config error flowTimeOut <= 0, fallback to default"));
                value.flowTimeOut = defaultValue.flowTimeOut;
            }

            if (value.requestMobileDataTimeout <= 0) {
                DevUtil.throwIfDebug(new RuntimeException("app_config.ali_wait_second_limit config error requestMobileDataTimeout <= 0, fallback to default"));
                value.requestMobileDataTimeout = defaultValue.requestMobileDataTimeout;
            }

            // This clamp runs after both defaults are filled in, so it compares corrected values.
            // For example, flowTimeOut 5 with requestMobileDataTimeout 8 leaves both at 5.
            if (value.requestMobileDataTimeout > value.flowTimeOut) {
                value.requestMobileDataTimeout = value.flowTimeOut;
                DevUtil.throwIfDebug(new RuntimeException("app_config.ali_wait_second_limit config error requestMobileDataTimeout is more than flowTimeOut"));
            }

            ECConfigHelper.getConfig().aliRegisterTimeoutConfig = value;
        }
    }

    /**
     * Same validation and in-place correction as applyAliRegisterTimeoutConfig, applied to the
     * JiGuang timeout type and stored in its own field.
     */
    public static void applyJiGuangRegisterTimeoutConfig(JiGuangRegisterTimeoutConfig value) {
        if (value != null) {
            JiGuangRegisterTimeoutConfig defaultValue = new JiGuangRegisterTimeoutConfig();
            if (value.flowTimeOut <= 0) {
                DevUtil.throwIfDebug(new RuntimeException("app_config.jiguang_wait_second_limit config error flowTimeOut <= 0, fallback to default"));
                value.flowTimeOut = defaultValue.flowTimeOut;
            }

            if (value.requestMobileDataTimeout <= 0) {
                DevUtil.throwIfDebug(new RuntimeException("app_config.jiguang_wait_second_limit config error requestMobileDataTimeout <= 0, fallback to default"));
                value.requestMobileDataTimeout = defaultValue.requestMobileDataTimeout;
            }

            if (value.requestMobileDataTimeout > value.flowTimeOut) {
                value.requestMobileDataTimeout = value.flowTimeOut;
                DevUtil.throwIfDebug(new RuntimeException("app_config.jiguang_wait_second_limit config error requestMobileDataTimeout is more than flowTimeOut"));
            }

            ECConfigHelper.getConfig().jiguangRegisterTimeoutConfig = value;
        }
    }

    /**
     * Null keeps the previous config; setAlSwitch and the other string setters below have no such
     * guard and store null as given.
     */
    public static void setPushImageWaitLimitConfig(PushImageWaitLimitConfig value) {
        if (value!=null) {
            ECConfigHelper.getConfig().pushImageWaitLimitConfig = value;
        }
    }

    public static void setAlSwitch(String value){
        ECConfigHelper.getConfig().alSwitch = value;
    }

    /**
     * The constant A is passed as the fallback for input that matches no enum constant.
     */
    public static NotificationPopupDisplayType parseNotificationPopupDisplayType(String value) {
        return BaseUtils.enumValueOrDefault(NotificationPopupDisplayType.class, value, NotificationPopupDisplayType.A);
    }

    /**
     * "a" or "A" returns "A"; anything else, null included, returns an empty string.
     */
    public static String parseVariantA(String value) {
        return "A".equalsIgnoreCase(value)?"A":"";
    }

    /**
     * The null-guarded setters here keep the earlier value when given null, instead of overwriting
     * it.
     */
    public static void setSurveyLimitConfig(Float value) {
        if (value == null) return;
        ECConfigHelper.getConfig().surveyLimitConfig = value;
    }
    public static void setCytetoWaitSecondLimit(Integer value) {
        if (value == null) return;
        ECConfigHelper.getConfig().cytetoWaitSecondLimit = value;
    }
    /**
     * Unlike its neighbours, this writes the static Configuration.screenDensity field, not the
     * helper's config object.
     */
    public static void setConfigurationFloat(Float value) {
        if (value == null) return;
        Configuration.screenDensity = value;
    }

    /**
     * Boolean.TRUE.equals maps both null and false to false, so these flag setters never store
     * null.
     */
    public static void setIdCardCheckIgnoreShadow(Boolean value) {
        ECConfigHelper.getConfig().idCardCheckIgnoreShadow = Boolean.TRUE.equals(value);
    }

    public static void setIdCardCheckIgnoreHighlight(Boolean value) {
        ECConfigHelper.getConfig().idCardCheckIgnoreHighlight = Boolean.TRUE.equals(value);
    }

    public static void setAuthLivingAddressCheck(Boolean value) {
        ECConfigHelper.getConfig().authLivingAddressCheck = Boolean.TRUE.equals(value);
    }

    public static void setAuthLivingAddressReturn(Boolean value) {
        ECConfigHelper.getConfig().authLivingAddressReturn = Boolean.TRUE.equals(value);
    }

    public static void setMinimalistProcessAuthContent(String value){
        ECConfigHelper.getConfig().minimalistProcessAuthContent = value;
    }

    public static void setLimitKtpImageWidth(Integer value) {
        if (value == null) return;
        ECConfigHelper.getConfig().limitKtpImageWidth = value;
    }

    public static void setAuthKtpMomNameCheck(Boolean value) {
        ECConfigHelper.getConfig().authKtpMomNameCheck = Boolean.TRUE.equals(value);
    }

    public static void setRefreshAppList(Boolean value) {
        ECConfigHelper.getConfig().isRefreshAppList = Boolean.TRUE.equals(value);
    }

    public static void setBillUrlPath(String value) {
        ECConfigHelper.getConfig().billUrlPath = value;
    }

    /**
     * The log line shows the raw and the coerced value side by side, so a null input logs as
     * "null,false".
     */
    public static void setReturnButton372Flag(Boolean value){
        ECConfigHelper.getConfig().returnButton372Flag = Boolean.TRUE.equals(value);
        Logger.getInstance().log("returnButton372Flag="+value+","+Boolean.TRUE.equals(value));
    }

    /**
     * Each of these setters stores its value under a fixed experiment key in
     * retainDialogConfigMap, so calling one again replaces its earlier entry.
     */
    public static void setNoCouponCreditAuthLongPopUpConfig(String value){
        ECConfigHelper.getConfig().retainDialogConfigMap.put("return_button_no_coupon_credit_and_auth_long_pop_up_experiment", value);
    }

    public static void setReturnButtonCreditPopUpConfig(String value){
        ECConfigHelper.getConfig().retainDialogConfigMap.put("return_button_credit_pop_up_experiment", value);
    }

    public static void setNoCouponCreditLimitAuthPopUpConfig(String value){
        ECConfigHelper.getConfig().retainDialogConfigMap.put("return_button_no_coupon_credit_and_limit_auth_pop_up_experiment", value);
    }

    public static void setReturnButtonCouponPopUpConfig(String value){
        ECConfigHelper.getConfig().retainDialogConfigMap.put("return_button_coupon_pop_up_experiment", value);
    }

    public static void setOrderPageQuickOrderPopupConfig(String value){
        ECConfigHelper.getConfig().retainDialogConfigMap.put("order_page_return_button_quick_order_popup_for_cash", value);
    }

    public static void ignoreBooleanFlag(Boolean value) {
        // no-op.
    }

    /**
     * The Gson parsers return null for null input and throw JsonSyntaxException on malformed JSON;
     * callers receive either outcome directly.
     */
    public static LoginAndRegisterExpConfig parseLoginAndRegisterExpConfig(String value) {
        return new Gson().fromJson(value, new TypeToken<LoginAndRegisterExpConfig>() {
        }.getType());
    }

    public static void ignoreRemovedBooleanFlag(Boolean value) {
        // no-op.
    }

    public static UploadImageCompressionSize parseUploadImageCompressionSize(String value) {
        return new Gson().fromJson(value, new TypeToken<UploadImageCompressionSize>() {
        }.getType());
    }

    public static NSRConfig parseNsrConfig(String value) {
        return new Gson().fromJson(value, new TypeToken<NSRConfig>() {
        }.getType());
    }

    public static LoanRequestSequenceConfig parseLoanRequestSequenceConfig(String value) {
        return new Gson().fromJson(value, new TypeToken<LoanRequestSequenceConfig>() {
        }.getType());
    }

    public static void setLoanRequestSequenceConfig(LoanRequestSequenceConfig value) {
        if (value == null) return;
        ECConfigHelper.getConfig().loanRequestSequenceConfig = value;
    }

    /**
     * Unlike the Gson parsers, this never returns null: when GsonUtil.safeToObject gives null, a
     * default-constructed LivingActionNumber is returned instead.
     */
    public static LivingActionNumber parseLivingActionNumber(String value){
        LivingActionNumber livingActionNumber = GsonUtil.safeToObject(value,LivingActionNumber.class);
        return livingActionNumber != null ? livingActionNumber : new LivingActionNumber();
    }

    public static BlackBoxStrategy parseBlackBoxStrategy(String value) {
        return new Gson().fromJson(value, new TypeToken<BlackBoxStrategy>() {
        }.getType());
    }

    /**
     * Null or empty input falls back to "webview/message".
     */
    public static String normalizeWebviewPath(String value) {
        if (TextUtils.isEmpty(value)) return "webview/message";
        // Only one leading slash is removed, so "/a/b" becomes "a/b" but "//x" becomes "/x".
        if (value.startsWith("/")) {
            return value.substring(1);
        }
        return value;
    }

    /**
     * Returns its input unchanged, null included; the other passThrough methods below are
     * identical.
     */
    public static String passThroughText(String value) {
        return value;
    }

    public static String passThroughValue(String value) {
        return value;
    }

    public static String passThroughString(String value) {
        return value;
    }

    public static String passThroughRaw(String value) {
        return value;
    }

    public static String passThroughSetting(String value) {
        return value;
    }

    public static String passThroughContent(String value) {
        return value;
    }

    public static String passThroughOption(String value) {
        return value;
    }

    public static String passThroughName(String value) {
        return value;
    }
}
