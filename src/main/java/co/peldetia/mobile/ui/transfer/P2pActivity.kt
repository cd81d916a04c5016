/*
 * Transfer screen where the user enters a recipient and an amount and confirms with a PIP. Both
 * fields feed one text watcher that calls presenter.handleInput. Proceed runs the transfer through
 * presenter.shouldRequestPip, and the PIP dialog's OK button hands the PIP to
 * validatePipForTransfer.
 */
package co.peldetia.mobile.ui.transfer

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.MenuItem
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import android.widget.Button
import android.widget.EditText
import co.peldetia.mobile.R
import co.peldetia.mobile.components.dialogs.PipDialog
import javax.inject.Inject

/**
 * Sends money to another user's phone number.
 */
class P2pActivity : P2pContract.View(), PipDialog.OnClickListener {

    @Inject
    lateinit var presenter: P2pPresenter

    private var pipDialog: PipDialog? = null

    /**
     * These getters call findViewById on each use instead of caching, so they work only after
     * setContentView in onCreate.
     */
    private val actvRecipient get() = findViewById<AutoCompleteTextView>(R.id.actvRecipient)
    private val etAmount get() = findViewById<EditText>(R.id.etAmount)
    private val bProceed get() = findViewById<Button>(R.id.bProceed)

    override val recipient: String
        get() = actvRecipient.text.toString()

    override val transferAmount: String
        get() = etAmount.text.toString()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_p2p)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // setContentView comes first and attach comes before prepareUI, because prepareUI looks up
        // the views and calls the presenter at once.
        presenter.attach(this, lifecycle)
        prepareUI(savedInstanceState)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun updateAmountHint(currency: String) {
        etAmount.hint = getString(R.string.text_p2p_amount, currency)
    }

    override fun enableProceed(enable: Boolean) {
        bProceed.isEnabled = enable
    }

    override fun showInputPipDialog(show: Boolean) {
        // The shown dialog is kept so a later hide call can dismiss it; hiding sets the field back
        // to null.
        pipDialog = if (show) {
            PipDialog.Builder(this)
                    .setPositiveButton(android.R.string.ok, this)
                    .create().apply { show(supportFragmentManager) }
        } else {
            pipDialog?.dismiss()
            null
        }
    }

    override fun onClick(pip: String, responseCode: Int) {
        // responseCode is ignored here; only the PIP reaches the presenter.
        presenter.validatePipForTransfer(pip)
    }

    /**
     * Offers the phone numbers of earlier transfers as recipients.
     */
    fun updatePhones(phones: List<String>) {
        actvRecipient.setAdapter(ArrayAdapter(this, android.R.layout.simple_dropdown_item_1line, phones))
    }

    private fun prepareUI(savedInstanceState: Bundle?) {
        // One watcher serves both fields, so an edit to either one reruns handleInput; only
        // afterTextChanged does anything.
        val watcher = object : TextWatcher {
            override fun afterTextChanged(s: Editable) = presenter.handleInput()

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
        }
        actvRecipient.addTextChangedListener(watcher)
        etAmount.addTextChangedListener(watcher)
        // Called once up front, so the presenter sees the fields' current text, restored text
        // included, before any edit.
        presenter.handleInput()

        bProceed.setOnClickListener {
            // The transfer is passed as a lambda, leaving the presenter to decide when
            // processP2pTransfer runs.
            presenter.shouldRequestPip { presenter.processP2pTransfer() }
        }

        // After recreation the field starts out null, so it is filled again from PipDialog.get; on
        // a fresh start it stays null.
        savedInstanceState?.let { pipDialog = PipDialog.get(this) }
    }

    companion object {

        fun newInstance(context: Context) {
            context.startActivity(Intent(context, P2pActivity::class.java))
        }
    }
}
