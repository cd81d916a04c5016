/*
 * Binds one receipt to a recycled list row, showing either an undo strip or the receipt card
 * depending on whether removal is pending. The extension properties find the row's child views by
 * id, and `create` inflates the row layout for a new holder. `bindTo` then sets visibility, the
 * merchant name, the total, the date, bold text for unopened receipts and a round letter icon, and
 * finally installs the caller's click handlers. Each property it touches is set in both branches,
 * so a reused row keeps nothing from an earlier receipt.
 */
package co.peldetia.mobile.ui.receipts

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import co.peldetia.mobile.R
import co.peldetia.mobile.components.TextDrawable
import co.peldetia.mobile.components.util.ColorGenerator
import co.peldetia.mobile.models.database.entities.Receipt
import co.peldetia.mobile.utils.DateUtils
import co.peldetia.mobile.utils.FormatUtils

/**
 * These getters call findViewById on every access; nothing is cached.
 */
internal val View.rlUndo get() = findViewById<View>(R.id.rlUndo)
internal val View.tvUndo get() = findViewById<TextView>(R.id.tvUndo)
internal val View.cvReceipt get() = findViewById<View>(R.id.cvReceipt)
internal val View.ivMerchant get() = findViewById<ImageView>(R.id.ivMerchant)
internal val View.ivSelection get() = findViewById<ImageView>(R.id.ivSelection)
internal val View.tvMerchant get() = findViewById<TextView>(R.id.tvMerchant)
internal val View.tvCreated get() = findViewById<TextView>(R.id.tvCreated)
internal val View.tvTotal get() = findViewById<TextView>(R.id.tvTotal)

/**
 * The constructor is private, so holders come only from `create`.
 */
class ReceiptViewHolder private constructor(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val colorGenerator = ColorGenerator.MATERIAL
    // The builder is shared across binds of this holder and makes round icons with a border width
    // of 4.
    private val iconBuilder = TextDrawable.builder().beginConfig().bold().withBorder(4).endConfig().round()

    fun bindTo(
        receipt: Receipt,
        pendingRemoval: Boolean,
        onClick: (View) -> Unit,
        onLongClick: (View) -> Unit,
    ) {
        if (pendingRemoval) {
            itemView.rlUndo.visibility = View.VISIBLE
            itemView.cvReceipt.visibility = View.GONE
        } else {
            itemView.rlUndo.visibility = View.GONE
            itemView.cvReceipt.visibility = View.VISIBLE
        }
        // Capitalizes each space-separated word, so "corner cafe" becomes "Corner Cafe".
        val merchantName = receipt.transactionMerchant.split(' ')
            .joinToString(" ") { it.capitalize() }
        val total = String.format(
            "%s %s %s",
            itemView.context?.getString(R.string.text_receipt_total),
            FormatUtils.truncateDecimal(receipt.total),
            receipt.transactionCurrency
        )
        // Unopened receipts show bold merchant and date text.
        val typeface = if (receipt.opened) Typeface.DEFAULT else Typeface.DEFAULT_BOLD
        val color = colorGenerator.getColor(merchantName)
        itemView.ivMerchant.setImageDrawable(
            if (receipt.isChecked) {
                itemView.ivSelection.visibility = View.VISIBLE
                // Grey blank icon for a selected receipt
                iconBuilder.build(" ", 0xFF616161.toInt())
            } else {
                itemView.ivSelection.visibility = View.GONE
                // The icon letter is the first character of the capitalized name, and its color is
                // keyed on that name.
                iconBuilder.build(merchantName.take(1), color)
            }
        )
        itemView.tvMerchant.typeface = typeface
        itemView.tvCreated.typeface = typeface

        itemView.tvMerchant.text = merchantName
        itemView.tvTotal.text = total
        itemView.tvCreated.text = DateUtils.utcToCurrent(receipt.created)

        itemView.setOnClickListener { onClick(it) }
        // Returning true consumes the long press, so no click follows it.
        itemView.setOnLongClickListener { onLongClick(it); true }
    }

    companion object {
        fun create(parent: ViewGroup): ReceiptViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.row_receipt, parent, false)
            return ReceiptViewHolder(view)
        }
    }
}
