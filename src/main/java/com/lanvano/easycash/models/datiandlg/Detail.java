/*
 * Holds the popup detail read from a resource payload; isParamsValid decides whether the fields
 * its popup type needs are filled in. The type string is mapped through
 * OrderPageBackButtonPopupType.fromName, and each type checks its own set of fields.
 */
package com.lanvano.easycash.models.datiandlg;

import android.text.TextUtils;

import java.io.Serializable;

public class Detail implements Serializable {
    public String type;
    public String content;
    public String title;
    public RetainDlgParams params;
    public String imageUrl;
    public String redirectUrl;

    /**
     * Returns false at once when type or params is null, so no branch below needs its own null
     * check on params; even the image-only types need a non-null params.
     */
    public boolean isParamsValid() {
        if (type == null || params == null) {
            return false;
        }
        // Each case tests with TextUtils.isEmpty, which treats both null and "" as missing; for
        // example, a CREDITS_TEXT_IMAGE detail with creditsText "500" but an empty expiredTimeText
        // fails.
        OrderPageBackButtonPopupType orderPageBackButtonPopupType = OrderPageBackButtonPopupType.fromName(type);
        switch (orderPageBackButtonPopupType) {
            case CREDITS:
            case DISCOUNT:
                return !TextUtils.isEmpty(imageUrl);
            case QUESTION_POPUP:
                // A questionnaire id of zero or below counts as absent.
                return params.questionnaireId > 0;
            case DISCOUNT_TEXT_IMAGE:
                return !TextUtils.isEmpty(params.couponCountText)
                        && !TextUtils.isEmpty(params.maxDeductText)
                        && !TextUtils.isEmpty(params.maxDeductAmountText)
                        && !TextUtils.isEmpty(params.expiredTimeText);
            case CREDITS_TEXT_IMAGE:
                return !TextUtils.isEmpty(params.creditsText)
                        && !TextUtils.isEmpty(params.creditsAmount)
                        && !TextUtils.isEmpty(params.expiredTimeText);
            case INCREASE_CREDITS_TEXT_IMAGE:
                return !TextUtils.isEmpty(params.usernameDesc)
                        && !TextUtils.isEmpty(params.alertDesc)
                        && !TextUtils.isEmpty(params.increaseCreditsDesc)
                        && !TextUtils.isEmpty(params.increaseCreditsAmountDesc)
                        && !TextUtils.isEmpty(params.increaseCreditsExpiredDesc)
                        && !TextUtils.isEmpty(params.alertExpiredDesc);
            case COUPON_TEXT_IMAGE:
                return !TextUtils.isEmpty(params.usernameDesc)
                        && !TextUtils.isEmpty(params.alertDesc)
                        && !TextUtils.isEmpty(params.couponName)
                        && !TextUtils.isEmpty(params.couponAmountDesc)
                        && !TextUtils.isEmpty(params.couponExpiredDesc)
                        && !TextUtils.isEmpty(params.alertExpiredDesc);
            // The combined type needs every field of both the credits and coupon variants, nine in
            // all.
            case INCREASE_CREDITS_COUPON_TEXT_IMAGE:
                return !TextUtils.isEmpty(params.usernameDesc)
                        && !TextUtils.isEmpty(params.alertDesc)
                        && !TextUtils.isEmpty(params.increaseCreditsDesc)
                        && !TextUtils.isEmpty(params.couponName)
                        && !TextUtils.isEmpty(params.increaseCreditsAmountDesc)
                        && !TextUtils.isEmpty(params.couponAmountDesc)
                        && !TextUtils.isEmpty(params.increaseCreditsExpiredDesc)
                        && !TextUtils.isEmpty(params.couponExpiredDesc)
                        && !TextUtils.isEmpty(params.alertExpiredDesc);
            // Any type not listed in the cases above is reported invalid.
            default:
                return false;
        }
    }
}
