/*
 * Shows loan-period choices in a RecyclerView where one row is selected and periods not available
 * for the current amount are greyed out. The caller pushes amount and selection through
 * setAmountAndSelection, and each bind asks DaysPeriodInfo.isAvailable with that amount. A tap on
 * another available row moves selectedPosition, redraws every row and reports the choice to the
 * listener. selectedPosition is state shared between the adapter and its row holders, which read
 * and write it directly.
 */
package com.lanvano.easycash.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvano.easycash.R;
import com.lanvano.easycash.commom.EasyCashCommonActivity;
import com.lanvano.easycash.models.home.DaysPeriodInfo;
import com.lanvano.idnbaselib.widget.OnItemClickListener;
import com.lanvano.supertoolkit.customtools.CollectionUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.caldevio.android.statistics.annotation.NonDataTrack;

import java.math.BigDecimal;
import java.util.List;

public class HomeDaysAdapter extends RecyclerView.Adapter<HomeDaysAdapter.HomeDaysViewHolder> {

    private List<DaysPeriodInfo> days;
    private BigDecimal amount = BigDecimal.ZERO;
    private EasyCashCommonActivity activity;
    /**
     * Index into days of the highlighted row; starts at 0 and is never checked against the list
     * size.
     */
    private int selectedPosition = 0;
    private OnItemClickListener<DaysPeriodInfo> itemClickListener;
    private boolean autoSelect = true;

    public HomeDaysAdapter(EasyCashCommonActivity activity, List<DaysPeriodInfo> days) {
        this.activity = activity;
        this.days = days;
    }

    /**
     * Precondition: days must hold an item at selectedPosition, otherwise List.get throws.
     */
    public DaysPeriodInfo getSelectedPeriod() {
        return days.get(selectedPosition);
    }

    public void setAmountAndSelection(BigDecimal amount, int position) {
        this.amount = amount;
        this.selectedPosition = position;
        // A full rebind is needed because availability depends on amount, so any row's enabled
        // state and colors can change, not only the old and new selection.
        notifyDataSetChanged();
    }

    public void setItemClickListener(OnItemClickListener<DaysPeriodInfo> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public int getItemCount() {
        if (CollectionUtils.isEmpty(days)) {
            return 0;
        } else {
            return days.size();
        }
    }

    @Override
    public void onBindViewHolder(@NonNull HomeDaysViewHolder holder, int position) {
        holder.bind(days.get(position),position, amount);
    }

    @NonNull
    @Override
    public HomeDaysViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.easycash_item_period, parent, false);
        return new HomeDaysViewHolder(view);
    }

    public class HomeDaysViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_discount)
        TextView tvDiscount;
        @BindView(R.id.tv_content)
        TextView tvContent;

        public HomeDaysViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(DaysPeriodInfo info, final int position, BigDecimal amount) {
            // The discount label is hidden on every bind, so it never shows for these rows.
            tvDiscount.setVisibility(View.GONE);
            tvContent.setText(info.periodContent);
            // Styling compares against selectedPosition at bind time: with selectedPosition 2, row
            // 2 gets the green frame and green text, and every other available row gets black.
            if (info.isAvailable(amount)) {
                itemView.setEnabled(true);
                tvContent.setBackgroundResource(position == selectedPosition ? R.drawable.easycash_shape_transparent_frame_green_r4 : R.drawable.easycash_shape_transparent_frame_black_r4);
                tvContent.setTextColor(activity.getResources().getColor(position == selectedPosition ? R.color.c_base_green : R.color.c_base_black));
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @NonDataTrack
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        // Tapping the row that is already selected changes nothing and only
                        // records the click for tracking.
                        if (position == selectedPosition) {
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            return;
                        }
                        // Example: the selection is at 0 and row 3 is tapped, so selectedPosition
                        // becomes 3, notifyDataSetChanged redraws row 0 black and row 3 green, and
                        // then the listener receives (v, 3, info of row 3).
                        selectedPosition = position;
                        notifyDataSetChanged();
                        if (itemClickListener != null) {
                            itemClickListener.onItemClick(v, position, info);
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            } else {
                // Unavailable rows are disabled and drawn with a gray frame and gray text;
                // selectedPosition is not changed here, so the selection index can still point at
                // such a row.
                itemView.setEnabled(false);
                tvContent.setBackgroundResource(R.drawable.easycash_shape_transparent_frame_gray_r4);
                tvContent.setTextColor(activity.getResources().getColor(R.color.c_base_gray));
            }
        }
    }

}
