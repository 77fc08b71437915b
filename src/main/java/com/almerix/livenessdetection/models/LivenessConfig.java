/*
 * Immutable set of liveness-check settings built through a nested Builder. The caller sets a
 * recognition source, an action count, layout and volume-tip switches, an upload timeout, an
 * upload-file switch, and two typed API objects. build() copies each Builder field into a new
 * LivenessConfig, which then exposes them only through getters. Fields left unset keep Java
 * defaults: 0 for ints, null for the string and the API objects, false for the booleans.
 */
package com.almerix.livenessdetection.models;

import com.almerix.livenessdetection.advance.AdvanceLiveManager;
import com.almerix.livenessdetection.advance.models.AuthorizationCodeResponse;
import com.almerix.livenessdetection.facev5.FaceV5Manager;
import com.lanvano.idnbaselib.model.live.FacePPBizTokenResponse;
import com.caldevio.android.bananalibrary.models.NoProguard;

import java.io.Serializable;

@NoProguard
public class LivenessConfig implements Serializable {
  private String recognitionSource;
  private int actionNum;
  private boolean useNewLayout;
  private boolean showIncreaseVolumeTip;
  private int uploadTimeout;
  private boolean isNeedUploadLivenessFile;
  private AdvanceLiveManager.AdvanceLiveManagerApi<AuthorizationCodeResponse> advanceLiveManagerApi;
  private FaceV5Manager.FaceV5ManagerApi<FacePPBizTokenResponse> faceV5ManagerApi;

  /**
   * Private, so build() is the only way in; Builder.needUploadLivenessFile is stored as
   * isNeedUploadLivenessFile.
   */
  private LivenessConfig(Builder builder) {
    recognitionSource = builder.recognitionSource;
    actionNum = builder.actionNum;
    useNewLayout = builder.useNewLayout;
    showIncreaseVolumeTip = builder.showIncreaseVolumeTip;
    uploadTimeout = builder.uploadTimeout;
    isNeedUploadLivenessFile = builder.needUploadLivenessFile;
    advanceLiveManagerApi = builder.advanceLiveManagerApi;
    faceV5ManagerApi = builder.faceV5ManagerApi;
  }


  /**
   * Each setter returns this, so calls can be chained before build(), in any order; calling the
   * same setter twice keeps the last value.
   */
  public static class Builder {
    private String recognitionSource;
    private int actionNum;
    private boolean useNewLayout;
    private boolean showIncreaseVolumeTip;
    private int uploadTimeout;
    private boolean needUploadLivenessFile;
    private AdvanceLiveManager.AdvanceLiveManagerApi<AuthorizationCodeResponse> advanceLiveManagerApi;
    private FaceV5Manager.FaceV5ManagerApi<FacePPBizTokenResponse> faceV5ManagerApi;

    {
      // Sets the three switches explicitly off; they would be false anyway as boolean defaults,
      // and actionNum and uploadTimeout stay 0 unless set.
      useNewLayout = false;
      showIncreaseVolumeTip = false;
      needUploadLivenessFile = false;
    }

    /**
     * Each call makes a new config from the Builder's current values, so later setter calls do not
     * change configs already built.
     */
    public LivenessConfig build() {
      return new LivenessConfig(this);
    }

    public Builder setActionNum(int actionNum) {
      this.actionNum = actionNum;
      return this;
    }

    public Builder setAdvanceLiveManagerApi(AdvanceLiveManager.AdvanceLiveManagerApi<AuthorizationCodeResponse> advanceLiveManagerApi) {
      this.advanceLiveManagerApi = advanceLiveManagerApi;
      return this;
    }

    public Builder setFaceV5ManagerApi(FaceV5Manager.FaceV5ManagerApi<FacePPBizTokenResponse> faceV5ManagerApi) {
      this.faceV5ManagerApi = faceV5ManagerApi;
      return this;
    }

    public Builder setNeedUploadLivenessFile(boolean needUploadLivenessFile) {
      this.needUploadLivenessFile = needUploadLivenessFile;
      return this;
    }

    public Builder setRecognitionSource(String recognitionSource) {
      this.recognitionSource = recognitionSource;
      return this;
    }

    public Builder setShowIncreaseVolumeTip(boolean showIncreaseVolumeTip) {
      this.showIncreaseVolumeTip = showIncreaseVolumeTip;
      return this;
    }

    public Builder setUploadTimeout(int uploadTimeout) {
      this.uploadTimeout = uploadTimeout;
      return this;
    }

    public Builder setUseNewLayout(boolean useNewLayout) {
      this.useNewLayout = useNewLayout;
      return this;
    }
  }

  public int getActionNum() {
    return actionNum;
  }

  public AdvanceLiveManager.AdvanceLiveManagerApi<AuthorizationCodeResponse> getAdvanceLiveManagerApi() {
    return advanceLiveManagerApi;
  }

  public FaceV5Manager.FaceV5ManagerApi<FacePPBizTokenResponse> getFaceV5ManagerApi() {
    return faceV5ManagerApi;
  }

  public String getRecognitionSource() {
    return recognitionSource;
  }

  public int getUploadTimeout() {
    return uploadTimeout;
  }

  public boolean isNeedUploadLivenessFile() {
    return isNeedUploadLivenessFile;
  }

  public boolean isShowIncreaseVolumeTip() {
    return showIncreaseVolumeTip;
  }

  public boolean isUseNewLayout() {
    return useNewLayout;
  }
}
