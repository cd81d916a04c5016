/*
 * ViewModel that keeps the selected navigation index, starting at 0, and an optional Data
 * observable.
 */
package co.peldetia.mobile.ui.main

import androidx.lifecycle.ViewModel
import co.peldetia.mobile.models.Data
import io.reactivex.Observable

class MainViewModel : ViewModel() {

    var navItemIndex: Int = 0
    var observable: Observable<Data>? = null
}
