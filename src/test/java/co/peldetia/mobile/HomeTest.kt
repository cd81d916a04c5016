/*
 * Drives the home fragment of MainActivity under Robolectric against the stub server, with a
 * freshly signed-up user in each test. One test seeds two transactions and reads the bound rows.
 * The other follows the payment code from PIP entry to the QR image, its expiry, the
 * linked-account variant and its end on a receipt. Helpers decode the shown QR bitmap with ZXing
 * and accept an OTP that matches the PIP's TOTP now or one step earlier.
 */
package co.peldetia.mobile

import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import co.peldetia.mobile.TestSupport.OtherDevice
import co.peldetia.mobile.TestSupport.PIP
import co.peldetia.mobile.TestSupport.app
import co.peldetia.mobile.TestSupport.close
import co.peldetia.mobile.TestSupport.dataManager
import co.peldetia.mobile.TestSupport.dialogMessage
import co.peldetia.mobile.TestSupport.enterPip
import co.peldetia.mobile.TestSupport.held
import co.peldetia.mobile.TestSupport.idle
import co.peldetia.mobile.TestSupport.launchMain
import co.peldetia.mobile.TestSupport.shownDialog
import co.peldetia.mobile.TestSupport.signUp
import co.peldetia.mobile.TestSupport.startServer
import co.peldetia.mobile.TestSupport.textOf
import co.peldetia.mobile.TestSupport.waitFor
import co.peldetia.mobile.components.dialogs.SksDialog
import co.peldetia.mobile.managers.network.requests.LinkRequest
import co.peldetia.mobile.managers.network.requests.QueryRequest
import co.peldetia.mobile.models.database.entities.Receipt
import co.peldetia.mobile.models.database.entities.Transaction
import co.peldetia.mobile.ui.main.MainActivity
import co.peldetia.mobile.utils.TOTPUtils
import com.google.zxing.BinaryBitmap
import com.google.zxing.DecodeHintType
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class HomeTest {

    @Before
    fun setUp() = startServer()

    @Test
    fun theTransactionsAreListedNewestFirstWithTheirSignedAmounts() {
        signUp()
        // The older transaction (created 1000) is inserted first, yet the list must show the newer
        // one (created 2000) on top.
        dataManager().addOrUpdateTransaction(Transaction(transactionAccount = "Shop", transactionAmount = "-12.345",
                transactionCurrency = "BOB", balance = "87.66", currency = "BOB", created = 1_000L))
        dataManager().addOrUpdateTransaction(Transaction(transactionAccount = "+59170000001", transactionAmount = "20",
                transactionCurrency = "BOB", balance = "107.66", currency = "BOB", created = 2_000L))
        val main = launchMain()
        val list = main.findViewById<RecyclerView>(R.id.rvTransactions)
        // The list fills asynchronously from the database, so the test waits until both rows
        // arrive.
        waitFor { list.adapter!!.itemCount == 2 }

        // Rows are created and bound through the adapter directly, so the check does not depend on
        // which items are laid out.
        val rows = (0 until 2).map { position ->
            list.adapter!!.createViewHolder(list, 0).also { list.adapter!!.bindViewHolder(it, position) }.itemView
        }
        assertEquals("+59170000001", textOf(rows[0], R.id.tvAccount))
        assertEquals("20.00 BOB", textOf(rows[0], R.id.tvBalance))
        assertEquals(Color.GREEN, rows[0].findViewById<android.widget.TextView>(R.id.tvBalance).currentTextColor)
        assertEquals("Shop", textOf(rows[1], R.id.tvAccount))
        // -12.345 is expected as "-12.34 BOB" and "20" as "20.00 BOB": two decimals, then the
        // currency. Negative amounts show red and positive ones green.
        assertEquals("-12.34 BOB", textOf(rows[1], R.id.tvBalance))
        assertEquals(Color.RED, rows[1].findViewById<android.widget.TextView>(R.id.tvBalance).currentTextColor)
    }

    @Test
    fun thePaymentCodeCarriesTheTotpTheUserIdAndTheLinkedAccount() {
        val user = signUp()
        val main = launchMain()

        // The PIP dialog refuses an empty or short PIP; a wrong PIP shows the server's error
        generate(main)
        enterPip("")
        assertEquals(app.getString(R.string.error_pip), pipError())
        enterPip("12")
        assertEquals(app.getString(R.string.error_pip_length), pipError())
        // A wrong PIP is judged by the server, so the test waits for the error dialog instead of
        // reading it at once.
        enterPip("9999")
        waitFor { dialogMessage() == app.getString(R.string.error_pip_wrong) }

        // Without a linked account the code shows at once
        enterPip(PIP)
        waitFor { SksDialog.get(main)?.dialog?.isShowing == true }
        val (header, body) = scanSks(main)
        // The header is the first two comma-separated fields; an unlinked payment expects "0,0",
        // against "3,0" below when paying from a linked account.
        assertEquals("0,0", header)
        // The body is TOTP**userId. The TOTP part goes through acceptedTotp, so a rejected OTP
        // appears in the failure message.
        assertEquals(listOf(acceptedTotp(body.split("**")[0]), user.userId), body.split("**"))
        // The tips preference has not been set yet in this test, and the tips row is expected
        // hidden.
        assertEquals(android.view.View.GONE, SksDialog.get(main)!!.dialog!!.findViewById<android.view.View>(R.id.llTips).visibility)

        // It dismisses itself after a minute
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61))
        // Idling the main looper for 61 seconds runs the dismissal timer; the check accepts a
        // removed dialog as well as a hidden one.
        assertTrue(SksDialog.get(main)?.dialog?.isShowing != true)

        // With an account to pay from, the payment methods are offered; the PIP is cached
        val donor = OtherDevice.register()
        val code = OtherDevice.request(QueryRequest(donor, PIP, QueryRequest.LINKING_CODE)).linkingCode!!
        // The donor's linking code, sent on this user's behalf, gives this user the donor's
        // account to pay from.
        OtherDevice.request(LinkRequest(user, code))
        // commit() writes synchronously, so the next payment code already sees the tips preference
        // switched on.
        androidx.preference.PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putBoolean(app.getString(R.string.text_settings_tips), true).commit()

        // No enterPip follows here: the next dialog expected is the list of payment methods.
        generate(main)
        // Two methods are expected: paying with Yodo itself, and the donor's account listed by its
        // userId.
        waitFor { shownDialog().let { it is AlertDialog && it.listView?.adapter?.count == 2 } }
        val methods = (shownDialog() as AlertDialog).listView
        assertEquals(app.getString(R.string.text_payment_yodo), methods.adapter.getItem(0))
        assertEquals(donor.userId, methods.adapter.getItem(1))
        // Position 1 selects the donor's account.
        methods.performItemClick(null, 1, 0)
        waitFor { SksDialog.get(main)?.dialog?.isShowing == true }
        val (linkedHeader, linkedBody) = scanSks(main)
        assertEquals("3,0", linkedHeader)
        val parts = linkedBody.split("**")
        // The linked body adds a third field after the TOTP and the user's id: TOTPUtils.sha1 of
        // the donor's userId.
        assertEquals(listOf(acceptedTotp(parts[0]), user.userId, TOTPUtils.sha1(donor.userId!!)), parts)
        assertEquals(android.view.View.VISIBLE, SksDialog.get(main)!!.dialog!!.findViewById<android.view.View>(R.id.llTips).visibility)

        // A receipt of this user ends the open payment code
        EventBus.getDefault().postSticky(Receipt(transactionMerchant = "shop", transactionCurrency = "BOB", authNumber = "1",
                created = "2020-01-01 10:00", donor = null, account = user.userId!!, phoneNumber = null, exchangeRate = "1",
                tenderCurrency = "BOB", total = "1", tender = "1", cashback = "0", balance = "1", currency = "BOB"))
        // After the sticky receipt for this user's account is delivered, the payment-code dialog
        // must be gone.
        idle()
        assertNull(SksDialog.get(main))
        // Sticky events stay on the default bus after the test, so they are cleared here.
        EventBus.getDefault().removeAllStickyEvents()

        // Leaving while the payment methods are asked for leaves nothing to run on the closed screen
        held { release ->
            generate(main)
            // The screen is closed while the payment-method request is still held back, and only
            // then released.
            close(main)
            release()
        }
    }

    private fun pipError() = shownDialog().findViewById<com.google.android.material.textfield.TextInputLayout>(R.id.tilPip)!!.error

    /**
     * Taps the generate button and idles the main looper, so the dialog it leads to is showing
     * before the next step.
     */
    private fun generate(main: MainActivity) {
        main.findViewById<android.view.View>(R.id.llGenerateSks).performClick()
        idle()
    }

    /** The OTP, when it is the one of the PIP now or in the previous time step, as the server checks. */
    private fun acceptedTotp(otp: String): String {
        val now = System.currentTimeMillis()
        // A mismatch returns a marked string instead of throwing, so the assertEquals that follows
        // fails showing the rejected OTP. The 30 000 ms offset is one TOTP step back.
        return otp.takeIf { listOf(now, now - 30_000).any { TOTPUtils.defaultOTP(PIP, it) == otp } } ?: "not accepted: $otp"
    }

    private fun scanSks(main: MainActivity): Pair<String, String> {
        // The QR image is read from the dialog's ImageView, whose drawable must be a
        // BitmapDrawable.
        val bitmap = (SksDialog.get(main)!!.dialog!!.findViewById<ImageView>(R.id.ivSks).drawable as BitmapDrawable).bitmap
        val pixels = IntArray(bitmap.width * bitmap.height)
        bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
        // PURE_BARCODE tells ZXing that the bitmap holds only the code, so it need not search for
        // it.
        val text = QRCodeReader().decode(BinaryBitmap(HybridBinarizer(RGBLuminanceSource(bitmap.width, bitmap.height, pixels))),
                mapOf(DecodeHintType.PURE_BARCODE to true)).text
        // limit = 3 keeps any commas of the body inside the third field; "a,b,x,y" gives "a,b" to
        // "x,y".
        val fields = text.split(",", limit = 3)
        return "${fields[0]},${fields[1]}" to fields[2]
    }
}
