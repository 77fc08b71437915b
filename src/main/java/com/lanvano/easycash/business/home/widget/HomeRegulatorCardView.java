/*
 * A card showing an optional title, an optional tkb90 row (a prefix, a value and a divider) and a
 * two-column grid of regulator items. The constructor inflates the layout, finds its views,
 * installs a two-column GridLayoutManager and an item decoration for the cell gaps. refreshData
 * binds one HomeMainCardElement: it hides the card when it has no items, otherwise it sets the
 * texts, toggles the tkb90 row and attaches a new RegulatorAdapter.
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
import com.lanvano.easycash.adapters.RegulatorAdapter;
import com.lanvano.easycash.models.home.HomeMainCardElement;
import com.lanvano.supertoolkit.customtools.CollectionUtils;

public class HomeRegulatorCardView extends CardView {

    private TextView titleView;
    private View dividerView;
    private TextView tkb90PrefixView;
    private TextView tkb90ValueView;
    private RecyclerView regulatorList;

    public HomeRegulatorCardView(@NonNull Context context) {
        this(context, null);
    }

    public HomeRegulatorCardView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeRegulatorCardView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.easycash_layout_home_regulator_card, this);
        titleView = findViewById(R.id.tv_regulator_title);
        dividerView = findViewById(R.id.v_tkb90_divider);
        tkb90PrefixView = findViewById(R.id.tv_tkb90_prefix);
        tkb90ValueView = findViewById(R.id.tv_tkb90_value);
        regulatorList = findViewById(R.id.rv_regulator_list);
        regulatorList.setLayoutManager(new GridLayoutManager(context, 2));

        // Eight dp converted to pixels and truncated, as in the partner card.
        final int spacing = (int) (8 * context.getResources().getDisplayMetrics().density);
        regulatorList.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                int position = parent.getChildAdapterPosition(view);
                int column = position % 2;
                // Only inner edges get half a spacing each. With spacing 22 the gap between
                // columns is 11+11=22, while an odd spacing such as 21 gives 10+10=20. For an
                // unattached view the position is -1, so column is -1 and both sides get half a
                // spacing.
                outRect.left = column == 0 ? 0 : spacing / 2;
                outRect.right = column == 1 ? 0 : spacing / 2;
                // The first row (positions 0 and 1) gets no top inset. Later rows get one spacing.
                outRect.top = position < 2 ? 0 : spacing;
            }
        });
    }

    /**
     * Missing params or an empty item list hide the whole card. Nothing here makes it visible
     * again.
     */
    public void refreshData(@NonNull HomeMainCardElement mainCardElement) {
        if (mainCardElement.elementParam == null || CollectionUtils.isEmpty(mainCardElement.elementParam.items)) {
            setVisibility(GONE);
            return;
        }
        if (!TextUtils.isEmpty(mainCardElement.elementParam.title)) {
            titleView.setVisibility(VISIBLE);
            titleView.setText(mainCardElement.elementParam.title);
        } else {
            titleView.setVisibility(GONE);
        }
        // The prefix is cleared when tkb90Title is empty, so text from an earlier refresh does not
        // remain.
        if (!TextUtils.isEmpty(mainCardElement.elementParam.tkb90Title)) {
            tkb90PrefixView.setText(mainCardElement.elementParam.tkb90Title);
        } else {
            tkb90PrefixView.setText("");
        }
        // Only tkb90Text decides whether the divider, prefix and value are shown. With a value but
        // no title, the row shows an empty prefix.
        if (!TextUtils.isEmpty(mainCardElement.elementParam.tkb90Text)) {
            dividerView.setVisibility(VISIBLE);
            tkb90PrefixView.setVisibility(VISIBLE);
            tkb90ValueView.setVisibility(VISIBLE);
            tkb90ValueView.setText(mainCardElement.elementParam.tkb90Text);
        } else {
            dividerView.setVisibility(GONE);
            tkb90PrefixView.setVisibility(GONE);
            tkb90ValueView.setVisibility(GONE);
        }
        // A new adapter is created on each refresh and replaces the previous items.
        regulatorList.setAdapter(new RegulatorAdapter(mainCardElement.elementParam.items));
    }

}
