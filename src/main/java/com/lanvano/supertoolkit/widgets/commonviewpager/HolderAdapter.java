/*
 * Factory for one kind of item: matchesData decides whether an item belongs to it,
 * createViewHolder builds its holder, and getViewType keys it inside CommonWrapAdapter.
 */
package com.lanvano.supertoolkit.widgets.commonviewpager;

import android.content.Context;
import android.view.ViewGroup;

public abstract class HolderAdapter<T> {
    protected final Context context;

    public HolderAdapter(Context context) {
        this.context = context;
    }

    public abstract CommonViewHolder<T> createViewHolder(ViewGroup parent);

    public abstract int getViewType();

    public abstract boolean matchesData(Object item);
}
