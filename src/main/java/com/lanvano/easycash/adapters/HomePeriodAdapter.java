/*
 * Shows loan term options as a single-choice list in a RecyclerView, each row with the term text
 * and an optional corner badge image. The text is enabled only when the item is available for the
 * current amount. selectedPosition is shared by all holders: a click on another enabled row moves
 * it, redraws every row so only that one looks selected, and then tells the optional click
 * listener.
 */
package com.lanvano.easycash.adapters;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvano.easycash.R;
import com.lanvano.easycash.commom.EasyCashCommonActivity;
import com.lanvano.easycash.models.ProductSelectorData;
import com.lanvano.idnbaselib.widget.OnItemClickListener;
import com.lanvano.supertoolkit.customtools.CollectionUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.caldevio.android.imageloaderlib.Imager;
import com.caldevio.android.statistics.annotation.NonDataTrack;

import java.math.BigDecimal;
import java.util.List;

public class HomePeriodAdapter extends RecyclerView.Adapter<HomePeriodAdapter.HomePeriodViewHolder> {

    private List<ProductSelectorData> items;
    public EasyCashCommonActivity activity;
    /**
     * Set from outside the adapter; every bind passes it to isAvailable, so rows only change
     * enabled state once the adapter is rebound.
     */
    public BigDecimal amount = BigDecimal.ZERO;
    private OnItemClickListener<ProductSelectorData> itemClickListener;
    /**
     * Starts at 0, so the first row shows as selected until a click moves the selection.
     */
    private int selectedPosition = 0;

    public HomePeriodAdapter(EasyCashCommonActivity context, List<ProductSelectorData> items, OnItemClickListener<ProductSelectorData> itemClickListener) {
        activity = context;
        this.items = items;
        this.itemClickListener = itemClickListener;
    }

    @Override
    public int getItemCount() {
        return CollectionUtils.isEmpty(items) ? 0 : items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull HomePeriodViewHolder homePeriodViewHolder, int i) {
        homePeriodViewHolder.bind(items.get(i), i, amount);
    }

    @NonNull
    @Override
    public HomePeriodViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(activity).inflate(R.layout.easycash_item_period_new, viewGroup, false);
        return new HomePeriodViewHolder(view);
    }

    public class HomePeriodViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_icon)
        ImageView ivIcon;
        @BindView(R.id.tv_content)
        TextView tvContent;

        public HomePeriodViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(ProductSelectorData productSelectorData, int position, BigDecimal amount) {
            //期限角标
            ivIcon.setVisibility(TextUtils.isEmpty(productSelectorData.rateDiscountCornerMarkUrl) ? View.GONE : View.VISIBLE);
            Imager.getInstance().loadIntoView(activity, productSelectorData.rateDiscountCornerMarkUrl, ivIcon);

            //期限
            tvContent.setText(productSelectorData.termsContent);
            // A disabled TextView does not run its click listener, so unavailable terms cannot be
            // picked.
            tvContent.setEnabled(productSelectorData.isAvailable(amount));
            tvContent.setSelected(position == selectedPosition);
            tvContent.setOnClickListener(new View.OnClickListener() {
                @NonDataTrack
                @SensorsDataInstrumented
                @Override
                public void onClick(View view) {
                    // Tapping the row that is already selected only records the click for tracking
                    // and skips the redraw and the listener.
                    if (position == selectedPosition) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        return;
                    }
                    selectedPosition = position;
                    // All rows are rebound rather than just two, so the previous row loses its
                    // selected state and every row reads the new selectedPosition against its own
                    // position.
                    notifyDataSetChanged();
                    if (itemClickListener != null)
                        itemClickListener.onItemClick(view, position, productSelectorData);
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
        }
    }
}
