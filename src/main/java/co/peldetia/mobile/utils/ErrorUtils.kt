/*
 * Maps failures from Firebase auth, the network and parsing layer, and server response codes to
 * user-facing messages taken from string resources through YodoApplication.context. Firebase
 * errors become plain strings, and API throwables become new exceptions of the same broad kind
 * carrying a localized message. Server codes become a ServerException, or null when the code has
 * no mapping, so callers must treat null as no known error.
 */
package co.peldetia.mobile.utils

import co.peldetia.mobile.R
import co.peldetia.mobile.YodoApplication
import co.peldetia.mobile.components.exceptions.ServerException
import co.peldetia.mobile.components.util.FirebaseAuthError
import co.peldetia.mobile.models.Response
import com.google.firebase.FirebaseException
import com.google.firebase.auth.FirebaseAuthException
import com.google.firebase.auth.FirebaseAuthInvalidCredentialsException
import com.google.gson.stream.MalformedJsonException
import org.json.JSONException
import org.json.JSONObject
import org.xmlpull.v1.XmlPullParserException
import timber.log.Timber
import java.io.IOException

object ErrorUtils {

    /**
     * These are the server response codes matched by the methods below; a code with no branch in a
     * given method makes that method return null.
     */
    private const val ERROR_FAILED = "ER00"
    private const val ERROR_ALREADY_LINKED = "ER10"
    private const val ERROR_NO_LINKS = "ER101"
    private const val ERROR_INCORRECT_CODE = "ER103"
    private const val ERROR_INCORRECT_PIP = "ER22"
    private const val ERROR_USER_REGISTERED = "ER23"
    private const val ERROR_PRIMARY_ACCOUNT = "ER201"
    private const val ERROR_SECONDARY_ACCOUNT = "ER202"
    private const val ERROR_INSUFFICIENT_FUNDS = "ER203"
    private const val ERROR_AMOUNT_EXCEEDED = "ER204"
    private const val ERROR_NO_BALANCE = "ER21"
    private const val ERROR_NOT_REGISTERED = "ER24"

    fun fromFirebase(ex: FirebaseException): String {
        val context = YodoApplication.context
        // FirebaseAuthInvalidCredentialsException extends FirebaseAuthException, so after this
        // guard the cast below cannot fail; any other Firebase error passes its own localized
        // message through.
        if (ex !is FirebaseAuthException && ex !is FirebaseAuthInvalidCredentialsException) {
            return ex.localizedMessage
        }

        val fex = ex as FirebaseAuthException
        // Auth errors not listed here fall back to the description carried by the
        // FirebaseAuthError value.
        return when (val error = FirebaseAuthError.fromException(fex)) {
            FirebaseAuthError.ERROR_INVALID_PHONE_NUMBER -> context.getString(R.string.error_phone_invalid)
            FirebaseAuthError.ERROR_TOO_MANY_REQUESTS -> context.getString(R.string.error_phone_attempts)
            FirebaseAuthError.ERROR_QUOTA_EXCEEDED -> context.getString(R.string.error_phone_quota)
            FirebaseAuthError.ERROR_INVALID_VERIFICATION_CODE -> context.getString(R.string.error_phone_confirmation)
            FirebaseAuthError.ERROR_SESSION_EXPIRED -> context.getString(R.string.error_phone_session_expired)
            else -> error.description
        }
    }

    fun fromApi(error: Throwable): Exception {
        // The original error is only logged; the returned exception carries a localized message,
        // not the cause.
        Timber.e(error)
        val context = YodoApplication.context
        // Branches are tested top-down. NullPointerException is a RuntimeException, and Gson's
        // MalformedJsonException is an IOException, so each must be checked before its parent type
        // or it would get the parent's message.
        return when {
            error is NullPointerException -> NullPointerException(context.getString(R.string.error_internal_server))
            error is RuntimeException -> RuntimeException(context.getString(R.string.error_parsing))
            error is MalformedJsonException -> MalformedJsonException(context.getString(R.string.error_parsing))
            error is IOException -> IOException(context.getString(R.string.error_internet_connection))
            error is XmlPullParserException -> XmlPullParserException(context.getString(R.string.error_parsing))
            else -> Exception(context.getString(R.string.error_server_unreachable))
        }
    }

    /**
     * Only the nine codes listed produce a ServerException; any other response code returns null.
     */
    fun fromResponse(response: Response): ServerException? {
        val context = YodoApplication.context
        when (response.code) {
            ERROR_FAILED -> return ServerException(context.getString(R.string.error_internal_server))
            ERROR_ALREADY_LINKED -> return ServerException(context.getString(R.string.error_link))
            ERROR_INCORRECT_PIP -> return ServerException(context.getString(R.string.error_pip_wrong))
            ERROR_INCORRECT_CODE -> return ServerException(context.getString(R.string.error_link_code_wrong))
            ERROR_PRIMARY_ACCOUNT -> return ServerException(context.getString(R.string.error_p2p))
            ERROR_SECONDARY_ACCOUNT -> return ServerException(context.getString(R.string.error_p2p_account))
            ERROR_INSUFFICIENT_FUNDS -> return ServerException(context.getString(R.string.error_p2p_balance))
            ERROR_USER_REGISTERED -> return ServerException(context.getString(R.string.error_user_registered))
            ERROR_AMOUNT_EXCEEDED -> return ServerException(context.getString(R.string.error_user_balance_exceed))
        }
        return null
    }

    @Throws(JSONException::class)
    fun fromResponse(response: String): ServerException? {
        val context = YodoApplication.context
        // Throws JSONException if the body is not a JSON object or lacks a respCode string; only
        // ER00 is mapped here.
        val error = JSONObject(response).getString("respCode")
        when (error) {
            ERROR_FAILED -> return ServerException(context.getString(R.string.error_internal_server))
        }
        return null
    }

    fun fromCode(code: String): String? {
        val context = YodoApplication.context
        when (code) {
            // Only ER21 has a message here; every other code returns null.
            ERROR_NO_BALANCE -> return context.getString(R.string.error_user_balance)
        }
        return null
    }
}
