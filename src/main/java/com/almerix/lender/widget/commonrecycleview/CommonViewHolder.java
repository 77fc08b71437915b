/*
 * Base holder that binds ButterKnife views when it is constructed and keeps both the item it shows
 * and the owning CommonWrapAdapter. The adapter calls attachAdapter right after creation,
 * setBindingData before refreshView on each bind, and onRecycled when the view is recycled.
 */
package com.almerix.lender.widget.commonrecycleview;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

/**
 * 在适配器上面最基础的ViewHolder
 */

public abstract class CommonViewHolder<T> extends RecyclerView.ViewHolder {
    protected CommonWrapAdapter wrapAdapter;
    protected T bindingData;

    public CommonViewHolder(@NonNull View itemView) {
        super(itemView);
        // Binding runs inside the base constructor, before the subclass constructor body, so bound
        // fields are already set there.
        ButterKnife.bind(this, itemView);
    }

    /**
     * Called right after setBindingData, so bindingData already holds data.
     */
    public abstract void refreshView(int position, T data);

    public void setBindingData(T bindingData) {
        this.bindingData = bindingData;
    }

    @Nullable
    public T getBindingData() {
        return bindingData;
    }

    void attachAdapter(CommonWrapAdapter wrapAdapter) {
        this.wrapAdapter = wrapAdapter;
    }

    /**
     * Empty hook; subclasses may override it to release per-item state.
     */
    public void onRecycled() {
    }

}
