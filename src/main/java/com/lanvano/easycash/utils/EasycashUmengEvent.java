/*
 * Declares the event name strings the app uses for analytics, one public static String field per
 * event, grouped under short headings by screen or feature. No method here sends, checks or builds
 * anything; other code reads a field and uses its value. The fields are not final, so each is read
 * at run time rather than copied into callers as a constant, and any code can reassign one. Values
 * use three styles, an "EC_" prefix, an "ec_" prefix or none, and fields use camelCase or
 * UPPER_SNAKE names; the two naming styles behave the same.
 */
package com.lanvano.easycash.utils;

/**
 * 友盟打点事件名
 */

public class EasycashUmengEvent {

// 登录
public static String loginBtnClick = "EC_login_btn_login";
/**
 * Login values follow "EC_login_btn_" plus an action word; the register and bank OTP buttons use
 * "register" and "bank" in the same place, so the three get-OTP values stay distinct strings.
 */
public static String loginGetOtpClick = "EC_login_btn_getotp";
/**
 * Submitting the picture code and resending the code each have their own value, separate from the
 * first OTP request above.
 */
public static String loginSubmitPicCodeClick = "EC_login_btn_submitpiccode";
public static String loginResendVeriCodeClick = "EC_login_btn_resendvericode";
/**
 * Two success values, one for password login and one for a correct OTP code, kept apart from the
 * login button value at the top.
 */
public static String loginSuccessByPassword = "EC_login_success_by_password";
public static String loginByOtpSmsVerificationInputCorrect = "EC_login_by_otp_sms_verification_input_correct";
@Deprecated
public static String EC_THIRD_PART_LOGIN_DISPLAY = "EC_third_part_login_display";
@Deprecated
public static String EC_THIRD_PARTY_LOGIN_SUCCESS = "EC_third_party_login_success";
@Deprecated
public static String EC_THIRD_PARTY_BIND_LOGIN_SUCCESS = "EC_third_party_bind_login_success";
@Deprecated
public static String EC_THIRD_PARTY_BIND_VERIFICATION_INPUT_CORRECT = "EC_third_party_bind_verification_input_correct";
/**
 * Unlike the other deprecated login entries, this value starts with lowercase "ec_"; Java string
 * equality is case-sensitive, so an "ec_" name never equals the same words under "EC_".
 */
@Deprecated
public static String EC_REGISTER_LOGIN_INTEGRATE_OTP = "ec_register_login_integrate_otp";


// 注册
public static String registerGetOtpClick = "EC_register_btn_getotp";
/**
 * Register values mirror the login ones (getotp, submitpiccode, resendvericode) with "register" in
 * place of "login", which keeps each value unique.
 */
public static String registerSubmitPicCodeClick = "EC_register_btn_submitpiccode";
public static String registerResendVeriCodeClick = "EC_register_btn_resendvericode";
public static String registerSdkCaptchaDialogShow = "EC_register_sdk_captcha_dialog_show";
public static String registerVeriCodeInputCorrect = "EC_register_vericode_input_correct";
public static String registerError = "EC_register_error";
public static String registerApiError = "EC_register_api_error";
public static String registerWithPasswordSuccess = "EC_register_with_password_success";
public static String sdkAndRegisterNextClick = "EC_sdk_and_register_bth_next";
public static String userChooseMobileFromHint = "EC_user_choose_mobile_from_hint";
/**
 * Listed with the register events but written with lowercase "ec_" and naming both login and
 * register in its value.
 */
public static String loginRegisterTouchMobileInput = "ec_login_register_touch_mobile_input";

/**
 * This value has neither the "EC_" nor the "ec_" prefix, unlike its deprecated neighbour.
 */
@Deprecated
public static String REGISTER_BTN_SUBMIT = "register_btn_submit";
@Deprecated
public static String EC_PASSWORD_DISPLAY_IN_REGISTER = "EC_password_display_in_register";


// 忘记密码

@Deprecated
public static String EC_FORGET_PWD_BTN_GET_OTP = "EC_forgetpwd_btn_getotp";
/**
 * Every forgot-password value in this group is deprecated; the change-password and set-password
 * values after it are not.
 */
@Deprecated
public static String EC_FORGET_PWD_BTN_RESEND_VERICODE = "EC_forgetpwd_btn_resendvericode";
@Deprecated
public static String EC_FORGET_PWD_BTN_SUBMIT_PIC_CODE = "EC_forgetpwd_btn_submitpiccode";
@Deprecated
public static String EC_FORGET_PWD_BTN_CONFIRM_SUCCES = "EC_forgetpwd_btn_confirm_success";
@Deprecated
public static String EC_FORGET_PWD_BTN_CONFIRM_ERROR = "EC_forgetpwd_btn_confirm_error";

/**
 * Change- and set-password values follow the same "EC_<page>_btn_<action>" pattern as the login
 * and register buttons.
 */
public static String changePwdFinishedClick = "EC_changepwd_btn_finished";

public static String setPasswordGetOtpClick = "EC_set_password_btn_getotp";
public static String setPasswordResendVeriCodeClick = "EC_set_password_btn_resendvericode";
/**
 * Uses the short "dlg" where most dialog values here spell out "dialog", so a text search for
 * dialog events needs both forms.
 */
public static String setPasswordDialogShow = "EC_set_password_dlg_show";


// 首页

@Deprecated
public static String EC_HOME_LOAN_COUPON = "EC_home_loan_coupon";
@Deprecated
public static String EC_LOAN_CREATE_ORDER_INFO_CONFIRM_DIALOG = "EC_loan_create_order_info_confirm_dialog";
@Deprecated
public static String EC_LOAN_DISPLAY_DEFAULT_DISCOUNT = "EC_loan_display_default_discount";
/**
 * A pair with homeFragmentOnPause on the next line; both start with "EC_home_fragment_on_" and
 * differ only after it.
 */
public static String homeFragmentOnResume = "EC_home_fragment_on_resume";
public static String homeFragmentOnPause = "EC_home_fragment_on_onPause";
public static String homeLoanApplyNowClick = "EC_home_loan_btn_apply_now";
public static String homeRepaymentBtnClick = "EC_home_repayment_btn_repayment";
public static String homeBanner = "EC_home_banner";
/**
 * Error dialog values come in a bank-card and an e-wallet version, each with a display and a
 * button click value, plus errorDisplayTypeDialogShow as a fifth value; the declaration order
 * interleaves them.
 */
public static String errorDialogBankCardButtonClick = "EC_error_dialog_bank_card_button_click";
public static String errorDialogBankCardDisplay = "EC_error_dialog_bank_card_display";
public static String errorDialogEwalletDisplay = "EC_error_dialog_ewallet_display";
public static String errorDisplayTypeDialogShow = "EC_error_display_type_dialog_show";
public static String errorDialogEwalletButtonClick = "EC_error_dialog_ewallet_button_click";
public static String homeLoanBank = "EC_home_loan_bank";
public static String homeLoanRemainingRepaymentAmount = "EC_home_loan_remaining_repayment_amount";
public static String homeLoanRepaymentPlan = "EC_home_loan_repayment_plan";
public static String homeNotice = "EC_home_notice";
public static String homeMiddle = "EC_home_middle";
/**
 * Show, input-correct and input-error values for the loan SMS check; the login flow has its own
 * "by_otp_sms_verification_input_correct" value, so the two flows use different strings.
 */
public static String homeLoanSmsVerificationInputCorrect = "EC_home_loan_sms_verification_input_correct";
public static String homeLoanSmsVerificationShow = "EC_home_loan_sms_verification_show";
public static String homeLoanSmsVerificationInputError = "EC_home_loan_sms_verification_input_error";


public static String homeImageReUploadClick = "EC_home_image_re_upload_btn_upload";
public static String homeUploadBtnClick = "EC_home_upload_btn_click";
public static String homeNoticeDisplay = "EC_home_notice_display";
/**
 * Within this message dialog group the prefix changes: display, click and close use lowercase
 * "ec_", while the image and text dismiss values use "EC_", so a filter on the prefix must allow
 * for both cases.
 */
public static String homeMessageDialogDisplay = "ec_home_message_dialog_display";
public static String homeMessageDialogClick = "ec_home_message_dialog_click";

public static String homeMessageCloseDialogClick = "ec_home_message_close_dialog_click";
public static String homeMessageImageDialogDismiss = "EC_home_message_image_dialog_dismiss";
public static String homeMessageTextDialogDismiss = "EC_home_message_text_dialog_dismiss";

public static String homeSignGotoSignClick = "EC_home_sign_btn_goto_sign";
public static String homeSignQuestionClick = "EC_home_sign_btn_sign_question";
/**
 * Two values for signature stroke checks, zero strokes and fewer strokes; only their middle word
 * differs.
 */
public static String signZeroStrokeCount = "EC_sign_zero_stroke_count";
public static String signLessStrokeCount = "EC_sign_less_stroke_count";

// 极简版
public static String homeMinimalistAcceptShow = "EC_home_minimalist_accept_show";
/**
 * All seven minimalist home values, including homeMinimalistAcceptShow above, share the prefix
 * "EC_home_minimalist_", so a prefix match on that string finds exactly these.
 */
public static String homeMinimalistAcceptApplyNowClick = "EC_home_minimalist_accept_apply_now_click";
public static String homeMinimalistAcceptIncreaseCreditsClick = "EC_home_minimalist_accept_increase_credits_click";
public static String homeMinimalistAdditionalInfoClick = "EC_home_minimalist_additional_information_click";
public static String homeMinimalistInReviewShow = "EC_home_minimalist_in_review_show";
public static String homeMinimalistInReviewCountdownEnded = "EC_home_minimalist_in_review_countdown_ended";
public static String homeMinimalistViewSampleDialogShow = "EC_home_minimalist_view_sample_dialog_show";

/**
 * Two separate bank card error values, one for a card not added and one tied to the loan; both use
 * "EC_".
 */
public static String notAddBankCardError = "EC_not_add_bank_card_error";
public static String loanBankCardError = "EC_loan_bank_card_error";
public static String loanNewDiscountShow="ec_loan_new_discount_show";
public static String appTriggerError = "ec_app_trigger_error";
/**
 * Input values for e-wallet number and bank card number, differing only in the account type word.
 */
public static String inputEwalletNumber = "EC_input_ewallet_number";
public static String inputBankCardNumber="EC_input_bank_card_number";

public static String homeClickBack = "EC_home_click_back";
public static String gotoSubHome = "ec_goto_sub_home";
public static String quickCardAddDialogShow = "ec_quick_card_add_dlg_show";
public static String homeNormalViewQuotaClick = "EC_home_normal_btn_view_quota";
public static String homeUserStatusChange = "EC_home_user_status_change";
public static String migrateOldUserDialogDisplay = "EC_migrate_old_user_dialog_display";
public static String migrateNewUserDialogDisplay = "EC_migrate_new_user_dialog_display";
/**
 * Four values for one back-tip dialog: shown, back key, continue writing and confirm back, all
 * under "ec_dialog_auth_back_tip_dialog_".
 */
public static String authBackTipDialogShow = "ec_dialog_auth_back_tip_dialog_show";
public static String authBackTipDialogKeycodeBack = "ec_dialog_auth_back_tip_dialog_keycode_back";
public static String authBackTipDialogContinueWrite = "ec_dialog_auth_back_tip_dialog_continue_write";
public static String authBackTipDialogAffirmBack = "ec_dialog_auth_back_tip_dialog_affirm_back";
public static String creditAreaStrategyB = "ec_credit_area_strategy_b";
/**
 * Kept next to its "v2" counterpart on the following line as a separate string; the two differ
 * only by "_v2".
 */
public static String quickPayCardHomeShow="ec_quick_pay_card_home_show";
public static String quickPayCardHomeV2Show="ec_quick_pay_card_home_v2_show";
/**
 * The low-limit order values use lowercase "ec_" and join their words without underscores, so a
 * search by underscore-separated words does not find them.
 */
public static String lowLimitPlaceOrderClick="ec_lowlimitplaceoreder_click";
public static String lowLimitPlaceOrderDiscountDisplay="ec_lowlimitplaceorderdiscount_display";
public static String lowLimitPlaceOrderErrorToast = "ec_lowlimitplaceorder_errortoast";
public static String lowLimitPaceOrderContinue="ec_lowlimitpaceorder_continue";
public static String lowLimitPlaceOrderIncreaseLimit="ec_lowlimitplaceorder_increaselimit";
public static String lowLimitPlaceOrderReorder="ec_lowlimitplaceorder_reorder";
public static String requestCreateOrderApiTime="EC_request_create_order_api_time";
public static String oldLoanCreateOrderDialog = "EC_old_loan_create_order_dialog";
/**
 * Choose and cancel values for the coupon bottom selector, differing only in the last word.
 */
public static String loanBottomSelectCouponChoose = "EC_loan_bottom_select_coupon_choose";
public static String loanBottomSelectCouponCancel = "EC_loan_bottom_select_coupon_cancel";
public static String couponSuggestAmountDialogClickBack = "EC_coupon_suggest_amount_dialog_click_back";
public static String couponSuggestAmountDialogDisplay = "EC_coupon_suggest_amount_dialog_display";

// 通用
@Deprecated
public static String EC_DISPLAY_WELCOME_PAGE = "EC_display_welcome_page";
/**
 * These visit values for terms, privacy policy and authorization are different strings from
 * CLICK_TERMS_OF_USE and CLICK_AUTHORIZATION near the end of the class.
 */
public static String visitTermsForUsage = "EC_visit_terms_for_usage";
public static String visitPrivacyPolicy = "EC_visit_privacy_policy";
public static String visitAuthorization = "EC_visit_authorization";
public static String ktpUploadError = "EC_ktp_upload_error";
/**
 * displayMobileDisabled and notDisplayMobileDisabled are opposites that share the
 * "display_mobile_disabled" ending; only the "not_" part tells them apart.
 */
public static String displayMobileDisabled = "EC_display_mobile_disabled";
public static String notDisplayMobileDisabled = "EC_not_display_mobile_disabled";
public static String unsupportedHintMobile = "EC_unsupported_hint_mobile";
/**
 * Sign and register agreements each have a display value and an agree value, four strings in all.
 */
public static String displaySignAgreement = "EC_display_sign_agreement";
public static String agreeSignAgreement = "EC_agree_sign_agreement";
public static String displayRegisterAgreement = "EC_display_register_agreement";
public static String agreeRegisterAgreement = "EC_agree_register_agreement";
public static String autoTakePhotoError = "EC_auto_take_photo_error";
public static String homeDays = "EC_home_days";
public static String clickCreditViewBtn = "EC_click_credit_view_btn";
public static String redirectUrl = "EC_redirect_url";
/**
 * A single value separate from the per-channel click values (SMS, IVR, IP, WhatsApp) in the
 * verification group.
 */
public static String visibleOtherVerification = "EC_visible_other_verification";
public static String centerLimitTipsDialogDisplay = "EC_center_limit_tips_dialog_display";
public static String centerLimitQuestionMarkDisplay = "EC_center_limit_question_mark_display";
// loan
public static String productiveLoanOnCreate = "EC_productive_loan_on_create";
// APP生命周期

public static String appOpen = "ec_app_open";


// 新手引导

public static String mediaRegisterAwardImageRequestFailed = "EC_media_register_award_image_request_failed";
/**
 * Media register award values, together with the image failure value above, cover display and
 * three dialog clicks (payout success, auth success, register success) under "EC_media_register_".
 */
public static String mediaRegisterAwardDisplayed = "EC_media_register_award_displayed";
public static String mediaRegisterPayoutSuccessDialogClick = "EC_media_register_payout_success_dialog_click";
public static String mediaRegisterAuthSuccessDialogClick = "EC_media_register_auth_success_dialog_click";
public static String mediaRegisterSuccessDialogClick = "EC_media_register_success_dialog_click";
/**
 * Extra info values cover a channel click and the next and skip buttons; the buttons use "btn"
 * like the login ones.
 */
public static String extraInfoChannelsClick = "EC_extrainfo_channels_click";
public static String extraInfoNextClick = "EC_extrainfo_btn_next";
public static String extraInfoSkipClick = "EC_extrainfo_btn_skip";

public static String gotoRegisterOtpPage= "EC_goto_register_otp_page";//跳转到短信登录注册页
/**
 * Register outcome values for the OTP route, success and failed, differing only in the last word.
 */
public static String otpRegisterSuccess="EC_otp_register_success";
public static String otpRegisterFailed="EC_otp_register_failed";
/**
 * Differs from requestPermissions in the global group only by the "_result" ending.
 */
public static String requestPermissionsResult="ec_request_permissions_result";
/**
 * The IP check values run through coverage check, authentication and registration, each with a
 * start value and failure values; coverage also has an unsupported-telco value, and registration
 * has separate general and backend failure values before the success value.
 */
public static String startIpCheckCoverage = "EC_start_ip_check_coverage";
public static String ipCheckCoverageFail = "EC_ip_check_coverage_fail";
public static String ipUnsupportedTelco = "EC_ip_unsupported_telco";
public static String startIpAuthentication = "EC_start_ip_authentication";
public static String ipAuthFail = "EC_ip_auth_fail";
public static String startIpRegister = "EC_start_ip_register";
public static String ipRegisterFailed = "EC_ip_register_failed";
public static String ipRegisterBackendFail = "EC_ip_register_backend_fail";
public static String ipRegisterSuccess = "EC_ip_register_success";
/**
 * One value named for both login and register, so it is not tied to a single flow by its string.
 */
public static String loginRegisterAutoFillMobile = "EC_login_and_register_auto_fill_mobiled";


public static String homeTerms = "EC_home_terms";
/**
 * floatingIcon is a different string from FLOATING_ICON_CLICK and FLOATING_ICON_SHOW near the end
 * of the class.
 */
public static String floatingIcon = "EC_floating_icon";
// 我的银行卡页面
@Deprecated
public static String EC_CONFIRM_BANK_CARD_INFO_DIALOG_SHOW = "EC_confirm_bank_card_info_dialog_show";
/**
 * The first seven bank page values use "EC_bank_" with a short element code (ipt, slt, btn); from
 * bankEditNameClick on, the bank values use lowercase "ec_bank_" and full words.
 */
public static String bankIdInput="EC_bank_ipt_id";
public static String bankAccountNoInput="EC_bank_ipt_accountno";
public static String bankSelectBank="EC_bank_slt_bank";
public static String bankGetOtpClick="EC_bank_btn_getotp";
public static String bankNextClick="EC_bank_btn_next";
public static String bankAddClick="EC_bank_btn_add";
public static String bankDeleteClick="EC_bank_btn_delete";
public static String bankEditNameClick="ec_bank_edit_name_click";

public static String bankShowEditNameDialog="ec_bank_show_edit_mame_dialog";
public static String bankClickRegisterEWallet="ec_bank_click_register_e_wallet";
public static String bankClickUpgradePlusEWallet="ec_bank_click_upgrade_plus_e_wallet";
public static String bankClickDefaultSupportBank="ec_bank_click_default_support_bank";
public static String bankClickGotoEWallet="ec_bank_click_goto_e_wallet";
public static String bankEditNameShow="ec_bank_edit_name_show";
public static String bankEditNameDialogCheckAccountClick="ec_bank_edit_mame_dialog_check_account_click";//检测账户
public static String bankEditNameDialogResubmitClick="ec_bank_edit_mame_dialog_resubmit_click"; //重新提交

/**
 * Standalone value for the fee detail dialog link; FEE_INFO_DIALOG_EVENT later in the class is a
 * different string.
 */
public static String feeDetailDialogTipLinkShow="EC_fee_detail_dialog_tip_link_show";

//还款
public static String repaymentBankClick="EC_repayment_bank_click";
/**
 * Repayment bank and channel clicks are two values; REPAY_BANK_CARD_CLICK near the end is a third,
 * distinct string.
 */
public static String repaymentChannelsClick = "EC_repayment_channels_click";
//个人中心
@Deprecated
public static String EC_CENTER_BTN_LENDER_IN_SETTING = "EC_center_btn_lender_in_setting";
@Deprecated
public static String EC_GO_LENDER_FROM_SETTING_PAGE_DIALOG_SHOW = "EC_go_lender_from_setting_page_dialog_show";
@Deprecated
public static String EC_GO_LENDER_FROM_SETTING_PAGE_DIALOG_CLICK_BACK = "EC_go_lender_from_setting_page_dialog_click_back";
/**
 * This value has no prefix and uses "usercenter" as its page word, so a match on the
 * "EC_center_btn_" values that follow does not include it.
 */
public static String userCenterCsClick = "usercenter_btn_cs";
/**
 * Each personal-center button value is "EC_center_btn_" plus one lowercase word with no inner
 * underscores, such as "modifymobilenum" and "changepw".
 */
public static String centerBankCardClick = "EC_center_btn_bankcard";
public static String centerLenderClick = "EC_center_btn_lender";
public static String centerCouponClick = "EC_center_btn_coupon";
public static String centerRecordClick = "EC_center_btn_record";
public static String centerHelpClick = "EC_center_btn_help";
public static String centerSettingClick = "EC_center_btn_setting";
public static String centerScoreClick = "EC_center_btn_score";
public static String centerSignOutClick = "EC_center_btn_signout";
public static String centerPhotoClick = "EC_center_btn_photo";
public static String centerModifyMobileClick = "EC_center_btn_modifymobilenum";
public static String centerChangePwdClick = "EC_center_btn_changepw";
/**
 * The credit quota status value uses "EC_" while the two limit values after it use "ec_", though
 * all three describe the center page.
 */
public static String centerCurrentCreditQuotaStatus = "EC_center_current_credit_quota_status";
public static String centerLimitAvailableCredit = "ec_center_limit_available_credit";
public static String centerLimitViewMore = "ec_center_limit_view_more";
public static String userPointDisplay = "ec_user_point_dispaly";
/**
 * These person-page lender dialog values are not deprecated, unlike the setting-page ones above;
 * the strings differ in the page word, "person_page" versus "setting_page".
 */
public static String goLenderFromPersonPageDialogShow = "EC_go_lender_from_person_page_dialog_show";
public static String goLenderFromPersonPageDialogClickBack = "EC_go_lender_from_person_page_dialog_click_back";
public static String settingPageClickBack = "EC_setting_page_click_back";
/**
 * Three message center values, one per entry point (home, person, order); only the last word
 * differs.
 */
public static String messageCenterFromHome = "EC_message_center_from_home";
public static String messageCenterFromPerson = "EC_message_center_from_person";
public static String messageCenterFromOrder = "EC_message_center_from_order";
//其他
public static String clickCustomerService="EC_click_customer_service";//点击客服
public static String clickOrderRecord="EC_click_order_record";//点击历史记录
/**
 * This value and the next end in an underscore, as do the rate-us values in the global group; any
 * text joined to one of them follows straight after that underscore.
 */
public static String createOrderClickBackOnDialog="EC_create_order_click_back_on_dialog_";
public static String createOrderClickBackDialogShow="EC_create_order_click_back_dialog_show_";
public static String backAppAwardDialogClick="EC_back_app_award_dialog_click";
//AL 授权
public static String alPermissionInformDialogShow = "EC_al_permission_inform_dlg_show";
/**
 * The AL permission values mix "dlg" and "dialog" within one group, so both spellings are needed
 * when searching for them.
 */
public static String gainAlDialogNeeded = "EC_gain_al_dialog_needed";
public static String gainAlDialogBackPressed = "EC_gain_al_dialog_back_pressed";
public static String displayGainAlDialog = "EC_display_gain_al_dialog";
//活体
public static String liveCheckPreviewOpen = "EC_live_check_preview_open";
public static String liveStartRecognition = "EC_live_start_recognition";
public static String borrowerShowLivePrepareVolumeTip = "ec_borrower_show_live_prepare_volume_tip";
@Deprecated
public static String EC_ID_CARD_CONFIRM_KTP_C_DIALOG_SHOW = "EC_id_card_confirm_ktp_c_dialog_show";
/**
 * Not deprecated, unlike the KTP C confirm dialog value just above.
 */
public static String idCardPreviewViewSampleDialogShow = "EC_id_card_preview_view_sample_dialog_show";
public static String ktpDefaultVerifyMethod = "ec_ktp_default_verify_method";

/**
 * A pair for the image source, taking a photo or the gallery; the strings differ only in the last
 * word.
 */
public static String uploadImageFromTakingPhoto = "EC_upload_image_from_taking_photo";
public static String uploadImageFromGallery = "EC_upload_image_from_gallery";

//验证码
@Deprecated
public static String EC_INPUT_SMS_CODE_FINISHED = "EC_input_sms_code_finished";
/**
 * Auto verification values cover add-task failure, register and unregister errors, success and
 * timeout; SMS_AUTO_FILL_TIMEOUT at the end of the class is a different timeout value.
 */
public static String autoVerificationCodeAddTaskFail="EC_auto_verification_code_add_task_fail";
public static String autoVerificationCodeRegisterError="EC_auto_verification_code_register_error";
public static String autoVerificationCodeUnregisterError="EC_auto_verification_code_unregister_error";
public static String autoVerificationSuccess="EC_auto_verification_success";
public static String autoVerificationCodeTimeout="EC_auto_verification_code_timeout";
public static String autoFillWaVerificationSuccess="EC_auto_fill_wa_verification_success";
/**
 * One click value per alternative channel, built as "EC_other_verification_" plus the channel word
 * and "_click".
 */
public static String otherVerificationSmsClick="EC_other_verification_sms_click";
public static String otherVerificationIvrClick="EC_other_verification_ivr_click";
public static String otherVerificationIpClick="EC_other_verification_ip_click";
public static String otherVerificationWhatsappClick="EC_other_verification_whatsapp_click";
/**
 * Retry failure dialog, user info upload error and general config error are unrelated standalone
 * values.
 */
public static String verificationRetryFailDialogShow="EC_verification_retry_fail_dialog_show";
public static String uploadUserInfoError="EC_upload_user_info_error";
public static String getGeneralConfigError="EC_get_generalConfig_error";


//home 弹窗
public static String homeWidgetExpose="EC_home_widget_expose";
public static String homeAlertNoPopReason="ec_home_alert_no_pop_reason";

/**
 * The identity verification values have no "EC_"/"ec_" prefix, as do the card, emergency and
 * working groups below, except addressInfoEmailInputError, which uses "ec_".
 */
public static String verifyIdentityApiTakePic="verify_identity_api_takepic";
public static String verifyIdentityInfoNameInput="verify_identityinfo_ipt_name";
public static String verifyIdentityInfoIdInput="verify_identityinfo_ipt_id";
public static String verifyIdentityInfoNextStepClick="verify_identityinfo_btn_nextstep";
public static String verifyIdentityTakePicClick="verify_identity_btn_takepic";


public static String verifyCardSelectBank="verify_card_slt_bank";
public static String verifyCardBankCardInput="verify_card_ipt_bankcard";
public static String verifyCardNextStepClick ="verify_card_btn_nextstep";

/**
 * Two emergency contact checks sit between the address and next-step values: phone equal to the
 * account phone, and first phone equal to the second.
 */
public static String verifyEmergencyFullAddressInput = "verify_emergency_ipt_fulladdress";
public static String verifyEmergencyPhoneSameAsAccount = "verify_emergency_phone_num_same_with_account";
public static String verifyEmergencyPhone1SameAs2 = "verify_emergency_phone_num_1_same_with_2";
public static String verifyEmergencyNextStepClick = "verify_emergency_btn_nextstep";
public static String addressInfoEmailInputError = "ec_addressinfo_email_input_error";

/**
 * Working info values follow "verify_working_" plus an element code and a field word, ending with
 * the next-step button.
 */
public static String verifyWorkingCompanyAddressInput="verify_working_ipt_companyfulladdress";
public static String verifyWorkingSelectJob="verify_working_slt_job";
public static String verifyWorkingSelectPurpose="verify_working_slt_purpose";
public static String verifyWorkingSelectOtherLoan="verify_working_slt_otherloan";
public static String verifyWorkingSelectLoanRange="verify_working_slt_loanrange";
public static String verifyWorkingCompanyNumberInput="verify_working_ipt_companynumber";
public static String verifyWorkingSalaryInput="verify_working_ipt_salary";
public static String verifyWorkingNextStepClick = "verify_working_btn_nextstep";

/**
 * Three values for the repay amount confirm dialog; the two click values continue with
 * "_dialog_click_" where the show value ends in "_dialog_show".
 */
public static String repayAmountConfirmDialogShow = "ec_repay_amount_confirm_dialog_show";
public static String repayAmountConfirmClickRepay = "ec_repay_amount_confirm_dialog_click_repay";
public static String repayAmountConfirmClickModify = "ec_repay_amount_confirm_dialog_click_modify";
/**
 * Loan amount input value plus keyboard show and hide values; the keyboard pair shares
 * "EC_home_loan_input_".
 */
public static String homeInputLoanAmount = "EC_home_input_loan_amount";
public static String homeInputShowKeyboard = "EC_home_loan_input_show_keyboard";
public static String homeInputHideKeyboard = "EC_home_loan_input_hide_keyboard";
public static String userGpServiceVersion = "ec_user_gp_service_version";
public static String borrowerRecordRequestTime = "EC_borrower_record_request_time";
/**
 * These KTP values keep "KTP" in capitals inside the string; since comparison is case-sensitive,
 * lowercase "ktp" values elsewhere, such as ktpUploadError, are different names.
 */
public static String borrowerKtpAuto = "borrower_KTP_auto";
public static String borrowerKtpManual = "borrower_KTP_manual";
public static String borrowerAuthAutoKtpAuto = "borrower_auth_auto_KTP_auto";
public static String borrowerAuthAutoKtpManual = "borrower_auth_auto_KTP_manual";

public static String borrowerReUploadAuthKtpAuto = "borrower_re_upload_auth_KTP_auto";
public static String borrowerReUploadAuthKtpManual = "borrower_re_upload_auth_KTP_manual";
/**
 * Standalone value for the home pull-to-refresh gesture.
 */
public static String homePullRefresh = "EC_home_pull_refresh";




/**
 * Global Event Without Matter Which Page It Located
 */
public static String requestPermissions = "ec_request_permissions";
/**
 * The in-app push group is "ec_app_ipush_" plus the outcome: receive, display, abort, auto
 * dismiss, auto remove, close click and redirect click.
 */
public static String appIpushReceive = "ec_app_ipush_receive";
public static String appIpushDisplay = "ec_app_ipush_display";
public static String appIpushAbort = "ec_app_ipush_abort";
public static String appIpushAutoDismiss = "ec_app_ipush_auto_dismiss";
public static String appIpushAutoRemove = "ec_app_ipush_auto_remove";
public static String appIpushClickClose = "ec_app_ipush_click_close";
public static String appIpushClickRedirect = "ec_app_ipush_click_redict";
/**
 * The two notification bar values have no prefix at all, unlike notificationOpen below.
 */
public static String pushNotiBarShowTime = "push_notibar_showtime";
public static String pushNotiBarGotoApp = "push_notibar_gotoapp";
public static String notificationOpen = "EC_notification_open";

/**
 * Rate-us dismiss and show values both end in an underscore, like the create-order back values
 * earlier.
 */
public static String rateUsDialogDismiss = "EC_rate_us_dialog_dismiss_";

public static String rateUsDialogShow = "EC_rate_us_dialog_show_";


/**
 * Temp credit tip, coupon retain popup and survey values each come as a small set of display,
 * click or close, and submit strings.
 */
public static String tempCreditTipDisplay = "ec_temp_credit_tip_display";
public static String tempCreditTipClick = "ec_temp_credit_tip_click";
public static String couponRetainPopDisplay="ec_couponretain_pop_display";
public static String couponRetainPopClick="ec_couponretain_pop_click";
public static String couponRetainPopClose="ec_couponretain_pop_close";
public static String surveyDisplay="ec_survey_display";
public static String surveyClickClose="ec_survey_click_close";
public static String surveySubmit="ec_survey_submit";

/**
 * Reapply button value under lowercase "ec_", followed by a launch splash value under "EC_".
 */
public static String loanHomeReapplyApplyNowClick="ec_loan_home_can_reapply_apply_now_btn";
public static String loanLaunchSplash="EC_loan_launch_splash";

public static String interestDiscountTopDisplay = "ec_interestdiscount_top_display";

public static String displayBindCardInfoConfirmDialog="EC_display_bind_card_info_confirm_dialog";
public static String rejectedDisplay = "ec_rejected_display";
public static String rejectedBtnClick = "ec_rejected_btn_click";
/**
 * Three channel info values, at launch, at main and in a callback, differing only in the last
 * word.
 */
public static String channelInfoAtLaunch="EC_channel_info_at_launch";
public static String channelInfoAtMain="EC_channel_info_at_main";
public static String channelInfoCallback="EC_channel_info_callback";
public static String businessTypeSwitch="ec_businesstype_switch";
public static String homeMiddleExpose="ec_home_middle_expose";
public static String appLaunchScreenExpose="EC_app_launch_screen_expose";
public static String appBottomTabWebExpose="EC_app_bottom_tab_web_expose";
public static String appBottomTabWebClick="EC_app_bottom_tab_web_click";

/**
 * Quick pay OTP page and repay OTP page each have a show and a close value, and the card repay
 * page has a show value.
 */
public static String quickPayOtpPageShow="ec_quick_pay_otp_page_show";
public static String quickPayOtpPageClose="ec_quick_pay_otp_page_close";
public static String quickPayRepayOtpPageShow="ec_quick_pay_repay_otp_page_show";
public static String quickPayRepayOtpPageClose="ec_quick_pay_repay_otp_page_close";
public static String quickPayCardRepayPageShow="ec_quick_pay_card_repay_page_show";
public static String newCouponClick="EC_new_coupon_click";
public static String homeBannerExpose="EC_home_banner_expose";
public static String homeTabIndexClick="EC_home_tab_index_click";
/**
 * Show, button click and close values for the open quick pay page.
 */
public static String openQuickPayPageShow="ec_open_quick_pay_page_show";
public static String openQuickPayPageBtnClick="ec_open_quick_pay_page_btn_click";
public static String openQuickPayPageClose="ec_open_quick_pay_page_close";
/**
 * Min and max limit dialog values, differing only in "min" versus "max" and using the short "dlg".
 */
public static String quickCardMinLimitDialogShow="ec_quick_card_min_limit_dlg_show";
public static String quickCardMaxLimitDialogShow="ec_quick_card_max_limit_dlg_show";
public static String protocolGuideDialogShow="EC_protocol_guide_dlg_show";


public static String closeWebPage="ec_close_web_page";


public static String repaymentCopyVa = "ec_repayment_copy_va";
//Order Activity Display
public static String orderActivityDisplay = "ec_order_activity_display";


public static String faceIdVerifyLivingLayoutType = "EC_faceId_verify_living_layout_type";


// 生物识别登录
public static String biometricLoginEnablingEntry = "ec_biometric_login_enabling_entry";
/**
 * Biometric login values cover switch on and off, a logout guide alert with show, enable and
 * cancel, and page show values for enabling and login; BIOMETRIC_SETTING_SHOW below is another
 * distinct value.
 */
public static String biometricLoginSwitchOn = "ec_biometric_login_switch_on";
public static String biometricLoginSwitchOff = "ec_biometric_login_switch_off";
public static String logoutBiometricEnableGuideAlertShow = "ec_logout_biometric_enable_guide_alert_show";
public static String logoutBiometricEnableGuideClickEnable = "ec_logout_biometric_enable_guide_click_enable";
public static String logoutBiometricEnableGuideClickCancel = "ec_logout_biometric_enable_guide_click_cancel";
public static String biometricEnablingPageShow = "ec_biometric_enabling_page_show";
public static String biometricLoginPageShow = "ec_biometric_login_page_show";
    

// 各页面事件（首页、设置、注册、认证、绑卡、还款、授信）
public static String ADVANCE_LIVE_FAILURE = "EC_advance_live_failure";
/**
 * From here on, field names are UPPER_SNAKE but behave like the camelCase fields; most values are
 * the field name in lowercase after "EC_".
 */
public static String AUTH_AWARD_IMAGE_LOAD_FAILED = "EC_auth_award_image_load_failed";
public static String AUTH_AWARD_SHOW = "EC_auth_award_show";
public static String AUTH_CHECK_ERROR = "EC_auth_check_error";
public static String AWARD_DIALOG_SHOW = "EC_award_dialog_show";
public static String BIND_CARD_NUMBER_CHECK_ERROR = "EC_bind_card_number_check_error";
public static String BIND_CARD_SUBMIT = "EC_bind_card_submit";
public static String BIOMETRIC_SETTING_SHOW = "EC_biometric_setting_show";
public static String BOTTOM_TAB_SELECTED = "EC_bottom_tab_selected";
/**
 * Can and cannot modify mobile values differ only by the "not" in "cannot".
 */
public static String CAN_MODIFY_MOBILE_NUMBER = "EC_can_modify_mobile_number";
public static String CANNOT_MODIFY_MOBILE_NUMBER = "EC_cannot_modify_mobile_number";
/**
 * Captcha input finish and verify success, both under "EC_captcha_".
 */
public static String CAPTCHA_INPUT_FINISH = "EC_captcha_input_finish";
public static String CAPTCHA_VERIFY_SUCCESS = "EC_captcha_verify_success";
public static String CLICK_AUTHORIZATION = "EC_click_authorization";
public static String CLICK_REGISTER_PROTOCOL = "EC_click_register_protocol";
public static String CLICK_TERMS_OF_USE = "EC_click_terms_of_use";
/**
 * These four fields have names identical to their values and lack the "EC_" prefix used by the
 * rest of this group.
 */
public static String easycash_z_statistics_share_cancel_facebook = "easycash_z_statistics_share_cancel_facebook";
public static String easycash_z_statistics_share_fail_facebook = "easycash_z_statistics_share_fail_facebook";
public static String easycash_z_statistics_share_start_facebook = "easycash_z_statistics_share_start_facebook";
public static String easycash_z_statistics_share_success_facebook = "easycash_z_statistics_share_success_facebook";
/**
 * The three work info input values start with "EC_app_trigger_", whereas appTriggerError uses
 * lowercase "ec_app_trigger_", so they do not share a prefix with it.
 */
public static String EVENT_APP_TRIGGER_WORK_ADDRESS_INPUTTED = "EC_app_trigger_work_address_inputted";
public static String EVENT_APP_TRIGGER_WORK_MONTHLY_INCOME_INPUTTED = "EC_app_trigger_work_monthly_income_inputted";
public static String EVENT_APP_TRIGGER_WORK_PHONE_INPUTTED = "EC_app_trigger_work_phone_inputted";
/**
 * Auth work click values for industry, loan status, loan use and other-platform amount, plus a
 * work info success value.
 */
public static String EVENT_AUTH_WORK_INDUSTRY_CLICK = "EC_auth_work_industry_click";
public static String EVENT_AUTH_WORK_INFO_SUCCESS = "EC_auth_work_info_success";
public static String EVENT_AUTH_WORK_LOAN_STATUS_CLICK = "EC_auth_work_loan_status_click";
public static String EVENT_AUTH_WORK_LOAN_USE_CLICK = "EC_auth_work_loan_use_click";
public static String EVENT_AUTH_WORK_OTHER_PLATFORM_AMOUNT_CLICK = "EC_auth_work_other_platform_amount_click";
public static String FEE_INFO_DIALOG_EVENT = "EC_fee_info_dialog_event";
public static String FLOATING_ICON_CLICK = "EC_floating_icon_click";
public static String FLOATING_ICON_SHOW = "EC_floating_icon_show";
/**
 * Force-read agreement opened and confirmed values, differing only in the last word.
 */
public static String FORCE_READ_AGREEMENT_CONFIRMED = "EC_force_read_agreement_confirmed";
public static String FORCE_READ_AGREEMENT_OPENED = "EC_force_read_agreement_opened";
public static String HOME_BANNER_CLICK = "EC_home_banner_click";
public static String KTP_CONFIRM_DIALOG_SHOW = "EC_ktp_confirm_dialog_show";
public static String KTP_ID_CARD_INPUT = "EC_ktp_id_card_input";
public static String KTP_NAME_INPUT = "EC_ktp_name_input";
public static String KTP_NEXT_STEP_CLICK = "EC_ktp_next_step_click";
/**
 * Loan message dialog values for close action, display and main button click, all under
 * "EC_loan_message_dlg_".
 */
public static String LOAN_MESSAGE_DLG_CLOSE_ACTION = "EC_loan_message_dlg_close_action";
public static String LOAN_MESSAGE_DLG_DISPLAY = "EC_loan_message_dlg_display";
public static String LOAN_MESSAGE_DLG_MAIN_BTN_CLICK = "EC_loan_message_dlg_main_btn_click";
public static String MAIN_PAGE_BACK_PRESSED = "EC_main_page_back_pressed";
public static String ME_MODIFY_MOBILE_NUMBER = "EC_me_modify_mobile_number";
public static String MOBILE_PRE_CHECK_ERROR = "EC_mobile_pre_check_error";
public static String NOTIFICATION_PERMISSION = "EC_notification_permission";
public static String OPERATION_TAB_CLICK = "EC_operation_tab_click";
public static String OPERATION_TAB_SHOW = "EC_operation_tab_show";
public static String ORDER_LIMIT_HIGHLIGHT_CLICK = "EC_order_limit_highlight_click";
public static String PERMISSION_CONFIRM_DIALOG_SHOW = "EC_permission_confirm_dialog_show";
/**
 * Quick repay values for amount confirm, amount dialog show and entrance show.
 */
public static String QUICK_REPAY_AMOUNT_CONFIRM = "EC_quick_repay_amount_confirm";
public static String QUICK_REPAY_AMOUNT_DIALOG_SHOW = "EC_quick_repay_amount_dialog_show";
public static String QUICK_REPAY_ENTRANCE_SHOW = "EC_quick_repay_entrance_show";
public static String REGISTER_PAGE_NEXT_CLICK = "EC_register_page_next_click";
/**
 * Repay bank card values for the card click, mode tab click and card number copy.
 */
public static String REPAY_BANK_CARD_CLICK = "EC_repay_bank_card_click";
public static String REPAY_BANK_CARD_MODE_TAB_CLICK = "EC_repay_bank_card_mode_tab_click";
public static String REPAY_BANK_CARD_NUMBER_COPY = "EC_repay_bank_card_number_copy";
/**
 * SDK page values for back, user type and next step; sdkAndRegisterNextClick near the top is a
 * separate string.
 */
public static String SDK_PAGE_BACK = "EC_sdk_page_back";
public static String SDK_PAGE_USER_TYPE = "EC_sdk_page_user_type";
public static String SDK_SELECT_NEXT_STEP = "EC_sdk_select_next_step";
/**
 * Setting page button values for change password, logout, manage bank and rate us.
 */
public static String SETTING_CHANGE_PASSWORD_CLICK = "EC_setting_change_password_click";
public static String SETTING_LOGOUT_CLICK = "EC_setting_logout_click";
public static String SETTING_MANAGE_BANK_CLICK = "EC_setting_manage_bank_click";
public static String SETTING_RATE_US_CLICK = "EC_setting_rate_us_click";
/**
 * SMS auto-fill timeout value, separate from autoVerificationCodeTimeout in the verification
 * group.
 */
public static String SMS_AUTO_FILL_TIMEOUT = "EC_sms_auto_fill_timeout";
}
