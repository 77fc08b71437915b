/*
 * Error log record that adds an error code and a message to the common log fields. create fills
 * these from its arguments, while time, uuid and osType keep their per-instance defaults.
 */
package com.caldevio.android.statistics.models;

import java.util.Map;

public class AppErrorLog extends AppRawLog {
  /**
   * 错误码
   */
  public String errorCode;

  /**
   * 错误信息
   */
  public String message;

  public static AppErrorLog create(String appId, String appVersion, String errorCode, String message, Map<String, Object> parameter) {
    AppErrorLog errorLog = new AppErrorLog();
    errorLog.appId = appId;
    errorLog.appVersion = appVersion;
    errorLog.errorCode = errorCode;
    errorLog.message = message;
    errorLog.parameter = parameter;
    return errorLog;
  }
}
