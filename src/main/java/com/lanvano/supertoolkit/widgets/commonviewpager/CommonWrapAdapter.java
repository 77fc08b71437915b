/*
 * Builds a RecyclerView adapter from a data list and HolderAdapters registered per view type. For
 * each position, getItemViewType asks the registered adapters which one matches the item and takes
 * its view type. onCreateViewHolder maps that type back to its HolderAdapter, creates the holder
 * and hands it a reference to this wrapper, and onBindViewHolder stores and renders the item. The
 * inner WrapAdapter reads the outer data list and map directly, so changes made through appendData
 * or updateData appear after their notifyDataSetChanged.
 */
package com.lanvano.supertoolkit.widgets.commonviewpager;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CommonWrapAdapter {
    private List data;
    private HashMap<Integer, HolderAdapter> holderAdapterMap;
    private WrapAdapter wrapAdapter;
    public CommonWrapAdapter() {
        holderAdapterMap = new HashMap<>();
        data = new ArrayList();
        wrapAdapter = new WrapAdapter();
    }

    public CommonWrapAdapter addHolderAdapter(@NonNull HolderAdapter holderAdapter) {
        // Keyed by view type, so registering a second adapter with the same type replaces the
        // first.
        holderAdapterMap.put(holderAdapter.getViewType(), holderAdapter);
        return this;
    }

    public CommonWrapAdapter appendData(@NonNull List data) {
        // An empty list changes nothing and skips the refresh.
        if (data.isEmpty()) {
            return this;
        }
        if (this.data == null) {
            updateData(data);
        } else {
            this.data.addAll(data);
            getRecyclerAdapter().notifyDataSetChanged();
        }
        return this;
    }

    public RecyclerView.Adapter getRecyclerAdapter() {
        return wrapAdapter;
    }

    public CommonWrapAdapter updateData(@NonNull List data) {
        // Keeps the caller's list itself, so appendData later adds into that same list object.
        this.data = data;
        getRecyclerAdapter().notifyDataSetChanged();
        return this;
    }

    class WrapAdapter extends RecyclerView.Adapter<CommonViewHolder> {
        @Override
        public void onBindViewHolder(CommonViewHolder holder, int position) {
            // The holder keeps the bound item for getBindingData, then renders it.
            holder.setData(data.get(position));
            holder.refreshView(position, data.get(position));
        }

        @Override
        public CommonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            HolderAdapter holderAdapter = holderAdapterMap.get(viewType);
            if (holderAdapter != null) {
                CommonViewHolder viewHolder = holderAdapter.createViewHolder(parent);
                viewHolder.setWrapAdapter(CommonWrapAdapter.this);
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
            // A null or empty list both report zero rows.
            return data == null || data.isEmpty() ? 0 : data.size();
        }

        @Override
        public int getItemViewType(int position) {
            // HashMap iteration order, not registration order, decides which adapter wins when
            // several match one item.
            for (HolderAdapter holderAdapter : holderAdapterMap.values()) {
                if (holderAdapter.matchesData(data.get(position))) {
                    return holderAdapter.getViewType();
                }
            }
            return -1;
        }
    }
}
