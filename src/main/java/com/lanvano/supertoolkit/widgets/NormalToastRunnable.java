/*
 * Shows message as a normal toast through BaseUtils when run; callers in the package set both
 * fields first.
 */
package com.lanvano.supertoolkit.widgets;

import android.content.Context;

class NormalToastRunnable implements java.lang.Runnable {
    Context context;
    String message;

    NormalToastRunnable() {
    }

    @Override
    public void run() {
        BaseUtils.showNormalToast(this.context, this.message);
    }
}
