/*
 * Wheel text adapter over an array, shown as code-built TextViews. CharSequence elements appear as
 * they are and other elements through toString, so an Integer 5 shows as "5".
 */
package com.lanvano.supertoolkit.widgets.wheelView.adapters;

import android.content.Context;

import androidx.annotation.NonNull;

/**
 * 数组适配器
 *
 * @param <T> 数组元素类型
 */
public class ArrayWheelAdapter<T> extends AbstractWheelTextAdapter{

    // items
    private T items[];

    /**
     * 构造方法
     * @param context 上下文
     * @param items 数组
     */
    public ArrayWheelAdapter(Context context, @NonNull T items[]) {
        super(context);
        this.items = items;
    }

    @Override
    public int getItemsCount() {
        return items.length;
    }

    @Override
    public CharSequence getItemText(int index) {
        // Indexes outside 0 to length-1 return null, which getItemView would show as empty text.
        if (items != null && index >= 0 && index < items.length) {
            T item = items[index];
            if (item instanceof CharSequence) {
                return (CharSequence) item;
            }
            return item.toString();
        }
        return null;
    }

}
