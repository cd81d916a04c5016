/*
 * Builds Retrofit on each `get()` from two providers: the OkHttp client and the base URL string.
 * Both are resolved in `provideInstance` at call time, in that order, then passed to
 * `ApiClientModule.providesRetrofit`. The proxy rejects a null result, and nothing is kept between
 * calls.
 */
package co.peldetia.mobile.business.injection.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class ApiClientModule_ProvidesRetrofitFactory implements Factory<Retrofit> {
  private final ApiClientModule module;

  /**
   * Resolved at call time, so the client is built only when Retrofit is.
   */
  private final Provider<OkHttpClient> clientProvider;

  /**
   * Resolved at call time too; each get() reads the base URL anew, since its binding is unscoped.
   */
  private final Provider<String> baseUrlProvider;

  public ApiClientModule_ProvidesRetrofitFactory(ApiClientModule module,
      Provider<OkHttpClient> clientProvider, Provider<String> baseUrlProvider) {
    this.module = module;
    this.clientProvider = clientProvider;
    this.baseUrlProvider = baseUrlProvider;
  }

  @Override
  public Retrofit get() {
    return provideInstance(module, clientProvider, baseUrlProvider);
  }

  public static Retrofit provideInstance(ApiClientModule module,
      Provider<OkHttpClient> clientProvider, Provider<String> baseUrlProvider) {
    // The client is fetched before the base URL. Any failure in either provider surfaces here,
    // before the module method runs.
    return proxyProvidesRetrofit(module, clientProvider.get(), baseUrlProvider.get());
  }

  public static ApiClientModule_ProvidesRetrofitFactory create(ApiClientModule module,
      Provider<OkHttpClient> clientProvider, Provider<String> baseUrlProvider) {
    return new ApiClientModule_ProvidesRetrofitFactory(module, clientProvider, baseUrlProvider);
  }

  public static Retrofit proxyProvidesRetrofit(ApiClientModule instance, OkHttpClient client,
      String baseUrl) {
    // A null Retrofit from the module fails fast with NullPointerException and this message.
    return Preconditions.checkNotNull(instance.providesRetrofit(client, baseUrl), "Cannot return null from a non-@Nullable @Provides method");
  }
}
