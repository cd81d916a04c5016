/*
 * Builds the call that resets a user's pip, picking the endpoint by whether an authNumber was
 * given.
 */
package co.peldetia.mobile.managers.network.requests

import co.peldetia.mobile.business.encryption.Crypto
import co.peldetia.mobile.managers.network.YodoEndpoint
import co.peldetia.mobile.models.Data
import co.peldetia.mobile.models.User
import co.peldetia.mobile.utils.TOTPUtils
import io.reactivex.Observable

class ResetPipRequest(private val user: User, private val pip: String?, private val newPip: String, private val authNumber: String? = null) : Request<Data> {

    /**
     * Without authNumber, pip and user.userId must be non-null or the !! throws; pip goes through
     * defaultOTP first.
     */
    override fun execute(crypto: Crypto, endpoint: YodoEndpoint): Observable<Data> = if (authNumber == null) {
        endpoint.resetPip(
                crypto.apply(user.userId!!, TOTPUtils.defaultOTP(pip!!), newPip))
    } else {
        // Sends one comma-joined string instead of separate arguments.
        endpoint.resetPipBiometric(crypto.apply("$authNumber,${user.userId!!},$newPip"))
    }
}
