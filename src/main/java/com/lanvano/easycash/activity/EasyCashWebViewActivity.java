/*
 * Hosts a web page in a BridgeWebView and passes the results of native flows back to it: liveness
 * detection, contact picking, phone-number hints, album picks, and EventBus events. Launching goes
 * through args, which tells WebViewCore about the URL. initParams then rebuilds actionUrl from the
 * bundle, and refreshWeb loads it. Results that need a ready page go through executeOrQueueEvent,
 * which runs them at once or holds them in pageRelayPendingRunnable. execPendingTasks drains that
 * queue, among other times two seconds after onPageReady. Other results answer callbacks stored by
 * name in the bridge handler's callback map. Time between onStart and onStop is summed and
 * reported in seconds from onDestroy.
 */
package com.lanvano.easycash.activity;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.almerix.livenessdetection.LivenessDetectionManager;
import com.almerix.livenessdetection.facev5.models.LiveDetectionArgs;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.credentials.Credential;
import com.google.android.gms.auth.api.credentials.HintRequest;
import com.google.android.gms.common.api.GoogleApiClient;
import com.lanvano.easycash.ECServerApiConfig;
import com.lanvano.easycash.R;
import com.lanvano.easycash.account.ECLoginAndRegisterV2Activity;
import com.lanvano.easycash.authentication.activity.ECLiveCheckPreviewActivity;
import com.lanvano.easycash.authentication.activity.ECLiveCheckPreviewSimpleActivity;
import com.lanvano.easycash.authentication.activity.ECLiveRecognitionResultActivity;
import com.lanvano.easycash.business.faceliveness.AuthFaceLiveNessHelper;
import com.lanvano.easycash.business.nsrender.IWebViewInstance;
import com.lanvano.easycash.business.nsrender.NsrConfigCenter;
import com.lanvano.easycash.business.nsrender.WebViewCore;
import com.lanvano.easycash.business.screenshotprotect.ScreenShotProtect;
import com.lanvano.easycash.commom.BaseWebViewActivity;
import com.lanvano.easycash.models.BluePayEvent;
import com.lanvano.easycash.models.ChoosePicResult;
import com.lanvano.easycash.models.EventLoginOrRegisterEnd;
import com.lanvano.easycash.models.SetPasswordSuccess;
import com.lanvano.easycash.utils.EasycashUmengEvent;
import com.lanvano.easycash.utils.H5GetKtpHelper;
import com.lanvano.easycash.utils.SensorTrackEvent;
import com.lanvano.easycash.utils.YqdUtils;
import com.lanvano.easycash.widght.webViewPart.EasyCashJsBridgeHandler;
import com.lanvano.easycash.widght.webViewPart.FaceLiveNessDetectResult;
import com.lanvano.idnbaselib.model.IdnBaseResult;
import com.lanvano.idnbaselib.model.events.DeleteUserReasonEvent;
import com.lanvano.idnbaselib.model.live.FaceIdCard;
import com.lanvano.idnbaselib.model.live.LiveDetectionEvent;
import com.lanvano.idnbaselib.utils.DevUtil;
import com.lanvano.idnbaselib.utils.EcUriUtil;
import com.lanvano.idnbaselib.utils.FieldRuleUtils;
import com.lanvano.idnbaselib.utils.GsonUtil;
import com.lanvano.idnbaselib.utils.JsonParamsBuilder;
import com.lanvano.idnbaselib.utils.TechSensorTrackEvent;
import com.lanvano.idnbaselib.utils.ThirdPartEventUtils;
import com.lanvano.supertoolkit.lifecycle.LifecycleEvent;
import com.lanvano.supertoolkit.lifecycle.LifecycleUtils;
import com.lanvano.supertoolkit.phonetools.ScreenUtils;
import com.lanvano.supertoolkit.rxjavatools.RxUtil;
import com.lanvano.supertoolkit.screen.IScreenShotProtectPage;
import com.lanvano.supertoolkit.widgets.BaseUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.caldevio.android.networklib.domain.WebDomainManager;
import com.caldevio.android.statistics.AutoTrackHelper;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.sentry.ITransaction;
import io.sentry.Sentry;
import io.sentry.SpanStatus;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class EasyCashWebViewActivity extends BaseWebViewActivity implements IScreenShotProtectPage {
    /**
     * These keys serve as Intent extras in args and as saved-state keys in saveParams. initParams
     * reads them back from its bundle.
     */
    public static final String INTENT_KEY_ACTION_URL = "actionUrl";
    public static final String INTENT_KEY_SHOW_LOADING = "showLoading";
    public static final String INTENT_KEY_SCREEN_SHOT_PROTECT = "screenShotProtect";
    /**
     * getPicFromAlbum uses this code to start the picker, and onActivityResult matches it to
     * answer the chooseKtpFromAlbum callback.
     */
    public static final int REQUEST_CODE_CHOOSE_FROM_ALBUM = 2001;
    private static final int SMS_AMOUNT_DEFAULT_LIMIT = 1000;
    protected boolean showLoading;
    /**
     * startTimeMillis marks the latest onStart. totalTimeMillis adds up each onStart-to-onStop
     * span, so time spent in the background is not counted.
     */
    private long startTimeMillis;
    private long totalTimeMillis;
    /**
     * Fixed when the instance is built and passed to YqdUtils.appendTimestamp with the incoming
     * URL in initParams.
     */
    private final long initTime = System.currentTimeMillis();

    /**
     * When true, isNeedProcessScreenShot returns true whatever the URL is.
     */
    private boolean screenShotProtect;

    /**
     * The customer-service icon is shown or hidden by initToolBarView. The error container is
     * toggled only through setEmptyViewVisibility.
     */
    @BindView(R.id.iv_toolbar_customer_service_icon)
    ImageView ivToolbarCustomerServiceIcon;
    @BindView(R.id.ll_error_content)
    LinearLayout llErrorContent;

    /**
     * prepareEnterPage runs before the Intent exists, so WebViewCore learns the URL even when a
     * caller only builds the Intent. Unlike startECWebViewActivity, this does not reject an empty
     * URL.
     */
    public static Intent args(Context context, @NonNull String actionUrl, boolean showLoading, boolean screenShotProtect) {
        WebViewCore.getInstance().prepareEnterPage(actionUrl);
        Intent intent = new Intent(context, EasyCashWebViewActivity.class);
        intent.putExtra(INTENT_KEY_ACTION_URL, actionUrl);
        intent.putExtra(INTENT_KEY_SHOW_LOADING, showLoading);
        // 是否是截屏限制页
        intent.putExtra(INTENT_KEY_SCREEN_SHOT_PROTECT, screenShotProtect);
        return intent;
    }

    public static void startECWebViewActivity(Context context, String actionUrl, boolean showLoading, boolean screenShotProtect) {
        // A null or empty URL starts nothing and reports nothing.
        if (TextUtils.isEmpty(actionUrl)) {
            return;
        }
        context.startActivity(args(context, actionUrl, showLoading, screenShotProtect));
    }

    @Override
    protected void dealWebViewNotInstall() {
        // With no WebView available, the error content is shown instead of a page.
        setEmptyViewVisibility(View.VISIBLE);
    }

    @Override
    protected void initParams(@NonNull Bundle savedInstanceState) {
        super.initParams(savedInstanceState);
        // Reads the same keys that args puts in the Intent and saveParams writes on save.
        String originalUrl = savedInstanceState.getString(INTENT_KEY_ACTION_URL);
        // A null URL is only reported. The code goes on and hands the null to the URL helpers
        // below.
        if (originalUrl == null) reportNullUrl();
        // The steps run in a fixed order: the timestamp is appended, then YqdUtils.identityString
        // runs, then WebDomainManager.resolveWebUrl.
        actionUrl = WebDomainManager.resolveWebUrl(YqdUtils.identityString(YqdUtils.appendTimestamp(originalUrl, initTime)));
        showLoading = savedInstanceState.getBoolean(INTENT_KEY_SHOW_LOADING);
        screenShotProtect = savedInstanceState.getBoolean(INTENT_KEY_SCREEN_SHOT_PROTECT);
        // WebView state is restored only for non-NSR render types. saveParams uses the same test,
        // so save and restore stay paired for each URL.
        if (getWebView() != null && WebViewCore.getInstance().getRenderType(actionUrl) != NsrConfigCenter.RenderType.NSR) {
            getWebView().restoreState(savedInstanceState);
        }
        // The string concatenations turn a null URL or path into the text "null" rather than
        // failing.
        ThirdPartEventUtils.onSensorEvent(this, TechSensorTrackEvent.ENTER_WEB_PAGE_ENTER, new JsonParamsBuilder()
                .forKey("url")
                .value(actionUrl + "")
                .forKey("path")
                .value(BaseUtils.getUriPath(actionUrl) + "")
                .forKey("screenProtect")
                .value(screenShotProtect + "")
                .getParams());

    }

    private void reportNullUrl() {
        try {
            // The caller is reported as "intent" when the Intent merely has the key, even if its
            // value is null. Otherwise it is reported as "savedState".
            boolean fromIntent = (getIntent() != null && getIntent().hasExtra(INTENT_KEY_ACTION_URL));
            ThirdPartEventUtils.onSensorEvent(this,
                    TechSensorTrackEvent.TECH_WEB_ACTION_URL_NULL,
                    new JsonParamsBuilder()
                            .forKey("caller")
                            .value(fromIntent ? "intent" : "savedState")
                            .forKey("activity_class")
                            .value(this.getClass()
                                    .getSimpleName())
                            .getParams());
        } catch (Exception e) {
            // Any failure while reporting goes to DevUtil.throwIfDebug instead of escaping
            // reportNullUrl.
            DevUtil.throwIfDebug(e);
        }
    }

    @Override
    protected void saveParams(@NonNull Bundle outState) {
        super.saveParams(outState);
        // The saved URL is the processed actionUrl, so on restore initParams runs appendTimestamp,
        // identityString and resolveWebUrl again on that processed value.
        outState.putString(INTENT_KEY_ACTION_URL, actionUrl);
        outState.putBoolean(INTENT_KEY_SHOW_LOADING, showLoading);
        outState.putBoolean(INTENT_KEY_SCREEN_SHOT_PROTECT, screenShotProtect);
        if (getWebView() != null && WebViewCore.getInstance().getRenderType(actionUrl) != NsrConfigCenter.RenderType.NSR) {
            getWebView().saveState(outState);
        }
    }

    @Override
    public BridgeWebView getWebView() {
        return wvWebView;
    }

    @Override
    protected void onActivityResult(int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // LivenessDetectionManager sees every result before the request-code chain below. Its
        // listener sends its reports through executeOrQueueEvent, so they wait for a ready page.
        LivenessDetectionManager.onActivityResult(this, requestCode, resultCode, data, new LivenessDetectionManager.LivenessDetectionManagerListener() {
            @Override
            public void onDetectFailed(String resultStatus, String errorCode, String errorMessage) {
                // The listener's resultStatus is passed into the errorType slot of
                // reportLivenessError, and errorCode moves to the first slot.
                executeOrQueueEvent(() -> reportLivenessError(errorCode, resultStatus, errorMessage));
            }

            @Override
            public void onDetectSuccess(@NonNull FaceIdCard faceIdCard) {
                executeOrQueueEvent(() -> reportFaceIdCardResult(faceIdCard));
                // The success report is queued, while the recognition result screen opens right
                // away with LiveDetectionArgs(0, the user's mobile number, null).
                ECLiveRecognitionResultActivity.startRecognitionResultActivityForResult(EasyCashWebViewActivity.this, faceIdCard, new LiveDetectionArgs(0, userSession.getUserInfo().mobileNumber, null));
            }

            private void reportFaceIdCardResult(FaceIdCard faceIdCard) {
                if (webViewInstance == null) return;
                // The page's faceLivenessResult handler receives JSON of the form
                // {"code":"1","faceIdCard":{...}}, where the inner object comes from
                // faceIdCard.toMap().
                Map<String, Object> map = new HashMap<>();
                map.put("code", "1");
                map.put("faceIdCard", faceIdCard.toMap());
                webViewInstance.getWebView().callHandler("faceLivenessResult", GsonUtil.getGson().toJson(map));
            }

            private void reportLivenessError(String errorCode, String errorType, String msg) {
                if (webViewInstance == null) {
                    return;
                }
                // The Sentry transaction starts and ends in one step with INTERNAL_ERROR. It
                // records only the error code and the "ADVANCE" channel tag.
                ITransaction transaction = Sentry.startTransaction("auth_live_prepare_next_click_result", "monitor");
                transaction.setTag("errorCode", errorCode + "");
                transaction.setTag("liveChannel", "ADVANCE");
                transaction.finish(SpanStatus.INTERNAL_ERROR);
                // The failure payload always carries the STATUS_DEFAULT code and source "FACEPP".
                // The + "" turns null error fields into the text "null".
                FaceLiveNessDetectResult faceLivenessResult = new FaceLiveNessDetectResult.Builder()
                        .setCode(AuthFaceLiveNessHelper.STATUS_DEFAULT + "")
                        .setSource("FACEPP")
                        .setErrorType(errorType + "")
                        .setErrorCode(errorCode + "")
                        .setErrorMsg(msg + "")
                        .build();
                webViewInstance.getWebView().callHandler("faceLivenessUploadResult", GsonUtil.getGson().toJson(faceLivenessResult) + "");
            }
        });

        // getEasycashJsBridgeHandler never returns null. When no handler exists, the lookups below
        // search an empty map and find no callbacks.
        EasyCashJsBridgeHandler easycashJsBridgeHandler = getEasycashJsBridgeHandler();
        // The request codes 1001, REQUEST_CODE_LIVENESS_PREVIEW,
        // REQUEST_CODE_FOR_LIVE_RECOGNITION_RESULT, 1009, REQUEST_CODE_RESOLVE_HINT and
        // REQUEST_CODE_CHOOSE_FROM_ALBUM are the keys that tie each result to the call that
        // started it.
        if (requestCode == ECLiveCheckPreviewSimpleActivity.REQUEST_CODE_FOR_LIVE_RECOGNITION_RESULT) {
            // Only RESULT_OK with data reports RESULT_SUCCESS. That data is handed back to this
            // activity's caller before the page finishes.
            if (resultCode == RESULT_OK && data != null) {
                executeOrQueueEvent(() -> {
                    if (webViewInstance == null) return;

                    webViewInstance.getWebView().callHandler("faceLivenessUploadResult", AuthFaceLiveNessHelper.RESULT_SUCCESS + "");
                });
                setResult(RESULT_OK, data);
                finish();
            } else if (resultCode == 10) {
                executeOrQueueEvent(() -> {
                    if (webViewInstance == null) return;

                    webViewInstance.getWebView().callHandler("faceLivenessUploadResult", "-1");
                });
            } else {
                executeOrQueueEvent(() -> {
                    if (webViewInstance == null) return;

                    webViewInstance.getWebView().callHandler("faceLivenessUploadResult", AuthFaceLiveNessHelper.STATUS_DEFAULT + "");
                });
            }
        } else if (requestCode == ECLiveCheckPreviewActivity.REQUEST_CODE_LIVENESS_PREVIEW) {
            // Only RESULT_OK is acted on. The LiveDetectionResult extra is read and cast inside
            // the queued task, so that happens when the task runs.
            if (resultCode == RESULT_OK) {
                executeOrQueueEvent(() -> {
                    if (webViewInstance == null) return;
                    onLiveDetectionFinish((LiveDetectionEvent) data.getSerializableExtra("LiveDetectionResult"));
                });
            }
        } else if (1001 == requestCode) {
            // The contact JSON string goes through gson.toJson again, so the page receives it as a
            // quoted JSON string. For example, {"name":"A","mobile":"1"} becomes
            // "{\"name\":\"A\",\"mobile\":\"1\"}". On success the callback is removed from the
            // map. On any other result it gets "" and stays in the map.
            CallBackFunction callBackFunction = easycashJsBridgeHandler.getCallBackFunctionMap().get("chooseContact");
            if (resultCode == RESULT_OK) {
                if (callBackFunction != null) {
                    callBackFunction.onCallBack(gson.toJson(getContactInfo(data)));
                    easycashJsBridgeHandler.getCallBackFunctionMap().remove("chooseContact");
                }
            } else {
                if (callBackFunction != null) {
                    callBackFunction.onCallBack("");
                }
            }
        } else if (requestCode == 1009) {
            //回调js
            if (resultCode == RESULT_OK) {
                // The contact is read from the Intent now, and only the delivery to
                // onContactResult waits in the queue.
                String jsonContactData = gson.toJson(getContactInfo(data));
                executeOrQueueEvent(() -> {
                    if (webViewInstance == null) return;
                    webViewInstance.getWebView().callHandler("onContactResult", jsonContactData + "");
                });
            } else {
                executeOrQueueEvent(() -> {
                    if (webViewInstance == null) return;
                    webViewInstance.getWebView().callHandler("onContactResult", "");
                });
            }
        } else if (ECLoginAndRegisterV2Activity.REQUEST_CODE_RESOLVE_HINT == requestCode) {
            if (resultCode == RESULT_OK) {
                // A null credential sends nothing to getHintMobile. A number that normalizes to
                // empty sends "" and skips the label event.
                Credential credential = data.getParcelableExtra(Credential.EXTRA_KEY);
                if (credential != null) {
                    String mobile = FieldRuleUtils.normalizePhoneNumber(credential.getId());
                    if (TextUtils.isEmpty(mobile)) {
                        dealGetHintMobile("");
                        return;
                    }
                    dealGetHintMobile(mobile);
                    ThirdPartEventUtils.logLabeledEvent(this, EasycashUmengEvent.userChooseMobileFromHint, "ture");
                }
            } else {
                dealGetHintMobile("");
            }
        } else if (REQUEST_CODE_CHOOSE_FROM_ALBUM == requestCode) {
            // Without a chooseKtpFromAlbum callback the album result is dropped. Otherwise the
            // callback always gets a ChoosePicResult code.
            CallBackFunction callBackFunction = easycashJsBridgeHandler.getCallBackFunctionMap().get("chooseKtpFromAlbum");
            if (callBackFunction == null) return;

            if (resultCode == RESULT_OK) {
                H5GetKtpHelper h5GetKtpHelper;
                if (data == null || data.getData() == null) {
                    callBackFunction.onCallBack(ChoosePicResult.INNER_ERROR.getCode());
                    return;
                }
                Uri uri = data.getData();
                if (uri == null) {
                    callBackFunction.onCallBack(ChoosePicResult.INNER_ERROR.getCode());
                    return;
                }
                // H5GetKtpHelper reports its own outcome code through the callback. Its
                // compress-and-upload Disposable joins the activity's composite.
                h5GetKtpHelper = new H5GetKtpHelper(this, uri, chooseResult -> callBackFunction.onCallBack(chooseResult.getCode()));
                addCompositeDisposable(h5GetKtpHelper.compressAndUpload());
            } else {
                callBackFunction.onCallBack(ChoosePicResult.CANCEL.getCode());
            }
        }
    }

    /**
     * Reached from the liveness preview result with the deserialized event. The event must be
     * non-null, because faceImageToWeb is read directly. An empty faceImageToWeb ends the call
     * silently.
     */
    public void onLiveDetectionFinish(LiveDetectionEvent event) {
        EasyCashJsBridgeHandler easycashJsBridgeHandler = getEasycashJsBridgeHandler();
        if (easycashJsBridgeHandler == null || TextUtils.isEmpty(event.faceImageToWeb)) return;

        CallBackFunction callBackFunction = easycashJsBridgeHandler.getCallBackFunctionMap().get("openLiveDetection");
        // With no "openLiveDetection" callback, the result is parsed as an IdnBaseResult. The page
        // is closed only when its status code is SUCCESS_CODE. A parse failure or any other code
        // leaves the page open.
        if (callBackFunction == null) {
            IdnBaseResult baseResult = GsonUtil.safeToObject(event.faceImageToWeb, IdnBaseResult.class);
            if (baseResult != null && baseResult.status != null && baseResult.status.code == IdnBaseResult.Status.SUCCESS_CODE) {
                finish();
            }
            return;
        }
        // With a stored openLiveDetection callback, the raw faceImageToWeb string goes to the page
        // unparsed, and the page stays open.
        callBackFunction.onCallBack(event.faceImageToWeb);
    }


    /**
     * Starts a generic image picker. The result comes back under REQUEST_CODE_CHOOSE_FROM_ALBUM
     * and answers chooseKtpFromAlbum.
     */
    public void getPicFromAlbum() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(intent, REQUEST_CODE_CHOOSE_FROM_ALBUM);
    }

    /**
     * An empty string tells the page that no number was obtained. The callback stays in the map
     * after it is called.
     */
    private void dealGetHintMobile(String mobile) {
        EasyCashJsBridgeHandler easycashJsBridgeHandler = getEasycashJsBridgeHandler();
        CallBackFunction callBackFunction = easycashJsBridgeHandler.getCallBackFunctionMap().get("getHintMobile");
        if (callBackFunction != null) {
            callBackFunction.onCallBack(mobile);
        }
    }

    /**
     * Opens the Google credentials hint picker for phone numbers. Its result comes back under
     * REQUEST_CODE_RESOLVE_HINT. Any exception is logged with its message and answered with "", so
     * getHintMobile still gets a reply.
     */
    public void requestHintMobile() {
        try {
            HintRequest hintRequest = new HintRequest.Builder()
                    .setPhoneNumberIdentifierSupported(true)
                    .build();
            GoogleApiClient googleApiClient = new GoogleApiClient.Builder(this)
                    .addApi(Auth.CREDENTIALS_API)
                    .build();
            PendingIntent intent = Auth.CredentialsApi.getHintPickerIntent(googleApiClient, hintRequest);
            startIntentSenderForResult(intent.getIntentSender(),
                    ECLoginAndRegisterV2Activity.REQUEST_CODE_RESOLVE_HINT, null, 0, 0, 0);
        } catch (Exception e) {
            ThirdPartEventUtils.logLabeledEvent(this, EasycashUmengEvent.unsupportedHintMobile, e.getMessage());
            dealGetHintMobile("");
        }
    }

    /**
     * Queries the picked contact URI for the columns "data1" and "display_name" and uses only the
     * first row. It returns {"name":...,"mobile":...} as a string, or "" for a null URI, a null
     * cursor, an empty result or any exception. try-with-resources closes the cursor and tolerates
     * a null one.
     */
    private String getContactInfo(Intent data) {
        ContentResolver reContentResolverol = getContentResolver();
        Uri contactData = data.getData();
        String[] PHONE = {"data1", "display_name"};
        if (contactData == null) {
            return "";
        }

        String jsonContactData = "";
        try (Cursor cursor = reContentResolverol.query(contactData, PHONE, null, null, null)) {
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    // A missing column gives index -1. getString then throws, and the catch turns
                    // that into "".
                    int phoneIndex = cursor.getColumnIndex("data1");
                    int nameIndex = cursor.getColumnIndex("display_name");
                    // The phone value is normalized by FieldRuleUtils before it is stored. The
                    // name is kept as the provider returned it.
                    String phoneNumber = FieldRuleUtils.normalizePhoneNumber(cursor.getString(phoneIndex));
                    String contact = cursor.getString(nameIndex);
                    JSONObject contactData2 = new JSONObject();
                    contactData2.put("name", contact);
                    contactData2.put("mobile", phoneNumber);
                    jsonContactData = contactData2.toString();
                }
            }
        } catch (Exception e) {
            return "";
        }
        return jsonContactData;
    }

    /**
     * Toolbar setup is skipped when no WebView exists, because the error view replaces the page in
     * that case.
     */
    @Override
    protected void initView() {
        super.initView();
        if (wvWebView == null) {
            setEmptyViewVisibility(View.VISIBLE);
            return;
        }

        initToolBarView();
        setEmptyViewVisibility(View.GONE);
    }

    /**
     * Debug builds go through DevUtil.throwIfDebug first. Callers always receive a usable handler.
     */
    @NonNull
    protected EasyCashJsBridgeHandler getEasycashJsBridgeHandler() {
        IWebViewInstance webViewInstance = getWebViewInstance();
        if (webViewInstance == null || webViewInstance.getEasycashJsBridgeHandler() == null) {
            DevUtil.throwIfDebug(new IllegalStateException("webViewInstance is Null or without init!"));
            // 防空指针
            return new EasyCashJsBridgeHandler();
        }
        return webViewInstance.getEasycashJsBridgeHandler();
    }

    @Override
    protected void init() {
        super.init();
    }

    /**
     * Loads only when a WebView exists. Otherwise the error view set by initView stays up.
     */
    @Override
    protected void initData() {
        if (null != wvWebView) {
            refreshWeb();
        }
    }

    /**
     * The icon is visible only when the page path matches the configured paths and the
     * showCustomerService flag is on. Both trackers record every click, but a rapid click does not
     * open customer service.
     */
    protected void initToolBarView() {
        ivToolbarCustomerServiceIcon.setVisibility(isNeedShowCustomerService() && userSession.getEcConfig().showCustomerService ? View.VISIBLE : View.GONE);
        ivToolbarCustomerServiceIcon.setOnClickListener(view -> {
            if (BaseUtils.isRapidClick500()) {
                AutoTrackHelper.trackViewOnClick(view);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }
            openCustomerService();
            ThirdPartEventUtils.sendMonitorEvent("account_input_csc_click");
            AutoTrackHelper.trackViewOnClick(view);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
    }

    /**
     * An empty URL or an empty path hides the icon before the path config is consulted.
     */
    private boolean isNeedShowCustomerService() {
        if (TextUtils.isEmpty(actionUrl)) {
            return false;
        }
        String pathStr = BaseUtils.getUriPath(actionUrl);
        if (TextUtils.isEmpty(pathStr)) {
            return false;
        }
        return userSession.getEcConfig().supportCSWebPathConfig.matchesPath(pathStr);
    }

    /**
     * load_url prefers the URL the WebView currently shows, then falls back to actionUrl, then to
     * "". path is derived from whichever URL was chosen.
     */
    private void logH5ErrorPageExposure() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("page_name", getClass().getSimpleName());
            WebView webView = getWebView();
            String url = "";
            if (webView != null && !TextUtils.isEmpty(webView.getUrl())) {
                url = webView.getUrl();
            } else if (!TextUtils.isEmpty(actionUrl)) {
                url = actionUrl;
            }
            jsonObject.put("load_url", url);
            jsonObject.put("action_url", TextUtils.isEmpty(actionUrl) ? "" : actionUrl);
            jsonObject.put("path", BaseUtils.getUriPath(url) + "");
            ThirdPartEventUtils.onSensorEvent(this, TechSensorTrackEvent.H5_ERROR_PAGE_EXPOSURE, jsonObject);
        } catch (Exception e) {
            DevUtil.throwIfDebug(e);
        }
    }

    /**
     * Only failures on the API server's host, compared case-insensitively, get the base error
     * handling. Failures on other hosts just close the loading dialog. An unparsable failingUrl
     * leaves isSameHost true, so it is handled like the API host. The title is cleared in every
     * case.
     */
    @Override
    public void onWebReceivedError(int errorCode, String failingUrl) {
        boolean isSameHost = true;
        try {
            URL apiUrl = ECServerApiConfig.getInstance().getApiServer();
            URL errorUrl = new URL(failingUrl);
            isSameHost = apiUrl.getHost().equalsIgnoreCase(errorUrl.getHost());
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        if (isSameHost) {
            super.onWebReceivedError(errorCode, failingUrl);
        } else {
            dismissLoadingDialog();
        }
        setTitle("");
    }

    /**
     * An empty actionUrl ends the page, so no blank page is left open.
     */
    public void refreshWeb() {
        if (TextUtils.isEmpty(actionUrl)) {
            DevUtil.throwIfDebug(new RuntimeException("actionUrl is empty!"));
            finish();
            return;
        }

        if (showLoading) {
            showLoadingDialog();
        }

        // For URLs that need the special bar, the window is reset, the toolbar is hidden and the
        // URI is rewritten through setAppBarHidden before loading. Other URLs keep the toolbar
        // with status-bar padding.
        Uri uri = Uri.parse(actionUrl);
        if (EcUriUtil.isSpecialBarRequired(uri)) {
            ScreenUtils.resetWindow(getWindow());
            tbToolbar.setVisibility(View.GONE);
            uri = EcUriUtil.setAppBarHidden(uri);
        } else {
            ScreenUtils.applyStatusBarPadding(tbToolbar);
        }

        loadUrl(uri.toString());
    }

    /**
     * reload2 runs on the instance first, then refreshWeb loads actionUrl again. Afterwards the
     * error view and isDisplayEmptyView are both cleared.
     */
    protected void reloadPage() {
        if (wvWebView == null) {
            DevUtil.throwIfDebug(new IllegalStateException("wvWebView is null!"));
            return;
        }
        if (webViewInstance != null) {
            webViewInstance.reload2();
        }
        refreshWeb();
        setEmptyViewVisibility(View.GONE);
        isDisplayEmptyView = false;
    }

    @Override
    public int getLayoutID() {
        return R.layout.easycash_activity_webview_nsr;
    }

    /**
     * Every call with VISIBLE logs an exposure event, even if the error view was already showing.
     */
    @Override
    protected void setEmptyViewVisibility(int visible) {
        llErrorContent.setVisibility(visible);
        if (visible == View.VISIBLE) {
            logH5ErrorPageExposure();
        }
    }


    /**
     * With no WebView, view setup is retried before reloading. With a WebView, reloadPage also
     * hides the error view.
     */
    @OnClick(R.id.btn_retry)
    public void onViewClicked(View view) {
        if (view.getId() == R.id.btn_retry) {
            logErrorPageRetryEvent();
            if (wvWebView == null) {
                initView();
                if (webViewInstance != null) {
                    webViewInstance.reload2();
                }

                refreshWeb();
            } else {
                reloadPage();
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        startTimeMillis = System.currentTimeMillis();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Each visible span is added on stop. For example, spans of 1500 ms and 2700 ms give 4200
        // ms.
        totalTimeMillis += System.currentTimeMillis() - startTimeMillis;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Integer division reports whole seconds, so 4200 ms is sent as 4.
        trackTimeSpentEvent(totalTimeMillis / 1000);
    }

    private void trackTimeSpentEvent(long timeSpent) {
        String params = new JsonParamsBuilder()
                .forKey("url")
                .value(actionUrl)
                .forKey("span")
                .value(String.valueOf(timeSpent))
                .toJsonString();
        ThirdPartEventUtils.trackManualEvent(this, EasycashUmengEvent.closeWebPage, params);
    }

    /**
     * EventBus handlers run on the main thread. Cookies are set up again before the goSetPassword
     * callback receives "". The callback stays in the map.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSetPasswordSuccess(SetPasswordSuccess event) {
        initCookieManager();
        EasyCashJsBridgeHandler easycashJsBridgeHandler = getEasycashJsBridgeHandler();
        CallBackFunction callBackFunction = easycashJsBridgeHandler.getCallBackFunctionMap().get("goSetPassword");
        if (callBackFunction != null) {
            callBackFunction.onCallBack("");
        }
    }

    /**
     * The page's openBindCardPage callback receives "" whatever the event holds.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBluePayResult(BluePayEvent event) {
        EasyCashJsBridgeHandler easycashJsBridgeHandler = getEasycashJsBridgeHandler();
        CallBackFunction callBackFunction = easycashJsBridgeHandler.getCallBackFunctionMap().get("openBindCardPage");
        if (callBackFunction == null) {
            return;
        }
        callBackFunction.onCallBack("");
    }

    /**
     * 登录成功
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventLoginOrRegister(EventLoginOrRegisterEnd event) {
        // As in onSetPasswordSuccess, cookies are set up again before the showLoginFlow callback
        // receives "".
        initCookieManager();
        EasyCashJsBridgeHandler easycashJsBridgeHandler = getEasycashJsBridgeHandler();
        CallBackFunction callBackFunction = easycashJsBridgeHandler.getCallBackFunctionMap().get("showLoginFlow");
        if (callBackFunction != null) {
            callBackFunction.onCallBack("");
        }
    }

    /**
     * 选择了注销的理由
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChooseDeleteUserReason(DeleteUserReasonEvent event) {
        // The page always closes. A null event skips the next step.
        if (event != null) {
            gotoDeleteUserNextStep(event);
        }
        finish();
    }

    /**
     * The flags come from actionUrl's query. Boolean.parseBoolean treats a missing value or
     * anything other than "true" (any case) as false, so "hasLivingInfo=TRUE" is true and an
     * absent hasLivingInfo is false.
     */
    private void gotoDeleteUserNextStep(DeleteUserReasonEvent event) {
        Uri uri = Uri.parse(actionUrl);
        boolean hasIdentity = Boolean.parseBoolean(uri.getQueryParameter("hasIdentity"));
        boolean hasLivingInfo = Boolean.parseBoolean(uri.getQueryParameter("hasLivingInfo"));

        // With living info, the liveness preview opens with hasIdentity and the reason in its
        // bundle. Otherwise DeleteAccountActivity opens directly.
        if (hasLivingInfo) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("hasIdentity", hasIdentity);
            bundle.putString("reason", event.reason);
            ECLiveCheckPreviewActivity.startECLiveCheckPreviewActivity(this,
                    new LiveDetectionArgs(40000108, userSession.getUserInfo().mobileNumber, bundle));

        } else {
            DeleteAccountActivity.startDeleteAccountActivity(
                    this,
                    hasIdentity,
                    event.reason,
                    userSession.getUserInfo().mobileNumber);
        }

    }

    @Override
    public String getTrackUrl() {
        // Falls back to the class name so tracking always has a non-empty key.
        return TextUtils.isEmpty(actionUrl) ? getClass().getName() : actionUrl;
    }

    @Override
    public Disposable runOnActiveEvent(Runnable event) {
        // These lifecycle hooks delegate to LifecycleUtils and return its Disposable, so callers
        // can cancel a pending task.
        return LifecycleUtils.runOnceResumed(this, event);
    }

    @SuppressLint("CheckResult")
    @Override
    public Disposable runOnCreated(@NonNull Runnable event) {
        return LifecycleUtils.runWhenCreated(this, event);
    }

    @SuppressLint("CheckResult")
    @Override
    public Disposable runOnDestroy(@NonNull Runnable event) {
        return LifecycleUtils.runWhenDestroyed(this, event);
    }

    @SuppressLint("CheckResult")
    @Override
    public Disposable runOnEvent(@NonNull LifecycleEvent event, @Nullable Runnable eventTask) {
        return LifecycleUtils.runWhenReached(this, event, eventTask);
    }

    @Override
    public Disposable runOnEvents(@NonNull LifecycleEvent[] events, @Nullable Runnable eventTask) {
        return LifecycleUtils.runWhenAnyEvent(this, events, eventTask);
    }

    /**
     * Holds the current delayed flush. Each onPageReady disposes the old one, so only the latest
     * page-ready schedules execPendingTasks.
     */
    private Disposable pendingTaskDisposable;

    @CallSuper
    @Override
    public void onPageReady(String path, boolean handlerReady) {
        super.onPageReady(path, handlerReady);
        RxUtil.dispose(pendingTaskDisposable);
        // The single timer tick, two seconds later on the main thread, drains the queue and
        // removes the openKTPTakePhoto extra param. Errors go to DevUtil.throwIfDebug.
        pendingTaskDisposable = this.duringActive(Flowable.timer(2, TimeUnit.SECONDS), false)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(tick -> {
                    execPendingTasks();
                    removeExtraParams("openKTPTakePhoto");
                }, DevUtil::throwIfDebug);
    }

    /**
     * Filled by executeOrQueueEvent while the page is not ready. It is emptied only by
     * execPendingTasks.
     */
    private List<Runnable> pageRelayPendingRunnable = new ArrayList<>();

    @Override
    public void execPendingTasks() {
        // The queue is copied and cleared before anything runs. A task that queues another goes
        // into the fresh list rather than changing the list being iterated.
        ArrayList<Runnable> pendingRunnable = new ArrayList<>(pageRelayPendingRunnable);
        pageRelayPendingRunnable.clear();
        for (Runnable runnable : pendingRunnable) {
            if (runnable != null) {
                runnable.run();
            }
        }
    }

    /**
     * Runs now only when the lifecycle is past CREATED and the WebView instance state is SUCCESS.
     * Otherwise the task waits for execPendingTasks.
     */
    protected void executeOrQueueEvent(Runnable eventTask) {
        if (lifecycleEventProcessor.getValue().ordinal() > LifecycleEvent.CREATED.ordinal()
                && null != webViewInstance
                && webViewInstance.getState() == IWebViewInstance.WebViewInstanceState.SUCCESS) {
            eventTask.run();
        } else {
            pageRelayPendingRunnable.add(eventTask);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first walks the WebView history. Only when no history is left does the default
        // behavior apply.
        if (handleWebViewBack(keyCode)) return true;
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Logs every back key press, including ones the WebView consumes, and records whether the
     * WebView was null.
     */
    protected void logBack(int keyCode) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            HashMap<String, String> map = new HashMap<>();
            map.put("url", TextUtils.isEmpty(actionUrl) ? "" : actionUrl);
            map.put("webview_is_null", wvWebView == null ? "true" : "false");
            logSensorEventWithParams(SensorTrackEvent.EC_WEB_BACK_CLICK, map);
        }
    }

    /**
     * @return true 有返回法，不再finish
     */
    protected boolean handleWebViewBack(int keyCode) {
        // Logging happens before the history check, so it covers both outcomes.
        logBack(keyCode);
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (wvWebView != null && wvWebView.canGoBack()) {
                wvWebView.goBack();
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean isNeedProcessScreenShot() {
        // The flag from the Intent or bundle wins. Otherwise ScreenShotProtect decides by URL, and
        // an empty URL returns false.
        if (screenShotProtect) {
            return true;
        }
        if (!TextUtils.isEmpty(actionUrl)) {
            return ScreenShotProtect.getInstance().isExcludedUrl(actionUrl);
        }
        return false;
    }

    @Override
    protected void loadUrl(String url) {
        // Every load is logged with its URL and path before the base class loads it, including the
        // rewritten URI from refreshWeb.
        ThirdPartEventUtils.onSensorEvent(this, TechSensorTrackEvent.WEB_URL_LOAD, new JsonParamsBuilder()
                .forKey("url")
                .value(url + "")
                .forKey("path")
                .value(BaseUtils.getUriPath(url) + "")
                .getParams());
        super.loadUrl(url);
    }
}
