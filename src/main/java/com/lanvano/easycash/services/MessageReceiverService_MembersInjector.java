/*
 * Sets the service's token manager field from a provider. injectMembers and injectFields each ask
 * the provider once and assign the package-visible field through the static setter.
 */
package com.lanvano.easycash.services;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MessageReceiverService_MembersInjector
    implements MembersInjector<MessageReceiverService> {
  private final Provider<FireBaseIDTokenManager> refreshTokenManagerProvider;

  public MessageReceiverService_MembersInjector(
      Provider<FireBaseIDTokenManager> refreshTokenManagerProvider) {
    this.refreshTokenManagerProvider = refreshTokenManagerProvider;
  }

  @Override
  public void injectMembers(MessageReceiverService instance) {
    setRefreshFireBaseTokenManager(instance, refreshTokenManagerProvider.get());
  }

  public void injectFields(MessageReceiverService instance) {
    setRefreshFireBaseTokenManager(instance, refreshTokenManagerProvider.get());
  }

  /**
   * Writes the field directly, which works only because this class shares the service's package.
   */
  public static void setRefreshFireBaseTokenManager(MessageReceiverService instance,
      FireBaseIDTokenManager refreshFireBaseTokenManager) {
    instance.refreshFireBaseTokenManager = refreshFireBaseTokenManager;
  }
}
