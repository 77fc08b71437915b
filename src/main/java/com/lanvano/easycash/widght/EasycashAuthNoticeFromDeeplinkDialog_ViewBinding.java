/*
 * Connects the confirm and cancel views of EasycashAuthNoticeFromDeeplinkDialog to its
 * clickConfirm and clickCancel methods. Each click is reported to AutoTrackHelper after the method
 * runs. The views are kept in fields so that unbind() can detach their listeners.
 */
package com.lanvano.easycash.widght;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvano.easycash.R;
import com.caldevio.android.statistics.AutoTrackHelper;

public class EasycashAuthNoticeFromDeeplinkDialog_ViewBinding implements Unbinder {
    private EasycashAuthNoticeFromDeeplinkDialog target;

    private View confirmView;
    private View cancelView;

    @UiThread
    public EasycashAuthNoticeFromDeeplinkDialog_ViewBinding(EasycashAuthNoticeFromDeeplinkDialog target) {
        // Uses the dialog window's decor view as the lookup root.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public EasycashAuthNoticeFromDeeplinkDialog_ViewBinding(final EasycashAuthNoticeFromDeeplinkDialog target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.tv_button_confirm, "method 'clickConfirm'");
        confirmView = view;
        // DebouncingOnClickListener forwards clicks to doClick. The dialog's own isRapidClick500
        // check then applies inside clickConfirm as a second filter.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickConfirm(v);
                AutoTrackHelper.trackViewOnClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'clickCancel'");
        cancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickCancel(v);
                AutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        EasycashAuthNoticeFromDeeplinkDialog target = this.target;
        // Calling unbind() twice throws, because target is nulled on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the listeners releases the anonymous classes that capture target.
        confirmView.setOnClickListener(null);
        confirmView = null;
        cancelView.setOnClickListener(null);
        cancelView = null;
    }
}
