/*
 * Shows a list of label and value pairs as risk assessment rows in a RecyclerView. setLabels swaps
 * the backing list and asks for a full rebind. Every row uses one layout and one holder type, and
 * each holder reads its pair from the list by adapter position.
 */
package com.almerix.lender.module.lend.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.almerix.lender.R;
import com.almerix.lender.R2;
import com.almerix.lender.module.LabelBean;

import java.util.List;

public class BorrowerRiskAssesmentAdapter extends RecyclerView.Adapter {
    private List<LabelBean> labels;
    private Context context;

    public BorrowerRiskAssesmentAdapter(Context context) {
        this.context = context;
    }

    /**
     * The caller's list object is stored as is, so later changes to it appear only after another
     * notify call.
     */
    public void setLabels(List<LabelBean> labels) {
        this.labels = labels;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Until setLabels is called, or when it is given null, the list shows no rows.
        return labels == null ? 0 : labels.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only one view type exists, so this cast always matches the holder built in
        // onCreateViewHolder.
        BorrowerRiskAssessmentViewHolder viewHolder = (BorrowerRiskAssessmentViewHolder) holder;
        viewHolder.bindLabel(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.lender_adapter_item_risk_assessment, parent, false);
        return new BorrowerRiskAssessmentViewHolder(view);
    }

    public class BorrowerRiskAssessmentViewHolder extends RecyclerView.ViewHolder {
        @BindView(R2.id.tv_label)
        TextView tvLabel;
        @BindView(R2.id.tv_value)
        TextView tvValue;


        public BorrowerRiskAssessmentViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bindLabel(int position) {
            LabelBean labelBean = labels.get(position);
            tvLabel.setText(labelBean.label);
            tvValue.setText(labelBean.value);
        }
    }

}
