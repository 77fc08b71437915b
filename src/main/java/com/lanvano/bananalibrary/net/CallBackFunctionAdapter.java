/*
 * Forwards OkHttp call results to the AlmerixHttpWrapper callback held in its field.
 */
package com.lanvano.bananalibrary.net;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

class CallBackFunctionAdapter implements Callback {
  AlmerixHttpWrapper.CallBackFunction callback;

  @Override
  public void onFailure(Call call, IOException e) {
    if (callback != null) {
      callback.onFailure(e);
    }

  }

  @Override
  public void onResponse(Call call, Response response) throws IOException {
    if (callback != null) {
      callback.onResponse(response);
    } else {
      // With nobody to consume it, the response is closed so its connection is released.
      response.close();
    }
  }
}
