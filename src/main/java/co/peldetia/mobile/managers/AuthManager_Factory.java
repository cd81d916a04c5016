/*
 * Builds an AuthManager from an ApiClient and a DataManager. get resolves both Providers in that
 * order on every call and hands the results to the constructor. The ApiClient and DataManager
 * factories can fill the two Provider slots.
 */
package co.peldetia.mobile.managers;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AuthManager_Factory implements Factory<AuthManager> {
  private final Provider<ApiClient> apiClientProvider;

  private final Provider<DataManager> dataManagerProvider;

  public AuthManager_Factory(Provider<ApiClient> apiClientProvider,
      Provider<DataManager> dataManagerProvider) {
    this.apiClientProvider = apiClientProvider;
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public AuthManager get() {
    return provideInstance(apiClientProvider, dataManagerProvider);
  }

  public static AuthManager provideInstance(Provider<ApiClient> apiClientProvider,
      Provider<DataManager> dataManagerProvider) {
    // apiClientProvider.get() runs before dataManagerProvider.get(), so a failure in building the
    // ApiClient stops the call before any DataManager is created.
    return new AuthManager(apiClientProvider.get(), dataManagerProvider.get());
  }

  public static AuthManager_Factory create(Provider<ApiClient> apiClientProvider,
      Provider<DataManager> dataManagerProvider) {
    return new AuthManager_Factory(apiClientProvider, dataManagerProvider);
  }

  /**
   * Skips the Providers for callers that already hold an ApiClient and a DataManager; the argument
   * order matches the constructor.
   */
  public static AuthManager newAuthManager(ApiClient apiClient, DataManager dataManager) {
    return new AuthManager(apiClient, dataManager);
  }
}
