/*
 * Contract for one kind of list item: a view-type key, a holder factory, and a test for whether an
 * item belongs to it. CommonWrapAdapter uses these to register, match and create holders.
 */
package com.almerix.lender.widget.commonrecycleview;

import android.content.Context;
import android.view.ViewGroup;

public abstract class HolderAdapter<T> {
    protected final Context context;

    public HolderAdapter(Context context) {
        this.context = context;
    }

    /**
     * Used as a map key, so each adapter registered together needs a different value.
     */
    public abstract int getViewType();

    public abstract CommonViewHolder<T> createViewHolder(ViewGroup parent);

    public abstract boolean isForData(Object data);
}
