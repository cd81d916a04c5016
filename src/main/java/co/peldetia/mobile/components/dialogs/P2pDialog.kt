package co.peldetia.mobile.components.dialogs

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity

/**
 * A transfer dialog of the home screen; [get] finds one restored after a configuration change.
 */
class P2pDialog : DialogFragment() {

    companion object {

        private val TAG = P2pDialog::class.simpleName

        fun get(activity: FragmentActivity): P2pDialog? {
            return activity.supportFragmentManager.findFragmentByTag(TAG) as P2pDialog?
        }
    }
}
