/*
 * Defines the Room row for a receipt and builds one from a JSON string holding two nested objects:
 * the first supplies merchant and currency, the second every remaining field. Parsed receipts
 * carry id 0, so Room assigns a key when they are inserted, and opened and deleted start false.
 * Amounts, rates and the timestamp are kept as text exactly as received.
 */
package co.peldetia.mobile.models.database.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import org.json.JSONException
import org.json.JSONObject

@Entity(
	tableName = "receipts"
)
data class Receipt(
	@PrimaryKey(autoGenerate = true)
	var id: Long = 0L,

	@ColumnInfo(name = "transaction_merchant")
	val transactionMerchant: String,

	@ColumnInfo(name = "transaction_currency")
	val transactionCurrency: String,

	@ColumnInfo(name = "auth_number")
	val authNumber: String,

	@ColumnInfo(name = "created")
	val created: String,

	@ColumnInfo(name = "donor")
	var donor: String?,

	@ColumnInfo(name = "account")
	val account: String,

	@ColumnInfo(name = "phone_number")
	val phoneNumber: String?,

	@ColumnInfo(name = "exchange_rate")
	val exchangeRate: String,

	@ColumnInfo(name = "tender_currency")
	val tenderCurrency: String,

	@ColumnInfo(name = "total")
	val total: String,

	@ColumnInfo(name = "tender")
	val tender: String,

	@ColumnInfo(name = "cashback")
	val cashback: String,

	@ColumnInfo(name = "balance")
	val balance: String,

	@ColumnInfo(name = "currency")
	val currency: String,

	@ColumnInfo(name = "opened")
	var opened: Boolean = false,

	@ColumnInfo(name = "deleted")
	var deleted: Boolean = false
) {
	/**
	 * Declared in the class body and ignored by Room, so it is neither stored nor part of equals,
	 * hashCode or copy.
	 */
	@Ignore
	var isChecked = false

	companion object {
		/**
		 * Keys of the outer object that hold the two nested objects read by fromJson.
		 */
		private const val TRANSACTION = "yi"

		private const val DETAILS = "yt"

		private const val TRANSACTION_MERCHANT = "description"

		private const val TRANSACTION_CURRENCY = "dcurrency"

		private const val AUTH_NUMBER = "transauthnumber"

		private const val CREATED = "created"

		/**
		 * The donor column is read from the account key, while the account column comes from
		 * trx_account.
		 */
		private const val DONOR = "account"

		private const val ACCOUNT = "trx_account"

		private const val PHONE_NUMBER = "phone_account"

		private const val EXCHANGE_RATE = "xch_rate"

		private const val TENDER_CURRENCY = "currency"

		private const val TOTAL = "amount"

		private const val TENDER = "tamount"

		private const val CASHBACK = "cashback"

		private const val BALANCE = "account_bal"

		private const val CURRENCY = "account_cur"

		@Throws(JSONException::class)
		fun fromJson(json: String): Receipt {
			// Throws JSONException if the input is not a JSON object.
			val jsonObject = JSONObject(json)
			// A missing key throws JSONException, and a value that is not an object throws
			// ClassCastException.
			val transaction = jsonObject[TRANSACTION] as JSONObject
			val details = jsonObject[DETAILS] as JSONObject
			val transactionMerchant = transaction.getString(TRANSACTION_MERCHANT)
			val transactionCurrency = transaction.getString(TRANSACTION_CURRENCY)
			val authNumber = details.getString(AUTH_NUMBER)
			val created = details.getString(CREATED)
			// Optional field: a missing key or a non-string value such as JSON null yields null
			// instead of throwing.
			val donor = details.opt(DONOR) as? String
			val account = details.getString(ACCOUNT)
			val phoneNumber = details.opt(PHONE_NUMBER) as? String
			val exchangeRate = details.getString(EXCHANGE_RATE)
			val tenderCurrency = details.getString(TENDER_CURRENCY)
			val total = details.getString(TOTAL)
			val tender = details.getString(TENDER)
			val cashback = details.getString(CASHBACK)
			val balance = details.getString(BALANCE)
			val currency = details.getString(CURRENCY)
			return Receipt(
				transactionMerchant = transactionMerchant,
				transactionCurrency = transactionCurrency,
				authNumber = authNumber,
				created = created,
				donor = donor,
				account = account,
				phoneNumber = phoneNumber,
				exchangeRate = exchangeRate,
				tenderCurrency = tenderCurrency,
				total = total,
				tender = tender,
				cashback = cashback,
				balance = balance,
				currency = currency
			)
		}
	}
}
