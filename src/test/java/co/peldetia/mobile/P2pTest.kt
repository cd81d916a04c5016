/*
 * Exercises sending money from the main screen to a number registered through OtherDevice, against
 * a started server that holds both balances. openP2p opens the transfer screen from main, transfer
 * fills recipient and amount and presses proceed, and enterPip then answers the prompt. One test
 * follows a transfer into server balances, the header, the stored rows and the recipient
 * suggestions. The other walks each refusal in turn and checks that nothing moved.
 */
package co.peldetia.mobile

import android.widget.AutoCompleteTextView
import android.widget.EditText
import co.peldetia.mobile.TestSupport.OtherDevice
import co.peldetia.mobile.TestSupport.PIP
import co.peldetia.mobile.TestSupport.app
import co.peldetia.mobile.TestSupport.close
import co.peldetia.mobile.TestSupport.count
import co.peldetia.mobile.TestSupport.dialogMessage
import co.peldetia.mobile.TestSupport.enterPip
import co.peldetia.mobile.TestSupport.held
import co.peldetia.mobile.TestSupport.idle
import co.peldetia.mobile.TestSupport.launchMain
import co.peldetia.mobile.TestSupport.newPhone
import co.peldetia.mobile.TestSupport.signUp
import co.peldetia.mobile.TestSupport.start
import co.peldetia.mobile.TestSupport.startServer
import co.peldetia.mobile.TestSupport.textOf
import co.peldetia.mobile.TestSupport.waitFor
import co.peldetia.mobile.ui.main.MainActivity
import co.peldetia.mobile.ui.transfer.P2pActivity
import co.peldetia.stubs.YodoServer
import com.google.android.material.navigation.NavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class P2pTest {

    @Before
    fun setUp() = startServer()

    @Test
    fun aTransferMovesTheAmountAndRemembersTheRecipient() {
        // The registered number loses its first two characters; the server knows it as 00 plus the
        // rest, as the balance check below shows.
        val recipient = OtherDevice.register().phoneNumber!!.substring(2)
        val sender = newPhone()
        signUp(sender, credit = "100")
        val main = launchMain()

        val p2p = openP2p(main)
        assertEquals("Amount (BOB)", p2p.findViewById<EditText>(R.id.etAmount).hint.toString())
        // Proceed is disabled while the form is empty; transfer asserts it enabled once both
        // fields are set.
        assertFalse(p2p.findViewById<android.view.View>(R.id.bProceed).isEnabled)
        transfer(p2p, recipient, "30.5")
        enterPip(PIP)

        waitFor { p2p.isFinishing }
        // From a credit of 100, sending 30.5 leaves 69.5 for the sender and 30.5 for the
        // recipient.
        assertEquals("69.5", YodoServer.balance(sender))
        assertEquals("30.5", YodoServer.balance("00$recipient"))
        val header = main.findViewById<NavigationView>(R.id.nvMain).getHeaderView(0)
        assertEquals("69.50 BOB", textOf(header, R.id.tvBalance))
        waitFor { count("account", "phone_number = '$recipient'") == 1 }
        // The recipient is stored as a known account, and the transfer is listed as -30.5 against
        // the plus-prefixed number.
        waitFor { count("transactions", "transaction_account = '+$recipient' AND transaction_amount = '-30.5'") == 1 }

        val again = openP2p(main)
        val offered = again.findViewById<AutoCompleteTextView>(R.id.actvRecipient)
        // The remembered recipient is offered once when the screen opens again.
        waitFor { offered.adapter?.count == 1 }
        assertEquals(recipient, offered.adapter.getItem(0))

        // Leaving while a transfer runs leaves nothing to run on the closed screen
        held { release ->
            transfer(again, recipient, "1")
            // Closed before release is called, so the held transfer goes on only once the screen
            // is gone.
            close(again)
            release()
        }
    }

    @Test
    fun aRefusedTransferShowsWhyAndStoresNothing() {
        val recipient = OtherDevice.register().phoneNumber!!.substring(2)
        val sender = newPhone()
        signUp(sender)
        val main = launchMain()
        val p2p = openP2p(main)

        transfer(p2p, recipient, "5")
        enterPip("9999")
        waitFor { dialogMessage() == app.getString(R.string.error_pip_wrong) }

        enterPip(PIP)
        // After the right PIP the server refuses the amount against the user's balance.
        waitFor { dialogMessage() == app.getString(R.string.error_user_balance) }

        YodoServer.credit(sender, "10")
        transfer(p2p, recipient, "10.01")
        // No PIP is entered again; 10.01 against a balance of 10 is refused with the transfer
        // balance message.
        waitFor { dialogMessage() == app.getString(R.string.error_p2p_balance) }

        transfer(p2p, "59999999999", "1")
        waitFor { dialogMessage() == app.getString(R.string.error_p2p_account) }

        // None of the refused attempts moved money, closed the screen or stored a row.
        assertEquals("10", YodoServer.balance(sender))
        assertFalse(p2p.isFinishing)
        assertEquals(0, count("transactions"))
        assertEquals(0, count("account"))
    }

    private fun openP2p(main: MainActivity): P2pActivity {
        main.findViewById<android.view.View>(R.id.llSendMoney).performClick()
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(P2pActivity::class.java.name, intent.component!!.className)
        // The activity is started from the very intent main tried to launch.
        return start(intent) as P2pActivity
    }

    private fun transfer(p2p: P2pActivity, recipient: String, amount: String) {
        p2p.findViewById<EditText>(R.id.actvRecipient).setText(recipient)
        p2p.findViewById<EditText>(R.id.etAmount).setText(amount)
        val proceed = p2p.findViewById<android.view.View>(R.id.bProceed)
        // Fails before the click if the form did not accept these values.
        assertTrue(proceed.isEnabled)
        proceed.performClick()
        idle()
    }
}
