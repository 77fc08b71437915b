/*
 * Shows a repayment plan as a list in a full-screen dialog, with an optional tip icon that opens a
 * one-button message. The constructor binds the views against the dialog's content view and stores
 * the plans and tip text. onCreate then builds the list and decides whether the tip icon is
 * visible. Both click handlers drop taps that fall inside the rapid-click window, log the tap
 * under trackName, and then act.
 */
package com.lanvano.easycash.widght.bottomDialog;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanvano.easycash.R;
import com.lanvano.easycash.adapters.RepayPlanExpandDateBAdapter;
import com.lanvano.easycash.models.InstalmentPlanInfo;
import com.lanvano.easycash.widght.EasycashSingleButtonDialog;
import com.lanvano.easycash.widght.FullScreenDialog;
import com.lanvano.supertoolkit.widgets.BaseUtils;
import com.caldevio.android.statistics.AutoTrackHelper;

import java.util.List;

public class EasyCashBottomRepaymentPlanBDialog extends FullScreenDialog {

    private List<InstalmentPlanInfo> instalmentPlans;
    private RepayPlanExpandDateBAdapter expandDateAdapter;
    private String tipText;
    /**
     * Tracking name used for taps on the close areas and the tip icon; the tip dialog it opens
     * uses its own name.
     */
    private String trackName = "dialog_bottom_repayment_plan";

    @BindView(R.id.rv_repay_plan)
    RecyclerView rvRepayPlan;

    @BindView(R.id.tv_bottom_select_title)
    TextView tvBottomSelectTitle;

    @BindView(R.id.iv_repay_plan_tip)
    ImageView ivRepayPlanTip;

    public EasyCashBottomRepaymentPlanBDialog(Activity activity,
        List<InstalmentPlanInfo> instalmentPlans, String tipText) {
        super(activity, R.layout.easycash_dialog_bottom_repayment_plan);
        // Binding here, before onCreate, means rvRepayPlan and ivRepayPlanTip are already set when
        // onCreate uses them.
        ButterKnife.bind(this, contentView);
        this.instalmentPlans = instalmentPlans;
        this.tipText = tipText;
    }

    private void initRecyclerView() {
        rvRepayPlan.setLayoutManager(new LinearLayoutManager(activity));
        expandDateAdapter = new RepayPlanExpandDateBAdapter(activity, instalmentPlans);
        rvRepayPlan.setAdapter(expandDateAdapter);
        expandDateAdapter.notifyDataSetChanged();
    }

    /**
     * Taps on the outer layout and on the close icon both dismiss the dialog.
     */
    @OnClick({R.id.cl_dialog, R.id.iv_close})
    public void dismissRepaymentPlanDialog(View view) {
        if (BaseUtils.isRapidClick500()) {
            return;
        }
        AutoTrackHelper.trackViewOnClick(view, trackName);
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initRecyclerView();

        // TextUtils.isEmpty treats null and "" alike, so the icon shows only when there is tip
        // text to open.
        ivRepayPlanTip.setVisibility(TextUtils.isEmpty(tipText)? View.GONE: View.VISIBLE);
    }

    @OnClick(R.id.iv_repay_plan_tip)
    public void openRepayPlanTip(View view) {
        if (BaseUtils.isRapidClick500()) {
            return;
        }
        AutoTrackHelper.trackViewOnClick(view, trackName);

        EasycashSingleButtonDialog.create(activity).setTrackName("dialog_repay_plan_tip").setContentText(tipText)
                .setButtonText(R.string.ok)
                .show();
    }
}
