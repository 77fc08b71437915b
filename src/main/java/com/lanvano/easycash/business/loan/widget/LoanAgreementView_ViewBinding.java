/*
 * Connects a LoanAgreementView to its five child views and routes both checkboxes' check changes
 * to the view's handler methods; unbind reverses this. Each check-change listener first calls the
 * view's handler, then reports the change to AutoTrackHelper and SensorsDataAutoTrackHelper. The
 * two checkboxes are kept here so unbind can remove their listeners. unbind nulls the view's
 * fields and throws if run a second time.
 */
package com.lanvano.easycash.business.loan.widget;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvano.easycash.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.caldevio.android.statistics.AutoTrackHelper;

public class LoanAgreementView_ViewBinding implements Unbinder {
    private LoanAgreementView target;

    /**
     * The two checkboxes that hold check-change listeners, kept only so unbind can remove them.
     */
    private View loanAgreementView;
    private View activityOrderAgreementView;

    @UiThread
    public LoanAgreementView_ViewBinding(LoanAgreementView target) {
        // Searches the agreement view itself, so its own layout must already be inflated into it.
        this(target, target);
    }

    @UiThread
    public LoanAgreementView_ViewBinding(final LoanAgreementView target, View source) {
        this.target = target;

        // Throws an exception naming the quoted field if the id is missing or the view has another
        // type, so LoanAgreementView must inflate its layout before binding.
        target.clAgreementNew = Utils.findRequiredViewAsType(source, R.id.cl_agreement_new, "field 'clAgreementNew'", ConstraintLayout.class);
        View view;
        view = Utils.findRequiredView(source, R.id.cb_loan_agreement_new, "field 'cbLoanAgreementNew' and method 'changeLoanAgreementChecked'");
        target.cbLoanAgreementNew = Utils.castView(view, R.id.cb_loan_agreement_new, "field 'cbLoanAgreementNew'", CheckBox.class);
        // Kept as a plain View, so it is cast to CompoundButton to attach the check-change
        // listener.
        loanAgreementView = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            @SensorsDataInstrumented
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The handler runs before either tracking call, so the view's field and its
                // listener are updated before the change is tracked.
                target.changeLoanAgreementChecked(buttonView, isChecked);
                AutoTrackHelper.trackCompoundButtonCheckedChanged(buttonView, isChecked);
                SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
            }
        });
        target.tvLoanAgreementPrefixNew = Utils.findRequiredViewAsType(source, R.id.tv_loan_agreement_prefix_new, "field 'tvLoanAgreementPrefixNew'", TextView.class);
        view = Utils.findRequiredView(source, R.id.cb_activity_order_agreement_new, "field 'cbActivityOrderAgreementNew' and method 'changeActivityOrderAgreementChecked'");
        target.cbActivityOrderAgreementNew = Utils.castView(view, R.id.cb_activity_order_agreement_new, "field 'cbActivityOrderAgreementNew'", CheckBox.class);
        activityOrderAgreementView = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            @SensorsDataInstrumented
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Same ordering as the loan checkbox; this handler only records the state.
                target.changeActivityOrderAgreementChecked(buttonView, isChecked);
                AutoTrackHelper.trackCompoundButtonCheckedChanged(buttonView, isChecked);
                SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
            }
        });
        target.tvActivityOrderAgreementPrefixNew = Utils.findRequiredViewAsType(source, R.id.tv_activity_order_agreement_prefix_new, "field 'tvActivityOrderAgreementPrefixNew'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LoanAgreementView target = this.target;
        // target is cleared before any other work, so a second unbind fails here at once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Fields are cleared and then both check listeners detached, so later check changes no
        // longer reach the view's handlers.
        target.clAgreementNew = null;
        target.cbLoanAgreementNew = null;
        target.tvLoanAgreementPrefixNew = null;
        target.cbActivityOrderAgreementNew = null;
        target.tvActivityOrderAgreementPrefixNew = null;

        ((CompoundButton) loanAgreementView).setOnCheckedChangeListener(null);
        loanAgreementView = null;
        ((CompoundButton) activityOrderAgreementView).setOnCheckedChangeListener(null);
        activityOrderAgreementView = null;
    }
}
