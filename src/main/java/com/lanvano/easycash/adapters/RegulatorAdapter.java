/*
 * Shows a list of safety items in a RecyclerView, one regulator row per item, with a subtitle and
 * a remote logo. The adapter keeps the list it was given and passes each position's item to the
 * view holder's bind. When the item has a logo URL, bind loads it through the image loader;
 * otherwise it hides the logo and sends a monitoring event carrying the item's name.
 */
package com.lanvano.easycash.adapters;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvano.easycash.R;
import com.lanvano.easycash.models.home.HomeMainCardElementParam;
import com.lanvano.idnbaselib.utils.ThirdPartEventUtils;
import com.caldevio.android.imageloaderlib.Imager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RegulatorAdapter extends RecyclerView.Adapter<RegulatorAdapter.RegulatorViewHolder> {
    private final List<HomeMainCardElementParam.SafetyItem> items;

    public RegulatorAdapter(List<HomeMainCardElementParam.SafetyItem> items) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so onBindViewHolder is never called for any position.
        return items == null ? 0 : items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RegulatorViewHolder holder, int position) {
        holder.bind(items.get(position));
    }

    @NonNull
    @Override
    public RegulatorViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; parent is passed only so
        // the row gets the right layout params.
        View itemView = LayoutInflater.from(parent.getContext()).
                inflate(R.layout.easycash_item_home_regulator, parent, false);
        return new RegulatorViewHolder(itemView);
    }

    static class RegulatorViewHolder extends RecyclerView.ViewHolder {
        private final ImageView logoView;
        private final TextView subtitleView;

        RegulatorViewHolder(@NonNull View itemView) {
            super(itemView);
            logoView = itemView.findViewById(R.id.iv_regulator_logo);
            subtitleView = itemView.findViewById(R.id.tv_regulator_subtitle);
        }

        /**
         * Holders are recycled, so both branches set the logo's visibility. The else branch also
         * clears the drawable so a logo from an earlier row cannot remain.
         */
        void bind(HomeMainCardElementParam.SafetyItem item) {
            // A null item leaves the row showing whatever was bound to it before.
            if (item == null) {
                return;
            }
            subtitleView.setText(item.subtitle);
            if (!TextUtils.isEmpty(item.logoUrl)) {
                logoView.setVisibility(View.VISIBLE);
                Imager.getInstance().loadIntoView(itemView.getContext(), item.logoUrl, logoView);
            } else {
                logoView.setVisibility(View.GONE);
                logoView.setImageDrawable(null);
                // The event carries only the item's name, so monitoring can tell which entry
                // arrived without a logo URL.
                Map<String, String> params = new HashMap<>();
                params.put("name", item.name);
                ThirdPartEventUtils.sendMonitorEventWithParams(
                        "home_regulator_logo_url_empty",
                        params
                );
            }
        }
    }
}
