package com.lanvano.idnbaselib.widget;

import android.view.View;

import androidx.annotation.Nullable;

import com.caldevio.android.statistics.interfaces.DataTrackOnRecyclerViewItemClickListener;

/**
 * Redeclares onItemClick with a nullable item, so implementations must accept null.
 */
public interface OnItemClickListener<T> extends DataTrackOnRecyclerViewItemClickListener<T> {
    @Override
    void onItemClick(View view, int position, @Nullable T id);
}
