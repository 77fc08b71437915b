/*
 * Binds the IUserSession of UserGlobal interface to the concrete UserSession by returning the
 * injected instance unchanged, with singleton scope.
 */
package com.lanvano.easycash.injector.modules;

import com.lanvano.easycash.commom.IUserSession;
import com.lanvano.easycash.commom.UserSession;
import com.lanvano.easycash.models.UserGlobal;

import dagger.Provides;

import javax.inject.Singleton;

@dagger.Module
public class UserSessionModule {

    @Provides
    @Singleton
    IUserSession<UserGlobal> provideUserSession(UserSession userSession) {
        return userSession;
    }
}
