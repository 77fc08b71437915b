package com.telriren;

import android.text.TextUtils;

import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Report Buffer.
 */
public class ReportBuffer {
  /**
   * Maps a report key to one string of JSON texts joined by a separator. It is a concurrent map so
   * that addReport can be called from several threads.
   */
  public static final ConcurrentHashMap reportMap;

  static {
    // The decoded results are discarded. Only reportMap is kept from this block.
    decode("1e2b060d4c065514474e0f000d010940045814010c1a1e4d4b03050e0043065514474e070d014d41125b491a081e00070601094c5a13060714101d5f",
        76);
    decode("207d6e78766b", 46);
    decode("1d764d1803450a1b5a4451514b450b185148441356", 8);
    decode("215c4e5953", 31);
    decode("260c0814", 69);
    decode("024e7b7660643731707f723e3b75756f514c6f6e554d766f74736f213075717b6f6537357063445c7f707a5b5f65",
        54);
    reportMap = new ConcurrentHashMap();

  }

  /**
   * Reads value as lowercase hex pairs; any other character makes indexOf return -1 and corrupts
   * that byte. An odd trailing character is ignored. Each byte after the first is XORed with the
   * previous byte and with k ^ 0x44, so bytes must decode in order. An empty value or any failure
   * returns "".
   */
  public static String decode(String value, int k) {
    try {
      int len = value.length() / 2;
      char[] chars = value.toCharArray();
      byte[] data = new byte[len];
      for (int i = 0; i < len; i++) {
        data[i] =
            (byte) ("0123456789abcdef".indexOf(chars[(2 * i)]) << 4 |
                "0123456789abcdef".indexOf(chars[(2 * i + 1)]));
      }
      k ^= 0x44;
      data[0] = (byte) (0x52 ^ data[0]);
      for (int i = 1; i < data.length; i++) {
        data[i] = (byte) (data[(i - 1)] ^ data[i] ^ k);
      }
      return new String(data, "UTF-8");
    } catch (Exception ignored) {
    }
    return "";
  }

  /**
   * Add report.
   */
  public static synchronized void addReport(ReportConstants reportConstants, JSONObject value) {
    String reportStr = (String) reportMap.get(reportConstants.key);
    if (TextUtils.isEmpty(reportStr)) {
      reportMap.put(reportConstants.key,value.toString());
    } else {
      String newReport = value.toString();
      // Duplicates are detected by substring match. A report whose text already appears in the
      // stored string is not appended again.
      if (!reportStr.contains(newReport)) {
        reportStr =  StringBuilderHelper.create(reportStr).append(decode("7e15",93)).append(newReport).toString();
        reportMap.put(reportConstants.key, reportStr);
      }
    }
  }

  /**
   * Add report.
   */
  public static void addReport(ReportConstants reportConstants, String value) {
    JSONObject json = new JSONObject();
    try {
      json.put(decode("201201171904",65), value);
    } catch (JSONException e) {
      e.toString();
    }
    addReport(reportConstants,json);
  }

  /**
   * Merges three fields from every stored report into one JSON object. Each field keeps its
   * distinct values joined by a separator. Returns "" when the map is empty or nothing could be
   * merged.
   */
  public static String buildReport() {
    int size = reportMap.size();
    if (size == 0) {
      return "";
    }
    // addReport does not take this lock. The iterator is weakly consistent, so concurrent puts do
    // not throw here.
    synchronized (reportMap) {
      Iterator<Object> iterator = reportMap.values().iterator();
      JSONObject jsonObject = new JSONObject();
      while (iterator.hasNext()) {
        String o = (String) iterator.next();
        if (TextUtils.isEmpty(o)) {
          continue;
        }
        try {
          // An entry that fails to parse is skipped by the catch below. Fields merged from earlier
          // entries stay intact.
          JSONObject o1 = new JSONObject(o);
          String bs = o1.optString(decode("207c6f79776a",47));
          String lt = o1.optString(decode("2614100c",93));
          String jd = o1.optString(decode("214351464c",0));

          String superBs = jsonObject.optString(decode("203625333d20",101));
          String superLt = jsonObject.optString(decode("26414559",8));
          String superJd = jsonObject.optString(decode("21485a4d47",11));

          if (TextUtils.isEmpty(superBs)) {
            jsonObject.put(decode("201a091f110c",73), bs);
          } else {
            if (!superBs.contains(bs)) {
              superBs = superBs + decode("2e",102) + bs;
              jsonObject.put(decode("203a293f312c",105), superBs);
            }
          }

          if (TextUtils.isEmpty(superLt)) {
            jsonObject.put(decode("26000418",73), lt);
          } else {
            if (!superLt.contains(lt)) {
              superLt = superLt + decode("2e",74) + lt;
              jsonObject.put(decode("261e1a06",87), superLt);
            }
          }

          if (TextUtils.isEmpty(superJd)) {
            jsonObject.put(decode("21081a0d07",75), jd);
          } else {
            if (!superJd.contains(jd)) {
              superJd = superJd + decode("2e",113) + jd;
              jsonObject.put(decode("216173646e",34), superJd);
            }
          }
        } catch (Exception ignored) {
        }
      }
      // Fields left empty are then removed, so the output only carries keys with content.
      // optString yields "" for an absent key.
      if (jsonObject.length() == 0) {
        return "";
      }
      if (TextUtils.isEmpty(jsonObject.optString(decode("205645535d40",5)))) {
        jsonObject.remove(decode("201605131d00",69));
      }

      if (TextUtils.isEmpty(jsonObject.optString(decode("2626223e",111)))) {
        jsonObject.remove(decode("26717569",56));
      }
      if (TextUtils.isEmpty(jsonObject.optString(decode("212032252f",99)))) {
        jsonObject.remove(decode("213123343e",114));
      }
      return jsonObject.toString();
    }
  }

  /**
   * Records the message, the class name and the first stack frame whose class name contains the
   * given fragment. Any failure yields an empty object.
   */
  public static JSONObject exceptionToJson(Throwable e) {
    try {
      JSONObject json = new JSONObject();
      json.put(decode("204251474954",17), e.getLocalizedMessage());
      json.put(decode("2632362a",123), e.getClass().getName());
      for (StackTraceElement stackTraceElement : e.getStackTrace()) {
        if (stackTraceElement.getClassName()
            .contains(decode("316b65243d616061607766616d7d7d61662728686d717a616a",35))) {
          json.put(decode("21697b6c66",42), stackTraceElement.toString());
          break;
        }
      }
      return json;
    } catch (Throwable e1) {
      return new JSONObject();
    }

  }
}
