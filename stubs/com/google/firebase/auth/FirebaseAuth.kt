/*
 * Stand-in for Firebase Authentication (com.google.firebase:firebase-auth), which is not served here.
 * Phone sign-in is checked for real against the codes that PhoneAuthProvider sent.
 */
package com.google.firebase.auth

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class FirebaseAuth private constructor() {

    // verification id -> the code sent for it
    internal val sentCodes = mutableMapOf<String, String>()

    /**
     * Signs in when the credential's code is the one sent for its verification id.
     */
    fun signInWithCredential(credential: PhoneAuthCredential): Task<AuthResult> {
        val code = synchronized(sentCodes) { sentCodes[credential.verificationId] }
        return when {
            code == null -> Tasks.forException(FirebaseAuthInvalidCredentialsException(
                    "ERROR_INVALID_VERIFICATION_ID", "The verification ID is invalid."))
            code != credential.smsCode -> Tasks.forException(FirebaseAuthInvalidCredentialsException(
                    "ERROR_INVALID_VERIFICATION_CODE", "The SMS verification code is invalid."))
            else -> {
                synchronized(sentCodes) { sentCodes.remove(credential.verificationId) }
                Tasks.forResult(AuthResult())
            }
        }
    }

    companion object {

        private val instance = FirebaseAuth()

        @JvmStatic
        fun getInstance(): FirebaseAuth = instance
    }
}

/**
 * The result of a sign-in.
 */
class AuthResult
