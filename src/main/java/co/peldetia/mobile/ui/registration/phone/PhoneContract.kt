/*
 * Declares the phone registration step's contract. The view is a fragment implementing
 * Registration that supplies currency, country and phone number and shows error, code and
 * validated states. The presenter is bound to that view type and validates the phone number and a
 * User.
 */
package co.peldetia.mobile.ui.registration.phone

import co.peldetia.mobile.components.country.CountryInfo
import co.peldetia.mobile.models.User
import co.peldetia.mobile.ui.base.BaseFragment
import co.peldetia.mobile.ui.base.BasePresenter
import co.peldetia.mobile.ui.registration.Registration

interface PhoneContract {

    abstract class View : BaseFragment(), Registration {

        abstract fun getCurrency(): String

        abstract fun getSelectedCountry(): CountryInfo

        abstract fun getPhoneNumber(): String

        abstract fun showCurrencyError()

        /**
         * phoneNumber is nullable, so implementations must accept null.
         */
        abstract fun showSubmitCode(phoneNumber: String?)

        abstract fun setSubmitCode(code: String)

        abstract fun setValidatedUI()
    }

    abstract class Presenter<V : View> : BasePresenter<V>() {

        /**
         * Takes no arguments, so it must read its input from the attached view.
         */
        abstract fun validateAndVerifyPhoneNumber()

        abstract fun validateAndSetUser(user: User): Boolean
    }
}
