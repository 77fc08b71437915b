/*
 * Holds one home middle-area resource and converts it into a MarketDetail.
 */
package com.lanvano.easycash.models.home;

import com.lanvano.easycash.models.marketmessage.MarketDetail;

import java.io.Serializable;
import java.util.HashMap;

public class HomeMiddleData implements Serializable {
    public String id;
    public String resourceType;
    public String name;
    public String iconUrl;
    public String redirectUrl;
    public String reportContent;
    public HashMap<String, String> pointMap = new HashMap<>();

    /**
     * Copies only id (as resourceId), resourceType and reportContent; pointMap is the same map
     * object, so later edits through either side show in both.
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
