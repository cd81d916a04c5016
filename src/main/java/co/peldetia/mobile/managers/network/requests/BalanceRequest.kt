/*
 * Requests the user's balance. The payload has the same shape as authentication: user id, one-time
 * password and Unix seconds joined by CLIENT_SEP, then encrypted.
 */
package co.peldetia.mobile.managers.network.requests

import co.peldetia.mobile.business.encryption.Crypto
import co.peldetia.mobile.managers.network.YodoEndpoint
import co.peldetia.mobile.models.User
import co.peldetia.mobile.utils.TOTPUtils

import io.reactivex.Observable

class BalanceRequest(private val user: User) : Request<User.Balance> {
    override fun execute(crypto: Crypto, endpoint: YodoEndpoint): Observable<User.Balance> {
        val utcTime = System.currentTimeMillis() / 1000L
        // Reads the pip stored on the user. It throws NullPointerException if the pip is unset, so
        // this must run only after it is set.
        val otp = TOTPUtils.defaultOTP(user.pip!!)

        return endpoint.balance(crypto.apply(user.userId + CLIENT_SEP + otp + CLIENT_SEP + utcTime))
    }

}
