/*
 * A bottom sheet showing a loan's fee breakdown and instalment repayment plan from one
 * LoanFeeInfo. onCreate sets the content, sizes the sheet container to 60% of the activity height,
 * binds views and then fills both lists. URL clicks in the fee list go to the caller's listener.
 * The tip icon shows only when there is a monthly product prompt, and it opens a one-button dialog
 * with that prompt.
 */
package com.lanvano.easycash.widght.bottomDialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.lanvano.easycash.R;
import com.lanvano.easycash.adapters.DynamicTextNewAdapter;
import com.lanvano.easycash.adapters.RepayPlanExpandDateAdapter;
import com.lanvano.easycash.commom.EasyCashCommonActivity;
import com.lanvano.easycash.models.response.ProductDetailResponse;
import com.lanvano.easycash.utils.EasycashUmengEvent;
import com.lanvano.easycash.widght.EasycashSingleButtonDialog;
import com.lanvano.idnbaselib.utils.ThirdPartEventUtils;
import com.lanvano.supertoolkit.phonetools.ScreenUtils;
import com.lanvano.supertoolkit.widgets.BaseUtils;
import com.caldevio.android.statistics.AutoTrackHelper;

/**
 * 产品费用信息弹窗
 */
public class EasyCashBottomProductFeeInfoDialog extends BottomSheetDialog {

    /**
     * Receives the URL of a clicked link inside a fee row.
     */
    public interface OnDialogClickListener{
        void onFeeClick(String url);
    }

    /**
     * Page name given to click tracking on the close and tip icons, for clicks that pass the
     * rapid-click check.
     */
    private String trackName = "dialog_bottom_product_fee_info";

    @BindView(R.id.rv_repay_plan)
    RecyclerView rvRepayPlan;

    @BindView(R.id.rv_fee_detail)
    RecyclerView rvFeeDetail;

    @BindView(R.id.iv_repay_plan_tip)
    ImageView ivRepayPlanTip;
    private ProductDetailResponse.LoanFeeInfo loanFeeInfo;
    private DynamicTextNewAdapter feeAdapter;

    private OnDialogClickListener listener;

    private EasyCashCommonActivity activity;

    /**
     * loanFeeInfo and its displayData must not be null, because initView and openRepayPlanTip read
     * displayData.monthProductPrompt without checks.
     */
    public EasyCashBottomProductFeeInfoDialog(EasyCashCommonActivity activity, ProductDetailResponse.LoanFeeInfo loanFeeInfo, OnDialogClickListener listener) {
        super(activity, R.style.base_bottom_dialog);
        this.activity = activity;
        this.loanFeeInfo = loanFeeInfo;
        this.listener = listener;
    }

    private void setupFeeDetailList() {
        feeAdapter = new DynamicTextNewAdapter(activity, loanFeeInfo.feeAmountList);
        feeAdapter.setCallback(new DynamicTextNewAdapter.Callback() {
            @Override
            public void onUrlClick(String url) {
                // With no listener, URL clicks in the fee list do nothing.
                if(listener != null){
                    listener.onFeeClick(url);
                }
            }

            @Override
            public void onTipShown() {
                // Logs an analytics event when the adapter reports that a fee tip became visible.
                ThirdPartEventUtils.logClickEvent(activity, EasycashUmengEvent.feeDetailDialogTipLinkShow);
            }
        });
        rvFeeDetail.setAdapter(feeAdapter);
        rvFeeDetail.setLayoutManager(new LinearLayoutManager(activity));
    }

    private void setupLists() {
        setupFeeDetailList();
        setupRepayPlanList();
    }

    private void setupRepayPlanList() {
        rvRepayPlan.setLayoutManager(new LinearLayoutManager(activity));
        RepayPlanExpandDateAdapter adapter = new RepayPlanExpandDateAdapter(activity, loanFeeInfo.instalmentPlanList);
        rvRepayPlan.setAdapter(adapter);
    }

    private void initView() {
        setupLists();
        // An empty or null prompt hides the icon with GONE, which also removes its space. So the
        // tip dialog can only open with non-empty text.
        ivRepayPlanTip.setVisibility(TextUtils.isEmpty(loanFeeInfo.displayData.monthProductPrompt)? View.GONE : View.VISIBLE);
    }

    @OnClick(R.id.iv_close)
    public void dismissRepaymentPlanDialog(View view) {
        // A repeat within the rapid-click window is ignored, but the binding listener still
        // reports it to AutoTrackHelper.
        if (BaseUtils.isRapidClick500())
            return;
        AutoTrackHelper.trackViewOnClick(view, trackName);
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The content is set before super.onCreate. BottomSheetDialog puts it inside its
        // design_bottom_sheet container, which is looked up below.
        setContentView(R.layout.easycash_dialog_product_fee_info);
        super.onCreate(savedInstanceState);
        // The container's existing params object is changed in place without setLayoutParams. The
        // new height takes effect at the sheet's first layout, since onCreate runs before that.
        ViewGroup.LayoutParams params = getWindow().findViewById(R.id.design_bottom_sheet).getLayoutParams();
        // Example: an activity height of 1800 px gives a sheet height of 1080 px.
        int height = (int) (ScreenUtils.getActivityScreenHeight(activity) * 0.6);
        params.height = height;
        // Binding comes after setContentView so the views exist, and before initView, which uses
        // them.
        ButterKnife.bind(this);
        initView();
    }

    @OnClick(R.id.iv_repay_plan_tip)
    public void openRepayPlanTip(View view){
        if (BaseUtils.isRapidClick500())
            return;
        AutoTrackHelper.trackViewOnClick(view, trackName);
        // Each accepted click builds and shows a new single-button dialog. Its tracking name is
        // separate from this sheet's.
        EasycashSingleButtonDialog.create(activity)
                .setTrackName("dialog_repay_plan_tip")
                .setContentText(loanFeeInfo.displayData.monthProductPrompt)
                .setButtonText(R.string.ok)
                .show();
    }
}
