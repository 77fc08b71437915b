/*
 * Shows VIP equity entries in a RecyclerView, one row for each entry with its caption and a
 * remotely loaded icon. Rows are inflated from a fixed layout, and their views are bound by
 * ButterKnife in the holder. The icon shows a local drawable while loading and when loading fails.
 */
package com.lanvano.easycash.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.DrawableRequestBuilder;
import com.caldevio.android.imageloaderlib.Imager;
import com.lanvano.easycash.R;
import com.lanvano.easycash.models.home.VipUseEquity;
import com.lanvano.supertoolkit.customtools.CollectionUtils;

import java.util.List;

public class VipUseEquityAdapter extends RecyclerView.Adapter<VipUseEquityAdapter.VipUseEquityViewHolder> {

    private Context context;

    /**
     * Turns animation off and uses the same local drawable as placeholder and error image, so a
     * slow or failed URL still shows an icon.
     */
    private static DrawableRequestBuilder applyPlaceholder(
            DrawableRequestBuilder drawableRequestBuilder) {
        return drawableRequestBuilder
                .dontAnimate()
                .placeholder(R.drawable.easycash_ic_vip_use_equity)
                .error(R.drawable.easycash_ic_vip_use_equity);
    }

    /**
     * The caller's list is stored as passed; later changes to it appear only after the adapter is
     * notified.
     */
    private List<VipUseEquity> vipUseEquities;

    public VipUseEquityAdapter(Context context, List<VipUseEquity> vipUseEquities) {
        this.context = context;
        this.vipUseEquities = vipUseEquities;
    }

    @Override
    public void onBindViewHolder(@NonNull VipUseEquityViewHolder holder, int position) {
        holder.tvVipUseEquityTitle.setText(vipUseEquities.get(position).iconText);
        // The icon URL is handed to the image loader together with the placeholder setup above for
        // every bind, so recycled rows load their own icon.
        Imager.getInstance().loadIntoView(context, vipUseEquities.get(position).iconUrl, holder.ivVipUseEquity,
                VipUseEquityAdapter::applyPlaceholder);
    }

    @NonNull
    @Override
    public VipUseEquityViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view =
                LayoutInflater.from(context).inflate(R.layout.easycash_item_vip_use_equity, parent,
                        false);
        return new VipUseEquityViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // A null or empty list gives zero rows, so onBindViewHolder is never called for it.
        return CollectionUtils.isEmpty(vipUseEquities) ? 0 : vipUseEquities.size();
    }

    public class VipUseEquityViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_vip_use_equity)
        ImageView ivVipUseEquity;
        @BindView(R.id.tv_vip_use_equity_title)
        TextView tvVipUseEquityTitle;

        public VipUseEquityViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
