/*
 * Sends the new user's registration data to endpoint.registerUser and emits the User.Uuid it
 * returns.
 */
package co.peldetia.mobile.managers.network.requests

import co.peldetia.mobile.business.encryption.Crypto
import co.peldetia.mobile.managers.network.YodoEndpoint
import co.peldetia.mobile.models.User

import io.reactivex.Observable

class RegistrationRequest(private val user: User) : Request<User.Uuid> {
    override fun execute(crypto: Crypto, endpoint: YodoEndpoint): Observable<User.Uuid> {
        // The payload is phoneNumber**pip**currency, and it carries no userId, unlike the other
        // requests.
        return endpoint.registerUser(crypto.apply(user.phoneNumber + USER_SEP + user.pip + USER_SEP + user.currency))
    }
}
