/*
 * Wires LenderDoubleContentSingleButtonDialog's six views by id into its public fields and
 * attaches the close icon's click handler; unbind undoes both. The close icon is the only view
 * given a listener here, so its view is kept in closeView for later removal.
 */
package com.almerix.lender.widget;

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

import com.almerix.lender.R;
import com.caldevio.android.statistics.AutoTrackHelper;

public class LenderDoubleContentSingleButtonDialog_ViewBinding implements Unbinder {
    private LenderDoubleContentSingleButtonDialog target;

    private View closeView;

    @UiThread
    public LenderDoubleContentSingleButtonDialog_ViewBinding(LenderDoubleContentSingleButtonDialog target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LenderDoubleContentSingleButtonDialog_ViewBinding(final LenderDoubleContentSingleButtonDialog target, View source) {
        this.target = target;

        target.btnOk = Utils.findRequiredViewAsType(source, R.id.btn_ok, "field 'btnOk'", Button.class);
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
        target.tvSubContent = Utils.findRequiredViewAsType(source, R.id.tv_sub_content, "field 'tvSubContent'", TextView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        // The close icon is found as a plain View first, so the same reference can be cast into
        // ivClose and kept for unbind; castView throws if it is not an ImageView.
        View view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onClickClose'"); target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class); this.closeView = view;
        // The debouncing listener ignores repeated clicks arriving in quick succession. Each
        // accepted click closes the dialog, then records the click without a track id.
        view.setOnClickListener(new DebouncingOnClickListener() {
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
        LenderDoubleContentSingleButtonDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btnOk = null;
        target.tvContent = null;
        target.tvSubContent = null;
        target.tvTitle = null;
        target.ivClose = null;
        target.llAll = null;

        // Removing the listener drops the icon's reference to this binding and, through it, to the
        // dialog.
        closeView.setOnClickListener(null);
        closeView = null;
    }
}
