/*
 * Engine output wrapper holding an error code plus optional quality and OCR parts, each converted
 * only when non-null.
 */
package com.megvii.inaidcard.ocr;

public class IdCardRawResult {
    /**
     * Defaults to 0 when never set, and is copied straight into the public result.
     */
    private int errorCode;
    private IdCardQualityData quality;
    private IdCardOcrData ocrData;

    public int getErrorCode() {
        return this.errorCode;
    }

    public IdCardQualityData getQuality() {
        return this.quality;
    }

    public IdCardOcrData getOcrData() {
        return this.ocrData;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setQuality(IdCardQualityData quality) {
        this.quality = quality;
    }

    public void setOcrData(IdCardOcrData ocrData) {
        this.ocrData = ocrData;
    }
}
