/*
 * Provides the server base URL by calling `ApiClientModule.providesBaseUrl` on each `get()`.
 * `get()` goes through `provideInstance` to the null-checking proxy, and nothing is cached here.
 */
package co.peldetia.mobile.business.injection.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApiClientModule_ProvidesBaseUrlFactory implements Factory<String> {
  private final ApiClientModule module;

  public ApiClientModule_ProvidesBaseUrlFactory(ApiClientModule module) {
    this.module = module;
  }

  @Override
  public String get() {
    // Asks the module every time, so a changed setting would be seen by a new request.
    return provideInstance(module);
  }

  public static String provideInstance(ApiClientModule module) {
    return proxyProvidesBaseUrl(module);
  }

  public static ApiClientModule_ProvidesBaseUrlFactory create(ApiClientModule module) {
    return new ApiClientModule_ProvidesBaseUrlFactory(module);
  }

  public static String proxyProvidesBaseUrl(ApiClientModule instance) {
    // A null result fails right here with a NullPointerException carrying this message.
    return Preconditions.checkNotNull(instance.providesBaseUrl(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
