/*
 * Builds HomePresenter objects from three managers. get delegates to provideInstance, which pulls
 * one AuthManager, one SyncManager and one DataManager from the stored providers and passes them
 * to the constructor. create wraps the providers in a new factory, and newHomePresenter skips
 * providers when the caller already holds the managers.
 */
package co.peldetia.mobile.ui.home;

import co.peldetia.mobile.managers.AuthManager;
import co.peldetia.mobile.managers.DataManager;
import co.peldetia.mobile.managers.SyncManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HomePresenter_Factory implements Factory<HomePresenter> {
  private final Provider<AuthManager> authManagerProvider;
  private final Provider<SyncManager> syncManagerProvider;
  private final Provider<DataManager> dataManagerProvider;

  public HomePresenter_Factory(
      Provider<AuthManager> authManagerProvider,
      Provider<SyncManager> syncManagerProvider,
      Provider<DataManager> dataManagerProvider) {
    this.authManagerProvider = authManagerProvider;
    this.syncManagerProvider = syncManagerProvider;
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public HomePresenter get() {
    // Nothing is cached: each get call queries all three providers again and constructs a new
    // HomePresenter.
    return provideInstance(authManagerProvider, syncManagerProvider, dataManagerProvider);
  }

  public static HomePresenter provideInstance(
      Provider<AuthManager> authManagerProvider,
      Provider<SyncManager> syncManagerProvider,
      Provider<DataManager> dataManagerProvider) {
    // Argument order must match the HomePresenter constructor: auth, sync, data. Java evaluates
    // arguments left to right, so the AuthManager is obtained first.
    return new HomePresenter(
        authManagerProvider.get(), syncManagerProvider.get(), dataManagerProvider.get());
  }

  public static HomePresenter_Factory create(
      Provider<AuthManager> authManagerProvider,
      Provider<SyncManager> syncManagerProvider,
      Provider<DataManager> dataManagerProvider) {
    return new HomePresenter_Factory(
        authManagerProvider, syncManagerProvider, dataManagerProvider);
  }

  public static HomePresenter newHomePresenter(
      AuthManager authManager, SyncManager syncManager, DataManager dataManager) {
    return new HomePresenter(authManager, syncManager, dataManager);
  }
}
