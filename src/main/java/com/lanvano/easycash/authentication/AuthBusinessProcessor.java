/*
 * Keeps one process-wide flag recording that a notice dialog is owed, and shows that dialog when
 * an activity asks for it. It clears the flag before showing, so repeat calls do nothing until the
 * flag is set again.
 */
package com.lanvano.easycash.authentication;

import android.app.Activity;

import com.lanvano.easycash.widght.EasycashAuthNoticeFromDeeplinkDialog;

public class AuthBusinessProcessor {
    private static AuthBusinessProcessor instance;
    public boolean noticePending = false;

    public static synchronized AuthBusinessProcessor getInstance() {
        if (instance == null) {
            instance = new AuthBusinessProcessor();
        }
        return instance;
    }

    private void showNoticeDialog(Activity activity) {
        EasycashAuthNoticeFromDeeplinkDialog.create(activity)
                .show();
    }

    /**
     * 有无等待弹出的通知弹框
     */
    public boolean getNoticePending() {
        return noticePending;
    }
    public void setNoticePending( boolean pending) {
        this.noticePending = pending;
    }
    /**
     * 根据等待标志，弹出通知dialog
     */
    public void showPendingNotice(Activity activity) {
        // Returns without showing anything when no notice is waiting.
        if (! noticePending) {
            return;
        }
        noticePending = false;
        showNoticeDialog(activity);
    }

}
