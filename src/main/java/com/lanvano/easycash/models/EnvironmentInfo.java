/*
 * Snapshot of device, network and location details as public fields. Fields without initializers
 * start null. The id, address and GPS fields from userAgentCust on start as empty strings, and
 * deviceLevel starts as "UNKNOWN", so these read non-null unless null is assigned.
 */
package com.lanvano.easycash.models;

public class EnvironmentInfo {

    /**
     * 当前网络读取
     */
    public String networkType;
    /**
     * 移动端唯一标识
     */
    public String deviceUniqueId;
    /**
     * 设备操作系统
     */
    public String operationSys;
    /**
     * 操作系统版本号
     */
    public String operationSysVersion;
    /**
     * 网卡的Mac地址
     */
    public String mac;
    /**
     * 设备运营商
     */
    public String phoneOperator;
    /**
     * 设备型号
     */
    public String phoneModel;
    /**
     * 浏览器类型
     */
    public String browserType;
    /**
     * 浏览器版本
     */
    public String browserVersion;
    public String font;
    public String fontSize;
    /**
     * PC设备的计算机名
     */
    public String computerHost;


    public String ip;
    public String phoneMarker;

    /**
     * 是否为模拟器
     */
    public String isEmulator;

    public boolean root;
    public String userAgentCust = "";
    public String referCust = "";

    public String smartId = "";
    public String intranelIP = "";
    public String longiTude = "";
    public String latiTude = "";
    public String gpsAddress = "";
    public String gpsProvince = "";
    public String gpsCity = "";
    public String gpsDistrict = "";
    public String gaid = "";

    /**
     * Holds "UNKNOWN" until a real level is assigned.
     */
    public String deviceLevel = "UNKNOWN";

    /**
     * 设备分辨率
     */
    public String resolution;
}
