/*
 * Registers the injector for MessageReceiverService. The subcomponent's Builder is bound into the
 * map keyed by the service class, so dagger.android service injection can find this entry and
 * build a subcomponent that injects the service's fields.
 */
package com.lanvano.easycash.injector.modules;

import android.app.Service;

import com.lanvano.easycash.services.MessageReceiverService;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.ServiceKey;
import dagger.multibindings.IntoMap;

@Module(
  subcomponents = BuildersModule_MessageReceiverServiceInjector.MessageReceiverServiceSubcomponent
      .class
)
public abstract class BuildersModule_MessageReceiverServiceInjector {
  /**
   * Private constructor; the class only carries binding declarations and is never instantiated.
   */
  private BuildersModule_MessageReceiverServiceInjector() {}

  @Binds
  @IntoMap
  @ServiceKey(MessageReceiverService.class)
  abstract AndroidInjector.Factory<? extends Service> bindAndroidInjectorFactory(
      MessageReceiverServiceSubcomponent.Builder builder);

  @Subcomponent
  public interface MessageReceiverServiceSubcomponent extends AndroidInjector<MessageReceiverService> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<MessageReceiverService> {}
  }
}
