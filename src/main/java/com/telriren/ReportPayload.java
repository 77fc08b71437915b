package com.telriren;

import android.content.Context;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Immutable except timing. toString serialises the toMap view as JSON, so both share the same key
 * set.
 */
public final class ReportPayload {

    public final String id;
    public final String deviceInfo;
    public final String type;
    public final int level;
    public final int code;
    public final String message;
    public final String extra;
    public TimingMarker timing;

    public ReportPayload(String id, String deviceInfo, String type, int level, int code, String message, String extra) {
        this.id = id;
        this.deviceInfo = deviceInfo;
        this.type = type;
        this.level = level;
        this.code = code;
        this.message = message;
        this.extra = extra;
    }

    // Decodes a hex string whose bytes are XOR-chained with a key derived from classKeyLo.
    public static String decode(String cipher, int classKeyLo) {
        try {
            // Integer division drops a trailing odd character. Empty input leaves the buffer
            // empty, so the buffer[0] access throws and the catch returns "".
            int blockCount = cipher.length() / 2;
            char[] hex = cipher.toCharArray();
            byte[] buffer = new byte[blockCount];

            for (int i = 0; i < blockCount; ++i) {
                // A character outside lowercase hex gives -1 here, and OR with -1 turns that byte
                // into 0xFF.
                int hi = "0123456789abcdef".indexOf(hex[i * 2]);
                int lo = "0123456789abcdef".indexOf(hex[i * 2 + 1]);
                buffer[i] = (byte)(hi << 4 | lo);
            }

            byte keyByte = (byte)(classKeyLo ^ 19);
            // The first byte uses a fixed mask. Each later byte is XORed with the already-decoded
            // previous byte, so the loop must run in ascending order.
            buffer[0] = (byte)(buffer[0] ^ 6);

            for (int i = 1; i < buffer.length; ++i) {
                buffer[i] = (byte)(buffer[i] ^ buffer[i - 1] ^ keyByte);
            }

            return new String(buffer, "UTF-8");
        } catch (Exception e) {
            // Any failure returns "" instead of propagating.
            return "";
        }
    }

    @Override
    public final String toString() {
        return new JSONObject(this.toMap()).toString();
    }

    public static ReportPayload fromProbe(ReportConfig config, ProbeResult result) {
        Context context = ApplicationContextHolder.getContext();
        int code = result.code;
        String message = result.message;
        // A null message becomes "" before the query.
        if (message == null) {
            message = "";
        }
        String encodedData = DeviceInfoCollector.query(context, config, code, message);
        String type = decode("33161111131312", 30);
        int responseCode = result.code;
        String responseMessage = result.message;
        if (responseMessage == null) {
            responseMessage = "";
        }
        // The decoded constant goes into id, and the variable named type is not used. The type and
        // extra fields stay empty and level is 0.
        return new ReportPayload(type, encodedData, "", 0, responseCode, responseMessage, "");
    }

    public static ReportPayload fromJson(String jsonStr) throws JSONException {
        JSONObject json = new JSONObject(jsonStr);
        int code = json.optInt(decode("652c2b21", 51), 0);
        // The default message depends on whether code was 0.
        String message = json.optString(decode("6b4349", 78), code == 0 ? decode("556f5f494f5f49", 90) : "");
        String id = json.optString(decode("6024141c382e35292e", 60), decode("33787f7f7d7d7c", 112));
        String type = json.optString(decode("67323c3c2a293f273b0710", 46), "");
        int level = json.optInt(decode("747d7c7e5e566a7b71", 117), 0);
        String extra = json.optString(decode("755b4940444c7b7a5b4b5455", 94), "");
        String deviceInfo = json.optString(decode("72362923260a00", 62), "");
        return new ReportPayload(id, deviceInfo, type, level, code, message, extra);
    }

    public final HashMap toMap() {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put(decode("6043737b5f49524e49", 91), this.id);
        map.put(decode("726a757f7a565c", 98), this.deviceInfo);
        map.put(decode("677d73736566706874485f", 97), this.type);
        map.put(decode("746d6c6e4e467a6b61", 101), this.level);
        map.put(decode("65393e34", 38), this.code);
        map.put(decode("6b3238", 63), this.message);
        map.put(decode("751b0900040c3b3a1b0b1415", 30), this.extra);
        return map;
    }
}
