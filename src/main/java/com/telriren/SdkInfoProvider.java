/*
 * A data reporter that returns a fixed name, kind, path and version, builds request parameters
 * through HelperJNI calls on a snapshot token and a byte array, and writes a checked value into a
 * JSON object. appendTo casts its FlagMarker to ParamChecker, the type that getCheckerClass
 * reports. The strings are stored hex-encoded and decoded with this class's own decode constants.
 */
package com.telriren;

import android.text.TextUtils;

import com.telriren.android.shell.common.HelperJNI;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public final class SdkInfoProvider extends AbstractDataReporter {

    public final byte[] bytes;

    public final SnapshotInfo snapshot;

    public SdkInfoProvider(ReportConfig config, SnapshotInfo snapshot, byte[] bytes) {
        super(config);
        this.bytes = bytes;
        this.snapshot = snapshot;
    }

    @Override
    public final String getName() {
        return decode("22051408111e16010912155554180305054d4a1312031018", 103);
    }

    @Override
    public final String getKind() {
        return decode("1362617a", 14);
    }

    @Override
    public final int getVersion() {
        return 2;
    }

    @Override
    public final String getSource() {
        return INFO.sourceName;
    }

    @Override
    public final Map buildParams() {
        Map params = new HashMap<>();
        // The token entry is added only when a snapshot was supplied. The native result is cast to
        // String, so any other non-null type would throw ClassCastException.
        if (snapshot != null) {
            params.put(decode("2025", 81),
                    (String) HelperJNI.₣PP₱₣P₣P₱PP₱₣₣₣₣₣₱₣P₱(87, new Object[]{snapshot.token}));
        }
        Object obj = HelperJNI.₣PP₱₣P₣P₱PP₱₣₣₣₣₣₱₣P₱(73, new Object[]{bytes});
        // Only a String result adds an entry; a null or other-typed result leaves the map without
        // it.
        if (obj instanceof String) {
            int num = Math.abs(new SecureRandom().nextInt()) % 10;
            // 解码结果未被使用
            decode("183c02000a08133c3a02000a08134147061a1f1e17584302180c054a0f1054", 102);
            // The native result gets a random one-digit suffix appended; for example, if nextInt
            // returns 123457, num is 7.
            params.put(decode("376b79", 8), obj + String.valueOf(num));
        }

        return params;
    }

    @Override
    public final Class getCheckerClass() {
        return ParamChecker.class;
    }

    @Override
    public final void appendTo(JSONObject dst, FlagMarker flagMarker) {
        // 使用参数返回值时，需要检查flagMarker及其内容是否有效
        ParamChecker checker = (ParamChecker) flagMarker;
        // A null marker or an empty checked value leaves dst unchanged.
        if (checker == null) {
            return;
        }
        String value = checker.value;

        if (TextUtils.isEmpty(value)) {
            return;
        }
        try {
            dst.put(decode("211a", 105), value);
        } catch (Throwable e) {
            // 写入失败时忽略
        }
    }

    @Override
    public final Map getExtras() {
        Map ret = new HashMap<>();
        ret.put(decode("351216001b0700", 114), decode("767c7b7b797978", 20));
        ret.put(decode("333735203c2d31", 85), INFO.typeName);

        return ret;
    }

    @Override
    public final byte[] getBytes() {
        // Returns the same array held in the field, so changes a caller makes are also seen by
        // later buildParams calls.
        return this.bytes;
    }

    @Override
    public final String getPath() {
        return decode("33180713151f13202d061a1e35201110", 105);
    }

    // 十六进制字符串按链式异或解码
    public static String decode(String s, int encodeInt) {
        try {
            int len = s.length() / 2;

            char[] cs = s.toCharArray();

            byte[] dcs = new byte[len];

            final String chars = "0123456789abcdef";
            for (int i = 0; i < len; i++) {
                dcs[i] = (byte) (chars.indexOf(cs[i * 2]) << 4 | chars.indexOf(cs[i * 2 + 1]));
            }
            // Uses the same chained-XOR scheme as the other decoders but with different constants,
            // so a string encoded for another class generally decodes to different text here.
            byte key = (byte) (encodeInt ^ 0x73);
            byte tmp = (byte) (dcs[0] ^ 0x43);
            dcs[0] = tmp;
            for (int i = 1; i < len; i++) {
                tmp = (byte) (tmp ^ dcs[i] ^ key);
                dcs[i] = tmp;
            }
            return new String(dcs, "UTF-8");
        } catch (Exception e) {
            return "";
        }
    }

}
