/*
 * Base holder shared by the pager and RecyclerView adapters: each bind stores the item through
 * setData before refreshView renders it, and getBindingData returns that stored item, or null
 * before the first bind.
 */
package com.lanvano.supertoolkit.widgets.commonviewpager;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

public abstract class CommonViewHolder<T> extends RecyclerView.ViewHolder {
    protected T data;
    protected CommonWrapAdapter wrapAdapter;
    public CommonViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    public abstract void refreshView(int position, T data);

    public void setData(T data) {
        this.data = data;
    }

    void setWrapAdapter(CommonWrapAdapter wrapAdapter) {
        this.wrapAdapter = wrapAdapter;
    }

    public void onRecycled() {

    }

    @Nullable
    public T getBindingData() {
        return data;
    }
}
