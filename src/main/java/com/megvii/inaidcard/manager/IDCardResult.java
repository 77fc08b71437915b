/*
 * Carries the outcome of a detection: an error code plus optional quality and OCR results, along
 * with constants for the code values.
 */
package com.megvii.inaidcard.manager;

/**
 * <p>
 * OCR 检测错误码
 */
public class IDCardResult {
    /**
     * Success codes are 200 for the quality step and 201 for OCR; 9, 10 and 11 are the failure
     * codes defined next to them.
     */
    public static final int QUALITY_SUCCESS = 200;
    public static final int OCR_SUCCESS = 201;
    public static final int OCR_FAILED_TYPE_BADARGUMENT_BIZTOKEN = 10;

    public static final int OCR_FAILED_TYPE_UNERROR = 11;
    public static final int QUALITY_FAILED_TYPE_ERRORARGUMENT = 9;

    /**
     * Quality failure reasons, running from 0 for none to 8 for unknown.
     */
    public static final int MegFaceIDIDCardQualityFailedNONE = 0;
    public static final int MegFaceIDIDCardQualityFailedNotIDCard = 1;
    public static final int MegFaceIDIDCardQualityFailedNotInBound = 2;
    public static final int MegFaceIDIDCardQualityFailedNotClear = 3;
    public static final int MegFaceIDIDCardQualityFailedHaveHighlight = 4;
    public static final int MegFaceIDIDCardQualityFailedHaveShadow = 5;
    public static final int MegFaceIDIDCardQualityFailedNeedFront = 6;
    public static final int MegFaceIDIDCardQualityFailedNeedBack = 7;
    public static final int MegFaceIDIDCardQualityFailedUnknown = 8;

    /**
     * Stage values 1 to 4 overlap numerically with quality reasons 1 to 4, so read a number only
     * together with which group it belongs to.
     */
    public static final int PROCESS_DETECT_BEGIN = 1;
    public static final int PROCESS_DETECT_FINISH = 2;
    public static final int PROCESS_OCR_BEGIN = 3;
    public static final int PROCESS_OCR_FINISH = 4;
    /**
     * Defaults to 0, the same value as MegFaceIDIDCardQualityFailedNONE, until setErrorCode runs;
     * both result objects are null until their setters run.
     */
    private int errorCode;
    private IDCardOcrResult idCardOcrResult;
    private IDCardQualityResult idCardQualityResult;
    private String bizNo;

    public int getErrorCode() {
        return errorCode;
    }

    public IDCardOcrResult getIdCardOcrResult() {
        return idCardOcrResult;
    }

    public IDCardQualityResult getIdCardQualityResult() {
        return idCardQualityResult;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setIdCardOcrResult(IDCardOcrResult idCardOcrResult) {
        this.idCardOcrResult = idCardOcrResult;
    }

    public void setIdCardQualityResult(IDCardQualityResult idCardQualityResult) {
        this.idCardQualityResult = idCardQualityResult;
    }
}
