package ai.advance.event;

import ai.advance.common.utils.JsonUtils;
import ai.advance.core.PermissionUtils;
import ai.advance.core.RiskInfoInterfaceImpl;

import android.Manifest;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Device, OS, app, memory and network fields are not added when the event is built. toJson
 * collects them at serialization time.
 */
public class RiskEvent extends BusinessEventsParent {

    RiskInfoInterfaceImpl riskInfo;

    public RiskEvent(Context context, String bizType, String version) {
        super(context, bizType, version);
        riskInfo = new RiskInfoInterfaceImpl(context);
    }

    /**
     * The scene, sub-scene and source codes are all fixed at "0".
     */
    @Override
    protected String getSceneCode() {
        return "0";
    }

    @Override
    protected String getSubSceneCode() {
        return "0";
    }

    @Override
    protected String getSourceCode() {
        return "0";
    }


    private void addCpuInfo() {
        put("cpu_architecture", riskInfo.getCpuProcessor());
        put("cpu_hardware", riskInfo.getCpuHardware());
        // 获取CPU频率
        put("cpu_speed", riskInfo.getScalingSetSpeed());
        // 获取CPU最大频率
        put("cpu_max_freq", riskInfo.getMaxCpuFreq());
        // 获取CPU核数
        put("cpu_core_number", riskInfo.getCpuCoreCount());
        // 获取CPU最小频率
        put("cpu_min_freq", riskInfo.getMinCpuFreq());
        // 获取CPU当前频率
        put("cpu_cur_freq", riskInfo.getCurrentCpuFreq());

        put("cpu_serial", riskInfo.getCpuSerial());
        put("cpu_abi", riskInfo.getCpuAbi());
        put("cpu_abi2", riskInfo.getCpuAbi2());
    }

    private void addAppInfo() {
        put("app_is_debug_mode", riskInfo.isDebuggable());
        put("app_name", riskInfo.getAppName());
        put("app_version_code", riskInfo.getVersionCode());
        put("app_version_name", riskInfo.getVersionName());
        put("app_package_name", riskInfo.getPackageName());
        put("app_signatures", riskInfo.getSignature());
        put("app_requested_permissions", riskInfo.getPermissions());
    }

    private void addDeviceInfo() {
        // imei
        put("imei", riskInfo.getImei());
        // mac地址
        put("wifi_mac", riskInfo.getMacAddress());
        // 获取andriod_id
        put("android_id", riskInfo.getAndroidId());
        // 蓝牙地址
        put("bluetooth_mac", riskInfo.getBluetoothAddress());
        // 基带版本
        put("base_brand_version", riskInfo.getBasebandVersion());
        // 获取设备底层信息board
        put("board", riskInfo.getBoard());
        // 获取设备底层信息boot loader
        put("boot_loader", riskInfo.getBootloader());
        // 获取品牌
        put("brand", riskInfo.getBrand());
        // 获取CPU_ABI
        put("cpu_abi", riskInfo.getCpuAbi());
        // 获取CPU_ABI2
        put("cpu_abi_2", riskInfo.getCpuAbi2());
        // 获取设备的rom版本信息
        put("display", riskInfo.getDisplay());
        // 获取设备指纹信息
        put("finger_print", riskInfo.getFingerprint());
        // 获取硬件名称
        put("hardware", riskInfo.getHardware());
        // 获取HOST
        put("host", riskInfo.getHost());
        // 获取型号ID
        put("id", riskInfo.getId());
        // 获取制造厂商
        put("manufacturer", riskInfo.getManufacturer());
        // 获取型号
        put("device_model", riskInfo.getModel());
        // 获取手机产品名字
        put("product", riskInfo.getProduct());
        // 屏幕分辨率
        put("resolution", riskInfo.getScreenSize());
        // 屏幕密度
        put("screen_density", riskInfo.getScreenDensity());
        // 版本号
        put("incremental", riskInfo.getIncremental());

        put("has_cellular", riskInfo.hasSimCard());
        put("has_wifi_feature", riskInfo.hasWifi());
        put("has_wifi_direct_feature", riskInfo.hasWifiDirect());
        put("has_gps_feature", riskInfo.hasGps());
        put("has_telephony_feature", riskInfo.hasTelephony());
        put("has_nfc_feature", riskInfo.hasNfc());
        put("has_nfc_host_feature", riskInfo.hasNfcHce());
        put("has_bluetooth_feature", riskInfo.hasBluetooth());
        put("has_bluetooth_LE_feature", riskInfo.hasBluetoothLe());
        put("has_OTG", riskInfo.hasUsbHost());
        put("has_AOA", riskInfo.hasUsbAccessory());
        put("serial", riskInfo.getSerial());
        put("radio_version", riskInfo.getRadioVersion());
        put("battery_charge_plug", riskInfo.getChargingState());
        put("battery_level", riskInfo.getBatteryLevel());
    }

    private void addNetworkInfo() {
        put("eth_ip", riskInfo.getIpAddress2());
        put("true_ip", riskInfo.getIpv4Address());
    }

    private void addOsInfo() {
        put("os_time_zone", riskInfo.getTimeZoneName());
        put("os_type", riskInfo.getOsName());
        put("os_version", riskInfo.getOsVersion());
        put("os_version_int", riskInfo.getSdkInt());
        put("os_internet_type", riskInfo.getNetworkType());
        put("os_boot_times", riskInfo.getElapsedRealtime());
        put("os_up_times", riskInfo.getUptimeMillis());
        put("os_user_agent", riskInfo.getUserAgent());
        put("os_build_device", riskInfo.getDevice());
        put("os_build_tags", riskInfo.getTags());
        put("os_build_time", riskInfo.getBuildTime());
        put("os_build_type", riskInfo.getType());
        put("os_is_root", riskInfo.isRooted());
        put("os_build_user", riskInfo.getUser());
        put("os_code_name", riskInfo.getVersionCodename());
        put("os_is_open_gps", riskInfo.isGpsEnabled());
        put("os_info_gather_date", riskInfo.getCurrentTimeMillis());
        put("os_screen_brightness", riskInfo.getScreenBrightness());
        // A brightness mode of 1 is reported as "Automatic", and any other value as "Manual".
        put("os_screen_manual_mode", riskInfo.getScreenBrightnessMode() == 1 ? "Automatic" : "Manual");
        put("os_is_connect_vpn", riskInfo.hasVpnInterface());
        put("os_is_developer_mode_opened", riskInfo.isAdbEnabled());
    }

    private void addMemoryInfo() {
        put("disk_total_space", riskInfo.getDataTotalSpace());
        put("disk_free_space", riskInfo.getDataFreeSpace());

        put("ram_total_space", riskInfo.getTotalMemory());
        put("ram_free_space", riskInfo.getAvailMemory());

        // These use the same getters as the ram_* keys, so both pairs carry equal values.
        put("memory_total_size", riskInfo.getTotalMemory());
        put("memory_free_size", riskInfo.getAvailMemory());
        put("heap_size", riskInfo.getHeapSize());

        put("is_low_memory", riskInfo.isLowMemory());
        put("low_memory_threshold", riskInfo.getLowMemoryThreshold());
    }

    public void addBluetoothDevices(List<BluetoothDevice> mBLEScanResults) {
        JSONArray jsonArray = new JSONArray();
        try {
            // This requires the BLUETOOTH permission and a non-null list. Otherwise an empty
            // "ble_list" is written.
            if (PermissionUtils.isPermissionGranted(context, Manifest.permission.BLUETOOTH) && mBLEScanResults != null) {
                // The list is copied first because scan callbacks may still append to the source
                // list during the loop.
                ArrayList<BluetoothDevice> list = new ArrayList<>(mBLEScanResults);
                for (BluetoothDevice device : list) {
                    JSONObject jsonObject = new JSONObject();
                    JsonUtils.put(jsonObject, "bond_state", device.getBondState());
                    JsonUtils.put(jsonObject, "address", device.getAddress());
                    JsonUtils.put(jsonObject, "blue_tooth_type", device.getType());
                    JsonUtils.put(jsonObject, "is_bounded", device.getBondState() == BluetoothDevice.BOND_BONDED);
                    JsonUtils.put(jsonObject, "is_bounding", device.getBondState() == BluetoothDevice.BOND_BONDING);
                    jsonArray.put(jsonObject);
                }
            }
            // This sits inside the try, so if any device throws, "ble_list" is not written at all.
            put("ble_list", jsonArray);
        } catch (Exception e) {
        }
    }

    public void addWifiScanResults(List<ScanResult> mWifiScanResults) {
        JSONArray jsonArray = new JSONArray();
        try {
            if (PermissionUtils.isPermissionGranted(context, Manifest.permission.ACCESS_WIFI_STATE)) {
                WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                WifiInfo connectionInfo = wm.getConnectionInfo();
                // TextUtils.equals treats two nulls as equal. A result with a null BSSID is
                // therefore marked current when the connection info has no BSSID.
                String currentBssid = connectionInfo == null ? null : connectionInfo.getBSSID();
                if (mWifiScanResults != null) {
                    ArrayList<ScanResult> list = new ArrayList<>(mWifiScanResults);
                    for (ScanResult result : list) {
                        JSONObject object = new JSONObject();
                        JsonUtils.put(object, "is_current", TextUtils.equals(result.BSSID, currentBssid));
                        JsonUtils.put(object, "capabilities", result.capabilities);
                        JsonUtils.put(object, "level", result.level);
                        JsonUtils.put(object, "bssid", result.BSSID);
                        JsonUtils.put(object, "ssid", result.SSID);
                        JsonUtils.put(object, "frequency", result.frequency);
                        JsonUtils.put(object, "wifi_timestamp", result.timestamp);
                        jsonArray.put(object);
                    }
                }
            }
        } catch (Exception e) {
        }
        // This sits outside the try, so "wifi_list" is always written. It is empty when the
        // permission is missing, the list is null, or reading fails.
        put("wifi_list", jsonArray);
    }

    // override put， 保证value 不能是 Null
    @Override
    public void put(String key, Object value) {
        if (value == null) {
            value = "";
        }
        // Because of the substitution above, a getter that returns null shows up as "" in the
        // JSON. The same applies to values from extras().
        super.put(key, value);
    }

    /**
     * Each group is wrapped separately, so a throwing getter skips only the rest of its own group,
     * and fields already put stay. Groups run in this order, so a later group overwrites a key an
     * earlier one wrote. Every call to toJson puts all fields again.
     */
    @Override
    public JSONObject toJson() {
        try {
            addCpuInfo();
        } catch (Exception ignore) {

        }
        try {
            addMemoryInfo();
        } catch (Exception ignore) {

        }
        try {
            addDeviceInfo();
        } catch (Exception ignore) {

        }
        try {
            addOsInfo();
        } catch (Exception ignore) {

        }
        try {
            addAppInfo();
        } catch (Exception ignore) {

        }
        try {
            addNetworkInfo();
        } catch (Exception ignore) {

        }
        try {
            return super.toJson();
        } catch (Exception ignore) {

        }
        // This fallback means callers always get an object, never null.
        return new JSONObject();
    }
}
