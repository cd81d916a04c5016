/*
 * Runs a screen that changes a PIP in one of two ways. The direct way checks the current PIP,
 * while the forgot flow fetches a biometric token, opens a camera activity and then resets the PIP
 * with the stored auth number. Every request goes through subscribeTo, which keeps the observable
 * and its success action in the view model, then hides progress and clears both on success or
 * error. The forgot flow relies on call order: forgotPip fills authNumber and biometricToken, and
 * the permission and activity callbacks read them afterwards.
 */
package co.peldetia.mobile.ui.resetpip

import android.app.Activity.RESULT_OK
import android.content.Intent
import android.content.pm.PackageManager
import android.text.TextUtils
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProviders
import co.peldetia.mobile.R
import co.peldetia.mobile.managers.AuthManager
import co.peldetia.mobile.managers.SyncManager
import co.peldetia.mobile.models.Data
import co.peldetia.mobile.utils.ActivityUtils
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import javax.inject.Inject

class ResetPipPresenter @Inject constructor(private val authManager: AuthManager,
                                            private val syncManager: SyncManager)
    : ResetPipContract.Presenter<ResetPipFragment>() {

    private lateinit var resetViewModel: ResetPipViewModel
    /**
     * Holds only the latest subscription, since each request overwrites it; detach disposes
     * whichever one is held.
     */
    private var disposable: Disposable? = null

    companion object {
        /**
         * Request code matched in handlePermissionsResult; BIO_VALIDATION is matched in
         * handleActivityResult.
         */
        private const val PERMISSIONS_REQUEST_CAMERA = 1
        private const val BIO_VALIDATION = 0
    }

    override fun attach(view: ResetPipFragment, lifecycle: Lifecycle) {
        super.attach(view, lifecycle)
        resetViewModel = ViewModelProviders.of(view).get(ResetPipViewModel::class.java)
        // With no pending request the stored observable is null, so disposable becomes null too.
        disposable = subscribeTo(resetViewModel.observable, resetViewModel.operation)
    }

    override fun detach() {
        super.detach()
        disposable?.dispose()
    }

    override fun handlePermissionsResult(requestCode: Int, grantResults: IntArray) {
        // An empty array, as on a cancelled permission prompt, is ignored, and only the first
        // result is checked.
        if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if (requestCode == PERMISSIONS_REQUEST_CAMERA)
                // biometricToken must already have been set by forgotPip, or the non-null
                // assertion throws.
                ActivityUtils.startCameraActivity(viewOrThrow, resetViewModel.biometricToken!!,
                        BIO_VALIDATION)
        }
    }

    override fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Results other than RESULT_OK are ignored, leaving the token and auth number in the view
        // model.
        if (resultCode == RESULT_OK) when (requestCode) {
            BIO_VALIDATION -> {
                val newPip = viewOrThrow.newPip
                viewOrThrow.showProgress(true)
                disposable = subscribeTo(authManager.resetPipBiometric(resetViewModel.authNumber!!, newPip)) {
                    // Cleared only after success, so a failed reset keeps the auth number for
                    // another attempt.
                    resetViewModel.authNumber = null
                    resetViewModel.biometricToken = null
                    viewOrThrow.activity!!.onBackPressed()
                }
            }
        }
    }

    override fun validateAndResetPip() {
        val currentPip = viewOrThrow.currentPip
        val newPip = viewOrThrow.newPip

        // Clears the earlier error so that only the current check's result shows.
        viewOrThrow.showPipError(null)

        var pipValidated = true
        when {
            TextUtils.isEmpty(currentPip) -> {
                viewOrThrow.showPipError(R.string.error_pip)
                pipValidated = false
            }
            // For example "123" gives the length error, while "1234" passes.
            currentPip.length < 4 -> {
                viewOrThrow.showPipError(R.string.error_pip_length)
                pipValidated = false
            }
            else -> { }
        }

        // Because of the short-circuit, new-PIP errors are not refreshed while the current PIP is
        // invalid.
        if (pipValidated && validatePip(newPip)) {
            viewOrThrow.showProgress(true)
            disposable = subscribeTo(authManager.resetPip(currentPip, newPip)) { viewOrThrow.activity!!.onBackPressed() }
        }
    }

    override fun forgotPip() {
        // The new PIP is checked before the token fetch; handleActivityResult reads it again
        // later.
        if (validatePip(viewOrThrow.newPip)) {
            viewOrThrow.showProgress(true)
            disposable = subscribeTo(syncManager.getBiometricToken()) { result ->
                resetViewModel.authNumber = result.authNumber
                resetViewModel.biometricToken = result.biometricToken
                ActivityUtils.startCameraActivity(viewOrThrow, resetViewModel.biometricToken!!,
                        BIO_VALIDATION, PERMISSIONS_REQUEST_CAMERA)
            }
        }
    }

    private fun validatePip(newPip: String): Boolean {
        val newConfirmPip = viewOrThrow.confirmNewPip

        var pipValidated = true
        viewOrThrow.showNewPipError(null)
        viewOrThrow.showNewConfirmPipError(null)
        when {
            TextUtils.isEmpty(newPip) -> {
                viewOrThrow.showNewPipError(R.string.error_pip)
                pipValidated = false
            }
            newPip.length < 4 -> {
                viewOrThrow.showNewPipError(R.string.error_pip_length)
                pipValidated = false
            }
            else -> { }
        }

        // Runs even when the new PIP is empty; for example, new "1234" with confirm "1243" shows
        // only the match error.
        if (newConfirmPip != newPip) {
            viewOrThrow.showNewConfirmPipError(R.string.error_pip_match)
            pipValidated = false
        }

        return pipValidated
    }

    private fun dismissProgress() {
        viewOrThrow.showProgress(false)
        // Clearing these stops attach from resubscribing to a request that has already finished.
        resetViewModel.observable = null
        resetViewModel.operation = null
    }

    private fun subscribeTo(observable: Observable<Data>?, operation: ((Data) -> Unit)?): Disposable? {
        // Kept in the view model so that attach() can subscribe again to a pending request
        resetViewModel.observable = observable
        resetViewModel.operation = operation

        // The operation is read from the view model at emission time, not from the parameter.
        // After the first emission clears it, later emissions only hide progress.
        return resetViewModel.observable?.subscribe(Consumer<Data> { data ->
            resetViewModel.operation?.invoke(data)
            dismissProgress()
        }, Consumer<Throwable> { error ->
            viewOrThrow.showError(error.message)
            dismissProgress()
        })
    }
}
