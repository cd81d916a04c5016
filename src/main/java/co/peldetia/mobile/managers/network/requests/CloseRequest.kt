/*
 * Builds the close-session payload and sends it to endpoint.close after passing it through
 * crypto.apply.
 */
package co.peldetia.mobile.managers.network.requests

import co.peldetia.mobile.business.encryption.Crypto
import co.peldetia.mobile.managers.network.YodoEndpoint
import co.peldetia.mobile.models.Data
import co.peldetia.mobile.models.User
import co.peldetia.mobile.utils.TOTPUtils

import io.reactivex.Observable

class CloseRequest(private val user: User, private val pip: String) : Request<Data> {
    override fun execute(crypto: Crypto, endpoint: YodoEndpoint): Observable<Data> {
        // Unix time in whole seconds.
        val utcTime = System.currentTimeMillis() / 1000L
        val otp = TOTPUtils.defaultOTP(pip)
        // The fields are joined with USER_SEP: otp**userId**utcTime**0**0.
        val par = otp + USER_SEP + user.userId + USER_SEP + utcTime + USER_SEP + "0" + USER_SEP + "0"
        return endpoint.close(crypto.apply(par))
    }
}
