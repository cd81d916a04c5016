/*
 * Sends an encrypted query for one record type. With a pip, the payload is the user id, a one-time
 * password and the record code joined by REQ_SEP. Without one, the password field is left out
 * entirely.
 */
package co.peldetia.mobile.managers.network.requests

import co.peldetia.mobile.business.encryption.Crypto
import co.peldetia.mobile.managers.network.YodoEndpoint
import co.peldetia.mobile.models.Data
import co.peldetia.mobile.models.User
import co.peldetia.mobile.utils.TOTPUtils

import io.reactivex.Observable

class QueryRequest(private val user: User, private val pip: String?,
                   @QueryRecord private val record: Int): Request<Data> {

    /**
     * Used for queries that need no one-time password.
     */
    constructor(user: User, @QueryRecord record: Int) : this(user, null, record)

    override fun execute(crypto: Crypto, endpoint: YodoEndpoint): Observable<Data> {
        // Example: record 26 with a pip gives id, OTP and 26, while without a pip it gives only id
        // and 26.
        return pip?.let {
            val otp = TOTPUtils.defaultOTP(pip)
            endpoint.query(crypto.apply(user.userId + REQ_SEP + otp + REQ_SEP + record))
        }?:run {
            endpoint.query(crypto.apply(user.userId + REQ_SEP + record))
        }
    }

    /**
     * Record codes, sent as the last field of the payload.
     */
    companion object {
        const val ADVERTISING = 22
        const val BIOMETRIC = 24
        const val LINKING_CODE = 25
        const val LINKED_ACCOUNTS = 26
    }
}
