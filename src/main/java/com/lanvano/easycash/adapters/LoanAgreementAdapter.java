/*
 * Lists loan agreements as one text row each, and tapping a row passes that agreement's url to an
 * optional listener. The agreement list is stored as given and read at bind time. The listener
 * field is read only when a click happens, so setItemClickListener can be called before or after
 * the adapter is attached.
 */
package com.lanvano.easycash.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvano.easycash.R;
import com.lanvano.easycash.models.LoanProtocolBean;
import com.lanvano.idnbaselib.widget.OnItemClickListener;
import com.lanvano.supertoolkit.widgets.BaseUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.caldevio.android.statistics.AutoTrackHelper;

import java.util.List;

public class LoanAgreementAdapter extends RecyclerView.Adapter<LoanAgreementAdapter.LoanAgreementViewHolder> {

    private Context context;
    private List<LoanProtocolBean> agreements;
    /**
     * Stays null until setItemClickListener is called, and clicks are then only tracked.
     */
    private OnItemClickListener<String> itemClickListener;

    public LoanAgreementAdapter(Context context, List<LoanProtocolBean> agreements) {
        this.context = context;
        this.agreements = agreements;
    }

    @Override
    public void onBindViewHolder(LoanAgreementViewHolder holder, int position) {
        holder.refreshView(position);
    }

    @Override
    public LoanAgreementViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.easycash_item_loan_agreement, parent, false);
        return new LoanAgreementViewHolder(view);
    }

    public void setItemClickListener(OnItemClickListener<String> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows, so refreshView never indexes into it.
        return agreements == null ? 0 : agreements.size();
    }

    public class LoanAgreementViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_content)
        TextView tvContent;

        public LoanAgreementViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        private void refreshView(int position) {
            // The click lambda captures this agreement and its position at bind time, so it
            // reports them as they were when the row was last bound.
            LoanProtocolBean agreement = agreements.get(position);
            tvContent.setText(agreement.text);
            itemView.setOnClickListener(v -> {
                // A repeat click within the rapid-click window is tracked, but it is not passed to
                // the listener.
                if (BaseUtils.isRapidClick500()) {
                    AutoTrackHelper.trackViewOnClick(v);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // The null check lets the adapter work without a listener, with clicks only
                // tracked.
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(v, position, agreement.url);
                }
                AutoTrackHelper.trackViewOnClick(v);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        }
    }
}
