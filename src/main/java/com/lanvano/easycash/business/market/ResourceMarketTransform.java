/*
 * Static converters that turn banner, floating icon, operation tab and splash screen models into a
 * MarketDetail of the kind ResourceTracCenter reports on. Each copies the same four fields: id
 * into resourceId, plus resourceType, reportContent and pointMap. A null input yields a new
 * MarketDetail whose fields keep their defaults, never null.
 */
package com.lanvano.easycash.business.market;

import com.lanvano.easycash.models.marketmessage.MarketDetail;
import com.lanvano.idnbaselib.model.BannersBean;
import com.lanvano.idnbaselib.model.FloatingIcon;
import com.lanvano.idnbaselib.model.OperationTabConfig;
import com.lanvano.idnbaselib.model.SplashScreenResponse;

public class ResourceMarketTransform {
    public static MarketDetail fromBanner(BannersBean bannersBean){
        MarketDetail marketDetail = new MarketDetail();
        if (bannersBean == null) {
            return marketDetail;
        }
        marketDetail.resourceId = bannersBean.id;
        marketDetail.resourceType = bannersBean.resourceType;
        marketDetail.reportContent = bannersBean.reportContent;
        // The pointMap reference is assigned, not copied, so the MarketDetail and the banner share
        // one map instance; the other converters do the same.
        marketDetail.pointMap = bannersBean.pointMap;
        return marketDetail;
    }

    public static MarketDetail fromFloatingIcon(FloatingIcon floatingIcon) {
        MarketDetail marketDetail = new MarketDetail();
        if (floatingIcon == null) {
            return marketDetail;
        }
        marketDetail.pointMap = floatingIcon.pointMap;
        marketDetail.resourceId = floatingIcon.id;
        marketDetail.resourceType = floatingIcon.resourceType;
        marketDetail.reportContent = floatingIcon.reportContent;
        return marketDetail;
    }


    public static MarketDetail fromOperationTab(OperationTabConfig operationTabConfig) {
        MarketDetail marketDetail = new MarketDetail();
        if (operationTabConfig == null) {
            return marketDetail;
        }
        marketDetail.pointMap = operationTabConfig.pointMap;
        marketDetail.resourceId = operationTabConfig.id;
        marketDetail.resourceType = operationTabConfig.resourceType;
        marketDetail.reportContent = operationTabConfig.reportContent;
        return marketDetail;
    }

    /**
     * Splash screens pass the nested Body of SplashScreenResponse, not the whole response.
     */
    public static MarketDetail fromSplashScreen(SplashScreenResponse.Body splashScreen){
        MarketDetail marketDetail = new MarketDetail();
        if (splashScreen == null) {
            return marketDetail;
        }
        marketDetail.pointMap = splashScreen.pointMap;
        marketDetail.resourceId = splashScreen.id;
        marketDetail.resourceType = splashScreen.resourceType;
        marketDetail.reportContent = splashScreen.reportContent;
        return marketDetail;
    }

}
