/*
 * Feeds a RecyclerView with a header row, one row per borrower and a trailing loading footer, and
 * lets the user tick borrowers. Position 0 is the header and the last position is the footer;
 * every position in between maps to borrowers index position minus one. The debtMode flag, fixed
 * at construction, decides which layout and holder serve the borrower rows, and showLoanDetail
 * further shapes the non-debt rows. Ticking a row writes its checked flag straight into the shared
 * BorrowerInfo list and reports it to the ItemInteractionListener, which in debt mode also
 * receives view-detail clicks.
 */
package com.almerix.lender.module.lend.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.almerix.lender.R;
import com.almerix.lender.R2;
import com.almerix.lender.module.lend.model.BorrowerInfo;
import com.lanvano.idnbaselib.utils.EcFormatUtil;

import java.text.MessageFormat;
import java.util.List;

/**
 * @描述 待出借的列表数据适配器
 */

public class BorrowerListAdapter extends RecyclerView.Adapter {
    /**
     * Held by reference, not copied: the checkbox callbacks write each item's checked flag back
     * into these same objects, and the list's size sets the row count.
     */
    private List<BorrowerInfo> borrowers;
    private Context context;
    private ItemInteractionListener itemListener;
    /**
     * Only BorrowerViewHolder reads this; it shows or hides the profession and loan use rows.
     */
    private boolean showLoanDetail;

    /**
     * Both borrower layouts share ITEM_TYPE_CONTENT, so this flag alone chooses the holder type;
     * with no setter, creation and binding always agree on the holder class to cast to.
     */
    private boolean debtMode;

    //该变量表示 FooterView 是否隐藏
    private boolean footerHidden;

    public BorrowerListAdapter(Context context, List<BorrowerInfo> borrowers, boolean showLoanDetail, boolean debtMode) {
        this.borrowers = borrowers;
        this.context = context;
        // The footer starts collapsed until a caller reveals it.
        this.footerHidden = true;
        this.showLoanDetail = showLoanDetail;
        this.debtMode = debtMode;
    }

    /**
     * Receives checkbox changes with the borrowers index, not the adapter position, and
     * view-detail taps from debt rows.
     */
    public interface ItemInteractionListener {
        void onCheckedChange(int position, boolean check);

        void onViewDetail(String borrowerName, String debtId);
    }

    public void setItemListener(ItemInteractionListener itemListener) {
        this.itemListener = itemListener;
    }


    /**
     * Only stores the flag; it reaches the screen when the footer row is next bound, as nothing is
     * notified here.
     */
    public void setFooterHidden(boolean footerHidden){
        this.footerHidden = footerHidden;
    }
    @Override
    public int getItemCount() {
        // Two extra rows for header and footer: three borrowers give five rows, an empty list
        // gives two.
        return borrowers.size() + 2;
    }

    private final int ITEM_TYPE_HEADER = 101;
    private final int ITEM_TYPE_CONTENT = 102;
    private final int ITEM_TYPE_FOOTER = 103;

    @Override
    public int getItemViewType(int position) {
        // The header test comes first, so position 0 is always the header, even when the footer
        // sits at position 1 for an empty list.
        if (position == 0) {
            return ITEM_TYPE_HEADER;
        }

        if(position == getItemCount()-1){
            return ITEM_TYPE_FOOTER;
        }
        return ITEM_TYPE_CONTENT;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Subtracting one skips the header: adapter position 1 binds borrowers index 0. The header
        // needs no binding, since its text is set when its holder is created.
        if(getItemViewType(position) == ITEM_TYPE_CONTENT){
            if (debtMode) {
                DebtBorrowerViewHolder borrowerViewHolder = (DebtBorrowerViewHolder) holder;
                borrowerViewHolder.bindBorrower(position - 1, itemListener);
            } else {
                BorrowerViewHolder borrowerViewHolder = (BorrowerViewHolder) holder;
                borrowerViewHolder.bindBorrower(position - 1, itemListener);
            }
            return;
        }

        if(getItemViewType(position) == ITEM_TYPE_FOOTER){
            FootLoadingViewHolder tempHolder = (FootLoadingViewHolder) holder;
            // Applies the current footerHidden value each time the footer row is bound.
            tempHolder.setLoadingHidden(footerHidden);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == ITEM_TYPE_HEADER) {
            View view = LayoutInflater.from(context).inflate(R.layout.lender_adapter_item_borrower_pull, parent, false);
            return new PullTextViewHolder(view);
        }

        if (viewType == ITEM_TYPE_FOOTER) {
            // The footer reuses the header's layout; the two differ only in the text their holders
            // put into tv_title.
            View view = LayoutInflater.from(context).inflate(R.layout.lender_adapter_item_borrower_pull, parent, false);
            return new FootLoadingViewHolder(view);
        }

        if (debtMode) {
            View view = LayoutInflater.from(context).inflate(R.layout.lender_adapter_item_debt_borrower, parent, false);
            return new DebtBorrowerViewHolder(view);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.lender_adapter_item_borrower, parent, false);
            return new BorrowerViewHolder(view);
        }
    }

    public class FootLoadingViewHolder extends RecyclerView.ViewHolder{
      @BindView(R2.id.tv_title)
        TextView tvTitle;
        public FootLoadingViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            tvTitle.setText(context.getString(R.string.lender_loading));
        }

        public void setLoadingHidden(boolean hidden){
            // GONE rather than INVISIBLE, so a hidden footer takes no space at the end of the
            // list.
            itemView.setVisibility(hidden ? View.GONE : View.VISIBLE );
        }
    }

    public class PullTextViewHolder extends RecyclerView.ViewHolder {
        @BindView(R2.id.tv_title)
        TextView tvTitle;

        public PullTextViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            tvTitle.setText(context.getString(R.string.lender_borrower_pull));
        }
    }

    public class BorrowerViewHolder extends RecyclerView.ViewHolder {
        @BindView(R2.id.tv_name)
        TextView tvName;
        @BindView(R2.id.tv_loan_amount)
        TextView tvLoanAmount;
        @BindView(R2.id.tv_credit_score)
        TextView tvCreditScore;
        @BindView(R2.id.tv_ktp_number)
        TextView tvKtpNumber;
        @BindView(R2.id.tv_term)
        TextView tvTerm;
        @BindView(R2.id.cb_borrower)
        CheckBox cbBorrower;
        @BindView(R2.id.tv_profession)
        TextView tvProfession;
        @BindView(R2.id.tv_profession_title)
        TextView tvProfessionTitle;
        @BindView(R2.id.tv_loan_use_title)
        TextView tvLoanUseTitle;
        @BindView(R2.id.tv_loan_use)
        TextView tvLoanUse;


        public BorrowerViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * position here is the borrowers index, already shifted past the header.
         */
        public void bindBorrower(final int position, final ItemInteractionListener listener) {
            final BorrowerInfo info = borrowers.get(position);
            tvName.setText(info.name);
            tvLoanAmount.setText(EcFormatUtil.formatMoneyComma(info.loanAmount));
            tvCreditScore.setText(MessageFormat.format(context.getString(R.string.lender_credit_score), info.riskScore));
            tvKtpNumber.setText(EcFormatUtil.maskMiddle(info.identityNumber));
            tvTerm.setText(MessageFormat.format(context.getString(R.string.lender_days), info.term));

            // Removing the listener first matters because holders are recycled: otherwise
            // setChecked would fire the previous row's listener and overwrite that borrower's
            // checked flag with this borrower's state.
            cbBorrower.setOnCheckedChangeListener(null);
            cbBorrower.setChecked(borrowers.get(position).checked);
            // The lambda captures the index from this bind, so it stays tied to the borrower last
            // bound into this holder.
            cbBorrower.setOnCheckedChangeListener((buttonView, isChecked) -> {
                borrowers.get(position).checked = isChecked;
                if (listener != null) {
                    listener.onCheckedChange(position, isChecked);
                }
            });
            // When detail is off, the titles are hidden along with the values, and the value texts
            // are left unset.
            if (showLoanDetail) {
                tvLoanUse.setText(info.loanUse);
                tvProfession.setText(info.profession);
                tvLoanUseTitle.setVisibility(View.VISIBLE);
                tvLoanUse.setVisibility(View.VISIBLE);
                tvProfession.setVisibility(View.VISIBLE);
                tvProfessionTitle.setVisibility(View.VISIBLE);
            } else {
                tvLoanUseTitle.setVisibility(View.GONE);
                tvLoanUse.setVisibility(View.GONE);
                tvProfession.setVisibility(View.GONE);
                tvProfessionTitle.setVisibility(View.GONE);
            }
        }
    }

    public class DebtBorrowerViewHolder extends RecyclerView.ViewHolder {
        @BindView(R2.id.tv_name)
        TextView tvName;
        @BindView(R2.id.tv_loan_amount)
        TextView tvLoanAmount;
        @BindView(R2.id.tv_ktp_number)
        TextView tvKtpNumber;
        @BindView(R2.id.tv_terms)
        TextView tvTerms;
        @BindView(R2.id.tv_terms_title)
        TextView tvTermsTitle;
        @BindView(R2.id.cb_borrower)
        CheckBox cbBorrower;
        @BindView(R2.id.tv_click_to_view)
        TextView tvClickToView;

        public DebtBorrowerViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bindBorrower(final int position, final ItemInteractionListener listener) {

            final BorrowerInfo info = borrowers.get(position);
            tvName.setText(info.name);
            tvLoanAmount.setText(EcFormatUtil.formatMoneyComma(info.loanAmount));
            tvKtpNumber.setText(EcFormatUtil.maskMiddle(info.identityNumber));
            tvTermsTitle.setText(info.investPeriodTitle);
            tvTerms.setText(info.investPeriod);

            // Taps on the view link report the borrower's name and loanAccountId, which fills the
            // debtId parameter of onViewDetail.
            if (listener != null) {
                tvClickToView.setOnClickListener(v -> {
                    listener.onViewDetail(info.name, info.loanAccountId);
                });
            }

            // Same detach, set, reattach order as in BorrowerViewHolder, for the same recycling
            // reason.
            cbBorrower.setOnCheckedChangeListener(null);
            cbBorrower.setChecked(borrowers.get(position).checked);
            cbBorrower.setOnCheckedChangeListener((buttonView, isChecked) -> {
                borrowers.get(position).checked = isChecked;
                if (listener != null) {
                    listener.onCheckedChange(position, isChecked);
                }
            });
        }
    }
}
