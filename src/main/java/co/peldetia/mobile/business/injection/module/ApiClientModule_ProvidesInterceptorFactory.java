/*
 * Supplies the HTTP logging interceptor by calling `ApiClientModule.providesInterceptor` each time
 * `get()` runs. The chain is `get()`, then `provideInstance`, then the proxy, which rejects a null
 * result. This class holds no instance of its own.
 */
package co.peldetia.mobile.business.injection.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.logging.HttpLoggingInterceptor;

public final class ApiClientModule_ProvidesInterceptorFactory implements Factory<HttpLoggingInterceptor> {
  private final ApiClientModule module;

  public ApiClientModule_ProvidesInterceptorFactory(ApiClientModule module) {
    this.module = module;
  }

  @Override
  public HttpLoggingInterceptor get() {
    // Every call builds a new interceptor; this class does not reuse one.
    return provideInstance(module);
  }

  public static HttpLoggingInterceptor provideInstance(ApiClientModule module) {
    return proxyProvidesInterceptor(module);
  }

  public static ApiClientModule_ProvidesInterceptorFactory create(ApiClientModule module) {
    return new ApiClientModule_ProvidesInterceptorFactory(module);
  }

  public static HttpLoggingInterceptor proxyProvidesInterceptor(ApiClientModule instance) {
    // A null from the module becomes a NullPointerException with the message given.
    return Preconditions.checkNotNull(instance.providesInterceptor(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
