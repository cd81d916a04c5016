/*
 * Checks a runtime permission and, if it is missing, either explains it, requests it or points the
 * user to Settings, for an activity or a fragment. Both overloads return true only when the
 * permission is already granted and false in every other case. The caller therefore acts on a
 * later grant in its permission-result callback, keyed by requestCode. A PrefsHelper flag tells a
 * first request apart from a permanent denial, since neither case reports a rationale.
 */
package co.peldetia.mobile.utils

import android.app.Activity
import android.content.DialogInterface
import android.content.pm.PackageManager
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import co.peldetia.mobile.R
import co.peldetia.mobile.helpers.PrefsHelper

object PermissionUtils {

    fun requestPermission(activity: Activity, @StringRes message: Int, permission: String, requestCode: Int): Boolean {
        val status = ContextCompat.checkSelfPermission(activity, permission)
        if (status == PackageManager.PERMISSION_GRANTED) {
            return true
        }

        // The message resource takes one format argument, which is filled with an empty string
        // here; the request runs only when the user taps OK.
        if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
            // Show an explanation to the user *asynchronously*
            // If the user selects "OK", just request the permission again
            // This action should be triggered by a UI button
            val listener = DialogInterface.OnClickListener { _, _ ->
                ActivityCompat.requestPermissions(activity, arrayOf(permission), requestCode)
            }
            AlertDialog.Builder(activity)
                    .setCancelable(false)
                    .setMessage(activity.getString(message, ""))
                    .setPositiveButton(android.R.string.ok, listener)
                    .show()
        } else if (PrefsHelper.isPermissionFirstTime(permission)) {
            // The flag is set after the request, so the next call without a rationale falls to the
            // Settings hint branch.
            ActivityCompat.requestPermissions(activity, arrayOf(permission), requestCode)
            PrefsHelper.setPermissionNotFirstTime(permission)
        } else {
            // Show text to send permissions in Settings
            val hint = activity.getString(R.string.text_permission_hint)
            // No request is made here; the dialog has only a Cancel button, and the message is
            // formatted with the Settings hint.
            AlertDialog.Builder(activity)
                    .setCancelable(false)
                    .setMessage(activity.getString(message, hint))
                    .setPositiveButton(android.R.string.cancel, null)
                    .show()
        }
        return false
    }

    fun requestPermission(fragment: Fragment, @StringRes message: Int, permission: String, requestCode: Int): Boolean {
        // Throws if the fragment is not attached to an activity.
        val activity = fragment.activity!!
        val status = ContextCompat.checkSelfPermission(activity, permission)
        if (status == PackageManager.PERMISSION_GRANTED) {
            return true
        }

        if (fragment.shouldShowRequestPermissionRationale(permission)) {
            // Show an explanation to the user *asynchronously*
            // If the user selects "OK", just request the permission again
            // This action should be triggered by a UI button
            val listener = DialogInterface.OnClickListener { _, _ ->
                fragment.requestPermissions(arrayOf(permission), requestCode)
            }
            AlertDialog.Builder(activity)
                    .setCancelable(false)
                    .setMessage(activity.getString(message, ""))
                    .setPositiveButton(android.R.string.ok, listener)
                    .show()
        } else if (PrefsHelper.isPermissionFirstTime(permission)) {
            // Requests through the fragment so the result reaches the fragment's own callback
            // rather than only the activity's.
            fragment.requestPermissions(arrayOf(permission), requestCode)
            PrefsHelper.setPermissionNotFirstTime(permission)
        } else {
            // Show text to send permissions in Settings
            val hint = activity.getString(R.string.text_permission_hint)
            AlertDialog.Builder(activity)
                    .setCancelable(false)
                    .setMessage(activity.getString(message, hint))
                    .setPositiveButton(android.R.string.cancel, null)
                    .show()
        }
        return false
    }

}
