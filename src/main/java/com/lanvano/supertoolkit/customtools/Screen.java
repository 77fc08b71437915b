package com.lanvano.supertoolkit.customtools;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Screen size in pixels, read once by init.
 */
public class Screen {
    public static int mWidth;
    public static int mHeight;
    public static float mDensity;

    public static void init(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        mWidth = metrics.widthPixels;
        mHeight = metrics.heightPixels;
        mDensity = metrics.density;
    }
}
