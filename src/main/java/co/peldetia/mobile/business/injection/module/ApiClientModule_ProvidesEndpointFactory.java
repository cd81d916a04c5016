/*
 * Builds the `YodoEndpoint` on each `get()`. It pulls the Retrofit instance from its provider at
 * call time and passes it to `ApiClientModule.providesEndpoint`, and a null result is rejected. It
 * keeps no instance, so single-instance behaviour depends on how the provider is wrapped.
 */
package co.peldetia.mobile.business.injection.module;

import co.peldetia.mobile.managers.network.YodoEndpoint;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ApiClientModule_ProvidesEndpointFactory implements Factory<YodoEndpoint> {
  private final ApiClientModule module;

  /**
   * Read lazily in provideInstance, not at construction, so Retrofit is only built when an
   * endpoint is first needed.
   */
  private final Provider<Retrofit> retrofitProvider;

  public ApiClientModule_ProvidesEndpointFactory(ApiClientModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public YodoEndpoint get() {
    return provideInstance(module, retrofitProvider);
  }

  public static YodoEndpoint provideInstance(ApiClientModule module,
      Provider<Retrofit> retrofitProvider) {
    // Resolves the dependency first, then calls the module method through the null-checking proxy.
    return proxyProvidesEndpoint(module, retrofitProvider.get());
  }

  public static ApiClientModule_ProvidesEndpointFactory create(ApiClientModule module,
      Provider<Retrofit> retrofitProvider) {
    return new ApiClientModule_ProvidesEndpointFactory(module, retrofitProvider);
  }

  public static YodoEndpoint proxyProvidesEndpoint(ApiClientModule instance, Retrofit retrofit) {
    // Throws NullPointerException with this message if the module returns null.
    return Preconditions.checkNotNull(instance.providesEndpoint(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
