/*
 * Builds ResetPipPresenter objects from an AuthManager and a SyncManager. The factory holds
 * providers rather than values, and get resolves both on every call, so each call constructs a new
 * presenter. create wraps two providers in a new factory, while newResetPipPresenter takes ready
 * values and skips providers.
 */
package co.peldetia.mobile.ui.resetpip;

import co.peldetia.mobile.managers.AuthManager;
import co.peldetia.mobile.managers.SyncManager;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * A {@link Factory} for {@link ResetPipPresenter}.
 */
public final class ResetPipPresenter_Factory implements Factory<ResetPipPresenter> {
  private final Provider<AuthManager> authManagerProvider;
  private final Provider<SyncManager> syncManagerProvider;

  public ResetPipPresenter_Factory(
      Provider<AuthManager> authManagerProvider,
      Provider<SyncManager> syncManagerProvider) {
    this.authManagerProvider = authManagerProvider;
    this.syncManagerProvider = syncManagerProvider;
  }

  @Override
  public ResetPipPresenter get() {
    // Delegates to the static builder so that instance and static paths share one construction
    // step.
    return provideInstance(authManagerProvider, syncManagerProvider);
  }

  public static ResetPipPresenter provideInstance(
      Provider<AuthManager> authManagerProvider,
      Provider<SyncManager> syncManagerProvider) {
    // Resolves the auth manager before the sync manager and passes them positionally in that
    // order; whether those managers are shared depends on the providers.
    return new ResetPipPresenter(authManagerProvider.get(), syncManagerProvider.get());
  }

  public static ResetPipPresenter_Factory create(
      Provider<AuthManager> authManagerProvider,
      Provider<SyncManager> syncManagerProvider) {
    return new ResetPipPresenter_Factory(authManagerProvider, syncManagerProvider);
  }

  public static ResetPipPresenter newResetPipPresenter(AuthManager authManager,
      SyncManager syncManager) {
    return new ResetPipPresenter(authManager, syncManager);
  }
}
