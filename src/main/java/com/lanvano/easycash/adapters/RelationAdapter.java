/*
 * Lists relation labels as single-choice chips in a RecyclerView and keeps one selected position
 * shared by all rows. Each holder's bind draws its row green with white text when its position
 * equals selectedPosition, and white with dark text otherwise. Clicking an unselected row stores
 * that position and redraws every row through notifyDataSetChanged, which removes the old
 * highlight. It then passes the label to the listener given to setItemClickListener. Clicking the
 * row that is already selected only records the click for analytics.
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
import com.lanvano.easycash.models.LabelBean;
import com.lanvano.idnbaselib.widget.OnItemClickListener;
import com.lanvano.supertoolkit.customtools.CollectionUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.caldevio.android.statistics.annotation.NonDataTrack;

import java.util.ArrayList;

public class RelationAdapter extends RecyclerView.Adapter<RelationAdapter.HomeDaysViewHolder> {
    private EasyCashCommonActivity activity;
    private ArrayList<LabelBean> labels;

    /**
     * -1 matches no row, so every label starts unhighlighted until one is clicked.
     */
    private int selectedPosition = -1;
    private OnItemClickListener<LabelBean> itemClickListener;

    public RelationAdapter(EasyCashCommonActivity activity, ArrayList<LabelBean> labels) {
        this.activity = activity;
        this.labels = labels;
    }

    public boolean hasLabels() {
        return labels != null && !labels.isEmpty();
    }

    public void setItemClickListener(OnItemClickListener<LabelBean> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public int getItemCount() {
        if (CollectionUtils.isEmpty(labels)) {
            return 0;
        }
        return labels.size();
    }

    @Override
    public void onBindViewHolder(@NonNull HomeDaysViewHolder holder, int position) {
        holder.bind(labels.get(position), position);
    }

    @NonNull
    @Override
    public HomeDaysViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with the activity, whose resources also supply the text colours in bind.
        View itemView = LayoutInflater.from(activity).inflate(R.layout.easycash_item_relation, parent, false);
        return new HomeDaysViewHolder(itemView);
    }


    public class HomeDaysViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_content)
        TextView tvContent;
        
        public HomeDaysViewHolder(@NonNull View itemView) {
            super(itemView);
            // Fills tvContent through the matching ViewBinding class.
            ButterKnife.bind(this, itemView);
        }

        public void bind(final LabelBean labelBean, final int position) {

            tvContent.setText(labelBean.label);
            itemView.setEnabled(true);

            // Background and text colour are set on every bind because holders are recycled. A row
            // that once showed the selected label must be reset when it is reused for another
            // position.
            tvContent.setBackgroundResource(position == selectedPosition ?
                    R.drawable.easycash_shape_c_green_r_15 : R.drawable.easycash_shape_c_white_r_15);
            tvContent.setTextColor(activity.getResources().getColor(position == selectedPosition ?
                    R.color.white : R.color.c_base_mid_black));

            itemView.setOnClickListener(new View.OnClickListener() {
                @NonDataTrack
                @SensorsDataInstrumented
                @Override
                public void onClick(View v) {
                    // Reselecting the current label neither redraws nor notifies the listener, so
                    // the listener only hears about changes.
                    if(position == selectedPosition){
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                    selectedPosition = position;
                    // Only the new position is stored, so all rows are redrawn. For example,
                    // moving the selection from 2 to 5 repaints row 2 white and row 5 green.
                    notifyDataSetChanged();
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(v, position, labelBean);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }
}
