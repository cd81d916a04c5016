/*
 * Hosts the reset pip screen, wiring its reset and forgot buttons to the injected presenter and
 * forwarding activity and permission results to it. The presenter is attached in onCreate, reads
 * field texts through the getters, and sets or clears each field's error through the show methods.
 * Button listeners are set only once the view exists, in onViewCreated.
 */
package co.peldetia.mobile.ui.resetpip

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatButton
import co.peldetia.mobile.R
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import javax.inject.Inject

class ResetPipFragment : ResetPipContract.View() {

    @Inject
    lateinit var presenter: ResetPipPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        presenter.attach(this, lifecycle)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_reset_pip, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        prepareUI()
    }

    /**
     * Calls super first, then hands the same request code, result code and data to the presenter
     * to interpret.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        presenter.handleActivityResult(requestCode, resultCode, data)
    }

    /**
     * Only the request code and grant results reach the presenter; the permission names are
     * dropped.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>,
                                            grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        presenter.handlePermissionsResult(requestCode, grantResults)
    }

    /**
     * Called from onViewCreated because requireView throws before the layout exists; each click
     * goes straight to the presenter with no checks here.
     */
    private fun prepareUI() {
        requireView().findViewById<AppCompatButton>(R.id.bResetPip).setOnClickListener {
            presenter.validateAndResetPip()
        }

        requireView().findViewById<AppCompatButton>(R.id.bForgotPip).setOnClickListener {
            presenter.forgotPip()
        }
    }

    /**
     * A null id clears the error on the current pip field; otherwise the string resource is
     * resolved into the error text.
     */
    override fun showPipError(error: Int?) {
        val errorText = if (error == null) null else getString(error)
        requireView().findViewById<TextInputLayout>(R.id.tilCurrentPip).error = errorText
    }

    override fun showNewPipError(error: Int?) {
        val errorText = if (error == null) null else getString(error)
        requireView().findViewById<TextInputLayout>(R.id.tilPip).error = errorText
    }

    override fun showNewConfirmPipError(error: Int?) {
        val errorText = if (error == null) null else getString(error)
        requireView().findViewById<TextInputLayout>(R.id.tilConfirmPip).error = errorText
    }

    /**
     * Each getter re-reads its widget at call time, so it returns whatever is typed at that moment
     * and throws once the view is gone.
     */
    override val currentPip: String
        get() {
            return requireView().findViewById<TextInputEditText>(R.id.etCurrentPip).text.toString()
        }

    override val newPip: String
        get() {
            return requireView().findViewById<TextInputEditText>(R.id.etPip).text.toString()
        }

    override val confirmNewPip: String
        get() {
            return requireView().findViewById<TextInputEditText>(R.id.etConfirmPip).text.toString()
        }
}
