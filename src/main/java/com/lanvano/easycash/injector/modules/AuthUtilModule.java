/*
 * Provides AuthUtils by passing the injected context, API helper and user session to
 * AuthUtils.getInstance. The @Singleton scope makes the graph call this at most once per
 * component.
 */
package com.lanvano.easycash.injector.modules;

import android.content.Context;

import com.lanvano.easycash.AuthUtils;
import com.lanvano.easycash.commom.IUserSession;
import com.lanvano.easycash.models.UserGlobal;
import com.lanvano.easycash.net.IApiRoutes;
import com.caldevio.android.bananalibrary.net.IBananaRetrofitApiHelper;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
public class AuthUtilModule {

    @Provides
    @Singleton
    AuthUtils provideAuthUtil(Context context, IBananaRetrofitApiHelper<IApiRoutes> routes, IUserSession<UserGlobal> userSession){
        return AuthUtils.getInstance(context, routes, userSession);
    }
}
