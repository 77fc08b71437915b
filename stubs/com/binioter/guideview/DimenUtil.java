/*
 * Stand-in for com.binioter:guideview's DimenUtil (not the real library).
 */
package com.binioter.guideview;

import android.content.Context;

public class DimenUtil {

    /**
     * dp to pixels, rounded.
     */
    public static int dp2px(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
