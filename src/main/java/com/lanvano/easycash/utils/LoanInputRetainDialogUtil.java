/*
 * Shows an optional "retain" popup when the user leaves the order page, or continues straight on
 * through the caller's Provider.nextStep when no popup is shown. trigger blocks re-entry with the
 * triggering flag, shows loading and fetches return-button configs. It then requests the
 * "orderPageBackButtonPopup" resource, with a DialogManager barrier held while the request runs.
 * Only the first returned resource is used: it becomes an H5Dialog timed by a Sentry transaction,
 * a questionnaire through ECSurveyUtils, or one of three native FullScreenDialog layouts. Shown
 * popups report an exposure and a display event, and button or back-key clicks report a click
 * event carrying the resource id as pop_id.
 */
package com.lanvano.easycash.utils;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.almerix.h5dialog.H5Dialog;
import com.almerix.h5dialog.H5DialogException;
import com.almerix.h5dialog.H5DialogListener;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.lanvano.easycash.R;
import com.lanvano.easycash.activity.EasyCashMainActivity;
import com.lanvano.easycash.appconfig.GeneralConfigManager;
import com.lanvano.easycash.business.h5dialog.H5DialogWebViewFragment;
import com.lanvano.easycash.business.home.IHomeContract;
import com.lanvano.easycash.business.nsrender.IWebViewInstance;
import com.lanvano.easycash.business.nsrender.WebViewCore;
import com.lanvano.easycash.commom.EasyCashBaseFragment;
import com.lanvano.easycash.commom.EasyCashCommonActivity;
import com.lanvano.easycash.models.datiandlg.OrderPageBackButtonPopupType;
import com.lanvano.easycash.models.datiandlg.RetainDlgParams;
import com.lanvano.easycash.models.marketmessage.MarketResource;
import com.lanvano.easycash.models.marketmessage.requestparams.ResourceV2RequestParams;
import com.lanvano.easycash.models.response.AppResourceInfoResponseV2;
import com.lanvano.easycash.models.retaindialog.RetainDialogDetail;
import com.lanvano.easycash.viewholder.RetainDialogV2ViewHolder;
import com.lanvano.easycash.viewholder.RetainWithTextDialogViewHolder;
import com.lanvano.easycash.widght.FullScreenDialog;
import com.lanvano.easycash.widght.survey.ECSurveyUtils;
import com.lanvano.idnbaselib.dialogmanager.DialogManager;
import com.lanvano.idnbaselib.model.AppResource;
import com.lanvano.idnbaselib.model.AppResourceReportPageType;
import com.lanvano.idnbaselib.model.IdnObserver;
import com.lanvano.idnbaselib.utils.DevUtil;
import com.lanvano.idnbaselib.utils.ThirdPartEventUtils;
import com.lanvano.supertoolkit.customtools.CollectionUtils;
import com.lanvano.supertoolkit.rxjavatools.RxUtil;
import com.caldevio.android.statistics.autotrack.TrackDataApi;

import io.reactivex.Flowable;
import io.reactivex.disposables.Disposable;
import io.sentry.ITransaction;
import io.sentry.Sentry;
import io.sentry.SpanStatus;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

/**
 * 借款申请页的挽留弹窗，根据下发的资源展示 H5、图文、图片或问卷弹窗。
 */
public class LoanInputRetainDialogUtil {

    /**
     * Host activity used for the loading dialog, API calls, user session data, the DialogManager,
     * event logging and finishing on the back key.
     */
    private final EasyCashCommonActivity activity;
    private final EasyCashBaseFragment fragment;
    private H5Dialog h5Dialog;
    /**
     * Re-entry guard set by trigger and cleared only by resetTriggerState; while it is true, every
     * further trigger call skips the request and runs nextStep at once.
     */
    private boolean triggering = false;

    public LoanInputRetainDialogUtil(EasyCashCommonActivity activity, EasyCashBaseFragment fragment) {
        this.activity = activity;
        this.fragment = fragment;
    }

    /**
     * The result is HOME when the activity is not an IHomeContract or its container type is HOME,
     * and SUB_HOME otherwise; for example, an IHomeContract host with a non-HOME container reports
     * "SUB_HOME".
     */
    private String getReportPageType() {
        return activity instanceof IHomeContract
                ? ((IHomeContract) activity).getContainerType() == IHomeContract.PageType.HOME
                ? AppResourceReportPageType.HOME.name()
                : AppResourceReportPageType.SUB_HOME.name()
                : AppResourceReportPageType.HOME.name();
    }

    /**
     * Both listeners are attached before show() by each native show method, so the show listener
     * fires for every native popup and the back key is intercepted on each of them.
     */
    private void bindDialogListeners(FullScreenDialog dialog, OrderPageBackButtonPopupType type,
                                     int resourceId) {
        dialog.setOnShowListener(dialogInterface -> onRetainDialogShown(type, dialogInterface));

        dialog.setOnKeyListener(
                (dialogInterface, keyCode, event) ->
                        onRetainDialogKey(type, resourceId, dialogInterface, keyCode, event)
        );
    }

    /**
     * Continue reports the click and releases the DialogManager barrier through handleRetainClose.
     */
    private void onV2ContinueClicked(int resourceId) {
        handleRetainClose(resourceId);
    }

    /**
     * Abandon only reports the click event; the DialogManager barrier is not released on this
     * path.
     */
    private void onV2AbandonClicked(int resourceId) {
        trackRetainClick(resourceId);
    }

    /**
     * FullScreenDialog init callback: it passes the inflated content view to
     * RetainDialogV2ViewHolder along with the continue and abandon callbacks, both bound to this
     * resource id.
     */
    private void initRetainV2View(OrderPageBackButtonPopupType type,
                                  RetainDlgParams params,
                                  Provider provider,
                                  int resourceId,
                                  Activity dialogActivity,
                                  FullScreenDialog dialog,
                                  View contentView,
                                  Object extra) {
        new RetainDialogV2ViewHolder(contentView).initView(
                dialogActivity, dialog, type, params, provider,
                () -> onV2ContinueClicked(resourceId),
                () -> onV2AbandonClicked(resourceId)
        );
    }

    private void onTextContinueClicked(int resourceId) {
        handleRetainClose(resourceId);
    }

    private void onTextAbandonClicked(int resourceId) {
        trackRetainClick(resourceId);
    }

    /**
     * Init callback for the text layout, wired the same way as the V2 layout but without a
     * Provider.
     */
    private void initRetainTextView(OrderPageBackButtonPopupType type,
                                    RetainDlgParams params,
                                    int resourceId,
                                    Activity dialogActivity,
                                    FullScreenDialog dialog,
                                    View contentView,
                                    Object extra) {
        new RetainWithTextDialogViewHolder(contentView).initView(
                dialogActivity, dialog, type, params,
                () -> onTextContinueClicked(resourceId),
                () -> onTextAbandonClicked(resourceId)
        );
    }

    /**
     * Init callback for the image layout: the layout's two buttons are bound directly here instead
     * of through a view holder.
     */
    private void bindRetainWithoutTextButtons(int resourceId,
                                              OrderPageBackButtonPopupType type,
                                              Activity dialogActivity,
                                              FullScreenDialog dialog,
                                              View contentView,
                                              Object extra) {
        TextView confirmAbandonTV = contentView.findViewById(R.id.tv_confirm_abandon);
        TextView continueTV = contentView.findViewById(R.id.tv_continue);

        // Abandon dismisses the popup, reports the click and finishes the activity the dialog was
        // built with, so the user leaves the page.
        confirmAbandonTV.setOnClickListener(view -> {
            dialog.dismiss();
            trackRetainClick(resourceId);
            dialogActivity.finish();
        });
        // Continue dismisses the popup and releases the barrier, leaving the user on the page.
        continueTV.setOnClickListener(view -> {
            dialog.dismiss();
            handleRetainClose(resourceId);
        });

        // The tracking prefix is built from the enum name; for example, type DISCOUNT gives
        // "dialog_discount", and the same prefix is set on both buttons.
        String prefix = "dialog_" + type.name().toLowerCase();
        TrackDataApi.getInstance().setViewID(confirmAbandonTV, prefix);
        TrackDataApi.getInstance().setViewID(continueTV, prefix);
    }

    private void onRetainDialogShown(OrderPageBackButtonPopupType type,
                                     DialogInterface dialogInterface) {
        onRetainDialogShownBase(dialogInterface);
        // The event name is the shared show constant followed by the lower-cased type name, so
        // each popup type is logged as a separate event.
        String suffix = EasycashUmengEvent.createOrderClickBackDialogShow + type.name().toLowerCase();
        ThirdPartEventUtils.logUmengEvent(activity, suffix);
    }

    /**
     * Back key: logs a per-type back event, dismisses the popup, reports a click and finishes the
     * host activity, then returns true to consume the key. Any other key returns false, so the
     * dialog's default key handling still runs.
     */
    private boolean onRetainDialogKey(OrderPageBackButtonPopupType type,
                                      int resourceId,
                                      DialogInterface dialogInterface,
                                      int keyCode,
                                      KeyEvent keyEvent) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            String suffix = EasycashUmengEvent.createOrderClickBackOnDialog + type.name().toLowerCase();
            ThirdPartEventUtils.logUmengEvent(activity, suffix);
            dialogInterface.dismiss();

            trackRetainClick(resourceId);
            activity.finish();
            return true;
        }
        return false;
    }

    /**
     * Passed to h5Dialog.prepare as its callback. It calls showContent on the field, so it depends
     * on showH5RetainDialog having assigned h5Dialog first.
     */
    private void dismissH5Dialog() {
        h5Dialog.showContent();
    }

    private void sendRetainRequest(String info, ECSurveyUtils surveyUtils,
                                   Provider provider) {
        sendRequest(info, surveyUtils, provider);
    }

    private void trackRetainClick(int resourceId) {
        reportRetainClickEvent(resourceId);
    }

    /**
     * Supplied by the caller of trigger. nextStep is fetched and run on every path that continues
     * without showing a popup, and it is also handed to the questionnaire as its suspend runnable.
     */
    public interface Provider {

        @NonNull Runnable nextStep();

        @NonNull Runnable refreshHomeFun();
    }

    /**
     * Adds the resource id as the string pop_id to the event's JSON and logs it against the
     * activity and fragment. A failure such as a JSONException from put goes to
     * DevUtil.throwIfDebug, so reporting never breaks the popup flow.
     */
    private void reportRetainClickEvent(int resourceId){
        try {
            SensorTrackEvent event = SensorTrackEvent.EC_LOAN_INPUT_DIALOG_CLICK;
            JSONObject eventJsonObj = event.getTrackEventObj();
            eventJsonObj.put("pop_id", String.valueOf(resourceId));
            ThirdPartEventUtils.logAlmerixEventWithParams(activity, fragment, event.getEventName(), null, eventJsonObj);
        } catch (Exception e) {
            DevUtil.throwIfDebug(e);
        }
    }

    /**
     * Same as the click report but for the display event; it runs through
     * reportRetainResourceShown each time a popup is shown.
     */
    private void reportRetainDisplayEvent(int resourceId){
        try {
            SensorTrackEvent event = SensorTrackEvent.EC_LOAN_INPUT_DIALOG_DISPLAY;
            JSONObject eventJsonObj = event.getTrackEventObj();
            eventJsonObj.put("pop_id", String.valueOf(resourceId));
            ThirdPartEventUtils.logAlmerixEventWithParams(activity, fragment, event.getEventName(), null, eventJsonObj);
        } catch (Exception e) {
            DevUtil.throwIfDebug(e);
        }
    }

    private void onRetainDialogShownBase(DialogInterface dialogInterface) {
    }

    /**
     * Only element 0 of the list is used, and its detail is cast to RetainDialogDetail. When the
     * list is empty or that detail is null, the method hides loading, releases the barrier and
     * runs nextStep. Otherwise isH5Dialog chooses between the web popup and the native types.
     */
    private void handleResponse(AppResourceInfoResponseV2 appResourceInfoResponseV2,
                                @NonNull ECSurveyUtils surveyUtils, @NonNull Provider provider) {
        List<MarketResource> appResourceList = appResourceInfoResponseV2.body
                .appResourceInfo.get("orderPageBackButtonPopup");

        if (CollectionUtils.isEmpty(appResourceList)) {
            activity.dismissLoadingDialog();
            dismissActiveDialog();
            provider.nextStep().run();
            return;
        }

        RetainDialogDetail detail = (RetainDialogDetail) appResourceList.get(0).detail;
        if (detail == null) {
            activity.dismissLoadingDialog();
            dismissActiveDialog();
            provider.nextStep().run();
            return;
        }

        if (detail.isH5Dialog()) {
            showH5RetainDialog(provider, detail);
        } else {
            showRetainDialogByType(surveyUtils, provider, detail);
        }
    }

    /**
     * Removes the barrier that pauseDialogManager added, so dialogs queued in the DialogManager
     * can continue. It does nothing when the activity has no manager.
     */
    private void dismissActiveDialog() {
        DialogManager dialogManager = activity.getDialogManager();
        if (dialogManager == null) {
            return;
        }
        dialogManager.removeBarrier();
    }

    /**
     * Reports the shown resource with the page type, the user's exactStatus and the id as a
     * string, then logs the display event for the same id.
     */
    private void reportRetainResourceShown(int resourceId) {
        AppResourceReportUtils.reportAppResource(
                activity, Arrays.asList(
                        new AppResource(
                                getReportPageType(), activity.userSession.getUserInfo().exactStatus, String.valueOf(resourceId)
                        )
                )
        );

        reportRetainDisplayEvent(resourceId);
    }

    /**
     * The Sentry transaction measures the time until the H5 popup is shown and is tagged with the
     * resource id and type. It finishes OK in onDialogShown, or with INTERNAL_ERROR on an
     * exception or on the 30-second timeout.
     */
    private void showH5RetainDialog(@NonNull Provider provider, RetainDialogDetail retainDialogDetail) {
        final ITransaction transaction = Sentry.startTransaction("H5DialogTTFD", "op_h5");
        transaction.setTag("resourceId", retainDialogDetail.resourceId + "");
        transaction.setTag("type", retainDialogDetail.resourceType + "");
        // If 30 seconds pass before onDialogShow disposes this timer, the transaction is tagged
        // "timeout" and finished as an error; errors from the timer go to throwIfDebug.
        final Disposable disposable = Flowable.timer(30, TimeUnit.SECONDS)
                .subscribe(aVoid -> {
                    transaction.setTag("error_reason", "timeout");
                    transaction.finish(SpanStatus.INTERNAL_ERROR);
                }, DevUtil::throwIfDebug);

        Map<String, String> params = new HashMap<>();
        // The message flowable emits the detail's H5 JSON once, and the container creator builds
        // an H5DialogWebViewFragment for webUrl. showLoading controls both the fragment's loading
        // indicator and the margin setting.
        h5Dialog = new H5Dialog.Builder()
                .setActivity(activity)
                .setPageUrl(AppResourceReportPageType.SUB_HOME.name())
                .setLifecycleObservable(activity)
                .setParentLayout((FrameLayout) activity.getWindow().getDecorView())
                .setExtraParams(params)
                .setMessageFlowable(Flowable.just(retainDialogDetail.getH5JsonData()))
                .setContainerCreator(act -> {
                    return H5DialogWebViewFragment.newInstance2(
                            retainDialogDetail.webUrl, false, retainDialogDetail.showLoading);
                })
                .setLoadListener(new H5DialogListener() {
                    @Override
                    public void onDismiss() {
                        super.onDismiss();
                        transaction.setTag("url", retainDialogDetail.webUrl);
                        transaction.setTag("step", "created");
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
                    public void onException(H5Dialog dialog, H5DialogException exception) {
                        // On an H5 failure the transaction is closed as an error, loading is
                        // hidden and the flow continues with nextStep, so the user is not left
                        // blocked.
                        super.onException(dialog, exception);
                        transaction.setTag("error_reason", exception.getErrorCode() + "");
                        transaction.finish(SpanStatus.INTERNAL_ERROR);
                        activity.dismissLoadingDialog();
                        provider.nextStep().run();
                    }

                    @Override
                    public void onDialogShow(H5Dialog dialog) {
                        // Cancels the timeout timer before reporting. resourceId must be a decimal
                        // integer string, because Integer.parseInt throws for anything else.
                        RxUtil.dispose(disposable);
                        reportRetainResourceShown(Integer.parseInt(retainDialogDetail.resourceId));
                    }

                    @Override
                    public void onExposure(H5Dialog dialog) {
                        super.onExposure(dialog);
                        // Exposure of the H5 popup is where the DialogManager barrier is released
                        // on the H5 path.
                        dismissActiveDialog();
                    }
                })
                .setContentUrl(retainDialogDetail.webUrl)
                .setMarginEnabled(retainDialogDetail.showLoading)
                .build();

        //wv 预加载并复用
        IWebViewInstance iwv = WebViewCore.getInstance().prepareEnterPage(retainDialogDetail.webUrl);
        // When WebViewCore already holds a prepared web view for this URL, the dialog's JS bridge
        // is injected into it so that view can be reused; a null result leaves the dialog to its
        // own container.
        if (iwv != null) {
            BridgeWebView bridgeWebView = iwv.getWebView();
            h5Dialog.getJsBridge().inject(bridgeWebView);
        }

        h5Dialog.prepare(this::dismissH5Dialog);
    }

    private void showRetainDialogByType(@NonNull ECSurveyUtils surveyUtils,
                                        @NonNull Provider provider,
                                        RetainDialogDetail retainDialogDetail) {
        // fromName maps the type string to an enum constant, and UNKNOWN is handled as its own
        // branch below.
        OrderPageBackButtonPopupType type = OrderPageBackButtonPopupType
                .fromName(retainDialogDetail.type);

        // Questionnaire: the barrier is released first, then the survey is loaded, with nextStep
        // handed to it instead of being run here.
        if (type == OrderPageBackButtonPopupType.QUESTION_POPUP) {
            dismissActiveDialog();
            Runnable nextStep = provider.nextStep();
            showQuestionnaire(surveyUtils, nextStep, retainDialogDetail.params.questionnaireId,
                    Integer.parseInt(retainDialogDetail.resourceId));
        } else if (type == OrderPageBackButtonPopupType.UNKNOWN) {
            activity.dismissLoadingDialog();
            provider.nextStep().run();
        } else {
            // Loading is hidden only after dispatchRetainType returns, so it stays up while the
            // native dialog is being built.
            dispatchRetainType(retainDialogDetail, provider,
                    Integer.parseInt(retainDialogDetail.resourceId));
            activity.dismissLoadingDialog();
        }
    }

    private void sendRequest(String info,
                             @NonNull ECSurveyUtils surveyUtils,
                             @NonNull Provider provider) {

        // The barrier is added before the request so that other dialogs in the DialogManager wait
        // until a popup decision is made; each exit path calls dismissActiveDialog to release it.
        pauseDialogManager();


        List<String> requestTypes
                = Collections.singletonList("orderPageBackButtonPopup");
        Map<String, Object> params = new HashMap<>();
        params.put("selectedProductIdStr", info);
        // pageLevel1 is true only when the host is EasyCashMainActivity.
        params.put("pageLevel1", activity instanceof EasyCashMainActivity);
        // The config map is merged last, so any entry with the same key replaces
        // selectedProductIdStr or pageLevel1.
        params.putAll(activity.userSession.getEcConfig().retainDialogConfigMap);

        ResourceV2RequestParams requestParams = new ResourceV2RequestParams(requestTypes, params);

        activity.showLoadingDialog();
        activity.apiHelper.getApi()
                .appResourceV2(requestParams)
                .subscribe(new IdnObserver<AppResourceInfoResponseV2>(activity) {
                    @Override
                    public void onSuccess(AppResourceInfoResponseV2 appResourceInfoResponseV2) {
                        // The received resource ids are reported before handling, so they are
                        // logged even when no popup ends up shown.
                        MarketingEventUtils.reportAppResource(
                                activity,
                                appResourceInfoResponseV2.body.appResourceInfo,
                                requestTypes
                        );

                        handleResponse(appResourceInfoResponseV2, surveyUtils, provider);
                    }

                    @Override
                    protected void onError(Throwable e, AppResourceInfoResponseV2 response) {
                        // On a request failure the barrier is released and nextStep runs;
                        // returning false from superShowErrorToast keeps the error toast from
                        // showing.
                        super.onError(e, response);
                        dismissActiveDialog();
                        provider.nextStep().run();
                    }

                    @Override
                    protected boolean superShowErrorToast() {
                        return false;
                    }
                });
    }

    /**
     * Paired with dismissActiveDialog. It does nothing when the activity has no DialogManager.
     */
    private void pauseDialogManager() {
        DialogManager dialogManager = activity.getDialogManager();
        if (dialogManager == null) {
            return;
        }
        dialogManager.addBarrier();
    }

    /**
     * Shared by the continue buttons: it reports the click and releases the barrier.
     */
    private void handleRetainClose(int popId) {
        reportRetainClickEvent(popId);
        dismissActiveDialog();
    }

    private void showQuestionnaire(@NonNull ECSurveyUtils surveyUtils,
                                   Runnable nextStep,
                                   int questionnaireId,
                                   int resourceId) {
        // The survey calls onShow when it displays, which reports the exposure, and obtains
        // nextStep through suspendRunnable.
        surveyUtils.loadSurveyById(
                questionnaireId, resourceId,
                new ECSurveyUtils.Callback() {
                    @Override
                    public void onShow() {
                        reportRetainResourceShown(resourceId);
                    }

                    @Override
                    public @Nullable Runnable suspendRunnable() {
                        return nextStep;
                    }
                });
    }

    private void dispatchRetainType(RetainDialogDetail retainPopupInfo,
                                    @NonNull Provider provider,
                                    int resourceId) {

        OrderPageBackButtonPopupType type = OrderPageBackButtonPopupType
                .fromName(retainPopupInfo.type);

        // Invalid params skip the popup and run nextStep before the type is checked.
        if (!retainPopupInfo.isParamsValid()) {
            provider.nextStep().run();
            return;
        }

        // Each shown case reports exposure right after its show call returns. Types not listed
        // here, such as QUESTION_POPUP, match no case and do nothing, because
        // showRetainDialogByType handles them before calling this method.
        switch (type) {
            case CREDITS_TEXT_IMAGE:
            case DISCOUNT_TEXT_IMAGE:
                showRetainTextDialog(type, retainPopupInfo.params, resourceId);
                reportRetainResourceShown(resourceId);
                break;
            case CREDITS:
            case DISCOUNT:
                showRetainImageDialog(type, retainPopupInfo.imageUrl, resourceId);
                reportRetainResourceShown(resourceId);
                break;
            case COUPON_TEXT_IMAGE:
            case INCREASE_CREDITS_TEXT_IMAGE:
            case INCREASE_CREDITS_COUPON_TEXT_IMAGE:
                showRetainV2Dialog(type, retainPopupInfo.params, provider, resourceId);
                reportRetainResourceShown(resourceId);
                break;
            case UNKNOWN:
                provider.nextStep().run();
        }
    }

    /**
     * Must be called before trigger can request a popup again.
     */
    public void resetTriggerState() {
        triggering = false;
    }

    public void trigger(String info, @NonNull ECSurveyUtils surveyUtils,
                        @NonNull Provider provider) {

        // For example, a second back press while a popup flow is still running skips the network
        // call and continues with nextStep at once.
        if (triggering) {
            provider.nextStep().run();
            return;
        }

        triggering = true;

        // Loading is shown before the config fetch, and the popup request is sent only from the
        // fetch's completion callback.
        activity.showLoadingDialog();
        new GeneralConfigManager(activity).fetchReturnButtonConfigs(
                () -> sendRetainRequest(info, surveyUtils, provider)
        );
    }

    /**
     * Builds the V2 layout and shows it at once; the content is bound in initRetainV2View when the
     * dialog builds its view.
     */
    public void showRetainV2Dialog(OrderPageBackButtonPopupType type, RetainDlgParams params, Provider provider, int resourceId) {
        FullScreenDialog dialog = new FullScreenDialog.Builder<>(activity)
                .setLayoutResId(R.layout.easycash_dialog_home_retain_v2)
                .setInitCallBack((context, dialog1, view1, extra) -> initRetainV2View(type, params, provider, resourceId, context, dialog1, view1, extra))
                .build();

        bindDialogListeners(dialog, type, resourceId);
        dialog.show();
    }

    public void showRetainTextDialog(OrderPageBackButtonPopupType type,
                                     RetainDlgParams params,
                                     int resourceId) {

        FullScreenDialog dialog = new FullScreenDialog.Builder<>(activity)
                .setLayoutResId(R.layout.easycash_dialog_home_retain_text)
                .setInitCallBack((context, dialog1, view1, extra) -> initRetainTextView(type, params, resourceId, context, dialog1, view1, extra))
                .build();

        bindDialogListeners(dialog, type, resourceId);
        dialog.show();
    }

    /**
     * The listeners are bound right away, but show() is called only inside Glide's
     * onResourceReady, so the popup does not appear until the image has loaded. This code shows
     * nothing if the image never arrives.
     */
    public void showRetainImageDialog(OrderPageBackButtonPopupType type, String imageUrl, int resourceId) {

        FullScreenDialog dialog = new FullScreenDialog.Builder<>(activity)
                .setLayoutResId(R.layout.easycash_dialog_home_retain_dlg)
                .setInitCallBack((context, dialog1, view1, extra) -> bindRetainWithoutTextButtons(resourceId, type, context, dialog1, view1, extra))
                .build();

        bindDialogListeners(dialog, type, resourceId);

        Glide.with(activity).load(imageUrl)
                .into(
                        new SimpleTarget<GlideDrawable>() {
                            @Override
                            public void onResourceReady(GlideDrawable resource, GlideAnimation<? super
                                    GlideDrawable> glideAnimation) {
                                // The loaded drawable is placed into iv_content of the built
                                // layout just before the dialog is shown.
                                ImageView contentIV = (ImageView) dialog.findViewById(R.id.iv_content);
                                contentIV.setImageDrawable(resource);
                                dialog.show();
                            }
                        }
                );
    }
}
