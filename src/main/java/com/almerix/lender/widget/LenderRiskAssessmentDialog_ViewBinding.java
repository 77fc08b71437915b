/*
 * Binds LenderRiskAssessmentDialog's title, close icon and list view by id into its fields, and
 * nulls them on unbind. It adds no listeners, since the dialog sets its own close handler.
 */
package com.almerix.lender.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.almerix.lender.R;

public class LenderRiskAssessmentDialog_ViewBinding implements Unbinder {
    private LenderRiskAssessmentDialog target;

    @UiThread
    public LenderRiskAssessmentDialog_ViewBinding(LenderRiskAssessmentDialog target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Every lookup is required: a missing id or a mismatched type throws, naming the field.
     */
    @UiThread
    public LenderRiskAssessmentDialog_ViewBinding(LenderRiskAssessmentDialog target, View source) {
        this.target = target;

        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.ivClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'ivClose'", ImageView.class);
        target.rvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rvContent'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LenderRiskAssessmentDialog target = this.target;
        // Clearing target first makes a second unbind throw instead of repeating the work.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.ivClose = null;
        target.rvContent = null;
    }
}
