/*
 * Declares the validation check a registration step performs on a User.
 */
package co.peldetia.mobile.ui.registration

import co.peldetia.mobile.models.User

interface Registration {
    fun validate(user: User): Boolean
}
