package co.peldetia.mobile.ui.links

import co.peldetia.mobile.ui.base.BaseFragment
import co.peldetia.mobile.ui.base.BasePresenter

/**
 * Pairs the linked-accounts fragment, which shows links, a menu and the PIP and linking-code
 * dialogs, with a presenter that loads, links and delinks accounts.
 */
interface LinksContract {

    abstract class View : BaseFragment() {

        abstract fun dialogError(error: String?)

        abstract fun updateLinks(to: List<String>, from: List<String>)

        abstract fun showLinksMenu(show: Boolean)

        /**
         * responseCode defaults to 0 for callers that have no code to pass.
         */
        abstract fun showInputPipDialog(show: Boolean, responseCode: Int = 0)

        abstract fun showInputLinkingCodeDialog(show: Boolean)

        abstract fun showLinkingCodeDialog(code: String)
    }

    abstract class Presenter<V : View> : BasePresenter<V>() {

        abstract fun handleLinksMenu(id: Int)

        abstract fun shouldRequestPip(responseCode: Int, body: () -> Unit)

        abstract fun handlePipResponse(responseCode: Int, pip: String)

        /**
         * pip defaults to null, so the accounts can be loaded without a PIP.
         */
        abstract fun loadLinkedAccounts(pip: String? = null)

        abstract fun delinkAccount(account: String, type: Int)

        abstract fun delinkAccounts(removed: List<String>, type: Int)

        abstract fun processLinkAccounts(linkingCode: String)
    }
}
