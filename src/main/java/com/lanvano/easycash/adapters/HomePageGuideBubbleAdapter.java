/*
 * Shows a list of guide bubbles in a RecyclerView, each row an icon plus a line of text. The
 * adapter keeps the list it was given and inflates one item_message_prompt_layout row per holder.
 * On each bind it passes the item at that position to the holder, which loads the icon URL with
 * Glide and sets the text.
 */
package com.lanvano.easycash.adapters;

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
import com.lanvano.easycash.models.home.HomePageGuideBubbleInfo;
import com.lanvano.supertoolkit.customtools.CollectionUtils;
import com.caldevio.android.bananalibrary.common.BananaBaseApplication;

import java.util.List;

public class HomePageGuideBubbleAdapter extends RecyclerView.Adapter<HomePageGuideBubbleAdapter.HomeGuideBubbleViewHolder> {

    private List<HomePageGuideBubbleInfo.BubbleIconInfo> bubbles;

    public HomePageGuideBubbleAdapter(List<HomePageGuideBubbleInfo.BubbleIconInfo> bubbleIconInfos) {
        this.bubbles = bubbleIconInfos;
    }

    @Override
    public int getItemCount() {
        // Reports 0 whenever CollectionUtils.isEmpty says the list is empty, so size() is only
        // read for a non-empty list.
        return CollectionUtils.isEmpty(bubbles) ? 0 : bubbles.size();
    }

    @Override
    public void onBindViewHolder(@NonNull HomeGuideBubbleViewHolder homeGuideBubbleViewHolder, int i) {
        homeGuideBubbleViewHolder.bind(bubbles.get(i), i);
    }

    @NonNull
    @Override
    public HomeGuideBubbleViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_message_prompt_layout, viewGroup, false);
        return new HomeGuideBubbleViewHolder(view);
    }

    public class HomeGuideBubbleViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_icon)
        ImageView ivIcon;
        @BindView(R.id.tv_content)
        TextView tvContent;

        public HomeGuideBubbleViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(HomePageGuideBubbleInfo.BubbleIconInfo data, int position) {
            // Glide is bound to the application rather than to an activity, so the load is not
            // tied to any screen's lifecycle.
            Glide.with(BananaBaseApplication.getApplication()).load(data.icon).into(ivIcon);
            tvContent.setText(data.content);
        }
    }
}
