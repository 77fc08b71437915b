/*
 * Binds WorkInformationNewActivity's views to its fields: a scroll view, a RecyclerView, an award
 * banner with image and text, a next-step button and eleven form rows. Nine rows are
 * AuthGeneralView, and two (company phone and monthly income) are AuthGeneralViewV2. Only the
 * next-step button gets a listener; its clicks go to onViewClicked and are then logged with
 * AutoTrackHelper. unbind clears every field and the listener and may run only once.
 */
package com.lanvano.easycash.authentication.activity;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.imageview.ShapeableImageView;
import com.lanvano.easycash.R;
import com.lanvano.easycash.widght.AuthGeneralView;
import com.lanvano.easycash.widght.AuthGeneralViewV2;
import com.caldevio.android.statistics.AutoTrackHelper;

public class WorkInformationNewActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which makes any second unbind call throw.
     */
    private WorkInformationNewActivity target;

    /**
     * Held only so unbind can drop the button's listener, because that listener captures the
     * activity.
     */
    private View viewNextStep;

    @UiThread
    public WorkInformationNewActivity_ViewBinding(WorkInformationNewActivity target) {
        // The decor view is the search root, so ids anywhere in the window's content are found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WorkInformationNewActivity_ViewBinding(final WorkInformationNewActivity target, View source) {
        this.target = target;

        View view;
        // Lookups run in this order, and the first missing id or wrong view class aborts the
        // binding, leaving all later fields unset.
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
        target.rvAuth = Utils.findRequiredViewAsType(source, R.id.rv_auth, "field 'rvAuth'", RecyclerView.class);
        target.rlAwardContent = Utils.findRequiredViewAsType(source, R.id.rl_award_content, "field 'rlAwardContent'", RelativeLayout.class);
        target.sivAwardContent = Utils.findRequiredViewAsType(source, R.id.siv_award_content, "field 'sivAwardContent'", ShapeableImageView.class);
        target.tvAwardContent = Utils.findRequiredViewAsType(source, R.id.tv_award_content, "field 'tvAwardContent'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_next_step, "field 'btnNextStep' and method 'onViewClicked'");
        // The button is found once untyped and then cast, so the same view serves both the field
        // and the listener.
        target.btnNextStep = Utils.castView(view, R.id.btn_next_step, "field 'btnNextStep'", Button.class);
        viewNextStep = view;
        // The debouncing listener suppresses rapid repeated clicks. The activity handler runs
        // before tracking, so an exception in onViewClicked skips the tracking call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
                com.caldevio.android.statistics.AutoTrackHelper.trackViewOnClick(v);
            }
        });
        target.agvIndustryVocation = Utils.findRequiredViewAsType(source, R.id.agv_industry_vocation, "field 'agvIndustryVocation'", AuthGeneralView.class);
        target.agvWorkDuration = Utils.findRequiredViewAsType(source, R.id.agv_work_duration, "field 'agvWorkDuration'", AuthGeneralView.class);
        target.agvSourceOfIncome = Utils.findRequiredViewAsType(source, R.id.agv_source_of_income, "field 'agvSourceOfIncome'", AuthGeneralView.class);
        target.agvIncomeDate = Utils.findRequiredViewAsType(source, R.id.agv_income_date, "field 'agvIncomeDate'", AuthGeneralView.class);
        target.agvLoanUse = Utils.findRequiredViewAsType(source, R.id.agv_loan_use, "field 'agvLoanUse'", AuthGeneralView.class);
        target.agvLoanStatus = Utils.findRequiredViewAsType(source, R.id.agv_loan_status, "field 'agvLoanStatus'", AuthGeneralView.class);
        target.agvOtherPlatformLoan = Utils.findRequiredViewAsType(source, R.id.agv_other_platform_loan, "field 'agvOtherPlatformLoan'", AuthGeneralView.class);
        target.agvWorkAddressCity = Utils.findRequiredViewAsType(source, R.id.agv_work_address_city, "field 'agvWorkAddressCity'", AuthGeneralView.class);
        // Company phone and monthly income must be AuthGeneralViewV2 in the layout; declaring
        // either as the other class makes this cast fail.
        target.agvCompanyPhone = Utils.findRequiredViewAsType(source, R.id.agv_company_phone, "field 'agvCompanyPhone'", AuthGeneralViewV2.class);
        target.agvWorkAddress = Utils.findRequiredViewAsType(source, R.id.agv_work_address, "field 'agvWorkAddress'", AuthGeneralView.class);
        target.agvMonthlyIncome = Utils.findRequiredViewAsType(source, R.id.agv_monthly_income, "field 'agvMonthlyIncome'", AuthGeneralViewV2.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WorkInformationNewActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields keeps the activity from holding on to views after unbind.
        target.scrollView = null;
        target.rvAuth = null;
        target.rlAwardContent = null;
        target.sivAwardContent = null;
        target.tvAwardContent = null;
        target.btnNextStep = null;
        target.agvIndustryVocation = null;
        target.agvWorkDuration = null;
        target.agvSourceOfIncome = null;
        target.agvIncomeDate = null;
        target.agvLoanUse = null;
        target.agvLoanStatus = null;
        target.agvOtherPlatformLoan = null;
        target.agvWorkAddressCity = null;
        target.agvCompanyPhone = null;
        target.agvWorkAddress = null;
        target.agvMonthlyIncome = null;

        // Detaching the listener breaks the reference from the view back to the activity, which
        // the anonymous listener holds.
        viewNextStep.setOnClickListener(null);
        viewNextStep = null;
    }
}
