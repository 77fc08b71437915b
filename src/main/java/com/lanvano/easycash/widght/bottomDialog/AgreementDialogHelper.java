/*
 * Exposes a static setter for an agreement dialog listener whose body ignores the listener it is
 * given.
 */
package com.lanvano.easycash.widght.bottomDialog;

public final class AgreementDialogHelper {

    public static void setAgreementListener(EasyCashBottomAgreementDialog.EasyCashBottomAgreementDialogListener easyCashBottomAgreementDialogListener) {
        // Intentionally does nothing.
    }
}
