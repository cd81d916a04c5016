/*
 * Supplies the networking stack as a chain of bindings. The logging interceptor feeds the OkHttp
 * client, and the client plus the base URL feed Retrofit. Retrofit in turn creates the
 * `YodoEndpoint` implementation.
 */
package co.peldetia.mobile.business.injection.module

import co.peldetia.mobile.R
import co.peldetia.mobile.YodoApplication
import co.peldetia.mobile.managers.network.YodoEndpoint
import dagger.Module
import dagger.Provides
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.simplexml.SimpleXmlConverterFactory
import java.util.concurrent.TimeUnit
import javax.inject.Singleton

@Module
class ApiClientModule {

    companion object {
        /**
         * Used for both connect and read; the write timeout keeps OkHttp's default.
         */
        private const val TIMEOUT_SECONDS = 30L
    }

    @Provides
    @Singleton
    fun providesInterceptor(): HttpLoggingInterceptor {
        // BASIC logs only request and response lines with sizes, not headers or bodies.
        return HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BASIC)
    }

    @Provides
    @Singleton
    fun providesOkHttpClient(interceptor: HttpLoggingInterceptor): OkHttpClient {
        return OkHttpClient.Builder()
                .addInterceptor(interceptor)
                .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .build()
    }

    /**
     * The Yodo server's address, an app setting.
     */
    @Provides
    fun providesBaseUrl(): String {
        return YodoApplication.context.getString(R.string.settings_server_url)
    }

    @Provides
    @Singleton
    fun providesRetrofit(client: OkHttpClient, baseUrl: String): Retrofit {
        // Retrofit rejects a base URL whose path does not end in "/", so the setting must end with
        // one. Responses are parsed as XML, and endpoint methods may return RxJava 2 types.
        return Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(SimpleXmlConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
    }

    @Provides
    @Singleton
    fun providesEndpoint(retrofit: Retrofit): YodoEndpoint {
        return retrofit.create(YodoEndpoint::class.java)
    }
}
