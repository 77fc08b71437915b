/*
 * Fields common to every uploaded log. time and uuid are set when each object is constructed, so
 * every instance gets its own millisecond timestamp and a random id.
 */
package com.caldevio.android.statistics.models;

import java.util.Map;
import java.util.UUID;

/**
 * 日志公共字段
 */
public class AppRawLog {
  /**
   * 应用id
   */
  public String appId;

  /**
   * 应用版本
   */
  public String appVersion;

  /**
   * 操作系统类型, andriod 或者 ios
   */
  public String osType = "Android";

  /**
   * 时间戳
   */
  public String time = String.valueOf(System.currentTimeMillis());

  /**
   * 消息id,请求流水号
   */
  public String uuid = UUID.randomUUID().toString();

  public Map<String, Object> parameter;
}
