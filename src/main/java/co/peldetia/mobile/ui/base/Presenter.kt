package co.peldetia.mobile.ui.base

import androidx.lifecycle.Lifecycle

interface Presenter<T: BaseView>  {
    fun subscribe()

    fun unsubscribe()

    fun detach()

    fun attach(view: T, lifecycle: Lifecycle)

    fun getView(): T?

    /**
     * Get the attached view. You should always call [isViewAttached] to check if the view
     * is attached.
     *
     * @throws IllegalStateException Check if there is no view attached to the Presenter.
     */
    @get:Throws(IllegalStateException::class)
    val viewOrThrow: T

    /**
     * Check if a view is attached to the presenter.
     *
     * @return [Boolean] True if attached, false otherwise.
     */
    val isViewAttached: Boolean
}
