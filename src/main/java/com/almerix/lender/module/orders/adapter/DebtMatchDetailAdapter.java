/*
 * Shows debt match details in a RecyclerView, one row per entry with its time period and an amount
 * formatted with comma separators. The list is kept by reference from the constructor, and the
 * stored context inflates each row's layout. The holder wires its two text views through
 * ButterKnife before binding fills them.
 */
package com.almerix.lender.module.orders.adapter;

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
import com.almerix.lender.module.orders.models.DebtMatchDetail;
import com.lanvano.idnbaselib.utils.EcFormatUtil;
import com.lanvano.supertoolkit.customtools.CollectionUtils;

import java.util.List;

public class DebtMatchDetailAdapter extends RecyclerView.Adapter<DebtMatchDetailAdapter.DebtMatchDetailViewHolder> {

    private Context context;
    private List<DebtMatchDetail> debtMatchDetails;

    public DebtMatchDetailAdapter(Context context, List<DebtMatchDetail> debtMatchDetails) {
        this.context = context;
        this.debtMatchDetails = debtMatchDetails;
    }

    @Override
    public int getItemCount() {
        // A null or empty list yields zero rows, so the list is never indexed.
        if (CollectionUtils.isEmpty(debtMatchDetails)) {
            return 0;
        }
        return debtMatchDetails.size();
    }

    @NonNull
    @Override
    public DebtMatchDetailViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false lets the row take its layout params from the
        // RecyclerView while leaving the attaching to it.
        View view = LayoutInflater.from(context).inflate(R.layout.lender_item_debt_match_details,
                parent, false);
        return new DebtMatchDetailViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull DebtMatchDetailViewHolder holder, int position) {
        holder.tvDebtMatchDetailsTitle.setText(debtMatchDetails.get(position).timePeriod);
        // The amount goes through formatMoneyComma, while the period text is shown as stored.
        holder.tvDebtMatchDetailsAmount.setText(EcFormatUtil .formatMoneyComma(debtMatchDetails.get
                (position).amount));
    }

    /**
     * ButterKnife.bind in the constructor must run before any bind, or both text fields would
     * still be null when onBindViewHolder sets them.
     */
    public class DebtMatchDetailViewHolder extends RecyclerView.ViewHolder {

        @BindView(R2.id.tv_debt_match_details_title)
        TextView tvDebtMatchDetailsTitle;
        @BindView(R2.id.tv_debt_match_details_amount)
        TextView tvDebtMatchDetailsAmount;

        public DebtMatchDetailViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
