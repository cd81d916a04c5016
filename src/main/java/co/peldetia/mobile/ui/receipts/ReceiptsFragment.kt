/*
 * Shows the user's receipts as a paged list with search, tap-to-open, long-tap multi-selection and
 * swipe-to-delete. Data work goes through the presenter: it is attached in onViewCreated, gets
 * search text and delete or restore requests, and sends filtered pages back through
 * updateReceipts. While the screen is shown, the current selection lives in the adapter. On save
 * it is handed to the presenter for ReceiptsViewModel, so prepareUI can rebuild the adapter with
 * it and reopen the action mode after recreation. prepareUI needs the presenter attached first,
 * because it reads that selection back.
 */
package co.peldetia.mobile.ui.receipts

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.view.ActionMode
import androidx.appcompat.widget.SearchView
import androidx.paging.PagedList
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import co.peldetia.mobile.R
import co.peldetia.mobile.components.dialogs.ReceiptDialog
import co.peldetia.mobile.models.database.entities.Receipt
import com.google.android.material.snackbar.Snackbar
import java.util.Collections
import javax.inject.Inject

class ReceiptsFragment : ReceiptsContract.View(), ActionMode.Callback {

    @Inject lateinit var presenter: ReceiptsPresenter

    /**
     * Built in prepareUI; its selectedReceipts list is the live selection that the action-mode
     * callbacks, onLongClick and onSaveInstanceState all read.
     */
    private lateinit var rvAdapter: ReceiptsAdapter

    /**
     * Non-null only while the selection bar is open; whether it is null is the single flag saved
     * under BUNDLE_ACTION.
     */
    private var actionMode: ActionMode? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this, onCreateOptionsMenu is never called and no search item appears.
        setHasOptionsMenu(true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
            inflater.inflate(R.layout.fragment_receipts, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must come before prepareUI, which reads the saved selection through the presenter's view
        // model set up in attach.
        presenter.attach(this, lifecycle)
        prepareUI(savedInstanceState)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The bundle keeps only whether selection mode was open; the receipts themselves are
        // stored in the presenter's view model on the next line.
        outState.putBoolean(BUNDLE_ACTION, (actionMode != null))
        presenter.setSelectedReceipts(rvAdapter.selectedReceipts)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_receipts, menu)
        val item = menu.findItem(R.id.action_search)
        val searchView = item.actionView as SearchView
        searchView.setOnQueryTextListener(object: SearchView.OnQueryTextListener {
            override fun onQueryTextChange(newText: String?): Boolean {
                // Filters on every keystroke, so clearing the text (empty or null) passes that
                // value straight to the presenter as the new merchant filter.
                presenter.filterReceipts(newText)
                return true
            }

            override fun onQueryTextSubmit(query: String?): Boolean {
                presenter.filterReceipts(query)
                searchView.clearFocus()
                return true
            }
        })
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onCreateActionMode(mode: ActionMode?, menu: Menu?): Boolean {
        mode?.menuInflater?.inflate(R.menu.menu_receipts_selection, menu)
        return true
    }

    override fun onPrepareActionMode(mode: ActionMode?, menu: Menu?): Boolean {
        val selectedReceipts = rvAdapter.selectedReceipts.size
        // Sharing reads only index 0, so the item shows for exactly one selected receipt;
        // setActionModeTitle invalidates the mode, rerunning this whenever the count changes.
        menu?.findItem(R.id.iShare)?.isVisible = selectedReceipts == 1
        return true
    }

    override fun onActionItemClicked(mode: ActionMode?, item: MenuItem?): Boolean {
        when (item?.itemId) {
            R.id.iDelete -> {
                // Mark all selected receipts as deleted and offer an undo action.
                val deletedItems = rvAdapter.selectedReceipts.toMutableList()
                presenter.removeReceipts(rvAdapter.selectedReceipts)
                rvAdapter.selectedReceipts.clear()
                Snackbar.make(requireView().findViewById(R.id.rvReceipts),
                        getString(R.string.text_deleted_group, deletedItems.size), Snackbar.LENGTH_SHORT)
                        .setAction(R.string.action_undo) { view: View ->
                            view.isEnabled = false
                            presenter.restoreReceipts(deletedItems)
                        }
                        .show()
            }
            R.id.iShare -> {
                // Create an implicit intent to share the selected receipt.
                val receipt = rvAdapter.selectedReceipts[0]
                val share = Intent(Intent.ACTION_SEND)
                share.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.text_notification_receipt_title,
                        receipt.transactionMerchant))
                share.putExtra(Intent.EXTRA_TEXT, receipt.toString())
                share.type = "text/plain"
                startActivity(Intent.createChooser(share, this.resources.getText(R.string.action_share)))
            }
        }
        // Both actions end selection mode, which runs onDestroyActionMode to clear the adapter
        // selection and the actionMode field.
        mode?.finish()
        return true
    }

    override fun onDestroyActionMode(mode: ActionMode?) {
        // Reached however the mode ends (action, back, or last row deselected), keeping adapter
        // selection and actionMode in step.
        rvAdapter.clearSelected()
        actionMode = null
    }

    override fun updateReceipts(result: PagedList<Receipt>?) {
        rvAdapter.submitList(result)
    }

    override fun showReceiptDialog(receipt: Receipt) =
            ReceiptDialog.Builder(receipt).setCancelable(true).show(activity!!.supportFragmentManager)

    // Private ---------------+

    private fun prepareUI(savedInstanceState: Bundle?) {
        // Open the receipt dialog on tap, toggle the selection action mode on long tap.
        val selectedReceipts = presenter.getSelectedReceipts()
        // Passing the restored selection makes rows selected before recreation appear selected
        // again.
        rvAdapter = ReceiptsAdapter(selectedReceipts, object : OnReceiptClickListener {
            override fun onClick(receipt: Receipt) {
                presenter.updatedAndDisplayReceipt(receipt)
            }

            override fun onLongClick(receipt: Receipt) {
                // The count decides the bar: first selection with no bar opens it, count 0 with a
                // bar closes it, otherwise only the title changes, e.g. 2 selected gives the title
                // for 2.
                val itemsSelected = rvAdapter.selectedReceipts.size
                val selectedValue = (itemsSelected > 0)
                if (actionMode == null && selectedValue) {
                    actionMode = (activity as AppCompatActivity).startSupportActionMode(this@ReceiptsFragment)
                } else if (actionMode != null && !selectedValue) {
                    actionMode?.finish()
                }
                if (actionMode != null) {
                    setActionModeTitle(itemsSelected)
                }
            }
        })
        // Setup RecyclerView
        requireView().findViewById<RecyclerView>(R.id.rvReceipts).apply {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(context)
            adapter = rvAdapter
        }
        // Setup Swipe Callback
        val swipeCallback: ItemTouchHelper.SimpleCallback = object : ItemTouchHelper.SimpleCallback(
                0, ItemTouchHelper.LEFT or
                ItemTouchHelper.RIGHT) {
            // Deletion takes two swipes: the first marks the row pending removal, a swipe on an
            // already pending row removes it from the adapter and soft-deletes it via the
            // presenter.
            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, swipeDir: Int) {
                val position: Int = viewHolder.adapterPosition
                if (!rvAdapter.isPendingRemoval(position)) {
                    rvAdapter.addToPendingRemoval(position)
                } else {
                    val receipt = rvAdapter.remove(position)
                    // A null result means the adapter removed nothing, so the presenter is not
                    // called.
                    if (receipt != null) {
                        val receipts: List<Receipt> = Collections.singletonList(receipt)
                        presenter.removeReceipts(receipts)
                    }
                }
            }

            // Drag directions are 0 and this returns false, so rows can be swiped but never
            // reordered.
            override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean =
                    false
        }
        // Attach ItemTouchHelper (Swipe) to RecyclerView
        val swipe = ItemTouchHelper(swipeCallback)
        swipe.attachToRecyclerView(requireView().findViewById(R.id.rvReceipts))
        // Initialize ActionMode if previous state was saved
        if (savedInstanceState != null) {
            // After recreation the bar is reopened only if it was open, titled with the selection
            // count restored from the view model.
            val selectedState = savedInstanceState.getBoolean(BUNDLE_ACTION, false)
            if (selectedState) {
                actionMode = (activity as AppCompatActivity).startSupportActionMode(this)
                setActionModeTitle(selectedReceipts.size)
            }
        }
    }

    private fun setActionModeTitle(count: Int) {
        actionMode?.setTitle(getString(R.string.text_selected, count))
        // Invalidating reruns onPrepareActionMode so the share item's visibility follows the new
        // count.
        actionMode?.invalidate()
    }

    // Static ----------------+

    companion object {
        
        /**
         * Bundle key for the flag saying whether selection mode was open.
         */
        private const val BUNDLE_ACTION = "BUNDLE_ACTION"
    }
}
