/*
 * Builds an ApiClient from a YodoEndpoint and a Crypto. get resolves both through their Providers
 * on each call and passes them to the ApiClient constructor, endpoint first. newApiClient does the
 * same for values already in hand.
 */
package co.peldetia.mobile.managers;

import co.peldetia.mobile.business.encryption.Crypto;
import co.peldetia.mobile.managers.network.YodoEndpoint;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ApiClient_Factory implements Factory<ApiClient> {
  private final Provider<YodoEndpoint> endpointProvider;

  /**
   * A Crypto Provider fits the CryptoModule factory, whose get returns a non-null Crypto.
   */
  private final Provider<Crypto> cryptoProvider;

  public ApiClient_Factory(Provider<YodoEndpoint> endpointProvider,
      Provider<Crypto> cryptoProvider) {
    this.endpointProvider = endpointProvider;
    this.cryptoProvider = cryptoProvider;
  }

  @Override
  public ApiClient get() {
    return provideInstance(endpointProvider, cryptoProvider);
  }

  public static ApiClient provideInstance(Provider<YodoEndpoint> endpointProvider,
      Provider<Crypto> cryptoProvider) {
    // Both Providers are asked again on every call, and endpoint is resolved before crypto.
    // Whether the two clients share their parts is up to those Providers.
    return new ApiClient(endpointProvider.get(), cryptoProvider.get());
  }

  public static ApiClient_Factory create(Provider<YodoEndpoint> endpointProvider,
      Provider<Crypto> cryptoProvider) {
    return new ApiClient_Factory(endpointProvider, cryptoProvider);
  }

  public static ApiClient newApiClient(YodoEndpoint endpoint, Crypto crypto) {
    return new ApiClient(endpoint, crypto);
  }
}
