/*
 * Turns a JSON response string into a ReportResult. For a successful status it passes two payload
 * fields to the native HelperJNI call and maps the returned string onto the caller's class with
 * JsonBeanUtils. A non-success status returns early with the status and a message. Every failure
 * inside parse, including malformed JSON, surfaces as SignException with code -1. format and
 * prettyPrint prefix a decoded label to JSON text.
 */
package com.telriren;

import android.text.TextUtils;

import com.telriren.android.shell.common.HelperJNI;

import org.json.JSONException;
import org.json.JSONObject;

public class ResponseParser
implements ServiceLookup {
    public static String format(Object object) {
        return decode("103b2c2c2d2132373f29257f682d2c3c232274", 43) + JsonBeanUtils.toJson(object).toString();
    }

    /**
     * Same scheme as the other decode methods, with mask key XOR 0x11 and first-byte constant
     * 0x74; for example key 0x11 gives mask 0.
     */
    public static String decode(String encoded, int key) {
        try {
            char[] chars = encoded.toCharArray();
            int length = encoded.length() / 2;
            byte[] bytes = new byte[length];
            for (int i = 0; i < length; ++i) {
                int offset = i * 2;
                int high = "0123456789abcdef".indexOf(chars[offset]);
                int low = "0123456789abcdef".indexOf(chars[offset + 1]);
                bytes[i] = (byte)(high << 4 | low);
            }
            byte mask = (byte)(key ^ 0x11);
            bytes[0] = (byte)(bytes[0] ^ 0x74);
            for (int i = 1; i < length; ++i) {
                bytes[i] = (byte)(bytes[i - 1] ^ bytes[i] ^ mask);
            }
            return new String(bytes, "UTF-8");
        }
        catch (Exception exception) {
            return "";
        }
    }

    @Override
    public final ReportResult parse(String response, Class clazz) throws SignException {
        try {
            Object json = new JSONObject(response);
            String status = ((JSONObject)json).optString(ResponseParser.decode("17595e54", 68));
            String message = ((JSONObject)json).optString(ResponseParser.decode("19435d4b594d49", 90));
            String fallbackMessage = ((JSONObject)json).optString(ResponseParser.decode("10011610", 17));
            String extra = ((JSONObject)json).optString(ResponseParser.decode("0764767f7b73444564746b6a", 99));
            // A missing or non-matching status returns with no data and no extra, and the message
            // falls back to the third field only when the second is empty.
            if (TextUtils.isEmpty((CharSequence)status) || !status.equals(ResponseParser.decode("442222", 51))) return new ReportResult(status, TextUtils.isEmpty((CharSequence)message) ? fallbackMessage : message, null, null);
            String payload = ((JSONObject)json).optString(ResponseParser.decode("063332223d3c", 53));
            String payloadExtra = ((JSONObject)json).optString(ResponseParser.decode("063033233731201a0a", 54));
            // Both payload fields must be non-empty before the native call; if either is empty,
            // parsing fails at once.
            if (TextUtils.isEmpty((CharSequence)payloadExtra) || TextUtils.isEmpty((CharSequence)payload)) {
                throw new SignException(-1, ResponseParser.decode("065e5f4f50511d00531a0c41544d441006541b1b5e5d4d595f4e74640d00531a0c41544d44", 88));
            }
            Object decoded = HelperJNI.₣PP₱₣P₣P₱PP₱₣₣₣₣₣₱₣P₱(75, new Object[]{payload, payloadExtra});
            // The native result must be a String; null or any other type is rejected, since
            // instanceof is false for null.
            if (!(decoded instanceof String)) throw new SignException(-1, ResponseParser.decode("064445504c524e4516175646461217525542585a574e55521d15545b565a52", 66));
            // The decoded text is deserialized into clazz, so clazz must fit the shape of that
            // JSON.
            Object data = JsonBeanUtils.fromJson((String)decoded, clazz);
            ResponseParser.decode("20444f415f43434a43485450", 69);
            new ValueHolder(decoded);
            ResponseParser.decode("2008030d130f0f060f04181c", 9);
            new ValueHolder(data);
            return new ReportResult(status, message, data, extra);
        }
        catch (Throwable throwable) {
            throw new SignException(-1, throwable.getMessage());
        }
    }

    /**
     * Expects a String holding a JSON object: a non-String argument throws ClassCastException and
     * invalid JSON throws JSONException; output is indented by two spaces.
     */
    public static String prettyPrint(Object object) throws JSONException {
        object = new JSONObject((String)object);
        return ResponseParser.decode("10191e1413195d4a0f0e1e010056", 9) + ((JSONObject)object).toString(2);
    }

    static {
        ResponseParser.decode("20565d534d515158515a4642", 87);
    }
}
