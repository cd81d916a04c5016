/*
 * Keeps phone verification progress in a ViewModel, so it survives configuration changes.
 */
package co.peldetia.mobile.ui.registration.phone

import androidx.lifecycle.ViewModel

import com.google.firebase.auth.PhoneAuthProvider

class PhoneViewModel : ViewModel() {
    var verificationState = VerificationState.VERIFICATION_NOT_STARTED
    /**
     * Reading these lateinit fields before they are assigned throws
     * UninitializedPropertyAccessException.
     */
    lateinit var phoneNumber: String
    lateinit var verificationId: String
    lateinit var resendToken: PhoneAuthProvider.ForceResendingToken
}
