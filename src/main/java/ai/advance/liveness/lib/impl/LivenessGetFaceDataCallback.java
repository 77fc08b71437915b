/*
 * Callbacks for a face data request: outright failure, a final response with a failure message, or
 * a partial result.
 */
package ai.advance.liveness.lib.impl;

import ai.advance.liveness.lib.http.entity.ResultEntity;

public interface LivenessGetFaceDataCallback {

    void onFaceDataFailed();

    void onFaceDataReceived(ResultEntity response, String failureMessage);

    void onFaceDataPartial(ResultEntity faceResult);
}
