/*
 * Drives the main screen against a started server, each test signing up a fresh phone and
 * launching main. The first test walks the drawer sections in the order of its map, then back
 * navigation and the about dialog, checking the header's phone and balance along the way. The
 * other two go through the PIP prompt that guards closing the account and fetching the balance,
 * and check that a wrong PIP changes nothing. Each click is followed by idle, and results that
 * come back from the server are polled with waitFor.
 */
package co.peldetia.mobile

import co.peldetia.mobile.TestSupport.PIP
import co.peldetia.mobile.TestSupport.app
import co.peldetia.mobile.TestSupport.authManager
import co.peldetia.mobile.TestSupport.close
import co.peldetia.mobile.TestSupport.count
import co.peldetia.mobile.TestSupport.dataManager
import co.peldetia.mobile.TestSupport.enterPip
import co.peldetia.mobile.TestSupport.dialogMessage
import co.peldetia.mobile.TestSupport.held
import co.peldetia.mobile.TestSupport.idle
import co.peldetia.mobile.TestSupport.launchMain
import co.peldetia.mobile.TestSupport.newPhone
import co.peldetia.mobile.TestSupport.signUp
import co.peldetia.mobile.TestSupport.startServer
import co.peldetia.mobile.TestSupport.textOf
import co.peldetia.mobile.TestSupport.waitFor
import android.widget.TextView
import androidx.preference.PreferenceManager
import co.peldetia.mobile.helpers.PrefsHelper
import co.peldetia.mobile.models.database.entities.Transaction
import co.peldetia.mobile.ui.home.HomeFragment
import co.peldetia.mobile.ui.splash.SplashActivity
import co.peldetia.stubs.YodoServer
import com.google.android.material.navigation.NavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MainScreenTest {

    @Before
    fun setUp() = startServer()

    @Test
    fun theSectionsLoadWithTheirTitlesAndTheHeaderShowsTheServersBalance() {
        val phone = newPhone()
        signUp(phone, credit = "150.5")
        val main = launchMain()
        val header = main.findViewById<NavigationView>(R.id.nvMain).getHeaderView(0)
        // The phone is shown with its first two characters replaced by a plus sign.
        assertEquals("+" + phone.substring(2), textOf(header, R.id.tvPhone))
        // The credit of 150.5 is shown with two decimals and the currency code.
        assertEquals("150.50 BOB", textOf(header, R.id.tvBalance))

        // mapOf keeps this order, so home comes last and the loop leaves the home section open.
        val sections = mapOf(
                R.id.nav_reset_pip to "TAG_RESET_PIP", R.id.nav_links to "TAG_LINKS",
                R.id.nav_receipts to "TAG_RECEIPTS", R.id.nav_settings to "TAG_SETTINGS", R.id.nav_home to "TAG_HOME")
        for ((item, tag) in sections) {
            val menu = main.findViewById<NavigationView>(R.id.nvMain).menu
            menu.performIdentifierAction(item, 0)
            idle()
            assertTrue(main.supportFragmentManager.findFragmentByTag(tag)!!.isVisible)
            assertEquals(menu.findItem(item).title, main.supportActionBar!!.title)
        }

        main.findViewById<NavigationView>(R.id.nvMain).menu.performIdentifierAction(R.id.nav_links, 0)
        idle()
        main.onBackPressed()
        idle()
        assertTrue(main.supportFragmentManager.findFragmentByTag("TAG_HOME") is HomeFragment)
        assertEquals(app.getString(R.string.nav_home), main.supportActionBar!!.title)

        // The header follows a balance update with no idle; 99.999 shows as 99.99, cut off rather
        // than rounded to 100.00.
        authManager().updateBalance("99.999", "BOB")
        assertEquals("99.99 BOB", textOf(header, R.id.tvBalance))

        shadowOf(main).clickMenuItem(R.id.action_about)
        idle()
        assertTrue(dialogMessage()!!.contains("+" + phone.substring(2)))
    }

    @Test
    fun closeAccountAsksForThePipAndEndsAtTheStartWithNothingStored() {
        val phone = newPhone()
        signUp(phone)
        val main = launchMain()
        dataManager().addOrUpdateTransaction(Transaction(transactionAccount = "+1", transactionAmount = "1", transactionCurrency = "BOB", balance = "1", currency = "BOB"))

        shadowOf(main).clickMenuItem(R.id.action_close)
        idle()
        // The wrong PIP leaves the server account in place and starts no screen.
        enterPip("9999")
        waitFor { dialogMessage() == app.getString(R.string.error_pip_wrong) }
        assertNotNull(YodoServer.balance(phone))
        assertNull(shadowOf(main).nextStartedActivity)

        enterPip(PIP)
        waitFor { shadowOf(main).peekNextStartedActivity() != null }
        assertEquals(SplashActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
        assertTrue(main.isFinishing)
        assertNull(YodoServer.balance(phone))
        assertNull(PrefsHelper.user)
        // Closing clears the stored user, every default preference and the transaction stored
        // above.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(app).all.isEmpty())
        waitFor { count("transactions") == 0 }
    }

    @Test
    fun aTapOnTheBalanceAsksForThePipAndShowsTheServersBalance() {
        val phone = newPhone()
        signUp(phone)
        val main = launchMain()
        val balance = main.findViewById<NavigationView>(R.id.nvMain).getHeaderView(0).findViewById<TextView>(R.id.tvBalance)
        // The credit exists only on the server, so the header keeps 0.00 until a fetch succeeds.
        YodoServer.credit(phone, "75.25")

        balance.performClick()
        idle()
        enterPip("9999")
        waitFor { dialogMessage() == app.getString(R.string.error_pip_wrong) }
        assertEquals("0.00 BOB", balance.text.toString())

        enterPip(PIP)
        waitFor { balance.text.toString() == "75.25 BOB" }
        // The accepted PIP is kept on the auth manager's user.
        assertEquals(PIP, authManager().user!!.pip)

        YodoServer.credit(phone, "1")
        // No PIP is entered for this tap; with one kept, the fetch runs at once and shows 75.25
        // plus 1.
        balance.performClick()
        waitFor { balance.text.toString() == "76.25 BOB" }

        // Leaving while the balance is asked for leaves nothing to run on the closed screen
        held { release ->
            balance.performClick()
            // Closed before release is called, so the held work is let go only once the activity
            // is gone.
            close(main)
            release()
        }
    }
}
