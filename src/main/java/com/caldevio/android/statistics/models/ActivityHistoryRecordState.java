/*
 * Modes of activity history recording; FORBIDDEN turns it off completely.
 */
package com.caldevio.android.statistics.models;

/**
 * Activity历史记录状态枚举
 */
public enum ActivityHistoryRecordState {

  /**
   * 忽略，完全不使用activity历史记录
   */
  FORBIDDEN,
  FROM_PAGE,
  FROM_PAGE_FOR_CN

}
