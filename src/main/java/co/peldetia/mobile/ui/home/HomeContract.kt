/*
 * Pairs an abstract home-screen fragment with a presenter bound to that fragment type: the view
 * shows dialogs, a header-and-body message and a paged transaction list, while the presenter
 * handles PIP responses, linked-account loading and payment-method choices.
 */
package co.peldetia.mobile.ui.home

import androidx.paging.PagedList

import co.peldetia.mobile.models.database.entities.Transaction
import co.peldetia.mobile.ui.base.BaseFragment
import co.peldetia.mobile.ui.base.BasePresenter

interface HomeContract {

    abstract class View : BaseFragment() {

        abstract fun showPaymentMethodDialog(accounts: Array<CharSequence>?)

        abstract fun showSks(header: String, body: String)

        abstract fun updateTransactions(result: PagedList<Transaction>?)

        /**
         * responseCode defaults to 0, so callers may pass only the show flag.
         */
        abstract fun showInputPipDialog(show: Boolean, responseCode: Int = 0)
    }

    abstract class Presenter<V : View> : BasePresenter<V>() {

        abstract fun shouldRequestPip(responseCode: Int, body: () -> Unit)

        abstract fun handlePipResponse(responseCode: Int, pip: String)

        /**
         * pip defaults to null, so this can be called with no PIP.
         */
        abstract fun loadLinkedAccounts(pip: String? = null)

        abstract fun handlePaymentMethod(position: Int, account: String)
    }
}
