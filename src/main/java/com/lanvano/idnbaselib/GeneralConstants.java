/*
 * Holds app-wide URLs, the keys for the living-verification emotion steps, and tracking event
 * names. Except for the array, every field is a public static non-final String, so any code can
 * reassign it.
 */
package com.lanvano.idnbaselib;

public class GeneralConstants {
    public static String onelinkDomain = "lendingapp.onelink.example";
    public static String baseUrl = "https://www.lendingapp.example";
    public static String investUrl = "https://invest.lendingapp.example/";


    /**
     * The array reference is final but its elements are not. It holds four keys in order, one for
     * each emotion step, from the first to the fourth.
     */
    public static final String[] livingVerifyEmotionKeys = new String[]{
            "verify_living_ipt_1stemotion",
            "verify_living_ipt_2ndemotion",
            "verify_living_ipt_3rdemotion",
            "verify_living_ipt_4rdemotion"
    };

    public static String liveDetectVolumeTipEvent = "ec_borrower_show_live_detect_volume_tip";

    /**
     * The event names below are plain strings; their case and prefix differ from one to another.
     */
    public static String appTriggerErrorEvent = "ec_app_trigger_error";

    public static String facebookShareSuccessEvent = "EC_facebook_share_success";

    public static String facebookShareErrorEvent = "EC_facebook_share_error";

    public static String facebookShareCancelEvent = "EC_facebook_share_cancel";

    public static String facebookShareDialogShowEvent = "EC_facebook_share_dialog_show";

    public static String borrowerFaceppDetectResultEvent = "EC_borower_facepp_v5_sdk_detect_result";

    public static String borrowerFaceppInitiateCodeEvent = "EC_borrower_facepp_v5_sdk_initiate_code";

    public static String borrowerFaceppUploadImageResultEvent = "ec_borrower_facepp_v5_upload_image_result";

    public static String lenderFaceppDetectResultEvent = "ec_lender_facepp_v5_sdk_detect_result";

    public static String lenderFaceppInitiateResultEvent = "ec_lender_facepp_v5_sdk_initiate_result";
    public static String advanceLiveResultErrorEvent = "EC_advance_live_result_error";
}
