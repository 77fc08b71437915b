/*
 * Adapts an EasyCashBillsSubFragment to the H5 dialog callback interface. Showing a dialog passes
 * this callback to unregisterDialogCallback, dismissing passes it to registerDialogCallback, and
 * cancelling passes it to notifyDialogCallback. shouldSkip defers to the fragment's static
 * isNotBillFragmentItemOf check on the held fragment.
 */
package com.lanvano.easycash.fragment;

import com.lanvano.easycash.utils.H5DialogHelpersKt;
import com.lanvano.easycash.utils.H5DialogUtil;

public final class BillsSubFragmentCallback implements H5DialogUtil.H5DialogCallback {

    public final EasyCashBillsSubFragment fragment;

    public BillsSubFragmentCallback(EasyCashBillsSubFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onShow() {
        H5DialogHelpersKt.unregisterDialogCallback(this);
    }

    @Override
    public void onDismiss() {
        H5DialogHelpersKt.registerDialogCallback(this);
    }

    @Override
    public void onCancel() {
        H5DialogHelpersKt.notifyDialogCallback(this);
    }    @Override
    public final boolean shouldSkip() {
        return EasyCashBillsSubFragment.isNotBillFragmentItemOf(fragment);
    }
}
