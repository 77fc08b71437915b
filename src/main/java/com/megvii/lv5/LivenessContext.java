/*
 * Holds a Context, preferring the one SdkManager already holds and using the constructor argument
 * only when that is null.
 */
package com.megvii.lv5;

import android.content.Context;

public class LivenessContext {
    public static LivenessContext instance;
    public static String cachedValue;
    public Context context;

    public LivenessContext(Context context) {
        if (SdkManager.getInstance().getContext() != null) {
            this.context = SdkManager.getInstance().getContext();
        } else {
            this.context = context;
        }
    }
}
