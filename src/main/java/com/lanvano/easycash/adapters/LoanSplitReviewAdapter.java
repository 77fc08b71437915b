/*
 * Lists LoanSplitInfo entries, each row showing the loan name, the amount formatted as rupiah and
 * a divider that is hidden on the last row. onCreateViewHolder inflates a row with the inflater
 * created once in the constructor. onBindViewHolder asks the holder to read its own item by
 * position from the adapter's list. A row click passes the item and its bound position to the
 * listener, unless the tap is flagged as a rapid repeat.
 */
package com.lanvano.easycash.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvano.easycash.R;
import com.lanvano.easycash.models.LoanSplitInfo;
import com.lanvano.idnbaselib.utils.EcFormatUtil;
import com.lanvano.supertoolkit.widgets.BaseUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.caldevio.android.statistics.AutoTrackHelper;

import java.util.List;

public class LoanSplitReviewAdapter extends RecyclerView.Adapter<LoanSplitReviewAdapter.ViewHolder> {

    private final Context context;
    private final List<LoanSplitInfo> items;
    private final LayoutInflater inflater;
    /**
     * May be null; the click handler checks for that before calling.
     */
    private OnItemClickListener listener;

    public interface OnItemClickListener {
        void onItemClick(LoanSplitInfo item,int position);
    }

    public LoanSplitReviewAdapter(Context context, List<LoanSplitInfo> items,
                                  OnItemClickListener listener) {
        this.context = context;
        this.items = items;
        this.inflater = LayoutInflater.from(context);
        this.listener = listener;
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_loan_name)
        TextView tvLoanName;
        @BindView(R.id.tv_loan_amount)
        TextView tvLoanAmount;
        @BindView(R.id.iv_arrow)
        ImageView ivArrow;
        @BindView(R.id.view_bottom_line)
        View viewBottomLine;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Reads the item from the outer adapter's list by position; a null entry sets no text and
         * attaches no listener.
         */
        private void refreshView(int position) {
            LoanSplitInfo item = items.get(position);
            if (item != null) {
                tvLoanName.setText(item.loanName);
                tvLoanAmount.setText(EcFormatUtil.formatRupiah(item.amount));
                // The divider separates rows only: with 3 items, position 2 equals 3 - 1 and is
                // hidden, while positions 0 and 1 show it.
                viewBottomLine.setVisibility(position == getItemCount() - 1 ? View.GONE : View.VISIBLE);

                // The lambda captures the item and the position as they were at bind time, and
                // passes both to the listener.
                itemView.setOnClickListener(v -> {
                    // A tap flagged by isRapidClick500 is still recorded by both trackers, but the
                    // listener is not called.
                    if (BaseUtils.isRapidClick500()) {
                        AutoTrackHelper.trackViewOnClick(v);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                    if (listener != null) {
                        listener.onItemClick(item, position);
                    }

                    AutoTrackHelper.trackViewOnClick(v);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);

                });
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so onBindViewHolder is never called and never indexes it.
        return items == null ? 0 : items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull LoanSplitReviewAdapter.ViewHolder holder, int position) {
        holder.refreshView(position);
    }

    @NonNull
    @Override
    public LoanSplitReviewAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.easycash_item_loan_split_review, parent, false);
        return new LoanSplitReviewAdapter.ViewHolder(itemView);
    }
}
