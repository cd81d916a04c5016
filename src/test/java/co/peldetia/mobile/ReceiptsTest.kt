/*
 * Tests the receipts section, fed directly through the data manager rather than the server. setUp
 * stores three receipts, one already deleted, opens the section from the drawer and waits until
 * the list shows the two that remain. The tests read rows through the list's view holders to check
 * order, formatting, search, the detail dialog and the opened flag. They drive selection through
 * long clicks, the fragment's action handler, the snackbar's undo and swipes.
 */
package co.peldetia.mobile

import android.content.Intent
import android.graphics.Typeface
import android.widget.TextView
import androidx.appcompat.view.ActionMode
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import co.peldetia.mobile.TestSupport.count
import co.peldetia.mobile.TestSupport.dataManager
import co.peldetia.mobile.TestSupport.idle
import co.peldetia.mobile.TestSupport.launchMain
import co.peldetia.mobile.TestSupport.row
import co.peldetia.mobile.TestSupport.shownDialog
import co.peldetia.mobile.TestSupport.signUp
import co.peldetia.mobile.TestSupport.snackbar
import co.peldetia.mobile.TestSupport.startServer
import co.peldetia.mobile.TestSupport.swipe
import co.peldetia.mobile.TestSupport.textOf
import co.peldetia.mobile.TestSupport.waitFor
import co.peldetia.mobile.models.database.entities.Receipt
import co.peldetia.mobile.ui.main.MainActivity
import co.peldetia.mobile.ui.receipts.ReceiptsFragment
import com.google.android.material.navigation.NavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ReceiptsTest {

    /**
     * Set in setUp and used by every helper.
     */
    private lateinit var main: MainActivity
    private lateinit var list: RecyclerView

    @Before
    fun setUp() {
        startServer()
        signUp()
        store("cafe luna", "2020-01-02 10:00", "25.5")
        store("super mercado", "2020-01-03 12:00", "100")
        // Stored but marked deleted, so it stays out of the list.
        store("hidden shop", "2020-01-04 12:00", "1", deleted = true)
        main = launchMain()
        main.findViewById<NavigationView>(R.id.nvMain).menu.performIdentifierAction(R.id.nav_receipts, 0)
        idle()
        list = main.findViewById(R.id.rvReceipts)
        waitFor { list.adapter!!.itemCount == 2 }
    }

    @Test
    fun theReceiptsAreListedFilteredAndOpened() {
        // Newest first, with the merchant shown in title case although stored in lower case.
        assertEquals(listOf("Super Mercado", "Cafe Luna"), merchants())
        assertEquals("Total: 25.50 BOB", textOf(row(list, 1).itemView, R.id.tvTotal))
        // An unopened receipt shows its merchant in bold.
        assertEquals(Typeface.DEFAULT_BOLD, merchantTypeface(1))

        // The menu is rebuilt and the looper run so the toolbar holds the search item before it is
        // looked up.
        main.invalidateOptionsMenu()
        idle()
        val search = main.findViewById<Toolbar>(R.id.toolbar).menu.findItem(R.id.action_search).actionView as SearchView
        // Typing lun keeps only the cafe luna receipt; clearing the query brings both back.
        search.setQuery("lun", false)
        waitFor { list.adapter!!.itemCount == 1 }
        assertEquals(listOf("Cafe Luna"), merchants())
        search.setQuery("", false)
        waitFor { list.adapter!!.itemCount == 2 }

        row(list, 1).itemView.performClick()
        idle()
        val dialog = shownDialog().window!!.decorView
        assertEquals("Cafe Luna", textOf(dialog, R.id.tvMerchant))
        assertEquals("25.50 BOB", textOf(dialog, R.id.tvTotal))
        // store builds the auth number as the merchant plus -auth.
        assertEquals("cafe luna-auth", textOf(dialog, R.id.tvAuthNumber))
        // Opening marks the receipt as opened in the database and drops the bold.
        waitFor { count("receipts", "transaction_merchant = 'cafe luna' AND opened = 1") == 1 }
        assertEquals(Typeface.DEFAULT, merchantTypeface(1))

        // A receipt without a merchant's name is listed too
        store("", "2020-01-05 12:00", "2")
        waitFor { list.adapter!!.itemCount == 3 }
        // The newer receipt with an empty merchant comes first and shows an empty name.
        assertEquals(listOf("", "Super Mercado", "Cafe Luna"), merchants())
    }

    @Test
    fun selectedReceiptsAreDeletedWithUndoSharedAndSwipedAway() {
        val fragment = main.supportFragmentManager.findFragmentByTag("TAG_RECEIPTS") as ReceiptsFragment
        // Long clicks select rows and start the fragment's action mode, titled with the selection
        // count.
        row(list, 0).itemView.performLongClick()
        row(list, 1).itemView.performLongClick()
        idle()
        assertEquals("2 selected", actionMode(fragment).title)

        // The action is called on the fragment directly, with the item taken from the action
        // mode's menu.
        fragment.onActionItemClicked(actionMode(fragment), actionMode(fragment).menu.findItem(R.id.iDelete))
        waitFor { list.adapter!!.itemCount == 0 }
        assertEquals("2 receipts deleted", snackbar(main))
        // The snackbar's action undoes the deletion, and both rows return.
        main.window.decorView.findViewById<android.view.View>(com.google.android.material.R.id.snackbar_action).performClick()
        waitFor { list.adapter!!.itemCount == 2 }

        row(list, 0).itemView.performLongClick()
        idle()
        assertTrue(actionMode(fragment).menu.findItem(R.id.iShare).isVisible)
        fragment.onActionItemClicked(actionMode(fragment), actionMode(fragment).menu.findItem(R.id.iShare))
        // The started activity wraps the send intent as EXTRA_INTENT; its text carries the
        // merchant as stored.
        val share = shadowOf(main).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, share.action)
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)!!.contains("super mercado"))

        swipe(list, 0)
        // A first swipe on row 0, the newer super mercado, shows its undo layout instead of
        // removing it.
        assertEquals(android.view.View.VISIBLE, row(list, 0).itemView.findViewById<android.view.View>(R.id.rlUndo).visibility)
        swipe(list, 0)
        waitFor { list.adapter!!.itemCount == 1 }
        assertEquals(listOf("Cafe Luna"), merchants())
        // The second swipe removes it from the list, while the row stays in the database flagged
        // deleted.
        assertEquals(1, count("receipts", "transaction_merchant = 'super mercado' AND deleted = 1"))
    }

    /**
     * Amounts are in BOB, total doubles as tender, and authNumber is built from the merchant.
     */
    private fun store(merchant: String, created: String, total: String, deleted: Boolean = false) {
        dataManager().addOrUpdateReceipt(Receipt(transactionMerchant = merchant, transactionCurrency = "BOB",
                authNumber = "$merchant-auth", created = created, donor = null, account = "a", phoneNumber = null,
                exchangeRate = "1", tenderCurrency = "BOB", total = total, tender = total, cashback = "0",
                balance = "0", currency = "BOB", deleted = deleted))
    }

    private fun merchants() = (0 until list.adapter!!.itemCount).map { textOf(row(list, it).itemView, R.id.tvMerchant) }

    private fun merchantTypeface(position: Int) = row(list, position).itemView.findViewById<TextView>(R.id.tvMerchant).typeface

    /**
     * Reads the fragment's private actionMode field by reflection, because the checks need its
     * title and menu.
     */
    private fun actionMode(fragment: ReceiptsFragment): ActionMode =
            ReceiptsFragment::class.java.getDeclaredField("actionMode").apply { isAccessible = true }.get(fragment) as ActionMode
}
