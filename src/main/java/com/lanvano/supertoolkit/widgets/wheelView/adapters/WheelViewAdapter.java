package com.lanvano.supertoolkit.widgets.wheelView.adapters;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * 滚轮视图适配器
 */
public interface WheelViewAdapter {

    /**
     * 获取要设置到滚轮的视图项数
     *
     * @return item 数量
     */
    int getItemsCount();

    /**
     * 获取item view item
     *
     * @param index         item index
     * @param convertView   回收使用的视图
     * @param parent        父视图
     * @return 已经存在指定位置的item view，没有则返回null
     */
    View getItemView(int index, View convertView, ViewGroup parent);

    /**
     * 获取空的视图项，将覆盖WheelView的中心
     *
     * @param convertView 回收使用的视图
     * @param parent      父视图
     * @return item view，没有则返回null
     */
    View getEmptyView(View convertView, ViewGroup parent);

    /**
     * 注册数据集更改时应用的监听器
     *
     * @param observer 要注册的数据集观察者
     */
    void registerDataSetObserver(DataSetObserver observer);

    /**
     * 注销监听器
     *
     * @param observer 要取消注册的数据集观察者
     */
    void unregisterDataSetObserver(DataSetObserver observer);
}
