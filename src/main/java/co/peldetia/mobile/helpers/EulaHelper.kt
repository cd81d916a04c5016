/*
 * Shows the licence dialog until the user accepts it, then calls back. show reads an acceptance
 * flag from the default shared preferences. If the flag is set, the callback runs at once and no
 * dialog appears. Otherwise a dialog that cannot be cancelled stores the flag and calls back on
 * accept, or finishes the activity on refusal.
 */
package co.peldetia.mobile.helpers

import android.app.Activity
import androidx.appcompat.app.AlertDialog
import androidx.preference.PreferenceManager
import co.peldetia.mobile.R

/**
 * Shows the licence until the user accepts it.
 */
object EulaHelper {

    private const val EULA_ACCEPTED = "eula_accepted"

    fun show(activity: Activity, callback: EulaCallback) {
        val prefs = PreferenceManager.getDefaultSharedPreferences(activity)
        if (prefs.getBoolean(EULA_ACCEPTED, false)) {
            callback.onEulaAgreedTo()
            return
        }

        AlertDialog.Builder(activity)
                .setTitle(R.string.text_eula_title)
                .setMessage(R.string.text_eula)
                .setCancelable(false)
                .setPositiveButton(R.string.action_accept) { _, _ ->
                    prefs.edit().putBoolean(EULA_ACCEPTED, true).apply()
                    callback.onEulaAgreedTo()
                }
                .setNegativeButton(R.string.action_refuse) { _, _ -> activity.finish() }
                .show()
    }

    interface EulaCallback {
        fun onEulaAgreedTo()
    }
}
