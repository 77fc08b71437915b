/*
 * Shows guide banner images in a RecyclerView. setBeans replaces the adapter's own list and
 * redraws every row. Each holder inflates one banner item layout and finds its icon view once, and
 * binding sets that icon from the bean's drawable resource id.
 */
package com.lanvano.easycash.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvano.easycash.R;
import com.lanvano.easycash.models.GuideBannerBean;

import java.util.ArrayList;
import java.util.List;

public class GuideBannerPageAdapter extends RecyclerView.Adapter<GuideBannerPageAdapter.GuideBannerPageHolder>{

    /**
     * The adapter owns this list and copies the caller's items into it, so later changes to the
     * caller's list show up only after setBeans is called again.
     */
    private final List<GuideBannerBean> beans = new ArrayList<>();
    private final Context context;

    public GuideBannerPageAdapter(Context context) {
        this.context = context;
    }

    public void setBeans(List<GuideBannerBean> beans) {
        this.beans.clear();
        // The old items are already cleared at this point, so a null argument would throw here and
        // leave the list empty.
        this.beans.addAll(beans);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull GuideBannerPageHolder holder, int position) {
        // Position comes from getItemCount, so it stays within the list set by the last setBeans
        // call.
        GuideBannerBean bean = beans.get(position);
        holder.icon.setImageResource(bean.resId);

    }

    @NonNull
    @Override
    public GuideBannerPageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View bannerView = LayoutInflater.from(context).inflate(R.layout.easycash_layout_guide_banner_item, parent, false);
        return new GuideBannerPageHolder(bannerView);
    }

    @Override
    public int getItemCount() {
        return beans.size();
    }

    static class GuideBannerPageHolder extends RecyclerView.ViewHolder {
        public ImageView icon;

        public GuideBannerPageHolder(@NonNull View itemView) {
            super(itemView);
            // The icon lookup runs once per holder, not on every bind, because recycled holders
            // keep the reference.
            icon = itemView.findViewById(R.id.iv_icon);
        }
    }

    public interface OnBannerItemClickListener{
        void onItemClick(View bannerView);
    }
}
