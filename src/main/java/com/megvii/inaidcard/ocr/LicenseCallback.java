/*
 * Receives the outcome of LicenseManager.checkLicense once its request completes.
 */
package com.megvii.inaidcard.ocr;

public interface LicenseCallback {
    void onFailed();

    void onSucceeded();
}
