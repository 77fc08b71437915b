/*
 * Starts a liveness check by picking a provider from the config's recognition source, then relays
 * that provider's outcome to one caller listener. startLiveness first registers a process-wide
 * lifecycle hook. It then either builds a FaceV5Manager and asks it for a business token, or
 * builds an AdvanceLiveManager and requests its license; an unrecognised source fails at once. The
 * advance flow ends in an activity result, so the host activity must forward onActivityResult
 * here, where the request code selects the result handler. The static initialized flag is the only
 * shared state, and it keeps the hook from registering twice.
 */
package com.almerix.livenessdetection;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.almerix.livenessdetection.advance.AdvanceLiveManager;
import com.almerix.livenessdetection.facev5.FaceV5Manager;
import com.almerix.livenessdetection.models.LivenessConfig;
import com.lanvano.idnbaselib.framework.ECBaseActivity;
import com.lanvano.idnbaselib.model.live.FaceIdCard;
import com.lanvano.idnbaselib.utils.DevUtil;
import com.lanvano.idnbaselib.utils.ThirdPartEventUtils;
import com.lanvano.supertoolkit.phonetools.ScreenUtils;
import com.lanvano.supertoolkit.resourcetools.ContextProvider;
import com.lanvano.supertoolkit.widgets.BaseUtils;

public class LivenessDetectionManager {

    /**
     * Set on the first registration and never reset, so every later call to
     * registerLifecycleCallbacks returns early for the life of the process.
     */
    private static boolean initialized = false;

    public interface LivenessDetectionManagerListener {
        void onDetectFailed(String errorCode, String detailMessage, String displayMessage);

        void onDetectSuccess(@NonNull FaceIdCard faceIdCard);
    }

    public static void registerLifecycleCallbacks(Application application) {
        //防止register多次
        if (initialized) {
            return;
        }
        initialized = true;

        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle bundle) {

            }

            @Override
            public void onActivityStarted(@NonNull Activity activity) {

            }

            @Override
            public void onActivityResumed(@NonNull Activity activity) {
                // Matches the capture screen by its fully qualified class name, so only that
                // activity gets status bar padding, applied each time it resumes; the other
                // callbacks do nothing.
                if ("aai.liveness.activity.LivenessActivity".equals(activity.getClass()
                        .getName())) {
                    ScreenUtils.applyStatusBarPadding(activity.getWindow().getDecorView());
                }
            }

            @Override
            public void onActivityPaused(@NonNull Activity activity) {

            }

            @Override
            public void onActivityStopped(@NonNull Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle bundle) {

            }

            @Override
            public void onActivityDestroyed(@NonNull Activity activity) {

            }
        });
    }


    /**
     * Must be called from the host activity's own onActivityResult. Only REQUEST_CODE_ADVANCE_LIVE
     * is handled, and resultCode and data go unused because the advance handler reads the outcome
     * from EventReporter.
     */
    public static void onActivityResult(ECBaseActivity activity, int requestCode, int resultCode,
                                        Intent data, @NonNull LivenessDetectionManagerListener listener) {
        switch (requestCode) {
            case AdvanceLiveManager.REQUEST_CODE_ADVANCE_LIVE://advance 活体请求结果
                // Wraps the caller listener in an advance listener that forwards both callbacks
                // unchanged.
                AdvanceLiveManager.handleAdvanceResult(activity, new AdvanceLiveManager.AdvanceLiveManagerListener() {
                    @Override
                    public void onDetectFailed(String errorCode, String detailMessage,
                                               String displayMessage) {
                        listener.onDetectFailed(errorCode, detailMessage, displayMessage);
                    }

                    @Override
                    public void onDetectSuccess(@NonNull FaceIdCard faceIdCard) {
                        listener.onDetectSuccess(faceIdCard);
                    }
                });
                break;
            default:
                break;
        }
    }

    /**
     * Shared by both face sources. With no FaceV5 API in the config, it reports through
     * DevUtil.throwIfDebug and returns before any manager is built.
     */
    private static void openFaceV5(ECBaseActivity activity, @NonNull LivenessConfig livenessConfig, @NonNull LivenessDetectionManagerListener listener) {
        if (livenessConfig.getFaceV5ManagerApi() == null) {
            DevUtil.throwIfDebug(new RuntimeException("LivenessDetectionManager" + "livenessConfig.getFaceV5ManagerApi() == null"));
            return;
        }
        // The upload flag and a listener adapter are fixed at construction; the adapter maps
        // FaceV5's onDetectError onto onDetectFailed.
        FaceV5Manager faceV5Manager = new FaceV5Manager(activity,
                livenessConfig.isNeedUploadLivenessFile(),
                new FaceV5Manager.FaceV5ManagerListener() {
                    @Override
                    public void onDetectError(String errorCode, String detailMessage,
                                              String displayMessage) {
                        listener.onDetectFailed(errorCode, detailMessage, displayMessage);
                    }

                    @Override
                    public void onDetectSuccess(@NonNull FaceIdCard faceIdCard) {
                        listener.onDetectSuccess(faceIdCard);
                    }
                });
        // Fetching the business token starts the FaceV5 flow; the config's upload timeout is
        // passed along with the API.
        faceV5Manager.getBizToken(livenessConfig.getFaceV5ManagerApi(),
                livenessConfig.getUploadTimeout());
    }

    public static void startLiveness(ECBaseActivity ecBaseActivity, @NonNull LivenessConfig livenessConfig, @NonNull LivenessDetectionManagerListener listener) {
        // Runs on every call but registers only once, thanks to the initialized flag; the
        // application context is cast to Application before registering.
        registerLifecycleCallbacks((Application) ContextProvider.getAppContext()
                .getApplicationContext());
        switch (livenessConfig.getRecognitionSource()) {
            // FACEPP and FACEPP_V5 take the same path; the older name also sends the
            // ec_use_face_v2 business event after the flow is started.
            case "FACEPP":
                openFaceV5(ecBaseActivity, livenessConfig, listener);
                ThirdPartEventUtils.sendBusinessEvent("ec_use_face_v2");
                break;
            case "FACEPP_V5":
                openFaceV5(ecBaseActivity, livenessConfig, listener);
                break;

            case "ADVANCE":
                // Without an advance API, this case reports through DevUtil and returns, skipping
                // the license request.
                if (livenessConfig.getAdvanceLiveManagerApi() == null) {
                    DevUtil.throwIfDebug(new RuntimeException("LivenessDetectionManager" +
                            "livenessConfig.getAdvanceLiveManagerApi() == null"));
                    return;
                }
                // The config's actionNum caps how many random actions the advance check asks for;
                // see getDetectionTypes.
                AdvanceLiveManager advanceLiveManager = new AdvanceLiveManager(ecBaseActivity,
                        livenessConfig.getActionNum());
                advanceLiveManager.requestLicense(livenessConfig.getAdvanceLiveManagerApi(),
                        new AdvanceLiveManager.AdvanceLiveManagerListener() {
                            @Override
                            public void onDetectFailed(String errorCode, String detailMessage,
                                                       String displayMessage) {
                                listener.onDetectFailed(errorCode, detailMessage, displayMessage);
                            }

                            @Override
                            public void onDetectSuccess(@NonNull FaceIdCard faceIdCard) {
                                listener.onDetectSuccess(faceIdCard);
                            }
                        });
                break;
            default:
                // Any other source shows the generic liveness error toast and fails with 1998 as
                // both the code and the detail.
                int ec_live_auth_exception_tips = com.lanvano.idnbaselib.R.string.ec_live_auth_exception_tips;
                BaseUtils.showErrorToastText(ecBaseActivity, ecBaseActivity.getString(ec_live_auth_exception_tips));
                listener.onDetectFailed("1998", "1998",
                        ecBaseActivity.getString(ec_live_auth_exception_tips));
                break;
        }
    }
}
