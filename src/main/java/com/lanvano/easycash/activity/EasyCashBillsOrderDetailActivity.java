/*
 * Shows the detail of one billing order, identified by an order id and a status passed in the
 * launching intent. Both values are kept across recreation through initParams and saveParams.
 * initData shows a loading dialog and picks one of two detail endpoints, depending on whether the
 * status is NO_REPAYMENT. The response fills the detail text and the colored status tip. Tapping
 * the protocol link requests agreement URLs of a status-dependent type, then opens a single web
 * page or a list of several.
 */
package com.lanvano.easycash.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.almerix.lender.module.sign.MultiSignatureListActivity;
import com.lanvano.easycash.R;
import com.lanvano.easycash.commom.EasyCashCommonActivity;
import com.lanvano.easycash.models.enums.PastOrderStatus;
import com.lanvano.easycash.models.order.BillingOrderDetailInfo;
import com.lanvano.easycash.models.order.BillingOrderDetailResponse;
import com.lanvano.easycash.models.order.ListAgreementUrlLoanResponse;
import com.lanvano.idnbaselib.model.IdnObserver;
import com.lanvano.supertoolkit.customtools.CollectionUtils;
import com.lanvano.supertoolkit.lifecycle.LifecycleEvent;
import com.lanvano.supertoolkit.lifecycle.LifecycleUtils;
import com.lanvano.supertoolkit.screen.IScreenShotProtectPage;
import com.lanvano.supertoolkit.widgets.BaseUtils;

import app.dorrotec.ScreenShotGuard;
import app.dorrotec.TrackInfoNames;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

/**
 * 账单中心--订单详情页
 */
public class EasyCashBillsOrderDetailActivity extends EasyCashCommonActivity implements IScreenShotProtectPage {

    @BindView(R.id.tv_past_order_tip)
    TextView tvPastOrderTip;

    @BindView(R.id.tv_order_detail)
    TextView tvOrderDetail;

    @BindView(R.id.tv_show_protocol)
    TextView tvShowProtocol;

    /**
     * Read from the extras or saved state in initParams, and used as the key for every request.
     */
    private String orderId;
    /**
     * Raw status name. It is converted with PastOrderStatus.fromName at each check and chooses
     * both the detail endpoint and the agreement type.
     */
    private String orderStatus;

    /**
     * Applies the server's detail to the tip area. The protocol link is shown only when
     * displayAgreement is true, and the status chooses the text color and the leading icon.
     */
    private void initPastOrderTipView(BillingOrderDetailInfo orderDetailInfo) {
        tvShowProtocol.setVisibility(orderDetailInfo.displayAgreement ? View.VISIBLE : View.GONE);
        tvPastOrderTip.setText(orderDetailInfo.tip);
        // COMPLETE, READY and NO_REPAYMENT get green with the success icon, and PAYOUT_FAILED gets
        // yellow. Every other status falls to the default of red with the reject icon.
        switch (PastOrderStatus.fromName(orderDetailInfo.status)) {
            case COMPLETE:
            case READY:
            case NO_REPAYMENT:
                tvPastOrderTip.setTextColor(getResources().getColor(R.color.c_base_green));
                // Only the left drawable is set; the top, right and bottom ones are cleared to
                // null.
                tvPastOrderTip.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(this,R.drawable.easycash_ic_bill_payment_success), null, null, null);
                break;
            case PAYOUT_FAILED:
                tvPastOrderTip.setTextColor(getResources().getColor(R.color.c_base_yellow));
                tvPastOrderTip.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(this,R.drawable.base_ic_face_yellow), null, null, null);
                break;
            default:
                tvPastOrderTip.setTextColor(getResources().getColor(R.color.c_base_red));
                tvPastOrderTip.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(this,R.drawable.easycash_ic_bill_reject), null, null, null);

        }
    }

    /**
     * The type is ORDER_CHECK by default and LOAN_ACTIVITY_ORDER_CHECK for NO_REPAYMENT orders.
     * This matches the endpoint choice in initData.
     */
    private void requestAgreementUrl() {
        String type = "ORDER_CHECK";
        if (PastOrderStatus.fromName(orderStatus) == PastOrderStatus.NO_REPAYMENT) {
            type = "LOAN_ACTIVITY_ORDER_CHECK";
        }
        apiHelper.getApi().listAgreementUrl(orderId, type)
                .subscribe(new IdnObserver<ListAgreementUrlLoanResponse>(this) {
                    @Override
                    public void onSuccess(ListAgreementUrlLoanResponse listAgreementUrlLoanResponse) {
                        // The dialog is dismissed first, so it closes even when the list is empty
                        // and nothing opens.
                        dismissLoadingDialog();
                        ArrayList<String> list = listAgreementUrlLoanResponse.body.getAgreementUrlList();
                        if (CollectionUtils.isEmpty(list)) {
                            return;//没数据不需要展示页面
                        }
                        // Exactly one URL opens straight in a web page; two or more go to
                        // MultiSignatureListActivity with the whole list.
                        if (list.size() == 1) {
                            jumpToWebPage(list.get(0));
                        } else {
                            MultiSignatureListActivity.startMultiSignatureListActivity(EasyCashBillsOrderDetailActivity.this,
                                    list);
                        }
                    }
                });
    }

    /**
     * Detail for regular orders. It fills the detail text with surrounding whitespace trimmed,
     * then updates the tip area.
     */
    private void requestOrderDetail() {
        apiHelper.getApi().billingOrderDetail(orderId)
                .subscribe(new IdnObserver<BillingOrderDetailResponse>(this) {
                    @Override
                    public void onSuccess(BillingOrderDetailResponse response) {
                        tvOrderDetail.setText(response.body.details.trim());
                        initPastOrderTipView(response.body);
                        dismissLoadingDialog();
                    }
                });
    }

    /**
     * Handled the same way as requestOrderDetail but calls activityOrderDetail; initData uses it
     * for NO_REPAYMENT orders.
     */
    private void requestPromotionOrderDetail() {
        apiHelper.getApi().activityOrderDetail(orderId)
                .subscribe(new IdnObserver<BillingOrderDetailResponse>(this) {
                    @Override
                    public void onSuccess(BillingOrderDetailResponse response) {
                        tvOrderDetail.setText(response.body.details.trim());
                        initPastOrderTipView(response.body);
                        dismissLoadingDialog();
                    }
                });
    }

    /**
     * The extra keys "orderId" and "orderStatus" must match the ones read in initParams and
     * written in saveParams.
     */
    public static void startEasyCashBillsOrderDetailActivity(Activity activity, String orderId, String orderStatus) {
        Intent intent = new Intent(activity, EasyCashBillsOrderDetailActivity.class);
        intent.putExtra("orderId", orderId);
        intent.putExtra("orderStatus", orderStatus);
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutID() {
        return R.layout.easycash_activity_bills_order_detail;
    }

    @Override
    public String getTrackUrl() {
        return TrackInfoNames.getInfoClassName(this);
    }

    @Override
    protected void initData() {
        super.initData();
        // This dialog is closed in the onSuccess of whichever detail request runs next.
        showLoadingDialog();
        if (PastOrderStatus.fromName(orderStatus) == PastOrderStatus.NO_REPAYMENT) {
            requestPromotionOrderDetail();
        } else {
            requestOrderDetail();
        }
    }

    @Override
    protected void initParams(@NonNull Bundle params) {
        super.initParams(params);
        orderId = params.getString("orderId");
        orderStatus = params.getString("orderStatus");
    }

    /**
     * Writes back the same keys that initParams reads, so a recreated activity requests the same
     * order with the same status.
     */
    @Override
    protected void saveParams(Bundle params) {
        super.saveParams(params);
        params.putString("orderId", orderId);
        params.putString("orderStatus", orderStatus);
    }

    @Override
    public boolean isNeedProcessScreenShot() {
        return ScreenShotGuard.isProtected(this);
    }

    /**
     * Clicks inside the BaseUtils.isRapidClick500 window are dropped before the dialog is shown,
     * which prevents duplicate agreement requests.
     */
    @OnClick(R.id.tv_show_protocol)
    public void onClickProtocol() {
        if(BaseUtils.isRapidClick500()){
            return;
        }
        showLoadingDialog();
        requestAgreementUrl();
    }

    @Override
    public Disposable runOnActiveEvent(Runnable runnable) {
        // Each lifecycle hook passes this activity and the runnable to LifecycleUtils and returns
        // its Disposable, which a caller can dispose to cancel.
        return LifecycleUtils.runOnceResumed(this, runnable);
    }

    @Override
    @SuppressLint("CheckResult")
    public Disposable runOnCreated(@NonNull Runnable runnable) {
        return LifecycleUtils.runWhenCreated(this, runnable);
    }

    @Override
    @SuppressLint("CheckResult")
    public Disposable runOnDestroy(@NonNull Runnable runnable) {
        return LifecycleUtils.runWhenDestroyed(this, runnable);
    }

    @Override
    @SuppressLint("CheckResult")
    public Disposable runOnEvent(@NonNull LifecycleEvent event, @Nullable Runnable runnable) {
        return LifecycleUtils.runWhenReached(this, event, runnable);
    }

    @Override
    public Disposable runOnEvents(@NonNull LifecycleEvent[] event, @Nullable Runnable runnable) {
        return LifecycleUtils.runWhenAnyEvent(this, event, runnable);
    }
}
