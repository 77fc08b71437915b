/*
 * Queues in-app push messages and shows them one at a time on the foreground activity, and accepts
 * them only while the last recorded SDK type is IDN_YQD. enqueuePush adds a message to a
 * ConcurrentLinkedQueue; in the foreground, tryTriggerDispatch then polls one item, drops invalid
 * or expired ones, optionally confirms it with the server, and hands it to the top
 * EasyCashCommonActivity. The isDispatching flag and the delayed timer gate dispatch so a new item
 * is not taken while one is in flight. Each dropped item goes through reportThrowPoint, which logs
 * an abort event and immediately tries the next item.
 */
package com.lanvano.easycash.utils;

import android.app.Activity;
import android.content.Context;

import com.lanvano.easycash.EasyCashApplication;
import com.lanvano.easycash.activity.EasyCashMainActivity;
import com.lanvano.easycash.activity.EasyCashWebViewActivity;
import com.lanvano.easycash.activity.PrivyIdWebActivity;
import com.lanvano.easycash.activity.launch.ECLoanLaunchActivity;
import com.lanvano.easycash.activity.launch.EasyCashLaunchActivity;
import com.lanvano.easycash.activity.launch.EcSchemeHandlerActivity;
import com.lanvano.easycash.commom.EasyCashCommonActivity;
import com.lanvano.easycash.commom.IUserSession;
import com.lanvano.easycash.models.IPushExcludeDisplay;
import com.lanvano.easycash.models.InnerPushData;
import com.lanvano.easycash.models.response.AppPushShowCheckResponse;
import com.lanvano.easycash.net.IApiRoutes;
import com.lanvano.idnbaselib.EmptyCallBack;
import com.lanvano.idnbaselib.model.IdnObserver;
import com.lanvano.idnbaselib.model.SdkType;
import com.lanvano.idnbaselib.utils.EcActivityLifecycleCallback;
import com.lanvano.idnbaselib.utils.JsonParamsBuilder;
import com.lanvano.idnbaselib.utils.ThirdPartEventUtils;
import com.lanvano.supertoolkit.customtools.CollectionUtils;
import com.lanvano.supertoolkit.customtools.Logger;
import com.lanvano.supertoolkit.resourcetools.SharedPreferenceUtils;
import com.lanvano.supertoolkit.rxjavatools.RxUtil;
import com.caldevio.android.bananalibrary.common.BananaBaseApplication;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.TimeUnit;

/**
 * EasyCash 内部业务push工具类
 */
public class InternalPushUtil {

    /**
     * Activities on which a push is never shown; matching is by exact runtime class, so subclasses
     * of these are not excluded.
     */
    private final static Set<Class> excludedActivityClasses =
            new HashSet<>(Arrays.asList(
                    ECLoanLaunchActivity.class,
                    EasyCashWebViewActivity.class,
                    PrivyIdWebActivity.class,
                    EasyCashLaunchActivity.class,
                    EcSchemeHandlerActivity.class
            ));
    public static int maxDisplayCount = 5;

    /**
     * Seconds that scheduleDelayedDispatch waits before the next attempt; because it is public and
     * static, a change affects timers started afterwards.
     */
    public static int dispatchDelaySeconds = 3;

    public static InternalPushUtil getInstance() {
        return InternalPushUtil.SingletonHolder.get();
    }

    private final String tag = "InternalPushUtil";
    public Context context;
    /**
     * Set by the visibility listener; tryTriggerDispatch does nothing while it is false.
     */
    private boolean inForeground = false;
    private ConcurrentLinkedQueue<InnerPushData> pushQueue = new ConcurrentLinkedQueue<>();
    /**
     * True while a push is shown on screen; it stays set until reportThrowPoint,
     * scheduleDelayedDispatch, the background path or a login change clears it, and until then no
     * new item is polled.
     */
    private boolean isDispatching = false;
    /**
     * Pending timer from scheduleDelayedDispatch; while it is live, non-implicit triggers return
     * early, and implicit triggers dispose of it.
     */
    private Disposable delayedDispatchTask;

    private static class SingletonHolder {
        private static final InternalPushUtil INSTANCE = new InternalPushUtil();

        static InternalPushUtil get() {
            return INSTANCE;
        }
    }

    /**
     * Runs once, on the first getInstance call, through the holder idiom; it registers the
     * visibility and login listeners that drive dispatch.
     */
    private InternalPushUtil() {
        context = BananaBaseApplication.getContext();
        // activity 生命周期回调

        EcActivityLifecycleCallback ecInstance = EcActivityLifecycleCallback.instance;
        ecInstance.addVisibilityListener(new EcActivityLifecycleCallback.AppVisibilityListener() {
            @Override
            public void onAppVisible(Activity activity) {
                inForeground = true;
                // Coming to the foreground counts as implicit: it cancels any pending timer and
                // dispatches at once if nothing is in flight.
                tryTriggerDispatch(true);
            }

            @Override
            public void onAppBackground(Activity activity) {
                inForeground = false;
            }
        });

        EasyCashApplication.getInstance().getUserSession().addLoginStateListener(new IUserSession.IUserLoginStateChangeListener() {
            @Override
            public void userLogin() {
                // Pushes queued for one account are discarded on login or logout, and the
                // in-flight flag is reset so the next enqueue can dispatch.
                clearQueue();
                isDispatching = false;
            }

            @Override
            public void userLogout() {
                clearQueue();
                isDispatching = false;
            }
        });

        // 启动 App 时判断前台还是后台
        inForeground = !ecInstance.isAppInBackground();
    }

    private void cancelDelayedDispatch() {
        RxUtil.dispose(delayedDispatchTask);
    }

    /**
     * Polls exactly one item. An invalid or expired item is reported, and reportThrowPoint
     * re-enters tryTriggerDispatch, so a run of bad items is drained recursively in one call
     * chain.
     */
    private void dispatchNextFromQueue() {
        if (CollectionUtils.isEmpty(pushQueue)) {
            Logger.getInstance().log("InternalPushUtil\u961f\u5217\u4e3a\u7a7a");
            return;
        }

        // poll removes the head, so an item that fails later is gone unless dispatchToTopActivity
        // re-adds it at the tail.
        InnerPushData pushData = pushQueue.poll();
        Logger.getInstance().log("InternalPushUtil\u53d6\u51fa\u961f\u5217\u6570\u636e\uff1a" + pushData.title);

        if (!pushData.isValid()) {
            reportThrowPoint(context, pushData.pushId, "invalid push");
            return;
        }

        if (!pushData.isInExpireTime()) {
            reportThrowPoint(context, pushData.pushId, "expired push");
            return;
        }

        if (pushData.needApiConfirm) {
            Logger.getInstance().log("InternalPushUtil\u9700\u8981\u4e8c\u6b21\u786e\u8ba4");
            doubleCheckWithServer(pushData);
        } else {
            Logger.getInstance().log("InternalPushUtil\u5206\u53d1\u7ed9\u6808\u9876Act,\u5c55\u793aiPush view");
            dispatchToTopActivity(pushData);
        }
    }

    // 只有从 印尼有钱贷拉起时，才可以启用内部Push机制
    private boolean isIdnYqdSdk() {
        // A missing preference falls back to the default and does not match the IDN_YQD name, so
        // pushes stay disabled.
        String lastSdk = SharedPreferenceUtils.getString2(context, "lastSdkType", "");
        return SdkType.IDN_YQD.name().equals(lastSdk);
    }

    private boolean shouldExcludeDisplay(Activity activity, InnerPushData pushData) {
        if (excludedActivityClasses.contains(activity.getClass())) {
            Logger.getInstance().log("InternalPushUtil\u9ed1\u540d\u5355\u9875\u9762\u4e0d\u5c55\u793aiPush" + activity.getClass().getSimpleName());
            return true;
        }

        IPushExcludeDisplay excludeDisplayEnum = pushData.excludeDisplay;
        // UNKNOWN means no tab restriction; any other value is compared against the main
        // activity's current tab.
        if (excludeDisplayEnum == IPushExcludeDisplay.UNKNOWN) {
            return false;
        }

        // 当MainActivity的tab与push的excludeDisplay一致，禁止展示
        if (activity instanceof EasyCashMainActivity) {
            // Tabs map as 0 HOME, 1 BILL, 2 ACTIVE_PAGE and 3 PERSON; for example, a BILL push is
            // excluded on tab 1 but shown on tab 0. An enum value not listed here falls through
            // and is shown.
            int tabIndex = ((EasyCashMainActivity) activity).getHomeTabIndex();
            switch (excludeDisplayEnum) {
                case HOME:
                    if (tabIndex == 0) return true;
                    break;
                case BILL:
                    if (tabIndex == 1) return true;
                    break;
                case ACTIVE_PAGE:
                    if (tabIndex == 2) return true;
                    break;
                case PERSON:
                    if (tabIndex == 3) return true;
                    break;
            }
        }

        return false;
    }

    private void dispatchToTopActivity(InnerPushData pushData) {
        // In the background the push goes to the tail of the queue instead of being dropped, and
        // onAppVisible retries it.
        if (EcActivityLifecycleCallback.instance.isAppInBackground()) {
            Logger.getInstance().log("InternalPushUtil\u975e\u524d\u53f0return");
            pushQueue.add(pushData);
            isDispatching = false;
            return;
        }

        Activity topActivity = EcActivityLifecycleCallback.instance.getTopActivity();
        // With no top activity the push is discarded without a report: it was already polled and
        // is not re-queued.
        if (topActivity == null) {
            isDispatching = false;
            return;
        }

        // Set before the exclusion check; the exclusion path and the not-common path clear it
        // again through reportThrowPoint.
        isDispatching = true;

        if (shouldExcludeDisplay(topActivity, pushData)) {
            reportThrowPoint(topActivity, pushData.pushId, "excludeDisplay");
            return;
        }

        // Only an EasyCashCommonActivity can host the push view, and in that case isDispatching
        // stays true after this method returns.
        if (topActivity instanceof EasyCashCommonActivity) {
            // topAct为EasyCashCommonActivity，则弹窗显示
            IPushActAccompany.showInternalPush((EasyCashCommonActivity) topActivity, pushData);
        } else {
            // topAct如果不是EasyCashCommonActivity，则report上报
            reportThrowPoint(topActivity, pushData.pushId, "not ECCommonActivity");
        }
    }

    // 服务端二次校验
    private void doubleCheckWithServer(final InnerPushData pushData) {
        EasyCashApplication instance = EasyCashApplication.getInstance();
        IApiRoutes mApiRoutes = instance.getApiHelper().getApi();

        // The raw push data is sent for confirmation. The push is shown only when body.show is
        // true; an API error or a false answer is reported as an abort, which moves on to the next
        // item.
        mApiRoutes.appPushShowCheck(pushData.rowData).subscribe(new IdnObserver<AppPushShowCheckResponse>(new EmptyCallBack<>(null)) {
            @Override
            protected void onError(Throwable e, AppPushShowCheckResponse data) {
                super.onError(e, data);
                reportThrowPoint(context, pushData.pushId, "double check api failed");
            }

            @Override
            public void onSuccess(AppPushShowCheckResponse data) {
                if (!data.body.show) {
                    reportThrowPoint(context, pushData.pushId, "double check failed");
                } else {
                    dispatchToTopActivity(pushData);
                }
            }
        });
    }

    public void enqueuePush(InnerPushData data) {
        // Outside the IDN_YQD SDK the push is reported with the reason "in lender" and is never
        // queued.
        if (!isIdnYqdSdk()) {
            reportThrowPoint(context, data.pushId, "in lender");
            return;
        }

        Logger.getInstance().log("InternalPushUtil \u5165\u961f: " + data.title);
        pushQueue.add(data);

        // This is a non-implicit trigger, so a live delay timer suppresses it; the timer picks the
        // item up when it fires.
        if (inForeground) {
            tryTriggerDispatch(false);
        }
    }

    /**
     * Clears isDispatching, logs an appIpushAbort event carrying pushId and reason, then calls
     * tryTriggerDispatch(true), which cancels any delay and moves straight to the next queued
     * item.
     */
    public void reportThrowPoint(Context c, String pushId, String reason) {
        isDispatching = false;
        Logger.getInstance().log("InternalPushUtil reportThrowPoint: " + reason);
        String mEventParams = new JsonParamsBuilder()
                .key("pushId").value(pushId)
                .key("reason").value(reason)
                .build();
        ThirdPartEventUtils.logLabeledEvent(c, EasycashUmengEvent.appIpushAbort, mEventParams);
        // 如果dispatch中断，继续分发下一个。
        tryTriggerDispatch(true);
    }

    public void clearQueue() {
        // The timer is cancelled first so a scheduled dispatch cannot fire after the queue is
        // emptied.
        cancelDelayedDispatch();
        if (!CollectionUtils.isEmpty(pushQueue))
            pushQueue.clear();
    }

    /**
     * Gates run in order: foreground, then timer, then the in-flight flag. An implicit call
     * (visibility or abort) cancels the timer and may dispatch at once; a non-implicit call
     * (enqueue or timer) defers to a live timer. For example, an enqueue during the 3 s delay
     * returns early, and the timer dispatches later.
     */
    public void tryTriggerDispatch(boolean implicitEnter) {
        Logger.getInstance().log("InternalPushUtil tryTriggerDispatch: " + implicitEnter);
        if (!inForeground) {
            Logger.getInstance().log("InternalPushUtil return not isInForeground: ");
            return;
        }

        if (implicitEnter) {
            cancelDelayedDispatch();
        } else if (delayedDispatchTask != null && !delayedDispatchTask.isDisposed()) {
            // 有延迟任务，停止分发
            Logger.getInstance().log("InternalPushUtil return \u6709\u5ef6\u8fdf\u4efb\u52a1\uff0c\u6240\u4ee5\u672c\u6b21\u5206\u53d1\u505c\u6b62");
            return;
        }

        if (isDispatching) {
            Logger.getInstance().log("InternalPushUtil return \u6b63\u5728\u5206\u53d1\u4e2d");
            return;
        }

        dispatchNextFromQueue();
    }

    /**
     * Clears the in-flight flag and replaces any earlier timer. If items remain, it starts a timer
     * that calls tryTriggerDispatch(false) after dispatchDelaySeconds, 3 by default.
     */
    public void scheduleDelayedDispatch() {
        isDispatching = false;
        cancelDelayedDispatch();

        if (CollectionUtils.isEmpty(pushQueue)) {
            Logger.getInstance().log("InternalPushUtil\u961f\u5217\u4e3a\u7a7a\uff0c\u4e0d\u9700\u8981\u53d1\u5ef6\u8fdf\u4efb\u52a1");
            return;
        }

        delayedDispatchTask = Observable.timer(dispatchDelaySeconds, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io()) // io 线程发起 timer
                .observeOn(AndroidSchedulers.mainThread())   // 在主线程中收到结果
                .subscribe(aLong -> {
                    // The field is cleared before dispatching because the timer's disposable is
                    // not yet disposed inside its own callback, and tryTriggerDispatch(false)
                    // would otherwise see a live timer and return.
                    delayedDispatchTask = null;
                    Logger.getInstance().log("InternalPushUtil\u5ef6\u8fdf\u89e6\u53d1\u5206\u53d1");
                    tryTriggerDispatch(false);
                });

    }
}
