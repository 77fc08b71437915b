/*
 * Lists orders still waiting to be matched, one card per MatchResponse.MatchOrder, and hands a
 * tapped order to the ClickCallback. Rows are inflated for each holder and bound by ButterKnife.
 * Each bind fills the texts from one order, including a matched-over-total principal line, and
 * replaces the card's click listener. The list is kept by reference, so later changes need a
 * notify call from the caller.
 */
package com.almerix.lender.module.pendingtransaction.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.almerix.lender.R;
import com.almerix.lender.module.traderecord.model.MatchResponse;
import com.lanvano.idnbaselib.utils.EcFormatUtil;
import com.lanvano.supertoolkit.widgets.BaseUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.caldevio.android.statistics.AutoTrackHelper;

import java.util.List;

public class PendingMatchAdapter extends RecyclerView.Adapter<PendingMatchAdapter.PendingMatchViewHolder> {
    private LayoutInflater layoutInflater;
    /**
     * May be null, which getItemCount treats as an empty list.
     */
    private List<MatchResponse.MatchOrder> orders;
    private ClickCallback clickCallback;

    public interface ClickCallback {
        void onItemClick(MatchResponse.MatchOrder matchOrder);
    }

    public PendingMatchAdapter(Context context, List<MatchResponse.MatchOrder> orders, ClickCallback clickCallback) {
        this.layoutInflater = LayoutInflater.from(context);
        this.orders = orders;
        this.clickCallback = clickCallback;
    }

    @NonNull
    @Override
    public PendingMatchViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Not attached to parent here, because RecyclerView attaches the row when laying it out.
        View view = layoutInflater.inflate(R.layout.lender_adapter_item_pending_match, parent, false);
        return new PendingMatchViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PendingMatchViewHolder holder, int position) {
        // Only positions below getItemCount reach here, so the unchecked get stays in range.
        holder.refreshView(orders.get(position));
    }

    @Override
    public int getItemCount() {
        return orders == null ? 0 : orders.size();
    }


    public class PendingMatchViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.cv_match_order)
        CardView cvMatchOrder;
        @BindView(R.id.tv_product_name)
        TextView tvProductName;
        @BindView(R.id.tv_amount)
        TextView tvAmount;
        @BindView(R.id.tv_period_title)
        TextView tvPeriodTitle;
        @BindView(R.id.tv_period)
        TextView tvPeriod;
        @BindView(R.id.tv_rate)
        TextView tvRate;
        @BindView(R.id.tv_match_progress)
        TextView tvMatchProgress;
        @BindView(R.id.tv_match_start_time)
        TextView tvMatchStartTime;

        public PendingMatchViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        private void refreshView(MatchResponse.MatchOrder order) {
            tvProductName.setText(order.productName);
            tvAmount.setText(EcFormatUtil.formatMoneyInteger(order.principal));
            // Both rates are shown as given, joined by a slash: annual "10%" and daily "0.03%"
            // give "10%/0.03%", and a null part prints as "null".
            tvRate.setText(String.format("%s/%s", order.annualInterestRate, order.dailyInterestRate));
            tvPeriodTitle.setText(order.computePeriodTitle);
            tvPeriod.setText(order.computePeriod);
            // Progress reads matched over total, each passed through formatMoneyInteger. For
            // example, matchedPrincipal 300 of principal 1000 shows the two formatted values on
            // either side of a slash.
            tvMatchProgress.setText(String.format("%s/%s", EcFormatUtil.formatMoneyInteger(order.matchedPrincipal),
                    EcFormatUtil.formatMoneyInteger(order.principal)));
            tvMatchStartTime.setText(order.matchStartTime);

            // The listener is set anew on every bind so that it captures this row's current order
            // rather than one from a recycled earlier position. A tap is skipped, but still
            // tracked, when isRapidClick500 returns true.
            cvMatchOrder.setOnClickListener(v -> {
                if (BaseUtils.isRapidClick500()) {
                    AutoTrackHelper.trackViewOnClick(v);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                if (clickCallback != null) {
                    clickCallback.onItemClick(order);
                }
                AutoTrackHelper.trackViewOnClick(v);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        }
    }
}
