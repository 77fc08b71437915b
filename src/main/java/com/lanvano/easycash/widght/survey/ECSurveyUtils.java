/*
 * Fetches satisfaction surveys from the API and shows them as a bottom dialog, sometimes after a
 * delay sent by the server, and only when a local frequency check allows it. Requests go through
 * createIdnObserver. Its success path caches the response and, when asked to, either schedules the
 * dialog on the handler or hands it to the activity's DialogManager queue. The fields scene,
 * handler, delayTask and surveyResponse are shared by these paths. Touch events pause and restart
 * a pending delayed survey, while release and cancelDelayedSurvey drop pending handler work.
 */
package com.lanvano.easycash.widght.survey;

import android.os.Handler;
import android.text.TextUtils;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanvano.easycash.activity.EasyCashMainActivity;
import com.lanvano.easycash.commom.EasyCashCommonActivity;
import com.lanvano.easycash.models.DelayRunnableTask;
import com.lanvano.easycash.models.NoProguard;
import com.lanvano.easycash.models.response.SurveyResponse;
import com.lanvano.easycash.models.survey.UserSatisfactionSurveyScene;
import com.lanvano.easycash.utils.TimeUtils;
import com.lanvano.easycash.widght.bottomDialog.EasyCashBottomSurveyDialog;
import com.lanvano.idnbaselib.dialogmanager.DialogManager;
import com.lanvano.idnbaselib.dialogmanager.DialogTask;
import com.lanvano.idnbaselib.model.IdnObserver;
import com.lanvano.idnbaselib.utils.DevUtil;
import com.lanvano.idnbaselib.utils.TechSensorTrackEvent;
import com.lanvano.idnbaselib.utils.ThirdPartEventUtils;
import com.lanvano.supertoolkit.customtools.CollectionUtils;
import com.lanvano.supertoolkit.resourcetools.SharedPreferenceUtils;

import java.util.HashMap;
import java.util.Map;

@NoProguard
public class ECSurveyUtils {

    private EasyCashCommonActivity activity;
    /**
     * Starts as the constructor value but can be replaced by the response's appSceneType, which
     * changes whether the loan-scene bypass of the frequency check applies.
     */
    private UserSatisfactionSurveyScene scene;

    /**
     * Set to null by release; every later use checks for null first.
     */
    private Handler handler = new Handler();
    /**
     * Non-null only while a delayed survey is pending; handleTouchEvent re-posts its runnable
     * while it is set.
     */
    private DelayRunnableTask delayTask; // 记录当前的延迟任务
    /**
     * Last response received, kept so showCachedSurvey can display it later without a new request.
     */
    private SurveyResponse surveyResponse;

    public ECSurveyUtils(EasyCashCommonActivity activity, @NonNull UserSatisfactionSurveyScene scene) {
        this.activity = activity;
        this.scene = scene;
    }

    public interface Callback {
        void onShow();
        @Nullable
        Runnable suspendRunnable();
    }

    /**
     * With handlerImmediately false the response is only cached. A reportErrorWithResourceId of -1
     * turns off the invalid-data report on error.
     */
    public IdnObserver<SurveyResponse> createIdnObserver(boolean handlerImmediately, int reportErrorWithResourceId, @Nullable Callback callback) {
        return new IdnObserver<SurveyResponse>(activity) {

            @Override
            protected boolean superShowErrorToast() {
                return false;
            }

            @Override
            public void onSuccess(SurveyResponse response) {
                activity.dismissLoadingDialog();
                processSurveyResponse(response, handlerImmediately, callback);
            }

            @Override
            protected void onError(Throwable e, SurveyResponse surveyResponse) {
                super.onError(e, surveyResponse);

                // In the three loan scenes a failed survey request also closes the activity.
                if (scene == UserSatisfactionSurveyScene.SCENE_FIRST_LOAN
                        || scene == UserSatisfactionSurveyScene.SCENE_REPEAT_LOAN
                        || scene == UserSatisfactionSurveyScene.SCENE_LOAN_EXTENSION) {
                    activity.finish();
                }

                if (reportErrorWithResourceId != -1) {
                    reportSurveyDataInvalid(reportErrorWithResourceId, surveyResponse);
                }
            }
        };
    }

    /**
     * 从api回来的survey进行处理，有可能是处理成延时显示，因此该方法调用处应当对未来owner会进行生命周期判断
     *
     * @param immediateProcessSurvey 是否需要立即处理任务
     */
    private void processSurveyResponse(SurveyResponse response,
                                       boolean immediateProcessSurvey,
                                       @Nullable ECSurveyUtils.Callback callback) {
        surveyResponse = response;
        // An empty appSceneType keeps the current scene.
        if (!TextUtils.isEmpty(response.body.appSceneType)) {
            scene = UserSatisfactionSurveyScene.fromName(response.body.appSceneType);
        }
        if (immediateProcessSurvey) {
            immediateProcessSurvey(response, callback);
        }
    }

    private void immediateProcessSurvey(SurveyResponse response, @Nullable ECSurveyUtils.Callback callback) {
        if (response.isDelayTrigger()) {
            if (handler == null) {
                return;
            }
            // Drops anything already posted, so only the newest delayed survey stays pending.
            handler.removeCallbacksAndMessages(null);

            // 保存当前延迟任务
            delayTask = new DelayRunnableTask(() -> onDelayedSurveyDue(response, callback), response.body.popTime * 1000L);

            // popTime is multiplied by 1000, so a popTime of 5 posts the dialog 5000 ms later.
            handler.postDelayed(delayTask.runnable, delayTask.delayMillis); //延时展示
        } else {
            createSurveyDialogTask(response, callback);
        }
    }

    private void createSurveyDialogTask(SurveyResponse response, @Nullable ECSurveyUtils.Callback callback) {
        // The dialog is only built for a live activity, which matters when the delayed path
        // reaches this method after the activity has closed.
        if (activity.isDestroyed() || activity.isFinishing()) {
            return;
        }

        // suspendRunnable is queried here once for the dialog, and runSuspendCallback queries it
        // again if display is refused.
        EasyCashBottomSurveyDialog easyCashBottomSurveyDialog = new EasyCashBottomSurveyDialog(
                activity,
                response,
                callback == null ? null : callback.suspendRunnable()   //隐藏的时候执行的任务
        );
        easyCashBottomSurveyDialog.setOnShowListener(dialog -> {
            if (callback != null) callback.onShow();//告訴發起人這個調查會展示了
        });

        // 有对话框管理器时交由其排队展示，否则直接展示
        DialogManager dialogManager = activity.getDialogManager();
        if (dialogManager == null) {
            easyCashBottomSurveyDialog.show();
            return;
        }
        // The survey id in the task name separates this survey's task from other surveys in the
        // queue.
        DialogTask task = new DialogTask("survey_dialog" + response.body.id);
        // When the manager reaches this task, the checks run at that moment. If the dialog did not
        // show, the task is removed at once so the queue can move on; if it did show, the dismiss
        // listener removes it.
        dialogManager.addDialogTask(task, () -> {
            showDialogIfAllowed(callback, easyCashBottomSurveyDialog);
            if (!easyCashBottomSurveyDialog.isShowing()) {
                dialogManager.removeDialogTask(task);
            }
        });
        easyCashBottomSurveyDialog.setOnDismissListener(dialog -> dialogManager.removeDialogTask(task));
    }

    /**
     * 是否能够展示对话框，而后展示对话框并且修改展示时间
     */
    private void showDialogIfAllowed(@Nullable ECSurveyUtils.Callback callback, EasyCashBottomSurveyDialog easyCashBottomSurveyDialog) {

        // The frequency check runs again at display time, because queueing or a delay may have
        // passed since the request.
        if (!canShowSurvey()) {
            runSuspendCallback(callback);
            return;
        }

        // On the main activity the survey only appears while the home tab is current; otherwise
        // the caller's suspend runnable runs in its place.
        if (activity instanceof EasyCashMainActivity) {
            if (!((EasyCashMainActivity) activity).isHomeFragmentItem()) { // 主页已切走时不再弹出
                runSuspendCallback(callback);
                return;
            }
        }
        // The display time is stored before showing, so canShowSurvey blocks further non-loan
        // surveys from this moment on.
        recordSurveyDisplayTime();
        easyCashBottomSurveyDialog.show();
    }

    /**
     * 延时到期后创建调查对话框
     */
    private void onDelayedSurveyDue(SurveyResponse response, @Nullable ECSurveyUtils.Callback callback) {
        // Clearing delayTask first means later touch events no longer re-post a survey that has
        // already fired.
        delayTask = null;
        createSurveyDialogTask(response, callback);
    }

    private void reportSurveyDataInvalid(int reportErrorWithResourceId, SurveyResponse surveyResponse) {
        // A failure while building the properties, for example a null status on the error
        // response, goes to DevUtil.throwIfDebug instead of escaping the observer.
        try {
            Map<String, String> properties = new HashMap<>();
            properties.put("resourceId", "" + reportErrorWithResourceId);
            properties.put("apiCode", "" + surveyResponse.status.code);
            // True when the body is null or has no pageContents.
            properties.put("dataIsEmpty", "" + (surveyResponse.body == null || CollectionUtils.isEmpty(surveyResponse.body.pageContents)));
            ThirdPartEventUtils.onSensorEvent(activity, TechSensorTrackEvent.SURVEY_DATA_INVALID, properties);
        } catch (Exception e) {
            DevUtil.throwIfDebug(e);
        }
    }

    private void requestSurvey(boolean dealImmediately) {
        activity.apiHelper.getApi().getSurvey(scene.name())
                .subscribe(createIdnObserver(dealImmediately, -1, null));
    }

    private void requestSurveyById(boolean dealImmediately, int surveyId, int reportErrorWithResourceId, @Nullable ECSurveyUtils.Callback callback) {
        activity.apiHelper.getApi().getSurveyById(surveyId)
                .subscribe(createIdnObserver(dealImmediately, reportErrorWithResourceId, callback));
    }

    private void runSuspendCallback(@Nullable ECSurveyUtils.Callback callback) {
        if (callback != null) {
            Runnable onCancel = callback.suspendRunnable();
            if (onCancel != null) {
                onCancel.run();
            }
        }
    }

    private boolean isLoanScene() {
        return scene == UserSatisfactionSurveyScene.SCENE_FIRST_LOAN
                || scene == UserSatisfactionSurveyScene.SCENE_REPEAT_LOAN
                || scene == UserSatisfactionSurveyScene.SCENE_LOAN_EXTENSION;
    }

    /**
     * 记录当前时间点为最后一次显示 survey time.
     */
    private void recordSurveyDisplayTime() {
        // The same preference key is read by canShowSurvey.
        SharedPreferenceUtils.saveLong(activity, "sp_last_display_survey_time", System.currentTimeMillis());
    }

    /**
     * 客户端本地判断是否允许弹框
     * @return true  Loan 或满足条件的页面展示弹框
     */
    public boolean canShowSurvey() {
        // Loan scenes skip the frequency limit entirely.
        if (isLoanScene()) {
            return true;
        }
        // With no stored time the default is 0, so the elapsed time is the full current epoch time
        // and the check passes unless the configured limit is longer than that.
        long lastDisplayTime = SharedPreferenceUtils.getLong2(activity, "sp_last_display_survey_time", 0L);
        // Allowed only when strictly more time than the configured surveyLimitConfig, converted to
        // milliseconds, has passed since the last display.
        return System.currentTimeMillis() - lastDisplayTime > TimeUtils.toMillis(activity.userSession.getEcConfig().surveyLimitConfig);
    }

    public void handleTouchEvent(MotionEvent event) {
        // ACTION_DOWN removes only the pending runnable and keeps delayTask, so the survey can be
        // rescheduled when the touch ends.
        if (event.getAction() == MotionEvent.ACTION_DOWN) { // 如果用户只要点击了，立即中断，不再进行延迟任务
            if (delayTask != null && handler != null) {
                handler.removeCallbacks(delayTask.runnable);
            }
        } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            // 如果用户结束了点击，则按照原延迟时间重新进行延迟任务
            if (delayTask != null && handler != null) {
                // Re-posting uses the full original delay, so each touch restarts the countdown
                // instead of resuming it.
                handler.postDelayed(delayTask.runnable, delayTask.delayMillis);
            }
        }
    }

    public void loadSurveyById(int surveyId, int reportErrorWithResourceId, @Nullable ECSurveyUtils.Callback callback) {
        requestSurveyById(true,surveyId,reportErrorWithResourceId, callback);
    }

    public void loadSurvey() {
        // Checks before the network call so no request is made while the frequency limit blocks
        // display; the check runs again before showing.
        if (!canShowSurvey()) {
            return;
        }
        requestSurvey(true);
    }

    /**
     * 移除所有任务并释放 Handler
     */
    public void release() {
        // After this call, delayed scheduling and touch rescheduling become no-ops because the
        // handler is null.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    /**
     * 取消待执行的延时调查。
     */
    public void cancelDelayedSurvey() {
        // Clearing delayTask also stops handleTouchEvent from re-posting the survey.
        delayTask = null;
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * 显示已缓存的调查。
     *
     * @param runnable 调查关闭时需要运行的逻辑
     * @return 是否弹出了调查
     */
    public boolean showCachedSurvey(Runnable runnable) {
        // Shows directly, without the dialog manager queue or the home-tab check used on the
        // normal path.
        if (surveyResponse == null) {
            return false;
        }
        if (canShowSurvey()) {
            recordSurveyDisplayTime();
            new EasyCashBottomSurveyDialog(activity, surveyResponse, runnable).show();
            return true;
        }
        return false;
    }

    /**
     * 显示调查。
     * 该方法会缓存传入的调查
     *
     * @param runnable 调查关闭时需要运行的逻辑
     * @return 是否弹出了调查
     */
    public boolean showSurvey(SurveyResponse response, Runnable runnable) {
        if (response == null) {
            return false;
        }
        surveyResponse = response;
        // response.body must be non-null here; the response's scene replaces the current one
        // before the frequency check.
        scene = UserSatisfactionSurveyScene.fromName(response.body.appSceneType);
        //不曝光默认场景类型
        if (UserSatisfactionSurveyScene.SCENE_DEFAULT == scene) {
            // The default scene is never shown, but the response is still cached for
            // showCachedSurvey.
            return false;
        }
        if (canShowSurvey()) {
            recordSurveyDisplayTime();
            new EasyCashBottomSurveyDialog(activity, response, runnable).show();
            return true;
        }
        return false;
    }

    /**
     * Same pre-check as loadSurvey, but the response is only cached for a later showCachedSurvey.
     */
    public void loadSurveySilently() {
        if (!canShowSurvey()) {
            return;
        }
        requestSurvey(false);
    }
}
