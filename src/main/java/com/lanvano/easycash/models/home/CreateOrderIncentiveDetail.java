/*
 * Incentive dialog detail that extends MarketDetail with an SDK type, award parameters, and the
 * dialog's title, content, image URL and type.
 */
package com.lanvano.easycash.models.home;

import com.lanvano.easycash.models.marketmessage.MarketDetail;

public class CreateOrderIncentiveDetail extends MarketDetail {
    public String sdkType;
    public OrderIncentiveAwardInfo params;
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
     */
    public String type;
}
