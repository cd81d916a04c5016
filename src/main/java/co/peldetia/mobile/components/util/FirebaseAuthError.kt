/*
 * Maps Firebase authentication error codes to enum values, each with a readable description.
 * `fromException` matches an exception's error code against the constant names and falls back to
 * `ERROR_UNKNOWN` for any code not listed.
 */
package co.peldetia.mobile.components.util

import com.google.firebase.auth.FirebaseAuthException

/**
 * The error codes of Firebase's phone authentication.
 */
enum class FirebaseAuthError(val description: String) {

    ERROR_INVALID_PHONE_NUMBER("The format of the phone number provided is incorrect."),
    ERROR_TOO_MANY_REQUESTS("We have blocked all requests from this device due to unusual activity. Try again later."),
    ERROR_QUOTA_EXCEEDED("The SMS quota for the project has been exceeded."),
    ERROR_INVALID_VERIFICATION_CODE("The sms verification code used to create the phone auth credential is invalid."),
    ERROR_SESSION_EXPIRED("The sms code has expired. Please re-send the verification code to try again."),
    ERROR_INVALID_VERIFICATION_ID("The verification ID used to create the phone auth credential is invalid."),
    ERROR_MISSING_PHONE_NUMBER("To send verification codes, provide a phone number for the recipient."),
    ERROR_UNKNOWN("An unknown error occurred.");

    companion object {

        fun fromException(ex: FirebaseAuthException): FirebaseAuthError {
            // The match is exact and case-sensitive on the constant name. For example,
            // "ERROR_QUOTA_EXCEEDED" gives that constant, while any unlisted code gives
            // ERROR_UNKNOWN.
            return values().firstOrNull { it.name == ex.errorCode } ?: ERROR_UNKNOWN
        }
    }
}
