/*
 * Fills the banner activity's four view fields from the window's decor view, or from the given
 * root view, and fails if a view is missing or has the wrong type. unbind sets those fields back
 * to null and can run only once.
 */
package com.lanvano.easycash.account;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvano.easycash.R;
import com.lanvano.idnbaselib.widget.editTextBridge.separatorEditText.MobileEditText;

public class ECLoginAndRegisterBannerAct_ViewBinding implements Unbinder {
    private ECLoginAndRegisterBannerAct target;

    @UiThread
    public ECLoginAndRegisterBannerAct_ViewBinding(ECLoginAndRegisterBannerAct target) {
        // Uses the decor view as the root, so a view anywhere in the window can be found by id.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ECLoginAndRegisterBannerAct_ViewBinding(ECLoginAndRegisterBannerAct target, View source) {
        this.target = target;
        target.flAwardContent = Utils.findRequiredViewAsType(source, R.id.fl_award_content, "field 'flAwardContent'", FrameLayout.class);
        target.etPhoneNumber = Utils.findRequiredViewAsType(source, R.id.et_phone_number, "field 'etPhoneNumber'", MobileEditText.class);
        target.vClickMask = Utils.findRequiredView(source, R.id.v_click_mask, "field 'vClickMask'");
        target.tvRegisterLoginTip = Utils.findRequiredViewAsType(source, R.id.tv_register_login_tip, "field 'tvRegisterLoginTip'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ECLoginAndRegisterBannerAct target = this.target;
        // A null target means unbind already ran; a second call throws instead of clearing
        // nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.flAwardContent = null;
        target.etPhoneNumber = null;
        target.vClickMask = null;
        target.tvRegisterLoginTip = null;
    }
}
