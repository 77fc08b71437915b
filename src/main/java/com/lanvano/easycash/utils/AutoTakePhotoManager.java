/*
 * Drives automatic ID-card capture on camera preview frames using the IDCard detection SDK.
 * startAutoTakePhoto grants SDK access with a biz token on a new thread, initializes the detector
 * with a raw model resource, and reports the result on the main thread; on success this object
 * registers itself as the detection listener and starts a timeout clock. The caller then sets the
 * region of interest and feeds frames through onPreviewFrame. Results arrive in onDetectFinish,
 * which fires onAutoTakePhotoSuccess on the first passing frame and otherwise shows throttled
 * hints, while onDetectStart reports failure once the configured time is exceeded.
 */
package com.lanvano.easycash.utils;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.RectF;
import android.hardware.Camera;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.lanvano.easycash.R;
import com.lanvano.easycash.commom.EasyCashCommonActivity;
import com.lanvano.idnbaselib.utils.ThirdPartEventUtils;
import com.lanvano.supertoolkit.customtools.CrashReporter;
import com.lanvano.supertoolkit.customtools.Logger;
import com.lanvano.supertoolkit.widgets.BaseUtils;
import com.megvii.inaidcard.manager.AuthCallBackListener;
import com.megvii.inaidcard.manager.IDCardAuthManager;
import com.megvii.inaidcard.manager.IDCardDetectConfig;
import com.megvii.inaidcard.manager.IDCardDetectListener;
import com.megvii.inaidcard.manager.IDCardDetectManager;
import com.megvii.inaidcard.manager.IDCardResult;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class AutoTakePhotoManager implements IDCardDetectListener {
    private EasyCashCommonActivity activity;
    private IDCardDetectManager detectManager;
    private boolean initialized;
    private AutoTakePhotoManagerListener listener;
    /**
     * -1 means no error code has been handled yet; the field is used to skip repeating the same
     * hint.
     */
    private int lastErrorCode = -1;
    /**
     * Set on the first successful detection; after that, frames are no longer sent to the detector
     * and results are ignored.
     */
    private boolean detectSucceeded = false;
    /**
     * Time of the last toast shown; the initial 0 lets the first hint through.
     */
    private long lastReportTimestamp = 0;
    /**
     * When false, onDetectStart stops reporting the timeout.
     */
    private boolean enabled = true;

    /**
     * Detection region in preview pixels, computed once by configureDetectRoi.
     */
    private Rect roi;
    /**
     * Start of the timeout window, set on init success and by markInitTime.
     */
    private long lastInitTime;

    public interface AutoTakePhotoManagerListener {

        void onInitSuccess();

        void onInitFailed();

        void onAutoTakePhotoSuccess();

        void onAutoTakePhotoFailed();
    }

    public AutoTakePhotoManager(EasyCashCommonActivity activity) {
        this.activity = activity;
    }

    /**
     * Not clear, highlight and shadow share the lighting message. Unknown codes give "", which
     * shows no toast, but the event is still logged.
     */
    private String getErrorMessage(int errorCode) {
        switch (errorCode) {
            case IDCardResult.MegFaceIDIDCardQualityFailedNotIDCard:
                return activity.getResources().getString(R.string.easycash_not_find_id_card);
            case IDCardResult.MegFaceIDIDCardQualityFailedNotInBound:
                return activity.getResources().getString(R.string.easycash_please_align_the_id_card_with_the_prompt_box);
            case IDCardResult.MegFaceIDIDCardQualityFailedNotClear:
            case IDCardResult.MegFaceIDIDCardQualityFailedHaveHighlight:
            case IDCardResult.MegFaceIDIDCardQualityFailedHaveShadow:
                return activity.getResources().getString(R.string.easycash_id_card_light_error);
            case IDCardResult.MegFaceIDIDCardQualityFailedNeedFront:
                return activity.getResources().getString(R.string.easycash_need_front);
            default:
                return "";
        }
    }

    private void initIDCardAuthManagerOnNewThread(@NonNull final String bizToken) {
        // An empty token fails fast with onInitFailed, and no thread is started.
        if (TextUtils.isEmpty(bizToken)) {
            Logger.getInstance().log("AutoTakePhotoManager-----onAuthFailed bizToken is empty");
            if (listener != null) {
                listener.onInitFailed();
            }
            return;
        }
        final Context applicationContext = activity.getApplicationContext();
        Disposable disposable = Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(final ObservableEmitter<Boolean> emitter) throws Exception {
                // grantAccess runs on the new thread, and its callback feeds a single Boolean into
                // the stream: detectManager.init's result after auth success, or false after auth
                // failure.
                IDCardAuthManager.getInstance(applicationContext)
                        .grantAccess(bizToken, new AuthCallBackListener() {
                            @Override
                            public void onAuthSuccess() {
                                detectManager = IDCardDetectManager.getInstance(applicationContext);
                                // detectManager and initialized are both written here, off the
                                // main thread, before the value is emitted.
                                initialized = detectManager.init(bizToken, YqdUtils.readRawResource(applicationContext, R.raw.idcard_indonesia));
                                emitter.onNext(initialized);
                                emitter.onComplete();
                            }

                            @Override
                            public void onAuthFailed() {
                                Logger.getInstance().log("AutoTakePhotoManager-----onAuthFailed");
                                emitter.onNext(false);
                                emitter.onComplete();
                            }
                        });
            }
        })
                //检测线程
                .subscribeOn(Schedulers.newThread())
                //观察者在ui线程
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(initSuccess -> {
                    Logger.getInstance().log("AutoTakePhotoManager-----initSuccess=" + initSuccess);
                    // Listener registration and the timeout start happen only when a listener is
                    // set. Without one, this object receives no detection results.
                    if (initSuccess) {
                        if (listener !=null) {
                            listener.onInitSuccess();
                            detectManager.setIDCardDetectListener(this);
                            lastInitTime = System.currentTimeMillis();
                        }

                    } else {
                        if (listener != null) {
                            listener.onInitFailed();
                        }
                    }
                }, CrashReporter::report);
        activity.addCompositeDisposable(disposable);
    }

    private boolean isAutoTakePhotoTimeout() {
        // True once more than ktpAutoTakePhotoSecond seconds have passed since lastInitTime. For
        // example, with 10 seconds it becomes true at 10001 ms.
        return System.currentTimeMillis() - lastInitTime > TimeUnit.SECONDS.toMillis(activity.userSession.getEcConfig().ktpAutoTakePhotoSecond);
    }

    /**
     * Two throttles apply: no hint within 3 s of the last toast, and no hint for the same code as
     * the last one handled. For example, code A at 0 s shows a toast, code B at 2 s is dropped
     * without being recorded, and code B at 4 s shows. lastErrorCode is updated before the message
     * check, and lastReportTimestamp moves only when a toast is shown.
     */
    private void showDetectErrorHint(int errorCode) {
        long curTs = System.currentTimeMillis();
        if (curTs - lastReportTimestamp < TimeUnit.SECONDS.toMillis(3)) {
            return;
        }

        if (lastErrorCode == errorCode) {
            return;
        }

        lastErrorCode = errorCode;

        String errorMsg = getErrorMessage(errorCode);
        if (!TextUtils.isEmpty(errorMsg)) {
            BaseUtils.showErrorToastText(activity, errorMsg);
            lastReportTimestamp = System.currentTimeMillis();
        }

        ThirdPartEventUtils.logLabeledEvent(activity, EasycashUmengEvent.autoTakePhotoError, errorMsg);
    }

    /**
     * detectManager is dereferenced directly, so frames must only arrive after a successful init.
     */
    public void onPreviewFrame(byte[] data, Camera.Size size) {
        if (!detectSucceeded) {
            detectManager.detect(data, size.width, size.height, 2);
        }
    }

    public Rect getRoi() {
        return roi;
    }

    public void startAutoTakePhoto(String bizToken, AutoTakePhotoManagerListener listener) {
        this.listener = listener;
        initIDCardAuthManagerOnNewThread(bizToken);
    }

    /**
     * Runs only on the first call; later calls keep the first region even if the preview size
     * changes. It needs detectManager, so call it after init succeeds.
     */
    public void configureDetectRoi(Camera.Size previewSize, RectF roiRectF) {
        if (roi == null) {
            computeRoiRect(previewSize, roiRectF);
            applyDetectConfig();
        }
    }

    public boolean isInitialized() {
        return initialized;
    }

    /**
     * Releases the detector if one was created; initialized and detectSucceeded are not reset.
     */
    public void release() {
        if (detectManager != null) {
            detectManager.release();
        }
    }

    /**
     * Rebuilds the detector config from the current roi and the session config's highlight and
     * shadow ignore flags.
     */
    public void applyDetectConfig() {
        IDCardDetectConfig config = new IDCardDetectConfig();
        config.setRoi(getRoi());
        config.setmIsIgnoreHighlight(activity.userSession.getEcConfig().idCardCheckIgnoreHighlight);
        config.setmIsIgnoreShadow(activity.userSession.getEcConfig().idCardCheckIgnoreShadow);
        detectManager.setConfig(config);
    }

    @Override
    public void onDetectFinish(IDCardResult result) {

        if (!detectSucceeded) {

            // The flag makes onAutoTakePhotoSuccess fire only once.
            if (result.getErrorCode() == IDCardResult.QUALITY_SUCCESS) {
                detectSucceeded = true;
                // listener is used without a null check; it was set by startAutoTakePhoto.
                listener.onAutoTakePhotoSuccess();
            } else {
                showDetectErrorHint(result.getErrorCode());
            }
        }
    }

    @Override
    public void onDetectStart() {
        // Reports failure on every detection start after the timeout while enabled, not only once.
        // Calling setEnabled(false) stops the reports, and markInitTime restarts the window.
        if (enabled && isAutoTakePhotoTimeout()) {
            listener.onAutoTakePhotoFailed();
        }
    }

    @Override
    public void onProcess(int process) {

    }

    /**
     * roiRectF holds fractions of the preview size, and results are truncated to ints. For
     * example, a 1280x720 preview with (0.25, 0.25, 0.75, 0.75) gives left 320, top 180, right 960
     * and bottom 540.
     */
    public void computeRoiRect(Camera.Size previewSize, RectF roiRectF) {
        roi = new Rect();
        roi.left = (int) (previewSize.width * roiRectF.left);
        roi.top = (int) (previewSize.height * roiRectF.top);
        roi.right = (int) (previewSize.width * roiRectF.right);
        roi.bottom = (int) (previewSize.height * roiRectF.bottom);
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void markInitTime() {
        lastInitTime = System.currentTimeMillis();
    }
}
