/*
 * Holds nullable state that outlives configuration changes: two string lists, a Data stream, and
 * callbacks taking Data or a Throwable.
 */
package co.peldetia.mobile.ui.links

import androidx.lifecycle.ViewModel
import co.peldetia.mobile.models.Data
import io.reactivex.Observable

class LinksViewModel : ViewModel() {
    var toAccounts: MutableList<String>? = null
    var fromAccounts: MutableList<String>? = null
    var observable: Observable<Data>? = null
    var operation: ((Data) -> Unit)? = null
    var failed: ((Throwable) -> Unit)? = null
}
