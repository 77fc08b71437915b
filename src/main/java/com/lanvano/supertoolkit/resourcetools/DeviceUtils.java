/*
 * Gathers device facts on demand: identifiers such as the Android ID, IMEI, Bluetooth address and
 * CPU serial, memory figures, the process name, the language, and heuristic root and emulator
 * checks. getDeviceUuid is the one stateful path: it stores its result under a preference key and
 * reuses it on later calls. It recomputes only when the stored value is blank or all zeros, or
 * when it was marked during a telephony failure and READ_PHONE_STATE is now granted. Several
 * methods catch failures and return a default such as null, an empty string or 256, while
 * getCpuSerial lets IO exceptions reach the caller.
 */
package com.lanvano.supertoolkit.resourcetools;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresPermission;
import androidx.core.content.ContextCompat;

import com.lanvano.supertoolkit.customtools.CollectionUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;
import java.util.UUID;
import java.util.regex.Pattern;

/**
 * Device Info Utils
 *
 */

public class DeviceUtils {



    private static boolean isBlankOrZeroId(String id) {
        // True for null, empty or all-zero strings such as "000000"; such values count as having
        // no ID.
        return TextUtils.isEmpty(id) || Pattern.compile("[0]*").matcher(id).matches();
    }

    private static boolean isExpIdWithPhonePermission(Context context, String id) {
        // Flags a stored ID generated after a telephony failure once READ_PHONE_STATE is granted,
        // so getDeviceUuid tries the telephony ID again.
        if (id.startsWith("and_exp:") && ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED){
            return true;
        } else {
            return false;
        }
    }

    private static boolean isTestKeysBuild() {
        String buildTags = Build.TAGS;
        // Build.TAGS can be null, hence the check before contains.
        return buildTags != null && buildTags.contains("test-keys");
    }

    private static boolean hasSuBinary() {
        String[] paths = {
                "/system/app/Superuser.apk",
                "/sbin/su",
                "/system/bin/su",
                "/system/xbin/su",
                "/data/local/xbin/su",
                "/data/local/bin/su",
                "/system/sd/xbin/su",
                "/system/bin/failsafe/su",
                "/data/local/su",
                "/su/bin/su",
                "/sbin/.magisk",
                "/sbin/.core/mirror",
                "/sbin/.core/img",
                "/sbin/.core/db-0/magisk.db"
        };

        // Any single existing path is enough to return true.
        for (String path : paths) {
            if (new File(path).exists()) return true;
        }
        return false;
    }

    private static boolean canExecuteSu() {
        Process process = null;
        try {
            // Runs which for su; any output line counts as found, and any error gives false. The
            // process is destroyed in finally on every path.
            process = Runtime.getRuntime().exec(new String[]{"/system/xbin/which", "su"});
            BufferedReader in = new BufferedReader(new InputStreamReader(process.getInputStream()));
            if (in.readLine() != null) return true;
            return false;
        } catch (Throwable t) {
            return false;
        } finally {
            if (process != null) process.destroy();
        }
    }

    /**
     * 获取Android ID
     *
     * @return string
     */
    public static String getAndroidId(Context context) {
        String id = null;
        try {
            // id stays null if the settings lookup throws.
            id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return id;
    }

    public static int getMemoryClassMb(Context context) {
        // 256 is returned when the service lookup or call fails.
        int memClass = 256;
        try {
            ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            memClass = activityManager.getMemoryClass();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return memClass;
    }

    @RequiresPermission(Manifest.permission.BLUETOOTH)
    public static String getBluetoothAddress() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // Below API 23 the adapter's own getAddress is used, with an empty string when the device
        // has no adapter.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? getBluetoothAddressSdk23(adapter) : (adapter == null ? "" : adapter.getAddress());
    }

    @TargetApi(Build.VERSION_CODES.M)
    @RequiresPermission(Manifest.permission.BLUETOOTH)
    private static String getBluetoothAddressSdk23(BluetoothAdapter adapter) {
        // Reads the adapter's private mService field and invokes IBluetooth.getAddress on it by
        // reflection; any failure, such as a missing field or method, yields an empty string.
        if(adapter == null) return "";
        Class<?> bluetoothAdapterClass = adapter.getClass();//得到BluetoothAdapter的Class对象
        try {  //得到IBluetooth的类对象
            Class<?> bluetoothManagerClass = Class.forName("android.bluetooth.IBluetooth");

            Field mServiceField = bluetoothAdapterClass.getDeclaredField("mService");
            mServiceField.setAccessible(true);

            Method getAddressMethod = bluetoothManagerClass.getMethod("getAddress");
            getAddressMethod.setAccessible(true);
            Object bluetoothMgr = mServiceField.get(adapter);
            //得到mService对象
            String bluetoothMac = (String) getAddressMethod.invoke(bluetoothMgr);//得到蓝牙地址
            return bluetoothMac;
        }catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Returns the trimmed text after the first colon on the first /proc/cpuinfo line containing
     * Serial, e.g. "Serial\t: abc123" gives "abc123". A matching line without a colon is returned
     * whole, since indexOf gives -1 and the substring starts at 0. Returns null when no line
     * matches.
     */
    public static String getCpuSerial() throws Exception {
        String serial = null;
        final String CPU_SERIAL_FILE_PATH = "/proc/cpuinfo";
        final String CPU_SERIAL_PREFIX = "Serial";
        FileInputStream fis = new FileInputStream(new File(CPU_SERIAL_FILE_PATH));
        LineNumberReader lineNumberReader = new LineNumberReader(new InputStreamReader(fis));
        String readLine;
        while ((readLine = lineNumberReader.readLine()) != null) {
            if (readLine.contains(CPU_SERIAL_PREFIX)) {
                readLine = readLine.substring(readLine.indexOf(":") + 1, readLine.length());
                serial = readLine.trim();
                break;
            }
        }
        fis.close();
        lineNumberReader.close();
        return serial;
    }

    @Nullable
    public static String getProcessName(Context context){
        // Scans running processes for this pid; null when the manager is missing, the list is
        // empty or no entry matches.
        int pid = android.os.Process.myPid();
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if(activityManager == null) return null;
        List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = activityManager.getRunningAppProcesses();
        if(CollectionUtils.isEmpty(runningAppProcesses)) return null;
        for (ActivityManager.RunningAppProcessInfo appProcess : runningAppProcesses) {
            if (appProcess.pid == pid) {
                return appProcess.processName;
            }
        }
        return null;
    }



    public static String getDeviceUuid(Context context) {
        final String key = "androidUUID";
        String uuid = null;

        // Null when nothing has been stored under the key yet.
        uuid = SharedPreferenceUtils.getString2(context, key, null);

        // 已缓存的有效ID直接返回
        if(!isBlankOrZeroId(uuid) && !isExpIdWithPhonePermission(context, uuid)) {
            return uuid;
        }

        // Default prefix for generated IDs; it switches to and_exp: below when the telephony call
        // throws.
        String prefix = "and_emp:";
        // Telephony IDs are only tried below API 29: the IMEI from API 26, the device ID before
        // that.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            try {
                TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    uuid = tm.getImei();
                } else {
                    uuid = tm.getDeviceId();
                }
            } catch (Exception e) {
                e.printStackTrace();
                prefix = "and_exp:";
            }
        }


        // Falls back to the prefix plus the Android ID, or the prefix plus a random UUID when that
        // is empty. Example: on API 28 without permission, getImei throws, so "and_exp:" plus the
        // Android ID is stored; a later call after the permission is granted recomputes and stores
        // the IMEI without a prefix.
        if(isBlankOrZeroId(uuid)){
            String androidId = getAndroidId(context);
            if(TextUtils.isEmpty(androidId)){
                uuid = prefix + UUID.randomUUID().toString();
            }else{
                uuid = prefix + androidId;
            }
        }
        // Every path that reaches here stores the result, so the next call can return it straight
        // from the preference.
        SharedPreferenceUtils.saveString(context, key, uuid);
        return uuid;
    }

    /**
     * 获取当前选择语言
     */
    public static String getLanguageCode(Context context){
        Resources resources = context.getResources();
        String s = resources.getConfiguration().locale.getLanguage();
        // Locale reports Indonesian with the legacy code "in", which is mapped to "id".
        return "in".equals(s) ? "id" : s;
    }

    public static ActivityManager.MemoryInfo getMemoryInfo2(Context context) {
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        // If getMemoryInfo fails, the returned object keeps its default field values.
        try {
            ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(memoryInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return memoryInfo;
    }

    public static boolean isRooted() {
        // Short-circuits in order, so the su process only starts when the tag and file checks find
        // nothing.
        return isTestKeysBuild() || hasSuBinary() || canExecuteSu();
    }

    public static boolean isEmulator() {
        int score = 0;

        if (Build.PRODUCT.contains("sdk") || Build.PRODUCT.contains("vbox")) score++;
        if (Build.MANUFACTURER.contains("unknown") || Build.MANUFACTURER.contains("Genymotion")) score++;
        if (Build.BRAND.contains("generic")) score++;
        if (Build.DEVICE.contains("generic") || Build.DEVICE.contains("vbox") || Build.DEVICE.contains("emulator")) score++;
        if (Build.MODEL.contains("sdk") || Build.MODEL.contains("Android SDK")) score++;
        if (Build.HARDWARE.contains("goldfish") || Build.HARDWARE.contains("vbox") || Build.HARDWARE.contains("ranchu")) score++;
        if (Build.FINGERPRINT.contains("generic") || Build.FINGERPRINT.contains("emulator")) score++;

        // Seven checks each add one and at least five must match, e.g. four matches still returns
        // false.
        return score > 4;
    }

    /**
     * Writes the bytes in the platform default charset and closes the stream even when write
     * throws.
     */
    private static void writeToFile(File file, String content) throws Exception {
        FileOutputStream fos = new FileOutputStream(file);
        try {
            fos.write(content.getBytes());
        } finally {
            fos.close();
        }
    }
}
