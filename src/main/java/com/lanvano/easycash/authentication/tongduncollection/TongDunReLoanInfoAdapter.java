/*
 * Shows a list of ChannelInfo entries as rows with a name, a remote icon, a completion-state icon
 * and a bottom divider. onCreateViewHolder inflates a row and binds its views with ButterKnife,
 * and onBindViewHolder hands each entry and its position to the holder's bindChannel. The holder
 * is an inner class, so bindChannel reads the adapter's listener and item count directly. Clicks
 * go to itemClickListener only for entries that have a channel code.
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

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvano.easycash.R;
import com.lanvano.easycash.models.tongdun.ChannelInfo;
import com.lanvano.idnbaselib.widget.OnItemClickListener;
import com.lanvano.supertoolkit.customtools.CollectionUtils;
import com.caldevio.android.imageloaderlib.Imager;
import com.caldevio.android.statistics.annotation.NonDataTrack;

import java.util.List;

/**
 * 真实信息采集渠道adapter
 */

public class TongDunReLoanInfoAdapter extends RecyclerView.Adapter<TongDunReLoanInfoAdapter.TongDunReLoanInfoViewHolder> {

    /**
     * The list is kept by reference as given, so changes to it by the caller show up here once the
     * adapter is told to refresh.
     */
    private final List<ChannelInfo> channels;
    private OnItemClickListener<ChannelInfo> itemClickListener;

    public TongDunReLoanInfoAdapter(List<ChannelInfo> channels) {
        this.channels = channels;
    }

    @Override
    public int getItemCount() {
        // Returns 0 whenever CollectionUtils.isEmpty reports the list empty, so a null list yields
        // no rows instead of failing.
        return CollectionUtils.isEmpty(channels) ? 0 : channels.size();
    }

    @Override
    public void onBindViewHolder(@NonNull TongDunReLoanInfoViewHolder holder, int position) {
        holder.bindChannel(position, channels.get(position));
    }

    @NonNull
    @Override
    public TongDunReLoanInfoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; parent is still
        // passed so the row's layout params are resolved.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_extra_data_layout, parent, false);
        return new TongDunReLoanInfoViewHolder(view);
    }

    /**
     * Non-static, so it can read itemClickListener and call getItemCount() on the enclosing
     * adapter.
     */
    class TongDunReLoanInfoViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.rl_extra_item)
        RelativeLayout relativeLayout;

        @BindView(R.id.iv_icon)
        ImageView ivIcon;

        @BindView(R.id.tv_name)
        TextView tvName;

        @BindView(R.id.iv_state_icon)
        ImageView ivStateIcon;

        @BindView(R.id.v_dividing_line_bottom)
        View vDividingLineBottom;

        public TongDunReLoanInfoViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Every call sets every view, including both visibility states of the divider and both
         * icon states, so a recycled row keeps nothing from its previous entry.
         */
        public void bindChannel(int position, ChannelInfo channel) {
            // A new listener is attached on each bind and captures this bind's position and
            // channel, replacing the one from the row's earlier use.
            relativeLayout.setOnClickListener(new View.OnClickListener() {
                @NonDataTrack
                @Override
                public void onClick(View v) {
                    // The click is dropped when the channel is null, has an empty code, or no
                    // listener is set.
                    if (channel == null || TextUtils.isEmpty(channel.getChannelCode()) || itemClickListener == null) return;
                    itemClickListener.onItemClick(v, position, channel);
                }
            });

            tvName.setText(channel.getName());
            // The mask drawable is shown while loading and used as the fallback image, with a
            // cross-fade once the image arrives.
            Imager.getInstance()
                    .loadIntoView(ivIcon.getContext(), channel.getIconUrl(), ivIcon, builder -> builder.fallback(R.drawable.ic_mask).placeholder(R.drawable.ic_mask).crossFade());
            // Complete entries get the success icon tinted with C_0BB533, and others get a
            // gray-tinted arrow; SRC_IN repaints the icon's opaque pixels in the tint color.
            if (channel.isComplete()){
                ivStateIcon.setColorFilter(ContextCompat.getColor(ivStateIcon.getContext(), R.color.C_0BB533), PorterDuff.Mode.SRC_IN);
                ivStateIcon.setImageResource(R.drawable.easycash_ic_success);
            } else {
                ivStateIcon.setColorFilter(ContextCompat.getColor(ivStateIcon.getContext(), R.color.c_base_gray), PorterDuff.Mode.SRC_IN);
                ivStateIcon.setImageResource(R.drawable.easycash_ic_arrow_mid_gray);
            }
            // The divider is hidden only on the last row: with 3 items, position 2 equals 3 - 1
            // and gets GONE, while positions 0 and 1 get VISIBLE.
            if (position == getItemCount() - 1){
                vDividingLineBottom.setVisibility(View.GONE);
            }else {
                vDividingLineBottom.setVisibility(View.VISIBLE);
            }
        }


    }
}
