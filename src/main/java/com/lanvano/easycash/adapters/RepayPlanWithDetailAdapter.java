/*
 * Shows each instalment as a collapsible row with its title and owed amount, and a tap opens its
 * fee breakdown beneath it. RecyclerView calls onCreateViewHolder and onBindViewHolder. The
 * holder's bind fills the row, builds a nested DynamicTextNewAdapter over the entry's fee list,
 * and installs a click handler that toggles that list. Link taps inside the fee list and every
 * expand or collapse are reported to the OnDialogClickListener handed to the constructor. The
 * holder reads the adapter's planList to find the last row.
 */
package com.lanvano.easycash.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvano.easycash.R;
import com.lanvano.easycash.commom.EasyCashCommonActivity;
import com.lanvano.easycash.models.InstalmentPlanInfo;
import com.lanvano.idnbaselib.utils.EcFormatUtil;
import com.lanvano.supertoolkit.customtools.CollectionUtils;
import com.lanvano.supertoolkit.widgets.BaseUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.caldevio.android.statistics.AutoTrackHelper;

import java.util.List;

public class RepayPlanWithDetailAdapter extends RecyclerView.Adapter<RepayPlanWithDetailAdapter.RepayPlanWithDetailHolder> {
    private EasyCashCommonActivity activity;
    private List<InstalmentPlanInfo> planList;
    /**
     * Receives fee link clicks and expand changes from every row.
     */
    private OnDialogClickListener listener;

    public RepayPlanWithDetailAdapter(EasyCashCommonActivity activity, List<InstalmentPlanInfo> planList, OnDialogClickListener listener) {
        this.activity = activity;
        this.planList = planList;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // Zero rows for a null or empty list.
        return CollectionUtils.isEmpty(planList) ? 0 : planList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RepayPlanWithDetailHolder holder, int position) {
        holder.bind(planList.get(position), position);
    }

    @NonNull
    @Override
    public RepayPlanWithDetailHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.easycash_item_repay_plan_with_detail, parent, false);
        return new RepayPlanWithDetailHolder(view);
    }

    public class RepayPlanWithDetailHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.cl_repay_plan)
        ConstraintLayout clRepayPlan;
        @BindView(R.id.tv_term)
        TextView tvTerm;
        @BindView(R.id.tv_repay_date)
        TextView tvRepayDate;
        @BindView(R.id.tv_amount)
        TextView tvAmount;
        @BindView(R.id.iv_arrow)
        ImageView ivArrow;
        @BindView(R.id.rv_repay_plan_detail)
        RecyclerView rvRepayPlanDetail;
        @BindView(R.id.view_bottom_line)
        View viewBottomLine;

        /**
         * Replaced on each bind, so a recycled holder never keeps the fee list of an earlier
         * entry.
         */
        private DynamicTextNewAdapter planFeeAdapter;

        public RepayPlanWithDetailHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        private void bindFeeDetails(InstalmentPlanInfo info) {
            planFeeAdapter = new DynamicTextNewAdapter(activity, info.planFeeAmountList);
            planFeeAdapter.setCallback(new DynamicTextNewAdapter.Callback() {

                @Override
                public void onUrlClick(String url) {
                    // Link taps are dropped when no listener was given.
                    if (listener!=null)
                 listener.onFeeTextClicked(url);
                }

                @Override
                public void onTipShown() {

                }
            });
            rvRepayPlanDetail.setAdapter(planFeeAdapter);
        }

        public void bind(InstalmentPlanInfo info, int position) {
            if (info == null) {
                return;
            }
            // The row shows the entry's own title, not a term index.
            tvTerm.setText(info.title);
            tvAmount.setText(EcFormatUtil.formatRupiah(info.owedAmount));
            viewBottomLine.setVisibility(position == planList.size() - 1 ? View.GONE : View.VISIBLE);
            // With no fees the row cannot expand: the list and arrow are hidden, the container is
            // disabled, and the method returns before a click handler is set.
            if (CollectionUtils.isEmpty(info.planFeeAmountList)) {
                rvRepayPlanDetail.setVisibility(View.GONE);
                ivArrow.setVisibility(View.GONE);
                clRepayPlan.setEnabled(false);
                return;
            }
            // Each bind starts collapsed with the plain arrow icon, since a recycled holder may
            // still show an earlier row's expanded state; the _down icon marks the expanded state.
            rvRepayPlanDetail.setVisibility(View.GONE);
            ivArrow.setVisibility(View.VISIBLE);
            ivArrow.setImageResource(R.drawable.base_ic_arrow_dedede);
            clRepayPlan.setEnabled(true);
            bindFeeDetails(info);

            // toggles the fee detail list
            clRepayPlan.setOnClickListener(v -> {
                // Taps that BaseUtils.isRapidClick500 rejects change nothing but are still passed
                // to both click trackers, as every handled tap is at the end.
                if (BaseUtils.isRapidClick500()) {
                    AutoTrackHelper.trackViewOnClick(v);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }

                // The fee list's visibility is the only record of expanded state; there is no
                // separate flag.
                if (rvRepayPlanDetail.getVisibility() == View.VISIBLE) {
                    listener.onExpandChanged(info,false);
                    rvRepayPlanDetail.setVisibility(View.GONE);
                    ivArrow.setImageResource(R.drawable.base_ic_arrow_dedede);
                    // Collapsing restores the divider by the same last-row rule used in bind.
                    viewBottomLine.setVisibility(position == planList.size() - 1 ? View.GONE : View.VISIBLE);
                } else {
                    rvRepayPlanDetail.setVisibility(View.VISIBLE);
                    ivArrow.setImageResource(R.drawable.base_ic_arrow_dedede_down);
                    // The divider stays hidden while the fee list is open.
                    viewBottomLine.setVisibility(View.GONE);
                    listener.onExpandChanged(info,true);
                }
                AutoTrackHelper.trackViewOnClick(v);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        }
    }

    /**
     * Callbacks a row sends: a url from the fee list, and the entry with its new expanded state.
     */
    public interface OnDialogClickListener {
        void onFeeTextClicked(String url);

        void onExpandChanged(InstalmentPlanInfo info,boolean expand);
    }
}
