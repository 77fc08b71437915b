/*
 * Displays an incentive list as a three-column grid of icon-and-text cells inside a card, and
 * hides the card when there is nothing to show. The constructor inflates the layout, sets up the
 * grid and its adapter, and keeps the inflated root as contentView. bindData tints the background
 * from the element's colour string, then hands the list to the adapter. The adapter builds each
 * cell's text with highlightText, so a chosen substring appears bold and darker.
 */
package com.lanvano.easycash.widght.home;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvano.easycash.R;
import com.lanvano.easycash.commom.EasyCashCommonActivity;
import com.lanvano.easycash.models.home.HomeMainCardElement;
import com.lanvano.easycash.models.home.HomeMainCardElementParam;
import com.lanvano.idnbaselib.utils.DevUtil;
import com.lanvano.supertoolkit.customtools.CollectionUtils;
import com.caldevio.android.imageloaderlib.Imager;

import java.util.List;

public class HomeIncentiveCardView extends CardView {

    public HomeIncentiveCardView(Context context) {
        this(context, null);
    }

    public HomeIncentiveCardView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeIncentiveCardView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // attachToRoot is true, so the layout's root becomes this card's first child, which
        // contentView picks up below.
        LayoutInflater.from(getContext()).inflate(R.layout.easycash_layout_home_incentive_card, this, true);
        incentiveContainer = findViewById(R.id.rl_incentive_container);
        incentiveContainer.setLayoutManager(new GridLayoutManager(getContext(), 3));
        adapter = new IncentiveAdapter();
        incentiveContainer.setAdapter(adapter);

        // With compat padding off and zero elevation, the card draws no shadow and adds no shadow
        // padding around the gradient background.
        setUseCompatPadding(false);
        setCardElevation(0);

        setBackgroundResource(R.drawable.easy_cash_shape_home_incentive_list_gradient);
        // bindData recolours this view's background in preference to the card's own background.
        contentView = this.getChildAt(0);
    }

    private RecyclerView incentiveContainer;
    private IncentiveAdapter adapter;
    private View contentView;

    private static class IncentiveVH extends RecyclerView.ViewHolder {
        ImageView icon;
        TextView content;

        IncentiveVH(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.incentive_iv);
            content = itemView.findViewById(R.id.incentive_content);
        }
    }

    private class IncentiveAdapter extends RecyclerView.Adapter<IncentiveVH> {
        /**
         * The list is kept as the same reference it was given. setItems swaps it and redraws every
         * cell.
         */
        private List<HomeMainCardElementParam.IncentiveItem> items;

        void setItems(List<HomeMainCardElementParam.IncentiveItem> items) {
            this.items = items;
            notifyDataSetChanged();
        }

        @Override
        public IncentiveVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.easycash_item_home_incentive, parent, false);
            return new IncentiveVH(itemView);
        }

        @Override
        public void onBindViewHolder(IncentiveVH holder, int position) {
            // A null or empty list, or a position outside the list, returns without touching the
            // holder.
            if (CollectionUtils.isEmpty(items) || position < 0 || position >= items.size()) {
                return;
            }
            HomeMainCardElementParam.IncentiveItem item = items.get(position);
            if (item == null) {
                return;
            }
            // When there is no URL, the icon is cleared, so a recycled holder does not keep the
            // previous item's image.
            if (!TextUtils.isEmpty(item.iconURL)) {
                Imager.getInstance().loadIntoView(holder.itemView.getContext(), item.iconURL, holder.icon, builder -> builder.placeholder(R.drawable.easycash_ic_point_f4f4f4)
                        .error(R.drawable.easycash_ic_point_f4f4f4));
            } else {
                holder.icon.setImageDrawable(null);
            }
            // The whole text gets the light base colour. The highlighted part is then overridden
            // by the colour span from highlightText.
            holder.content.setTextColor(getResources().getColor(R.color.c_base_light_black));
            holder.content.setText(highlightText(item.content, item.boldContent));
        }

        @Override
        public int getItemCount() {
            return this.items == null ? 0 : this.items.size();
        }
    }

    /**
     * Empty content gives "". An empty or missing target returns the content unstyled. Only the
     * first occurrence is styled: for "Get 50% off" with target "50%", indexOf gives 4, so
     * characters 4 to 7 (end exclusive) become bold and dark.
     */
    private CharSequence highlightText(String content, String target) {
        if (TextUtils.isEmpty(content)) {
            return "";
        }
        if (TextUtils.isEmpty(target)) {
            return content;
        }
        int targetStart = content.indexOf(target);
        if (targetStart < 0) {
            return content;
        }
        SpannableStringBuilder builder = new SpannableStringBuilder(content);
        StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(ContextCompat.getColor(getContext(),
                R.color.c_base_dark_black));
        builder.setSpan(boldSpan, targetStart, targetStart + target.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(colorSpan, targetStart, targetStart + target.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }

    /**
     * True for a null element, a null param, or a null or empty incentive list. bindData uses this
     * to decide whether to hide the card.
     */
    public boolean isIncentiveListEmpty(HomeMainCardElement mainCardElement) {
        return mainCardElement == null || mainCardElement.elementParam == null ||
                CollectionUtils.isEmpty(mainCardElement.elementParam.incentiveList);
    }

    public void bindData(EasyCashCommonActivity activity, HomeMainCardElement mainCardElement) {
        if (isIncentiveListEmpty(mainCardElement)) {
            // GONE also removes the card's space from the layout.
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        HomeMainCardElementParam elementParam = mainCardElement.elementParam;

        // Color.parseColor throws on a string it cannot read. Any throwable here goes to
        // DevUtil.throwIfDebug, and if that returns, the background stays as it was and the list
        // is still bound.
        try {
            if (!TextUtils.isEmpty(elementParam.backgroundColor)) {
                int targetColor = Color.parseColor(elementParam.backgroundColor);
                // The inflated root's background is used when there is one. Otherwise the card's
                // own background is used.
                Drawable background = contentView != null ? contentView.getBackground() : getBackground();

                if (background instanceof LayerDrawable) {
                    // Only the layer at index 1 is recoloured. A layer list with fewer than two
                    // layers throws, and the catch absorbs it. mutate() keeps the change from
                    // reaching other views that share the same drawable.
                    Drawable drawable = ((LayerDrawable) background.mutate()).getDrawable(1);
                    if (drawable instanceof GradientDrawable) {
                        GradientDrawable gradientDrawable = (GradientDrawable) drawable.mutate();
                        gradientDrawable.setColor(targetColor);
                    } else {
                        if (contentView != null) {
                            contentView.setBackgroundColor(targetColor);
                        } else {
                            setCardBackgroundColor(targetColor);
                        }
                    }
                } else if (background instanceof GradientDrawable) {
                    // Changing a gradient's fill colour keeps its shape, such as rounded corners.
                    GradientDrawable gradientDrawable = (GradientDrawable) background.mutate();
                    gradientDrawable.setColor(targetColor);
                } else {
                    if (contentView != null) {
                        contentView.setBackgroundColor(targetColor);
                    } else {
                        setCardBackgroundColor(targetColor);
                    }
                }
            }
        } catch (Throwable throwable) {
            DevUtil.throwIfDebug(throwable);
        }

        // The list is set after tinting, so a failed tint does not stop the cells from showing.
        adapter.setItems(elementParam.incentiveList);
    }
}
