/*
 * Bundles the bodies of three Retrofit responses into one serializable object.
 */
package com.lanvano.idnbaselib.model;

import com.caldevio.android.bananalibrary.models.NoProguard;
import com.lanvano.idnbaselib.model.response.BooleanResponse;

import java.io.Serializable;

import retrofit2.Response;

@NoProguard
public class BooleanAndMediaRegisterAwardAndAppGeneralConfigResponse implements Serializable {
  public BooleanResponse booleanResponse;
  public MediaRegisterAwardResponse mediaRegisterAwardResponse;
  public AppGeneralConfigResponse appGeneralConfigResponse;

  public BooleanAndMediaRegisterAwardAndAppGeneralConfigResponse(
      Response<BooleanResponse> booleanResponseResult,
      Response<MediaRegisterAwardResponse> mediaRegisterAwardResult,
      Response<AppGeneralConfigResponse> appGeneralConfigResult) {
    // Retrofit's body() is null for a non-successful HTTP response, so any of the three fields can
    // be null; a null Response argument throws NullPointerException.
    this.booleanResponse = booleanResponseResult.body();
    mediaRegisterAwardResponse = mediaRegisterAwardResult.body();
    this.appGeneralConfigResponse = appGeneralConfigResult.body();
  }
}
