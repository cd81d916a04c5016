package co.peldetia.mobile.models.database.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

import co.peldetia.mobile.utils.DateUtils

import java.math.BigDecimal

import org.json.JSONException
import org.json.JSONObject

/**
 * @brief To model a persistent custom transaction object
 *
 * @param id the transaction id, for local persistent storage
 * @param balance add to fund balance amount
 * @param created transaction current date, set by default to current date
 */
@Entity(tableName = "transactions")
data class Transaction(
        @PrimaryKey(autoGenerate = true) var id: Long = 0,
        @ColumnInfo(name = "transaction_account") val transactionAccount: String,
        @ColumnInfo(name = "transaction_amount") val transactionAmount: String,
        @ColumnInfo(name = "transaction_currency") val transactionCurrency: String,
        val balance: String,
        val currency: String,
        val created: Long = System.currentTimeMillis())
{
    companion object {
        // Strings used on JSON fields
        // Transaction JSON root keys
        private const val TRANSACTION_ACCOUNT = "from"
        private const val TRANSACTION_AMOUNT = "amount"
        /**
         * The same "currency" key is read twice: this one from the root object and CURRENCY from
         * the nested account object.
         */
        private const val TRANSACTION_CURRENCY = "currency"

        // Account JSON root keys
        private const val ACCOUNT = "account"
        private const val BALANCE = "balance"
        private const val CURRENCY = "currency"

        /**
         * @return create this object from receipt object
         */
        fun fromReceipt(receipt: Receipt): Transaction {
            // Each space-separated word is capitalized. Repeated spaces give empty words, which
            // are kept, so the spacing is unchanged.
            val transactionAccount = receipt.transactionMerchant.split(' ').joinToString(" ") { it.capitalize() }
            // Amount is tender converted by the exchange rate, minus total plus cashback. For
            // example, tender 10 at rate 2 gives 20, and total 15 plus cashback 3 gives 18, so the
            // amount is "2". BigDecimal keeps this exact, with no rounding.
            val tenderBigDecimal = BigDecimal(receipt.tender).multiply(BigDecimal(receipt.exchangeRate))
            val totalWithCashbackBigDecimal = BigDecimal(receipt.total).add(BigDecimal(receipt.cashback))
            val transactionAmount = tenderBigDecimal.subtract(totalWithCashbackBigDecimal).toString()
            val transactionCurrency = receipt.transactionCurrency
            val balance = receipt.balance
            val currency = receipt.currency
            val created = DateUtils.utcToCurrentInMillis(receipt.created)

            return Transaction(transactionAccount = transactionAccount,
                    transactionAmount = transactionAmount,
                    transactionCurrency = transactionCurrency,
                    balance = balance,
                    currency = currency,
                    created = created
            )
        }

        @Throws(JSONException::class)
        fun fromJson(json: String): Transaction {
            val jsonObject = JSONObject(json)
            // Throws JSONException if "account" or any read key is missing.
            val account = jsonObject.getJSONObject(ACCOUNT)

            // The sender drops its first two characters and is prefixed with '+'
            val transactionAccountId = "+" + jsonObject.getString(TRANSACTION_ACCOUNT).substring(2)
            val transactionAmount = jsonObject.getString(TRANSACTION_AMOUNT)
            val transactionCurrency = jsonObject.getString(TRANSACTION_CURRENCY)
            val balance = account.getString(BALANCE)
            val currency = account.getString(CURRENCY)

            // created is not read from the JSON, so it defaults to the parse time.
            return Transaction(
                    transactionAccount = transactionAccountId,
                    transactionAmount = transactionAmount,
                    transactionCurrency = transactionCurrency,
                    balance = balance,
                    currency = currency
            )
        }
    }

}
