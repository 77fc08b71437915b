/*
 * Manages a session token per report config and builds the encoded report strings that carry it.
 * storeSession writes a hex timestamp and the reversed token to shared preferences under the key
 * from sessionKey. loadSession parses that value back and accepts it only while it is inside its
 * lifetime minus ten minutes. getCachedSession applies the same margin to an in-memory map.
 * PREFS_LOCK guards preference access and CACHE_LOCK guards the map. buildPayload and encodeReport
 * fill a JSON object, add shared fields through addCommonFields, sanitize it with the config
 * secret and Base64-encode it behind a prefix.
 */
package com.telriren;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.telriren.android.shell.common.HelperJNI;

import java.util.AbstractMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class StatsReporter {
  /**
   * Held around every preference read and write of the session; Java monitors are reentrant, so
   * getSessionToken can hold it while calling loadSession.
   */
  public static final Object PREFS_LOCK;
  /**
   * Strings already returned by uniqueString; emptied once it reaches 1000 entries.
   */
  public static final HashSet seenValues;
  /**
   * Makes the key computation and the map access in cacheSession, getCachedSession and
   * clearSession happen as one step.
   */
  public static final Object CACHE_LOCK;
  public static final ConcurrentHashMap sessionCache;
  /**
   * Counts duplicates rejected by uniqueString since the last reset; a success does not reset it.
   */
  public static int duplicateCount;
  /**
   * Only read here, by addCommonFields, as the first part of a count field; initialized to 0.
   */
  public static int reportCount;

  static {
    decode("2c752c2a652a3e67", 57);
    decode("2c2b3b39", 103);
    CACHE_LOCK = new Object();
    PREFS_LOCK = new Object();
    sessionCache = new ConcurrentHashMap();
    seenValues = new HashSet();
    duplicateCount = 0;
    reportCount = 0;
  }

  public static SessionInfo loadSession(Context context, ReportConfig config) {
    synchronized (PREFS_LOCK) {
      SignatureFileManager.prepare(context, config);
      String key = sessionKey(config);
      decode("2a3c2f2e030827292613102f25200c066f793c2f2e6f60253768312e7d", 119);
      String stored = context.getSharedPreferences(EncodedPrefs.PREFS_NAME, 0).getString(key, "");
      if ("".equals(stored)) {
        stored = null;
      }

      // Without the separator the stored value is ignored and the method falls through to return
      // null.
      if (!TextUtils.isEmpty(stored) && stored.contains(decode("7c73", 47))) {
        int separator = stored.indexOf(decode("7c41", 29));
        // The token starts two characters after the separator index.
        String token = stored.substring(separator + 2);
        int version = StringUtils.VERSION;
        // the token is stored reversed
        String reversed = !TextUtils.isEmpty(token) ? new StringBuilder(token).reverse().toString() : token;
        // The part before the separator is parsed as hex; a non-hex prefix throws
        // NumberFormatException out of this method.
        long savedAt = Long.parseLong(stored.substring(0, separator), 16);
        String ttlPrefix = decode("2c065f5916594d14", 74);
        String idPair = config.appId + decode("75", 22) + config.appKey;
        String ttlKey = ttlPrefix + decode("75", 91) + StringHasher.hash(idPair);
        decode("3f3e2d0a12313e3415112b170e2b2f121220652121396a", 96);
        // The lifetime lives under its own key built from a hash of appId and appKey; when absent
        // it defaults to 259200000 ms, which is 72 hours.
        long ttl = context.getSharedPreferences(EncodedPrefs.PREFS_NAME, 0).getLong(ttlKey, 259200000L);
        // a session is treated as expired ten minutes before its lifetime ends
        if (savedAt > 0L && ttl > 0L && savedAt + ttl - 600000L >= System.currentTimeMillis()) {
          decode("2a1102032e250a040b3e3d02080d212b42521d02080d212b581c0350", 90);
          return new SessionInfo(reversed, savedAt, ttl, 0);
        }
      }

      decode("2a7566674a416e606f5a59666c69454f263679666c69454f262b78312c797b62", 62);
      return null;
    }
  }

  // Hex-decodes the input and undoes the chained XOR derived from the key.
  public static String decode(String data, int key) {
    try {
      int length = data.length() / 2;
      char[] chars = data.toCharArray();
      byte[] bytes = new byte[length];

      // Each pair of lowercase hex digits forms one byte, e.g. "ab" gives high 0xa0 OR low 0x0b =
      // 0xab; an odd trailing character is ignored.
      for (int i = 0; i < length; i++) {
        int pos = i * 2;
        int high = "0123456789abcdef".indexOf(chars[pos]) << 4;
        bytes[i] = (byte) ("0123456789abcdef".indexOf(chars[pos + 1]) | high);
      }

      byte mask = (byte) (key ^ 0x5c);
      byte current = (byte) (bytes[0] ^ 0x58);
      bytes[0] = current;
      // Each output byte is the previous output byte XOR the raw byte XOR (key ^ 0x5c), so bytes
      // must be undone in order.
      for (int i = 1; i < length; i++) {
        current = (byte) (current ^ bytes[i] ^ mask);
        bytes[i] = current;
      }

      return new String(bytes, "UTF-8");
    } catch (Exception e) {
      return "";
    }
  }

  /**
   * Removes the session from both the memory map and preferences, holding each lock only for its
   * own store.
   */
  public static void clearSession(Context context, ReportConfig config) {
    synchronized (CACHE_LOCK) {
      sessionCache.remove(sessionKey(config));
    }

    synchronized (PREFS_LOCK) {
      EncodedPrefs.clear(context, sessionKey(config));
    }
  }

  /**
   * Null or empty input is returned unchanged. Otherwise native call 47 produces a candidate that
   * is kept only if it is new. With the counter at 20, the 21st rejected duplicate is returned and
   * the counter resets.
   */
  public static String uniqueString(int type, String value) {
    if (TextUtils.isEmpty(value)) {
      return value;
    }

    HashSet set = seenValues;
    if (set.size() >= 1000) {
      set.clear();
      duplicateCount = 0;
      decode("3f2c3f1f05233f25272a1800232c2627233976630605233f25272a1800232c262723391e073c3515183f7a6d21272a3d7c7a32236b6c20232c262723396c34", 114);
    }

    Object result = HelperJNI.call(47, new Object[]{value, Integer.valueOf(type)});
    if (result != null) {
      String candidate = (String) result;
      if (set.add(candidate)) {
        return candidate;
      }

      int count = duplicateCount;
      // after too many duplicates in a row the repeated value is accepted
      if (count >= 20) {
        duplicateCount = 0;
        return candidate;
      }

      duplicateCount = count + 1;
      decode("3f1300203a1c001a1815273f1c1319181c0649430600171a48531f1c1319181c06490c0c", 77);
      decode("7848060b001c2b3610070a42", 93);
    } else {
      // A null native result is a failure; null is returned instead of repeating the same call.
      return null;
    }

    // A rejected duplicate retries by recursion with the same arguments.
    return uniqueString(type, value);
  }

  public static String buildPayload(Context context, LoadRequest request, ServiceRequest service, TimingMarker marker) {
    try {
      JSONObject payload = buildJson(request, service, marker);
      ShellLoader shell = request.shell;
      // Forces a NullPointerException when the shell is null, which the outer catch turns into an
      // error string.
      shell.getClass();
      String content = null;

      try {
        byte[] bytes = shell.read(false, true, null);
        if (bytes != null) {
          content = new String(bytes, ShellLoader.decode("0e485b225c", 30));
        }
      } catch (Throwable e) {
        JSONObject error = DiagnosticsHelper.describe(e);
        DiagnosticsHelper.log(ReportConstants.TAG, error);
      }

      addCommonFields(context, request.config, payload, content == null ? 0 : content.length(), false);
      String encoded = Base64.encodeToString(PayloadSanitizer.sanitize(payload, request.config.secret)
          .getBytes(decode("0d42512856", 31)), 11);
      // Java concatenation writes a null content as "null".
      return decode("2c362624", 122) + encoded + decode("76", 104) + content;
    } catch (Throwable e) {
      return DiagnosticsHelper.describe(e).toString();
    }
  }

  /**
   * With a runtime helper present the key comes from SignatureFileManager.sign. Otherwise it is a
   * prefix, a separator and the hash of appId and appKey.
   */
  public static String sessionKey(ReportConfig config) {
    String key;
    if (RuntimeInfo.getHelper() != null) {
      key = SignatureFileManager.sign(decode("2c5b02125646", 23), config);
    } else {
      String prefix = decode("2c0d54440010", 65);
      int version = SignatureFileManager.fileVersion;
      String idPair = config.appId + SignatureFileManager.decode("1b", 59) + config.appKey;
      key = StringBuilderHelper.create(prefix)
          .append(SignatureFileManager.decode("1b", 90))
          .append(StringHasher.hash(idPair))
          .toString();
      SignatureFileManager.decode("512437061d22282d010b0d1b3d2828211b013d3b3520240d092a2e63682d341a083a653c2370752b353875213d3b3520246368292a2e793c2370", 109);
    }

    decode("2b085b581d1a5f5f17064e5f100f05002c264f58191c182525175216160e5d", 87);
    return key;
  }

  public static JSONObject buildJson(LoadRequest request, ServiceRequest service, TimingMarker marker) throws JSONException {
    JSONObject result = new JSONObject();
    JSONObject body = new JSONObject();
    if (marker != null) {
      String timingKey = decode("362e32", 113);
      // Any other marker type throws ClassCastException, which buildPayload catches.
      PerformanceMonitor monitor = (PerformanceMonitor) marker;

      JSONObject timing;
      try {
        // Unparsable timing data is replaced by an empty object, so the timing entry is still
        // written.
        timing = new JSONObject(monitor.jsonData);
      } catch (Throwable e) {
        PerformanceMonitor.decode("0e777472686e684e527f74682d3062756868", 83);
        timing = new JSONObject();
      }

      body.put(timingKey, timing);
    }

    if (service != null) {
      ProbeResult probe = service.probe;
      if (probe != null) {
        String probeKey = decode("345d43", 29);
        StringBuilder builder = new StringBuilder().append(probe.name).append(decode("62", 39));
        String value = probe.value;
        // A null probe value contributes an empty string after the separator.
        body.put(probeKey, builder.append(value == null ? "" : value).toString());
      }
    }

    body.put(decode("3b2d3d", 96), ((LoadState) request.state.get()).ordinal());
    result.put(decode("3d5a4b", 27), body);
    return result;
  }

  /**
   * Passes skipToken as true, so no session token is read for these reports.
   */
  public static String encodeReport(Context context, ReportConfig config, int code, String message) {
    try {
      JSONObject report = new JSONObject();
      report.put(decode("3b", 122), code);
      report.put(decode("35", 21), message);
      addCommonFields(context, config, report, 0, true);
      String encoded = Base64.encodeToString(PayloadSanitizer.sanitize(report, config.secret)
          .getBytes(decode("0d67740d73", 58)), 11);
      return decode("2c001012", 76) + encoded;
    } catch (Throwable e) {
      return DiagnosticsHelper.describe(e).toString();
    }
  }

  public static void addCommonFields(Context context, ReportConfig config, JSONObject json, int length, boolean skipToken) {
    long now = System.currentTimeMillis();

    // All puts share one try, so a failure stops the later fields silently while earlier ones
    // stay.
    try {
      json.put(decode("3702", 66), 1);
      json.put(decode("2e", 56), decode("6d2e29292b2b2a", 105));
      String appKeyName = decode("28", 88);
      String appKey = config.appKey;
      String fallback = "";
      json.put(appKeyName, appKey == null ? "" : appKey);
      String extraKeys = ((AbstractMap) DiagnosticsHelper.extras).keySet().toString();
      String tag = DiagnosticsHelper.getTag();
      // The extras key list is written only when it is non-empty and differs from a fixed string.
      if (!TextUtils.isEmpty(extraKeys) && !decode("0343", 25).equals(extraKeys)) {
        json.put(decode("3d", 64), extraKeys);
      }

      if (!TextUtils.isEmpty(tag)) {
        json.put(decode("355d57", 31), tag);
      }

      if (!TextUtils.isEmpty(config.channel)) {
        json.put(decode("3918", 78), config.channel);
      }

      json.put(decode("2b4d", 22), now);
      if (!skipToken) {
        // A null context sends "" as the token. A missing session gives null, and org.json put
        // with null removes the key.
        String token = context != null ? getSessionToken(context, config) : fallback;
        json.put(decode("3c05", 73), token);
      }

      Object nativeInfo = HelperJNI.call(86, null);
      String count = String.valueOf(reportCount);
      // The native result is appended after a separator only when it is a String.
      String countInfo = nativeInfo instanceof String ? count + decode("62", 32) + nativeInfo : count;
      json.put(decode("3540", 3), countInfo);
      json.put(decode("3c2122", 123), RuntimeInfo.getVersion(context));
      // Length goes out in hex, e.g. 300 becomes "12c".
      json.put(decode("34", 105), Integer.toHexString(length));
    } catch (Throwable e) {
      // common fields are added on a best-effort basis
    }
  }

  public static SessionInfo getCachedSession(ReportConfig config) {
    synchronized (CACHE_LOCK) {
      String key = sessionKey(config);
      SessionInfo session = (SessionInfo) sessionCache.get(key);
      if (session != null) {
        long savedAt = session.savedAt;
        long ttl = session.ttl;
        // Same ten-minute margin as loadSession, but without the positive checks; an expired entry
        // is left in the map.
        if (System.currentTimeMillis() <= savedAt + ttl - 600000L) {
          return session;
        }
      }

      return null;
    }
  }

  public static void cacheSession(SessionInfo session, ReportConfig config) {
    synchronized (CACHE_LOCK) {
      // Stores a new SessionInfo built from the argument, not the argument itself.
      SessionInfo copy = new SessionInfo(session);
      String key = sessionKey(config);
      sessionCache.put(key, copy);
    }
  }

  public static String getSessionToken(Context context, ReportConfig config) {
    String token;
    synchronized (PREFS_LOCK) {
      SessionInfo session = loadSession(context, config);
      // Null when no stored session is still valid.
      token = session != null ? session.token : null;
    }
    return token;
  }

  public static void storeSession(Context context, ReportConfig config, String token, long savedAt) {
    synchronized (PREFS_LOCK) {
      int version = StringUtils.VERSION;
      String reversed = !TextUtils.isEmpty(token) ? new StringBuilder(token).reverse().toString() : token;
      // Mirrors the format loadSession parses: savedAt in hex (255 becomes "ff") and the token
      // reversed ("abc" becomes "cba"); neither the lifetime nor the memory cache is updated.
      String value = String.format(Locale.US, decode("7d0001565700", 10), Long.toHexString(savedAt), reversed);
      decode("2c7b646e6b51566d24377e65602c33727773257d7d6536", 60);
      String key = sessionKey(config);
      decode("2b141115373d02080d212b4255141115434d081a451c0350", 90);
      EncodedPrefs.putString(context, key, value);
    }
  }
}
