/*
 * Connects EasyCashBottomQuickRepayPayingDialog to its layout. It looks up each required view
 * under a root view, assigns it to the dialog's fields, and attaches debounced click listeners.
 * Each listener calls the dialog's handler and then records the click with AutoTrackHelper. The
 * three clickable views are also kept here so that unbind can detach their listeners and clear
 * every field it set. Utils.findRequiredView raises an error if a view id is absent from the
 * layout.
 */
package com.lanvano.easycash.widget.bottomDialog;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvano.easycash.R;
import com.lanvano.easycash.widght.SelectionEndEditText;
import com.caldevio.android.statistics.AutoTrackHelper;

public class EasyCashBottomQuickRepayPayingDialog_ViewBinding implements Unbinder {
    private EasyCashBottomQuickRepayPayingDialog target;

    @UiThread
    public EasyCashBottomQuickRepayPayingDialog_ViewBinding(EasyCashBottomQuickRepayPayingDialog target) {
        // Without an explicit root, views are searched under the dialog window's decor view, so
        // the dialog's content must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public EasyCashBottomQuickRepayPayingDialog_ViewBinding(EasyCashBottomQuickRepayPayingDialog target, View source) {
        this.target = target;

        target.ivBankcardLogo = Utils.findRequiredViewAsType(source, R.id.iv_bankcard_logo, "field 'ivBankcardLogo'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvRepaymentAmount = Utils.findRequiredViewAsType(source, R.id.tv_repayment_amount, "field 'tvRepaymentAmount'", TextView.class);
        target.etCompleteAmountInput = Utils.findRequiredViewAsType(source, R.id.et_complete_amount_input, "field 'etCompleteAmountInput'", SelectionEndEditText.class);
        View view;
        // The description string only appears in the error raised when this id is missing.
        view = Utils.findRequiredView(source, R.id.tv_complete_amount_input_operate, "field 'tvCompleteAmountInputOperate' and method 'onClickOperate'");
        target.tvCompleteAmountInputOperate = Utils.castView(view, R.id.tv_complete_amount_input_operate, "field 'tvCompleteAmountInputOperate'", TextView.class);
        // Kept so unbind can remove the listener; the dialog's own field for this view is cleared
        // separately.
        operateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickOperate();
                // Tracking runs after the handler, so the click is recorded even when the handler
                // returns early on its own rapid-click check.
                AutoTrackHelper.trackViewOnClick(p0);
            }
        });
        target.tvCompleteAmountInputTip = Utils.findRequiredViewAsType(source, R.id.tv_complete_amount_input_tip, "field 'tvCompleteAmountInputTip'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_quick_repayment, "field 'btnQuickRepayment' and method 'onClickQuickRepayment'");
        target.btnQuickRepayment = Utils.castView(view, R.id.btn_quick_repayment, "field 'btnQuickRepayment'", Button.class);
        repayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickQuickRepayment();
                AutoTrackHelper.trackViewOnClick(p0);
            }
        });
        // The close icon has no field in the dialog; only its click handler is bound.
        view = Utils.findRequiredView(source, R.id.iv_close, "method 'onClickClose'");
        closeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickClose();
                AutoTrackHelper.trackViewOnClick(p0);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        EasyCashBottomQuickRepayPayingDialog target = this.target;
        // A second unbind throws instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivBankcardLogo = null;
        target.tvTitle = null;
        target.tvRepaymentAmount = null;
        target.etCompleteAmountInput = null;
        target.tvCompleteAmountInputOperate = null;
        target.tvCompleteAmountInputTip = null;
        target.btnQuickRepayment = null;

        // Detaching the listeners stops the views from keeping the binding, and through it the
        // dialog, reachable.
        operateView.setOnClickListener(null);
        operateView = null;
        repayView.setOnClickListener(null);
        repayView = null;
        closeView.setOnClickListener(null);
        closeView = null;
    }

    /**
     * Click views held only for unbind; they are null after unbind.
     */
    private View operateView;
    private View repayView;
    private View closeView;
}
