package com.caldevio.android.statistics.models;

/**
 * 响应状态
 */
public class StatisticsResponseStatus {

  /**
   * <pre>
   * 状态码,当等于0时，请求成功；非0时，请求失败
   * 当请求失败时，可以通过 url displayType detail 组合使用与用户交互。
   * </pre>
   */
  public int code;
  /**
   * <pre>
   * 错误信息的url
   * 当 displayType 为0时，不显示；
   *  1: 提示native错误信息；
   *  2: 跳转到url所在页面；
   *  3: 提示后续跳转到url所在页面；
   * </pre>
   */
  public String displayType;

  /**
   * <pre>
   * 错误码对应的提示
   * </pre>
   */
  public String detail;

  /**
   * <pre>
   * url 可能为空，不为空时跳转到该url
   * </pre>
   */
  public String url;

  /**
   * 系统时间
   */
  public Long serverResponseTime;
}
