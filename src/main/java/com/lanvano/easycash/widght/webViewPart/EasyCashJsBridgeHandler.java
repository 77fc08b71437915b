package com.lanvano.easycash.widght.webViewPart;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.almerix.livenessdetection.facev5.models.LiveDetectionArgs;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.lanvano.easycash.account.H5PreRegisterActivity;
import com.lanvano.easycash.account.ECSetPasswordActivity;
import com.lanvano.easycash.account.LoginAndRegisterWrapper;
import com.lanvano.easycash.account.model.PreRegisterBean;
import com.lanvano.easycash.activity.EasyCashWebViewActivity;
import com.lanvano.easycash.authentication.activity.ECIdCardAutoScanActivity;
import com.lanvano.easycash.authentication.activity.ECLiveCheckPreviewActivity;
import com.lanvano.easycash.authentication.bindbankcard.BindFirstCardAct;
import com.lanvano.easycash.business.faceliveness.AuthFaceLiveNessHelper;
import com.lanvano.easycash.business.nsrender.IWebPage;
import com.lanvano.easycash.commom.EasyCashCommonActivity;
import com.lanvano.easycash.models.event.UserConfirmAgreementStickyEvent;
import com.lanvano.easycash.models.order.ShowH5ResourceDialogInfo;
import com.lanvano.easycash.route.RouteCenter;
import com.lanvano.easycash.utils.H5DialogUtil;
import com.lanvano.easycash.widght.bottomDialog.EasyCashBottomHandWrittenDialog;
import com.lanvano.easycash.models.event.WrittenSignResultEvent;
import com.lanvano.idnbaselib.model.JsOpenLiveDetectionData;
import com.lanvano.idnbaselib.model.events.DeleteUserReasonEvent;
import com.lanvano.idnbaselib.model.live.FaceIdCard;
import com.lanvano.idnbaselib.model.sign.JsShowSignPadData;
import com.lanvano.idnbaselib.utils.GsonUtil;
import com.lanvano.supertoolkit.permissiontools.permission.PermissionHelper;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * The native side of the borrower app's H5 pages. Its handlers are registered on a web view when
 * the instance is configured, before any page holds it; each call then acts on the page mounted
 * through moundPage. A call that waits for a native result keeps its callback here under the
 * handler's name, and the page (activity or fragment) answers it when the result arrives.
 */
public class EasyCashJsBridgeHandler {

    /**
     * Returns true when it handled the page's close request itself (e.g. an H5 dialog dismissing).
     */
    public interface ClosePageInterceptor {
        boolean onClosePage();
    }

    /**
     * Request code of the contact picker, matched in EasyCashWebViewActivity.onActivityResult.
     */
    static final int REQUEST_CODE_CHOOSE_CONTACT = 1001;

    /**
     * Live-detection type the page sends to collect a liveness photo (purpose 4); any other type
     * is the purpose code itself.
     */
    static final String LIVE_TYPE_COLLECT_PHOTOS = "collectLivePhotos";

    private final HashMap<String, CallBackFunction> callBackFunctionMap = new HashMap<>();

    @Nullable
    private IWebPage page;

    @Nullable
    private ClosePageInterceptor closePageInterceptor;

    public HashMap<String, CallBackFunction> getCallBackFunctionMap() {
        return callBackFunctionMap;
    }

    public void setClosePageInterceptor(@Nullable ClosePageInterceptor closePageInterceptor) {
        this.closePageInterceptor = closePageInterceptor;
    }

    /**
     * The page now showing this handler's web view; its activity runs the calls.
     */
    public void moundPage(IWebPage page) {
        this.page = page;
    }

    /**
     * A queued H5 resource dialog is dropped once the page that asked for it is gone.
     */
    public static boolean shouldSkipH5ResourceDialog(EasyCashJsBridgeHandler handler, ShowH5ResourceDialogInfo dialogInfo) {
        if (handler == null || dialogInfo == null || dialogInfo.dialogData == null) {
            return true;
        }
        EasyCashCommonActivity activity = handler.activity();
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }

    public void registerHandlers(BridgeWebView webView) {
        if (webView == null) {
            return;
        }
        webView.registerHandler("chooseContact", this::chooseContact);
        webView.registerHandler("chooseKtpFromAlbum", (data, function) ->
                onWebPageActivity(data, function, "chooseKtpFromAlbum", EasyCashWebViewActivity::getPicFromAlbum));
        webView.registerHandler("getHintMobile", (data, function) ->
                onWebPageActivity(data, function, "getHintMobile", EasyCashWebViewActivity::requestHintMobile));
        webView.registerHandler("openLiveDetection", this::openLiveDetection);
        webView.registerHandler("openFaceLiveness", this::openFaceLiveness);
        webView.registerHandler("openKTPTakePhoto", this::openKtpTakePhoto);
        webView.registerHandler("goSetPassword", (data, function) ->
                startWithCallback("goSetPassword", function, ECSetPasswordActivity::startECSetPasswordActivity));
        webView.registerHandler("openBindCardPage", (data, function) ->
                startWithCallback("openBindCardPage", function, activity -> BindFirstCardAct.startBindFirstCardAct(activity, false)));
        webView.registerHandler("showLoginFlow", (data, function) ->
                startWithCallback("showLoginFlow", function, LoginAndRegisterWrapper::startLoginOrRegister));
        webView.registerHandler("openWebviewConfirmAgreement", this::openWebviewConfirmAgreement);
        webView.registerHandler("onConfirmAgreement", this::onConfirmAgreement);
        webView.registerHandler("loginAndRegisterNextAction", this::loginAndRegisterNextAction);
        webView.registerHandler("showH5ResourceDialog", this::showH5ResourceDialog);
        webView.registerHandler("showSignPad", this::showSignPad);
        webView.registerHandler("requestPermission", this::requestPermission);
        webView.registerHandler("logoutReasonCallback", (data, function) ->
                EventBus.getDefault().post(new DeleteUserReasonEvent(data)));
        webView.registerHandler("openWebview", (data, function) -> {
            EasyCashCommonActivity activity = activity();
            if (activity != null && !TextUtils.isEmpty(data)) {
                RouteCenter.openUrl(activity, data);
            }
        });
        webView.registerHandler("setDocumentTitle", (data, function) -> {
            if (page != null && !TextUtils.isEmpty(data)) {
                page.setTitle(data);
            }
        });
        webView.registerHandler("onPageReady", (data, function) -> {
            if (page != null) {
                page.onPageReady(data, true);
            }
        });
        webView.registerHandler("closeWebPage", (data, function) -> closePage());
    }

    @Nullable
    private EasyCashCommonActivity activity() {
        if (page == null) {
            return null;
        }
        Context context = page.getActivity();
        return context instanceof EasyCashCommonActivity ? (EasyCashCommonActivity) context : null;
    }

    private interface ActivityAction<T> {
        void run(T activity);
    }

    /**
     * Keeps the callback under name and runs action on the page's activity; without an activity
     * the page is answered "" at once.
     */
    private void startWithCallback(String name, CallBackFunction function, ActivityAction<EasyCashCommonActivity> action) {
        EasyCashCommonActivity activity = activity();
        if (activity == null) {
            function.onCallBack("");
            return;
        }
        callBackFunctionMap.put(name, function);
        action.run(activity);
    }

    /**
     * For the calls only a web page activity (EasyCashWebViewActivity) can answer.
     */
    private void onWebPageActivity(String data, CallBackFunction function, String name,
                                   ActivityAction<EasyCashWebViewActivity> action) {
        EasyCashCommonActivity activity = activity();
        if (!(activity instanceof EasyCashWebViewActivity)) {
            function.onCallBack("");
            return;
        }
        callBackFunctionMap.put(name, function);
        action.run((EasyCashWebViewActivity) activity);
    }

    private void chooseContact(String data, CallBackFunction function) {
        startWithCallback("chooseContact", function, activity -> {
            Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI);
            try {
                activity.startActivityForResult(intent, REQUEST_CODE_CHOOSE_CONTACT);
            } catch (ActivityNotFoundException e) {
                callBackFunctionMap.remove("chooseContact");
                function.onCallBack("");
            }
        });
    }

    /**
     * data: {type, info, idNo, userName, completeFullFlow, transmitMergeParams}. The result comes
     * back through the preview page's result (request 1003) to the "openLiveDetection" callback.
     */
    private void openLiveDetection(String data, CallBackFunction function) {
        JsOpenLiveDetectionData detectionData = GsonUtil.safeToObject(data, JsOpenLiveDetectionData.class);
        EasyCashCommonActivity activity = activity();
        int purpose = detectionData == null ? -1 : livePurpose(detectionData.type);
        if (activity == null || purpose < 0) {
            function.onCallBack("");
            return;
        }
        callBackFunctionMap.put("openLiveDetection", function);
        Bundle bundle = new Bundle();
        bundle.putString("verifyUserId", detectionData.info);
        bundle.putString("mergeUserSource", "Web");
        bundle.putBoolean("completeFullFlow", detectionData.completeFullFlow);
        bundle.putString("idNo", detectionData.idNo);
        bundle.putString("userName", detectionData.userName);
        if (detectionData.transmitMergeParams != null) {
            bundle.putSerializable("transmitMergeParams", new HashMap<>(detectionData.transmitMergeParams));
        }
        ECLiveCheckPreviewActivity.startECLiveCheckPreviewActivityForResult(activity,
                new LiveDetectionArgs(purpose, activity.userSession.getUserInfo().mobileNumber, bundle));
    }

    static int livePurpose(String type) {
        if (LIVE_TYPE_COLLECT_PHOTOS.equals(type)) {
            return 4;
        }
        try {
            return type == null ? -1 : Integer.parseInt(type.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /**
     * The liveness check of the H5 credit flow: the page hears of each step through the callback,
     * of failures and of the captured face through its faceLiveness* handlers.
     */
    private void openFaceLiveness(String data, CallBackFunction function) {
        EasyCashCommonActivity activity = activity();
        if (activity == null) {
            function.onCallBack(String.valueOf(AuthFaceLiveNessHelper.ERROR_UNKNOWN));
            return;
        }
        BridgeWebView webView = webView();
        new AuthFaceLiveNessHelper(activity, new AuthFaceLiveNessHelper.AuthFaceLiveNessListener() {
            @Override
            public void onStepChanged(int status) {
                function.onCallBack(String.valueOf(status));
            }

            @Override
            public void onLivenessError(String source, String errorCode, String reason, String errorMessage) {
                sendFaceResult(webView, AuthFaceLiveNessHelper.STATUS_DEFAULT, source, reason, errorCode, errorMessage);
            }

            @Override
            public void onOpenFaceDetectError(int errorType, @Nullable String source, @Nullable String reason,
                                              @Nullable String errorCode, @Nullable String errorMessage) {
                sendFaceResult(webView, errorType, source, reason, errorCode, errorMessage);
            }

            @Override
            public void onFaceCardResult(FaceIdCard faceIdCard) {
                if (webView == null) {
                    return;
                }
                Map<String, Object> map = new HashMap<>();
                map.put("code", String.valueOf(AuthFaceLiveNessHelper.RESULT_SUCCESS));
                map.put("faceIdCard", faceIdCard.toMap());
                webView.callHandler("faceLivenessResult", GsonUtil.getGson().toJson(map));
            }
        }).checkPermissionAndVerify(ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA)
                == PackageManager.PERMISSION_GRANTED);
    }

    private static void sendFaceResult(@Nullable BridgeWebView webView, int code, String source, String errorType,
                                       String errorCode, String errorMessage) {
        if (webView == null) {
            return;
        }
        FaceLiveNessDetectResult result = new FaceLiveNessDetectResult.Builder()
                .setCode(String.valueOf(code))
                .setSource(source)
                .setErrorType(errorType)
                .setErrorCode(errorCode)
                .setErrorMsg(errorMessage)
                .build();
        webView.callHandler("faceLivenessUploadResult", GsonUtil.getGson().toJson(result));
    }

    @Nullable
    private BridgeWebView webView() {
        EasyCashCommonActivity activity = activity();
        if (activity instanceof EasyCashWebViewActivity) {
            return ((EasyCashWebViewActivity) activity).getWebView();
        }
        return null;
    }

    /**
     * data: the page's KTP unit id. The scan page's upload comes back as a sticky event, matched
     * to this unit id by H5AuthActivity.
     */
    private void openKtpTakePhoto(String data, CallBackFunction function) {
        EasyCashCommonActivity activity = activity();
        if (activity == null) {
            function.onCallBack("");
            return;
        }
        activity.putExtraParams("openKTPTakePhoto", data);
        ECIdCardAutoScanActivity.startECIdCardAutoScanActivity(activity, true, false, data);
    }

    /**
     * data: the agreement page's url. That page's "onConfirmAgreement" posts the purpose, which
     * the waiting screen hands to this callback.
     */
    private void openWebviewConfirmAgreement(String data, CallBackFunction function) {
        EasyCashCommonActivity activity = activity();
        if (activity == null || TextUtils.isEmpty(data)) {
            function.onCallBack("");
            return;
        }
        callBackFunctionMap.put("openWebviewConfirmAgreement", function);
        EasyCashWebViewActivity.startECWebViewActivity(activity, data, true, false);
    }

    /**
     * data: the purpose of the agreement confirmed; the agreement page then closes.
     */
    private void onConfirmAgreement(String data, CallBackFunction function) {
        EventBus.getDefault().postSticky(new UserConfirmAgreementStickyEvent(data));
        closePage();
    }

    /**
     * data: the pre-register form ({mobileNumber, agreementSelected, promotionPushSelected, ...}).
     * The check's outcome comes back to the "loginAndRegisterNextAction" callback.
     */
    private void loginAndRegisterNextAction(String data, CallBackFunction function) {
        PreRegisterBean bean = GsonUtil.safeToObject(data, PreRegisterBean.class);
        EasyCashCommonActivity activity = activity();
        if (!(activity instanceof H5PreRegisterActivity) || bean == null || !bean.hasMobileNumber()) {
            function.onCallBack("");
            return;
        }
        callBackFunctionMap.put("loginAndRegisterNextAction", function);
        ((H5PreRegisterActivity) activity).goCheckMobile(bean);
    }

    /**
     * data: ShowH5ResourceDialogInfo. The dialog waits in the page's dialog queue and is dropped if
     * the page is gone when its turn comes.
     */
    private void showH5ResourceDialog(String data, CallBackFunction function) {
        EasyCashCommonActivity activity = activity();
        ShowH5ResourceDialogInfo info = null;
        if (activity != null && !TextUtils.isEmpty(data)) {
            try {
                info = activity.gson.fromJson(data, ShowH5ResourceDialogInfo.class);
            } catch (RuntimeException e) {
                info = null;
            }
        }
        if (info == null || info.dialogData == null || info.dialogData.detail == null) {
            function.onCallBack("false");
            return;
        }
        H5DialogUtil.showH5DialogWithCallback(activity, info.appResourceReportPageType, info.dialogData.detail,
                info.h5DialogId, new ShowH5ResourceDialogCallback(this, info));
        function.onCallBack("true");
    }

    private void showSignPad(String data, CallBackFunction function) {
        JsShowSignPadData signPadData = GsonUtil.safeToObject(data, JsShowSignPadData.class);
        EasyCashCommonActivity activity = activity();
        if (activity == null || signPadData == null) {
            return;
        }
        new EasyCashBottomHandWrittenDialog(activity, signPadData, new EasyCashBottomHandWrittenDialog.Callback() {
            @Override
            public void onSignFailed(EasyCashBottomHandWrittenDialog dialog) {
                EventBus.getDefault().post(new WrittenSignResultEvent(false));
                dialog.dismiss();
            }

            @Override
            public void onSignSuccess(EasyCashBottomHandWrittenDialog dialog) {
                EventBus.getDefault().post(new WrittenSignResultEvent(true));
                dialog.dismiss();
            }
        }).show();
    }

    /**
     * data: a H5PermissionBridge name. Answers "true" once granted, "false" otherwise.
     */
    private void requestPermission(String data, CallBackFunction function) {
        H5PermissionBridge permission = H5PermissionBridge.UN_KNOWN;
        for (H5PermissionBridge value : H5PermissionBridge.values()) {
            if (value.name().equals(data)) {
                permission = value;
            }
        }
        EasyCashCommonActivity activity = activity();
        if (activity == null || permission == H5PermissionBridge.UN_KNOWN) {
            function.onCallBack("false");
            return;
        }
        activity.permissionHelper.requestPermissions(activity, new PermissionHelper.CallBack() {
            @Override
            public void denied(String failurePermission) {
                function.onCallBack("false");
            }

            @Override
            public void granted(String grantedPermission) {
                function.onCallBack("true");
            }
        }, permission.permissionString);
    }

    private void closePage() {
        if (closePageInterceptor != null && closePageInterceptor.onClosePage()) {
            return;
        }
        Activity activity = activity();
        if (activity != null) {
            activity.finish();
        }
    }
}
