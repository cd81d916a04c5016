/*
 * Builds MainPresenter objects from an AuthManager and a SyncManager. get hands the stored
 * providers to provideInstance, which fetches one of each and calls the constructor. create wraps
 * the providers in a new factory, and newMainPresenter builds a presenter from managers the caller
 * already holds.
 */
package co.peldetia.mobile.ui.main;

import co.peldetia.mobile.managers.AuthManager;
import co.peldetia.mobile.managers.SyncManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MainPresenter_Factory implements Factory<MainPresenter> {
  private final Provider<AuthManager> authManagerProvider;
  private final Provider<SyncManager> syncManagerProvider;

  public MainPresenter_Factory(
      Provider<AuthManager> authManagerProvider, Provider<SyncManager> syncManagerProvider) {
    this.authManagerProvider = authManagerProvider;
    this.syncManagerProvider = syncManagerProvider;
  }

  @Override
  public MainPresenter get() {
    return provideInstance(authManagerProvider, syncManagerProvider);
  }

  public static MainPresenter provideInstance(
      Provider<AuthManager> authManagerProvider, Provider<SyncManager> syncManagerProvider) {
    // The AuthManager provider is called before the SyncManager one, and every call yields a new
    // MainPresenter.
    return new MainPresenter(authManagerProvider.get(), syncManagerProvider.get());
  }

  public static MainPresenter_Factory create(
      Provider<AuthManager> authManagerProvider, Provider<SyncManager> syncManagerProvider) {
    return new MainPresenter_Factory(authManagerProvider, syncManagerProvider);
  }

  public static MainPresenter newMainPresenter(
      AuthManager authManager, SyncManager syncManager) {
    return new MainPresenter(authManager, syncManager);
  }
}
