/*
 * Shows paged Transactions: PagedListAdapter diffs each new list with DIFF_CALLBACK, builds rows
 * through TransactionViewHolder.create and binds each loaded item.
 */
package co.peldetia.mobile.ui.home

import android.view.ViewGroup
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import co.peldetia.mobile.models.database.entities.Transaction

class TransactionsAdapter : PagedListAdapter<Transaction, TransactionViewHolder>(DIFF_CALLBACK) {

    companion object {
        var DIFF_CALLBACK: DiffUtil.ItemCallback<Transaction> = object : DiffUtil.ItemCallback<Transaction>() {
            // Two rows count as the same item when their ids are equal.
            override fun areItemsTheSame(oldTransaction: Transaction, newTransaction: Transaction): Boolean =
                    oldTransaction.id == newTransaction.id

            // Every pair with matching ids counts as unchanged, so DiffUtil issues no rebind for
            // them.
            override fun areContentsTheSame(oldTransaction: Transaction, newTransaction: Transaction): Boolean =
                    true
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TransactionViewHolder =
            TransactionViewHolder.create(parent)

    override fun onBindViewHolder(holder: TransactionViewHolder, position: Int) {
        // getItem returns null for a position not loaded yet, and such a holder is left unbound.
        getItem(position)?.let { holder.bindTo(it) }
    }
}
