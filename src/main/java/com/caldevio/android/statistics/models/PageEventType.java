package com.caldevio.android.statistics.models;

/**
 * The order follows the Activity lifecycle, from creation to destruction.
 */
public enum PageEventType {
  /**
   * 创建
   */
  ON_CREATE,
  /**
   * 能操作
   */
  ON_RESUME,
  /**
   * 不能操作
   */
  ON_PAUSE,
  /**
   * 销毁
   */
  ON_DESTROY
}
