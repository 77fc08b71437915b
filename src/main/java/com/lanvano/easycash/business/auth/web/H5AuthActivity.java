/*
 * Web container for the user authentication flow that carries ID-card upload results from native
 * code into the page. Sticky EventBus events for a failed upload API call or a finished re-upload
 * are run through executeOrQueueEvent, then passed to JavaScript handlers on the bridge web view.
 * Each event is removed from the sticky store once it is taken. Lifecycle hooks start the
 * "UserAuthOrder" business transaction in init and report full display once the page is ready.
 */
package com.lanvano.easycash.business.auth.web;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.lanvano.easycash.business.nsrender.WebViewCore;
import com.lanvano.easycash.models.event.ReUploadIdCardPicStickyEvent;
import com.lanvano.easycash.models.ktp.KTPApiUploadFailedEvent;
import com.lanvano.easycash.models.ktp.UploadFrontIdCardInfo;
import com.lanvano.idnbaselib.sentrybusiness.ISentryBusinessEventAutoFinish;
import com.lanvano.supertoolkit.customtools.Logger;
import com.lanvano.supertoolkit.lifecycle.LifecycleEvent;
import com.lanvano.supertoolkit.lifecycle.LifecycleUtils;

import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class H5AuthActivity extends H5ContainerActivity implements ISentryBusinessEventAutoFinish {

    /**
     * Calls prepareEnterPage on the WebViewCore singleton with the URL before the intent is built,
     * and targets this class directly instead of going through the parent's args builder.
     */
    public static Intent args(Context context, @NonNull String ktpActionUrl, boolean showLoading, boolean screenShotProtect) {
        WebViewCore.getInstance().prepareEnterPage(ktpActionUrl);
        Intent intent = new Intent(context, H5AuthActivity.class);
        intent.putExtra("actionUrl", ktpActionUrl);
        intent.putExtra("showLoading", showLoading);
        intent.putExtra("screenShotProtect", screenShotProtect);
        return intent;
    }

    @Override
    protected void setEmptyViewVisibility(int visibility) {
        super.setEmptyViewVisibility(visibility);
        // The toolbar follows the empty view, so it shows only while the empty or error view is
        // shown.
        tbToolbar.setVisibility(visibility);
    }

    @Override
    protected void init() {
        super.init();
        businessTransaction("UserAuthOrder");
    }

    @Override
    public void onPageReady(String url, boolean authSuccess) {
        super.onPageReady(url, authSuccess);
        // Called after super so the parent's page-ready handling runs before full display is
        // reported.
        reportFullyDisplayed();
    }

    @Subscribe(
            sticky = true,
            threadMode = ThreadMode.MAIN
    )
    public void onKTPApiUploadFailedEvent(KTPApiUploadFailedEvent event) {
        // The sticky event is removed before the null checks, so it is used at most once even when
        // no web view exists to receive it.
        executeOrQueueEvent(() -> {
            EventBus.getDefault().removeStickyEvent(event);

            BridgeWebView webView = getWebView();
            if (webView == null) {
                return;
            }
            if (event == null) {
                return;
            }
            // Sends the event's JSON to the page's onKTPUploadApiFailed handler and only logs what
            // the page answers.
            webView.callHandler("onKTPUploadApiFailed", event.toJson(), new CallBackFunction() {
                @Override
                public void onCallBack(String data) {
                    Logger.getInstance().log("onKTPUploadApiFailed result " + data);
                }
            });
        });
    }

    @Subscribe(
            sticky = true,
            threadMode = ThreadMode.MAIN
    )
    public void onReUploadIdCardEvent(ReUploadIdCardPicStickyEvent event) {
        executeOrQueueEvent(() -> {
            // The openKTPTakePhoto extra param is passed to removeExtraParams before any check, so
            // it is taken even when the event below is then ignored.
            String idCardType = removeExtraParams("openKTPTakePhoto");

            UploadFrontIdCardInfo originUploadFrontIdCardInfo = event.originUploadFrontIdCardInfo;
            // Without upload info the method returns early and the sticky event is left in place.
            if (originUploadFrontIdCardInfo == null) {
                return;
            }
            // When the page asked for a specific ID-card type, only a matching h5UnitId is
            // accepted; for example "front" against "back" returns early and leaves the sticky
            // event for a later receiver.
            if (!TextUtils.isEmpty(idCardType)) {
                if (!TextUtils.equals(idCardType, originUploadFrontIdCardInfo.h5UnitId)) {
                    return;
                }
            }
            // Removed only after the checks pass, so an event meant for another unit stays sticky.
            EventBus.getDefault().removeStickyEvent(event);

            BridgeWebView webView = getWebView();
            if (webView == null) {
                return;
            }

            // Sends the upload info, serialized by the activity's gson, to the page's
            // onKTPUploadSuccess handler.
            webView.callHandler("onKTPUploadSuccess", gson.toJson(originUploadFrontIdCardInfo), new CallBackFunction() {
                @Override
                public void onCallBack(String data) {
                    Logger.getInstance().log("onKTPUploadSuccess result " + data);
                }
            });

        });
    }

    @Override
    public Disposable runOnEvents(@NonNull LifecycleEvent[] events, @Nullable Runnable action) {
        return LifecycleUtils.runWhenAnyEvent(this, events, action);
    }

    @SuppressLint("CheckResult")
    @Override
    public Disposable runOnEvent(@NonNull LifecycleEvent event, @Nullable Runnable action) {
        return LifecycleUtils.runWhenReached(this, event, action);
    }

    @SuppressLint("CheckResult")
    @Override
    public Disposable runOnDestroy(@NonNull Runnable action) {
        return LifecycleUtils.runWhenDestroyed(this, action);
    }

    @SuppressLint("CheckResult")
    @Override
    public Disposable runOnCreated(@NonNull Runnable action) {
        return LifecycleUtils.runWhenCreated(this, action);
    }

    @Override
    public Disposable runOnActiveEvent(Runnable task) {
        return LifecycleUtils.runOnceResumed(this, task);
    }

}
