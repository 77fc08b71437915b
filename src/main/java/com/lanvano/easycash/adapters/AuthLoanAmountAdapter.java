/*
 * Shows loan principal options as selectable rows, with at most one row highlighted.
 * selectedPosition is the shared state. A row tap or selectPosition writes it,
 * notifyDataSetChanged rebinds every row, and bindData marks a row selected when its index
 * matches. Taps and selectPosition also notify the optional listener with the chosen option, while
 * setSelection changes the highlight without notifying.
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
import com.lanvano.easycash.models.intentionorder.LoanPrincipalOption;
import com.lanvano.idnbaselib.widget.OnItemClickListener;
import com.lanvano.supertoolkit.widgets.BaseUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.caldevio.android.statistics.AutoTrackHelper;

import java.util.List;

public class AuthLoanAmountAdapter extends RecyclerView.Adapter<AuthLoanAmountAdapter.AuthLoanAmountViewHolder> {
    private Context context;
    private List<LoanPrincipalOption> options;
    private OnItemClickListener<LoanPrincipalOption> itemClickListener;
    /**
     * -1 matches no row index, so no row is highlighted until a selection is made.
     */
    private int selectedPosition = -1;

    public AuthLoanAmountAdapter(Context context, List<LoanPrincipalOption> data) {
        this.context = context;
        this.options = data;
    }

    /**
     * Programmatic selection that behaves like a tap but passes a null view to the listener.
     * Out-of-range indices are ignored without notifying: with three options, 3 or -1 returns
     * early and 2 selects the last row. Requires options to be non-null.
     */
    public void selectPosition(int position) {
        if (position < 0 || position >= options.size()) {
            return;
        }
        selectedPosition = position;
        notifyDataSetChanged();
        if (itemClickListener != null) {
            itemClickListener.onItemClick(null, position, options.get(position));
        }
    }

    /**
     * There is no range check here, so any value is stored and drawn on the rebind, including -1
     * to clear the highlight.
     */
    public void setSelection(int selection) {
        selectedPosition = selection;
        notifyDataSetChanged();
    }
    @Override
    public void onBindViewHolder(AuthLoanAmountViewHolder holder, int position) {
        holder.bindData(position);
    }

    @Override
    public int getItemCount() {
        if (options == null) {
            return 0;
        }
        return options.size();
    }

    @Override
    public AuthLoanAmountViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(context)
                .inflate(R.layout.easycash_item_loan_amount_term, parent, false);
        return new AuthLoanAmountViewHolder(inflate);
    }

    public class AuthLoanAmountViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_content)
        TextView tvContent;
        public AuthLoanAmountViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        private void bindData(int position) {
            final LoanPrincipalOption option = options.get(position);
            tvContent.setText(option.title);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // A rapid repeat tap is only tracked; the selection and the listener are left
                    // unchanged.
                    if (BaseUtils.isRapidClick500()) {
                        AutoTrackHelper.trackViewOnClick(v);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                    selectedPosition = position;
                    notifyDataSetChanged();
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(v, position, option);
                    }
                    AutoTrackHelper.trackViewOnClick(v);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            // Set on every bind because recycled rows otherwise keep the selected state of their
            // previous position.
            tvContent.setSelected(selectedPosition == position);
        }
    }
    public void setItemClickListener(OnItemClickListener<LoanPrincipalOption> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
}
