/*
 * Marketing detail for the complete-information dialog, adding an SDK type, parameters, and the
 * dialog's text, image and type to the fields inherited from MarketDetail.
 */
package com.lanvano.easycash.models.home;

import com.lanvano.easycash.models.marketmessage.MarketDetail;

public class CompleteInformationDetail extends MarketDetail {
    public String sdkType;
    public CompleteInformationParam params;

    /**
     * 弹窗标题
     */
    public String title;
    /**
     * 弹窗内容
     */
    public String content;
    /**
     * 弹窗图片url
     */
    public String imageUrl;
    /**
     * 弹窗类型
     * COLLECT_INFORMATION_H5：业务方h5使用
     * COLLECT_INFORMATION_APP：app内部使用
     */
    public String type;
}
