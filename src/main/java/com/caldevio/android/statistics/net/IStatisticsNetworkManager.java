package com.caldevio.android.statistics.net;

import com.caldevio.android.statistics.AppEvent;

import java.util.List;

/**
 * 网络请求接口，包括:
 * <ul>
 *   <li>{@link #uploadAppEvents(List, IUploadAppEventCallback)}</li>
 * </ul>
 */
public interface IStatisticsNetworkManager {
  /**
   * 异步上传AppEvents
   *
   * @param appEvents 待上传的appEvents
   * @param callback  上传结果通过该回调获取
   */
  void uploadAppEvents(List<AppEvent> appEvents, IUploadAppEventCallback callback);

}
