/*
 * Checks the pip and its confirmation from the attached view, clearing both errors first so only
 * this attempt's messages remain, and copies the pip onto the user only when every check passes.
 */
package co.peldetia.mobile.ui.registration.pip

import android.text.TextUtils
import co.peldetia.mobile.R
import co.peldetia.mobile.models.User
import javax.inject.Inject

class PipPresenter @Inject constructor(): PipContract.Presenter<PipFragment>() {

    override fun validateAndSetUser(user: User): Boolean {
        val newPip = viewOrThrow.pip
        val newConfirmPip = viewOrThrow.confirmPip
        var validated = true

        viewOrThrow.showError(null)
        viewOrThrow.showConfirmError(null)

        when {
            TextUtils.isEmpty(newPip) -> {
                viewOrThrow.showError(R.string.error_pip)
                validated = false
            }
            newPip.length < 4 -> {
                viewOrThrow.showError(R.string.error_pip_length)
                validated = false
            }
            else -> { }
        }

        // Runs even after a pip error, so both fields can show errors at once; for example "12"
        // with "13" fails both the length and the match check.
        if (newConfirmPip != newPip) {
            viewOrThrow.showConfirmError(R.string.error_pip_match)
            validated = false
        }

        if (validated) user.pip = newPip

        return validated
    }
}
