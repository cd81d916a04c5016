/*
 * Backs a paged receipt list whose rows can be opened, multi-selected with a flip animation, or
 * marked for removal with an undo action. Selection lives in the caller-supplied selectedReceipts
 * list and is copied into each receipt's isChecked on every bind, while rows awaiting removal live
 * in a private list. Changes reach the screen through notifyItemChanged or notifyDataSetChanged,
 * which rebind rows through onBindViewHolder.
 */
package co.peldetia.mobile.ui.receipts

import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils

import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil

import co.peldetia.mobile.R
import co.peldetia.mobile.YodoApplication
import co.peldetia.mobile.models.database.entities.Receipt

/**
 * selectedReceipts belongs to the caller and is changed in place by this adapter.
 */
class ReceiptsAdapter(
    val selectedReceipts: MutableList<Receipt>,
    private val listener: OnReceiptClickListener
) : PagedListAdapter<Receipt, ReceiptViewHolder>(DIFF_CALLBACK) {

    /**
     * Each animation is a single instance shared by every row.
     */
    private val animIn = AnimationUtils.loadAnimation(YodoApplication.context, R.anim.to_middle)
    private val animOut = AnimationUtils.loadAnimation(YodoApplication.context, R.anim.from_middle)

    /**
     * Receipts swiped away but still undoable; membership decides whether a row binds in its
     * pending state.
     */
    private val receiptsPendingRemoval = mutableListOf<Receipt>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReceiptViewHolder {
        return ReceiptViewHolder.create(parent)
    }

    override fun onBindViewHolder(holder: ReceiptViewHolder, position: Int) {
        val receipt = getItem(position)

        receipt?.let {
            val pendingRemoval = receiptsPendingRemoval.contains(receipt)

            // The undo listener is attached only to pending rows; tapping it drops the receipt
            // from the pending list and rebinds the row.
            if (pendingRemoval) {
                holder.itemView.tvUndo.setOnClickListener {
                    receiptsPendingRemoval.remove(receipt)
                    notifyItemChanged(holder.adapterPosition)
                }
            }

            // Recomputed on every bind so a recycled receipt object can't show a stale check.
            receipt.isChecked =  selectedReceipts.contains(receipt)

            holder.bindTo(
                receipt = receipt,
                pendingRemoval = pendingRemoval,
                onClick = {
                    if (selectedReceipts.size > 0) {
                        // While any receipt is selected (for example size 2), a tap toggles this
                        // one like a long press; with size 0 it opens the receipt instead.
                        updateCheckState(holder.adapterPosition, receipt, it)
                    } else {
                        // opened is set before the rebind so the row and the diff both see the new
                        // state.
                        receipt.opened = true
                        notifyItemChanged(holder.adapterPosition)
                        listener.onClick(receipt)
                    }
                },
                onLongClick = {
                    updateCheckState(holder.adapterPosition, receipt, it)
                }
            )
        }
    }

    fun isPendingRemoval(position: Int) = receiptsPendingRemoval.contains(getItem(position))

    /**
     * Repeat calls for the same receipt are ignored; a position still holding a null placeholder
     * throws at item!!.
     */
    fun addToPendingRemoval(position: Int) {
        val item = getItem(position)
        if (!receiptsPendingRemoval.contains(item)) {
            receiptsPendingRemoval.add(item!!)
            notifyItemChanged(position)
        }
    }

    /**
     * Returns null and changes nothing when the item at position isn't loaded; otherwise clears it
     * from both lists before passing it to listener.onLongClick.
     */
    fun remove(position: Int): Receipt? = getItem(position)?.apply {
        receiptsPendingRemoval.remove(this)
        selectedReceipts.remove(this)
        listener.onLongClick(this)
    }

    /**
     * Resets isChecked on the receipt objects as well as emptying the list, then rebinds every
     * row.
     */
    fun clearSelected() {
        selectedReceipts.forEach { it.isChecked = false }
        selectedReceipts.clear()
        notifyDataSetChanged()
    }

    private fun updateCheckState(position: Int, receipt: Receipt, view: View) {
        if (!selectedReceipts.contains(receipt))
            selectedReceipts.add(receipt)
        else
            selectedReceipts.remove(receipt)

        // Membership and isChecked flip together, so they stay in step as long as onBindViewHolder
        // synced them first.
        receipt.isChecked = !receipt.isChecked

        // A newly checked receipt plays from_middle (animOut), and an unchecked one plays
        // to_middle (animIn).
        val anim = if (receipt.isChecked) animOut else animIn
        val animationListener = object : Animation.AnimationListener {
            override fun onAnimationRepeat(animation: Animation) {
            }
            override fun onAnimationEnd(animation: Animation) {
                notifyItemChanged(position)
            }
            override fun onAnimationStart(animation: Animation) {
            }
        }
        view.ivMerchant.clearAnimation()
        view.ivMerchant.animation = anim
        view.ivMerchant.startAnimation(anim)
        // The listener is set on both shared animations after starting, replacing any earlier one,
        // so only the latest captured position is rebound when the animation ends.
        animIn.setAnimationListener(animationListener)
        animOut.setAnimationListener(animationListener)
        listener.onLongClick(receipt)
    }

    companion object {
        /**
         * Rows match by id, and contents count as equal when opened, deleted and isChecked agree,
         * so changes to other fields don't trigger a rebind.
         */
        var DIFF_CALLBACK: DiffUtil.ItemCallback<Receipt> = object : DiffUtil.ItemCallback<Receipt>() {
            override fun areItemsTheSame(
                oldReceipt: Receipt,
                newReceipt: Receipt
            ): Boolean {
                return oldReceipt.id == newReceipt.id
            }

            override fun areContentsTheSame(
                oldReceipt: Receipt, newReceipt: Receipt
            ): Boolean {
                return ((oldReceipt.opened == newReceipt.opened)
                        && oldReceipt.deleted == newReceipt.deleted
                        && oldReceipt.isChecked == newReceipt.isChecked)
            }
        }
    }
}
