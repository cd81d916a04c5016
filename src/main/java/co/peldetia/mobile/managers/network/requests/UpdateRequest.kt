/*
 * Sends the user's id, RSA-encrypted, with a token and a fixed device type to the update URL read
 * from string resources.
 */
package co.peldetia.mobile.managers.network.requests

import co.peldetia.mobile.R
import co.peldetia.mobile.YodoApplication
import co.peldetia.mobile.business.encryption.Crypto
import co.peldetia.mobile.business.encryption.ciphers.RSA
import co.peldetia.mobile.managers.network.YodoEndpoint
import co.peldetia.mobile.models.User
import io.reactivex.Observable
import okhttp3.ResponseBody

class UpdateRequest(private val user: User, private val token: String) : Request<ResponseBody> {

    companion object {
        private const val DEV_TYPE = "1"
    }

    /**
     * Body is encryptedUserId,token,DEV_TYPE joined by commas; the passed crypto is not used, and
     * a null userId throws.
     */
    override fun execute(crypto: Crypto, endpoint: YodoEndpoint): Observable<ResponseBody> = endpoint.update(
            YodoApplication.context.getString(R.string.settings_update_url),
            "${RSA.encrypt(user.userId!!)},$token,$DEV_TYPE")
}
