/*
 * Shows an instalment plan as a vertical timeline of rows, one per InstalmentPlanInfo. Each row
 * has its term, billing date, owed amount and a two-line breakdown of principal and interest.
 * RecyclerView asks getItemCount for the row count, onCreateViewHolder inflates a row, and
 * onBindViewHolder hands the plan entry and its position to the holder's bind. The holder reads
 * the adapter's context and planList directly, so the list given to the constructor stays shared
 * and its size decides which row is last.
 */
package com.lanvano.easycash.adapters;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvano.easycash.R;
import com.lanvano.easycash.models.InstalmentPlanInfo;
import com.lanvano.idnbaselib.utils.EcFormatUtil;
import com.lanvano.supertoolkit.customtools.CollectionUtils;

import java.math.BigDecimal;
import java.text.MessageFormat;
import java.util.List;

public class RepayPlanExpandDateAdapter extends RecyclerView.Adapter<RepayPlanExpandDateAdapter.RepayPlanExpandDateHolder> {
    private Context context;
    private List<InstalmentPlanInfo> planList;

    public RepayPlanExpandDateAdapter(Context context, List<InstalmentPlanInfo> planList) {
        this.context = context;
        this.planList = planList;
    }

    @Override
    public int getItemCount() {
        // A null or empty list yields zero rows, so onBindViewHolder is never reached with it.
        return CollectionUtils.isEmpty(planList) ? 0 : planList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RepayPlanExpandDateHolder holder, int position) {
        holder.bind(planList.get(position), position);
    }

    @NonNull
    @Override
    public RepayPlanExpandDateHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The parent is passed only for layout params; attachToRoot is false because RecyclerView
        // attaches the row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.easycash_item_repay_plan_expand, parent, false);
        return new RepayPlanExpandDateHolder(view);
    }

    public class RepayPlanExpandDateHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_term)
        TextView tvTerm;

        @BindView(R.id.tv_repay_time)
        TextView tvRepayTime;

        @BindView(R.id.view_top_line)
        View viewTopLine;

        @BindView(R.id.view_bottom_line)
        View viewBottomLine;

        @BindView(R.id.tv_owed_amount)
        TextView tvOwedAmount;

        @BindView(R.id.tv_owed_amount_detail)
        TextView tvOwedAmountDetail;

        public RepayPlanExpandDateHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(InstalmentPlanInfo info, int position) {
            // terms_title is used as a MessageFormat pattern, and termIdx fills its first
            // placeholder.
            tvTerm.setText(MessageFormat.format(context.getString(R.string.terms_title), info.termIdx));
            tvRepayTime.setText(EcFormatUtil.formatDateFromMillis(info.billingDate));

            // Connector lines join neighbouring rows: with three entries, row 0 has no top line,
            // row 2 has no bottom line, and row 1 shows both.
            viewTopLine.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
            viewBottomLine.setVisibility(position == planList.size() - 1 ? View.GONE : View.VISIBLE);

            tvOwedAmount.setText(EcFormatUtil.formatRupiah(info.owedAmount));
            bindDetailText(info);
        }

        private void bindDetailText(InstalmentPlanInfo info) {
            String formattedOwedPrincipal = EcFormatUtil.formatRupiah(info.owedPrincipal);
            String formattedOwedPostInterest = EcFormatUtil.formatRupiah(info.owedPostInterest);
            String format = MessageFormat.format(context.getString(R.string.easycash_owed_amount_detail),
                    formattedOwedPrincipal, formattedOwedPostInterest);
            // Every " + " in the formatted text becomes a line break, so principal and interest
            // sit on separate lines.
            format = format.replace(" + ", "\n");
            SpannableStringBuilder sb = new SpannableStringBuilder(format);
            if (isDiscounted(info)) {
                // highlight the discounted interest and append the original amount struck through
                int feeStart = format.lastIndexOf(formattedOwedPostInterest),
                        feeEnd = format.length();
                sb.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.c_base_green)), feeStart, feeEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                sb.append(" ");
                String formattedPostInterestBeforeDeduct = EcFormatUtil.formatRupiah(info.owedPostInterestBeforeDeduct);
                // start is read before the append so the strikethrough covers only the original
                // amount, not the space before it.
                int start = sb.length();
                int end = start + formattedPostInterestBeforeDeduct.length();
                sb.append(formattedPostInterestBeforeDeduct);
                sb.setSpan(new StrikethroughSpan(), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            tvOwedAmountDetail.setMovementMethod(LinkMovementMethod.getInstance());
            tvOwedAmountDetail.setText(sb);
        }

        /**
         * A row counts as discounted only when a pre-deduction interest exists and differs by
         * value; compareTo ignores scale, so 1000 and 1000.00 count as equal and show no discount.
         */
        private boolean isDiscounted(InstalmentPlanInfo info) {
            BigDecimal owedPostInterestBeforeDeductValue = info.owedPostInterestBeforeDeduct;
            return owedPostInterestBeforeDeductValue != null && info.owedPostInterest.compareTo(owedPostInterestBeforeDeductValue) != 0;
        }
    }
}
