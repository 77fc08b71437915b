/*
 * Declares the callback pair through which raw OkHttp results reach callers, fed by
 * CallBackFunctionAdapter.
 */
package com.lanvano.bananalibrary.net;

import java.io.IOException;

import okhttp3.Response;

/**
 * HTTP 访问的回调定义
 *
 */
public class AlmerixHttpWrapper {

  /**
   * 回调函数，包含两个方法
   */
  public interface CallBackFunction {
    void onFailure(IOException e);

    void onResponse(Response response);
  }

}
