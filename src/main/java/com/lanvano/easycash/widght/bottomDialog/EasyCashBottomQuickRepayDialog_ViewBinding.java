/*
 * ButterKnife binding for the quick repay dialog. It assigns the required list view to rvSelector
 * and attaches a debounced listener to the close icon. The listener calls onClickClose and then
 * reports the click. unbind clears the field and the listener.
 */
package com.lanvano.easycash.widght.bottomDialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvano.easycash.R;
import com.caldevio.android.statistics.AutoTrackHelper;

public class EasyCashBottomQuickRepayDialog_ViewBinding implements Unbinder {
    private EasyCashBottomQuickRepayDialog target;

    private View viewClose;

    @UiThread
    public EasyCashBottomQuickRepayDialog_ViewBinding(EasyCashBottomQuickRepayDialog target) {
        // Views are resolved from the window's decor view, so the dialog content must be set
        // first.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public EasyCashBottomQuickRepayDialog_ViewBinding(final EasyCashBottomQuickRepayDialog target, View source) {
        this.target = target;

        View view;
        // Throws IllegalStateException if rv_selector is missing or is not a RecyclerView.
        target.rvSelector = Utils.findRequiredViewAsType(source, R.id.rv_selector, "field 'rvSelector'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.iv_close, "method 'onClickClose'");
        viewClose = view;
        // The debounced listener drops clicks that come before its re-enable runs, on top of the
        // rapid-click check inside onClickClose.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickClose();
                AutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        EasyCashBottomQuickRepayDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvSelector = null;

        // iv_close has no dialog field, so the kept viewClose is the only way to detach its
        // listener.
        viewClose.setOnClickListener(null);
        viewClose = null;
    }
}
