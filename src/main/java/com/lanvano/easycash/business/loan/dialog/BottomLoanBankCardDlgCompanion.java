/*
 * Builds and shows a BottomLoanBankCardDialog for a given card list and selected index. It
 * forwards the dialog's selection, add-card, show and dismiss events to a single CallBack, which
 * may be null.
 */
package com.lanvano.easycash.business.loan.dialog;

import android.app.Dialog;
import android.content.DialogInterface;

import com.lanvano.easycash.commom.EasyCashCommonActivity;
import com.lanvano.easycash.fragment.LoanTrack;
import com.lanvano.easycash.models.BankCardInfo;

import java.util.List;

public class BottomLoanBankCardDlgCompanion {

    private EasyCashCommonActivity activity;

    public BottomLoanBankCardDlgCompanion(EasyCashCommonActivity activity){
        this.activity = activity;
    }

    /**
     * A new dialog is created on every call, so two calls in a row show two sheets.
     */
    public void show(List<BankCardInfo> bankCards,int selectedPosition,CallBack callBack){
        Dialog dialog = new BottomLoanBankCardDialog(activity, bankCards, selectedPosition, new BottomLoanBankCardDialog.OnBankcardSelectedListener() {

            @Override
            public void onBankcardSelected(int pos) {

                if(callBack != null){
                    callBack.onBankcardSelected(pos);
                }

                // Tracking runs after the callback and even when callBack is null. It reads the
                // user info from the activity's session, so that session must hold a user.
                LoanTrack.getInstance().trackBankCardClick(activity.userSession.getUserInfo().uiV2);

            }

            @Override
            public void onAddBankCard() {
                if(callBack != null){
                    callBack.onAddBankCard();
                }
            }
        });
        dialog.setOnShowListener(di->{
            if(callBack != null){
                callBack.onShow(di);
            }
        });
        dialog.setOnDismissListener(di->{
            if(callBack != null){
                callBack.onDismiss(di);
            }
        });
        dialog.show();
    }

    public interface CallBack{
        void onBankcardSelected(int pos);
        void onAddBankCard();
        void onShow(DialogInterface di);
        void onDismiss(DialogInterface di);
    }
}
