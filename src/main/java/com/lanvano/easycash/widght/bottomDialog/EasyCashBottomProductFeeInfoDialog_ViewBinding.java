/*
 * ButterKnife binding for the fee info sheet. It assigns the two lists and the tip icon to the
 * dialog's fields, and it attaches debounced listeners to the tip icon and the close icon. Each
 * listener calls the dialog's handler and then reports the click to AutoTrackHelper. unbind clears
 * the three fields and detaches both listeners.
 */
package com.lanvano.easycash.widght.bottomDialog;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvano.easycash.R;
import com.caldevio.android.statistics.AutoTrackHelper;

public class EasyCashBottomProductFeeInfoDialog_ViewBinding implements Unbinder {
    private EasyCashBottomProductFeeInfoDialog target;

    private View viewRepayPlanTip;
    private View viewClose;

    @UiThread
    public EasyCashBottomProductFeeInfoDialog_ViewBinding(EasyCashBottomProductFeeInfoDialog target) {
        // The decor view is the root, so ButterKnife.bind(this) in onCreate must run after
        // setContentView.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public EasyCashBottomProductFeeInfoDialog_ViewBinding(final EasyCashBottomProductFeeInfoDialog target, View source) {
        this.target = target;

        View view;
        target.rvRepayPlan = Utils.findRequiredViewAsType(source, R.id.rv_repay_plan, "field 'rvRepayPlan'", RecyclerView.class);
        target.rvFeeDetail = Utils.findRequiredViewAsType(source, R.id.rv_fee_detail, "field 'rvFeeDetail'", RecyclerView.class);
        // iv_repay_plan_tip is both a field and a click target, so it is found once, cast into the
        // field, and kept for unbind.
        view = Utils.findRequiredView(source, R.id.iv_repay_plan_tip, "field 'ivRepayPlanTip' and method 'openRepayPlanTip'");
        target.ivRepayPlanTip = Utils.castView(view, R.id.iv_repay_plan_tip, "field 'ivRepayPlanTip'", ImageView.class);
        viewRepayPlanTip = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.openRepayPlanTip(v);
                AutoTrackHelper.trackViewOnClick(v);
            }
        });
        // iv_close is only a click target with no field, so only the method name appears in the
        // failure message.
        view = Utils.findRequiredView(source, R.id.iv_close, "method 'dismissRepaymentPlanDialog'");
        viewClose = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The handler tracks with the sheet's track name on accepted clicks, and this call
                // tracks every click that reaches it, including rapid ones.
                target.dismissRepaymentPlanDialog(v);
                AutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        EasyCashBottomProductFeeInfoDialog target = this.target;
        // A second unbind throws IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvRepayPlan = null;
        target.rvFeeDetail = null;
        target.ivRepayPlanTip = null;

        // The listeners are removed through the kept views because iv_close has no dialog field to
        // reach it by.
        viewRepayPlanTip.setOnClickListener(null);
        viewRepayPlanTip = null;
        viewClose.setOnClickListener(null);
        viewClose = null;
    }
}
