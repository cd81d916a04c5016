/*
 * The contract each request class implements, plus the shared separators those classes use to
 * build payloads.
 */
package co.peldetia.mobile.managers.network.requests

import co.peldetia.mobile.business.encryption.Crypto
import co.peldetia.mobile.managers.network.YodoEndpoint

import io.reactivex.Observable

interface Request<T> {

    fun execute(crypto: Crypto, endpoint: YodoEndpoint): Observable<T>
}

const val CLIENT_SEP = "/"
/**
 * Joins payload fields and the parts of every endpoint path.
 */
const val REQ_SEP = ","
/**
 * Joins fields in the close-session and registration payloads.
 */
const val USER_SEP = "**"
