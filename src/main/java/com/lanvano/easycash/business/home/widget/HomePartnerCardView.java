/*
 * A card showing an optional title and subtitle above a three-column grid of partner items. The
 * constructor inflates the layout, finds its views, installs a three-column GridLayoutManager and
 * an item decoration that spaces the cells evenly. refreshData binds one HomeMainCardElement: it
 * hides the card when there is nothing to list, otherwise it sets the texts and attaches a new
 * PartnerAdapter.
 */
package com.lanvano.easycash.business.home.widget;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvano.easycash.R;
import com.lanvano.easycash.adapters.PartnerAdapter;
import com.lanvano.easycash.models.home.HomeMainCardElement;
import com.lanvano.supertoolkit.customtools.CollectionUtils;

public class HomePartnerCardView extends CardView {

    private TextView titleView;
    private TextView subtitleView;
    private RecyclerView partnerList;

    public HomePartnerCardView(@NonNull Context context) {
        this(context, null);
    }

    public HomePartnerCardView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomePartnerCardView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.easycash_layout_home_mitra_card, this);
        titleView = findViewById(R.id.tv_mitra_title);
        subtitleView = findViewById(R.id.tv_mitra_subtitle);
        partnerList = findViewById(R.id.rv_mitra_list);
        partnerList.setLayoutManager(new GridLayoutManager(context, 3));

        // Converts 8 dp to pixels, truncating. At density 2.75 this gives 22 px.
        final int spacing = (int) (8 * context.getResources().getDisplayMetrics().density);
        partnerList.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                // For an unattached view the position is -1. Java's remainder then gives column
                // -1, which gets no top offset.
                int position = parent.getChildAdapterPosition(view);
                int column = position % 3;
                // The outer edges get no inset and each inner gap totals one spacing, split so
                // every column loses about two thirds of one spacing.
                outRect.left = column * spacing / 3;
                // With spacing 22, column 0 gets left 0 and right 15, column 1 gets 7 and 8, and
                // column 2 gets 14 and 0. Each gap is 15+7=22 or 8+14=22.
                outRect.right = spacing - (column + 1) * spacing / 3;
                // Positions 0 to 2 form the first row and get no top inset. Each later row gets
                // one full spacing above it.
                outRect.top = position < 3 ? 0 : spacing;
            }
        });
    }

    /**
     * An absent elementParam or an empty item list hides the whole card. This method never sets
     * the card back to VISIBLE.
     */
    public void refreshData(@NonNull HomeMainCardElement mainCardElement) {
        if (mainCardElement.elementParam == null || CollectionUtils.isEmpty(mainCardElement.elementParam.items)) {
            setVisibility(GONE);
            return;
        }
        // Title and subtitle are hidden independently when empty, so either can show without the
        // other.
        if (!TextUtils.isEmpty(mainCardElement.elementParam.title)) {
            titleView.setVisibility(VISIBLE);
            titleView.setText(mainCardElement.elementParam.title);
        } else {
            titleView.setVisibility(GONE);
        }
        if (!TextUtils.isEmpty(mainCardElement.elementParam.subtitle)) {
            subtitleView.setVisibility(VISIBLE);
            subtitleView.setText(mainCardElement.elementParam.subtitle);
        } else {
            subtitleView.setVisibility(GONE);
        }
        // A new adapter is created on each refresh and replaces the previous list contents.
        partnerList.setAdapter(new PartnerAdapter(mainCardElement.elementParam.items));
    }

}
