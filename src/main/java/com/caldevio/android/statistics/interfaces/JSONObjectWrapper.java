package com.caldevio.android.statistics.interfaces;

import org.json.JSONException;

/**
 * 包装JSONObject
 *
 * @param <T> 一般使用某个类来实现
 */
public interface JSONObjectWrapper<T> {

  /**
   * 包装{@link com.caldevio.android.statistics.AppEvent}中的parameter
   *
   * @param parameter 多指事件中的内容
   * @throws JSONException 包装过程中抛出的异常
   */
  void wrap(T parameter) throws JSONException;
}
