/*
 * Plain data holder for app and device identifiers, filled by YqdUtils.getTerminalInfo; its fields
 * stay null until that method runs.
 */
package com.almerix.lender.module.utils.model;

import com.caldevio.android.bananalibrary.models.NoProguard;

@NoProguard
public class TerminalInfo {
    public String lang;
    public String deviceKey;
    public String terminalType;
    public String appVersion;
    public String productType;
    public String appType;
    public String appName;
    public String systemVersion;
    public String idfa;
    public String appChannel;
    public String productName;
    public String subAppChannel;
    public String activity;
}
