/*
 * Process-wide singleton that forwards authorization of a biz token to AuthCallbackBridge and
 * returns that call's boolean.
 */
package com.megvii.inaidcard.manager;

import android.content.Context;

import com.megvii.inaidcard.ocr.AuthCallbackBridge;

/**
 * <p>
 * 鉴权授权管理类
 */
public class IDCardAuthManager {
    private static IDCardAuthManager mInstance;

    private AuthCallbackBridge mManager;

    private Context mContext;

    private IDCardAuthManager(Context context) {
        // Keeps the application context rather than the passed one, so the singleton does not hold
        // a caller's Activity.
        mContext = context.getApplicationContext();
        mManager = AuthCallbackBridge.getInstance(mContext);
    }

    /**
     * The first caller's context builds the instance; contexts passed on later calls are ignored.
     */
    public static synchronized IDCardAuthManager getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new IDCardAuthManager(context);
        }
        return mInstance;
    }

    public boolean grantAccess(String bizToken, AuthCallBackListener listener) {
        return mManager.authenticate(bizToken,listener);
    }
}
