/*
 * Lists restructure details as label and value rows in a RecyclerView. Each entry's title fills
 * the label. Its content fills the value either as is or, when the entry asks for it, parsed as a
 * number and formatted with comma separators. The list is held by reference, and rows are inflated
 * with the stored context.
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
import com.almerix.lender.module.orders.models.RestructureDetail;
import com.lanvano.idnbaselib.utils.EcFormatUtil;
import com.lanvano.supertoolkit.customtools.CollectionUtils;

import java.math.BigDecimal;
import java.util.List;

public class GeneralDetailAdapter extends RecyclerView.Adapter<GeneralDetailAdapter.InnerViewHolder> {

    private Context context;
    private List<RestructureDetail> details;

    public GeneralDetailAdapter(Context context, List<RestructureDetail> details) {
        this.context = context;
        this.details = details;
    }

    @Override
    public int getItemCount() {
        // Null or empty details give zero rows.
        if (CollectionUtils.isEmpty(details)) {
            return 0;
        }
        return details.size();
    }

    @Override
    public void onBindViewHolder(@NonNull InnerViewHolder holder, int position) {
        RestructureDetail detail = details.get(position);
        holder.tvLabel.setText(detail.title);
        if (detail.isNeedFormatMoney) {
            // content must be a numeric string on this path: new BigDecimal throws
            // NumberFormatException for text such as "abc" and NullPointerException for null.
            holder.tvValue.setText(EcFormatUtil.formatMoneyComma(new BigDecimal(detail.content)));
        } else {
            holder.tvValue.setText(detail.content);
        }
    }

    @NonNull
    @Override
    public InnerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.lender_item_label_details,
                parent, false);
        return new InnerViewHolder(view);
    }

    /**
     * The constructor binds both text views before any onBindViewHolder call uses them.
     */
    public class InnerViewHolder extends RecyclerView.ViewHolder {

        @BindView(R2.id.tv_label)
        TextView tvLabel;
        @BindView(R2.id.tv_value)
        TextView tvValue;

        public InnerViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
