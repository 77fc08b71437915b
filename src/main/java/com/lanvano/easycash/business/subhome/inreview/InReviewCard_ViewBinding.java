/*
 * Binds the nine InReviewCard view fields by id when the binding is constructed, and sets them
 * back to null in unbind. unbind can succeed only once for each binding.
 */
package com.lanvano.easycash.business.subhome.inreview;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvano.easycash.R;

public class InReviewCard_ViewBinding implements Unbinder {

    private InReviewCard boundCard;

    @UiThread
    public InReviewCard_ViewBinding(InReviewCard card) {
        // The card itself is used as the root for finding views, which works because InReviewCard
        // inflates its layout into itself.
        this(card, card);
    }

    @UiThread
    public InReviewCard_ViewBinding(InReviewCard card, View view) {
        boundCard = card;
        // Each required lookup throws if the id is missing from the root or if the view is not of
        // the expected type.
        card.tvCreditsTitle = Utils.findRequiredViewAsType(view, R.id.tv_title, "field 'tvCreditsTitle'", TextView.class);
        card.tvCreditsSubTitle = Utils.findRequiredViewAsType(view, R.id.tv_subtitle, "field 'tvCreditsSubTitle'", TextView.class);
        card.tvTime = Utils.findRequiredViewAsType(view, R.id.tv_time, "field 'tvTime'", TextView.class);
        card.tvAddBankCardTip = Utils.findRequiredViewAsType(view, R.id.tv_add_bank_card_tip_weight, "field 'tvAddBankCardTip'", TextView.class);
        // These two fields are bound as plain Views, so no type check is made on them.
        card.addBankCard = Utils.findRequiredView(view, R.id.btn_add_bank_weight, "field 'addBankCard'");
        card.groupAddBankCard = Utils.findRequiredView(view, R.id.group_add_bank_card_weight, "field 'groupAddBankCard'");
        card.icInReviewIcon = Utils.findRequiredViewAsType(view, R.id.ic_in_review_icon, "field 'icInReviewIcon'", ImageView.class);
        card.tvOrderProcessStatus = Utils.findRequiredViewAsType(view, R.id.tv_order_process_status, "field 'tvOrderProcessStatus'", TextView.class);
        card.rvOrderProcessStatus = Utils.findRequiredViewAsType(view, R.id.rv_order_process_status, "field 'rvOrderProcessStatus'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        InReviewCard card = boundCard;
        // A second call to unbind fails here, because boundCard was already set to null by the
        // first call.
        if (card == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        boundCard = null;

        card.tvCreditsTitle = null;
        card.tvCreditsSubTitle = null;
        card.tvTime = null;
        card.tvAddBankCardTip = null;
        card.addBankCard = null;
        card.groupAddBankCard = null;
        card.icInReviewIcon = null;
        card.tvOrderProcessStatus = null;
        card.rvOrderProcessStatus = null;
    }
}
