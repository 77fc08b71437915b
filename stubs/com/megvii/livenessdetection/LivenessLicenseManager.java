/*
 * Stand-in for the Megvii FaceID v2 licence manager (com.megvii.livenessdetection, not served;
 * its licence check is native); not the real library. The licence stays in force: no licence is
 * ever accepted, so the cached licence is always absent (0).
 */
package com.megvii.livenessdetection;

import android.content.Context;

public class LivenessLicenseManager {

    public LivenessLicenseManager(Context context) {
    }

    /**
     * The request body for the licence server; empty, as there is no native context to send.
     */
    public String getContext(String uuid) {
        return "";
    }

    /**
     * Refuses the licence: returns 0 and caches nothing.
     */
    public long setLicense(String license) {
        return 0L;
    }

    /**
     * The cached licence's expiry; 0, as none is ever accepted.
     */
    public long checkCachedLicense() {
        return 0L;
    }
}
