/*
 * Exposes FireBaseIDTokenManager under its IFireBaseIDToken interface by returning the injected
 * manager unchanged, cached as a singleton.
 */
package com.lanvano.easycash.injector.modules;

import com.lanvano.easycash.services.FireBaseIDTokenManager;
import com.lanvano.easycash.services.IFireBaseIDToken;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
public class CommonModule {

    @Provides
    @Singleton
    IFireBaseIDToken provideIFireBaseRefreshToken(FireBaseIDTokenManager manager){
        return manager;
    }
}
