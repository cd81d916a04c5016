/*
 * Turns push messages into local updates and notifications. The JSON string under the "message"
 * data key is routed by its "type" field to either the transfer path or the receipt path. Both
 * paths update the balance and transaction store through the injected managers, then show a
 * notification. The receipt path also stores the receipt and posts it as a sticky event. Every
 * notification reuses one ID, so a new message replaces the one already shown.
 */
package co.peldetia.mobile.services

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.media.AudioAttributes
import android.media.RingtoneManager
import android.os.Build
import androidx.core.app.NotificationCompat
import co.peldetia.mobile.R
import co.peldetia.mobile.managers.AuthManager
import co.peldetia.mobile.managers.DataManager
import co.peldetia.mobile.models.database.entities.Receipt
import co.peldetia.mobile.models.database.entities.Transaction
import co.peldetia.mobile.ui.main.MainActivity
import co.peldetia.mobile.utils.FormatUtils
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import dagger.android.AndroidInjection
import javax.inject.Inject
import org.greenrobot.eventbus.EventBus
import org.json.JSONException
import org.json.JSONObject
import timber.log.Timber

/**
 * [FirebaseMessagingService] implementation
 */
class YodoMessagingService : FirebaseMessagingService() {

    @Inject
    lateinit var authManager: AuthManager

    @Inject
    lateinit var dataManager: DataManager

    /**
     * Resolved on first use, when the first notification or channel is created.
     */
    private val notificationManager: NotificationManager by lazy {
        getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    }

    override fun onCreate() {
        // Fills the lateinit managers. It must run before any message is handled, or reading them
        // throws UninitializedPropertyAccessException.
        AndroidInjection.inject(this)
        super.onCreate()
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        if (remoteMessage.data.isNotEmpty()) {
            Timber.i("Message data payload: %s", remoteMessage.data)

            // A data payload without the "message" key is ignored without logging beyond the
            // payload itself.
            val message = remoteMessage.data[TAG_MESSAGE] ?: return

            try {
                 val jsonObject = JSONObject(message)
                 // Any type other than "transfer", including a missing type, takes the receipt
                 // path. For example, {"type":"receipt"} and {} both reach handleReceipt.
                 if (jsonObject.has(TAG_TYPE) && jsonObject.getString(TAG_TYPE) == TYPE_TRANSFER) {
                     handleTransfer(Transaction.fromJson(message))
                 } else {
                     handleReceipt(Receipt.fromJson(message))
                 }
            } catch (e: JSONException) {
                // Malformed JSON is only logged. No state changes and no notification is shown.
                Timber.e(e)
            }
        }
    }

    private fun handleReceipt(receipt: Receipt) {
        // Balance and transaction are only updated when the current user is the donor (or there is none)
        if (receipt.donor == null || receipt.donor == authManager.user!!.userId) {
            authManager.updateBalance(receipt.balance, receipt.currency)
            dataManager.addOrUpdateTransaction(Transaction.fromReceipt(receipt))
        }

        // Stored whether or not the balance was updated, so receipts for other donors still appear
        // locally.
        dataManager.addOrUpdateReceipt(receipt)

        val title = getString(R.string.text_notification_receipt_title, receipt.transactionMerchant)
        // The body reads as the truncated total, a space, then the currency, passed into the
        // notification text template.
        showNotification(FormatUtils.truncateDecimal(receipt.total) + " " + receipt.transactionCurrency, title)

        // Sticky, so a subscriber that registers later still receives the most recent receipt.
        EventBus.getDefault().postSticky(receipt)
    }

    private fun handleTransfer(transfer: Transaction) {
        // Unlike receipts, transfers always update the balance, with no donor check.
        authManager.updateBalance(transfer.balance, transfer.currency)
        dataManager.addOrUpdateTransaction(transfer)

        val title = getString(R.string.text_notification_transfer_title, transfer.transactionAccount)
        showNotification(FormatUtils.truncateDecimal(transfer.transactionAmount) + " " + transfer.transactionCurrency, title)
    }

    private fun showNotification(text: String, title: String) {
        val notificationBuilder = notificationBuilder
                .setContentTitle(title)
                .setContentText(getString(R.string.text_notification_text, text))
        // The fixed ID means each notify call overwrites the previous notification instead of
        // stacking.
        notificationManager.notify(NOTIFICATION_ID, notificationBuilder.build())
    }

    /**
     * Builds a new builder on every access. On Android O and later, it also creates the channel,
     * which must exist before notify for the notification to show. Re-creating an existing channel
     * ID does not reset user-changed settings.
     */
    private val notificationBuilder: NotificationCompat.Builder
        get() {
            val defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)

            // Request code 0 with FLAG_UPDATE_CURRENT reuses and updates the same PendingIntent
            // every time.
            val pendingIntent = PendingIntent.getActivity(this, 0,
                    Intent(this, MainActivity::class.java),
                    PendingIntent.FLAG_UPDATE_CURRENT)

            val builder = NotificationCompat.Builder(this, CHANNEL_ID)
                    .setSmallIcon(notificationIcon)
                    .setSound(defaultSoundUri)
                    .setAutoCancel(true)
                    .setContentIntent(pendingIntent)
                    .setGroup(GROUP)

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val channelName = getString(R.string.text_channel_name)
                val importance = NotificationManager.IMPORTANCE_HIGH
                val channel = NotificationChannel(CHANNEL_ID, channelName, importance)
                val audioAttributes = AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                        .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                        .build()
                channel.enableLights(true)
                channel.enableVibration(true)
                channel.setSound(defaultSoundUri, audioAttributes)
                notificationManager.createNotificationChannel(channel)
            }

            return builder
        }

    private val notificationIcon: Int
        get() {
            // From Lollipop on, the dedicated notification icon is used; older versions fall back
            // to the launcher icon.
            val useWhiteIcon = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
            return if (useWhiteIcon) {
                R.mipmap.ic_notification
            } else {
                R.mipmap.ic_launcher
            }
        }

    companion object {

        /**
         * Android keeps channel settings per ID, so changing this value creates a separate channel
         * on O and later.
         */
        private const val CHANNEL_ID = "yodo_channel"

        private const val GROUP = "group"

        private const val NOTIFICATION_ID = 1

        private const val TAG_MESSAGE = "message"
        private const val TAG_TYPE = "type"

        private const val TYPE_TRANSFER = "transfer"
    }
}
