/*
 * Uploads install-referrer data read by MetaInstallReferrerUtil to the backend whenever the app
 * comes to the foreground. The singleton's constructor subscribes to the lifecycle visibility
 * stream, and each foreground emission calls scheduleReferrerUpload. That method checks a
 * preference switch and hands fetchAndUploadReferrer to the io scheduler. uploadInstallReferrer
 * compares the fresh data with the JSON of the last successful upload kept in shared preferences,
 * and it calls the API only when isCt, actualTimestamp or installReferrer differ. A success
 * rewrites that JSON and sends analytics events, while a failure leaves it untouched so the next
 * foreground tries again.
 */
package com.lanvano.easycash.utils;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.lanvano.easycash.EasyCashApplication;
import com.lanvano.easycash.net.IApiRoutes;
import com.lanvano.idnbaselib.EmptyCallBack;
import com.lanvano.idnbaselib.model.IdnBaseResult;
import com.lanvano.idnbaselib.model.IdnObserver;
import com.lanvano.idnbaselib.utils.DevUtil;
import com.lanvano.idnbaselib.utils.EcActivityLifecycleCallback;
import com.lanvano.idnbaselib.utils.TechSensorTrackEvent;
import com.lanvano.idnbaselib.utils.ThirdPartEventUtils;
import com.lanvano.supertoolkit.data.GsonUtil;
import com.lanvano.supertoolkit.resourcetools.SharedPreferenceUtils;
import com.caldevio.android.bananalibrary.net.IBananaRetrofitApiHelper;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

/**
 * Meta Install Referrer 上传管理器
 * 
 * 功能：
 * - 从 Facebook/Instagram 等应用的 ContentProvider 获取安装来源数据
 * - 应用回到前台时调度上传，失败后下次继续重试
 * - 数据变化时自动重新上传
 * - 提供监控事件
 */
public class MetaInstallReferrerManager {
    /**
     * Holds the visibility-stream subscription made in the constructor, and it lives as long as
     * the singleton.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * The instance is created lazily through the holder class: the JVM initializes
     * SingletonHolder, and so runs the constructor and its subscription, on the first call only.
     */
    public static MetaInstallReferrerManager getInstance() {
        return MetaInstallReferrerManager.SingletonHolder.getInstance();
    }
    
    /**
     * 初始化 Meta 安装来源管理器
     */
    private void initMetaInstallReferrer() {
        // Only true emissions trigger work, so every return to the foreground checks the referrer
        // again; errors from the stream go to DevUtil.throwIfDebug.
        disposables.add(EcActivityLifecycleCallback.instance.visibilityStream()
                .subscribe(isForeground -> {
                    if (isForeground) {
                        scheduleReferrerUpload();
                    }
                }, DevUtil::throwIfDebug)
        );
    }
    
    /**
     * 调度 referrer 上传任务
     * 通过配置开关控制，默认开启
     * 如果 referrer 信息变化，会自动重新上传
     */
    public void scheduleReferrerUpload() {
        // Returns silently when the application object is not available yet, since both the
        // preference read and the upload need it.
        EasyCashApplication applicationInstance = EasyCashApplication.getInstance();
        if (applicationInstance == null) {
            return;
        }
        // 检查配置开关（默认开启）
        boolean enabled = SharedPreferenceUtils.getBoolean2(applicationInstance,
                "sp_config_enable_meta_install_referrer", true);
        // The switch defaults to true, so the upload runs unless the preference key has been
        // stored as false.
        if (enabled) {
            // The provider queries involve cross-process calls, so they run on an io worker rather
            // than on the calling thread.
            Schedulers.io().scheduleDirect(() -> fetchAndUploadReferrer(applicationInstance));
        }
    }
    
    /**
     * 获取并上传安装来源信息
     */
    private void fetchAndUploadReferrer(EasyCashApplication app) {
        // 从 MetaInstallReferrerUtil 获取数据
        MetaInstallReferrerUtil.MetaInstallReferrerData referrerData = MetaInstallReferrerUtil.getReferrerData(app);
        // Null means there is no app id, no matching provider or no usable row; nothing is
        // uploaded and the next foreground tries again.
        if (referrerData != null) {
            // 获取到 referrer 数据后，内部会判断是否需要上传
            uploadInstallReferrer(referrerData);
        }
    }
    
    private void uploadInstallReferrer(@NonNull MetaInstallReferrerUtil.MetaInstallReferrerData data) {
        EasyCashApplication applicationInstance = EasyCashApplication.getInstance();
        if (applicationInstance == null) {
            return;
        }
        
        // Without an API helper there is no way to send, so the call ends without touching the
        // stored state.
        IBananaRetrofitApiHelper<IApiRoutes> api = applicationInstance.getApiHelper();
        if (api == null) {
            return;
        }
        
        // 检查上次成功上传的数据
        String lastSuccessJson = SharedPreferenceUtils.getString2(applicationInstance,
                "sp_last_uploaded_meta_install_referrer_data", "");
        // An empty stored string leaves this null, which forces an upload.
        MetaInstallReferrerUtil.MetaInstallReferrerData lastSuccessData = null;
        if (!TextUtils.isEmpty(lastSuccessJson)) {
            lastSuccessData = GsonUtil.safeToObject(lastSuccessJson, MetaInstallReferrerUtil.MetaInstallReferrerData.class);
        }
        
        // 如果数据没有变化，不需要上传
        if (lastSuccessData != null && lastSuccessData.isCt == data.isCt
                && lastSuccessData.actualTimestamp == data.actualTimestamp
                && TextUtils.equals(lastSuccessData.installReferrer, data.installReferrer)) {
            // Source is left out of the comparison, so the same referrer arriving through a
            // different provider is not sent again. Example: stored isCt=1, timestamp=1700 and
            // referrer "x", with fresh data equal in all three, returns here.
            return;
        }
        
        // 调用 API 上传数据
        api.getApi().saveMetaUtmContent(data.isCt, data.actualTimestamp, data.installReferrer)
                .subscribe(new IdnObserver<IdnBaseResult>(new EmptyCallBack<>()) {
                    // The stored JSON is replaced only here, so later comparisons are made against
                    // data the server accepted.
                    @Override
                    public void onSuccess(IdnBaseResult idnBaseResult) {
                        // 上传成功，保存成功上传的数据
                        String currentJson = GsonUtil.toJson(data);
                        SharedPreferenceUtils.saveString(applicationInstance, "sp_last_uploaded_meta_install_referrer_data", currentJson);
                        
                        // 发送成功事件
                        Map<String, String> map = new HashMap<>();
                        // The event parameters carry source, isCt and actualTimestamp, but not the
                        // referrer string itself.
                        map.put("source", data.source);
                        map.put("isCt", String.valueOf(data.isCt));
                        map.put("actualTimestamp", String.valueOf(data.actualTimestamp));
                        sendUploadSuccessEvent(map);
                    }
                    
                    @Override
                    protected boolean superShowErrorToast() {
                        // Returning false suppresses the error toast, so a failed background
                        // upload stays invisible to the user.
                        return false;
                    }
                    
                    // Nothing is recorded on failure; the stored JSON stays the same, so the next
                    // scheduleReferrerUpload sends the same data again.
                    @Override
                    protected void onError(Throwable e, IdnBaseResult iNetBaseResult) {
                        // 上传失败，不调整状态，下次继续重试
                    }
                });
    }
    
    private void sendUploadSuccessEvent(Map<String, String> map) {
        // Exceptions from the analytics calls are passed to DevUtil.throwIfDebug instead of
        // escaping the success callback.
        try {
            ThirdPartEventUtils.onSensorEvent(
                    EasyCashApplication.getInstance().getApplicationContext(),
                    TechSensorTrackEvent.TECH_META_INSTALL_INFERRER_UPLOAD_SUCCESS,
                    map
            );
            ThirdPartEventUtils.sendMonitorEventWithParams("meta_upload_success", map);
        } catch (Exception e) {
            DevUtil.throwIfDebug(e);
        }
    }
    
    private static class SingletonHolder {
        private static final MetaInstallReferrerManager instance = new MetaInstallReferrerManager();
        
        static MetaInstallReferrerManager getInstance() {
            return MetaInstallReferrerManager.SingletonHolder.instance;
        }
    }

    /**
     * The constructor is private so instances come only from SingletonHolder, and the foreground
     * subscription is registered once here.
     */
    private MetaInstallReferrerManager() {
        initMetaInstallReferrer();
    }
}
