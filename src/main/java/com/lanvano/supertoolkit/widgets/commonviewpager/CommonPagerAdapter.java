/*
 * Feeds a ViewPager from a list of items. Each page is built by the first registered HolderAdapter
 * whose matchesData accepts the item. instantiateItem creates a CommonViewHolder, gives it the
 * item, adds its itemView to the container and returns that view as the page key. isViewFromObject
 * and destroyItem rely on that key. Every list change calls notifyDataSetChanged, and because
 * getItemPosition answers POSITION_NONE, the ViewPager then rebuilds every page.
 */
package com.lanvano.supertoolkit.widgets.commonviewpager;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class CommonPagerAdapter extends PagerAdapter {
    protected List items = new ArrayList();
    /**
     * Kept in registration order, which sets the priority used by the loop in instantiateItem.
     */
    private List<HolderAdapter> holderAdapters = new ArrayList<>();
    public CommonPagerAdapter(){

    }

    public void addHolderAdapter(@NonNull HolderAdapter holderAdapter){
        holderAdapters.add(holderAdapter);
    }

    protected Object getItem(int position){
        // A null list yields null for any position, matching getCount's answer of 0.
        return items == null ? null : items.get(position);
    }

    public void appendList(@NonNull List list){
        // A null list is started fresh with the given list instead of being appended to.
        if(items == null){
            updateList(list);
        }else {
            items.addAll(list);
            notifyDataSetChanged();
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return items == null? 0:items.size();
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Object itemData = getItem(position);
        CommonViewHolder commonViewHolder = null;
        // the first matching holder adapter creates the page
        for (HolderAdapter holderAdapter : holderAdapters){
            if(holderAdapter.matchesData(itemData)){
                commonViewHolder = holderAdapter.createViewHolder(container);
                break;
            }
        }
        commonViewHolder.setData(itemData);
        commonViewHolder.refreshView(position,itemData);
        container.addView(commonViewHolder.itemView);
        return commonViewHolder.itemView;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /**
     * Stores the caller's list itself, so later appendList calls add into that same list object.
     */
    public void updateList(@NonNull List items) {
        this.items = items;
        notifyDataSetChanged();
    }
}
