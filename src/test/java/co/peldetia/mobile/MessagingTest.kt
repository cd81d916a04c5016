/*
 * Feeds push messages to the messaging service and token refreshes to the instance ID service,
 * then checks what the app stores, posts and shows. Each test runs against a started server with a
 * freshly signed-up user, whose id the receipt builder puts as trx_account and whose balance the
 * messages move. Results are read back through table counts, the auth manager's user, the
 * preferences user, EventBus sticky events and the notification manager's shadow, polled with
 * waitFor where the work finishes later.
 */
package co.peldetia.mobile

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import co.peldetia.mobile.TestSupport.OtherDevice
import co.peldetia.mobile.TestSupport.app
import co.peldetia.mobile.TestSupport.authManager
import co.peldetia.mobile.TestSupport.await
import co.peldetia.mobile.TestSupport.count
import co.peldetia.mobile.TestSupport.newPhone
import co.peldetia.mobile.TestSupport.signUp
import co.peldetia.mobile.TestSupport.startServer
import co.peldetia.mobile.TestSupport.waitFor
import co.peldetia.mobile.helpers.PrefsHelper
import co.peldetia.mobile.managers.network.requests.UpdateRequest
import co.peldetia.mobile.models.User
import co.peldetia.mobile.models.database.entities.Receipt
import co.peldetia.mobile.services.YodoInstanceIDService
import co.peldetia.mobile.services.YodoMessagingService
import co.peldetia.stubs.YodoServer
import com.google.firebase.iid.FirebaseInstanceId
import com.google.firebase.messaging.RemoteMessage
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.TimeZone

@RunWith(RobolectricTestRunner::class)
class MessagingTest {

    /**
     * The signed-up user; its id as donor makes a receipt the user's own, and its phone finds its
     * token on the server.
     */
    private lateinit var user: User

    @Before
    fun setUp() {
        startServer()
        user = signUp()
    }

    @After
    fun tearDown() {
        // A handled receipt is posted as a sticky event, which would otherwise still be there for
        // another test's null check.
        EventBus.getDefault().removeAllStickyEvents()
        // Passing null makes the default zone fall back to the system's, undoing the zone set in
        // the receipt test.
        TimeZone.setDefault(null)
    }

    @Test
    fun aReceiptIsStoredNotifiedAndPostedAndMovesTheBalanceOfItsDonor() {
        // Its server time, in UTC, is kept as the instant it names, here half an hour off whole hours
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"))
        deliver(receipt(donor = user.userId, merchant = "cafe luna", balance = "74.5"))
        // The transaction names the merchant in title case, while the receipt and the sticky event
        // keep it as sent.
        waitFor { count("receipts") == 1 && count("transactions", "transaction_account = 'Cafe Luna' AND balance = '74.5'") == 1 }
        // The exact millisecond value pins the parse as UTC; reading the server time in the local
        // zone would shift it by five and a half hours.
        assertEquals(1, count("transactions", "created = 1577959200000"))
        assertEquals("74.5", authManager().user!!.balance)
        assertEquals("74.5", PrefsHelper.user!!.balance)
        assertEquals("cafe luna", EventBus.getDefault().getStickyEvent(Receipt::class.java).transactionMerchant)
        // The amount 25.5 shows with two decimals; the title keeps the merchant as sent.
        assertNotified("Payment at cafe luna", "Amount: 25.50 BOB")

        // A receipt of another donor is only kept
        deliver(receipt(donor = "someone-else", merchant = "super mercado", balance = "10"))
        waitFor { count("receipts") == 2 }
        assertEquals(1, count("transactions"))
        // The balance stays 74.5 although this receipt carries 10.
        assertEquals("74.5", authManager().user!!.balance)

        // A donor sent as null is no donor
        deliver(JSONObject(receipt(donor = null, merchant = "kiosk", balance = "60")).apply {
            // JSONObject.put with a null value drops the key, so the built receipt lacks account;
            // setting JSONObject.NULL sends an explicit null instead.
            getJSONObject("yt").put("account", JSONObject.NULL)
        }.toString())
        waitFor { count("receipts") == 3 && count("transactions") == 2 }
        // Unlike another donor's receipt, this one is listed, and its balance of 60 replaces 74.5.
        assertEquals("60", authManager().user!!.balance)
    }

    @Test
    fun aTransferMovesTheBalanceAndIsListed() {
        // The sender 0059170000001 is listed and notified as +59170000001, its first two
        // characters replaced by a plus sign.
        deliver(JSONObject().put("type", "transfer").put("from", "0059170000001").put("amount", "15")
                .put("currency", "BOB").put("account", JSONObject().put("balance", "115").put("currency", "BOB")).toString())
        waitFor { count("transactions", "transaction_account = '+59170000001' AND transaction_amount = '15'") == 1 }
        // The new balance comes from the nested account object, not from the amount.
        assertEquals("115", authManager().user!!.balance)
        assertNotified("Transfer from +59170000001", "Amount: 15.00 BOB")
    }

    @Test
    fun aMessageLackingAKeyStoresNothing() {
        // With donor null this receipt has no account key at all, and its account_bal is removed
        // too.
        deliver(JSONObject(receipt(donor = null, merchant = "shop", balance = "1")).apply {
            getJSONObject("yt").remove("account_bal")
        }.toString())
        deliver("not a JSON message")
        Robolectric.buildService(YodoMessagingService::class.java).create().get()
                .onMessageReceived(RemoteMessage(mapOf("type" to "receipt")))
        // Every check below is an absence, so there is nothing to poll for; a fixed pause gives
        // any background handling time first.
        Thread.sleep(200)
        assertEquals(0, count("receipts"))
        assertEquals("0", authManager().user!!.balance)
        assertNull(EventBus.getDefault().getStickyEvent(Receipt::class.java))
    }

    @Test
    fun aRefreshedTokenIsSentToTheServerAndKept() {
        // The server and the local user both start with the old token, so only the refresh can
        // change either.
        OtherDevice.request(UpdateRequest(user, "old-token"))
        authManager().user!!.fcmId = "old-token"

        Robolectric.buildService(YodoInstanceIDService::class.java).create().get().onTokenRefresh()
        val token = FirebaseInstanceId.getInstance().token
        waitFor { authManager().user!!.fcmId == token }
        assertEquals(token, PrefsHelper.user!!.fcmId)
        assertEquals(token, YodoServer.fcmToken(user.phoneNumber!!))
        assertEquals("AU00", JSONObject(await(authManager().updateToken(token!!)!!)).getString("respCode"))
    }

    private fun deliver(message: String) {
        Robolectric.buildService(YodoMessagingService::class.java).create().get()
                .onMessageReceived(RemoteMessage(mapOf("message" to message)))
    }

    /**
     * yi carries the merchant and its currency, yt the transaction with the user as trx_account,
     * an amount of 25.5 and balance as account_bal; a null donor leaves account out.
     */
    private fun receipt(donor: String?, merchant: String, balance: String): String = JSONObject()
            .put("yi", JSONObject().put("description", merchant).put("dcurrency", "BOB"))
            .put("yt", JSONObject().put("transauthnumber", "A1").put("created", "2020-01-02 10:00").put("account", donor)
                    .put("trx_account", user.userId).put("xch_rate", "1").put("currency", "BOB").put("amount", "25.5")
                    .put("tamount", "25.5").put("cashback", "0").put("account_bal", balance).put("account_cur", "BOB"))
            .toString()

    private fun assertNotified(title: String, text: String) {
        val manager = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Only the newest posted notification is checked.
        val notification = shadowOf(manager).allNotifications.last()
        assertEquals(app.getString(R.string.text_channel_name), manager.getNotificationChannel(notification.channelId).name)
        assertEquals(title, notification.extras.getString(Notification.EXTRA_TITLE))
        assertEquals(text, notification.extras.getString(Notification.EXTRA_TEXT))
    }
}
