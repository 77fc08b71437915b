/*
 * Shows a list of bank cards in a RecyclerView, highlights the card at the position given at
 * construction, and passes taps to a registered listener. onCreateViewHolder inflates a row whose
 * holder binds its views through ButterKnife and listens for clicks on the row container.
 * onBindViewHolder hands the card at that position to bindData, which fills in the logo, bank name
 * and formatted account number. The card list, selected position and listener are outer-class
 * state read by every holder.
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
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvano.easycash.R;
import com.lanvano.easycash.models.BankCardInfo;
import com.lanvano.idnbaselib.widget.OnItemClickListener;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.caldevio.android.bananalibrary.common.BananaBaseApplication;
import com.caldevio.android.imageloaderlib.Imager;
import com.caldevio.android.statistics.annotation.NonDataTrack;

import java.util.List;

public class LoanConfirmBankcardAdapter extends RecyclerView.Adapter<LoanConfirmBankcardAdapter.NormalViewHolder> {
    private Context        context;
    private List<BankCardInfo> bankCards;
    private OnItemClickListener<BankCardInfo> listener;
    /**
     * Index into bankCards of the card drawn with the gray background; only the constructor
     * assigns it.
     */
    private int selectedPosition;

    public LoanConfirmBankcardAdapter(Context context, List<BankCardInfo> bankCards, int selectedPosition) {
        this.context = context;
        this.bankCards = bankCards;
        this.selectedPosition = selectedPosition;
    }


    @Override
    public void onBindViewHolder(NormalViewHolder viewHolder, int position) {
        viewHolder.bindData(bankCards.get(position));
    }

    public void setOnItemClickListener(OnItemClickListener<BankCardInfo> listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter shows no rows instead of failing.
        return bankCards == null ? 0 : bankCards.size();
    }

    @NonNull
    @Override
    public NormalViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with the parent for layout params but does not attach, because RecyclerView
        // adds the row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_bank_card_dialog_item, parent, false);
        return new NormalViewHolder(view);
    }

    class NormalViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        @BindView(R.id.container)
        ConstraintLayout clContainer;

        @BindView(R.id.iv_bankcard_logo)
        ImageView ivBankLogo;

        @BindView(R.id.tv_bank)
        TextView tvBankName;

        @BindView(R.id.tv_bankcard_number)
        TextView tvBankcard;

        public NormalViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // Clicks are taken on the row container, and the holder itself handles them in
            // onClick.
            clContainer.setOnClickListener(this);
        }

        public void bindData(BankCardInfo bankCard) {
            Imager.getInstance().loadIntoView(context, bankCard.bankLogoUrl, ivBankLogo);
            tvBankName.setText(bankCard.bankName);
            // The account number is placed into the bank_card_with_prefix string resource rather
            // than shown bare.
            tvBankcard.setText(BananaBaseApplication.getContext().getString(R.string.bank_card_with_prefix, bankCard.accountNumber));
            // Compares the holder's current adapter position with the selected one. With
            // selectedPosition 2, only the third row turns gray and every other row is set back to
            // white, which a recycled holder needs because it keeps its old color otherwise.
            if (selectedPosition == this.getAdapterPosition()){
                clContainer.setBackgroundColor(BananaBaseApplication.getContext().getResources()
                        .getColor(R.color.c_base_borrow_gray));
            }else {
                clContainer.setBackgroundColor(BananaBaseApplication.getContext().getResources()
                        .getColor(R.color.c_base_white));
            }


        }

        @NonDataTrack
        @SensorsDataInstrumented
        @Override
        public void onClick(View v) {
            if (listener != null) {
                // The card is looked up from the current adapter position, so it matches the row
                // as it stands now rather than when the holder was bound.
                int layoutPosition = getAdapterPosition();
                listener.onItemClick(v, layoutPosition, bankCards.get(layoutPosition));
            }
            // Auto-tracking runs whether or not a listener is set.
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }
}
