/*
 * Binds the bank list, banner and completed-top-up button of a LenderRechargeActivity, and routes
 * clicks on that button to clickCompletedTopUpButton. The constructor assigns all three fields and
 * keeps the button view so unbind can remove its listener. unbind clears the fields and may run
 * only once.
 */
package com.almerix.lender.module.lend;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.almerix.lender.R;
import com.lanvano.idnbaselib.widget.banner.BannerView;
import com.caldevio.android.statistics.AutoTrackHelper;

public class LenderRechargeActivity_ViewBinding implements Unbinder {
    private LenderRechargeActivity activity;

    private View viewCompletedTopUp;

    @UiThread
    public LenderRechargeActivity_ViewBinding(LenderRechargeActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LenderRechargeActivity_ViewBinding(final LenderRechargeActivity activity, View source) {
        this.activity = activity;
        View view;

        activity.rclBankList = Utils.findRequiredViewAsType(source, R.id.rcl_bank_list, "field 'rclBankList'", RecyclerView.class);

        activity.bvBanner = Utils.findRequiredViewAsType(source, R.id.bv_banner, "field 'bvBanner'", BannerView.class);

        view = Utils.findRequiredView(source, R.id.btn_completed_top_up, "field 'btnCompletedTopUp' and method 'clickCompletedTopUpButton'");
        activity.btnCompletedTopUp = Utils.castView(view, R.id.btn_completed_top_up, "field 'btnCompletedTopUp'", Button.class);
        viewCompletedTopUp = view;
        // Clicks pass through the debouncing listener and then through the activity's own
        // rapid-click check. The click is reported to AutoTrackHelper after the handler returns,
        // even when that check made it return early.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.clickCompletedTopUpButton();
                AutoTrackHelper.trackViewOnClick(v);
            }
        });

    }

    @Override
    @CallSuper
    public void unbind() {
        LenderRechargeActivity target = activity;
        // Nulling the reference right away makes a second unbind throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        activity = null;

        target.rclBankList = null;

        target.bvBanner = null;

        target.btnCompletedTopUp = null;

        // The listener is removed so the button no longer calls into the activity after unbinding.
        viewCompletedTopUp.setOnClickListener(null);
        viewCompletedTopUp = null;

    }
}
