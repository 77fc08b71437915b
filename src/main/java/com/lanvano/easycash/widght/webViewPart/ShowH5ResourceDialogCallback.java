/*
 * Links a dialog's lifecycle to a JS bridge handler and its dialog info through H5DialogHelpersKt.
 * It unregisters itself when the dialog shows, registers itself again when it is dismissed, and
 * notifies on cancel. shouldSkip hands the stored handler and info to
 * EasyCashJsBridgeHandler.shouldSkipH5ResourceDialog.
 */
package com.lanvano.easycash.widght.webViewPart;

import com.lanvano.easycash.models.order.ShowH5ResourceDialogInfo;
import com.lanvano.easycash.utils.H5DialogHelpersKt;
import com.lanvano.easycash.utils.H5DialogUtil;

public final class ShowH5ResourceDialogCallback implements H5DialogUtil.H5DialogCallback {

    public final EasyCashJsBridgeHandler handler;
    public final ShowH5ResourceDialogInfo dialogInfo;

    public ShowH5ResourceDialogCallback(
            EasyCashJsBridgeHandler handler,
            ShowH5ResourceDialogInfo info
    ) {
        this.handler = handler;
        this.dialogInfo = info;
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
    }

    @Override
    public final boolean shouldSkip() {
        return EasyCashJsBridgeHandler.shouldSkipH5ResourceDialog(handler, dialogInfo);
    }
}
