package com.lanvano.easycash.fragment;

import com.lanvano.easycash.business.loan.dialog.BottomLoanTaskDialog;

/**
 * Both dialog callbacks are empty, so closing or joining changes nothing in the fragment.
 */
class EasyCashHomeLoanInputFragment$12 implements BottomLoanTaskDialog.BottomLoanTaskDialogListener {
   final EasyCashHomeLoanInputFragment this$0;

   EasyCashHomeLoanInputFragment$12(EasyCashHomeLoanInputFragment fragment) {
      this.this$0 = fragment;
   }

   @Override
   public void onClose() {
   }

   @Override
   public void onJoinSuccess() {
   }
}
