/*
 * Builds the OkHttp client on each `get()`. It fetches the logging interceptor from its provider
 * at that moment, hands it to `ApiClientModule.providesOkHttpClient`, and rejects a null result.
 * Because the interceptor comes from a provider, its construction is deferred until a client is
 * actually requested.
 */
package co.peldetia.mobile.business.injection.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

public final class ApiClientModule_ProvidesOkHttpClientFactory implements Factory<OkHttpClient> {
  private final ApiClientModule module;

  /**
   * Provider rather than instance, so the interceptor is resolved only when the client is built.
   */
  private final Provider<HttpLoggingInterceptor> interceptorProvider;

  public ApiClientModule_ProvidesOkHttpClientFactory(ApiClientModule module,
      Provider<HttpLoggingInterceptor> interceptorProvider) {
    this.module = module;
    this.interceptorProvider = interceptorProvider;
  }

  @Override
  public OkHttpClient get() {
    // No caching: each call yields a new OkHttpClient unless the caller wraps this factory.
    return provideInstance(module, interceptorProvider);
  }

  public static OkHttpClient provideInstance(ApiClientModule module,
      Provider<HttpLoggingInterceptor> interceptorProvider) {
    // Pulls the interceptor first, then passes it through the null-checking proxy.
    return proxyProvidesOkHttpClient(module, interceptorProvider.get());
  }

  public static ApiClientModule_ProvidesOkHttpClientFactory create(ApiClientModule module,
      Provider<HttpLoggingInterceptor> interceptorProvider) {
    return new ApiClientModule_ProvidesOkHttpClientFactory(module, interceptorProvider);
  }

  public static OkHttpClient proxyProvidesOkHttpClient(ApiClientModule instance,
      HttpLoggingInterceptor interceptor) {
    // If providesOkHttpClient returns null, this throws NullPointerException with the message
    // shown.
    return Preconditions.checkNotNull(instance.providesOkHttpClient(interceptor), "Cannot return null from a non-@Nullable @Provides method");
  }
}
