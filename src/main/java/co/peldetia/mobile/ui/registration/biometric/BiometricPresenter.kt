/*
 * Takes the face-capture string returned by the camera screen and puts it on the registering user.
 * openCamera starts the camera, passing a permission request code. A granted permission restarts
 * the camera launch. A successful capture result stores the token. validateAndSetUser then copies
 * it to the user or shows an error.
 */
package co.peldetia.mobile.ui.registration.biometric

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import co.peldetia.mobile.models.User
import co.peldetia.mobile.ui.camera.CameraActivity
import co.peldetia.mobile.utils.ActivityUtils
import javax.inject.Inject

class BiometricPresenter @Inject constructor() : BiometricContract.Presenter<BiometricFragment>() {

    companion object {

        /**
         * Request codes that tell the camera result and the permission result apart in the two
         * handlers below.
         */
        private const val BIO_CAPTURE = 0
        private const val PERMISSIONS_REQUEST_CAMERA = 1
    }

    private var token: String? = null

    override fun openCamera() {
        ActivityUtils.startCameraActivity(viewOrThrow, BIO_CAPTURE, PERMISSIONS_REQUEST_CAMERA)
    }

    override fun handlePermissionsResult(requestCode: Int, grantResults: IntArray) {
        // Only the first grant entry is checked, and an empty array counts as denied.
        if (!(grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED)) return
        if (requestCode == PERMISSIONS_REQUEST_CAMERA) {
            ActivityUtils.startCameraActivity(viewOrThrow, BIO_CAPTURE)
        }
    }

    override fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when {
            // A cancelled or failed capture leaves any earlier token in place.
            Activity.RESULT_OK != resultCode -> return
            BIO_CAPTURE == requestCode -> {
                token = data?.getStringExtra(CameraActivity.RESULT_FACE)
            }
        }
    }

    override fun validateAndSetUser(user: User): Boolean {

        // A null and an empty token both fail, so the step cannot pass before a capture.
        if (token == null || token!!.isEmpty()) {
            viewOrThrow.showError()
        } else {
            user.biometric = token
            return true
        }
        return false
    }
}
