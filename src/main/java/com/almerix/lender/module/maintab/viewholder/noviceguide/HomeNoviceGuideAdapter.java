/*
 * Pager adapter for guide cards. It keeps its own copy of the card list and binds each card's
 * background image, message and action text. Only the selected card's action can be tapped. Each
 * bind also applies DistanceManager sizing using the current item count. updateCards replaces the
 * list and the selection together and rebinds every item.
 */
package com.almerix.lender.module.maintab.viewholder.noviceguide;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.almerix.lender.module.maintab.model.GuideCardBean;
import com.lanvano.idnbaselib.R;
import com.lanvano.supertoolkit.widgets.BaseUtils;
import com.caldevio.android.imageloaderlib.Imager;
import com.caldevio.android.statistics.AutoTrackHelper;
import com.caldevio.android.statistics.annotation.NonDataTrack;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：新手引导的pager
 *
 */
class HomeNoviceGuideAdapter extends RecyclerView.Adapter<ImageHolder> {
    /**
     * Owned by the adapter: updateCards copies into it, so later changes to the caller's list do
     * not reach the pager until the next update.
     */
    private final List<GuideCardBean> cards = new ArrayList<>();
    private final DistanceManager distanceManager;
    private final Context context;
    /**
     * -1 matches no position, so every action text stays dimmed and inert until updateCards runs.
     */
    private int selectedPosition = -1;
    private HomeNoviceGuideDelegate delegate;

    public HomeNoviceGuideAdapter(Context context, DistanceManager distanceManager) {
        this.context = context;
        this.distanceManager = distanceManager;
    }

    public void setDelegate(HomeNoviceGuideDelegate delegate) {
        this.delegate = delegate;
    }

    /**
     * cards must not be null, because addAll throws on it. A full data-set change rebinds every
     * card, which refreshes each click listener's captured position and the count-dependent layout
     * params.
     */
    public void updateCards(List<GuideCardBean> cards, int position) {
        this.cards.clear();
        this.cards.addAll(cards);
        selectedPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return cards.size();
    }

    @Override public void onBindViewHolder(@NonNull ImageHolder holder, int position) {
        GuideCardBean card = cards.get(position);
        Imager.getInstance().loadIntoView(context, card.backgroundUrl, holder.bgImage, builder -> builder.crossFade().placeholder(R.drawable.base_banner_default));
        holder.msgText.setText(card.cardContent);
        holder.actionText.setText(card.btnContent);
        // Only the selected card's action is opaque and clickable. The others are dimmed to half
        // alpha and have their listener cleared, so a recycled holder keeps no old listener.
        if (position == selectedPosition) {
            holder.actionText.setAlpha(1f);
            holder.actionText.setOnClickListener(new View.OnClickListener() {
                @NonDataTrack
                @Override
                public void onClick(View v) {
                    // A click is dropped when isRapidClick500 reports true. Otherwise the delegate
                    // is called only for a non-empty link when a delegate is set, and tracking
                    // runs either way.
                    if (BaseUtils.isRapidClick500()) return;
                    if (!TextUtils.isEmpty(card.linkUrl) && delegate != null) {
                        delegate.onNoviceGuideCardClicked(card.linkUrl,position);
                    }
                    AutoTrackHelper.trackRecyclerViewItemOnClick(v,position,card);
                }
            });
        } else {
            holder.actionText.setAlpha(0.5f);
            holder.actionText.setOnClickListener(null);
        }
        distanceManager.setPagerLayoutParams(holder, position, getItemCount());
    }

    @NonNull @Override public ImageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context)
                .inflate(com.almerix.lender.R.layout.lender_item_home_novice_guide_item, parent, false);
        return new ImageHolder(itemView);
    }
}
