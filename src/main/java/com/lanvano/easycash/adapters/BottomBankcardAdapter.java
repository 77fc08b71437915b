/*
 * Lists bank cards for selection, marking one as chosen and greying out cards whose transfer
 * status is NOT_SUPPORTED. The adapter holds the cards, the selected position and the click
 * listener given to its constructor. onBindViewHolder passes each card and its position to
 * BottomBankcardViewHolder.refreshView, which loads the logo, fills in the name and number, and
 * picks the background. For supported cards only, refreshView also attaches a click handler that
 * reports the card to the listener and records the click with both tracking helpers.
 */
package com.lanvano.easycash.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvano.easycash.R;
import com.lanvano.easycash.models.BankCardInfo;
import com.lanvano.easycash.models.enums.BankCardTransferStatus;
import com.lanvano.idnbaselib.widget.OnItemClickListener;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.caldevio.android.bananalibrary.common.BananaBaseApplication;
import com.caldevio.android.imageloaderlib.Imager;
import com.caldevio.android.statistics.AutoTrackHelper;

import java.util.List;

public class BottomBankcardAdapter extends RecyclerView.Adapter<BottomBankcardAdapter.BottomBankcardViewHolder> {
    private Context context;
    private List<BankCardInfo> bankCards;
    /**
     * Position of the highlighted card, set at construction; nothing in this class changes it.
     */
    private int selectedPosition;
    private OnItemClickListener<BankCardInfo> itemClickListener;

    public BottomBankcardAdapter(Context context, List<BankCardInfo> bankCards, int selectedPosition, OnItemClickListener<BankCardInfo> itemClickListener) {
        this.context = context;
        this.bankCards = bankCards;
        this.selectedPosition = selectedPosition;
        this.itemClickListener = itemClickListener;
    }

    @Override
    public int getItemCount() {
        if (bankCards == null) {
            return 0;
        }

        return bankCards.size();
    }

    @Override
    public void onBindViewHolder(@NonNull BottomBankcardViewHolder holder,final int position) {
        holder.refreshView(bankCards.get(position),position);
    }

    @NonNull
    @Override
    public BottomBankcardViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.easycash_item_dialog_bank_card, parent, false);

        return new BottomBankcardViewHolder(view);
    }

    public class BottomBankcardViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.cl_bank_card)
        ConstraintLayout clBankCard;

        @BindView(R.id.iv_bank_logo)
        ImageView ivBankLogo;

        @BindView(R.id.tv_bank_name)
        TextView tvBankName;

        @BindView(R.id.tv_bank_number)
        TextView tvBankNumber;

        @BindView(R.id.tv_bank_status)
        TextView tvBankStatus;


        public BottomBankcardViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void refreshView(BankCardInfo item,int position){
            Imager.getInstance().loadIntoView(context,item.bankLogoUrl,ivBankLogo);
            tvBankName.setText(item.bankName);
            tvBankNumber.setText(BananaBaseApplication.getContext().getString(R.string.bank_card_with_prefix_new, item.accountNumber));

            // The selection is compared with getAdapterPosition rather than the position argument,
            // and both agree in a normal bind. For example, a selectedPosition of 1 gives row 1
            // the green framed background and every other row the selector drawable.
            if (selectedPosition == getAdapterPosition()) {
                clBankCard.setBackgroundResource(R.drawable.easycash_shape_c_ffffff_frame_green_r8);
            } else {
                clBankCard.setBackgroundResource(R.drawable.easycash_selector_bank_card_item);
            }

            // Text colours, the status label, logo alpha and the enabled state are set in both
            // branches, so a recycled holder does not carry them over from a card of the other
            // kind. A click listener set in an earlier bind may remain, but a disabled row does
            // not fire it.
            BankCardTransferStatus status = BankCardTransferStatus.fromName(item.transferStatus);
            if (status == BankCardTransferStatus.NOT_SUPPORTED) {
                tvBankName.setTextColor(ContextCompat.getColor(BananaBaseApplication.getContext(), R.color.c_base_light_black));
                tvBankNumber.setTextColor(ContextCompat.getColor(BananaBaseApplication.getContext(), R.color.c_base_light_black));
                tvBankStatus.setVisibility(View.VISIBLE);
                ivBankLogo.setAlpha(0.5f);
                clBankCard.setEnabled(false);
            } else {
                tvBankName.setTextColor(ContextCompat.getColor(BananaBaseApplication.getContext(), R.color.c_base_dark_black));
                tvBankNumber.setTextColor(ContextCompat.getColor(BananaBaseApplication.getContext(), R.color.c_base_dark_black));
                tvBankStatus.setVisibility(View.GONE);
                clBankCard.setEnabled(true);
                ivBankLogo.setAlpha(1.0f);
                // The handler uses the position captured in this bind and reads the card again
                // from bankCards. The listener is checked at click time, so with a null listener
                // the click is still tracked.
                clBankCard.setOnClickListener(view->{
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(view, position, bankCards.get(position));
                    }
                    AutoTrackHelper.trackViewOnClick(view);
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                });
            }
        }
    }
}
