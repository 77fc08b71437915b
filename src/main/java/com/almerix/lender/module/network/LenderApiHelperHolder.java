/*
 * Supplies the lender API route interface as Retrofit proxies by combining a base URL and an
 * OkHttp client inside the shared helper holder base class. The public getters only delegate to
 * the base.
 */
package com.almerix.lender.module.network;

import com.caldevio.android.bananalibrary.infrastructure.ApplicationGlobal;
import com.caldevio.android.bananalibrary.net.BananaRetrofitApiHelpHolder;
import com.caldevio.android.bananalibrary.net.DefaultRetrofitHelper;

import javax.inject.Inject;

import okhttp3.OkHttpClient;

public class LenderApiHelperHolder extends BananaRetrofitApiHelpHolder<ILenderApiRoutes> {

    @Inject
    public LenderApiHelperHolder() {

    }

    @Override
    protected ILenderApiRoutes generateBananaApiHelper(String baseUrl, ApplicationGlobal appGlobal, boolean isSyncRequest) {
        // The sync flag decides which client the manager hands back, so sync and async proxies are
        // built on the client chosen for each mode.
        OkHttpClient okHttpClient = okHttpClientManager.getClient(isSyncRequest);

        return DefaultRetrofitHelper.createBuilder(appGlobal.appContext, baseUrl)
                .client(okHttpClient)
                .build()
                .create(retrofitClass);
    }

    @Override
    public ILenderApiRoutes getApi() {
        return super.getApi();
    }

    @Override
    public ILenderApiRoutes getRxApi() {
        return super.getRxApi();
    }
}
