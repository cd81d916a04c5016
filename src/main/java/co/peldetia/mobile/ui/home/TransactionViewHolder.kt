/*
 * Inflates one transaction row and fills it from a Transaction. The row gets a round letter icon
 * coloured from the account string, the account name, the creation date, and the amount with its
 * currency. The amount is green when zero or positive and red otherwise. Rows come from create,
 * which inflates the layout without attaching it to the parent; bindTo is then called for each
 * transaction shown.
 */
package co.peldetia.mobile.ui.home

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import co.peldetia.mobile.R
import co.peldetia.mobile.components.TextDrawable
import co.peldetia.mobile.components.util.ColorGenerator
import co.peldetia.mobile.models.database.entities.Transaction
import co.peldetia.mobile.utils.DateUtils
import co.peldetia.mobile.utils.FormatUtils
import java.math.BigDecimal

/**
 * These properties call findViewById on every access; nothing is cached.
 */
private val View.ivAccount get() = findViewById<ImageView>(R.id.ivAccount)
private val View.tvAccount get() = findViewById<TextView>(R.id.tvAccount)
private val View.tvCreated get() = findViewById<TextView>(R.id.tvCreated)
private val View.tvBalance get() = findViewById<TextView>(R.id.tvBalance)

class TransactionViewHolder private constructor(itemView: View) : RecyclerView.ViewHolder(itemView) {
    companion object {
        fun create(parent: ViewGroup): TransactionViewHolder =
            LayoutInflater.from(parent.context)
                .inflate(R.layout.row_transaction, parent, false)
                .run { TransactionViewHolder(this) }
    }

    private val colorGenerator = ColorGenerator.MATERIAL
    // One builder per holder; each build call makes a new bold, round drawable with a border width
    // of 4.
    private val iconBuilder: TextDrawable.IBuilder = TextDrawable.builder()
            .beginConfig()
            .bold()
            .withBorder(4)
            .endConfig()
            .round()

    fun bindTo(transaction: Transaction) {
        val tag = transaction.transactionAccount
        val amount = BigDecimal(transaction.transactionAmount)
        val color = colorGenerator.getColor(tag)

        // Uses the first character of the account as the icon text, so the account must not be
        // empty.
        itemView.ivAccount.setImageDrawable(iconBuilder.build(tag.elementAt(0).toString(), color))
        itemView.tvAccount.text = tag
        itemView.tvCreated.text = DateUtils.millisToDate(transaction.created)
        // Zero counts as green; for example -5 shows red.
        itemView.tvBalance.setTextColor(if (amount >= BigDecimal.ZERO) Color.GREEN else Color.RED)
        // Shows the truncated amount, a space, then the currency code.
        itemView.tvBalance.text = "${FormatUtils.truncateDecimal(amount.toString())} ${transaction.transactionCurrency}"
    }
}
