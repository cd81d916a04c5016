package co.peldetia.mobile.ui.home

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import co.peldetia.mobile.R
import co.peldetia.mobile.components.TextDrawable
import co.peldetia.mobile.components.util.ColorGenerator
import co.peldetia.mobile.models.database.entities.Transaction
import co.peldetia.mobile.utils.DateUtils
import co.peldetia.mobile.utils.FormatUtils
import kotlinx.android.synthetic.main.row_transaction.view.*
import java.math.BigDecimal

class TransactionViewHolder private constructor(itemView: View) : RecyclerView.ViewHolder(itemView) {
    companion object {
        fun create(parent: ViewGroup): TransactionViewHolder =
            LayoutInflater.from(parent.context)
                .inflate(R.layout.row_transaction, parent, false)
                .run { TransactionViewHolder(this) }
    }

    private val colorGenerator = ColorGenerator.MATERIAL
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

        itemView.ivAccount.setImageDrawable(iconBuilder.build(tag.elementAt(0).toString(), color) as Drawable)
        itemView.tvAccount.text = tag
        itemView.tvCreated.text = DateUtils.millisToDate(transaction.created)
        itemView.tvBalance.setTextColor(if (amount >= BigDecimal.ZERO) Color.GREEN else Color.RED)
        itemView.tvBalance.text = "${FormatUtils.truncateDecimal(amount.toString())} ${transaction.transactionCurrency}"
    }
}
