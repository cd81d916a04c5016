/*
 * Dagger members injector for YodoInstanceIDService. injectMembers pulls an AuthManager from the
 * provider and assigns it to the service's authManager field through the static injectAuthManager,
 * which can also be called directly with a ready instance.
 */
package co.peldetia.mobile.services;

import co.peldetia.mobile.managers.AuthManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class YodoInstanceIDService_MembersInjector implements MembersInjector<YodoInstanceIDService> {
  private final Provider<AuthManager> authManagerProvider;

  public YodoInstanceIDService_MembersInjector(Provider<AuthManager> authManagerProvider) {
    this.authManagerProvider = authManagerProvider;
  }

  public static MembersInjector<YodoInstanceIDService> create(
      Provider<AuthManager> authManagerProvider) {
    return new YodoInstanceIDService_MembersInjector(authManagerProvider);
  }

  @Override
  public void injectMembers(YodoInstanceIDService instance) {
    // The provider is asked once for each injected instance.
    injectAuthManager(instance, authManagerProvider.get());
  }

  public static void injectAuthManager(YodoInstanceIDService instance, AuthManager authManager) {
    instance.authManager = authManager;
  }
}
