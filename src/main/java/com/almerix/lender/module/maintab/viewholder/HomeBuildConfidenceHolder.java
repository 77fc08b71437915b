/*
 * Shows a horizontally scrolling list of banners inside one home row. The constructor binds the
 * RecyclerView, then wires up its layout manager, an end-spacing decoration and an adapter that
 * keeps a reference to this holder's bannerList. onBindData refills that same list in place and
 * notifies the adapter, so the adapter is created only once per holder.
 */
package com.almerix.lender.module.maintab.viewholder;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.almerix.lender.R;
import com.almerix.lender.R2;
import com.almerix.lender.module.maintab.adapter.HomeBuildConfidenceAdapter;
import com.almerix.lender.module.maintab.viewitem.HomeBuildConfidenceItem;
import com.lanvano.idnbaselib.model.BannersBean;
import com.lanvano.supertoolkit.widgets.sugaradapter.SugarHolder;
import com.lanvano.supertoolkit.widgets.sugaradapter.SugarLayout;

import java.util.ArrayList;
import java.util.List;

public class HomeBuildConfidenceHolder extends SugarHolder<HomeBuildConfidenceItem> {

    public static final SugarLayout LAYOUT = () -> R.layout.lender_item_home_build_confidence;

    @BindView(R2.id.rv_build_confidence)
    RecyclerView rvBuildConfidence;

    private HomeBuildConfidenceAdapter adapter2;

    /**
     * Passed to adapter2 at construction, so the adapter reads whatever this list holds. It is
     * final and is only ever refilled, never replaced.
     */
    private final List<BannersBean> bannerList = new ArrayList<>();

    public HomeBuildConfidenceHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        // Must come after ButterKnife.bind, because it uses rvBuildConfidence.
        setupRecyclerView();
    }

    private void setupRecyclerView() {
        LinearLayoutManager recyclerLayoutManager = new LinearLayoutManager(mContext);
        recyclerLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

        RecyclerView.ItemDecoration itemDecoration = new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect,
                    View view,
                    RecyclerView parent,
                    RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Only the last child gets extra right spacing of ds40. With 3 items, position 2
                // gets it, while positions 0 and 1 keep the default offsets.
                if (parent.getAdapter() != null &&
                        parent.getAdapter().getItemCount() > 0) {
                    if (parent.getChildAdapterPosition(view) ==
                            parent.getAdapter()
                                    .getItemCount() - 1) {
                        outRect.right = mContext.getResources().getDimensionPixelSize(
                                R.dimen.ds40);
                    }
                }
            }
        };
        adapter2 = new HomeBuildConfidenceAdapter(mContext, bannerList);
        rvBuildConfidence.addItemDecoration(itemDecoration);
        rvBuildConfidence.setLayoutManager(recyclerLayoutManager);
        rvBuildConfidence.setAdapter(adapter2);
    }

    @Override
    protected void onBindData(@NonNull HomeBuildConfidenceItem itemData,
            @NonNull List<Object> payloads) {
        // Clearing and then calling addAll replaces the old banners. A null itemData.banners makes
        // addAll throw NullPointerException after the list has already been emptied.
        bannerList.clear();
        bannerList.addAll(itemData.banners);
        adapter2.notifyDataSetChanged();
    }
}
