/*
 * No-op implementation of every IH5DialogLoadListener callback. Callers can extend it and override
 * only the events they need.
 */
package com.almerix.h5dialog;

public class H5DialogListener implements IH5DialogLoadListener {

    @Override
    public void onLoadStart() {

    }

    @Override
    public void onLoadFinish() {

    }

    @Override
    public void onLoadError(H5Dialog h5Dialog, int errCode, String s) {
    }

    @Override
    public void onPageLoaded(H5Dialog h5Dialog, String s) {

    }

    @Override
    public void onDialogShow(H5Dialog h5Dialog) {

    }

    @Override
    public void onDismiss() {

    }

    @Override
    public void onDialogReady(H5Dialog h5Dialog) {

    }

    @Override
    public void onDialogShown(H5Dialog h5Dialog) {

    }

    @Override
    public void onDialogClosed(H5Dialog h5Dialog) {

    }

    @Override
    public void onExposure(H5Dialog h5Dialog) {

    }

    @Override
    public void onException(H5Dialog h5Dialog, H5DialogException exception) {

    }

    @Override
    public boolean shouldInterceptBack() {
        // Returning false leaves the physical back key unintercepted by default.
        return false;
    }
}
