package ai.advance.core;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.os.SystemClock;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.security.MessageDigest;
import java.util.Collections;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONArray;

/**
 * Device, system, app, memory and network facts for the risk and telemetry events. Each getter
 * reads the value when called; a value the app may not read (missing permission) or the device
 * does not report comes back empty (null, 0 or false).
 */
public class RiskInfoInterfaceImpl {
    private final Context context;

    public RiskInfoInterfaceImpl(Context context) {
        this.context = context == null ? null : context.getApplicationContext();
    }

    private boolean granted(String permission) {
        return PermissionUtils.isPermissionGranted(context, permission);
    }

    private boolean hasFeature(String feature) {
        return context != null && context.getPackageManager().hasSystemFeature(feature);
    }

    private static String readLine(String path) {
        try (BufferedReader reader = new BufferedReader(new FileReader(path))) {
            String line = reader.readLine();
            return line == null ? null : line.trim();
        } catch (Exception e) {
            return null;
        }
    }

    /** The value of a "key : value" line of /proc/cpuinfo, or null. */
    private static String cpuInfo(String key) {
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/cpuinfo"))) {
            for (String line; (line = reader.readLine()) != null; ) {
                int colon = line.indexOf(':');
                if (colon > 0 && line.substring(0, colon).trim().equalsIgnoreCase(key)) {
                    return line.substring(colon + 1).trim();
                }
            }
        } catch (Exception ignored) {
        }
        return null;
    }

    private PackageInfo packageInfo(int flags) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), flags);
        } catch (Exception e) {
            return null;
        }
    }

    private ActivityManager.MemoryInfo memoryInfo() {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        try {
            ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(info);
        } catch (Exception ignored) {
        }
        return info;
    }

    // ---- CPU ----

    public String getCpuProcessor() {
        String processor = cpuInfo("Processor");
        return processor != null ? processor : cpuInfo("model name");
    }

    public String getCpuHardware() {
        String hardware = cpuInfo("Hardware");
        return hardware != null ? hardware : Build.HARDWARE;
    }

    public String getScalingSetSpeed() {
        return readLine("/sys/devices/system/cpu/cpu0/cpufreq/scaling_setspeed");
    }

    public String getMaxCpuFreq() {
        return readLine("/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq");
    }

    public String getMinCpuFreq() {
        return readLine("/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_min_freq");
    }

    public String getCurrentCpuFreq() {
        return readLine("/sys/devices/system/cpu/cpu0/cpufreq/scaling_cur_freq");
    }

    public int getCpuCoreCount() {
        return Runtime.getRuntime().availableProcessors();
    }

    public String getCpuSerial() {
        return cpuInfo("Serial");
    }

    @SuppressWarnings("deprecation")
    public String getCpuAbi() {
        return Build.CPU_ABI;
    }

    @SuppressWarnings("deprecation")
    public String getCpuAbi2() {
        return Build.CPU_ABI2;
    }

    // ---- app ----

    public boolean isDebuggable() {
        return context != null && (context.getApplicationInfo().flags & android.content.pm.ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public String getAppName() {
        try {
            return String.valueOf(context.getPackageManager().getApplicationLabel(context.getApplicationInfo()));
        } catch (Exception e) {
            return null;
        }
    }

    @SuppressWarnings("deprecation")
    public int getVersionCode() {
        PackageInfo info = packageInfo(0);
        return info == null ? 0 : info.versionCode;
    }

    public String getVersionName() {
        PackageInfo info = packageInfo(0);
        return info == null ? null : info.versionName;
    }

    public String getPackageName() {
        return context == null ? null : context.getPackageName();
    }

    /** SHA-1 of the first signing certificate, as hex. */
    @SuppressWarnings("deprecation")
    public String getSignature() {
        PackageInfo info = packageInfo(PackageManager.GET_SIGNATURES);
        if (info == null || info.signatures == null || info.signatures.length == 0) {
            return null;
        }
        try {
            byte[] digest = MessageDigest.getInstance("SHA-1").digest(info.signatures[0].toByteArray());
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format(Locale.ENGLISH, "%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            return null;
        }
    }

    public JSONArray getPermissions() {
        PackageInfo info = packageInfo(PackageManager.GET_PERMISSIONS);
        JSONArray array = new JSONArray();
        if (info != null && info.requestedPermissions != null) {
            for (String permission : info.requestedPermissions) {
                array.put(permission);
            }
        }
        return array;
    }

    // ---- device ----

    @SuppressLint({"MissingPermission", "HardwareIds"})
    @SuppressWarnings("deprecation")
    public String getImei() {
        if (!granted(Manifest.permission.READ_PHONE_STATE)) {
            return null;
        }
        try {
            return ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
        } catch (Exception e) {
            return null;
        }
    }

    @SuppressLint("HardwareIds")
    public String getMacAddress() {
        if (!granted(Manifest.permission.ACCESS_WIFI_STATE)) {
            return null;
        }
        try {
            WifiInfo info = ((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).getConnectionInfo();
            return info == null ? null : info.getMacAddress();
        } catch (Exception e) {
            return null;
        }
    }

    @SuppressLint("HardwareIds")
    public String getAndroidId() {
        try {
            return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            return null;
        }
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public String getBluetoothAddress() {
        if (!granted(Manifest.permission.BLUETOOTH)) {
            return null;
        }
        try {
            BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
            return adapter == null ? null : adapter.getAddress();
        } catch (Exception e) {
            return null;
        }
    }

    public String getBasebandVersion() {
        return Build.getRadioVersion();
    }

    public String getRadioVersion() {
        return Build.getRadioVersion();
    }

    public String getBoard() {
        return Build.BOARD;
    }

    public String getBootloader() {
        return Build.BOOTLOADER;
    }

    public String getBrand() {
        return Build.BRAND;
    }

    public String getDisplay() {
        return Build.DISPLAY;
    }

    public String getFingerprint() {
        return Build.FINGERPRINT;
    }

    public String getHardware() {
        return Build.HARDWARE;
    }

    public String getHost() {
        return Build.HOST;
    }

    public String getId() {
        return Build.ID;
    }

    public String getManufacturer() {
        return Build.MANUFACTURER;
    }

    public String getModel() {
        return Build.MODEL;
    }

    public String getProduct() {
        return Build.PRODUCT;
    }

    public String getDevice() {
        return Build.DEVICE;
    }

    public String getTags() {
        return Build.TAGS;
    }

    public long getBuildTime() {
        return Build.TIME;
    }

    public String getType() {
        return Build.TYPE;
    }

    public String getUser() {
        return Build.USER;
    }

    public String getIncremental() {
        return Build.VERSION.INCREMENTAL;
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    @SuppressWarnings("deprecation")
    public String getSerial() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && granted(Manifest.permission.READ_PHONE_STATE)) {
            try {
                return Build.getSerial();
            } catch (Exception ignored) {
                return null;
            }
        }
        return Build.SERIAL;
    }

    /** "width*height" in pixels. */
    public String getScreenSize() {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.widthPixels + "*" + metrics.heightPixels;
    }

    public float getScreenDensity() {
        return context.getResources().getDisplayMetrics().density;
    }

    @SuppressLint("MissingPermission")
    public boolean hasSimCard() {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            return tm != null && tm.getSimState() == TelephonyManager.SIM_STATE_READY;
        } catch (Exception e) {
            return false;
        }
    }

    public boolean hasWifi() {
        return hasFeature(PackageManager.FEATURE_WIFI);
    }

    public boolean hasWifiDirect() {
        return hasFeature(PackageManager.FEATURE_WIFI_DIRECT);
    }

    public boolean hasGps() {
        return hasFeature(PackageManager.FEATURE_LOCATION_GPS);
    }

    public boolean hasTelephony() {
        return hasFeature(PackageManager.FEATURE_TELEPHONY);
    }

    public boolean hasNfc() {
        return hasFeature(PackageManager.FEATURE_NFC);
    }

    public boolean hasNfcHce() {
        return hasFeature(PackageManager.FEATURE_NFC_HOST_CARD_EMULATION);
    }

    public boolean hasBluetooth() {
        return hasFeature(PackageManager.FEATURE_BLUETOOTH);
    }

    public boolean hasBluetoothLe() {
        return hasFeature(PackageManager.FEATURE_BLUETOOTH_LE);
    }

    public boolean hasUsbHost() {
        return hasFeature(PackageManager.FEATURE_USB_HOST);
    }

    public boolean hasUsbAccessory() {
        return hasFeature(PackageManager.FEATURE_USB_ACCESSORY);
    }

    private Intent batteryIntent() {
        try {
            return context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        } catch (Exception e) {
            return null;
        }
    }

    /** The charger kind (BatteryManager.BATTERY_PLUGGED_*), 0 when unplugged or unknown. */
    public int getChargingState() {
        Intent battery = batteryIntent();
        return battery == null ? 0 : battery.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0);
    }

    /** Percent, or -1 when unknown. */
    public int getBatteryLevel() {
        Intent battery = batteryIntent();
        if (battery == null) {
            return -1;
        }
        int level = battery.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = battery.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
        return level < 0 || scale <= 0 ? -1 : level * 100 / scale;
    }

    // ---- network ----

    /** The first non-loopback IPv4 address of any interface. */
    public String getIpAddress2() {
        try {
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(nif.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address.getAddress().length == 4) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception ignored) {
        }
        return null;
    }

    /** The Wi-Fi IPv4 address, or the first interface address when Wi-Fi has none. */
    public String getIpv4Address() {
        try {
            int ip = ((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).getConnectionInfo().getIpAddress();
            if (ip != 0) {
                return (ip & 0xFF) + "." + ((ip >> 8) & 0xFF) + "." + ((ip >> 16) & 0xFF) + "." + ((ip >> 24) & 0xFF);
            }
        } catch (Exception ignored) {
        }
        return getIpAddress2();
    }

    @SuppressWarnings("deprecation")
    public String getNetworkType() {
        try {
            NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
            return info == null || !info.isConnected() ? "NONE" : info.getTypeName();
        } catch (Exception e) {
            return null;
        }
    }

    public boolean hasVpnInterface() {
        try {
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                String name = nif.getName();
                if (nif.isUp() && (name.startsWith("tun") || name.startsWith("ppp") || name.startsWith("pptp"))) {
                    return true;
                }
            }
        } catch (Exception ignored) {
        }
        return false;
    }

    // ---- OS ----

    public String getTimeZoneName() {
        return TimeZone.getDefault().getID();
    }

    public String getOsName() {
        return "Android";
    }

    public String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public int getSdkInt() {
        return Build.VERSION.SDK_INT;
    }

    public long getElapsedRealtime() {
        return SystemClock.elapsedRealtime();
    }

    public long getUptimeMillis() {
        return SystemClock.uptimeMillis();
    }

    public String getUserAgent() {
        return System.getProperty("http.agent");
    }

    public String getVersionCodename() {
        return Build.VERSION.CODENAME;
    }

    public boolean isRooted() {
        for (String dir : new String[]{"/system/bin/", "/system/xbin/", "/sbin/", "/system/sd/xbin/", "/vendor/bin/"}) {
            if (new File(dir + "su").exists()) {
                return true;
            }
        }
        return false;
    }

    public boolean isGpsEnabled() {
        try {
            return ((LocationManager) context.getSystemService(Context.LOCATION_SERVICE)).isProviderEnabled(LocationManager.GPS_PROVIDER);
        } catch (Exception e) {
            return false;
        }
    }

    public long getCurrentTimeMillis() {
        return System.currentTimeMillis();
    }

    /** 0..255, or -1 when unknown. */
    public int getScreenBrightness() {
        return Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, -1);
    }

    /** Settings.System.SCREEN_BRIGHTNESS_MODE: 1 automatic, 0 manual. */
    public int getScreenBrightnessMode() {
        return Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, 0);
    }

    public boolean isAdbEnabled() {
        return Settings.Global.getInt(context.getContentResolver(), Settings.Global.ADB_ENABLED, 0) == 1;
    }

    // ---- memory and storage (bytes) ----

    public long getDataTotalSpace() {
        StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
        return stat.getTotalBytes();
    }

    public long getDataFreeSpace() {
        StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
        return stat.getAvailableBytes();
    }

    public long getTotalMemory() {
        return memoryInfo().totalMem;
    }

    public long getAvailMemory() {
        return memoryInfo().availMem;
    }

    public long getHeapSize() {
        return Runtime.getRuntime().maxMemory();
    }

    public boolean isLowMemory() {
        return memoryInfo().lowMemory;
    }

    public long getLowMemoryThreshold() {
        return memoryInfo().threshold;
    }

    // ---- called by DeviceInfoCollector under short names ----
    // DeviceInfoCollector stores these under JSON keys that the code keeps hidden (char codes),
    // and nothing else tells what each one is. No value is made up for them: they give null, and
    // the key is left out of the device info.

    public Object U() {
        return null;
    }

    public Object Q() {
        return null;
    }

    public Object r() {
        return null;
    }

    public Object B() {
        return null;
    }

    public Object C() {
        return null;
    }

    public Object M() {
        return null;
    }

    public Object f0() {
        return null;
    }

    public Object l0() {
        return null;
    }

    public Object S() {
        return null;
    }

    public Object j() {
        return null;
    }
}
