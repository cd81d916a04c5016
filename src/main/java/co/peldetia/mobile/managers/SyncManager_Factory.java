/*
 * Builds a SyncManager from an AuthManager and an ApiClient, resolved through Providers on every
 * get call. Because an AuthManager itself needs an ApiClient, building a SyncManager may reach the
 * ApiClient factory through both Providers.
 */
package co.peldetia.mobile.managers;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SyncManager_Factory implements Factory<SyncManager> {
  private final Provider<AuthManager> authManagerProvider;

  /**
   * Asked separately from the AuthManager's own ApiClient, so whether the two are one object
   * depends on how the Providers are wired.
   */
  private final Provider<ApiClient> apiClientProvider;

  public SyncManager_Factory(Provider<AuthManager> authManagerProvider,
      Provider<ApiClient> apiClientProvider) {
    this.authManagerProvider = authManagerProvider;
    this.apiClientProvider = apiClientProvider;
  }

  @Override
  public SyncManager get() {
    return provideInstance(authManagerProvider, apiClientProvider);
  }

  public static SyncManager provideInstance(Provider<AuthManager> authManagerProvider,
      Provider<ApiClient> apiClientProvider) {
    // The AuthManager is resolved first, then the ApiClient, matching the constructor's argument
    // order.
    return new SyncManager(authManagerProvider.get(), apiClientProvider.get());
  }

  public static SyncManager_Factory create(Provider<AuthManager> authManagerProvider,
      Provider<ApiClient> apiClientProvider) {
    return new SyncManager_Factory(authManagerProvider, apiClientProvider);
  }

  /**
   * Builds directly from values the caller already has, with no Provider calls.
   */
  public static SyncManager newSyncManager(AuthManager authManager, ApiClient apiClient) {
    return new SyncManager(authManager, apiClient);
  }
}
