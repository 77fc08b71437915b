package com.telriren.mobrisk;

/**
 * The settings TDRisk hands to the risk engine. Only the partner, app name, app key and country
 * are set by TDRisk.Builder; the rest stay unset (null or 0), which the bridge leaves out.
 */
public final class TDRiskOption {
    private final String partner;
    private final String appName;
    private final String appKey;
    private final String country;

    TDRiskOption(String partner, String appName, String appKey, String country) {
        this.partner = partner;
        this.appName = appName;
        this.appKey = appKey;
        this.country = country;
    }

    public String getPartner() {
        return partner;
    }

    public String getAppName() {
        return appName;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getCountry() {
        return country;
    }

    public String getPlatform() {
        return null;
    }

    public String getCustomUrl() {
        return null;
    }

    public String getDomain() {
        return null;
    }

    public String getChannel() {
        return null;
    }

    public String getCollectLevel() {
        return null;
    }

    public int getHttpTimeOut() {
        return 0;
    }

    public int getBlackBoxMaxSize() {
        return 0;
    }

    public int getWaitTime() {
        return 0;
    }

    public int getBehaviorHttpTimeOut() {
        return 0;
    }

    public Object getOptionsMask() {
        return null;
    }

    public String getCustomMessage() {
        return null;
    }

    public String getProductType() {
        return null;
    }
}
