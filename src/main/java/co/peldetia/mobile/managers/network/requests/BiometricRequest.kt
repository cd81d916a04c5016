/*
 * Registers the user's biometric value by encrypting the authorization number and the biometric
 * joined with REQ_SEP. Unlike the other requests, the payload has no one-time password or
 * timestamp.
 */
package co.peldetia.mobile.managers.network.requests

import co.peldetia.mobile.business.encryption.Crypto
import co.peldetia.mobile.managers.network.YodoEndpoint
import co.peldetia.mobile.models.Data
import co.peldetia.mobile.models.User

import io.reactivex.Observable

class BiometricRequest(private val user: User, private val authNumber: String) : Request<Data>
{
    override fun execute(crypto: Crypto, endpoint: YodoEndpoint): Observable<Data> {
        return endpoint.registerBiometric(crypto.apply(authNumber + REQ_SEP + user.biometric))
    }
}
