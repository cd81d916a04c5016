/*
 * Sends the userId and account, joined by REQ_SEP, to endpoint.delink, with subType chosen in the
 * path.
 */
package co.peldetia.mobile.managers.network.requests

import co.peldetia.mobile.business.encryption.Crypto
import co.peldetia.mobile.managers.network.YodoEndpoint
import co.peldetia.mobile.models.Data
import co.peldetia.mobile.models.User

import io.reactivex.Observable

class DeLinkRequest(
        private val user: User,
        private val account: String,
        @LinkType private val subType: Int) : Request<Data> {

    /**
     * Unlike LinkRequest, this payload carries no timestamp.
     */
    override fun execute(crypto: Crypto, endpoint: YodoEndpoint): Observable<Data> {
        return endpoint.delink(subType, crypto.apply(user.userId + REQ_SEP + account))
    }

    companion object {
        const val TO = 0
        const val FROM = 1
    }

}
