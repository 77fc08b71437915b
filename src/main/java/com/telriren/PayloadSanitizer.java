/*
 * Shrinks a JSON payload once its length, scaled by 4/3, reaches maxSize. It parses a JSON array
 * that is stored as a string under one key, strips one key from each object in that array, and
 * stores the array back under another key. If the result is still too large, it drops a further
 * key. The key names are decoded once, when the class is initialised.
 */
package com.telriren;

import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PayloadSanitizer {
    /**
     * Static fields initialise in textual order when the class is first used, so these decode
     * calls run once, before sanitize can be called.
     */
    private static final String MARKER_KEY = decode("76000a", 87);
    private static final String STRIP_KEY = decode("691d0e18160b", 67);
    private static final String DATA_KEY = decode("766862", 63);
    private static final String DROP_KEY = decode("76252f", 114);

    // Decodes a hex string whose bytes are chained with XOR.
    public static String decode(String hex, int key) {
        try { int length = hex.length()/2; char[] chars = hex.toCharArray(); byte[] bytes = new byte[length]; for (int i = 0; i < length; i++) { int pos = i*2; int high = "0123456789abcdef".indexOf(chars[pos])<<4; int low = "0123456789abcdef".indexOf(chars[pos+1]); bytes[i] = (byte)(low | high); } byte mask = (byte)(key^0x49); byte prev = (byte)(bytes[0]^0x1b); bytes[0]=prev; for (int i=1;i<length;i++){ prev=(byte)(prev^bytes[i]^mask); bytes[i]=prev; } return new String(bytes,"UTF-8"); } catch(Exception ex){ return ""; }
    }

    public static String sanitize(JSONObject data, int maxSize) {
        // This counts the UTF-16 chars of the serialized JSON, not encoded bytes.
        int bytes = data.toString().length();
        // Example: 900 chars gives 900 * 4 / 3 = 1200, so with maxSize 1200 sanitizing starts; a
        // payload under the limit is returned unchanged.
        if (bytes * 4 / 3 >= maxSize) {
            String arrayJson = data.optString(MARKER_KEY);
            // A missing key makes optString return an empty string; that case and unparsable text
            // both return the payload untouched.
            if (TextUtils.isEmpty(arrayJson)) {
                return data.toString();
            }
            JSONArray arr;
            try {
                arr = new JSONArray(arrayJson);
            } catch (JSONException e) {
                return data.toString();
            }
            for (int i = 0; i < arr.length(); i++) {
                JSONObject entry = arr.optJSONObject(i);
                // Elements that are not JSON objects are skipped.
                if (entry != null) {
                    entry.remove(STRIP_KEY);
                }
            }
            try {
                data.put(DATA_KEY, arr);
            } catch (JSONException e) {
                decode("774c4d4d547f645e111c4c5d4c5c580c0350554865645e11235055484274524f5c4d544f48070c16", 0);
                e.getMessage();
            }
            // This second check uses > rather than >=, so a result at exactly maxSize keeps
            // DROP_KEY.
            if (data.toString().length() * 4 / 3 > maxSize) {
                data.remove(DROP_KEY);
            }
        }
        return data.toString();
    }
}
