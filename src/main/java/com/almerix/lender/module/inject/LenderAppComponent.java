/*
 * Declares the singleton-scoped injector built from LenderModule and NetworkModule: three inject
 * overloads fill an app, a common activity or a common fragment.
 */
package com.almerix.lender.module.inject;

import com.almerix.lender.LenderApp;
import com.almerix.lender.module.baseui.LenderCommonActivity;
import com.almerix.lender.module.baseui.LenderCommonFragment;
import com.caldevio.android.bananalibrary.injector.BananaAppComponent;

import dagger.Component;

import javax.inject.Singleton;

@Singleton
@Component(modules = {LenderModule.class, NetworkModule.class})
public interface LenderAppComponent extends BananaAppComponent {
    void inject(LenderApp lenderApp);

    void inject(LenderCommonActivity lenderActivity);

    void inject(LenderCommonFragment lenderFragment);

    // The builder takes no arguments; build() alone produces the component.
    @Component.Builder
    interface Builder {
        LenderAppComponent build();
    }

}
