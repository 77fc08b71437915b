/*
 * A full-screen notice dialog whose confirm and cancel buttons both just dismiss it. Their click
 * handlers are wired by the generated _ViewBinding class during ButterKnife.bind.
 */
package com.lanvano.easycash.widght;

import android.app.Activity;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanvano.easycash.R;
import com.lanvano.supertoolkit.widgets.BaseUtils;
import com.caldevio.android.statistics.annotation.NonDataTrack;

public class EasycashAuthNoticeFromDeeplinkDialog extends FullScreenDialog {

    public static EasycashAuthNoticeFromDeeplinkDialog create(Activity activity) {
        return new EasycashAuthNoticeFromDeeplinkDialog(activity);
    }

    public EasycashAuthNoticeFromDeeplinkDialog(Activity activity) {
        super(activity, R.layout.easycash_dialog_auth_notice_from_deeplink);
        ButterKnife.bind(this, this.contentView);
    }

    @OnClick(R.id.tv_button_confirm)
    @NonDataTrack
    public void clickConfirm(View v) {
        // A click that BaseUtils.isRapidClick500() flags is ignored, and the dialog stays open.
        if (BaseUtils.isRapidClick500()) {
            return;
        }

        dismiss();
    }

    @OnClick(R.id.tv_cancel)
    @NonDataTrack
    public void clickCancel(View v) {
        // Cancel is handled exactly like confirm.
        if (BaseUtils.isRapidClick500()) {
            return;
        }

        dismiss();
    }
}
