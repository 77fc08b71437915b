/*
 * Deprecated callback that receives either the result JSON string or an error code with raw error
 * bytes.
 */
package com.megvii.inaidcard.ocr;

@Deprecated
public interface OcrCallback {

    /**
     * OCR 验证成功
     */
    public void onSuccess(String resultJson);

    /**
     * OCR 验证失败
     */
    public void onFailure(int errorCode, byte[] errorMessage);
}
