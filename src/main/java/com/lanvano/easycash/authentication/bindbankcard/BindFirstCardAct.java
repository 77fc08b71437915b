/*
 * Runs the bank card binding screen: it shows the account holder name, the chosen bank and the
 * account number, submits them to add a bank account, and polls the server while the result is
 * pending. The entry path is initData, which loads the user name if needed and then queries any
 * existing account, and the next button, which validates the form and calls
 * sendAddBankAccountRequest. Both paths end in processAddBankAccountResponse, which switches on
 * the returned status. A pending status loops through sendQueryBankAccountRequest,
 * processQueryBankAccountResponse and a delayed handler retry until MAX_QUERY_COUNT is reached. An
 * available status leads to sendUploadCardInfoRequest, which either continues the auth order or
 * posts an ADD event and finishes. The shared state includes bankCode, bankName, queryCount,
 * handler and the authBankCardNextClick Sentry transaction, which every outcome path tags and
 * finishes.
 */
package com.lanvano.easycash.authentication.bindbankcard;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.DigitsKeyListener;
import android.text.method.LinkMovementMethod;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.almerix.lender.widget.CenterImageSpan;
import com.google.android.material.imageview.ShapeableImageView;
import com.lanvano.easycash.AuthUtils;
import com.lanvano.easycash.R;
import com.lanvano.easycash.account.model.UserResponse;
import com.lanvano.easycash.adapters.AuthStepAdapter;
import com.lanvano.easycash.appconfig.GeneralConfigManager;
import com.lanvano.easycash.authentication.AuthBusinessProcessor;
import com.lanvano.easycash.commom.EasyCashCommonActivity;
import com.lanvano.easycash.models.AwardStepType;
import com.lanvano.easycash.models.BankCardInfo;
import com.lanvano.easycash.models.bank.BankAccountChangeEvent;
import com.lanvano.easycash.models.bank.SupportedBankBean;
import com.lanvano.easycash.models.bank.SupportedBankResponse;
import com.lanvano.easycash.models.enums.BankCodeEnum;
import com.lanvano.easycash.models.enums.EventErrorCode;
import com.lanvano.easycash.models.enums.EventStep;
import com.lanvano.easycash.models.response.AddBankAccountResponse;
import com.lanvano.easycash.models.response.QueryBankAccountResponse;
import com.lanvano.easycash.models.survey.UserSatisfactionSurveyScene;
import com.lanvano.easycash.utils.AuthBackTipsDialogUtil;
import com.lanvano.easycash.utils.EasycashUmengEvent;
import com.lanvano.easycash.utils.GiftAwardOperationUtil;
import com.lanvano.easycash.utils.SensorTrackEvent;
import com.lanvano.easycash.widght.AuthGeneralView;
import com.lanvano.easycash.widght.survey.ECSurveyUtils;
import com.lanvano.idnbaselib.model.IdnObserver;
import com.lanvano.idnbaselib.model.MediaRegisterAwardResponse;
import com.lanvano.idnbaselib.model.UploadBindCardInfoResponse;
import com.lanvano.idnbaselib.sentrybusiness.ISentryBusinessEventAutoFinish;
import com.lanvano.idnbaselib.utils.JsonParamsBuilder;
import com.lanvano.idnbaselib.utils.SmoothScrollUtils;
import com.lanvano.idnbaselib.utils.TextViewUtil;
import com.lanvano.idnbaselib.utils.ThirdPartEventUtils;
import com.lanvano.supertoolkit.customtools.CollectionUtils;
import com.lanvano.supertoolkit.lifecycle.LifecycleEvent;
import com.lanvano.supertoolkit.lifecycle.LifecycleUtils;
import com.lanvano.supertoolkit.screen.IScreenShotProtectPage;
import com.lanvano.supertoolkit.widgets.BaseUtils;
import com.lanvano.supertoolkit.widgets.CharFilterForMeiZu;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.caldevio.android.imageloaderlib.IImageLoader;
import com.caldevio.android.imageloaderlib.Imager;
import com.caldevio.android.statistics.AutoTrackHelper;

import app.dorrotec.ScreenShotGuard;
import app.dorrotec.TrackInfoNames;

import io.reactivex.disposables.Disposable;
import io.sentry.ITransaction;
import io.sentry.Sentry;
import io.sentry.SpanStatus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Besides the form logic, implements screenshot protection through isNeedProcessScreenShot and the
 * lifecycle-run hooks of ISentryBusinessEventAutoFinish by delegating to LifecycleUtils.
 */
public class BindFirstCardAct extends EasyCashCommonActivity implements ISentryBusinessEventAutoFinish,
        IScreenShotProtectPage {
    /**
     * Repeat count for the name shake animation. With REVERSE mode, Android plays the animation
     * once plus 3 repeats, which gives 4 passes that alternate direction.
     */
    private final int ANIM_REPEAT_COUNT = 3;
    // 最大查询次数
    private static final int MAX_QUERY_COUNT = 5;
    @BindView(R.id.rv_auth)
    RecyclerView rvAuth;
    @BindView(R.id.tv_top_tip)
    AppCompatTextView tvTopTip;
    @BindView(R.id.agv_name)
    AuthGeneralView agvName;
    @BindView(R.id.agv_opening_bank)
    AuthGeneralView agvOpeningBank;
    @BindView(R.id.agv_bank_card_number)
    AuthGeneralView agvBankCardNumber;
    @BindView(R.id.tv_bank_card_tip)
    TextView tvBankCardTip;
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    @BindView(R.id.rl_award_content)
    RelativeLayout rlAwardContent;
    @BindView(R.id.siv_award_content)
    ShapeableImageView sivAwardContent;
    @BindView(R.id.tv_award_content)
    TextView tvAwardContent;
    @BindView(R.id.tv_gopay_tip)
    TextView tvGopayTip;
    /**
     * Created in initData and null before that, which is why tryTriggerSurvey checks it.
     */
    private ECSurveyUtils ecSurveyUtils;
    /**
     * Restored in initParams. It picks the "AUTH" or "BACK_BIND" argument sent with add and query
     * requests. It also decides whether a successful upload continues the auth order or just
     * finishes the screen.
     */
    private boolean isFromAuth;
    protected String userName;
    /**
     * bankName and bankCode are set by saved state, by a bank picked in onActivityResult, or by
     * server data in refreshBankView. A null bankCode makes preAddBankAccount open bank selection
     * instead of submitting.
     */
    protected String bankName;
    protected String bankCode;
    protected String bankAccount;
    /**
     * Fetched lazily the first time the user opens bank selection, then reused for every later
     * selection in this instance.
     */
    protected List<SupportedBankBean> supportedBankList;
    /**
     * Restored from saved state and then overwritten by each add or query response. When false,
     * the name field is read-only and the empty-name check in preAddBankAccount is skipped.
     */
    private boolean canModifyName;
    /**
     * Set only when a response reports AVAILABLE. It is not saved in the bundle, so a recreated
     * activity goes back through the add request.
     */
    private BankCardInfo authAvailableBankCardInfo;
    /**
     * Started in initData and started again on every next-button click. Each outcome path
     * (validation error, network error, missing status, bind error, upload result) tags it with an
     * error code and message and then finishes it.
     */
    private ITransaction authBankCardNextClick;
    /**
     * Created with the looper of the thread that constructs the activity. It only carries the 2000
     * ms poll retry, and onDestroy sets it to null.
     */
    private Handler handler = new Handler();
    private int queryCount = 0;
    /**
     * Holds the most recently scheduled poll retry. It is replaced on every schedule, and the
     * handler drops older callbacks first.
     */
    private Runnable runnable;
    // the bank position you choose that from last
    private int currentChoosePosition = -1;

    /**
     * Defaults to the auth flow, so isFromAuth is true.
     */
    public static void startBindFirstCardAct(Activity activity) {
        startBindFirstCardAct(activity, true);
    }

    /**
     * The extra key must match the "isFromAuth" key read back in initParams.
     */
    public static void startBindFirstCardAct(Activity activity, boolean isFromAuth) {
        Intent intent = new Intent(activity, BindFirstCardAct.class);
        intent.putExtra("isFromAuth", isFromAuth);
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutID() {
        return R.layout.easycash_bind_first_card;
    }

    @Override
    public String getTrackUrl() {
        return TrackInfoNames.getInfoClassName(this);
    }

    @Override
    protected void initData() {
        super.initData();
        authBankCardNextClick = Sentry.startTransaction("auth_card_next_click_result", "monitor");
        GiftAwardOperationUtil.sendGetGiftAwardRequest(AwardStepType.BANK_CARD.name(), this, true, new GiftAwardOperationUtil.GiftAwardCallback() {
            @Override
            public void onFailure() {
            }

            @Override
            public void onSuccess3(MediaRegisterAwardResponse mediaRegisterAwardResponse) {
                processAwardContentResponse(mediaRegisterAwardResponse.body);
            }
        });
        // When the session has no user name, sendFetchUserInfoRequest shows loading itself and
        // queries the account once the name arrives. Otherwise loading is shown here, because
        // sendQueryBankAccountRequest does not show it on its own.
        if (TextUtils.isEmpty(userSession.getUserInfo().userName)) {
            sendFetchUserInfoRequest();
        }
        else {
            refreshUserInfoView();
            showLoadingDialog();
            // A null argument sends a null credential id. If this initial query returns no status,
            // the flow ends quietly through finishWithoutStatus.
            sendQueryBankAccountRequest(null);
        }
        sendGetGopayTipConfigRequest();
        ecSurveyUtils = new ECSurveyUtils(this, UserSatisfactionSurveyScene.SCENE_CARD_BINDING);
        ecSurveyUtils.loadSurveySilently();
    }

    @Override
    protected void initParams(@NonNull Bundle savedInstanceState) {
        super.initParams(savedInstanceState);
        isFromAuth = savedInstanceState.getBoolean("isFromAuth");
        if (isFromAuth) {
            // In the auth flow, this opens or looks up the "UserAuthOrder" business transaction,
            // which a successful upload later finishes.
            businessTransaction("UserAuthOrder");
        }
        userName = savedInstanceState.getString("userName");
        bankName = savedInstanceState.getString("bankName");
        bankCode = savedInstanceState.getString("bankCode");
        bankAccount = savedInstanceState.getString("bankAccount");
        canModifyName = savedInstanceState.getBoolean("canModifyName");
        initBankInfoFromParam();
    }

    /**
     * Fills in only the non-empty values, so blank saved fields leave the views with their
     * defaults.
     */
    private void initBankInfoFromParam() {
        if (!TextUtils.isEmpty(bankName)) {
            agvOpeningBank.setContentText(bankName);
        }
        if (!TextUtils.isEmpty(bankCode)) {
            // The hint depends on the bank: the GO_PAY code gets the GoPay-account hint, and every
            // other code gets the account-number hint. onActivityResult repeats the same choice.
            String hintText = getString(BankCodeEnum.GO_PAY.name().equals(bankCode)
                    ? R.string.easycash_gopay_account : R.string.easycash_account_number);
            agvBankCardNumber.setHintText(hintText);
        }
        if (!TextUtils.isEmpty(bankAccount)) {
            agvBankCardNumber.setInputText(bankAccount);
        }
    }

    @Override
    protected void initView() {
        super.initView();
        // A logged-out user leaves at once, and none of the views below are set up.
        if (!userSession.isLoggedIn()) {
            finish();
            return;
        }

        initAuthProgressView();
        initToolbar();
        renderBottomTipView();
        initBankCardView();

        initNameView();
        tvTopTip.setText(R.string.easycash_add_bank_card_tip_one);

        AuthBusinessProcessor.getInstance().showPendingNotice(BindFirstCardAct.this);
    }

    /**
     * An empty pageShowDes hides the whole award block. Otherwise the text is shown with
     * pageSpecialDes highlighted in bold green, the image is loaded, the block is made visible,
     * and a display event is logged.
     */
    private void processAwardContentResponse(MediaRegisterAwardResponse.Body responseData) {
        if (TextUtils.isEmpty(responseData.pageShowDes)) {
            rlAwardContent.setVisibility(View.GONE);
            return;
        }
        tvAwardContent.setText(TextViewUtil.highlightStrings(
                responseData.pageShowDes, responseData.pageSpecialDes, getResources().getColor(R.color.c_base_green),
                Typeface.BOLD));

        Imager.getInstance().loadIntoView(BindFirstCardAct.this, responseData.pageImageUrl, sivAwardContent,
                new IImageLoader.IImageLoaderListener<String>() {
                    @Override
                    public boolean onException(Exception e, String model) {
                        // If the remote image fails, a bundled award banner is shown instead and
                        // the failure is logged with the BANK_CARD step.
                        sivAwardContent.setImageResource(R.drawable.easycash_banner_media_register_auth_award);
                        JsonParamsBuilder jsonParams = new JsonParamsBuilder()
                                .forKey("step").withValue(AwardStepType.BANK_CARD.name());
                        ThirdPartEventUtils.logLabeledEvent(
                                BindFirstCardAct.this,
                                EasycashUmengEvent.mediaRegisterAwardImageRequestFailed,
                                jsonParams.toJsonString());
                        return true;
                    }

                    @Override
                    public boolean onResourceReady(String model) {
                        return false;
                    }
                }
        );
        // The block is made visible right away, without waiting for the image load to succeed or
        // fail.
        sivAwardContent.setVisibility(View.VISIBLE);
        rlAwardContent.setVisibility(View.VISIBLE);
        JsonParamsBuilder jsonParams = new JsonParamsBuilder()
                .forKey("step").withValue(AwardStepType.BANK_CARD.name())
                .forKey("operational_activity").withValue("big_gift_package_event");
        ThirdPartEventUtils.logLabeledEvent(this, EasycashUmengEvent.mediaRegisterAwardDisplayed, jsonParams.toJsonString());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only this request and result code pair is handled. data is read without a null check and
        // must carry a SupportedBankBean under "paramBankInfo".
        if (requestCode == 10024 && resultCode == 2001) {
            SupportedBankBean bankBean = data.getParcelableExtra("paramBankInfo");
            if (!CollectionUtils.isEmpty(supportedBankList)) {
                // List.indexOf compares with equals. The index is remembered so the next selection
                // screen can open at the same bank.
                currentChoosePosition = supportedBankList.indexOf(bankBean);
            }
            bankCode = bankBean.value;
            bankName = bankBean.label;
            agvOpeningBank.setContentText(bankName);
            String hintText = getString(BankCodeEnum.GO_PAY.name().equals(bankCode)
                    ?
                    R.string.easycash_gopay_account : R.string.easycash_account_number);
            agvBankCardNumber.setHintText(hintText);
        }
    }

    @Override
    public void onBackPressed() {
        // In the original auth flow, back never calls super. If a cached survey is shown, the
        // screen finishes when it closes. Otherwise the back-tips popup check runs with its "8192"
        // argument.
        if (isOriginalAuth()) {
            ThirdPartEventUtils.sendBusinessEvent("auth_card_back_click");
            logSensorEvent(SensorTrackEvent.EC_BIND_CARD_BACK);
            if (tryTriggerSurvey(BindFirstCardAct.this::finish)) {
                return;
            }
            AuthBackTipsDialogUtil.checkDisplayClickBackPopup(this, "8192");
        }
        else {
            super.onBackPressed();
        }
    }

    @OnClick(R.id.agv_opening_bank)
    public void onClickAgvOpeningBank(View view) {
        // When the rapid-click guard reports a repeat, the tap is ignored.
        if (BaseUtils.isRapidClick500()) {
            return;
        }
        selectOpeningBank();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any pending poll retry so processAddBankAccountResponse cannot run after destroy.
        // Setting handler to null turns later processQueryBankHandler calls into no-ops.
        handler.removeCallbacksAndMessages(null);
        handler = null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fires on every resume, including a return from bank selection, so the expose events can
        // be counted more than once per visit.
        ThirdPartEventUtils.sendBusinessEvent("auth_card_expose");
        logSensorEvent(SensorTrackEvent.EC_BIND_CARD_SHOW);
    }

    @OnClick(R.id.tv_bottom_btn)
    public void onViewClicked(View view) {
        if (BaseUtils.isRapidClick500()) {
            return;
        }
        ThirdPartEventUtils.sendBusinessEvent("auth_card_next_click");
        logSensorEvent(SensorTrackEvent.EC_BIND_CARD_NEXT);
        // Each click starts a new transaction that the outcome of this attempt tags and finishes.
        authBankCardNextClick = Sentry.startTransaction("auth_card_next_click_result", "monitor");
        // If an earlier response in this instance already returned AVAILABLE, the add request is
        // skipped and only the upload is retried.
        if (checkBankCardAvailable()) {
            sendUploadCardInfoRequest();
            return;
        }

        preAddBankAccount();
    }

    /**
     * Validates in this order: the name (only when editable), then the bank, then the account
     * number. It stops at the first failure, and only a complete form reaches
     * sendAddBankAccountRequest.
     */
    protected void preAddBankAccount() {
        // This local shadows the userName field. It reads whatever is currently in the name view.
        final String userName = agvName.getContent();

        if (canModifyName && TextUtils.isEmpty(userName)) {
            showSoftInput(agvName);
            BaseUtils.showNormalToast(this, getString(R.string.please_input_name));
            authBankCardNextClick.setTag("errorCode", "2004");
            authBankCardNextClick.setTag("errorMessage", getString(R.string.please_input_name));
            authBankCardNextClick.finish(SpanStatus.INTERNAL_ERROR);

            logNextStepResult(authBankCardNextClick.getName(), "2004", getString(R.string.please_input_name));
            return;
        }
        // With no bank chosen, bank selection opens and nothing is submitted. The user must tap
        // next again after picking a bank.
        if (bankCode == null) {
            selectOpeningBank();
            return;
        }

        final String bankAccount = agvBankCardNumber.getTrimmedText();

        if (TextUtils.isEmpty(bankAccount)) {
            showSoftInput(agvBankCardNumber);
            BaseUtils.showNormalToast(this, getString(R.string.please_input_bank_card_number));
            trackBankCardNumberInputError(EventErrorCode.EMPTY, getString(R.string.please_input_bank_card_number));
            return;
        }

        ThirdPartEventUtils.logUmengEvent(this, EasycashUmengEvent.verifyCardNextStepClick);
        sendAddBankAccountRequest(userName, bankAccount);
    }

    /**
     * Used both for a locally empty account number and for the server's account reminder. It logs
     * an error event whose step and code are lowercased enum names, then tags and finishes the
     * click transaction.
     */
    private void trackBankCardNumberInputError(EventErrorCode eventErrorCode, String remindMessage) {
        JsonParamsBuilder jsonParams = new JsonParamsBuilder()
                .forKey("step").withValue(EventStep.BIND_BANK_CARD_NUMBER_CHECK_OLD.name().toLowerCase())
                .forKey("errorCode").withValue(eventErrorCode.name().toLowerCase())
                .forKey("errorMessage").withValue(remindMessage);
        ThirdPartEventUtils.logLabeledEvent(this, EasycashUmengEvent.appTriggerError, jsonParams.toJsonString());

        authBankCardNextClick.setTag("errorCode", "2004");
        authBankCardNextClick.setTag("errorMessage", remindMessage);
        authBankCardNextClick.finish(SpanStatus.INTERNAL_ERROR);

        logNextStepResult(authBankCardNextClick.getName(), "2004",
                remindMessage);
    }

    /**
     * Returns true only when the survey helper exists and reports that it showed a cached survey.
     * The callback is handed to that helper.
     */
    private boolean tryTriggerSurvey(Runnable onSurveyClosed) {
        return ecSurveyUtils != null && ecSurveyUtils.showCachedSurvey(onSurveyClosed);
    }

    /**
     * Overwrites the bank fields and both views with server data. This runs on every successful
     * query, including each poll round.
     */
    protected void refreshBankView(@NonNull BankCardInfo bankCardInfo) {
        bankName = bankCardInfo.bankName;
        bankCode = bankCardInfo.bankCode;
        agvOpeningBank.setContentText(bankName);
        agvBankCardNumber.setInputText(bankCardInfo.accountNumber);
    }

    /**
     * The loading dialog stays open after a successful call. The status handling in
     * processAddBankAccountResponse decides when it closes.
     */
    protected void sendAddBankAccountRequest(String userName, String accountNumber) {
        showLoadingDialog();

        apiHelper.getApi()
                .addBankAccount(userName, accountNumber, bankCode, isFromAuth ? "AUTH" : "BACK_BIND")
                .subscribe(new IdnObserver<AddBankAccountResponse>(BindFirstCardAct.this) {

                    @Override
                    protected void onError(Throwable originalConnectException, AddBankAccountResponse response) {
                        super.onError(originalConnectException, response);
                        authBankCardNextClick.setTag("errorCode", "2000");
                        // Reads response.status, so the error response is expected to be non-null
                        // here.
                        authBankCardNextClick.setTag("errorMessage", response.status.formatErrorMessageString());
                        authBankCardNextClick.finish(SpanStatus.INTERNAL_ERROR);

                        logNextStepResult(authBankCardNextClick.getName(),
                                "2000",
                                response.status.formatErrorMessageString());
                    }

                    @Override
                    public void onSuccess(AddBankAccountResponse body) {
                        processAddBankAccountResponse(body.body);
                    }
                });
    }

    public void sendFetchUserInfoRequest() {
        // On any failure, or a success without a name, the screen shows a toast and finishes,
        // because the form cannot be filled without the holder name.
        showLoadingDialog();

        apiHelper.getApi()
                .fetchUserInfo()
                .subscribe(new IdnObserver<UserResponse>(BindFirstCardAct.this) {

                    @Override
                    protected void onError(Throwable originalConnectException, UserResponse response) {
                        super.onError(originalConnectException, response);
                        dismissLoadingDialog();
                        // The application context is used because the activity finishes
                        // immediately after the toast.
                        BaseUtils.showNormalToast(BindFirstCardAct.this.getApplicationContext(),
                                getString(R.string.easycash_error_in_bind_card));
                        BindFirstCardAct.this.finish();
                    }

                    @Override
                    public void onSuccess(UserResponse response) {
                        processFetchUserInfoResponse(response);
                    }

                    // Turns off the base observer's error toast so the custom message above is the
                    // only toast shown.
                    @Override
                    protected boolean superShowErrorToast() {
                        return false;
                    }
                });
    }

    private void processFetchUserInfoResponse(UserResponse response) {
        if (response.body != null && !TextUtils.isEmpty(response.body.name)) {
            // The name is written into the session, so refreshUserInfoView and later visits see it
            // without fetching again.
            userSession.getUserInfo().userName = response.body.name;
            refreshUserInfoView();
            sendQueryBankAccountRequest(null);
            return;
        }

        dismissLoadingDialog();
        BaseUtils.showNormalToast(getApplicationContext(), getString(R.string.easycash_error_in_bind_card));
        finish();
    }

    /**
     * Shared by the initial load (null bankCardInfo) and by polling (the info from the previous
     * response, whose credentialId is sent).
     */
    private void sendQueryBankAccountRequest(BankCardInfo bankCardInfo) {
        String credentialId = bankCardInfo != null ? bankCardInfo.credentialId : null;
        apiHelper.getApi()
                .queryBankAccount(credentialId, isFromAuth ? "AUTH" : "BACK_BIND")
                .subscribe(new IdnObserver<QueryBankAccountResponse>(BindFirstCardAct.this) {

                    @Override
                    protected void onError(Throwable originalConnectException,
                                           QueryBankAccountResponse response) {
                        super.onError(originalConnectException, response);
                        // Resets the poll counter so a later attempt starts counting from zero.
                        queryCount = 0;
                        reportFullyDisplayed();
                        authBankCardNextClick.setTag("errorCode", "2000");
                        authBankCardNextClick.setTag("errorMessage", response.status.formatErrorMessageString());
                        authBankCardNextClick.finish(SpanStatus.INTERNAL_ERROR);

                        logNextStepResult(authBankCardNextClick.getName(),
                                "2000",
                                response.status.formatErrorMessageString());
                    }

                    @Override
                    public void onSuccess(QueryBankAccountResponse body) {
                        BankCardInfo queriedInfo = body.body;
                        // A null status ends the flow only on the initial query. During polling, a
                        // null status goes on to processQueryBankAccountResponse, where it is not
                        // PENDING and reaches finishWithoutStatus through
                        // processAddBankAccountResponse.
                        if (bankCardInfo == null && queriedInfo.status == null) {
                            finishWithoutStatus();
                            return;
                        }

                        // The view is refreshed before the status is handled, so the form shows
                        // the server's bank values even while the result is pending.
                        refreshBankView(queriedInfo);
                        processQueryBankAccountResponse(queriedInfo);
                    }
                });
    }

    /**
     * Ends an attempt that has no usable status. It closes loading, reports display, and finishes
     * the transaction with code 1999 and no message. No toast is shown and the form is left
     * unchanged.
     */
    private void finishWithoutStatus() {
        dismissLoadingDialog();
        reportFullyDisplayed();
        authBankCardNextClick.setTag("errorCode", "1999");
        authBankCardNextClick.finish(SpanStatus.INTERNAL_ERROR);

        logNextStepResult(authBankCardNextClick.getName(), "1999", null);
    }

    /**
     * This is the single dispatcher for add responses, non-pending query responses and the delayed
     * poll retries posted by processQueryBankHandler.
     */
    protected void processAddBankAccountResponse(BankCardInfo bankCardInfo) {
        // Without a status, closes the dialog and the click transaction and leaves the form as is.
        if (bankCardInfo == null || bankCardInfo.status == null) {
            finishWithoutStatus();
            return;
        }

        // Taken from the server so that later validation and saveParams follow what the server
        // allows.
        canModifyName = bankCardInfo.canModifyName;

        // Each field's bottom hint is replaced with the server's reminder for that field on every
        // response.
        agvName.setBottomHint(bankCardInfo.errRemindForName);
        agvOpeningBank.setBottomHint(bankCardInfo.errRemindForBankType);
        agvBankCardNumber.setBottomHint(bankCardInfo.errRemindForBankAccount);
        if (bankCardInfo.errRemindForBankAccount != null) {
            trackBankCardNumberInputError(EventErrorCode.FORMAT_ERROR, bankCardInfo.errRemindForBankAccount);
        }

        switch (bankCardInfo.status) {
            // The dialog stays open through the upload, which decides the final outcome.
            case AVAILABLE:
                processAvailable(bankCardInfo);
                break;
            case UNAVAILABLE:
                dismissLoadingDialog();
                reportFullyDisplayed();

                // When the server reports the card is unavailable but allows editing the name, the
                // name field becomes editable and is prefilled with the server's name.
                if (bankCardInfo.canModifyName) {
                    enableModifyNameView(bankCardInfo.name);
                }
                break;
            case PENDING:
                // Starts or continues polling with this info's credentialId. When reached from the
                // poll runnable, this issues the next query.
                sendQueryBankAccountRequest(bankCardInfo);
                break;
            case IN_REVIEW:
                // Only closes loading and reports display. No toast is shown and no error is
                // tagged here.
                dismissLoadingDialog();
                reportFullyDisplayed();

                break;
            case UN_KNOW:
                bindCardError(bankCardInfo);
                break;
        }

    }

    /**
     * True only after a prior AVAILABLE response in this activity instance.
     */
    private boolean checkBankCardAvailable() {
        return authAvailableBankCardInfo != null && authAvailableBankCardInfo.status == BankCardInfo.BankStatusEnum.AVAILABLE;
    }

    /**
     * Makes the name field editable the same way refreshUserInfoView does. The right icon moves
     * focus into the field. The server name is then filled in, the field is focused, and it is
     * shaken to draw attention.
     */
    private void enableModifyNameView(String name) {
        if (agvName.isReadOnly()) {
            agvName.setContentMode(false);
            agvName.getIvRight().setOnClickListener((v) -> {
                agvName.getEtContent().requestFocus();
                AutoTrackHelper.trackViewOnClick(v);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });

            agvName.setRightIcon(R.drawable.easycash_ic_modify);
        }

        agvName.getEtContent().setText(name);
        agvName.getEtContent().requestFocus();

        Animation animation = AnimationUtils.loadAnimation(this, R.anim.easycash_shake_translate_anim);
        animation.setRepeatCount(ANIM_REPEAT_COUNT);
        animation.setRepeatMode(Animation.REVERSE);
        agvName.startAnimation(animation);
    }

    protected void processQueryBankAccountResponse(@NonNull BankCardInfo bankCardInfo) {
        // Example: the first pending poll sets queryCount to 1 and schedules a retry. Pending
        // results 2, 3 and 4 do the same. The 5th pending result reaches 5 >= MAX_QUERY_COUNT and
        // goes to bindCardError. Any non-pending result resets the counter and is dispatched.
        queryCount += 1;

        if (bankCardInfo.status != BankCardInfo.BankStatusEnum.PENDING) {
            queryCount = 0;
            processAddBankAccountResponse(bankCardInfo);
            return;
        }

        if (queryCount >= MAX_QUERY_COUNT) {
            bindCardError(bankCardInfo);
            return;
        }

        processQueryBankHandler(bankCardInfo);
    }

    private void processQueryBankHandler(@NonNull BankCardInfo bankCardInfo) {
        // After onDestroy the handler is null, and the poll stops quietly here.
        if (handler == null) {
            return;
        }
        // Clearing first keeps at most one retry queued. The runnable re-enters
        // processAddBankAccountResponse with the PENDING info, which sends the next query after
        // 2000 ms.
        handler.removeCallbacksAndMessages(null);
        runnable = () -> processAddBankAccountResponse(bankCardInfo);
        //延时执行
        handler.postDelayed(runnable, 2000);
    }

    /**
     * Ends the attempt with a generic bind error. It resets the poll counter, shows a toast, and
     * tags the transaction with code 1999 and the same message.
     */
    private void bindCardError(BankCardInfo bankCardInfo) {
        queryCount = 0;
        BaseUtils.showNormalToast(this, getString(R.string.easycash_error_in_bind_card));
        dismissLoadingDialog();
        reportFullyDisplayed();
        authBankCardNextClick.setTag("errorCode", "1999");
        authBankCardNextClick.setTag("errorMessage", getString(R.string.easycash_error_in_bind_card));
        authBankCardNextClick.finish(SpanStatus.INTERNAL_ERROR);

        logNextStepResult(authBankCardNextClick.getName(), "1999",
                getString(R.string.easycash_error_in_bind_card));
    }

    /**
     * Confirms the bound card. It runs either after an AVAILABLE response or when the next button
     * is pressed with a remembered AVAILABLE card.
     */
    protected void sendUploadCardInfoRequest() {
        showLoadingDialog();

        apiHelper.getApi()
                .uploadBindCardInfo()
                .subscribe(new IdnObserver<UploadBindCardInfoResponse>(BindFirstCardAct.this) {
                    @Override
                    public void onSuccess(UploadBindCardInfoResponse body) {
                        // A false body means the server rejected the upload. The screen stays
                        // open, shows an error toast, and finishes the transaction with code 1999.
                        if (body.body) {
                            authBankCardNextClick.finish(SpanStatus.OK);
                            if (isFromAuth) {
                                // The business transaction opened in initParams is finished with
                                // OK before the auth order moves to its next step.
                                businessTransaction("UserAuthOrder").finish(SpanStatus.OK);
                                authUtil.startAuthOrder(BindFirstCardAct.this, new AuthUtils.DefaultAuthCallBack(BindFirstCardAct.this));
                            }
                            else {
                                // Outside the auth flow, other screens learn about the new account
                                // through this event, and this screen then closes.
                                EventBus.getDefault().post(new BankAccountChangeEvent(BankAccountChangeEvent.BankChangeType.ADD, true));
                                finish();
                            }
                            // Passing null for the reason and cause logs only entry_page, which
                            // marks a successful result.
                            logNextStepResult(authBankCardNextClick.getName(), null, null);
                        }
                        else {
                            dismissLoadingDialog();
                            reportFullyDisplayed();
                            BaseUtils.showNormalToast(BindFirstCardAct.this, getResources().getString(R.string.easycash_error_in_bind_card));
                            authBankCardNextClick.setTag("errorCode", "1999");
                            authBankCardNextClick.setTag("errorMessage", getResources().getString(R.string.easycash_error_in_bind_card));
                            authBankCardNextClick.finish(SpanStatus.INTERNAL_ERROR);

                            logNextStepResult(authBankCardNextClick.getName(), "1999",
                                    getResources().getString(R.string.easycash_error_in_bind_card));
                        }
                    }

                    @Override
                    protected void onError(Throwable originalConnectException,
                                           UploadBindCardInfoResponse response) {
                        super.onError(originalConnectException, response);
                        if (isFromAuth) {
                            // Only the status of the business transaction is set here, without
                            // finishing it, so a later successful upload can still finish it with
                            // OK.
                            businessTransaction("UserAuthOrder").setStatus(SpanStatus.INTERNAL_ERROR);
                        }

                        authBankCardNextClick.setTag("errorCode", "2000");
                        authBankCardNextClick.setTag("errorMessage", response.status.formatErrorMessageString());
                        authBankCardNextClick.finish(SpanStatus.INTERNAL_ERROR);

                        logNextStepResult(authBankCardNextClick.getName(),
                                "2000",
                                response.status.formatErrorMessageString());
                    }
                });
    }

    protected void processAvailable(BankCardInfo bankCardInfo) {
        // The card is remembered before uploading, so a failed upload can be retried by the next
        // button without adding the account again.
        authAvailableBankCardInfo = bankCardInfo;
        sendUploadCardInfoRequest();
    }

    /**
     * Editable mode fills the field from the userName field restored from saved state. Read-only
     * mode shows the session's user name as fixed text.
     */
    protected void refreshUserInfoView() {
        if (canModifyName) {
            if (agvName.isReadOnly()) {
                agvName.setContentMode(false);
                agvName.getIvRight().setOnClickListener((v) -> {
                    agvName.getEtContent().requestFocus();
                    AutoTrackHelper.trackViewOnClick(v);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });
                agvName.setRightIcon(R.drawable.easycash_ic_modify);
            }

            agvName.setInputText(userName);
        }
        else {
            agvName.setUnChangeContentText(userSession.getUserInfo().userName);
        }
    }

    /**
     * Builds head + placeholder + tail + placeholder and covers the first character of the first
     * and the last placeholder with a warning icon. Example: if head is 10 chars long, the first
     * icon spans index 10 to 11.
     */
    private void renderBottomTipView() {
        String head = getString(R.string.easycash_add_bank_card_note_head);
        String tail = getString(R.string.easycash_add_bank_card_note_tail);
        String placehold = getString(R.string.easycash_add_bank_card_note_placehold);
        String longTips = head + placehold + tail + placehold;
        SpannableString spannableString = new SpannableString(longTips);
        Drawable drawable = getDrawable(R.drawable.base_ic_warning);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        spannableString.setSpan(new CenterImageSpan(drawable), longTips.indexOf(placehold), longTips.indexOf(placehold) + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new CenterImageSpan(drawable), longTips.lastIndexOf(placehold), longTips.lastIndexOf(placehold) + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvBankCardTip.setText(spannableString);
    }

    protected void selectOpeningBank() {
        // The first selection fetches the list behind a loading dialog. Later selections open the
        // cached list at once.
        if (CollectionUtils.isEmpty(supportedBankList)) {
            sendFetchSupportedBankRequest();
        }
        else {
            gotoSelectBankPage(supportedBankList);
        }
    }

    private void sendFetchSupportedBankRequest() {
        showLoadingDialog();

        apiHelper.getApi()
                .fetchSupportBank()
                .subscribe(new IdnObserver<SupportedBankResponse>(BindFirstCardAct.this) {
                    @Override
                    public void onSuccess(SupportedBankResponse resp) {
                        processFetchSupportBankResponse(resp);
                    }
                });
    }

    private void processFetchSupportBankResponse(SupportedBankResponse resp) {
        dismissLoadingDialog();

        // The fetched list is cached, so later selections skip the network call.
        supportedBankList = resp.body.banks;

        gotoSelectBankPage(supportedBankList);
    }

    private void gotoSelectBankPage(List<SupportedBankBean> bankList) {
        ThirdPartEventUtils.logUmengEvent(this, EasycashUmengEvent.verifyCardSelectBank);
        // Passes a copy of the list and the last chosen index to the search screen.
        ECSearchBankActivity.startSearchBankActivityForResult(this, new ArrayList<>(bankList),
                currentChoosePosition);
    }

    private void initBankCardView() {
        // Only the digits 0 to 9 can be typed into the account number.
        agvBankCardNumber.getEtContent().setKeyListener(DigitsKeyListener.getInstance("0123456789"));

        // When the field gains focus, the scroll view waits 300 ms before scrolling smoothly to
        // bring the field into view.
        agvBankCardNumber.setOnFocusListener(() -> scrollView.postDelayed(
                () -> SmoothScrollUtils.smoothScrollToView(scrollView, agvBankCardNumber),
                300));
        ThirdPartEventUtils.setFocusTrackListener(this, agvBankCardNumber.getEtContent(),
                EasycashUmengEvent.verifyCardBankCardInput);
    }

    private void initAuthProgressView() {
        // The step progress bar is shown only in the original auth flow.
        if (isOriginalAuth()) {
            rvAuth.setVisibility(View.VISIBLE);
            AuthStepAdapter authStepAdapter = new AuthStepAdapter(
                    this, authUtil.getProgressBarSteps(), authUtil.getCurrentStepIndex());
            rvAuth.setAdapter(authStepAdapter);
        }
        else {
            rvAuth.setVisibility(View.GONE);
        }
    }

    private boolean isOriginalAuth() {
        // True only when the screen was opened from auth and the session's
        // canEnterMinimaListProcess flag is false.
        return isFromAuth && !userSession.getUserInfo().canEnterMinimaListProcess;
    }

    private void initToolbar() {
        final boolean showCustomerService = userSession.getEcConfig().showCustomerService;
        ivToolbarRightIcon.setVisibility(showCustomerService ? View.VISIBLE : View.GONE);
        // Clicks are reported to both trackers even when the rapid-click guard suppresses the
        // action.
        ivToolbarRightIcon.setOnClickListener(v -> {
            if (BaseUtils.isRapidClick500()) {
                AutoTrackHelper.trackViewOnClick(v);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            openCustomerService();
            ThirdPartEventUtils.sendBusinessEvent("auth_card_csc_click");
            logSensorEvent(SensorTrackEvent.EC_BIND_CARD_CSC);
            AutoTrackHelper.trackViewOnClick(v);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

    }

    private void initNameView() {
        agvName.setHintText(getString(R.string.easycash_bank_account_name));

        // The name accepts only the characters allowed by
        // CharFilterForMeiZu.forLettersPunctuation.
        agvName.getEtContent().setFilters(new InputFilter[]{CharFilterForMeiZu.forLettersPunctuation()});
        // The visible-password variation combined with the no-suggestions flag asks the keyboard
        // not to offer word suggestions for the name. The text is bold, and the IME action moves
        // to the next field.
        agvName.getEtContent().setInputType(InputType.TYPE_CLASS_TEXT |
                InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD |
                InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        agvName.getEtContent().setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        agvName.getEtContent().setImeOptions(EditorInfo.IME_ACTION_NEXT);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On a touch down outside the visible rectangle of the focused EditText, that field loses
        // focus. The event is still passed on unchanged.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (v instanceof EditText) {
                Rect outRect = new Rect();
                v.getGlobalVisibleRect(outRect);
                if (!outRect.contains((int) ev.getRawX(), (int) ev.getRawY())) {
                    v.clearFocus();
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean isNeedProcessScreenShot() {
        return ScreenShotGuard.isProtected(this);
    }

    @Override
    protected void saveParams(@NonNull Bundle savedInstanceState) {
        super.saveParams(savedInstanceState);
        savedInstanceState.putBoolean("isFromAuth", isFromAuth);
        savedInstanceState.putString("userName", agvName.getContent());
        savedInstanceState.putString("bankName", bankName);
        savedInstanceState.putString("bankCode", bankCode);
        savedInstanceState.putString("bankAccount", agvBankCardNumber.getContent());
        savedInstanceState.putBoolean("canModifyName", canModifyName);
    }

    /**
     * A null reason is left out, and a null or empty error cause is left out. Example:
     * ("auth_card_next_click_result", "2004", "") sends only entry_page and reason.
     */
    public void logNextStepResult(String entryPageName, String outcomeReason, @Nullable String errorCause) {
        HashMap<String, String> params = new HashMap<>();
        params.put("entry_page", entryPageName);
        if (outcomeReason != null) {
            params.put("reason", outcomeReason);
        }

        if (!TextUtils.isEmpty(errorCause)) {
            params.put("error_cause", errorCause);
        }

        logSensorEventWithParams(SensorTrackEvent.EC_AUTH_NEXT_STEP_RESULT, params);
    }

    @Override
    public Disposable runOnActiveEvent(Runnable runnable) {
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
    public Disposable runOnEvents(@NonNull LifecycleEvent[] events, @Nullable Runnable runnable) {
        return LifecycleUtils.runWhenAnyEvent(this, events, runnable);
    }

    /**
     * 添加支付通道类型 gopay文本提示
     */
    private void sendGetGopayTipConfigRequest() {
        // Fetches the two config keys in one call. A failure or an empty hint text hides the tip.
        // Otherwise the text is shown with a question icon, and tapping it opens the configured
        // URL.
        new GeneralConfigManager(this).fetchGeneralConfigsSingleUse(Arrays.asList("app_config.add_bank_account_page_hint_text",
                "app_config.add_bank_account_page_hint_url"), new GeneralConfigManager.Callback() {
            @Override
            public void onFailure() {
                tvGopayTip.setVisibility(View.GONE);
            }

            @Override
            public void onResult(@NonNull HashMap<String, String> response) {
                String tipStr = response.get("app_config.add_bank_account_page_hint_text");
                if (TextUtils.isEmpty(tipStr)) {
                    tvGopayTip.setVisibility(View.GONE);
                    return;
                }
                tvGopayTip.setVisibility(View.VISIBLE);
                SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(tipStr);
                // Example: "Abc" becomes "Abc *", which has length 5. The icon span covers index 4
                // to 5, which is exactly the "*".
                spannableStringBuilder.append(" *");
                Drawable drawable = ContextCompat.getDrawable(BindFirstCardAct.this, R.drawable.easycash_ic_question);
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                spannableStringBuilder.setSpan(new CenterImageSpan(drawable), spannableStringBuilder.length() - 1, spannableStringBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvGopayTip.setMovementMethod(LinkMovementMethod.getInstance());
                tvGopayTip.setText(spannableStringBuilder);
                tvGopayTip.setOnClickListener(v -> {
                    if (BaseUtils.isRapidClick500()) {
                        AutoTrackHelper.trackViewOnClick(v);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                    // The URL is read from the same config response at the moment of the click.
                    jumpToWebPage(response.get("app_config.add_bank_account_page_hint_url"));
                    AutoTrackHelper.trackViewOnClick(v);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });
            }
        });
    }
}
