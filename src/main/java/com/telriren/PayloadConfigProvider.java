package com.telriren;

import android.text.TextUtils;

import com.telriren.android.shell.common.HelperJNI;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Reporter for the raw payload plus an optional snapshot token. Every key and fixed string it uses
 * comes from decode.
 */
public final class PayloadConfigProvider extends AbstractDataReporter {

    public final byte[] payload;

    public final SnapshotInfo snapshot;

    // Hex-decodes the input and undoes a chained XOR keyed by the given value.
    public static String decode(String str, int key) {
        String hexChars = "0123456789abcdef";
        String string;
        try {
            // An odd-length input drops its last character. Empty input throws on bytes[0], and
            // the catch turns that into "".
            int i = str.length() / 2;
            char[] charArray = str.toCharArray();
            byte[] bytes = new byte[i];
            for (int index = 0; index < i; index++) {
                bytes[index] = (byte) ((hexChars.indexOf(charArray[index * 2]) << 4) | hexChars.indexOf(charArray[(index * 2) + 1]));
            }
            byte key_byte = (byte) (key ^ 0x19);
            int i3 = 1;

            bytes[0] = (byte) (bytes[0] ^ 0x2);
            while (i3 < i) {
                // Each byte is XORed with the already decoded previous byte, so decoding must run
                // in ascending order from index 1.
                bytes[i3] = (byte) (bytes[i3] ^ bytes[i3 - 1] ^ key_byte);
                i3++;
            }
            string = new String(bytes, "UTF-8");
        } catch (Exception e) {
            string = "";
        }
        return string;
    }

    public PayloadConfigProvider(ReportConfig reportConfig, SnapshotInfo snapshotInfo, byte[] payload) {
        super(reportConfig);
        this.payload = payload;
        this.snapshot = snapshotInfo;
    }

    @Override
    public final String getPrefix() {
        return decode("6302130f161911060e151252531f0402024a4d141504171f",10);
    }

    @Override
    public final Map<String, String> getParams() {
        // When settings report enabled, callers get null rather than an empty map.
        if (this.settings.isEnabled()) {
            return null;
        }
        Map<String, String> params = new HashMap<>();
        // The token parameter is added only when a snapshot was supplied.
        if (this.snapshot != null) {
            params.put(decode("615f",65), (String) HelperJNI.₣PP₱₣P₣P₱PP₱₣₣₣₣₣₱₣P₱(87, new Object[]{this.snapshot.token}));
        }
        Object obj = HelperJNI.₣PP₱₣P₣P₱PP₱₣₣₣₣₣₱₣P₱(73, new Object[]{this.payload});
        // The payload parameter is added only when the native call returns a String. Any other
        // result leaves it out.
        if (obj instanceof String) {
            int abs = Math.abs(new SecureRandom().nextInt());
            decode("596957555f5d46696f57555f5d461412534f4a4b420d16574d59501f5a4501", 89);
            // One random digit is appended. For example, a native result "ab" with abs 1234567
            // gives "ab7".
            params.put(decode("764e5c",71), ((String) obj) + (abs % 10));
        }
        return params;
    }

    @Override
    public final String getAppId() {
        return decode("524c4f54",74);
    }

    @Override
    public final String getEndpoint() {
        return this.settings.endpoint;
    }

    @Override
    public final Class getHelperClass() {
        return DeviceInfoHolder2.class;
    }

    @Override
    public final Map<String, String> getExtras() {
        Map<String, String> extras = new HashMap<>();
        String appId = this.settings.appId;
        // appId and cacheName are added only when non-empty. helperClass is put even if it is
        // null.
        if (!TextUtils.isEmpty(appId)) {
            extras.put(decode("72131104180915",27), appId);
        }
        extras.put(decode("74717563786463",123), decode("370f08080a0a0b",13));
        String cacheName = this.settings.cacheName;
        if (!TextUtils.isEmpty(cacheName)) {
            extras.put(decode("634e5f647143",70), cacheName);
        }
        extras.put(decode("635f4e70614246",87), this.settings.helperClass);
        // The flag value is included only in the enabled case.
        if (this.settings.isEnabled()) {
            extras.put(decode("61424046494240",80), this.settings.flagValue);
        }
        return extras;
    }

    @Override
    public final byte[] getPayload() {
        return this.payload;
    }

    @Override
    public final String getCacheName() {
        return decode("72021d090f05093a371c00042f3a0b0a",25);
    }

    @Override
    public final void fill(JSONObject jSONObject, FlagMarker deviceInfoHolder) {
        // A null holder is allowed. A holder of another FlagMarker type makes the cast throw.
        DeviceInfoHolder2 deviceInfoHolder2 = (DeviceInfoHolder2) deviceInfoHolder;
        if (deviceInfoHolder2 != null) {
            String str = deviceInfoHolder2.value;
            if (!TextUtils.isEmpty(str)) {
                // JSON errors are swallowed, so fill never throws from here.
                try {
                    jSONObject.put(decode("6012",11), str);
                } catch (Throwable unused) {
                }
            }
        }
    }

    @Override
    public final int getPriority() {
        // Priority 1 only when enabled and fallback is off. Every other case gives 2.
        if (!this.settings.isEnabled()) {
            return 2;
        }
        if (!this.settings.fallbackEnabled) {
            return 1;
        }
        return 2;
    }
}
