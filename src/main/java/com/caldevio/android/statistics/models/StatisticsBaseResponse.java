/*
 * Base response shape holding a status object; isSuccess returns false when status is null and
 * true only when its code is 0.
 */
package com.caldevio.android.statistics.models;

/**
 * 统计基础响应，所有的响应都必须合并此类
 */
public class StatisticsBaseResponse {
  /**
   * 响应状态
   */
  public StatisticsResponseStatus status = new StatisticsResponseStatus();

  /**
   * 请求成功,请求成功时返回0，其他状态码都为错误返回
   *
   * @return true 为请求成功
   */
  public boolean isSuccess() {
    return status != null && status.code == 0;
  }
}
