/*
 * Holds one home top-area resource with its image, toolbar colors and text parts, and converts it
 * into a MarketDetail.
 */
package com.lanvano.easycash.models.home;

import com.lanvano.easycash.models.marketmessage.MarketDetail;

import java.io.Serializable;
import java.util.HashMap;

public class HomeTopArea implements Serializable {
    public String id; // 资源 id
    public String resourceType; // 资源类型
    public String imageUrl; // 图片 url
    public String reportContent; // 埋点内容
    public String toolBarColor; // 顶部还款提示语色号
    public String toolBarIconColor; // 顶部icon色号
    public String boldText; // 加粗字体
    public String normalText; // 非加粗字体
    public HashMap<String, String> pointMap = new HashMap<>(); // 埋点信息

    /**
     * Carries over only id, resourceType, reportContent and the same pointMap object; image, color
     * and text fields are dropped.
     */
    public MarketDetail toMarketDetail() {
        MarketDetail detail = new MarketDetail();
        detail.resourceId = id;
        detail.resourceType = resourceType;
        detail.reportContent = reportContent;
        detail.pointMap = pointMap;
        return detail;
    }
}
