/*
 * Uses @ContributesAndroidInjector to declare that MessageReceiverService gets member injection
 * through its own subcomponent.
 */
package com.lanvano.easycash.injector.modules;

import com.lanvano.easycash.services.MessageReceiverService;

import dagger.Module;
import dagger.android.ContributesAndroidInjector;

@Module
public abstract class BuildersModule {
    @ContributesAndroidInjector
    abstract MessageReceiverService messageReceiverServiceInjector();

}
