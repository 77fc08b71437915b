/*
 * Keeps one shared instance that serves app config values to callers. observe and both fetchConfig
 * overloads pass this instance to IConfigManager's static helpers. requestConfigs is the only
 * method here that calls the server: it sends the requested keys to the general-config endpoint of
 * the app's API helper.
 */
package com.almerix.lender.module.launch;

import androidx.annotation.NonNull;

import com.almerix.lender.LenderApp;
import com.lanvano.idnbaselib.configmanager.IConfigManager;
import com.lanvano.idnbaselib.configmanager.IConfigRole;
import com.lanvano.idnbaselib.model.AppGeneralConfigResponse;
import com.lanvano.supertoolkit.customtools.CollectionUtils;
import com.lanvano.supertoolkit.customtools.SingletonInstanceHolder;

import io.reactivex.Flowable;
import io.reactivex.Observable;

import java.util.List;

import retrofit2.Response;

public class LenderConfigManager implements IConfigManager {

    /**
     * Role check that reports whether the app's user session is currently logged in.
     */
    private final IConfigRole configRole = () -> LenderApp.getInstance().getUserSession().isLogin();

    private LenderConfigManager() {

    }

    /**
     * Holds the sole instance. The private constructor forces every caller through getInstance.
     */
    private static final SingletonInstanceHolder<LenderConfigManager> instanceHolder = new SingletonInstanceHolder<>(
            () -> new LenderConfigManager()
    );

    public static LenderConfigManager getInstance() {
        return instanceHolder.get();
    }

    @Override
    public Flowable observe(String field, boolean prefetch) {
        return IConfigManager.fetchSingle(this, field, prefetch);
    }

    /**
     * 请求指定的AppConfig
     */
    @Override
    public Observable<Response<AppGeneralConfigResponse>> requestConfigs(List<String> configList) {
        // All keys go out in a single request parameter, built by joining the list with
        // CollectionUtils.join.
        return LenderApp.getInstance().getApiHelper().getApi()
                .getGeneralConfig(CollectionUtils.join(configList))
                ;
    }

    @Override
    public Flowable fetchConfig(@NonNull List configList) {
        return IConfigManager.fetchList(this, configList);
    }

    @Override
    public Flowable fetchConfig(@NonNull List configList, boolean fetchDirectly) {
        return IConfigManager.fetchConfigs(this, configList, fetchDirectly);
    }
}
