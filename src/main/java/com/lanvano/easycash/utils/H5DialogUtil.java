/*
 * Builds and shows H5Dialog web popups for market content and plain pages, timing each one with a
 * Sentry transaction until the dialog is shown. Each path builds an H5Dialog, attaches its JS
 * bridge to any web view WebViewCore has ready for the content URL, then calls prepare, whose
 * completion shows the content. showH5DialogWithCallback skips an id that is already queued, and
 * with a DialogManager it queues the popup as a DialogTask that is removed on dismiss.
 * showH5DialogDirect and the page methods show at once. A 30-second timer finishes the transaction
 * as a timeout unless onDialogShow disposes it.
 */
package com.lanvano.easycash.utils;

import android.text.TextUtils;
import android.widget.FrameLayout;

import com.almerix.h5dialog.H5Dialog;
import com.almerix.h5dialog.H5DialogException;
import com.almerix.h5dialog.H5DialogListener;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.lanvano.easycash.business.h5dialog.H5DialogWebViewFragment;
import com.lanvano.easycash.business.nsrender.IWebViewInstance;
import com.lanvano.easycash.business.nsrender.WebViewCore;
import com.lanvano.easycash.commom.EasyCashCommonActivity;
import com.lanvano.easycash.models.marketmessage.MarketDetail;
import com.lanvano.idnbaselib.dialogmanager.DialogManager;
import com.lanvano.idnbaselib.dialogmanager.DialogTask;
import com.lanvano.idnbaselib.model.AppResource;
import com.lanvano.idnbaselib.utils.DevUtil;
import com.lanvano.supertoolkit.rxjavatools.RxUtil;

import io.reactivex.Flowable;
import io.reactivex.disposables.Disposable;
import io.sentry.ITransaction;
import io.sentry.Sentry;
import io.sentry.SpanStatus;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class H5DialogUtil {

    /**
     * shouldSkip is asked just before the content is shown, and true dismisses the prepared dialog
     * instead. onShow is called only by showH5DialogDirect, and onCancel is called from
     * onLoadFinish.
     */
    public interface H5DialogCallback {
        void onShow();

        void onDismiss();

        void onCancel();

        boolean shouldSkip();
    }

    /**
     * Reports that a popup's resource was displayed; the listeners call it from onDialogShow.
     */
    static void reportDialogResource(EasyCashCommonActivity activity, String url, String id) {
        reportAppResource(activity, url, id);
    }

    private static void reportAppResource(EasyCashCommonActivity activity, String url, String resourceId) {
        // The single resource is wrapped with the user's exactStatus from the session, so the
        // session must hold user info when a dialog starts showing.
        List<AppResource> appResources = Collections.singletonList(new AppResource(
                url, activity.userSession.getUserInfo().exactStatus, resourceId));
        AppResourceReportUtils.reportAppResource(activity, appResources);
    }

    /**
     * Same as showH5DialogWithCallback with a null callback, so there is no skip check and no
     * dismiss notice.
     */
    public static void showH5Dialog(EasyCashCommonActivity activity, String url, MarketDetail marketDetail, String dialogId) {
        showH5DialogWithCallback(activity, url, marketDetail, dialogId, null);
    }

    public static void showH5DialogWithCallback(EasyCashCommonActivity activity, String url, MarketDetail marketDetail,
                                                String dialogId, H5DialogCallback h5DialogCallback) {
        DialogManager dialogManager = activity.getDialogManager();
        // If the manager already holds a task with this dialogId, the method returns early so the
        // same popup is not queued twice; without a manager no check is made.
        if (dialogManager != null) {
            DialogTask find = dialogManager.findDialogTask(dialogId);
            if (find != null) {
                return;
            }
        }

        // The transaction is finished by onDialogShown with OK, or with INTERNAL_ERROR by
        // onException or by the timeout below.
        final ITransaction transaction = Sentry.startTransaction("H5DialogTTFD", "op_h5");
        transaction.setTag("resourceId", marketDetail.resourceId + "");
        transaction.setTag("type", marketDetail.resourceType + "");

        // After 30 seconds the transaction is finished as a timeout unless onDialogShow has
        // disposed this timer; timer errors go to DevUtil.throwIfDebug.
        Disposable disposable = Flowable.timer(30, TimeUnit.SECONDS).subscribe(aLong -> {
            transaction.setTag("error_reason", "timeout");
            transaction.finish(SpanStatus.INTERNAL_ERROR);
        }, DevUtil::throwIfDebug);

        Map<String, String> extra = new HashMap<>();

        H5Dialog h5Dialog = new H5Dialog.Builder()
                .setActivity(activity)
                .setPageUrl(url)
                .setLifecycleObservable(activity)
                .setParentLayout((FrameLayout) activity.getWindow().getDecorView())
                .setExtraParams(extra)
                .setMessageFlowable(Flowable.just(marketDetail.getH5JsonData()))
                .setContainerCreator(fragmentActivity -> H5DialogWebViewFragment.newInstance2(marketDetail.webUrl, false, marketDetail.showLoading))
                .setLoadListener(new H5DialogListener() {
                    @Override
                    public void onDismiss() {
                        super.onDismiss();
                        // On dismiss the transaction is only tagged, not finished.
                        transaction.setTag("url", marketDetail.webUrl);
                        transaction.setTag("step", "created");
                    }

                    @Override
                    public void onDialogShow(H5Dialog dialog) {
                        // 若通知弹窗在三十秒内收到内容并开始显现，则认为本次弹窗能够正常显示
                        RxUtil.dispose(disposable);
                        // The resource is reported once the dialog starts showing, after the
                        // timeout has been cancelled.
                        reportDialogResource(activity, url, marketDetail.resourceId);

                    }
                    @Override
                    public void onLoadStart() {
                        super.onLoadStart();
                    }
                    @Override
                    public void onLoadFinish() {
                        super.onLoadFinish();
                        if (h5DialogCallback != null) {
                            h5DialogCallback.onCancel();
                        }
                    }
                    @Override
                    public void onDialogReady(H5Dialog dialog) {
                        super.onDialogReady(dialog);
                        // Step tags record how far the dialog got: prepared here and completed in
                        // onDialogShown.
                        transaction.setTag("step", "prepared");
                    }

                    @Override
                    public void onDialogShown(H5Dialog dialog) {
                        super.onDialogShown(dialog);

                        transaction.setTag("step", "completed");
                        transaction.finish(SpanStatus.OK);
                    }

                    @Override
                    public void onException(H5Dialog dialog, H5DialogException error) {
                        super.onException(dialog, error);

                        // The error code becomes the failure reason before the transaction is
                        // closed as INTERNAL_ERROR.
                        transaction.setTag("error_reason", error.getErrorCode() + "");
                        transaction.finish(SpanStatus.INTERNAL_ERROR);
                    }
                })
                .setContentUrl(marketDetail.webUrl)
                .setMarginEnabled(marketDetail.showLoading)
                .build();

        // If WebViewCore has a web view ready for this URL, the dialog's JS bridge is attached to
        // it before prepare; when it returns null the dialog goes on without it.
        IWebViewInstance iWebViewInstance = WebViewCore.getInstance().prepareEnterPage(marketDetail.webUrl);
        if (iWebViewInstance != null) {
            BridgeWebView webView = iWebViewInstance.getWebView();
            h5Dialog.getJsBridge().inject(webView);
        }

        // The block runs once prepare completes, so nothing is shown or queued before the content
        // is ready.
        h5Dialog.prepare(() -> {
            if (dialogManager != null) {
                // The task is keyed by dialogId, the same key the lookup at the top uses, so a
                // second call is refused while this one is queued or showing.
                DialogTask dialogTask = new DialogTask(dialogId);
                // The dismiss listener is set before queuing so the task always leaves the manager
                // on dismiss, and the same dialogId can be shown again later.
                h5Dialog.setOnDismissListener(() -> {
                    dialogManager.removeDialogTask(dialogTask);
                    if (h5DialogCallback != null) {
                        h5DialogCallback.onDismiss();
                    }
                });
                // The manager runs this when the task's turn comes, so shouldSkip is asked at
                // display time rather than when the dialog was built.
                dialogManager.addDialogTask(dialogTask, () -> {
                    if (h5DialogCallback != null && h5DialogCallback.shouldSkip()) {
                        // Skipping goes through dismiss, so the listener above still removes the
                        // task and calls onDismiss.
                        h5Dialog.dismiss();
                        return;
                    }
                    h5Dialog.showContent();
                });
            } else {
                // Without a manager the dialog shows right after prepare, subject only to
                // shouldSkip.
                if (h5DialogCallback != null) {
                    h5Dialog.setOnDismissListener(h5DialogCallback::onDismiss);
                }
                if (h5DialogCallback != null && h5DialogCallback.shouldSkip()) {
                    h5Dialog.dismiss();
                    return;
                }
                h5Dialog.showContent();
            }
        });
    }

    /**
     * 直接显示弹窗, 不用判断、通知弹窗之类的处理
     */
    public static void showH5DialogDirect(EasyCashCommonActivity activity, String url, MarketDetail marketDetail,
                                                String dialogId, H5DialogCallback h5DialogCallback ,Disposable disposable) {


        // There is no duplicate check, queue or skip check here; the timeout Disposable comes from
        // the caller and is disposed in onDialogShow.
        final ITransaction transaction = Sentry.startTransaction("H5DialogTTFD", "op_h5");
        transaction.setTag("resourceId", marketDetail.resourceId + "");
        transaction.setTag("type", marketDetail.resourceType + "");

        Map<String, String> extra = new HashMap<>();

        H5Dialog h5Dialog = new H5Dialog.Builder()
                .setActivity(activity)
                .setPageUrl(url)
                .setLifecycleObservable(activity)
                .setParentLayout((FrameLayout) activity.getWindow().getDecorView())
                .setExtraParams(extra)
                .setMessageFlowable(Flowable.just(marketDetail.getH5JsonData()))
                .setContainerCreator(fragmentActivity -> H5DialogWebViewFragment.newInstance2(marketDetail.webUrl, false, marketDetail.showLoading))
                .setLoadListener(new H5DialogListener() {
                    @Override
                    public void onDismiss() {
                        super.onDismiss();
                        transaction.setTag("url", marketDetail.webUrl);
                        transaction.setTag("step", "created");
                    }

                    @Override
                    public void onDialogShow(H5Dialog dialog) {
                        // 若通知弹窗在三十秒内收到内容并开始显现，则认为本次弹窗能够正常显示
                        RxUtil.dispose(disposable);
                        reportDialogResource(activity, url, marketDetail.resourceId);
                        if (h5DialogCallback != null) {
                            h5DialogCallback.onShow();
                        }
                    }
                    @Override
                    public void onLoadStart() {
                        super.onLoadStart();
                    }
                    @Override
                    public void onLoadFinish() {
                        super.onLoadFinish();
                        if (h5DialogCallback != null) {
                            h5DialogCallback.onCancel();
                        }
                    }
                    @Override
                    public void onDialogReady(H5Dialog dialog) {
                        super.onDialogReady(dialog);
                        transaction.setTag("step", "prepared");
                    }

                    @Override
                    public void onDialogShown(H5Dialog dialog) {
                        super.onDialogShown(dialog);

                        transaction.setTag("step", "completed");
                        transaction.finish(SpanStatus.OK);
                    }

                    @Override
                    public void onException(H5Dialog dialog, H5DialogException error) {
                        super.onException(dialog, error);

                        transaction.setTag("error_reason", error.getErrorCode() + "");
                        transaction.finish(SpanStatus.INTERNAL_ERROR);
                    }
                })
                .setContentUrl(marketDetail.webUrl)
                .setMarginEnabled(marketDetail.showLoading)
                .build();

        IWebViewInstance iWebViewInstance = WebViewCore.getInstance().prepareEnterPage(marketDetail.webUrl);
        if (iWebViewInstance != null) {
            BridgeWebView webView = iWebViewInstance.getWebView();
            h5Dialog.getJsBridge().inject(webView);
        }

        if (h5DialogCallback != null) {
            h5Dialog.setOnDismissListener(h5DialogCallback::onDismiss);
        }
        // The content is shown as soon as prepare completes.
        h5Dialog.prepare(h5Dialog::showContent);
    }

    /**
     * Plain page with no message data and no dismiss action.
     */
    public static void showH5Page(final EasyCashCommonActivity activity, String url, String type, String resourceId) {
        showH5PageWithData(activity, url, type, null, resourceId);
    }

    /**
     * The runnable becomes the dialog's dismiss listener.
     */
    public static void showH5PageWithDismiss(final EasyCashCommonActivity activity, String url, String type, String resourceId, Runnable runnable) {
        showH5PageInternal(activity, url, type, null, resourceId, runnable);
    }

    public static void showH5PageWithData(final EasyCashCommonActivity activity,
                                          String url, String type, String data, String resourceId) {
        showH5PageInternal(activity, url, type, data, resourceId, null);
    }

    /**
     * Here resourceId is the page URL, and url is both the container URL and the content URL; no
     * resource report or H5DialogCallback is involved.
     */
    private static void showH5PageInternal(final EasyCashCommonActivity activity,
                                          String url, String type, String data, String resourceId, Runnable runnable) {

        final ITransaction transaction = Sentry.startTransaction("H5DialogTTFD", "op_h5");
        // Only the type tag is set, so these transactions carry no resourceId.
        transaction.setTag("type", type);

        Disposable disposable = Flowable.timer(30, TimeUnit.SECONDS).subscribe(aLong -> {
            transaction.setTag("error_reason", "timeout");
            transaction.finish(SpanStatus.INTERNAL_ERROR);
        }, DevUtil::throwIfDebug);

        Map<String, String> extra = new HashMap<>();
        H5Dialog.Builder builder = new H5Dialog.Builder()
                .setActivity(activity)
                .setPageUrl(resourceId)
                .setLifecycleObservable(activity)
                .setParentLayout((FrameLayout) activity.getWindow().getDecorView())
                .setExtraParams(extra)
                .setContainerCreator(fragmentActivity -> H5DialogWebViewFragment.newInstance2(url, false, false))
                .setLoadListener(new H5DialogListener() {
                    @Override
                    public void onDismiss() {
                        super.onDismiss();
                        transaction.setTag("url", url);
                        transaction.setTag("step", "created");
                    }

                    @Override
                    public void onDialogShow(H5Dialog dialog) {
                        // Only the timeout is cancelled here; no resource is reported for plain
                        // pages.
                        RxUtil.dispose(disposable);
                    }

                    @Override
                    public void onDialogReady(H5Dialog dialog) {
                        super.onDialogReady(dialog);
                        transaction.setTag("step", "prepared");
                    }

                    @Override
                    public void onDialogShown(H5Dialog dialog) {
                        super.onDialogShown(dialog);

                        transaction.setTag("step", "completed");
                        transaction.finish(SpanStatus.OK);
                    }

                    @Override
                    public void onException(H5Dialog dialog, H5DialogException error) {
                        super.onException(dialog, error);

                        transaction.setTag("error_reason", error.getErrorCode() + "");
                        transaction.finish(SpanStatus.INTERNAL_ERROR);
                    }
                })
                .setContentUrl(url);
        // A message is set only for non-empty data, so null or "" leaves the dialog without one.
        if (!TextUtils.isEmpty(data)) {
            builder.setMessageFlowable(Flowable.just(data));
        }
        H5Dialog h5Dialog = builder.build();

        if (runnable != null) {
            h5Dialog.setOnDismissListener(runnable);
        }

        IWebViewInstance iWebViewInstance = WebViewCore.getInstance().prepareEnterPage(url);
        if (iWebViewInstance != null) {
            BridgeWebView webView = iWebViewInstance.getWebView();
            h5Dialog.getJsBridge().inject(webView);
        }

        h5Dialog.prepare(h5Dialog::showContent);
    }
}
