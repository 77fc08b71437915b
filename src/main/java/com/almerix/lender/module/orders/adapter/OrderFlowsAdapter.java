/*
 * Shows a paged list of order flows with a loading footer at the end. The backing list always ends
 * in a null entry. getItemViewType maps that null to the footer type and other entries to trade
 * record rows. New pages are inserted just before the footer. After markNoMoreData is called, the
 * footer's loading view is hidden on its next bind.
 */
package com.almerix.lender.module.orders.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.almerix.lender.R;
import com.almerix.lender.R2;
import com.almerix.lender.module.orders.models.OrderFlow;
import com.lanvano.idnbaselib.utils.EcFormatUtil;
import com.lanvano.supertoolkit.customtools.Logger;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

public class OrderFlowsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int VIEW_TYPE_TRADE_RECORD = 0;
    private static final int VIEW_TYPE_LOADING_MORE = 1;

    /**
     * Retained only in source, this annotation just marks the viewType parameter of
     * onCreateViewHolder.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ViewType {}

    private List<OrderFlow> orderFlows;
    private LayoutInflater inflater;
    Context context;

    /**
     * Only markNoMoreData sets this, and nothing in this class resets it to false.
     */
    private boolean noMoreData = false;

    public OrderFlowsAdapter(Context context) {
        this.context = context;
        orderFlows = new ArrayList<>();
        // the trailing null entry stands for the loading-more footer
        orderFlows.add(null);
        inflater = LayoutInflater.from(context);
    }

    public void addOrderFlows(List<OrderFlow> orderFlows) {
        // Inserting at size - 1 keeps the footer last. With 5 items (4 flows plus the null), 3 new
        // flows land at indices 4 to 6 and the footer moves to 7, which the range notification
        // reports.
        int oldLast = this.orderFlows.size();
        this.orderFlows.addAll(oldLast - 1, orderFlows);
        notifyItemRangeInserted(oldLast - 1, orderFlows.size());
    }

    public void markNoMoreData() {
        noMoreData = true;
        // Only the footer, the last position, is rebound so that its loading view can switch to
        // GONE.
        notifyItemChanged(getItemCount() - 1);
    }

    @Override
    public int getItemCount() {
        return orderFlows.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Any null entry, including one inside a passed page, is treated as a footer.
        if (orderFlows.get(position) != null) {
            return VIEW_TYPE_TRADE_RECORD;
        } else {
            return VIEW_TYPE_LOADING_MORE;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Dispatch is by holder class, which matches the holder that onCreateViewHolder built for
        // each view type.
        if (viewHolder instanceof TradeRecordViewHolder) {
            ((TradeRecordViewHolder) viewHolder).bindFlow(orderFlows.get(position));
        } else if (viewHolder instanceof LoadingMoreViewHolder) {
            ((LoadingMoreViewHolder) viewHolder).llLoading.setVisibility(noMoreData ?
                    View.GONE : View.VISIBLE);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, @ViewType int viewType) {

        if (viewType == VIEW_TYPE_TRADE_RECORD) {
            View view = inflater.inflate(R.layout.lender_layout_order_flows_item, viewGroup, false);
            return new TradeRecordViewHolder(view);
        } else if (viewType == VIEW_TYPE_LOADING_MORE) {
            View view = inflater.inflate(R.layout.layout_lender_loan_loading_more, viewGroup, false);
            return new LoadingMoreViewHolder(view);
        }
        // Any view type other than the two constants is logged, and null is returned.
        Logger.getInstance().error("Unknown view type: " + viewType);
        return null;
    }

    class TradeRecordViewHolder extends RecyclerView.ViewHolder {

        @BindView(R2.id.tv_date)
        TextView tvDate;
        @BindView(R2.id.tv_type)
        TextView tvType;
        @BindView(R2.id.tv_amount)
        TextView tvAmount;

        public TradeRecordViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * timeCreated is formatted as a date and time, while type and amount are shown as given.
         */
        private void bindFlow(OrderFlow flow) {
            tvDate.setText(EcFormatUtil.formatDateTime(flow.timeCreated));
            tvType.setText(flow.type);
            tvAmount.setText(flow.amount);
        }
    }

    public class LoadingMoreViewHolder extends RecyclerView.ViewHolder {
        @BindView(R2.id.ll_loading)
        View llLoading;
        private LoadingMoreViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
