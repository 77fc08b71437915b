package com.caldevio.android.statistics.interfaces;

import android.view.View;

import androidx.annotation.Nullable;

/**
 * 具有数据埋点的RecyclerView的Item点击监听
 *
 * @param <T> data
 */
public interface DataTrackOnRecyclerViewItemClickListener<T> {
  /**
   * Item点击事件监听
   *
   * @param caller   点击者
   * @param position item index
   * @param data     item data
   */
  void onItemClick(View caller, int position, @Nullable T data);
}
