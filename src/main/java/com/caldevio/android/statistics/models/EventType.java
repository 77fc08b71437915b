package com.caldevio.android.statistics.models;

/**
 * 事件的行为类型
 */
public enum EventType {
  /**
   * 点击, Click Event
   */
  CLICK("C"),
  /**
   * 选择, Select Event
   */
  SELECT("S"),
  /**
   * 手动, Manual Event
   */
  MANUAL("M"),
  /**
   * 页面追踪, Page Track
   */
  PAGE_TRACK("P"),
  /**
   * 文本 Text Input
   */
  TEXT_INPUT("I");


  /**
   * Single-letter code for each type; for example, CLICK holds "C".
   */
  public String value;

  EventType(String value) {
    this.value = value;
  }
}
