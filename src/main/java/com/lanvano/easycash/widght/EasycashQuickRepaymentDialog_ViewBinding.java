/*
 * Fills the repayment dialog's eight view fields from a source view and sets all of them to null
 * on unbind. It is reached through ButterKnife.bind(this, contentView) in the dialog's
 * constructor. The order of the lookups does not matter, because each field is bound on its own.
 */
package com.lanvano.easycash.widght;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvano.easycash.R;

public class EasycashQuickRepaymentDialog_ViewBinding implements Unbinder {
    private EasycashQuickRepaymentDialog target;

    @UiThread
    public EasycashQuickRepaymentDialog_ViewBinding(EasycashQuickRepaymentDialog target) {
        // When only the dialog is given, views are looked up from its window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public EasycashQuickRepaymentDialog_ViewBinding(EasycashQuickRepaymentDialog target, View source) {
        this.target = target;

        // A required lookup throws if the id is absent from the source view or the view is not of
        // the stated class, so the dialog never gets a null field from this step.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.ivBankcardLogo = Utils.findRequiredViewAsType(source, R.id.iv_bankcard_logo, "field 'ivBankcardLogo'", ImageView.class);
        target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
        target.tvConfirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
        target.ivStatus = Utils.findRequiredViewAsType(source, R.id.iv_status, "field 'ivStatus'", ImageView.class);
        target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tvNumber'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        EasycashQuickRepaymentDialog target = this.target;
        // The bindings are single-use, so a second unbind throws instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.tvName = null;
        target.ivBankcardLogo = null;
        target.tvCancel = null;
        target.tvConfirm = null;
        target.tvContent = null;
        target.ivStatus = null;
        target.tvNumber = null;
    }
}
