package com.caldevio.android.statistics.net;

import androidx.annotation.WorkerThread;

/**
 * 异步上报Log回调接口
 */
public interface IUploadAppEventCallback {
  /**
   * 上传Log失败，所有失败原因通过此接口返回
   */
  @WorkerThread
  void onUploadError();

  /**
   * 上传Logs数据成功
   */
  @WorkerThread
  void onUploadSuccess();

}
