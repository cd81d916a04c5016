/*
 * Stand-in for Firebase Authentication's phone verification (com.google.firebase:firebase-auth),
 * which is not served here. A well-formed number gets a fresh code "sent" by SMS: it lands in
 * [PhoneAuthProvider.smsInbox], which only tests read.
 */
package com.google.firebase.auth

import android.app.Activity
import android.os.Handler
import com.google.firebase.FirebaseException
import java.security.SecureRandom
import java.util.UUID
import java.util.concurrent.TimeUnit

class PhoneAuthProvider private constructor(private val auth: FirebaseAuth) {

    /**
     * Unlike Firebase, which sends a real SMS and may verify the number automatically, this stub
     * ignores timeout and unit and never calls onVerificationCompleted; it only posts
     * onVerificationFailed or onCodeSent.
     */
    fun verifyPhoneNumber(phoneNumber: String, timeout: Long, unit: TimeUnit, activity: Activity,
                          callbacks: OnVerificationStateChangedCallbacks, token: ForceResendingToken?) {
        val handler = Handler(activity.mainLooper)

        if (!E164.matches(phoneNumber)) {
            handler.post {
                callbacks.onVerificationFailed(FirebaseAuthInvalidCredentialsException(
                        "ERROR_INVALID_PHONE_NUMBER", "The format of the phone number provided is incorrect."))
            }
            return
        }

        val verificationId = UUID.randomUUID().toString()
        val code = String.format("%06d", random.nextInt(1_000_000))
        synchronized(auth.sentCodes) { auth.sentCodes[verificationId] = code }
        synchronized(smsInbox) { smsInbox[phoneNumber] = code }

        handler.post { callbacks.onCodeSent(verificationId, token ?: ForceResendingToken()) }
    }

    abstract class OnVerificationStateChangedCallbacks {

        abstract fun onVerificationCompleted(credential: PhoneAuthCredential)

        abstract fun onVerificationFailed(error: FirebaseException)

        open fun onCodeSent(id: String, token: ForceResendingToken) {}
    }

    class ForceResendingToken

    companion object {

        private val E164 = Regex("\\+[1-9][0-9]{6,14}")
        private val random = SecureRandom()
        private val providers = mutableMapOf<FirebaseAuth, PhoneAuthProvider>()

        /**
         * The last code "sent" to each phone number. Only tests read it.
         */
        val smsInbox = mutableMapOf<String, String>()

        @JvmStatic
        fun getInstance(auth: FirebaseAuth): PhoneAuthProvider =
                synchronized(providers) { providers.getOrPut(auth) { PhoneAuthProvider(auth) } }

        @JvmStatic
        fun getCredential(verificationId: String, smsCode: String): PhoneAuthCredential =
                PhoneAuthCredential(verificationId, smsCode)
    }
}
