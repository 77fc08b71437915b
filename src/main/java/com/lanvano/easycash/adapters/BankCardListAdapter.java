/*
 * Lists bank cards, each row showing the bank name, a prefixed account number, the bank logo and a
 * delete icon. onCreateViewHolder inflates the row, and onBindViewHolder fills it from the
 * BankCardInfo at that position and loads the logo through Imager. When a listener has been set
 * with setItemClickListener, a tap on the delete icon passes the view, position and card to it,
 * then records the click with the Sensors Data tracker.
 */
package com.lanvano.easycash.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvano.easycash.R;
import com.lanvano.easycash.models.BankCardInfo;
import com.lanvano.idnbaselib.widget.OnItemClickListener;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.caldevio.android.imageloaderlib.Imager;
import com.caldevio.android.statistics.annotation.NonDataTrack;

import java.util.List;

public class BankCardListAdapter extends RecyclerView.Adapter<BankCardListAdapter.BankCardViewHolder> {
    private Context context;
    private List<BankCardInfo> cards;
    /**
     * Stays null until setItemClickListener is called. The delete icon gets a click handler only
     * if this is non-null at bind time, so set it before rows are bound.
     */
    private OnItemClickListener<BankCardInfo> itemClickListener = null;

    public BankCardListAdapter(Context context, List<BankCardInfo> cards) {
        this.context = context;
        this.cards = cards;
    }

    @Override
    public void onBindViewHolder(BankCardViewHolder holder, final int position) {
        final BankCardInfo bankCard = cards.get(position);
        holder.tvBank.setText(bankCard.bankName);
        holder.tvBankcardNumber.setText(context.getString(R.string.bank_card_with_prefix, bankCard.accountNumber));

        Imager.getInstance().loadIntoView(context, bankCard.bankLogoUrl, holder.ivBankcardLogo);

        if (itemClickListener != null) {
            holder.ivDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                @NonDataTrack
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // position and bankCard are captured when the row is bound, so the listener
                    // receives the values from that bind.
                    itemClickListener.onItemClick(v, position, bankCard);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }

    @Override
    public BankCardViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.layout_bank_card_item, parent, false);
        return new BankCardViewHolder(v);
    }

    @Override
    public int getItemCount() {
        // cards must be non-null, because there is no empty fallback here.
        return cards.size();
    }

    public class BankCardViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_bankcard_logo)
        ImageView ivBankcardLogo;

        @BindView(R.id.rl_repay_bank_card_item)
        RelativeLayout rlRepayBankCardItem;

        @BindView(R.id.tv_bank)
        TextView tvBank;

        @BindView(R.id.tv_bankcard_number)
        TextView tvBankcardNumber;

        @BindView(R.id.iv_delete)
        ImageView ivDelete;

        public BankCardViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }
    }

    public void setItemClickListener(OnItemClickListener<BankCardInfo> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
}
