/*
 * Shows a list of award choices, each with an image and a name, and keeps exactly one row marked
 * as selected through a single index shared by all holders. A tap on a row moves that index,
 * redraws the whole list, then reports the award to an optional listener. Each tap is also sent to
 * two click-tracking helpers, including taps that are dropped as rapid repeats.
 */
package com.lanvano.easycash.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.lanvano.easycash.R;
import com.lanvano.easycash.models.marketmessage.details.popupinfo.CouponNSelectOnePopupInfo;
import com.lanvano.idnbaselib.widget.OnItemClickListener;
import com.lanvano.supertoolkit.widgets.BaseUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.caldevio.android.statistics.AutoTrackHelper;

import java.util.List;

public class MarketingRightsAdapter extends RecyclerView.Adapter<MarketingRightsAdapter.MarketingRightViewHolder> {
    Context context;
    LayoutInflater inflater;
    private List<CouponNSelectOnePopupInfo.AwardListItemInfo> awards;
    /**
     * This is shared by every holder, so it is the only record of which row is selected. Each bind
     * compares its own position against it.
     */
    private int selectedPosition = 0;//默认选择第一个

    /**
     * This may stay null. Taps still change the selection when no listener is set.
     */
    private OnItemClickListener<CouponNSelectOnePopupInfo.AwardListItemInfo> itemClickListener;

    public void setOnItemClickListener(OnItemClickListener<CouponNSelectOnePopupInfo.AwardListItemInfo> listener) {
        this.itemClickListener = listener;
    }

    public MarketingRightsAdapter(Context context, List<CouponNSelectOnePopupInfo.AwardListItemInfo> awards) {
        this.context = context;
        this.awards = awards;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        // A null list is shown as an empty list and is not treated as an error.
        return awards == null ? 0 : awards.size();
    }

    @Override
    public void onBindViewHolder(@NonNull MarketingRightViewHolder holder, int position) {
        holder.bind(position);
    }

    @NonNull
    @Override
    public MarketingRightViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself. Passing the parent
        // still lets the layout params from the layout file apply.
        View v = inflater.inflate(R.layout.easycash_item_coupon_marketing_vertical, parent, false);
        return new MarketingRightsAdapter.MarketingRightViewHolder(v);
    }

    public class MarketingRightViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_coupon)
        ImageView ivIcon;
        @BindView(R.id.tv_coupon_name)
        TextView tvName;
        @BindView(R.id.cl_coupon_marketing_vertical)
        ConstraintLayout clItem;

        public MarketingRightViewHolder(@NonNull View itemView) {
            super(itemView);
            // Fills the three @BindView fields from itemView. They stay null until this call has
            // run.
            ButterKnife.bind(this, itemView);
        }

        public void bind(int position) {
            // The item and position are read at bind time and captured by the click lambda below,
            // so a click reports the values of the last bind.
            final CouponNSelectOnePopupInfo.AwardListItemInfo item = awards.get(position);
            //加载图片
            Glide.with(context).load(item.rewardImageUrl).error(R.drawable.easycash_ic_coupon_dialog_error).into(ivIcon);
            tvName.setText(item.rewardName);

            // The selected state is set on every bind because holders are reused. Without it, a
            // recycled row could keep a stale highlight.
            clItem.setSelected(selectedPosition == position);
            itemView.setOnClickListener(v -> onItemViewClick(position, item, v));

            clItem.setSelected(selectedPosition == position);
        }

        @SensorsDataInstrumented
        private void onItemViewClick(int position, CouponNSelectOnePopupInfo.AwardListItemInfo item, View v) {
            // When BaseUtils.isRapidClick500() reports a rapid repeat, the tap is only tracked.
            // The selection and the listener are both skipped.
            if (BaseUtils.isRapidClick500()) {
                AutoTrackHelper.trackViewOnClick(v);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            // With rows 0, 1 and 2, where 0 is selected, a tap on row 2 sets the index to 2. The
            // full rebind then clears row 0's selection and sets row 2's.
            selectedPosition = position;
            notifyDataSetChanged();
            if (itemClickListener != null) {
                itemClickListener.onItemClick(v, position, item);
            }
            AutoTrackHelper.trackViewOnClick(v);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }


}
