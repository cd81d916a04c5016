/*
 * Lists linked accounts by their stored alias and marks the ones pending removal. The adapter
 * works on the caller's list, so remove deletes from that list in place. Pending links are tracked
 * by value in linksPendingRemoval, and rows bound for them show the pending text.
 */
package co.peldetia.mobile.ui.links

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import co.peldetia.mobile.R
import co.peldetia.mobile.helpers.PrefsHelper

/**
 * Lists linked accounts. A first swipe marks a link pending removal, a second one removes it.
 */
class LinksAdapter : RecyclerView.Adapter<LinksAdapter.LinkViewHolder>() {

    // The presenter's list: what is removed here is removed there
    private var links: MutableList<String> = mutableListOf()

    val linksPendingRemoval: MutableList<String> = mutableListOf()

    fun setLinks(links: List<String>) {
        // The cast keeps the caller's list object without copying it, so the list passed in must
        // support removal.
        this.links = links as MutableList<String>
    }

    /**
     * Matching is by value, so when two positions hold the same account string, marking one shows
     * both as pending.
     */
    fun isPendingRemoval(position: Int): Boolean = linksPendingRemoval.contains(links[position])

    fun addToPendingRemoval(position: Int) {
        linksPendingRemoval.add(links[position])
        notifyItemChanged(position)
    }

    fun remove(position: Int): String {
        val link = links.removeAt(position)
        // Clears the pending mark as well, so a link that is added again later starts unmarked.
        linksPendingRemoval.remove(link)
        notifyItemRemoved(position)
        return link
    }

    override fun getItemCount(): Int = links.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LinkViewHolder =
            LinkViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.row_link, parent, false))

    override fun onBindViewHolder(holder: LinkViewHolder, position: Int) {
        val link = links[position]
        val alias = PrefsHelper.getAccountAlias(link)
        val tvAccount = holder.itemView.findViewById<TextView>(R.id.tvAccount)
        tvAccount.text = if (isPendingRemoval(position)) tvAccount.context.getString(R.string.text_link_pending, alias) else alias
    }

    class LinkViewHolder(itemView: android.view.View) : RecyclerView.ViewHolder(itemView)
}
