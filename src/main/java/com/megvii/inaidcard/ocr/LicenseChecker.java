/*
 * Singleton entry point for license checks: it keeps one LicenseManager on the application context
 * and forwards checkLicense to it. The returned boolean only says whether a request was started;
 * the verdict arrives later through the LicenseCallback.
 */
package com.megvii.inaidcard.ocr;

import android.content.Context;

public class LicenseChecker {
    private Context appContext;
    private LicenseManager manager;
    private static LicenseChecker instance;

    private LicenseChecker(Context cxt) {
        this.appContext = cxt.getApplicationContext();
        this.manager = new LicenseManager(appContext);
    }

    public static synchronized LicenseChecker getInstance(Context cxt) {
        if (instance == null) {
            instance = new LicenseChecker(cxt);
        }
        return instance;
    }

    public boolean checkLicense(String biz_token, LicenseCallback callback) {
        return this.manager.checkLicense(biz_token, callback);
    }
}
