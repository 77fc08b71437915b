package com.lanvano.easycash.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lanvano.easycash.R;
import com.lanvano.idnbaselib.model.FreshmanGiftBean;

import java.util.List;

/**
 * Rows of the freshman gift dialog: a title row shows its title, a reward row the reward's image,
 * name and description.
 */
public class GiftAdapter extends RecyclerView.Adapter<GiftAdapter.GiftViewHolder> {
    private final Context context;
    private final LayoutInflater inflater;
    private final List<FreshmanGiftBean> gifts;

    public GiftAdapter(Context context, List<FreshmanGiftBean> gifts) {
        this.context = context;
        this.gifts = gifts;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemViewType(int position) {
        return gifts.get(position).type;
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty.
        return gifts == null ? 0 : gifts.size();
    }

    @NonNull
    @Override
    public GiftViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int layout = viewType == FreshmanGiftBean.TYPE_TITLE
                ? R.layout.easycash_item_freshman_gift_title : R.layout.easycash_item_freshman_gift_reward;
        return new GiftViewHolder(inflater.inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull GiftViewHolder holder, int position) {
        FreshmanGiftBean gift = gifts.get(position);
        if (gift.type == FreshmanGiftBean.TYPE_TITLE) {
            holder.tvTitle.setText(gift.title);
            return;
        }
        Glide.with(context).load(gift.rewardImageUrl).into(holder.ivReward);
        holder.tvRewardName.setText(gift.rewardName);
        holder.tvRewardDesc.setText(gift.rewardDesc);
    }

    static class GiftViewHolder extends RecyclerView.ViewHolder {
        final TextView tvTitle;
        final ImageView ivReward;
        final TextView tvRewardName;
        final TextView tvRewardDesc;

        GiftViewHolder(@NonNull View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_gift_title);
            ivReward = itemView.findViewById(R.id.iv_gift_reward);
            tvRewardName = itemView.findViewById(R.id.tv_gift_reward_name);
            tvRewardDesc = itemView.findViewById(R.id.tv_gift_reward_desc);
        }
    }
}
