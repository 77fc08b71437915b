/*
 * Wraps one increase-credit activity, holding its detail plus a resource type and id, with helpers
 * that unwrap the params or build a MarketDetail.
 */
package com.lanvano.easycash.models.home;

import androidx.annotation.Nullable;

import com.lanvano.easycash.models.marketmessage.MarketDetail;

import java.io.Serializable;

public class CreateOrderIncreaseCreditActivity implements Serializable {
    public CreateOrderIncreaseCreditDetail detail;
    public String resourceType;
    public String resourceId;

    @Nullable
    public CreateOrderIncreaseCreditParam getCreateOrderIncreaseCreditParam() {
        return detail == null ? null : detail.params;
    }

    /**
     * Returns a new object on every call. When detail is null the object stays unpopulated;
     * otherwise it takes detail's pointMap reference and this activity's resource id and type.
     */
    public MarketDetail getMarketDetail() {
        MarketDetail marketDetail = new MarketDetail();
        if (detail == null) {
            return marketDetail;
        }
        marketDetail.pointMap = detail.pointMap;
        marketDetail.resourceId = resourceId;
        marketDetail.resourceType = resourceType;
        return marketDetail;
    }
}
