/*
 * Defines a runtime-retained Dagger scope for bindings that live as long as a fragment.
 */
package co.peldetia.mobile.business.injection.scope

import javax.inject.Scope

@Scope
@Retention(AnnotationRetention.RUNTIME)
annotation class FragmentScope
