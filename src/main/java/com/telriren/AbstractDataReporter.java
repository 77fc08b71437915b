/*
 * Runs one reporting round trip: subclasses supply identity, parameters, body and the result
 * class, and fetchResult sends them through HttpUtils, then parses the reply with the parser
 * chosen at construction. Each attempt that gets as far as its report step reports to
 * EventReporter with a true or false flag, event data filled by the subclass, and exception data
 * gathered along the way. reportSafely and reportAsync wrap fetchResult for callbacks. A first
 * failure becomes an AppInfoProvider reload and a later one becomes a retry.
 */
package com.telriren;

import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class AbstractDataReporter {
  public final ReportConfig config;
  public final ServiceLookup serviceLookup;

  public abstract String getAppId();

  public abstract String getDeviceId();

  public abstract String getPackageName();

  public abstract String getTag();

  /**
   * Returns null by default, so buildBody leaves out the params key and the same null goes on to
   * sendRequest and HttpUtils.send.
   */
  public Map getParams() {
    return null;
  }

  public abstract Map getExtras();

  public abstract byte[] getBody();

  public abstract int getMode();

  public abstract Class getServiceClass();

  public abstract void fillData(JSONObject data, FlagMarker marker);

  /**
   * config.isEnabled() is read only here to pick the parser, which every later fetchResult reuses.
   */
  public AbstractDataReporter(ReportConfig config) {
    this.config = config;
    if (config.isEnabled()) {
      this.serviceLookup = new JsonResponseParser();
    } else {
      this.serviceLookup = new ResponseParser();
    }
  }

  public final String getLogTag() {
    return decrypt("7c4f4943", 118)
        + (config.isEnabled() ? decrypt("77405143", 25) : decrypt("744c5e4c", 22))
        + decrypt("079619460f096d3907623b1c72fb5e5e", 22)
        + getDeviceId();
  }

  public static String describe(HttpResponse response) {
    return decrypt("75080a63", 65) + response;
  }

  public static String formatElapsed(String service, long start) {
    return String.format(Locale.US,
        decrypt("7c090f05b03f60292f4b", 48) + service + decrypt("c86201de3d2d367f2b3470382f", 121),
        SystemClock.elapsedRealtime() - start);
  }

  /**
   * Every failure leaves as a SignException: a non-200 status, an empty body, or a failed parse or
   * cast. Other throwables are wrapped with code -1 and their message.
   */
  public final ReportResult fetchResult() throws SignException {
    FlagMarker marker;
    ReportResult result;
    long startTime = SystemClock.elapsedRealtime();
    JSONObject eventData = new JSONObject();
    // Gathers the device id, status code, token and, on failure, the stack trace; each put is
    // guarded so a JSON error never aborts the request.
    JSONObject exceptionData = new JSONObject();
    try {
      decrypt("736e656b7569696069627e7a", 54);
      new ConfigHolder(this);
      String deviceIdKey = decrypt("521900", 86);
      String deviceId = this.getDeviceId();
      try {
        exceptionData.put(deviceIdKey, deviceId);
      } catch (Throwable ignored) {
      }
      Map params = this.getParams();
      Map extra = this.getExtras();
      byte[] data = this.getBody();
      this.sendRequest(this.getAppId(), params, extra);
      HttpResponse response = HttpUtils.send(this.config, this.getDeviceId(), this.getPackageName(), extra, params, data, this.getMode(), this.getAppId());
      String statusKey = decrypt("4f223e3a0d12353f", 118);
      Integer statusCode = response.code;
      try {
        exceptionData.put(statusKey, statusCode);
      } catch (Throwable ignored) {
      }

      decrypt("73343f312f33333a33382420", 108);
      new SourceHolder(response);

      // For example, code 404 throws SignException(404, message), while code 200 with an empty
      // body throws code -1 instead.
      if (response.code != 200) {
        throw new SignException(response.code, response.message);
      } else if (TextUtils.isEmpty((CharSequence) response.body)) {
        throw new SignException(-1, decrypt("556a6b7e627c606b3834672e3366647d", 53));
      } else {
        result = this.serviceLookup.parse((String) response.body, this.getServiceClass());
        String tokenKey = decrypt("44545359", 16);
        String token = result.token;
        try {
          exceptionData.put(tokenKey, token);
        } catch (Throwable ignored) {
        }
        // The parsed payload must be a FlagMarker; any other type throws ClassCastException here,
        // which the catch below turns into a SignException with code -1.
        marker = (FlagMarker) result.data;
      }
    } catch (Throwable throwable) {
      // Failure path: record the stack trace, report the failed attempt and rethrow
      try {
        String errorKey = decrypt("540c1e0903", 67);
        String error = Log.getStackTraceString(throwable);
        try {
          exceptionData.put(errorKey, error);
        } catch (Throwable ignored) {
        }
        throw throwable instanceof SignException
            ? (SignException) throwable
            : new SignException(-1, throwable.getMessage());
      } finally {
        String formatTime = decrypt("c2782c606528", 113);
        // Runs in the finally, so a failed attempt is still reported, with a null marker and the
        // false flag, before the exception propagates.
        this.fillData(eventData, null);
        EventReporter.report(getTag(), false, startTime, eventData, exceptionData);

        decrypt("73070c021c000009000b1713", 95);
        new TimedName(formatTime, startTime);
      }
    }

    String elapsed = decrypt("c13d4b263c46", 27);
    // Only reached on success, so the marker here comes from the parsed result.
    this.fillData(eventData, marker);
    EventReporter.report(getTag(), true, startTime, eventData, exceptionData);

    decrypt("7328232d332f2f262f24383c", 112);
    new TimedName(elapsed, startTime);
    return result;
  }

  public final void sendRequest(String appId, Map params, Map extras) {
    decrypt("731318160814141d141f0307", 75);
    new RequestConfig(this, appId, params, extras);
  }

  /**
   * A SignException with no callback is dropped silently.
   */
  public final void reportSafely(ResultReporter callback) {
    try {
      ReportResult result = this.fetchResult();
      if (callback != null) {
        callback.onResult(result);
      }

    } catch (SignException e) {
      if (callback != null) {
        int code = e.code;
        String err = e.getMessage();
        LoadRequest request = callback.request;
        CountDownLatch latch = callback.latch;
        String requestError = String.format(Locale.US,
                ResultReporter.decrypt("56142e3c272226745a083f222263347e753469", 49),
                code, err);
        ResultCallback resultCallback = callback.callback;
        // The shared request counter picks the path. The first failure (count 1) reloads app info
        // with a fresh ResultReporter, while a second or later failure hands the formatted code
        // and message to request.retry.
        int count = request.counter.incrementAndGet();
        if (count > 1) {
          request.retry(requestError, latch, resultCallback);
        } else {
          new AppInfoProvider(request.context).load(new ResultReporter(request, latch, resultCallback));
        }
      }
    }
  }

  public final void reportAsync(final ResultReporter callback) {

    Runnable task = () -> reportSafely(callback);
    int finalTimeout = TaskExecutors.timeout;
    try {
      // A rejected or failing submission is swallowed, and then the callback never fires for this
      // call.
      ProbeHolder.instance.executor.execute(task);
    } catch (Throwable ignored) {
    }
  }

  public final String buildBody(String appId, Map params, Map extras) throws JSONException {
    JSONObject o = new JSONObject();
    o.put(decrypt("523f26", 112), getDeviceId());
    o.put(decrypt("4a736a677c70", 51), getPackageName());
    o.put(decrypt("44515c474c56477d705448", 21), appId);
    if (params != null) {
      o.put(decrypt("4f1e1716120412", 91), new JSONObject(params));
    }
    if (extras != null) {
      o.put(decrypt("566571766a485072726d7f", 41), new JSONObject(extras));
    }

    // toString(2) pretty-prints with two-space indentation before the prefix is added.
    return decrypt("7540433c", 31) + o.toString(2);
  }

  /**
   * Reads pairs of lowercase hex digits into bytes and XORs the first with 0x27. Each later byte
   * is XORed with the previous output byte and a mask of key ^ 0x48 (key 72 gives mask 0), and the
   * result is read as UTF-8. Any exception, such as the one an empty input raises, yields an empty
   * string.
   */
  public static String decrypt(String encryptedHex, int key) {
    try {
      int len = encryptedHex.length() / 2;
      char[] chars = encryptedHex.toCharArray();
      String base = "0123456789abcdef";
      byte[] data = new byte[len];
      for (int i = 0; i < len; i++) {
        data[i] = (byte) (base.indexOf(chars[i * 2]) << 4 | base.indexOf(chars[i * 2 + 1]));
      }
      byte mask = (byte) (key ^ 0x48);
      byte[] shift = data;
      byte b = (byte) (shift[0] ^ 0x27);
      shift[0] = b;
      for (int i = 1; i < shift.length; i++) {
        b = (byte) (shift[i] ^ b ^ mask);
        shift[i] = b;
      }

      return new String(shift, "UTF-8");
    } catch (Exception ex) {
      return "";
    }
  }

  static {
    decrypt("73101b150b17171e171c0004", 72);
  }
}
