/*
 * Shows message as an error toast through BaseUtils when run; callers in the package set both
 * fields first.
 */
package com.lanvano.supertoolkit.widgets;

import android.content.Context;

class ErrorToastRunnable implements java.lang.Runnable {
    Context context;
    String message;

    ErrorToastRunnable() {
    }

    @Override
    public void run() {
        BaseUtils.showErrorToastText(this.context, this.message);
    }
}
