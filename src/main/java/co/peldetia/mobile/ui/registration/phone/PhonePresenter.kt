/*
 * Runs phone-number verification through Firebase phone auth for a registration screen, signs in
 * with the resulting credential, and then copies the verified number and chosen currency into a
 * user. Verification progress lives in a PhoneViewModel fetched in attach, so attach must run
 * before any other method, and the progress survives configuration changes. sendCode stores the
 * number and marks the state as started before asking PhoneAuthProvider for an SMS. The callbacks
 * object then moves the state to code sent, verified or not started, and updates the view only if
 * one is attached. signIn completes both auto-retrieved and typed codes.
 */
package co.peldetia.mobile.ui.registration.phone

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProviders

import co.peldetia.mobile.R
import co.peldetia.mobile.components.dialogs.SubmitCodeDialog
import co.peldetia.mobile.helpers.PrefsHelper
import co.peldetia.mobile.models.User
import co.peldetia.mobile.utils.ErrorUtils
import co.peldetia.mobile.utils.FormatUtils
import co.peldetia.mobile.utils.PhoneNumberUtils

import com.google.firebase.FirebaseException
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseAuthInvalidCredentialsException
import com.google.firebase.auth.PhoneAuthCredential
import com.google.firebase.auth.PhoneAuthProvider

import java.util.concurrent.TimeUnit

import javax.inject.Inject

import timber.log.Timber

class PhonePresenter @Inject constructor(
        private val auth: FirebaseAuth,
        private val phoneAuth: PhoneAuthProvider
) : PhoneContract.Presenter<PhoneFragment>(), SubmitCodeDialog.SubmitCodeListener {

    companion object {
        /**
         * Seconds passed to verifyPhoneNumber as the timeout for automatic SMS retrieval.
         */
        private const val TIMEOUT_RETRIEVAL = 60L
    }

    /**
     * Set only in attach; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var phoneViewModel: PhoneViewModel

    private val callbacks = object : PhoneAuthProvider.OnVerificationStateChangedCallbacks() {
        override fun onVerificationCompleted(credential: PhoneAuthCredential) {
            Timber.i("onVerificationCompleted: $credential")
            phoneViewModel.verificationState = VerificationState.VERIFIED

            // An auto-verified credential can carry no SMS code, so the code field is filled only
            // when one exists and a view is attached, while signIn runs in every case.
            if (!credential.smsCode.isNullOrEmpty() && isViewAttached) {
                viewOrThrow.showProgress(R.string.text_phone_confirmation_retrieving)
                viewOrThrow.setSubmitCode(credential.smsCode)
            }

            signIn(credential)
        }

        override fun onVerificationFailed(error: FirebaseException) {
            Timber.e("onVerificationFailed: ${error.message}")
            // Resetting to not started means subscribe will not resend on reattach and the user
            // can try again.
            phoneViewModel.verificationState = VerificationState.VERIFICATION_NOT_STARTED

            if (isViewAttached) with(viewOrThrow) {
                showProgress(false)
                showSubmitCode(null)
                showError(ErrorUtils.fromFirebase(error))
            }
        }

        override fun onCodeSent(id: String, token: PhoneAuthProvider.ForceResendingToken) {
            Timber.i("onCodeSent: $id")
            // The id is kept for onSubmitConfirmationCode to build a credential, and the token for
            // a later forced resend.
            phoneViewModel.verificationId = id
            phoneViewModel.resendToken = token
            phoneViewModel.verificationState = VerificationState.VERIFICATION_CODE_SENT

            if (isViewAttached) with(viewOrThrow) {
                showProgress(false)
                showSubmitCode(phoneViewModel.phoneNumber)
            }
        }
    }

    override fun attach(view: PhoneFragment, lifecycle: Lifecycle) {
        super.attach(view, lifecycle)

        phoneViewModel = ViewModelProviders.of(viewOrThrow).get(PhoneViewModel::class.java)
    }

    override fun subscribe() {
        // On reattach, a verified number restores the validated UI and a request still marked as
        // started is re-sent with the stored number and no resend token; code sent and not started
        // only log.
        when (phoneViewModel.verificationState) {
            VerificationState.VERIFIED -> {
                viewOrThrow.setValidatedUI()
            }
            VerificationState.VERIFICATION_STARTED -> {
                sendCode(phoneViewModel.phoneNumber, false)
            }
            else -> Timber.i("Not started")
        }
    }

    override fun onSubmitConfirmationCode(code: String) {
        viewOrThrow.showProgress(R.string.text_phone_verifying)
        // Pairs the verificationId saved in onCodeSent with the code the user typed.
        val credential = PhoneAuthProvider.getCredential(phoneViewModel.verificationId, code)
        signIn(credential)
    }

    override fun onVerifyPhoneNumber(phoneNumber: String, forceResend: Boolean) {
        verifyPhoneNumber(phoneNumber, forceResend)
    }

    override fun validateAndVerifyPhoneNumber() {
        // Null when the input field is empty, which is shown as an invalid number.
        val phoneNumber = getPseudoValidPhoneNumber()

        if (phoneNumber == null) {
            viewOrThrow.showError(R.string.error_phone_invalid)
        } else {
            viewOrThrow.showError(null)
            verifyPhoneNumber(phoneNumber, false)
        }
    }

    /**
     * Both checks always run so that both errors can appear at once; for example, a blank currency
     * on an unverified number shows two errors and returns false. Preferences and the user are
     * written only when both checks pass.
     */
    override fun validateAndSetUser(user: User): Boolean {
        var valid = true
        val currency = viewOrThrow.getCurrency()

        if (currency.isBlank()) {
            viewOrThrow.showCurrencyError()
            valid = false
        }

        if (phoneViewModel.verificationState != VerificationState.VERIFIED) {
            viewOrThrow.showError(R.string.error_phone)
            valid = false
        }

        if (valid) {
            val phoneNumber = FormatUtils.formatPhone(phoneViewModel.phoneNumber)
            PrefsHelper.currency = currency
            PrefsHelper.phoneNumber = phoneNumber
            user.currency = currency
            user.phoneNumber = phoneNumber
        }

        return valid
    }

    private fun getPseudoValidPhoneNumber(): String? {
        val countryId = viewOrThrow.getSelectedCountry()
        val phoneNumber = viewOrThrow.getPhoneNumber()
        return if (!phoneNumber.isNullOrEmpty()) PhoneNumberUtils.format(phoneNumber, countryId)
        else null
    }

    private fun verifyPhoneNumber(phoneNumber: String, forceResend: Boolean) {
        sendCode(phoneNumber, forceResend)
        // The progress text tells a forced resend apart from a first request.
        viewOrThrow.showProgress(if (forceResend) R.string.text_phone_resending
        else R.string.text_phone_verifying)
    }

    private fun sendCode(phoneNumber: String, forceResend: Boolean) {
        // Stored before the request so that subscribe can restart it after the view is recreated.
        phoneViewModel.phoneNumber = phoneNumber
        phoneViewModel.verificationState = VerificationState.VERIFICATION_STARTED

        phoneAuth.verifyPhoneNumber(phoneNumber,
                TIMEOUT_RETRIEVAL,
                TimeUnit.SECONDS,
                viewOrThrow.activity!!,
                callbacks,
                if (forceResend) phoneViewModel.resendToken else null
        )
    }

    private fun signIn(credential: PhoneAuthCredential) {
        val activity = viewOrThrow.activity!!
        // The listeners are tied to the activity, so they stop being called once that activity
        // stops.
        auth.signInWithCredential(credential)
                .addOnSuccessListener(activity) {
                    phoneViewModel.verificationState = VerificationState.VERIFIED

                    with(viewOrThrow) {
                        showProgress(false)
                        showSubmitCode(null)
                        setValidatedUI()
                    }
                }
                .addOnFailureListener(activity) {
                    phoneViewModel.verificationState = VerificationState.VERIFICATION_NOT_STARTED
                    viewOrThrow.showProgress(false)

                    // Invalid-credential errors, such as a wrong code, go through ErrorUtils,
                    // while any other failure shows its localized message.
                    if (it is FirebaseAuthInvalidCredentialsException) {
                        viewOrThrow.snackMessage(ErrorUtils.fromFirebase(it))
                    } else {
                        viewOrThrow.snackMessage(it.localizedMessage)
                    }
                }
    }
}
