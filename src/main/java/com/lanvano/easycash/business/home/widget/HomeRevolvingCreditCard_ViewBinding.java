/*
 * Looks up the revolving-credit card's child views inside a given root view, stores them in the
 * card's fields, and attaches two click handlers. Unbind undoes this. Each lookup goes through
 * Butter Knife's Utils, which throws if an id is missing or its view has the wrong type. The
 * review tip layout and the button are also kept in this binding's own fields, so unbind can
 * remove their listeners after the card's fields are nulled. Build one binding per inflated card
 * on the UI thread, and unbind it at most once.
 */
package com.lanvano.easycash.business.home.widget;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvano.easycash.R;

public class HomeRevolvingCreditCard_ViewBinding implements Unbinder {
    /**
     * Kept only so that unbind can detach the button's click listener.
     */
    private View btnRevolvingCreditView;
    /**
     * Kept only so that unbind can detach the review tip layout's click listener.
     */
    private View clRevolvingCreditReviewTipView;
    /**
     * Non-null from construction until unbind; null means the bindings were already cleared.
     */
    private HomeRevolvingCreditCard target;

    @UiThread
    public HomeRevolvingCreditCard_ViewBinding(final HomeRevolvingCreditCard homeRevolvingCreditCard, View view) {
        this.target = homeRevolvingCreditCard;
        homeRevolvingCreditCard.creditImage = Utils.findRequiredViewAsType(view, R.id.iv_revolving_credit_image, "field 'creditImage'", ImageView.class);
        homeRevolvingCreditCard.noCreditTitle = Utils.findRequiredViewAsType(view, R.id.tv_no_credit_title, "field 'noCreditTitle'", TextView.class);
        homeRevolvingCreditCard.notEnoughCreditTitle = Utils.findRequiredViewAsType(view, R.id.tv_not_enough_credit_title, "field 'notEnoughCreditTitle'", TextView.class);
        homeRevolvingCreditCard.creditAmount = Utils.findRequiredViewAsType(view, R.id.tv_credit_amount, "field 'creditAmount'", TextView.class);
        homeRevolvingCreditCard.revolvingCreditTip = Utils.findRequiredViewAsType(view, R.id.tv_revolving_credit_tip, "field 'revolvingCreditTip'", TextView.class);
        homeRevolvingCreditCard.tipTopArrow = Utils.findRequiredViewAsType(view, R.id.iv_revolving_credit_tip_top_arrow, "field 'tipTopArrow'", ImageView.class);
        // This layout is both a stored field and a click target, so it is found once as a plain
        // View, then cast and reused for the listener.
        View reviewTipView = Utils.findRequiredView(view, R.id.cl_revolving_credit_review_tip, "field 'reviewTipLayout' and method 'clickRevolvingCreditReview'");
        homeRevolvingCreditCard.reviewTipLayout = Utils.castView(reviewTipView, R.id.cl_revolving_credit_review_tip, "field 'reviewTipLayout'", ConstraintLayout.class);
        this.clRevolvingCreditReviewTipView = reviewTipView;
        // The debouncing listener suppresses repeat clicks; a click on the review tip layout calls
        // the card's onRevolvingButtonClick.
        reviewTipView.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View view2) {
                homeRevolvingCreditCard.onRevolvingButtonClick();
            }
        });
        homeRevolvingCreditCard.reviewTip = Utils.findRequiredViewAsType(view, R.id.tv_revolving_credit_review_tip, "field 'reviewTip'", TextView.class);
        homeRevolvingCreditCard.reviewJump = Utils.findRequiredViewAsType(view, R.id.tv_revolving_credit_review_jump, "field 'reviewJump'", TextView.class);
        // The button is found and cast in one expression, then stored both on the card and here
        // for later listener removal.
        Button button = Utils.castView(Utils.findRequiredView(view, R.id.btn_revolving_credit, "field 'btnRevolvingCredit' and method 'clickRevolvingCreditBtn'"), R.id.btn_revolving_credit, "field 'btnRevolvingCredit'", Button.class);
        homeRevolvingCreditCard.revolvingButton = button;
        this.btnRevolvingCreditView = button;
        // A click on the button calls the card's showLoanTipsPopup.
        button.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View view2) {
                homeRevolvingCreditCard.showLoanTipsPopup();
            }
        });
    }

    @Override // butterknife.Unbinder
    @CallSuper
    public void unbind() {
        HomeRevolvingCreditCard homeRevolvingCreditCard = this.target;
        // A second unbind throws instead of quietly repeating, because the first call already
        // nulled target.
        if (homeRevolvingCreditCard == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        homeRevolvingCreditCard.creditImage = null;
        homeRevolvingCreditCard.noCreditTitle = null;
        homeRevolvingCreditCard.notEnoughCreditTitle = null;
        homeRevolvingCreditCard.creditAmount = null;
        homeRevolvingCreditCard.revolvingCreditTip = null;
        homeRevolvingCreditCard.tipTopArrow = null;
        homeRevolvingCreditCard.reviewTipLayout = null;
        homeRevolvingCreditCard.reviewTip = null;
        homeRevolvingCreditCard.reviewJump = null;
        homeRevolvingCreditCard.revolvingButton = null;
        // The anonymous listeners hold the card, so clearing them drops that reference from the
        // still-living views.
        this.clRevolvingCreditReviewTipView.setOnClickListener(null);
        this.clRevolvingCreditReviewTipView = null;
        this.btnRevolvingCreditView.setOnClickListener(null);
        this.btnRevolvingCreditView = null;
    }
}
