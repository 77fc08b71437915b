/*
 * Shows one row per ImageItem photo slot for a productive loan. Each row is styled by the item's
 * status: an image, a status icon, a label, a status message and an optional example frame.
 * onCreateViewHolder inflates a row and ButterKnife fills the holder's fields, then
 * onBindViewHolder hands the item at that position to bindData. Clicks go to the Delegate: the
 * example frame sends the item's description to showExample, and the row sends the item to
 * onItemSelect unless the item has already passed. The inner holder reads the adapter's context
 * and delegate fields directly.
 */
package com.lanvano.easycash.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lanvano.easycash.R;
import com.lanvano.easycash.activity.productiveloan.viewitem.ImageItem;
import com.lanvano.idnbaselib.widget.RoundImageView;
import com.lanvano.supertoolkit.customtools.CollectionUtils;
import com.lanvano.supertoolkit.widgets.BaseUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.caldevio.android.statistics.AutoTrackHelper;
import com.caldevio.android.statistics.annotation.NonDataTrack;

import java.util.List;

public class LoanPurposeImageAdapter extends RecyclerView.Adapter<LoanPurposeImageAdapter.LoanPurposeImageViewHolder> {

    private Context context;
    /**
     * The caller's list is kept as given, so rows show whatever the list holds when they are
     * bound.
     */
    private List<ImageItem> items;

    /**
     * May be null; every callback below checks for that before calling.
     */
    private Delegate delegate;

    /**
     * Receives the two click actions a row can raise: opening an example for a slot, or choosing a
     * slot.
     */
    public interface Delegate {
        void showExample(String example);
        void onItemSelect(ImageItem item);
    }

    public LoanPurposeImageAdapter(Context context, List<ImageItem> items, Delegate delegate) {
        this.context = context;
        this.items = items;
        this.delegate = delegate;
    }

    @Override
    public int getItemCount() {
        // Reports 0 whenever CollectionUtils.isEmpty says the list is empty, so no holder is bound
        // against it.
        if (CollectionUtils.isEmpty(items)) {
            return 0;
        }
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull LoanPurposeImageViewHolder holder, int position) {
        holder.bindData(items.get(position), position);
    }

    @NonNull
    @Override
    public LoanPurposeImageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself, while passing parent
        // still lets the row's layout params resolve against it.
        View view = LayoutInflater.from(context).inflate(R.layout.easycash_item_productive_loan_image, parent, false);
        return new LoanPurposeImageViewHolder(view);
    }

    /**
     * Inner rather than static so bindData and the click listeners can use the adapter's context
     * and delegate.
     */
    protected class LoanPurposeImageViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_image)
        RoundImageView ivImage;
        @BindView(R.id.iv_status)
        ImageView ivStatus;
        @BindView(R.id.tv_label)
        TextView tvLabel;
        @BindView(R.id.tv_status)
        TextView tvStatus;
        @BindView(R.id.fl_example)
        FrameLayout flExample;

        public LoanPurposeImageViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Every status branch sets the status icon, label and status-text visibility again,
         * because a recycled holder may still show a previous item's state.
         */
        public void bindData(ImageItem item, int position) {
            if (item.status == ImageItem.Status.INIT) {
                // Cancels any image load still running for this recycled view, so an earlier
                // item's picture cannot land on an empty INIT slot; the drawable is then cleared
                // to leave the slot blank.
                Glide.clear(ivImage);
                ivImage.setImageDrawable(null);
                ivStatus.setVisibility(View.VISIBLE);
                ivStatus.setImageResource(R.drawable.easycash_ic_add);
                tvLabel.setTextColor(ContextCompat.getColor(context, R.color.c_base_black));
                tvLabel.setText(item.label.label);
                tvStatus.setVisibility(View.GONE);
            } else if (item.status == ImageItem.Status.PASSED) {
                // SOURCE caches the loaded file's original data on disk, and crossFade fades the
                // image in when it arrives.
                Glide.with(context).load(item.filePath).diskCacheStrategy(DiskCacheStrategy.SOURCE).crossFade().into(ivImage);
                ivStatus.setVisibility(View.VISIBLE);
                ivStatus.setImageResource(R.drawable.easycash_ic_success);
                tvLabel.setTextColor(ContextCompat.getColor(context, R.color.c_base_light_black));
                tvLabel.setText(item.label.label);

                tvStatus.setVisibility(View.VISIBLE);
                tvStatus.setTextColor(ContextCompat.getColor(context, R.color.c_base_green));
                tvStatus.setText(R.string.easycash_productive_loan_image_pass_tip);

            } else if (item.status == ImageItem.Status.REJECTED) {
                Glide.with(context).load(item.filePath).diskCacheStrategy(DiskCacheStrategy.SOURCE).crossFade().into(ivImage);
                ivStatus.setVisibility(View.VISIBLE);
                ivStatus.setImageResource(R.drawable.easycash_ic_reject);
                tvLabel.setTextColor(ContextCompat.getColor(context, R.color.c_base_black));
                tvLabel.setText(item.label.label);
                tvStatus.setVisibility(View.VISIBLE);
                tvStatus.setTextColor(ContextCompat.getColor(context, R.color.c_base_red));
                tvStatus.setText(R.string.easycash_productive_loan_image_reject_tip);
            } else {
                Glide.with(context).load(item.filePath).crossFade().into(ivImage);
                ivStatus.setVisibility(View.GONE);
                tvLabel.setTextColor(ContextCompat.getColor(context, R.color.c_base_black));
                tvLabel.setText(item.label.label);
                tvStatus.setVisibility(View.GONE);
            }

            // The example frame is clickable only when the item has a description. Otherwise it is
            // INVISIBLE rather than GONE, so it keeps its space and rows without an example keep
            // the same layout.
            if (!TextUtils.isEmpty(item.description)) {
                flExample.setVisibility(View.VISIBLE);
                flExample.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @NonDataTrack
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        // When isRapidClick500 flags a repeated tap, the delegate is skipped but
                        // the click is still recorded by the Sensors tracker before returning.
                        if (BaseUtils.isRapidClick500()) {
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            return;
                        }
                        if (delegate != null) {
                            delegate.showExample(item.description);
                        }
                        // getAdapterPosition is read when the click happens, so the tracked
                        // position reflects the row's current place in the adapter.
                        AutoTrackHelper.trackRecyclerViewItemOnClick(v,
                                LoanPurposeImageViewHolder.this.getAdapterPosition(), item);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            } else {
                flExample.setVisibility(View.INVISIBLE);
            }
            // Passed items get no row listener, so they cannot be selected again. Setting null
            // also removes a listener left on a recycled holder by an earlier item.
            if (item.status == ImageItem.Status.PASSED) {
                itemView.setOnClickListener(null);
            } else {
                // Rows in any other status report the item to onItemSelect, using the same
                // rapid-tap rule and tracking as the example frame.
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @NonDataTrack
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        if (BaseUtils.isRapidClick500()) {
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            return;
                        }
                        if (delegate != null) {
                            delegate.onItemSelect(item);
                        }
                        AutoTrackHelper.trackRecyclerViewItemOnClick(v,
                                LoanPurposeImageViewHolder.this.getAdapterPosition(), item);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }

        }

    }
}
