/*
 * Connects JobIndustryInformationActivity's industry text view and send button to views in a
 * layout, and makes each one call its handler on click. Each of the two views is both assigned to
 * a field and given a listener. The lookups throw if a view is missing, and castView throws if it
 * has the wrong type. unbind may run once; it nulls both fields and detaches both listeners.
 */
package com.almerix.lender.module.profile;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.almerix.lender.R;
import com.caldevio.android.statistics.AutoTrackHelper;

public class JobIndustryInformationActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, so a second call can be detected.
     */
    private JobIndustryInformationActivity target;

    /**
     * Held only so unbind can remove the listeners.
     */
    private View viewIndustryVocation;
    private View viewSent;

    @UiThread
    public JobIndustryInformationActivity_ViewBinding(JobIndustryInformationActivity target) {
        // Uses the window's decor view as the search root for every id.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public JobIndustryInformationActivity_ViewBinding(final JobIndustryInformationActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.tv_industry_vocation, "field 'tvIndustryVocation' and method 'showIndustryVocation'");
        // castView checks that the view found is a TextView before storing it in the field.
        target.tvIndustryVocation = Utils.castView(view, R.id.tv_industry_vocation, "field 'tvIndustryVocation'", TextView.class);
        viewIndustryVocation = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                // The clicked view is passed on, because showIndustryVocation takes a View
                // parameter.
                target.showIndustryVocation(clickedView);
                AutoTrackHelper.trackViewOnClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_sent, "field 'btnSent' and method 'clickConfirm'");
        target.btnSent = Utils.castView(view, R.id.btn_sent, "field 'btnSent'", Button.class);
        viewSent = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                // ButterKnife's DebouncingOnClickListener already drops overlapping clicks, and
                // clickConfirm adds its own rapid-click check on top.
                target.clickConfirm();
                AutoTrackHelper.trackViewOnClick(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        JobIndustryInformationActivity target = this.target;
        // A second unbind throws instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvIndustryVocation = null;
        target.btnSent = null;

        viewIndustryVocation.setOnClickListener(null);
        viewIndustryVocation = null;
        viewSent.setOnClickListener(null);
        viewSent = null;
    }
}
