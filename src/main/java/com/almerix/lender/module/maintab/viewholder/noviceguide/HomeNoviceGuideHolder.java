/*
 * Shows a titled horizontal pager of guide cards with a "current / total" counter. The constructor
 * binds views and then builds the pager. Each bind selects the first unfinished card in the
 * adapter and scrolls to it. When a swipe settles, the counter follows the first fully visible
 * card.
 */
package com.almerix.lender.module.maintab.viewholder.noviceguide;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.almerix.lender.R;
import com.almerix.lender.module.maintab.viewitem.HomeNoviceGuideItem;
import com.lanvano.supertoolkit.widgets.sugaradapter.SugarHolder;
import com.lanvano.supertoolkit.widgets.sugaradapter.SugarLayout;

import java.util.List;

public class HomeNoviceGuideHolder extends SugarHolder<HomeNoviceGuideItem> {
    public static final SugarLayout LAYOUT = ()-> R.layout.lender_item_home_novice_guide;

    @BindView(R.id.tv_title) TextView tvTitle;
    @BindView(R.id.tv_index) TextView tvIndex;
    @BindView(R.id.tv_count) TextView tvCount;
    @BindView(R.id.rv_guide) RecyclerView rvGuide;

    private DistanceManager distanceManager;
    private HomeNoviceGuideAdapter adapter3;
    private LinearLayoutManager layoutManager;

    public HomeNoviceGuideHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        // Must come after ButterKnife.bind, because it uses rvGuide.
        initGuide();
    }

    private void initGuide() {
        layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
        rvGuide.setLayoutManager(layoutManager);
        PagerSnapHelper helper = new PagerSnapHelper();
        // Makes each fling settle on a single card.
        helper.attachToRecyclerView(rvGuide);
        distanceManager = new DistanceManager(mContext);
        adapter3 = new HomeNoviceGuideAdapter(mContext, distanceManager);
        rvGuide.setAdapter(adapter3);
        rvGuide.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Read only once scrolling is idle; -1 means no card is fully visible, and the
                    // counter is left unchanged.
                    int position = layoutManager.findFirstCompletelyVisibleItemPosition();
                    if (position != -1) {
                        tvIndex.setText(String.valueOf(position + 1));
                    }
                }
            }
        });
    }

    public void setDelegate(HomeNoviceGuideDelegate delegate) {
        adapter3.setDelegate(delegate);
    }

    @Override protected void onBindData(@NonNull HomeNoviceGuideItem data, @NonNull List<Object> payloads) {
        tvTitle.setText(data.title);
        int currentCard = 0;
        int size = data.cards.size();
        // Stops at the first unfinished card. For example, finished, finished, unfinished gives
        // currentCard 2.
        for (; currentCard < size; currentCard++) {
            if (!data.cards.get(currentCard).isFinished) {
                break;
            }
        }
        // The min caps the counter when every card is finished. Three finished cards end the loop
        // at 3, and the counter still shows "3" "/3". An empty list shows "0" "/0".
        tvIndex.setText(String.valueOf(Math.min(currentCard + 1, size)));
        tvCount.setText("/" + size);
        // When every card is finished, currentCard equals size and matches no position, so no
        // action is clickable.
        adapter3.updateCards(data.cards, currentCard);
        layoutManager.scrollToPositionWithOffset(currentCard, distanceManager.getSpacing(currentCard, size));
    }
}
