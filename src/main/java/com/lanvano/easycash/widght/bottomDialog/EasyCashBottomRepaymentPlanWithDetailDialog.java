/*
 * Shows a full-screen dialog with a loan's fee items and its instalment plan, and passes the
 * user's actions to an OnDialogClickListener. The constructor only stores the activity, the fee
 * info and the listener; onCreate binds the views and then builds the fee adapter and the plan
 * adapter. Link taps, plan expand changes and the apply button all reach the caller through that
 * one listener. When the listener is null, those events are dropped. The apply button notifies the
 * listener first and then dismisses the dialog.
 */
package com.lanvano.easycash.widght.bottomDialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanvano.easycash.R;
import com.lanvano.easycash.adapters.DynamicTextAdapter;
import com.lanvano.easycash.adapters.RepayPlanWithDetailAdapter;
import com.lanvano.easycash.commom.EasyCashCommonActivity;
import com.lanvano.easycash.models.InstalmentPlanInfo;
import com.lanvano.easycash.models.response.ProductDetailResponse;
import com.lanvano.easycash.utils.EasycashUmengEvent;
import com.lanvano.easycash.widght.FullScreenDialog;
import com.lanvano.idnbaselib.utils.ThirdPartEventUtils;
import com.lanvano.supertoolkit.widgets.BaseUtils;
import com.caldevio.android.statistics.AutoTrackHelper;

public class EasyCashBottomRepaymentPlanWithDetailDialog extends FullScreenDialog {
    private EasyCashCommonActivity activity;
    /**
     * Must not be null by onCreate, since its fee list and instalment plan list are read there.
     */
    private ProductDetailResponse.LoanFeeInfo loanFeeInfo;
    private RepayPlanWithDetailAdapter planAdapter;
    private DynamicTextAdapter feeAdapter;
    private OnDialogClickListener listener;
    private String trackName = "dialog_bottom_repayment_plan_with_detail";

    @BindView(R.id.rv_repay_plan)
    RecyclerView rvRepayPlan;

    public EasyCashBottomRepaymentPlanWithDetailDialog(
        EasyCashCommonActivity activity,
        ProductDetailResponse.LoanFeeInfo loanFeeInfo,
        OnDialogClickListener listener
    ) {
        super(activity, R.layout.easycash_dialog_repayment_plan_with_detail);
        this.activity = activity;
        this.loanFeeInfo = loanFeeInfo;
        this.listener = listener;
    }

    private void initFeeAdapter() {
        feeAdapter = new DynamicTextAdapter(activity, loanFeeInfo.feeAmountList);
        feeAdapter.setCallback(new DynamicTextAdapter.Callback() {
            @Override
            public void onUrlClick(String url) {
                // Unlike the plan adapter's callback below, this passes the URL on even when it is
                // empty.
                if (listener != null) {
                    listener.onTextClick(url);
                }
            }

            @Override
            public void onTipLinkShown() {
                // Logged each time the adapter reports that the tip link is shown.
                ThirdPartEventUtils.logClickEvent(activity, EasycashUmengEvent.feeDetailDialogTipLinkShow);
            }
        });
    }

    private void initPlanAdapter() {
        planAdapter = new RepayPlanWithDetailAdapter(activity,
            loanFeeInfo.instalmentPlanList, new RepayPlanWithDetailAdapter.OnDialogClickListener() {
            @Override
            public void onFeeTextClicked(String feeUrl) {
                // Empty or null fee URLs are ignored, so plan rows never send an empty URL to the
                // listener.
                if (listener != null && !TextUtils.isEmpty(feeUrl)) {
                    listener.onTextClick(feeUrl);
                }
            }

            @Override
            public void onExpandChanged(InstalmentPlanInfo planInfo, boolean isExpand) {
                // Expand and collapse both go to onPlanSelected, with isExpand telling them apart;
                // a null plan is dropped.
                if (listener != null && planInfo != null) {
                    listener.onPlanSelected(planInfo, isExpand);
                }
            }
        });
        // A LinearLayoutManager that refuses vertical scrolling, so the list does not scroll
        // within itself.
        rvRepayPlan.setLayoutManager(new LinearLayoutManager(activity) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        rvRepayPlan.setAdapter(planAdapter);
    }

    @OnClick(R.id.iv_close)
    public void dismissRepaymentPlanDialog(View view) {
        if (BaseUtils.isRapidClick500()) {
            return;
        }
        AutoTrackHelper.trackViewOnClick(view, trackName);
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must come before the adapters are built, since initPlanAdapter sets the layout
        // manager and adapter on rvRepayPlan.
        ButterKnife.bind(this);
        initFeeAdapter();
        initPlanAdapter();
    }

    @OnClick(R.id.btn_fee_details_apply_now)
    public void clickFeeDetailsApplyNow(View view) {
        if (BaseUtils.isRapidClick500()) {
            return;
        }
        AutoTrackHelper.trackViewOnClick(view, trackName);
        // The listener is told before dismiss, so its work starts while the dialog is still
        // showing.
        if (listener != null) {
            listener.onApplyNow();
        }
        dismiss();
    }

    public interface OnDialogClickListener {
        void onTextClick(String url);

        void onPlanSelected(InstalmentPlanInfo planInfo, boolean isExpand);

        void onApplyNow();
    }
}
