package com.telriren;

import android.accessibilityservice.AccessibilityServiceInfo;
import android.app.ActivityManager;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.hardware.display.DisplayManager;
import android.location.LocationManager;
import android.media.MediaDrm;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.TrafficStats;
import android.net.wifi.WifiManager;
import android.opengl.EGL14;
import android.opengl.GLES20;
import android.os.Build;
import android.os.Environment;
import android.os.IBinder;
import android.os.StatFs;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityManager;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;

import com.telriren.android.shell.common.HelperJNI;

import dalvik.system.PathClassLoader;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static probes that each read one device or runtime trait and return it as a string, flag or
 * number. Apart from the marker arrays filled once in the static block, no state is kept between
 * calls.
 */
public class DeviceProbe {
    /**
     * Matched as substrings of a lowercased certificate summary, so a marker containing uppercase
     * letters can never match.
     */
    public static final String[] CERT_MARKERS;
    /**
     * getNativeLibInfo reports matches by their position in this array, so reordering or inserting
     * entries changes the reported indexes.
     */
    public static final String[] MAP_MARKERS;
    public static final String[] CHECK_ENTRIES;

    /**
     * Reads two maps from a runtime class through reflection, unwraps each WeakReference value,
     * and pulls a class loader field from every live referent. Returns distinct loaders in the
     * order found. Returns null rather than an empty list when nothing is found or any step
     * throws.
     */
    public static ArrayList findClassLoaders2() {
        try {
            Class cls = Class.forName(decode("3224213d362d2661643a2b7544093c36343436260617313c2f2e", 101));
            Method declaredMethod = cls.getDeclaredMethod(decode("3008191e0915042b3c090301010313332204091a1b", 80), null);
            declaredMethod.setAccessible(true);
            Object invoke = declaredMethod.invoke(null, null);
            if (invoke != null) {
                // This field is required, and a NoSuchFieldException here ends the method with
                // null. The two fields below are optional and are simply left null when absent.
                Field declaredField = cls.getDeclaredField(decode("3e010d3e34363a3e2a", 114));
                Field field = null;
                try {
                    field = cls.getDeclaredField(decode("3e0c04252f293422350602313b39353125", 125));
                } catch (NoSuchFieldException unused) {
                }
                Field field2 = null;
                try {
                    field2 = cls.getDeclaredField(decode("3e7a7253595f425443537b694a4a434752", 11));
                } catch (NoSuchFieldException unused2) {
                }
                declaredField.setAccessible(true);
                if (field != null) {
                    field.setAccessible(true);
                }
                if (field2 != null) {
                    field2.setAccessible(true);
                }
                // The lock is the object held in the optional field, or DeviceProbe.class when
                // that field is missing. With the field present, both maps are read under the same
                // monitor that object exposes.
                Object obj = field2 != null ? field2.get(invoke) : null;
                Object obj2 = obj == null ? DeviceProbe.class : obj;
                Map map = null;
                Map map2 = null;
                synchronized (obj2) {
                    map = (Map) declaredField.get(invoke);
                    if (field != null) {
                        map2 = (Map) field.get(invoke);
                    }
                }
                if (map != null || map2 != null) {
                    ArrayList arrayList = new ArrayList();
                    // Shared by both loops so a loader reachable from both maps appears only once.
                    HashSet hashSet = new HashSet();
                    if (map != null) {
                        Field field3 = null;
                        for (Object obj3 : map.values()) {
                            // Values that are not WeakReferences and references already cleared
                            // are skipped without error.
                            if (!(obj3 instanceof WeakReference)) {
                                continue;
                            } else {
                                Object obj4 = ((WeakReference) obj3).get();
                                if (obj4 == null) {
                                    continue;
                                } else {
                                    // The loader field is resolved from the first live referent's
                                    // class and then reused. A later referent of another class
                                    // makes get() throw, and the outer catch turns that into null
                                    // for the whole call.
                                    if (field3 == null) {
                                        field3 = obj4.getClass().getDeclaredField(decode("3e28290b1406392508030711", 72));
                                        field3.setAccessible(true);
                                    }
                                    ClassLoader classLoader = (ClassLoader) field3.get(obj4);
                                    if (classLoader != null && hashSet.add(classLoader)) {
                                        decode("1f0e23282c2c081c366e68101c2f25272b2f3b77244e02203f2d120e23282c3a7f3030", 99);
                                        classLoader.toString();
                                        arrayList.add(classLoader);
                                    }
                                }
                            }
                        }
                    }
                    if (map2 != null) {
                        Field field4 = null;
                        for (Object obj5 : map2.values()) {
                            if (!(obj5 instanceof WeakReference)) {
                                continue;
                            } else {
                                Object obj6 = ((WeakReference) obj5).get();
                                if (obj6 == null) {
                                    continue;
                                } else {
                                    // Resolved separately from field3 because the second map's
                                    // referents are looked up by a different field name.
                                    if (field4 == null) {
                                        field4 = obj6.getClass().getDeclaredField(decode("3e08092b3426190528232731", 104));
                                        field4.setAccessible(true);
                                    }
                                    ClassLoader classLoader2 = (ClassLoader) field4.get(obj6);
                                    if (classLoader2 != null && hashSet.add(classLoader2)) {
                                        decode("1f446962666642567c24225850717b7d6076615256656f6d6165713d6e04486a7567584469626670357a7a", 41);
                                        classLoader2.toString();
                                        arrayList.add(classLoader2);
                                    }
                                }
                            }
                        }
                    }
                    if (!arrayList.isEmpty()) {
                        return arrayList;
                    }
                    return null;
                }
                return null;
            }
            return null;
        } catch (Exception unused3) {
            return null;
        }
    }

    /**
     * Order is mobile rx, mobile tx, total tx, total rx; note that tx comes before rx for the
     * totals. Each counter is -1 (TrafficStats.UNSUPPORTED) where the device does not report it.
     * Locale.US keeps the digits ASCII.
     */
    public static String getTrafficStats() {
        long mobileRxBytes = TrafficStats.getMobileRxBytes();
        long mobileTxBytes = TrafficStats.getMobileTxBytes();
        long totalTxBytes = TrafficStats.getTotalTxBytes();
        long totalRxBytes = TrafficStats.getTotalRxBytes();
        return String.format(Locale.US, decode("76375b1a375b1a375b1a37", 56), new Object[]{Long.valueOf(mobileRxBytes), Long.valueOf(mobileTxBytes), Long.valueOf(totalTxBytes), Long.valueOf(totalRxBytes)});
    }

    /**
     * Returns total and available bytes of the data partition. Products are taken in long to avoid
     * int overflow: 1,000,000 blocks of 4096 bytes gives 4,096,000,000.
     */
    public static String getDiskSize() {
        StatFs statFs = new StatFs(Environment.getDataDirectory().getPath());
        int sdkVersion = CompatUtils.sdkVersion;
        long blockSize = statFs.getBlockSizeLong();
        long availableBlocks = statFs.getAvailableBlocksLong();
        return join(new Object[]{Long.valueOf(statFs.getBlockCountLong() * blockSize), Long.valueOf(availableBlocks * blockSize)});
    }

    static {
        decode("32020f", 65);
        decode("37141c0b0e13544c1b1b160019527d32030730300c2a3e1c03112e321f141006", 95);
        decode("325b5e424952591e13534e455f4e0e1b5643495255143857415445435f52485f5d5b5d5655", 26);
        decode("37676f787d60273f686865736a211c53777e494d6f70625d416c676375", 44);
        decode("233c3c7c", 114);
        decode("3256534f445f54131b5a555b4c445f58193e5c7a555b4c445f587a7556565f5b4e0f2e7e584e1f2d7b444e58", 23);
        decode("27455f", 10);
        decode("2326266649142a343e", 104);
        decode("3b253f332e2d3b", 98);
        decode("275d476d6e504e44", 18);
        decode("340a1f1c312b04", 83);
        decode("370c0413160b4c5403030e18014a6e2e2a21010b14023428143226041b09362a070c081e", 71);
        decode("324d48545f444f080f4e4358534958181c5f01255b73404a4844406a6e4d4d44405514356543550436605f5543", 12);
        decode("391c000058551a181e5e7b3a170c20381a0517283419121600", 89);
        decode("0d22", 108);
        // Built once at class load and never changed afterwards.
        CERT_MARKERS = new String[]{decode("216a696d7e7374", 51), decode("30282a303d2a35", 109), decode("351b19141c1d03", 90), decode("3e293034302f303a2c", 99), decode("316272777673696864", 59), decode("23544b4157425a59", 24), decode("3b071b1f1f001b181c1906", 85), decode("29060c", 83)};
        MAP_MARKERS = new String[]{decode("30434d0c03415a1805405453425a", 1), decode("30050b4a4b070e4257181a1a04090000", 71), decode("302a24656d3b3d202f26232e292b206d6c37322b2b2e2b", 104), decode("3a672039762e2a7c697e7d7760", 47), decode("30070948490800165c5314100d0a1f06", 69), decode("3047490814534a4c4b0a08474d4541", 5), decode("3a42051c5b5f42455049495544", 10), decode("30353b7a7338323e25627a21202124", 119), decode("2b5443404a5d", 18), decode("305957161a5a5f434853581f1d5057595d4246", 27)};
        CHECK_ENTRIES = new String[]{decode("7c3660606d7b6228296f6127296f616b565866676a696656516b6d7d7852447e6272313776", 36), decode("7c792f2f797b312d3d0f0e23362723", 107), decode("7c4d1b1b160019535c1a16504f051909494c130c0e12", 95), decode("7c175d4f0500405054524d07024854444d", 18), decode("7c541e0c46410b1707353006060a", 81), decode("7c377d6f2520607074726d27347e776b61", 50), decode("7c175d4f0500405054524d07115f4e4a5b5f535667645e574b41", 18), decode("7c0c5a5a0c1b51434f5a56460c0c5a5a574158121c43550a1c4355154f1c4355434447440e0c40525d555759686c46577d69444744", 30), decode("7c1046464b5d440e01474b0d0243465a5175572c114e5153", 2), decode("7c095f5f52445d17185e521417515f44484c4a4e530c0857484a", 27), decode("7c6432323f29307a7b3d33757b3d333e2e253e3568746e6524", 118), decode("7c4d1b1b160019535c1a1650490f161b070c070d10", 95), decode("7c5f090904120b414e080442410709121e1a1c180513", 77), decode("7c520404091f064c4305094f4f0f195b530c1311", 64), decode("7c3167676a7c652f20666a2c366d4f760d306f7072", 35), decode("7c6630303d2b327877313d7b712c273c376a766f67382725", 116), decode("7c66283838632c6123343d3b2a382f253570732f3032", 99), decode("7c440a1a1a414c0c030d024c541612505418434d0d02040a060b090d0415", 65), decode("7c12584a00004d544e545f4f4e", 23), decode("7c5e14064c4c0118020a07050312", 91), decode("7c1f494944524b010e4844020b4148545840515544404c49", 13)};
    }

    /* Turns the hex string into bytes and undoes a rolling XOR keyed by i. */
    public static String decode(String str, int i) {
        try {
            // An odd trailing character is ignored. For an empty input, bArr[0] below throws and
            // the catch returns "".
            int length = str.length() / 2;
            char[] toCharArray = str.toCharArray();
            byte[] bArr = new byte[length];
            for (int i2 = 0; i2 < length; i2++) {
                int i3 = i2 * 2;
                // A character outside lowercase hex gives indexOf -1, which corrupts the byte
                // rather than throwing.
                int high = "0123456789abcdef".indexOf(toCharArray[i3]) << 4;
                bArr[i2] = (byte) ("0123456789abcdef".indexOf(toCharArray[i3 + 1]) | high);
            }
            // Only the low eight bits of i affect the result.
            byte key = (byte) (i ^ 0x4e);
            // The first byte is XORed with a fixed 0x53. Each later output is the previous output
            // XOR the input byte XOR key, so one wrong input byte corrupts every output byte after
            // it.
            byte b = (byte) (bArr[0] ^ 0x53);
            bArr[0] = b;
            for (int i2 = 1; i2 < length; i2++) {
                b = (byte) (b ^ bArr[i2] ^ key);
                bArr[i2] = b;
            }
            // Malformed UTF-8 becomes replacement characters here instead of an exception.
            return new String(bArr, "UTF-8");
        } catch (Exception e) {
            return "";
        }
    }

    public static String getSourceDir(Context context) {
        // A null context gives "" rather than throwing.
        if (context != null) {
            return context.getApplicationInfo().sourceDir;
        }
        return "";
    }

    /**
     * Returns 1 as soon as one qualifying certificate's summary contains a CERT_MARKERS entry,
     * otherwise null; 0 is never returned. Loading with null parameters opens the platform store
     * without a password.
     */
    public static Integer extractCertificateHashes() throws IOException, KeyStoreException, NoSuchAlgorithmException, CertificateException {
        KeyStore instance = KeyStore.getInstance(decode("1202273b302b200a2f3f0a36303a", 99));
        instance.load(null, null);
        Enumeration<String> aliases = instance.aliases();
        while (aliases.hasMoreElements()) {
            String str = aliases.nextElement();
            // Only aliases with this prefix whose entry is an X509Certificate are examined.
            if (str != null && str.startsWith(decode("2070707d6b722d", 52)) && instance.getCertificate(str) instanceof X509Certificate) {
                X509Certificate certificate = (X509Certificate) instance.getCertificate(str);
                String subject = certificate.getSubjectX500Principal().getName();
                String issuer = certificate.getIssuerX500Principal().getName();
                // Two attributes from the subject and two from the issuer, joined by one-character
                // separators. A missing attribute contributes "" and keeps its separator.
                String summary = extract(subject, decode("1060", 35))
                        + decode("2f", 16)
                        + extract(subject, decode("1c", 35))
                        + decode("2f", 104)
                        + extract(issuer, decode("1049", 10))
                        + decode("2f", 73)
                        + extract(issuer, decode("1c", 120));
                if (summary == null) {
                    continue;
                }
                // Locale.US makes the lowercasing independent of the device locale, so the marker
                // comparison behaves the same on every device.
                String lowerCase = summary.toLowerCase(Locale.US);
                for (String str2 : CERT_MARKERS) {
                    if (lowerCase.contains(str2)) {
                        return 1;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Returns a JSON object with up to two one-letter keys, each set to 1, and "{}" when neither
     * check fires.
     */
    public static String getDebugFlags() {
        JSONObject jSONObject = new JSONObject();
        try {
            // A failure in the native call is caught here so the check below still runs.
            String str = (String) HelperJNI.invoke(34, new Object[]{Integer.valueOf(0)});
            if (str != null && str.contains(decode("304846070b4b4e525942490e09484644484b4e5319074645414a58", 10))) {
                jSONObject.put(decode("3e", 80), 1);
            }
        } catch (Throwable th) {
            decode("343d2e1f0e29380d0b2c33371d1d2e3f2e286d7a60", 113);
            th.toString();
        }
        if (ActivityManager.isUserAMonkey()) {
            try {
                jSONObject.put(decode("3e", 62), 1);
            } catch (JSONException unused) {
            }
        }
        return jSONObject.toString();
    }

    /**
     * Output is two fields. The first lists MAP_MARKERS indexes seen in the process maps; the
     * second is the app library directory followed by distinct mapped paths, with the directory
     * prefix shortened. Any exception keeps whatever was collected so far.
     */
    public static String getNativeLibInfo(Context context) {
        StringBuilder sb = new StringBuilder();
        StringBuilder sb2 = new StringBuilder();
        ArrayList arrayList = new ArrayList();
        try {
            int length = MAP_MARKERS.length;
            Iterator it = ProcFileUtil.readMaps().iterator();
            ApplicationInfo applicationInfo = context.getApplicationInfo();
            String libDir = "";
            if (applicationInfo != null) {
                libDir = applicationInfo.nativeLibraryDir;
                decode("3e233e0c136061203a32303c060a243f3c3c241202347d32322a79", 97);
                if (!TextUtils.isEmpty(libDir)) {
                    // Drops the first character of nativeLibraryDir before it is used for
                    // comparisons and output.
                    libDir = libDir.substring(1);
                    sb.append(libDir);
                    sb.append(decode("7755", 27));
                }
            }
            decode("79", 9);
            decode("70", 39);
            decode("7307", 70);
            while (it.hasNext()) {
                String str2 = (String) it.next();
                if (!TextUtils.isEmpty(str2)) {
                    decode("7d5918", 74);
                    decode("7c5f110101", 90);
                    if (str2.contains(decode("7d1554", 6)) && str2.contains(decode("7c28667676", 45))) {
                        String[] split = str2.split(decode("734a", 11));
                        // A substring test against everything appended so far, so a path that is
                        // contained in an earlier entry is also skipped.
                        if (split.length > 1 && !sb.toString().contains(split[1])) {
                            String str3;
                            if (!TextUtils.isEmpty(libDir) && split[1].startsWith(libDir)) {
                                // replaceAll treats libDir as a regular expression, so a dot in
                                // the directory matches any character.
                                str3 = split[1].replaceAll(libDir, decode("79", 55)) + decode("70", 23);
                                if (!arrayList.contains(str3)) {
                                    sb.append(str3);
                                    arrayList.add(str3);
                                }
                            } else {
                                str3 = split[1] + decode("70", 116);
                                if (!arrayList.contains(str3)) {
                                    sb.append(str3);
                                    arrayList.add(str3);
                                }
                            }
                        }
                    }
                    for (int i = 0; i < length; i++) {
                        // Indexes are checked as digit substrings. This is exact only while
                        // MAP_MARKERS has at most ten entries: with an index 10, "1" and "0"
                        // already recorded would make it look present.
                        if (str2.contains(MAP_MARKERS[i]) && !sb2.toString().contains(String.valueOf(i))) {
                            sb2.append(i);
                            sb2.append(decode("70", 101));
                        }
                    }
                }
            }
        } catch (Exception unused) {
        }
        // Clears the whole path field, including the library directory header, when the text ends
        // with this marker.
        if (sb.toString().endsWith(decode("775b", 21))) {
            sb.delete(0, sb.length());
        }
        return join(new Object[]{sb2.toString(), sb.toString()});
    }

    /**
     * Returns the class loader of the first binder in a static map whose class was loaded by a
     * PathClassLoader. Map iteration order decides which one wins, and the result is null when
     * none qualifies. Reflection failures propagate to the caller, and a null map value throws
     * NullPointerException.
     */
    public static PathClassLoader findPathClassLoader() throws ClassNotFoundException, IllegalAccessException, NoSuchFieldException {
        Field declaredField = Class.forName(decode("323c39252e353e79722f6e4e0524372c39351b1f3c3c353124", 125)).getDeclaredField(decode("205547676e68", 43));
        declaredField.setAccessible(true);
        Map map = (Map) declaredField.get(null);
        for (String str : (Set<String>) map.keySet()) {
            ClassLoader classLoader = ((IBinder) map.get(str)).getClass().getClassLoader();
            if (classLoader instanceof PathClassLoader) {
                decode("6906", 82);
                classLoader.toString();
                return (PathClassLoader) classLoader;
            }
        }
        return null;
    }

    public static String getBuildInfo() {
        int i = Build.VERSION.SDK_INT;
        String str = Build.MODEL;
        // Model, brand and hardware are cut to 30 characters; the other Build fields go out at
        // full length.
        if (str != null && str.length() > 30) {
            str = str.substring(0, 30);
        }
        String str2 = Build.BRAND;
        if (str2 != null && str2.length() > 30) {
            str2 = str2.substring(0, 30);
        }
        String str3 = Build.HARDWARE;
        if (str3 != null && str3.length() > 30) {
            str3 = str3.substring(0, 30);
        }
        // Eleven fields in fixed order; the reader of this string depends on the position of each.
        return join(new Object[]{Integer.valueOf(i), Build.VERSION.RELEASE, str, Build.PRODUCT, str2, Build.DISPLAY, Build.HOST, Build.DEVICE, str3, Build.TAGS, Build.FINGERPRINT});
    }

    /**
     * Bit 1 is set when either provider is enabled. Bit 2 is set below API 23 or when either
     * listed feature exists. Bit 4 is set on API 29+ with the third feature. Example: API 30, a
     * feature present, a provider on and the third feature present gives 1|2|4 = 7.
     */
    public static int getLocationFlags(Context context) {
        String[] features = {decode("320b0e121902094e5a11131b001e041e0205446b06040212040818080a1705121e1707080611190205", 74), decode("3254514d465d5611054e4c445f415b415d5a1b34595b5d4d5b5742545c5041485857594e465d5a", 21)};
        int sdkVersion = CompatUtils.sdkVersion;
        boolean providerEnabled;
        int i = 0;
        int i2 = 0;
        // Stops at the first feature found; one is enough for bit 2.
        for (int i3 = 0; i3 < 2; i3++) {
            if (CompatUtils.hasFeature(context, features[i3])) {
                i2 = 1;
                break;
            }
        }
        LocationManager locationManager = (LocationManager) context.getSystemService(decode("3f0e010f18100b0c", 67));
        // With no LocationManager the result is 0, even when the features would have set bits.
        if (locationManager == null) {
            return 0;
        }
        boolean isProviderEnabled = locationManager.isProviderEnabled(decode("343d29", 100));
        boolean isProviderEnabled2 = locationManager.isProviderEnabled(decode("3d2933213a3f3b", 108));
        if (isProviderEnabled || isProviderEnabled2) {
            providerEnabled = true;
        } else {
            providerEnabled = false;
        }
        if (Build.VERSION.SDK_INT < 23) {
            i = 2;
        } else {
            if (i2 != 0) {
                i = 2;
            }
            if (Build.VERSION.SDK_INT > 28 && CompatUtils.hasFeature(context, decode("327e7b676c777c3b2f64666e756b716b7770311e73717767717d6c7273797d646c6b6a7b6a62727d73646c7770", 63))) {
                i |= 4;
            }
        }
        if (providerEnabled) {
            i |= 1;
        }
        decode("344d597a7e44474d5112125348796f4d455e405a405c5b0e405f0c05560a58474345575b4d12405f0c", 20);
        return i;
    }

    /**
     * Missing metaData throws inside the try and yields null; an empty bundle yields "".
     */
    public static String getMetaDataKeys(Context context) {
        try {
            Set keySet = context.getApplicationInfo().metaData.keySet();
            if (keySet != null) {
                return TextUtils.join(decode("70", 88), keySet);
            }
        } catch (Exception unused) {
        }
        return null;
    }

    /**
     * First install time, then last update time, both in milliseconds since the epoch. Returns ""
     * on any failure.
     */
    public static String getPackageTimes(Context context) {
        String str = "";
        try {
            PackageInfo packageInfo = (PackageInfo) SettingsQueryHelper.invokeFirst(SettingsQueryHelper.PACKAGE_INFO_NAMES, SettingsQueryHelper.PACKAGE_INFO_NAMES[0], new PackageInfoSupplier(context));
            if (packageInfo != null) {
                return packageInfo.firstInstallTime + decode("70", 48) + packageInfo.lastUpdateTime;
            }
        } catch (Exception unused) {
        }
        return str;
    }

    /**
     * Splits str on a one-character regex, trims each part, and returns the rest of the first part
     * that starts with str2 plus the separator. Returns "" for a null str or when nothing matches;
     * str2 must not be null.
     */
    public static String extract(String str, String str2) {
        if (str != null) {
            // Appending the separator stops a short key from matching a longer attribute name that
            // merely begins with it.
            String concat = str2.concat(decode("6e", 104));
            for (String trim : str.split(decode("7f", 93))) {
                trim = trim.trim();
                if (trim.startsWith(concat)) {
                    return trim.substring(concat.length());
                }
            }
        }
        return "";
    }

    /**
     * The first field is the secure setting value, or "" when it is absent. The second lists every
     * installed input method as package plus shortened service name, leaving out the one equal to
     * the setting.
     */
    public static String getInputMethods(Context context) {
        String decode = SettingsQueryHelper.getSecure(context, decode("37666460737e7f4c51607962664c556f767b606c", 41), false);
        String str = "";
        if (decode == null) {
            decode = "";
        }
        decode("3a3b22393d6871342d203b3778", 114);
        InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(decode("3a1c051e1a3029130a071c10", 85));
        if (inputMethodManager != null) {
            ArrayList arrayList = new ArrayList();
            for (InputMethodInfo inputMethodInfo : inputMethodManager.getInputMethodList()) {
                StringBuilder stringBuilder = new StringBuilder();
                String packageName = inputMethodInfo.getPackageName();
                // Removes every occurrence of the package name from the service name, not just a
                // leading one.
                String replace = inputMethodInfo.getServiceName().replace(packageName, decode("7c", 26));
                stringBuilder.append(packageName);
                stringBuilder.append(replace);
                if (!decode.equals(stringBuilder.toString())) {
                    arrayList.add(stringBuilder.toString());
                }
            }
            // An empty list leaves the second field as "".
            if (arrayList.size() != 0) {
                decode("3a6e776c68504178756e62414c736e3d7474", 39);
                arrayList.toString();
                str = TextUtils.join(decode("7f", 7), arrayList);
            }
        }
        return join(new Object[]{decode, str});
    }

    /**
     * Subtype values follow the TelephonyManager NETWORK_TYPE constants: 13 is LTE, 18 is IWLAN
     * and 20 is NR. Unlisted values such as 0 or 19 take the default label. Non-mobile networks
     * report the platform type name instead. A null NetworkInfo gives two empty fields.
     */
    public static String getNetworkType(Context context, ConnectivityManager connectivityManager) {
        NetworkInfo networkInfo = (NetworkInfo) SettingsQueryHelper.invokeFirst(SettingsQueryHelper.NETWORK_NAMES, SettingsQueryHelper.NETWORK_NAMES[0], new NetworkTypeCallback(connectivityManager));
        String str2 = "";
        String typeName;
        if (networkInfo != null) {
            // Type 0 is ConnectivityManager.TYPE_MOBILE, and only it reads the extra value from
            // the loaded map.
            if (networkInfo.getType() == 0) {
                HashMap loadMap = EnvironmentInfo2.loadMap(context, decode("347e6b68455f70", 39));
                if (loadMap != null && loadMap.size() > 0) {
                    str2 = (String) loadMap.get(decode("34485d5e736946", 17));
                }
                String str3;
                switch (networkInfo.getSubtype()) {
                    case 1:
                    case 2:
                    case 4:
                    case 11:
                    case 16:
                    case 17:
                        str3 = decode("615f", 100);
                        break;
                    case 3:
                    case 5:
                    case 6:
                    case 7:
                    case 8:
                    case 9:
                    case 10:
                    case 12:
                    case 14:
                    case 15:
                        str3 = decode("607d", 71);
                        break;
                    case 13:
                        str3 = decode("6762", 95);
                        break;
                    case 18:
                        str3 = decode("1a2b2e383a", 123);
                        break;
                    case 20:
                        str3 = decode("6600", 60);
                        break;
                    default:
                        str3 = decode("06687676726b6a", 61);
                        break;
                }
                typeName = str3;
            } else {
                typeName = networkInfo.getTypeName();
            }
        } else {
            typeName = "";
        }
        return join(new Object[]{str2, typeName});
    }

    /**
     * Returns names, flags, display count and a reflected per-display id. Returns null on any
     * failure.
     */
    public static String getDisplays(Context context) {
        String str = null;
        try {
            Display[] displays = ((DisplayManager) context.getSystemService(decode("3765726b746570", 38))).getDisplays();
            if (displays != null) {
                StringBuilder stringBuilder = new StringBuilder();
                StringBuilder stringBuilder2 = new StringBuilder();
                StringBuilder stringBuilder3 = new StringBuilder();
                int i = 0;
                for (int i2 = 0; i2 < displays.length; i2++) {
                    Display display = displays[i2];
                    if (display != null) {
                        stringBuilder.append(display.getName());
                        stringBuilder.append(decode("70", 71));
                        stringBuilder2.append(display.getFlags());
                        stringBuilder2.append(decode("70", 44));
                        String value;
                        try {
                            Object invoke = Display.class.getDeclaredMethod(decode("347063494a6b79655043707a787470595d7e7a", 60), new Class[0]).invoke(display, new Object[0]);
                            if (invoke != null) {
                                value = (String) invoke;
                            } else {
                                value = "";
                            }
                        } catch (Exception unused) {
                            value = "";
                        }
                        stringBuilder3.append(value);
                        stringBuilder3.append(decode("70", 1));
                        // At most ten non-null displays are described, but the count field reports
                        // the full array length. With 12 displays, ten names are listed and the
                        // count is 12.
                        i++;
                        if (i == 10) {
                            break;
                        }
                    }
                }
                // Drops the trailing separator left by the loop.
                if (stringBuilder.length() > 0) {
                    stringBuilder.deleteCharAt(stringBuilder.length() - 1);
                }
                if (stringBuilder2.length() > 0) {
                    stringBuilder2.deleteCharAt(stringBuilder2.length() - 1);
                }
                if (stringBuilder3.length() > 0) {
                    stringBuilder3.deleteCharAt(stringBuilder3.length() - 1);
                }
                str = String.format(Locale.US, decode("7650095f50095f471e5f50", 72), new Object[]{stringBuilder, stringBuilder2, Integer.valueOf(displays.length), stringBuilder3});
            }
        } catch (Throwable unused2) {
        }
        return str;
    }

    /**
     * Loader sources are tried in order: the API 26+ helper first. With useFallback, the native
     * call on API 31 to 35 comes next, then findClassLoaders2. Identical descriptions are counted
     * together and output as description, separator, count in first-seen order. Returns null when
     * no loader yields a description.
     */
    public static String getLoaderSummary(Context context, boolean useFallback) {
        String result = null;
        try {
            int sdkInt = Build.VERSION.SDK_INT;
            ArrayList arrayList = null;
            if (sdkInt >= 26) {
                arrayList = EnvironmentInfo2.invokeClassLoaders(ClassLoader.class);
            }
            if (arrayList == null && useFallback) {
                if (sdkInt >= 31 && sdkInt <= 35) {
                    Object obj = HelperJNI.invoke(78, null);
                    if (obj instanceof ArrayList) {
                        arrayList = (ArrayList) obj;
                    }
                }
                if (arrayList == null) {
                    arrayList = findClassLoaders2();
                }
            }
            if (arrayList != null) {
                Map linkedHashMap = new LinkedHashMap(32);
                HashMap hashMap = new HashMap();
                String packageName = context.getPackageName();
                for (int i = 0; i < arrayList.size(); i++) {
                    try {
                        // Caps output at 25 distinct descriptions; loaders past the cap are not
                        // examined.
                        if (linkedHashMap.size() >= 25) {
                            break;
                        }
                        Object obj = arrayList.get(i);
                        if (obj instanceof ClassLoader) {
                            ClassLoader classLoader = (ClassLoader) obj;
                            // hashMap caches reflected fields per class for the whole loop, so
                            // loaders sharing a class resolve them once.
                            String describeLoader = describeLoader(classLoader, getFieldHolder(classLoader, hashMap), packageName);
                            if (describeLoader != null) {
                                int i2;
                                Integer num = (Integer) linkedHashMap.get(describeLoader);
                                if (num == null) {
                                    i2 = 0;
                                } else {
                                    i2 = num.intValue();
                                }
                                linkedHashMap.put(describeLoader, Integer.valueOf(i2 + 1));
                            }
                        }
                    } catch (Throwable th) {
                        decode("344b587e66445b49766a474c485e776c534e1d0c16", 7);
                        th.toString();
                    }
                }
                if (!linkedHashMap.isEmpty()) {
                    StringBuilder stringBuilder = new StringBuilder(linkedHashMap.size() * 128);
                    for (Map.Entry entry : (Set<Map.Entry>) linkedHashMap.entrySet()) {
                        if (stringBuilder.length() > 0) {
                            stringBuilder.append(decode("70", 19));
                        }
                        stringBuilder.append((String) entry.getKey());
                        stringBuilder.append(decode("6e", 112));
                        stringBuilder.append(entry.getValue());
                    }
                    result = stringBuilder.toString();
                }
                return result;
            }
        } catch (Throwable th2) {
            decode("343b280e16342b39061a373c382e071c233e6d7c66", 119);
            th2.toString();
        }
        return result;
    }

    /**
     * 7936, 7937 and 7938 are GL_VENDOR, GL_RENDERER and GL_VERSION; glGetString needs a current
     * context, hence the eglMakeCurrent check. Returns "" when the context cannot be made current
     * or anything throws.
     */
    public static String getGlInfo() {
        String str = "";
        try {
            EglContextHolder eglContextHolder = new EglContextHolder();
            if (EGL14.eglMakeCurrent(eglContextHolder.display, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE, eglContextHolder.context)) {
                String glGetString = GLES20.glGetString(7937);
                String glGetString2 = GLES20.glGetString(7936);
                String glGetString3 = GLES20.glGetString(7938);
                JSONObject jSONObject = new JSONObject();
                jSONObject.put(decode("210814151e080808", 81), glGetString);
                jSONObject.put(decode("253d25242533", 96), glGetString2);
                jSONObject.put(decode("255e5a", 3), glGetString3);
                str = jSONObject.toString();
                eglContextHolder.release();
                return str;
            }
            throw new RuntimeException(EglContextHolder.decode("57262f05082e2a02122324332f3e7062232c212d25", 0));
        } catch (Throwable th) {
            return str;
        }
    }

    /**
     * The first field is slot count, a separator and slot info; the second is a JSON array of SIM
     * states, one per counted slot. Below API 23 it returns a fixed code and "". reportConfig must
     * not be null on API 23+.
     */
    public static String getSimStates(Context context, ReportConfig reportConfig) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(decode("2366797f75", 48));
        String valueOf;
        String str2;
        if (CompatUtils.isAtLeast(23)) {
            String[] names = SettingsQueryHelper.TELEPHONY_NAMES;
            Integer num = (Integer) SettingsQueryHelper.invokeFirst(names, names[0], new PhoneCountSupplier(telephonyManager));
            // A null count becomes 0, giving an empty array "[]".
            if (num == null) {
                num = 0;
            }
            String slotInfo = decode("7e62", 51);
            if (reportConfig.simEnabled && CompatUtils.hasFeature(context, CompatUtils.decode("1413160a011a115642090b0318061c061a1d5c600b18190713041b1d1706101b09090d", 52))) {
                MethodInvoker invoker = (PermissiveMethodFilter) ReflectiveTarget.find(decode("301c12534a161716170011161a0a0a1611505f1f1a060d161d5a4c071415040817111b5b594e1058584e10065810580606584e0658583e1d12", 94));
                if (invoker != null) {
                    slotInfo = (String) invoker.invoke(PermissiveMethodFilter.decode("654c", 89), new Object[]{context});
                }
            } else {
                slotInfo = decode("7e0a", 88);
            }
            valueOf = num + decode("2f", 23) + slotInfo;
            JSONArray jSONArray = new JSONArray();
            // Counts above two are reduced by one: 3 gives two states, 2 stays 2.
            if (num.intValue() > 2) {
                num = num.intValue() - 1;
            }
            for (int i = 0; i < num.intValue(); i++) {
                // A slot whose state cannot be read is recorded as -1, so the array length always
                // matches the count.
                int simState = -1;
                try {
                    simState = telephonyManager.getSimState(i);
                } catch (Throwable th) {
                }
                jSONArray.put(simState);
            }
            str2 = jSONArray.toString();
        } else {
            valueOf = decode("7e0c", 94);
            str2 = "";
        }
        decode("3460734558665c457777732f636b3178665c5d617945457777733a", 44);
        decode("735f1608120b19191d54", 66);
        return join(new Object[]{valueOf, str2});
    }

    /**
     * Resolves one field on a class loaded through classLoader without initializing it, plus three
     * fields on that field's type. The result is cached by Class object, so the same class name
     * from different loaders gets separate entries. When any field is missing it throws and caches
     * nothing.
     */
    public static FieldHolder getFieldHolder(ClassLoader classLoader, HashMap hashMap) throws ClassNotFoundException, NoSuchFieldException {
        Class cls = Class.forName(decode("37272f383d20677f282825332a614e01303403033f190d2f30221d012c272335", 108), false, classLoader);
        FieldHolder fieldHolder = (FieldHolder) hashMap.get(cls);
        if (fieldHolder != null) {
            return fieldHolder;
        }
        Field declaredField = cls.getDeclaredField(decode("23181c152d2c130e", 71));
        declaredField.setAccessible(true);
        Class type = declaredField.getType();
        Field field = type.getDeclaredField(decode("375c40607454555556475a", 19));
        field.setAccessible(true);
        Field field2 = type.getDeclaredField(decode("3d617b73717d474b657e7d7d655343757968797573756278", 32));
        field2.setAccessible(true);
        Field field3 = type.getDeclaredField(decode("20595954425b707c464e4c407a7658434040586e7e48445544484e485f45", 29));
        field3.setAccessible(true);
        FieldHolder fieldHolder2 = new FieldHolder(declaredField, field, field2, field3);
        hashMap.put(cls, fieldHolder2);
        return fieldHolder2;
    }

    /**
     * -1 is AccessibilityServiceInfo.FEEDBACK_ALL_MASK, so every enabled service is returned. Each
     * entry reads "[package, class, label]". Returns "" when the manager is missing or nothing is
     * enabled.
     */
    public static String getAccessibilityServices(Context context) {
        AccessibilityManager accessibilityManager = (AccessibilityManager) context.getSystemService(decode("323d3f39293f2534343a3a2232", 113));
        PackageManager packageManager = context.getPackageManager();
        if (accessibilityManager != null) {
            List enabledAccessibilityServiceList = accessibilityManager.getEnabledAccessibilityServiceList(-1);
            if (!(enabledAccessibilityServiceList == null || enabledAccessibilityServiceList.size() == 0)) {
                ArrayList arrayList = new ArrayList();
                HashSet hashSet = new HashSet();
                Iterator it = enabledAccessibilityServiceList.iterator();
                while (it.hasNext()) {
                    ResolveInfo resolveInfo = ((AccessibilityServiceInfo) it.next()).getResolveInfo();
                    if (!(resolveInfo == null || resolveInfo.serviceInfo == null)) {
                        String str = resolveInfo.serviceInfo.packageName;
                        String str2 = resolveInfo.serviceInfo.name;
                        if (!TextUtils.isEmpty(str2)) {
                            // Deduplicates by class name only, so equal class names in different
                            // packages are listed once.
                            if (!hashSet.contains(str2)) {
                                hashSet.add(str2);
                                String obj = packageManager != null ? resolveInfo.loadLabel(packageManager).toString() : "";
                                List arrayList2 = new ArrayList();
                                arrayList2.add(str);
                                arrayList2.add(str2);
                                arrayList2.add(obj);
                                arrayList.add(arrayList2.toString());
                            }
                        }
                    }
                }
                arrayList.toString();
                return arrayList.toString();
            }
        }
        return "";
    }

    /**
     * Returns null to leave a loader out of the summary. That covers a null loader, one named
     * class, a missing path list, no dex elements and no libraries, and library lists that mention
     * the app package unless the loader name carries the marker. One class with certain contents
     * is also dropped. Otherwise the result is the loader name with its dex, native and system
     * library lists.
     */
    public static String describeLoader(ClassLoader classLoader, FieldHolder fieldHolder, String str) throws IllegalAccessException {
        if (classLoader == null) {
            return null;
        }
        String name = classLoader.getClass().getName();
        if (decode("39120e0e565b14161050753419022e36140b19263a171c180e", 87).equals(name)) {
            return null;
        }
        Object obj = fieldHolder.pathListField.get(classLoader);
        if (obj == null) {
            return null;
        }
        Object[] objArr = (Object[]) fieldHolder.dexElementsField.get(obj);
        // Null lists are replaced with empty ones so the emptiness test and Arrays.toString below
        // see uniform values.
        if (objArr == null) {
            objArr = new Object[0];
        }
        List list = (List) fieldHolder.nativeLibField.get(obj);
        if (list == null) {
            list = Collections.EMPTY_LIST;
        }
        List list2 = (List) fieldHolder.systemLibField.get(obj);
        if (list2 == null) {
            list2 = Collections.EMPTY_LIST;
        }
        if (objArr.length == 0 && list.isEmpty() && list2.isEmpty()) {
            return null;
        }
        String arrays = Arrays.toString(objArr);
        String arrays2 = Arrays.toString(list.toArray());
        if (arrays2.contains(str) && !name.contains(decode("3c0d0559520f130f0c06115a520f1304", 94))) {
            return null;
        }
        if (decode("371e160104195e4611111c0a1358652a0e07303416091b2438151e1a0c", 85).equals(name)) {
            if (arrays.contains(str) || decode("081426303c2d3c3036207229272754", 101).equals(arrays) || arrays.contains(decode("2000000d1b0248431e190602181217134e", 68)) || arrays.contains(decode("7c5e080805130a404c13025d", 76)) || arrays.contains(decode("7c431e01170d0a0b47520d1c43", 82)) || arrays2.contains(decode("7c5a0c0c01170e4459041b0d1710115d", 72)) || arrays2.contains(decode("7c1e484845534a70785f4e19", 12))) {
                return null;
            }
        } else if (decode("373d3522273a7d6532323f29307b5f1f1b10303a25330519250317352a38071b363d392f", 118).equals(name) && list.isEmpty()) {
            return name.concat(decode("694c120c10302404050506170a436b0b7c4f021810121e2428061d1e1e063020161a0b1a161016011b436b0b7c5207070a1c052e221810121e2428061d1e1e063020161a0b1a161016011b436b0b2d", 67));
        }
        String arrays3 = Arrays.toString(list2.toArray());
        StringBuilder newBuilder = StringBuilderHelper.newBuilder(name);
        newBuilder.append(decode("6968362834140020212122332e67", 103));
        newBuilder.append(arrays);
        newBuilder.append(decode("7f2c617b73717d474b657e7d7d65534375796879757375627820", 32));
        newBuilder.append(arrays2);
        newBuilder.append(decode("7f4411111c0a1338340e060408323e100b0808102636000c1d0c000600170d55", 85));
        newBuilder.append(arrays3);
        newBuilder.append(decode("2e", 86));
        return newBuilder.toString();
    }

    public static String getBatteryInfo(Context context) {
        // Passing a null receiver returns the last sticky broadcast without registering anything.
        // A null result gives three empty fields instead of the usual four.
        Intent intent = context.registerReceiver(null, new IntentFilter(decode("32010418130803444909141f051454410c1913080f4e620d1b0e1f19050812050701070c0f", 64)), decode("30656b2a377c7e766d7369736f6829257974676c6e6b7b6e333379", 39), null);
        if (intent == null) {
            return join(new Object[]{null, null, null});
        }
        int state = intent.getIntExtra(decode("202331312522", 106), 0);
        int intExtra1 = intent.getIntExtra(decode("3f73696973", 52), 0);
        int intExtra2 = intent.getIntExtra(decode("27627b6e66646066727464", 61), 0);
        String str = decode("232c2922303231", 126);
        int i = -1;
        int intExtra3 = intent.getIntExtra(str, -1);
        // This extra is read only on API 34+; it stays -1 otherwise.
        if (Build.VERSION.SDK_INT >= 34) {
            i = intent.getIntExtra(decode("32595c404b505b1c174a0b1d4b5a5045193b4c4c595f4c4a5a4c4d4c", 24), -1);
        }
        // States 1 to 5 get names; any other value keeps this default.
        String stateName = decode("262739393d2425", 114);
        if (state == 1) {
            stateName = decode("26687676726b6a", 61);
        } else if (state == 2) {
            stateName = decode("302e2c36302b222c", 107);
        } else if (state == 3) {
            stateName = decode("3701161c07051f19020b05", 66);
        } else if (state == 4) {
            stateName = decode("3d110b44531b1903051e1719", 94);
        } else if (state == 5) {
            stateName = decode("355f554c", 2);
        }
        // The native call receives the raw state and the separately read extra, not the mapped
        // name.
        HelperJNI.invoke(45, new Object[]{Integer.valueOf(state), Integer.valueOf(intExtra3)});
        return join(new Object[]{Integer.valueOf(intExtra1), stateName, Integer.valueOf(intExtra2), Integer.valueOf(i)});
    }

    /**
     * Returns real size, display ids, dpi pair and the largest supported mode. getRealMetrics
     * includes system bar areas.
     */
    public static String getScreenInfo(WindowManager windowManager) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        Display defaultDisplay = windowManager.getDefaultDisplay();
        defaultDisplay.getRealMetrics(displayMetrics);
        String str = displayMetrics.widthPixels + decode("2b", 53) + displayMetrics.heightPixels;
        String str2 = displayMetrics.xdpi + decode("2b", 83) + displayMetrics.ydpi;
        HashMap valueCache = EnvironmentInfo2.valueCache;
        StringBuilder stringBuilder = new StringBuilder();
        File file = new File(EnvironmentInfo2.decode("5e7f292924322b616a2a2239247f", 67));
        String suffix = EnvironmentInfo2.decode("5f33697b", 9);
        String[] fileNames = file.list();
        String displayIds;
        // An unreadable directory gives "" without calling the native transform.
        if (fileNames == null) {
            displayIds = stringBuilder.toString();
        } else {
            for (String fileName : fileNames) {
                if (fileName != null && fileName.endsWith(suffix)) {
                    if (stringBuilder.length() > 0) {
                        stringBuilder.append(EnvironmentInfo2.decode("5d", 72));
                    }
                    // Cuts four characters, which removes exactly the suffix only when the suffix
                    // is four characters long.
                    stringBuilder.append(fileName.substring(0, fileName.length() - 4));
                }
            }
            displayIds = (String) HelperJNI.invoke(74, new Object[]{stringBuilder.toString().getBytes(), Boolean.TRUE});
        }
        int widthPixels = displayMetrics.widthPixels;
        int heightPixels = displayMetrics.heightPixels;
        String str3 = null;
        if (Build.VERSION.SDK_INT >= 23) {
            Display.Mode[] supportedModes = defaultDisplay.getSupportedModes();
            if (supportedModes != null) {
                // Only modes at least as large as the current area count, and a tie replaces the
                // earlier match. For 1080×2400 the bar is 2,592,000 pixels. str3 stays null when
                // no mode reaches it.
                float f = (float) (widthPixels * heightPixels);
                for (Display.Mode mode : supportedModes) {
                    if (mode != null) {
                        int physicalWidth = mode.getPhysicalWidth();
                        int physicalHeight = mode.getPhysicalHeight();
                        float f2 = (float) (physicalWidth * physicalHeight);
                        if (f2 >= f) {
                            str3 = physicalWidth + decode("2b", 55) + physicalHeight;
                            f = f2;
                        }
                    }
                }
            }
        }
        decode("20676660777c4b40613e6d7221287b24676660777c4b4061367f6d7221", 57);
        return join(new Object[]{str, displayIds, str2, str3});
    }

    /**
     * Returns total then available memory in bytes. On the pre-16 path, total is 0 when nothing
     * was read and -1 when the entry is absent or empty.
     */
    public static String getMemoryInfo(ActivityManager activityManager) {
        long j;
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(memoryInfo);
        long j2 = memoryInfo.availMem;
        if (CompatUtils.isAtLeast(16)) {
            j = memoryInfo.totalMem;
        } else {
            ArrayList arrayList = new ArrayList();
            arrayList.add(decode("1e21013032121c04", 71));
            HashMap hashMap = ProcFileUtil.readKeyValues(decode("7c207d6273333d77777b787776", 49), arrayList, decode("69", 60));
            if (hashMap.size() > 0) {
                if (hashMap.get(decode("1e0f2f1e1c3c322a", 105)) != null && !"".equals(hashMap.get(decode("1e31112022020c14", 87)))) {
                    // The parsed number is taken as kibibytes: 2048 becomes 2,097,152 bytes.
                    j = Long.parseLong(((String) hashMap.get(decode("1e0828191b3b352d", 110))).replaceAll(decode("0f5d2a", 11), "")) * 1024L;
                } else {
                    j = -1L;
                }
            } else {
                j = 0L;
            }
        }
        return join(new Object[]{Long.valueOf(j), Long.valueOf(j2)});
    }

    /**
     * Null arguments become empty fields, so the field count is kept: three nulls give two
     * separators. No arguments give "".
     */
    public static String join(Object... objArr) {
        int length = objArr.length;
        if (length == 0) {
            return "";
        }
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < length; i++) {
            Object obj = objArr[i];
            if (obj == null) {
                obj = "";
            }
            if (i == 0) {
                stringBuilder.append(obj);
            } else {
                stringBuilder.append(decode("0d54", 26));
                stringBuilder.append(obj);
            }
        }
        return stringBuilder.toString();
    }

    /**
     * Returns a feature bitmask, a separator, then state flags. Bit i of the first part means
     * strArr[i] is present, so features 0 and 5 give 1|32 = 33.
     */
    public static String getNetworkFlags(Context context, WifiManager wifiManager, ConnectivityManager connectivityManager, TelephonyManager telephonyManager) {
        String decode = decode("3211140803181354400b09011a041e04181f5e62091a1b051106191f150412190b0b0f", 80);
        String decode2 = decode("320e0b171c070c4b5f14161e051b011b0700417d1605041a1b1c0d10161d0e0c120d061a1c120703", 79);
        String[] strArr = new String[]{decode, decode2, decode("3277726e657e7532266d6f677c6278627e7938177a787e6e787461777f73626b7b747a6d657e79", 54), decode("322a2f333823286f7b30323a213f253f2324655c203e38343f3f38293432392a283629223e38362327", 107), decode("3204011d160d0641551e1c140f110b110d0a4b6c0c111a1c17001a", 69), decode("3245405c574c4700145f5d554e504a504c4b0a25484a4c5c4a46425445455c464d5f5f5b", 4), decode("3267627e756e6522367d7f776c7268726e69280f6f756f7d65687b67796a60626e6a7e", 38), decode("3267627e756e6522367d7f776c7268726e6928046671787973687374", 38), decode("3205001c170c0740541f1d150e100a100c0b4a65080a0c1c0a06160604190b1c10190906081f170c0b", 68), decode("3241445853484304105b59514a544e54484f0e2240575e5f554e55525952424f4e454859", 0), decode("3264617d766d6621357e7c746f716b716d6a2b146f7b7c606d75666b78647a6963616d697d", 37), decode("307977363c7d757d7e7c3e3a7a7f636873783f3c7f6b282b60626a716f756f7374351a706e6378", 59), decode("305f51101a5b535b585a181c5c59454e555e190d514e4a4c5e5244520e1a47461b0d46444c574953495552132f445756484b474544574c595545", 29)};
        int i = 0;
        int i2 = 0;
        int i3 = 0;
        while (i < 13) {
            if (CompatUtils.hasFeature(context, strArr[i])) {
                i2 |= 1 << i;
                // Only feature 5 allows the Wi-Fi bit to be set below.
                if (i == 5) {
                    i3 = 1;
                }
            }
            i++;
        }
        int flags = 0;
        try {
            // Flag 1 means a Bluetooth adapter exists and is enabled; any failure leaves 0.
            BluetoothAdapter bluetoothAdapter = (BluetoothAdapter) SettingsQueryHelper.invokeFirst(SettingsQueryHelper.BLUETOOTH_NAMES, SettingsQueryHelper.BLUETOOTH_NAMES[1], new DefaultAdapterProvider());
            flags = (bluetoothAdapter == null || !bluetoothAdapter.isEnabled()) ? 0 : 1;
        } catch (Exception e) {
            flags = 0;
        }
        if (wifiManager != null) {
            if (i3 != 0 && wifiManager.isWifiEnabled()) {
                flags |= 2;
            }
        }
        // Strictly above API 21; both calls below may set flag 4 and either one is enough.
        if (Build.VERSION.SDK_INT > 21) {
            TelephonyManager telephonyManager2 = (TelephonyManager) context.getSystemService(decode("237867616b", 46));
            try {
                if (((Boolean) telephonyManager2.getClass().getDeclaredMethod(decode("34697a5b4e7e7e4f40646865626a", 37), new Class[0]).invoke(telephonyManager2, new Object[0])).booleanValue()) {
                    flags |= 4;
                }
            } catch (Throwable th) {
            }
        }
        String methodName = decode("344e5d7c6959596867434f42454d", 2);
        try {
            // A null telephonyManager or missing method is swallowed and leaves the flags
            // unchanged.
            if (((Boolean) telephonyManager.getClass().getMethod(methodName, new Class[0]).invoke(telephonyManager, new Object[0])).booleanValue()) {
                flags |= 4;
            }
        } catch (Exception e2) {
        }
        return String.valueOf(i2) + decode("70", 0) + String.valueOf(flags);
    }

    public static String getDrmId(Context context, ReportConfig reportConfig) {
        String str = Build.BRAND;
        String str2 = Build.MODEL;
        // Skips the lookup for one brand with either of two models, and for one manufacturer on
        // API 30 only; the manufacturer test ignores case.
        if ((!decode("20243a28302d3f", 120).equals(str)
                || !decode("00116f637e0c0e7b", 65).equals(str2)
                && !decode("006c121e0371730d", 60).equals(str2))
                && (!decode("003d2f30253e39312c", 109).equalsIgnoreCase(Build.MANUFACTURER)
                || Build.VERSION.SDK_INT != 30)) {
            RuleSet.Rule rule = RuleLoader.load(context, reportConfig);
            if (rule != null) {
                RuleMatcher ruleMatcher = new RuleMatcher(context, reportConfig.configKey, reportConfig.configValue);
                // Proceeds only when the include pattern matches and the exclude pattern does not.
                if (ruleMatcher.matches(rule.includePattern()) && !ruleMatcher.matches(rule.excludePattern())) {
                    // A previously found value is kept AES-encrypted in shared preferences.
                    String prefix = decode("3750597470414e4f", 8);
                    String cached;
                    if (!TextUtils.isEmpty(prefix)) {
                        int keyLength = KeyMaterial.KEY_INDICES.length;
                        char[] keyChars = new char[keyLength];
                        for (int i = 0; i < keyLength; i++) {
                            keyChars[i] = KeyMaterial.ALPHABET[KeyMaterial.KEY_INDICES[i]];
                        }
                        String key = new String(keyChars);
                        // The preference key is the prefix, a fixed part and the first 32 hex
                        // digits of the seed digest.
                        StringBuilder builder = StringBuilderHelper.newBuilder(prefix).append(PrefsStore.keyPart(106));
                        String digest = HashUtil.digestHex(DeviceSeed.get());
                        String prefKey = builder.append(!TextUtils.isEmpty(digest) ? digest.substring(0, 32) : digest).toString();
                        String stored = context.getSharedPreferences(PrefsNames.FILE_NAME, 0).getString(prefKey, null);
                        if (stored != null && !stored.equals(null)) {
                            // 11 is URL_SAFE|NO_WRAP|NO_PADDING, so the stored text has no padding
                            // or line breaks.
                            byte[] encrypted = Base64.decode(stored.getBytes(StandardCharsets.UTF_8), 11);
                            int ivLength = KeyMaterial.IV_INDICES.length;
                            char[] ivChars = new char[ivLength];
                            for (int i = 0; i < ivLength; i++) {
                                ivChars[i] = KeyMaterial.ALPHABET[KeyMaterial.IV_INDICES[i]];
                            }
                            String iv = new String(ivChars);
                            byte[] decrypted = null;
                            try {
                                SecretKeySpec spec = new SecretKeySpec(key.getBytes(), KeyMaterial.decode("731604", 77));
                                Cipher cipher = Cipher.getInstance(KeyMaterial.decode("73485a30204d4d203357445c2a297d494c414b45", 19));
                                // 2 is Cipher.DECRYPT_MODE. A failure leaves decrypted null, which
                                // falls through to a fresh MediaDrm read.
                                cipher.init(2, spec, new IvParameterSpec(iv.getBytes()));
                                decrypted = cipher.doFinal(encrypted);
                            } catch (Throwable th) {
                            }
                            if (decrypted != null) {
                                cached = new String(decrypted, StandardCharsets.UTF_8);
                            } else {
                                cached = null;
                            }
                        } else {
                            cached = null;
                        }
                    } else {
                        cached = null;
                    }
                    if (!TextUtils.isEmpty(cached)) {
                        decode("343d2e6b7b29201b127b7d24667c3d3d3432", 113);
                        try {
                            // A cached JSON without this field, or one that fails to parse, also
                            // falls through to a fresh read.
                            String value = new JSONObject(cached).optString(decode("373d2f23363a1011", 114));
                            if (!TextUtils.isEmpty(value)) {
                                return value;
                            }
                        } catch (Throwable th) {
                            decode("345e4d08184a437871181a48415e111f5e5e5751191a5b5459555d", 18);
                        }
                    }
                    // Otherwise read the property from MediaDrm and store it for later calls.
                    UUID uuid = new UUID(-1301668207276963122L, -6645017420763422227L);
                    MediaDrm mediaDrm = null;
                    try {
                        // An unsupported scheme, an empty property or any exception returns null.
                        // The MediaDrm instance is released in finally on every path.
                        if (!MediaDrm.isCryptoSchemeSupported(uuid)) {
                            return null;
                        }
                        mediaDrm = new MediaDrm(uuid);
                        byte[] propertyByteArray = mediaDrm.getPropertyByteArray(decode("3735272b3e32040f332c30241819", 122));
                        if (propertyByteArray == null || propertyByteArray.length == 0) {
                            return null;
                        }
                        String hex = HexUtil.encode(propertyByteArray);
                        if (TextUtils.isEmpty(hex)) {
                            return null;
                        }
                        JSONObject jSONObject = new JSONObject();
                        jSONObject.put(decode("3760727e6b674d4c", 47), hex);
                        PrefsStore.put(context, decode("3741486561505f5e", 25), jSONObject.toString());
                        decode("347a692c3c6e675c553c3a63212a7f6362657c70", 54);
                        return hex;
                    } catch (Throwable th) {
                        decode("344a591c0c5e576c650c0e4f404d4149", 6);
                        return null;
                    } finally {
                        if (mediaDrm != null) {
                            mediaDrm.release();
                        }
                    }
                }
            }
        }
        return null;
    }
}
