/*
 * Plain data holder for network, device, display and browser details, filled by
 * YqdUtils.getEnvironmentInfo. Fields with an empty-string default start empty rather than null.
 * The location fields and gaid are not written by that method, so they keep their empty defaults.
 */
package com.almerix.lender.module.utils.model;

import com.caldevio.android.bananalibrary.models.NoProguard;

@NoProguard
public class EnvironmentInfo {
    public String userAgentCust = "";
    public String referCust = "";
    public String ip;
    public String deviceUniqueId;
    public String smartId = "";
    public String networkType;
    public String intranelIP="";
    public String mac;
    public String phoneOperator;
    public String phoneMarker;
    public String phoneModel;
    public String computerHost;
    public String operationSys;
    public String operationSysVersion;
    public String resolution;
    public String font;
    public String fontSize;
    public String browserType;
    public String browserVersion;
    public String isEmulator;
    public String longiTude = "";
    public String latiTude = "";
    public String gpsAddress = "";
    public String gpsProvince = "";
    public String gpsCity = "";
    public String gpsDistrict = "";
    public String gaid = "";
}
