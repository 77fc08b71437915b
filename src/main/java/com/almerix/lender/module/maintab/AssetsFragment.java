/*
 * Shows a lender's asset summary. On each resume, when logged in, it fetches the user profile,
 * keeps the body in userBody, copies some fields into the session's UserGlobal and redraws the
 * amounts and row visibility from it. The layout depends on whether the RDL account status counts
 * as available: if so, an investment-account row with a provider label replaces the balance row.
 * An eye toggle, saved under one preference key, decides whether amounts are shown or masked.
 * Clicks pass a rapid-click guard and, for navigation, a login check, while EventBus events
 * refresh the balance tip and show or hide the empty overlay.
 */
package com.almerix.lender.module.maintab;

import android.annotation.SuppressLint;
import android.graphics.Rect;
import android.net.Uri;
import android.view.Gravity;
import android.view.TouchDelegate;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.almerix.lender.R;
import com.almerix.lender.R2;
import com.almerix.lender.module.account.LenderLoginAndRegisterActivity;
import com.almerix.lender.module.balance.BalanceActivity;
import com.almerix.lender.module.bank.model.RDLProvider;
import com.almerix.lender.module.baseui.LenderCommonFragment;
import com.almerix.lender.module.common.UserGlobal;
import com.almerix.lender.module.events.EventUserLoginOrRegisterSuccess;
import com.almerix.lender.module.events.GainGeneralConfigSuccess;
import com.almerix.lender.module.launch.AppGeneralConfigUtils;
import com.almerix.lender.module.launch.model.PersonalBalancePrompt;
import com.almerix.lender.module.lend.model.AutoReinvestRewardSummaryResponse;
import com.almerix.lender.module.orders.LenderOrdersActivity;
import com.almerix.lender.module.pendingtransaction.PendingTransactionActivity;
import com.almerix.lender.module.profile.model.UserResponse;
import com.almerix.lender.module.rdl.model.RDLAccountStatus;
import com.almerix.lender.module.user.EventLogout;
import com.almerix.lender.module.utils.AutoReinvestUtil;
import com.almerix.lender.widget.LenderSingleButtonDialog;
import com.lanvano.idnbaselib.model.IdnObserver;
import com.lanvano.idnbaselib.utils.EcFormatUtil;
import com.lanvano.idnbaselib.utils.ThirdPartEventUtils;
import com.lanvano.supertoolkit.lifecycle.LifecycleEvent;
import com.lanvano.supertoolkit.lifecycle.LifecycleUtils;
import com.lanvano.supertoolkit.resourcetools.SharedPreferenceUtils;
import com.lanvano.supertoolkit.rxjavatools.RxUtil;
import com.lanvano.supertoolkit.widgets.BaseUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.caldevio.android.statistics.AutoTrackHelper;

import io.reactivex.disposables.Disposable;

import java.math.BigDecimal;
import java.text.MessageFormat;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的资产
 */
public class AssetsFragment extends LenderCommonFragment {

    @BindView(R2.id.iv_assets_eye)
    ImageView ivAssetsEye;

    @BindView(R2.id.cl_on_order_balance)
    ConstraintLayout clOnOrderBalance;

    @BindView(R2.id.cl_assets_lending)
    ConstraintLayout clAssetsLending;

    @BindView(R2.id.cl_balance)
    ConstraintLayout clBalance;

    @BindView(R2.id.ll_invest_account)
    LinearLayout llInvestAccount;

    @BindView(R2.id.tv_total_tip)
    TextView tvTotalTip;

    @BindView(R2.id.iv_question)
    ImageView ivQuestion;

    @BindView(R2.id.iv_balance)
    ImageView ivBalance;

    @BindView(R2.id.tv_assets_lending_title)
    TextView tvAssetsLendingTitle;

    @BindView(R2.id.tv_invest_account)
    TextView tvInvestAccount;

    @BindView(R2.id.tv_current_total_asset)
    TextView tvCurrentTotalAsset;

    //预计收益
    @BindView(R2.id.tv_predict_return)
    TextView tvPredictReturn;

    //累计收益
    @BindView(R2.id.tv_total_return)
    TextView tvTotalReturn;

    @BindView(R2.id.tv_current_balance)
    TextView tvCurrentBalance;

    //投标中
    @BindView(R2.id.tv_assets_lending_amount)
    TextView tvAssetsLendingAmount;

    //处理中
    @BindView(R2.id.tv_on_order_balance)
    TextView tvOnOrderBalance;

    /**
     * Starts with no set visibility here; after each reward request it is shown with the summary
     * text on success or hidden on error.
     */
    @BindView(R2.id.tv_auto_reinvest_reward_tip)
    TextView tvAutoReinvestRewardTip;

    @BindView(R2.id.view_line_invest_account)
    View vLineInvestAccount;

    @BindView(R2.id.view_line_balance)
    View vLineBalance;

    @BindView(R2.id.view_line_assets_lending)
    View vLineAssetsLending;

    /**
     * Overlay shown when a logout event arrives and hidden on login or after a fetch that returns
     * a non-null body.
     */
    @BindView(R2.id.view_empty)
    View vEmpty;

    /**
     * In-memory copy of the "profile_monty_is_visible" preference, flipped by the eye icon and
     * written back on every toggle.
     */
    private boolean assetsVisible = true;
    /**
     * Holds the current auto-reinvest reward request so the next call can dispose it first.
     */
    private Disposable requestDisposable;

    /**
     * Null until the first successful fetch with a body, so methods that read it either check for
     * null or run only after it is assigned.
     */
    private UserResponse.BodyBean userBody;
    /**
     * Read from the general-config singleton in init and again on GainGeneralConfigSuccess; a null
     * value hides the balance tip icon.
     */
    private PersonalBalancePrompt balancePrompt;

    @Override
    public int getLayoutID() {
        return R.layout.lender_fragment_assets;
    }

    @Override
    protected void initViews() {
        // The saved eye state is applied first, but updateAmountDisplay returns early while
        // userBody is still null, so only the icon changes until data arrives.
        super.initViews();
        restoreEyeState();
        attachQuestionTouchArea();  //给问号图标增加touchArea，用户点击时更容易命中
        attachBalanceTouchArea();  //给余额提示图标增加touchArea，用户点击时更容易命中
    }

    /**
     * 根据userbody 更新内容
     */
    private void updateAssetsLayout() {
        // compareTo is used instead of equals because BigDecimal.equals also compares scale: 0.00
        // against ZERO gives equals false but compareTo 0, so the row stays hidden for any zero
        // value.
        boolean hasWaitingInvest = BigDecimal.ZERO.compareTo(userBody.waitingInvestConfirmAmount) != 0;
        clOnOrderBalance.setVisibility(hasWaitingInvest ? View.VISIBLE : View.GONE);

        // The lending row and its divider are always shown; only its title and amount text change
        // between the two branches.
        clAssetsLending.setVisibility(View.VISIBLE);
        vLineAssetsLending.setVisibility(View.VISIBLE);

        // With an available RDL account the lending title and total tip switch labels, the
        // investment-account row appears, and the balance row and lending amount are hidden.
        if (isRdlAccountAvailable()) { //激活账户
            tvTotalTip.setText(R.string.lender_asserts_lending_rp);
            tvAssetsLendingTitle.setText(R.string.lender_asserts_lending);

            RDLProvider rdlProvider = RDLProvider.forName(userBody.rdlProvider);
            switch (rdlProvider) {
                case ALMERIX_MANDIRI_RDL:
                    tvInvestAccount.setText(R.string.lender_invest_account_mandiri);
                    break;
                case ALMERIX_BNI_RDL:
                    tvInvestAccount.setText(R.string.lender_invest_account_bni);
                    break;
                case ALMERIX_BCA_RDL:
                    tvInvestAccount.setText(R.string.lender_invest_account_bca);
                    break;
                // A provider outside the three cases leaves tvInvestAccount with whatever text it
                // already had.
                default:
                    break;
            }
            llInvestAccount.setVisibility(View.VISIBLE);
            vLineInvestAccount.setVisibility(View.VISIBLE);

            clBalance.setVisibility(View.GONE);
            vLineBalance.setVisibility(View.GONE);
            tvAssetsLendingAmount.setVisibility(View.GONE);
        } else { //RDL未激活
            tvTotalTip.setText(R.string.lender_total_asset);
            tvAssetsLendingTitle.setText(R.string.lender_asserts_lending_rp);

            llInvestAccount.setVisibility(View.GONE);
            vLineInvestAccount.setVisibility(View.GONE);

            clBalance.setVisibility(View.VISIBLE);
            vLineBalance.setVisibility(View.VISIBLE);
            tvAssetsLendingAmount.setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R2.id.cl_assets_lending)
    protected void goAssetsLending() {
        // Each click handler returns at once when the rapid-click guard reports a repeat tap.
        if (BaseUtils.isRapidClick500()) return;

        if (checkLoginOrRedirect()) return;
        ThirdPartEventUtils.trackFragmentEvent(activity, this, "lender_my_btn_fixedamount");
        // When isAuthRequired returns true the orders screen opens; otherwise doActionAfterCheck
        // gets a null action, so no screen is opened from here.
        if (AuthHelper.isAuthRequired(activity)) {
            LenderOrdersActivity.startLenderOrdersActivity(getActivity());
        } else {
            AuthHelper.doActionAfterCheck(activity, null);
        }
    }

    @OnClick(R2.id.cl_balance)
    protected void goBalance() {
        if (BaseUtils.isRapidClick500()) return;
        if (checkLoginOrRedirect()) return;
        ThirdPartEventUtils.trackFragmentEvent(activity, this, "lender_my_btn_balance");
        if (AuthHelper.isAuthRequired(activity)) {
            BalanceActivity.startBalanceActivity(getActivity());
        } else {
            AuthHelper.doActionAfterCheck(activity, null);
        }
    }

    @OnClick(R2.id.ll_invest_account)
    protected void goInvestAccount() {
        if (BaseUtils.isRapidClick500()) return;
        if (checkLoginOrRedirect()) return;
        // Same branching as the other rows, but the true branch builds and opens the RDL web page.
        if (AuthHelper.isAuthRequired(activity)) {
            openRdlWebPage();
        } else {
            AuthHelper.doActionAfterCheck(activity, null);
        }
    }

    //判断是否已经登录，没有就跳转去登录
    private boolean checkLoginOrRedirect() {
        // Calls the login screen as a side effect; the return value is true when the caller should
        // stop because the user is not logged in.
        if (!userSession.isLogin()) {
            LenderLoginAndRegisterActivity.startLenderLoginAndRegisterActivity(getActivity());
        }
        return !userSession.isLogin();
    }


    /**
     * 绑定问号图标的touchDelegate
     */
    private void attachQuestionTouchArea() {
        View parent = (View) ivQuestion.getParent();
        int expandSize = getResources().getDimensionPixelSize(R.dimen.ds10);
        // Posting to the parent waits until layout has run, so getHitRect returns real bounds in
        // the parent's coordinates instead of an empty rect.
        parent.post(() -> {
            Rect rect = new Rect();
            ivQuestion.getHitRect(rect);
            // Grows the hit rect by expandSize on every side, e.g. bounds 100,100,124,124 with
            // expandSize 20 become 80,80,144,144.
            rect.top -= expandSize;
            rect.bottom += expandSize;
            rect.left -= expandSize;
            rect.right += expandSize;
            // The delegate is set on ivQuestion's parent; a View holds one TouchDelegate, so a
            // later setTouchDelegate call on the same parent replaces this one.
            parent.setTouchDelegate(new TouchDelegate(rect, ivQuestion));
        });
    }

    /**
     * 绑定余额提示图标的touchDelegate
     */
    private void attachBalanceTouchArea() {
        // Same expansion as attachQuestionTouchArea, applied to the balance tip icon inside its
        // own parent.
        View parent = (View) ivBalance.getParent();
        int expandSize = getResources().getDimensionPixelSize(R.dimen.ds10);
        parent.post(() -> {
            Rect rect = new Rect();
            ivBalance.getHitRect(rect);
            rect.top -= expandSize;
            rect.bottom += expandSize;
            rect.left -= expandSize;
            rect.right += expandSize;
            parent.setTouchDelegate(new TouchDelegate(rect, ivBalance));
        });
    }

    @OnClick(R2.id.iv_assets_eye)
    public void assetEyeClicked() {
        if (BaseUtils.isRapidClick500()) return;
        if (checkLoginOrRedirect()) return;

        // The new state is saved before redrawing so restoreEyeState and applyUserBody read the
        // same value later.
        assetsVisible = !assetsVisible;
        SharedPreferenceUtils.saveBoolean(activity, "profile_monty_is_visible", assetsVisible);
        ivAssetsEye.setImageResource(assetsVisible ? R.drawable.base_ic_eye_enable : R.drawable.base_ic_eye_unable);
        updateAmountDisplay(assetsVisible);
    }

    //预计收益-->问号提示
    @OnClick(R2.id.iv_question)
    public void clickExpectedEarningsTip() {
        if (BaseUtils.isRapidClick500()) return;
        LenderSingleButtonDialog.create(getActivity())
                .setContentGravity(Gravity.LEFT)
                .setContent(R.string.lender_expected_earnings_tips)
                .setButtonText(R.string.lender_ok)
                .setNegativeListener((dialog, which) -> {
                    dialog.dismiss();
                    AutoTrackHelper.trackViewOnClick(dialog, which);
                    SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                })
                .show();
    }

    //点击balance旁边的tips
    @OnClick(R2.id.iv_balance)
    public void clickBalanceTip() {
        if (BaseUtils.isRapidClick500()) return;
        // Builds two formatted lines, each string resource filled at index 0 with workDays and
        // amountLower from balancePrompt, joined by a newline.
        String workDays = balancePrompt.workDays;
        String lowerAmount = balancePrompt.amountLower;
        String content = MessageFormat.format(getString(R.string.lender_balance_to_bank_card), workDays)
                + "\n" + MessageFormat.format(getString(R.string.lender_lower_limits), lowerAmount);
        LenderSingleButtonDialog.create(getActivity())
                .setContentGravity(Gravity.LEFT)
                .showContent(content)
                .setButtonText(R.string.lender_ok)
                .setNegativeListener((dialog, which) -> {
                    dialog.dismiss();
                    AutoTrackHelper.trackViewOnClick(dialog, which);
                    SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                })
                .show();
    }

    @OnClick(R2.id.cl_on_order_balance)
    public void clickOnOrderBalance(View view) {
        if (BaseUtils.isRapidClick500()) return;
        // Opens the pending-transaction screen with a null second argument and no login check,
        // unlike the other rows.
        PendingTransactionActivity.startPendingTransactionActivity(requireActivity(), null);
    }

    //处理中->tips
    @OnClick(R2.id.iv_on_order_balance_tip)
    protected void gotoProcessOrderBalance() {
        if (BaseUtils.isRapidClick500()) return;
        LenderSingleButtonDialog.create(getActivity())
                .setTrackName("dialog_process_order_balance_tip")
                .setContent(R.string.lender_process_balance_tips)
                .setButtonText(R.string.lender_got_it)
                .show();
    }

    //获取当前用户的信息
    public void fetchUserInfo() {
        // Does nothing when logged out, so no request and no loading dialog appear.
        if (!userSession.isLogin()) {
            return;
        }
        showLoadingDialog();
        apiHelper.getApi().getUserInfo()
                .subscribe(new IdnObserver<UserResponse>(activity.getCallBack()) {
                    @Override
                    public void onSuccess(UserResponse result) {
                        // The loading dialog is dismissed here in onSuccess; this observer does
                        // not override onError.
                        dismissLoadingDialog();
                        applyUserResponse(result);
                    }
                });
    }

    private void applyUserResponse(UserResponse result) {
        // A null body leaves userBody, the session data and the empty overlay untouched and skips
        // the reward request.
        if (result.body != null) {
            saveUserInfo(result.body);
            applyUserBody(result.body);

            vEmpty.setVisibility(View.GONE);

            // The reward request runs only after the profile has loaded successfully, once per
            // successful fetch.
            loadAutoReinvestReward();
        }
    }

    private void applyUserBody(UserResponse.BodyBean result) {
        userBody = result;
        // Reads the saved visibility directly, with default true, rather than assetsVisible,
        // though both track the same key.
        updateAmountDisplay(SharedPreferenceUtils.getBoolean2(activity,
                "profile_monty_is_visible", true));
        // Amounts are drawn before row visibility; both read the new userBody.
        updateAssetsLayout();
    }

    public void updateAmountDisplay(boolean visible) {
        if (userBody == null) return;
        if (visible) {
            BigDecimal assetBalance = userBody.asset;
            // With an available RDL account the headline total shows fixedAmount instead of asset.
            if (isRdlAccountAvailable()) {
                assetBalance = userBody.fixedAmount;
            }
            tvCurrentTotalAsset.setText(EcFormatUtil.formatMoneyComma(assetBalance));
            // Earnings are prefixed with "+" only when visible; the masked branch uses the mask
            // string alone.
            tvPredictReturn.setText("+" + EcFormatUtil.formatMoneyComma(userBody.expectedEarnings));
            tvTotalReturn.setText("+" + EcFormatUtil.formatMoneyComma(userBody.totalEarnings));
            tvCurrentBalance.setText(EcFormatUtil.formatMoneyComma(userBody.balance));
            tvOnOrderBalance.setText(EcFormatUtil.formatMoneyComma(userBody.waitingInvestConfirmAmount));
            tvAssetsLendingAmount.setText(EcFormatUtil.formatMoneyComma(userBody.fixedAmount));

            // Only the visible branch refreshes the balance tip icon; masking leaves it as it was.
            updateBalanceTipVisibility();
            return;
        }

        // Masked branch replaces every amount with the same mask resource.
        tvCurrentTotalAsset.setText(R.string.lender_money_mask);
        tvPredictReturn.setText(R.string.lender_money_mask);
        tvTotalReturn.setText(R.string.lender_money_mask);
        tvCurrentBalance.setText(R.string.lender_money_mask);
        tvOnOrderBalance.setText(R.string.lender_money_mask);
        tvAssetsLendingAmount.setText(R.string.lender_money_mask);
    }

    private void updateBalanceTipVisibility() {
        if (balancePrompt != null && balancePrompt.showQuestionMark) {
            ivBalance.setVisibility(View.VISIBLE);
        } else {
            ivBalance.setVisibility(View.GONE);
        }
    }

    //还原眼睛状态
    private void restoreEyeState() {
        assetsVisible = SharedPreferenceUtils.getBoolean2(activity,
                "profile_monty_is_visible", true);
        ivAssetsEye.setImageResource(assetsVisible ? R.drawable.base_ic_eye_enable : R.drawable.base_ic_eye_unable);
        updateAmountDisplay(assetsVisible);
    }

    private void saveUserInfo(UserResponse.BodyBean bodyBean) {
        // Writes into the session's UserGlobal object from getUserInfo, and stores the phone
        // number in preferences under "userMobile".
        UserGlobal userGlobal = userSession.getUserInfo();
        userGlobal.lenderId = bodyBean.invitationCode;
        userGlobal.userPhone = bodyBean.mobileNumber;
        userGlobal.totalInvested = bodyBean.balance;
        userGlobal.pendingAmount = bodyBean.fixedAmount;
        userGlobal.frozenAmount = bodyBean.demandAmount;
        userGlobal.bankInfo = bodyBean.bankInfo;
        userGlobal.vipLevel = bodyBean.remainWithdrawTimes;
        userGlobal.vipInfo = bodyBean.vipInfo;
        SharedPreferenceUtils.saveString(activity, "userMobile", userGlobal.userPhone);
    }

    private boolean isRdlAccountAvailable() {
        // Dereferences userBody, so callers must have a non-null userBody first.
        return RDLAccountStatus.isRDLAvailable(userBody.rdlAccountStatus);
    }

    public void openRdlWebPage() {
        if (userBody == null) return;

        // path() replaces any path already on the web server base, so the result is base scheme
        // and host plus webview/rdl with reqSpeBar=1 and the user's rdlProvider as query
        // parameters.
        Uri baseUri = Uri.parse(activity.appGlobal.serverConfig.getWebServer().toString());
        String url = baseUri.buildUpon()
                .path("webview/rdl")
                .appendQueryParameter("reqSpeBar", "1")
                .appendQueryParameter("rdlProvider", userBody.rdlProvider)
                .build()
                .toString();
        activity.jumpToWebPage(url);
    }

    @Override
    protected void init() {
        super.init();
        // Registered here and unregistered in onDestroy; the sticky logout subscription means a
        // logout posted earlier is delivered right after registration.
        EventBus.getDefault().register(this);
        // Config may not be loaded yet, so this can be null until GainGeneralConfigSuccess
        // triggers loadBalancePrompt.
        balancePrompt = AppGeneralConfigUtils.getInstance().getPersonalBalancePrompt();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Every resume triggers a fresh profile fetch, and through it a fresh reward request.
        fetchUserInfo();
    }

    public void loadBalancePrompt() {
        balancePrompt = AppGeneralConfigUtils.getInstance().getPersonalBalancePrompt();
        // Re-evaluates the icon immediately, even if amounts are currently masked.
        updateBalanceTipVisibility();
    }

    private void loadAutoReinvestReward() {
        // Disposes any previous reward request before starting a new one, so repeated resumes do
        // not leave two requests updating the tip.
        RxUtil.dispose(requestDisposable);
        apiHelper.getApi().checkAutoReinvestRewardSummary()
                .subscribe(new IdnObserver<AutoReinvestRewardSummaryResponse>(this) {
                    @Override
                    protected void onError(Throwable e, AutoReinvestRewardSummaryResponse errorResult) {
                        tvAutoReinvestRewardTip.setVisibility(View.GONE);
                    }

                    @Override
                    public void onSuccess(AutoReinvestRewardSummaryResponse result) {
                        tvAutoReinvestRewardTip.setVisibility(View.VISIBLE);
                        // The reward total, an integer, is converted to a string and passed to
                        // AutoReinvestUtil to build the displayed text.
                        tvAutoReinvestRewardTip.setText(AutoReinvestUtil.getAutoReinvestRewardSummary(activity,
                                Integer.toString(result.body.total)));
                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        super.onSubscribe(disposable);
                        // Captures the disposable as soon as the subscription starts, so a later
                        // call can cancel it while it is still pending.
                        requestDisposable = disposable;
                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGainGeneralConfigSuccess(GainGeneralConfigSuccess event) {
        // Runs on the main thread, so the balance tip icon can be updated directly.
        loadBalancePrompt();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(EventUserLoginOrRegisterSuccess eventUserLoginOrRegisterSuccess) {
        vEmpty.setVisibility(View.GONE);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onLogoutEvent(EventLogout eventLogout) {
        vEmpty.setVisibility(View.VISIBLE);
    }

    @Override
    @SuppressLint("CheckResult")
    public Disposable runOnCreated(@NonNull Runnable runnable) {
        // Each lifecycle helper delegates to LifecycleUtils with this fragment and returns its
        // Disposable for the caller to cancel the pending runnable.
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
    public Disposable runOnEvents(@NonNull LifecycleEvent[] events, @Nullable Runnable runnable) {
        return LifecycleUtils.runWhenAnyEvent(this, events, runnable);
    }
}
