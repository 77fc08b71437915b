/*
 * Picks at most one home-page popup from a server-sent message list and shows it in the dialog
 * form its type calls for. handleHomeMessages runs the steps in order: it reports the received
 * ids, gates on a refresh interval measured from a stored last-shown time, and picks the first
 * message whose display strategy and past show time allow it. Each show path builds its dialog,
 * wires the show, click, close and dismiss listeners to tracking calls, then either queues a
 * DialogTask whose runner checks shouldInterceptDialog again at run time, or, when the host has no
 * DialogManager, checks once and shows at once. Show listeners save the message's show time in
 * preferences, per user phone when logged in, and later picks read that store back to suppress
 * repeats.
 */
package com.lanvano.easycash.activity.main;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.almerix.h5dialog.H5Dialog;
import com.almerix.h5dialog.H5DialogException;
import com.almerix.h5dialog.H5DialogListener;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.google.gson.reflect.TypeToken;
import com.lanvano.easycash.activity.EasyCashMainActivity;
import com.lanvano.easycash.appconfig.EasyCashConfigs;
import com.lanvano.easycash.business.h5dialog.H5DialogWebViewFragment;
import com.lanvano.easycash.business.home.IHomeContract;
import com.lanvano.easycash.business.loan.dialog.BottomLoanTaskDialog;
import com.lanvano.easycash.business.loan.dialog.BottomProductChangeDialog;
import com.lanvano.easycash.business.market.ResourceTracCenter;
import com.lanvano.easycash.business.market.ResourceType;
import com.lanvano.easycash.business.nsrender.IWebViewInstance;
import com.lanvano.easycash.business.nsrender.WebViewCore;
import com.lanvano.easycash.business.subhome.loan.ECLoanInputActivity;
import com.lanvano.easycash.commom.EasyCashCommonActivity;
import com.lanvano.easycash.core.HomeCore;
import com.lanvano.easycash.models.HomeMessage;
import com.lanvano.easycash.models.ResourceLimitTriggerSource;
import com.lanvano.easycash.models.enums.DialogDisplayStrategy;
import com.lanvano.easycash.models.enums.ImageEffectType;
import com.lanvano.easycash.models.enums.UserDisplayStatus;
import com.lanvano.easycash.models.home.HomeBody;
import com.lanvano.easycash.models.home.HomeMessageInfo;
import com.lanvano.easycash.models.home.ImageEffectAdditionalInfo;
import com.lanvano.easycash.models.marketmessage.details.CouponNSelectOneDetail;
import com.lanvano.easycash.models.marketmessage.details.LoanTaskRewardDetail;
import com.lanvano.easycash.models.marketmessage.details.OrderIncentiveDetail;
import com.lanvano.easycash.models.marketmessage.details.ProductChangeInfoDetail;
import com.lanvano.easycash.models.marketmessage.details.popupinfo.CouponNSelectOnePopupInfo;
import com.lanvano.easycash.models.response.HomeResponse;
import com.lanvano.easycash.route.RouteCenter;
import com.lanvano.easycash.utils.AppResourceReportUtils;
import com.lanvano.easycash.utils.AutoJumpPageUtil;
import com.lanvano.easycash.utils.EasycashUmengEvent;
import com.lanvano.easycash.utils.SensorTrackEvent;
import com.lanvano.easycash.widget.bottomDialog.EasyCashBottomMarketingRightsDialog;
import com.lanvano.easycash.widght.DiscountDetailAnimationDialog;
import com.lanvano.easycash.widght.bottomDialog.EasyCashBottomOrderIncentiveHomeDialog;
import com.lanvano.easycash.widght.notificationDialog.HomeAddContactInfoDialog;
import com.lanvano.easycash.widght.notificationDialog.NotificationEffectImageDialog;
import com.lanvano.easycash.widght.notificationDialog.NotificationImageDialog;
import com.lanvano.easycash.widght.notificationDialog.NotificationTextDialog;
import com.lanvano.idnbaselib.SentryTransactionConstants;
import com.lanvano.idnbaselib.dialogmanager.DialogManager;
import com.lanvano.idnbaselib.dialogmanager.DialogTask;
import com.lanvano.idnbaselib.model.AppResource;
import com.lanvano.idnbaselib.model.AppResourceReportPageType;
import com.lanvano.idnbaselib.model.IdnObserver;
import com.lanvano.idnbaselib.utils.DevUtil;
import com.lanvano.idnbaselib.utils.JsonParamsBuilder;
import com.lanvano.idnbaselib.utils.SharedPreferenceWithPhoneUtils;
import com.lanvano.idnbaselib.utils.TechSensorTrackEvent;
import com.lanvano.idnbaselib.utils.ThirdPartEventUtils;
import com.lanvano.supertoolkit.customtools.CollectionUtils;
import com.lanvano.supertoolkit.data.GsonUtil;
import com.lanvano.supertoolkit.resourcetools.SharedPreferenceUtils;
import com.lanvano.supertoolkit.rxjavatools.RxUtil;

import io.reactivex.Flowable;
import io.reactivex.disposables.Disposable;
import io.sentry.ITransaction;
import io.sentry.Sentry;
import io.sentry.SpanStatus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One controller serves one host activity and fragment pair; the home body from the latest
 * handleHomeMessages call stays in a field so later interception checks can read it.
 */
public class HomeMessageController {
    /**
     * Static, so it counts H5 dialog attempts across every controller in the process. It starts at
     * 1, is written into each H5 transaction, then incremented, and is never reset.
     */
    private static int showCount = 1;
    @NonNull
    private EasyCashCommonActivity hostActivity;
    @NonNull
    private Fragment fragment;
    /**
     * Maps the click, close and display event names to their sensor events;
     * trackMessageEventWithButton looks names up here, and any name not in the map, such as the
     * dismiss events, only produces the fragment event.
     */
    HashMap<String, ThirdPartEventUtils.ISensorTrackEvent> umengToSensorEventMap = new HashMap<>();
    /**
     * Keyed by the sensor event's name string rather than the enum, so lookups must pass
     * getEventName(); it yields the resource-level event (expose, close or click) that is sent
     * alongside each mapped sensor event.
     */
    HashMap<String, ThirdPartEventUtils.ISensorTrackEvent> sensorToResourceEventMap = new HashMap<>();
    /**
     * Assigned at the start of every handleHomeMessages call, before any dialog path runs, and
     * read by shouldInterceptDialog for the auto-jump checks.
     */
    private HomeBody homeBody;
    // 主页消息展现时间
    private String lastShownTimeKey;

    /**
     * lastShownTimeKey comes from the caller and names the preference that holds the last time
     * this controller showed any message, so controllers given different keys keep separate
     * refresh clocks while sharing the per-message shown maps.
     */
    public HomeMessageController(@NonNull EasyCashCommonActivity hostActivity, Fragment fragment, String lastShownTimeKey) {
        this.hostActivity = hostActivity;
        this.fragment = fragment;
        this.lastShownTimeKey = lastShownTimeKey;

        // Three entries, one per tracked interaction: main button click, close click and display.
        umengToSensorEventMap.put(EasycashUmengEvent.homeMessageDialogClick, SensorTrackEvent.EC_LOAN_MESSAGE_DLG_MAIN_BTN_CLICK);
        umengToSensorEventMap.put(EasycashUmengEvent.homeMessageCloseDialogClick, SensorTrackEvent.EC_LOAN_MESSAGE_DLG_CLOSE_ACTION);
        umengToSensorEventMap.put(EasycashUmengEvent.homeMessageDialogDisplay, SensorTrackEvent.EC_LOAN_MESSAGE_DLG_DISPLAY);
        // The display, close and click sensor events fan out to the generic resource expose, close
        // and click events respectively.
        sensorToResourceEventMap.put(SensorTrackEvent.EC_LOAN_MESSAGE_DLG_DISPLAY.getEventName(), SensorTrackEvent.EC_RESOURCE_EXPOSE);
        sensorToResourceEventMap.put(SensorTrackEvent.EC_LOAN_MESSAGE_DLG_CLOSE_ACTION.getEventName(), SensorTrackEvent.EC_RESOURCE_CLOSE);
        sensorToResourceEventMap.put(SensorTrackEvent.EC_LOAN_MESSAGE_DLG_MAIN_BTN_CLICK.getEventName(), SensorTrackEvent.EC_RESOURCE_CLICK);
    }

    /**
     * Entry point for one batch of home messages; at most one dialog results from a call. An empty
     * list ends at the refresh gate with a dataError log and nothing shown.
     */
    public void handleHomeMessages(HomeBody homeBody, HomeMessageInfo info) {
        // Stored first because every later interception check, including those run when a queued
        // task finally executes, reads this field.
        this.homeBody = homeBody;
        final List<HomeMessage> messageList = info.messageList();
        // Received ids are reported before any filtering, so the discard report below always pairs
        // with a matching received report.
        reportReceivedMessages(messageList);

        // When the refresh interval has not elapsed, the whole batch is reported as discarded and
        // nothing is picked.
        if (!shouldRefreshMessages(messageList, info.refreshTime)) {
            reportDiscardedMessages(messageList);
            return;
        }
        // Walks the list in order against the shown history; null means every message was skipped
        // by its strategy.
        HomeMessage homeMessage = pickMessageToShow(messageList);
        if (homeMessage == null) {
            return;
        }

        // The H5 check comes before the type switch, so a message of any type, TEMPLATE included,
        // that is an H5 dialog goes to the web path.
        if (homeMessage.isH5Dialog()) {
            showH5Dialog(homeMessage);
        } else {
            // Server type names are mapped to the enum; names with no match land in the default
            // branch and are only reported as a monitoring error.
            HomeMessage.MessageType messageType = HomeMessage.MessageType.fromName(homeMessage.type);
            switch (messageType) {
                case IMAGE:
                    preDisplayImageMessageDialog(homeMessage);
                    break;
                case TEXT:
                    displayTextMessageDialog(homeMessage);
                    break;
                case ANIMATION:
                    showDiscountDetailAnimationDialog(homeMessage);
                    break;
                case IMAGE_EFFECT:
                    showNotificationEffectImageDialog(homeMessage);
                    break;
                case ADD_INFORMATION:
                    displayAddContactDialog(homeMessage);
                    break;
                // Four reward types share one bottom dialog, which further requires the message
                // object to be a LoanTaskRewardDetail.
                case LOAN_TASK_REWARD_NOTIFICATION_V2:
                case LOAN_TASK_REWARD_OBTAINED_V2:
                case NEW_USER_GIFT_PACK_REWARD_NOTIFICATION:
                case NEW_USER_GIFT_PACK_REWARD_OBTAINED:
                    showBottomLoanTaskDialog(homeMessage);
                    break;
                case LOAN_HOME_PAGE_N_SELECT_ONE_POPUP:
                    showEasyCashBottomMarketingRightDialog(homeMessage);
                    break;
                case CREATE_ORDER_INCENTIVE_ACTIVITY_REWARD:
                    showOrderIncentiveDialog(homeMessage);
                    break;
                case PRODUCT_BECOME_LONGER:
                    // The home body is passed along because the dialog's action may request the
                    // sub-home page and compare its status against this body.
                    showBottomProductBecomeLongerDialog(homeBody, homeMessage);
                    break;
                // Reaching this case means isH5Dialog was false; the report records whether
                // popupInfo is missing.
                case TEMPLATE:
                    // TEMPLATE 类型只应走 H5 弹框，此处仅上报监控
                    reportMonitorError("MessageType TEMPLATE is only H5 dialog, but the dialogType is not Web",
                            "popupInfo is null: " + (homeMessage.getPopupInfo() == null));
                    break;
                default:
                    reportMonitorError("not support homeMessage type: " + homeMessage.type,
                            "");
                    break;
            }
        }
    }

    /**
     * H5弹框
     */
    private void showH5Dialog(HomeMessage homeMessage) {
        // 先找任务
        DialogManager dialogManager = hostActivity.getDialogManager();
        // The tag includes the message id, so different H5 messages never block each other, while
        // the same id still in the queue is logged as hasPopped and skipped.
        final String dialogTag = "home_message_h5_dialog" + homeMessage.id;
        if (dialogManager != null) {
            // 判断任务是否在队列中
            DialogTask dialogTask = dialogManager.findDialogTask(dialogTag);
            // A queued task with this tag means the same H5 message is already pending or showing.
            if (dialogTask != null) {
                logNotShowHomeMessageBuriedPoint(homeMessage, "hasPopped");
                return;
            }
        }

        // Each H5 attempt opens a transaction that ends in one of three ways: OK in onDialogShown,
        // an error with the code in onException, or an error tagged timeout by the 30-second timer
        // below.
        ITransaction transaction = Sentry.startTransaction("H5DialogTTFD", "op_h5");
        transaction.setTag("resourceId", homeMessage.id + "");
        transaction.setTag("type", homeMessage.type + "");
        transaction.setTag("showCount", showCount + "");
        transaction.setMeasurement("showCount", showCount);

        // Incremented after tagging, so the first H5 attempt in the process carries 1, the next 2,
        // and so on.
        showCount++;
        // If the dialog has not reached onDialogShow within 30 seconds, the timer finishes the
        // transaction as an internal error with reason timeout; onDialogShow disposes it.
        Disposable timeOutDisposable = Flowable.timer(30, TimeUnit.SECONDS)
                .subscribe(aLong -> {
                    transaction.setTag("error_reason", "timeout");
                    transaction.finish(SpanStatus.INTERNAL_ERROR);
                }, DevUtil::throwIfDebug);

        // An empty map is handed to the builder as the dialog's extra parameters.
        HashMap<String, String> extraParams = new HashMap<>();
        // The builder receives the page type, the host as activity and lifecycle source, the decor
        // view cast to FrameLayout as parent, a flowable that emits the message's H5 JSON once,
        // and a container factory that builds the web fragment from webUrl and showLoading;
        // showLoading also switches margins on.
        final H5Dialog h5Dialog = new H5Dialog.Builder()
                .setPageUrl(getPageType())
                .setActivity(hostActivity)
                .setLifecycleObservable(hostActivity)
                .setParentLayout((FrameLayout) hostActivity.getWindow().getDecorView())
                .setExtraParams(extraParams)
                .setMessageFlowable(Flowable.just(homeMessage.getH5JsonData()))
                .setContainerCreator(activity -> H5DialogWebViewFragment.newInstance2(homeMessage.webUrl, false, homeMessage.showLoading))
                .setLoadListener(new H5DialogListener() {
                    @Override
                    public boolean shouldInterceptBack() {
                        // Back presses are intercepted under the same conditions that block home
                        // popups.
                        return shouldInterceptDialog();
                    }

                    @Override
                    public void onDismiss() {
                        super.onDismiss();
                        // On dismiss the url and step "created" are written to the transaction.
                        transaction.setTag("url", homeMessage.webUrl);
                        transaction.setTag("step", "created");
                    }

                    @Override
                    public void onDialogShow(H5Dialog dialog) {
                        // Disposing here stops the timeout timer before it can finish the
                        // transaction as an error. The show time is saved under resourceId, the
                        // key pickMessageToShow reads, while the resource report uses id, the same
                        // value used in the dialog tag.
                        RxUtil.dispose(timeOutDisposable);
                        recordShownMessage(homeMessage.resourceId, System.currentTimeMillis());
                        AppResourceReportUtils.reportAppResource(hostActivity, Arrays.asList(
                                new AppResource(getPageType(), getExactStatus(), homeMessage.id)));
                    }

                    @Override
                    public void onDialogReady(H5Dialog dialog) {
                        super.onDialogReady(dialog);
                        // Step tags move from prepared to completed, so a transaction ended by
                        // timeout or exception carries the last step reached.
                        transaction.setTag("step", "prepared");
                    }

                    @Override
                    public void onDialogShown(H5Dialog dialog) {
                        super.onDialogShown(dialog);
                        transaction.setTag("step", "completed");
                        // A full show is the only path that finishes the transaction with status
                        // OK.
                        transaction.finish(SpanStatus.OK);
                    }

                    @Override
                    public void onException(H5Dialog dialog, H5DialogException e) {
                        super.onException(dialog, e);
                        // A web preparation failure is logged as a not-shown reason, and the error
                        // code from the exception becomes the transaction's error reason.
                        logNotShowHomeMessageBuriedPoint(homeMessage, "webPrepareError");
                        transaction.setTag("error_reason", e.getErrorCode() + "");
                        transaction.finish(SpanStatus.INTERNAL_ERROR);
                    }
                })
                .setContentUrl(homeMessage.webUrl)
                .setMarginEnabled(homeMessage.showLoading)
                .build();
        // If WebViewCore returns an instance for this url, the dialog's JS bridge is injected into
        // its web view; a null instance leaves the bridge uninjected.
        IWebViewInstance webViewInstance = WebViewCore.getInstance().prepareEnterPage(homeMessage.webUrl);
        if (webViewInstance != null) {
            BridgeWebView webView = webViewInstance.getWebView();
            h5Dialog.getJsBridge().inject(webView);
        }

        // The runnable given to prepare decides how the prepared dialog is shown: through the
        // queue when a manager exists, directly otherwise.
        h5Dialog.prepare(new Runnable() {
            @Override
            public void run() {
                // 显示任务配置
                if (dialogManager != null) {
                    // The task reuses dialogTag, so the duplicate check at the top of this method
                    // finds it until the dismiss listener removes it.
                    DialogTask dialogTask = new DialogTask(dialogTag);
                    // Removing the task on dismiss lets the queue move on and lets the same
                    // message be queued again later.
                    h5Dialog.setOnDismissListener(() -> dialogManager.removeDialogTask(dialogTask));
                    // Interception is checked again when the queue runs the task, since state may
                    // have changed since it was queued; an intercepted dialog is dismissed instead
                    // of shown.
                    dialogManager.addDialogTask(dialogTask, () -> showWhenAllowed(h5Dialog));
                } else {
                    // Without a manager there is one check here; an intercepted dialog is simply
                    // never shown, so its show time is not saved and it stays eligible.
                    if (shouldInterceptDialog()) {
                        return;
                    }
                    // The remote switch, with default true, picks a delayed show over an immediate
                    // one; the same switch also enables the tab check inside
                    // shouldInterceptDialog.
                    if (Boolean.TRUE.equals(EasyCashConfigs.home_page_switch_tab_no_dialog.getConfig(true))) {
                        h5Dialog.showDelayed();
                    } else {
                        h5Dialog.showContent();
                    }
                }
            }

            // The queued runner: it dismisses the prepared dialog when intercepted and otherwise
            // shows it using the same delayed-or-immediate rule as the direct path.
            private void showWhenAllowed(H5Dialog dialog) {
                if (shouldInterceptDialog()) {
                    dialog.dismiss();
                } else {
                    if (Boolean.TRUE.equals(EasyCashConfigs.home_page_switch_tab_no_dialog.getConfig(true))) {
                        dialog.showDelayed();
                    } else {
                        dialog.showContent();
                    }
                }
            }
        });
    }

    /**
     * 借款任务奖励弹框
     */
    private void showBottomLoanTaskDialog(@NonNull HomeMessage homeMessage) {
        // Three guards in order: the message must be the loan-task subtype, its popupInfo must
        // exist, and that popupInfo must report valid. A failure throws only in debug builds and
        // otherwise returns with no not-shown tracking.
        if (!(homeMessage instanceof LoanTaskRewardDetail)) {
            DevUtil.throwIfDebugWithMsg(null, "LoanTaskRewardDetail is unavailable");
            return;
        }
        if (homeMessage.getPopupInfo() == null) {
            DevUtil.throwIfDebugWithMsg(null, "popupInfo is null");
            return;
        }
        final LoanTaskRewardDetail loanTaskDetail = (LoanTaskRewardDetail) homeMessage;
        if (!loanTaskDetail.getPopupInfo().isValid()) {
            DevUtil.throwIfDebugWithMsg(null, "popupInfo is inValid");
            return;
        }
        // Joining notifies the host when it implements IHomeContract, then tracks a Confirm click;
        // closing tracks a close click. Both also send the loan-input click event with the
        // resource id.
        BottomLoanTaskDialog bottomLoanTaskDialog = new BottomLoanTaskDialog(hostActivity, loanTaskDetail, new BottomLoanTaskDialog.BottomLoanTaskDialogListener() {
            @Override
            public void onJoinSuccess() {
                if (hostActivity instanceof IHomeContract) {
                    ((IHomeContract) hostActivity).onJoinActivity();
                }
                trackMessageEventWithButton(homeMessage, EasycashUmengEvent.homeMessageDialogClick, ResourceType.ResourceBtnType.Confirm);
                trackLoanInputDialogClick(homeMessage);
            }

            @Override
            public void onClose() {
                trackMessageEvent(homeMessage, EasycashUmengEvent.homeMessageCloseDialogClick);
                trackLoanInputDialogClick(homeMessage);
            }
        });
        // The show time is saved from the show listener, so a queued dialog that is intercepted
        // and never shown stays eligible for the next pick.
        bottomLoanTaskDialog.setOnShowListener(dialog -> onLoanTaskDialogShown(homeMessage, dialog));
        DialogManager dialogManager = hostActivity.getDialogManager();
        if (dialogManager != null) {
            // Fixed task name for this dialog kind; the dismiss listener below removes it so the
            // queue can continue.
            DialogTask dialogTask = new DialogTask("home_message_loan_task");
            bottomLoanTaskDialog.setOnDismissListener(dialogInterface -> dialogManager.removeDialogTask(dialogTask));
            // The runner checks interception again at run time and removes the task when
            // intercepted.
            dialogManager.addDialogTask(dialogTask, () -> showLoanTaskDialogIfAllowed(dialogManager, dialogTask, bottomLoanTaskDialog));
        } else {
            if (shouldInterceptDialog()) {
                return;
            }
            // The direct path sets a no-op dismiss listener, since there is no task to remove.
            bottomLoanTaskDialog.setOnDismissListener(dialogInterface -> {
            });
            bottomLoanTaskDialog.show();
        }
    }

    /**
     * 产品变更弹框
     */
    private void showBottomProductBecomeLongerDialog(HomeBody homeBody, @NonNull HomeMessage homeMessage) {
        // Same three guards as the loan-task dialog, against the product-change subtype.
        if (!(homeMessage instanceof ProductChangeInfoDetail)) {
            DevUtil.throwIfDebugWithMsg(null, "ProductChangeInfoDetail is unavailable");
            return;
        }
        if (homeMessage.getPopupInfo() == null) {
            DevUtil.throwIfDebugWithMsg(null, "popupInfo is null");
            return;
        }
        final ProductChangeInfoDetail productChangeDetail = (ProductChangeInfoDetail) homeMessage;
        if (!productChangeDetail.getPopupInfo().isValid()) {
            DevUtil.throwIfDebugWithMsg(null, "popupInfo is inValid");
            return;
        }
        BottomProductChangeDialog bottomProductChangeDialog = new BottomProductChangeDialog(hostActivity, productChangeDetail);
        // The dialog's single action goes to handleProductChangeAction, which may request the
        // sub-home page before dismissing.
        bottomProductChangeDialog.setListener(() -> {
            handleProductChangeAction(homeBody, bottomProductChangeDialog);
        });
        // Saving the show time and tracking display happen only when the dialog is actually shown.
        bottomProductChangeDialog.setOnShowListener(dialog -> onProductChangeDialogShown(homeMessage, dialog));
        DialogManager dialogManager = hostActivity.getDialogManager();
        if (dialogManager != null) {
            // Fixed task name, removed again on dismiss.
            DialogTask dialogTask = new DialogTask("home_message_product_change");
            bottomProductChangeDialog.setOnDismissListener(dialogInterface -> dialogManager.removeDialogTask(dialogTask));
            dialogManager.addDialogTask(dialogTask, () -> showProductChangeDialogIfAllowed(dialogManager, dialogTask, bottomProductChangeDialog));
        } else {
            if (shouldInterceptDialog()) {
                return;
            }
            bottomProductChangeDialog.setOnDismissListener(dialogInterface -> {
            });
            bottomProductChangeDialog.show();
        }
    }

    /**
     * 弹窗 优惠 详情  Animation
     */
    private void showDiscountDetailAnimationDialog(@NonNull HomeMessage homeMessage) {
        // Incomplete additional info logs dataError but still saves the message as shown, which
        // also updates the last-shown time, so strategies such as ONLY_ONCE skip it on later picks
        // and the refresh interval starts over.
        if (homeMessage.isAdditionalInfoHavaNull()) {
            logNotShowHomeMessageBuriedPoint(homeMessage, "dataError");
            recordShownMessage(homeMessage.resourceId, System.currentTimeMillis());
            return;
        }

        // Close tracks a close click; continue opens redirectUrl when it is not empty and tracks a
        // Confirm click. Both send the loan-input click event.
        final DiscountDetailAnimationDialog dialog = new DiscountDetailAnimationDialog(hostActivity, homeMessage, new DiscountDetailAnimationDialog.AnimationClickListener() {
            @Override
            public void onCloseClicked() {
                trackMessageEvent(homeMessage, EasycashUmengEvent.homeMessageCloseDialogClick);
                trackLoanInputDialogClick(homeMessage);
            }

            @Override
            public void onContinueClicked() {
                if (!TextUtils.isEmpty(homeMessage.redirectUrl)) {
                    RouteCenter.openUrl(hostActivity, homeMessage.redirectUrl);
                }
                trackMessageEventWithButton(homeMessage, EasycashUmengEvent.homeMessageDialogClick, ResourceType.ResourceBtnType.Confirm);
                trackLoanInputDialogClick(homeMessage);
            }
        });
        dialog.setOnShowListener(dialogInterface -> onDiscountDialogShown(homeMessage, dialogInterface));
        DialogManager dialogManager = hostActivity.getDialogManager();
        // The task is created before the branch but only used when a manager exists.
        final DialogTask dialogTask = new DialogTask("home_message_anim");
        if (dialogManager != null) {
            dialog.setOnDismissListener(dialogInterface -> dialogManager.removeDialogTask(dialogTask));
            // Queued runner: intercepted means the task is removed with false; otherwise the
            // dialog is shown.
            dialogManager.addDialogTask(dialogTask, () -> showDiscountDialogIfAllowed(dialogManager, dialogTask, dialog));
        } else {
            if (shouldInterceptDialog()) {
                return;
            }
            dialog.setOnDismissListener(dialogInterface -> {
            });
            dialog.show();
        }
    }

    /**
     * 弹窗 权益提示  N选一
     */
    private void showEasyCashBottomMarketingRightDialog(@NonNull HomeMessage homeMessage) {
        // Requires the N-select-one detail subtype with a popupInfo; anything else only throws in
        // debug builds.
        if (homeMessage instanceof CouponNSelectOneDetail && homeMessage.getPopupInfo() != null) {
            // On a successful choice the host's home view is refreshed, when the host implements
            // IHomeContract.
            final EasyCashBottomMarketingRightsDialog easyCashBottomMarketingRightsDialog = new EasyCashBottomMarketingRightsDialog(hostActivity, homeMessage, getPageType(), new EasyCashBottomMarketingRightsDialog.Provider() {
                @NonNull
                @Override
                public void onChooseSuccess() {
                    if (hostActivity instanceof IHomeContract) {
                        ((IHomeContract) hostActivity).refreshHomeView();
                    }
                }
            });
            // Show saves the time and tracks display; confirm tracks a Confirm click; an item
            // click sends a resource click carrying the item; close tracks a close click.
            easyCashBottomMarketingRightsDialog.setOnShowListener(dialog -> onMarketingDialogShown(homeMessage, dialog));
            easyCashBottomMarketingRightsDialog.setConfirmListener(() -> onMarketingDialogConfirm(homeMessage));
            easyCashBottomMarketingRightsDialog.setItemClickListener(item -> onMarketingItemClicked(homeMessage, item));
            easyCashBottomMarketingRightsDialog.setCloseListener(() -> onMarketingDialogClose(homeMessage));

            DialogManager dialogManager = hostActivity.getDialogManager();
            if (dialogManager != null) {
                // The task name includes resourceId; if a task with that name is already queued,
                // this call returns without queuing another, so the same reward message is not
                // stacked.
                String dialogTaskName = "MarketingRightsNSelectedOne" + homeMessage.resourceId;
                DialogTask dialogTask = new DialogTask(dialogTaskName);
                DialogTask findTask = dialogManager.findDialogTask(dialogTaskName);
                if (findTask != null)
                    return;
                else {
                    // Dismiss removes the task so the same message can be queued again later.
                    easyCashBottomMarketingRightsDialog.setOnDismissListener(dialogInterface -> dialogManager.removeDialogTask(dialogTask));
                    dialogManager.addDialogTask(dialogTask, () -> showMarketingDialogIfAllowed(dialogManager, dialogTask, easyCashBottomMarketingRightsDialog));
                }
            } else {
                if (shouldInterceptDialog()) {
                    return;
                }
                // The direct path shows without any dismiss listener.
                easyCashBottomMarketingRightsDialog.show();
            }
        } else {
            DevUtil.throwIfDebugWithMsg(null, "homeMessage is unavailable || popupInfo is null");
        }
    }

    private void showNotificationEffectImageDialog(@NonNull HomeMessage homeMessage) {
        // An effect type the enum does not know is logged as dataError, throws in debug builds,
        // and nothing is shown.
        if (ImageEffectType.fromName(homeMessage.imageEffectType) == ImageEffectType.UNKNOWN) {
            logNotShowHomeMessageBuriedPoint(homeMessage, "dataError");
            DevUtil.throwIfDebug(new RuntimeException("imageEffectType is unavailable"));
            return;
        }

        // The dialog takes the raw effect type name and its additional info. Close tracks a close
        // click; a coupon click opens redirectUrl when present and tracks a Confirm click; both
        // send the loan-input click event.
        final NotificationEffectImageDialog effectImageDialog =
                new NotificationEffectImageDialog(hostActivity, homeMessage.imageEffectType, homeMessage.imageEffectAdditionalInfo, new NotificationEffectImageDialog.EffectImageClickListener() {
                    @Override
                    public void onCloseClicked() {
                        trackMessageEvent(homeMessage, EasycashUmengEvent.homeMessageCloseDialogClick);
                        trackLoanInputDialogClick(homeMessage);
                    }

                    @Override
                    public void onCouponClicked() {
                        if (!TextUtils.isEmpty(homeMessage.redirectUrl)) {
                            RouteCenter.openUrl(hostActivity, homeMessage.redirectUrl);
                        }
                        trackMessageEventWithButton(homeMessage, EasycashUmengEvent.homeMessageDialogClick, ResourceType.ResourceBtnType.Confirm);
                        trackLoanInputDialogClick(homeMessage);
                    }
                });
        // The show listener saves the time, reports the resource, tracks display and sends the
        // loan-input display event with reward fields.
        effectImageDialog.setOnShowListener(dialog -> onEffectImageDialogShown(homeMessage, dialog));

        DialogManager dialogManager = hostActivity.getDialogManager();
        if (dialogManager != null) {
            // Fixed task name, removed on dismiss.
            DialogTask dialogTask = new DialogTask("home_message_effect_image");
            effectImageDialog.setOnDismissListener(dialogInterface -> dialogManager.removeDialogTask(dialogTask));
            dialogManager.addDialogTask(dialogTask, () -> showEffectImageDialogIfAllowed(dialogManager, dialogTask, effectImageDialog));
        } else {
            if (shouldInterceptDialog()) {
                return;
            }
            effectImageDialog.setOnDismissListener(dialogInterface -> {
            });
            effectImageDialog.show();
        }
    }

    /**
     * 订单激励弹框
     */
    private void showOrderIncentiveDialog(@NonNull HomeMessage homeMessage) {
        // Requires the order-incentive subtype with a popupInfo; otherwise it throws only in debug
        // builds and returns.
        if (!(homeMessage instanceof OrderIncentiveDetail && homeMessage.getPopupInfo() != null)) {
            DevUtil.throwIfDebugWithMsg(null, "homeMessage is unavailable || popupInfo is null");
            return;
        }
        // No click listeners are wired here; only show and dismiss are tracked by this class.
        final EasyCashBottomOrderIncentiveHomeDialog easyCashBottomOrderIncentiveHomeDialog = new EasyCashBottomOrderIncentiveHomeDialog(hostActivity, (OrderIncentiveDetail) homeMessage);
        easyCashBottomOrderIncentiveHomeDialog.setOnShowListener(dialog -> onOrderIncentiveDialogShown(homeMessage, dialog));

        DialogManager dialogManager = hostActivity.getDialogManager();
        if (dialogManager != null) {
            // Fixed task name, removed on dismiss.
            DialogTask dialogTask = new DialogTask("home_message_order_incentive");
            easyCashBottomOrderIncentiveHomeDialog.setOnDismissListener(dialogInterface -> dialogManager.removeDialogTask(dialogTask));
            dialogManager.addDialogTask(dialogTask, () -> showOrderIncentiveDialogIfAllowed(dialogManager, dialogTask, easyCashBottomOrderIncentiveHomeDialog));
        } else {
            if (shouldInterceptDialog()) {
                return;
            }
            easyCashBottomOrderIncentiveHomeDialog.setOnDismissListener(dialogInterface -> {
            });
            easyCashBottomOrderIncentiveHomeDialog.show();
        }
    }


    /**
     * Shortcut for events with no specific button; the UNKNOWN button type is passed on to the
     * resource parameters.
     */
    private void trackMessageEvent(HomeMessage homeMessage, String eventName) {
        trackMessageEventWithButton(homeMessage, eventName, ResourceType.ResourceBtnType.UNKNOWN);
    }

    /**
     * Sends two kinds of tracking for one interaction: a fragment event with the message fields as
     * a JSON string, then, for mapped event names only, a resource-level sensor event and the
     * specific sensor event built from reportContent.
     */
    private void trackMessageEventWithButton(HomeMessage homeMessage, String eventName, ResourceType.ResourceBtnType nSelect1) {
        JSONObject object = new JSONObject();
        try {
            object.put("id", homeMessage.resourceId);
            object.put("type", homeMessage.type);
            object.put("content", homeMessage.content);
            object.put("imageUrl", homeMessage.imageUrl);
            object.put("redirectUrl", homeMessage.redirectUrl);
            object.put("displayStrategy", homeMessage.displayStrategy);
            object.put("animationType", homeMessage.animationType);
            object.put("imageEffectType", homeMessage.imageEffectType);
            // The VIP and low-interest flags are added only for messages with an effect type and
            // only when user info is present.
            if (!TextUtils.isEmpty(homeMessage.imageEffectType) &&
                    hostActivity.userSession.getUserInfo() != null) {
                object.put("loanVipUser", hostActivity.userSession.getUserInfo().loanVipUser);
                object.put("hasLowInterestProduct", hostActivity.userSession.getUserInfo().hasLowInterestProduct);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The fragment event is sent even when a JSONException interrupted the field copy above,
        // in which case it carries the fields added before the failure.
        ThirdPartEventUtils.trackFragmentEventWithContent(hostActivity, fragment, eventName, object.toString());

        // 弹框的神策埋点
        ThirdPartEventUtils.ISensorTrackEvent sensorTrackEvent = umengToSensorEventMap.get(eventName);
        // Unmapped names such as the dismiss events stop here.
        if (sensorTrackEvent != null) {
            try {
                // reportContent is a JSON string from the message; empty gives a fresh object,
                // while malformed content throws and the catch below drops both sensor events.
                JSONObject jsonObject = TextUtils.isEmpty(homeMessage.reportContent)
                        ? new JSONObject() : new JSONObject(homeMessage.reportContent);
                // Only the display event gets a success result and an empty error_code; the
                // not-shown path writes a failure result and the reason into the same keys.
                if (sensorTrackEvent == SensorTrackEvent.EC_LOAN_MESSAGE_DLG_DISPLAY) {
                    jsonObject.put("result", "曝光成功");
                    jsonObject.put("error_code", "");
                }
                // Page type, message and button type are merged into the parameters by
                // ResourceTracCenter.
                JSONObject resourceJsonObject = ResourceTracCenter.getInstance().appendSensorJsonParams(getPageType(), homeMessage,
                        jsonObject, nSelect1);
                // The resource-level event is sent before the specific one, and both use the same
                // parameter object.
                ThirdPartEventUtils.ISensorTrackEvent sensorTrackEvent2 = sensorToResourceEventMap.get(sensorTrackEvent.getEventName());
                if (sensorTrackEvent2 != null) {
                    ThirdPartEventUtils.onSensorEvent(hostActivity, fragment, sensorTrackEvent2, resourceJsonObject);
                }
                ThirdPartEventUtils.onSensorEvent(hostActivity, fragment, sensorTrackEvent, resourceJsonObject);
            } catch (JSONException e) {
                DevUtil.throwIfDebug(e);
            }
        }
    }

    /**
     * Sends the loan-input click event with pop_id set to resourceId on the event's template
     * object; any failure is swallowed outside debug builds.
     */
    protected void trackLoanInputDialogClick(HomeMessage homeMessage) {
        try {
            SensorTrackEvent event = SensorTrackEvent.EC_LOAN_INPUT_DIALOG_CLICK;
            final JSONObject trackEventObj = event.getTrackEventObj();
            trackEventObj.put("pop_id", homeMessage.resourceId);
            sendTrackEvent(event.getEventName(), trackEventObj);
        } catch (Exception e) {
            DevUtil.throwIfDebug(e);
        }
    }

    /**
     * Display counterpart of the click event; it carries only pop_id, unlike
     * trackLoanInputDisplay.
     */
    protected void trackLoanInputDialogDisplay(HomeMessage homeMessage) {
        try {
            SensorTrackEvent event = SensorTrackEvent.EC_LOAN_INPUT_DIALOG_DISPLAY;
            final JSONObject trackEventObj = event.getTrackEventObj();
            trackEventObj.put("pop_id", homeMessage.resourceId);
            sendTrackEvent(event.getEventName(), trackEventObj);
        } catch (Exception e) {
            DevUtil.throwIfDebug(e);
        }
    }

    /**
     * Sends the loan-input display event with reward fields chosen by effect type: the
     * notification type adds the award's task description, reward name and reward description; the
     * obtained type adds the reward info's name and description; any other type, or missing info,
     * sends pop_id only.
     */
    private void trackLoanInputDisplay(HomeMessage homeMessage) {
        final ImageEffectType imageEffectType = ImageEffectType.fromName(homeMessage.imageEffectType);
        try {
            SensorTrackEvent event = SensorTrackEvent.EC_LOAN_INPUT_DIALOG_DISPLAY;
            final JSONObject trackEventObj = event.getTrackEventObj();
            final ImageEffectAdditionalInfo imageEffectAdditionalInfo = homeMessage.imageEffectAdditionalInfo;
            trackEventObj.put("pop_id", homeMessage.resourceId);

            if (imageEffectType == ImageEffectType.LOAN_TASK_REWARD_NOTIFICATION && imageEffectAdditionalInfo != null
                    && imageEffectAdditionalInfo.award != null) {
                trackEventObj.put("reward_get_method", imageEffectAdditionalInfo.award.taskDesc);
                trackEventObj.put("reward_type", homeMessage.imageEffectAdditionalInfo.award.rewardName);
                trackEventObj.put("number_reward", homeMessage.imageEffectAdditionalInfo.award.rewardDesc);
            } else if (imageEffectType == ImageEffectType.LOAN_TASK_REWARD_OBTAINED && imageEffectAdditionalInfo != null
                    && imageEffectAdditionalInfo.rewardInfo != null) {
                trackEventObj.put("reward_type", imageEffectAdditionalInfo.rewardInfo.rewardName);
                trackEventObj.put("number_reward", homeMessage.imageEffectAdditionalInfo.rewardInfo.rewardDesc);
            }
            sendTrackEvent(event.getEventName(), trackEventObj);
        } catch (Exception e) {
            DevUtil.throwIfDebug(e);
        }
    }

    /**
     * 发送神策埋点
     */
    protected void sendTrackEvent(String eventName, JSONObject jsonObject) {
        // The third argument is passed as null and the JSON object goes as the event's parameters.
        ThirdPartEventUtils.logAlmerixEventWithParams(hostActivity, fragment, eventName, null, jsonObject);
    }


    /**
     * 上报接收到相关弹框消息
     */
    private void reportReceivedMessages(List<HomeMessage> messages) {
        // An empty list sends nothing; otherwise the ids go as one string built by List.toString,
        // so ids a and b are sent as "[a, b]".
        try {
            if (CollectionUtils.isEmpty(messages)) {
                return;
            }

            Map<String, String> params = new HashMap<>();
            List<String> resourceIdList = new ArrayList<>();
            for (HomeMessage message : messages) {
                resourceIdList.add(message.resourceId);
            }
            params.put("resourceIdList", resourceIdList.toString());
            ThirdPartEventUtils.onSensorEvent(hostActivity, TechSensorTrackEvent.HOME_MSG_RECEIVED, params);
        } catch (Exception e) {
            DevUtil.throwIfDebug(e);
        }
    }

    /**
     * 上报废弃的弹框消息
     */
    private void reportDiscardedMessages(List<HomeMessage> messages) {
        // Same shape as the received report, sent to the discard event when the refresh gate
        // fails.
        try {
            if (CollectionUtils.isEmpty(messages)) {
                return;
            }

            Map<String, String> params = new HashMap<>();
            List<String> resourceIdList = new ArrayList<>();
            for (HomeMessage message : messages) {
                resourceIdList.add(message.resourceId);
            }
            params.put("resourceIdList", resourceIdList.toString());
            ThirdPartEventUtils.onSensorEvent(hostActivity, TechSensorTrackEvent.HOME_MSG_DISCARD, params);
        } catch (Exception e) {
            DevUtil.throwIfDebug(e);
        }
    }

    /**
     * Logged-in users with a phone number get a per-phone store and everyone else the shared one;
     * both writes also update the controller's last-shown time.
     */
    private void recordShownMessage(String resourceId, Long displayTimestamp) {
        final String userPhone = getUserPhoneNumber();
        if (TextUtils.isEmpty(userPhone)) {
            saveShownMessage(resourceId, displayTimestamp);
        } else {
            saveShownMessageWithPhone(resourceId, displayTimestamp, userPhone);
        }
    }

    /**
     * Uses the same phone rule as recordShownMessage, so reads and writes hit the same store for a
     * given login state.
     */
    private HashMap<String, Long> getShownMessageMap() {
        final String userPhone = getUserPhoneNumber();
        return TextUtils.isEmpty(userPhone) ? loadShownMessageMap() : getHasShownMessageWithPhone(userPhone);
    }

    /**
     * Read-modify-write of the whole JSON map; entries are only added or overwritten, so the map
     * keeps one entry per distinct resourceId.
     */
    private void saveShownMessage(String resourceId, Long displayTimestamp) {
        HashMap<String, Long> messageMap = loadShownMessageMap();
        messageMap.put(resourceId, displayTimestamp);
        SharedPreferenceUtils.saveString(hostActivity, "shownHomeMessageMap", hostActivity.gson.toJson(messageMap));
        // This timestamp is what shouldRefreshMessages measures the refresh interval from.
        SharedPreferenceUtils.saveLong(hostActivity, lastShownTimeKey, displayTimestamp);
    }

    /**
     * 已展示过的弹窗记录
     */
    private HashMap<String, Long> loadShownMessageMap() {
        // A missing key yields "{}" and so an empty map; a null parse result also falls back to an
        // empty map, so callers never receive null.
        final String shownMessageMapJson = SharedPreferenceUtils.getString2(hostActivity, "shownHomeMessageMap", "{}");
        HashMap<String, Long> messageMap = hostActivity.gson.fromJson(shownMessageMapJson, new TypeToken<HashMap<String, Long>>() {
        }.getType());
        if (messageMap != null) {
            return messageMap;
        } else {
            return new HashMap<>();
        }
    }

    /**
     * 加入上一次显示的唯一id 和 时间
     */
    private void saveShownMessageWithPhone(String resourceId, Long displayTimestamp, String phone) {
        // Same read-modify-write as the shared store, kept separately for each phone number.
        HashMap<String, Long> hasShownMessageWithPhone = getHasShownMessageWithPhone(phone);
        hasShownMessageWithPhone.put(resourceId, displayTimestamp);
        SharedPreferenceWithPhoneUtils.putStringValue(hostActivity, phone, hostActivity.gson.toJson(hasShownMessageWithPhone), "shownHomeMessageMapWithPhone");
        // The last-shown time key is shared by both stores, so logging in or out does not reset
        // the refresh interval.
        SharedPreferenceUtils.saveLong(hostActivity, lastShownTimeKey, displayTimestamp);
    }


    @Nullable
    private HomeMessage pickMessageToShow(List<HomeMessage> messages) {
        final HashMap<String, Long> messagesShownLastTime = getShownMessageMap();
        // With no history at all, the first message is returned whatever its strategy says.
        if (messagesShownLastTime == null || messagesShownLastTime.isEmpty()) {
            // 如果从来没有展现过弹窗，直接展现
            return messages.get(0);
        }

        for (HomeMessage message : messages) {
            // 从来没有显示过这个消息，直接展现
            if (messagesShownLastTime.get(message.resourceId) == null) {
                return message;
            }

            // The strategy is read only for messages shown before, so the lookup below always
            // finds a time.
            DialogDisplayStrategy displayStrategy = DialogDisplayStrategy.fromName(message.displayStrategy);
            switch (displayStrategy) {
                // ONLY_ONCE and NONE both skip a message already shown, log hasPopped and move to
                // the next one.
                case ONLY_ONCE:
                case NONE://不需要展示弹窗
                    logNotShowHomeMessageBuriedPoint(message, "hasPopped");
                    continue;
                // Shows when the first stored time is 0, or when the second is 0 and the first
                // differs from this message's last show time. Example: stored 1000, second 0,
                // message shown at 900, so 1000 differs from 900 and it shows; if the message was
                // shown at 1000 it is skipped as hasPopped.
                case ONCE_EVERY_START:
                    long lastDisplayHomeMessageWithinOpenApp = SharedPreferenceUtils.
                            getLong2(hostActivity, "lastDisplayHomeMessageWithinOpenApp", 0l);
                    long subHomeLastDisplayHomeMessageWithinOpenApp = SharedPreferenceUtils.
                            getLong2(hostActivity, "subHomeLastDisplayHomeMessageWithinOpenApp", 0l);
                    if ((lastDisplayHomeMessageWithinOpenApp == 0) ||
                            (subHomeLastDisplayHomeMessageWithinOpenApp == 0 &&
                                    lastDisplayHomeMessageWithinOpenApp != messagesShownLastTime.get(message.resourceId))) {
                        return message;
                    } else {
                        logNotShowHomeMessageBuriedPoint(message, "hasPopped");
                        break;
                    }
                // Times are milliseconds. An interval of 0 or less always shows; otherwise the
                // elapsed time must be strictly greater. Example: shown at 10000 with interval
                // 5000 shows at 16000 (6000 > 5000) but not at 15000, which logs
                // noMeetDistrategyTime.
                default:
                    // 其他策略按展示时间间隔判断
                    if (message.displayInterval <= 0 || (System.currentTimeMillis() - messagesShownLastTime.get(message.resourceId) > message.displayInterval)) {
                        return message;
                    } else {
                        logNotShowHomeMessageBuriedPoint(message, "noMeetDistrategyTime");
                        break;
                    }
            }
        }
        // Reached when every message was skipped; the caller then shows nothing.
        return null;
    }


    /**
     * Both title and content must be non-empty; otherwise dataError is logged and nothing is
     * shown.
     */
    private void displayAddContactDialog(@NonNull HomeMessage homeMessage) {
        if (TextUtils.isEmpty(homeMessage.title) || TextUtils.isEmpty(homeMessage.content)) {
            logNotShowHomeMessageBuriedPoint(homeMessage, "dataError");
            return;
        }
        // The dialog's confirm callback is tracked under the close-click event name.
        final HomeAddContactInfoDialog dialog = new HomeAddContactInfoDialog(hostActivity,
                homeMessage, () -> onAddContactDialogConfirm(homeMessage));
        dialog.setOnShowListener(dialog1 -> onAddContactDialogShown(homeMessage, dialog1));

        DialogManager dialogManager = hostActivity.getDialogManager();
        if (dialogManager != null) {
            final DialogTask dialogTask = new DialogTask("home_message_add_contact");
            // On dismiss the task is removed first so the queue can continue, then the dismiss is
            // tracked.
            dialog.setOnDismissListener(dialog1 -> onAddContactDialogDismissWithTask(dialogManager, dialogTask, homeMessage, dialog1));
            dialogManager.addDialogTask(dialogTask, () -> showAddContactDialogIfAllowed(dialogManager, dialogTask, dialog));
        } else {
            if (shouldInterceptDialog()) {
                return;
            }

            // On the direct path the dismiss listener is attached after show and only tracks;
            // there is no task to remove.
            dialog.show();
            dialog.setOnDismissListener(dialog1 -> onAddContactDialogDismissed(homeMessage, dialog1));
        }
    }


    /**
     * Refresh gate. An empty list logs dataError with no message. A last-shown time of 0 always
     * passes; otherwise an interval of 0 or less blocks, and a positive one passes once elapsed
     * reaches it. Example: last 100000, interval 60000, now 160000 gives 60000 >= 60000, so it
     * passes.
     */
    private boolean shouldRefreshMessages(List<HomeMessage> messages, long interval) {
        if (CollectionUtils.isEmpty(messages)) {
            logNotShowHomeMessageBuriedPoint(null, "dataError");
            return false;
        }
        long lastShownTime = SharedPreferenceUtils.getLong2(hostActivity, lastShownTimeKey, 0l);
        if (lastShownTime == 0) {
            // 如果是第一次请求，则展现
            return true;
        } else if (interval <= 0) {
            // 没有刷新间隔则不展现
            return false;
        } else {
            return System.currentTimeMillis() - lastShownTime >= interval;
        }
    }

    /**
     * 获取手机号
     */
    private String getUserPhoneNumber() {
        // An empty string, which callers treat as "use the shared store", is returned when there
        // is no session, the user is logged out, or user info is missing.
        if (hostActivity.userSession == null
                || !hostActivity.userSession.isLoggedIn()) {
            return "";
        }

        if (hostActivity.userSession.getUserInfo() == null) {
            return "";
        }

        return hostActivity.userSession.getUserInfo().getPhoneNumberFromMemoryOrDisk();
    }

    /**
     * 按手机号读取已展示的弹窗记录
     */
    @NonNull
    private HashMap<String, Long> getHasShownMessageWithPhone(String phoneNumber) {
        // Empty or unparsable-to-null JSON gives an empty map, so saveShownMessageWithPhone can
        // always add to the result.
        String json = SharedPreferenceWithPhoneUtils.getStringValue(hostActivity, phoneNumber, "shownHomeMessageMapWithPhone");
        if (TextUtils.isEmpty(json)) {
            return new HashMap<>();
        }
        HashMap<String, Long> messageMap = hostActivity.gson.fromJson(json, new TypeToken<HashMap<String, Long>>() {
        }.getType());
        if (messageMap != null) {
            return messageMap;
        } else {
            return new HashMap<>();
        }
    }

    // 判断当前是否需要拦截首页弹框，拦截时上报原因
    private boolean shouldInterceptDialog() {
        // Checks run in a fixed order and the first hit returns true after logging its reason, so
        // one call logs at most one reason. The creating-order check runs even when the
        // interception switch is off.
        if (isCreatingOrder2()) {
            logDialogIntercept("isCreatingOrder");
            return true;
        }
        // With the config switch off, none of the remaining checks apply.
        if (!this.hostActivity.userSession.getEcConfig().appCustomConfig.isOpenDialogIntercept) {
            return false;
        }
        // The auto-jump checks read the home body stored by handleHomeMessages.
        if (AutoJumpPageUtil.shouldAutoJumpToLoanPage(homeBody)) {
            logDialogIntercept("isAutoJumpToLoanPage");
            return true;
        }
        if (homeBody.isAutoJumpAuthPage(this.hostActivity)) {
            logDialogIntercept("isAutoJumpAuthPage");
            return true;
        }
        if (HomeCore.getInstance().isBubbleShown()) {
            logDialogIntercept("isJumpingToSecondPage");
            return true;
        }
        // Blocks when the host's current lifecycle event is not moving toward active.
        if (!hostActivity.currentLifecycleEvent().isGoingActive()) {
            logDialogIntercept("isNotActive");
            return true;
        }
        // The tab check applies only when the remote switch is on, the host is the main activity,
        // and the home tab is not selected.
        if (Boolean.TRUE.equals(EasyCashConfigs.home_page_switch_tab_no_dialog.getConfig(true))
                && this.hostActivity instanceof EasyCashMainActivity
                && !((EasyCashMainActivity) this.hostActivity).isHomeFragmentItem()) {
            logDialogIntercept("isNotHomeFragmentItem");
            return true;
        }
        return false;
    }


    /**
     * Sends the intercept reason under the key reason_message.
     */
    public void logDialogIntercept(String reason) {
        ThirdPartEventUtils.onSensorEvent(hostActivity, TechSensorTrackEvent.HOME_DIALOG_INTERCEPT,
                new JsonParamsBuilder().forKey("reason_message")
                        .value(reason).getParams());
    }

    /**
     * The reason always goes out as a fragment event; only when a message is given is a display
     * sensor event sent, with a failure result and the reason as error_code, without the resource
     * expose event.
     */
    private void logNotShowHomeMessageBuriedPoint(@Nullable HomeMessage homeMessage, String reason) {
        JsonParamsBuilder builder = new JsonParamsBuilder().forKey("reason").value(reason);
        ThirdPartEventUtils.trackFragmentEventWithContent(hostActivity, fragment, EasycashUmengEvent.homeAlertNoPopReason, builder.toJsonString());
        if (homeMessage == null) {
            return;
        }
        try {
            JSONObject jsonObject = TextUtils.isEmpty(homeMessage.reportContent)
                    ? new JSONObject() : new JSONObject(homeMessage.reportContent);
            jsonObject.put("result", "曝光失败");
            jsonObject.put("error_code", reason);
            JSONObject resourceJsonObject = ResourceTracCenter.getInstance().appendSensorJsonParams(getPageType(), homeMessage,
                    jsonObject, ResourceType.ResourceBtnType.UNKNOWN);
            ThirdPartEventUtils.onSensorEvent(hostActivity, fragment, SensorTrackEvent.EC_LOAN_MESSAGE_DLG_DISPLAY, resourceJsonObject);
        } catch (JSONException e) {
            DevUtil.throwIfDebug(e);
        }
    }


    /**
     * Hosts that do not implement IHomeContract are treated as not creating an order.
     */
    private boolean isCreatingOrder2() {
        if (hostActivity instanceof IHomeContract) {
            return ((IHomeContract) hostActivity).isCreatingOrder();
        }

        return false;
    }


    /**
     * Direct-path dismiss: tracks only.
     */
    private void onAddContactDialogDismissed(@NonNull HomeMessage homeMessage, DialogInterface dialog) {
        trackMessageEvent(homeMessage, EasycashUmengEvent.homeMessageTextDialogDismiss);
    }

    /**
     * Queued-path dismiss: removes the task, then tracks the same event as the direct path.
     */
    private void onAddContactDialogDismissWithTask(DialogManager dialogManager, DialogTask dialogTask, @NonNull HomeMessage homeMessage, DialogInterface dialog) {
        dialogManager.removeDialogTask(dialogTask);
        trackMessageEvent(homeMessage, EasycashUmengEvent.homeMessageTextDialogDismiss);
    }

    private void onAddContactDialogConfirm(@NonNull HomeMessage homeMessage) {
        trackMessageEvent(homeMessage, EasycashUmengEvent.homeMessageCloseDialogClick);
    }

    /**
     * Runs on actual show: saves the show time, reports the resource, then tracks display.
     */
    private void onAddContactDialogShown(@NonNull HomeMessage homeMessage, DialogInterface dialog) {
        recordShownMessage(homeMessage.resourceId, System.currentTimeMillis());
        AppResourceReportUtils.reportAppResource(hostActivity, Arrays.asList(
                new AppResource(getPageType(), getExactStatus(), homeMessage.resourceId)));
        trackMessageEvent(homeMessage, EasycashUmengEvent.homeMessageDialogDisplay);
    }

    /**
     * The intercepted branch never shows the dialog, so its show time is not saved and it stays
     * eligible.
     */
    private void showAddContactDialogIfAllowed(DialogManager dialogManager, DialogTask dialogTask, HomeAddContactInfoDialog dialog) {
        if (shouldInterceptDialog()) {
            dialogManager.removeDialogTask(dialogTask, false);
        } else {
            dialog.show();
        }
    }

    /**
     * Loads the image through Glide first and opens the dialog only once it has loaded, so a
     * failed image never opens a dialog. Source data is cached on disk.
     */
    private void preDisplayImageMessageDialog(@NonNull final HomeMessage homeMessage) {
        if (TextUtils.isEmpty(homeMessage.imageUrl)) {
            logNotShowHomeMessageBuriedPoint(homeMessage, "dataError");
            return;
        }
        Glide.with(hostActivity)
                .load(homeMessage.imageUrl)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .listener(new RequestListener<String, GlideDrawable>() {
                    // Returning true marks the failure as handled, so the target below is not
                    // notified; only imageFailed is logged.
                    @Override
                    public boolean onException(Exception e, String s, Target<GlideDrawable> target, boolean b) {
                        // 统计图片加载失败
                        logNotShowHomeMessageBuriedPoint(homeMessage, "imageFailed");
                        return true;
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable glideDrawable, String s, Target<GlideDrawable> target, boolean b, boolean b1) {
                        // Returning false lets Glide deliver the image to the target below, which
                        // opens the dialog.
                        return false;
                    }
                })
                .into(new SimpleTarget<GlideDrawable>() {
                    @Override
                    public void onResourceReady(@NonNull GlideDrawable resource, @Nullable GlideAnimation<? super GlideDrawable> glideAnimation) {
                        displayImageMessageDialog(homeMessage);
                    }
                });
    }

    /**
     * 展示图片弹框
     */
    private void displayImageMessageDialog(@NonNull HomeMessage homeMessage) {
        // Checked again because this method can run on its own path after the load.
        if (TextUtils.isEmpty(homeMessage.imageUrl)) {
            logNotShowHomeMessageBuriedPoint(homeMessage, "dataError");
            return;
        }
        // A one-slot array so the click listener can change the flag the dismiss listener reads.
        // It starts true and turns false only when a content click opened redirectUrl.
        final boolean[] isNeedRedirect = {true};
        final NotificationImageDialog imageDialog = new NotificationImageDialog(hostActivity);
        imageDialog.showImage(homeMessage.imageUrl, new NotificationImageDialog.ImageClickListener() {
            @Override
            public void onCloseClick() {
                trackMessageEvent(homeMessage, EasycashUmengEvent.homeMessageCloseDialogClick);
            }

            @Override
            public void onContentClick() {
                // With a redirect url, the url is opened and the flag turns false; without one,
                // the flag stays true.
                if (!TextUtils.isEmpty(homeMessage.redirectUrl)) {
                    RouteCenter.openUrl(hostActivity, homeMessage.redirectUrl);
                    isNeedRedirect[0] = false;
                } else {
                    isNeedRedirect[0] = true;
                }
                trackMessageEventWithButton(homeMessage, EasycashUmengEvent.homeMessageDialogClick, ResourceType.ResourceBtnType.Confirm);
            }
        });
        imageDialog.setOnShowListener(dialog -> onImageDialogShown(homeMessage, dialog));
        DialogManager dialogManager = hostActivity.getDialogManager();
        if (dialogManager != null) {
            final DialogTask dialogTask = new DialogTask("home_message_image");
            // Queued path: dismiss removes the task, passing the redirect flag.
            imageDialog.setOnDismissListener(dialogInterface -> onImageDialogDismissed(dialogManager, dialogTask, isNeedRedirect, homeMessage, dialogInterface));
            dialogManager.addDialogTask(dialogTask, () -> showImageDialogIfAllowed(dialogManager, dialogTask, imageDialog));
        } else {
            if (shouldInterceptDialog()) {
                return;
            }

            // Direct path: the dismiss listener is attached after show and only tracks.
            imageDialog.show();
            imageDialog.setOnDismissListener(dialog -> onImageDialogDismissedNoTask(homeMessage, dialog));
        }
    }

    private void onImageDialogShown(@NonNull HomeMessage homeMessage, DialogInterface dialogInterface) {
        recordShownMessage(homeMessage.resourceId, System.currentTimeMillis());
        AppResourceReportUtils.reportAppResource(hostActivity, Arrays.asList(
                new AppResource(getPageType(), getExactStatus(), homeMessage.resourceId)));
        trackMessageEvent(homeMessage, EasycashUmengEvent.homeMessageDialogDisplay);
    }

    /**
     * The flag given to removeDialogTask is false only when the dismissal follows a content click
     * that opened redirectUrl.
     */
    private void onImageDialogDismissed(DialogManager dialogManager, DialogTask dialogTask, boolean[] isNeedRedirect,
                                        @NonNull HomeMessage homeMessage, DialogInterface dialogInterface) {
        dialogManager.removeDialogTask(dialogTask, isNeedRedirect[0]);
        // Reset to true so a later dismissal without a redirect passes true again.
        isNeedRedirect[0] = true;
        trackMessageEvent(homeMessage, EasycashUmengEvent.homeMessageImageDialogDismiss);
    }

    /**
     * Intercepted means the task is removed with false and the image dialog is not shown.
     */
    private void showImageDialogIfAllowed(DialogManager dialogManager, DialogTask dialogTask, NotificationImageDialog imageDialog) {
        if (shouldInterceptDialog()) {
            dialogManager.removeDialogTask(dialogTask, false);
        } else {
            imageDialog.show();
        }
    }

    private void onImageDialogDismissedNoTask(@NonNull HomeMessage homeMessage, DialogInterface dialogInterface) {
        trackMessageEvent(homeMessage, EasycashUmengEvent.homeMessageImageDialogDismiss);
    }


    // -------------------  文字型弹窗策略 -------------------

    private void displayTextMessageDialog(@NonNull HomeMessage homeMessage) {
        // Both title and content must be non-empty, as for the add-contact dialog.
        if (TextUtils.isEmpty(homeMessage.title) || TextUtils.isEmpty(homeMessage.content)) {
            logNotShowHomeMessageBuriedPoint(homeMessage, "dataError");
            return;
        }

        // The close callback tracks a close click; the dismiss listeners track a separate dismiss
        // event.
        final NotificationTextDialog textDialog = new NotificationTextDialog(hostActivity, () -> onTextDialogClose(homeMessage));
        // The text is set before any show, so the queued path shows the filled dialog.
        textDialog.showText(homeMessage.title, homeMessage.content);
        textDialog.setOnShowListener(dialog -> onTextDialogShown(homeMessage, dialog));
        DialogManager dialogManager = hostActivity.getDialogManager();
        if (dialogManager != null) {
            DialogTask dialogTask = new DialogTask("home_message_text");
            // Queued path: dismiss removes the task, then tracks.
            textDialog.setOnDismissListener(dialog -> onTextDialogDismissed(dialogManager, dialogTask, homeMessage, dialog));
            dialogManager.addDialogTask(dialogTask, () -> showTextDialogIfAllowed(dialogManager, dialogTask, textDialog));
        } else {
            if (shouldInterceptDialog()) {
                return;
            }

            // Direct path: the dismiss listener is attached after show.
            textDialog.show();
            textDialog.setOnDismissListener(dialog -> onTextDialogDismissedNoTask(homeMessage, dialog));
        }
    }

    private void onTextDialogClose(@NonNull HomeMessage homeMessage) {
        trackMessageEvent(homeMessage, EasycashUmengEvent.homeMessageCloseDialogClick);
    }

    private void onTextDialogShown(@NonNull HomeMessage homeMessage, DialogInterface dialogInterface) {
        recordShownMessage(homeMessage.resourceId, System.currentTimeMillis());
        AppResourceReportUtils.reportAppResource(hostActivity, Arrays.asList(
                new AppResource(getPageType(), getExactStatus(), homeMessage.resourceId)));
        trackMessageEvent(homeMessage, EasycashUmengEvent.homeMessageDialogDisplay);
    }

    private void onTextDialogDismissed(DialogManager manager, DialogTask dialogTask, @NonNull HomeMessage homeMessage, DialogInterface dialogInterface) {
        manager.removeDialogTask(dialogTask);
        trackMessageEvent(homeMessage, EasycashUmengEvent.homeMessageTextDialogDismiss);
    }

    /**
     * Intercepted means the task is removed with false and the dialog is not shown.
     */
    private void showTextDialogIfAllowed(DialogManager manager, DialogTask dialogTask, NotificationTextDialog dialog) {
        if (shouldInterceptDialog()) {
            manager.removeDialogTask(dialogTask, false);
        } else {
            dialog.show();
        }
    }

    private void onTextDialogDismissedNoTask(@NonNull HomeMessage homeMessage, DialogInterface dialogInterface) {
        trackMessageEvent(homeMessage, EasycashUmengEvent.homeMessageTextDialogDismiss);
    }


    /**
     * Records a data problem as its own transaction with the reason and extra text as tags; it is
     * finished at once with status OK, so it only carries the tags.
     */
    public void reportMonitorError(String reason, String reasonMsg) {
        ITransaction transaction = Sentry.startTransaction(SentryTransactionConstants.homeClickDialogDataExceptionTransaction,
                "monitor");
        transaction.setTag("error_reason", reason);
        transaction.setTag("extra_msg", reasonMsg);
        transaction.finish(SpanStatus.OK);
    }

    /**
     * Read from the session's user info for each resource report.
     */
    public String getExactStatus() {
        return hostActivity.userSession.getUserInfo().exactStatus;
    }

    /**
     * A host that does not implement IHomeContract counts as HOME; an IHomeContract host maps HOME
     * to HOME and any other container type to SUB_HOME.
     */
    public String getPageType() {
        if (hostActivity instanceof IHomeContract) {
            IHomeContract.PageType pageType = ((IHomeContract) hostActivity).getContainerType();
            if (pageType == IHomeContract.PageType.HOME) {
                return AppResourceReportPageType.HOME.name();
            } else {
                return AppResourceReportPageType.SUB_HOME.name();
            }
        }

        return AppResourceReportPageType.HOME.name();
    }

    /**
     * True only for an IHomeContract host whose container type is HOME.
     */
    public boolean isHomePageContainer() {
        return hostActivity instanceof IHomeContract
                && ((IHomeContract) hostActivity).getContainerType() == IHomeContract.PageType.HOME;
    }

    /**
     * 请求首页接口，可下单时进入借款页
     */
    public void requestHomePageThen(HomeBody homeBody, JumpToSuccessCallBack callBack) {
        hostActivity.showLoadingDialog();
        hostActivity.apiHelper.getApi()
                .subHomePage(ResourceLimitTriggerSource.INIT.name())
                .subscribe(new IdnObserver<HomeResponse>(hostActivity) {
                    @Override
                    protected void onError(Throwable e, HomeResponse errorBody) {
                        super.onError(e, errorBody);
                        if (callBack != null) {
                            callBack.onJumpFailed();
                        }
                    }

                    @Override
                    public void onSuccess(HomeResponse homeResponse) {
                        if (callBack != null) {
                            callBack.onSuccess();
                        }
                        // Compares the fresh body with the one the dialog was built from and
                        // reports any display status mismatch.
                        HomeCore.getInstance().reportDisplayStatusMismatch(homeResponse.body, homeBody);
                        UserDisplayStatus status = UserDisplayStatus.fromName(homeResponse.body.userInfo.displayStatus);
                        // Only ENABLE_CREATE_ORDER leads to the loan input page; any other status
                        // just closes loading.
                        if (status == UserDisplayStatus.ENABLE_CREATE_ORDER) {
                            ECLoanInputActivity.startECLoanInputActivity(hostActivity, homeResponse.body);
                        }
                        hostActivity.dismissLoadingDialog();
                    }
                });
    }


    /**
     * Runs on actual show: saves the show time, reports the resource, tracks display.
     */
    private void onProductChangeDialogShown(HomeMessage homeMessage, DialogInterface dialog) {
        recordShownMessage(homeMessage.resourceId, System.currentTimeMillis());
        AppResourceReportUtils.reportAppResource(hostActivity, Arrays.asList(
                new AppResource(getPageType(), getExactStatus(), homeMessage.resourceId)));
        trackMessageEvent(homeMessage, EasycashUmengEvent.homeMessageDialogDisplay);
    }

    /**
     * Intercepted means the task is removed with false and the dialog is not shown.
     */
    private void showProductChangeDialogIfAllowed(DialogManager dialogManager, DialogTask dialogTask, BottomProductChangeDialog dialog) {
        if (shouldInterceptDialog()) {
            dialogManager.removeDialogTask(dialogTask, false);
        } else {
            dialog.show();
        }
    }

    /**
     * For uiV2 users in the home container the page is requested first and the dialog is dismissed
     * whichever way the request ends; everyone else gets an immediate dismiss.
     */
    private void handleProductChangeAction(HomeBody homeBody, BottomProductChangeDialog bottomProductChangeDialog) {
        if (hostActivity.userSession.getUserInfo().uiV2 && isHomePageContainer()) {
            requestHomePageThen(homeBody, new JumpToSuccessCallBack() {
                @Override
                public void onJumpFailed() {
                    // The isShowing guard skips dismiss when the dialog has already closed while
                    // the request ran.
                    if (bottomProductChangeDialog.isShowing()) {
                        bottomProductChangeDialog.dismiss();
                    }
                }

                @Override
                public void onSuccess() {
                    if (bottomProductChangeDialog.isShowing()) {
                        bottomProductChangeDialog.dismiss();
                    }
                }
            });
        } else {
            bottomProductChangeDialog.dismiss();
        }
    }

    /**
     * Besides saving the show time, reporting and tracking display, this sends the loan-input
     * display event with pop_id only.
     */
    private void onDiscountDialogShown(HomeMessage homeMessage, DialogInterface dialog) {
        recordShownMessage(homeMessage.resourceId, System.currentTimeMillis());
        AppResourceReportUtils.reportAppResource(hostActivity, Arrays.asList(
                new AppResource(getPageType(), getExactStatus(), homeMessage.resourceId)));
        trackMessageEvent(homeMessage, EasycashUmengEvent.homeMessageDialogDisplay);
        trackLoanInputDialogDisplay(homeMessage);
    }

    /**
     * Intercepted means the task is removed with false and the dialog is not shown.
     */
    private void showDiscountDialogIfAllowed(DialogManager dialogManager, DialogTask dialogTask, DiscountDetailAnimationDialog dialog) {
        if (shouldInterceptDialog()) {
            dialogManager.removeDialogTask(dialogTask, false);
        } else {
            dialog.show();
        }
    }

    /**
     * Runs on actual show: saves the show time, reports the resource, tracks display.
     */
    private void onMarketingDialogShown(HomeMessage homeMessage, DialogInterface dialog) {
        recordShownMessage(homeMessage.resourceId, System.currentTimeMillis());
        AppResourceReportUtils.reportAppResource(hostActivity, Arrays.asList(
                new AppResource(getPageType(), getExactStatus(), homeMessage.resourceId)));
        trackMessageEvent(homeMessage, EasycashUmengEvent.homeMessageDialogDisplay);
    }

    /**
     * Confirm is tracked with the Confirm button type, so it also sends the mapped resource click
     * event.
     */
    private void onMarketingDialogConfirm(@NonNull HomeMessage homeMessage) {
        trackMessageEventWithButton(homeMessage, EasycashUmengEvent.homeMessageDialogClick, ResourceType.ResourceBtnType.Confirm);
    }

    /**
     * Bypasses the event maps: sends the resource click event directly with button type NSelect1
     * and the clicked item serialized with Gson under resourceItem.
     */
    private void onMarketingItemClicked(@NonNull HomeMessage homeMessage, CouponNSelectOnePopupInfo.AwardListItemInfo item) {
        try {
            JSONObject jsonObject = ResourceTracCenter.getInstance().appendSensorJsonParams(getPageType(),
                    homeMessage, new JSONObject(), ResourceType.ResourceBtnType.NSelect1);
            jsonObject.put("resourceItem", GsonUtil.getGson().toJson(item));
            ThirdPartEventUtils.onSensorEvent(hostActivity, fragment, SensorTrackEvent.EC_RESOURCE_CLICK, jsonObject);
        } catch (JSONException e) {
            DevUtil.throwIfDebug(e);
        }
    }

    /**
     * Intercepted means the task is removed with false and the dialog is not shown.
     */
    private void showMarketingDialogIfAllowed(DialogManager dialogManager, DialogTask dialogTask, EasyCashBottomMarketingRightsDialog dialog) {
        if (shouldInterceptDialog()) {
            dialogManager.removeDialogTask(dialogTask, false);
        } else {
            dialog.show();
        }
    }

    /**
     * Also sends the loan-input display event with reward fields chosen by the effect type.
     */
    private void onEffectImageDialogShown(HomeMessage homeMessage, DialogInterface dialog) {
        recordShownMessage(homeMessage.resourceId, System.currentTimeMillis());
        AppResourceReportUtils.reportAppResource(hostActivity, Arrays.asList(
                new AppResource(getPageType(), getExactStatus(), homeMessage.resourceId)));
        trackMessageEvent(homeMessage, EasycashUmengEvent.homeMessageDialogDisplay);
        trackLoanInputDisplay(homeMessage);
    }

    /**
     * Intercepted means the task is removed with false and the dialog is not shown.
     */
    private void showEffectImageDialogIfAllowed(DialogManager dialogManager, DialogTask dialogTask, NotificationEffectImageDialog dialog) {
        if (shouldInterceptDialog()) {
            dialogManager.removeDialogTask(dialogTask, false);
        } else {
            dialog.show();
        }
    }


    /**
     * Saves the show time, reports and tracks display, then sends the loan-input display event,
     * which adds reward fields only for the two loan-task effect types.
     */
    private void onOrderIncentiveDialogShown(HomeMessage homeMessage, DialogInterface dialog) {
        recordShownMessage(homeMessage.resourceId, System.currentTimeMillis());
        reportAndTrackDisplay(homeMessage);
        trackLoanInputDisplay(homeMessage);
    }

    /**
     * Intercepted means the task is removed with false and the dialog is not shown.
     */
    private void showOrderIncentiveDialogIfAllowed(DialogManager dialogManager, DialogTask dialogTask, EasyCashBottomOrderIncentiveHomeDialog dialog) {
        if (shouldInterceptDialog()) {
            dialogManager.removeDialogTask(dialogTask, false);
        } else {
            dialog.show();
        }
    }


    /**
     * Shared by the order-incentive and loan-task show listeners: a resource report followed by
     * the display tracking.
     */
    private void reportAndTrackDisplay(HomeMessage homeMessage) {
        AppResourceReportUtils.reportAppResource(hostActivity, Arrays.asList(new AppResource(getPageType(), getExactStatus(), homeMessage.resourceId)));
        trackMessageEvent(homeMessage, EasycashUmengEvent.homeMessageDialogDisplay);
    }

    /**
     * Saves the show time before reporting, matching the order used by the other show listeners.
     */
    private void onLoanTaskDialogShown(HomeMessage homeMessage, DialogInterface dialogInterface) {
        recordShownMessage(homeMessage.resourceId, System.currentTimeMillis());
        reportAndTrackDisplay(homeMessage);
    }

    /**
     * Intercepted means the task is removed with false and the dialog is not shown.
     */
    private void showLoanTaskDialogIfAllowed(DialogManager dialogManager, DialogTask dialogTask, BottomLoanTaskDialog bottomLoanTaskDialog) {
        if (shouldInterceptDialog()) {
            dialogManager.removeDialogTask(dialogTask, false);
        } else {
            bottomLoanTaskDialog.show();
        }

    }

    /**
     * Result callback for requestHomePageThen; onSuccess fires before any navigation to loan
     * input, and onJumpFailed fires after the base error handling.
     */
    public interface JumpToSuccessCallBack {
        void onJumpFailed();

        void onSuccess();
    }

    /**
     * Close is tracked with the UNKNOWN button type, which also sends the mapped resource close
     * event.
     */
    private void onMarketingDialogClose(HomeMessage homeMessage) {
        trackMessageEvent(homeMessage, EasycashUmengEvent.homeMessageCloseDialogClick);
    }
}
