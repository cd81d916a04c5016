/*
 * Builds the authentication call. It joins the user id, a time-based one-time password derived
 * from pip, and the current Unix time in seconds with CLIENT_SEP. The Crypto encrypts that string
 * before the endpoint sends it.
 */
package co.peldetia.mobile.managers.network.requests

import co.peldetia.mobile.business.encryption.Crypto
import co.peldetia.mobile.managers.network.YodoEndpoint
import co.peldetia.mobile.models.Data
import co.peldetia.mobile.models.User
import co.peldetia.mobile.utils.TOTPUtils

import io.reactivex.Observable

class AuthenticationRequest(private val user: User, private val pip: String) : Request<Data> {
    override fun execute(crypto: Crypto, endpoint: YodoEndpoint): Observable<Data> {
        // Whole seconds since the epoch: for example, 5999 ms becomes 5, because integer division
        // drops the remainder.
        val utcTime = System.currentTimeMillis() / 1000L
        val otp = TOTPUtils.defaultOTP(pip)

        return endpoint.authenticate(crypto.apply(user.userId + CLIENT_SEP + otp + CLIENT_SEP + utcTime))
    }
}
