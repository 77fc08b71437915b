/*
 * Displays a list of LabelBean entries under a title in a full-screen dialog with a close icon.
 * The constructor inflates the layout, binds the views, and attaches a vertical list backed by one
 * adapter that lives as long as the dialog. setLabels passes new data to that adapter. Closing
 * dismisses first, then notifies the optional Callback, then records the click.
 */
package com.almerix.lender.widget;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.almerix.lender.R;
import com.almerix.lender.R2;
import com.almerix.lender.module.LabelBean;
import com.almerix.lender.module.lend.adapter.BorrowerRiskAssesmentAdapter;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.caldevio.android.statistics.AutoTrackHelper;

import java.util.List;

public class LenderRiskAssessmentDialog extends FullScreenDialog {

    @BindView(R2.id.tv_title)
    TextView tvTitle;
    @BindView(R2.id.iv_close)
    ImageView ivClose;
    @BindView(R2.id.rv_content)
    RecyclerView rvContent;

    private BorrowerRiskAssesmentAdapter adapter;

    private Callback callback;

    /**
     * Protected, so subclasses may extend the dialog while other callers use create().
     */
    protected LenderRiskAssessmentDialog(Activity activity) {
        super(activity, R.layout.lender_dialog_risk_assessment);

        ButterKnife.bind(this, inflatedView);

        adapter = new BorrowerRiskAssesmentAdapter(activity);

        rvContent.setLayoutManager(new LinearLayoutManager(activity));
        rvContent.setAdapter(adapter);

        // The callback runs after dismiss() and is skipped when none was set; both tracking
        // helpers record the click last.
        ivClose.setOnClickListener(v -> {
            dismiss();
            if (callback != null) {
                callback.onClose(v);
            }
            AutoTrackHelper.trackViewOnClick(v);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);

        });
    }

    public static LenderRiskAssessmentDialog create(Activity activity) {
        return new LenderRiskAssessmentDialog(activity);
    }

    public LenderRiskAssessmentDialog setCallback(Callback callback) {
        this.callback = callback;
        return this;
    }

    public LenderRiskAssessmentDialog setLabels(List<LabelBean> labels) {
        adapter.setLabels(labels);
        return this;
    }

    /**
     * Only sets the text; the title's visibility is left as the layout defines it.
     */
    public LenderRiskAssessmentDialog setTitleText(String title) {
        tvTitle.setText(title);
        return this;
    }

    public interface Callback {

        void onClose(View v);
    }
}
