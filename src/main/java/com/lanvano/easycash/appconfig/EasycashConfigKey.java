/*
 * Collects the server-side config names used by the app as string constants, each value starting
 * with the app_config. prefix. The string value, not the constant name, is what gets matched, and
 * several names differ from their values, so trace a key by searching for its string. Values are
 * exact text, including hyphens, digits and case, and any change to one points the app at a
 * different config entry.
 */
package com.lanvano.easycash.appconfig;

import com.caldevio.android.bananalibrary.models.NoProguard;

@NoProguard
public class EasycashConfigKey {
    /**
     * The constant name and the string value diverge here; search the code by the value when
     * matching server keys.
     */
    public static final String WORK_INFO_NEW_OPTIONAL_TEXT = "app_config.use_new_company_phone_content_in_auth_step";
    public static final String LIMIT_KTP_IMAGE_WIDTH = "app_config.limit_ktp_image_width";
    public static final String AL_SWITCH = "app_config.al_switch";
    public static final String AUTH_LIVING_ADDRESS_CHECK = "app_config.auth_living_address_check";
    public static final String AUTH_LIVING_ADDRESS_RETURN = "app_config.auth_living_address_return";
    public static final String ALI_WAIT_SECOND_LIMIT = "app_config.ali_wait_second_limit";
    public static final String LOAN_RECORD_API_THRESHOLD = "app_config.loan_record_api_threshold";
    /**
     * The value uses cyteto rather than the word in the constant name, so the two share no search
     * term.
     */
    public static final String IP_IFICATION_WAIT_SECOND_LIMIT = "app_config.cyteto_wait_second_limit";
    public static final String PUSH_IMAGE_WAIT_LIMIT = "app_config.push_image_wait_limit";
    public static final String IPUSH_INTERVAL = "app_config.ipush_interval";
    public static final String IPUSH_AUTO_DISMISS_TIME = "app_config.ipush_auto_dismiss_time";
    public static final String CREATE_ORDER_CHECK_SWITCH = "app_config.create_order_check_switch";

    /**
     * The value drops the KTP part of the constant name.
     */
    public static final String AUTH_KTP_MOM_NAME_CHECK = "app_config.auth_mom_name_check";
    public static final String BORROWER_CUSTOMER_SERVICE_URL = "app_config.borrower_customer_service_center_page_url";

    public static final String IMAGE_COMPRESS_SIZE = "app_config.image_compress_size";

    public static final String APP_CONFIG_REPAYMENT_HINT = "app_config.repayment_hint";

    public static final String ADD_BANK_ACCOUNT_PAGE_HINT_TEXT = "app_config.add_bank_account_page_hint_text";

    public static final String ADD_BANK_ACCOUNT_PAGE_HINT_URL = "app_config.add_bank_account_page_hint_url";
    public static final String DISPLAY_APP_STORE = "app_config.display_app_store";
    public static final String HOME_AUTO_JUMP_TO_LOAN = "app_config.home_auto_jump_to_loan";
    /**
     * These two customer service keys are separate from
     * GeneralConfigKey.customerServiceDisplayEntrance, which EasyCashBorrowConfigManager reads
     * into ECConfig.
     */
    public static final String CUSTOMER_SERVICE_DISPLAY_ME = "app_config.customer_service_display_me";
    public static final String CUSTOMER_SERVICE_DISPLAY_BILLS = "app_config.customer_service_display_bills";
    public static final String AUTH_COLLECT_EMAIL = "app_config.auth_collect_email";
    public static final String APP_LIST_REFRESH_SWITCH = "app_config.app_list_refresh_switch";
    public static final String AUTH_LIVING_FAILED_TRY_ALL_PROCESS_AGAIN = "app_config.living_failed_try_all_process_again";
    /**
     * The constant name and the value share no words; search by the value.
     */
    public static final String LOGIN_AND_REGISTER_EXP = "app_config.login_input_display_type";
    public static final String JIGUANG_WAIT_SECOND_LIMIT = "app_config.jiguang_wait_second_limit";
    public static final String MINIMALIST_PROCESS_AUTH_CONTENT = "app_config.minimalist_process_auth_content";
    public static final String BIOMETRIC_LOGIN_SHOW_ENTRANCE = "app_config.biometric_login_show_entrance";
    /**
     * The constant says bank card and living check, while the value says bank info and verify
     * face.
     */
    public static final String MODIFY_BANK_CARD_LIVING_CHECK = "app_config.user_modify_bank_info_verify_face";
    /**
     * The value's prefix is risk_control, not loan.
     */
    public static final String LOAN_INTERFACE_REQUEST_SEQUENCE = "app_config.risk_control_interface_request_sequence";
    public static final String TEXT_PERSONAL_CENTER_WALLET = "app_config.text_wallet";

    /**
     * Experiment keys like this one carry a long hyphenated path after the prefix, and every
     * hyphen and underscore must match the server exactly.
     */
    public static final String IS_H5_GREY_EXP = "app_config.experiment_technology-install-abroad-idle_event-h5_grey_exp";

    public static final String MESSAGE_URL_CONFIG = "app_config.web_message_url";

    /**
     * The number 372 appears in both the name and the value and is part of the key text.
     */
    public static final String RETURN_BUTTON_372_FLAG = "app_config.return_button_372_flag";

    public static final String RETURN_BUTTON_CREDIT_POP_UP_EXPERIMENT = "app_config.return_button_credit_pop_up_experiment";
    public static final String RETURN_BUTTON_NO_COUPON_CREDIT_AND_AUTH_LONG_POP_UP_EXPERIMENT = "app_config.return_button_no_coupon_credit_and_auth_long_pop_up_experiment";
    public static final String RETURN_BUTTON_COUPON_POP_UP_EXPERIMENT = "app_config.return_button_coupon_pop_up_experiment";
    public static final String RETURN_BUTTON_NO_COUPON_CREDIT_AND_LIMIT_AUTH_POP_UP_EXPERIMENT = "app_config.return_button_no_coupon_credit_and_limit_auth_pop_up_experiment";
    /**
     * These two values have no ID card wording, so they are found only by searching for
     * ignore_high_light and ignore_shadow.
     */
    public static final String ID_CARD_CHECK_IGNORE_HIGH_LIGHT = "app_config.ignore_high_light";
    public static final String ID_CARD_CHECK_IGNORE_SHADOW = "app_config.ignore_shadow";
    public static final String STORE_RATING_POPUP_AFTER_SIGN = "app_config.store_rating_popup_after_sign";
    public static final String IS_DELAY_REQUEST_LOCATION = "app_config.experiment_technology-install-abroad-idle_event-delay_location_permission_request";
    public static final String IS_GLASS_POPUP = "app_config.experiment_technology-install-abroad-idle_event-glass_popup";
    public static final String BIND_BANK_ACCOUNT_PAGE_TYPE = "app_config.bind_bank_account_page_type";

    public static final String SCREEN_SHOT_PROTECT_SWITCH_CONFIG = "app_config.screenshot_switch";
    /**
     * Despite the SCREEN_SHOT prefix in its name, the value contains no screenshot wording.
     */
    public static final String SCREEN_SHOT_PROTECT_POP_CONFIG = "app_config.show_customer_guide_popup";
    /**
     * The camelCase segment is part of the value, and Java string comparison is case-sensitive, so
     * it must be kept exactly as written.
     */
    public static final String HOME_PAGE_SWITCH_TAB_NO_DIALOG = "app_config.experiment_technology-not_withdraw-abroad-loan_all-homePageSwitchTabNoDialog";
    public static final String IMMEDIATE_CONTACT_BY_SELECT = "app_config.immediate_contact_by_select";

    /**
     * Also serves as the shared preferences key in NotificationPopupDisplayTypeCache. Renaming it
     * loses the stored value.
     */
    public static final String NOTIFICATION_POPUP_DISPLAY_EXP = "app_config.app_notification_popup_display_exp";

    public static final String BILL_H5_URL = "app_config.bill_h5_url";
    /**
     * The value is split across two lines only for length; it is one unbroken string.
     */
    public static final String ORDER_PAGE_USER_IDLE_THRESHOLD_IN_SECONDS =
            "app_config.order_page_user_idle_threshold_in_seconds";

    public static final String ORDER_PAGE_RETURN_BUTTON_QUICK_ORDER_POPUP_FOR_CASH =
            "app_config.order_page_return_button_quick_order_popup_for_cash";

    public static final String NEED_ORDER_PAGE_USER_IDLE_POPUP = "app_config.need_order_page_user_idle_popup";

    public static final String SURVEY_LIMIT_CONFIG = "app_config.survey_limit_config";

    public static final String BLACK_BOX_STRATEGY = "app_config.black_box_strategy";

    public static final String NSR_CONFIG = "app_config.nsr_config";
}
