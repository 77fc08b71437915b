/*
 * An OkHttp interceptor that passes each request through the chain unchanged, calling logRequest
 * before proceeding and logResponse afterwards, then returns the response as received.
 */
package com.lanvano.bananalibrary.net;

import androidx.annotation.NonNull;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Api 日志记录拦截器，不参与业务逻辑
 *
 */
public class AlmerixHttpLoggingInterceptor implements Interceptor {

  public AlmerixHttpLoggingInterceptor() {
  }

  @Override
  public Response intercept(@NonNull final Chain chain) throws IOException {
    Request request = chain.request();
    logRequest(request);
    // If proceed throws, the IOException leaves intercept before logResponse runs.
    Response response = chain.proceed(request);
    logResponse(request, response);
    return response;
  }

  private void logRequest(Request request) {
  }


  private void logResponse(Request request, Response response) throws IOException {
  }
}
