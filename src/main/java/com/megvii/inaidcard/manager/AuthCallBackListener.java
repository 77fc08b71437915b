package com.megvii.inaidcard.manager;

/**
 * Outcome of IDCardAuthManager.grantAccess: exactly one method fires once the grant request has
 * been answered.
 */
public interface AuthCallBackListener {
    void onAuthSuccess();

    void onAuthFailed();
}
