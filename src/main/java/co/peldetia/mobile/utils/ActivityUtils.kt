/*
 * Launches CameraActivity for a result from a fragment, with or without a token extra. The
 * overloads that take a permission code first ask PermissionUtils for camera access. They open the
 * camera only when access is already granted; otherwise they return after starting a request or
 * showing a dialog, so the camera opens on a later call.
 */
package co.peldetia.mobile.utils

import android.Manifest
import android.content.Intent
import androidx.fragment.app.Fragment
import co.peldetia.mobile.R
import co.peldetia.mobile.ui.camera.CameraActivity

object ActivityUtils {

    /**
     * Displays [CameraActivity]
     */
    fun startCameraActivity(fragment: Fragment,
                            requestCode: Int) {
        // The result is delivered to the fragment's onActivityResult under this requestCode.
        fragment.startActivityForResult(
                Intent(fragment.context, CameraActivity::class.java),
                requestCode)
    }

    /**
     * Initiates scanner permission and displays [CameraActivity]
     */
    fun startCameraActivity(fragment: Fragment,
                            requestCode: Int,
                            permissionCode: Int) {
        // A false return means a permission request or dialog is pending, so nothing is launched;
        // the permission answer arrives under permissionCode.
        if (PermissionUtils.requestPermission(fragment,
                        R.string.text_permission_camera,
                        Manifest.permission.CAMERA,
                        permissionCode)) {
            startCameraActivity(fragment, requestCode)
        }
    }

    /**
     * Displays [CameraActivity] with the given token
     */
    fun startCameraActivity(fragment: Fragment,
                            token: String,
                            requestCode: Int) {
        val intent = Intent(fragment.context, CameraActivity::class.java).apply {
            putExtra(CameraActivity.EXTRA_TOKEN, token)
        }
        fragment.startActivityForResult(intent, requestCode)
    }

    /**
     * Initiates scanner permission and displays [CameraActivity]
     */
    fun startCameraActivity(fragment: Fragment,
                            token: String,
                            requestCode: Int,
                            permissionCode: Int) {
        // This is the same permission gate as the overload without a token; the token is sent only
        // when access was already granted.
        if (PermissionUtils.requestPermission(fragment,
                        R.string.text_permission_camera,
                        Manifest.permission.CAMERA,
                        permissionCode)) {
            startCameraActivity(fragment, token, requestCode)
        }
    }

}
