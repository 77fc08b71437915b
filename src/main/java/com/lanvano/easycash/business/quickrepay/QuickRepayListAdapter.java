/*
 * Adapter listing direct-debit accounts, one row per DirectDebitEnableAccount, showing bank label
 * plus masked account number, a limit-range tip and the bank logo. onBindViewHolder reads the
 * account's bankBasicInfo for all three and, when a listener was set beforehand, wires the use
 * button to report the row position and account. BankCardViewHolder only binds its five views
 * through ButterKnife.
 */
package com.lanvano.easycash.business.quickrepay;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvano.easycash.R;
import com.lanvano.easycash.models.DirectDebitEnableAccount;
import com.lanvano.idnbaselib.widget.OnItemClickListener;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.caldevio.android.imageloaderlib.Imager;
import com.caldevio.android.statistics.annotation.NonDataTrack;

import java.text.MessageFormat;
import java.util.List;

/**
 * 还款方式列表适配器
 */

public class QuickRepayListAdapter extends RecyclerView.Adapter<QuickRepayListAdapter.BankCardViewHolder> {
    private Context context;
    private List<DirectDebitEnableAccount> accounts;
    private OnItemClickListener<DirectDebitEnableAccount> itemClickListener = null;

    public QuickRepayListAdapter(Context context, List<DirectDebitEnableAccount> accounts) {
        this.context = context;
        this.accounts = accounts;
    }


    @Override
    public QuickRepayListAdapter.BankCardViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_quick_repay_card_item, parent, false);
        return new BankCardViewHolder(view);
    }

    @Override
    public void onBindViewHolder(BankCardViewHolder holder, final int position) {
        final DirectDebitEnableAccount account = accounts.get(position);
        // Label and masked number are joined with no separator, for example "Bank A" and
        // "****1234" give "Bank A****1234"; bankBasicInfo must be non-null for this and the two
        // reads below.
        holder.tvBank.setText(account.bankBasicInfo.bankLabel + account.maskedAccountNumber);

        // The resource is used as a MessageFormat pattern, with the preformatted minimum amount
        // filling {0} and the maximum filling {1}.
        holder.tvBankcardTip.setText(MessageFormat.format(context.getString(R.string.easycash_quick_repay_limit_range),
                account.bankBasicInfo.minAmountFormat, account.bankBasicInfo.maxAmountFormat));
        Imager.getInstance().loadIntoView(context,account.bankBasicInfo.logoUrl,holder.ivBankcardLogo);

        // The handler is attached only if a listener was set before this bind; a listener set
        // later reaches a row only when it is bound again, and a recycled holder keeps the last
        // handler it was given.
        if (itemClickListener != null) {
            holder.btnUse.setOnClickListener(new View.OnClickListener() {
                @NonDataTrack
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // position and account are the final values captured when this row was bound.
                    itemClickListener.onItemClick(v,position,account);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }

    public void setOnItemClickListener(OnItemClickListener<DirectDebitEnableAccount> listener) {
        this.itemClickListener = listener;
    }


    @Override
    public int getItemCount() {
        // A null list is shown as an empty one.
        if (accounts == null) return 0;
        return accounts.size();
    }

    public class BankCardViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_bankcard_logo)
        ImageView ivBankcardLogo;
        @BindView(R.id.rl_repay_bank_card_item)
        RelativeLayout rlRepayBankCardItem;
        @BindView(R.id.tv_bank)
        TextView tvBank;
        @BindView(R.id.tv_bankcard_tip)
        TextView tvBankcardTip;
        @BindView(R.id.btn_use)
        Button btnUse;

        public BankCardViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
