/*
 * Turns a JSON response string into a ReportResult. If the code field is missing or differs from
 * the expected constant, the result carries the code and message and no bean. The message falls
 * back to an alternate field when empty, but only on this path. Otherwise the data object is
 * mapped to a bean of the requested class with JsonBeanUtils.fromJson. Every failure, including
 * malformed JSON and a null bean, is rethrown as a SignException with code -1.
 */
package com.telriren;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses a raw JSON response into a {@link ReportResult}, converting its data
 * object into a bean of the requested class.
 */
public class JsonResponseParser implements ServiceLookup<ReportResult, Class> {

    static {
        unscramble("713338362834343d343f2327", 57);
    }

    @Override
    public final ReportResult parse(String response, Class clazz) throws SignException {
        try {
            JSONObject json = new JSONObject(response);
            String code = json.optString(unscramble("464c4b41", 90));
            String message = json.optString(unscramble("483a2432203430", 40));
            String alternateMessage = json.optString(unscramble("41041315", 31));

            // TextUtils.isEmpty treats a missing field, returned by optString as "", the same as
            // an empty one.
            if (TextUtils.isEmpty(code) || !code.equals(unscramble("155757", 77))) {
                return new ReportResult(code, TextUtils.isEmpty(message) ? alternateMessage : message, null, null);
            }

            JSONObject dataJson = json.optJSONObject(unscramble("572425352a2b", 41));
            Object bean = JsonBeanUtils.fromJson(dataJson, clazz);
            if (bean == null) {
                throw new SignException(-1, unscramble("570100100f0e425f0c45580d0f16", 12));
            }

            unscramble("712f242a3428282128233f3b", 37);
            JsonHolder jsonHolder = new JsonHolder(dataJson);

            unscramble("717f747a6478787178736f6b", 117);
            ValueHolder o = new ValueHolder(bean);
            return new ReportResult(code, message, bean, null);
        } catch (Throwable th) {
            // The original exception type is dropped, and only its message reaches the new
            // SignException.
            throw new SignException(-1, th.getMessage());
        }
    }

    public static String unscramble(final String s, final int b) {
        try {
            final int len = s.length() / 2;
            final char[] arr = s.toCharArray();
            final byte[] data = new byte[len];
            final String hex = "0123456789abcdef";
            for (int i = 0; i < len; ++i) {
                final int c2 = hex.indexOf(arr[i * 2]) << 4;
                final int c3 = hex.indexOf(arr[i * 2 + 1]);
                data[i] = (byte) (c2 | c3);
            }
            // Decodes with key b^0x1A and first-byte mask 37 (0x25). Each byte is chained to the
            // one decoded before it.
            final byte k = (byte) (b ^ 0x1A);
            data[0] ^= (byte) 37;
            for (int j = 1; j < len; ++j) {
                data[j] ^= (byte) (data[j - 1] ^ k);
            }
            return new String(data, "UTF-8");
        }
        catch (Exception ignored) {
            return "";
        }
    }

    public static String formatJson(JSONObject jsonObject) throws JSONException {
        // toString(2) indents nested JSON by two spaces and can throw JSONException.
        return unscramble("411b1c16111b5f480d0c1c030254", 0) + jsonObject.toString(2);
    }

    public static String formatObject(Object object) {
        return unscramble("412e3939383427222a3c306a7d383929363761", 53) + JsonBeanUtils.toJson(object).toString();
    }
}
