/*
 * Holds one retain-dialog entry on top of MarketDetail and decides whether its data is complete
 * enough to show. isParamsValid maps the type string to an OrderPageBackButtonPopupType. It then
 * checks only the fields that popup kind needs: a positive questionnaire id, a non-empty image
 * URL, or a set of non-empty text fields in params.
 */
package com.lanvano.easycash.models.retaindialog;

import android.text.TextUtils;

import com.lanvano.easycash.models.datiandlg.OrderPageBackButtonPopupType;
import com.lanvano.easycash.models.datiandlg.RetainDlgParams;
import com.lanvano.easycash.models.marketmessage.MarketDetail;

public class RetainDialogDetail extends MarketDetail {
    /**
     * Popup kind as a name for OrderPageBackButtonPopupType.fromName; a name whose mapped value is
     * none of the listed cases makes isParamsValid return false.
     */
    public String type;
    public RetainDlgParams params;
    public String title;
    public String redirectUrl;
    public String content;
    public String imageUrl;

    public boolean isParamsValid() {
        // Checked before the switch, so the cases below can read params without their own null
        // test; this also means DISCOUNT and CREDITS need a non-null params, although they only
        // read imageUrl.
        if (type == null || params == null) {
            return false;
        }
        OrderPageBackButtonPopupType popupType = OrderPageBackButtonPopupType.fromName(type);
        switch (popupType) {
            case QUESTION_POPUP:
                // 调查问卷
                return params.questionnaireId > 0;
            case DISCOUNT:
            case CREDITS:
                // 优惠券 征信上报
                return !TextUtils.isEmpty(imageUrl);
            case DISCOUNT_TEXT_IMAGE:
                // Each listed text must be non-empty; one missing field, for example an empty
                // expiredTimeText, rejects the whole dialog.
                return !TextUtils.isEmpty(params.couponCountText) && !TextUtils.isEmpty(params.maxDeductText)
                        && !TextUtils.isEmpty(params.maxDeductAmountText) && !TextUtils.isEmpty(params.expiredTimeText);
            case CREDITS_TEXT_IMAGE:
                return !TextUtils.isEmpty(params.creditsText) && !TextUtils.isEmpty(params.creditsAmount) && !TextUtils.isEmpty(params.expiredTimeText);
            case INCREASE_CREDITS_TEXT_IMAGE:
                return !TextUtils.isEmpty(params.usernameDesc) && !TextUtils.isEmpty(params.alertDesc)
                        && !TextUtils.isEmpty(params.increaseCreditsDesc) && !TextUtils.isEmpty(params.increaseCreditsAmountDesc)
                        && !TextUtils.isEmpty(params.increaseCreditsExpiredDesc) && !TextUtils.isEmpty(params.alertExpiredDesc);
            case COUPON_TEXT_IMAGE:
                return !TextUtils.isEmpty(params.usernameDesc) && !TextUtils.isEmpty(params.alertDesc)
                        && !TextUtils.isEmpty(params.couponName) && !TextUtils.isEmpty(params.couponAmountDesc)
                        && !TextUtils.isEmpty(params.couponExpiredDesc) && !TextUtils.isEmpty(params.alertExpiredDesc);
            // The combined kind needs the union of the two previous cases' fields: their three
            // shared fields plus three credit and three coupon fields, nine in all.
            case INCREASE_CREDITS_COUPON_TEXT_IMAGE:
                return !TextUtils.isEmpty(params.usernameDesc) && !TextUtils.isEmpty(params.alertDesc)
                        && !TextUtils.isEmpty(params.increaseCreditsDesc) && !TextUtils.isEmpty(params.couponName)
                        && !TextUtils.isEmpty(params.increaseCreditsAmountDesc) && !TextUtils.isEmpty(params.couponAmountDesc)
                        && !TextUtils.isEmpty(params.increaseCreditsExpiredDesc) && !TextUtils.isEmpty(params.couponExpiredDesc)
                        && !TextUtils.isEmpty(params.alertExpiredDesc);
            default:
                // 类型错误
                return false;
        }
    }
}
