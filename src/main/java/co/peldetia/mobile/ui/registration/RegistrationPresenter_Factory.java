/*
 * Creates RegistrationPresenter objects for Dagger from an AuthManager provider. get and
 * provideInstance read the provider on each call and build a new presenter from the result. create
 * only wraps a provider into a factory and builds no presenter.
 */
package co.peldetia.mobile.ui.registration;

import co.peldetia.mobile.managers.AuthManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RegistrationPresenter_Factory implements Factory<RegistrationPresenter> {
  private final Provider<AuthManager> authManagerProvider;

  public RegistrationPresenter_Factory(Provider<AuthManager> authManagerProvider) {
    this.authManagerProvider = authManagerProvider;
  }

  @Override
  public RegistrationPresenter get() {
    return provideInstance(authManagerProvider);
  }

  public static RegistrationPresenter provideInstance(Provider<AuthManager> authManagerProvider) {
    return new RegistrationPresenter(authManagerProvider.get());
  }

  public static RegistrationPresenter_Factory create(Provider<AuthManager> authManagerProvider) {
    return new RegistrationPresenter_Factory(authManagerProvider);
  }

  /**
   * Takes an AuthManager directly and skips the provider, for callers that already hold one.
   */
  public static RegistrationPresenter newRegistrationPresenter(AuthManager authManager) {
    return new RegistrationPresenter(authManager);
  }
}
