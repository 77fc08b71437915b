/*
 * Binds the five shared views of a BorrowerListBaseActivity by resource id and clears them again.
 * The one-argument constructor searches the activity's decor view, and the two-argument one
 * assigns each field from the given view. unbind nulls the same fields and may run only once per
 * binding.
 */
package com.almerix.lender.module.lend;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.almerix.lender.R;

public class BorrowerListBaseActivity_ViewBinding implements Unbinder {
    private BorrowerListBaseActivity activity;

    @UiThread
    public BorrowerListBaseActivity_ViewBinding(BorrowerListBaseActivity target) {
        // The decor view holds the whole window content, so every id in the activity's layout is
        // reachable from it.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BorrowerListBaseActivity_ViewBinding(BorrowerListBaseActivity activity, View source) {
        this.activity = activity;

        // findRequiredViewAsType throws an exception naming the field if the id is missing or the
        // view has another type, so the layout must contain all five ids.
        activity.tvLendAmount = Utils.findRequiredViewAsType(source, R.id.tv_lend_amount, "field 'tvLendAmount'", TextView.class);

        activity.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);

        activity.rvBorrowers = Utils.findRequiredViewAsType(source, R.id.rv_borrowers, "field 'rvBorrowers'", RecyclerView.class);

        activity.btnConfirm = Utils.findRequiredViewAsType(source, R.id.btn_confirm, "field 'btnConfirm'", Button.class);

        activity.tvLendAgreement = Utils.findRequiredViewAsType(source, R.id.tv_lend_agreement, "field 'tvLendAgreement'", TextView.class);

    }

    @Override
    @CallSuper
    public void unbind() {
        BorrowerListBaseActivity target = activity;
        // Clearing the activity reference first makes a second call throw instead of nulling the
        // fields twice; subclass bindings must call this method so the shared fields are cleared
        // too.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        activity = null;

        target.tvLendAmount = null;

        target.swipeRefreshLayout = null;

        target.rvBorrowers = null;

        target.btnConfirm = null;

        target.tvLendAgreement = null;

    }
}
