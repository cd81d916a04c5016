/*
 * Holds a Data observable and a Data callback in a ViewModel, so they survive configuration
 * changes; both stay null until set.
 */
package co.peldetia.mobile.ui.transfer

import androidx.lifecycle.ViewModel
import co.peldetia.mobile.models.Data
import io.reactivex.Observable

class P2pViewModel : ViewModel() {
    var observable: Observable<Data>? = null
    var operation: ((Data) -> Unit)? = null
}
