/*
 * Shows past order records in a RecyclerView with one footer row after them, and hands order-id
 * clicks to a listener. notifyOrderRecord replaces or appends records and sends the matching
 * change notices, while setShowingAll only changes the footer. Positions and view types all derive
 * from getItemCount, so getItemViewType, onCreateViewHolder and onBindViewHolder agree that the
 * footer is the last position. Each record row is filled and colored by its status in
 * OrderRecordViewHolder.bindRecord, and the footer reads the shared showingAll flag when it binds.
 */
package com.lanvano.easycash.adapters;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvano.easycash.R;
import com.lanvano.easycash.models.annotations.AdapterViewType;
import com.lanvano.easycash.models.enums.PastOrderStatus;
import com.lanvano.easycash.models.order.OrderRecordInfo;
import com.lanvano.idnbaselib.utils.EcFormatUtil;
import com.lanvano.idnbaselib.widget.OnItemClickListener;
import com.lanvano.supertoolkit.customtools.CollectionUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.caldevio.android.statistics.annotation.NonDataTrack;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * List of order records followed by one footer row. View type TYPE_NORMAL is a record and
 * TYPE_MORE is the footer, whose text depends on showingAll.
 */
public class OrderRecordAdapter extends RecyclerView.Adapter{

    /**
     * Used to inflate rows and to resolve strings and colors for every bind.
     */
    private Context context;
    /**
     * Backing list for the record rows: position i below records.size() shows records.get(i).
     * Changes reach the screen only with a matching notify call, as notifyOrderRecord makes.
     */
    public List<OrderRecordInfo> records;
    /**
     * Read by the footer each time it binds; true picks the show-all label and false the loading
     * label.
     */
    public boolean showingAll = false;
    /**
     * May be null; bindOrderId checks it before forwarding each click.
     */
    private OnItemClickListener<OrderRecordInfo> clickListener;

    public OrderRecordAdapter(Context context, OnItemClickListener<OrderRecordInfo> listener) {
        this.context = context;
        this.records = new ArrayList<>();
        clickListener = listener;
    }

    /**
     * Rebinds only the last position, which is where getItemCount puts the footer; record rows are
     * not touched.
     */
    public void setShowingAll(boolean isShowingAll) {
        this.showingAll = isShowingAll;
        notifyItemChanged(getItemCount()-1);
    }

    @Override
    public int getItemCount() {
        // one extra row for the trailing "more" footer
        return CollectionUtils.isEmpty(records) ? 0 : records.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // With 3 records the count is 4, so position 3 is TYPE_MORE and positions 0 to 2 are
        // TYPE_NORMAL. With no records the count is 0 and there is no position to ask about.
        return position == getItemCount() - 1 ? AdapterViewType.TYPE_MORE : AdapterViewType.TYPE_NORMAL;
    }

    /**
     * isRefresh true replaces the whole list and false appends to it. showingAll is set first in
     * both cases, so the footer bound by either notice already shows the new label.
     */
    public void notifyOrderRecord(boolean isRefresh, boolean isShowingAll, @NonNull List<OrderRecordInfo> record) {
        showingAll = isShowingAll;
        // Taken before any change: the old footer position, or -1 when the list was empty.
        int startPosition = getItemCount() - 1;
        if (isRefresh) {
            records.clear();
            records.addAll(record);
            // A refresh can change the row count arbitrarily, so the whole list is redrawn instead
            // of computing a range.
            notifyDataSetChanged();
        } else {
            // Worked case: 3 records give startPosition 3; adding 2 makes the count 6, so 2 rows
            // are inserted at 3 and the footer, now at 5, rebinds. From empty, startPosition is -1
            // and 2 new records give a range from 0 of 3 rows.
            records.addAll(record);
            // The new records go in ahead of the footer, which then rebinds. From an empty list
            // the footer is inserted with them.
            notifyItemRangeInserted(Math.max(startPosition, 0), getItemCount() - 1 - startPosition);
            // Skipped when the list was empty, because the footer was already counted in the
            // inserted range.
            if (startPosition >= 0) {
                notifyItemChanged(getItemCount() - 1);
            }
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        if (viewType == AdapterViewType.TYPE_NORMAL) {
            OrderRecordViewHolder orderRecordViewHolder = (OrderRecordViewHolder) holder;
            // TYPE_NORMAL only occurs for positions below records.size(), so this index is always
            // in range.
            orderRecordViewHolder.bindRecord(records.get(position),position);
        } else {
            // The footer holder keeps no data of its own; showMoreLabel reads showingAll at this
            // moment.
            OrderRecordMoreViewHolder orderRecordMoreViewHolder = (OrderRecordMoreViewHolder) holder;
            orderRecordMoreViewHolder.showMoreLabel();
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        // These type values must match getItemViewType. TYPE_MORE gets the footer layout and
        // anything else gets a record row.
        if (viewType == AdapterViewType.TYPE_MORE) {
            // Inflating with the parent but attachToRoot false gives the row the parent's layout
            // params and leaves attaching to RecyclerView.
            View inflate = LayoutInflater.from(context).inflate(R.layout.easycash_item_more, parent, false);
            viewHolder = new OrderRecordMoreViewHolder(inflate);
        } else {
            View inflate = LayoutInflater.from(context).inflate(R.layout.easycash_item_order_record, parent, false);
            viewHolder = new OrderRecordViewHolder(inflate);
        }
        return viewHolder;
    }

    /**
     * Holder for one record row; its fields are filled by ButterKnife.bind in the constructor
     * through the matching ViewBinding class.
     */
    public class OrderRecordViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.cl_order_record)
        ConstraintLayout clOrderRecord;

        @BindView(R.id.tv_order_title)
        TextView tvOrderTitle;

        @BindView(R.id.tv_loan_order_id)
        TextView tvLoanOrderId;

        @BindView(R.id.tv_loan_amount)
        TextView tvLoanAmount;

        @BindView(R.id.tv_repayment_amount)
        TextView tvRepaymentAmount;

        @BindView(R.id.tv_repayment_time)
        TextView tvRepaymentTime;

        @BindView(R.id.tv_order_status)
        TextView tvOrderStatus;

        @BindView(R.id.group_repayment_amount)
        Group groupRepaymentAmount;

        @BindView(R.id.group_repayment_time)
        Group groupRepaymentTime;

        public OrderRecordViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }

        /**
         * The click listener is set anew on every bind, so a recycled row forwards the position
         * and record of its current bind, not an earlier one. The listener runs first, then the
         * click is reported to the analytics helper.
         */
        private void bindOrderId(OrderRecordInfo orderRecordInfo,int position) {
            tvLoanOrderId.setText(MessageFormat.format(context.getString(R.string.easycash_order_id_title),orderRecordInfo.orderId));
            tvLoanOrderId.setOnClickListener(new View.OnClickListener() {
                @NonDataTrack
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    if (clickListener!=null){
                        clickListener.onItemClick(v,position,orderRecordInfo);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }

        /**
         * restructure picks between the two title strings; both are filled by MessageFormat with
         * the formatted displayTime as the first argument and terms as the second.
         */
        private void bindOrderTitle(OrderRecordInfo orderRecordInfo) {
            int titleRes = orderRecordInfo.restructure
                    ? R.string.easycash_restructure_order_title
                    : R.string.easycash_order_title;

            String title = MessageFormat.format(context.getString(titleRes),
                    EcFormatUtil.formatDateFromMillis(orderRecordInfo.displayTime),orderRecordInfo.terms);
            tvOrderTitle.setText(title);
        }

        /**
         * Fills a row from one record: title and order id first, then status text and principal,
         * then the status-specific styling.
         */
        public void bindRecord(OrderRecordInfo orderRecordInfo,int position) {
            bindOrderTitle(orderRecordInfo);
            bindOrderId(orderRecordInfo,position);
            tvOrderStatus.setText(orderRecordInfo.content);
            tvLoanAmount.setText(EcFormatUtil.formatAmountWhole(orderRecordInfo.principal));
            // Each branch sets the background, both group visibilities, the status tint and both
            // text colors, because rows are recycled and any of these may be left from a record
            // with another status. The repayment texts are only set where their group is shown.
            switch (PastOrderStatus.fromName(orderRecordInfo.status)) {
                case READY:
                    clOrderRecord.setBackgroundColor(ContextCompat.getColor(context,R.color.c_base_white));
                    groupRepaymentAmount.setVisibility(View.VISIBLE);
                    groupRepaymentTime.setVisibility(View.GONE);
                    tvRepaymentAmount.setText(EcFormatUtil.formatAmountWhole(orderRecordInfo.unpaidAmount));
                    tvOrderStatus.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(context,R.color.c_base_yellow)));
                    tvOrderTitle.setTextColor(ContextCompat.getColor(context,R.color.c_base_black));
                    tvLoanAmount.setTextColor(ContextCompat.getColor(context,R.color.c_base_black));
                    break;
                case COMPLETE:
                    clOrderRecord.setBackgroundColor(ContextCompat.getColor(context,R.color.c_base_white));
                    groupRepaymentAmount.setVisibility(View.GONE);
                    groupRepaymentTime.setVisibility(View.VISIBLE);
                    tvRepaymentTime.setText(EcFormatUtil.formatDateFromMillis(orderRecordInfo.repaymentTime));
                    tvOrderStatus.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(context,R.color.c_base_green)));
                    tvOrderTitle.setTextColor(ContextCompat.getColor(context,R.color.c_base_black));
                    tvLoanAmount.setTextColor(ContextCompat.getColor(context,R.color.c_base_black));
                    break;
                case NO_REPAYMENT:
                    clOrderRecord.setBackgroundColor(ContextCompat.getColor(context,R.color.c_base_white));
                    groupRepaymentAmount.setVisibility(View.GONE);
                    groupRepaymentTime.setVisibility(View.GONE);
                    tvOrderStatus.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(context,R.color.c_base_green)));
                    tvOrderTitle.setTextColor(ContextCompat.getColor(context,R.color.c_base_black));
                    tvLoanAmount.setTextColor(ContextCompat.getColor(context,R.color.c_base_black));
                    break;
                // Every status other than READY, COMPLETE and NO_REPAYMENT lands here and gets the
                // gray, muted style with neither repayment group shown.
                default:
                    clOrderRecord.setBackgroundColor(ContextCompat.getColor(context,R.color.c_base_lend_gray));
                    groupRepaymentAmount.setVisibility(View.GONE);
                    groupRepaymentTime.setVisibility(View.GONE);
                    tvOrderStatus.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(context,R.color.c_base_gray)));
                    tvOrderTitle.setTextColor(ContextCompat.getColor(context,R.color.c_base_light_black));
                    tvLoanAmount.setTextColor(ContextCompat.getColor(context,R.color.c_base_light_black));
                    break;
            }
        }
    }

    public class OrderRecordMoreViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_more)
        TextView tvMore;

        public OrderRecordMoreViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }

        /**
         * Uses the resource-id overload of setText, so the label is a string resource picked by
         * showingAll at bind time.
         */
        public void showMoreLabel() {
            tvMore.setText(showingAll ? R.string.easycash_show_all_order_record : R.string.easycash_loading);
        }
    }
}
