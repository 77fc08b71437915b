/*
 * Shows a row of partner logos from a list of safety items, loading each logo by its URL. An item
 * without a logo URL hides its image and sends a monitor event instead.
 */
package com.lanvano.easycash.adapters;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvano.easycash.R;
import com.lanvano.easycash.models.home.HomeMainCardElementParam;
import com.lanvano.idnbaselib.utils.ThirdPartEventUtils;
import com.caldevio.android.imageloaderlib.Imager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PartnerAdapter extends RecyclerView.Adapter<PartnerAdapter.PartnerViewHolder> {

    /**
     * May be null, in which case getItemCount reports no rows.
     */
    private final List<HomeMainCardElementParam.SafetyItem> items;

    public PartnerAdapter(List<HomeMainCardElementParam.SafetyItem> items) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        if (items == null) {
            return 0;
        }
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull PartnerViewHolder holder, int position) {
        holder.bindLogo(items.get(position));
    }

    @NonNull
    @Override
    public PartnerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The context comes from the parent, since the adapter keeps none of its own.
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.easycash_item_home_mitra, parent,false);
        return new PartnerViewHolder(inflate);
    }

    static class PartnerViewHolder extends RecyclerView.ViewHolder {

        private final ImageView logoView;

        PartnerViewHolder(@NonNull View itemView) {
            super(itemView);
            logoView = itemView.findViewById(R.id.iv_mitra_logo);
        }

        void bindLogo(HomeMainCardElementParam.SafetyItem item) {
            // A null item is skipped and the view is left as it was.
            if (item == null) {
                return;
            }
            if (!TextUtils.isEmpty(item.logoUrl)) {
                // Made visible first because an earlier bind of this recycled holder may have
                // hidden it.
                logoView.setVisibility(View.VISIBLE);
                Imager.getInstance().loadIntoView(itemView.getContext(), item.logoUrl, logoView);
            } else {
                logoView.setVisibility(View.GONE);
                // Cleared so an image from an earlier bind of this holder does not remain. The
                // event is sent on every bind of such an item, with the item's name as the "name"
                // parameter.
                logoView.setImageDrawable(null);
                Map<String,String> params = new HashMap<>();
                params.put("name",item.name);
                ThirdPartEventUtils.sendMonitorEventWithParams("home_partner_logo_url_empty",params);
            }
        }

    }
}
