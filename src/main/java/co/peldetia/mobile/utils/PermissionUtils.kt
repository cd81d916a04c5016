package co.peldetia.mobile.utils

import android.app.Activity
import android.content.Context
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

    fun requestPermission(ac: Activity, @StringRes message: Int, permission: String, requestCode: Int): Boolean {
        val context = ac as Context
        val status = ContextCompat.checkSelfPermission(context, permission)
        if (status == PackageManager.PERMISSION_GRANTED) {
            return true
        }

        if (ActivityCompat.shouldShowRequestPermissionRationale(ac, permission)) {
            // Show an explanation to the user *asynchronously*
            // If the user selects "OK", just request the permission again
            // This action should be triggered by a UI button
            val listener = DialogInterface.OnClickListener { _, _ ->
                ActivityCompat.requestPermissions(ac, arrayOf(permission), requestCode)
            }
            AlertDialog.Builder(context)
                    .setCancelable(false)
                    .setMessage(ac.getString(message, ""))
                    .setPositiveButton(android.R.string.ok, listener)
                    .show()
        } else if (PrefsHelper.isPermissionFirstTime(permission)) {
            ActivityCompat.requestPermissions(ac, arrayOf(permission), requestCode)
            PrefsHelper.setPermissionNotFirstTime(permission)
        } else {
            // Show text to send permissions in Settings
            val hint = ac.getString(R.string.text_permission_hint)
            AlertDialog.Builder(context)
                    .setCancelable(false)
                    .setMessage(ac.getString(message, hint))
                    .setPositiveButton(android.R.string.cancel, null)
                    .show()
        }
        return false
    }

    fun requestPermission(fr: Fragment, @StringRes message: Int, permission: String, requestCode: Int): Boolean {
        val ac = fr.activity!!
        val context = ac as Context
        val status = ContextCompat.checkSelfPermission(context, permission)
        if (status == PackageManager.PERMISSION_GRANTED) {
            return true
        }

        if (fr.shouldShowRequestPermissionRationale(permission)) {
            // Show an explanation to the user *asynchronously*
            // If the user selects "OK", just request the permission again
            // This action should be triggered by a UI button
            val listener = DialogInterface.OnClickListener { _, _ ->
                fr.requestPermissions(arrayOf(permission), requestCode)
            }
            AlertDialog.Builder(context)
                    .setCancelable(false)
                    .setMessage(ac.getString(message, ""))
                    .setPositiveButton(android.R.string.ok, listener)
                    .show()
        } else if (PrefsHelper.isPermissionFirstTime(permission)) {
            fr.requestPermissions(arrayOf(permission), requestCode)
            PrefsHelper.setPermissionNotFirstTime(permission)
        } else {
            // Show text to send permissions in Settings
            val hint = ac.getString(R.string.text_permission_hint)
            AlertDialog.Builder(context)
                    .setCancelable(false)
                    .setMessage(ac.getString(message, hint))
                    .setPositiveButton(android.R.string.cancel, null)
                    .show()
        }
        return false
    }

}
