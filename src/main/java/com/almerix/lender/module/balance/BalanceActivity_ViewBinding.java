/*
 * Connects BalanceActivity to its layout: the constructor looks up the amount text view and the
 * two buttons, assigning the field and attaching debounced click listeners, and unbind detaches
 * them again.
 */
package com.almerix.lender.module.balance;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.almerix.lender.R;
import com.caldevio.android.statistics.AutoTrackHelper;

public class BalanceActivity_ViewBinding implements Unbinder {
    private BalanceActivity target;

    private View withdrawView;
    private View topUpView;

    @UiThread
    public BalanceActivity_ViewBinding(BalanceActivity target) {
        // Without an explicit root, the views are searched in the activity's whole window decor
        // view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BalanceActivity_ViewBinding(final BalanceActivity target, View source) {
        this.target = target;

        // The findRequired calls throw if the id is missing from the layout, naming the field or
        // method in the message.
        target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.tv_withdraw, "method 'withdraw'");
        // Button views are kept so unbind can remove their listeners.
        withdrawView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.withdraw();
                // The tracker records the click after the activity handler runs.
                AutoTrackHelper.trackViewOnClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_topup, "method 'topUp'");
        topUpView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.topUp();
                AutoTrackHelper.trackViewOnClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        BalanceActivity target = this.target;
        // A second unbind throws, because target is cleared on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvMoney = null;

        withdrawView.setOnClickListener(null);
        withdrawView = null;
        topUpView.setOnClickListener(null);
        topUpView = null;
    }
}
