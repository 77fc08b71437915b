/*
 * Shows banks as rows with a logo and a name and reports taps to a listener. The list is held by
 * reference, so the owner can change its contents and call notifyDataSetChanged to redraw without
 * building a new adapter. Each bind sets the name and starts the logo load. It also installs a
 * click handler that passes the row view, its position and the bean at that position to the
 * listener.
 */
package com.almerix.lender.module.bank.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.almerix.lender.R;
import com.almerix.lender.module.bank.model.SupportedBankBean;
import com.lanvano.idnbaselib.widget.OnItemClickListener;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.caldevio.android.imageloaderlib.Imager;
import com.caldevio.android.statistics.annotation.NonDataTrack;

import java.util.List;

public class ChooseBankAdapter extends RecyclerView.Adapter<ChooseBankAdapter.ChooseBankViewHolder> {
    /**
     * This is the same instance the caller passed in, and getItemCount and every bind read it
     * live.
     */
    public List<SupportedBankBean> bankList;
    private Context context;
    private OnItemClickListener<SupportedBankBean> itemClickListener;

    public ChooseBankAdapter(Context context, List<SupportedBankBean> bankList) {
        this.context = context;
        this.bankList = bankList;
    }

    @NonNull
    @Override
    public ChooseBankViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; the parent is still
        // passed so the layout params from the row's XML apply.
        View itemView = LayoutInflater.from(context).inflate(R.layout.lender_adapter_item_choose_bank, parent, false);
        return new ChooseBankViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ChooseBankViewHolder holder, int position) {
        SupportedBankBean bankBean = bankList.get(position);
        holder.tvBankName.setText(bankBean.label);
        Imager.getInstance().loadIntoView(context, bankBean.logoUrl, holder.ivBankLogo);
        // A new listener is set on each bind, replacing the one left from the row's previous
        // position.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @NonDataTrack
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                // setItemClickListener must have been called before any row is tapped.
                itemClickListener.onItemClick(v, position, bankList.get(position));
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    public void setItemClickListener(OnItemClickListener<SupportedBankBean> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }


    @Override
    public int getItemCount() {
        return bankList.size();
    }

    public static class ChooseBankViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_bank_logo)
        ImageView ivBankLogo;
        @BindView(R.id.tv_bank_name)
        TextView tvBankName;

        public ChooseBankViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
