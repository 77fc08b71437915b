/*
 * Routes license check outcomes to a caller's listener through one shared bridge. authenticate
 * stores the listener and passes the bridge itself as the callback, and the success and failure
 * callbacks forward to whichever listener was stored last.
 */
package com.megvii.inaidcard.ocr;

import android.content.Context;

import com.megvii.inaidcard.manager.AuthCallBackListener;

public class AuthCallbackBridge implements LicenseCallback {
    private static AuthCallbackBridge instance;
    private AuthCallBackListener listener;
    private Context context;

    private AuthCallbackBridge(Context context) {
        if (context != null) {
            this.context = context.getApplicationContext();
        }
    }

    /**
     * Only the first call's context is kept; contexts passed on later calls are ignored.
     */
    public static synchronized AuthCallbackBridge getInstance(Context context) {
        if (instance == null) {
            instance = new AuthCallbackBridge(context);
        }
        return instance;
    }

    @Override
    public void onSucceeded() {
        if (this.listener != null) {
            this.listener.onAuthSuccess();
        }
    }

    /**
     * The listener is stored before checking so that a callback fired during checkLicense still
     * reaches it.
     */
    public boolean authenticate(String authToken, AuthCallBackListener listener) {
        this.listener = listener;
        return LicenseChecker.getInstance(this.context).checkLicense(authToken, this);
    }

    @Override
    public void onFailed() {
        if (this.listener != null) {
            this.listener.onAuthFailed();
        }
    }
}
