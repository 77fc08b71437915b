/*
 * String names of internal events that report problems with the statistics upload itself. There is
 * one name for each cause: network failure, other failure, HTTP error or missing body, a non-zero
 * status code, a database insert failure, and going over the upload threshold. The interval name
 * is deprecated and described as disabled.
 */
package com.caldevio.android.statistics.models;

public class StatisticsEvent {

  /**
   * 历史垃圾数据，disable
   */
  @Deprecated
  public static final String EVENT_UPLOAD_STATISTICS_EVENT_INTERVAL = "upload_statistics_event_interval_v2"; // 每隔一段时间上报一次统计数据
  /**
   * 上次统计数据因网络原因上报失败
   */
  public static final String EVENT_UPLOAD_STATISTICS_EVENT_NETWORK_ERROR = "upload_statistics_event_network_error";
  /**
   * 上传统计数据发生其他原因失败
   */
  public static final String EVENT_UPLOAD_STATISTICS_EVENT_OTHER_ERROR = "upload_statistics_event_other_error";
  /**
   * 上传统计数据发生http 错误，或者接口没有返回body
   */
  public static final String EVENT_UPLOAD_STATISTICS_EVENT_API_ERROR = "upload_statistics_event_api_error";
  /**
   * 上传埋点数据服务器返回status.code!=0
   */
  public static final String EVENT_UPLOAD_STATISTICS_EVENT_ERROR = "upload_statistics_event_error";
  /**
   * 当sql存入时发生异常，直接归类到这里，原因未知
   */
  public static final String EVENT_UPLOAD_STATISTICS_EVENT_GO_BROKE = "upload_statistics_event_go_broke";

  /**
   * 数据上传量超过阈值
   */
  public static final String EVENT_UPLOAD_STATISTICS_EVENT_OVER_THRESHOLD = "upload_statistics_event_over_threshold";

}
