/*
 * Metrics log record. create copies the app id, version, log type (stored as metricsType) and
 * parameter map onto a new instance, and the base class supplies time, uuid and osType.
 */
package com.caldevio.android.statistics.models;

import java.util.Map;

/**
 * 用于记录App事件日志
 */
public class AppMetricsLog extends AppRawLog {

  /**
   * 日志类型
   */
  public String metricsType;

  public static AppMetricsLog create(String appId, String appVersion, String logType, Map<String, Object> parameter) {
    AppMetricsLog appLog = new AppMetricsLog();
    appLog.appId = appId;
    appLog.appVersion = appVersion;
    appLog.metricsType = logType;
    appLog.parameter = parameter;
    return appLog;
  }
}
