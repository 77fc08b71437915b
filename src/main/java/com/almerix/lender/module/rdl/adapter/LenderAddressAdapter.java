/*
 * Shows a list of LabelBean labels as text rows in a RecyclerView, one lender_item_address view
 * per row. Taps on a row go to an optional listener with the row's position and its LabelBean, and
 * every tap is also reported to the Sensors analytics helper. The holder's text view is filled by
 * ButterKnife when the holder is built, so it is ready before onBindViewHolder runs.
 */
package com.almerix.lender.module.rdl.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.almerix.lender.R;
import com.almerix.lender.R2;
import com.almerix.lender.module.LabelBean;
import com.lanvano.idnbaselib.widget.OnItemClickListener;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.caldevio.android.statistics.annotation.NonDataTrack;

import java.util.List;

public class LenderAddressAdapter extends RecyclerView.Adapter<LenderAddressAdapter.AddressViewHolder> {
    private Context context;
    private List<LabelBean> labels;

    public LenderAddressAdapter(Context context, List<LabelBean> labels) {
        this.context = context;
        this.labels = labels;
    }

    /**
     * Optional; while it is null, taps are only reported to analytics.
     */
    private OnItemClickListener<LabelBean> itemClickListener;

    public void setItemClickListener(OnItemClickListener<LabelBean> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be set before data is loaded without the
        // bind method ever indexing into null.
        if (labels == null){
            return 0;
        }
        return labels.size();
    }

    @Override
    public void onBindViewHolder(@NonNull AddressViewHolder holder, int position) {
        holder.tvAddress.setText(labels.get(position).label);
        // A fresh listener is set on every bind, replacing the one left by the recycled row's
        // previous item.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @NonDataTrack
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(v, position, labels.get(position));
                }
                // Runs whether or not a listener is set, so every tap is tracked.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @NonNull
    @Override
    public AddressViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // The parent is passed so its layout params apply, with attachToRoot false because
        // RecyclerView adds the view itself.
        View view = LayoutInflater.from(context).inflate(R.layout.lender_item_address, parent, false);
        return new AddressViewHolder(view);
    }

    /**
     * Non-static inner class whose tvAddress is looked up through R2 ids when ButterKnife.bind
     * runs in the constructor.
     */
    public class AddressViewHolder extends RecyclerView.ViewHolder {
        @BindView(R2.id.tv_address)
        TextView tvAddress;

        public AddressViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
