/*
 * Chooses between two transfer endpoints by the recipient's prefix and reformats the recipient
 * before encryption.
 */
package co.peldetia.mobile.managers.network.requests

import co.peldetia.mobile.business.encryption.Crypto
import co.peldetia.mobile.managers.network.YodoEndpoint
import co.peldetia.mobile.models.Data
import co.peldetia.mobile.models.User

import io.reactivex.Observable

class P2pRequest(private val user: User,
                 private val recipient: String,
                 private val amount: String) : Request<Data> {

    override fun execute(crypto: Crypto, endpoint: YodoEndpoint): Observable<Data> {
        val data = crypto.apply(user.userId + REQ_SEP + formattedRecipient() + REQ_SEP + amount)
        // The same prefix test is used in formattedRecipient, so the endpoint and the format
        // always agree.
        return if (recipient.startsWith(STATIC)) endpoint.p2pStatic(data) else endpoint.p2pClient(data)
    }

    /**
     * For example, "S123" becomes "123" and goes to p2pStatic, while "555" becomes "00555" and
     * goes to p2pClient.
     */
    private fun formattedRecipient(): String {
        return if (recipient.startsWith(STATIC))
            recipient.substring(1)
        else
            "00" + recipient
    }

    companion object {
        const val STATIC = "S"
    }
}
