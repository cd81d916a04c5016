/*
 * Builds SettingsPresenter objects from an AuthManager. get resolves the stored provider on every
 * call and constructs a new presenter each time. create wraps a provider in a new factory, and
 * newSettingsPresenter takes a ready AuthManager instead of a provider.
 */
package co.peldetia.mobile.ui.settings;

import co.peldetia.mobile.managers.AuthManager;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * A {@link Factory} for {@link SettingsPresenter}.
 */
public final class SettingsPresenter_Factory implements Factory<SettingsPresenter> {
  private final Provider<AuthManager> authManagerProvider;

  public SettingsPresenter_Factory(Provider<AuthManager> authManagerProvider) {
    this.authManagerProvider = authManagerProvider;
  }

  @Override
  public SettingsPresenter get() {
    return provideInstance(authManagerProvider);
  }

  public static SettingsPresenter provideInstance(Provider<AuthManager> authManagerProvider) {
    // The provider is read here, not when the factory is built.
    return new SettingsPresenter(authManagerProvider.get());
  }

  public static SettingsPresenter_Factory create(Provider<AuthManager> authManagerProvider) {
    return new SettingsPresenter_Factory(authManagerProvider);
  }

  public static SettingsPresenter newSettingsPresenter(AuthManager authManager) {
    return new SettingsPresenter(authManager);
  }
}
