/*
 * Shows trade records in a RecyclerView and picks one of two row layouts for each record from its
 * transaction type: one for top-ups and one for every other type, which is shown as a withdrawal.
 * The adapter keeps the list passed to its constructor without copying it, so removeItem changes
 * that same list and then redraws every row. Each holder reads its record by position in bindItem,
 * fills in the amount and date text, and sets click listeners. These listeners open a screen and
 * log analytics events, and top-up rows also pass delete taps to the registered item-click
 * listener.
 */
package com.almerix.lender.module.pendingtransaction.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.IntDef;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.almerix.lender.R;
import com.almerix.lender.module.lend.LenderRechargeActivity;
import com.almerix.lender.module.traderecord.TradeRecordActivity;
import com.almerix.lender.module.traderecord.model.TradeRecord;
import com.almerix.lender.module.traderecord.model.TransactionType;
import com.almerix.lender.widget.slidingmenu.SlidingManager;
import com.lanvano.idnbaselib.utils.EcFormatUtil;
import com.lanvano.idnbaselib.utils.ThirdPartEventUtils;
import com.lanvano.idnbaselib.widget.OnItemClickListener;
import com.lanvano.supertoolkit.customtools.Logger;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.caldevio.android.statistics.AutoTrackHelper;
import com.caldevio.android.statistics.annotation.NonDataTrack;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.math.BigDecimal;
import java.text.MessageFormat;
import java.util.List;

public class PendingTransactionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    @IntDef({VIEW_TYPE_TOP_UP, VIEW_TYPE_WITHDRAW})
    @Retention(RetentionPolicy.SOURCE)
    public @interface ViewType {
    }

    private static final int VIEW_TYPE_TOP_UP = 0;
    private static final int VIEW_TYPE_WITHDRAW = 1;
    private Context context;
    private LayoutInflater inflater;
    private List<TradeRecord> records;
    private OnItemClickListener<TradeRecord> itemClickListener;
    private SlidingManager slidingManager;
    /**
     * Reset to -1 by clearSelection, which removeItem also reaches through resetSelection.
     */
    private int selectedPosition = -1;

    public void resetSelection() {
        clearSelection();
    }

    /**
     * Only positions above the last index are logged and ignored. For a list of 3, position 3 is
     * refused and positions 0 to 2 are removed. A full notifyDataSetChanged follows, so every
     * visible row is bound again and the positions captured in the click listeners match the
     * shorter list.
     */
    public void removeItem(int adapterPosition) {
        if (adapterPosition > records.size() - 1) {
            Logger.getInstance().log("removeItem illegal");
            return;
        }
        records.remove(adapterPosition);
        notifyDataSetChanged();
        resetSelection();
    }

    public void clearSelection() {
        selectedPosition = -1;
    }

    public void setOnItemClickListener(OnItemClickListener<TradeRecord> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public PendingTransactionAdapter(Context context, List<TradeRecord> records) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.records = records;
        this.slidingManager = new SlidingManager();
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty here instead of causing a failure.
        if (records == null) {
            return 0;
        }
        return records.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Every type other than TOP_UP gets the withdrawal layout.
        if (TransactionType.fromName(records.get(position).type) == TransactionType.TOP_UP) {
            return VIEW_TYPE_TOP_UP;
        } else {
            return VIEW_TYPE_WITHDRAW;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast works because onCreateViewHolder built the holder for the same view type, and
        // both take it from getItemViewType.
        if (getItemViewType(position) == VIEW_TYPE_TOP_UP) {
            ((LoanViewTopUpHolder) holder).bindItem(position);
        } else {
            ((LoanViewWithDrawHolder) holder).bindItem(position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, @ViewType int viewType) {
        View view;
        if (viewType == VIEW_TYPE_TOP_UP) {
            view = inflater.inflate(R.layout.lender_adapter_item_pending_transaction_top_up, parent, false);
            return new LoanViewTopUpHolder(view);
        } else {
            view = inflater.inflate(R.layout.lender_adapter_item_pending_transaction_withdraw, parent, false);
            return new LoanViewWithDrawHolder(view);
        }
    }

    /**
     * Row for a top-up record. Tapping the row opens recharge with the record's amount, and
     * tapping the delete icon reports the row to the item-click listener.
     */
    public class LoanViewTopUpHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_date)
        TextView tvDate;

        @BindView(R.id.tv_amount)
        TextView tvAmount;

        @BindView(R.id.iv_delete)
        ImageView ivDelete;

        /**
         * Position is captured when the row is bound, so the listeners below act on the record
         * that was at that position at bind time.
         */
        private void bindItem(final int position) {
            final TradeRecord record = records.get(position);

            tvAmount.setText(EcFormatUtil.formatMoneyComma(new BigDecimal(record.amount)));
            tvDate.setText(EcFormatUtil.formatDateTime(record.time));

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                @NonDataTrack
                @SensorsDataInstrumented
                public void onClick(View v) {
                    ThirdPartEventUtils.logClickEvent(context, "lender_appdetail_btn_clickorder");
                    // Context is cast to Activity here, so the adapter must be built with an
                    // Activity context or this tap throws.
                    LenderRechargeActivity.startRechargeActivity(((Activity) context), record.amount);
                    AutoTrackHelper.trackRecyclerViewItemOnClick(v, position, record);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            ivDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                @NonDataTrack
                @SensorsDataInstrumented
                public void onClick(View v) {
                    ThirdPartEventUtils.logClickEvent(context, "lender_appdetail_btn_deleteorder");
                    // When no listener has been set, a delete tap only logs the analytics event.
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(v, position, record);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }

        private LoanViewTopUpHolder(View itemView) {
            super(itemView);
            // Fills the @BindView fields from itemView at once, before bindItem can use them.
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Row for any non-top-up record. Tapping it opens the trade record screen, and the record
     * itself is not passed along.
     */
    public class LoanViewWithDrawHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_date)
        TextView tvDate;

        @BindView(R.id.tv_amount)
        TextView tvAmount;

        @BindView(R.id.tv_expected_success_time)
        TextView tvExpectedSuccessTime;

        private void bindItem(final int position) {
            final TradeRecord record = records.get(position);
            tvAmount.setText(EcFormatUtil.formatMoneyComma(new BigDecimal(record.amount)));
            tvDate.setText(EcFormatUtil.formatDateTime(record.time));
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                @NonDataTrack
                @SensorsDataInstrumented
                public void onClick(View v) {
                    TradeRecordActivity.startTranslationActivity(((Activity) context));
                    AutoTrackHelper.trackRecyclerViewItemOnClick(v, position, record);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            String expectTime = EcFormatUtil.formatDateFromMillis(Long.valueOf(record.expectCompleteTime));
            // MessageFormat puts the formatted date into the string resource's argument
            // placeholder. MessageFormat also treats single quotes in that resource as quoting
            // characters.
            tvExpectedSuccessTime.setText(MessageFormat.format(
                    context.getString(R.string.lender_withdraw_expected_succeed_time)
                    , expectTime));
        }

        private LoanViewWithDrawHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
