package com.lanvano.idnbaselib.widget.signpad;

import com.lanvano.idnbaselib.utils.ThirdPartEventUtils;

/**
 * Tracking of the signature pad: reports the start of signing as a business event.
 */
public final class SignaturePadEventHelper {

    public static final String EVENT_SIGN_START = "hand_written_sign_start";

    private SignaturePadEventHelper() {
    }

    public static void trackSignStart(SignaturePad.OnSignedListener listener) {
        ThirdPartEventUtils.sendBusinessEvent(EVENT_SIGN_START);
    }
}
