/*
 * Turns a Base64 string (NO_WRAP) into bytes, then a UTF-8 string, then an object via Gson. If
 * decoding fails, the error goes to DevUtil and an empty string is passed on, which Gson parses to
 * null.
 */
package com.lanvano.idnbaselib.util;

import android.util.Base64;

import com.google.gson.Gson;
import com.lanvano.idnbaselib.utils.DevUtil;

public class ConfigCodecUtil {
  private static final Gson gson = new Gson();

  public static byte[] decodeBase64(String base64Str) {
    return Base64.decode(base64Str, Base64.NO_WRAP);
  }

  public static String decodeBase64String(String base64str) {
    String jsonString = "";
    try {
      byte[] bs = decodeBase64(base64str);
      jsonString = new String(bs, "UTF-8");
    } catch (Exception e) {
      // Reports the failure and falls through, returning "".
      DevUtil.throwIfDebugWithMsg(e, "fromBase64 error");
    }
    return jsonString;
  }

  public static <T> T fromBase64Json(String base64str, Class<T> clazz) {
    String json = decodeBase64String(base64str);
    return gson.fromJson(json, clazz);
  }
}
