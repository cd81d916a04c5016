/*
 * Declares the contract between the P2p screen and its presenter: the screen supplies recipient
 * and amount text and toggles the proceed control and PIP input dialog, while the presenter
 * handles input, PIP validation and the transfer.
 */
package co.peldetia.mobile.ui.transfer

import co.peldetia.mobile.ui.base.BaseActivity
import co.peldetia.mobile.ui.base.BasePresenter

interface P2pContract {
    abstract class View : BaseActivity() {
        abstract fun updateAmountHint(currency: String)
        abstract val recipient: String
        abstract val transferAmount: String
        abstract fun enableProceed(enable: Boolean)
        abstract fun showInputPipDialog(show: Boolean)
    }

    abstract class Presenter<V : View> : BasePresenter<V>() {
        abstract fun handleInput()
        abstract fun shouldRequestPip(body: () -> Unit)
        abstract fun validatePipForTransfer(pip: String)
        abstract fun processP2pTransfer()
    }
}
