/*
 * Runs the borrower's authentication flow step by step. startAuthOrder asks the server for the
 * step order and filters both step lists to single-bit codes inside getAuthMask. It then takes the
 * first unfinished step and either opens its web page or, through dispatchAuthStep, opens a native
 * screen, usually after loading config keys. With no steps left, completeAuth opens a
 * loan-intention or one-time web pre-loan page and posts FinishAuthEvent; the final submit step
 * sends the credit application, sometimes with the installed-app list. The stored response, step
 * lists and currentStep are shared with the progress-bar methods and only hold data after a
 * successful startAuthOrder.
 */
package com.lanvano.easycash;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.almerix.livenessdetection.facev5.models.LiveDetectionArgs;
import com.lanvano.easycash.activity.EasyCashMainActivity;
import com.lanvano.easycash.appconfig.EasyCashConfigs;
import com.lanvano.easycash.appconfig.GeneralConfigDataRepository;
import com.lanvano.easycash.appconfig.GeneralConfigManager;
import com.lanvano.easycash.authentication.AuthBusinessProcessor;
import com.lanvano.easycash.authentication.activity.ECLiveCheckPreviewSimpleActivity;
import com.lanvano.easycash.authentication.activity.ECPersonalInfoActivity;
import com.lanvano.easycash.authentication.activity.EcIdCardConfirmNewActivity;
import com.lanvano.easycash.authentication.activity.EcIdCardPreviewActivity;
import com.lanvano.easycash.authentication.activity.WorkInformationNewActivity;
import com.lanvano.easycash.authentication.addresslocation.AddressLocationInfoNewActivity;
import com.lanvano.easycash.authentication.bindbankcard.BindFirstCardAct;
import com.lanvano.easycash.authentication.bindbankcard.BindFirstCardDifferActivity;
import com.lanvano.easycash.authentication.bindbankcard.BindFirstCardType;
import com.lanvano.easycash.authentication.bindbankcard.BindFirstCardWithTabAct;
import com.lanvano.easycash.authentication.models.BindCardInitCopyWritingResponse;
import com.lanvano.easycash.authentication.tongduncollection.TongDunDataCollectionFirstLoanActivity;
import com.lanvano.easycash.business.auth.web.H5AuthActivity;
import com.lanvano.easycash.business.loan.ECAuthLoanActivity;
import com.lanvano.easycash.commom.EasyCashCommonActivity;
import com.lanvano.easycash.commom.IUserSession;
import com.lanvano.easycash.core.HomeCore;
import com.lanvano.easycash.models.AppInfo;
import com.lanvano.easycash.models.AppListRequest;
import com.lanvano.easycash.models.UserGlobal;
import com.lanvano.easycash.models.auth.AuthOrderStepData;
import com.lanvano.easycash.models.auth.AuthOrderStepsResponse;
import com.lanvano.easycash.models.enums.BindBankAccountPageType;
import com.lanvano.easycash.models.enums.IdCardDisplayType;
import com.lanvano.easycash.models.enums.KtpPhotographyType;
import com.lanvano.easycash.models.home.FinishAuthEvent;
import com.lanvano.easycash.models.intentionorder.IntentOrderDisplayStrategy;
import com.lanvano.easycash.models.ktp.IdCardImageOptionV2Info;
import com.lanvano.easycash.models.ktp.IdCardImageOptionV2Response;
import com.lanvano.easycash.net.IApiRoutes;
import com.lanvano.easycash.route.RouteCenter;
import com.lanvano.easycash.utils.AuthCallBackWithStats;
import com.lanvano.easycash.utils.AuthResponseHolder;
import com.lanvano.easycash.utils.RequestCacheManager;
import com.lanvano.easycash.utils.SensorTrackEvent;
import com.lanvano.easycash.utils.applist.AppListCallBack;
import com.lanvano.easycash.utils.applist.AppListUtils;
import com.lanvano.idnbaselib.model.IdnObserver;
import com.lanvano.idnbaselib.model.response.BooleanResponse;
import com.lanvano.idnbaselib.sentrybusiness.SentryBusiness;
import com.lanvano.idnbaselib.utils.GsonUtil;
import com.lanvano.idnbaselib.utils.ThirdPartEventUtils;
import com.lanvano.supertoolkit.customtools.CollectionUtils;
import com.lanvano.supertoolkit.resourcetools.SharedPreferenceUtils;
import com.lanvano.supertoolkit.widgets.BaseUtils;
import com.tiktok.appevents.base.EventName;
import com.caldevio.android.bananalibrary.common.BananaBaseApplication;
import com.caldevio.android.bananalibrary.net.IBananaRetrofitApiHelper;
import com.caldevio.android.bananalibrary.net.ICallBack;
import com.caldevio.android.bananalibrary.net.NullCallBack;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.sentry.ISpan;
import io.sentry.ITransaction;
import io.sentry.Sentry;
import io.sentry.SpanStatus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 认证帮助类
 */
public class AuthUtils {

    /**
     * Not read by any method here; the constructor stores the application context, not the
     * activity passed in.
     */
    private Context appContext;
    private IUserSession<UserGlobal> userSession;
    private IBananaRetrofitApiHelper<IApiRoutes> apiHelper;

    /**
     * Filtered unfinished steps from the last getAuthOrder that did not take the merge-account
     * branch; null before that, and read by getProgressBarSteps.
     */
    public List<AuthOrderStepData> unfinishedSteps;
    /**
     * Filtered finished steps from the same response as unfinishedSteps; finished steps come
     * before unfinished ones in the progress bar.
     */
    public List<AuthOrderStepData> finishedSteps;
    @Nullable
    private AuthOrderStepsResponse authOrderStepsResponse;
    /**
     * First entry of unfinishedSteps at the time of the last dispatch; openWebAuth reads its
     * webAuthUrl and getCurrentStepIndex looks it up in the progress-bar list.
     */
    private AuthOrderStepData currentStep;
    /**
     * Lazily created by getInstance and then shared by every later caller for the process
     * lifetime.
     */
    private static AuthUtils instance = null;

    public AuthUtils(Context context,
                     IBananaRetrofitApiHelper<IApiRoutes> apiHelper,
                     IUserSession<UserGlobal> userSession) {
        // Storing the application context lets the singleton outlive whichever activity created it
        // without holding a reference to that activity.
        this.appContext = context.getApplicationContext();
        this.apiHelper = apiHelper;
        this.userSession = userSession;
    }

    /**
     * The flag key is made per trace id, so the pre-loan page is shown once per user trace; e.g.
     * traceId "abc" gives "sp_auth_pre_loanabc". Without user info the key is the bare prefix.
     */
    private String getPreLoanSpKey() {
        return "sp_auth_pre_loan" + (EasyCashApplication.getInstance().userSession.getUserInfo() == null
                ? "" : EasyCashApplication.getInstance().userSession.getUserInfo().getTraceId());
    }

    /**
     * onStart is called before the step-order request; onComplete is called once the flow has
     * handed off to a new page or stopped, so callers can hide loading UI.
     */
    public interface IAuthCallBack {
        void onComplete();

        void onStart();
    }

    @NonNull
    private ICallBack getNetCallBack(Activity activity) {
        // IdnObserver receives the activity itself when it implements ICallBack; otherwise it gets
        // a NullCallBack, so the observer is never given null on these paths.
        return activity instanceof ICallBack ? (ICallBack) activity : new NullCallBack();
    }

    private boolean hasLoanIntention(AuthOrderStepsResponse response) {
        // Null-safe check through each level, because a response, its body or loanIntention may be
        // missing.
        return response != null && response.body != null && response.body.loanIntention != null;
    }

    /**
     * Runs after all steps are done. Nothing happens without a loan intention; an UNKNOWN or
     * control-group strategy falls back to the web pre-loan page, and any other strategy opens
     * ECAuthLoanActivity with that strategy.
     */
    private void openLoanIntentionPage(Activity activity) {
        if (!hasLoanIntention(authOrderStepsResponse)) {
            return;
        }
        IntentOrderDisplayStrategy displayStrategy = IntentOrderDisplayStrategy.fromName(authOrderStepsResponse.body.loanIntention.displayStrategy);
        if (displayStrategy == IntentOrderDisplayStrategy.UNKNOWN) {
            openWebPreLoan(activity);
            return;
        }
        if (displayStrategy.isControlGroup()) {
            openWebPreLoan(activity);
            return;
        }
        Intent intent = ECAuthLoanActivity.args(activity, displayStrategy);
        activity.startActivity(intent);
    }

    private void showIdCardStep(Activity activity, IAuthCallBack authCallBack) {
        fetchIdCardImageOption(activity, authCallBack);
    }

    private void startLiveCheck(Activity activity, AuthCallBackWithStats authCallBackWithStats) {
        // The mobile number is read from the session user info, so a user must be logged in before
        // this step.
        ECLiveCheckPreviewSimpleActivity.startECLiveCheckPreviewSimpleActivity(activity, new LiveDetectionArgs(
                0, userSession.getUserInfo().mobileNumber, null));
        // onComplete fires as soon as the live-check screen is launched, not when the check
        // finishes.
        authCallBackWithStats.onComplete();
    }

    private void startBindCardStep(Activity activity, AuthCallBackWithStats authCallBackWithStats) {
        dispatchBindCardPage(activity, authCallBackWithStats);
    }

    /**
     * Called before a web-auth page opens. Only KTP reloads the preload config set and only LIVING
     * refreshes the living action-number config; every other step refreshes nothing.
     */
    private void applyGeneralConfig(EasyCashCommonActivity activity, Integer step) {
        GeneralConfigManager generalConfigManager = new GeneralConfigManager(activity);
        switch (step) {
            case AuthSteps.KTP:
                refreshConfig(generalConfigManager);
                break;
            case AuthSteps.LIVING:
                EasyCashConfigs.living_info_action_number.triggerRefresh();
                break;
            default:
                break;
        }
    }

    private void refreshConfig(GeneralConfigManager generalConfigManager) {
        // The true flag is passed to getPreloadConfigKeys, and the key list it returns is fetched
        // without a completion callback.
        generalConfigManager.fetchConfigs(generalConfigManager.getPreloadConfigKeys(true));
    }

    /**
     * Chooses the first bind-card screen from the session's bindBankAccountPageType and tags the
     * Sentry transaction with the type. The plain BANK type opens at once; the wallet variants and
     * UNKNOWN first need the init copywriting response.
     */
    private void dispatchBindCardPage(Activity activity, AuthCallBackWithStats callBackWithStats) {
        callBackWithStats.setTransactionTag("bindBankAccountPageType", userSession.getEcConfig().bindBankAccountPageType.name());
        switch (userSession.getEcConfig().bindBankAccountPageType) {
            case BANK:
                BindFirstCardAct.startBindFirstCardAct(activity);
                callBackWithStats.onComplete();
                break;
            case BANK_AND_EWALLET:
            case NEW_BANK_AND_EWALLET:
            case UNKNOWN:
                // Reads the response the request cache holds under this API path; a hit skips the
                // network call, and the tag records which way was taken.
                BindCardInitCopyWritingResponse cache = (BindCardInitCopyWritingResponse) RequestCacheManager.getInstance().get("api/idn/cashloan/getInitCopyWriting");
                callBackWithStats.setTransactionTag("eWalletUesCacheResponse", String.valueOf(cache != null));
                if (cache != null) {
                    openBindCardPage(activity, cache, callBackWithStats);
                } else {
                    fetchBindCardCopy(activity, callBackWithStats);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Loads the preload configs before asking for ID-card options, so the KTP screens start with
     * fresh config. The cast means the activity must be an EasyCashCommonActivity.
     */
    private void loadGeneralConfig(Activity activity, IAuthCallBack authCallBack) {
        GeneralConfigManager generalConfigManager = new GeneralConfigManager((EasyCashCommonActivity) activity);
        generalConfigManager.fetchPreloadConfigs(() -> showIdCardStep(activity, authCallBack));
    }

    private void submitWithAppList(Activity activity, IAuthCallBack authCallBack, ITransaction transaction) {
        // The app list is collected only for minimalist-process or H5-half users; startAuthOrder
        // copies both flags from the response into the session before dispatching, so they reflect
        // the latest order.
        if (!userSession.getUserInfo().canEnterMinimaListProcess && !userSession.getUserInfo().hitH5HalfUser) {
            submitCredits(activity, authCallBack, transaction, null);
        } else {
            new AppListUtils((EasyCashCommonActivity) activity).tryGetAppList("submitCreditsApplication", new AppListCallBack<List<AppInfo>>() {
                @Override
                public void onDecided() {
                    // The loading dialog is shown once collection is decided and again when the
                    // result arrives, so it stays up through the submit request.
                    super.onDecided();
                    ((EasyCashCommonActivity) activity).showLoadingDialog();
                }

                @Override
                public void onResult(List<AppInfo> result) {
                    ((EasyCashCommonActivity) activity).showLoadingDialog();
                    submitCredits(activity, authCallBack, transaction, result);
                }
            });
        }

    }

    /**
     * NEW_BANK_AND_EWALLET opens the differ screen on the bank-card tab; every other type reaching
     * here opens the tabbed screen. Both get the copywriting body, and onComplete follows the
     * launch.
     */
    private void openBindCardPage(Activity activity, BindCardInitCopyWritingResponse cache, IAuthCallBack callBack) {
        if (userSession.getEcConfig().bindBankAccountPageType == BindBankAccountPageType.NEW_BANK_AND_EWALLET) {
            BindFirstCardDifferActivity.startBindFirstCardDifferActivity(activity, BindFirstCardType.BANK_CARD, true, cache.body);
        } else {
            BindFirstCardWithTabAct.startBindFirstCardActWithTab(activity, cache.body);
        }
        callBack.onComplete();
    }

    /**
     * Copies the server's KTP options into the session config before opening a screen, because the
     * KTP screens read them from there. An empty imgKey means no stored image, so capture starts
     * in the preview; otherwise the confirm screen gets the recognised name, ID number and birth
     * date.
     */
    private void applyIdCardOption(IdCardImageOptionV2Info idCardImageOptionV2Info, Activity activity) {
        // A non-positive seconds value falls back to 20, e.g. 0 gives 20 and 15 stays 15.
        userSession.getEcConfig().ktpAutoTakePhotoSecond = idCardImageOptionV2Info.timeForAutoKTPTimeInSeconds > 0 ? idCardImageOptionV2Info.timeForAutoKTPTimeInSeconds : 20;
        userSession.getEcConfig().ktpPhotographyType = KtpPhotographyType.fromName(idCardImageOptionV2Info.ktpPhotographyType);
        userSession.getEcConfig().bizToken = idCardImageOptionV2Info.bizToken;
        userSession.getEcConfig().ktpDisplayType = idCardImageOptionV2Info.displayType;
        IdCardDisplayType idCardDisplayType = IdCardDisplayType.fromName(userSession.getEcConfig().ktpDisplayType);
        if (TextUtils.isEmpty(idCardImageOptionV2Info.imgKey)) {
            EcIdCardPreviewActivity.startEcIdCardPreviewActivity(activity, idCardDisplayType);
        } else {
            EcIdCardConfirmNewActivity.startIdCardConfirmNewActivity(activity, idCardImageOptionV2Info.imgKey, idCardImageOptionV2Info.name, idCardImageOptionV2Info.idNumber, idCardImageOptionV2Info.showBirthDate, idCardImageOptionV2Info.birthDay);
        }
    }

    /**
     * Opens the current step's web page. When a notice is pending, showType=popupWindow is
     * appended to the URL, and the step's config refresh runs before the activity starts.
     * currentStep must already be set.
     */
    private void openWebAuth(EasyCashCommonActivity activity, Integer step) {
        String h5Url = currentStep.webAuthUrl;
        if (AuthBusinessProcessor.getInstance().getNoticePending()) {
            h5Url = Uri.parse(currentStep.webAuthUrl).buildUpon()
                    .appendQueryParameter("showType", "popupWindow")
                    .build()
                    .toString();
        }
        applyGeneralConfig(activity, step);
        activity.startActivity(H5AuthActivity.args(activity,
                h5Url,
                true, true));
    }

    /**
     * Fetches bind-card copywriting when the cache missed. On error only onComplete runs, so no
     * bind-card page opens and the caller's loading UI is released.
     */
    private void fetchBindCardCopy(Activity activity, IAuthCallBack authCallBack) {
        apiHelper.getApi().getInitCopyWriting()
                .subscribe(new IdnObserver<BindCardInitCopyWritingResponse>(getNetCallBack(activity)) {
                    @Override
                    public void onSuccess(BindCardInitCopyWritingResponse response) {
                        openBindCardPage(activity, response, authCallBack);
                    }

                    @Override
                    protected void onError(Throwable error, BindCardInitCopyWritingResponse response) {
                        super.onError(error, response);
                        authCallBack.onComplete();
                    }
                });
    }

    /**
     * Gets the KTP image options with no network callback, so this request shows no shared loading
     * or error handling. Both outcomes call onComplete, and an error still opens the preview with
     * ALL_NEW_PAGE_B so the step is never left blank.
     */
    private void fetchIdCardImageOption(Activity activity, IAuthCallBack authCallBack) {
        apiHelper.getApi().getFrontLivingIdCardImageOptionV2()
                .subscribe(new IdnObserver<IdCardImageOptionV2Response>(null) {
                    @Override
                    public void onSuccess(IdCardImageOptionV2Response imageOptionResponse) {
                        applyIdCardOption(imageOptionResponse.body, activity);
                        authCallBack.onComplete();
                    }

                    @Override
                    protected void onError(Throwable error, IdCardImageOptionV2Response response) {
                        EcIdCardPreviewActivity.startEcIdCardPreviewActivity(activity, IdCardDisplayType.ALL_NEW_PAGE_B);
                        authCallBack.onComplete();
                    }
                });
    }


    /**
     * Final step: sends the credit application with the app list, which may be null when it was
     * not collected. A child span times the request inside the transaction made in
     * dispatchAuthStep, and success moves on to completeAuth.
     */
    private void submitCredits(Activity activity, IAuthCallBack authCallBack, ITransaction transaction, List<AppInfo> result) {
        // Null and empty lists both tag "false", e.g. an H5-half user whose collection yields
        // nothing.
        transaction.setTag("uploadAlList", CollectionUtils.isEmpty(result) ? "false" : "true");
        transaction.setTag("nextStep", "finishAuth");

        ISpan span = transaction.startChild("RequestApi", "RequestApi");
        AppListRequest request = new AppListRequest(result);
        apiHelper.getApi().submitCreditsApplication(request)
                .subscribe(new IdnObserver<BooleanResponse>(getNetCallBack(activity)) {
                    @Override
                    public void onSuccess(BooleanResponse booleanResponse) {
                        // Closes the long-lived "UserAuthOrder" transaction that startAuthOrder
                        // opened, which is separate from the local dispatch transaction.
                        SentryBusiness.getInstance().getTransaction("UserAuthOrder").finish(SpanStatus.OK);
                        ThirdPartEventUtils.logEventToAllPlatforms(activity.getApplicationContext(), "tutorial_complete");
                        ThirdPartEventUtils.trackTikTokEvent(EventName.LOAN_APPLICATION, "tutorial_complete");

                        HashMap<String, String> trackKeyMap = new HashMap<>();
                        trackKeyMap.put("result", "1");
                        ThirdPartEventUtils.onSensorEvent(activity, SensorTrackEvent.EC_AUTH_COMPLETE_RESULT, trackKeyMap);

                        // Here the span and local transaction finish only when the callback is the
                        // stats wrapper; dispatchAuthStep always passes that wrapper. The error
                        // path finishes them unconditionally.
                        if (authCallBack instanceof AuthCallBackWithStats) {
                            span.setTag("isSuccess", "true");
                            span.finish();
                            transaction.finish(SpanStatus.OK);
                        }

                        // completeAuth calls onComplete, so this branch does not call it directly.
                        completeAuth(activity, authCallBack);
                    }

                    @Override
                    protected void onError(Throwable error, BooleanResponse booleanResponse) {
                        super.onError(error, booleanResponse);
                        HashMap<String, String> keyValues = new HashMap<>();
                        keyValues.put("result", "0");
                        // A failure reason is added only when the server returned a status;
                        // network errors are reported with result 0 alone.
                        if (booleanResponse != null && booleanResponse.status != null) {
                            keyValues.put("reason", booleanResponse.status.detail + "");
                        }

                        ThirdPartEventUtils.onSensorEvent(activity,
                                SensorTrackEvent.EC_AUTH_COMPLETE_RESULT,
                                keyValues);
                        SentryBusiness.getInstance().getTransaction("UserAuthOrder").finish(SpanStatus.INTERNAL_ERROR);
                        authCallBack.onComplete();
                        span.setTag("isSuccess", "false");
                        span.finish();
                        transaction.finish(SpanStatus.INTERNAL_ERROR);
                    }
                });
    }

    /**
     * Turns step codes into strings for Sentry tags, e.g. hex 8 becomes "8". It is given the raw
     * server lists, before filtering.
     */
    private List<String> toHexStrings(List<AuthOrderStepData> steps) {
        List<String> hexSteps = new ArrayList<>();
        for (AuthOrderStepData step : steps) {
            hexSteps.add("" + step.hex);
        }
        return hexSteps;
    }

    /**
     * Opens the native screen for one step. For LIVING, CONTACT, PERSONAL_INFO and COMPANY the
     * subsequent-gain switch decides the order: when on, the repository fetch is started and the
     * screen opens at once; when off, the listed config keys load first and the screen opens in
     * their callback. Codes with no case, such as MOBILE_V2_INFO, just call onComplete.
     */
    private void dispatchAuthStep(Activity activity, AuthCallBackWithStats authCallBack, int step,
                                  List<String> minimaListPersonalInfoTypeList) {
        switch (step) {
            case AuthUtils.AuthSteps.KTP:
                // KTP always loads the preload configs, then the ID-card options, before any
                // screen opens.
                loadGeneralConfig(activity, authCallBack);
                break;
            case AuthUtils.AuthSteps.LIVING:
                authCallBack.setTransactionTag("isSubsequentGainAuthSwitch", String.valueOf(userSession.getEcConfig().isSubsequentGainAuthSwitch));
                if (userSession.getEcConfig().isSubsequentGainAuthSwitch) {
                    GeneralConfigDataRepository.getInstance().fetchGeneralConfig((EasyCashCommonActivity) activity,
                            AuthUtils.AuthSteps.LIVING);
                    ECLiveCheckPreviewSimpleActivity.startECLiveCheckPreviewSimpleActivity(activity, new LiveDetectionArgs(
                            0, userSession.getUserInfo().mobileNumber, null));
                    authCallBack.onComplete();
                } else {
                    List<String> keys = new ArrayList<>();
                    keys.add("app_config.minimalist_process_auth_content");
                    keys.add("app_config.auth_living_address_return");
                    keys.add("app_config.auth_living_address_check");
                    GeneralConfigManager generalConfigManager2 = new GeneralConfigManager((EasyCashCommonActivity) activity);
                    generalConfigManager2.fetchConfigsWithCallback(keys, () -> startLiveCheck(activity, authCallBack));
                }
                break;
            case AuthUtils.AuthSteps.CONTACT:
                authCallBack.setTransactionTag("isSubsequentGainAuthSwitch", String.valueOf(userSession.getEcConfig().isSubsequentGainAuthSwitch));
                if (userSession.getEcConfig().isSubsequentGainAuthSwitch) {
                    GeneralConfigDataRepository.getInstance().fetchGeneralConfig((EasyCashCommonActivity) activity,
                            AuthUtils.AuthSteps.CONTACT);
                    AddressLocationInfoNewActivity.startAddressLocationActivity(activity);
                    authCallBack.onComplete();
                } else {
                    List<String> keys = new ArrayList<>();
                    keys.add("app_config.immediate_contact_by_select");
                    keys.add("app_config.auth_collect_email");
                    keys.add("app_config.auth_living_address_check");
                    keys.add("app_config.auth_living_address_return");
                    new GeneralConfigManager((EasyCashCommonActivity) activity).fetchConfigsWithCallback(keys, () -> {
                        AddressLocationInfoNewActivity.startAddressLocationActivity(activity);
                        authCallBack.onComplete();
                    });

                }
                break;
            case AuthUtils.AuthSteps.TONG_DUN_COLLECT:
                TongDunDataCollectionFirstLoanActivity.startTongDunCollectionFirstLoanActivity(activity);
                // This step opens its screen with no config prefetch.
                authCallBack.onComplete();
                break;
            case AuthUtils.AuthSteps.BIND_CARD:
                // The page type is reloaded first because dispatchBindCardPage switches on it.
                List<String> keys = new ArrayList<>();
                keys.add("app_config.bind_bank_account_page_type");
                new GeneralConfigManager((EasyCashCommonActivity) activity)
                        .fetchConfigsWithCallback(keys, () -> startBindCardStep(activity, authCallBack));

                break;
            case AuthUtils.AuthSteps.PERSONAL_INFO:

                authCallBack.setTransactionTag("isSubsequentGainAuthSwitch", String.valueOf(userSession.getEcConfig().isSubsequentGainAuthSwitch));
                if (userSession.getEcConfig().isSubsequentGainAuthSwitch) {
                    GeneralConfigDataRepository.getInstance().fetchGeneralConfig((EasyCashCommonActivity) activity,
                            AuthUtils.AuthSteps.PERSONAL_INFO);
                    ECPersonalInfoActivity.startECPersonalInfoActivity(activity, minimaListPersonalInfoTypeList);
                    authCallBack.onComplete();
                } else {
                    List<String> keys2 = new ArrayList<>();
                    keys2.add("app_config.immediate_contact_by_select");
                    keys2.add("app_config.minimalist_process_auth_content");

                    new GeneralConfigManager((EasyCashCommonActivity) activity).fetchConfigsWithCallback(keys2, () -> {
                        ECPersonalInfoActivity.startECPersonalInfoActivity(activity, minimaListPersonalInfoTypeList);
                        authCallBack.onComplete();
                    });
                }
                break;
            case AuthUtils.AuthSteps.COMPANY:

                authCallBack.setTransactionTag("isSubsequentGainAuthSwitch", String.valueOf(userSession.getEcConfig().isSubsequentGainAuthSwitch));
                if (userSession.getEcConfig().isSubsequentGainAuthSwitch) {
                    GeneralConfigDataRepository.getInstance().fetchGeneralConfig((EasyCashCommonActivity) activity,
                            AuthUtils.AuthSteps.COMPANY);
                    WorkInformationNewActivity.startWorkInfoNewActivity(activity);
                    authCallBack.onComplete();
                } else {
                    List<String> keys3 = new ArrayList<>();
                    keys3.add("app_config.use_new_company_phone_content_in_auth_step");

                    new GeneralConfigManager((EasyCashCommonActivity) activity).fetchConfigsWithCallback(keys3, () -> {
                        WorkInformationNewActivity.startWorkInfoNewActivity(activity);
                        authCallBack.onComplete();
                    });

                }

                break;
            case AuthUtils.AuthSteps.SUBMIT_CREDITS_APPLICATION:

                // The name of the activity that started submission is recorded as a tag on a new
                // transaction, which submitCredits finishes.
                String preName = activity != null ? activity.getClass().getSimpleName() : "nullActName";
                ITransaction transaction = Sentry.startTransaction("AuthDispatchStep", "AuthDispatchStep");
                transaction.setTag("preActName", preName);
                submitWithAppList(activity, authCallBack, transaction);
                break;
            default:
                authCallBack.onComplete();
                break;
        }
    }

    /**
     * Opens the web pre-loan page at most once per key from getPreLoanSpKey. The flag is saved
     * before routing, so a later call in the same trace skips the page even if opening failed. It
     * also needs a stored response, a non-empty URL and an EasyCashCommonActivity.
     */
    private void openWebPreLoan(Activity activity) {
        if (authOrderStepsResponse != null
                && !SharedPreferenceUtils.getBoolean2(BananaBaseApplication.getContext(), getPreLoanSpKey(),
                false)
                && !TextUtils.isEmpty(authOrderStepsResponse.body.webPreLoanUrl)
                && activity instanceof EasyCashCommonActivity) {

            SharedPreferenceUtils.saveBoolean(BananaBaseApplication.getContext(), getPreLoanSpKey(), true);
            RouteCenter.openUrl((EasyCashCommonActivity) activity, authOrderStepsResponse.body.webPreLoanUrl);
        }
    }

    @Deprecated
    private void authFinally(IAuthCallBack authCallBack) {
        authCallBack.onComplete();
        EventBus.getDefault().post(new FinishAuthEvent());
    }

    /**
     * Reports the start of a business process (e.g. "auth" or a step key such as "auth_ktp") to
     * both the monitor and sensor channels with the same map.
     */
    public void sendProcessStartEvent(Activity activity, String processKey) {
        HashMap<String, String> map = new HashMap<>();
        map.put("business_process", processKey);
        SensorTrackEvent trackEvent = SensorTrackEvent.EC_GENERAL_PROCESS_START;
        ThirdPartEventUtils.sendMonitorEventWithParams(trackEvent.getEventName(), map);
        ThirdPartEventUtils.onSensorEvent(activity, null, trackEvent, map);
    }

    /**
     * The loan-intention page is started before onComplete, so a callback that finishes the
     * current activity does not stop the launch. FinishAuthEvent is posted last for other
     * listeners.
     */
    private void completeAuth(Activity activity, IAuthCallBack authCallBack) {
        openLoanIntentionPage(activity);
        authCallBack.onComplete();
        EventBus.getDefault().post(new FinishAuthEvent());
    }

    /**
     * Removes steps in place with the iterator and returns the same list it was given; only a null
     * or empty input gives a new empty list. A step survives only if it is non-null, its hex has
     * at most one bit set, and that bit is inside getAuthMask.
     */
    private List<AuthOrderStepData> filterValidSteps(List<AuthOrderStepData> originSteps) {
        if (CollectionUtils.isEmpty(originSteps)) {
            return new ArrayList<>();
        }
        Iterator<AuthOrderStepData> iterator = originSteps.iterator();
        while (iterator.hasNext()) {
            AuthOrderStepData data = iterator.next();
            if (data == null) { // 非法数据
                iterator.remove();
            } else if ((data.hex & (data.hex - 1)) != 0) {
                // 不是 2 的 n 次方，认为是非法数据
                iterator.remove();
            } else if ((getAuthMask() & data.hex) != data.hex) {
                // 不在支持里面的认证 step ，踢掉
                iterator.remove();
            }
        }
        return originSteps;
    }

    // 支持的认证步骤 hex 位掩码
    public int getAuthMask() {
            // A step whose constant has no bit in this value is dropped by filterValidSteps before
            // dispatch, so a new AuthSteps constant also needs its bit here.
            return 8593947;
    }

    /**
     * Synchronized lazy singleton: only the first call's context, API helper and session are used,
     * and later arguments are ignored.
     */
    public static synchronized AuthUtils getInstance(Context context,
                                                     IBananaRetrofitApiHelper<IApiRoutes> apiHelper,
                                                     IUserSession<UserGlobal> userSession) {
        if (null == instance) {
            instance = new AuthUtils(context, apiHelper, userSession);
        }
        return instance;
    }

    /**
     * Builds the merge-account page URL from the API server address, replacing its path and adding
     * flags plus the session mobile number, then opens it in the app web view.
     */
    private void openMergeAccountWeb(EasyCashCommonActivity activity) {
        activity.jumpToWebPage(Uri.parse(activity.appGlobal.serverConfig.getApiServer()
                        .toString()).buildUpon()
                        .path("webview/merge-mobile")
                        .appendQueryParameter("reqSpeBar", "1")
                        .appendQueryParameter("isAppBarHid", "1")
                        .appendQueryParameter("mobileNumber", userSession.getUserInfo().mobileNumber)
                        .appendQueryParameter("mustEnterMergeAccount", String.valueOf(true))
                        .build()
                        .toString(),
                true);
    }

    /**
     * Entry point of the flow, and the only place authOrderStepsResponse, the step lists and
     * currentStep are set. The response picks one outcome: merge account, all steps done, a web
     * step page, or a native step through dispatchAuthStep. The caller's callback is wrapped in
     * AuthCallBackWithStats so each outcome records a span name.
     */
    public void startAuthOrder(final Activity activity, final IAuthCallBack authCallBack) {
        // 每次触发认证流程，都开启新的transaction记录
        SentryBusiness.getInstance().finishTransaction("UserAuthOrder");
        // finishTransaction above closes any earlier run, so this getTransaction call returns a
        // new "UserAuthOrder" transaction.
        ITransaction transaction = SentryBusiness.getInstance().getTransaction("UserAuthOrder");
        transaction.setTag("identify", "Borrower");
        final ISpan span = transaction.startChild("requestAuth");

        String actName = activity == null ? "nullActName" : activity.getClass().getSimpleName();
        AuthCallBackWithStats authCallBackWithStats = new AuthCallBackWithStats(authCallBack, actName);
        // The pending-notice flag is cleared before each run; openWebAuth reads it later to decide
        // whether to add the popup parameter.
        AuthBusinessProcessor.getInstance().setNoticePending(false);
        authCallBackWithStats.onStart();
        sendProcessStartEvent(activity, "auth");
        // Results are delivered on the main thread because onSuccess starts activities and touches
        // session and UI state.
        apiHelper.getApi().getAuthOrder()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new IdnObserver<AuthOrderStepsResponse>(getNetCallBack(activity)) {
                    @Override
                    public void onSuccess(AuthOrderStepsResponse response) {
                        // Stored before branching, because completeAuth and openWebPreLoan read it
                        // later.
                        authOrderStepsResponse = response;
                        // 缓存认证订单接口返回的数据
                        AuthResponseHolder.getInstance().setAuthOrderStepsResponse(response);

                        span.finish(SpanStatus.OK);
                        AuthOrderStepsResponse.BodyBean body = response.body;
                        // The merge-account branch returns before the step lists and currentStep
                        // are touched, so they keep their values from any earlier run.
                        if (body.mustEnterMergeAccount) {
                            authCallBackWithStats.finishApiRequestSpan("mergeAccount", true);
                            openMergeAccountWeb((EasyCashCommonActivity) activity);
                            authCallBackWithStats.onComplete();
                        } else {
                            // The tags record the raw server lists, so codes that filtering
                            // removes still show up in Sentry.
                            transaction.setTag("unfinishedSteps", GsonUtil.toJson(toHexStrings(body.unfinishedSteps)));
                            transaction.setTag("finishedSteps", GsonUtil.toJson(toHexStrings(response.body.finishedSteps)));
                            unfinishedSteps = filterValidSteps(response.body.unfinishedSteps);
                            finishedSteps = filterValidSteps(response.body.finishedSteps);
                            // An empty filtered list means every supported step is done, so the
                            // flow completes instead of dispatching.
                            if (CollectionUtils.isEmpty(unfinishedSteps)) {
                                // 认证完成，没有步骤了
                                transaction.setTag("currentStep", "NULL");
                                transaction.finish(SpanStatus.OK);
                                authCallBackWithStats.finishApiRequestSpan("finishAllSteps", true);
                                completeAuth(activity, authCallBackWithStats);
                                return;
                            }
                            // The server's order decides the next step: the first remaining entry
                            // after filtering.
                            currentStep = unfinishedSteps.get(0);
                            String stepName = AuthSteps.getStepName(currentStep.hex);
                            transaction.setTag("currentStep", stepName);
                            authCallBackWithStats.finishApiRequestSpan(stepName, true);
                            // These flags are written to the session before dispatch, because
                            // submitWithAppList reads them from there.
                            userSession.getUserInfo().canEnterMinimaListProcess = response.body.canEnterMinimaListProcess;
                            userSession.getUserInfo().hitH5HalfUser = response.body.hitH5HalfUser;
                            sendProcessStartEvent(activity, AuthUtils.AuthSteps.getStepKey(currentStep.hex));

                            //当前步骤信息更新了，刷新UserStatus
                            HomeCore.getInstance().refreshUserStatus();

                            // A step with a web URL always goes to the web page and skips native
                            // dispatch; its hex is still passed so the matching config refresh
                            // runs.
                            if (!TextUtils.isEmpty(currentStep.webAuthUrl)) {
                                transaction.setTag("enterWebAuth", currentStep.webAuthUrl);
                                openWebAuth((EasyCashCommonActivity) activity, currentStep.hex);
                                authCallBackWithStats.onComplete();
                                return;
                            }
                            dispatchAuthStep(activity, authCallBackWithStats, currentStep.hex, response.body.minimaListPersonalInfoTypeList);
                        }
                    }

                    @Override
                    protected boolean superShowErrorToast() {
                        return false;
                    }

                    @Override
                    protected void onError(Throwable error, AuthOrderStepsResponse response) {
                        super.onError(error, response);
                        span.finish(SpanStatus.INTERNAL_ERROR);
                        transaction.setTag("error_reason", "api_error");
                        transaction.setStatus(SpanStatus.INTERNAL_ERROR);
                        if (response != null && response.status != null) {
                            BaseUtils.showErrorToastText(activity, response.status.detail);
                        }
                        authCallBackWithStats.finishApiRequestSpan("apiOccurError", false);
                        authCallBackWithStats.onComplete();
                    }
                });

    }

    public static class FakeAuthSteps {
    }

    /**
     * Step codes as single bits, so they can be tested against getAuthMask and compared with a
     * step's hex.
     */
    public static class AuthSteps {

        /**
         * 证件
         */
        public static final int KTP = 1;
        /**
         * 活体
         */
        public static final int LIVING = 1 << 1;
        /**
         * 08 个人信息
         */
        public static final int PERSONAL_INFO = 1 << 3;
        /**
         * 512 工作信息
         */
        public static final int COMPANY = 1 << 9;
        /**
         * 联系人信息
         */
        public static final int CONTACT = 1 << 4;
        /**
         * 绑卡
         */
        public static final int BIND_CARD = 1 << 13;
        /**
         * 提交授信
         */
        public static final int SUBMIT_CREDITS_APPLICATION = 1 << 23;

        /**
         * Has a name and key below, but dispatchAuthStep has no case for it, so it would only
         * reach onComplete there.
         */
        public static final int MOBILE_V2_INFO = 1 << 16;

        public static final int TONG_DUN_COLLECT = 1 << 17;

        /**
         * Chinese display label for a step code, used as the Sentry currentStep tag and span name;
         * any other code gives "未知".
         */
        public static String getStepName(int hex) {
            switch (hex) {
                case KTP:
                    return "身份认证";
                case LIVING:
                    return "活体识别";
                case PERSONAL_INFO:
                    return "个人信息";
                case COMPANY:
                    return "工作信息";
                case CONTACT:
                    return "联系人信息验证";
                case TONG_DUN_COLLECT:
                    return "同盾上传信息";
                case SUBMIT_CREDITS_APPLICATION:
                    return "提交授信";
                case MOBILE_V2_INFO:
                    return "手机认证";
                case BIND_CARD:
                    return "新绑卡";
                default:
                    return "未知";
            }
        }

        /**
         * Stable analytics key for a step code, sent as business_process by sendProcessStartEvent;
         * any other code gives "auth_unknow".
         */
        public static String getStepKey(int hex) {
            switch (hex) {
                case KTP:
                    return "auth_ktp";
                case LIVING:
                    return "auth_living";
                case PERSONAL_INFO:
                    return "auth_personal_info";
                case COMPANY:
                    return "auth_work_info";
                case CONTACT:
                    return "auth_contact_info";
                case TONG_DUN_COLLECT:
                    return "auth_tong_dun_upload_data";
                case SUBMIT_CREDITS_APPLICATION:
                    return "auth_submit_credits_application";
                case MOBILE_V2_INFO:
                    return "auth_mobile_v2_info";
                case BIND_CARD:
                    return "auth_bank_card_info";
                default:
                    return "auth_unknow";
            }
        }
    }

    /**
     * Builds a new list each call: finished steps first, then unfinished, each in server order,
     * leaving out steps flagged hideInProgressBar. Null lists count as empty, so the result is
     * empty before any step order has loaded.
     */
    public List<AuthOrderStepData> getProgressBarSteps() {

        List<AuthOrderStepData> steps = new ArrayList<>();

        if (!CollectionUtils.isEmpty(finishedSteps)) {
            for (AuthOrderStepData finishedStep : finishedSteps) {
                if (!finishedStep.hideInProgressBar) {
                    steps.add(finishedStep);
                }
            }
        }

        if (!CollectionUtils.isEmpty(unfinishedSteps)) {
            for (AuthOrderStepData finishedStep : unfinishedSteps) {
                if (!finishedStep.hideInProgressBar) {
                    steps.add(finishedStep);
                }
            }
        }

        return steps;
    }

    public int getCurrentStepIndex() {
        // indexOf gives -1 when no entry matches currentStep, e.g. before any step has been
        // dispatched.
        return getProgressBarSteps().indexOf(currentStep);
    }

    /**
     * Shows the loading dialog on start and dismisses it on completion. It also finishes the host
     * activity unless that activity is EasyCashMainActivity.
     */
    public static class DefaultAuthCallBack implements IAuthCallBack {

        EasyCashCommonActivity activity;

        public DefaultAuthCallBack(EasyCashCommonActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onComplete() {
            activity.dismissLoadingDialog();
            if (!(activity instanceof EasyCashMainActivity)) {
                //如果是从MainActivity进入的认证流程，就不关闭页面了
                activity.finish();
            }
        }

        @Override
        public void onStart() {
            activity.showLoadingDialog();
        }
    }

}
