/*
 * Callback contract with separate methods for success, cancellation and error, the error case also
 * taking a string.
 */
package aai.liveness.impl;

import aai.liveness.http.entity.ResultEntity;

public interface LivenessGetFaceDataCallback {
    void onSuccess(ResultEntity resultEntity);

    void onCancel();

    void onError(ResultEntity resultEntity, String str);
}
