/*
 * Keeps a list of items and a map from view type to HolderAdapter, and exposes an inner
 * RecyclerView.Adapter that dispatches through them. Each position's view type comes from the
 * first registered HolderAdapter whose isForData accepts the item, in HashMap iteration order.
 * Creating a holder looks that type up again and attaches this wrapper, and binding hands the item
 * to the holder. Every data change notifies the whole data set.
 */
package com.almerix.lender.widget.commonrecycleview;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvano.supertoolkit.customtools.CollectionUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 通用的WrapAdapter
 */

public class CommonWrapAdapter {
    /**
     * Keyed by getViewType, so registering a second adapter with the same type replaces the first.
     */
    private HashMap<Integer, HolderAdapter> holderAdapters = new HashMap<>();
    /**
     * Untyped list that may hold items of any kind; updateData keeps the caller's list itself, so
     * later appends change that list.
     */
    private List data = new ArrayList<>();
    private WrapAdapter wrapAdapter = new WrapAdapter();


    /**
     * 注册具体类型适配器
     *
     * @param holderAdapter 不能为空
     * @return
     */
    public CommonWrapAdapter addHolderAdapter(@NonNull HolderAdapter holderAdapter) {
        holderAdapters.put(holderAdapter.getViewType(), holderAdapter);
        return this;
    }

    /**
     * 为列表拼接数据
     *
     * @param data
     * @return
     */
    public CommonWrapAdapter appendData(@NonNull List data) {
        // An empty append returns without notifying the adapter.
        if (data.isEmpty()) {
            return this;
        }
        // When the field is null, appending becomes a full replacement.
        if (this.data == null) {
            return updateData(data);
        }
        this.data.addAll(data);
        getAdapter().notifyDataSetChanged();
        return this;
    }

    public Object getItem(int index) {
        // An empty list gives null for any index; otherwise the index goes straight to List.get.
        if (CollectionUtils.isEmpty(data)) {
            return null;
        }
        return data.get(index);
    }

    /**
     * 原始adapter
     *
     * @return
     */
    public RecyclerView.Adapter getAdapter() {
        return wrapAdapter;
    }


    /**
     * 更新数据源 数据源为空则无显示
     *
     * @param data
     * @return
     */
    public CommonWrapAdapter updateData(@NonNull List data) {
        // Stores the reference as given, so changes to the caller's list show up after the next
        // notify.
        this.data = data;
        getAdapter().notifyDataSetChanged();
        return this;
    }

    class WrapAdapter extends RecyclerView.Adapter<CommonViewHolder> {

        @Override
        public void onBindViewHolder(CommonViewHolder holder, int position) {
            holder.setBindingData(data.get(position));
            holder.refreshView(position, data.get(position));
        }

        @Override
        public CommonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // A holder is created only for a view type registered through addHolderAdapter.
            HolderAdapter holderAdapter = holderAdapters.get(viewType);
            if (holderAdapter != null) {
                CommonViewHolder viewHolder = holderAdapter.createViewHolder(parent);
                viewHolder.attachAdapter(CommonWrapAdapter.this);
                return viewHolder;
            }
            return null;
        }

        @Override
        public void onViewRecycled(CommonViewHolder holder) {
            super.onViewRecycled(holder);
            holder.onRecycled();
        }

        @Override
        public int getItemCount() {
            // A null or empty list reports zero rows.
            if (data == null || data.isEmpty()) {
                return 0;
            }
            return data.size();
        }

        @Override
        public int getItemViewType(int position) {
            // The scan stops at the first match. If two adapters accept the same item, HashMap
            // iteration order decides which one wins.
            for (HolderAdapter holderAdapter : holderAdapters.values()) {
                if (holderAdapter.isForData(data.get(position))) {
                    return holderAdapter.getViewType();
                }
            }
            // 没有匹配的类型
            return -1;
        }
    }
}
