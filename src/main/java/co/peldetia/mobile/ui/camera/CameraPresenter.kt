/*
 * Captures a face and passes it to the view, or passes null when a token was given and the capture
 * does not match it.
 */
package co.peldetia.mobile.ui.camera

import co.peldetia.stubs.FaceCamera
import javax.inject.Inject

class CameraPresenter @Inject constructor() : CameraContract.Presenter<CameraActivity>() {

    override fun capture(token: String?) {
        val face = FaceCamera.capture()
        viewOrThrow.finishCapture(if (token == null || FaceCamera.matches(token, face)) face else null)
    }
}
