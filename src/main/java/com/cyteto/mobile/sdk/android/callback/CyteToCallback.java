package com.cyteto.mobile.sdk.android.callback;

import com.cyteto.mobile.sdk.android.exception.CyteToError;
import com.cyteto.mobile.sdk.android.response.AuthResponse;

/**
 * Result of CyteToServices.startAuthentication.
 */
public interface CyteToCallback {
    void onSuccess(AuthResponse response);

    void onError(CyteToError error);

    void tearDown();
}
