package co.peldetia.mobile.managers

import co.peldetia.mobile.business.encryption.Crypto
import co.peldetia.mobile.managers.network.YodoEndpoint
import co.peldetia.mobile.managers.network.requests.Request
import co.peldetia.mobile.models.Response
import co.peldetia.mobile.utils.ErrorUtils
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import okhttp3.ResponseBody
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Handles connections to the server. All its methods accept [Request] objects
 * which are created through webservices to prepare a request instance and return
 * an Observable.
 */
@Singleton
class ApiClient @Inject constructor(private val endpoint: YodoEndpoint, private var crypto: Crypto) {

    /**
     * Execute a request to the server.
     * @param request Request object.
     * @return Observable of type [T].
     */
    internal fun <T : Response> execute(request: Request<T>): Observable<T> {
        // cache() replays the result, so several subscribers share one network call instead of
        // sending the request again. Server-reported errors become onError here.
        return process(request)
            .flatMap {
                val exception = ErrorUtils.fromResponse(it)
                if (exception == null) Observable.just(it) else Observable.error(exception)
            }.cache()
    }

    /**
     * Execute a request to the server and retrieve its content as a JSON.
     * @param request Request object.
     * @return Observable of type [ResponseBody].
     */
    internal fun executeJson(request: Request<ResponseBody>): Observable<ResponseBody> {
        return process(request)
            .flatMap {
                // string() consumes the body, so it can only be read once. The body is rebuilt
                // below from the text already read.
                val json = it.string()
                val exception = ErrorUtils.fromResponse(json)
                // A new body wraps the same text and content type, so callers can still read the
                // JSON.
                if (exception == null) Observable.just(ResponseBody.create(it.contentType(), json)) else Observable.error(exception)
            }.cache()
    }

    /**
     * Executes a network call using the given request object on a background thread,
     * and delivers the result (or error) on the Android main (UI) thread. This is
     * pretty much everything we need when interacting with the server.
     * @param request Request object.
     * @return Observable of type [T].
     */
    private fun <T> process(request: Request<T>): Observable<T> {
        // The call runs on the IO scheduler and results arrive on the main thread. Any transport
        // error is converted through ErrorUtils.fromApi before callers see it.
        return request.execute(crypto, endpoint)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .onErrorResumeNext { throwable: Throwable -> Observable.error(ErrorUtils.fromApi(throwable)) }
    }

}
