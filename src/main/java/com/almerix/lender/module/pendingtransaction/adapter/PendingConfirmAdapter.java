/*
 * Shows orders awaiting confirmation in a RecyclerView, one card per ConfirmResponse.ConfirmOrder,
 * and passes a tapped order to the caller's ClickCallback. The adapter inflates a row layout for
 * each new holder, and ButterKnife fills the holder's fields when it is constructed. Each bind
 * writes one order's text into those fields and attaches a fresh click listener. The list is kept
 * by reference, not copied, so the caller must notify the adapter after changing it.
 */
package com.almerix.lender.module.pendingtransaction.adapter;

import android.content.Context;
import android.text.TextUtils;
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
import com.almerix.lender.module.traderecord.model.ConfirmResponse;
import com.lanvano.idnbaselib.utils.EcFormatUtil;
import com.lanvano.supertoolkit.widgets.BaseUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.caldevio.android.statistics.AutoTrackHelper;

import java.util.List;

public class PendingConfirmAdapter extends RecyclerView.Adapter<PendingConfirmAdapter.PendingConfirmViewHolder> {
    private LayoutInflater layoutInflater;
    private Context context;
    private List<ConfirmResponse.ConfirmOrder> orders;
    /**
     * May be null; clicks are then only tracked.
     */
    private ClickCallback clickCallback;

    public interface ClickCallback {
        void onItemClick(ConfirmResponse.ConfirmOrder order);
    }

    public PendingConfirmAdapter(Context context, List<ConfirmResponse.ConfirmOrder> orders, ClickCallback clickCallback) {
        this.layoutInflater = LayoutInflater.from(context);
        this.context = context;
        this.orders = orders;
        this.clickCallback = clickCallback;
    }

    @NonNull
    @Override
    public PendingConfirmViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; parent is passed only so
        // the root's layout params are resolved.
        View view = layoutInflater.inflate(R.layout.lender_adapter_item_pending_confirm, parent, false);
        return new PendingConfirmViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PendingConfirmViewHolder holder, int position) {
        // Only positions below getItemCount reach here, so the unchecked get stays in range.
        holder.refreshView(orders.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so onBindViewHolder, which indexes orders without a check,
        // is never called for it.
        return orders == null ? 0 : orders.size();
    }


    /**
     * Non-static inner class so the click listener can read the adapter's clickCallback.
     */
    public class PendingConfirmViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.cv_confirm_order)
        CardView cvConfirmOrder;
        @BindView(R.id.tv_product_name)
        TextView tvProductName;
        @BindView(R.id.tv_amount)
        TextView tvAmount;
        @BindView(R.id.tv_rate)
        TextView tvRate;
        @BindView(R.id.tv_period_title)
        TextView tvPeriodTitle;
        @BindView(R.id.tv_period)
        TextView tvPeriod;
        @BindView(R.id.tv_progress)
        TextView tvProgress;
        @BindView(R.id.tv_progress_title)
        TextView tvProgressTitle;

        public PendingConfirmViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        private void refreshView(ConfirmResponse.ConfirmOrder order) {
            tvProductName.setText(order.productName);
            tvAmount.setText(EcFormatUtil.formatMoneyComma(order.amount));
            tvRate.setText(order.interestRate);
            tvPeriodTitle.setText(order.computePeriodTitle);
            tvPeriod.setText(order.computePeriod);
            tvProgress.setText(order.signSchedule);
            // TextUtils.isEmpty is true for both null and "", so either value hides the progress
            // label and its value together.
            if (TextUtils.isEmpty(order.signSchedule)) {
                tvProgressTitle.setVisibility(View.GONE);
                tvProgress.setVisibility(View.GONE);
            } else {
                // Visibility is set in both branches because holders are recycled. Without this, a
                // row that once hid the progress would keep it hidden for an order that has one.
                tvProgressTitle.setVisibility(View.VISIBLE);
                tvProgress.setVisibility(View.VISIBLE);
            }
            cvConfirmOrder.setOnClickListener(v -> {
                // When isRapidClick500 returns true, the tap is still reported to both trackers
                // but the callback is skipped.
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
