/*
 * Holds one snapshot of device, network, SIM, location, battery, storage and app details as public
 * mutable fields. Collectors such as EnvironmentHelper write these fields directly, and readers
 * read them directly. Most string fields start as an empty string, so unset values print as empty,
 * while androidId alone starts as null. Numeric fields start at zero and boolean fields start as
 * false. Nothing validates the values or guards the fields against concurrent writes, so code that
 * shares one instance across threads has to coordinate access itself.
 */
package com.lanvano.supertoolkit.datacollection;

/**
 * @Desc 环境信息
 */

public class EnvironmentInfoV2 {

    /**
     * networkType : ""
     */
    public String networkType = "";
    /**
     * ip : ""
     */
    public String ip = "";
    /**
     * mac : ""
     */
    public String wifiMac = "";
    /**
     * imei : ""
     */
    public String imei = "";
    /**
     * phoneOperator : ""
     */
    public String phoneOperator = "";
    /**
     * phoneMarker : ""
     */
    public String phoneMarker = "";
    /**
     * phoneModel : ""
     */
    public String model = "";
    /**
     * resolution : ""
     */
    public String screenRes = "";
    /**
     * isEmulator : ""
     */
    public String isEmulator = "";
    /**
     * longiTude : ""
     */
    public String longitude = "";
    /**
     * latiTude : ""
     */
    public String latitude = "";
    /**
     * gpsAddress : ""
     */
    public String gpsAddress = "";
    /**
     * gpsProvince : ""
     */
    public String gpsProvince = "";
    /**
     * gpsCity : ""
     */
    public String gpsCity = "";
    /**
     * gpsDistrict : ""
     */
    public String gpsDistrict = "";

    /**
     * allowMockLocation : false
     */
    public boolean allowMockLocation;
    /**
     * root : false
     */
    public boolean root;

    /**
     * batteryTemp : 0.0
     */
    public double batteryTemp;
    /**
     * batteryLevel : 0
     */
    public int batteryLevel;
    /**
     * brightness : 0
     */
    public int brightness;
    /**
     * initTime : 0
     */
    public long initTime;
    /**
     * sdkVersion : 0
     */
    public int sdkVersion;
    /**
     * bootTime : 0
     */
    public long bootTime;
    /**
     * currentTime : 0
     */
    public long currentTime;
    /**
     * upTime : 0
     */
    public long upTime;
    /**
     * activeTime : 0
     */
    public long activeTime;
    /**
     * availableMemory : 0
     */
    public long availableMemory;
    /**
     * availableStorage : 0
     */
    public long availableStorage;
    /**
     * cpuFrequency : 0
     */
    public long cpuFrequency;
    /**
     * totalMemory : 0
     */
    public long totalMemory;
    /**
     * totalStorage : 0
     */
    public long totalStorage;

    /**
     * batteryStatus : ""
     */
    public String batteryStatus = "";
    /**
     * bssid : ""
     */
    public String bssid = "";
    /**
     * carrier : ""
     */
    public String carrier = "";
    /**
     * cellIp : ""
     */
    public String cellIp = "";
    /**
     * countryIso : ""
     */
    public String countryIso = "";
    /**
     * deviceName : ""
     */
    public String deviceName = "";
    /**
     * kernelVersion : ""
     */
    public String kernelVersion = "";
    /**
     * mcc : ""
     */
    public String mcc = "";
    /**
     * mnc : ""
     */
    public String mnc = "";
    /**
     * os : ""
     */
    public String os = "";
    /**
     * radioType : ""
     */
    public String radioType = "";
    /**
     * signMD5 : ""
     */
    public String signMD5 = "";
    /**
     * ssid : ""
     */
    public String ssid = "";
    /**
     * timeZone : ""
     */
    public String timeZone = "";
    /**
     * tokenId : ""
     */
    public String tokenId = "";
    /**
     * trueIp : ""
     */
    public String trueIp = "";
    /**
     * wifiIp : ""
     */
    public String wifiIp = "";
    /**
     * wifiNetmask : ""
     */
    public String wifiNetmask = "";
    /**
     * androidId : null
     */
    public String androidId;
    /**
     * apkMD5 : ""
     */
    public String apkMD5 = "";
    /**
     * apkVersion : ""
     */
    public String apkVersion = "";
    /**
     * basebandVersion : ""
     */
    public String basebandVersion = "";
    /**
     * blueMac : ""
     */
    public String blueMac = "";
    /**
     * brand : ""
     */
    public String brand = "";
    /**
     * cellLocation : ""
     */
    public String cellLocation = "";
    /**
     * cpuHardware : ""
     */
    public String cpuHardware = "";
    /**
     * cpuType : ""
     */
    public String cpuType = "";
    /**
     * deviceSVN : ""
     */
    public String deviceSVN = "";
    /**
     * display : ""
     */
    public String display = "";
    /**
     * dnsAddress : ""
     */
    public String dnsAddress = "";
    /**
     * fontHash : ""
     */
    public String fontHash = "";
    /**
     * gateway : ""
     */
    public String gateway = "";
    /**
     * hardware : ""
     */
    public String hardware = "";
    /**
     * host : ""
     */
    public String host = "";
    /**
     * imsi : ""
     */
    public String imsi = "";
    /**
     * language : ""
     */
    public String language = "";
    /**
     * packageName : ""
     */
    public String packageName = "";
    /**
     * phoneNumber : ""
     */
    public String phoneNumber = "";
    /**
     * phoneType : ""
     */
    public String phoneType = "";
    /**
     * product : ""
     */
    public String product = "";
    /**
     * proxyInfo : ""
     */
    public String proxyInfo = "";
    /**
     * releaseVersion : ""
     */
    public String releaseVersion = "";
    /**
     * serialNo : ""
     */
    public String serialNo = "";
    /**
     * simOperator : ""
     */
    public String simOperator = "";
    /**
     * simSerial : ""
     */
    public String simSerial = "";
    /**
     * tags : ""
     */
    public String tags = "";
    /**
     * voiceMail : ""
     */
    public String voiceMail = "";
    /**
     * version : ""
     */
    public String version = "";
    /**
     * gaid 广告id
     */
    public String gaid = "";

    /**
     * Builds a one-line dump of every field in a fixed order. Strings are wrapped in single
     * quotes, while numbers and booleans are printed bare. A null androidId prints as the word
     * null.
     */
    @Override
    public String toString() {
        // Several labels differ from the field names. androidId appears first as deviceUniqueId
        // and again as androidId, and wifiMac appears as both mac and wifiMac. model is labeled
        // phoneModel, screenRes is labeled resolution, and longitude and latitude are labeled
        // longiTude and latiTude. Because the first appended piece starts with a comma, the output
        // begins "BaseEnvironmentInfo{, deviceUniqueId=".
        return "BaseEnvironmentInfo{" +
                ", deviceUniqueId='" + androidId + '\'' +
                ", networkType='" + networkType + '\'' +
                ", ip='" + ip + '\'' +
                ", mac='" + wifiMac + '\'' +
                ", imei='" + imei + '\'' +
                ", phoneOperator='" + phoneOperator + '\'' +
                ", phoneMarker='" + phoneMarker + '\'' +
                ", phoneModel='" + model + '\'' +
                ", resolution='" + screenRes + '\'' +
                ", isEmulator='" + isEmulator + '\'' +
                ", longiTude='" + longitude + '\'' +
                ", latiTude='" + latitude + '\'' +
                ", gpsAddress='" + gpsAddress + '\'' +
                ", gpsProvince='" + gpsProvince + '\'' +
                ", gpsCity='" + gpsCity + '\'' +
                ", gpsDistrict='" + gpsDistrict + '\'' +
                ", allowMockLocation=" + allowMockLocation +
                ", root=" + root +
                ", batteryTemp=" + batteryTemp +
                ", batteryLevel=" + batteryLevel +
                ", brightness=" + brightness +
                ", initTime=" + initTime +
                ", sdkVersion=" + sdkVersion +
                ", bootTime=" + bootTime +
                ", currentTime=" + currentTime +
                ", upTime=" + upTime +
                ", activeTime=" + activeTime +
                ", availableMemory=" + availableMemory +
                ", availableStorage=" + availableStorage +
                ", cpuFrequency=" + cpuFrequency +
                ", totalMemory=" + totalMemory +
                ", totalStorage=" + totalStorage +
                ", batteryStatus='" + batteryStatus + '\'' +
                ", bssid='" + bssid + '\'' +
                ", carrier='" + carrier + '\'' +
                ", cellIp='" + cellIp + '\'' +
                ", countryIso='" + countryIso + '\'' +
                ", deviceName='" + deviceName + '\'' +
                ", kernelVersion='" + kernelVersion + '\'' +
                ", mcc='" + mcc + '\'' +
                ", mnc='" + mnc + '\'' +
                ", os='" + os + '\'' +
                ", radioType='" + radioType + '\'' +
                ", signMD5='" + signMD5 + '\'' +
                ", ssid='" + ssid + '\'' +
                ", timeZone='" + timeZone + '\'' +
                ", tokenId='" + tokenId + '\'' +
                ", trueIp='" + trueIp + '\'' +
                ", wifiIp='" + wifiIp + '\'' +
                ", wifiNetmask='" + wifiNetmask + '\'' +
                ", androidId='" + androidId + '\'' +
                ", apkMD5='" + apkMD5 + '\'' +
                ", apkVersion='" + apkVersion + '\'' +
                ", basebandVersion='" + basebandVersion + '\'' +
                ", blueMac='" + blueMac + '\'' +
                ", brand='" + brand + '\'' +
                ", cellLocation='" + cellLocation + '\'' +
                ", cpuHardware='" + cpuHardware + '\'' +
                ", cpuType='" + cpuType + '\'' +
                ", deviceSVN='" + deviceSVN + '\'' +
                ", display='" + display + '\'' +
                ", dnsAddress='" + dnsAddress + '\'' +
                ", fontHash='" + fontHash + '\'' +
                ", gateway='" + gateway + '\'' +
                ", hardware='" + hardware + '\'' +
                ", host='" + host + '\'' +
                ", imsi='" + imsi + '\'' +
                ", language='" + language + '\'' +
                ", packageName='" + packageName + '\'' +
                ", phoneNumber='" + phoneNumber + '\'' +
                ", phoneType='" + phoneType + '\'' +
                ", product='" + product + '\'' +
                ", proxyInfo='" + proxyInfo + '\'' +
                ", releaseVersion='" + releaseVersion + '\'' +
                ", serialNo='" + serialNo + '\'' +
                ", simOperator='" + simOperator + '\'' +
                ", simSerial='" + simSerial + '\'' +
                ", tags='" + tags + '\'' +
                ", voiceMail='" + voiceMail + '\'' +
                ", wifiMac='" + wifiMac + '\'' +
                ", version='" + version + '\'' +
                ", gaid='" + gaid + '\'' +
                '}';
    }
}
