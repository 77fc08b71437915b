package com.lanvano.supertoolkit.widgets;

import android.content.Context;

/**
 * context and message must be set before run(). It shows them as a normal toast.
 */
class BaseUtils$2 implements java.lang.Runnable {
    Context context;
    String message;

    BaseUtils$2() {
    }

    @Override
    public void run() {
        BaseUtils.showNormalToast(this.context, this.message);
    }
}
