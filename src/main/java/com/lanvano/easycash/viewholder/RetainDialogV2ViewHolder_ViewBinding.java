/*
 * Wires the retain dialog's views into a RetainDialogV2ViewHolder and releases them again, as
 * ButterKnife's Unbinder. The constructor looks up each required view by id in the source view,
 * casts it and assigns it straight to the holder's field, so those fields must be reachable from
 * this package. unbind gives back every reference and can succeed only once per binding.
 */
package com.lanvano.easycash.viewholder;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvano.easycash.R;

public class RetainDialogV2ViewHolder_ViewBinding implements Unbinder {
    /**
     * Holds the holder from construction until unbind; it is null afterwards, and that null is how
     * a second unbind is detected.
     */
    private RetainDialogV2ViewHolder target;

    @UiThread
    public RetainDialogV2ViewHolder_ViewBinding(RetainDialogV2ViewHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType throws an IllegalStateException naming the quoted field when the
        // id is absent from source or the view has another type, so the layout must contain all
        // eighteen ids listed here.
        target.ivTop = Utils.findRequiredViewAsType(source, R.id.iv_top, "field 'ivTop'", ImageView.class);
        target.ivClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'ivClose'", ImageView.class);
        target.tvUsernameDesc = Utils.findRequiredViewAsType(source, R.id.tv_username_desc, "field 'tvUsernameDesc'", TextView.class);
        target.tvAlertDesc = Utils.findRequiredViewAsType(source, R.id.tv_alert_desc, "field 'tvAlertDesc'", TextView.class);
        target.tvAlertExpiredDesc = Utils.findRequiredViewAsType(source, R.id.tv_alert_expired_desc, "field 'tvAlertExpiredDesc'", TextView.class);
        target.btnConfirm = Utils.findRequiredViewAsType(source, R.id.btn_confirm, "field 'btnConfirm'", Button.class);

        // A container with title, amount and tail texts; the block bound next repeats that trio
        // for a left and a right side, plus a separate plus-sign image.
        target.llMiddle = Utils.findRequiredViewAsType(source, R.id.ll_middle, "field 'llMiddle'", LinearLayout.class);
        target.tvMiddleTitle = Utils.findRequiredViewAsType(source, R.id.tv_middle_title, "field 'tvMiddleTitle'", TextView.class);
        target.tvMiddleAmount = Utils.findRequiredViewAsType(source, R.id.tv_middle_amount, "field 'tvMiddleAmount'", TextView.class);
        target.tvMiddleTail = Utils.findRequiredViewAsType(source, R.id.tv_middle_tail, "field 'tvMiddleTail'", TextView.class);

        target.llMiddleCombine = Utils.findRequiredViewAsType(source, R.id.ll_middle_combine, "field 'llMiddleCombine'", LinearLayout.class);
        target.tvLeftTitle = Utils.findRequiredViewAsType(source, R.id.tv_left_title, "field 'tvLeftTitle'", TextView.class);
        target.tvLeftAmount = Utils.findRequiredViewAsType(source, R.id.tv_left_amount, "field 'tvLeftAmount'", TextView.class);
        target.tvLeftTail = Utils.findRequiredViewAsType(source, R.id.tv_left_tail, "field 'tvLeftTail'", TextView.class);
        target.tvRightTitle = Utils.findRequiredViewAsType(source, R.id.tv_right_title, "field 'tvRightTitle'", TextView.class);
        target.tvRightAmount = Utils.findRequiredViewAsType(source, R.id.tv_right_amount, "field 'tvRightAmount'", TextView.class);
        target.tvRightTail = Utils.findRequiredViewAsType(source, R.id.tv_right_tail, "field 'tvRightTail'", TextView.class);
        target.ivPlusSign = Utils.findRequiredViewAsType(source, R.id.iv_plus_sign, "field 'ivPlusSign'", ImageView.class);
    }

    /**
     * CallSuper requires any subclass that overrides unbind to call this version, so these fields
     * still get cleared.
     */
    @CallSuper
    @Override
    public void unbind() {
        RetainDialogV2ViewHolder target = this.target;
        // A second call finds target already null and fails at once instead of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // The binding drops its own reference first, and the holder then loses every view
        // reference below, so neither keeps the old view tree reachable.
        this.target = null;

        target.ivTop = null;
        target.ivClose = null;
        target.tvUsernameDesc = null;
        target.tvAlertDesc = null;
        target.tvAlertExpiredDesc = null;
        target.btnConfirm = null;

        target.llMiddle = null;
        target.tvMiddleTitle = null;
        target.tvMiddleAmount = null;
        target.tvMiddleTail = null;

        target.llMiddleCombine = null;
        target.tvLeftTitle = null;
        target.tvLeftAmount = null;
        target.tvLeftTail = null;
        target.tvRightTitle = null;
        target.tvRightAmount = null;
        target.tvRightTail = null;
        target.ivPlusSign = null;
    }
}
