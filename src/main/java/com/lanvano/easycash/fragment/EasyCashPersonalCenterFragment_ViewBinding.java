/*
 * Binds the personal-center fragment's layout to it with ButterKnife and routes clicks on it to
 * the fragment. The constructor looks up each required view in the inflated source tree, stores it
 * in a field of the fragment, and wraps fourteen clickable views in debouncing listeners. Thirteen
 * of those listeners forward to the fragment's onClick(View), and the credit button's listener
 * forwards to clickOperateBtn(); each then reports the click to AutoTrackHelper. unbind() undoes
 * all of this: it nulls the fragment's view fields, detaches every listener and drops this
 * object's own references, and it may run only once per binding.
 */
package com.lanvano.easycash.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvano.easycash.R;
import com.caldevio.android.statistics.AutoTrackHelper;

/**
 * Implements Unbinder so the owner can hold this object and call unbind() when the view tree goes
 * away, which releases the views and listeners wired up here.
 */
public class EasyCashPersonalCenterFragment_ViewBinding implements Unbinder {
    /**
     * The bound fragment, kept so unbind() can null its fields. It is set to null on the first
     * unbind(), and that null marks the binding as cleared.
     */
    private EasyCashPersonalCenterFragment target;

    /**
     * Each of these fields holds a view that got a click listener in the constructor, so unbind()
     * can detach the listener later. Four of them (coupon, wallet, invite, helper) have no
     * matching field on the fragment and are reachable only through these references.
     */
    private View viewTradeRecord;
    private View viewSetting;
    private View viewProductiveLoan;
    private View viewGoLender;
    private View viewSeeMore;
    private View viewLimit;
    private View viewLimitArrow;
    private View viewCredit;
    private View viewGoRecombine;
    private View viewGoldCardBanner;
    private View viewCoupon;
    private View viewWallet;
    private View viewInvite;
    private View viewHelper;

    /**
     * Must run on the UI thread because it reads views and sets listeners. A view that is missing
     * from source, or one of the wrong type, makes the ButterKnife Utils calls throw, so binding
     * fails fast and never leaves a field half-set.
     */
    @UiThread
    public EasyCashPersonalCenterFragment_ViewBinding(EasyCashPersonalCenterFragment target, View source) {
        this.target = target;

        // A single scratch variable is reused for each clickable view: it is looked up, cast into
        // the fragment field, saved for unbind(), and then given its listener.
        View view;
        // The description string only appears in the exception message when the id is absent or
        // the view is not a TextView. It does not change the lookup.
        target.tvAppInfo = Utils.findRequiredViewAsType(source, R.id.tv_app_info, "field 'tvAppInfo'", TextView.class);
        target.llCouponWalletInvite = Utils.findRequiredViewAsType(source, R.id.ll_coupon_wallet_invite, "field 'llCouponWalletInvite'", LinearLayout.class);
        target.tvCouponNum = Utils.findRequiredViewAsType(source, R.id.tv_coupon_num, "field 'tvCouponNum'", TextView.class);
        target.ivWallet = Utils.findRequiredViewAsType(source, R.id.iv_wallet, "field 'ivWallet'", ImageView.class);
        target.tvWalletMoney = Utils.findRequiredViewAsType(source, R.id.tv_wallet_money, "field 'tvWalletMoney'", TextView.class);
        target.tvWalletTitle = Utils.findRequiredViewAsType(source, R.id.tv_wallet_title, "field 'tvWalletTitle'", TextView.class);
        target.tvInviteNum = Utils.findRequiredViewAsType(source, R.id.tv_invite_num, "field 'tvInviteNum'", TextView.class);
        target.rlUserPoint = Utils.findRequiredViewAsType(source, R.id.rl_user_point, "field 'rlUserPoint'", RelativeLayout.class);
        // The view is first fetched as a plain View so the same reference can both fill the typed
        // field and take the listener. Its description names both the field and the handler for
        // clearer errors.
        view = Utils.findRequiredView(source, R.id.rl_trade_record, "field 'rlTradeRecord' and method 'onClick'");
        // castView checks that the view found is a RelativeLayout before assigning it. It throws
        // with the field description otherwise.
        target.rlTradeRecord = Utils.castView(view, R.id.rl_trade_record, "field 'rlTradeRecord'", RelativeLayout.class);
        // This is kept here rather than read back from the fragment, because unbind() nulls the
        // fragment's fields before it detaches listeners.
        viewTradeRecord = view;
        // DebouncingOnClickListener drops a second click that arrives before the re-enable posted
        // by the first click has run. A fast double tap therefore reaches onClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The fragment's handler runs before the tracking call. If onClick throws, the
                // click is not reported to AutoTrackHelper.
                target.onClick(v);
                AutoTrackHelper.trackViewOnClick(v);
            }
        });
        // The same wiring is repeated for the settings row. It shares the fragment's single
        // onClick(View), which has to tell the rows apart by the view it receives.
        view = Utils.findRequiredView(source, R.id.rl_setting, "field 'rlSetting' and method 'onClick'");
        target.rlSetting = Utils.castView(view, R.id.rl_setting, "field 'rlSetting'", RelativeLayout.class);
        viewSetting = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
                AutoTrackHelper.trackViewOnClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_productive_loan, "field 'rlProductiveLoan' and method 'onClick'");
        target.rlProductiveLoan = Utils.castView(view, R.id.rl_productive_loan, "field 'rlProductiveLoan'", RelativeLayout.class);
        viewProductiveLoan = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
                AutoTrackHelper.trackViewOnClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_go_lender, "field 'rlGoLender' and method 'onClick'");
        target.rlGoLender = Utils.castView(view, R.id.rl_go_lender, "field 'rlGoLender'", RelativeLayout.class);
        viewGoLender = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
                AutoTrackHelper.trackViewOnClick(v);
            }
        });
        target.tvNew = Utils.findRequiredViewAsType(source, R.id.tv_new, "field 'tvNew'", TextView.class);
        target.ivHelp = Utils.findRequiredViewAsType(source, R.id.iv_help, "field 'ivHelp'", ImageView.class);
        target.ivUserPoint = Utils.findRequiredViewAsType(source, R.id.iv_user_point, "field 'ivUserPoint'", ImageView.class);
        target.ivEasyElite = Utils.findRequiredViewAsType(source, R.id.iv_easyelite, "field 'ivEasyElite'", ImageView.class);
        target.ivProductiveLoan = Utils.findRequiredViewAsType(source, R.id.iv_productive_loan, "field 'ivProductiveLoan'", ImageView.class);
        target.ivTradeRecord = Utils.findRequiredViewAsType(source, R.id.iv_trade_record, "field 'ivTradeRecord'", ImageView.class);
        target.ivSetting = Utils.findRequiredViewAsType(source, R.id.iv_setting, "field 'ivSetting'", ImageView.class);
        target.llItem = Utils.findRequiredViewAsType(source, R.id.ll_item, "field 'llItem'", LinearLayout.class);
        target.tvCornerMask = Utils.findRequiredViewAsType(source, R.id.tv_corner_mask, "field 'tvCornerMask'", TextView.class);
        target.tvUserPoint = Utils.findRequiredViewAsType(source, R.id.tv_user_point, "field 'tvUserPoint'", TextView.class);
        target.tvUserPointDescription = Utils.findRequiredViewAsType(source, R.id.tv_user_point_description, "field 'tvUserPointDescription'", TextView.class);
        target.tvEasyEliteTitle = Utils.findRequiredViewAsType(source, R.id.tv_easyelite_title, "field 'tvEasyEliteTitle'", TextView.class);
        target.llCredit = Utils.findRequiredViewAsType(source, R.id.ll_credit, "field 'llCredit'", LinearLayout.class);
        // The see-more row is clickable through rlSeeMore. Its inner tvSeeMore, bound just after,
        // is only stored and gets no listener of its own.
        view = Utils.findRequiredView(source, R.id.rl_see_more, "field 'rlSeeMore' and method 'onClick'");
        target.rlSeeMore = Utils.castView(view, R.id.rl_see_more, "field 'rlSeeMore'", RelativeLayout.class);
        viewSeeMore = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
                AutoTrackHelper.trackViewOnClick(v);
            }
        });
        target.tvSeeMore = Utils.findRequiredViewAsType(source, R.id.tv_see_more, "field 'tvSeeMore'", TextView.class);
        target.tvLimitTitle = Utils.findRequiredViewAsType(source, R.id.tv_limit_title, "field 'tvLimitTitle'", TextView.class);
        target.ivLimitQuestionMark = Utils.findRequiredViewAsType(source, R.id.iv_limit_question_mark, "field 'ivLimitQuestionMark'", ImageView.class);
        // The limit text and the arrow beside it are bound separately, each with its own listener
        // and both going to onClick. A tap on either reaches the handler with a different view,
        // while ivLimitQuestionMark above gets no listener.
        view = Utils.findRequiredView(source, R.id.tv_limit, "field 'tvLimit' and method 'onClick'");
        target.tvLimit = Utils.castView(view, R.id.tv_limit, "field 'tvLimit'", TextView.class);
        viewLimit = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
                AutoTrackHelper.trackViewOnClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_limit_arrow, "field 'ivLimitArrow' and method 'onClick'");
        target.ivLimitArrow = Utils.castView(view, R.id.iv_limit_arrow, "field 'ivLimitArrow'", ImageView.class);
        viewLimitArrow = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
                AutoTrackHelper.trackViewOnClick(v);
            }
        });
        target.tvLimitTip = Utils.findRequiredViewAsType(source, R.id.tv_limit_tip, "field 'tvLimitTip'", TextView.class);
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
        // The credit button is the only clickable view here not routed to onClick(View). Its
        // description names clickOperateBtn instead.
        view = Utils.findRequiredView(source, R.id.btn_credit, "field 'btnCredit' and method 'clickOperateBtn'");
        target.btnCredit = Utils.castView(view, R.id.btn_credit, "field 'btnCredit'", Button.class);
        viewCredit = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // clickOperateBtn takes no argument, so the fragment gets no view from this click.
                // v is still passed to the tracking call.
                target.clickOperateBtn();
                AutoTrackHelper.trackViewOnClick(v);
            }
        });
        target.ivCredit = Utils.findRequiredViewAsType(source, R.id.iv_credit, "field 'ivCredit'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.btn_go_recombine, "field 'btnGoRecombine' and method 'onClick'");
        target.btnGoRecombine = Utils.castView(view, R.id.btn_go_recombine, "field 'btnGoRecombine'", Button.class);
        viewGoRecombine = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
                AutoTrackHelper.trackViewOnClick(v);
            }
        });
        target.tvBorrowerWarningText = Utils.findRequiredViewAsType(source, R.id.tv_borrower_warning_text, "field 'tvBorrowerWarningText'", TextView.class);
        target.tvCornerMaskCoupon = Utils.findRequiredViewAsType(source, R.id.tv_corner_mask_coupon, "field 'tvCornerMaskCoupon'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_gold_card_banner, "field 'rlGoldCardBanner' and method 'onClick'");
        target.rlGoldCardBanner = Utils.castView(view, R.id.rl_gold_card_banner, "field 'rlGoldCardBanner'", RelativeLayout.class);
        viewGoldCardBanner = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
                AutoTrackHelper.trackViewOnClick(v);
            }
        });
        target.tvGoldCardContent = Utils.findRequiredViewAsType(source, R.id.tv_gold_card_content, "field 'tvGoldCardContent'", TextView.class);
        // credit_content is bound as a plain View with no cast, so any view type with that id is
        // accepted.
        target.vCreditContent = Utils.findRequiredView(source, R.id.credit_content, "field 'vCreditContent'");
        target.tvCreditTitle = Utils.findRequiredViewAsType(source, R.id.tv_credit_title, "field 'tvCreditTitle'", TextView.class);
        target.tvCreditContent = Utils.findRequiredViewAsType(source, R.id.tv_credit_content, "field 'tvCreditContent'", TextView.class);
        target.tvCreditBtn = Utils.findRequiredViewAsType(source, R.id.tv_credit_btn, "field 'tvCreditBtn'", TextView.class);
        // There is no fragment field for this view, only a listener. The description mentions just
        // the method, and the reference lives only in viewCoupon.
        view = Utils.findRequiredView(source, R.id.cl_coupon, "method 'onClick'");
        viewCoupon = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
                AutoTrackHelper.trackViewOnClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.cl_wallet, "method 'onClick'");
        viewWallet = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
                AutoTrackHelper.trackViewOnClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_invite, "method 'onClick'");
        viewInvite = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
                AutoTrackHelper.trackViewOnClick(v);
            }
        });
        // The helper row is the last listener-only view. ivHelp, bound earlier, is a separate
        // image with no listener.
        view = Utils.findRequiredView(source, R.id.rl_helper, "method 'onClick'");
        viewHelper = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
                AutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // The target is copied into a local so its fields can still be cleared after this.target
        // is set to null just below.
        EasyCashPersonalCenterFragment target = this.target;
        // A second call finds target null and throws. unbind() is not idempotent, so callers must
        // make sure it runs once per binding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first means that even if a later step throws, the binding already counts
        // as cleared.
        this.target = null;

        // Nulling every bound field stops the fragment from holding on to the old view tree. Code
        // that touches these fields after unbind() will get a NullPointerException.
        target.tvAppInfo = null;
        target.llCouponWalletInvite = null;
        target.tvCouponNum = null;
        target.ivWallet = null;
        target.tvWalletMoney = null;
        target.tvWalletTitle = null;
        target.tvInviteNum = null;
        target.rlUserPoint = null;
        target.rlTradeRecord = null;
        target.rlSetting = null;
        target.rlProductiveLoan = null;
        target.rlGoLender = null;
        target.tvNew = null;
        target.ivHelp = null;
        target.ivUserPoint = null;
        target.ivEasyElite = null;
        target.ivProductiveLoan = null;
        target.ivTradeRecord = null;
        target.ivSetting = null;
        target.llItem = null;
        target.tvCornerMask = null;
        target.tvUserPoint = null;
        target.tvUserPointDescription = null;
        target.tvEasyEliteTitle = null;
        target.llCredit = null;
        target.rlSeeMore = null;
        target.tvSeeMore = null;
        target.tvLimitTitle = null;
        target.ivLimitQuestionMark = null;
        target.tvLimit = null;
        target.ivLimitArrow = null;
        target.tvLimitTip = null;
        target.tvContent = null;
        target.btnCredit = null;
        target.ivCredit = null;
        target.btnGoRecombine = null;
        target.tvBorrowerWarningText = null;
        target.tvCornerMaskCoupon = null;
        target.rlGoldCardBanner = null;
        target.tvGoldCardContent = null;
        target.vCreditContent = null;
        target.tvCreditTitle = null;
        target.tvCreditContent = null;
        target.tvCreditBtn = null;

        // Each listener captures the fragment, so removing it stops the view from keeping the
        // fragment reachable. Each field is nulled right after its listener is removed.
        viewTradeRecord.setOnClickListener(null);
        viewTradeRecord = null;
        viewSetting.setOnClickListener(null);
        viewSetting = null;
        viewProductiveLoan.setOnClickListener(null);
        viewProductiveLoan = null;
        viewGoLender.setOnClickListener(null);
        viewGoLender = null;
        viewSeeMore.setOnClickListener(null);
        viewSeeMore = null;
        viewLimit.setOnClickListener(null);
        viewLimit = null;
        viewLimitArrow.setOnClickListener(null);
        viewLimitArrow = null;
        viewCredit.setOnClickListener(null);
        viewCredit = null;
        viewGoRecombine.setOnClickListener(null);
        viewGoRecombine = null;
        viewGoldCardBanner.setOnClickListener(null);
        viewGoldCardBanner = null;
        viewCoupon.setOnClickListener(null);
        viewCoupon = null;
        viewWallet.setOnClickListener(null);
        viewWallet = null;
        viewInvite.setOnClickListener(null);
        viewInvite = null;
        // The last listener-only view is released here. After this, the object holds no references
        // to views or to the fragment.
        viewHelper.setOnClickListener(null);
        viewHelper = null;
    }
}
