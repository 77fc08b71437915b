/*
 * Pager adapter that turns each element of a raw item list into a page, using pluggable holder
 * adapters, and caches one view holder per position. instantiateItem reuses the cached holder, or
 * asks the first registered HolderAdapter whose isForData accepts the item to create one, and then
 * rebinds it. destroyItem detaches and recycles the holder and drops it from the cache.
 * getItemPosition maps a holder back to its bound item's current index, so after updateList or
 * appendList calls notifyDataSetChanged the pager can keep, move or destroy each page.
 */
package com.almerix.lender.widget.commonviewpager;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.almerix.lender.widget.commonrecycleview.CommonViewHolder;
import com.almerix.lender.widget.commonrecycleview.HolderAdapter;
import com.caldevio.android.bananalibrary.infrastructure.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CommonPagerAdapter extends PagerAdapter {
    /**
     * getCount and getItem treat null as an empty list. updateList stores the caller's list
     * itself, so a later appendList adds into that same list object.
     */
    protected List items = new ArrayList();
    private List<HolderAdapter> holderAdapters = new ArrayList<>();
    /**
     * Keyed by page position. An entry lives from instantiateItem until destroyItem removes that
     * holder.
     */
    private HashMap<Integer, CommonViewHolder> viewHolders = new HashMap<>();

    /**
     * Order matters: instantiateItem picks the first adapter whose isForData accepts the item.
     */
    public void addHolderAdapter(@NonNull HolderAdapter holderAdapter) {
        holderAdapters.add(holderAdapter);
    }

    protected Object getItem(int pos) {
        if (items == null) {
            return null;
        }
        // List.get throws IndexOutOfBoundsException for a position outside 0..size-1.
        return items.get(pos);
    }

    public void appendList(@NonNull List lists) {
        // With no list yet, the given list becomes the backing list instead of being appended to.
        if (items == null) {
            updateList(lists);
            return;
        }

        items.addAll(lists);
        notifyDataSetChanged();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (!(object instanceof CommonViewHolder)) {
            throw new RuntimeException("object is not instanceof CommonViewHolder!!!");
        }

        // Only a holder present in the cache is detached and recycled, whatever position it is
        // cached under. If the pager passes an unknown object, only a warning is logged.
        if (viewHolders.values().remove(object)) {
            CommonViewHolder viewHolder = (CommonViewHolder) object;
            container.removeView(viewHolder.itemView);
            viewHolder.onRecycled();
        } else {
            Logger.getInstance().warn("检查是否有更新数据源没有notify的操作！！！");
        }

    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemPosition(Object object) {
        if (!(object instanceof CommonViewHolder)) {
            return super.getItemPosition(object);
        }

        CommonViewHolder viewHolder = (CommonViewHolder) object;

        // A holder that was never bound to data gets the base PagerAdapter answer,
        // POSITION_UNCHANGED.
        if (viewHolder.getBindingData() == null) {
            return super.getItemPosition(object);
        }
        // Returns the bound item's current index. An item no longer in the list gives
        // POSITION_NONE so the page is destroyed.
        int index = items.indexOf(viewHolder.getBindingData());
        return index < 0 ? POSITION_NONE : index;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return super.getPageTitle(position);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // A holder already cached for this position is reused and is not added to the container
        // again.
        CommonViewHolder viewHolder = viewHolders.get(position);
        if (viewHolder == null) {
            Object data = getItem(position);
            for (HolderAdapter adapter : holderAdapters) {
                if (adapter.isForData(data)) {
                    viewHolder = adapter.createViewHolder(container);
                    break;
                }
            }
            viewHolders.put(position, viewHolder);
            container.addView(viewHolder.itemView);
        }


        // Binding runs on every call, so a reused holder shows whatever item now sits at this
        // position.
        viewHolder.setBindingData(getItem(position));
        viewHolder.refreshView(position, getItem(position));
        return viewHolder;
    }


    /**
     * The pager matches child views to pages by identity with the holder's itemView.
     */
    @Override
    public boolean isViewFromObject(View view, Object object) {
        if (object == null) {
            return false;
        }

        if (!(object instanceof CommonViewHolder)) {
            return false;
        }

        return view == ((CommonViewHolder) object).itemView;
    }


    /**
     * Replaces the list reference. The following notifyDataSetChanged makes the pager query
     * getCount again and call getItemPosition for each live holder.
     */
    public void updateList(@NonNull List lists) {
        items = lists;
        notifyDataSetChanged();
    }

}
