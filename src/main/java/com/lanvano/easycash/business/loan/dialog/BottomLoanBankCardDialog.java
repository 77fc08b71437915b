/*
 * Shows the user's bank cards in a bottom sheet that neither back press nor an outside touch can
 * cancel, and reports the user's choice through OnBankcardSelectedListener. The caller supplies
 * the card list, the index already selected and the listener. onCreate inflates the layout, binds
 * the views and then builds the list. Tapping a card passes its position to the listener and
 * closes the sheet, the add-card button calls onAddBankCard and closes it, and the close icon only
 * closes it.
 */
package com.lanvano.easycash.business.loan.dialog;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.lanvano.easycash.R;
import com.lanvano.easycash.adapters.BottomBankcardAdapter;
import com.lanvano.easycash.commom.EasyCashCommonActivity;
import com.lanvano.easycash.models.BankCardInfo;
import com.lanvano.supertoolkit.customtools.CollectionUtils;
import com.lanvano.supertoolkit.widgets.BaseUtils;
import com.caldevio.android.statistics.AutoTrackHelper;

import java.util.List;

public class BottomLoanBankCardDialog extends BottomSheetDialog {

    private EasyCashCommonActivity activity;

    private List<BankCardInfo> bankCards;

    /**
     * The index is handed to BottomBankcardAdapter as the current choice; this class does not
     * check it against the list size.
     */
    private int selectedPosition;

    private OnBankcardSelectedListener listener;

    @BindView(R.id.rv_bank_card)
    RecyclerView rvBankCard;

    public BottomLoanBankCardDialog(EasyCashCommonActivity activity, List<BankCardInfo> bankCards, int selectedPosition,OnBankcardSelectedListener listener){
        super(activity, R.style.base_bottom_dialog);
        this.activity = activity;
        this.bankCards = bankCards;
        this.selectedPosition = selectedPosition;
        this.listener = listener;
    }

    /**
     * Every tap is reported to AutoTrackHelper, even one dropped as rapid. With no listener the
     * tap is tracked but the sheet stays open, because dismiss sits inside the listener check.
     */
    private void onBankcardItemClick(View view, int pos, BankCardInfo bankCardInfo) {
        if (BaseUtils.isRapidClick500()) {
            AutoTrackHelper.trackRecyclerViewItemOnClick(view, pos, bankCardInfo);
            return;
        }
        if (listener != null) {
            listener.onBankcardSelected(pos);
            dismiss();
        }
        AutoTrackHelper.trackRecyclerViewItemOnClick(view, pos, bankCardInfo);
    }


    private void initView(){
        // A null or empty list, as judged by CollectionUtils.isEmpty, hides the list, and no
        // adapter or decoration is set.
        if(CollectionUtils.isEmpty(bankCards)){
            rvBankCard.setVisibility(View.GONE);
            return;
        }
        rvBankCard.setVisibility(View.VISIBLE);
        BottomBankcardAdapter adapter = new BottomBankcardAdapter(activity, bankCards, selectedPosition,this::onBankcardItemClick);

        rvBankCard.setLayoutManager(new LinearLayoutManager(activity));
        RecyclerView.ItemDecoration itemDecoration = new RecyclerView.ItemDecoration(){
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Every item except the last gets ds10 below it, and the last gets ds40. With
                // three cards, positions 0 and 1 use ds10 and position 2 uses ds40. No offset is
                // set when the adapter is missing or empty.
                if(parent.getAdapter() != null && parent.getAdapter().getItemCount() > 0){
                    if(parent.getChildAdapterPosition(view) == parent.getAdapter().getItemCount() - 1){
                        outRect.bottom = activity.getResources().getDimensionPixelSize(R.dimen.ds40);
                    }else{
                        outRect.bottom = activity.getResources().getDimensionPixelSize(R.dimen.ds10);
                    }
                }
            }
        };
        rvBankCard.addItemDecoration(itemDecoration);
        rvBankCard.setAdapter(adapter);
    }

    @OnClick(R.id.btn_add_bank_card)
    protected void clickAddBankCard(View view) {
        if (BaseUtils.isRapidClick500()) {
            return;
        }

        if(listener != null){
            listener.onAddBankCard();
        }
        // Dismisses even when there is no listener, unlike a card tap.
        dismiss();
    }

    @OnClick(R.id.iv_close)
    protected void clickCloseDialog(View view) {
        if (BaseUtils.isRapidClick500()) {
            return;
        }
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The content must be set before ButterKnife.bind looks up views by id, and initView runs
        // last because it uses rvBankCard.
        setContentView(R.layout.easycash_dialog_loan_bank_card);
        super.onCreate(savedInstanceState);
        setCanceledOnTouchOutside(false);
        setCancelable(false);

        ButterKnife.bind(this);
        initView();
    }

    public interface OnBankcardSelectedListener{
        void onBankcardSelected(int pos);
        void onAddBankCard();
    }
}
