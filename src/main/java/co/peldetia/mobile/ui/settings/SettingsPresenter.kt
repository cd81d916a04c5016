/*
 * Carries out the settings actions on top of AuthManager: it reads the current user id, builds a
 * market link for the app's package, and on logout clears PrefsHelper before logging out.
 */
package co.peldetia.mobile.ui.settings

import co.peldetia.mobile.helpers.PrefsHelper
import co.peldetia.mobile.managers.AuthManager

import javax.inject.Inject

class SettingsPresenter @Inject constructor(
        private val authManager: AuthManager) : SettingsContract.Presenter<SettingsFragment>() {

    override fun getAccountId(): String {
        // Throws if no user is set, because !! applies to the result of the whole safe-call chain.
        return authManager.user?.userId!!
    }

    override fun openStore(): Boolean {
        val packageName = viewOrThrow.context?.packageName
        viewOrThrow.goToStore("market://details?id=$packageName")

        return false
    }

    override fun clearUserData(): Boolean {
        PrefsHelper.clear()
        authManager.logout()

        return false
    }

    override fun clearPipReminder() {
        authManager.clearPipReminder()
    }
}
