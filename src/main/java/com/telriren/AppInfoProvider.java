package com.telriren;

import android.content.Context;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class AppInfoProvider
        extends AbstractDataReporter
{
    static {
        decode("7b38331a1c39", 73);
        decode("7b0a013d2d17", 123);
    }

    public AppInfoProvider(final ReportConfig config) {
        super(config);
    }
    
    @Override
    public final String getName() {
        return decode("761b0a160f00081f170c0b4b4f13160b", 120);
    }
    
    @Override
    public final Map getParams() {
        return MapUtils.singletonMap(decode("67", 12), config.appKey);
    }
    
    @Override
    public final String getEndpoint() {
        return decode("472d2e35", 64);
    }
    
    public final HashMap buildPayload() {
        final HashMap hashMap = new HashMap();
        final Context context = ApplicationContextHolder.getContext();
        hashMap.put(decode("7641", 57), config.clientId);
        final ResponseData.ApkEntry scan = LoaderScanner.scan(context, config);
        // This is the fallback value when the scan yields no entry or no path.
        String decode = decode("27", 116);
        if (scan != null && scan.getPath() != null) {
            decode = scan.getPath();
        }
        final JSONObject jsonObject = new JSONObject();
        try {
            final String decode2 = decode("27", 115);
            String packageName = "";
            // If the lookup throws, the field stays "", so the JSON keeps every key.
            try {
                packageName = context.getPackageName();
            }
            catch (Exception ex) {}
            jsonObject.put(decode2, (Object)packageName);
            final String decode3 = decode("26", 13);
            String versionName = "";
            try {
                versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            }
            catch (Exception ex2) {}
            jsonObject.put(decode3, (Object)versionName);
            jsonObject.put(decode("25", 97), (Object)decode("226c6b6b696968", 5));
            jsonObject.put(decode("24", 55), (Object)decode);
            // This is skipped on JSONException, but the entries below are still added.
            hashMap.put(decode("766e", 20), jsonObject.toString());
        }
        catch (JSONException ex3) {}
        hashMap.put(decode("78", 46), decode("26", 27));
        hashMap.put(decode("67", 66), config.appKey);
        // A missing preference reads as "", and only non-empty stored values are sent.
        final String string = context.getSharedPreferences(EncodedPrefs.PREFS_NAME, 0).getString(decode("63336a6f206c7a3625", 81), "");
        if (!TextUtils.isEmpty((CharSequence)string)) {
            hashMap.put(decode("7612", 117), string);
        }
        final String string2 = context.getSharedPreferences(EncodedPrefs.PREFS_NAME, 0).getString(decode("631a43430707", 120), "");
        if (!TextUtils.isEmpty((CharSequence)string2)) {
            hashMap.put(decode("73", 49), string2);
        }
        return hashMap;
    }
    
    @Override
    public final int getType() {
        return 2;
    }
    
    @Override
    public final String getTag() {
        return config.tag;
    }
    
    @Override
    public final Class getDataClass() {
        return StatusReport.class;
    }
    
    @Override
    public final byte[] toBytes() {
        try {
            // Any failure while building or encoding the payload returns null instead of throwing.
            return new JSONObject(this.buildPayload()).toString().getBytes(decode("4234275e20", 71));
        }
        catch (Exception ex) {
            return null;
        }
    }
    
    @Override
    public final String getFileName() {
        return decode("76787a7c6c7a564d667a7e55407170", 8);
    }

    // Decodes a hex string whose bytes are chained with XOR under the given key.
    public static String decode(final String hex, final int key) {
        // An empty hex makes bytes[0] throw, and any exception returns "". With an odd length the
        // last character is ignored.
        try {
            final int length = hex.length() / 2;
            final char[] chars = hex.toCharArray();
            final byte[] bytes = new byte[length];
            for (int i = 0; i < length; i++) {
                final int pos = i * 2;
                // Only lowercase hex digits are recognized. Any other character gives -1 from
                // indexOf, which corrupts the byte without throwing.
                final int high = "0123456789abcdef".indexOf(chars[pos]) << 4;
                bytes[i] = (byte)("0123456789abcdef".indexOf(chars[pos + 1]) | high);
            }
            // Each output byte is the previous output byte XOR this input byte XOR mask. A string
            // must therefore be decoded whole and from its start. With key 0x72 the mask is 0.
            final byte mask = (byte)(key ^ 0x72);
            // The first byte uses the fixed 0x17 instead of the mask.
            byte current = (byte)(bytes[0] ^ 0x17);
            bytes[0] = current;
            for (int i = 1; i < length; i++) {
                current = (byte)(current ^ bytes[i] ^ mask);
                bytes[i] = current;
            }
            return new String(bytes, "UTF-8");
        }
        catch (Exception ex) {
            return "";
        }
    }
    
    @Override
    public final void fill(final JSONObject jsonObject, final FlagMarker flagMarker) {
        // A null marker returns with nothing written. A marker of another type throws
        // ClassCastException.
        final StatusReport statusReport = (StatusReport)flagMarker;
        if (statusReport == null) {
            return;
        }
        final StatusReport.ApkEntry apkEntry = statusReport.apkEntry;
        if (apkEntry != null) {
            final String path = apkEntry.path;
            if (!TextUtils.isEmpty((CharSequence)path)) {
                try {
                    jsonObject.put(decode("740f", 122), (Object)path);
                }
                catch (Throwable t) {}
            }
            // The size is reported even when the path is empty.
            reportEntryImpl(apkEntry.size);
        }
        final ResponseData responseData = statusReport.responseData;
        if (responseData != null) {
            final boolean flag = responseData.flag;
            final double score = responseData.score;
            // The prediction is reported before the JSON puts, so a failed put does not stop it.
            reportPrediction(flag, score);
            try {
                jsonObject.put(decode("7b252e120238", 84), responseData.flag);
                jsonObject.put(decode("7b79725b5d78", 8), responseData.score);
            }
            catch (Throwable t2) {}
        }
    }
    
    private static void reportEntryImpl(final int n) {
        // This does nothing when no target is available.
        final ReflectiveTarget target = ReportLauncher.getTarget();
        if (target != null) {
            target.invoke(ObfuscatedConfig.decode("773c", 59), new Class[] { int.class }, new Object[] { Integer.valueOf(n) });
        }
    }
    
    private static void reportPrediction(final boolean b, final double n) {
        final ReflectiveTarget target = ReportLauncher.getTarget();
        if (target != null) {
            target.invoke(ObfuscatedConfig.decode("7774", 116), new Class[] { boolean.class, double.class }, new Object[] { Boolean.valueOf(b), Double.valueOf(n) });
        }
    }
}
