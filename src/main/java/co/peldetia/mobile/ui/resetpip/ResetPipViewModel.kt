/*
 * Holds reset-screen state across configuration changes: two nullable strings, an Observable of
 * Data and a callback taking Data.
 */
package co.peldetia.mobile.ui.resetpip

import androidx.lifecycle.ViewModel

import co.peldetia.mobile.models.Data

import io.reactivex.Observable

class ResetPipViewModel : ViewModel() {
    var biometricToken: String? = null
    var authNumber: String? = null

    var observable: Observable<Data>? = null
    var operation: ((Data) -> Unit)? = null
}
