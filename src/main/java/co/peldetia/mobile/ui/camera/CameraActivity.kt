/*
 * Screen that captures a face and returns it to the caller. A tap on the capture button asks the
 * presenter to capture and passes the optional EXTRA_TOKEN. The presenter answers through
 * finishCapture, which sets RESULT_OK with RESULT_FACE, or RESULT_CANCELED with an error toast,
 * and then closes the screen.
 */
package co.peldetia.mobile.ui.camera

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import co.peldetia.mobile.R
import javax.inject.Inject

/**
 * Captures the user's face, or checks a capture against a face template ([EXTRA_TOKEN]).
 */
class CameraActivity : CameraContract.View() {

    @Inject
    lateinit var presenter: CameraPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_camera)
        // The presenter is attached before the click listener is set, so it has a view by the
        // first tap.
        presenter.attach(this, lifecycle)

        findViewById<View>(R.id.bCapture).setOnClickListener {
            presenter.capture(intent.getStringExtra(EXTRA_TOKEN))
        }
    }

    override fun finishCapture(face: String?) {
        if (face == null) {
            toastError(R.string.error_biometric_match)
            setResult(Activity.RESULT_CANCELED)
        } else {
            setResult(Activity.RESULT_OK, Intent().putExtra(RESULT_FACE, face))
        }
        finish()
    }

    companion object {
        const val EXTRA_TOKEN = "EXTRA_TOKEN"
        const val RESULT_FACE = "RESULT_FACE"
    }
}
