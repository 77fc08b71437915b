/*
 * Connects a BridgeWebView's JavaScript bridge to native actions of a LenderCommonActivity.
 * registerHandlers binds each handler name to a lambda that opens screens, reads app or session
 * data, posts EventBus events or finishes the activity. Handlers that answer right away call their
 * CallBackFunction inside the lambda. The login flow and live detection answer later, so they park
 * their callback in the callbacks map under the handler name. The hosting activity fetches it
 * through getCallbacks when the matching event arrives. No handler exists until registerHandlers
 * has run, and it registers nothing if either argument is null.
 */
package com.almerix.lender.module.webpage;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.almerix.lender.R;
import com.almerix.lender.module.account.LenderLoginAndRegisterActivity;
import com.almerix.lender.module.baseui.LenderCommonActivity;
import com.almerix.lender.module.common.UserGlobal;
import com.almerix.lender.module.coupon.CouponActivity;
import com.almerix.lender.module.events.EventWebQuit;
import com.almerix.lender.module.events.LenderSignResultEvent;
import com.almerix.lender.module.lend.LendingAmountActivity;
import com.almerix.lender.module.livecheck.LiveCheckPreviewActivity;
import com.almerix.lender.module.maintab.AuthHelper;
import com.almerix.lender.module.maintab.MainActivity;
import com.almerix.lender.module.network.HeaderInfoHelper;
import com.almerix.lender.module.orders.LenderOrdersActivity;
import com.almerix.lender.module.rdl.model.RDLFinishTopUpEvent;
import com.almerix.lender.module.utils.YqdUtils;
import com.almerix.lender.widget.LenderBottomHandWrittenDialog;
import com.almerix.lender.widget.LenderConfirmDialog;
import com.almerix.livenessdetection.facev5.models.LiveDetectionArgs;
import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.lanvano.idnbaselib.model.JsOpenLiveDetectionData;
import com.lanvano.idnbaselib.model.ShareInfo;
import com.lanvano.idnbaselib.model.events.DeleteUserReasonEvent;
import com.lanvano.idnbaselib.model.events.UserConfirmAgreementEvent;
import com.lanvano.idnbaselib.model.sign.JsShowSignPadData;
import com.lanvano.idnbaselib.sdk.FaceBookUtils;
import com.lanvano.idnbaselib.utils.GeneralUtil;
import com.lanvano.idnbaselib.utils.GsonUtil;
import com.lanvano.idnbaselib.utils.ThirdPartEventUtils;
import com.lanvano.supertoolkit.customtools.Logger;
import com.lanvano.supertoolkit.phonetools.ScreenUtils;
import com.lanvano.supertoolkit.widgets.BaseUtils;
import com.caldevio.android.statistics.MsAnalytics;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class LenderJsBridgeHandler {
    /**
     * 待回调给 JS 的 CallBackFunction，按处理程序名保存
     */

    private HashMap<String,CallBackFunction> callbacks = new HashMap<>();

    /**
     * Returns the field itself, so the activity reads exactly the entries the handlers write.
     */
    public  HashMap<String,CallBackFunction> getCallbacks(){
        return callbacks;
    }

    /**
     * Each lambda captures webView and activity, so every handler acts on the page and screen it
     * was registered for.
     */
    public void registerHandlers(BridgeWebView webView,LenderCommonActivity activity){
        if (webView == null || activity==null)
            return;
        // The data and the callback are passed on but never used; the page gets no answer.
        webView.registerHandler("callCustomerServiceTel", (data, function) -> onCallCustomerServiceTel(activity,data, function));
        // The raw data string is handed to the activity as the address to open.
        webView.registerHandler("openBrowser", (data, function)->activity.openBrowser(data));
        // An empty title from the page is ignored, so the current title stays.
        webView.registerHandler("setDocumentTitle", (data, function)->{
            if(!TextUtils.isEmpty(data))
                activity.setTitle(data);
        });
        webView.registerHandler("closeWebPage", (data, function) -> activity.finish());
        webView.registerHandler("onWebviewLoaded", (data, function) -> activity.dismissLoadingDialog());
        // Serializes the base request headers with the activity's Gson and returns them to the
        // page as one JSON string.
        webView.registerHandler("getHeaderInfo", (data, function) -> { function.onCallBack(activity.gson.toJson(HeaderInfoHelper.buildBaseHeaders(activity.getApplicationContext()))); });
        webView.registerHandler("openWebview", (data, function) -> LenderWebViewActivity.startWebActivity(activity, data));
        webView.registerHandler("openLendingAmount", (data, function) -> {
            // If the user already passes the check, the lending screen opens at once. Otherwise
            // doActionAfterCheck runs the check flow first.
            if (AuthHelper.isVerifiedOrInvested(activity)){
                LendingAmountActivity.startLendActivity(activity, data);
            }else{
                AuthHelper.doActionAfterCheck(activity, () -> {
                                                              // The status is tested again after the check flow,
                                                              // so the screen opens only if that flow left the
                                                              // user verified or invested.
                                                              if (AuthHelper.isVerifiedOrInvested(activity)){
                                                                  LendingAmountActivity.startLendActivity(activity, data);
                                                              }
                                                          });
            }
        });

        webView.registerHandler("submitQuestionnaire", (data, function) -> {
            activity.finish();
        });
        // The page is answered later, from the activity's login-success subscriber, not here.
        webView.registerHandler("showLoginFlow", (data, function) ->{
            onShowLoginFlow(activity,data,function);
        });
        webView.registerHandler("copyToClipboard", (data, function) -> YqdUtils.copyToClipboard(activity, data));
        webView.registerHandler("retrieveFromClipboard", (data, function) -> function.onCallBack(YqdUtils.getClipboardText(activity)));
        webView.registerHandler("openOnlineCustomer", (data, function) -> activity.openCustomerService());
        webView.registerHandler("uploadEvent", (data, function) -> {
            onUploadEvent(data,function);
            });
        // Always answers with the same fixed literal, whatever data the page sends.
        webView.registerHandler("getCurrentSdkType", (data, function) -> {
            function.onCallBack("IDN_FIN");
            Logger.getInstance().debug("js call sdk type");
        });
        webView.registerHandler("getCurrentVersionCode", (data, function) -> {
            function.onCallBack(YqdUtils.getBuild());
            Logger.getInstance().debug("js call version code");
        });
        webView.registerHandler("getChannelName", (data, function) -> function.onCallBack(YqdUtils.getChannel()));
        webView.registerHandler("logEasycashUmengEvent", (data, function) -> {
            if(!TextUtils.isEmpty(data))
                ThirdPartEventUtils.logClickEvent(activity, data);
        });
        webView.registerHandler("openHomePage", (data, function) -> {
            // Inside MainActivity only the fragment is switched. Elsewhere MainActivity is started
            // at its home page and this screen is finished.
            if (activity instanceof MainActivity) {
                ((MainActivity) activity).showHomeFragment();
            } else {
                activity.startActivity(MainActivity.IntentBuilder.with(activity).home().build());
                activity.finish();
            }
        });
        webView.registerHandler("goBack", (data, function) -> {
            // Web history is walked first. Only when no history is left is EventWebQuit posted and
            // the activity finished.
            if (webView.canGoBack())
                webView.goBack();
            else {
                EventBus.getDefault().post(new EventWebQuit());
                activity.finish();
            }
        });
        // Height is in dp, sent as a decimal string such as "24".
        webView.registerHandler("getStatusBarHeight", (data, function) -> function.onCallBack(Integer.toString(ScreenUtils.getStatusBarHeightInDp(activity))));
        webView.registerHandler("onConfirmAgreement", (data, function) -> {
            // Posted sticky so a subscriber that registers after this screen closes still receives
            // the agreement data.
            EventBus.getDefault().postSticky(new UserConfirmAgreementEvent(data));
            activity.finish();
        });
        webView.registerHandler("jumpToCoupon", (data, function) -> CouponActivity.startCouponActivity(activity));
        webView.registerHandler("logoutReasonCallback", (data, function) ->
                EventBus.getDefault().post(new DeleteUserReasonEvent(data)));
        webView.registerHandler("isInstallWhatsApp", (data, function) ->
                function.onCallBack(String.valueOf(GeneralUtil.isAppInstalled(activity.getApplicationContext(), "com.lanvedor"))));
        webView.registerHandler("finishRDLTopUp", (data, function) -> {
            EventBus.getDefault().post(new RDLFinishTopUpEvent());
            activity.finish();
        });
        webView.registerHandler("openFundingAssets", (data, callBackFunction) -> {
            // A logged-out user gets an empty-string answer and nothing opens. A logged-in user
            // gets the orders screen and no answer.
            if(!activity.userSession.isLogin()){//未登录
                callBackFunction.onCallBack("");
            }else{
                LenderOrdersActivity.startLenderOrdersActivity(activity);
            }
        });
        webView.registerHandler("openLiveDetection", (data, callBackFunction) -> onOpenLiveDetection(activity,data,callBackFunction));
        // Answers an empty string both when logged out and when the session has no user or no user
        // id. The page therefore sees one empty value for every "no user" case.
        webView.registerHandler("getHashedUserId", (data, callBackFunction) -> {
            if(!activity.userSession.isLogin()){//未登录
                callBackFunction.onCallBack("");
            }else{
                UserGlobal userGlobal = activity.userSession.getUserInfo();
                if (userGlobal != null && !TextUtils.isEmpty(userGlobal.getUserId())) {
                    callBackFunction.onCallBack(userGlobal.getUserId());
                } else {
                    callBackFunction.onCallBack("");
                }
            }
        });
        webView.registerHandler("showSignPad", (data, callBackFunction) -> onShowSignPad(activity,data,callBackFunction));
        webView.registerHandler("onPageReady", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // Forwarded only when the host is a BaseWebViewActivity; any other host ignores
                // the call.
                if(activity instanceof BaseWebViewActivity){
                    BaseWebViewActivity webViewActivity = (BaseWebViewActivity) activity;
                    webViewActivity.onPageReady(data);
                }
            }
        });
        webView.registerHandler("facebookShare", (data, function) -> {
            ShareInfo shareInfo = GsonUtil.safeToObject(data, ShareInfo.class);
            // Sharing needs a parsed object with content or url. A null parse result, or both
            // fields empty, shows the failure toast instead.
            if (shareInfo!=null && (!TextUtils.isEmpty(shareInfo.content) || !TextUtils.isEmpty(shareInfo.url))) {
                FaceBookUtils.share(activity, shareInfo.url, shareInfo.content);
            } else {
                BaseUtils.showNormalToast(activity, activity.getString(R.string.ec_share_invitation_failed));
            }
        });
        // The activity finishes only through the callback that doActionAfterCheck runs.
        webView.registerHandler("authSuccess", (data, function) -> AuthHelper.doActionAfterCheck(activity,activity::finish));
        webView.registerHandler("showCustomerService", (data, function) -> {
            // Only a LenderWebViewActivity host can show the customer-service menu.
            if (activity instanceof LenderWebViewActivity) {
                LenderWebViewActivity webViewActivity = (LenderWebViewActivity) activity;
                webViewActivity.displayOptionsMenu();
            }
        });
    }

    /**
     * 拨打客服电话
     */
    private void  onCallCustomerServiceTel(LenderCommonActivity activity,String data, CallBackFunction function) {
        // Returns early when isRapidClick500 flags a repeated tap, so a burst of calls opens a
        // single dialog.
        if(BaseUtils.isRapidClick500())
            return;
        callCustomerService(activity);
    }

    private void  onShowLoginFlow(LenderCommonActivity activity,String data, CallBackFunction function){
        // The callback is stored before the login screen starts, so it is already in place when
        // the success event comes back.
        callbacks.put("showLoginFlow",function);
        LenderLoginAndRegisterActivity.startLenderLoginAndRegisterActivity(activity, null, false);
    }

    private void callCustomerService(LenderCommonActivity activity) {
        ThirdPartEventUtils.logClickEvent(activity,"lender_helpcenter_btn_phone");
        // The number comes from the lender config and is shown as the dialog message. Dialing
        // happens only on the positive button.
        String number = activity.userSession.getLenderConfig().customerServiceNumber;
        LenderConfirmDialog.create(activity)
                .setMessageText(number)
                .setPositiveLabel(activity.getString(R.string.lender_call))
                .setTrackContent("dialog_call_customer_service")
                .setPositiveListener((dialog, which) -> {
                    ThirdPartEventUtils.logClickEvent(activity,"lender_helpcenter_btn_phone_confirm");
                    dialog.dismiss();
                    // startActivity throws when no app handles the intent. The exception is caught
                    // and printed, so the tap cannot crash the screen.
                    try {
                        if (!TextUtils.isEmpty(number)) {
                            // ACTION_DIAL opens the dialer with the number filled in without
                            // placing the call, so no call permission is needed.
                            Intent intent = new Intent(Intent.ACTION_DIAL,Uri.parse("tel:"+number));
                            activity.startActivity(intent);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }).show();
    }

    /**
     * Public so other code can track page events too. Empty input is ignored. data must be JSON
     * object text: "{\"a\":1}" is tracked, while "[1]" or plain text throws JSONException, which
     * is printed and the event dropped.
     */
    public void trackUploadedEvent(String data) {
        if(TextUtils.isEmpty(data))
            return;
        try {
            JSONObject jsonObject = new JSONObject(data);
            MsAnalytics.trackEvent(jsonObject);
        } catch (JSONException exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Logs the raw text before tracking it; the page's callback is never answered.
     */
    private void onUploadEvent(String data, CallBackFunction function) {
        Logger.getInstance().debug("JS_UPLOAD_EVENT  data:" + data);
        trackUploadedEvent(data);
    }

    /**
     * 打开人脸识别
     */
    private void onOpenLiveDetection(LenderCommonActivity activity,String data, CallBackFunction function){
        // Stored before parsing, so the entry is replaced even when parsing fails or the type is
        // not handled below.
        callbacks.put("openLiveDetection",function);
        JsOpenLiveDetectionData detectionData = GsonUtil.safeToObject(data,JsOpenLiveDetectionData.class);
        if (detectionData == null)
            return;
        Bundle bundle = new Bundle();
        // The parsed info field travels in the bundle under verifyUserId.
        bundle.putString("verifyUserId", detectionData.info);
        // Only the "collectLivePhotos" type starts detection; any other type stops after storing
        // the callback.
        if (TextUtils.equals("collectLivePhotos", detectionData.type)){
            UserGlobal userGlobal = activity.userSession.getUserInfo();
            // No user info in the session means no detection screen.
            if (userGlobal == null)
                return;
            // The same purpose value 4 goes into both the bundle and LiveDetectionArgs.
            bundle.putInt("securityPurpose", 4);
            LiveDetectionArgs args = new LiveDetectionArgs(4,userGlobal.userPhone, bundle);
            LiveCheckPreviewActivity.startECLiveCheckPreviewActivity(activity, args);
        }
    }

    /**
     * 电子签署
     */
    private void onShowSignPad(LenderCommonActivity activity,String data, CallBackFunction function) {
        // A null parse result returns before any dialog opens. The page's callback is never used;
        // the outcome goes out only as a LenderSignResultEvent.
        JsShowSignPadData signPadData = GsonUtil.safeToObject(data,JsShowSignPadData.class);
        if (signPadData == null)
            return;
        LenderBottomHandWrittenDialog handWrittenDialog = new LenderBottomHandWrittenDialog(activity, signPadData, new LenderBottomHandWrittenDialog.Callback() {
            @Override
            public void onSignSuccess(Dialog dialog) {
                // The result event is posted before the dialog is dismissed, for both success and
                // failure.
                EventBus.getDefault().post(new LenderSignResultEvent(true));
                dialog.dismiss();
            }

            @Override
            public void onSignFailed(Dialog dialog) {
                EventBus.getDefault().post(new LenderSignResultEvent(false));
                dialog.dismiss();
            }
        });
        handWrittenDialog.show();
    }
}
