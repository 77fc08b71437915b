/*
 * Supplies the row shown when the trade record list has no data. It claims any
 * RecycleViewEmptyData item, inflates the empty-state layout and returns a holder whose refresh
 * does nothing, because the layout carries no per-item content.
 */
package com.almerix.lender.module.traderecord.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.almerix.lender.R;
import com.almerix.lender.widget.commonrecycleview.CommonViewHolder;
import com.almerix.lender.widget.commonrecycleview.HolderAdapter;
import com.almerix.lender.widget.commonrecycleview.RecycleViewEmptyData;

/**
 * 交易明细无数据
 */
public class TradeRecordEmptyHolderAdapter extends HolderAdapter<RecycleViewEmptyData> {

    public TradeRecordEmptyHolderAdapter(Context context) {
        super(context);
    }

    @Override
    public int getViewType() {
        // Differs from the 3 returned by TradeRecordHolderAdapter, so the two row kinds report
        // separate view types.
        return 100;
    }

    @Override
    public boolean isForData(Object data) {
        return data instanceof RecycleViewEmptyData;
    }

    @Override
    public CommonViewHolder<RecycleViewEmptyData> createViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.lender_layout_trade_record_empty_layout, parent, false);
        return new TradeEmptyViewHolder(view);
    }

    class TradeEmptyViewHolder extends CommonViewHolder<RecycleViewEmptyData> {

        public TradeEmptyViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        /**
         * Nothing to bind: the inflated layout shows the same static content for every empty item.
         */
        @Override
        public void refreshView(int position, RecycleViewEmptyData data) {

        }
    }
}
