/*
 * Shows a list of incentive awards, one row each. Every row has an image, a name, a description
 * and an optional secondary text. The adapter only reads the list passed to its constructor and
 * has no selection or click handling. Each row's content comes straight from one award object in
 * the bind step.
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

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.lanvano.easycash.R;
import com.lanvano.easycash.models.home.HomeIncentiveActivityAwardInfo;
import com.lanvano.supertoolkit.customtools.CollectionUtils;
import com.caldevio.android.bananalibrary.common.BananaBaseApplication;

import java.util.List;

public class OrderIncentiveAdapter extends RecyclerView.Adapter<OrderIncentiveAdapter.OrderIncentiveViewHolder> {

    /**
     * This is the same list object the caller passed in, not a copy.
     */
    private List<HomeIncentiveActivityAwardInfo> awards;

    public OrderIncentiveAdapter(List<HomeIncentiveActivityAwardInfo> awards) {
        this.awards = awards;
    }

    @Override
    public int getItemCount() {
        // A list that CollectionUtils.isEmpty rejects is reported as zero rows, so
        // onBindViewHolder is never called for it.
        if (CollectionUtils.isEmpty(awards)) {
            return 0;
        }
        return awards.size();
    }

    @Override
    public void onBindViewHolder(@NonNull OrderIncentiveViewHolder holder, int position) {
        holder.bind(awards.get(position), position);
    }

    @NonNull
    @Override
    public OrderIncentiveViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The inflater is taken from the parent's context. attachToRoot is false because
        // RecyclerView adds the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order_incentive_layout, parent, false);
        return new OrderIncentiveViewHolder(view);
    }

    public class OrderIncentiveViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_icon)
        ImageView ivIcon;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_desc)
        TextView tvDesc;
        @BindView(R.id.tv_icon_content)
        TextView tvIconContent;

        public OrderIncentiveViewHolder(@NonNull View itemView) {
            super(itemView);
            // ButterKnife fills the four @BindView fields here. They are null before this call.
            ButterKnife.bind(this, itemView);
        }

        public void bind(HomeIncentiveActivityAwardInfo item, int position) {
            //加载图片
            Glide.with(BananaBaseApplication.getApplication()).load(item.rewardImageUrl).error(R.drawable.easycash_ic_coupon_dialog_error).into(ivIcon);
            tvDesc.setText(item.rewardDesc);
            tvName.setText(item.rewardName);
            // TextUtils.isEmpty treats both null and "" as empty. In that case the view becomes
            // GONE and takes no space in the row.
            if (TextUtils.isEmpty(item.rewardDesc2)) {
                tvIconContent.setVisibility(View.GONE);
            } else {
                // Visibility is set back explicitly because rows are recycled. Without it, a row
                // hidden for one award would stay hidden when bound to an award that has this
                // text.
                tvIconContent.setVisibility(View.VISIBLE);
                tvIconContent.setText(item.rewardDesc2);
            }
        }
    }


}
