/*
 * Shows the phone step of registration and leaves validation and code verification to
 * PhonePresenter. The presenter calls back through showError, showSubmitCode, setSubmitCode and
 * setValidatedUI. It reads input through getPhoneNumber, getSelectedCountry and getCurrency. The
 * presenter is attached in onCreate, before any view exists. Listeners are wired in prepareUI once
 * the view is created. The submit-code dialog is the one piece of state kept across calls. It is
 * opened, reused or dismissed by showSubmitCode, and picked up again after the activity is
 * recreated.
 */
package co.peldetia.mobile.ui.registration.phone

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import co.peldetia.mobile.R
import co.peldetia.mobile.components.country.CountryInfo
import co.peldetia.mobile.components.country.CountryListSpinner
import co.peldetia.mobile.components.currency.CurrencyListAdapter
import co.peldetia.mobile.components.currency.CurrencyPickerDialog
import co.peldetia.mobile.components.dialogs.SubmitCodeDialog
import co.peldetia.mobile.helpers.ImeHelper
import co.peldetia.mobile.models.User
import co.peldetia.mobile.ui.base.BaseFragment
import javax.inject.Inject

class PhoneFragment : PhoneContract.View() {

    @Inject
    lateinit var presenter: PhonePresenter

    @Inject
    lateinit var currencyDialog: CurrencyPickerDialog

    private var submitCodeDialog: SubmitCodeDialog? = null

    /**
     * Each getter looks the view up on every access, and requireView throws when no view exists.
     * They are therefore usable only while the fragment's view is alive.
     */
    private val tvPhoneNumberError get() = requireView().findViewById<TextView>(R.id.tvPhoneNumberError)
    private val tvCurrencyError get() = requireView().findViewById<TextView>(R.id.tvCurrencyError)
    private val tvPhoneTerms get() = requireView().findViewById<TextView>(R.id.tvPhoneTerms)
    private val etPhoneNumber get() = requireView().findViewById<EditText>(R.id.etPhoneNumber)
    private val etCurrency get() = requireView().findViewById<EditText>(R.id.etCurrency)
    private val bSendCode get() = requireView().findViewById<Button>(R.id.bSendCode)
    private val clsCountries get() = requireView().findViewById<CountryListSpinner>(R.id.clsCountries)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        presenter.attach(this, lifecycle)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_registration_phone, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        prepareUI(savedInstanceState)
    }

    override fun showError(error: Int) {
        tvPhoneNumberError.setText(error)
    }

    override fun showError(error: String?) {
        tvPhoneNumberError.text = error
    }

    override fun validate(user: User): Boolean {
        return presenter.validateAndSetUser(user)
    }

    override fun showCurrencyError() {
        tvCurrencyError.setText(R.string.error_currency)
    }

    override fun getCurrency(): String {
        return etCurrency.text.toString()
    }

    override fun getSelectedCountry(): CountryInfo {
        // The selected country is read from the spinner's tag, and the cast throws if the tag is
        // null or of another type.
        return clsCountries.tag as CountryInfo
    }

    override fun getPhoneNumber(): String {
        return etPhoneNumber.text.toString()
    }

    /**
     * A non-null number shows the dialog, or keeps the one already open. A null number dismisses
     * any open dialog and clears the field.
     */
    override fun showSubmitCode(phoneNumber: String?) {
        submitCodeDialog = if (phoneNumber != null) {
            getSubmitCodeDialog(phoneNumber)
        } else {
            submitCodeDialog?.dismiss()
            null
        }

    }

    override fun setSubmitCode(code: String) {
        // Does nothing when no dialog is held.
        submitCodeDialog?.setCode(code)
    }

    override fun setValidatedUI() {

        // context!! throws if this is called after the fragment is detached.
        ViewCompat.setBackgroundTintList(bSendCode, ContextCompat.getColorStateList(context!!, R.color.green))
        bSendCode.setTextColor(ContextCompat.getColor(context!!, R.color.white))
        bSendCode.setText(R.string.text_phone_validated)

        // Disable inputs once the phone number is validated
        bSendCode.isEnabled = false
        // The currency field stays enabled, so a currency can still be picked after validation.
        etPhoneNumber.isEnabled = false
        clsCountries.isEnabled = false
    }

    private fun prepareUI(savedInstanceState: Bundle?) {

        val phoneTerms = getString(R.string.text_phone_terms,
                getString(R.string.text_phone_verify))

        tvPhoneTerms.text = phoneTerms

        // The keyboard Done action and the send button both start the same validation path.
        ImeHelper.setImeOnDoneListener(etPhoneNumber, object : ImeHelper.DonePressedListener {
            override fun onDonePressed() {
                presenter.validateAndVerifyPhoneNumber()
            }
        })

        currencyDialog.setListener(object : CurrencyListAdapter.CurrencyPickerListener {

            override fun onSelectCurrency(name: String, code: String, symbol: String, flagDrawableResID: Int) {

                currencyDialog.dismiss()
                etCurrency.setText(code)
                // Picking a currency clears any earlier currency error.
                tvCurrencyError.text = null
            }
        })

        clsCountries.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Touching the country picker clears the phone-number error text.
                showError(null)
            }
        })

        bSendCode.setOnClickListener(object : View.OnClickListener {

            override fun onClick(v: View?) {
                presenter.validateAndVerifyPhoneNumber()
            }
        })

        etCurrency.setOnTouchListener(object : View.OnTouchListener {

            override fun onTouch(v: View?, event: MotionEvent): Boolean {
                // Only the finger-up event opens the picker, so one tap opens one dialog.
                // Returning false still lets the field handle the touch itself.
                if (event.action != MotionEvent.ACTION_UP) return false
                currencyDialog.show(activity!!.supportFragmentManager, BaseFragment.TAG)
                return false
            }
        })

        // After recreation, the dialog is looked up again and the presenter is reattached as its
        // listener. Without this, codes entered into a restored dialog would not reach the
        // presenter.
        if (savedInstanceState != null) {
            submitCodeDialog = SubmitCodeDialog.get(activity!!)
            submitCodeDialog?.setListener(presenter)
        }
    }

    private fun getSubmitCodeDialog(phoneNumber: String): SubmitCodeDialog {

        // A dialog that is already showing is reused, so repeated calls do not stack dialogs.
        if (submitCodeDialog != null && submitCodeDialog!!.isShowing) {
            return submitCodeDialog!!
        }
        return SubmitCodeDialog.show(activity!!, presenter, phoneNumber)
    }
}
