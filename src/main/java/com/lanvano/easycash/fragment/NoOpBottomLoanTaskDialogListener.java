/*
 * Empty BottomLoanTaskDialogListener: onClose and onJoinSuccess do nothing, and it keeps the
 * EasyCashHomeLoanInputFragment passed in without its own methods reading it.
 */
package com.lanvano.easycash.fragment;

import com.lanvano.easycash.business.loan.dialog.BottomLoanTaskDialog;

class NoOpBottomLoanTaskDialogListener implements BottomLoanTaskDialog.BottomLoanTaskDialogListener {
   final EasyCashHomeLoanInputFragment fragment;

   NoOpBottomLoanTaskDialogListener(EasyCashHomeLoanInputFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public void onClose() {
   }

   @Override
   public void onJoinSuccess() {
   }
}
