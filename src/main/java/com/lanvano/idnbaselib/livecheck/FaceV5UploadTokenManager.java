/*
 * Builds the two FACEPP_V5 liveness requests, liveness detection and face comparison, and hands
 * each one to an API interface that the caller supplies. The Observable that call returns is
 * passed back unchanged. Each builder fills a request object, puts the bizToken into a
 * FaceComparisonContext, turns that context into JSON with Gson and stores the JSON string in the
 * request's context field. The class keeps no state and cannot be instantiated, so the two
 * builders can be called in any order.
 */
package com.lanvano.idnbaselib.livecheck;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.lanvano.idnbaselib.model.live.FaceComparisonContext;
import com.lanvano.idnbaselib.model.live.FaceComparisonRequest;
import com.lanvano.idnbaselib.model.live.LivenessDetectionRequest;

import io.reactivex.Observable;

import retrofit2.Response;

/**
 * @description: 活体请求，livingSource 字段固定值：FACEPP_V5
 *
 */
public class FaceV5UploadTokenManager {

    /**
     * The private constructor keeps the class from being instantiated, so only its static builders
     * are used.
     */
    private FaceV5UploadTokenManager() {}

    /**
     * The caller supplies the actual call. T is the response body type, carried inside the
     * Retrofit Response.
     */
    public interface LivenessDetectionApi<T> {
        Observable<Response<T>> livenessDetection(LivenessDetectionRequest livenessDetectionRequest);
    }

    /**
     * authFlag is passed through exactly as given, while requestFaceComparison always sends false.
     */
    public static <T> Observable<Response<T>> requestLivenessDetection(LivenessDetectionApi<T> api,
                                                                       boolean authFlag,
                                                                       String bizToken) {
        LivenessDetectionRequest request = new LivenessDetectionRequest();
        request.livingSource = "FACEPP_V5";
        request.authFlag = authFlag;

        FaceComparisonContext context = new FaceComparisonContext();
        context.bizToken = bizToken;
        // The context travels as a JSON string, not as a nested object. Gson leaves out null
        // fields by default, so a null bizToken is omitted rather than written as null.
        request.livenessDetectionContext = new Gson().toJson(context);

        return api.livenessDetection(request);
    }

    /**
     * This is the same pattern as LivenessDetectionApi, applied to the comparison request.
     */
    public interface FaceComparisonApi<T> {
        Observable<Response<T>> faceComparison(FaceComparisonRequest faceComparisonRequest);
    }

    public static <T> Observable<Response<T>> requestFaceComparison(FaceComparisonApi<T> api,
                                                                    String mobileNumber,
                                                                    String purposeWarnCode,
                                                                    boolean isLoanSecondSelfie,
                                                                    String bizToken,
                                                                    String verifyUserId) {
        FaceComparisonRequest request = new FaceComparisonRequest();
        request.livingSource = "FACEPP_V5";
        request.mobileNumber = mobileNumber;
        request.purposeWarnCode = purposeWarnCode;
        // Face comparison always sends authFlag false, whatever the caller's state.
        request.authFlag = false;

        // verifyUserId is set only when it is neither null nor empty; otherwise the request field
        // keeps its default.
        if (!TextUtils.isEmpty(verifyUserId)) {
            request.verifyUserId = verifyUserId;
        }

        FaceComparisonContext context = new FaceComparisonContext();
        context.bizToken = bizToken;
        // The context has the same shape as the one in the detection request, but it is stored in
        // faceComparisonContext.
        request.faceComparisonContext = new Gson().toJson(context);

        return api.faceComparison(request);
    }
}
