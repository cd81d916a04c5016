/*
 * Holds a nullable stream of Data and a nullable handler for Data, both null until a caller sets
 * them.
 */
package co.peldetia.mobile.ui.home

import androidx.lifecycle.ViewModel
import co.peldetia.mobile.models.Data
import io.reactivex.Observable

class HomeViewModel : ViewModel() {
    var observable: Observable<Data>? = null
    var operation: ((data: Data) -> Unit)? = null
}
