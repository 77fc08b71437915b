/*
 * Acts as the app's config manager: it requests general config values from the API, and on
 * construction it subscribes to a series of GeneralConfigKey events. Each arriving value is copied
 * onto the user session's ECConfig and, for several keys, its serialized form is saved through
 * AppGeneralConfigUtils. Observe and fetch calls are passed, together with this instance, to
 * static helpers on IConfigManager. It also registers as a login-state listener, and on logout it
 * returns each registered config whose role is no longer satisfied to its default value. One
 * shared instance is reached through getInstance.
 */
package com.lanvano.easycash.appconfig;

import android.annotation.SuppressLint;

import androidx.annotation.NonNull;

import com.almerix.lender.module.launch.AppGeneralConfigUtils;
import com.lanvano.easycash.EasyCashApplication;
import com.lanvano.easycash.commom.IUserSession;
import com.lanvano.idnbaselib.GeneralConfigKey;
import com.lanvano.idnbaselib.configmanager.Config;
import com.lanvano.idnbaselib.configmanager.ConfigEvent;
import com.lanvano.idnbaselib.configmanager.IConfigManager;
import com.lanvano.idnbaselib.model.AppGeneralConfigResponse;
import com.lanvano.idnbaselib.model.RegisterPageDefaultSelected;
import com.lanvano.idnbaselib.utils.DevUtil;
import com.lanvano.idnbaselib.webview.performance.NativeBlankScreenTracer;
import com.lanvano.idnbaselib.webview.performance.WebViewBlankScreenTracer;
import com.lanvano.idnbaselib.webview.performance.WebViewPerformanceMonitorHelper;
import com.lanvano.supertoolkit.customtools.CollectionUtils;
import com.lanvano.supertoolkit.customtools.SingletonInstanceHolder;
import com.open.sentryconfig.SentryConfig;
import com.open.sentryconfig.models.SentrySampleConfig;

import io.reactivex.Flowable;
import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

public class EasyCashBorrowConfigManager implements IConfigManager,
        IUserSession.IUserLoginStateChangeListener {

    private static final SingletonInstanceHolder<EasyCashBorrowConfigManager>
            instanceHolder = new SingletonInstanceHolder<>(EasyCashBorrowConfigManager::new);

    /**
     * Each subscription lives as long as the singleton and its Disposable is discarded, hence the
     * lint suppression; errors go to DevUtil.throwIfDebug. Handlers call
     * ECConfigHelper.getConfig() at event time, so they write into whichever ECConfig the session
     * holds then.
     */
    @SuppressLint("CheckResult")
    private EasyCashBorrowConfigManager() {
        EasyCashApplication.getInstance().getUserSession().addLoginStateListener(this);
        // Boolean.TRUE.equals turns a null or false value into false; this flag is kept in memory
        // only.
        GeneralConfigKey.agreementNeedConfirm.observeEvents(false).subscribe(configEvent -> {
            ECConfigHelper.getConfig().agreementNeedConfirm =
                    Boolean.TRUE.equals(configEvent.getConfigValue());
        }, DevUtil::throwIfDebug);

        GeneralConfigKey.registerPagePromotionSwitch.observeEvents(false).subscribe(configEvent -> {
            Boolean displayPromotion = configEvent.getConfigValue();
            ECConfigHelper.getConfig().registerPageDisplayPromotionSwitch =
                    Boolean.TRUE.equals(displayPromotion);
            saveConfigValue(configEvent.getConfig(), configEvent.getConfigValue());
            saveConfigValue(configEvent.getConfig(),displayPromotion);
        }, DevUtil::throwIfDebug);

        // A null value returns early, so the previous ECConfig fields and the stored value stay as
        // they were, unlike the boolean keys, which reset to false.
        GeneralConfigKey.userRegisterPageDisplay.observeEvents(false).subscribe(configEvent -> {
            RegisterPageDefaultSelected configValue = configEvent.getConfigValue();
            if (configValue == null) {
                return;
            }
            ECConfigHelper.getConfig().registerPageDefaultSelectedPromotion =
                    configValue.promotion;
            ECConfigHelper.getConfig().registerPageDefaultSelectedRegisterProtocol =
                    configValue.register_protocol;
            ECConfigHelper.getConfig().registerPageDefaultSelected =
                    configValue;
            saveConfigValue(configEvent.getConfig(), configValue);
        }, DevUtil::throwIfDebug);

        GeneralConfigKey.setPasswordButtonWhenRegister.observeEvents(false).subscribe(configEvent -> {
            ECConfigHelper.getConfig().needDisplaySetPasswordButtonWhenRegister =
                    Boolean.TRUE.equals(configEvent.getConfigValue());
            // The normalized boolean is saved, so a null event is persisted as false.
            saveConfigValue(configEvent.getConfig(), ECConfigHelper.getConfig().needDisplaySetPasswordButtonWhenRegister);
        }, DevUtil::throwIfDebug);

        GeneralConfigKey.verificationDisplayConfig.observeEvents(false).subscribe(configEvent -> {
            if (configEvent.getConfigValue() == null) {
                return;
            }
            ECConfigHelper.getConfig().verificationConfig = configEvent.getConfigValue();
            saveConfigValue(configEvent.getConfig(), configEvent.getConfigValue());
        }, DevUtil::throwIfDebug);

        // There is no null check: a null value overwrites agreementReadMethod and is handed to the
        // serializer.
        GeneralConfigKey.agreementReadMethod.observeEvents(false).subscribe(configEvent -> {
            ECConfigHelper.getConfig().agreementReadMethod = configEvent.getConfigValue();
            saveConfigValue(configEvent.getConfig(), configEvent.getConfigValue());
        }, DevUtil::throwIfDebug);

        GeneralConfigKey.registerLoginPageDisplayCyteto.observeEvents(false).subscribe(configEvent -> {
            ECConfigHelper.getConfig().isSupportRegisterByIp = Boolean.TRUE.equals(configEvent.getConfigValue());
        }, DevUtil::throwIfDebug);

        // One sampling config feeds Sentry and three blank-screen monitors; a null value skips all
        // four, which then keep their earlier settings.
        GeneralConfigKey.sentrySampleConfig.observeEvents(false).subscribe(configEvent -> {
            SentrySampleConfig sentrySampleConfig = configEvent.getConfigValue();
            if (sentrySampleConfig == null) {
                return;
            }
            SentryConfig.getInstance().updateConfig(sentrySampleConfig);
            WebViewPerformanceMonitorHelper.GlobalConfig.applyConfig(sentrySampleConfig.blankScreenMonitor);
            WebViewBlankScreenTracer.GlobalConfig.updateFromConfig(sentrySampleConfig.blankScreenMonitor);
            NativeBlankScreenTracer.GlobalConfig.updateFromConfig(sentrySampleConfig.blankScreenMonitor);
        }, DevUtil::throwIfDebug);

        GeneralConfigKey.customerServiceDisplayEntrance.observeEvents(false).subscribe(configEvent -> {
            ECConfigHelper.getConfig().showCustomerService = Boolean.TRUE.equals(configEvent.getConfigValue());
        }, DevUtil::throwIfDebug);

        GeneralConfigKey.registerRetainDialogClickCount.observeEvents(false).subscribe(configEvent -> {
            ECConfigHelper.getConfig().retainDialogInterceptedNumber = configEvent.getConfigValue();
        }, DevUtil::throwIfDebug);
    }

    public static EasyCashBorrowConfigManager getInstance() {
        return instanceHolder.get();
    }

    /**
     * Writes under the config's own name, in the string form produced by that config's serializer.
     */
    private <T> void saveConfigValue(Config<T> config, T value) {
        AppGeneralConfigUtils.getInstance().saveConfig(config.getName(),
                config.getSerializer().serialize(value));
    }

    @Override
    public Observable<Response<AppGeneralConfigResponse>> requestConfigs(List<String> configKeys) {
        return EasyCashApplication.getInstance().getApiHelper().getApi()
                .fetchGeneralConfig(CollectionUtils.join(configKeys));
    }

    @Override
    public <T> Flowable<ConfigEvent<T>> observe(String configName, boolean fetchIfNeeded) {
        return IConfigManager.fetchSingle(this, configName, fetchIfNeeded);
    }

    @Override
    public Flowable<List<ConfigEvent<?>>> fetchConfig(@NonNull List<String> configNames) {
        return IConfigManager.fetchList(this, configNames);
    }

    @Override
    public Flowable<List<ConfigEvent<?>>> fetchConfig(@NonNull List<String> configNames, boolean fetchIfNeeded) {
        return IConfigManager.fetchConfigs(this, configNames, fetchIfNeeded);
    }

    /**
     * Checks only that each key is registered, not that a value has been fetched; an empty list
     * returns true.
     */
    public boolean hasAllConfigKeys(List<String> configKeys) {
        for (String key: configKeys) {
            if (!registry.containsKey(key)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void userLogin() {
        // do nothing
    }

    @Override
    public void userLogout() {
        // A snapshot of the registry values is iterated, so registry changes made while resetting
        // don't disturb the loop.
        for (Config config: new ArrayList<>(registry.values())) {
            // Configs whose role, such as ECBorrowLoginRole, now reports unsatisfied fall back to
            // their defaults; the rest keep their values.
            if (!config.getRole().isSatisfied()) {
                config.useDefaultValue();
            }
        }
    }
}
