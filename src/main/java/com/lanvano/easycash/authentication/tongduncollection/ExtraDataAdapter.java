/*
 * RecyclerView adapter that shows ChannelInfoVo items as rows, each with a name, an icon loaded
 * from a URL, a state icon and a bottom divider. onCreateViewHolder inflates the row layout and
 * Butter Knife binds its views; onBindViewHolder then hands the position and item to the holder's
 * bindData. A row tap reaches the listener set through setItemClickListener only when the item
 * carries a channel code. The list is kept by reference, so a caller who changes it must notify
 * the adapter.
 */
package com.lanvano.easycash.authentication.tongduncollection;

import android.graphics.PorterDuff;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvano.easycash.R;
import com.lanvano.easycash.models.tongdun.ChannelInfoVo;
import com.lanvano.idnbaselib.widget.OnItemClickListener;
import com.lanvano.supertoolkit.customtools.CollectionUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.caldevio.android.imageloaderlib.Imager;
import com.caldevio.android.statistics.annotation.NonDataTrack;

import java.util.List;

public class ExtraDataAdapter extends RecyclerView.Adapter<ExtraDataAdapter.ExtraDataViewHolder> {
    /**
     * Stored as passed, not copied; a null or empty list gives zero rows.
     */
    private final List<ChannelInfoVo> channelInfoVoList;
    /**
     * Set through setItemClickListener and read on each qualifying row tap.
     */
    private OnItemClickListener<ChannelInfoVo> itemClickListener;

    public ExtraDataAdapter(List<ChannelInfoVo> channelInfoVoList) {
        this.channelInfoVoList = channelInfoVoList;
    }

    @Override
    public void onBindViewHolder(ExtraDataAdapter.ExtraDataViewHolder holder, int position) {
        holder.bindData(position, channelInfoVoList.get(position));
    }

    @Override
    public ExtraDataAdapter.ExtraDataViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_extra_data_layout, parent, false);
        return new ExtraDataViewHolder(view);
    }

    @Override
    public int getItemCount() {
        if (CollectionUtils.isEmpty(channelInfoVoList)){
            return 0;
        }
        return channelInfoVoList.size();
    }

    public void setItemClickListener(OnItemClickListener<ChannelInfoVo> listener) {
        this.itemClickListener = listener;
    }

    class ExtraDataViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.iv_icon)
        ImageView ivIcon;
        @BindView(R.id.iv_state_icon)
        ImageView ivStateIcon;
        @BindView(R.id.rl_extra_item)
        RelativeLayout relativeLayout;
        @BindView(R.id.v_dividing_line_bottom)
        View vDividingLineBottom;

        public ExtraDataViewHolder(View view) {
            super(view);
            // Fills the @BindView fields through the generated binding, which throws if any id is
            // missing from the row layout.
            ButterKnife.bind(this, view);
        }

        public void bindData(int position, ChannelInfoVo channelInfoVo) {
            // A new listener is set on every bind because holders are reused; it captures this
            // bind's position and item.
            relativeLayout.setOnClickListener(new View.OnClickListener() {
                @NonDataTrack
                @SensorsDataInstrumented
                @Override
                public void onClick(View view) {
                    // An item with no channel info or an empty channel code still records the
                    // click for analytics but never reaches the listener.
                    if (channelInfoVo == null || channelInfoVo.channelInfo == null || TextUtils.isEmpty(channelInfoVo.channelInfo.getChannelCode())){
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        return;
                    }

                    // The listener receives the tapped view, the position captured at bind time
                    // and the item.
                    ExtraDataAdapter.this.itemClickListener.onItemClick(view, position, channelInfoVo);
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });

            tvName.setText(channelInfoVo.channelInfo.getName());

            // ic_mask serves as both the placeholder and the fallback image, and the loaded icon
            // cross-fades in.
            Imager.getInstance().loadIntoView(ivIcon.getContext(), channelInfoVo.channelInfo.getIconUrl(), ivIcon, ral -> {
                        return ral.fallback(R.drawable.ic_mask)
                                .placeholder(R.drawable.ic_mask)
                                .crossFade();
                    }

            );
            // Both branches set the tint and the image, so a reused row never keeps the previous
            // item's state icon.
            if (channelInfoVo.channelInfo.isComplete()){
                ivStateIcon.setColorFilter(ContextCompat.getColor(ivStateIcon.getContext(),R.color.C_0BB533), PorterDuff.Mode.SRC_IN);
                ivStateIcon.setImageResource(R.drawable.easycash_ic_success);
            }else {
                ivStateIcon.setColorFilter(ContextCompat.getColor(ivStateIcon.getContext(),R.color.c_base_gray), PorterDuff.Mode.SRC_IN);
                ivStateIcon.setImageResource(R.drawable.easycash_ic_arrow_mid_gray);
            }

            // Only the last row hides its divider: with 3 items, position 2 hides it and positions
            // 0 and 1 show it.
            if (position == getItemCount() - 1){
                vDividingLineBottom.setVisibility(View.GONE);
            }else {
                vDividingLineBottom.setVisibility(View.VISIBLE);
            }
        }
    }
}
