/*
 * Records behavioral data for a logged-in user and uploads the collected result, gated by a
 * remotely refreshed anti-fraud config flag. collectOnLogin starts recording when the flag is
 * true. collect checks the flag again, stops recording for non-register scenes, runs collection on
 * an io thread, then uploads from the main thread. A register upload sends no phone number and is
 * skipped once it has succeeded for that user; other uploads send the number saved when recording
 * started. The singleton also listens to app visibility and stops recording after ten seconds in
 * the background.
 */
package com.lanvano.easycash.business.credolab;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.lanvano.easycash.EasyCashApplication;
import com.lanvano.easycash.appconfig.EasyCashConfigs;
import com.lanvano.easycash.commom.IUserSession;
import com.lanvano.easycash.core.HomeCore;
import com.lanvano.easycash.models.UserGlobal;
import com.lanvano.easycash.net.IApiRoutes;
import com.lanvano.idnbaselib.configmanager.ConfigEvent;
import com.lanvano.idnbaselib.sentrybusiness.SentryBusiness;
import com.lanvano.idnbaselib.utils.DevUtil;
import com.lanvano.idnbaselib.utils.EcActivityLifecycleCallback;
import com.lanvano.supertoolkit.customtools.SingletonInstanceHolder;
import com.lanvano.supertoolkit.resourcetools.SharedPreferenceUtils;
import com.lanvano.supertoolkit.rxjavatools.RxUtil;
import com.caldevio.android.bananalibrary.net.IBananaRetrofitApiHelper;

import caldebex.CaldeBexResult;
import caldebex.CaldeBexService;
import caldebex.module.behavioral.BehavioralModule;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.sentry.ISpan;
import io.sentry.SpanStatus;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import org.reactivestreams.Publisher;

import retrofit2.Response;

public class CredolabHelper implements IUserSession.IUserLoginStateChangeListener {
    /**
     * Set only while a register upload is in flight, so needsUpload refuses a second register
     * upload until the success or error callback clears it.
     */
    private volatile boolean uploading = false;

    /**
     * Pending background timer. It is disposed on every visibility change, so only the latest
     * background event can stop recording.
     */
    private Disposable disposable = null;

    /**
     * True from a successful startRecording call until a successful stopRecording call.
     */
    private volatile AtomicBoolean collecting = new AtomicBoolean(false);

    private CredolabHelper() {
        // Registers for login changes so that userLogin can trigger the register collection.
        userSession().addLoginStateListener(this);
        EcActivityLifecycleCallback.instance.addVisibilityListener(new EcActivityLifecycleCallback.AppVisibilityListener() {
            @Override
            public void onAppBackground(Activity activity) {
                // Cancels any earlier timer so that repeated background events do not stack up.
                RxUtil.dispose(disposable);
                if (!collecting.get()) {
                    return;
                }
                // stop collecting once the app has stayed in background for 10 seconds
                disposable = Flowable.just(1)
                        .delay(10, TimeUnit.SECONDS, Schedulers.io())
                        .subscribe(this::resumeCollect, e -> {
                        });
            }

            @Override
            public void onAppForeground(Activity activity) {
                // Coming back to the foreground within the ten seconds cancels the pending stop,
                // so recording goes on.
                RxUtil.dispose(disposable);
            }

            // Runs on the io scheduler when the delay ends. It rechecks the flag because recording
            // may already have stopped, and it only ever stops recording.
            private void resumeCollect(Integer i) throws Exception {
                if (!collecting.get()) {
                    return;
                }

                stopCollecting();
            }
        });
    }

    /**
     * no-op when not collecting; the flag is cleared only after BehavioralModule.stopRecording() returns, so
     * if it throws a later call tries again
     */
    public void stopCollecting() {
        if (!collecting.get()) {
            return;
        }
        try {
            BehavioralModule.stopRecording();
            collecting.set(false);
        } catch (Exception e) {
            DevUtil.throwIfDebug(e);
        }
    }

    @SuppressLint("CheckResult")
    public void collectOnLogin(String phoneNumber) {
        // Returning early means the config is not refreshed for a logged-out user.
        if (!userSession().isLoggedIn()) {
            return;
        }
        // Every config value emitted here reaches startCollecting, and its collecting check stops
        // recording from being started twice.
        EasyCashConfigs.antiFraudDataCollect.observeAndRefresh()
                .map(event -> isCollectEnabledOnLogin(event))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(enabled -> startCollecting(phoneNumber, enabled), DevUtil::throwIfDebug);
    }

    private static Boolean isCollectEnabledOnLogin(ConfigEvent event) throws Exception {
        // Only a Boolean TRUE counts as enabled; null or a value of any other type means disabled.
        return Boolean.TRUE.equals(event.getConfigValue());
    }

    private void startCollecting(String phoneNumber, Boolean enabled) throws Exception {
        // Login is checked again because the config result arrives asynchronously, after the first
        // check.
        if (!enabled || !userSession().isLoggedIn()) {
            return;
        }
        if (collecting.get()) {
            return;
        }
        try {
            BehavioralModule.startRecording();
            // flag and phone number are set only if BehavioralModule.startRecording() did not throw
            collecting.set(true);
            this.phoneNumber = phoneNumber;
        } catch (Exception e) {
            DevUtil.throwIfDebug(e);
        }
    }

    @Override
    @SuppressLint("CheckResult")
    public void userLogin() {
        // Every login goes through the register scene; needsUpload inside collect decides whether
        // anything is actually uploaded.
        collect(CredoCollectScene.REGISTER);
    }

    @Override
    public void userLogout() {

    }

    private IUserSession<UserGlobal> userSession() {
        return EasyCashApplication.getInstance().getUserSession();
    }

    private IBananaRetrofitApiHelper<IApiRoutes> apiHelper() {
        return EasyCashApplication.getInstance().getApiHelper();
    }

    /**
     * Built lazily by getService and then reused. It stays null if building fails, so the next
     * call tries again.
     */
    private CaldeBexService credoService;

    @Nullable
    @WorkerThread
    private String runCredoCollect(@NonNull CredoCollectScene step) {
        // collect looks up this same named transaction again in its upload callbacks, so a
        // successful collection keeps the span open until the upload ends.
        ISpan credoCollect = SentryBusiness.getInstance()
                .getTransaction("CredoCollect");
        credoCollect.setTag("step", step.name());
        CaldeBexService credoService = getService();
        // Without a service there is nothing to collect. The null return is filtered out in
        // collect, so no upload starts.
        if (credoService == null) {
            credoCollect.finish(SpanStatus.INTERNAL_ERROR);
            return null;
        }

        CaldeBexResult<String> caldeBexResult;
        try {
            caldeBexResult = credoService.collect();
            // A success leaves the span open; onUploadSuccess or onUploadError finishes it later.
            if (caldeBexResult instanceof CaldeBexResult.Success) {
                return (String) ((CaldeBexResult.Success) caldeBexResult).data();
            }
            if (caldeBexResult instanceof CaldeBexResult.Error) {
                credoCollect.setTag("error_reason", ((CaldeBexResult.Error) caldeBexResult).reason());
                credoCollect.finish(SpanStatus.INTERNAL_ERROR);
            }
        } catch (Exception e) {
            credoCollect.finish(SpanStatus.INTERNAL_ERROR);
            DevUtil.throwIfDebug(e);
        }
        // Reached after an error result, after an exception, or for any other result type.
        return null;
    }

    private Context appContext() {
        return EasyCashApplication.getInstance();
    }

    @Nullable
    private CaldeBexService getService() {
        if (credoService != null) {
            return credoService;
        }
        try {
            credoService = new CaldeBexService.Builder(appContext())
                    .addModule(new BehavioralModule())
                    .setClearAfterCollect(true)
                    .build();
        } catch (Exception e) {
            // Marks the transaction as failed but does not finish it; runCredoCollect finishes it
            // when it gets the null service.
            SentryBusiness.getInstance()
                    .getTransaction("CredoCollect")
                    .setStatus(SpanStatus.INTERNAL_ERROR);
            DevUtil.throwIfDebug(e);
        }
        return credoService;
    }

    /**
     * The holder creates the instance through the private constructor, which also registers the
     * login and visibility listeners.
     */
    public static SingletonInstanceHolder<CredolabHelper> instanceHolder = new SingletonInstanceHolder<>(CredolabHelper::new);

    /**
     * Saved by startCollecting only after recording starts, and sent with non-register uploads; it
     * is null if recording never started.
     */
    private String phoneNumber;

    public static CredolabHelper getInstance() {
        return instanceHolder.get();
    }

    private boolean canCollect() {
        return userSession().isLoggedIn() && HomeCore.getInstance().isCredolabCollectEnabled();
    }

    private boolean needsUpload() {
        // The preference key ends with the user's base64 phone number, so each account has its own
        // uploaded marker; for example, after switching to a different number the marker reads
        // false and the register upload runs again.
        return canCollect() && !uploading && !SharedPreferenceUtils.getBoolean2(appContext(), "sp_config_is_upload_credolab_data" + userSession().getUserInfo().base64PhoneNumber(), false);
    }

    @SuppressLint("CheckResult")
    @MainThread
    public void collect(CredoCollectScene credoCollectScene) {

        if (!userSession().isLoggedIn()) {
            return;
        }
        // The scene decides three things in the chain below: which gate applies, whether the phone
        // number is sent, and whether the uploaded marker is written.
        boolean isRegister = credoCollectScene == CredoCollectScene.REGISTER;
        // Order matters here. The config gate runs first, recording stops for non-register scenes
        // before collection, collection moves to io because runCredoCollect is a worker-thread
        // call, and the uploading flag is set on the main thread before the request is made.
        EasyCashConfigs.antiFraudDataCollect.observeAndRefresh()
                .map(event -> isCollectEnabled(event))
                .filter(enabled -> shouldCollect(isRegister, enabled))
                .doOnNext(b -> stopCollectingIfNotRegister(credoCollectScene, b))
                .observeOn(Schedulers.io())
                .map(b -> collectData(credoCollectScene, b))
                .filter(getting -> isNotNull(getting))
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(b -> markUploadStarted(isRegister, b))
                .flatMap(b -> uploadData(isRegister, b))
                .subscribe(baseGenericLamApiResponseResponse -> onUploadSuccess(isRegister, baseGenericLamApiResponseResponse),
                        throwable -> onUploadError(isRegister, throwable));

    }

    private static Boolean isCollectEnabled(ConfigEvent event) throws Exception {
        return Boolean.TRUE.equals(event.getConfigValue());
    }

    // registration collects only while nothing was uploaded yet for this phone number
    private boolean shouldCollect(boolean isRegister, Boolean enabled) throws Exception {
        // Example: an AUTH collect with both flags on still runs after a register upload has
        // succeeded, because only the register branch reads the marker.
        return enabled && (isRegister ? needsUpload() : canCollect());
    }

    private void stopCollectingIfNotRegister(CredoCollectScene credoCollectScene, Boolean b) throws Exception {
        // A REGISTER collect leaves any running recording untouched.
        if (credoCollectScene != CredoCollectScene.REGISTER) {
            stopCollecting();
        }
    }

    private String collectData(CredoCollectScene credoCollectScene, Boolean b) throws Exception {
        // The Boolean is only the value passed down from upstream and is ignored.
        return runCredoCollect(credoCollectScene);
    }

    private static boolean isNotNull(String s) throws Exception {
        // Drops null results, so a failed collection ends the chain without an upload.
        return s != null;
    }

    private void markUploadStarted(boolean isRegister, String b) throws Exception {
        if (isRegister) {
            // Blocks further register uploads through needsUpload until one of the callbacks
            // resets it.
            uploading = true;
        }
    }

    private Publisher<? extends Response<?>> uploadData(boolean isRegister, String getting) throws Exception {
        // The response is converted to a Flowable with LATEST backpressure so that flatMap can
        // join it to the chain.
        return apiHelper().getApi()
                .uploadCredolabData(
                        getting,
                        isRegister ? null
                                :
                                phoneNumber
                )
                .toFlowable(BackpressureStrategy.LATEST);
    }

    private void onUploadSuccess(boolean isRegister, Response<?> baseGenericLamApiResponseResponse) throws Exception {
        // Finishes the span as OK for both scenes. Only a register success writes the per-user
        // marker that stops later register uploads.
        SentryBusiness.getInstance().getTransaction("CredoCollect").finish(SpanStatus.OK);
        if (isRegister) {
            SharedPreferenceUtils.saveBoolean(appContext(), "sp_config_is_upload_credolab_data" + userSession().getUserInfo().base64PhoneNumber(), true);
            uploading = false;
        }
    }

    private void onUploadError(boolean isRegister, Throwable throwable) throws Exception {
        // On failure the marker is not written, so the next login tries the register upload again.
        SentryBusiness.getInstance()
                .finishTransaction("CredoCollect");
        if (isRegister) {
            uploading = false;
        }
    }

    /**
     * REGISTER runs on login and uploads once per user; AUTH stops recording first and sends the
     * saved phone number.
     */
    public enum CredoCollectScene {
        REGISTER,//注册
        AUTH
    }
}
