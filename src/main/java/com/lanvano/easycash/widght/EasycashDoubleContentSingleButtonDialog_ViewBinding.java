/*
 * Binds the dialog's view fields and its close-click handler to views found in a source view, and
 * clears them again in unbind. The dialog calls ButterKnife.bind with its contentView, which
 * reaches the two-argument constructor. The one-argument form searches the window's decor view
 * instead. Each lookup is required, so a layout that lacks one of these ids fails at bind time.
 */
package com.lanvano.easycash.widght;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvano.easycash.R;
import com.caldevio.android.statistics.AutoTrackHelper;

public class EasycashDoubleContentSingleButtonDialog_ViewBinding implements Unbinder {
    private EasycashDoubleContentSingleButtonDialog target;

    /**
     * Kept only so that unbind can detach the click listener set on the close icon.
     */
    private View closeView;

    @UiThread
    public EasycashDoubleContentSingleButtonDialog_ViewBinding(EasycashDoubleContentSingleButtonDialog target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public EasycashDoubleContentSingleButtonDialog_ViewBinding(final EasycashDoubleContentSingleButtonDialog target, View source) {
        this.target = target;

        target.btnOk = Utils.findRequiredViewAsType(source, R.id.btn_ok, "field 'btnOk'", Button.class);
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
        target.tvSubContent = Utils.findRequiredViewAsType(source, R.id.tv_sub_content, "field 'tvSubContent'", TextView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        closeView = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onClickClose'");
        target.ivClose = Utils.castView(closeView, R.id.iv_close, "field 'ivClose'", ImageView.class);
        // The debouncing listener ignores clicks that arrive in quick succession, then calls the
        // dialog's @OnClick method before tracking.
        closeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickClose();
                AutoTrackHelper.trackViewOnClick(v);
            }
        });
        target.llAll = Utils.findRequiredViewAsType(source, R.id.ll_all, "field 'llAll'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        EasycashDoubleContentSingleButtonDialog target = this.target;
        // A second unbind throws instead of repeating the clearing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btnOk = null;
        target.tvContent = null;
        target.tvSubContent = null;
        target.tvTitle = null;
        target.ivClose = null;
        target.llAll = null;

        // Removing the listener drops its reference to the dialog, whose view fields are already
        // null.
        closeView.setOnClickListener(null);
        closeView = null;
    }
}
