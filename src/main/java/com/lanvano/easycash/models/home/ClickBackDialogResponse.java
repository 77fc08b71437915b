/*
 * Server response for the dialog shown when the user presses back, with a body that names the
 * dialog type and its content. isSuccess adds a non-null body to the base check, and isEnable then
 * decides for each type whether enough content arrived to show the dialog.
 */
package com.lanvano.easycash.models.home;

import android.text.TextUtils;

import com.lanvano.idnbaselib.model.IdnBaseResult;
import com.lanvano.supertoolkit.customtools.CollectionUtils;

public class ClickBackDialogResponse extends IdnBaseResult {
    public Body body;

    /**
     * A result without a body counts as a failure, which is what lets isEnable read body without
     * guarding it.
     */
    @Override
    public boolean isSuccess() {
        return super.isSuccess()
                && body != null;
    }

    /**
     * 弹窗是否可以展示
     */
    public boolean isEnable() {
        // Reads body without a null check, so call this only after isSuccess has returned true. An
        // absent or unknown type string becomes UNKNOWN.
        ClickBackDialogType type = ClickBackDialogType.fromName(body.type);
        switch (type) {
            // Text-style coupon dialogs need all four coupon text fields to be non-empty; the url
            // is not checked here.
            case DISCOUNT_TEXT_IMAGE:
                ClickBackFillImageParams fillImageParams = body.fillImageParams;
                return fillImageParams != null
                        && !TextUtils.isEmpty(fillImageParams.couponCountText)
                        && !TextUtils.isEmpty(body.fillImageParams.maxDeductText)
                        && !TextUtils.isEmpty(body.fillImageParams.maxDeductAmountText)
                        && !TextUtils.isEmpty(body.fillImageParams.expiredTimeText);
            case CREDITS_TEXT_IMAGE:
                fillImageParams = body.fillImageParams;
                return fillImageParams != null
                        && !TextUtils.isEmpty(fillImageParams.creditsText)
                        && !TextUtils.isEmpty(body.fillImageParams.creditsAmount)
                        && !TextUtils.isEmpty(body.fillImageParams.expiredTimeText);
            // The authorization-page dialog needs content text, at least one highlight entry and a
            // url.
            case AUTH_PAGE_CLICK_BACK:
                fillImageParams = body.fillImageParams;
                return fillImageParams != null
                        && !TextUtils.isEmpty(fillImageParams.content)
                        && !CollectionUtils.isEmpty(body.fillImageParams.contentHighlightList)
                        && !TextUtils.isEmpty(body.url);
            // DISCOUNT, CREDITS, GENERAL, NONE and UNKNOWN all land here, so each is enabled by a
            // non-empty url alone; for example, a missing type with any non-empty url yields true.
            default:
                return !TextUtils.isEmpty(body.url);
        }
    }

    public static class Body {
        /**
         * 弹窗url
         */
        public String url;
        /**
         * 弹窗类型
         * CREDITS: 临时额度无条件试用
         * DISCOUNT: 优惠券折扣
         * CREDITS_TEXT_IMAGE: 临时额度-文案
         * DISCOUNT_TEXT_IMAGE: 优惠券折扣-文案
         * GENERAL：表示url
         * NONE: 不显示
         * AUTH_PAGE_CLICK_BACK: 授信页-返回未完成授信
         */
        public String type;
        /**
         * 上报内容，配合url使用
         */
        public String reportContent;
        /**
         * 当弹窗为文案时，该字段不为空
         */
        public ClickBackFillImageParams fillImageParams;

    }
}
