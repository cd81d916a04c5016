/*
 * Keeps registration state across configuration changes: the User being filled in, the current
 * step tag starting at the phone step, and an optional User stream and operation.
 */
package co.peldetia.mobile.ui.registration

import androidx.lifecycle.ViewModel
import co.peldetia.mobile.models.User
import co.peldetia.mobile.ui.registration.RegistrationActivity.Companion.TAG_PHONE
import io.reactivex.Observable

class RegistrationViewModel : ViewModel() {

    var observable: Observable<User>? = null

    var operation: ((User) -> Unit)? = null

    val user = User()

    var currentTag = TAG_PHONE

}
