/*
 * Shows a list of LabelBean entries, one address row per entry, and forwards row taps to an
 * optional listener. onCreateViewHolder inflates the row layout with the adapter's context, and
 * onBindViewHolder hands the entry and its position to the holder. The holder then sets the label
 * text and installs a click listener that reads the adapter's current itemClickListener at tap
 * time. The list is held by reference, so callers that change it must notify the adapter
 * themselves.
 */
package com.lanvano.easycash.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvano.easycash.R;
import com.lanvano.easycash.models.LabelBean;
import com.lanvano.idnbaselib.widget.OnItemClickListener;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.caldevio.android.statistics.annotation.NonDataTrack;

import java.util.List;

public class AddressAdapter extends RecyclerView.Adapter<AddressAdapter.AddressViewHolder> {
    private List<LabelBean> labels;
    private Context context;
    private OnItemClickListener<LabelBean> itemClickListener;

    public AddressAdapter(Context context, List<LabelBean> labelBeans) {
        this.context = context;
        this.labels = labelBeans;
    }

    @Override
    @NonNull
    public AddressAdapter.AddressViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.easycash_item_address, parent, false);
        return new AddressViewHolder(inflate);
    }

    /**
     * The listener may be set or replaced after rows are bound, because each click reads this
     * field when it fires rather than when the row was bound.
     */
    public void setItemClickListener(OnItemClickListener<LabelBean> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be created before data arrives.
        if (labels == null) {
            return 0;
        }
        return labels.size();
    }

    @Override
    public void onBindViewHolder(@NonNull AddressViewHolder holder, int position) {
        holder.bindLabel(labels.get(position), position);
    }

    public class AddressViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_address)
        TextView tvAddress;
        public AddressViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        private void bindLabel(LabelBean labelBean, int position) {
            tvAddress.setText(labelBean.label);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                @NonDataTrack
                @SensorsDataInstrumented
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(v, position, labelBean);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }
}
