/*
 * Declares the singleton-scoped Dagger component for the application. Its builder seeds an
 * EasyCashApplication through AndroidInjector.Builder. Besides injecting the application, the
 * component injects base fragments and common activities, and it also extends BananaAppComponent.
 */
package com.lanvano.easycash.injector;

import com.lanvano.easycash.EasyCashApplication;
import com.lanvano.easycash.commom.EasyCashBaseFragment;
import com.lanvano.easycash.commom.EasyCashCommonActivity;
import com.caldevio.android.bananalibrary.injector.BananaAppComponent;

import dagger.Component;
import dagger.android.AndroidInjector;

import javax.inject.Singleton;

@Component

@Singleton
public interface AppComponent extends AndroidInjector<EasyCashApplication>, BananaAppComponent {
    @Component.Builder
    abstract class Builder extends AndroidInjector.Builder<EasyCashApplication> {
        @Override
        public abstract AppComponent build();
    }

    void injectBaseFragment(EasyCashBaseFragment fragment);

    void injectCommonActivity(EasyCashCommonActivity easyCashCommonActivity);
}
