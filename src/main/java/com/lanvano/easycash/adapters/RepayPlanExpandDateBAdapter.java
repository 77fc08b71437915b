/*
 * Lists instalment plan entries as timeline rows showing term, billing date, owed amount and a
 * breakdown of principal and interest. A tax line labelled PPN is added whenever that amount is
 * non-zero. RecyclerView drives it through getItemCount, onCreateViewHolder and onBindViewHolder,
 * which passes each entry with its position to the holder's bind. The holder uses the adapter's
 * context and the shared planList; bind sets the plain fields, and bindDetailText assembles the
 * styled breakdown in one SpannableStringBuilder.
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

public class RepayPlanExpandDateBAdapter extends RecyclerView.Adapter<RepayPlanExpandDateBAdapter.RepayPlanExpandDateBHolder> {
    private Context context;
    private List<InstalmentPlanInfo> planList;
    /**
     * Fixed label written in front of the tax amount on the last line of the breakdown.
     */
    public final String ppnLabel = "PPN";

    public RepayPlanExpandDateBAdapter(Context context, List<InstalmentPlanInfo> planList) {
        this.context = context;
        this.planList = planList;
    }

    @Override
    public int getItemCount() {
        // Zero rows when the list is null or empty.
        return CollectionUtils.isEmpty(planList) ? 0 : planList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RepayPlanExpandDateBHolder holder, int position) {
        holder.bind(planList.get(position), position);
    }

    @NonNull
    @Override
    public RepayPlanExpandDateBHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated without attaching, since RecyclerView adds the row view itself.
        View view = LayoutInflater.from(context).inflate(R.layout.easycash_item_repay_plan_expand_b, parent, false);
        return new RepayPlanExpandDateBHolder(view);
    }

    public class RepayPlanExpandDateBHolder extends RecyclerView.ViewHolder {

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

        public RepayPlanExpandDateBHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(InstalmentPlanInfo info, int position) {
            tvTerm.setText(MessageFormat.format(context.getString(R.string.terms_title), info.termIdx));
            tvRepayTime.setText(EcFormatUtil.formatDateFromMillis(info.billingDate));

            // Only inner rows show both connector lines; the first row drops its top line, the
            // last row drops its bottom line, and a single-entry list shows neither.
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
            // Replacing every " + " puts the principal and the interest on their own lines.
            format = format.replace(" + ", "\n");
            SpannableStringBuilder sb = new SpannableStringBuilder(format);
            if (isDiscounted(info)) {
                // highlight the discounted interest and append the original amount struck through
                int feeStart = format.lastIndexOf(formattedOwedPostInterest),
                        feeEnd = format.length();
                sb.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.c_base_green)), feeStart, feeEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                sb.append(" ");
                String formattedPostInterestBeforeDeduct = EcFormatUtil.formatRupiah(info.owedPostInterestBeforeDeduct);
                // Positions are taken before appending so the strikethrough marks just the
                // pre-deduction amount.
                int start = sb.length();
                int end = start + formattedPostInterestBeforeDeduct.length();
                sb.append(formattedPostInterestBeforeDeduct);
                sb.setSpan(new StrikethroughSpan(), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            // compareTo treats 0 and 0.00 as equal, so any zero-valued tax is left out. The tax
            // line goes after the discount spans; because those spans are exclusive at both ends,
            // they do not stretch over it.
            if (info.ppn != null && BigDecimal.ZERO.compareTo(info.ppn) != 0) {
                sb.append("\n");
                sb.append(ppnLabel);
                sb.append(" ");
                sb.append(EcFormatUtil.formatRupiah(info.ppn));
            }
            tvOwedAmountDetail.setMovementMethod(LinkMovementMethod.getInstance());
            tvOwedAmountDetail.setText(sb);
        }

        private boolean isDiscounted(InstalmentPlanInfo info) {
            BigDecimal owedPostInterestBeforeDeductValue = info.owedPostInterestBeforeDeduct;
            // A null pre-deduction interest means no discount; otherwise any difference in value,
            // up or down, counts as one.
            return owedPostInterestBeforeDeductValue != null && info.owedPostInterest.compareTo(owedPostInterestBeforeDeductValue) != 0;
        }
    }
}
