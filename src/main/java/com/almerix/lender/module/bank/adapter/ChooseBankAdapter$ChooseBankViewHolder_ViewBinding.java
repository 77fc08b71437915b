/*
 * Fills a bank row holder's logo and name fields from its item view, and clears them on unbind.
 * Both views are required, so an item layout missing either id fails as soon as the holder is
 * created. A second call to unbind throws.
 */
package com.almerix.lender.module.bank.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.almerix.lender.R;

public class ChooseBankAdapter$ChooseBankViewHolder_ViewBinding implements Unbinder {

    private ChooseBankAdapter.ChooseBankViewHolder holder;

    @UiThread
    public ChooseBankAdapter$ChooseBankViewHolder_ViewBinding(ChooseBankAdapter.ChooseBankViewHolder holder, View view) {
        this.holder = holder;

        holder.ivBankLogo = Utils.findRequiredViewAsType(view, R.id.iv_bank_logo, "field 'ivBankLogo'", ImageView.class);
        holder.tvBankName = Utils.findRequiredViewAsType(view, R.id.tv_bank_name, "field 'tvBankName'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ChooseBankAdapter.ChooseBankViewHolder target = holder;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the fields, so any later unbind call is rejected by the null check above.
        this.holder = null;

        target.ivBankLogo = null;
        target.tvBankName = null;
    }
}
