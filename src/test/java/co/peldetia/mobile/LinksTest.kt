/*
 * Walks the links screen of MainActivity through a whole linking cycle, with a second user driven
 * by OtherDevice against the stub server. The test opens the screen from the drawer and enters the
 * PIP on the first refresh. It then links both ways with linking codes and compares both lists
 * with the server's view from linksOf. De-links are made by swiping, including failed and pending
 * ones. Helpers click views, trigger the refresh menu item, type codes into the input dialog and
 * read rows by binding them through the adapter. Each helper action ends with idle before anything
 * is checked.
 */
package co.peldetia.mobile

import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import co.peldetia.mobile.TestSupport.OtherDevice
import co.peldetia.mobile.TestSupport.PIP
import co.peldetia.mobile.TestSupport.app
import co.peldetia.mobile.TestSupport.close
import co.peldetia.mobile.TestSupport.enterPip
import co.peldetia.mobile.TestSupport.held
import co.peldetia.mobile.TestSupport.idle
import co.peldetia.mobile.TestSupport.launchMain
import co.peldetia.mobile.TestSupport.shownDialog
import co.peldetia.mobile.TestSupport.signUp
import co.peldetia.mobile.TestSupport.snackbar
import co.peldetia.mobile.TestSupport.startServer
import co.peldetia.mobile.TestSupport.swipe
import co.peldetia.mobile.TestSupport.textOf
import co.peldetia.mobile.TestSupport.waitFor
import co.peldetia.mobile.managers.network.requests.DeLinkRequest
import co.peldetia.mobile.managers.network.requests.LinkRequest
import co.peldetia.mobile.managers.network.requests.QueryRequest
import co.peldetia.mobile.models.User
import co.peldetia.mobile.ui.main.MainActivity
import com.google.android.material.navigation.NavigationView
import com.google.android.material.textfield.TextInputLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LinksTest {

    /**
     * Set once in the test; every helper reads its views from it.
     */
    private lateinit var main: MainActivity

    @Before
    fun setUp() = startServer()

    @Test
    fun twoUsersLinkWithACodeAndDelinkOnBothSides() {
        val user = signUp()
        val other = OtherDevice.register()
        main = launchMain()
        // Opens the links screen as a tap on the drawer item would.
        main.findViewById<NavigationView>(R.id.nvMain).menu.performIdentifierAction(R.id.nav_links, 0)
        idle()
        refresh()
        enterPip(PIP)
        // The first refresh asked for the PIP; the test goes on only once no dialog is showing.
        waitFor { org.robolectric.shadows.ShadowDialog.getShownDialogs().none { it.isShowing } }

        // This user's code lets the other pay from this account
        click(R.id.fabAddLink)
        assertEquals(android.view.View.VISIBLE, main.findViewById<android.view.View>(R.id.cvGenerateCode).visibility)
        // The add button toggles its menu: the first click opens it, the second closes it and
        // hides the input-code card, and the third opens it again.
        click(R.id.fabAddLink)
        assertEquals(android.view.View.GONE, main.findViewById<android.view.View>(R.id.cvInputCode).visibility)
        click(R.id.fabAddLink)
        click(R.id.fabGenerateCode)
        waitFor { textOf(shownDialog().window!!.decorView, androidx.appcompat.R.id.alertTitle) != null }
        // The code is read from the dialog's title and used by the other user, which lets the
        // other user pay from this account.
        val code = textOf(shownDialog().window!!.decorView, androidx.appcompat.R.id.alertTitle)!!
        OtherDevice.request(LinkRequest(other, code))

        // The other's code lets this user pay from the other's account
        val otherCode = OtherDevice.request(QueryRequest(other, PIP, QueryRequest.LINKING_CODE)).linkingCode!!
        click(R.id.fabInputCode)
        // An empty code is refused in the field, and a code with a leading "x" is refused by the
        // server; the genuine code then succeeds.
        inputCode("")
        assertEquals(app.getString(R.string.error_input), inputError())
        inputCode("x$otherCode")
        waitFor { inputError() == app.getString(R.string.error_link_code_wrong) }
        inputCode(otherCode)
        waitFor { snackbar(main) == app.getString(R.string.text_successful) }
        click(R.id.fabInputCode)
        // A fresh code from a user already linked is expected to fail with error_link; the dialog
        // is then cancelled.
        inputCode(OtherDevice.request(QueryRequest(other, PIP, QueryRequest.LINKING_CODE)).linkingCode!!)
        waitFor { inputError() == app.getString(R.string.error_link) }
        (shownDialog() as AlertDialog).getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        idle()

        refresh()
        // Both lists should hold the other user's id, while the server shows this user's id in
        // both of the other user's lists.
        waitFor { links(R.id.rvToAccounts) == listOf(other.userId) && links(R.id.rvFromAccounts) == listOf(other.userId) }
        assertEquals(listOf(user.userId) to listOf(user.userId), linksOf(other))

        // A first swipe marks the link, a second de-links it
        swipe(list(R.id.rvToAccounts), 0)
        // The first swipe only relabels the row with text_link_pending; nothing is sent yet.
        assertEquals(app.getString(R.string.text_link_pending, other.userId), links(R.id.rvToAccounts).single())
        swipe(list(R.id.rvToAccounts), 0)
        waitFor { snackbar(main) == app.getString(R.string.text_successful) && linksOf(other).second.isEmpty() }
        assertEquals(emptyList<String>(), links(R.id.rvToAccounts))

        // A de-link that fails puts the account back
        OtherDevice.request(DeLinkRequest(other, user.userId!!, DeLinkRequest.TO))
        swipe(list(R.id.rvFromAccounts), 0)
        swipe(list(R.id.rvFromAccounts), 0)
        waitFor { links(R.id.rvFromAccounts) == listOf(other.userId) }

        // Links still pending are de-linked when the screen closes
        OtherDevice.request(LinkRequest(user, OtherDevice.request(QueryRequest(other, PIP, QueryRequest.LINKING_CODE)).linkingCode!!))
        assertEquals(listOf(user.userId), linksOf(other).first)
        swipe(list(R.id.rvFromAccounts), 0)
        main.findViewById<NavigationView>(R.id.nvMain).menu.performIdentifierAction(R.id.nav_home, 0)
        idle()
        waitFor { linksOf(other).first.isEmpty() }

        // Leaving while the links load, with a pending de-link the server refuses, leaves nothing unhandled
        OtherDevice.request(LinkRequest(user, OtherDevice.request(QueryRequest(other, PIP, QueryRequest.LINKING_CODE)).linkingCode!!))
        main.findViewById<NavigationView>(R.id.nvMain).menu.performIdentifierAction(R.id.nav_links, 0)
        idle()
        refresh()
        waitFor { links(R.id.rvFromAccounts) == listOf(other.userId) }
        swipe(list(R.id.rvFromAccounts), 0)
        // The server drops the link before the pending de-link is sent, so the server refuses that
        // de-link while the screen is closing.
        OtherDevice.request(DeLinkRequest(other, user.userId!!, DeLinkRequest.TO))
        held { release ->
            refresh()
            close(main)
            release()
        }
    }

    private fun click(id: Int) {
        main.findViewById<android.view.View>(id).performClick()
        idle()
    }

    private fun refresh() {
        // Triggers the toolbar's refresh item through Robolectric's activity shadow.
        shadowOf(main).clickMenuItem(R.id.action_refresh)
        idle()
    }

    private fun inputCode(code: String) {
        val dialog = shownDialog() as AlertDialog
        // Types into the input dialog and presses its positive button, as a user would.
        dialog.findViewById<EditText>(R.id.etInput)!!.setText(code)
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
    }

    /**
     * Null when the shown dialog has no input field or no error set.
     */
    private fun inputError(): String? = (shownDialog().findViewById<TextInputLayout>(R.id.tilInput))?.error?.toString()

    private fun list(id: Int): RecyclerView = main.findViewById(id)

    /** The rows of a list of links, as they are shown. */
    private fun links(id: Int): List<String?> {
        val list = list(id)
        return (0 until list.adapter!!.itemCount).map { position ->
            val holder = list.adapter!!.createViewHolder(list, 0)
            @Suppress("UNCHECKED_CAST")
            (list.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>).bindViewHolder(holder, position)
            textOf(holder.itemView, R.id.tvAccount)
        }
    }

    /** The "to" and "from" accounts of another user, as the server keeps them. */
    private fun linksOf(other: User): Pair<List<String>, List<String>> {
        val data = OtherDevice.request(QueryRequest(other, PIP, QueryRequest.LINKED_ACCOUNTS))
        // The server joins ids with "-". A missing list becomes empty, so a user with no links
        // gives two empty lists.
        return (data.toAccounts?.split("-") ?: emptyList()) to (data.fromAccounts?.split("-") ?: emptyList())
    }
}
