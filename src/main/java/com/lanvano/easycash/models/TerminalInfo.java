/*
 * Plain holder of device, app, channel, language and product strings with no logic or defaults, so
 * every field stays null until assigned.
 */
package com.lanvano.easycash.models;

public class TerminalInfo {
    public String systemVersion;
    public String deviceKey;
    public String appName;
    public String appVersion;
    public String appChannel;
    public String subAppChannel;
    public String terminalType;
    public String idfa;
    public String lang;
    /**
     * 产品代码
     */
    public String productName;
    /**
     * 系统代码
     */
    public String productType;
    public String appType;

    public String activity;
}
