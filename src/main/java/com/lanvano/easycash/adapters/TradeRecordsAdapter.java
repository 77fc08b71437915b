/*
 * Shows one list of trade records, either loan orders or repayments as chosen at construction,
 * with a loading footer kept as a trailing null entry. Pages arrive through appendLoans or
 * appendRepayments, which insert before that null so the footer stays last. markNoMore rebinds the
 * footer to hide its spinner. Whether an entry is null decides its view type, which picks one of
 * three holders; loan rows expose agreement links whose clicks go to an optional listener.
 */
package com.lanvano.easycash.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.IntDef;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvano.easycash.R;
import com.lanvano.easycash.models.CashLoanOrderResponse;
import com.lanvano.easycash.models.CashLoanRepaymentResponse;
import com.lanvano.easycash.models.TradeType;
import com.lanvano.supertoolkit.customtools.Logger;
import com.lanvano.supertoolkit.widgets.BaseUtils;
import com.caldevio.android.statistics.annotation.NonDataTrack;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

public class TradeRecordsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type constants; the loading footer uses type 2 in both modes.
     */
    private static final int VIEW_TYPE_LOAN = 0;
    private static final int VIEW_TYPE_REPAYMENT = 1;
    private static final int VIEW_TYPE_LOADING_MORE = 2;
    private List<CashLoanOrderResponse> loanList;
    private List<CashLoanRepaymentResponse> repaymentList;
    private LayoutInflater inflater;
    /**
     * Set only by markNoMore and never reset, so once hidden the footer stays hidden for this
     * adapter.
     */
    private boolean noMore = false;
    /**
     * Fixed at construction; only the matching list is created, and the item callbacks switch on
     * it to pick that list.
     */
    private TradeType tradeType;
    private Context context;
    private long tradeId;
    private OnTradeRecordsAdapterListener listener;

    public TradeRecordsAdapter(Context context, TradeType tradeType) {
        this.tradeType = tradeType;
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        switch (tradeType) {
            case LOAN:
                loanList = new ArrayList<>();
                // The null entry is the loading footer; it exists from the start, so a freshly
                // built adapter reports one item.
                loanList.add(null);
                break;
            case REPAYMENT:
                repaymentList = new ArrayList<>();
                repaymentList.add(null);
                break;
            default:
                Logger.getInstance().error("Unknown trade type: " + tradeType);

        }
    }

    public void appendLoans(List<CashLoanOrderResponse> list) {
        // Inserts the page before the footer at index size-1. With [null] and three orders, size
        // is 1, the orders go to 0..2 and the list becomes [a, b, c, null]; a later page of two
        // goes in at index 3.
        int lastPosition = loanList.size();
        loanList.addAll(lastPosition - 1, list);
        // Announces only the inserted range, so existing rows and the footer are not rebound.
        notifyItemRangeInserted(lastPosition - 1, list.size());
    }

    /**
     * Same footer-preserving insert as appendLoans, applied to the repayment list.
     */
    public void appendRepayments(List<CashLoanRepaymentResponse> list) {
        int lastPosition = repaymentList.size();
        repaymentList.addAll(lastPosition - 1, list);
        notifyItemRangeInserted(lastPosition - 1, list.size());
    }

    public void markNoMore() {
        noMore = true;
        // Appends keep the footer as the last entry, so getItemCount()-1 addresses it and the
        // rebind hides llLoading.
        notifyItemChanged(getItemCount() - 1);
    }

    public void setListener(OnTradeRecordsAdapterListener l) {
        this.listener = l;
    }

    public void setTradeId(long tradeId) {
        this.tradeId = tradeId;
    }

    @Override
    public int getItemCount() {
        switch (tradeType) {
            case LOAN:
                return loanList.size();
            case REPAYMENT:
                return repaymentList.size();
            default:
                Logger.getInstance().error("Unknown trade type: " + tradeType);
                return 0;
        }
    }

    @Override
    public int getItemViewType(int position) {
        switch (tradeType) {
            case LOAN:
                // A null entry marks the footer; any non-null entry is a real record.
                if (loanList.get(position) != null) {
                    return VIEW_TYPE_LOAN;
                } else {
                    return VIEW_TYPE_LOADING_MORE;
                }
            case REPAYMENT:
                if (repaymentList.get(position) != null) {
                    return VIEW_TYPE_REPAYMENT;
                } else {
                    return VIEW_TYPE_LOADING_MORE;
                }

            default:
                Logger.getInstance().error("Unknown trade type: " + tradeType);
                return 3;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Holders are recycled, so the loan branch sets both link visibilities on every bind
        // instead of relying on layout defaults.
        if (holder instanceof LoanViewHolder) {
            LoanViewHolder loanViewHolder = (LoanViewHolder) holder;
            final CashLoanOrderResponse order = loanList.get(position);
            loanViewHolder.tvLoanDetail.setText(order.details.trim());

            if (order.displayAgreement) {
                loanViewHolder.tvShowProtocol.setVisibility(View.VISIBLE);
                loanViewHolder.tvShowProtocol.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @NonDataTrack
                    public void onClick(View v) {
                        // Clicks rejected by BaseUtils.isRapidClick500 are dropped; position and
                        // orderId are the values captured when the row was bound.
                        if (BaseUtils.isRapidClick500()) return;
                        if (null != listener) {
                            listener.onProtocolClick(v, position, order.orderId);
                        }
                    }
                });
            } else {
                loanViewHolder.tvShowProtocol.setVisibility(View.GONE);
            }

            // TextUtils.isEmpty treats both null and an empty string as no file, so the assignment
            // link appears only with a non-empty URL.
            if (TextUtils.isEmpty(order.debtAgreementFileUrl)) {
                loanViewHolder.tvShowAssignmentProtocol.setVisibility(View.GONE);
            } else {
                loanViewHolder.tvShowAssignmentProtocol.setVisibility(View.VISIBLE);
                loanViewHolder.tvShowAssignmentProtocol.setOnClickListener(v -> {
                    if (BaseUtils.isRapidClick500()) return;
                    if (null != listener) {
                        listener.onAssignmentClick(v, position, order.debtAgreementFileUrl);
                    }
                });
            }
        } else if (holder instanceof RepaymentViewHolder) {
            ((RepaymentViewHolder) holder).tvRepayDetail.setText(repaymentList.get(position).details);
        } else if (holder instanceof LoadingMoreViewHolder) {
            ((LoadingMoreViewHolder) holder).llLoading.setVisibility(noMore ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, @ViewType int viewType) {
        View v;
        if (viewType == VIEW_TYPE_LOAN) {
            v = inflater.inflate(R.layout.layout_trade_record_order_item, parent, false);
            return new LoanViewHolder(v);
        } else if (viewType == VIEW_TYPE_REPAYMENT) {
            v = inflater.inflate(R.layout.layout_trade_record_repayment_item, parent, false);
            return new RepaymentViewHolder(v);
        } else if (viewType == VIEW_TYPE_LOADING_MORE) {
            v = inflater.inflate(R.layout.layout_cash_loan_loading_more, parent, false);
            return new LoadingMoreViewHolder(v);
        } else {
            Logger.getInstance().error("Unknown view type: " + viewType);
            return null;
        }
    }

    /**
     * Source-retained IntDef: checked by tools at build time and absent from the compiled class.
     */
    @IntDef({VIEW_TYPE_LOAN, VIEW_TYPE_REPAYMENT, VIEW_TYPE_LOADING_MORE})
    @Retention(RetentionPolicy.SOURCE)
    public @interface ViewType {
    }

    /**
     * Callback for the two link clicks on loan rows; receives the clicked view, the row position
     * and either the order id or the agreement file URL.
     */
    public interface OnTradeRecordsAdapterListener {
        void onProtocolClick(View v, int position, String orderId);

        void onAssignmentClick(View v, int position, String url);
    }

    /**
     * Bound fields are package-visible, not private, because the generated _ViewBinding class in
     * the same package assigns them directly.
     */
    public class LoanViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_loan_detail)
        TextView tvLoanDetail;
        @BindView(R.id.tv_show_protocol)
        TextView tvShowProtocol;
        @BindView(R.id.tv_show_assignment_protocol)
        TextView tvShowAssignmentProtocol;

        private LoanViewHolder(View itemView) {
            super(itemView);
            // Fills the @BindView fields through the generated
            // TradeRecordsAdapter$LoanViewHolder_ViewBinding.
            ButterKnife.bind(this, itemView);
        }
    }

    public class RepaymentViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_repay_detail)
        TextView tvRepayDetail;

        private RepaymentViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public class LoadingMoreViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ll_loading)
        LinearLayout llLoading;

        private LoadingMoreViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
