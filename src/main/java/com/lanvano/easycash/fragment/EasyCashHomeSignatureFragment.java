/*
 * Drives the signature step of the home flow. refreshView copies the home body's bizCheckInfo into
 * a field and shows either a handwritten-signature layout or a privy-ID layout, and the privy-ID
 * layout changes depending on whether a privyId already exists. With no privyId, it also builds an
 * agreement checkbox; a fetched config decides whether ticking that box first opens the agreement.
 * The send button is enabled only for a valid email plus a ticked box. The send button opens a
 * signing activity chosen by check type and privyInfo status. EventBus events, registered between
 * onCreate and onDestroy, come back from those screens to tick the box, go to the main page, or
 * start polling the check result until success, failure or timeout.
 */
package com.lanvano.easycash.fragment;

import android.annotation.SuppressLint;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.lanvano.easycash.R;
import com.lanvano.easycash.activity.GetPrivyIdActivity;
import com.lanvano.easycash.activity.PrivyIdWebActivity;
import com.lanvano.easycash.activity.SignLoadingActivity;
import com.lanvano.easycash.appconfig.GeneralConfigManager;
import com.lanvano.easycash.business.home.IHomeContract;
import com.lanvano.easycash.models.event.InitCheckOrderSuccessEvent;
import com.lanvano.easycash.models.event.SignInterruptEvent;
import com.lanvano.easycash.models.event.UserConfirmAgreementStickyEvent;
import com.lanvano.easycash.models.home.HomeBody;
import com.lanvano.easycash.models.sign.BizCheckResultResponse;
import com.lanvano.easycash.utils.EasycashUmengEvent;
import com.lanvano.easycash.utils.YqdUtils;
import com.lanvano.easycash.widght.AuthGeneralView;
import com.lanvano.easycash.widght.EasycashSingleButtonDialog;
import com.lanvano.easycash.widght.home.HomeBannerView;
import com.lanvano.easycash.widght.home.HomeMiddleCard;
import com.lanvano.easycash.widght.home.HomeNoticeView;
import com.lanvano.idnbaselib.model.GetAgreementUrlResponse;
import com.lanvano.idnbaselib.model.IdnObserver;
import com.lanvano.idnbaselib.model.sign.BizCheckResultInfo;
import com.lanvano.idnbaselib.model.sign.CheckStatus;
import com.lanvano.idnbaselib.model.sign.CheckType;
import com.lanvano.idnbaselib.model.sign.PrivyInfo;
import com.lanvano.idnbaselib.model.sign.PrivyInfoSignStatus;
import com.lanvano.idnbaselib.utils.EcActivityLifecycleCallback;
import com.lanvano.idnbaselib.utils.FieldRuleUtils;
import com.lanvano.idnbaselib.utils.ThirdPartEventUtils;
import com.lanvano.idnbaselib.widget.InterceptCheckBox;
import com.lanvano.idnbaselib.widget.TouchDelegateComposite;
import com.lanvano.supertoolkit.lifecycle.LifecycleEvent;
import com.lanvano.supertoolkit.lifecycle.LifecycleUtils;
import com.lanvano.supertoolkit.widgets.BaseUtils;

import io.reactivex.disposables.Disposable;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import app.home.HomeFragmentHelper;

@SuppressWarnings("WeakerAccess")

public class EasyCashHomeSignatureFragment extends EasyCashHomeBaseFragment{

    /**
     * Compared against UserConfirmAgreementStickyEvent.purpose: a match on this value ticks the
     * agreement checkbox, and a match on the next one sends the user to the main page.
     */
    private final String signAgreementPurpose = "LOAN_SIGN_AGREEMENT";
    private final String loanAgreementPurpose = "LOAN_AGREEMENT";

    @BindView(R.id.cb_read_protocol)
    InterceptCheckBox cbReadProtocol;
    @BindView(R.id.agv_email)
    AuthGeneralView agvEmail;
    @BindView(R.id.agv_privy_id)
    AuthGeneralView agvPrivyId;
    @BindView(R.id.hnv_notice)
    HomeNoticeView hnvNotice;
    @BindView(R.id.hmc_middle_card)
    HomeMiddleCard hmcMiddleCard;
    @BindView(R.id.hbv_banner)
    HomeBannerView hbvBanner;
    @BindView(R.id.tv_review_title)
    TextView tvReviewTitle;
    @BindView(R.id.iv_label)
    ImageView ivLabel;
    @BindView(R.id.cl_sign)
    ConstraintLayout clSign;
    @BindView(R.id.btn_send_electronic_contracts)
    Button btnSendElectronicContracts;
    @BindView(R.id.tv_hand_sign_subtitle)
    TextView tvHandSignSubtitle;
    @BindView(R.id.group_no_privy_id)
    Group groupNoPrivyId;
    @BindView(R.id.tv_privy_id_sign_subtitle)
    TextView tvPrivyIdSignSubTitle;
    @BindView(R.id.group_privy_id_tip)
    Group groupPrivyIdTip;
    @BindView(R.id.tv_privy_id_sign_introduce)
    TextView tvPrivyIdSignIntroduce;
    @BindView(R.id.tv_protocol_prefix)
    TextView tvProtocolPrefix;

    /**
     * Set by applyBizCheckInfo from the home body and replaced by each check-result response;
     * sending, polling and the agreement request all read it, so they depend on refreshView having
     * run with a non-null bizCheckInfo.
     */
    private BizCheckResultInfo bizCheckInfo;
    /**
     * Installed on clSign so taps just outside the small checkbox are still routed to it.
     */
    private TouchDelegateComposite touchDelegateComposite;
    /**
     * Kept so onProtocolReadConfirmed can reattach the same interceptor after detaching it.
     */
    private InterceptCheckBox.CheckedInterceptor checkedInterceptor;

    /**
     * The home body is stored as a serializable argument under the key "homeBody", so it survives
     * fragment re-creation.
     */
    public static EasyCashHomeSignatureFragment newInstance(HomeBody homeBody) {
        EasyCashHomeSignatureFragment fragment = new EasyCashHomeSignatureFragment();
        Bundle args = new Bundle();
        args.putSerializable("homeBody", homeBody);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Only reached from showNoPrivyIdState, so every refresh in that state fetches the config
     * again and rebuilds the text and the touch delegate.
     */
    private void initProtocolSection() {
        requestAgreementConfig();
        setupProtocolText();
        setupProtocolTouchDelegate();
    }

    private void setupProtocolTouchDelegate() {
        touchDelegateComposite = new TouchDelegateComposite(new ViewStub(activity));
        clSign.setTouchDelegate(touchDelegateComposite);
        // ds30 pads the left, top and right edges; ds10 pads only the bottom.
        int width = getResources().getDimensionPixelSize(R.dimen.ds30);
        int height = getResources().getDimensionPixelSize(R.dimen.ds10);

        // enlarge the checkbox touch area once it has been laid out
        cbReadProtocol.post(() -> {
            Rect rect = new Rect();
            cbReadProtocol.getHitRect(rect);
            // Example: a hit rect of (100, 200, 140, 240) with pads of 30 px and 10 px becomes
            // (70, 170, 170, 250).
            rect.left -= width;
            rect.top -= width;
            rect.right += width;
            rect.bottom += height;
            touchDelegateComposite.addDelegate(cbReadProtocol, rect);
        });
    }

    /**
     * Loading stays on until the config callback runs applyAgreementReadMethod, which hides it.
     */
    private void requestAgreementConfig() {
        showLoading();
        List<String> configs = new ArrayList<>();
        configs.add("app_config.agreement_read_method");
        new GeneralConfigManager(activity).fetchConfigsWithCallback(configs, this::applyAgreementReadMethod);
    }

    private void applyAgreementReadMethod() {
        // With "FORCE_READ" the box gets the interceptor, and the tick comes later from the
        // confirmation event. Any other value, including a missing one, ticks the box at once.
        if (TextUtils.equals(userSession.getEcConfig().agreementReadMethod, "FORCE_READ")) {
            checkedInterceptor = this::interceptUncheckedProtocol;
            cbReadProtocol.setCheckedInterceptor(checkedInterceptor);
        } else {
            cbReadProtocol.setChecked(true);
        }
        hideLoading();
    }

    /**
     * Always returns true after opening the agreement page and tracking the display; the actual
     * tick comes later through onProtocolReadConfirmed.
     */
    private boolean interceptUncheckedProtocol() {
        requestAgreementUrl();
        ThirdPartEventUtils.trackFragmentEvent(activity, this, EasycashUmengEvent.displaySignAgreement);
        return true;
    }

    /**
     * Runs 100 ms after the sign-agreement sticky event. The interceptor is detached around
     * setChecked so this programmatic tick does not reach it, then the same instance is put back
     * for later user taps.
     */
    private void onProtocolReadConfirmed() {
        cbReadProtocol.setCheckedInterceptor(null);
        cbReadProtocol.setChecked(true);
        cbReadProtocol.setCheckedInterceptor(checkedInterceptor);
        ThirdPartEventUtils.trackFragmentEvent(activity, this, EasycashUmengEvent.agreeSignAgreement);
    }

    /**
     * Runs 100 ms after the loan-agreement sticky event, and also posts InitCheckOrderSuccessEvent
     * for other subscribers.
     */
    private void jumpToMainAfterSign() {
        activity.jumpToMainPage();
        EventBus.getDefault().post(new InitCheckOrderSuccessEvent());
    }

    /**
     * One round of the check-result poll. startTime is when polling began and stays the same
     * across retries, so the timeout covers the whole run rather than each request.
     */
    private void handleCheckResult(BizCheckResultResponse response, long startTime) {
        bizCheckInfo = response.body;
        switch (CheckStatus.fromName(bizCheckInfo.checkGroupStatus)) {
            case SUCCESS:
                hideLoading();
                // Success is only acted on when the host activity implements IHomeContract;
                // otherwise just the loading is hidden.
                if (activity instanceof IHomeContract) {
                    IHomeContract handler = (IHomeContract) activity;
                    EventBus.getDefault().post(new InitCheckOrderSuccessEvent());
                    // On the home page the screen refreshes in place; on any other host the
                    // activity closes.
                    if (isHomePage()) {
                        handler.refreshHomeView();
                    } else {
                        activity.finish();
                    }
                }
                break;
            case PENDING:
            case INIT:
                // Gives up once more than getMaxTimeInterval seconds have passed since startTime.
                // Example: with 60 and 3, a poll begun at t=0 retries about every 3 s and stops at
                // the first pending result seen after t=60 s.
                if (startTime + TimeUnit.SECONDS.toMillis(bizCheckInfo.getMaxTimeInterval()) < System.currentTimeMillis()) {
                    // Demo users get no failure toast, but loading is still hidden.
                    if (!userSession.getUserInfo().ojkDemoUser) {
                        BaseUtils.showErrorToast(activity, R.string.easycash_sign_failed_tip);
                    }
                    hideLoading();
                    return;
                }
                // The retry is posted on a view so it runs on the main thread; retryBizCheck then
                // checks again that this activity is still in front.
                btnSendElectronicContracts.postDelayed(() -> retryBizCheck(startTime), TimeUnit.SECONDS.toMillis(bizCheckInfo.getTimeInterval()));
                break;
            // Failed and expired results show the same expired dialog.
            case FAILED:
            case EXPIRED:
                hideLoading();
                EasycashSingleButtonDialog.create(activity).setTrackName("dialog_sign_expired")
                        .setContent(R.string.easycash_expired_privy_id_tip)
                        .setButtonText(R.string.dialog_ok).show();
                break;
            default:
                hideLoading();
                break;
        }
    }

    /**
     * If another activity has come to the front, polling stops here.
     */
    private void retryBizCheck(long startTime) {
        if (EcActivityLifecycleCallback.instance.isTopActivity(activity)) {
            queryBizCheckResult(startTime);
        }
    }

    /**
     * Does nothing when the home body has no bizCheckInfo. Unknown check types leave the layout
     * unchanged, but the email is still prefilled.
     */
    private void applyBizCheckInfo() {
        BizCheckResultInfo startBizCheckInfo = homeBody.userInfo.bizCheckInfo;
        if (startBizCheckInfo != null) {
            bizCheckInfo = startBizCheckInfo;

            switch (CheckType.fromName(bizCheckInfo.checkType)) {
                case HAND_WRITTEN_SIGNATURE:
                case CLICK_HAND_WRITTEN_SIGNATURE:
                    showHandWrittenState();
                    break;
                case PRIVY_SIGNATURE:
                case OJK_LOAN_DEMO_SIGNATURE:
                    showPrivyIdState();
                    break;
                default:
                    break;
            }
            // Reads through homeBody again; this is the same object just stored in bizCheckInfo.
            PrivyInfo privyInfo = homeBody.userInfo.bizCheckInfo.privyInfo;
            if (privyInfo != null) {
                fillEmail(privyInfo.email);
            }
        }
    }

    /**
     * A null or empty email leaves the field untouched, so earlier input is not cleared.
     */
    private void fillEmail(String email) {
        if (TextUtils.isEmpty(email)) {
            return;
        }

        agvEmail.setInputText(email);
    }

    /**
     * Handwritten types hide every privy-ID view and always enable sending, because no email or
     * agreement is needed.
     */
    private void showHandWrittenState() {
        tvHandSignSubtitle.setVisibility(View.VISIBLE);
        agvPrivyId.setVisibility(View.GONE);
        groupNoPrivyId.setVisibility(View.GONE);
        groupPrivyIdTip.setVisibility(View.GONE);
        tvHandSignSubtitle.setText(homeBody.userInfo.content);
        btnSendElectronicContracts.setEnabled(true);
    }

    private void showPrivyIdState() {
        tvHandSignSubtitle.setVisibility(View.GONE);
        groupPrivyIdTip.setVisibility(View.VISIBLE);

        // A null or empty privyId means one must first be registered with an email.
        if (TextUtils.isEmpty(bizCheckInfo.privyInfo.privyId)) {
            showNoPrivyIdState();
        } else {
            showPrivyIdUnsignedState(bizCheckInfo.privyInfo.privyId);
        }
    }

    /**
     * Sending needs a valid trimmed email and a ticked box. The button is computed here, then
     * recomputed on each email edit and each checkbox change.
     */
    private void showNoPrivyIdState() {
        groupNoPrivyId.setVisibility(View.VISIBLE);
        // The config fetch is asynchronous, so applyAgreementReadMethod may tick the box after the
        // button state below is set; checkedReadProtocol then updates the button.
        initProtocolSection();
        agvPrivyId.setVisibility(View.GONE);
        btnSendElectronicContracts.setEnabled(FieldRuleUtils.isValidEmail(agvEmail.getTrimmedText())
                && cbReadProtocol.isChecked());
        tvPrivyIdSignSubTitle.setText(getString(R.string.easycash_no_privy_id_tip));
        agvEmail.getTvHintTop().setBackgroundColor(ContextCompat.getColor(activity, R.color.c_base_white));
        agvEmail.setAfterInputListener(this::updateSendButtonState);
    }

    /**
     * Same rule as checkedReadProtocol, but it reads the box's current state instead of a callback
     * argument.
     */
    private void updateSendButtonState() {
        btnSendElectronicContracts.setEnabled(FieldRuleUtils.isValidEmail(agvEmail.getTrimmedText())
                && cbReadProtocol.isChecked());
    }

    /**
     * The existing privyId is shown as unchangeable text, and sending is always allowed.
     */
    private void showPrivyIdUnsignedState(String privyId) {
        groupNoPrivyId.setVisibility(View.GONE);
        agvPrivyId.setVisibility(View.VISIBLE);
        agvPrivyId.setUnChangeContentText(privyId);
        agvPrivyId.getTvHintTop().setBackgroundColor(ContextCompat.getColor(activity, R.color.c_base_white));
        tvPrivyIdSignSubTitle.setText(getString(R.string.easycash_not_sign_tip));
        btnSendElectronicContracts.setEnabled(true);
    }

    /**
     * Loading is shown for each request, and handleCheckResult decides whether to hide it or
     * schedule another round.
     */
    private void queryBizCheckResult(long startTime) {
        showLoading();
        apiHelper.getApi().bizCheckResult(bizCheckInfo.businessId, bizCheckInfo.businessType, bizCheckInfo.checkTypeGroup)
                .subscribe(new IdnObserver<BizCheckResultResponse>(this) {
                    @Override
                    public void onSuccess(BizCheckResultResponse response) {
                        // A response that arrives while another activity is in front is dropped,
                        // which ends polling.
                        if (!EcActivityLifecycleCallback.instance.isTopActivity(activity)) {
                            hideLoading();
                            return;
                        }
                        handleCheckResult(response, startTime);
                    }
                });
    }

    /**
     * Both handwritten check types open a web page at a URL that bizCheckInfo builds.
     */
    private void openHandWrittenPage() {
        String url = bizCheckInfo.buildHandWrittenPageUrl();
        PrivyIdWebActivity.startPrivyIdWebActivity(activity, url, bizCheckInfo);
    }

    /**
     * The bottom hint views of both input fields are hidden whenever the base class sets up its
     * web view.
     */
    @Override
    protected void initWebView() {
        super.initWebView();
        agvPrivyId.getHintBottomView().setVisibility(View.GONE);
        agvEmail.getHintBottomView().setVisibility(View.GONE);
    }

    /**
     * The clickable span covers the agreement name through the end of the formatted text, and
     * tapping it calls requestAgreementUrl.
     */
    public void setupProtocolText() {
        String privyId = getString(R.string.easycash_privyid_register_agreement);
        String template = MessageFormat.format(getString(R.string.easycash_protocol_template_2),privyId);
        int from = template.indexOf(privyId);
        int to = template.length();
        SpannableString spannableString = new SpannableString(template);
        spannableString.setSpan(YqdUtils.generateClickSpan(this::requestAgreementUrl), from, to, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod, taps on the click span would not reach it.
        tvProtocolPrefix.setMovementMethod(LinkMovementMethod.getInstance());
        tvProtocolPrefix.setText(spannableString);
    }

    @OnCheckedChanged(R.id.cb_read_protocol)
    public void checkedReadProtocol(CompoundButton buttonView, boolean isChecked) {
        // Uses the isChecked argument passed in, not a fresh read of the box.
        btnSendElectronicContracts.setEnabled(FieldRuleUtils.isValidEmail(agvEmail.getTrimmedText()) && isChecked);
    }

    @Nullable
    @Override
    public IHomeContract getHomeContract() {
        return HomeFragmentHelper.findHomeContract(this);
    }

    /**
     * The home page inflates one layout and any other host inflates the new-UI layout.
     */
    @Override
    protected int getLayoutResId() {
        if (isHomePage()) {
            return R.layout.layout_home_signature_fragment;
        }
        return R.layout.layout_home_signature_fragment_new_ui;
    }

    /**
     * Asks for the "LOAN_PRIVY_ID_REGISTER" agreement of the current business id and opens it in a
     * web page; an empty URL only hides loading. It is called by the agreement text span and by
     * the force-read interceptor.
     */
    public void requestAgreementUrl() {
        showLoading();
        apiHelper.getApi().getAgreementUrl("LOAN_PRIVY_ID_REGISTER", bizCheckInfo.businessId)
                .subscribe(new IdnObserver<GetAgreementUrlResponse>(activity) {
                    @Override
                    protected void onError(Throwable t, GetAgreementUrlResponse errorResponse) {
                        super.onError(t, errorResponse);
                    }

                    @Override
                    public void onSuccess(GetAgreementUrlResponse response) {
                        // Only a non-empty agreementUrl is opened.
                        if (!TextUtils.isEmpty(response.body.agreementUrl)) {
                            activity.jumpToWebPage(response.body.agreementUrl);
                        }
                        hideLoading();
                    }
                });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration here and removal in onDestroy keep both subscribers below active for the
        // fragment's whole life, even while another screen is in front.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Being sticky, a confirmation posted before this fragment registers is still delivered when
     * it registers.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEventUserConfirmAgreement(UserConfirmAgreementStickyEvent event) {
        if (signAgreementPurpose.equals(event.purpose)) {
            // Each event is removed once consumed, so it is not delivered again to a later
            // registration.
            EventBus.getDefault().removeStickyEvent(event);
            cbReadProtocol.postDelayed(this::onProtocolReadConfirmed, 100);
        }
        else if (loanAgreementPurpose.equals(event.purpose)) {
            EventBus.getDefault().removeStickyEvent(event);
            btnSendElectronicContracts.postDelayed(this::jumpToMainAfterSign, 100);
        }
    }

    /**
     * Restarts polling with a fresh start time, so each interruption gets a full
     * getMaxTimeInterval window.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSignInterrupt(SignInterruptEvent event) {
        queryBizCheckResult(System.currentTimeMillis());
    }

    /**
     * Shared home sections are refreshed first, then the title. The signature state comes last,
     * and applyBizCheckInfo reads the homeBody field rather than the body argument.
     */
    @Override
    protected void refreshView(HomeBody body) {
        super.refreshView(body);
        markPageLoadFinish("SignatureFragment");

        updateNoticeView(hnvNotice);
        updateMiddleCard(hmcMiddleCard);
        updateBannerVisibility(hbvBanner);

        tvReviewTitle.setText(body.userInfo.title);

        applyBizCheckInfo();
    }

    /**
     * The lifecycle scheduling hooks below hand off to LifecycleUtils, with this fragment as the
     * owner.
     */
    @SuppressLint("CheckResult")
    @NonNull
    @Override
    public Disposable runOnCreated(@NonNull Runnable runnable) {
        return LifecycleUtils.runWhenCreated(this, runnable);
    }

    @SuppressLint("CheckResult")
    @NonNull
    @Override
    public Disposable runOnDestroy(@NonNull Runnable runnable) {
        return LifecycleUtils.runWhenDestroyed(this, runnable);
    }

    @SuppressLint("CheckResult")
    @NonNull
    @Override
    public Disposable runOnEvent(@NonNull LifecycleEvent lifecycleEvent,
                                 @Nullable Runnable runnable) {
        return LifecycleUtils.runWhenReached(this, lifecycleEvent, runnable);
    }

    @NonNull
    @Override
    public Disposable runOnEvents(@NonNull LifecycleEvent[] lifecycleEvents,
                                  @Nullable Runnable runnable) {
        return LifecycleUtils.runWhenAnyEvent(this, lifecycleEvents, runnable);
    }

    @OnClick(R.id.btn_send_electronic_contracts)
    public void sendElectronicContracts() {
        // Taps inside the rapid-click window are ignored entirely, including tracking.
        if(BaseUtils.isRapidClick500()){
            return;
        }

        trackLoginClick(homeBody.reportContent);
        // 上报签署按钮的埋点

        JSONObject jsonObject = new JSONObject();
        // The whole bizCheckInfo is serialized with Gson and nested as a string under
        // "orderCheckInfo"; a JSONException only drops that key, and the event is still tracked.
        try {
            jsonObject.put("orderCheckInfo", new Gson().toJson(bizCheckInfo));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        ThirdPartEventUtils.trackFragmentEventWithContent(activity, this, EasycashUmengEvent.homeSignGotoSignClick, jsonObject.toString());

        // Unknown check types are tracked but open nothing.
        switch (CheckType.fromName(bizCheckInfo.checkType)) {
            case HAND_WRITTEN_SIGNATURE:
            case CLICK_HAND_WRITTEN_SIGNATURE:
                openHandWrittenPage();
                break;
            case PRIVY_SIGNATURE:
            case OJK_LOAN_DEMO_SIGNATURE:
                // In SEND_CONTRACT status without a privyId, the trimmed email is used to register
                // one; with a privyId, the loading page signs with it.
                if(bizCheckInfo.privyInfo.status == PrivyInfoSignStatus.SEND_CONTRACT){
                    //注册privyId
                    if(TextUtils.isEmpty(bizCheckInfo.privyInfo.privyId)){
                        GetPrivyIdActivity.startGetPrivyIdActivity(activity, agvEmail.getTrimmedText(), bizCheckInfo);
                    } else {
                        SignLoadingActivity.startSignLoadingActivity(activity, bizCheckInfo.privyInfo.privyId, bizCheckInfo);
                    }
                } else {
                    // In any other status, an existing magicLink opens directly; without one, the
                    // loading page is used.
                    if(TextUtils.isEmpty(bizCheckInfo.privyInfo.magicLink)){
                        SignLoadingActivity.startSignLoadingActivity(activity, bizCheckInfo.privyInfo.privyId, bizCheckInfo);
                    } else {
                        PrivyIdWebActivity.startPrivyIdWebActivity(activity, bizCheckInfo.privyInfo.magicLink, bizCheckInfo);
                    }
                }
                break;
            default:
                break;
        }
    }

    @OnClick(R.id.tv_privy_id_sign_introduce)
    public void showSignIntroduce(){
        if(BaseUtils.isRapidClick500()){
            return;
        }

        // buildUpon keeps the API server's scheme and host but replaces any existing path with
        // "webview/privyid-faq" rather than appending to it.
        String url = Uri.parse(activity.appGlobal.serverConfig.getApiServer().toString())
                .buildUpon()
                .path("webview/privyid-faq")
                .build()
                .toString();

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("linkUrl", url);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The FAQ link is tracked before the page opens.
        ThirdPartEventUtils.trackFragmentEventWithContent(activity, this, EasycashUmengEvent.homeSignQuestionClick, jsonObject.toString());
        activity.jumpToWebPage(url);
    }
}
