/*
 * Shows the pip entry layout and hands validation to the injected presenter, which reads the two
 * field texts back through the getters and writes errors through the show methods. The presenter
 * is attached in onCreate, before any view exists, so it must not use these getters until the
 * layout is inflated, since each lookup goes through requireView. Every access looks its widget up
 * again by id rather than caching it.
 */
package co.peldetia.mobile.ui.registration.pip

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import co.peldetia.mobile.R
import co.peldetia.mobile.models.User
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import javax.inject.Inject

class PipFragment : PipContract.View() {

    @Inject
    lateinit var presenter: PipPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        presenter.attach(this, lifecycle)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_registration_pip, container, false)
    }

    /**
     * Returns the presenter's verdict; the user is only changed when that verdict is true.
     */
    override fun validate(user: User): Boolean = presenter.validateAndSetUser(user)

    override fun showError(@StringRes error: Int) {
        val tilPip: TextInputLayout = requireView().findViewById(R.id.tilPip)
        tilPip.error = getString(error)
    }

    /**
     * Passing null clears the error under the pip field.
     */
    override fun showError(error: String?) {
        val tilPip: TextInputLayout = requireView().findViewById(R.id.tilPip)
        tilPip.error = error
    }

    override fun showConfirmError(@StringRes error: Int) {
        val tilConfirmPip: TextInputLayout = requireView().findViewById(R.id.tilConfirmPip)
        tilConfirmPip.error = getString(error)
    }

    override fun showConfirmError(error: String?) {
        val tilConfirmPip: TextInputLayout = requireView().findViewById(R.id.tilConfirmPip)
        tilConfirmPip.error = error
    }

    override val pip: String
        get() {
            val etPip: TextInputEditText = requireView().findViewById(R.id.etPip)
            return etPip.text.toString()
        }

    override val confirmPip: String
        get() {
            val etConfirmPip: TextInputEditText = requireView().findViewById(R.id.etConfirmPip)
            return etConfirmPip.text.toString()
        }
}
