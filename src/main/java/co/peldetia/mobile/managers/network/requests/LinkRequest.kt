/*
 * Sends a linking code for the current user to endpoint.link.
 */
package co.peldetia.mobile.managers.network.requests

import co.peldetia.mobile.business.encryption.Crypto
import co.peldetia.mobile.managers.network.YodoEndpoint
import co.peldetia.mobile.models.Data
import co.peldetia.mobile.models.User

import io.reactivex.Observable

class LinkRequest(private val user: User, private val linkingCode: String) : Request<Data> {
    override fun execute(crypto: Crypto, endpoint: YodoEndpoint): Observable<Data> {
        // The payload is userId,linkingCode,utcTime, where utcTime is seconds since the epoch,
        // joined with REQ_SEP.
        val utcTime = System.currentTimeMillis() / 1000L
        return endpoint.link(crypto.apply(user.userId + REQ_SEP + linkingCode + REQ_SEP + utcTime))
    }

}
