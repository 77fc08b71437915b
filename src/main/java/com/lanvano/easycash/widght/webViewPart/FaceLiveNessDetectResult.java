/*
 * Holds the result of a face liveness check as public string fields plus a string map. Instances
 * are made only through the nested Builder, because the constructor is private. Each setter stores
 * one value and returns the builder for chaining. build copies all six values into a new result,
 * so one builder can produce several results.
 */
package com.lanvano.easycash.widght.webViewPart;

import androidx.annotation.Keep;

import com.lanvano.easycash.models.NoProguard;

import java.util.Map;

@Keep
@NoProguard
public class FaceLiveNessDetectResult {
    public String code;
    public String source;
    public String errorCode;
    public String errorMsg;
    public String errorType;
    public Map<String, String> faceIdCard;

    private FaceLiveNessDetectResult() {
    }


    public static final class Builder {
        private String code;
        private String source;
        private String errorType;
        private String errorCode;
        private String errorMsg;
        private Map<String, String> faceIdCard;

        public Builder() {
        }

        /**
         * Fields that were never set stay null. The faceIdCard map is shared by reference, so
         * later changes to the map passed in show in every result built from it.
         */
        public FaceLiveNessDetectResult build() {
            FaceLiveNessDetectResult faceLiveNessDetectResult = new FaceLiveNessDetectResult();
            faceLiveNessDetectResult.code = this.code;
            faceLiveNessDetectResult.source = this.source;
            faceLiveNessDetectResult.errorType = this.errorType;
            faceLiveNessDetectResult.errorCode = this.errorCode;
            faceLiveNessDetectResult.errorMsg = this.errorMsg;
            faceLiveNessDetectResult.faceIdCard = this.faceIdCard;
            return faceLiveNessDetectResult;
        }

        public Builder setCode(String code) {
            this.code = code;
            return this;
        }


        public Builder setErrorCode(String errorCode) {
            this.errorCode = errorCode;
            return this;
        }


        public Builder setErrorMsg(String errorMsg) {
            this.errorMsg = errorMsg;
            return this;
        }

        public Builder setErrorType(String errorType) {
            this.errorType = errorType;
            return this;
        }


        public Builder setFaceIdCard(Map<String, String> faceIdCard) {
            this.faceIdCard = faceIdCard;
            return this;
        }




        public Builder setSource(String source) {
            this.source = source;
            return this;
        }


    }
}
