/*
 * Registration step that takes a face capture. The presenter is attached in onCreate, before any
 * view exists. The capture button asks the presenter to open the camera, and camera and permission
 * results are passed to it unchanged. validate hands the user to the presenter, and showError
 * writes the biometric error into the step's text view.
 */
package co.peldetia.mobile.ui.registration.biometric

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import co.peldetia.mobile.R
import co.peldetia.mobile.models.User
import javax.inject.Inject

class BiometricFragment : BiometricContract.View() {

    @Inject
    lateinit var presenter: BiometricPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Attaching with the fragment's own lifecycle, not the view's, keeps the presenter
        // attached while the view is destroyed and created again.
        presenter.attach(this, lifecycle)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_registration_biometric, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(R.id.bCapture).setOnClickListener {
            presenter.openCamera()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        presenter.handleActivityResult(requestCode, resultCode, data)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>,
                                            grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        presenter.handlePermissionsResult(requestCode, grantResults)
    }

    override fun validate(user: User): Boolean = presenter.validateAndSetUser(user)

    override fun showError() {
        // requireView throws when the fragment has no view, so this may run only after
        // onCreateView.
        requireView().findViewById<TextView>(R.id.tvBiometricError).setText(R.string.error_biometric)
    }
}
