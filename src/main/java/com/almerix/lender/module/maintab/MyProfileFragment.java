/*
 * Drives the lender's profile tab: it shows the header, VIP card, coupon and invite info, a
 * restructure button, a settings red dot and optional tax-slip and survey entries, and sends taps
 * to web pages or other screens. init registers for logout events and loads the persisted red-dot
 * flag, initViews paints from the cached session, and every onResume fetches the user info and the
 * questionnaire and re-reads the red dot and tax-slip flag. saveUserInfo copies server data into
 * the shared session and preferences before the views redraw from them, so that order matters.
 * Every tap handler first passes the rapid-click guard, and those needing an account call
 * checkLoginRequired.
 */
package com.almerix.lender.module.maintab;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.almerix.lender.LenderApp;
import com.almerix.lender.R;
import com.almerix.lender.module.account.LenderLoginAndRegisterActivity;
import com.almerix.lender.module.baseui.LenderCommonFragment;
import com.almerix.lender.module.common.UserGlobal;
import com.almerix.lender.module.coupon.CouponActivity;
import com.almerix.lender.module.launch.AppGeneralConfigUtils;
import com.almerix.lender.module.maintab.model.InviteConfigResponse;
import com.almerix.lender.module.profile.InvitationCodeActivity;
import com.almerix.lender.module.profile.PersonalInformationActivity;
import com.almerix.lender.module.profile.model.UserResponse;
import com.almerix.lender.module.profile.model.VipInfo;
import com.almerix.lender.module.setting.SettingActivity;
import com.almerix.lender.module.user.EventLogout;
import com.almerix.lender.module.webpage.LenderWebViewActivity;
import com.almerix.lender.module.withdraw.model.QuestionnaireEventType;
import com.almerix.lender.widget.LenderConfirmDialog;
import com.google.android.material.imageview.ShapeableImageView;
import com.lanvano.idnbaselib.model.IdnObserver;
import com.lanvano.idnbaselib.model.QuestionnaireInfo;
import com.lanvano.idnbaselib.model.QuestionnaireResponse;
import com.lanvano.idnbaselib.model.RestructureInfo;
import com.lanvano.idnbaselib.model.SdkType;
import com.lanvano.idnbaselib.model.response.BooleanResponse;
import com.lanvano.idnbaselib.utils.EcFormatUtil;
import com.lanvano.idnbaselib.utils.ThirdPartEventUtils;
import com.lanvano.supertoolkit.lifecycle.LifecycleEvent;
import com.lanvano.supertoolkit.lifecycle.LifecycleUtils;
import com.lanvano.supertoolkit.resourcetools.SharedPreferenceUtils;
import com.lanvano.supertoolkit.widgets.BaseUtils;
import com.lanvano.supertoolkit.widgets.toastcompat.ToastCompat;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.caldevio.android.statistics.AutoTrackHelper;

import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的
 */
public class MyProfileFragment extends LenderCommonFragment {

    @BindView(R.id.tv_label)
    TextView tvLabel;
    @BindView(R.id.tv_mobile_number)
    TextView tvMobileNumber;
    @BindView(R.id.cl_vip)
    ConstraintLayout clVip;
    @BindView(R.id.siv_vip)
    ShapeableImageView sivVip;
    @BindView(R.id.tv_vip_type)
    TextView tvVipType;
    @BindView(R.id.tv_vip_content)
    TextView tvVipContent;
    @BindView(R.id.tv_coupon_num)
    TextView tvCouponNum;
    @BindView(R.id.tv_invite_tip)
    TextView tvInviteTip;
    @BindView(R.id.fl_withholding_tax_slip)
    FrameLayout flWithholdingTaxSlip;
    @BindView(R.id.fl_satisfaction_survey)
    FrameLayout flSatisfactionSurvey;
    @BindView(R.id.tv_open_borrower)
    TextView tvOpenBorrower;
    @BindView(R.id.iv_red_dot)
    ImageView ivRedDot;
    @BindView(R.id.btn_go_recombine)
    Button btnGoRecombine;

    // 是否已进入过设置页，为 true 时不再显示设置红点
    private boolean showSettingRedDot;
    // 是否显示代扣完税证明
    private boolean showWithholdingTaxSlip;

    /**
     * Questionnaire from the last successful survey request; null hides the survey entry and makes
     * goSatisfactionSurvey return without navigating.
     */
    private QuestionnaireInfo questionnaireInfo;
    // 满意度问卷请求是否进行中
    private boolean surveyRequested;
    /**
     * Set only when a user-info response carries restructure info that reports isShow;
     * clickGoRecombine ignores taps while it is empty.
     */
    private String restructureUrl;

    /**
     * Opens the login/register screen and returns true when no user is logged in, so callers write
     * !checkLoginRequired() to continue only for logged-in users.
     */
    private boolean checkLoginRequired() {
        if (!userSession.isLogin()) {
            LenderLoginAndRegisterActivity.startLenderLoginAndRegisterActivity(getActivity());
        }

        return !userSession.isLogin();
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Paints from the cached session before any network data arrives; onResume replaces it
        // with fresh data afterwards.
        refreshAllViews();
        tvOpenBorrower.setText(getString(R.string.lender_borrower) + " >");
    }

    @OnClick(R.id.btn_go_recombine)
    protected void clickGoRecombine() {
        // restructureUrl stays empty until a response shows the restructure button, so an early
        // tap does nothing.
        if (!BaseUtils.isRapidClick500() && !TextUtils.isEmpty(restructureUrl)) {
            activity.jumpToWebPage(restructureUrl);
        }
    }

    @OnClick(R.id.tv_open_borrower)
    protected void clickOpenBorrow() {
        if (BaseUtils.isRapidClick500()) {
            return;
        }

        // On confirm a logged-in user first gets an account initialized for the borrower SDK type;
        // either way the app then switches to the borrower launcher and closes this activity, and
        // the click is reported to both trackers.
        LenderConfirmDialog
                .create(activity)
                .setMessage(R.string.lender_open_borrower_confirm)
                .setNegativeText(R.string.lender_cancel)
                .setPositiveText(R.string.lender_confirm)
                .setPositiveListener((di, i) -> {
                    if (userSession.isLogin()) {
                        initLenderAccount();
                    } else {
                        goBorrowAndFinish();
                    }
                    di.dismiss();
                    AutoTrackHelper.trackViewOnClick(di, i);
                    SensorsDataAutoTrackHelper.trackDialog(di, i);
                })
                .setTrackContent("dialog_open_borrower_confirm")
                .show();
    }

    /**
     * Success and error both end in goBorrowAndFinish, so the switch to the borrower side happens
     * whether or not the init call succeeds; each path dismisses the loading dialog first.
     */
    private void initLenderAccount() {
        showLoadingDialog();
        apiHelper.getApi()
                .initAccount(SdkType.IDN_YQD.name())
                .subscribe(new IdnObserver<BooleanResponse>(this) {
                    @Override
                    protected void onError(Throwable throwable, BooleanResponse bodyContainer) {
                        super.onError(throwable, bodyContainer);
                        dismissLoadingDialog();
                        goBorrowAndFinish();
                    }

                    @Override
                    public void onSuccess(BooleanResponse bodyContainer) {
                        dismissLoadingDialog();
                        goBorrowAndFinish();
                    }
                });
    }

    /**
     * Opens the borrower entry through the app host and finishes the hosting activity, leaving the
     * lender screens.
     */
    private void goBorrowAndFinish() {
        LenderApp
                .getInstance()
                .getHost()
                .goToBorrowLauncher(activity);

        activity.finish();
    }

    /**
     * Skips the request for logged-out users; onSuccess dismisses the loading dialog and passes
     * the response to updateUserInfo.
     */
    public void fetchUserInfo() {
        if (!userSession.isLogin()) {
            return;
        }

        showLoadingDialog();
        apiHelper.getApi().getUserInfo().subscribe(new IdnObserver<UserResponse>(activity.getCallBack()) {
            @Override
            public void onSuccess(UserResponse response) {
                dismissLoadingDialog();
                updateUserInfo(response);
            }
        });
    }

    /**
     * A response without a body changes nothing. Otherwise saveUserInfo must run before
     * updateUserViews, because the name and VIP views read from the session it fills; coupon count
     * and invite tip come straight from the body.
     */
    private void updateUserInfo(UserResponse response) {
        if (response.body != null) {
            saveUserInfo(response.body);
            updateUserViews();
            tvCouponNum.setText(String.valueOf(response.body.couponCount));
            tvInviteTip.setText(response.body.invitationRewardDesc);

            RestructureInfo restructureInfo = response.body.restructureInfo;
            // The button shows only when the info exists and isShow is true; a null
            // restructureInfo hides it.
            if (restructureInfo != null && restructureInfo.isShow()) {
                restructureUrl = restructureInfo.restructureDetailUrl;
                btnGoRecombine.setText(restructureInfo.content);
                btnGoRecombine.setVisibility(View.VISIBLE);
            } else {
                btnGoRecombine.setVisibility(View.GONE);
            }
        }
    }

    private void updateRedDot() {
        // The dot shows only for a user who has never opened settings and has notifications off;
        // either condition alone hides it.
        if (showSettingRedDot || ToastCompat.isNotificationEnabled(requireContext())) {
            ivRedDot.setVisibility(View.GONE);
        } else {
            ivRedDot.setVisibility(View.VISIBLE);
        }
    }

    private void updateSurveyEntry() {
        // Needs both a logged-in user and a fetched questionnaire, so logging out hides the entry
        // even while questionnaireInfo is still set.
        boolean show = userSession.isLogin() && questionnaireInfo != null;
        flSatisfactionSurvey.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * Used by initViews and the logout event; the red dot and tax-slip entry are refreshed only in
     * onResume.
     */
    private void refreshAllViews() {
        updateUserViews();
        updateSurveyEntry();
    }

    /**
     * Logged in: the name label shows only when the session has a non-empty name, and coupon,
     * invite and VIP views are refreshed. Logged out: the label becomes the login prompt and
     * phone, VIP, coupon, invite and restructure views are hidden.
     */
    private void updateUserViews() {
        if (userSession.isLogin()) {
            if (!TextUtils.isEmpty(userSession.getUserInfo().userName)) {
                tvLabel.setVisibility(View.VISIBLE);
                tvLabel.setText(userSession.getUserInfo().userName);
            } else {
                tvLabel.setVisibility(View.GONE);
            }

            // Read from the preference that saveUserInfo writes; it is empty before the first
            // successful fetch.
            String mobileNumber = SharedPreferenceUtils.getString2(activity, "userMobile", "");
            tvMobileNumber.setVisibility(View.VISIBLE);
            tvMobileNumber.setText(EcFormatUtil.groupFourDigits(mobileNumber));

            tvCouponNum.setVisibility(View.VISIBLE);
            tvInviteTip.setVisibility(View.VISIBLE);
            updateVipView();
        } else {
            tvLabel.setVisibility(View.VISIBLE);
            tvLabel.setText(R.string.lender_login_or_register);
            tvMobileNumber.setVisibility(View.GONE);

            clVip.setVisibility(View.GONE);
            tvCouponNum.setVisibility(View.GONE);
            tvInviteTip.setVisibility(View.GONE);
            btnGoRecombine.setVisibility(View.GONE);
        }
    }

    /**
     * The card shows only when the config has a VIP page URL and the session holds VIP info with a
     * type. Each call replaces the click listener, which captures this call's URL.
     */
    private void updateVipView() {
        String vipH5Url = (String) AppGeneralConfigUtils.getInstance().getConfig("app_config.fin_vip_h5_url");
        VipInfo vipInfo = userSession.getUserInfo().vipInfo;
        if (TextUtils.isEmpty(vipH5Url) || vipInfo == null || vipInfo.vipType == null) {
            clVip.setVisibility(View.GONE);
            return;
        }

        clVip.setVisibility(View.VISIBLE);
        sivVip.setImageResource(vipInfo.vipType.icResId);
        tvVipType.setText(vipInfo.vipDesc);
        tvVipContent.setText(vipInfo.vipContent);
        clVip.setOnClickListener(v -> {
            // A rapid repeat click is still reported to the trackers but does not open the page.
            if (BaseUtils.isRapidClick500()) {
                AutoTrackHelper.trackViewOnClick(v);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }

            activity.jumpToWebPage(vipH5Url);
            AutoTrackHelper.trackViewOnClick(v);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    private void updateWithholdingTaxSlip() {
        // Config default is false, so a missing key hides the entry; it shows only for a logged-in
        // user with the flag on.
        showWithholdingTaxSlip = AppGeneralConfigUtils
                .getInstance()
                .getBooleanConfig("app_config.show_withholding_tax_slip", Boolean.FALSE);
        flWithholdingTaxSlip.setVisibility(userSession.isLogin() && showWithholdingTaxSlip ? View.VISIBLE : View.GONE);
    }

    private void requestSatisfactionSurvey() {
        // surveyRequested blocks overlapping requests while one is in flight; both callbacks reset
        // it so the next resume can ask again.
        if (!userSession.isLogin() || surveyRequested) {
            return;
        }

        surveyRequested = true;
        QuestionnaireEventType eventType = QuestionnaireEventType.SATISFACTION_SURVEY;
        apiHelper
                .getApi()
                .questionnaire(eventType.name())
                .subscribe(new IdnObserver<QuestionnaireResponse>(this) {
                    @Override
                    protected void onError(Throwable throwable, QuestionnaireResponse data) {
                        super.onError(throwable, data);
                        surveyRequested = false;
                        // A failed request clears any earlier questionnaire, hiding the entry.
                        questionnaireInfo = null;
                        updateSurveyEntry();
                    }

                    @Override
                    public void onSuccess(QuestionnaireResponse data) {
                        surveyRequested = false;
                        // A response without a body also clears the questionnaire.
                        questionnaireInfo = data.body != null ? data.body.userQuestionnaire : null;
                        updateSurveyEntry();
                    }
                });
    }

    /**
     * Writes the body into the shared session object and the mobile number into preferences under
     * the same key updateUserViews reads.
     */
    private void saveUserInfo(UserResponse.BodyBean body) {
        UserGlobal userData = userSession.getUserInfo();
        userData.lenderId = body.invitationCode;
        userData.userPhone = body.mobileNumber;
        userData.totalInvested = body.balance;
        userData.pendingAmount = body.fixedAmount;
        userData.frozenAmount = body.demandAmount;
        userData.bankInfo = body.bankInfo;
        userData.vipLevel = body.remainWithdrawTimes;
        userData.vipInfo = body.vipInfo;
        userSession.getLenderConfig().latestBuild = body.latestBuild;
        SharedPreferenceUtils.saveString(activity, "userMobile", body.mobileNumber);
    }

    @Override
    protected void init() {
        super.init();
        // Must stay paired with the unregister in onDestroy; registering also delivers any sticky
        // logout event already posted.
        EventBus.getDefault().register(this);
        // Restores whether settings were visited, saved by goSetting under the same key.
        showSettingRedDot = SharedPreferenceUtils.getBoolean2(requireContext(), "display_red_dot_for_setting_ec", false);
    }

    @Override
    public int getLayoutID() {
        return R.layout.lender_layout_fragment_profile;
    }

    @OnClick(R.id.cl_person_info)
    protected void goUserInfo() {
        if (!BaseUtils.isRapidClick500() && !checkLoginRequired()) {
            ThirdPartEventUtils.trackFragmentEvent(activity, this, "lender_my_btn_perinfo");

            // Opens personal info when isAuthRequired returns true; otherwise hands over to
            // doActionAfterCheck with no follow-up action.
            if (AuthHelper.isAuthRequired(activity)) {
                PersonalInformationActivity.startPersonalInformationActivity(getActivity());
            } else {
                AuthHelper.doActionAfterCheck(activity, null);
            }
        }
    }

    @OnClick(R.id.tv_withholding_tax_slip)
    protected void goWithholdingTaxSlip() {
        if (BaseUtils.isRapidClick500()) {
            return;
        }

        // Keeps the web server's scheme and host and replaces its path with the tax-slip page.
        String withholdingTaxSlipUrl = Uri.parse(activity.appGlobal.serverConfig.getWebServer().toString())
                .buildUpon()
                .path("webview/withholdingTaxSlip")
                .build()
                .toString();
        activity.jumpToWebPage(withholdingTaxSlipUrl);
    }

    @OnClick(R.id.tv_help_center)
    protected void goHelpCenter() {
        if (BaseUtils.isRapidClick500()) {
            return;
        }

        ThirdPartEventUtils.trackFragmentEvent(activity, this, "lender_my_btn_helpcenter");
        String helpCenterUrl = Uri
                .parse(activity.appGlobal.serverConfig.getWebServer().toString())
                .buildUpon()
                .path("/webview/help-center")
                .build()
                .toString();
        // A non-empty configured service-center URL takes priority over the built help-center URL.
        String lenderCustomerServiceCenterPageUrl = (String) AppGeneralConfigUtils
                .getInstance()
                .getConfig("app_config.lender_customer_service_center_page_url");
        String destinationUrl = !TextUtils.isEmpty(lenderCustomerServiceCenterPageUrl) ? lenderCustomerServiceCenterPageUrl : helpCenterUrl;

        // Opens LenderWebViewActivity directly, unlike the other pages, which go through
        // activity.jumpToWebPage.
        LenderWebViewActivity.startWebActivity(getActivity(), destinationUrl);
    }

    @OnClick(R.id.tv_satisfaction_survey)
    protected void goSatisfactionSurvey() {
        if (BaseUtils.isRapidClick500() || checkLoginRequired() || questionnaireInfo == null) {
            return;
        }

        // For example questionnaireId 12 and id 345 give the path /webview/questionnaire with
        // ?questionnaireId=12&submitId=345 on the web server host.
        String surveyUrl = Uri
                .parse(activity.appGlobal.serverConfig.getWebServer().toString())
                .buildUpon()
                .path("/webview/questionnaire")
                .appendQueryParameter("questionnaireId", String.valueOf(questionnaireInfo.questionnaireId))
                .appendQueryParameter("submitId", String.valueOf(questionnaireInfo.id))
                .build()
                .toString();

        activity.jumpToWebPage(surveyUrl);
    }

    @OnClick(R.id.ll_coupon)
    protected void goCouponActivity() {
        if (!BaseUtils.isRapidClick500() && !checkLoginRequired()) {
            ThirdPartEventUtils.trackFragmentEvent(activity, this, "lender_my_btn_rewprin");
            CouponActivity.startCouponActivity(activity);
        }
    }

    @OnClick(R.id.ll_invite)
    protected void goInvitationCode() {
        if (!BaseUtils.isRapidClick500() && !checkLoginRequired()) {
            ThirdPartEventUtils.trackFragmentEvent(activity, this, "lender_my_btn_invicode");

            showLoadingDialog();
            // A non-empty url in the response opens that web page; a missing body or empty url
            // falls back to the native invitation code screen.
            apiHelper.getApi().getInvitationConfig()
                    .subscribe(new IdnObserver<InviteConfigResponse>(this) {
                        @Override
                        public void onSuccess(InviteConfigResponse response) {
                            dismissLoadingDialog();
                            InviteConfigResponse.Body body = response.body;
                            if (!TextUtils.isEmpty(body != null ? body.url : null)) {
                                activity.jumpToWebPage(response.body.url);
                            } else {
                                InvitationCodeActivity.startInvitationCodeActivity(getActivity());
                            }
                        }
                    });
        }
    }

    @OnClick(R.id.tv_setting)
    protected void goSetting() {
        if (!BaseUtils.isRapidClick500() && !checkLoginRequired()) {
            ThirdPartEventUtils.trackFragmentEvent(activity, this, "lender_my_btn_setting");
            // Set in memory and in preferences so the dot stays hidden; the view itself updates on
            // the next onResume, when returning from settings.
            showSettingRedDot = true;
            SharedPreferenceUtils.saveBoolean(requireContext(), "display_red_dot_for_setting_ec", true);
            SettingActivity.startSettingActivity(getActivity());
        }
    }

    /**
     * Sticky and on the main thread, so a logout posted before registration is still delivered; it
     * redraws the views from the now logged-out session.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onLogoutEvent(EventLogout eventLogout) {
        refreshAllViews();
    }

    /**
     * The lifecycle hooks below delegate to LifecycleUtils and return a Disposable the caller can
     * dispose to cancel the pending runnable.
     */
    @SuppressLint("CheckResult")
    @Override
    public Disposable runOnCreated(@NonNull Runnable runnable) {
        return LifecycleUtils.runWhenCreated(this, runnable);
    }

    @SuppressLint("CheckResult")
    @Override
    public Disposable runOnDestroy(@NonNull Runnable runnable) {
        return LifecycleUtils.runWhenDestroyed(this, runnable);
    }

    @SuppressLint("CheckResult")
    @Override
    public Disposable runOnEvent(@NonNull LifecycleEvent event, @Nullable Runnable runnable) {
        return LifecycleUtils.runWhenReached(this, event, runnable);
    }

    @Override
    public Disposable runOnEvents(@NonNull LifecycleEvent[] events, @Nullable Runnable runnable) {
        return LifecycleUtils.runWhenAnyEvent(this, events, runnable);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the subscriber added in init, after super.onDestroy.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        // Runs each time the fragment resumes, so data and flags changed on other screens, such as
        // settings or login, show up on return.
        super.onResume();
        fetchUserInfo();
        requestSatisfactionSurvey();
        updateRedDot();
        updateWithholdingTaxSlip();
    }
}
