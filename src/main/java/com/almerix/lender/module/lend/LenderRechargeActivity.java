/*
 * Runs the top-up screen: on init it fetches the virtual accounts and banners, fills the bank
 * channel list with them, and shows or hides the banner. initParams reads the amount, top-up flag
 * and optional order info from the launch extras, and initView relies on those fields. It uses
 * them to build the list, to offer a set-password prompt once per phone number, and to show the
 * completed-top-up button only to OJK demo users who arrived with order info. Tapping that button
 * requests a check result and, by check type, opens PrivyId registration, the electronic contract
 * or a hand-written signing page, then posts EventTopUpSuccess and closes.
 */
package com.almerix.lender.module.lend;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.almerix.lender.R;
import com.almerix.lender.module.account.SetPasswordActivity;
import com.almerix.lender.module.baseui.LenderCommonActivity;
import com.almerix.lender.module.events.EventTopUpSuccess;
import com.almerix.lender.module.launch.AppGeneralConfigUtils;
import com.almerix.lender.module.lend.adapter.BankChannelAdapter;
import com.almerix.lender.module.lend.model.FinVirtualAccountResponse;
import com.almerix.lender.module.lend.model.OrderInitInfo;
import com.almerix.lender.module.sign.ElectronicContractActivity;
import com.almerix.lender.module.sign.LenderQuickRegisterPrivyIdActivity;
import com.almerix.lender.module.sign.LenderSignWebActivity;
import com.almerix.lender.module.sign.models.BizCheckResultResponseV3;
import com.almerix.lender.module.webpage.LenderWebViewActivity;
import com.almerix.lender.widget.LenderConfirmDialog;
import com.lanvano.idnbaselib.model.BannersBean;
import com.lanvano.idnbaselib.model.IdnObserver;
import com.lanvano.idnbaselib.model.sign.BizCheckResultInfoV3;
import com.lanvano.idnbaselib.model.sign.CheckType;
import com.lanvano.idnbaselib.utils.EcUriUtil;
import com.lanvano.idnbaselib.utils.SharedPreferenceWithPhoneUtils;
import com.lanvano.idnbaselib.widget.banner.BannerView;
import com.lanvano.supertoolkit.customtools.CollectionUtils;
import com.lanvano.supertoolkit.lifecycle.LifecycleEvent;
import com.lanvano.supertoolkit.lifecycle.LifecycleUtils;
import com.lanvano.supertoolkit.widgets.BaseUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.caldevio.android.statistics.AutoTrackHelper;

import io.reactivex.disposables.Disposable;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class LenderRechargeActivity extends LenderCommonActivity {

    /**
     * Extra keys shared by the start methods and initParams; the order info uses the literal key
     * "orderInitInfo" in both places.
     */
    public static final String PARAMS_AMOUNT = "amount";
    public static final String PARAMS_FROM_TOP_UP = "fromTopUp";

    @BindView(R.id.rcl_bank_list)
    public RecyclerView rclBankList;

    @BindView(R.id.bv_banner)
    public BannerView bvBanner;

    @BindView(R.id.btn_completed_top_up)
    public Button btnCompletedTopUp;

    private String amount;
    private boolean fromTopUp;
    private BankChannelAdapter bankChannelAdapter;
    private OrderInitInfo orderInitInfo;

    /**
     * Plain entry: fromTopUp is false, so no set-password prompt appears, and without order info
     * the completed button stays hidden.
     */
    public static void startRechargeActivity(Activity activity, String amount) {
        startRechargeActivity(activity, amount, false);
    }

    public static void startRechargeActivity(Activity activity, @NonNull String amount, boolean fromTopUp) {
        Intent intent = new Intent(activity, LenderRechargeActivity.class);
        intent.putExtra(PARAMS_AMOUNT, amount);
        intent.putExtra(PARAMS_FROM_TOP_UP, fromTopUp);
        activity.startActivity(intent);
    }

    /**
     * Sets fromTopUp to true and passes the order info, which is what makes the completed-top-up
     * button visible for OJK demo users.
     */
    public static void startRechargeActivityForOjk(Activity activity,
                                                   @NonNull String amount,
                                                   OrderInitInfo orderInitInfo) {
        Intent intent = new Intent(activity, LenderRechargeActivity.class);
        intent.putExtra(PARAMS_AMOUNT, amount);
        intent.putExtra(PARAMS_FROM_TOP_UP, true);
        intent.putExtra("orderInitInfo", orderInitInfo);
        activity.startActivity(intent);
    }

    @OnClick(R.id.btn_completed_top_up)
    public void clickCompletedTopUpButton() {
        // Returns early on a rapid repeat click as reported by BaseUtils.isRapidClick500.
        // orderInitInfo is read without a null check; the button is only made visible when it is
        // set.
        if (BaseUtils.isRapidClick500()) {
            return;
        }
        sendBizCheckResultRequest(orderInitInfo.businessId, orderInitInfo.businessType, orderInitInfo.checkTypeGroup);
    }

    private void sendBizCheckResultRequest(String businessId, String businessType, String checkTypeGroup) {
        // The loading dialog shown here is dismissed in onSuccess.
        showLoadingDialog();
        apiHelper.getApi().bizCheckResult3(businessId, businessType, checkTypeGroup).subscribe(new IdnObserver<BizCheckResultResponseV3>(this) {
            @Override
            public void onSuccess(BizCheckResultResponseV3 response) {
                dismissLoadingDialog();
                processBizCheckResultResponse(response.body);
            }
        });
    }

    private void processBizCheckResultResponse(BizCheckResultInfoV3 response) {
        // PRIVY_SIGNATURE and OJK_FIN_DEMO_SIGNATURE share one route: a user without a PrivyId
        // registers first, and anyone else goes straight to the electronic contract. Any other
        // check type opens no page.
        switch (CheckType.fromName(response.checkType)) {
            case PRIVY_SIGNATURE:
            case OJK_FIN_DEMO_SIGNATURE:
                if (response.obtainMultipleSignInfo().isPrivyIdEmpty()) {
                    LenderQuickRegisterPrivyIdActivity.startLenderQuickRegisterPrivyIdActivity(this, response, null);
                } else {
                    ElectronicContractActivity.startElectronicContractActivity(this, response, null);
                }
                break;
            case HAND_WRITTEN_SIGNATURE:
                gotoHandWrittenUrl(response);
                break;
        }
        // The event is posted and the activity finished for every check type, including those that
        // opened nothing.
        EventBus.getDefault().post(new EventTopUpSuccess());
        finish();
    }

    @Override
    public int getLayoutID() {
        return R.layout.lender_layout_recharge_activity;
    }

    @Override
    protected void init() {
        // The bank info request starts only after the base init has run.
        super.init();
        sendGetBankInfoRequest();
    }

    @Override
    protected void initParams(@NonNull Bundle saveBundle) {
        // Reads back the extras set by the start methods; orderInitInfo is null for the plain
        // entry points, and fromTopUp is false when the extra is absent.
        super.saveParams(saveBundle);
        amount = saveBundle.getString(PARAMS_AMOUNT);
        fromTopUp = saveBundle.getBoolean(PARAMS_FROM_TOP_UP);
        orderInitInfo = (OrderInitInfo) saveBundle.getSerializable("orderInitInfo");
    }

    @Override
    protected void initView() {
        initBankChannelList();
        initSetPasswordDialog();
        // Visible only when both conditions hold. Example: an OJK demo user launched through
        // startRechargeActivity has no order info, so the button is gone.
        btnCompletedTopUp.setVisibility(isOjkUser() && orderInitInfo != null ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onBackPressed() {
        // Posted after the base back handling, so listeners get the event whether the user leaves
        // by back or after the check result.
        super.onBackPressed();
        EventBus.getDefault().post(new EventTopUpSuccess());
    }

    private void initBankChannelList() {
        // The adapter receives the amount from the launch extras together with the list view.
        bankChannelAdapter = new BankChannelAdapter(this, amount, rclBankList);
        LinearLayoutManager bankChannelListManage = new LinearLayoutManager(this);
        rclBankList.setLayoutManager(bankChannelListManage);
        // With nested scrolling off the list moves with an enclosing scroll container, and it
        // never takes focus.
        rclBankList.setNestedScrollingEnabled(false);
        rclBankList.setFocusable(false);
        rclBankList.setFocusableInTouchMode(false);
        rclBankList.setAdapter(bankChannelAdapter);
    }

    private void initSetPasswordDialog() {
        // Shown at most once per phone number, because the flag is stored as soon as the dialog
        // shows, whichever button is chosen later. Example: the first top-up entry without a
        // password shows it, and the next entry finds the flag set and skips it.
        if (fromTopUp) {
            boolean clicked = SharedPreferenceWithPhoneUtils.getBooleanValue(this,
                    userSession.getUserInfo().userPhone, "top_up_has_show_set_password_dialog");
            if (!clicked && !userSession.getUserInfo().hasPassword) {
                showSetPasswordDialog();
                SharedPreferenceWithPhoneUtils.putBooleanValue(
                        this, userSession.getUserInfo().userPhone, Boolean.TRUE, "top_up_has_show_set_password_dialog");
            }
        }
    }

    private boolean isOjkUser() {
        // Read from the general app config with false as the default, so the button stays hidden
        // when the key is absent.
        return AppGeneralConfigUtils.getInstance().getBooleanConfig("app_config.is_ojk_demo_user", Boolean.FALSE);
    }

    private void showSetPasswordDialog() {
        // Both buttons dismiss the dialog and report the click to both tracking helpers; only the
        // positive one opens SetPasswordActivity.
        LenderConfirmDialog
                .create(this)
                .setMessage(R.string.lender_set_password_dialog_tip)
                .setNegativeLabel(getString(R.string.lender_set_password_later))
                .setPositiveLabel(getString(R.string.lender_go_to_set))
                .setTrackContent("dialog_set_password")
                .setNegativeListener((di, which) -> {
                    di.dismiss();
                    AutoTrackHelper.trackViewOnClick(di, which);
                    SensorsDataAutoTrackHelper.trackDialog(di, which);
                })
                .setPositiveListener((di, which) -> {
                    di.dismiss();
                    SetPasswordActivity.startSetPasswordActivity(this);
                    AutoTrackHelper.trackViewOnClick(di, which);
                    SensorsDataAutoTrackHelper.trackDialog(di, which);
                })
                .show();
    }

    public void sendGetBankInfoRequest() {
        // The observer is built from getCallBack() rather than this activity; on success the
        // dialog is hidden and the body goes to processGetBankInfoResponse.
        showLoadingDialog();
        apiHelper.getApi().getFinVirtualAccount()
                .subscribe(new IdnObserver<FinVirtualAccountResponse>(getCallBack()) {
                    @Override
                    public void onSuccess(FinVirtualAccountResponse re) {
                        dismissLoadingDialog();
                        processGetBankInfoResponse(re.body);
                    }
                });
    }

    private void processGetBankInfoResponse(FinVirtualAccountResponse.Body data) {
        // The accounts fill the bank channel list, and the banners decide whether the banner view
        // shows.
        bankChannelAdapter.setAccounts(data.accountResponses);
        refreshBannerView(data.banners);
    }

    private void refreshBannerView(List<BannersBean> banners) {
        // A null or empty list hides the banner. Otherwise a tap opens redirectUrl in the web
        // activity only when the banner and its URL are present, and the tap is reported to
        // AutoTrackHelper either way.
        if (!CollectionUtils.isEmpty(banners)) {
            bvBanner.setVisibility(View.VISIBLE);
            bvBanner.setData(banners, (v, position, bannersBean) -> {
                if (bannersBean != null && !TextUtils.isEmpty(bannersBean.redirectUrl)) {
                    LenderWebViewActivity.startWebActivity(this, bannersBean.redirectUrl);
                }
                AutoTrackHelper.trackRecyclerViewItemOnClick(v, position, bannersBean);
            });
        } else {
            bvBanner.setVisibility(View.GONE);
        }
    }

    @Override
    public Disposable runOnActiveEvent(Runnable run) {
        return LifecycleUtils.runOnceResumed(this, run);
    }

    @SuppressLint("CheckResult")
    @Override
    public Disposable runOnCreated(@NonNull Runnable run) {
        return LifecycleUtils.runWhenCreated(this, run);
    }

    @SuppressLint("CheckResult")
    @Override
    public Disposable runOnDestroy(@NonNull Runnable run) {
        return LifecycleUtils.runWhenDestroyed(this, run);
    }

    @SuppressLint("CheckResult")
    @Override
    public Disposable runOnEvent(@NonNull LifecycleEvent event, @Nullable Runnable run) {
        return LifecycleUtils.runWhenReached(this, event, run);
    }

    @Override
    public Disposable runOnEvents(@NonNull LifecycleEvent[] events, @Nullable Runnable run) {
        return LifecycleUtils.runWhenAnyEvent(this, events, run);
    }

    private void gotoHandWrittenUrl(BizCheckResultInfoV3 response) {
        // The template URL, the minimum stroke count and the business id pass through
        // EcUriUtil.bindSign, and the resulting URI opens in the signing web page; handWrittenInfo
        // and its templateUrl must be set for this check type.
        Uri handWrittenUrl = Uri.parse(response.handWrittenInfo.templateUrl);
        handWrittenUrl = EcUriUtil
                .bindSign(handWrittenUrl, response.handWrittenInfo.minStrokeCount, response.businessId);
        LenderSignWebActivity.startLenderSignWebActivity(this, handWrittenUrl.toString(), -1L, response, null);
    }

}
